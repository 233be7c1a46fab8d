/*
 * Stand-in for the MPAndroidChart pie chart, which no registry reachable here serves. A plain
 * renderer with only the members this app calls: one slice per entry, sized by its value, in the
 * data set's colours, its value written on it; a tap on a slice selects it, a tap beside the pie
 * clears the selection. It does not rotate.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;
import java.util.List;

public class PieChart extends View {
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private OnChartValueSelectedListener listener;
    private int selected = -1;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        selected = -1;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    /** Slices stay where they are drawn: dragging does not turn this chart. */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - dp(data.getDataSet().getSelectionShift());
    }

    private float total(List<PieEntry> entries) {
        float total = 0;
        for (PieEntry entry : entries) {
            total += entry.getY();
        }
        return total;
    }

    /** Slices run clockwise from three o'clock, the way Canvas measures angles. */
    @Override
    protected void onDraw(Canvas canvas) {
        // With no data nothing is drawn here, unlike the library's chart, which writes its no-data
        // text in the view.
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = total(entries);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Starts at 0 degrees, unlike the library, whose default rotation angle of 270 puts the
        // first slice at twelve o'clock.
        float start = 0;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, set.getValueTextSize(), getResources().getDisplayMetrics()));
        paint.setStrokeWidth(dp(set.getSliceSpace()));
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * entries.get(i).getY() / total;
            float r = radius() + (i == selected ? dp(set.getSelectionShift()) : 0);
            oval.set(cx - r, cy - r, cx + r, cy + r);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawArc(oval, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getValueTextColor());
            canvas.drawText(new DecimalFormat("0.#").format(entries.get(i).getY()),
                    cx + (float) Math.cos(middle) * r * 0.6f, cy + (float) Math.sin(middle) * r * 0.6f, paint);
            start += sweep;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || data == null) {
            return true;
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        selected = -1;
        if (Math.hypot(dx, dy) <= radius()) {
            List<PieEntry> entries = data.getDataSet().getEntries();
            float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
            float end = 0;
            float total = total(entries);
            for (int i = 0; i < entries.size() && selected < 0; i++) {
                end += 360f * entries.get(i).getY() / total;
                if ((angle + 360) % 360 < end) {
                    selected = i;
                }
            }
        }
        invalidate();
        if (listener != null) {
            if (selected < 0) {
                listener.onNothingSelected();
            } else {
                // An empty Highlight is passed, unlike the library, whose Highlight carries the
                // slice's x, value and data set index.
                listener.onValueSelected(data.getDataSet().getEntries().get(selected), new Highlight());
            }
        }
        return true;
    }
}
