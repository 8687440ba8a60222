/*
 * Handles a tap on one of the rating stars. It fills every star up to and including the tapped
 * one, empties the rest, enables the submit button with a score label, and stores the score in
 * RateDialog.selectedRating. For example, tapping the third of five stars fills stars 0 to 2,
 * empties stars 3 and 4, shows "3/5" and stores 3.
 */
package rating.dialog;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;

public final class RatingStarClickListener implements View.OnClickListener {
    public final ImageButton[] buttons;
    public final int filledResId;
    public final int emptyResId;
    public final AppCompatButton button;
    public final String label;

    public RatingStarClickListener(ImageButton[] buttons, int filledResId, int emptyResId, AppCompatButton button, String label) {
        this.buttons = buttons;
        this.filledResId = filledResId;
        this.emptyResId = emptyResId;
        this.button = button;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // The tapped star is found by comparing view ids, so every button in the array needs a
        // distinct id. The first match wins.
        int clickedButtonIndex = -1;
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].getId() == v.getId()) {
                clickedButtonIndex = i;
                break;
            }
        }
        // If no id matched, the stars stay as they were. The lines below still run with index -1,
        // which gives the label "0/5" and a stored rating of 0.
        if (clickedButtonIndex != -1) {
            for (int i = 0; i <= clickedButtonIndex; i++) {
                buttons[i].setImageResource(filledResId);
            }
            for (int i = clickedButtonIndex + 1; i < buttons.length; i++) {
                buttons[i].setImageResource(emptyResId);
            }
        }

        button.setEnabled(true);
        // The denominator is the literal 5, whatever the length of the buttons array.
        button.setText((clickedButtonIndex + 1) + "/" + 5 + "\n" + label);
        RateDialog.selectedRating = clickedButtonIndex + 1;
    }
}
