package app.crm.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import app.num.lockated_pms.Home.fragment.CrmFragment;

import java.util.List;

/**
 * The old home screen's year spinner: one row of the given layout per name.
 */
public class YearSpinnerAdapter extends ArrayAdapter<String> {
    public final CrmFragment fragment;

    public YearSpinnerAdapter(CrmFragment fragment, Context context, int layout, List<String> names) {
        super(context, layout, names);
        this.fragment = fragment;
    }
}
