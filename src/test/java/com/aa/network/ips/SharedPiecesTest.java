package com.aa.network.ips;

import static com.aa.network.ips.Screens.build;
import static com.aa.network.ips.Screens.open;
import static com.aa.network.ips.Screens.reply;
import static com.aa.network.ips.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SharedPiecesTest {

    @BeforeClass
    public static void server() throws Exception {
        // start returns at once when something already listens on port 443 of the bind address, so
        // the server is launched only once per test JVM.
        StandIn.start();
    }

    @After
    public void closeScreens() {
        // Without this, screens from a finished test stay in Screens' static list, and the next
        // open pauses one of them instead of a screen of its own test.
        Screens.closeAll();
    }

    /** Opens a tab screen as its menu does: the menu has put the plant in session.Production_Name. */
    private static <T extends Activity> T openTab(Class<T> tab, String plant) throws Exception {
        // The plant is read from shared static state, not from an intent, so it must be set before
        // open, and it stays set for any later test that does not set it.
        session.Production_Name = plant;
        return open(tab);
    }

    private static String row(Activity a, int listId, int position) {
        ListView list = a.findViewById(listId);
        // The row is rendered fresh, with no recycled view, and cast straight to TextView, so this
        // only suits lists whose rows are a bare TextView.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void aRequestWithNoAddressIsAnsweredAsANetworkError() throws Exception {
        // An empty service address; the test expects the wait dialog PD to be gone once open has
        // returned.
        session.Yield_Url = "";
        Yield_Bar_Graph graph = open(Yield_Bar_Graph.class);
        assertFalse(graph.PD.isShowing());
    }

    @Test
    public void cctvTabListsTheCurrentPlantsCameras() throws Exception {
        // Three screens open in one test, each pausing the one before. The sample data gives
        // Wetbale-1 one camera and the others two, and every first title is "plant#1#Gate".
        for (String plant : new String[]{"PP-5", "HTL", "Wetbale-1"}) {
            IPS_CCTV cctv = openTab(IPS_CCTV.class, plant);
            GridView grid = cctv.findViewById(R.id.gridView);
            assertEquals(plant.equals("Wetbale-1") ? 1 : 2, grid.getAdapter().getCount());
            TextView title = grid.getAdapter().getView(0, null, grid).findViewById(R.id.text1);
            assertEquals(plant + "#1#Gate", title.getText().toString());
        }
    }

    @Test
    public void stockTabShowsThePlantsChipStockWithNullCountedAsNothing() throws Exception {
        IPS_Stock stock = openTab(IPS_Stock.class, "PP-4");
        assertEquals("Total : 1,200.00 Ton", text(stock, R.id.txtStockTotal));
        assertEquals("Bark : 0.00 Ton", row(stock, R.id.listStock, 1));
    }

    @Test
    public void costBudgetTabShowsThePlantsMonthlyCost() throws Exception {
        IPS_CostBudget cost = openTab(IPS_CostBudget.class, "TG99");
        assertEquals("Production : 261.00 Ton", text(cost, R.id.txtCostProduction));
        assertEquals(1, ((ListView) cost.findViewById(R.id.listCost)).getAdapter().getCount());
    }

    @Test
    public void stockTabCountsAJsonNullWeightAsNothing() throws Exception {
        // build runs no services, so the only GetStock reply this screen gets is the one below:
        // 1500.00 plus null gives a total of 1,500.00 and a Bark row of 0.00.
        session.Production_Name = "PP-4";
        IPS_Stock stock = build(IPS_Stock.class);
        reply("GetStock", "[{\"CustomerType_Group\":\"Eucalyptus chip\",\"weightnet\":\"1500.00\"},"
                + "{\"CustomerType_Group\":\"Bark\",\"weightnet\":null}]");
        assertEquals("Total : 1,500.00 Ton", text(stock, R.id.txtStockTotal));
        assertEquals("Bark : 0.00 Ton", row(stock, R.id.listStock, 1));
    }

    @Test
    public void aStockReplyThatComesWhileThePageIsPausedStillClosesItsDialog() throws Exception {
        SecondPage_Folio folio = build(SecondPage_Folio.class);
        // The folio's wait dialog is taken before the second build, which may show a dialog of its
        // own and would then be the latest.
        Dialog wait = ShadowDialog.getLatestDialog();
        build(UserAccessStat.class);
        // the page is paused behind the new screen when its reply comes
        reply("GetStock", "[{\"BRANCH\":\"SUMMARY\",\"ACC_STOCK\":\"1200\",\"WH_STOCK\":\"800\"}]");
        // reply delivers the broadcast and idles the main looper, so the dialog state can be
        // checked right away.
        assertFalse(wait.isShowing());
        assertEquals("800", text(folio, R.id.buttonThaiTotalWHStock));
    }

    @Test
    public void moreTabShowsThePlantsLiveRoom() throws Exception {
        IPS_More more = openTab(IPS_More.class, "Yield TH");
        assertEquals("Yield TH Live Room (R16)", row(more, R.id.listLiveRoom, 0));
    }

    @Test
    public void overviewTabShowsThePlantsStockMonthsAndWeeks() throws Exception {
        IPS_Overview overview = openTab(IPS_Overview.class, "JTR");
        assertEquals("Stock : 2,268.00 Ton", text(overview, R.id.txtStockNet));
        assertEquals("2026-01 : 4,400.00 / 5,000.00 Ton", row(overview, R.id.listMonthly, 0));
        assertEquals("2026-12-03 : 1,160.00 / 1,200.00 Ton", row(overview, R.id.listWeekly, 2));
    }

    @Test
    public void onDutyContactsListForBothSites() throws Exception {
        IPS_OndutyContact duty = open(IPS_OndutyContact.class);
        ListView list = duty.findViewById(R.id.listViewIPSOnDutyContact);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("01/12/2026 - 31/12/2026", text(duty, R.id.textViewHead));

        // Each button asks for another sheet through a started service. serve runs that service
        // and delivers its reply, so the first row is current before it is read.
        duty.findViewById(R.id.ButtonIp2).performClick();
        StandIn.serve();
        assertEquals("Niran S.", contact(list));
        duty.findViewById(R.id.ButtonNext).performClick();
        StandIn.serve();
        assertEquals("Pim W.", contact(list));
        duty.findViewById(R.id.ButtonCurrent).performClick();
        StandIn.serve();
        // Going back to the current sheet shows the first contact again.
        assertEquals("Niran S.", contact(list));
    }

    private static String contact(ListView list) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.colName)).getText().toString();
    }

    @Test
    public void helpShowsTheHelpOfItsProductionType() {
        // Built directly rather than through Screens, so closeAll never ends it and no services
        // are run.
        Help help = Robolectric.buildActivity(Help.class, new Intent().putExtra("ProductionType", "Power")).setup().get();
        assertEquals(help.getString(R.string.help_Power), text(help, R.id.txtHelp));
        assertEquals("Help Power", ((Toolbar) help.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void monthPickerHandsBackTheChosenMonth() {
        Activity activity = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        // A holder array, because the listener lambdas may only capture effectively final locals.
        final Object[] got = new Object[5];
        new RackMonthPicker(activity).setLocale(Locale.ENGLISH)
                .setPositiveButton((month, startDate, endDate, year, monthLabel) -> {
                    got[0] = month; got[1] = startDate; got[2] = endDate; got[3] = year; got[4] = monthLabel;
                })
                .setNegativeButton(dialog -> got[0] = dialog)
                .show();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.pickerMonth)).setValue(2);
        ((NumberPicker) dialog.findViewById(R.id.pickerYear)).setValue(2024);
        // The click handler is posted, so the looper is idled before the captured values are read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Month 2 of 2024 ends on day 29 because 2024 is a leap year, giving "2 1 29 2024 Feb".
        assertEquals("2 1 29 2024 Feb", got[0] + " " + got[1] + " " + got[2] + " " + got[3] + " " + got[4]);
    }

    @Test
    public void monthPickerCancelHandsTheDialogToTheListener() {
        Activity activity = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        final Object[] got = new Object[1];
        new RackMonthPicker(activity).setPositiveButton((m, s, e, y, l) -> got[0] = "picked")
                .setNegativeButton(dialog -> got[0] = dialog).show();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The cancel listener receives the dialog object itself, so the check is by identity.
        assertSame(dialog, got[0]);
    }

    @Test
    public void cctvTabOfAPlantWithNoCamerasSaysSo() throws Exception {
        // A plant missing from the sample data; the screen should report it with a toast.
        openTab(IPS_CCTV.class, "Nowhere");
        assertEquals("No CCTV Data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNetworkErrorLeavesTheTabEmptyAndTellsTheUser() throws Exception {
        IPS_Stock stock = openTab(IPS_Stock.class, "Nowhere");
        // The first toast comes from opening the screen for an unknown plant. The later error
        // reply must leave the list with no adapter and raise a toast about the network.
        assertEquals("No Stock Data", ShadowToast.getTextOfLatestToast());
        reply("GetStock", "Network Connection Error : timeout");
        assertNull(((ListView) stock.findViewById(R.id.listStock)).getAdapter());
        assertEquals(true, ShadowToast.getTextOfLatestToast().contains("Network"));
    }

    @Test
    public void moreTabShowsTheServersRefusal() throws Exception {
        IPS_More more = openTab(IPS_More.class, "HTL");
        // The server's refusal sits in the ResultTable's Result field, and that exact text is
        // expected as the toast.
        reply("GetViewZoomLiveRoomMaster", "{\"ResultTable\":[{\"Result\":\"Error:No room\"}],\"Table0\":[]}");
        assertEquals("Error:No room", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDayWithoutBookedCostCountsAsNothing() throws Exception {
        IPS_CostBudget cost = openTab(IPS_CostBudget.class, "TG99");
        // The second day's figures are all null, yet the production total stays 261.00 and both
        // days get a row.
        reply("GetProductionCostMonthly", "[{\"ProdDate\":\"01/12/2026\",\"Grade\":\"Grade A\",\"Production_Bton\":\"261.0\","
                + "\"Total_Variable_jumbo_Bton\":\"13.0\",\"SBCost_Bton\":\"486.0\"},"
                + "{\"ProdDate\":\"02/12/2026\",\"Grade\":\"Grade A\",\"Production_Bton\":null,"
                + "\"Total_Variable_jumbo_Bton\":null,\"SBCost_Bton\":null}]");
        assertEquals("Production : 261.00 Ton", text(cost, R.id.txtCostProduction));
        assertEquals(2, ((ListView) cost.findViewById(R.id.listCost)).getAdapter().getCount());
    }

    @Test
    public void onDutySheetDatesShowTheDevicesDay() throws Exception {
        TimeZone jvm = TimeZone.getDefault();
        // The JVM-wide default zone is changed, so the finally block must restore it or later
        // tests would run in Bangkok time.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Bangkok"));
        try {
            IPS_OndutyContact duty = open(IPS_OndutyContact.class);
            // the sheet writes local midnights in UTC: 1 Dec 00:00 in Bangkok is 30 Nov 17:00Z
            reply("GetEmployeeFromGoogleSheetCurrent", "{\"data\":[{\"Position\":\"2026-11-30T17:00:00.000Z\","
                    + "\"Name\":\"2026-12-30T17:00:00.000Z\"},{\"Position\":\"Position\",\"Name\":\"Name\"},"
                    + "{\"Area\":\"IP1\",\"Position\":\"Shift manager\",\"Name\":\"Somchai K.\",\"Phone\":\"02-123-4567\"}]}");
            // The end date 30 Dec 17:00Z is likewise 31/12 at UTC+7.
            assertEquals("01/12/2026 - 31/12/2026", text(duty, R.id.textViewHead));
        } finally {
            TimeZone.setDefault(jvm);
        }
    }
}
