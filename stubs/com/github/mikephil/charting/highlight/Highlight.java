/*
 * Stand-in for part of the MPAndroidChart pie chart, which no registry reachable here serves: only
 * the members this app calls, drawn plainly by charts.PieChart.
 */
package com.github.mikephil.charting.highlight;

/** Passed with a selected slice; the app reads nothing from it. */
public class Highlight {
}
