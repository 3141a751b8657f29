// Stand-in for MPAndroidChart (not served by any registry here): base of the charts with x/y axes; lays out and draws axes, grid, limit lines and the data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.BarRenderer;
import com.github.mikephil.charting.renderer.LineRenderer;
import com.github.mikephil.charting.renderer.ScatterRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Imitates the bar, line and scatter chart base by laying out and painting everything itself.
 * computeContentRect first fits the y ranges, shrinks the area by the width of the y labels and
 * the height of the x labels, and builds one Transformer per y axis. drawChart and the touch
 * lookup then map values to pixels through those transformers, so they depend on that layout step
 * having run. Painting goes in this order: background, grid, data, highlights, value labels, limit
 * lines, and finally the axis lines and labels on top.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final BarRenderer mBarRenderer = new BarRenderer();
    protected final LineRenderer mLineRenderer = new LineRenderer();
    protected final ScatterRenderer mScatterRenderer = new ScatterRenderer();
    protected CombinedChart.DrawOrder[] mDrawOrder = {CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE,
            CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.SCATTER};

    private boolean mDrawGridBackground = true;
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawBarShadow = false;
    private boolean mPinchZoom, mDoubleTapToZoom = true, mDragEnabled = true, mScaleEnabled = true;
    private float mBorderWidth = 1f;
    private Transformer mLeftTransformer, mRightTransformer;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Value labels above the bar tops (true) or just inside them (false). */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** A grey column behind each bar over the full chart height. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    // The stand-in has no zooming or dragging, so the following only record the setting.
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** Width (dp) of the chart border; the border itself is off, as by default. */
    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    /**
     * Both transformers stay null until computeContentRect has run, so this returns null before
     * the first layout, unlike the library, which creates its transformers when the chart is
     * built.
     */
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mRightTransformer : mLeftTransformer;
    }

    protected int getXCount() {
        int n = mData.getXValCount();
        for (DataSet<? extends Entry> set : mData.getDataSets())
            for (Entry e : set.getYVals()) n = Math.max(n, e.getXIndex() + 1);
        return n;
    }

    private void applyAxisStyle(ComponentBase axis) {
        mTextPaint.setTextSize(Utils.convertDpToPixel(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTypeface(axis.getTypeface() == null ? Typeface.DEFAULT : axis.getTypeface());
    }

    private boolean drawsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private String xLabel(int i) {
        List<String> xVals = mData.getXVals();
        return i < xVals.size() && xVals.get(i) != null ? xVals.get(i) : "";
    }

    @Override
    protected RectF computeContentRect(RectF area) {
        float lMin = mData.getYMin(YAxis.AxisDependency.LEFT), lMax = mData.getYMax(YAxis.AxisDependency.LEFT);
        float rMin = mData.getYMin(YAxis.AxisDependency.RIGHT), rMax = mData.getYMax(YAxis.AxisDependency.RIGHT);
        // An axis without data sets shows the range of the other one.
        if (Float.isNaN(lMin)) {
            lMin = rMin;
            lMax = rMax;
        }
        if (Float.isNaN(rMin)) {
            rMin = lMin;
            rMax = lMax;
        }
        mAxisLeft.calculate(lMin, lMax);
        mAxisRight.calculate(rMin, rMax);

        RectF content = new RectF(area);
        float halfText = 0f;
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!drawsLabels(axis)) continue;
            applyAxisStyle(axis);
            float w = 0f;
            for (int i = 0; i < axis.getEntries().length; i++)
                w = Math.max(w, Utils.textWidth(mTextPaint, axis.getFormattedLabel(i)));
            w += 2 * Utils.convertDpToPixel(axis.getXOffset());
            if (axis == mAxisLeft) content.left += w;
            else content.right -= w;
            halfText = Math.max(halfText, Utils.textHeight(mTextPaint) / 2f);
        }
        float xLabels = 0f;
        if (drawsLabels(mXAxis)) {
            applyAxisStyle(mXAxis);
            for (int i = 0; i < getXCount(); i++)
                xLabels = Math.max(xLabels, Utils.rotatedHeight(mTextPaint, xLabel(i), mXAxis.getLabelRotationAngle()));
            xLabels += Utils.convertDpToPixel(mXAxis.getYOffset());
        }
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        content.top += Math.max(top ? xLabels : 0f, halfText);
        content.bottom -= Math.max(top ? 0f : xLabels, halfText);
        if (content.width() < 1f) content.right = content.left + 1f;
        if (content.height() < 1f) content.bottom = content.top + 1f;

        int xCount = getXCount();
        mLeftTransformer = new Transformer(content, xCount, mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum());
        mRightTransformer = new Transformer(content, xCount, mAxisRight.getAxisMinimum(), mAxisRight.getAxisMaximum());
        return content;
    }

    /** Every how many x indexes a label (and grid line) is drawn. */
    private int xLabelStep(Transformer t) {
        if (mXAxis.getLabelsToSkip() >= 0) return mXAxis.getLabelsToSkip() + 1;
        applyAxisStyle(mXAxis);
        float w = 0f;
        for (int i = 0; i < t.getXCount(); i++)
            w = Math.max(w, Utils.rotatedWidth(mTextPaint, xLabel(i), mXAxis.getLabelRotationAngle()));
        return Math.max(1, (int) Math.ceil((w + Utils.convertDpToPixel(4f)) / t.getSlotWidth()));
    }

    @Override
    protected void drawChart(Canvas c) {
        Transformer t = mLeftTransformer;
        RectF content = t.getContent();
        int step = xLabelStep(t);
        mLinePaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mLinePaint.setColor(Color.rgb(240, 240, 240));
            c.drawRect(content, mLinePaint);
        }
        mLinePaint.setStrokeWidth(1f);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mLinePaint.setColor(mXAxis.getGridColor());
            for (int i = 0; i < t.getXCount(); i += step)
                c.drawLine(t.getPixelX(i), content.top, t.getPixelX(i), content.bottom, mLinePaint);
        }
        // Only one y axis draws horizontal grid lines here: the left one if it is enabled,
        // otherwise the right one. The library draws grid lines for each enabled axis that has
        // them turned on.
        YAxis gridAxis = mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight;
        if (gridAxis.isEnabled() && gridAxis.isDrawGridLinesEnabled()) {
            Transformer gt = getTransformer(gridAxis.getAxisDependency());
            mLinePaint.setColor(gridAxis.getGridColor());
            for (float v : gridAxis.getEntries())
                c.drawLine(content.left, gt.getPixelY(v), content.right, gt.getPixelY(v), mLinePaint);
        }

        for (CombinedChart.DrawOrder order : mDrawOrder) drawData(c, order, false);
        drawHighlights(c);
        for (CombinedChart.DrawOrder order : mDrawOrder) drawData(c, order, true);
        drawLimitLines(c);

        mLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? content.top : content.bottom;
            mLinePaint.setColor(mXAxis.getAxisLineColor());
            c.drawLine(content.left, y, content.right, y, mLinePaint);
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) continue;
            boolean left = axis == mAxisLeft;
            float x = left ? content.left : content.right;
            if (axis.isDrawAxisLineEnabled()) {
                mLinePaint.setColor(axis.getAxisLineColor());
                c.drawLine(x, content.top, x, content.bottom, mLinePaint);
            }
            if (!axis.isDrawLabelsEnabled()) continue;
            applyAxisStyle(axis);
            mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float off = Utils.convertDpToPixel(axis.getXOffset());
            Transformer at = getTransformer(axis.getAxisDependency());
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            for (int i = 0; i < axis.getEntries().length; i++)
                c.drawText(axis.getFormattedLabel(i), left ? x - off : x + off,
                        at.getPixelY(axis.getEntries()[i]) - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
        if (drawsLabels(mXAxis)) {
            applyAxisStyle(mXAxis);
            boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float off = Utils.convertDpToPixel(mXAxis.getYOffset());
            float anchor = bottom ? content.bottom + off : content.top - off;
            for (int i = 0; i < t.getXCount(); i += step)
                Utils.drawRotatedText(c, xLabel(i), t.getPixelX(i), anchor, bottom, mTextPaint, mXAxis.getLabelRotationAngle());
        }
    }

    /** Draws the bars, lines or points of one kind (or their value labels). */
    private void drawData(Canvas c, CombinedChart.DrawOrder order, boolean values) {
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        int barCount = countBarSets(), barIndex = 0;
        for (int i = 0; i < sets.size(); i++) {
            DataSet<? extends Entry> set = sets.get(i);
            Transformer t = getTransformer(set.getAxisDependency());
            if (set instanceof BarDataSet) {
                if (order == CombinedChart.DrawOrder.BAR) {
                    if (values) mBarRenderer.drawValues(c, (BarDataSet) set, t, barIndex, barCount, mDrawValueAboveBar, i, mViewPortHandler);
                    else mBarRenderer.drawDataSet(c, (BarDataSet) set, t, barIndex, barCount, mDrawBarShadow);
                }
                barIndex++;
            } else if (set instanceof LineDataSet && order == CombinedChart.DrawOrder.LINE) {
                if (values) mLineRenderer.drawValues(c, (LineDataSet) set, t, i, mViewPortHandler);
                else mLineRenderer.drawDataSet(c, (LineDataSet) set, t);
            } else if (set instanceof ScatterDataSet && order == CombinedChart.DrawOrder.SCATTER) {
                if (values) mScatterRenderer.drawValues(c, (ScatterDataSet) set, t, i, mViewPortHandler);
                else mScatterRenderer.drawDataSet(c, (ScatterDataSet) set, t);
            }
        }
    }

    private int countBarSets() {
        int n = 0;
        for (DataSet<? extends Entry> set : mData.getDataSets())
            if (set instanceof BarDataSet) n++;
        return n;
    }

    private int barIndexOf(int dataSetIndex) {
        int n = 0;
        for (int i = 0; i < dataSetIndex; i++)
            if (mData.getDataSetByIndex(i) instanceof BarDataSet) n++;
        return n;
    }

    private RectF barBounds(BarDataSet set, BarEntry e, int dataSetIndex) {
        return mBarRenderer.barRect(getTransformer(set.getAxisDependency()), set.getBarSpace(), e.getXIndex(),
                barIndexOf(dataSetIndex), countBarSets(), e.getNegativeSum(), e.getPositiveSum());
    }

    /** Selected bars are darkened; selected points get a cross of lines through them. */
    private void drawHighlights(Canvas c) {
        if (mIndicesToHighlight == null) return;
        RectF content = mLeftTransformer.getContent();
        for (Highlight h : mIndicesToHighlight) {
            DataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
            Entry e = set == null ? null : set.getEntryForXIndex(h.getXIndex());
            if (e == null) continue;
            if (set instanceof BarDataSet) {
                mLinePaint.setColor(Color.argb(120, 0, 0, 0));
                RectF r = barBounds((BarDataSet) set, (BarEntry) e, h.getDataSetIndex());
                r.intersect(content);
                c.drawRect(r, mLinePaint);
            } else {
                Transformer t = getTransformer(set.getAxisDependency());
                float x = t.getPixelX(e.getXIndex()), y = t.getPixelY(e.getVal());
                mLinePaint.setColor(Color.rgb(255, 187, 115));
                mLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
                c.drawLine(x, content.top, x, content.bottom, mLinePaint);
                if (y >= content.top && y <= content.bottom) c.drawLine(content.left, y, content.right, y, mLinePaint);
            }
        }
    }

    private void drawLimitLines(Canvas c) {
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            Transformer t = getTransformer(axis.getAxisDependency());
            RectF content = t.getContent();
            for (LimitLine ll : axis.getLimitLines()) {
                float y = t.getPixelY(ll.getLimit());
                if (y < content.top || y > content.bottom) continue;
                float width = Utils.convertDpToPixel(ll.getLineWidth());
                mLinePaint.setColor(ll.getLineColor());
                mLinePaint.setStrokeWidth(width);
                c.drawLine(content.left, y, content.right, y, mLinePaint);
                if (ll.getLabel() == null || ll.getLabel().length() == 0) continue;
                applyAxisStyle(ll);
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                c.drawText(ll.getLabel(), content.right - Utils.convertDpToPixel(ll.getXOffset()),
                        y - width - Utils.convertDpToPixel(2f), mTextPaint);
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mLeftTransformer == null) return null;
        int xIndex = mLeftTransformer.getXIndexForPixel(x);
        if (xIndex < 0 || y < mLeftTransformer.getContent().top || y > mLeftTransformer.getContent().bottom) return null;
        int barCount = countBarSets();
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            Entry e = set.getEntryForXIndex(xIndex);
            if (!set.isHighlightEnabled() || e == null) continue;
            float dist;
            int stack = -1;
            if (set instanceof BarDataSet) {
                BarEntry be = (BarEntry) e;
                RectF r = barBounds((BarDataSet) set, be, i);
                // With grouped bars the tap must fall within the bar's own column.
                if (barCount > 1 && (x < r.left || x > r.right)) continue;
                dist = y >= r.top && y <= r.bottom ? 0f : Math.min(Math.abs(y - r.top), Math.abs(y - r.bottom));
                if (be.getVals() != null) stack = stackIndexAt(be, getTransformer(set.getAxisDependency()), y);
            } else {
                dist = Math.abs(y - getTransformer(set.getAxisDependency()).getPixelY(e.getVal()));
            }
            if (dist < bestDist) {
                bestDist = dist;
                best = new Highlight(xIndex, i, stack);
            }
        }
        return best;
    }

    /** The part of a stacked bar that spans the pixel row y (the nearest end part when outside the bar). */
    private int stackIndexAt(BarEntry e, Transformer t, float y) {
        float[] vals = e.getVals();
        float value = t.getValueForPixelY(y);
        float pos = 0f, neg = 0f;
        int nearest = 0;
        for (int k = 0; k < vals.length; k++) {
            float from = vals[k] >= 0 ? pos : neg, to = from + vals[k];
            if (vals[k] >= 0) pos = to; else neg = to;
            if (value >= Math.min(from, to) && value <= Math.max(from, to)) return k;
            if (value > 0 == vals[k] >= 0) nearest = k;
        }
        return nearest;
    }
}
