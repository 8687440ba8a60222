/*
 * Lets the user reach the home screen only once both storage read and write permissions are held.
 * If both are already granted, onCreate goes straight to Act_Slash. Otherwise the button's
 * listener asks for them, and onRequestPermissionsResult opens home only when every result comes
 * back granted.
 */
package com.video.acts.vidreverse.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import com.video.acts.Act_Slash;

import app.permission.click.PermissionClickListener;

/**
 * The launcher: asks for storage access and opens the home screen once it is granted.
 */
public class Act_Permission0 extends Activity {
    public String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_permission0);
        findViewById(R.id.btnAllowPermission).setOnClickListener(new PermissionClickListener(this));
        if (isGranted()) {
            openHome();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requested, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requested, grantResults);
        // Only request code 1000 counts here. A result array of a different length, including an
        // empty one from an interrupted request, is treated as refused.
        boolean granted = requestCode == 1000 && grantResults.length == permissions.length;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            openHome();
        }
    }

    public boolean isGranted() {
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void openHome() {
        startActivity(new Intent(this, Act_Slash.class));
        // Finishing removes this screen from the back stack, so Back from home does not return
        // here.
        finish();
    }
}
