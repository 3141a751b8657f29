/*
 * Robolectric tests drive the power screens: the dashboard and production summaries, each plant's
 * tabbed menu and overview, and the steam, CCTV and power-cost screens. StandIn is started once
 * for the class. Each test builds a screen through its lifecycle, then either lets StandIn.serve
 * answer the requests the screen made or feeds one named request a chosen body through reply. It
 * then reads view texts, chart data, toasts and dialogs. A screen reached by a tap is built from
 * the intent the previous screen started, taken with next. The static session.Production_Name is
 * shared by screens and tests, so tests that depend on it set it first or assert what a menu wrote
 * into it.
 */
package com.aa.network.ips;

import static com.aa.network.ips.Screens.currentTab;
import static com.aa.network.ips.Screens.next;
import static com.aa.network.ips.Screens.reply;
import static com.aa.network.ips.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;

import activity.MainActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs under Robolectric, so activities, the main looper, toasts and dialogs are simulated on the
 * JVM, and every test shares the StandIn started in server().
 */
@RunWith(RobolectricTestRunner.class)
public class PowerTest {

    /**
     * Runs once before any test in the class; the tests then rely on StandIn to answer the
     * requests their screens send.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    /** Screens of one test stay registered with the app-wide broadcast manager; start each test without them. */
    @After
    public void forgetReceivers() {
        // With the static singleton field cleared, the next getInstance call creates a fresh
        // manager, so receivers left behind by earlier screens never see later replies.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /**
     * The assertion body handed to open may throw checked exceptions, so checks can read files or
     * JSON without wrapping them.
     */
    private interface Check<T> {
        void on(T screen) throws Exception;
    }

    /** Opens a screen, serves its requests, checks it, then ends it so its receiver stops listening. */
    private static <T extends Activity> void open(Class<T> type, Check<T> check) throws Exception {
        // setup runs create, start, postCreate, resume and visible in order, so the screen has
        // sent its start-up requests before they are served.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        // Requests must already exist before they can be answered, so serving comes after setup
        // and before the check reads any value.
        StandIn.serve();
        check.on(controller.get());
        // Runs the screen's pause, stop and destroy callbacks in the order Android uses before the
        // next screen is built.
        controller.pause().stop().destroy();
    }

    /** Taps the view of the screen that shows this text, as a user would. */
    private static void tap(Activity screen, String shown) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches any view whose text contains the
        // string, ignoring case, so a longer label that contains it can also be found.
        screen.getWindow().getDecorView().findViewsWithText(found, shown, android.view.View.FIND_VIEWS_WITH_TEXT);
        // The first match is tapped; if nothing shows the text, get(0) throws
        // IndexOutOfBoundsException and the test fails at the tap.
        found.get(0).performClick();
    }

    @Test
    public void mainMenuLeadsThroughTheProductionSummaryToAPlantOverview() throws Exception {
        // The chain starts at the main menu and follows the intent each tap starts, rather than
        // building the later screens by name.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView menu = main.findViewById(R.id.listMainMenu);
        // The row position is found from the entry's place in the main_menu_screens array, so the
        // test follows a reordered menu.
        int power = java.util.Arrays.asList(main.getResources().getStringArray(R.array.main_menu_screens)).indexOf("Dashbord_Power");
        // The view argument is null, so only the position and id reach the item-click handling.
        menu.performItemClick(null, power, power);
        // Building from the intent that next returns gives the dashboard the same extras the menu
        // click put on it.
        Dashbord_Power dashboard = Robolectric.buildActivity(Dashbord_Power.class, next(main)).setup().get();
        StandIn.serve();

        // The dashboard's start-up requests were served first, so the Production tile is tapped on
        // a filled screen.
        tap(dashboard, "Production");
        Power_Overview2 summary = Robolectric.buildActivity(Power_Overview2.class, next(dashboard)).setup().get();
        StandIn.serve();
        tap(summary, "PP5");
        Intent menuIntent = next(summary);
        // The PP5 tap must start the plant's tabbed menu rather than its overview; this is checked
        // before the menu is built from that intent.
        assertEquals(PP5_Overview_Menu.class.getName(), menuIntent.getComponent().getClassName());
        PP5_Overview_Menu plant = Robolectric.buildActivity(PP5_Overview_Menu.class, menuIntent).setup().get();
        // currentTab gives the intent behind the tab shown first, so the menu must open on
        // PP5_Overview and must have written "PP-5" into the shared session name.
        Intent tab = currentTab(plant);
        assertEquals(PP5_Overview.class.getName(), tab.getComponent().getClassName());
        assertEquals("PP-5", session.Production_Name);
    }

    @Test
    public void dashboardOpensTheSolarPlantWithItsOutput() throws Exception {
        // Built without an intent; the Solar tap is made before any reply is served.
        Dashbord_Power dashboard = Robolectric.buildActivity(Dashbord_Power.class).setup().get();
        tap(dashboard, "Solar");
        Solar_Overview solar = Robolectric.buildActivity(Solar_Overview.class, next(dashboard)).setup().get();
        StandIn.serve();

        // The value and the five hourly labels come from StandIn's replies. getXValCount counts x
        // labels, not entries across data sets.
        assertEquals("8.46 MW", text(solar, R.id.ItemValue));
        assertEquals(5, ((LineChart) solar.findViewById(R.id.chartPMHourly)).getData().getXValCount());
    }

    @Test
    public void plantMenusOpenTheirOverviewFirstAndNameTheProduction() throws Exception {
        // Each row holds a menu screen, the screen its first tab must show and the production name
        // it must store. PP10's menu opens IPS_Overview, and the null in the summary row skips the
        // name check.
        Object[][] menus = {
                {PP2_Overview_Menu.class, PP2_Overview.class, "PP-2"}, {PP3_Overview_Menu.class, PP3_Overview.class, "PP-3"},
                {PP4_Overview_Menu.class, PP4_Overview.class, "PP-4"}, {PP5_Overview_Menu.class, PP5_Overview.class, "PP-5"},
                {PP6_Overview_Menu.class, PP6_Overview.class, "PP-6"}, {PP7_Overview_Menu.class, PP7_Overview.class, "PP-7"},
                {PP8_Overview_Menu.class, PP8_Overview.class, "PP-8"}, {PP9_Overview_Menu.class, PP9_Overview.class, "PP-9"},
                {PP10_Overview_Menu.class, IPS_Overview.class, "PP-10"}, {PP11_Overview_Menu.class, PP11_Overview.class, "PP-11"},
                {TG99_Overview_Menu.class, TG99_Overview.class, "TG99"}, {Power_Overview_Menu.class, Power_Overview.class, null}};
        for (Object[] m : menus) {
            @SuppressWarnings("unchecked")
            android.app.TabActivity menu = Robolectric.buildActivity((Class<android.app.TabActivity>) m[0]).setup().get();
            // Right after setup, the current tab spec is the first tab the menu added, so its
            // content intent names the first screen.
            TabHost.TabSpec first = shadowOf(menu.getTabHost()).getCurrentTabSpec();
            assertEquals(((Class<?>) m[1]).getName(), shadowOf(first).getContentAsIntent().getComponent().getClassName());
            // The check runs straight after each build, so each row sees the name its own menu
            // just wrote.
            if (m[2] != null) {
                assertEquals(m[2], session.Production_Name);
            }
        }
    }

    @Test
    public void plantOverviewsShowTheirReadingsAndCharts() throws Exception {
        Class<?>[] plants = {PP2_Overview.class, PP3_Overview.class, PP4_Overview.class, PP5_Overview.class, PP6_Overview.class,
                PP7_Overview.class, PP8_Overview.class, PP9_Overview.class, PP11_Overview.class, TG99_Overview.class};
        for (Class<?> plant : plants) {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) plant;
            open(type, screen -> {
                // The simple class name is the assertion message, so a failure names the overview
                // that broke. Every overview must show StandIn's update time, five hourly and
                // seven daily labels, and some data in both combined charts.
                assertEquals(plant.getSimpleName(), "Updated:17/12/2026 06:00", text(screen, R.id.txtUpdate));
                assertEquals(plant.getSimpleName(), 5, ((LineChart) screen.findViewById(R.id.chartPMHourly)).getData().getXValCount());
                assertEquals(plant.getSimpleName(), 7, ((LineChart) screen.findViewById(R.id.chartPMDaily)).getData().getXValCount());
                assertNotNull(plant.getSimpleName(), ((CombinedChart) screen.findViewById(R.id.CombinedChartPMWeekly)).getData());
                assertNotNull(plant.getSimpleName(), ((CombinedChart) screen.findViewById(R.id.CombinedChartPMMonthly)).getData());
            });
        }
    }

    @Test
    public void moreDetailOpensTheDailyChartOfThatPlant() throws Exception {
        open(PP5_Overview.class, overview -> {
            // The first detail button must start PowerDailyChart, and the intent it passes decides
            // the title and series: for PP5 that is two data sets over seven labels.
            overview.findViewById(R.id.btMoreDetail1).performClick();
            PowerDailyChart chart = Robolectric.buildActivity(PowerDailyChart.class, next(overview)).setup().get();
            StandIn.serve();
            assertEquals("PP5 Production Daily Report", text(chart, R.id.txtDescription));
            LineChart line = chart.findViewById(R.id.chartLinePowerDaily);
            assertEquals(7, line.getData().getXValCount());
            assertEquals(2, line.getData().getDataSetCount());
        });
        open(PP7_Overview.class, overview -> {
            overview.findViewById(R.id.btMoreDetail1).performClick();
            PowerDailyChart chart = Robolectric.buildActivity(PowerDailyChart.class, next(overview)).setup().get();
            StandIn.serve();
            // PP7 gets three data sets from the same chart screen, so the series count follows the
            // plant the overview passed.
            assertEquals(3, ((LineChart) chart.findViewById(R.id.chartLinePowerDaily)).getData().getDataSetCount());
        });
    }

    @Test
    public void weeklyTotalNotOkIsShownAndLeavesTheChartEmpty() throws Exception {
        // Nothing is served here, so the weekly chart can only change through the one reply below.
        ActivityController<PP5_Overview> controller = Robolectric.buildActivity(PP5_Overview.class).setup();

        // The ResultTable's Result is not OK, so the screen must toast that Result text and leave
        // the weekly chart without data.
        reply("GetPMTotalWeekly", "{\"ResultTable\":[{\"Result\":\"Error:No data\"}]}");

        assertEquals("Error:No data", ShadowToast.getTextOfLatestToast());
        assertNull(((CombinedChart) controller.get().findViewById(R.id.CombinedChartPMWeekly)).getData());
        controller.pause().stop().destroy();
    }

    @Test
    public void plantOverviewsTakeAnEmptyHourlyOrDailyReply() throws Exception {
        Class<?>[] plants = {PP2_Overview.class, PP3_Overview.class, PP4_Overview.class, PP5_Overview.class, PP6_Overview.class,
                PP9_Overview.class, PP11_Overview.class, TG99_Overview.class};
        for (Class<?> plant : plants) {
            @SuppressWarnings("unchecked")
            ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) plant).setup();

            // Empty arrays for both hourly and daily. The hourly chart must still get data, with
            // zero labels; getData is dereferenced, so null data would fail the test.
            reply("GetPowerHourly", "[]");
            reply("GetPowerDaily", "[]");

            assertEquals(plant.getSimpleName(), 0,
                    ((LineChart) controller.get().findViewById(R.id.chartPMHourly)).getData().getXValCount());
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void plantOverviewRefreshesAgainAfterAPause() throws Exception {
        // A pause and resume made before any request is answered must still leave the screen
        // refreshing on a timer.
        ActivityController<PP4_Overview> controller = Robolectric.buildActivity(PP4_Overview.class).setup();
        controller.pause().resume();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains every service start queued so far, so any start seen after the clock moves can
        // only come from a timed refresh.
        while (app.getNextStartedService() != null) {
            // the requests of onCreate
        }

        // Moving the main looper's clock on by one minute runs every task posted with a delay of
        // up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        // A new service start must exist at this point, showing the refresh was scheduled again
        // after resume.
        assertNotNull(app.getNextStartedService());
        controller.pause().stop().destroy();
    }

    @Test
    public void steamScreensShowHpMpLpAndTheirCharts() throws Exception {
        Class<?>[] plants = {PP3_Steam.class, PP4_Steam.class, PP5_Steam.class, PP6_Steam.class, PP7_Steam.class,
                PP8_Steam.class, PP9_Steam.class, PP10_Steam.class, PP11_Steam.class};
        for (Class<?> plant : plants) {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) plant;
            open(type, screen -> {
                // Every steam screen shows HP in kg/s, five daily HP labels and six weekly LP
                // labels, and only needs some data in the yearly MP chart.
                assertTrue(plant.getSimpleName(), text(screen, R.id.txtHp).endsWith(" kg/s"));
                assertEquals(plant.getSimpleName(), 5, ((LineChart) screen.findViewById(R.id.LineChartSteamDailyHp)).getData().getXValCount());
                assertEquals(plant.getSimpleName(), 6, ((LineChart) screen.findViewById(R.id.LineChartSteamWeeklyLp)).getData().getXValCount());
                assertNotNull(plant.getSimpleName(), ((LineChart) screen.findViewById(R.id.LineChartSteamYearlyMp)).getData());
            });
        }
    }

    @Test
    public void productionSummariesRateEachUnitAgainstItsPlan() throws Exception {
        // Both summary screens are checked against the same data. "-0.08(-0.3%)" shows the
        // difference and then its percentage in brackets, and PP6's percentage carries an explicit
        // plus sign.
        open(Power_Overview2.class, screen -> {
            assertEquals("Lower", text(screen, R.id.ItemStatusPP5));
            assertEquals("27.74", text(screen, R.id.ItemValuePP5_21));
            assertEquals("-0.08(-0.3%)", text(screen, R.id.ItemDiffPP5_23));
            assertEquals("Higher", text(screen, R.id.ItemStatusPP7));
            assertEquals("17.84", text(screen, R.id.ItemValueTG99_21));
        });
        open(Power_Overview.class, screen -> {
            assertEquals("Lower", text(screen, R.id.ItemStatusPP5));
            assertEquals("+0.5%", text(screen, R.id.ItemDiffPerCentPP6));
            assertEquals("54.21", text(screen, R.id.ItemValuePP2));
        });
    }

    @Test
    public void unitWithNoOutputIsABreakdownUnlessPlannedAndNoSignalWins() throws Exception {
        // One row with zero output and a negative difference is fed three times. Only the quality
        // and plan-shutdown values change, which shows which status wins.
        ActivityController<Power_Overview2> controller = Robolectric.buildActivity(Power_Overview2.class).setup();
        Power_Overview2 screen = controller.get();
        // String.format fills the two %s slots in order: first the quality, then the plan-shutdown
        // flag.
        String row = "[{\"DateCreate\":\"now\",\"PP3OPCQuality\":\"%s\",\"PP3PlanShutdown\":\"%s\",\"PP3MainStream\":\"0.00\","
                + "\"PP3Dif\":\"-20\",\"PP3DifPercent\":\"-100\",\"PP3\":\"0.00\"}]";

        reply("PowerMain", String.format(row, "192", "false"));
        // With quality "192" and no planned shutdown, zero output is rated Breakdown.
        assertEquals("Breakdown", text(screen, R.id.ItemStatusPP3));
        // After 700 ms of looper time the blinking row must show status_red. Drawables are
        // compared by the resource id they were created from, since the instances differ.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        assertEquals(shadowOf(screen.getResources().getDrawable(R.drawable.status_red)).getCreatedFromResId(),
                shadowOf(screen.findViewById(R.id.LinearLayoutPP3).getBackground()).getCreatedFromResId());

        reply("PowerMain", String.format(row, "192", "true"));
        // Same quality but planned, so Plan Shutdown replaces Breakdown.
        assertEquals("Plan Shutdown", text(screen, R.id.ItemStatusPP3));

        reply("PowerMain", String.format(row, "0", "false"));
        // Quality "0" gives No Signal even at zero output, so a bad signal outranks both other
        // statuses.
        assertEquals("No Signal", text(screen, R.id.ItemStatusPP3));
        controller.pause().stop().destroy();
    }

    @Test
    public void jsonNullFiringRateOutputOrPlantValueNoLongerCrashesThePowerScreens() throws Exception {
        // The file StandIn serves is read relative to the working directory and edited, so only
        // the changed fields differ from the screens' usual data.
        org.json.JSONArray main = new org.json.JSONArray(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/ips-server/data/ws/api/DCSReport/ViewPowerRawStatMain.json"))));
        // A JSON null for PP6's firing rate must not stop the summary; PP6's value still shows the
        // file's 30.16.
        main.getJSONObject(0).put("PP6FiringRate", org.json.JSONObject.NULL);
        ActivityController<Power_Overview2> summary = Robolectric.buildActivity(Power_Overview2.class).setup();
        reply("PowerMain", main.toString());
        assertEquals("30.16", text(summary.get(), R.id.ItemValuePP6_21));
        summary.pause().stop().destroy();

        org.json.JSONArray detail = new org.json.JSONArray(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/ips-server/data/ws/api/DCSReport/ViewPowerRawStatDetail.json"))));
        // The detail row shared by the plant overviews gets nulls in both a firing-rate field and
        // a PP8 field.
        detail.getJSONObject(0).put("PP6FiringRate", org.json.JSONObject.NULL).put("PP8ActL", org.json.JSONObject.NULL);
        // Each pair is an overview and the prefix used in the weekly reply's PlantName; for
        // example, PP7 gives "PP7OffPeak".
        Object[][] plants = {{PP5_Overview.class, "PP6"}, {PP6_Overview.class, "PP6"}, {PP7_Overview.class, "PP7"},
                {PP8_Overview.class, "PP8"}, {PP11_Overview.class, "PP11"}};
        for (Object[] p : plants) {
            @SuppressWarnings("unchecked")
            ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) p[0]).setup();
            reply("Power", detail.toString());
            // The update time still appears, so the detail reply was handled despite the null
            // fields.
            assertEquals(((Class<?>) p[0]).getSimpleName(), "Updated:17/12/2026 06:00", text(controller.get(), R.id.txtUpdate));
            // A single weekly row whose PlantValue is null; the combined chart must still be given
            // data.
            reply("GetPMTotalWeekly", "{\"ResultTable\":[{\"Result\":\"OK\"}],\"Table0\":[{\"DateI\":\"2026-12-16T00:00:00\","
                    + "\"PlantName\":\"" + p[1] + "OffPeak\",\"PlantValue\":null}]}");
            assertNotNull(((Class<?>) p[0]).getSimpleName(),
                    ((CombinedChart) controller.get().findViewById(R.id.CombinedChartPMWeekly)).getData());
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void breakdownRowStopsBlinkingWhileTheOverviewIsHiddenAndBlinksAgainOnReturn() throws Exception {
        org.json.JSONArray main = new org.json.JSONArray(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/ips-server/data/ws/api/DCSReport/ViewPowerRawStatMain.json"))));
        // Zero output and a negative difference on PP3 make its row a breakdown, which blinks.
        main.getJSONObject(0).put("PP3", "0.00").put("PP3Dif", "-20");
        ActivityController<Power_Overview> controller = Robolectric.buildActivity(Power_Overview.class).setup();
        Power_Overview screen = controller.get();
        reply("PowerMain", main.toString());
        assertEquals("Breakdown", text(screen, R.id.ItemStatusPP3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // The background after 700 ms is taken as the blink's red state for the comparisons below.
        int red = shadowOf(screen.findViewById(R.id.LinearLayoutPP3).getBackground()).getCreatedFromResId();

        controller.pause();
        // While the screen is paused, another 700 ms must leave the background unchanged, so
        // blinking stops while the screen is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(red, shadowOf(screen.findViewById(R.id.LinearLayoutPP3).getBackground()).getCreatedFromResId());

        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // After resume, the next 700 ms must move the background away from red, so blinking has
        // restarted.
        assertTrue(red != shadowOf(screen.findViewById(R.id.LinearLayoutPP3).getBackground()).getCreatedFromResId());
        controller.pause().stop().destroy();
    }

    @Test
    public void steamSummaryShowsPlanAndActualOfEveryTurbine() throws Exception {
        // The steam summary must rate turbines Lower or Higher against plan and show their plan
        // and actual cells, all from StandIn's data.
        open(Steam_Overview.class, screen -> {
            assertEquals("Updated:17/12/2026 06:00", text(screen, R.id.txtUpdate));
            assertEquals("Lower", text(screen, R.id.ItemStatusPP3));
            assertEquals("40.68", text(screen, R.id.ItemValuePP3_22));
            assertEquals("Higher", text(screen, R.id.ItemStatusPP5));
            assertEquals("9.45", text(screen, R.id.ItemValuePP11_42));
        });
    }

    @Test
    public void cctvScreensListTheCamerasOfTheirPlant() throws Exception {
        // Each row gives the CCTV screen, the production name used in its camera labels and its
        // camera count; for example, PP5 gives two cameras, the first reading "PP-5#1#Gate".
        Object[][] plants = {{PP5_CCTV.class, "PP-5", 2}, {PP7_CCTV.class, "PP-7", 1}, {PP8_CCTV.class, "PP-8", 1}, {PP9_CCTV.class, "PP-9", 1}};
        for (Object[] p : plants) {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) p[0];
            open(type, screen -> {
                GridView grid = screen.findViewById(R.id.gridView);
                assertEquals(p[2], grid.getAdapter().getCount());
                // Passing a null convertView makes the adapter inflate a fresh cell for position
                // 0.
                android.view.View cell = grid.getAdapter().getView(0, null, grid);
                assertEquals(p[1] + "#1#Gate", ((TextView) cell.findViewById(R.id.text1)).getText().toString());
            });
        }
    }

    @Test
    public void cctvBackAndUpCloseTheScreenWithoutANewOverview() throws Exception {
        // Each CCTV screen is opened twice, so back and the up button are each checked on a fresh
        // screen.
        for (Class<?> type : new Class<?>[] {PP5_CCTV.class, PP7_CCTV.class, PP8_CCTV.class, PP9_CCTV.class}) {
            @SuppressWarnings("unchecked")
            Class<Activity> cctv = (Class<Activity>) type;
            open(cctv, screen -> {
                screen.onBackPressed();
                assertTrue(screen.isFinishing());
                // A null from next means closing started no other screen, such as a new overview.
                assertNull(next(screen));
            });
            open(cctv, screen -> {
                // A RoboMenuItem carrying android.R.id.home is delivered the way the action-bar up
                // button would be.
                screen.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
                assertTrue(screen.isFinishing());
                assertNull(next(screen));
            });
        }
    }

    @Test
    public void cctvWithNoCamerasSaysSo() throws Exception {
        ActivityController<PP5_CCTV> controller = Robolectric.buildActivity(PP5_CCTV.class).setup();

        // An empty camera list must produce the "No CCTV Data" toast.
        reply("CCTV", "[]");

        assertEquals("No CCTV Data", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    @Test
    public void powerCostShowsTheLatestRecordsDailyCostsAndTrends() throws Exception {
        // The session name is set before the build because the screen's header must show it.
        session.Production_Name = "PP-4";
        PowerCost screen = Robolectric.buildActivity(PowerCost.class).setup().get();
        StandIn.serve();

        assertEquals("PP-4", text(screen, R.id.PlantHeader));
        // StandIn's replies give three latest records, three daily records, a Peak flag, and bar
        // charts with five weekly and four yearly labels.
        assertEquals(3, ((ListView) screen.findViewById(R.id.listViewLatestRecord)).getAdapter().getCount());
        assertEquals(3, ((ListView) screen.findViewById(R.id.listViewDailyRecord)).getAdapter().getCount());
        assertEquals("Peak", text(screen, R.id.textIsPeak));
        assertEquals(5, ((BarChart) screen.findViewById(R.id.chartTrendWeekly)).getData().getXValCount());
        assertEquals(4, ((BarChart) screen.findViewById(R.id.chartTrendYearly)).getData().getXValCount());
    }

    @Test
    public void powerCostNetworkErrorClosesTheWaitAndFillsNothing() throws Exception {
        session.Production_Name = "PP-5";
        PowerCost screen = Robolectric.buildActivity(PowerCost.class).setup().get();

        // A network-error string arrives instead of JSON for the overall request.
        reply("GetOverAll", "Network Connection Error : timeout");

        // The wait dialog must close, and the latest-record list is left with no adapter.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(((ListView) screen.findViewById(R.id.listViewLatestRecord)).getAdapter());
    }

    @Test
    public void powerCostTakesTheReplyThatArrivesWhileItIsPaused() throws Exception {
        session.Production_Name = "PP-4";
        ActivityController<PowerCost> controller = Robolectric.buildActivity(PowerCost.class).setup();
        // The reply is served while the screen is paused.
        controller.pause();
        StandIn.serve();
        controller.resume();

        // After resume the dialog is already closed and the list filled, so a reply that arrives
        // during a pause is not lost.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, ((ListView) controller.get().findViewById(R.id.listViewLatestRecord)).getAdapter().getCount());
        controller.pause().stop().destroy();
    }
}
