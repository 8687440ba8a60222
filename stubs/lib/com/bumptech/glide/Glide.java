/*
 * Stand-in for Glide's entry point: hands out the one loader, a RequestManager.
 */
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    private static final RequestManager loader = new RequestManager();

    /** The loader for a context (an activity included). */
    public static RequestManager with(Context context) {
        return loader;
    }
}
