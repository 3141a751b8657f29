package com.aa.network.ips;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): the app under Robolectric as its Android host, from the launcher
 * PreApp through Login (-Daccount, -Dpassword) to the main menu, then a tap on each view named in
 * -Dtaps (comma-separated shown texts or id names, in the dialog that shows, the tab's screen or the
 * screen; else an options-menu item by its title; "back" is the back key). It prints each screen
 * reached and writes its picture to target/screens. It does the host's and the user's part only.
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
    /** The screens left behind, the last one first, to come back to when the one in front finishes. */
    private final Deque<Behind> behind = new ArrayDeque<>();

    /** A screen left behind (with its tab's screen) and the activity in it that opened the next one. */
    private static final class Behind {
        final ActivityController<? extends Activity> screenHost;
        final ActivityController<? extends Activity> tabHost;
        final Activity requester;
        final int requestCode;

        Behind(ActivityController<? extends Activity> screenHost, ActivityController<? extends Activity> tabHost,
                Activity requester, int requestCode) {
            this.screenHost = screenHost;
            this.tabHost = tabHost;
            this.requester = requester;
            this.requestCode = requestCode;
        }
    }

    @Test
    public void start() throws Exception {
        StandIn.start();
        new File("target/screens").mkdirs();
        open(new Intent(Intent.ACTION_MAIN).setClassName("com.aa.network.ips", PreApp.class.getName()), null);
        Intent next = nextScreen(screen);
        if (next == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            next = nextScreen(screen);
        }
        open(next, screen);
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
        // a dialog that shows lies on top, then the tab's screen, then the screen holding it
        Dialog dialog = dialogShown();
        View view = dialog != null ? find(dialog.getWindow().getDecorView(), name) : null;
        Activity owner = tab != null ? tab : screen;
        if (view == null && tab != null) {
            view = find(tab.getWindow().getDecorView(), name);
        }
        if (view == null) {
            view = find(screen.getWindow().getDecorView(), name);
            owner = screen;
        }
        TabHost.TabSpec shownTab = screen instanceof TabActivity
                ? shadowOf(((TabActivity) screen).getTabHost()).getCurrentTabSpec() : null;
        MenuItem choice = null;
        if (view == null) {
            // not a view: an item of the options menu (the overflow), by its title
            owner = tab != null ? tab : screen;
            choice = menuItem(owner, name);
            if (choice == null && tab != null) {
                owner = screen;
                choice = menuItem(owner, name);
            }
            if (choice == null && !name.equalsIgnoreCase("back")) {
                System.out.println("   no view or menu item shows or is named \"" + name + "\"");
                return;
            }
        }
        View item = view;
        while (item != null && item.getParent() instanceof View && !(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        if (view == null && choice == null) {
            // "back": the device's back key closes the dialog that shows, else goes to the screen in front
            owner = tab != null ? tab : screen;
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                owner.onBackPressed();
                if (owner != screen && owner.isFinishing()) {
                    screen.finish();
                }
            }
        } else if (choice != null) {
            owner.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, choice);
        } else if (at != null && view instanceof AbsListView) {
            // a list's row by where it lies (for a row whose text holds a comma)
            AbsListView list = (AbsListView) view;
            int position = list.pointToPosition((int) (at[0] * view.getWidth()), (int) (at[1] * view.getHeight()));
            list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                    list.getItemIdAtPosition(position));
        } else if (at != null) {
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
            owner = screen;
            next = nextScreen(screen);
        }
        if (next != null) {
            open(next, owner);
        } else if (screen.isFinishing() && !behind.isEmpty()) {
            back();
        } else {
            if (screen instanceof TabActivity
                    && shadowOf(((TabActivity) screen).getTabHost()).getCurrentTabSpec() != shownTab) {
                embedTab();
            }
            show(tab != null ? tab : screen);
        }
    }

    /** The dialog on top of the screen shown (or of its tab's screen), null when none shows. */
    private Dialog dialogShown() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context context = shown.get(i).getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (shown.get(i).isShowing() && (context == screen || context == tab)) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The options menu the activity makes, as Android does for its overflow; empty when it shows none. */
    private static Menu optionsMenu(Activity activity) {
        Menu menu = new MenuBuilder(activity);
        if (!activity.onCreateOptionsMenu(menu) || !activity.onPrepareOptionsMenu(menu)) {
            menu.clear();
        }
        return menu;
    }

    private static MenuItem menuItem(Activity activity, String title) {
        Menu menu = optionsMenu(activity);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible() && String.valueOf(menu.getItem(i).getTitle()).trim().equalsIgnoreCase(title)) {
                return menu.getItem(i);
            }
        }
        return null;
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

    /** Opens the screen that the requester (null for the launcher) started, leaving the one shown behind. */
    private void open(Intent intent, Activity requester) throws Exception {
        int requestCode = -1;
        ShadowActivity.IntentForResult asked = requester == null ? null : shadowOf(requester).getNextStartedActivityForResult();
        if (asked != null && asked.intent.filterEquals(intent)) {
            requestCode = asked.requestCode;
        }
        if (screenHost != null && !screen.isFinishing()) {
            behind.push(new Behind(screenHost, tabHost, requester, requestCode));
        }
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

    /** The screen in front has finished: as Android does, the one behind comes back, with the result it asked for. */
    private void back() throws Exception {
        int resultCode = shadowOf(screen).getResultCode();
        Intent result = shadowOf(screen).getResultIntent();
        if (tabHost != null) {
            tabHost.pause().stop().destroy();
        }
        screenHost.pause().stop().destroy();
        Behind last = behind.pop();
        screenHost = last.screenHost;
        screen = screenHost.get();
        tabHost = last.tabHost;
        tab = tabHost == null ? null : tabHost.get();
        screenHost.restart();
        if (tabHost != null) {
            tabHost.restart();
        }
        if (last.requestCode >= 0) {
            shadowOf(last.requester).callOnActivityResult(last.requestCode, resultCode, result);
        }
        screenHost.resume();
        if (tabHost != null) {
            tabHost.resume();
        }
        StandIn.serve();
        show(tab != null ? tab : screen);
    }

    /** A TabActivity's host part: start the current tab's activity, as Android embeds it. */
    private void embedTab() throws Exception {
        TabHost host = ((TabActivity) screen).getTabHost();
        TabHost.TabSpec spec = shadowOf(host).getCurrentTabSpec();
        Intent content = spec == null ? null : shadowOf(spec).getContentAsIntent();
        // Android keeps one screen per tab; a new one is started here, so the one it replaces ends
        leave(tabHost);
        if (tabHost != null) {
            tabHost.destroy();
        }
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
        Menu menu = optionsMenu(activity);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                System.out.println("   menu item: " + menu.getItem(i).getTitle());
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        Dialog dialog = dialogShown();
        if (dialog != null) {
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
