/*
 * Draws Caldroid's weekday header cells with an inflater themed by the style id passed to the
 * constructor. The seventh label is shown in orange.
 */
package app.ixdelor.calendar;

import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.num.lockated_pms.R;

import com.roomorama.caldroid.WeekdayArrayAdapter;

import java.util.List;

public class WeekdayHeaderAdapter extends WeekdayArrayAdapter {
    public LayoutInflater inflater;
    public Context context;

    public WeekdayHeaderAdapter(Context context, int resource, List<String> objects,
                                int colorResourceId) {
        super(context, resource, objects, colorResourceId);

        Context c = getContext();
        // The style id is applied as a theme, so the attributes in weekday_textview resolve
        // against that style.
        Context wrapped = new ContextThemeWrapper(c, colorResourceId);
        inflater = ((LayoutInflater) c.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).cloneInContext(wrapped);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so header cells are
        // never reused.
        TextView view = (TextView) inflater.inflate(R.layout.weekday_textview, null);

        // set text
        String dowStr = getItem(position);
        view.setText(dowStr);

        // set colors
        if (position == 6) {
            // From API 23 the colour is read through ContextCompat, and older releases fall back
            // to the deprecated Resources.getColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.setTextColor(ContextCompat.getColor(context, R.color.space_management_orange_color));
            } else {
                view.setTextColor(context.getResources().getColor(R.color.space_management_orange_color));

            }

        }

        return view;
    }

}
