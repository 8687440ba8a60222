/*
 * Stand-in for AndroidX AppCompat's ActionBar: passes each call to the framework action bar.
 */
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

/**
 * Unlike AppCompat's abstract ActionBar, this class is concrete and offers only these five calls.
 */
public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    public CharSequence getTitle() {
        return bar.getTitle();
    }

    public void setHomeButtonEnabled(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        bar.setBackgroundDrawable(drawable);
    }
}
