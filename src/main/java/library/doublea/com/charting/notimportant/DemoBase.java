package library.doublea.com.charting.notimportant;

import android.app.Activity;

/**
 * Base activity of the chart screens (they add the AppCompat toolbar through a delegate).
 */
public abstract class DemoBase extends Activity {
}
