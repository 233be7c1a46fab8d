/*
 * Stand-in for part of the MPAndroidChart pie chart, which no registry reachable here serves: only
 * the members this app calls, drawn plainly by charts.PieChart.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.Collections;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private List<Integer> colors = Collections.singletonList(Color.GRAY);
    private float sliceSpace;
    private float selectionShift;
    private float valueTextSize = 12f;
    private int valueTextColor = Color.BLACK;

    /** Each entry's x becomes its position here. The label is not shown by this stand-in. */
    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        for (int i = 0; i < entries.size(); i++) {
            entries.get(i).setX(i);
        }
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    /** Slices take the colours in order, starting again after the last. */
    public int getColor(int position) {
        return colors.get(position % colors.size());
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** In dp, the gap drawn between slices. */
    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    /** In dp, how far a tapped slice stands out. */
    public float getSelectionShift() {
        return selectionShift;
    }

    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    /** In sp. */
    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }
}
