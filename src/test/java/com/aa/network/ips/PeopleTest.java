/*
 * Covers the radiation, logistics, emergency, user access, setting and alert polling screens under
 * Robolectric. Dashboards are driven through their click methods with a null view, and openNext
 * opens whatever screen the click started. Other screens are opened with data or built and then
 * given a body through reply. The polling test starts SyncNotifyService four times, waits for each
 * poll to finish and then reads every notification it posted. Screens.closeAll runs after each
 * test, and StandIn.start runs once before all of them.
 */
package com.aa.network.ips;

import static com.aa.network.ips.Screens.build;
import static com.aa.network.ips.Screens.currentTab;
import static com.aa.network.ips.Screens.open;
import static com.aa.network.ips.Screens.openNext;
import static com.aa.network.ips.Screens.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void radiationShowsEachSitesReadings() throws Exception {
        Dashbord_Radiation dashboard = Robolectric.buildActivity(Dashbord_Radiation.class).setup().get();
        // The ten click method names, site names and point counts are read by the same index i.
        String[] clicks = {"clickPulp1", "clickPulp2", "clickNpp5", "clickNpp6", "clickNpp10", "clickPm1", "clickPm2",
                "clickPm3", "clickHtp", "clickNps"};
        String[] sites = {"Pulp-1", "Pulp-2", "NPP-5", "NPP-6", "NPP-10", "PM-1", "PM-2", "PM-3", "HTP", "NPS"};
        int[] points = {3, 2, 2, 2, 2, 3, 2, 2, 2, 2};
        for (int i = 0; i < clicks.length; i++) {
            // Method.invoke takes its arguments as Object varargs. Casting null to View passes one
            // null argument, whereas a bare null would count as a null argument array, and the
            // call to this one-parameter method would throw IllegalArgumentException.
            Dashbord_Radiation.class.getMethod(clicks[i], View.class).invoke(dashboard, (View) null);
            Radiation_Overview screen = openNext(dashboard);
            assertEquals(sites[i] + " Radiation", screen.getSupportActionBar().getTitle().toString());
            // The list rows and the bar chart's x values must both equal the site's count: 3 for
            // Pulp-1 and PM-1, and 2 for the other sites.
            assertEquals(points[i], ((ListView) screen.findViewById(R.id.listRadiation)).getAdapter().getCount());
            assertEquals(points[i], ((BarChart) screen.findViewById(R.id.chartRadiation)).getData().getXValCount());
        }
    }

    @Test
    public void radiationNetworkErrorIsShown() throws Exception {
        build(PM1_Radiation.class);
        reply("GetRadiation", "Network Connection Error : timed out");

        assertEquals("Network Connection Error : timed out", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logisticShowsLandAndMarine() throws Exception {
        Dashbord_Logistic dashboard = Robolectric.buildActivity(Dashbord_Logistic.class).setup().get();
        dashboard.clickLogisticLand(null);
        logistic_land_home3 land = openNext(dashboard);
        PieChart trucks = land.findViewById(R.id.chartLand);
        // The first pie label must be On the road, and the list must hold four rows.
        assertEquals("On the road", trucks.getData().getXVals().get(0));
        assertEquals(4, ((ListView) land.findViewById(R.id.listLand)).getAdapter().getCount());

        dashboard.clickLogisticMarine(null);
        logistic_marine_home marine = openNext(dashboard);
        BarChart cargo = marine.findViewById(R.id.chartMarine);
        // The first bar must sit at exactly 3200 at x index 0, compared with a delta of 0, and the
        // first list row repeats that 3200 in its text.
        assertEquals(3200f, cargo.getData().getDataSetByIndex(0).getYValForXIndex(0), 0f);
        assertEquals("Sea Star - Paper rolls: 3200 Ton [At sea]",
                ((ListView) marine.findViewById(R.id.listMarine)).getAdapter().getItem(0));
    }

    @Test
    public void emergencyTabsListEventsAndOpenPhotoAndGraph() throws Exception {
        Emergency_Menu menu = Robolectric.buildActivity(Emergency_Menu.class).setup().get();
        // Tabs, radio buttons and expected class names are matched by index, and each expected
        // name is the package prefix plus the simple name.
        String[] tabs = {"Emergency_Info", "Emergency_Breakdown", "Emergency_PlanShutdown"};
        int[] buttons = {R.id.radio_button0, R.id.radio_button1, R.id.radio_button2};
        // After the loop, tab holds the last tab opened, the plan shutdown list, which is clicked
        // below.
        Emergency_Event tab = null;
        for (int i = 0; i < tabs.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent content = currentTab(menu);
            assertEquals("com.aa.network.ips." + tabs[i], content.getComponent().getClassName());
            tab = open(content);
            assertEquals(2, ((ListView) tab.findViewById(R.id.listEvent)).getAdapter().getCount());
            // Only the breakdown list is clicked inside the loop. performItemClick with a null
            // view, position 0 and id 0 must start FullImageCamera and store that row's image url
            // in session.FullImageCamera.
            if (tab instanceof Emergency_Breakdown) {
                ((ListView) tab.findViewById(R.id.listEvent)).performItemClick(null, 0, 0);
                assertEquals(FullImageCamera.class.getName(),
                        shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
                assertEquals("https://api-notify.example/event/image/BD-2401.png", session.FullImageCamera);
            }
        }
        ListView shutdowns = tab.findViewById(R.id.listEvent);
        // Clicking row 0 of the plan shutdown list must open its graph page, whose web view loads
        // that event's graph url.
        shutdowns.performItemClick(null, 0, 0);
        Emergency_PlanShutdown_Graph1 graph = openNext(tab);
        WebView page = graph.findViewById(R.id.mWebview);
        assertEquals("https://api-notify.example/event/graph1/PS-2401", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void emergencyListArrivingAfterATabSwitchIsKept() throws Exception {
        Emergency_Info info = build(Emergency_Info.class);
        // A second tab is built before StandIn.serve runs, and the first tab's list must still end
        // up with its two rows.
        build(Emergency_Breakdown.class);
        StandIn.serve();

        assertEquals(2, ((ListView) info.findViewById(R.id.listEvent)).getAdapter().getCount());
    }

    @Test
    public void emergencyStockAndMoreTabsShowTheirScreens() throws Exception {
        Emergency_Menu menu = Robolectric.buildActivity(Emergency_Menu.class).setup().get();
        menu.findViewById(R.id.radio_button3).performClick();
        assertEquals(IPS_Stock.class.getName(), currentTab(menu).getComponent().getClassName());
        // The more tab is chosen by its tag rather than through a radio button.
        menu.getTabHost().setCurrentTabByTag("MORE_TAB");
        assertEquals(IPS_OndutyContact.class.getName(), currentTab(menu).getComponent().getClassName());
    }

    @Test
    public void emergencyServiceErrorIsShown() throws Exception {
        build(Emergency_Info.class);
        // A body with status error must show its message field as a toast.
        reply("info", "{\"status\":\"error\",\"message\":\"Session expired\"}");

        assertEquals("Session expired", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userAccessStatListsTheUsers() throws Exception {
        UserAccessStat stat = open(UserAccessStat.class);

        ListView list = stat.findViewById(R.id.listView1);
        assertEquals(3, list.getAdapter().getCount());
        // getView with a null convertView builds a fresh row for position 0, and its name and page
        // view columns are then read.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Somchai Kaewmanee", ((TextView) row.findViewById(R.id.ColName)).getText().toString());
        assertEquals("152", ((TextView) row.findViewById(R.id.ColPageView)).getText().toString());
    }

    @Test
    public void userAccessStatWithNoRowsSaysSo() throws Exception {
        UserAccessStat stat = build(UserAccessStat.class);
        // An empty array must raise the No Record toast, trailing space included, and leave an
        // adapter with zero rows rather than no adapter.
        reply("GetEmployeeWithImage", "[]");

        assertEquals("No Record ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) stat.findViewById(R.id.listView1)).getAdapter().getCount());
    }

    @Test
    public void userAccessStatNetworkErrorIsShown() throws Exception {
        build(UserAccessStat.class);
        reply("GetEmployeeWithImage", "Network Connection Error : timed out");

        assertEquals("Network Connection Error : timed out", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingTurnsTheAlertsOn() throws Exception {
        // The alert starts as OFF, so the button must change both the session field and the stored
        // preference.
        session.Notification_Alert = "OFF";
        ProfileSetting setting = Robolectric.buildActivity(ProfileSetting.class).setup().get();
        setting.findViewById(R.id.buttonNotificationOn).performClick();

        assertEquals("ON", session.Notification_Alert);
        assertEquals("ON", setting.getSharedPreferences("UserInfo", 0).getString("Notification_Alert", ""));
        assertEquals("Notification_Alert ON", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pollsAlertOnBreakdownAndRecordAfterThreeAgree() throws Exception {
        // The service is only created here. Each startCommand below passes flags 0 and the poll
        // number as its start id.
        ServiceController<SyncNotifyService> service = Robolectric.buildService(SyncNotifyService.class).create();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<String>();
        for (int poll = 1; poll <= 4; poll++) {
            service.startCommand(0, poll);
            // the poll runs on AsyncTask's serial executor: wait until it is through
            FutureTask<Void> polled = new FutureTask<Void>(() -> null);
            // SERIAL_EXECUTOR runs its tasks one after another, so this empty task only finishes
            // after the poll queued ahead of it. get throws TimeoutException after 30 seconds,
            // which fails the test.
            AsyncTask.SERIAL_EXECUTOR.execute(polled);
            polled.get(30, TimeUnit.SECONDS);
            // After the second poll nothing has been posted yet, so every alert comes from a later
            // poll.
            if (poll == 2) {
                assertEquals(0, shadowOf(manager).size());
            }
        }
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // Each notification is kept as its content text and ticker text joined by " / ", so a
            // single string checks both.
            texts.add(n.extras.getString(Notification.EXTRA_TEXT) + " / " + n.tickerText);
        }
        assertTrue(texts.toString(), texts.contains("Congrats PP5 Break Record 52.4 MW / Congrats PP5BreakRecord 52.4 MW"));
        assertTrue(texts.toString(), texts.contains("The PP7 is  [Breakdown] / The PP7 is  [Breakdown]"));
        // For PM1 the ticker says Sheetbreak while the content text says Breakdown.
        assertTrue(texts.toString(), texts.contains("The PM1 is  [Breakdown] / The PM1 is  [Sheetbreak]"));
        // plan shutdowns (PP2, Alizay) never alert
        assertEquals(texts.toString(), 3, texts.size());
    }
}
