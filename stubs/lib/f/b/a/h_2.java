/* Stand-in for the image-loading library's request builder (minified name kept): one path to load into a view. */
package f.b.a;

import android.widget.ImageView;

public class h_2 {
    private final i_2 loader;
    private final String path;

    h_2(i_2 loader, String path) {
        this.loader = loader;
        this.path = path;
    }

    /** Loads the file into view; a file that can't be read leaves the view with no drawable. */
    public void u(ImageView view) {
        android.graphics.Bitmap bitmap = loader.load(path);
        if (bitmap == null) {
            view.setImageDrawable(null);
        } else {
            view.setImageBitmap(bitmap);
        }
    }
}
