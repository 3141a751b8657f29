/*
 * Easing curve contract: maps an elapsed animation fraction to eased progress through
 * TimeInterpolator.
 */
package library.doublea.com.charting.animation;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public interface EasingFunction extends TimeInterpolator {
    @Override
    float getInterpolation(float input);
}
