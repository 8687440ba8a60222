package rating.dialog;

import android.view.View;

/**
 * Its only action is dismiss(); unlike the rate-later handler, it writes no preference.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final d.b.k.g_2 dialog;

    public DismissClickListener(d.b.k.g_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
