package com.aa.network.ips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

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

    private static void reply(String tag, String data) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("IPSWebService").putExtra("return", tag).putExtra("data", data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void userAccessStatListsTheUsers() throws Exception {
        UserAccessStat stat = Robolectric.buildActivity(UserAccessStat.class).setup().get();
        StandIn.serve();

        ListView list = stat.findViewById(R.id.listView1);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Somchai Kaewmanee", ((TextView) row.findViewById(R.id.ColName)).getText().toString());
        assertEquals("152", ((TextView) row.findViewById(R.id.ColPageView)).getText().toString());
    }

    @Test
    public void userAccessStatWithNoRowsSaysSo() throws Exception {
        UserAccessStat stat = Robolectric.buildActivity(UserAccessStat.class).setup().get();
        reply("GetEmployeeWithImage", "[]");

        assertEquals("No Record ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) stat.findViewById(R.id.listView1)).getAdapter().getCount());
    }

    @Test
    public void settingTurnsTheAlertsOn() throws Exception {
        session.Notification_Alert = "OFF";
        ProfileSetting setting = Robolectric.buildActivity(ProfileSetting.class).setup().get();
        setting.findViewById(R.id.buttonNotificationOn).performClick();

        assertEquals("ON", session.Notification_Alert);
        assertEquals("ON", setting.getSharedPreferences("UserInfo", 0).getString("Notification_Alert", ""));
        assertEquals("Notification_Alert ON", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pollsAlertOnBreakdownAndRecordAfterThreeAgree() throws Exception {
        ServiceController<SyncNotifyService> service = Robolectric.buildService(SyncNotifyService.class).create();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<String>();
        for (int poll = 1; poll <= 4; poll++) {
            service.startCommand(0, poll);
            if (poll == 2) {
                assertEquals(0, shadowOf(manager).size());
            }
        }
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            texts.add(n.extras.getString(Notification.EXTRA_TEXT) + " / " + n.tickerText);
        }
        assertTrue(texts.toString(), texts.contains("Congrats PP5 Break Record 52.4 MW / Congrats PP5BreakRecord 52.4 MW"));
        assertTrue(texts.toString(), texts.contains("The PP7 is  [Breakdown] / The PP7 is  [Breakdown]"));
        assertTrue(texts.toString(), texts.contains("The PM1 is  [Breakdown] / The PM1 is  [Sheetbreak]"));
        // plan shutdowns (PP2, Alizay) never alert
        assertEquals(texts.toString(), 3, texts.size());
    }
}
