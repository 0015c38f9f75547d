// Stand-in for com.github.PhilJay:MPAndroidChart (not served by the registry): the line sets.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet... dataSets) {
        super(dataSets);
    }
}
