/*
 * Stand-in for the multidex library's MultiDexApplication: an Application.
 * The runtime here loads every class itself, so there is nothing to install.
 */
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
