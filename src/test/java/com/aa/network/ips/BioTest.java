/*
 * Drives the app's screens under Robolectric and checks what they show: delivery lists, stacked
 * and plain charts, tab menus, dialogs, toasts and the static session fields the screens set. A
 * test opens a screen, then follows each hop by passing the previous screen to next and the result
 * to open, or reads a tab host's selected tab with currentTab. It waits with await until a
 * condition holds and feeds server replies through reply. StandIn.start() runs once for the class.
 * After each test, the JVM's uncaught-exception handler is put back and Screens.closeAll runs.
 */
package com.aa.network.ips;

import static com.aa.network.ips.Screens.await;
import static com.aa.network.ips.Screens.currentTab;
import static com.aa.network.ips.Screens.next;
import static com.aa.network.ips.Screens.open;
import static com.aa.network.ips.Screens.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;

import java.util.function.Consumer;

import library.doublea.com.charting.charts.BarChart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BioTest {

    /**
     * Captured once, before any screen has run, so this is the handler the JVM started with.
     */
    private static Thread.UncaughtExceptionHandler jvmHandler;

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
        jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /** The fuel screens install UnCaughtException for the whole process: give the JVM its own back. */
    @After
    public void restoreCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
    }

    @After
    public void closeScreens() {
        // JUnit fixes no order between the two @After methods, so neither one may rely on the
        // other having run.
        Screens.closeAll();
    }

    /** Lays the screen out and draws it once, as the display would. */
    private static void draw(Activity screen) {
        // Without a measure and layout pass, every view stays 0 by 0, so bar bounds and touch
        // positions computed later would all collapse to the origin. The fixed 400 by 800 size
        // keeps those coordinates the same on every run.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 800);
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 800,
                android.graphics.Bitmap.Config.ARGB_8888)));
    }

    private static String group(ExpandableListAdapter a, int i) {
        // Groups are expected to be Parent rows; any other type throws ClassCastException here and
        // fails the test.
        return ((Parent) a.getGroup(i)).getText1();
    }

    @Test
    public void biomassDeliveriesListCompaniesAndOpenAStoresDeliveries() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so its buttons
        // respond to clicks.
        MnMenu menu = Robolectric.buildActivity(MnMenu.class).setup().get();
        menu.findViewById(R.id.btnBiomass).performClick();
        GetIPS2_Menu tabs = open(GetIPS2_Menu.class, next(menu));
        final GetIPS2 day = open(GetIPS2.class, currentTab(tabs));
        // The adapter is read only after await sees it set; reading it earlier could find null.
        await(() -> day.getExpandableListAdapter() != null);

        ExpandableListAdapter a = day.getExpandableListAdapter();
        // Expects three groups plus a final total group whose label contains "Grand". A group's
        // third text holds two comma-grouped figures on separate lines.
        assertEquals(4, a.getGroupCount());
        assertEquals("GNPS", group(a, 0));
        assertEquals("125,000\n2,450,000", ((Parent) a.getGroup(0)).getText3());
        assertEquals(2, a.getChildrenCount(0));
        assertTrue(group(a, 3).contains("Grand"));
        assertEquals("295 ton\n5,710 ton", ((Parent) a.getGroup(3)).getText3());

        // Selecting the first child of the second group must lead to that store's delivery screen.
        day.onChildClick(day.getExpandableListView(), null, 1, 0, 0);
        final GetIPS3 store = open(GetIPS3.class, next(day));
        await(() -> store.getExpandableListAdapter() != null);
        ExpandableListAdapter s = store.getExpandableListAdapter();
        // Store groups show a name and a code on two lines, and child rows start with a time.
        assertEquals("NPP3\nP03", group(s, 0));
        assertEquals("Store\nS01", group(s, 1));
        assertEquals("08:10:00", ((Child) s.getChild(1, 0)).getText1());
    }

    @Test
    public void coalDeliveriesOpenFromTheFuelMenu() throws Exception {
        MnMenu menu = Robolectric.buildActivity(MnMenu.class).setup().get();
        menu.findViewById(R.id.btnCoal).performClick();
        GetIPSCoal1_Menu tabs = open(GetIPSCoal1_Menu.class, next(menu));
        final GetIPSCoal1 day = open(GetIPSCoal1.class, currentTab(tabs));
        await(() -> day.getExpandableListAdapter() != null);
        assertEquals("GNPS", group(day.getExpandableListAdapter(), 0));

        // The first child of the first group leads to the coal store screen, whose list must hold
        // more than two groups.
        day.onChildClick(day.getExpandableListView(), null, 0, 0, 0);
        final GetIPSCoal2 store = open(GetIPSCoal2.class, next(day));
        await(() -> store.getExpandableListAdapter() != null);
        assertTrue(store.getExpandableListAdapter().getGroupCount() > 2);
    }

    @Test
    public void receiptChartsStackTheirBarsAndDetailATappedBar() throws Exception {
        // Each of the three receipt chart screens must load four bars in its first data set and
        // then react to a tap on the first bar. The class name in each message shows which screen
        // failed.
        for (Class<? extends Activity> type : new Class[]{SB_monthly_biomass_receipts_1.class,
                SB_Monthly_Receips_by_Site_2.class, SB_Receipts_by_Product_3.class}) {
            final Activity screen = Robolectric.buildActivity(type).setup().get();
            final BarChart chart = screen.findViewById(R.id.chart1);
            await(() -> chart.getData() != null);
            assertEquals(type.getSimpleName(), 4, chart.getData().getDataSets().get(0).getEntryCount());

            // Drawn first so the chart has a size, because getBarBounds reads pixel positions from
            // it.
            draw(screen);
            android.graphics.RectF bar = new android.graphics.RectF();
            chart.getBarBounds(chart.getData().getDataSets().get(0).getEntryForIndex(0), bar);
            // Taps the bar's centre one pixel above its bottom edge, so the point lies inside the
            // bar rather than on its border.
            chart.highlightAt(bar.centerX(), bar.bottom - 1);
            ListView details = screen.findViewById(R.id.listView1);
            // A selected bar must show the detail list with more than one row.
            assertEquals(View.VISIBLE, details.getVisibility());
            assertTrue(details.getAdapter().getCount() > 1);
        }
    }

    @Test
    public void e85StockChartsForEachProduct() throws Exception {
        // These screens use the other charting package, whose BarChart data counts x values with
        // getXValCount. Each of the three charts on each screen must hold five.
        for (Class<? extends Activity> type : new Class[]{E85_DayStarch_Overview.class, E85_Wecake_Overview.class,
                E85_CassavaChipPowder_Overview.class}) {
            Activity screen = open(type);
            for (int id : new int[]{R.id.chartBarStarchRecieve, R.id.chartBarStarchIssue, R.id.chartBarStarchBalance}) {
                com.github.mikephil.charting.charts.BarChart chart = screen.findViewById(id);
                assertEquals(type.getSimpleName(), 5, chart.getData().getXValCount());
            }
        }
        // The stock screen is opened directly, without going through a menu, and its pie must have
        // three slices.
        E85_Stock_Overview stock = open(E85_Stock_Overview.class);
        com.github.mikephil.charting.charts.PieChart pie = stock.findViewById(R.id.chartPie);
        assertEquals(3, pie.getData().getXValCount());

        // a tap on a slice lists the products; picking one opens its screen
        draw(stock);
        // A down and an up at the same point, both with event time 0, make a tap on the right part
        // of the pie. They are dispatched so the pie's own touch handling runs.
        float x = pie.getWidth() * 0.75f, y = pie.getHeight() / 2f;
        pie.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        pie.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // The tap must show a dialog listing products as a name and an amount in brackets.
        // Clicking item 1 must start that product's overview, which is checked by class name.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ListView products = dialog.findViewById(R.id.lv);
        assertEquals("Wecake:[600]", products.getAdapter().getItem(1));
        products.performItemClick(null, 1, 1);
        assertEquals(E85_Wecake_Overview.class.getName(),
                shadowOf(stock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fireAshSilosShowLevelsAndCharts() throws Exception {
        // Each of the four silo screens must show the expected update line, twelve hourly points
        // in the line chart and seven weekly bars.
        for (Class<? extends Activity> type : new Class[]{FireAsh_Silo1_Overview.class, FireAsh_Silo2_Overview.class,
                FireAsh_Bottom_Silo1_Overview.class, FireAsh_Bottom_Silo2_Overview.class}) {
            Activity screen = open(type);
            assertEquals("Updated:16/12/2026 08:00",
                    ((android.widget.TextView) screen.findViewById(R.id.txtUpdate)).getText().toString());
            com.github.mikephil.charting.charts.LineChart hourly = screen.findViewById(R.id.chartPMHourly);
            assertEquals(type.getSimpleName(), 12, hourly.getData().getXValCount());
            com.github.mikephil.charting.charts.BarChart weekly = screen.findViewById(R.id.chartPMWeekly);
            assertEquals(7, weekly.getData().getXValCount());
        }
    }

    @Test
    public void plantOverviewsShowTheirFiguresAndMonths() throws Exception {
        for (Class<? extends Activity> type : new Class[]{Huada_Overview.class, Praj_Overview.class,
                AGF_MDF_Overview.class, AGF_HardBord1_Overview.class, AGF_HardBord2_Overview.class}) {
            // The controller is kept so the screen can be paused after its checks.
            org.robolectric.android.controller.ActivityController<? extends Activity> shown =
                    Robolectric.buildActivity(type).setup();
            Activity screen = shown.get();
            // StandIn.serve() runs after setup and before the update text and the monthly chart
            // are read.
            StandIn.serve();
            assertEquals(type.getSimpleName(), "Updated:16/12/2026 08:00",
                    ((android.widget.TextView) screen.findViewById(R.id.txtUpdate)).getText().toString());
            com.github.mikephil.charting.charts.BarChart monthly = screen.findViewById(R.id.chartPMMonthly);
            assertEquals(type.getSimpleName(), 12, monthly.getData().getXValCount());
            shown.pause(); // its receiver would take the next screen's replies (same tags)
        }
    }

    @Test
    public void agfMenusLeadToEachLinesTabs() throws Exception {
        AGF_Overview agf = Robolectric.buildActivity(AGF_Overview.class).setup().get();
        // Each menu is reached by calling the click handler directly with a null view and then
        // building the intent that the click produced.
        agf.clickAgfMdf(null);
        Activity mdf = open(AGF_MDF_Overview_Menu.class, next(agf));
        assertEquals(AGF_MDF_Overview.class.getName(), currentTab(mdf).getComponent().getClassName());
        // The expected name is read from the static session field after the menu opens; each later
        // menu overwrites it.
        assertEquals("MDF", session.Production_Name);

        agf.clickAgfHardBord(null);
        AGF_HardBord_Overview lines = open(AGF_HardBord_Overview.class, next(agf));
        assertEquals("Normal", ((android.widget.TextView) lines.findViewById(R.id.ItemStatusHB_LINE1)).getText().toString());
        lines.findViewById(R.id.LinearLayoutHB_LINE2).performClick();
        Activity hb2 = open(AGF_HardBord2_Overview_Menu.class, next(lines));
        assertEquals(AGF_HardBord2_Overview.class.getName(), currentTab(hb2).getComponent().getClassName());
        assertEquals("HARDBORD2", session.Production_Name);

        // The third menu is built on its own, with no click, and must still select its tab and set
        // its own name.
        Huada_Overview_Menu huada = Robolectric.buildActivity(Huada_Overview_Menu.class).setup().get();
        assertEquals(Huada_Overview.class.getName(), currentTab(huada).getComponent().getClassName());
        assertEquals("HUADA", session.Production_Name);
    }

    @Test
    public void e85AndFireAshOverviewsShowEachPlantsStatus() throws Exception {
        Dashbord_E85 dashboard = Robolectric.buildActivity(Dashbord_E85.class).setup().get();
        dashboard.clickE85(null);
        E85_Overview e85 = open(E85_Overview.class, next(dashboard));
        // The status text must read "Higher". Clicking the row must start the plant's tab menu,
        // which is checked by class name only.
        assertEquals("Higher", ((android.widget.TextView) e85.findViewById(R.id.ItemStatusHUADA)).getText().toString());
        e85.findViewById(R.id.LinearLayoutHUADA).performClick();
        assertEquals(Huada_Overview_Menu.class.getName(),
                shadowOf(e85).getNextStartedActivity().getComponent().getClassName());

        // The silo overview opens without a prior click. Clicking the first silo row must lead to
        // that silo's tab menu and set the session name.
        FireAsh_Overview ash = open(FireAsh_Overview.class);
        assertEquals("Higher", ((android.widget.TextView) ash.findViewById(R.id.ItemStatusSILO1)).getText().toString());
        ash.findViewById(R.id.LinearLayoutSILO1).performClick();
        Activity silo = open(FireAsh_Silo1_Overview_Menu.class, next(ash));
        assertEquals(FireAsh_Silo1_Overview.class.getName(), currentTab(silo).getComponent().getClassName());
        assertEquals("FireAshSilo1", session.Production_Name);
    }

    @Test
    public void itownDashboardKeepsItsLiveRoom() throws Exception {
        // Opening the dashboard alone must fill both live-room session fields, and the HPI click
        // must start the HPI menu.
        Dashbord_Itown itown = open(Dashbord_Itown.class);
        assertEquals("R24", session.ZoomLiveRoomId);
        assertEquals("I-Town", session.ZoomLiveRoomType);
        itown.clickHpi(null);
        assertEquals(HPI_Overview_Menu.class.getName(),
                shadowOf(itown).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fireAshReplyNotOkIsShown() throws Exception {
        open(FireAsh_Silo1_Overview.class);
        // The reply is tagged with the request name. A ResultTable whose Result is an error text
        // must show that same text as a toast.
        reply("GetViewProductionFlyAshRawStatDetail", "{\"ResultTable\":[{\"Result\":\"Error : no data\"}]}");
        assertEquals("Error : no data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedDateIsFetchedAgain() throws Exception {
        final GetIPS2 day = Robolectric.buildActivity(GetIPS2.class).setup().get();
        await(() -> day.getExpandableListAdapter() != null);
        // The date item must start the picker with extra "day" set to "Y". The same intent is
        // reused below both to open the picker and to deliver its result.
        day.onOptionsItemSelected(new RoboMenuItem(R.id.itemdte));
        Intent pick = next(day);
        assertEquals("Y", pick.getStringExtra("day"));

        MonthYearPickerDialog picker = open(MonthYearPickerDialog.class, pick);
        // Day, month and year are set on the number pickers before OK is pressed, and OK must
        // finish the picker.
        picker.npDay.setValue(5);
        picker.npMonth.setValue(3);
        picker.npYear.setValue(2025);
        picker.findViewById(R.id.btnOk).performClick();
        assertTrue(picker.isFinishing());
        // receiveResult feeds the picker's result code and intent back as if the picker had
        // returned. await then waits for PD to be null again before the new date is read.
        shadowOf(day).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await(() -> day.PD == null);
        // Tdate is static and holds the year, month and day as zero-padded digits; the toolbar
        // subtitle spells the month out.
        assertEquals("20250305", GetIPS2.Tdate);
        assertEquals("Deliveries 05-March-2025",
                ((android.support.v7.widget.Toolbar) day.findViewById(R.id.toolbar)).getSubtitle().toString());

        // Left with the back key, the dialog still hands back the date it shows.
        picker = open(MonthYearPickerDialog.class, pick);
        // Leaving with back instead of OK must still return the month shown, here 7.
        picker.npMonth.setValue(7);
        picker.onBackPressed();
        assertEquals(7, shadowOf(picker).getResultIntent().getIntExtra("month", 0));
    }

    @Test
    public void chartWithNoRowsSaysNoData() throws Exception {
        final SB_monthly_biomass_receipts_1 screen = Robolectric.buildActivity(SB_monthly_biomass_receipts_1.class).setup().get();
        final BarChart chart = screen.findViewById(R.id.chart1);
        await(() -> chart.getData() != null);
        // An empty JSON array as the reply must show a "No Data" toast and clear the chart's data.
        screen.json = "[]";
        screen.Build_Graph();
        assertEquals("No Data", ShadowToast.getTextOfLatestToast());
        assertEquals(null, chart.getData());
        assertNotNull(chart);
    }

    @Test
    public void productBarsSitAtTheirMonthsWhenAMonthHasNoRows() throws Exception {
        final SB_Receipts_by_Product_3 screen = Robolectric.buildActivity(SB_Receipts_by_Product_3.class).setup().get();
        // Runs the label check for months, under the key MMTH.
        barsSitAtTheirLabels(screen.findViewById(R.id.chart1), "MMTH", json -> {
            screen.json = json;
            screen.Build_Graph();
        });
    }

    @Test
    public void siteBarsSitAtTheirDaysWhenADayHasNoRows() throws Exception {
        final SB_Monthly_Receips_by_Site_2 screen = Robolectric.buildActivity(SB_Monthly_Receips_by_Site_2.class).setup().get();
        // Runs the same check for days, under the key DDAY.
        barsSitAtTheirLabels(screen.findViewById(R.id.chart1), "DDAY", json -> {
            screen.json = json;
            screen.Build_Graph();
        });
    }

    /**
     * Builds the chart from rows labelled "02" and "04" under {@code key} (a month or a day), then
     * 1 and 11: each label is its own bar, at the label's number.
     */
    private static void barsSitAtTheirLabels(final BarChart chart, String key, Consumer<String> build) throws Exception {
        await(() -> chart.getData() != null);
        // The row text stops after the key and its colon, so each use appends a value and a
        // closing brace. For example, row + "\"02\"}" ends with "MMTH":"02"} when the key is MMTH.
        String row = "{\"PRODUCTID\":\"P01\",\"PRODUCTNAME\":\"Bark\",\"RECEIVE_WEIGHTNET\":5,\"" + key + "\":";
        // Two rows for one product, at 02 and 04, must give two bars at x 2 and x 4 rather than at
        // positions 0 and 1.
        build.accept("[" + row + "\"02\"}," + row + "\"04\"}]");
        library.doublea.com.charting.interfaces.datasets.IBarDataSet bars = chart.getData().getDataSets().get(0);
        assertEquals(2, bars.getEntryCount());
        assertEquals(2f, bars.getEntryForIndex(0).getX(), 0f);
        assertEquals(4f, bars.getEntryForIndex(1).getX(), 0f);

        // Labels written without a leading zero: "11" holds "1", yet it is another month or day.
        build.accept("[" + row + "1}," + row + "11}]");
        bars = chart.getData().getDataSets().get(0);
        assertEquals(2, bars.getEntryCount());
        // Unquoted 1 and 11 must give bars at 1 and 11; the second entry sitting at 11 shows the
        // two labels were kept apart.
        assertEquals(11f, bars.getEntryForIndex(1).getX(), 0f);
    }

    @Test
    public void siteChartSurvivesAnInterruptedStoragePermissionRequest() throws Exception {
        SB_Monthly_Receips_by_Site_2 screen = Robolectric.buildActivity(SB_Monthly_Receips_by_Site_2.class).setup().get();
        // Uses request code 1 with empty permission and result arrays; the test passes as long as
        // nothing throws.
        screen.onRequestPermissionsResult(1, new String[0], new int[0]);
    }

    @Test
    public void replyThatIsNotAnArrayLeavesTheChartEmpty() throws Exception {
        for (Class<? extends Activity> type : new Class[]{SB_Monthly_Receips_by_Site_2.class,
                SB_Receipts_by_Product_3.class}) {
            final Activity screen = Robolectric.buildActivity(type).setup().get();
            final BarChart chart = screen.findViewById(R.id.chart1);
            await(() -> chart.getData() != null);
            String reply = "{\"Result\":\"no rows\"}";
            // json and Build_Graph belong to each screen class separately, so the cast picks the
            // right one.
            if (screen instanceof SB_Monthly_Receips_by_Site_2) {
                ((SB_Monthly_Receips_by_Site_2) screen).json = reply;
                ((SB_Monthly_Receips_by_Site_2) screen).Build_Graph();
            } else {
                ((SB_Receipts_by_Product_3) screen).json = reply;
                ((SB_Receipts_by_Product_3) screen).Build_Graph();
            }
            // A JSON object where an array is expected must show a toast starting with "Extracting
            // JSON1" and leave the chart without data.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Extracting JSON1"));
            assertEquals(type.getSimpleName(), null, chart.getData());
        }
    }

    @Test
    public void e85StockWithTwoProductsDrawsBoth() throws Exception {
        // Screens.build creates the screen, and the reply is then given by hand. Two product rows
        // with totals written as strings must give two slices.
        E85_Stock_Overview stock = Screens.build(E85_Stock_Overview.class);
        reply("StockBanlandE85", "[{\"ProductName\":\"DryStarch\",\"Total\":\"2150.5\"},"
                + "{\"ProductName\":\"Wecake\",\"Total\":\"600\"}]");
        com.github.mikephil.charting.charts.PieChart pie = stock.findViewById(R.id.chartPie);
        assertEquals(2, pie.getData().getXValCount());
    }

    @Test
    public void wetBaleHourlyZeroTakesTheLastReading() throws Exception {
        WetBale1_Overview bale = Screens.build(WetBale1_Overview.class);
        // Three hourly rows where the middle reading is "0". The chart is expected to hold 8, the
        // final row's value, at index 1 instead of 0.
        reply("GetPMHourly", "[{\"DATEID\":\"202612160600\",\"DWP1BL\":\"5\"},"
                + "{\"DATEID\":\"202612160700\",\"DWP1BL\":\"0\"},{\"DATEID\":\"202612160800\",\"DWP1BL\":\"8\"}]");
        com.github.mikephil.charting.charts.LineChart hourly = bale.findViewById(R.id.chartPMHourly);
        assertEquals(8f, hourly.getData().getDataSetByIndex(0).getYVals().get(1).getVal(), 0f);
    }

    @Test
    public void huadaShowsTheWholeValueAsRiseWhenTheDifferenceIsNull() throws Exception {
        Huada_Overview huada = Screens.build(Huada_Overview.class);
        // The path is relative, so the test must run from the project root. The file's first
        // Table0 row has its difference set to JSON null before the whole object is sent as the
        // reply.
        org.json.JSONObject data = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/ips-server/data/ws/api/DCSReport/GetViewE85RawStatDetail.json"))));
        data.getJSONArray("Table0").getJSONObject(0).put("HUADA_PRODFLOW_LDAYDif", org.json.JSONObject.NULL);
        reply("GetViewE85RawStatDetail", data.toString());
        // With no difference, the whole value counts as the rise: value 410.00, difference
        // +410.00, and +100%.
        assertEquals("410.00", Screens.text(huada, R.id.ItemValue));
        assertEquals("+410.00", Screens.text(huada, R.id.ItemDiff));
        assertEquals("(+100%)", Screens.text(huada, R.id.ItemDiffPerCent));
    }
}
