package library.doublea.com.charting.highlight;

/**
 * A selected bar segment: the value at its top, its data set and its stack.
 */
public class Highlight {

    private final float mY;
    private final int mDataSetIndex;
    private final int mStackIndex;

    public Highlight(float y, int dataSetIndex, int stackIndex) {
        mY = y;
        mDataSetIndex = dataSetIndex;
        mStackIndex = stackIndex;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public int getStackIndex() {
        return mStackIndex;
    }
}
