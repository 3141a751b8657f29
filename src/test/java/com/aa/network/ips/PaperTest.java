package com.aa.network.ips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaperTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @Test
    public void dailyChartDrawsTheSitesColumns() throws Exception {
        session.Power_Url = "https://mobiledev.paperplant.example/ws/api/DCSReport/ViewProductionPaperChartDaily/?dateStr=20261217&timeStr=1012";
        session.Power_Site = "PM1";
        session.Power_Recieve_Name = "GetPMDaily";
        session.Power_Chart_Name = "PM1 Production Daily Report";
        PaperDailyChart screen = Robolectric.buildActivity(PaperDailyChart.class).setup().get();
        StandIn.serve();

        LineChart chart = screen.findViewById(R.id.chartPMDaily);
        assertEquals(2, chart.getData().getDataSetCount());
        assertEquals(11, chart.getData().getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void costScreensListTheirRows() throws Exception {
        PM3_CostBudget pm3 = Robolectric.buildActivity(PM3_CostBudget.class).setup().get();
        StandIn.serve();
        assertTrue(((ListView) pm3.findViewById(R.id.listViewToday)).getAdapter().getCount() > 0);
        assertTrue(((ListView) pm3.findViewById(R.id.listView1)).getAdapter().getCount() > 0);

        Alizay_CostBudget az = Robolectric.buildActivity(Alizay_CostBudget.class).setup().get();
        StandIn.serve();
        assertTrue(((ListView) az.findViewById(R.id.listView1)).getAdapter().getCount() > 0);
    }
}
