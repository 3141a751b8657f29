/*
 * Draws a GIF resource stretched to the view's bounds. setMovieResource decodes it and resets the
 * clock, and onMeasure asks for the decoded size. onDraw picks the frame from elapsed uptime and
 * schedules the next redraw, which keeps the loop going.
 */
package com.aa.network.ips;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * A view that plays a GIF drawable (setMovieResource) with android.graphics.Movie, looping it;
 * where Movie can't decode it, the first frame is drawn still.
 */
public class GifMovieView extends View {

    private Movie mMovie;
    /**
     * Uptime of the first drawn frame. A value of 0 means playback has not started, and the next
     * onDraw sets it.
     */
    private long mMovieStart;
    private Bitmap mFrame;

    public GifMovieView(Context context) {
        super(context);
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovieResource(int resId) {
        try (InputStream is = getResources().openRawResource(resId)) {
            mMovie = Movie.decodeStream(is);
        } catch (IOException ignored) {
        }
        mMovieStart = 0;
        // Kept only when Movie fails. BitmapFactory yields the first frame of a GIF, which is
        // drawn still.
        mFrame = mMovie == null ? BitmapFactory.decodeResource(getResources(), resId) : null;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = mMovie != null ? mMovie.width() : mFrame != null ? mFrame.getWidth() : 0;
        int h = mMovie != null ? mMovie.height() : mFrame != null ? mFrame.getHeight() : 0;
        if (w <= 0 || h <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            if (mFrame != null) canvas.drawBitmap(mFrame, null, new Rect(0, 0, getWidth(), getHeight()), null);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) mMovieStart = now;
        int duration = mMovie.duration();
        // Position within the loop: with a 1000 ms GIF, 2350 ms after start shows the frame at 350
        // ms. A zero duration pins it at 0.
        mMovie.setTime(duration > 0 ? (int) ((now - mMovieStart) % duration) : 0);
        if (mMovie.width() > 0 && mMovie.height() > 0) {
            canvas.save();
            // Scales each axis separately, so the aspect ratio follows the view, not the GIF.
            canvas.scale((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
            mMovie.draw(canvas, 0, 0);
            canvas.restore();
        }
        // Single-frame GIFs draw once and request no further frames.
        if (duration > 0) postInvalidateOnAnimation();
    }
}
