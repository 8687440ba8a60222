package app.joiner.grid;

import android.content.Intent;
import android.view.View;

public class ActivityStarter {

    /**
     * Starts the intent from the context the view belongs to.
     */
    public static void start(View view, Intent intent) {
        view.getContext().startActivity(intent);
    }
}
