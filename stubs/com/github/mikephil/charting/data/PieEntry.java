/*
 * Stand-in for part of the MPAndroidChart pie chart, which no registry reachable here serves: only
 * the members this app calls, drawn plainly by charts.PieChart.
 */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    /** The data object is the caller's own and is not read here. */
    public PieEntry(float value, Object data) {
        super(0, value);
    }
}
