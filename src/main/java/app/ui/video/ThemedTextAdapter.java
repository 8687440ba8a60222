/*
 * String adapter for Act_Video_Convert that keeps ArrayAdapter's own row views and only restyles
 * them. Drop-down rows are centred. The collapsed view gets 14sp text in the colorOnSecondary
 * colour.
 */
package app.ui.video;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import audioeditor.videotoaudioconverter.mp3videoconverter.videotomp3.R;

import com.video.acts.vidconvert.Act_Video_Convert;

import java.util.List;

public class ThemedTextAdapter extends ArrayAdapter<String> {
    public final Act_Video_Convert activity;

    public ThemedTextAdapter(Act_Video_Convert activity, Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        this.activity = activity;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // The cast needs the layout given as resource to have a TextView as its root; any other
        // root throws ClassCastException here and in getView.
        TextView dropdown = ((TextView) view);
        dropdown.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView text = (TextView) view;
        // Styles are set on every call because convertView may be a recycled row. A size given
        // without a unit is taken as sp.
        text.setTextSize(14);
        text.setTextColor(activity.getResources().getColor(R.color.colorOnSecondary));
        return view;
    }
}
