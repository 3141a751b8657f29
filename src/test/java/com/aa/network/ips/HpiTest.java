/*
 * Drives the HPI and Tawa screens under Robolectric and checks what each one shows once its server
 * data is in: the menu tabs, chart data, totals, period labels, toasts and the screens it starts.
 * A test either opens a screen and waits on a condition over its views, or builds it and then
 * hands a name and a raw body to reply before reading the result. StandIn.start runs once for the
 * class before any test. Screens.closeAll runs after every test. Tests also read shared session
 * fields that the screens set, such as session.Production_Name.
 */
package com.aa.network.ips;

import static com.aa.network.ips.Screens.await;
import static com.aa.network.ips.Screens.build;
import static com.aa.network.ips.Screens.currentTab;
import static com.aa.network.ips.Screens.next;
import static com.aa.network.ips.Screens.open;
import static com.aa.network.ips.Screens.reply;
import static com.aa.network.ips.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.github.mikephil.charting.charts.Chart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** HPI and Tawa visitor and sale overviews, their menus, and the HPI Nest Cams. */
@RunWith(RobolectricTestRunner.class)
public class HpiTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** Taps the period text and picks March 2025 in the month picker it opens. */
    private static void pickMarch2025(android.view.View period) {
        // Clicking the period view opens the picker dialog. The loop then searches every dialog
        // shown so far for it, so the view passed in must open a dialog holding pickerMonth, or
        // picker stays null and the casts below throw.
        period.performClick();
        android.support.v7.app.AlertDialog picker = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs from earlier steps may still be listed, so a dialog only counts if it holds
            // pickerMonth; when several match, the last one wins.
            if (d.findViewById(R.id.pickerMonth) != null) picker = (android.support.v7.app.AlertDialog) d;
        }
        ((android.widget.NumberPicker) picker.findViewById(R.id.pickerMonth)).setValue(3);
        ((android.widget.NumberPicker) picker.findViewById(R.id.pickerYear)).setValue(2025);
        // The month and year are confirmed through the positive button, as a user would do it.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Returns true once the chart with this id holds data, because getData stays null until data
     * is set. The view must be a charting-library Chart, or the cast throws ClassCastException.
     */
    private static boolean charted(Activity a, int id) {
        return ((Chart<?>) a.findViewById(id)).getData() != null;
    }

    @Test
    public void hpiAndTawaMenusOpenVisitorThenSaleTabs() throws Exception {
        // The three arrays are read by the same index: entry i pairs a menu with its sale screen
        // and the production name it must set, HPI first and Tawa second.
        Class<?>[] menus = {HPI_Overview_Menu.class, Tawa_Overview_Menu.class};
        Class<?>[] sales = {HPI_Sale_Overview.class, Tawa_Sale_Overview.class};
        String[] names = {"HPI", "TAWA"};
        for (int i = 0; i < menus.length; i++) {
            @SuppressWarnings("unchecked")
            TabActivity menu = open((Class<TabActivity>) menus[i]);
            // Opening the menu is enough to set session.Production_Name to that plant's name.
            assertEquals(names[i], session.Production_Name);
            // The first tab must be the visitor overview, and the ternary picks the HPI or the
            // Tawa visitor class to match the menu under test.
            assertEquals(menus[i] == HPI_Overview_Menu.class ? HPI_Visitor_Overview.class.getName()
                    : Tawa_Visitor_Overview.class.getName(), currentTab(menu).getComponent().getClassName());
            ((RadioButton) menu.findViewById(R.id.radio_button1)).setChecked(true);
            // Checking the second radio button must switch the tab host to the same plant's sale
            // overview.
            assertEquals(sales[i].getName(), currentTab(menu).getComponent().getClassName());
        }
    }

    @Test
    public void visitorOverviewsChartTheMonth() throws Exception {
        final HPI_Visitor_Overview hpi = open(HPI_Visitor_Overview.class);
        // The condition only holds once the daily total reads 135 and both the pie and the yearly
        // comparison chart hold data.
        await(() -> text(hpi, R.id.textViewTotalDaily).equals("135") && charted(hpi, R.id.chartPie)
                && charted(hpi, R.id.chartCombineCompareVisitorYearly));
        final Tawa_Visitor_Overview tawa = open(Tawa_Visitor_Overview.class);
        await(() -> text(tawa, R.id.txtUpdate).startsWith("Update:2026-12-16") && charted(tawa, R.id.chartBarVisitorMonthly));
    }

    @Test
    public void saleOverviewsChartTheServices() throws Exception {
        final HPI_Sale_Overview hpi = open(HPI_Sale_Overview.class);
        // The total is compared as formatted text, thousands separator included.
        await(() -> text(hpi, R.id.textViewTotalSaleDaily).equals("282,500") && charted(hpi, R.id.chartPieSaleService));
        final Tawa_Sale_Overview tawa = open(Tawa_Sale_Overview.class);
        await(() -> charted(tawa, R.id.chartPie) && charted(tawa, R.id.chartBarSaleMonthlyFB));
    }

    @Test
    public void pickedMonthRelabelsThePeriods() throws Exception {
        final HPI_Visitor_Overview hpi = open(HPI_Visitor_Overview.class);
        await(() -> text(hpi, R.id.textViewTotalDaily).equals("135"));
        // The month is picked in the monthly period picker, yet the assertion below reads the
        // separate comparison label, so one pick must relabel both.
        pickMarch2025(hpi.findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod));
        // Runs the work queued on the main looper so that any update the pick posted is applied
        // before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" [March 2024 vs 2025]", text(hpi, R.id.txtBarCharCompareVisitorMonthlyByDatePeriod));
    }

    @Test
    public void tawaPieOpensTheRoomDetail() throws Exception {
        Tawa_Visitor_Overview tawa = open(Tawa_Visitor_Overview.class);
        tawa.findViewById(R.id.chartPie).performClick();
        // next(tawa) supplies the intent the pie click started, so the detail opens with whatever
        // extras the overview put on it.
        final Tawa_Visitor_Detail detail = open(Tawa_Visitor_Detail.class, next(tawa));
        await(() -> text(detail, R.id.textViewTotalSoldDaily).equals("16") && charted(detail, R.id.chartBarVisitorDailyDetail));
    }

    @Test
    public void nestCamsShowTheirStreamsAndOpenOneFull() throws Exception {
        HPI_CCTV cctv = open(HPI_CCTV.class);
        // The handler is called directly with a null view, so it must not read its argument. It
        // must set the production name to HPI2 and start the camera menu.
        cctv.clickNestCam(null);
        assertEquals("HPI2", session.Production_Name);
        TabActivity menu = open(HPI_NestCam_Menu.class, next(cctv));
        assertEquals(HPI_NestCam.class.getName(), currentTab(menu).getComponent().getClassName());

        HPI_NestCam3 cams = open(HPI_NestCam3.class);
        android.webkit.WebView web = cams.findViewById(R.id.webView6);
        // The web view's shadow records the last url loaded into it, which is how the stream
        // address is compared.
        assertEquals("https://cctv-server.example/nest/hpi2-cam6", shadowOf(web).getLastLoadedUrl());
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_UP at point 10,10 is sent, with down time and event time both set to the
        // current uptime, and that alone must start the full page.
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent full = next(cams);
        // The full page opened from that intent must load the same stream url as the tile that was
        // touched.
        IPS_NestCam_Full page = open(IPS_NestCam_Full.class, full);
        assertEquals("https://cctv-server.example/nest/hpi2-cam6",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void cctvBackAndUpCloseTheScreenWithoutANewDashboard() throws Exception {
        HPI_CCTV cctv = open(HPI_CCTV.class);
        cctv.onBackPressed();
        assertEquals(true, cctv.isFinishing());
        // A finishing screen for which next returns null shows that the back press closed it and
        // started nothing.
        assertNull(next(cctv));

        HPI_CCTV up = open(HPI_CCTV.class);
        // A RoboMenuItem carrying android.R.id.home is how the up arrow reaches
        // onOptionsItemSelected, and it must close the screen just as back does.
        up.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        assertEquals(true, up.isFinishing());
        assertNull(next(up));
    }

    @Test
    public void emptyCameraReplySaysNoData() throws Exception {
        build(HPI_NestCam.class);
        // An empty JSON array under CCTV must end in the toast below.
        reply("CCTV", "[]");
        assertEquals("No CCTV Data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tawaReportErrorIsToldAndNothingIsCharted() throws Exception {
        Tawa_Sale_Overview tawa = build(Tawa_Sale_Overview.class);
        // A ResultTable that carries only a message: that message must appear as a toast, and the
        // pie must get no data.
        reply("GetViewTaWaReport", "{\"ResultTable\":[{\"Result\":\"No report for this month\"}]}");
        assertEquals("No report for this month", ShadowToast.getTextOfLatestToast());
        // Proving the pie view exists makes the false below mean it holds no data, not that the
        // view is missing.
        assertNotNull(tawa.findViewById(R.id.chartPie));
        assertEquals(false, charted(tawa, R.id.chartPie));
    }

    @Test
    public void tawaReloadKeepsThePickedMonth() throws Exception {
        Tawa_Sale_Overview tawa = build(Tawa_Sale_Overview.class);
        pickMarch2025(tawa.findViewById(R.id.txtBarChartSaleMonthlyPeriod));
        // Moves the looper clock 61 seconds ahead and runs all work that falls due in that time,
        // including any repeated request the screen has scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));

        Intent asked, last = null;
        // Drains every service start recorded so far and keeps only the last, which is the one
        // sent after the pick. If nothing was started, last stays null and the next line throws.
        while ((asked = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            last = asked;
        }
        assertEquals(true, last.getStringExtra("url").contains("YearMM=202503"));
        assertEquals(" [March 2025 ]", text(tawa, R.id.txtBarChartSaleMonthlyPeriod));
    }

    @Test
    public void tawaPieLabelsEachSliceAndSaysNoDataForAnEmptyMonth() throws Exception {
        Tawa_Sale_Overview tawa = build(Tawa_Sale_Overview.class);
        com.github.mikephil.charting.charts.PieChart pie = tawa.findViewById(R.id.chartPie);
        // Table3 holds one day's revenue split. With Accomm at 0, the first pie entry's x index
        // must point at the label FB.
        reply("GetViewTaWaReport", "{\"ResultTable\":[{\"Result\":\"OK\"}],\"Table2\":[],\"Table3\":[{\"DDate\":"
                + "\"2026-12-16 07:00\",\"Accomm\":\"0\",\"FB\":\"8350\",\"Other\":\"1600\",\"TotalRevenue\":\"9950\"}]}");
        com.github.mikephil.charting.data.Entry first = pie.getData().getDataSet().getYVals().get(0);
        assertEquals("FB", pie.getData().getXVals().get(first.getXIndex()));

        // With Table3 empty, the pie must hold a single label, No Data, rather than an empty label
        // list.
        reply("GetViewTaWaReport", "{\"ResultTable\":[{\"Result\":\"OK\"}],\"Table2\":[],\"Table3\":[]}");
        assertEquals(java.util.Collections.singletonList("No Data"), pie.getData().getXVals());
    }

    @Test
    public void aShortCameraListSaysNoDataInsteadOfCrashing() throws Exception {
        build(HPI_NestCam3.class);
        // A reply listing a single camera must end in the No CCTV Data toast, with no exception
        // thrown by the reply.
        reply("CCTV", "[{\"IPSCodeName\":\"HPI2\",\"CCTVSiteName\":\"HPI\",\"CCTVAreaName\":\"Resort\",\"DVRName\":\"DVR-1\","
                + "\"CAMName\":\"Lobby\",\"CH\":\"1\",\"Url\":\"https://cctv-server.example/nest/hpi2-cam1\","
                + "\"UrlHd\":\"https://cctv-server.example/nest/hpi2-cam1\"}]");
        assertEquals("No CCTV Data", ShadowToast.getTextOfLatestToast());
    }
}
