/*
 * Robolectric tests cover the pulp screens: line overviews and their tabbed menus, the pulp
 * summary, CCTV lists, daily charts, cost-budget and stock screens. Screens come from the Screens
 * helpers. open is used where StandIn's replies should fill the screen, and build where the test
 * feeds one named request through reply or serves later itself. Values are read as view texts or
 * as chart point counts through points. The static session.Production_Name links each menu to the
 * shared IPS_CCTV screen.
 */
package com.aa.network.ips;

import static com.aa.network.ips.Screens.await;
import static com.aa.network.ips.Screens.build;
import static com.aa.network.ips.Screens.currentTab;
import static com.aa.network.ips.Screens.open;
import static com.aa.network.ips.Screens.reply;
import static com.aa.network.ips.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.github.mikephil.charting.charts.Chart;

import java.util.ArrayList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.assertFalse;

/**
 * Every test shares the StandIn started once before the first test.
 */
@RunWith(RobolectricTestRunner.class)
public class PulpTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    /**
     * JUnit runs this after every test, including failed ones.
     */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /**
     * getYValCount sums the entries of all data sets, so two series of nine points give 18. A
     * chart with no data counts as 0 instead of throwing.
     */
    private static int points(Activity a, int id) {
        Chart<?> chart = a.findViewById(id);
        return chart.getData() == null ? 0 : chart.getData().getYValCount();
    }

    @Test
    public void plantOverviewsShowTheirLineAndCharts() throws Exception {
        Activity pulp1 = open(Pulp1_Overview.class);
        assertEquals("1510.5", text(pulp1, R.id.ItemValue));
        assertEquals("(+0.8%)", text(pulp1, R.id.ItemDifPerCent));
        assertEquals("Cooking: 42 th", text(pulp1, R.id.txtPulp1Cooking));
        // The hourly chart holds two series of nine points, hence 9 * 2; the weekly and monthly
        // charts hold seven and six points.
        assertEquals(9 * 2, points(pulp1, R.id.chartPMHourly));
        assertEquals(7, points(pulp1, R.id.chartPMWeekly));
        assertEquals(6, points(pulp1, R.id.chartPMMonthly));

        Activity pulp2 = open(Pulp2_Overview.class);
        assertEquals("-35.4", text(pulp2, R.id.ItemDif));
        assertEquals("BrownStock: 2960.1 ADt/d", text(pulp2, R.id.txtPulp2BrownStock));
        assertEquals(8, points(pulp2, R.id.chartPMDailyCooking));

        Activity dwp1 = open(WetBale1_Overview.class);
        assertEquals("Set Point: 401 ADt/d", text(dwp1, R.id.txtDWPSetPoint));
        assertEquals(7, points(dwp1, R.id.chartPMWeekly));
        Activity dwp2 = open(WetBale2_Overview.class);
        assertEquals("388.6", text(dwp2, R.id.ItemValue));
        assertEquals(6, points(dwp2, R.id.chartPMMonthly));

        // Parallel arrays: values[i] is the reading expected on dwps[i], so both must keep the
        // same order and length.
        Class<?>[] dwps = {Dwp3_Overview.class, Dwp4_Overview.class, Dwp5_Overview.class, Dwp6_Overview.class,
                Dwp7_Overview.class};
        String[] values = {"355.7", "298.0", "331.2", "322.4", "276.9"};
        for (int i = 0; i < dwps.length; i++) {
            @SuppressWarnings("unchecked")
            Activity dwp = open((Class<Activity>) dwps[i]);
            assertEquals(values[i], text(dwp, R.id.ItemValue));
            assertEquals(7, points(dwp, R.id.chartPMWeekly));
            assertEquals(6, points(dwp, R.id.chartPMMonthly));
        }
    }

    @Test
    public void plantMenusOpenTheirOverviewAndTheSharedTabsForTheirPlant() throws Exception {
        // Each row pairs a menu with the overview its first tab shows and the production name it
        // stores; the Dwp menus store Wetbale names.
        Object[][] menus = {{Pulp1_Overview_Menu.class, Pulp1_Overview.class, "Pulp-1"},
                {Pulp2_Overview_Menu.class, Pulp2_Overview.class, "Pulp-2"},
                {WetBale1_Overview_Menu.class, WetBale1_Overview.class, "Wetbale-1"},
                {WetBale2_Overview_Menu.class, WetBale2_Overview.class, "Wetbale-2"},
                {Dwp3_Overview_Menu.class, Dwp3_Overview.class, "Wetbale-3"},
                {Dwp4_Overview_Menu.class, Dwp4_Overview.class, "Wetbale-4"},
                {Dwp5_Overview_Menu.class, Dwp5_Overview.class, "Wetbale-5"},
                {Dwp6_Overview_Menu.class, Dwp6_Overview.class, "Wetbale-6"},
                {Dwp7_Overview_Menu.class, Dwp7_Overview.class, "Wetbale-7"}};
        for (Object[] m : menus) {
            @SuppressWarnings("unchecked")
            TabActivity menu = Robolectric.buildActivity((Class<TabActivity>) m[0]).setup().get();
            assertEquals(m[2], session.Production_Name);
            assertEquals(((Class<?>) m[1]).getName(), currentTab(menu).getComponent().getClassName());
            // radio_button1 switches every one of these menus to the shared IPS_CCTV tab.
            menu.findViewById(R.id.radio_button1).performClick();
            assertEquals(IPS_CCTV.class.getName(), currentTab(menu).getComponent().getClassName());
        }
        // Opened after the loop, IPS_CCTV sees the name the last menu stored, so its first camera
        // reads "Wetbale-7#1#Gate".
        Activity cctv = open(IPS_CCTV.class);
        assertEquals("Wetbale-7#1#Gate", text(cctv, R.id.text1));
    }

    @Test
    public void pulpOverviewShowsEveryLineAndOpensItsMenus() throws Exception {
        Activity pulp = open(Pulp_Overview.class);
        assertEquals("Higher", text(pulp, R.id.ItemStatus01));
        assertEquals("-1.2%", text(pulp, R.id.ItemDiffPerCent02));
        assertEquals("Shutdown", text(pulp, R.id.ItemStatusDWP2));
        assertEquals("Plan Shutdown", text(pulp, R.id.ItemStatusDWP5));
        assertEquals("640.0", text(pulp, R.id.ItemValueDRYER));
        // tiles[i] is the label tapped and menus[i] the menu it must start; the first view whose
        // text contains the label is tapped.
        String[] tiles = {"Pulp1", "Pulp2", "DWP1", "DWP2", "DWP3", "DWP7"};
        Class<?>[] menus = {Pulp1_Overview_Menu.class, Pulp2_Overview_Menu.class, WetBale1_Overview_Menu.class,
                WetBale2_Overview_Menu.class, Dwp3_Overview_Menu.class, Dwp7_Overview_Menu.class};
        for (int i = 0; i < tiles.length; i++) {
            ArrayList<View> found = new ArrayList<>();
            pulp.getWindow().getDecorView().findViewsWithText(found, tiles[i], View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own tap.
            assertEquals(menus[i].getName(), shadowOf(pulp).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void stoppedLineIsBreakdownUnlessPlannedAndAnyBadSignalIsNoSignal() throws Exception {
        // Built but not served, so the edited record below is the only main reply the summary
        // gets.
        Activity pulp = build(Pulp_Overview.class);
        org.json.JSONObject rec = new org.json.JSONArray(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/ips-server/data/ws/api/DCSReport/ViewPulpRawStatMain.json")))).getJSONObject(0);
        // Pulp 1 stops unplanned, Pulp 2 stops with a plan, and DWP3's quality is "0".
        rec.put("Pulp1", 0).put("Pulp1Dif", -5).put("Pulp1PlanShutdown", "false");
        rec.put("Pulp2", 0).put("Pulp2Dif", -5).put("Pulp2PlanShutdown", "true");
        rec.put("DWP3ProdOPCQuality", "0");
        reply("PulpPaperMain", "[" + rec + "]");
        assertEquals("Breakdown", text(pulp, R.id.ItemStatus01));
        // The zero output is shown with two decimals.
        assertEquals("0.00", text(pulp, R.id.ItemValue01));
        assertEquals("Plan Shutdown", text(pulp, R.id.ItemStatus02));
        assertEquals("No Signal", text(pulp, R.id.ItemStatusDWP3));
    }

    @Test
    public void pulpCctvShowsEachLinesCamerasAndBackOrUpClosesIt() throws Exception {
        Activity pulp1 = open(Pulp1_CCTV.class);
        assertEquals("Pulp-1#1#Gate", text(pulp1, R.id.text1));
        Activity pulp2 = open(Pulp2_CCTV.class);
        assertEquals("Pulp-2#1#Gate", text(pulp2, R.id.text1));
        // Back is used on the first pair of screens, and up on the second pair below.
        pulp1.onBackPressed();
        pulp2.onBackPressed();
        Activity up1 = open(Pulp1_CCTV.class);
        Activity up2 = open(Pulp2_CCTV.class);
        up1.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        up2.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        for (Activity cctv : new Activity[] {pulp1, pulp2, up1, up2}) {
            assertTrue(cctv.isFinishing());
            // None of the four may have started another screen on closing.
            assertNull(shadowOf(cctv).getNextStartedActivity());
        }
    }

    @Test
    public void detailButtonsOpenTheDailyCharts() throws Exception {
        Activity pulp1 = open(Pulp1_Overview.class);
        // Pulp 1's second detail button must start the production daily chart, which holds two
        // series of eight points, hence 8 * 2.
        pulp1.findViewById(R.id.btMoreDetail2).performClick();
        Intent next = shadowOf(pulp1).getNextStartedActivity();
        assertEquals(PulpDailyChart.class.getName(), next.getComponent().getClassName());
        Activity chart = open(PulpDailyChart.class);
        assertEquals("PULP 1 Production Daily Report", text(chart, R.id.txtDescription));
        assertEquals(8 * 2, points(chart, R.id.chartPMDaily));

        Activity pulp2 = open(Pulp2_Overview.class);
        // Pulp 2's third detail button leads to the cooking chart, which holds a single
        // eight-point series.
        pulp2.findViewById(R.id.btMoreDetail3).performClick();
        next = shadowOf(pulp2).getNextStartedActivity();
        assertEquals(PulpCookDailyChart.class.getName(), next.getComponent().getClassName());
        chart = open(PulpCookDailyChart.class);
        assertEquals("PULP 2 Cooking Daily Report", text(chart, R.id.txtDescription));
        assertEquals(8, points(chart, R.id.chartPMDaily));
    }

    @Test
    public void costScreensListEachPlantsCosts() throws Exception {
        Activity pulp1 = open(Pulp1_CostBudget.class);
        assertEquals("52", text(pulp1, R.id.textYield));
        assertEquals(5, ((ListView) pulp1.findViewById(R.id.listViewCostingDetail)).getAdapter().getCount());
        // Totals use thousands separators and two decimals; the weekly bar chart holds two series
        // of seven days.
        assertEquals("11,832.00", text(pulp1, R.id.textViewTotalCostAct));
        assertEquals(7 * 2, points(pulp1, R.id.chartBarPulpWeekly));

        Activity pulp2 = open(Pulp2_CostBudget.class);
        assertEquals("51", text(pulp2, R.id.textYield));
        assertEquals("11,800.00", text(pulp2, R.id.textViewTotalCostBG));
    }

    @Test
    public void liveCostComesFromThePulpCostService() throws Exception {
        Activity cost = open(Pulp1_CostBudget2.class);
        // The live cost is filled asynchronously, so the test waits until the actual total is no
        // longer empty before reading it.
        await(() -> !text(cost, R.id.textViewTotalCostAct).isEmpty());
        assertEquals("11,621.40", text(cost, R.id.textViewTotalCostAct));
        assertEquals(9 * 2, points(cost, R.id.LineChartHourlyChip));
        assertEquals(4 * 2, points(cost, R.id.chartBarYearlyCostBudgetVsActual));
    }

    @Test
    public void stockScreensShowThePulpStock() throws Exception {
        Activity home = open(PulpStockHome.class);
        assertEquals("60,300", ((Button) home.findViewById(R.id.buttonShortAll)).getText().toString());
        // The short-stock text is compared exactly, with its leading spaces and trailing marker.
        assertEquals("  8,300 !", text(home, R.id.buttonShortAlizayActual));
        // The overall pie chart holds two entries, and the long-stock line chart holds two series
        // of seven points.
        assertEquals(2, points(home, R.id.pieChartPulpOverall));
        assertEquals(7 * 2, points(home, R.id.lineChartPulpLongThai));

        Activity realtime = open(realtime_stock_pulp.class);
        assertEquals(2, points(realtime, R.id.chartPulpShortMade));
    }

    @Test
    public void failedCostOverviewIsToldAndTheDetailStillLists() throws Exception {
        Activity cost = build(Pulp1_CostBudget.class);
        // A network-error body for the overview request must surface as a toast that mentions
        // Network.
        reply("GetViewPulpCostOverview", "Network Connection Error : timeout");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Network"));
        // An OK detail reply with an empty Table0 still gives the list an adapter holding one
        // item.
        reply("GetViewPulpCostDetail", "{\"ResultTable\":[{\"Result\":\"OK\"}],\"Table0\":[]}");
        ListView list = cost.findViewById(R.id.listViewCostingDetail);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void overviewWithNoRowsShowsTheError() throws Exception {
        Activity pulp1 = build(Pulp1_Overview.class);
        // An empty array makes the screen toast a message containing "out of range" and leave the
        // value empty.
        reply("PulpPaper", "[]");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("out of range"));
        assertEquals("", text(pulp1, R.id.ItemValue));
    }

    @Test
    public void weeklyCostWithANullDayDoesNotCrash() throws Exception {
        Activity cost = build(Pulp1_CostBudget.class);
        // A weekly row with ADT null must leave the screen running rather than finishing.
        reply("GetViewPulpCostWeekly", "{\"ResultTable\":[{\"Result\":\"OK\"}],\"Table0\":"
                + "[{\"PlantId\":1,\"ReportDate\":\"2026-12-17\",\"ADT\":null,\"BGADT\":12000}]}");
        assertFalse(cost.isFinishing());
    }

    @Test
    public void costOverviewArrivingAfterTheDetailKeepsTheDetailRows() throws Exception {
        String overview = new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/ips-server/data/ws/api/DCSReport/GetViewPulpCostOverview.json")));
        // Both cost screens are checked for five detail rows before and after a late overview
        // reply.
        for (Class<? extends Activity> type : new Class[] {Pulp1_CostBudget.class, Pulp2_CostBudget.class}) {
            Activity cost = open(type);
            ListView list = cost.findViewById(R.id.listViewCostingDetail);
            assertEquals(type.getSimpleName(), 5, list.getAdapter().getCount());
            // the one-minute refresh may bring the overview after the detail
            reply("GetViewPulpCostOverview", overview);
            // The overview reply must leave the five detail rows in place.
            assertEquals(type.getSimpleName(), 5, list.getAdapter().getCount());
        }
    }

    @Test
    public void stockRepliesArrivingWhileTheScreenIsPausedStillCloseTheDialog() throws Exception {
        PulpStockHome home = build(PulpStockHome.class);
        // another screen in front pauses the stock screen before its replies arrive
        build(realtime_stock_pulp.class);
        // Serving answers the stock home's requests while it is paused behind the realtime screen.
        StandIn.serve();
        // processDialog is read directly and must be closed even though the replies came during
        // the pause.
        assertFalse(home.processDialog.isShowing());
        assertEquals("60,300", text(home, R.id.buttonShortAll));
    }

    @Test
    public void realtimeStockReplyArrivingWhileTheScreenIsPausedStillClosesTheDialog() throws Exception {
        realtime_stock_pulp realtime = build(realtime_stock_pulp.class);
        // another screen in front pauses it before its reply arrives
        build(PulpStockHome.class);
        // The realtime screen's reply is served while PulpStockHome sits in front of it.
        StandIn.serve();
        assertFalse(realtime.processDialog.isShowing());
        // The reply still reaches the chart: two entries are counted.
        assertEquals(2, points(realtime, R.id.chartPulpShortMade));
    }
}
