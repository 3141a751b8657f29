/*
 * Robolectric tests drive the stock, yield, wood chip and converting CCTV screens on a 400 by 800
 * dp screen. Each test either opens a page or builds it and then feeds it replies by request name
 * through Screens.reply. It then checks shown text, chart data, wait dialogs, alert dialogs or the
 * intent that would start the next page. StandIn is started once for the class, and every page
 * left open is closed after each test so no test sees another's screens. Several tests pause pages
 * before their replies come, to check that a paused page still takes its data and closes its wait
 * dialog.
 */
package com.aa.network.ips;

import static com.aa.network.ips.Screens.build;
import static com.aa.network.ips.Screens.currentTab;
import static com.aa.network.ips.Screens.next;
import static com.aa.network.ips.Screens.open;
import static com.aa.network.ips.Screens.reply;
import static com.aa.network.ips.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Paper stock (realtime, second and third pages), yield and the converting CCTV tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class StockTest {

    /**
     * Runs once before any test, so all tests share one running StandIn rather than starting it
     * per test.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    /**
     * Closing every screen after each test keeps later lookups such as next, currentTab and the
     * latest alert dialog from finding pages left by an earlier test.
     */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** Lays the screen out, draws the chart and taps the chart at the given fraction of its size. */
    private static void tapChart(Activity a, int id, float fx, float fy) {
        // The decor view is measured and laid out by hand, 400 wide and 3000 tall, so every chart,
        // even one far down a long page, gets a real size before it is drawn and tapped.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 3000);
        Chart<?> chart = a.findViewById(id);
        // Drawing the chart onto a throwaway bitmap of its own size makes it lay out its data
        // before the touch, so the tap can be matched to a slice or bar.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        // The tap point is a fraction of the chart's size; for a chart 400 wide, fx 0.62 puts x at
        // 248, right of centre.
        float x = chart.getWidth() * fx, y = chart.getHeight() * fy;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a single tap for the chart's own
        // touch handling, which is what picks a slice or bar.
        chart.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Replies the series as the line and the bar graph, then the line again with a date too short to read. */
    private static void replySeriesThenAShortDate(String series) {
        // The first two replies carry the series unchanged; only the third line reply has its full
        // date cut to month and day, to check that a date too short to parse does not stop the
        // page.
        reply("GetStockLine", series);
        reply("GetStockBarGraph", series);
        reply("GetStockLine", series.replace("2026-12-16", "12-16"));
    }

    @Test
    public void stockOverviewShowsTotalsAndASliceOpensItsPage() throws Exception {
        RealtimeStockHome2 home = open(RealtimeStockHome2.class);
        assertEquals("Total 20,100", text(home, R.id.textCutsizeTotal));
        // Two y values means the cutsize pie holds two slices from the reply.
        assertEquals(2, ((Chart<?>) home.findViewById(R.id.chartCutsize)).getData().getYValCount());

        // A tap right of the pie's centre lands on the slice that leads to the cutsize second
        // page; next returns the intent that tap started.
        tapChart(home, R.id.chartCutsize, 0.62f, 0.5f);
        assertEquals(SecondPage_Cutsize.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void secondPagesFillTheWarehouseButtonsThatOpenTheThirdPage() throws Exception {
        // Pages and expected warehouse totals are paired by index, so both arrays must keep the
        // same order and length.
        Class<?>[] pages = {SecondPage_Cutsize.class, SecondPage_Folio.class, SecondPage_RollFG.class, SecondPage_WIP.class};
        String[] wh = {"15,400", "5,100", "5,400", "6,400"};
        for (int i = 0; i < pages.length; i++) {
            // The cast from Class<?> to Class<Activity> cannot be checked at run time, hence the
            // suppression.
            @SuppressWarnings("unchecked")
            Activity page = open((Class<Activity>) pages[i]);
            assertEquals(wh[i], text(page, R.id.buttonThaiTotalWHStock));
            // Each page's first chart must have data, which shows its series reply was read as
            // well as its stock reply.
            assertNotNull(((Chart<?>) page.findViewById(firstChart(page))).getData());
        }
        SecondPage_Cutsize cutsize = open(SecondPage_Cutsize.class);
        cutsize.findViewById(R.id.buttonCZ14WHStock).performClick();
        Intent third = next(cutsize);
        // The CZ14 button passes its location as the StockLocation extra, and the third page built
        // from that intent puts it into its header.
        assertEquals("CZ14", third.getStringExtra("StockLocation"));
        ThirdPage page = open(ThirdPage.class, third);
        assertEquals("Stock - Cutsize - CZ14", text(page, R.id.textViewHeader));
        // Three child views in the list layout are the lists the third page builds from its reply.
        assertEquals(3, ((LinearLayout) page.findViewById(R.id.layoutForListView)).getChildCount());
    }

    /**
     * The cutsize page has no plain total bar chart, so its weekly grouped bar chart is used
     * instead; every other second page is checked through chartThaiTotalBar.
     */
    private static int firstChart(Activity page) {
        return page instanceof SecondPage_Cutsize ? R.id.chartThaiTotalBarGroupWeek : R.id.chartThaiTotalBar;
    }

    @Test
    public void rollFgWeeklyAgeBarOpensItsStockDetail() throws Exception {
        SecondPage_RollFG page = open(SecondPage_RollFG.class);
        // A tap low in the weekly age chart hits a bar, and the page answers by showing a dialog
        // titled Stock Detail.
        tapChart(page, R.id.chartThaiTotalBarGroupWeek, 0.4f, 0.7f);
        assertEquals("Stock Detail", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void rollFgMonthlyAgeBarOpensItsStockDetail() throws Exception {
        SecondPage_RollFG page = open(SecondPage_RollFG.class);
        // Same check as the weekly age chart, but on the chart that groups the weekly ages by
        // month.
        tapChart(page, R.id.chartThaiTotalBarGroupWeeklyAgeMonth, 0.4f, 0.7f);
        assertEquals("Stock Detail", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void rollFgTakesANullStockValueOrDate() throws Exception {
        // Built rather than opened, so the replies below are the ones the page reads; each carries
        // a null in a different place.
        SecondPage_RollFG page = build(SecondPage_RollFG.class);
        reply("GetStock", "[{\"BRANCH\":\"TOTAL\",\"ACC_STOCK\":null,\"WH_STOCK\":\"5400\"}]");
        // Two line replies are given: this one has a null stock value, the next a null update
        // time.
        reply("GetStockLine", "{\"TH TOTAL\":[{\"UPDATE_TIME\":\"2026-11-01 00:00:00\",\"WH_STOCK\":null,\"WH_TARGET\":\"5600\"}]}");
        reply("GetStockLine", "{\"TH TOTAL\":[{\"UPDATE_TIME\":null,\"WH_STOCK\":\"5400\",\"WH_TARGET\":\"5600\"}]}");
        reply("GetStockBarGraph", "{\"TH TOTAL\":[{\"MonthCode\":\"2026-11\",\"WH_STOCK\":null,\"WH_TARGET\":\"5600\"}]}");
        // The wait dialog being closed after the last reply shows the page got through every null
        // without stopping part way.
        assertFalse(page.processDialog.isShowing());
    }

    @Test
    public void graphAllHidesThenShowsEveryGraph() throws Exception {
        SecondPage_WIP wip = open(SecondPage_WIP.class);
        // The first press on Graph All hides every graph layout, CZ14 included.
        wip.findViewById(R.id.buttonGraphAll).performClick();
        assertEquals(View.GONE, wip.findViewById(R.id.layoutGraphCZ14).getVisibility());
        // A single graph button shows only its own layout again.
        wip.findViewById(R.id.buttonGraphCZ14).performClick();
        assertEquals(View.VISIBLE, wip.findViewById(R.id.layoutGraphCZ14).getVisibility());
        // A second press on Graph All shows every graph again, checked here on the Kraft HTP
        // layout.
        wip.findViewById(R.id.buttonGraphAll).performClick();
        assertEquals(View.VISIBLE, wip.findViewById(R.id.layoutGraphKraftHtp).getVisibility());
    }

    @Test
    public void wipTakesANullStockAndAShortDate() throws Exception {
        SecondPage_WIP wip = build(SecondPage_WIP.class);
        // A null ACC_STOCK in the stock reply and an empty WH_STOCK in the series are both
        // expected to be read without stopping the page.
        reply("GetStock", "[{\"BRANCH\":\"TOTAL\",\"ACC_STOCK\":null,\"WH_STOCK\":\"6400\"}]");
        // Every WIP series key the page reads is present, most of them empty, so only TH TOTAL
        // carries a row.
        String series = "{\"WIP CZ 14\":[],\"WIP CZ 57\":[],\"WIP CZ HTP\":[],\"WIP CZ UAE\":[],\"WIP CZ AZ\":[],"
                + "\"WIP Folio\":[],\"WIP Guillotine\":[],\"WIP Other\":[],\"WIP FOLIO\":[],\"WIP GUILLOTINE\":[],"
                + "\"WIP OTHER\":[],\"WIP KRAFT AA\":[],\"WIP KRAFT HTP\":[],\"TH TOTAL\":[{\"UPDATE_TIME\":\"2026-12-16\","
                + "\"MonthCode\":\"Dec-26\",\"WH_STOCK\":\"\",\"WH_TARGET\":\"1000\"}]}";
        replySeriesThenAShortDate(series);
        assertFalse(wip.processDialog.isShowing());
    }

    @Test
    public void koreaDetailShowsTheMinMaxTarget() throws Exception {
        // The Korea detail page takes its stock type and location from these extras, the same way
        // the third page does.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ThirdPageKorea.class)
                .putExtra("StockType", "CZ").putExtra("StockLocation", "Korea");
        ThirdPageKorea korea = open(ThirdPageKorea.class, i);
        LinearLayout lists = korea.findViewById(R.id.layoutForListView);
        // The list's adapter is asked directly for its second row, so no layout pass is needed to
        // read the row's values.
        View row = ((android.widget.ListView) lists.getChildAt(0)).getAdapter().getView(1, null, lists);
        // The third value column joins the row's two targets with a slash and formats each with
        // thousands separators, as in 6,500/9,000.
        assertEquals("6,500/9,000", ((TextView) row.findViewById(R.id.textViewItemValue3)).getText().toString());
    }

    @Test
    public void realtimeStockLeadsToLandsAndTheirFreeStock() throws Exception {
        RealtimeStockHome home = open(RealtimeStockHome.class);
        // The same right-of-centre tap as on the newer home page opens the lands page for cutsize,
        // with CZ as the StockType extra.
        tapChart(home, R.id.chartRealtimeStockHomeCutsize, 0.62f, 0.5f);
        Intent lands = next(home);
        assertEquals("CZ", lands.getStringExtra("StockType"));
        realtime_stock_cutsize page = open(realtime_stock_cutsize.class, lands);
        assertEquals("21,400", text(page, R.id.buttonFreeStockAlizay));
        assertNotNull(((Chart<?>) page.findViewById(R.id.chartPM3)).getData());

        // The Thai free stock button opens the detail page, and the intent it started is passed to
        // open so the detail page gets the same extras.
        page.findViewById(R.id.buttonFreeStockThai).performClick();
        realtime_stock_cutsize_detail detail = open(realtime_stock_cutsize_detail.class, next(page));
        assertEquals("12,500", text(detail, R.id.textViewFreeStockDetailTotal));
    }

    @Test
    public void yieldChartsOpenTheCutsizeFolioAndWeekPages() throws Exception {
        Yield_Overview yield = open(Yield_Overview.class);
        // The update time from the overview reply is shown after the "Updated:" prefix.
        assertEquals("Updated:2026-12-16 07:55", text(yield, R.id.txtUpdate));
        // Taps right and left of the pie's centre reach the cutsize and folio yield pages; a tap
        // low in the weekly bar chart reaches the week page.
        tapChart(yield, R.id.chartPie, 0.62f, 0.5f);
        assertEquals(Yield_Cutsize_Overview.class.getName(), next(yield).getComponent().getClassName());
        tapChart(yield, R.id.chartPie, 0.38f, 0.5f);
        assertEquals(Yield_Folio_Overview.class.getName(), next(yield).getComponent().getClassName());
        tapChart(yield, R.id.chartBarStockWeekly, 0.5f, 0.8f);
        assertEquals(Yield_Week_Overview.class.getName(), next(yield).getComponent().getClassName());
        Yield_Bar_Graph graph = open(Yield_Bar_Graph.class);
        assertEquals("Yield Production Weekly Report", text(graph, R.id.txtDescription));
        // Seven x values show the weekly bar graph took one label per row of its reply.
        assertEquals(7, ((Chart<?>) graph.findViewById(R.id.chartBarYield)).getData().getXValCount());
    }

    @Test
    public void yieldPagesListSheetersWithTheTotalsRow() throws Exception {
        // Each page is opened on its own, and its totals row is checked after formatting: input
        // 30400 becomes 30,400, and the week yield keeps two decimals.
        assertEquals("30,400", text(open(Yield_Cutsize_Overview.class), R.id.tvInPutTotal));
        assertEquals("95.41", text(open(Yield_Week_Overview.class), R.id.tvYieldTotal));
        Yield_Month_Overview month = open(Yield_Month_Overview.class);
        assertEquals("21,800", text(month, R.id.tvInPutTotal));
        // One child in the folio list layout shows the month page built its folio list from the
        // reply.
        assertEquals(1, ((LinearLayout) month.findViewById(R.id.layoutForListViewFolio)).getChildCount());
    }

    @Test
    public void yieldWeekReplyArrivingWhileThePageIsPausedStillFillsIt() throws Exception {
        // setup runs the page up to resumed, and pause then stops it before StandIn.serve hands
        // over any reply.
        ActivityController<Yield_Week_Overview> week =
                Robolectric.buildActivity(Yield_Week_Overview.class).setup().pause();
        try {
            // The page is still paused when its reply arrives, so this shows the reply is handled
            // while paused: the wait dialog closes and the total is filled.
            StandIn.serve();
            assertFalse(week.get().processDialog.isShowing());
            assertEquals("95.41", text(week.get(), R.id.tvYieldTotal));
        } finally {
            // The paused page is stopped and destroyed in finally, so it is torn down even when an
            // assertion fails.
            week.stop().destroy();
        }
    }

    @Test
    public void yieldRepliesArrivingWhileThePagesArePausedStillFillThem() throws Exception {
        // each page is paused by the one built over it before any reply comes
        Yield_Overview overview = build(Yield_Overview.class);
        Yield_Cutsize_Overview cutsize = build(Yield_Cutsize_Overview.class);
        Yield_Folio_Overview folio = build(Yield_Folio_Overview.class);
        Yield_Month_Overview month = build(Yield_Month_Overview.class);
        // session holds the address and reply name the bar graph page uses, so they are set before
        // that page is built; a later page built with other values would ask for other data.
        session.Yield_Url = "https://ips.example/ws/api/IPS/GetYieldProductionMain/?AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE";
        session.Yield_Recieve_Name = "GetYieldProductionBarChart";
        Yield_Bar_Graph graph = build(Yield_Bar_Graph.class);
        // The week page is built last and not kept; it only serves to pause the bar graph page
        // under it before StandIn.serve answers all six.
        build(Yield_Week_Overview.class);
        StandIn.serve();
        // Each earlier page is checked after serve, which shows that replies reaching paused pages
        // still fill them.
        assertEquals("Updated:2026-12-16 07:55", text(overview, R.id.txtUpdate));
        assertEquals("30,400", text(cutsize, R.id.tvInPutTotal));
        assertEquals("30,400", text(folio, R.id.tvInPutTotal));
        assertEquals("21,800", text(month, R.id.tvInPutTotal));
        assertNotNull(((Chart<?>) graph.findViewById(R.id.chartBarYield)).getData());
    }

    @Test
    public void yieldMenuCctvTabListsTheConvertingCamerasAndOpensThePlayer() throws Exception {
        Yield_Overview_Menu menu = open(Yield_Overview_Menu.class);
        // The menu opens on its first tab, the yield overview.
        assertEquals(Yield_Overview.class.getName(), currentTab(menu).getComponent().getClassName());
        ((RadioButton) menu.findViewById(R.id.radio_button1)).setChecked(true);
        assertEquals("Yield TH", session.Production_Name);
        Converting_Cctv_Menu cctv = open(Converting_Cctv_Menu.class, currentTab(menu));
        GridView grid = cctv.findViewById(R.id.gridView);
        // The grid lists three converting cameras from the reply.
        assertEquals(3, grid.getAdapter().getCount());
        // Clicking position 1 picks the second camera; the player opened from the resulting intent
        // is given that camera's stream address, which names its second channel.
        grid.performItemClick(null, 1, 1);
        video player = open(video.class, next(cctv));
        assertEquals("rtsp://cctv-server.example/converting/ch2",
                shadowOf((android.widget.VideoView) player.findViewById(R.id.videoView1)).getVideoURIString());
    }

    @Test
    public void errorResultShowsTheServersMessage() throws Exception {
        open(RealtimeStockHome2.class);
        // A ResultTable row with Result "Error" makes the page show the row's Error text as the
        // alert dialog's message.
        reply("GetOverallData", "{\"ResultTable\":[{\"Result\":\"Error\",\"Error\":\"Stock is being closed\"}]}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Stock is being closed", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void networkErrorLeavesTheButtonsAsTheyWere() throws Exception {
        Activity page = build(SecondPage_Cutsize.class);
        // A reply that is a connection error message rather than JSON leaves the warehouse button
        // at its starting "-".
        reply("GetStock", "Network Connection Error : timeout");
        assertEquals("-", ((Button) page.findViewById(R.id.buttonThaiTotalWHStock)).getText().toString());
    }

    @Test
    public void cutsizeTakesAnEmptyOrNullStockAndAShortDate() throws Exception {
        SecondPage_Cutsize page = build(SecondPage_Cutsize.class);
        // An empty ACC_STOCK and a null WH_STOCK in the series both reach the cutsize page, and
        // its wait dialog must still close.
        reply("GetStock", "[{\"BRANCH\":\"TH\",\"ACC_STOCK\":\"\",\"WH_STOCK\":\"15400\"}]");
        // Every cutsize series key is present and only CZIMPORT carries a row, so the other charts
        // get empty series.
        String series = "{\"TH TOTAL\":[],\"CZ 1-4\":[],\"CZ 5-7\":[],\"CZ 8\":[],\"CZ GL\":[],\"CZ AZ\":[],\"CZ UAE\":[],"
                + "\"Korea\":[],\"Shanghai\":[],\"LimitLine\":[],\"CZIMPORT\":[{\"UPDATE_TIME\":\"2026-12-16\","
                + "\"MonthCode\":\"Dec-26\",\"WH_STOCK\":null,\"WH_TARGET\":\"1000\"}]}";
        replySeriesThenAShortDate(series);
        assertFalse(page.processDialog.isShowing());
    }

    @Test
    public void folioTakesANullStockAndAShortDate() throws Exception {
        SecondPage_Folio page = build(SecondPage_Folio.class);
        reply("GetStock", "[{\"BRANCH\":\"SUMMARY\",\"ACC_STOCK\":null,\"WH_STOCK\":\"5100\"}]");
        // Folio Mill and Folio Import appear in both letter cases, so whichever spelling the page
        // reads is present and empty.
        String series = "{\"Folio Mill\":[],\"Folio Import\":[],\"FOLIO MILL\":[],\"FOLIO IMPORT\":[],\"TH TOTAL\":["
                + "{\"UPDATE_TIME\":\"2026-12-16\",\"MonthCode\":\"Dec-26\",\"WH_STOCK\":null,\"WH_TARGET\":\"1000\"}]}";
        replySeriesThenAShortDate(series);
        assertFalse(page.processDialog.isShowing());
    }

    @Test
    public void cutsizeBarGroupsDrawTheServersLimitLine() throws Exception {
        SecondPage_Cutsize page = open(SecondPage_Cutsize.class);
        com.github.mikephil.charting.charts.BarChart week = page.findViewById(R.id.chartThaiTotalBarGroupWeek);
        // The limit line's value comes from the server reply, 9000 on the Thai weekly group and
        // 3000 on the CZ 1-4 yearly group, not from a fixed value in the page.
        assertEquals(9000f, week.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
        com.github.mikephil.charting.charts.BarChart year = page.findViewById(R.id.chartCZ14BarGroupYear);
        assertEquals(3000f, year.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
    }

    @Test
    public void cutsizeWeeklyAgeBarOpensItsStockDetail() throws Exception {
        SecondPage_Cutsize page = open(SecondPage_Cutsize.class);
        tapChart(page, R.id.chartThaiTotalBarGroupWeek, 0.4f, 0.7f);
        assertEquals("Stock Detail", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void yieldOverviewTakesANullYield() throws Exception {
        Yield_Overview yield = build(Yield_Overview.class);
        // A null YIELD with every other table empty must still let the page show the update time
        // from the same row.
        reply("GetYieldOverview", "{\"ResultTable\":[{\"Result\":\"OK\"}],\"Table0\":[{\"YIELD\":null,"
                + "\"CREATEDATE\":\"2026-12-17 08:00\"}],\"Table1\":[],\"Table2\":[],\"Table3\":[]}");
        assertEquals("Updated:2026-12-17 08:00", text(yield, R.id.txtUpdate));
    }

    @Test
    public void stockPiesColourEachSliceByItsOwnRow() throws Exception {
        RealtimeStockHome2 home2 = build(RealtimeStockHome2.class);
        // The Roll FG pie gets two rows, and the slice at index 1 must take the colour picked for
        // that row's legend, not one picked by position.
        reply("GetOverallData", "{\"ResultTable\":[{\"Result\":\"OK\",\"Error\":\"\"}],"
                + "\"FG\":[{\"LEGEND\":\"Intrasit\",\"VALUE\":\"300\"},{\"LEGEND\":\"WH Stock\",\"VALUE\":\"5400\"}],"
                + "\"FOLIO\":[],\"CZ\":[],\"WIP\":[],\"TotalWH\":[]}");
        PieData fg = ((PieChart) home2.findViewById(R.id.chartRollFG)).getData();
        assertEquals(Color.parseColor("#FF87CFB3"), fg.getDataSet().getColor(1));

        RealtimeStockHome home = build(RealtimeStockHome.class);
        // In the WIP reply the Total Stock row is not drawn as a slice, so the W/H(SG) row becomes
        // slice 1 yet keeps the colour of its own third row, PASTEL_COLORS[2].
        reply("GetOverallData", "{\"Cutsize\":[],\"Folio\":[],\"Roll\":[],\"Pulp\":[],\"WIP\":["
                + "{\"LEGEND\":\"Total Stock\",\"VALUE\":\"3600\"},{\"LEGEND\":\"W/H(SG)\",\"VALUE\":\"100\"},"
                + "{\"LEGEND\":\"W/H(TH)\",\"VALUE\":\"3500\"}]}");
        PieData wip = ((PieChart) home.findViewById(R.id.chartRealtimeStockHomeWIP)).getData();
        assertEquals(ColorTemplate.PASTEL_COLORS[2], wip.getDataSet().getColor(1));
    }

    @Test
    public void waitDialogsCloseWhenNoReplyComes() throws Exception {
        RealtimeStockHome home = build(RealtimeStockHome.class);
        // Six seconds pass on the main looper with no reply served, long enough for the page's
        // timeout to close its wait dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Refresh asks again and reopens the dialog, and a second six-second wait must close it
        // once more.
        home.findViewById(R.id.buttonStockHomeRefresh).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(home.processDialog.isShowing());

        // The wood overview holds its wait dialog in a field named PD, and the same timeout
        // applies to it.
        Stock_Wood_Overview1 wood = build(Stock_Wood_Overview1.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(wood.PD.isShowing());
    }

    @Test
    public void aNullWeightOrChannelValueLeavesTheChipScreensUp() throws Exception {
        Stock_WoodChip_Detail chip = build(Stock_WoodChip_Detail.class);
        // The second supplier's weightnet is null, and the page must still finish and close its
        // dialog.
        reply("GetWoodChipStockByChanel", "[{\"customer_name\":\"Bark supplier 1\",\"Customer_code\":\"C11\","
                + "\"weightnet\":1150},{\"customer_name\":\"Bark supplier 2\",\"Customer_code\":\"C12\",\"weightnet\":null}]");
        assertFalse(chip.PD.isShowing());

        Stock_Wood_Detail3_Graph2 graph = build(Stock_Wood_Detail3_Graph2.class);
        // CH1_2 is null in the only row; the update line being set shows the page read the whole
        // reply.
        reply("LogReceiveBranch_1", "[{\"DDate\":\"2026-12-01\",\"CH1_1\":\"120\",\"CH1_2\":null}]");
        assertTrue(text(graph, R.id.txtUpdate).startsWith("Updated:"));
    }

    @Test
    public void landStockRepliesArrivingWhileThePagesArePausedStillCloseTheirDialogs() throws Exception {
        // The lands page needs StockType, and the Thai detail page also needs StockLand to pick
        // its land.
        Intent lands = new Intent(RuntimeEnvironment.getApplication(), realtime_stock_cutsize.class)
                .putExtra("StockType", "CZ");
        Intent thai = new Intent(RuntimeEnvironment.getApplication(), realtime_stock_cutsize_detail.class)
                .putExtra("StockType", "CZ").putExtra("StockLand", "TH");
        // the screen goes off while both pages still wait for their replies
        ActivityController<realtime_stock_cutsize> page =
                Robolectric.buildActivity(realtime_stock_cutsize.class, lands).setup().pause();
        // Both pages are paused after setup, before either reply is served.
        ActivityController<realtime_stock_cutsize_detail> detail =
                Robolectric.buildActivity(realtime_stock_cutsize_detail.class, thai).setup().pause();
        try {
            StandIn.serve();
            assertFalse(page.get().processDialog.isShowing());
            assertEquals("21,400", text(page.get(), R.id.buttonFreeStockAlizay));
            assertFalse(detail.get().processDialog.isShowing());
            assertEquals("12,500", text(detail.get(), R.id.textViewFreeStockDetailTotal));
        } finally {
            // The paused pages are torn down in finally so a failed assertion does not leave them
            // running into later tests.
            page.stop().destroy();
            detail.stop().destroy();
        }
    }

    @Test
    public void yieldCutsizeRefreshUpdatesTheScreen() throws Exception {
        Yield_Cutsize_Overview page = open(Yield_Cutsize_Overview.class);
        ((TextView) page.findViewById(R.id.tvInPutTotal)).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        StandIn.serve();
        assertEquals("30,400", text(page, R.id.tvInPutTotal));
    }

    @Test
    public void yieldFolioShowsTheTotalsOfATotalsOnlyReply() throws Exception {
        Yield_Folio_Overview page = build(Yield_Folio_Overview.class);
        // Both tables hold only the Total row, so the totals come straight from it: input 9300
        // shows as 9,300 in both the cutsize and folio total fields.
        String total = "[{\"SHEETERNO\":\"Total\",\"INPUT\":\"9300\",\"OUTPUT\":\"8830\",\"REPACK\":\"70\",\"YIELD\":\"94.95\"}]";
        reply("GetStockDetail", "{\"ResultTable\":[{\"Result\":\"OK\"}],\"Table0\":" + total + ",\"Table1\":" + total + "}");
        assertEquals("9,300", text(page, R.id.tvInPutTotal));
        assertEquals("9,300", text(page, R.id.tvInPutTotalFolio));
    }

    @Test
    public void yieldMonthTakesAnEmptyOrTotalsOnlyTable() throws Exception {
        Yield_Month_Overview month = build(Yield_Month_Overview.class);
        // An empty Table0 adds no rows to the list layout and must not stop the page.
        reply("GetYieldMonth", "{\"ResultTable\":[{\"Result\":\"OK\"}],\"Table0\":[]}");
        assertEquals(0, ((LinearLayout) month.findViewById(R.id.layoutForListView)).getChildCount());
        // A Total-only Table0 still fills the total fields, 21800 showing as 21,800.
        reply("GetYieldMonth", "{\"ResultTable\":[{\"Result\":\"OK\"}],\"Table0\":[{\"SHEETERNO\":\"Total\","
                + "\"CZ_INPUT\":\"21800\",\"CZ_OUTPUT\":\"20800\",\"CZ_REPACK\":\"210\",\"CZ_YIELD\":\"95.41\",\"CZ_TARGET\":\"95\"}]}");
        assertEquals("21,800", text(month, R.id.tvInPutTotal));
    }

    @Test
    public void yieldBarGraphTakesAShortDateOrANullValue() throws Exception {
        Yield_Bar_Graph graph = build(Yield_Bar_Graph.class);
        // Table2 has a date with no year and Table3 a null CZ value; the PD wait dialog must still
        // close.
        reply("GetYieldProductionBarChart", "{\"ResultTable\":[{\"Result\":\"OK\"}],"
                + "\"Table2\":[{\"CZ\":\"95\",\"FOLIO\":\"93\",\"DATEI\":\"12-16\"}],"
                + "\"Table3\":[{\"CZ\":null,\"FOLIO\":\"93\",\"MonthName\":\"Dec\"}]}");
        assertFalse(graph.PD.isShowing());
    }
}
