// Stand-in for com.github.PhilJay:MPAndroidChart (not served by the registry): the bar and line data of a
// combined chart.
package com.github.mikephil.charting.data;

public class CombinedData {
    private BarData mBarData;
    private LineData mLineData;

    public void setData(BarData data) {
        mBarData = data;
    }

    public void setData(LineData data) {
        mLineData = data;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public LineData getLineData() {
        return mLineData;
    }
}
