/*
 * Stand-in for the image-loading library's entry point (its minified name kept, as the callers use it):
 * hands out the one loader, f.b.a.i_2.
 */
package f.b.a;

import android.app.Activity;
import android.content.Context;

public class b_2 {
    private static final i_2 loader = new i_2();

    /** The loader for a context. */
    public static i_2 e(Context context) {
        return loader;
    }

    /** The entry point for a context; d(activity) then gives the loader. */
    public static b_2 c(Context context) {
        return new b_2();
    }

    public i_2 d(Activity activity) {
        return loader;
    }
}
