/*
 * Fills a small inflated layout with the selected bar's value and draws it over the chart.
 * refreshContent must run before draw, because it sets the text and then measures and lays the
 * view out, which gives the view its width and height. draw then uses that size to place the box
 * around the touch point and render it there.
 */
package library.doublea.com.charting.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aa.network.ips.R;

import java.text.DecimalFormat;

import library.doublea.com.charting.data.BarEntry;
import library.doublea.com.charting.data.Entry;
import library.doublea.com.charting.highlight.Highlight;

/**
 * The box drawn over a selected bar: the stack's label and its value.
 */
public class CustomMarkerView extends RelativeLayout {

    private final TextView tvContent;
    private final String[] mLabels;
    private final DecimalFormat mFormat = new DecimalFormat("#,###");

    public CustomMarkerView(Context context, int layoutResource, String[] labels) {
        super(context);
        mLabels = labels;
        LayoutInflater.from(context).inflate(layoutResource, this);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    public void refreshContent(Entry e, Highlight highlight) {
        int stack = highlight.getStackIndex();
        float value = e.getY();
        String label = "";
        // The segment's own value and label replace the bar total only when the entry has a values
        // array and the stack index falls inside it. Otherwise the total is shown with no label.
        if (e instanceof BarEntry && ((BarEntry) e).getYVals() != null && stack >= 0
                && stack < ((BarEntry) e).getYVals().length) {
            value = ((BarEntry) e).getYVals()[stack];
            if (mLabels != null && stack < mLabels.length && mLabels[stack] != null)
                label = mLabels[stack] + ": ";
        }
        tvContent.setText(label + mFormat.format(value));
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Draws the box centred above (posX, posY), kept inside the chart's width. */
    public void draw(Canvas canvas, float posX, float posY, int chartWidth) {
        // For example, a 100-wide box at posX 30 in a 400-wide chart gives min(-20, 300) = -20,
        // which is raised to 0, so the box touches the left edge.
        float x = Math.max(0, Math.min(posX - getWidth() / 2f, chartWidth - getWidth()));
        float y = Math.max(0, posY - getHeight());
        int save = canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
