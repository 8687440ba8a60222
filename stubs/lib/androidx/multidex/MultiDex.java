/*
 * Stand-in for the multidex library's MultiDex. install(Context) has nothing to do on this platform:
 * the runtime loads every class itself.
 */
package androidx.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
