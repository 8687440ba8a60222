/*
 * Stand-in for the multidex library's MultiDexApplication (minified name kept): an Application.
 * The runtime here loads every class itself, so there is nothing to install.
 */
package d.s;

import android.app.Application;

public class b_2 extends Application {
}
