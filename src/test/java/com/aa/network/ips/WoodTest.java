/*
 * Robolectric tests that drive the wood and wood-chip dashboard screens against a local server
 * started once for the class, then check what the screens show: view text, chart point counts,
 * stacked-bar labels, toasts and dialogs. A test opens or builds a screen through Screens and can
 * push a canned reply for one request tag with reply; the asserts then read the views. The helpers
 * points, tap, click, pick and segments turn charts, touchable text and the latest dialog into
 * values or user actions. Later screens in a flow are reached with openNext after the click or tap
 * that starts them. After every test all screens are closed.
 */
package com.aa.network.ips;

import static com.aa.network.ips.Screens.currentTab;
import static com.aa.network.ips.Screens.open;
import static com.aa.network.ips.Screens.openNext;
import static com.aa.network.ips.Screens.reply;
import static com.aa.network.ips.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric runs the Android framework classes in the JVM and lets the tests drive the main
 * looper's clock with idleFor.
 */
@RunWith(RobolectricTestRunner.class)
public class WoodTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test in the class, so every test assumes this server is already up.
        StandIn.start();
    }

    @After
    public void closeScreens() {
        // JUnit runs an @After method after every test, failed ones included, so no test starts
        // with screens left open by an earlier one.
        Screens.closeAll();
    }

    private static int points(Activity screen, int id) {
        // Counts the x labels of the chart's data, not its entries. The daily chart with four x
        // values gives 4. This throws a ClassCastException if the id is not a Chart, and a
        // NullPointerException if the chart has no data yet.
        return ((Chart<?>) screen.findViewById(id)).getData().getXValCount();
    }

    /** A finger lifted on the chart, right of its middle (a pie's slice, a line's point). */
    private static void tap(Activity screen, int id) {
        Chart<?> chart = (Chart<?>) screen.findViewById(id);
        // A view that has not been measured and laid out has zero size under Robolectric, so the
        // chart is forced to exactly 600 by 400 pixels before it is touched.
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 600, 400);
        // Draws the chart once so it works out its content area before the touch. In the chart
        // stub, getHighlightByTouchPoint returns null while no transformer exists.
        chart.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap at x 400, y 200. That is
        // right of the 300 pixel middle and halfway down the 400 pixel height.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 200, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 400, 200, 0));
    }

    private static void click(Activity screen, String shown) {
        // Only touchable views are searched, so a TextView (a Button is one) must be clickable or
        // focusable to be found.
        for (View view : screen.getWindow().getDecorView().getTouchables()) {
            // The text must match exactly. The first match in the order getTouchables returns is
            // clicked, and the others are ignored.
            if (view instanceof TextView && shown.equals(((TextView) view).getText().toString())) {
                view.performClick();
                return;
            }
        }
        // Fails with the missing text when no touchable view shows it.
        throw new AssertionError("no " + shown);
    }

    /** Picks a row of the list in the dialog the screen shows (dialog_1). */
    private static void pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv);
        // The list has had no layout pass, so populateItems makes it create its row views.
        // getChildAt(position) is null for a row that was not created.
        shadowOf(list).populateItems();
        // The row's position is also passed as its id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void siteScreensShowTheirBranchsReceiptsAndCharts() throws Exception {
        // open yields a started screen whose first replies have already filled the views, as the
        // asserts right after it show.
        Activity bak = open(Wood_BAK_Overview.class);
        assertEquals("37.00", text(bak, R.id.ItemValue));
        // The rise percentage is expected with a sign, one decimal and brackets, for example
        // "(+9.5%)".
        assertEquals("(+9.5%)", text(bak, R.id.ItemDiffPerCent));
        assertEquals("20.00 t/hr", text(bak, R.id.txtWoodLValue));
        assertEquals(4, points(bak, R.id.CombinedChartWoodDaily));
        assertEquals(3, points(bak, R.id.CombinedChartWoodYearly));

        Activity sak = open(Wood_SAK_Overview.class);
        assertEquals("48.00", text(sak, R.id.ItemValue));
        assertEquals("-2.25", text(sak, R.id.ItemDiff));

        Activity line2 = open(Wood_Wood2_Overview.class);
        assertEquals("150.25", text(line2, R.id.ItemValue));
        assertEquals(5, points(line2, R.id.chartPMWeekly));
        assertEquals(12, points(line2, R.id.chartPMMonthly));
    }

    @Test
    public void theSitesOverviewShowsCbdByItsColourAndRefreshesEveryMinuteAfterAPause() throws Exception {
        // setup takes the activity through create, start and resume. The controller is kept so the
        // test can pause, resume and stop it later.
        org.robolectric.android.controller.ActivityController<Wood_Overview2> controller =
                org.robolectric.Robolectric.buildActivity(Wood_Overview2.class).setup();
        // StandIn.serve is called after each step this test expects to make a request, before the
        // views are read.
        StandIn.serve();
        Activity sites = controller.get();
        assertEquals("Normal", text(sites, R.id.ItemStatusCBD));

        // Pausing and resuming again is what this test expects to start the refresh every minute.
        controller.pause().resume();
        StandIn.serve();
        // Clears earlier toasts, so the toast checked below can only come from the refresh after
        // the minute.
        ShadowToast.reset();
        // Advances the main looper's clock by one minute and runs every task posted to run within
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1));
        StandIn.serve();
        assertEquals("Data Update : 2026-12-17 08:30", ShadowToast.getTextOfLatestToast());
        // Ends the activity's lifecycle here, since this test builds it with its own controller
        // rather than through Screens.
        controller.pause().stop().destroy();
    }

    @Test
    public void aNullChipWeightCountsAsNoneAndANullMonthlyValueIsShownAsAnError() throws Exception {
        // build, unlike open, is used where the test supplies the replies that matter itself
        // through reply.
        Activity chip = Screens.build(WoodChip_AA_Overview.class);
        reply("GetWoodChipStockNet", "[{\"CustomerType_Group\":\"Eucalyptus chip\",\"weightnet\":1200},"
                + "{\"CustomerType_Group\":\"Bark\",\"weightnet\":null}]");
        // The null weight counts as zero, so the total is 1200 + 0, shown with a grouping comma as
        // "1,200".
        assertEquals("1,200", text(chip, R.id.ItemValue));

        reply("GetWoodChipStockByMonth", "[{\"Month\":\"2026-01\",\"Target\":null,\"ReceiveTotal\":4300,"
                + "\"Storage1\":100,\"Storage2\":200,\"Storage3\":300,\"Storage4\":400,\"Storage5\":500,\"Storage6\":600}]");
        // A null Target in the monthly row is expected to surface as a toast whose text contains
        // "null".
        assertTrue(ShadowToast.getTextOfLatestToast().contains("null"));
    }

    @Test
    public void theChipStockGraphsSpinnerClosesWhenTheServerDoesNotAnswer() throws Exception {
        Screens.build(WoodChip_Line_Graph.class);
        // The graph screen shows a progress dialog as soon as it is built.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Five seconds pass on the main looper with no reply, after which the dialog is expected
        // to be closed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void woodStockLeadsToTheSitesStockAndItsLineGraph() throws Exception {
        Activity overview = open(Stock_Wood_Overview1.class);
        // getYValCount counts the entries over all data sets, unlike the x label count that points
        // uses.
        assertEquals(5, ((Chart<?>) overview.findViewById(R.id.StockWood)).getData().getYValCount());
        click(overview, "Log Branch");
        Activity site = openNext(overview);
        assertEquals("Log Branch", text(site, R.id.txtbrachId));
        assertEquals(3, points(site, R.id.chartPie));
        assertEquals(4, points(site, R.id.chartLineLogRStockWeekly));

        // Tapping a point of the weekly line chart is what opens the line graph screen.
        tap(site, R.id.chartLineLogRStockWeekly);
        Activity graph = openNext(site);
        assertEquals("Wood Stock Weekly Report", text(graph, R.id.txtDescription));
        assertEquals(4, points(graph, R.id.chartLineStock));
    }

    @Test
    public void woodChipStockLeadsFromGroupToSupplierToDeliveries() throws Exception {
        Activity chip = open(WoodChip_AA_Overview.class);
        float total = 0;
        // Adds up the values of every slice in the pie's first data set.
        for (Entry slice : ((Chart<?>) chip.findViewById(R.id.chartPie)).getData().getDataSetByIndex(0).getYVals()) {
            total += slice.getVal();
        }
        // The pattern groups thousands and keeps at most two decimals without trailing zeros, so a
        // total of 1200 shows as "1,200" and must match the header value.
        assertEquals(new DecimalFormat("#,###,###.##").format(total), text(chip, R.id.ItemValue));
        assertTrue(points(chip, R.id.chartLineStockWeekly) > 0);

        // A tap right of the pie's middle selects a slice, which brings up the list dialog that
        // pick reads.
        tap(chip, R.id.chartPie);
        // The second row is expected to choose the "Bark" group, which is stored in
        // session.WoodChip_Chanel_Id.
        pick(1);
        Activity group = openNext(chip);
        assertEquals("Bark", session.WoodChip_Chanel_Id);
        assertEquals(2, points(group, R.id.chartPie));

        tap(group, R.id.chartPie);
        pick(0);
        Activity deliveries = openNext(group);
        ListView rows = deliveries.findViewById(R.id.listView1);
        // The supplier picked from the first row is expected to have exactly one delivery row.
        assertEquals(1, rows.getAdapter().getCount());
    }

    @Test
    public void woodCostTotalsEachTable() throws Exception {
        Activity cost = open(Stock_Wood_Cost.class);
        // Each table's total is expected as a whole number with a grouping comma.
        assertEquals("1,536", text(cost, R.id.textViewTotalLogToChip22));
        assertEquals("4,430", text(cost, R.id.textViewTotalChiptoPulp1));
        assertEquals("2,050", text(cost, R.id.textViewTotalQuantity));
        assertEquals(5, points(cost, R.id.chartBarWoodCostWeekly));
    }

    @Test
    public void logAndChipOverviewOpensItsDetailGraphs() throws Exception {
        Activity overview = open(Stock_Wood_Overview3.class);
        assertEquals(5, points(overview, R.id.CombinedChartLogToProductionBranch));
        assertEquals(5, points(overview, R.id.charCombinetChipStockBalance));

        // The second "more detail" button is expected to open the branch graph screen.
        overview.findViewById(R.id.btMoreDetail2).performClick();
        Activity branches = openNext(overview);
        assertTrue(branches instanceof Stock_Wood_Detail3_Graph2);
    }

    @Test
    public void paperDashboardsWoodMenuOpensTheSitesWithEachSitesStatus() throws Exception {
        Activity paper = open(Dashbord_Paper.class);
        click(paper, "Wood");
        Activity menu = openNext(paper);
        // Clicking "Wood" sets the production name in session before the menu shows.
        assertEquals("Wood", session.Production_Name);
        // currentTab gives the menu's current tab, whose component names a screen class. It is
        // used here to open the sites overview as that tab would.
        Activity sites = open(Wood_Overview2.class, currentTab(menu));
        assertEquals("Normal", text(sites, R.id.ItemStatusSLD));
        assertEquals("+4.50", text(sites, R.id.ItemDiffSLD));
        // A site may have a two-line status, so the newline is part of the expected text.
        assertEquals("No Log In\nProcess 1-4 hr", text(sites, R.id.ItemStatusSAK));
        assertEquals("No Activity > 4 hr", text(sites, R.id.ItemStatusBKD));
        assertEquals("No Signal", text(sites, R.id.ItemStatusPNS));

        click(sites, "PNS");
        Activity pns = openNext(sites);
        assertEquals("PNS", session.Production_Name);
        // The PNS menu's current tab is expected to point at the PNS overview.
        assertEquals(Wood_PNS_Overview.class.getName(), currentTab(pns).getComponent().getClassName());
    }

    @Test
    public void aLineWithoutFlowShowsBreakdownOrPlanShutdown() throws Exception {
        Activity lines = open(Wood_Overview.class);
        assertEquals("Higher", text(lines, R.id.ItemStatusWood1));
        assertEquals("150.25", text(lines, R.id.ItemValueWood2));

        reply("GetViewWoodChipRawStatMain", "{\"ResultTable\":[{\"Result\":\"OK\"}],\"Table1\":[],\"Table0\":[{"
                + "\"DateCreate\":\"2026-12-17 09:30\",\"LINE1OPCQuality\":\"192\",\"LINE1PlanShutdown\":\"0\","
                + "\"LINE1_PRODFLOW\":0,\"LINE1_PROD_FLOW_Dif\":-182.5,\"LINE1_PROD_FLOW_DifPercent\":-100,"
                + "\"LINE2OPCQuality\":\"192\",\"LINE2PlanShutdown\":\"1\",\"LINE2_PRODFLOW\":0,"
                + "\"LINE2_PROD_FLOW_Dif\":-150.25,\"LINE2_PROD_FLOW_DifPercent\":-100}]}");
        // Zero flow with no planned shutdown is shown as "Breakdown".
        assertEquals("Breakdown", text(lines, R.id.ItemStatusWood1));
        assertEquals("Plan Shutdown", text(lines, R.id.ItemStatusWood2));
        // The value of the line that is shut down is expected to fall to zero, shown with two
        // decimals.
        assertEquals("0.00", text(lines, R.id.ItemValueWood2));
    }

    @Test
    public void siteMenusNameTheirPlantAndOpenItsOverview() throws Exception {
        Activity sites = open(Stock_WoodChip_Overview.class);
        click(sites, "NOB");
        Activity menu = openNext(sites);
        assertEquals("NOB", session.Production_Name);
        Activity home = open(IPS_Overview.class, currentTab(menu));
        // The stock is expected with a grouping comma, two decimals and the unit in words.
        assertEquals("Stock : 2,604.00 Ton", text(home, R.id.txtStockNet));

        Activity mal = open(Wood_MAL_Overview_Menu.class);
        assertEquals("MAL", session.Production_Name);
        assertEquals(Wood_MAL_Overview.class.getName(), currentTab(mal).getComponent().getClassName());
    }

    @Test
    public void aReplyThatIsNotJsonIsShownAndAnEmptyOneChangesNothing() throws Exception {
        Activity ptc = open(Wood_PTC_Overview.class);
        assertEquals("50.00", text(ptc, R.id.ItemValue));

        // A reply that is not JSON is expected to be shown as a toast, keeping its text.
        reply("GetViewWoodChipRawStatDetail", "Network Connection Error : timeout");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Network"));

        // An OK result with an empty Table0 must leave the value from before unchanged.
        reply("GetViewWoodChipRawStatDetail", "{\"ResultTable\":[{\"Result\":\"OK\"}],\"Table0\":[]}");
        assertEquals("50.00", text(ptc, R.id.ItemValue));

        // A Result other than "OK" is expected to be shown verbatim as the toast.
        reply("GetViewWoodChipRawStatDetail", "{\"ResultTable\":[{\"Result\":\"Error: no data\"}]}");
        assertEquals("Error: no data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lineTwosDailyChartTakesASingleHour() throws Exception {
        Activity line2 = Screens.build(Wood_Wood2_Overview.class);
        // One row with a single time stamp must still give a daily chart with one x value.
        reply("GetViewProductionWoodChipChartDaily", "{\"ResultTable\":[{\"Result\":\"OK\"}],\"Table0\":["
                + "{\"DATEID\":\"202612170000\",\"LINE2L_PRODFLOW\":70,\"LINE2R_PRODFLOW\":75}]}");
        assertEquals(1, points(line2, R.id.CombinedChartWoodDaily));
    }

    @Test
    public void aNullDifferenceShowsTheWholeValueAsTheRise() throws Exception {
        Activity bak = Screens.build(Wood_BAK_Overview.class);
        // PRODDif and PRODDifPercent are null while PROD is 37.
        reply("GetViewWoodChipRawStatDetail", "{\"ResultTable\":[{\"Result\":\"OK\"}],\"Table0\":[{"
                + "\"DateCreate\":\"2026-12-17 09:30\",\"PROD\":37,\"PRODDif\":null,\"PRODDifPercent\":null,"
                + "\"STICKY_PROD\":20,\"NOTSTICKY_PROD\":14,\"NOTSPECIFY_PROD\":3,\"PRD_MaxW\":49,"
                + "\"PRD_MinW\":22,\"PRD_AvgD\":34.5,\"PRD_AvgW\":38.75}]}");
        assertEquals("37.00", text(bak, R.id.ItemValue));
        // The rise is taken as if from zero, so the whole 37 shows as "+37.00" and the percentage
        // as "(+100%)".
        assertEquals("+37.00", text(bak, R.id.ItemDiff));
        assertEquals("(+100%)", text(bak, R.id.ItemDiffPerCent));
    }

    /** The legend names of a stacked chart's segments, bottom first. */
    private static java.util.List<String> segments(Activity screen, int id) {
        // Only the first BarDataSet is read, and its stack labels come back in the order they are
        // stored.
        for (Object set : ((Chart<?>) screen.findViewById(id)).getData().getDataSets()) {
            if (set instanceof com.github.mikephil.charting.data.BarDataSet) {
                return java.util.Arrays.asList(((com.github.mikephil.charting.data.BarDataSet) set).getStackLabels());
            }
        }
        // Fails when the chart holds no bar data set at all.
        throw new AssertionError("no stacked bars");
    }

    /**
     * The expected stack labels of the three wood kinds. The asserts put them in the order STICKY,
     * NOT_STICKY, NOT_SPECIFIED from the bottom up.
     */
    private static final String STICKY = "\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
    private static final String NOT_STICKY = "\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
    private static final String NOT_SPECIFIED = "\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38";

    @Test
    public void eachStackedSegmentIsNamedAfterTheWoodItCarries() throws Exception {
        Activity cbd = open(Wood_CBD_Overview.class);
        // On the hourly chart only the first and third labels are compared.
        java.util.List<String> hourly = segments(cbd, R.id.CombinedChartWoodHourly);
        assertEquals(STICKY, hourly.get(0));
        assertEquals(NOT_SPECIFIED, hourly.get(2));
        assertEquals(java.util.Arrays.asList(STICKY, NOT_STICKY, NOT_SPECIFIED), segments(cbd, R.id.CombinedChartWoodDaily));
        assertEquals(java.util.Arrays.asList(STICKY, NOT_STICKY, NOT_SPECIFIED), segments(cbd, R.id.CombinedChartWoodWeekly));
        assertEquals(java.util.Arrays.asList(STICKY, NOT_STICKY, NOT_SPECIFIED), segments(cbd, R.id.CombinedChartWoodYearly));

        Activity htl = open(Wood_HTL_Overview.class);
        assertEquals(STICKY, segments(htl, R.id.CombinedChartWoodHourly).get(0));
        assertEquals(java.util.Arrays.asList(STICKY, NOT_STICKY, NOT_SPECIFIED), segments(htl, R.id.CombinedChartWoodDaily));
    }

    @Test
    public void aWeeklyOrYearlyReplyThatIsNotJsonIsShownOnBothLines() throws Exception {
        // Both lines' screens are built in turn. Each stays open until the @After call.
        for (Class<? extends Activity> line : java.util.Arrays.asList(Wood_Wood1_Overview.class, Wood_Wood2_Overview.class)) {
            Screens.build(line);
            for (String tag : new String[] {"GetViewProductionWoodChipTotalProductDayWeekly", "GetViewProductionWoodChipTotalProductDayYearly"}) {
                // Clears the toast before each reply, so a toast left from the other tag or line
                // cannot satisfy the check.
                ShadowToast.reset();
                reply(tag, "Network Connection Error : timeout");
                // String.valueOf turns a missing toast into "null", which does not contain
                // "Network". The assert then fails with the screen and tag named instead of
                // throwing a NullPointerException.
                assertTrue(line.getSimpleName() + " " + tag, String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Network"));
            }
        }
    }

    /**
     * Twelve sites followed by the two lines. The tests below tell the lines apart by class.
     */
    private static final java.util.List<Class<? extends Activity>> SITES_AND_LINES = java.util.Arrays.asList(
            Wood_BAK_Overview.class, Wood_BPK_Overview.class, Wood_CBD_Overview.class, Wood_CTR_Overview.class,
            Wood_HTL_Overview.class, Wood_MAL_Overview.class, Wood_NOB_Overview.class, Wood_PNS_Overview.class, Wood_PSD_Overview.class,
            Wood_PTC_Overview.class, Wood_SAK_Overview.class, Wood_WTN_Overview.class, Wood_Wood1_Overview.class,
            Wood_Wood2_Overview.class);

    @Test
    public void aNullDailyWeeklyOrYearlyChartValueIsShownAsAnErrorOnEverySiteAndLine() throws Exception {
        // One row with the fields of every screen's chart replies: the sites' STICKY parts, the
        // lines' flows and the lines' yearly plant value (line 1's row first, then line 2's).
        String row = "{\"DATEID\":\"202612170900\",\"MonthID\":\"202612\",\"DDate\":\"2026-12-17\",\"STICKY\":null,"
                + "\"STICKYProdDay\":null,\"LINE1L_PRODFLOW\":null,\"LINE2L_PRODFLOW\":null,\"Line1 Direct\":null,"
                + "\"Line2 Direct\":null,\"PlantName\":\"LINE1ProdDay\",\"PlantValue\":null}";
        // The second copy differs only in PlantName, so each line finds a yearly row of its own.
        String rows = row + "," + row.replace("LINE1ProdDay", "LINE2ProdDay");
        for (Class<? extends Activity> screen : SITES_AND_LINES) {
            Screens.build(screen);
            for (String tag : new String[] {"GetViewProductionWoodChipChartDaily",
                    "GetViewProductionWoodChipTotalProductDayWeekly", "GetViewProductionWoodChipTotalProductDayYearly"}) {
                ShadowToast.reset();
                // The same rows are sent as both Table0 and ResultData, whichever of the two a
                // screen reads.
                reply(tag, "{\"ResultTable\":[{\"Result\":\"OK\"}],\"Table0\":[" + rows + "],\"ResultData\":[" + rows + "]}");
                assertTrue(screen.getSimpleName() + " " + tag, String.valueOf(ShadowToast.getTextOfLatestToast()).contains("null"));
            }
            // Closes each screen before the next one is built, on top of the @After call.
            Screens.closeAll();
        }
    }

    @Test
    public void aWeeklyChartArrivingWhileAnotherTabIsShownIsKeptOnEverySiteAndLine() throws Exception {
        String row = "{\"DATEID\":\"20261217\",\"DDate\":\"2026-12-17\",\"STICKY\":20,\"NOTSTICKY\":14,\"NOTSPECIFY\":3,"
                + "\"Line1 Direct\":50,\"Line1 Receive\":20,\"Line2 Direct\":60,\"Line2 Receive\":25}";
        for (Class<? extends Activity> screen : SITES_AND_LINES) {
            Activity shown = Screens.build(screen);
            // Building another screen after the site or line screen leaves the first one no longer
            // in front when its weekly reply arrives.
            Screens.build(IPS_OndutyContact.class);
            reply("GetViewProductionWoodChipTotalProductDayWeekly",
                    "{\"ResultTable\":[{\"Result\":\"OK\"}],\"Table0\":[" + row + "],\"ResultData\":[" + row + "]}");
            // The two line screens keep their weekly chart under a different id from the sites.
            boolean line = screen == Wood_Wood1_Overview.class || screen == Wood_Wood2_Overview.class;
            Chart<?> weekly = (Chart<?>) shown.findViewById(line ? R.id.chartPMWeekly : R.id.CombinedChartWoodWeekly);
            // The null check comes first, so a chart that never got data fails the assert with the
            // screen's name rather than a NullPointerException.
            assertTrue(screen.getSimpleName(), weekly.getData() != null && weekly.getData().getXValCount() == 1);
            Screens.closeAll();
        }
    }
}
