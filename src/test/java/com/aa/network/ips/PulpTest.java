package com.aa.network.ips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PulpTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    private static <T extends Activity> T open(Class<T> type) throws Exception {
        T activity = Robolectric.buildActivity(type).setup().get();
        StandIn.serve();
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int points(Activity a, int id) {
        Chart<?> chart = a.findViewById(id);
        return chart.getData() == null ? 0 : chart.getData().getYValCount();
    }

    private static void reply(String tag, String data) {
        LocalBroadcastManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("IPSWebService").putExtra("return", tag).putExtra("data", data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void plantOverviewsShowTheirLineAndCharts() throws Exception {
        Activity pulp1 = open(Pulp1_Overview.class);
        assertEquals("1510.5", text(pulp1, R.id.ItemValue));
        assertEquals("(+0.8%)", text(pulp1, R.id.ItemDifPerCent));
        assertEquals("Cooking: 42 th", text(pulp1, R.id.txtPulp1Cooking));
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
    }

    @Test
    public void plantMenusOpenTheirOverviewAndTheSharedTabsForTheirPlant() throws Exception {
        Object[][] menus = {{Pulp1_Overview_Menu.class, Pulp1_Overview.class, "Pulp-1"},
                {Pulp2_Overview_Menu.class, Pulp2_Overview.class, "Pulp-2"},
                {WetBale1_Overview_Menu.class, WetBale1_Overview.class, "Wetbale-1"},
                {WetBale2_Overview_Menu.class, WetBale2_Overview.class, "Wetbale-2"}};
        for (Object[] m : menus) {
            @SuppressWarnings("unchecked")
            TabActivity menu = Robolectric.buildActivity((Class<TabActivity>) m[0]).setup().get();
            assertEquals(m[2], session.Production_Name);
            assertEquals(((Class<?>) m[1]).getName(), currentTab(menu).getComponent().getClassName());
            menu.findViewById(R.id.radio_button1).performClick();
            assertEquals(IPS_CCTV.class.getName(), currentTab(menu).getComponent().getClassName());
        }
        Activity cctv = open(IPS_CCTV.class);
        assertEquals("Wetbale-2#1#Gate", text(cctv, R.id.text1));
    }

    private static Intent currentTab(TabActivity menu) {
        return shadowOf(shadowOf(menu.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
    }

    @Test
    public void detailButtonsOpenTheDailyCharts() throws Exception {
        Activity pulp1 = open(Pulp1_Overview.class);
        pulp1.findViewById(R.id.btMoreDetail2).performClick();
        Intent next = shadowOf(pulp1).getNextStartedActivity();
        assertEquals(PulpDailyChart.class.getName(), next.getComponent().getClassName());
        Activity chart = open(PulpDailyChart.class);
        assertEquals("PULP 1 Production Daily Report", text(chart, R.id.txtDescription));
        assertEquals(8 * 2, points(chart, R.id.chartPMDaily));

        Activity pulp2 = open(Pulp2_Overview.class);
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
        assertEquals("11,832.00", text(pulp1, R.id.textViewTotalCostAct));
        assertEquals(7 * 2, points(pulp1, R.id.chartBarPulpWeekly));

        Activity pulp2 = open(Pulp2_CostBudget.class);
        assertEquals("51", text(pulp2, R.id.textYield));
        assertEquals("11,800.00", text(pulp2, R.id.textViewTotalCostBG));
    }

    @Test
    public void liveCostComesFromThePulpCostService() throws Exception {
        Activity cost = open(Pulp1_CostBudget2.class);
        for (int i = 0; i < 100 && text(cost, R.id.textViewTotalCostAct).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("11,621.40", text(cost, R.id.textViewTotalCostAct));
        assertEquals(9 * 2, points(cost, R.id.LineChartHourlyChip));
        assertEquals(4 * 2, points(cost, R.id.chartBarYearlyCostBudgetVsActual));
    }

    @Test
    public void stockScreensShowThePulpStock() throws Exception {
        Activity home = open(PulpStockHome.class);
        assertEquals("60,300", ((Button) home.findViewById(R.id.buttonShortAll)).getText().toString());
        assertEquals("  8,300 !", text(home, R.id.buttonShortAlizayActual));
        assertEquals(2, points(home, R.id.pieChartPulpOverall));
        assertEquals(7 * 2, points(home, R.id.lineChartPulpLongThai));

        Activity realtime = open(realtime_stock_pulp.class);
        assertEquals(2, points(realtime, R.id.chartPulpShortMade));
    }

    @Test
    public void failedCostOverviewIsToldAndTheDetailStillLists() throws Exception {
        Activity cost = Robolectric.buildActivity(Pulp1_CostBudget.class).setup().get();
        reply("GetViewPulpCostOverview", "Network Connection Error : timeout");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Network"));
        reply("GetViewPulpCostDetail", "{\"ResultTable\":[{\"Result\":\"OK\"}],\"Table0\":[]}");
        ListView list = cost.findViewById(R.id.listViewCostingDetail);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void overviewWithNoRowsShowsTheError() throws Exception {
        Activity pulp1 = Robolectric.buildActivity(Pulp1_Overview.class).setup().get();
        reply("PulpPaper", "[]");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("out of range"));
        assertEquals("", text(pulp1, R.id.ItemValue));
    }
}
