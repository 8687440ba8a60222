/*
 * Stand-in for the multidex library's MultiDex (minified name kept). f(Context) is MultiDex.install,
 * which has nothing to do on this platform: the runtime loads every class itself.
 */
package d.s;

import android.content.Context;

public class a_2 {
    public static void f(Context context) {
    }
}
