package com.aa.network.ips;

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
import android.widget.ListView;
import android.widget.TextView;

import android.widget.TabHost;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PowerTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    /** Screens of one test stay registered with the app-wide broadcast manager; start each test without them. */
    @After
    public void forgetReceivers() {
        org.robolectric.util.ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void reply(String tag, String data) {
        LocalBroadcastManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).sendBroadcast(
                new Intent("IPSWebService").putExtra("return", tag).putExtra("data", data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a screen, serves its requests, checks it, then ends it so its receiver stops listening. */
    private interface Check<T> {
        void on(T screen) throws Exception;
    }

    private static <T extends Activity> void open(Class<T> type, Check<T> check) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        StandIn.serve();
        check.on(controller.get());
        controller.pause().stop().destroy();
    }

    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void plantMenusOpenTheirOverviewFirstAndNameTheProduction() throws Exception {
        Object[][] menus = {
                {PP2_Overview_Menu.class, PP2_Overview.class, "PP-2"}, {PP3_Overview_Menu.class, PP3_Overview.class, "PP-3"},
                {PP4_Overview_Menu.class, PP4_Overview.class, "PP-4"}, {PP5_Overview_Menu.class, PP5_Overview.class, "PP-5"},
                {PP6_Overview_Menu.class, PP6_Overview.class, "PP-6"}, {PP7_Overview_Menu.class, PP7_Overview.class, "PP-7"},
                {PP8_Overview_Menu.class, PP8_Overview.class, "PP-8"}, {PP9_Overview_Menu.class, PP9_Overview.class, "PP-9"},
                {PP10_Overview_Menu.class, IPS_Overview.class, "PP-10"}, {PP11_Overview_Menu.class, PP11_Overview.class, "PP-11"},
                {TG99_Overview_Menu.class, TG99_Overview.class, "TG99"}};
        for (Object[] m : menus) {
            @SuppressWarnings("unchecked")
            android.app.TabActivity menu = Robolectric.buildActivity((Class<android.app.TabActivity>) m[0]).setup().get();
            TabHost.TabSpec first = shadowOf(menu.getTabHost()).getCurrentTabSpec();
            assertEquals(((Class<?>) m[1]).getName(), shadowOf(first).getContentAsIntent().getComponent().getClassName());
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
            assertEquals(3, ((LineChart) chart.findViewById(R.id.chartLinePowerDaily)).getData().getDataSetCount());
        });
    }

    @Test
    public void weeklyTotalNotOkIsShownAndLeavesTheChartEmpty() throws Exception {
        ActivityController<PP5_Overview> controller = Robolectric.buildActivity(PP5_Overview.class).setup();

        reply("GetPMTotalWeekly", "{\"ResultTable\":[{\"Result\":\"Error:No data\"}]}");

        assertEquals("Error:No data", ShadowToast.getTextOfLatestToast());
        assertNull(((CombinedChart) controller.get().findViewById(R.id.CombinedChartPMWeekly)).getData());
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
                assertTrue(plant.getSimpleName(), text(screen, R.id.txtHp).endsWith(" kg/s"));
                assertEquals(plant.getSimpleName(), 5, ((LineChart) screen.findViewById(R.id.LineChartSteamDailyHp)).getData().getXValCount());
                assertEquals(plant.getSimpleName(), 6, ((LineChart) screen.findViewById(R.id.LineChartSteamWeeklyLp)).getData().getXValCount());
                assertNotNull(plant.getSimpleName(), ((LineChart) screen.findViewById(R.id.LineChartSteamYearlyMp)).getData());
            });
        }
    }

    @Test
    public void powerCostShowsTheLatestRecordsDailyCostsAndTrends() throws Exception {
        session.Production_Name = "PP-4";
        PowerCost screen = Robolectric.buildActivity(PowerCost.class).setup().get();
        StandIn.serve();

        assertEquals("PP-4", text(screen, R.id.PlantHeader));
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

        reply("GetOverAll", "Network Connection Error : timeout");

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(((ListView) screen.findViewById(R.id.listViewLatestRecord)).getAdapter());
    }
}
