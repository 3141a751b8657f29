/*
 * Runs the paper plant screens under Robolectric: machine overviews, their tab menus, cost
 * screens, the daily chart, the paper dashboard, and the dryer and stock menus. It checks values,
 * chart sizes, list counts, toasts and the screens each click starts. Most screens open with their
 * data already in. Others are built and then given a body through reply, so empty, error and
 * changed records can be checked. session fields are shared across tests, so a check on a field
 * that a screen sets clears the field first, and Screens.closeAll runs after each test.
 */
package com.aa.network.ips;

import static com.aa.network.ips.Screens.build;
import static com.aa.network.ips.Screens.currentTab;
import static com.aa.network.ips.Screens.next;
import static com.aa.network.ips.Screens.open;
import static com.aa.network.ips.Screens.reply;
import static com.aa.network.ips.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaperTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void plantOverviewsShowTheirMachineAndCharts() throws Exception {
        // Each row pairs an overview class with the ItemValue it must show, and PM3 and CZ57
        // expect the same value.
        Object[][] plants = {
                {PM1_Overview.class, "1085.4"}, {PM2_Overview.class, "1012.7"}, {PM3_Overview.class, "905.2"},
                {CZ57_Overview.class, "905.2"}, {CN_Overview.class, "455.9"}, {Alizay_Overview.class, "640.8"},
                {Hitech_Overview.class, "702.5"}};
        for (Object[] plant : plants) {
            @SuppressWarnings("unchecked")
            Activity overview = open((Class<? extends Activity>) plant[0]);
            // The simple class name becomes the message of each assertion, so a failure names the
            // plant.
            String name = overview.getClass().getSimpleName();
            assertEquals(name, plant[1], text(overview, R.id.ItemValue));
            assertEquals(name, "Updated:2026-12-17 10:15", text(overview, R.id.txtUpdate));
            // The hourly line chart only has to hold at least one x value.
            assertTrue(name, ((LineChart) overview.findViewById(R.id.chartPMHourly)).getData().getXVals().size() > 0);
            // seven days of totals, one bar for this machine's rows among all machines' rows
            assertEquals(name, 7, ((BarChart) overview.findViewById(R.id.chartPMWeekly)).getData().getXVals().size());
        }
    }

    @Test
    public void plantMenusOpenTheirOverviewFirstForTheirPlant() throws Exception {
        Object[][] menus = {
                {PM1_Overview_Menu.class, PM1_Overview.class, "PM-1"}, {PM2_Overview_Menu.class, PM2_Overview.class, "PM-2"},
                {PM3_Overview_Menu.class, PM3_Overview.class, "PM-3"}, {CN_Overview_Menu.class, CN_Overview.class, "CN"},
                {CZ57_Overview_Menu.class, CZ57_Overview.class, "CZ57"}, {Alizay_Overview_Menu.class, Alizay_Overview.class, "AZ"},
                {Hitech_Overview_Menu.class, Hitech_Overview.class, "Hitech"}};
        for (Object[] menu : menus) {
            // Clearing the name before each menu means the check below proves that this menu set
            // it, not a menu from an earlier row.
            session.Production_Name = "";
            @SuppressWarnings("unchecked")
            TabActivity tabs = Robolectric.buildActivity((Class<TabActivity>) menu[0]).setup().get();
            // currentTab gives the intent of the tab shown first, which must be the plant's
            // overview.
            Intent first = currentTab(tabs);
            assertEquals(((Class<?>) menu[1]).getName(), first.getComponent().getClassName());
            // menu[2] is the name each menu must store, for example PM-1 or AZ.
            assertEquals(menu[2], session.Production_Name);
        }
    }

    @Test
    public void costScreensListTodayMonthAndGrades() throws Exception {
        // The three cost screens use the same view ids: four lists must each hold two rows, and
        // listView1 only has to be non-empty.
        for (Class<? extends Activity> type : new Class[] {PM1_CostBudget.class, PM2_CostBudget.class, PM3_CostBudget.class}) {
            Activity cost = open(type);
            assertEquals(2, ((ListView) cost.findViewById(R.id.listViewToday)).getAdapter().getCount());
            assertEquals(2, ((ListView) cost.findViewById(R.id.listView1ProductionCostGrade)).getAdapter().getCount());
            assertEquals(2, ((ListView) cost.findViewById(R.id.listView1ProductionCostMonth)).getAdapter().getCount());
            assertEquals(2, ((ListView) cost.findViewById(R.id.listView1Day)).getAdapter().getCount());
            assertTrue(((ListView) cost.findViewById(R.id.listView1)).getAdapter().getCount() > 0);
        }
        // Alizay's cost screen is checked only through listView1.
        Alizay_CostBudget alizay = open(Alizay_CostBudget.class);
        assertTrue(((ListView) alizay.findViewById(R.id.listView1)).getAdapter().getCount() > 0);
    }

    @Test
    public void exportMailsTheReportAndShowsTheServersAnswer() throws Exception {
        PM1_CostBudget screen = open(PM1_CostBudget.class);
        // The export item id is passed straight to onOptionsItemSelected, and StandIn.serve runs
        // before the answer dialog is read.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_Export_Grade_Cuurent));
        StandIn.serve();

        Dialog answer = ShadowDialog.getLatestDialog();
        // The server's answer is read from the dialog's android.R.id.message view.
        assertEquals("The cost report by grade was sent to your e-mail.",
                ((TextView) answer.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void dailyChartDrawsTheSitesColumns() throws Exception {
        // The four session fields are set before open because the screen is given its url, site,
        // receive name and title through session.
        session.Power_Url = "https://mobiledev.paperplant.example/ws/api/DCSReport/ViewProductionPaperChartDaily/?dateStr=20261217&timeStr=1012";
        session.Power_Site = "PM1";
        session.Power_Recieve_Name = "GetPMDaily";
        session.Power_Chart_Name = "PM1 Production Daily Report";
        PaperDailyChart screen = open(PaperDailyChart.class);

        LineChart chart = screen.findViewById(R.id.chartPMDaily);
        // Two line data sets are expected, the first with 11 entries.
        assertEquals(2, chart.getData().getDataSetCount());
        assertEquals(11, chart.getData().getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void aNetworkErrorLeavesTheOverviewAsItWas() throws Exception {
        Alizay_Overview screen = build(Alizay_Overview.class);
        // A network error body must leave txtUpdate empty and raise a toast that mentions Network.
        reply("PulpPaper", "Network Connection Error : timed out");

        assertEquals("", text(screen, R.id.txtUpdate));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Network"));
    }

    @Test
    public void anEmptyTodayReplyLeavesTheTodayListEmpty() throws Exception {
        PM3_CostBudget screen = build(PM3_CostBudget.class);
        reply("GetProductionCostToday", "[]");

        // An empty today array must leave the list with no adapter at all, so getAdapter returns
        // null rather than an empty adapter.
        assertNull(((ListView) screen.findViewById(R.id.listViewToday)).getAdapter());
    }

    @Test
    public void paperDashboardOpensTheProductionOverviewWithEachMachinesState() throws Exception {
        Dashbord_Paper dashboard = open(Dashbord_Paper.class);
        assertEquals("8120045671", session.ZoomLiveRoomId);
        // Called with a null view, the handler starts Paper_Overview, whose intent next(dashboard)
        // then supplies.
        dashboard.clickPaperProduction(null);

        Paper_Overview overview = open(Paper_Overview.class, next(dashboard));
        // Tiles 03 to 07 show each machine's state text, and tile 03 also shows its value.
        assertEquals("Higher", text(overview, R.id.ItemStatus03));
        assertEquals("1085.4", text(overview, R.id.ItemValue03));
        assertEquals("Lower", text(overview, R.id.ItemStatus04));
        assertEquals("Plan Shutdown", text(overview, R.id.ItemStatus06));
        assertEquals("Breakdown", text(overview, R.id.ItemStatus07));
        // the report read out to the user names each machine
        assertTrue(session.AIReportGStr.contains("PM1") && session.AIReportGStr.contains("PM2"));
        // Clicking PM2 must start PM2's tab menu, not its overview.
        overview.clickPM2(null);
        assertEquals(PM2_Overview_Menu.class.getName(), shadowOf(overview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dryerMenuShowsTheDryerAndItsCameras() throws Exception {
        TabActivity menu = Robolectric.buildActivity(Dryer_Overview_Menu.class).setup().get();
        // Building the menu alone sets the production name to Dryer, before any tab is touched.
        assertEquals("Dryer", session.Production_Name);
        // The first tab's intent must open the dryer overview, whose weekly chart holds seven x
        // values.
        Activity home = open(Dryer_Overview.class, currentTab(menu));
        assertEquals("728.6", text(home, R.id.ItemValue));
        assertEquals(7, ((BarChart) home.findViewById(R.id.chartPMWeekly)).getData().getXVals().size());

        ((RadioButton) menu.findViewById(R.id.radio_button1)).setChecked(true);
        // Once radio_button1 is checked, the current tab's intent must open the dryer camera grid
        // with one camera.
        Activity cctv = open(Dryer_CCTV.class, currentTab(menu));
        GridView grid = cctv.findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void dryerCctvBackAndUpCloseTheScreenWithoutANewOverview() throws Exception {
        Activity back = open(Dryer_CCTV.class);
        back.onBackPressed();
        Activity up = open(Dryer_CCTV.class);
        up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Both screens, one closed by back and one by up, must be finishing with no further screen
        // started.
        for (Activity cctv : new Activity[] {back, up}) {
            assertTrue(cctv.isFinishing());
            assertNull(next(cctv));
        }
    }

    @Test
    public void stockMenuOffersTheStockScreensNothingElseOpens() throws Exception {
        TabActivity menu = Robolectric.buildActivity(Stock_Overview_Menu.class).setup().get();
        // The tab spec is read straight from the TabHost, and its content intent names the screen
        // shown in that tab.
        TabHost tabs = menu.getTabHost();
        assertEquals(RealtimeStockHome.class.getName(),
                shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
        ((RadioButton) menu.findViewById(R.id.radio_button2)).setChecked(true);
        // Checking radio_button2 must move the menu to the pulp stock screen.
        assertEquals(PulpStockHome.class.getName(),
                shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
    }

    @Test
    public void paperOverviewsTakeAnEmptyHourlyOrDailyReply() throws Exception {
        Class<?>[] machines = {PM2_Overview.class, CN_Overview.class, Hitech_Overview.class, Alizay_Overview.class};
        for (Class<?> machine : machines) {
            @SuppressWarnings("unchecked")
            Activity overview = build((Class<Activity>) machine);

            // Both the hourly and the daily reply are empty arrays. The daily line chart must then
            // hold a data object with zero x values instead of no data.
            reply("GetPMHourly", "[]");
            reply("GetPMDaily", "[]");

            assertEquals(machine.getSimpleName(), 0,
                    ((LineChart) overview.findViewById(R.id.chartPMDaily)).getData().getXValCount());
        }
    }

    @Test
    public void paperOverviewShowsTheSirenAgainOnABreakdownAndTakesANullSpeed() throws Exception {
        Paper_Overview overview = build(Paper_Overview.class);
        // The first record comes from a server data file whose path is relative to the working
        // directory, so the test has to run from the project root.
        org.json.JSONObject rec = new org.json.JSONArray(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/ips-server/data/ws/api/DCSReport/ViewPulpPaperRawStatMain.json")))).getJSONObject(0);
        // The record is sent as a one-element array, and with the record as stored, the PM1 siren
        // must be GONE.
        reply("PulpPaperMain", "[" + rec + "]");
        assertEquals(View.GONE, overview.findViewById(R.id.gifMoviePM1).getVisibility());

        // put returns the same object, so the chained puts change rec in place and every later
        // reply keeps the earlier changes. A PM1 value of 0 with a difference of -5 must read
        // Breakdown and show the siren.
        rec.put("PM1", 0).put("PM1Dif", -5);
        reply("PulpPaperMain", "[" + rec + "]");
        assertEquals("Breakdown", text(overview, R.id.ItemStatus03));
        assertEquals(View.VISIBLE, overview.findViewById(R.id.gifMoviePM1).getVisibility());

        // PM2 sends no speed: the tiles before it still take the reply
        rec.put("PM1", 950.5).put("PM1Dif", 3).put("PM2Speed", org.json.JSONObject.NULL);
        // JSONObject.NULL writes an explicit JSON null for PM2Speed rather than dropping the key,
        // yet tile 03 must still take the new 950.5.
        reply("PulpPaperMain", "[" + rec + "]");
        assertEquals("950.5", text(overview, R.id.ItemValue03));
    }
}
