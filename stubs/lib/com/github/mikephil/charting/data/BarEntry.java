// Stand-in for com.github.PhilJay:MPAndroidChart (not served by the registry): one bar.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
