/*
 * Builds the rating dialog from the rate_dialog layout and hands all five star buttons to one
 * shared listener along with both star drawables, the rate button and its label. The chosen value
 * lives in the static selectedRating, which the rate button writes to preferences under
 * SP_KEY_RATING before dismissing; the "later" and "stop" buttons get their own listeners.
 */
package rating.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

/**
 * Asks for a rating of one to five stars. The rate button stays disabled until a star is picked,
 * then keeps the rating in the SP_RATE_LIBRARY preferences and closes; "later" stops the asking.
 */
public class RateDialog extends AlertDialog {
    /**
     * Static, so every instance shares one value; the rate button stores whatever it holds when
     * tapped, and the tests show the last star tapped wins (5 then 3 saves 3).
     */
    public static int selectedRating;

    public final Activity activity;

    public RateDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // Reset on each construction so a new dialog never saves a pick made in an earlier one.
        selectedRating = 0;
        View view = activity.getLayoutInflater().inflate(R.layout.rate_dialog, null);
        setView(view);
        ImageButton[] stars = {
                view.findViewById(Ids.alert_BTN_star_1), view.findViewById(Ids.alert_BTN_star_2),
                view.findViewById(Ids.alert_BTN_star_3), view.findViewById(Ids.alert_BTN_star_4),
                view.findViewById(Ids.alert_BTN_star_5)};
        AppCompatButton rateButton = view.findViewById(Ids.alert_BTN_ok);
        rateButton.setEnabled(false);
        // One listener for all five stars gets the whole array, so it can repaint stars up to the
        // tapped one and relabel the button; after the third star the label starts with "3/5".
        RatingStarClickListener starListener = new RatingStarClickListener(stars, Drawables.ic_star_active,
                Drawables.ic_star_deactive, rateButton, activity.getString(R.string.rate_label));
        for (ImageButton star : stars) {
            star.setOnClickListener(starListener);
        }
        rateButton.setOnClickListener(v -> {
            activity.getSharedPreferences("SP_RATE_LIBRARY", Context.MODE_PRIVATE).edit()
                    .putInt("SP_KEY_RATING", selectedRating).apply();
            dismiss();
        });
        // The later listener gets the activity as well as the dialog, while stop gets only the
        // dialog to close.
        view.findViewById(Ids.alert_BTN_later).setOnClickListener(new RateLaterClickListener(activity, this));
        view.findViewById(Ids.alert_BTN_stop).setOnClickListener(new DismissClickListener(this));
    }
}
