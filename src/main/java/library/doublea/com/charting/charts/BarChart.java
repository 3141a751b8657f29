/*
 * A custom View that draws a BarData from this package. onDraw first fixes the value range in
 * computeRange, then lays out the plot area mContent. It then draws the grid, the axes, the bars,
 * the legend, the description and the marker, in that order. px, py and valueAtY map between
 * values and pixels using the range and mContent of the last onDraw. So getBarBounds, getPosition
 * and highlightAt only give sound results after the current data has been drawn once. A completed
 * tap calls highlightAt, which stores the selection and redraws, and the marker then appears on
 * the next onDraw.
 */
package library.doublea.com.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.renderer.BarRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import library.doublea.com.charting.buffer.BarBuffer;
import library.doublea.com.charting.components.Description;
import library.doublea.com.charting.components.Legend;
import library.doublea.com.charting.components.XAxis;
import library.doublea.com.charting.components.YAxis;
import library.doublea.com.charting.custom.CustomMarkerView;
import library.doublea.com.charting.data.BarData;
import library.doublea.com.charting.data.BarEntry;
import library.doublea.com.charting.data.Entry;
import library.doublea.com.charting.formatter.IValueFormatter;
import library.doublea.com.charting.highlight.Highlight;
import library.doublea.com.charting.interfaces.datasets.IBarDataSet;
import library.doublea.com.charting.listener.OnChartValueSelectedListener;
import library.doublea.com.charting.utils.MPPointF;

/**
 * A (stacked) bar chart drawn on the Canvas: value axis on the left, x labels below, legend of the
 * stacks under the chart, values in the bars (drawn by the chart stand-in's BarRenderer); a tap
 * selects a bar segment and shows the marker.
 */
public class BarChart extends View {

    /**
     * Null means no data; onDraw then shows only the placeholder text.
     */
    private BarData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private OnChartValueSelectedListener mListener;
    private CustomMarkerView mMarker;
    /**
     * Set together with mHighlightEntry by highlightAt. setData and clear reset only this field,
     * which is enough to hide the marker because it needs both.
     */
    private Highlight mHighlight;
    private BarEntry mHighlightEntry;
    /**
     * Values are written on a set's bars only when the set has no more entries than this.
     */
    private int mMaxVisibleCount = 100;
    private boolean mDrawGridBackground = true, mDrawBarShadow = false, mDrawValueAboveBar = true;
    /**
     * In pixels; the setters convert from dp.
     */
    private float mExtraTop = 0f, mExtraBottom = 0f;

    private final BarRenderer mRenderer = new BarRenderer();
    /**
     * mPaint is shared by fills, grid lines and borders, so each drawing step sets its own style
     * and color before use.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();
    /**
     * Converts dp values (offsets, legend sizes, margins) to pixels.
     */
    private final float mDensity;
    // value range shown: x from mXMin to mXMax, y from mYMin to mYMax
    private float mXMin, mXMax, mYMin, mYMax;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        // Text is 10dp for every label, legend and placeholder.
        mText.setTextSize(10f * mDensity);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Clearing the highlight keeps a marker from showing an entry from the old data.
     */
    public void setData(BarData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    /** Shows the whole chart again (this chart does not zoom). */
    public void fitScreen() {
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mListener = l;
    }

    public void setMarkerView(CustomMarkerView v) {
        mMarker = v;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    /** Bars always fit: each x gets a whole slot of the width. */
    public void setFitBars(boolean enabled) {
    }

    public void setExtraTopOffset(float offset) {
        // Taken in dp and stored in pixels.
        mExtraTop = offset * mDensity;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottom = offset * mDensity;
    }

    /** Like the chart stand-in, the bars are drawn at once in their final state. */
    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    public float getLowestVisibleX() {
        return mXMin;
    }

    public float getHighestVisibleX() {
        return mXMax;
    }

    /** The whole bar of the entry, in pixels. */
    public void getBarBounds(BarEntry e, RectF outputRect) {
        // Half the bar width falls back to 0.5 when there is no data. The rectangle runs from the
        // positive value down to minus the negative sum, clamped at zero.
        float half = mData == null ? 0.5f : mData.getBarWidth() / 2f;
        outputRect.set(px(e.getX() - half), py(Math.max(e.getY(), 0f)), px(e.getX() + half),
                py(Math.min(-e.getNegativeSum(), 0f)));
    }

    /** The pixel position of the entry's value. */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        // The axis argument is not consulted; both coordinates use the single scale behind px and
        // py.
        return MPPointF.getInstance(px(e.getX()), py(e.getY()));
    }

    public boolean saveToGallery(String fileName, int quality) {
        // Draws the view at its current size on white, so transparent parts come out white. It
        // returns true when the media store gives back a URI.
        Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        draw(c);
        return MediaStore.Images.Media.insertImage(getContext().getContentResolver(), b, fileName, "") != null;
    }

    private float px(float x) {
        // For example, with mXMin -0.5, mXMax 2.5, a left edge of 40 and a width of 300, x = 1
        // maps to 40 + 1.5 / 3 * 300 = 190.
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    private float py(float y) {
        // Pixel y grows downward, so mYMin maps to the bottom edge and mYMax to the top edge.
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    private float valueAtY(float pixel) {
        // The inverse of py, used to turn a tap's pixel into a value.
        return mYMin + (mContent.bottom - pixel) / mContent.height() * (mYMax - mYMin);
    }

    /** The y labels: about six steps of a round size. */
    private float labelStep() {
        // For example, a range of 0 to 1300 gives raw 216.7, mag 100 and n 2.17, which rounds up
        // to a step of 5 * 100 = 500. A range of 0 to 60 gives raw 10 and n 1, so the step is 10.
        float raw = (mYMax - mYMin) / 6f;
        // Guards log10 against a zero or negative range.
        if (raw <= 0) return 1f;
        float mag = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        float n = raw / mag;
        return (n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * mag;
    }

    private void computeRange() {
        // b is used as x min, x max, y min and y max, in that order.
        float[] b = mData.getBounds();
        // Half a unit is added on each side so that bars centred on the first and last x fit; x
        // values 0 to 4 give a range of -0.5 to 4.5.
        mXMin = b[0] - 0.5f;
        mXMax = b[1] + 0.5f;
        // A custom axis minimum replaces the data minimum.
        mYMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : b[2];
        float step;
        // When the maximum is not above the minimum (for example, all zeros), one unit is added so
        // px and py never divide by zero.
        mYMax = b[3] <= mYMin ? mYMin + 1f : b[3];
        step = labelStep();
        // The top is rounded up to a whole step: a maximum of 1230 over 0 gives a step of 500, so
        // mYMax becomes 1500. mYMin is not rounded.
        mYMax = (float) Math.ceil(mYMax / step) * step;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The placeholder shows when there is no data, no data set, or an empty first set.
        if (mData == null || mData.getDataSets().isEmpty() || mData.getDataSets().get(0).getEntryCount() == 0) {
            mText.setColor(Color.rgb(247, 189, 51));
            mText.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mText);
            return;
        }
        computeRange();
        float lineH = mText.getFontSpacing();
        float step = labelStep();
        float labelW = 0f;
        // The widest y label sets the left margin. The bound mYMax + step / 2 absorbs float drift
        // so the top label at mYMax is still counted.
        for (float v = mYMin; v <= mYMax + step / 2; v += step)
            labelW = Math.max(labelW, mText.measureText(mAxisLeft.getValueFormatter().getFormattedValue(v, mAxisLeft)));
        float legendH = mLegend.isEnabled() ? legendHeight(lineH) : 0f;
        // The plot area leaves the y labels plus 6dp on the left (4dp with the axis off), half a
        // line on top and 8dp on the right. At the bottom it leaves one x-label line, the legend,
        // the extra offset and 4dp.
        mContent.set(getPaddingLeft() + (mAxisLeft.isEnabled() ? labelW + 6 * mDensity : 4 * mDensity),
                getPaddingTop() + mExtraTop + lineH / 2,
                getWidth() - getPaddingRight() - 8 * mDensity,
                getHeight() - getPaddingBottom() - mExtraBottom - legendH - lineH - 4 * mDensity);

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        // value axis: grid lines and labels
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mText.setColor(Color.DKGRAY);
        mText.setTextAlign(Paint.Align.RIGHT);
        // One grid line and label per step, from mYMin up to mYMax; the same loop bound is used as
        // in the measuring pass.
        for (float v = mYMin; v <= mYMax + step / 2; v += step) {
            float y = py(v);
            mPaint.setColor(Color.LTGRAY);
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            if (mAxisLeft.isEnabled())
                canvas.drawText(mAxisLeft.getValueFormatter().getFormattedValue(v, mAxisLeft),
                        mContent.left - 4 * mDensity, y + lineH / 3, mText);
        }
        // x labels, one per step of the granularity
        mText.setTextAlign(Paint.Align.CENTER);
        // At least one unit apart, starting at the first whole x inside the range.
        float xStep = Math.max(1f, mXAxis.getGranularity());
        for (float x = (float) Math.ceil(mXMin); x <= mXMax; x += xStep) {
            String label = mXAxis.getValueFormatter().getFormattedValue(x, mXAxis);
            float w = mText.measureText(label) / 2;
            // Clamping keeps the label's centre at least half its width from each view edge.
            float pos = mXAxis.isAvoidFirstLastClippingEnabled()
                    ? Math.max(w, Math.min(getWidth() - w, px(x))) : px(x);
            canvas.drawText(label, pos, mContent.bottom + lineH, mText);
        }
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);

        // Drawn after the grid and axes, so the bars paint over them.
        drawBars(canvas);
        if (mLegend.isEnabled())
            drawLegend(canvas, lineH);
        if (mDescription.isEnabled()) {
            mText.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), mContent.right, getHeight() - getPaddingBottom() - 2 * mDensity, mText);
        }
        // Drawn last so it sits above everything else, at the bar's x and at the highlight's y.
        if (mMarker != null && mHighlight != null && mHighlightEntry != null) {
            mMarker.refreshContent(mHighlightEntry, mHighlight);
            mMarker.draw(canvas, px(mHighlightEntry.getX()), py(mHighlight.getY()), getWidth());
        }
    }

    /**
     * Fills and values go through the chart stand-in's BarRenderer (entries converted to its
     * classes); the borders come from this package's BarBuffer.
     */
    private void drawBars(Canvas canvas) {
        final IValueFormatter vf = mData.getValueFormatter();
        // The first whole x, since mXMin is the lowest x minus 0.5. For example, a lowest x of 3
        // gives 3, so the renderer receives indices starting at 0.
        int first = Math.round(mXMin + 0.5f);
        // Math.round(mXMax - mXMin) is the number of x slots; x values 0 to 4 give 5.
        Transformer t = new Transformer(mContent, Math.round(mXMax - mXMin), mYMin, mYMax);
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            final IBarDataSet set = mData.getDataSets().get(s);
            final List<com.github.mikephil.charting.data.BarEntry> bars = new ArrayList<>();
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                bars.add(new com.github.mikephil.charting.data.BarEntry(e.getYVals(), Math.round(e.getX()) - first));
            }
            com.github.mikephil.charting.data.BarDataSet shown = new com.github.mikephil.charting.data.BarDataSet(bars, set.getLabel());
            // One color per stack label, and at least one for unstacked sets.
            int[] colors = new int[Math.max(1, set.getStackLabels().length)];
            for (int k = 0; k < colors.length; k++) colors[k] = set.getColor(k);
            shown.setColors(colors);
            // A bar width of 0.8 leaves about 20 percent of each slot as space.
            shown.setBarSpacePercent((1f - mData.getBarWidth()) * 100f);
            shown.setValueTextColor(mData.getValueTextColor());
            // For example, 120 entries with the default limit of 100 means no values are written.
            shown.setDrawValues(vf != null && set.getEntryCount() <= mMaxVisibleCount);
            shown.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, com.github.mikephil.charting.data.Entry entry,
                                                int dataSetIndex, ViewPortHandler vph) {
                    // bars was filled in entry order, so an entry's position in bars is its index
                    // in set, which links it back to the original entry.
                    return vf.getFormattedValue(value, set.getEntryForIndex(bars.indexOf(entry)), dataSetIndex);
                }
            });
            mRenderer.drawDataSet(canvas, shown, t, 0, 1, mDrawBarShadow);
            mRenderer.drawValues(canvas, shown, t, 0, 1, mDrawValueAboveBar, s, null);

            // Borders are drawn only for a positive border width, in black, with the width given
            // in dp.
            if (set.getBarBorderWidth() > 0f) {
                // Room for one rectangle per color slot for each entry.
                BarBuffer buffer = new BarBuffer(set.getEntryCount() * 4 * colors.length, 1, set.isStacked());
                buffer.setBarWidth(mData.getBarWidth());
                buffer.feed(set);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(set.getBarBorderWidth() * mDensity);
                mPaint.setColor(Color.BLACK);
                // Each group of four floats is a value rectangle, turned into pixels with px and
                // py.
                for (int j = 0; j < buffer.filled(); j += 4)
                    canvas.drawRect(px(buffer.buffer[j]), py(buffer.buffer[j + 1]), px(buffer.buffer[j + 2]),
                            py(buffer.buffer[j + 3]), mPaint);
            }
        }
    }

    /**
     * Lays out the legend entries with the same width measure as drawLegend, to count the rows;
     * blank labels take no space.
     */
    private float legendHeight(float lineH) {
        int rows = 1;
        float x = 0f, width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (String label : legendLabels()) {
            if (label == null || label.trim().isEmpty()) continue;
            float w = legendEntryWidth(label);
            if (x + w > width - getPaddingLeft() - 4 * mDensity && x > 0 && mLegend.isWordWrapEnabled()) {
                rows++;
                x = 0f;
            }
            x += w;
        }
        // The height is the rows times the line height, plus 4dp.
        return rows * lineH + 4 * mDensity;
    }

    private float legendEntryWidth(String label) {
        // Form size, form-to-text space and entry space are in dp; the label's text width is added
        // in pixels.
        return (mLegend.getFormSize() + mLegend.getFormToTextSpace() + mLegend.getXEntrySpace()) * mDensity
                + mText.measureText(label);
    }

    private String[] legendLabels() {
        // Only the first data set feeds the legend: one label per stack when stacked, otherwise
        // the set's own label.
        IBarDataSet set = mData.getDataSets().get(0);
        return set.isStacked() ? set.getStackLabels() : new String[]{set.getLabel()};
    }

    private void drawLegend(Canvas canvas, float lineH) {
        String[] labels = legendLabels();
        IBarDataSet set = mData.getDataSets().get(0);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + 4 * mDensity;
        // Starts at the top of the space that legendHeight reserves above the bottom offset; the
        // first baseline is one line lower.
        float y = getHeight() - getPaddingBottom() - mExtraBottom - legendHeight(lineH) + lineH;
        float form = mLegend.getFormSize() * mDensity;
        mText.setTextAlign(Paint.Align.LEFT);
        mText.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < labels.length; i++) {
            if (labels[i] == null || labels[i].trim().isEmpty()) continue;
            float w = legendEntryWidth(labels[i]);
            // The wrap test here differs from the one in legendHeight, so their row counts can
            // differ.
            if (x + w > width && x > getPaddingLeft() + 4 * mDensity && mLegend.isWordWrapEnabled()) {
                x = getPaddingLeft() + 4 * mDensity;
                y += lineH;
            }
            // Color i goes with label i, which matches stack i; an unstacked set only uses index
            // 0.
            mPaint.setColor(set.getColor(i));
            // The form is centred a third of a line above the text baseline.
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE)
                canvas.drawCircle(x + form / 2, y - lineH / 3, form / 2, mPaint);
            else
                canvas.drawRect(x, y - lineH / 3 - form / 2, x + form, y - lineH / 3 + form / 2, mPaint);
            canvas.drawText(labels[i], x + form + mLegend.getFormToTextSpace() * mDensity, y, mText);
            x += w;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming the DOWN is what lets this view receive the later UP. Other actions, and any
        // tap with no data, go to View.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            return true;
        if (event.getAction() != MotionEvent.ACTION_UP || mData == null)
            return super.onTouchEvent(event);
        // Lets click listeners and accessibility see the tap as a click.
        performClick();
        highlightAt(event.getX(), event.getY());
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the bar segment under the pixel (x, y) and tells the listener. */
    public void highlightAt(float x, float y) {
        // Needs mData to be non-null (onTouchEvent checks this) and the range and mContent from
        // the last onDraw.
        float half = mData.getBarWidth() / 2f;
        // The inverse of px, giving the tap's x in value units.
        float value = mXMin + (x - mContent.left) / mContent.width() * (mXMax - mXMin);
        float yValue = valueAtY(y);
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            IBarDataSet set = mData.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                // A bar is hit when the tap lies within half a bar width of its x. The first hit
                // across all sets wins.
                if (Math.abs(e.getX() - value) > half) continue;
                int stack = -1;
                float top = e.getY();
                float[] vals = e.getYVals();
                // Positive parts are added until the running sum reaches the tap. For example,
                // with vals {2, 3, 4} and a tap at 4, the sums 2 and then 5 give stack 1 and top
                // 5. A tap above the whole stack selects the last part; negative parts add
                // nothing. An unstacked entry keeps stack -1 and its own y.
                if (vals != null) {
                    float sum = 0f;
                    for (int k = 0; k < vals.length; k++) {
                        sum += Math.max(vals[k], 0f);
                        stack = k;
                        top = sum;
                        if (yValue <= sum) break;
                    }
                }
                // onDraw places the marker at py(mHighlight.getY()).
                mHighlight = new Highlight(top, s, stack);
                mHighlightEntry = e;
                invalidate();
                if (mListener != null) mListener.onValueSelected(e, mHighlight);
                return;
            }
        }
        // A tap that misses every bar clears the selection and tells the listener nothing is
        // selected.
        mHighlight = null;
        mHighlightEntry = null;
        invalidate();
        if (mListener != null) mListener.onNothingSelected();
    }
}
