/*
 * Closes the AlertDialog given at construction whenever the view it is attached to is tapped.
 */
package rating.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final android.app.AlertDialog dialog;

    public DismissClickListener(android.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
