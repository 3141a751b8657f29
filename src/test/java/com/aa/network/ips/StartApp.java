package com.aa.network.ips;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): the app under Robolectric as its Android host, from the launcher
 * PreApp through Login (-Daccount, -Dpassword) to the main menu, then a tap on each view named in
 * -Dtaps (comma-separated shown texts or id names). It prints each screen reached and writes its
 * picture to target/screens. It does the host's and the user's part only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartApp {
    private static final int WIDTH = 400;
    private static final int HEIGHT = 1600;
    private int pictures;
    private Activity screen;
    private Activity tab;
    private ActivityController<? extends Activity> screenHost;
    private ActivityController<? extends Activity> tabHost;

    @Test
    public void start() throws Exception {
        StandIn.start();
        new File("target/screens").mkdirs();
        open(new Intent(Intent.ACTION_MAIN).setClassName("com.aa.network.ips", PreApp.class.getName()));
        Intent next = nextScreen(screen);
        if (next == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            next = nextScreen(screen);
        }
        open(next);
        ((EditText) screen.findViewById(R.id.editTextUsername)).setText(System.getProperty("account", "demo"));
        ((EditText) screen.findViewById(R.id.editTextPassword)).setText(System.getProperty("password", "demo1234"));
        tap("imageButtonLogin");
        for (String name : System.getProperty("taps", "").split(",")) {
            if (!name.trim().isEmpty()) {
                tap(name.trim());
            }
        }
    }

    private void tap(String name) throws Exception {
        System.out.println(">> tap " + name);
        // name@x/y: a touch at that fraction of the view's width and height (a chart's bar or slice)
        float[] at = null;
        if (name.contains("@")) {
            String[] xy = name.substring(name.indexOf('@') + 1).split("/");
            at = new float[] {Float.parseFloat(xy[0]), Float.parseFloat(xy[1])};
            name = name.substring(0, name.indexOf('@'));
        }
        View view = tab == null ? null : find(tab.getWindow().getDecorView(), name);
        Activity owner = view == null ? screen : tab;
        if (view == null) {
            view = find(screen.getWindow().getDecorView(), name);
        }
        if (view == null) {
            System.out.println("   no view shows or is named \"" + name + "\"");
            return;
        }
        View item = view;
        while (item.getParent() instanceof View && !(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        if (at != null) {
            touch(view, at[0] * view.getWidth(), at[1] * view.getHeight());
        } else if (item.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) item.getParent();
            int position = list.getPositionForView(item);
            list.performItemClick(item, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        StandIn.serve();
        Intent next = nextScreen(owner);
        if (next == null && owner != screen) {
            next = nextScreen(screen);
        }
        if (next != null) {
            open(next);
        } else {
            if (screen instanceof TabActivity) {
                embedTab();
            }
            show(tab != null ? tab : screen);
        }
    }

    private static void touch(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The next screen an activity started, passing over system requests (permissions) that name none. */
    private static Intent nextScreen(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() == null) {
            // a request to the system, not a screen of the app
        }
        return next;
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> activity = Robolectric.buildActivity(type, intent).setup();
        StandIn.serve();
        return activity;
    }

    /** As Android does, the screen left behind is paused and stopped. */
    private static void leave(ActivityController<? extends Activity> host) {
        if (host != null && !host.get().isFinishing()) {
            host.pause().stop();
        }
    }

    private void open(Intent intent) throws Exception {
        leave(tabHost);
        leave(screenHost);
        screenHost = start(intent);
        screen = screenHost.get();
        tab = null;
        tabHost = null;
        show(screen);
        if (screen instanceof TabActivity) {
            embedTab();
            show(tab);
        }
    }

    /** A TabActivity's host part: start the current tab's activity, as Android embeds it. */
    private void embedTab() throws Exception {
        TabHost host = ((TabActivity) screen).getTabHost();
        TabHost.TabSpec spec = shadowOf(host).getCurrentTabSpec();
        Intent content = spec == null ? null : shadowOf(spec).getContentAsIntent();
        leave(tabHost);
        tabHost = content == null ? null : start(content);
        tab = tabHost == null ? null : tabHost.get();
    }

    private static View find(View view, String name) {
        if (view.getId() > 0) {
            try {
                if (view.getResources().getResourceEntryName(view.getId()).equals(name)) {
                    return view;
                }
            } catch (RuntimeException noName) {
                // an id made in code has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(name)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void show(Activity activity) throws Exception {
        // replies fetched on the screens' own background threads (AsyncHttpClient) come back late
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            StandIn.serve();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
        String file = String.format("target/screens/%02d_%s.png", ++pictures, activity.getClass().getSimpleName());
        Bitmap picture = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getName() + "  (" + file + ")");
        print(root, "   ");
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog:");
            print(dialog.getWindow().getDecorView(), "     ");
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() > 0) {
            try {
                id = view.getResources().getResourceEntryName(view.getId()) + ": ";
            } catch (RuntimeException noName) {
                // an id made in code has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + id + ((TextView) view).getText().toString().replace('\n', ' '));
        } else if (view instanceof WebView) {
            System.out.println(indent + id + "[web page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
        } else if (view.getClass().getSimpleName().contains("Chart")) {
            System.out.println(indent + id + "[" + view.getClass().getSimpleName() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
