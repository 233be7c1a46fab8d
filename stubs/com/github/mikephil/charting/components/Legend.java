/*
 * Stand-in for part of the MPAndroidChart pie chart, which no registry reachable here serves: only
 * the members this app calls, drawn plainly by charts.PieChart.
 */
package com.github.mikephil.charting.components;

/** This stand-in draws no legend: its settings are taken and left unused. */
public class Legend {

    public enum LegendForm {
        CIRCLE
    }

    public void setForm(LegendForm form) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }
}
