package com.aa.network.ips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** HPI and Tawa visitor and sale overviews, their menus, and the HPI Nest Cams. */
@RunWith(RobolectricTestRunner.class)
public class HpiTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Closes the screens a test opened, so their receivers hear no later test's replies. */
    @After
    public void close() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
    }

    private static <T extends Activity> T build(Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        opened.add(c);
        return c.get();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        T activity = c.get();
        StandIn.serve();
        return activity;
    }

    private static <T extends Activity> T open(Class<T> type) throws Exception {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The loopj screens get their replies on a background thread: wait for the condition. */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, done.call());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean charted(Activity a, int id) {
        return ((Chart<?>) a.findViewById(id)).getData() != null;
    }

    private static String tab(TabActivity menu) {
        TabHost.TabSpec spec = shadowOf(menu.getTabHost()).getCurrentTabSpec();
        return shadowOf(spec).getContentAsIntent().getComponent().getClassName();
    }

    @Test
    public void hpiAndTawaMenusOpenVisitorThenSaleTabs() throws Exception {
        Class<?>[] menus = {HPI_Overview_Menu.class, Tawa_Overview_Menu.class};
        Class<?>[] sales = {HPI_Sale_Overview.class, Tawa_Sale_Overview.class};
        String[] names = {"HPI", "TAWA"};
        for (int i = 0; i < menus.length; i++) {
            @SuppressWarnings("unchecked")
            TabActivity menu = open((Class<TabActivity>) menus[i]);
            assertEquals(names[i], session.Production_Name);
            assertEquals(menus[i] == HPI_Overview_Menu.class ? HPI_Visitor_Overview.class.getName()
                    : Tawa_Visitor_Overview.class.getName(), tab(menu));
            ((RadioButton) menu.findViewById(R.id.radio_button1)).setChecked(true);
            assertEquals(sales[i].getName(), tab(menu));
        }
    }

    @Test
    public void visitorOverviewsChartTheMonth() throws Exception {
        final HPI_Visitor_Overview hpi = open(HPI_Visitor_Overview.class);
        await(() -> text(hpi, R.id.textViewTotalDaily).equals("135") && charted(hpi, R.id.chartPie)
                && charted(hpi, R.id.chartCombineCompareVisitorYearly));
        final Tawa_Visitor_Overview tawa = open(Tawa_Visitor_Overview.class);
        await(() -> text(tawa, R.id.txtUpdate).startsWith("Update:2026-12-16") && charted(tawa, R.id.chartBarVisitorMonthly));
    }

    @Test
    public void saleOverviewsChartTheServices() throws Exception {
        final HPI_Sale_Overview hpi = open(HPI_Sale_Overview.class);
        await(() -> text(hpi, R.id.textViewTotalSaleDaily).equals("282,500") && charted(hpi, R.id.chartPieSaleService));
        final Tawa_Sale_Overview tawa = open(Tawa_Sale_Overview.class);
        await(() -> charted(tawa, R.id.chartPie) && charted(tawa, R.id.chartBarSaleMonthlyFB));
    }

    @Test
    public void pickedMonthRelabelsThePeriods() throws Exception {
        final HPI_Visitor_Overview hpi = open(HPI_Visitor_Overview.class);
        await(() -> text(hpi, R.id.textViewTotalDaily).equals("135"));
        hpi.findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod).performClick();
        android.support.v7.app.AlertDialog picker = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.pickerMonth) != null) picker = (android.support.v7.app.AlertDialog) d;
        }
        ((android.widget.NumberPicker) picker.findViewById(R.id.pickerMonth)).setValue(3);
        ((android.widget.NumberPicker) picker.findViewById(R.id.pickerYear)).setValue(2025);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" [March 2024 vs 2025]", text(hpi, R.id.txtBarCharCompareVisitorMonthlyByDatePeriod));
    }

    @Test
    public void tawaPieOpensTheRoomDetail() throws Exception {
        Tawa_Visitor_Overview tawa = open(Tawa_Visitor_Overview.class);
        tawa.findViewById(R.id.chartPie).performClick();
        final Tawa_Visitor_Detail detail = open(Tawa_Visitor_Detail.class, shadowOf(tawa).getNextStartedActivity());
        await(() -> text(detail, R.id.textViewTotalSoldDaily).equals("16") && charted(detail, R.id.chartBarVisitorDailyDetail));
    }

    @Test
    public void nestCamsShowTheirStreamsAndOpenOneFull() throws Exception {
        HPI_CCTV cctv = open(HPI_CCTV.class);
        cctv.clickNestCam(null);
        assertEquals("HPI2", session.Production_Name);
        TabActivity menu = open(HPI_NestCam_Menu.class, shadowOf(cctv).getNextStartedActivity());
        assertEquals(HPI_NestCam.class.getName(), tab(menu));

        HPI_NestCam3 cams = open(HPI_NestCam3.class);
        android.webkit.WebView web = cams.findViewById(R.id.webView6);
        assertEquals("https://cctv-server.example/nest/hpi2-cam6", shadowOf(web).getLastLoadedUrl());
        long t = SystemClock.uptimeMillis();
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent full = shadowOf(cams).getNextStartedActivity();
        IPS_NestCam_Full page = open(IPS_NestCam_Full.class, full);
        assertEquals("https://cctv-server.example/nest/hpi2-cam6",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void cctvBackGoesToTheItownDashboard() throws Exception {
        HPI_CCTV cctv = open(HPI_CCTV.class);
        cctv.onBackPressed();
        Intent back = shadowOf(cctv).getNextStartedActivity();
        assertEquals(Dashbord_Itown.class.getName(), back.getComponent().getClassName());
        assertEquals("0", back.getStringExtra("position"));
    }

    @Test
    public void emptyCameraReplySaysNoData() throws Exception {
        build(HPI_NestCam.class);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("IPSWebService").putExtra("return", "CCTV").putExtra("data", "[]"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No CCTV Data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tawaReportErrorIsToldAndNothingIsCharted() throws Exception {
        Tawa_Sale_Overview tawa = build(Tawa_Sale_Overview.class);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("IPSWebService")
                .putExtra("return", "GetViewTaWaReport").putExtra("data", "{\"ResultTable\":[{\"Result\":\"No report for this month\"}]}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No report for this month", ShadowToast.getTextOfLatestToast());
        assertNotNull(tawa.findViewById(R.id.chartPie));
        assertEquals(false, charted(tawa, R.id.chartPie));
    }
}
