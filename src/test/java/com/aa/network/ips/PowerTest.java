package com.aa.network.ips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PowerTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void reply(String tag, String data) {
        LocalBroadcastManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).sendBroadcast(
                new Intent("IPSWebService").putExtra("return", tag).putExtra("data", data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void powerCostShowsTheLatestRecordsDailyCostsAndTrends() throws Exception {
        session.Production_Name = "PP-4";
        PowerCost screen = Robolectric.buildActivity(PowerCost.class).setup().get();
        StandIn.serve();

        assertEquals("PP-4", text(screen, R.id.PlantHeader));
        assertEquals(3, ((ListView) screen.findViewById(R.id.listViewLatestRecord)).getAdapter().getCount());
        assertEquals(3, ((ListView) screen.findViewById(R.id.listViewDailyRecord)).getAdapter().getCount());
        assertEquals("Peak", text(screen, R.id.textIsPeak));
        assertEquals(5, ((BarChart) screen.findViewById(R.id.chartTrendWeekly)).getData().getXValCount());
        assertEquals(4, ((BarChart) screen.findViewById(R.id.chartTrendYearly)).getData().getXValCount());
    }

    @Test
    public void powerCostNetworkErrorClosesTheWaitAndFillsNothing() throws Exception {
        session.Production_Name = "PP-5";
        PowerCost screen = Robolectric.buildActivity(PowerCost.class).setup().get();

        reply("GetOverAll", "Network Connection Error : timeout");

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(((ListView) screen.findViewById(R.id.listViewLatestRecord)).getAdapter());
    }
}
