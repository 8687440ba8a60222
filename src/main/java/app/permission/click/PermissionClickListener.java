/*
 * When the view is tapped, asks the activity to request the permissions in its permissions array.
 * The outcome reaches that activity's onRequestPermissionsResult tagged with request code 1000.
 */
package app.permission.click;

import android.view.View;

import com.video.acts.vidreverse.activity.Act_Permission0;

public class PermissionClickListener implements View.OnClickListener {
    public final Act_Permission0 activity;

    public PermissionClickListener(Act_Permission0 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestPermissions(activity.permissions, 1000);
    }
}
