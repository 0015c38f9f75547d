// Stand-in for com.github.PhilJay:MPAndroidChart (not served by the registry): the bars of one set.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
