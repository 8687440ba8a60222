/* Stand-in for Glide's RequestBuilder: one path to load into a view. */
package com.bumptech.glide;

import android.widget.ImageView;

public class RequestBuilder {
    private final RequestManager loader;
    private final String path;

    RequestBuilder(RequestManager loader, String path) {
        this.loader = loader;
        this.path = path;
    }

    /** Loads the file into view; a file that can't be read leaves the view with no drawable. */
    public void into(ImageView view) {
        android.graphics.Bitmap bitmap = loader.thumbnail(path);
        if (bitmap == null) {
            view.setImageDrawable(null);
        } else {
            view.setImageBitmap(bitmap);
        }
    }
}
