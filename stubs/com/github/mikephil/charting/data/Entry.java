/*
 * Stand-in for part of the MPAndroidChart pie chart, which no registry reachable here serves: only
 * the members this app calls, drawn plainly by charts.PieChart.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** For a pie slice, its position in the data set. */
    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    void setX(float x) {
        this.x = x;
    }
}
