/*
 * Handles a tap on the "later" choice: it writes -1 under SP_KEY_LAST_ASK_TIME in the private
 * preferences file SP_RATE_LIBRARY and then closes the dialog.
 */
package rating.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public final class RateLaterClickListener implements View.OnClickListener {
    public final Activity activity;
    public final android.app.AlertDialog dialog;

    public RateLaterClickListener(Activity activity, android.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("SP_RATE_LIBRARY", Context.MODE_PRIVATE).edit();
        editor.putLong("SP_KEY_LAST_ASK_TIME", -1L);
        // apply() commits the edit to memory at once and writes it to disk in the background. The
        // dismiss that follows therefore does not wait on storage, and reads made afterwards
        // through the same preferences already see the new value.
        editor.apply();
        dialog.dismiss();
    }
}
