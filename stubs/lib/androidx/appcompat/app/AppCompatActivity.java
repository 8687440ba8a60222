/*
 * Stand-in for AndroidX AppCompat's AppCompatActivity: a framework Activity whose support action
 * bar is the framework action bar of its window (null when the theme has none).
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }
}
