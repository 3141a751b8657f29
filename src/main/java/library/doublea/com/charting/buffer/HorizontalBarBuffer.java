/*
 * Fills the inherited bar buffer with the four edge coordinates of each horizontal bar in a data
 * set. Each entry within the animated count adds one rectangle when stacks are off or it has no
 * stack values. Otherwise it adds one rectangle per stack segment. Every rectangle goes to addBar
 * in the order bottom, right, top, left. phaseX limits how many entries are drawn and phaseY
 * scales bar lengths.
 */
package library.doublea.com.charting.buffer;

import library.doublea.com.charting.data.BarEntry;
import library.doublea.com.charting.interfaces.datasets.IBarDataSet;

public class HorizontalBarBuffer extends BarBuffer {

    public HorizontalBarBuffer(int size, int dataSetCount, boolean containsStacks) {
        super(size, dataSetCount, containsStacks);
    }

    @Override
    public void feed(IBarDataSet data) {
        // A fractional count still draws a partial step: 10 entries at phaseX 0.35 give size 3.5,
        // so indices 0 to 3 (four bars) are fed.
        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = mBarWidth / 2f;

        for (int i = 0; i < size; i++) {

            BarEntry e = data.getEntryForIndex(i);

            // A null entry adds nothing, so the buffer holds fewer bars than entries.
            if (e == null)
                continue;

            float x = e.getX();
            float y = e.getY();
            float[] vals = e.getYVals();

            if (!mContainsStacks || vals == null) {

                float left = x - barWidthHalf;
                float right = x + barWidthHalf;
                float bottom, top;

                // Inversion swaps which edge takes the value: y = 5 normally gives top 5 and
                // bottom 0, inverted gives bottom 5 and top 0.
                if (mInverted) {
                    bottom = y >= 0 ? y : 0;
                    top = y <= 0 ? y : 0;
                } else {
                    top = y >= 0 ? y : 0;
                    bottom = y <= 0 ? y : 0;
                }

                // multiply the height of the rect with the phase
                if (top > 0)
                    top *= phaseY;
                else
                    bottom *= phaseY;

                addBar(bottom, right, top, left);

            } else {

                // Positive segments stack upward from 0 through posY, and negative ones climb from
                // minus the negative sum toward 0 through negY. For vals {3, -2, 4, -1}, if
                // getNegativeSum returns 3, the segments are [0,3], [-3,-1], [3,7] and [-1,0].
                float posY = 0f;
                float negY = -e.getNegativeSum();
                float yStart = 0f;

                // fill the stack
                for (int k = 0; k < vals.length; k++) {

                    float value = vals[k];
                    float yEnd;

                    if (value >= 0f) {
                        yStart = posY;
                        yEnd = posY + value;
                        posY = yEnd;
                    } else {
                        yStart = negY;
                        yEnd = negY + Math.abs(value);
                        negY += Math.abs(value);
                    }

                    float left = x - barWidthHalf;
                    float right = x + barWidthHalf;
                    float bottom, top;

                    if (mInverted) {
                        bottom = yStart >= yEnd ? yStart : yEnd;
                        top = yStart <= yEnd ? yStart : yEnd;
                    } else {
                        top = yStart >= yEnd ? yStart : yEnd;
                        bottom = yStart <= yEnd ? yStart : yEnd;
                    }

                    // multiply the height of the rect with the phase
                    top *= phaseY;
                    // Unlike a plain bar, both edges of a segment are scaled, so the segments keep
                    // their order while the whole stack shrinks toward 0.
                    bottom *= phaseY;

                    addBar(bottom, right, top, left);
                }
            }
        }

        reset();
    }
}
