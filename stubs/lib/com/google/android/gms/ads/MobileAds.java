/* Stand-in for Google Mobile Ads' MobileAds entry point: starts the never-filling ad service. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    /** Calls the listener, on the main looper, once the (empty) service is ready. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
            }));
        }
    }

    /** Requests never fill, so their configuration changes nothing. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
