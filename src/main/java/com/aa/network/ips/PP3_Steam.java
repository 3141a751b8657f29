/*
 * Fetches live steam-flow status and plan-versus-actual steam-rate figures for three pressure
 * lines (HP, MP, LP) from report web services, then draws the JSON replies as a status badge, text
 * readings and line charts. onCreate sends four tagged requests through
 * MyUtilities.StartWebService: raw state, daily, weekly and yearly. m_Runnable then repeats all of
 * them except the yearly one every 60 seconds on mHandler. Replies arrive as local broadcasts with
 * action "IPSWebService". MyReceiver handles them only between the register in onResume and the
 * unregister in onPause, picks a branch from the "return" extra, checks the ResultTable envelope
 * and turns the Table0 rows into parallel float arrays. The receiver draws each period with
 * addDataLine2, once per pressure line.
 */
package com.aa.network.ips;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one Handler and one receiver object for its whole life. onResume, onPause and the exit
 * paths act on these same fields, so pending refreshes and the broadcast registration can be
 * cancelled from any of them.
 */
public class PP3_Steam extends AppCompatActivity {
    /**
     * Runs m_Runnable on the UI thread's looper. onCreate replaces it with a fresh Handler before
     * the first post. removeCallbacks in onResume, onPause, back and home only cancels the refresh
     * because every post and removal goes through this one field.
     */
    Handler mHandler = new Handler();
    /**
     * Looked up again on each raw-state reply. Its background drawable is the coloured status
     * badge chosen from the three _Diff values, the shutdown flag and the quality value.
     */
    LinearLayout LinearLayoutPP3;
    /**
     * Created once in onCreate and used as the same object in both registerReceiver and
     * unregisterReceiver; unregister needs that same object to remove the registration.
     */
    MyReceiver myReceiverObj;
    ArrayList<String> LabelDataArrayList;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<String> xDataArrayList;

    /**
     * This refresh task is posted from onCreate and onResume, 60 seconds ahead. It asks again
     * for the raw state and the daily and weekly charts, but not the yearly one. It posts itself
     * again every minute. onPause, back and home all remove it if it has not run yet.
     */
    private final Runnable m_Runnable = new Runnable() {
        public void run() {
            // Host name, agent id and agent code are read from string resources on every tick.
            // Every request URL is the host, then an API path, then the query
            // "?agentid=…&agentcode=…".
            String HostName = getResources().getString(R.string.hostWSName);
            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);
            Calendar cal = Calendar.getInstance();
            String Curdate = new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
            String Curhours = new SimpleDateFormat("HH").format(cal.getTime());
            SimpleDateFormat sdfMinute = new SimpleDateFormat("mm");
            cal.add(Calendar.MINUTE, -3);
            String Curmin = sdfMinute.format(cal.getTime());
            String URLPath = HostName + "/misapi/api/DCSReport/GetViewProductionPowerSteamRawStateMain";
            String ParameterString = "?agentid=" + agentid + "&agentcode=" + agentcode;
            URLPath = URLPath + ParameterString;
            // Tag "Power" matches the raw-state branch of MyReceiver, which updates the boiler
            // animation, the badge colour, the update time and the three flow readings.
            MyUtilities.StartWebService(PP3_Steam.this, URLPath, "Power");
            URLPath=HostName + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartHourly";
            ParameterString = "?agentid=" + agentid + "&agentcode=" + agentcode;
            URLPath = URLPath + ParameterString;
            URLPath = HostName + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartDaily";
            ParameterString = "?agentid=" + agentid + "&agentcode=" + agentcode;
            URLPath = URLPath + ParameterString;
            // Tag "GetPowerDaily" matches the receiver branch that rebuilds the three daily
            // plan-versus-actual charts from Table0.
            MyUtilities.StartWebService(PP3_Steam.this, URLPath, "GetPowerDaily");
            URLPath = HostName + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartWeekly";
            ParameterString = "?agentid=" + agentid + "&agentcode=" + agentcode;
            URLPath = URLPath + ParameterString;
            // Tag "GetPowerWeekly" matches the branch that fills the three weekly charts, parsed
            // the same way as the daily rows.
            MyUtilities.StartWebService(PP3_Steam.this, URLPath, "GetPowerWeekly");
            // Re-posting as the last step keeps the one-minute cycle going. removeCallbacks drops
            // only this pending post, so leaving the screen ends the chain and onResume starts it
            // again.
            mHandler.postDelayed(this, 60000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view looked up later must exist in this layout: the toolbar, charts, text fields,
        // gif view and LinearLayout01. Otherwise findViewById returns null and the first use of
        // that view throws.
        setContentView(R.layout.activity_pp3_steam);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("PP3 Steam Production");
        setSupportActionBar(toolbar);
        // Shows the up arrow; a tap on it arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // Only created here. The receiver starts hearing replies once onResume registers it.
        myReceiverObj= new MyReceiver();

        mHandler = new Handler();
        // The first timed refresh is 60 seconds out, and the direct requests below give the
        // initial data. onResume removes this post and posts again, so after start-up just one
        // refresh chain is pending.
        mHandler.postDelayed(m_Runnable, 60000);


        String HostName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        Calendar cal = Calendar.getInstance();
        String Curdate = new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
        String Curhours = new SimpleDateFormat("HH").format(cal.getTime());
        SimpleDateFormat sdfMinute = new SimpleDateFormat("mm");
        cal.add(Calendar.MINUTE, -3);
        String Curmin = sdfMinute.format(cal.getTime());
        // The same raw-state, daily and weekly requests as m_Runnable, built the same way,
        // followed by the yearly request.
        String URLPath = HostName + "/misapi/api/DCSReport/GetViewProductionPowerSteamRawStateMain";
        String ParameterString = "?agentid=" + agentid + "&agentcode=" + agentcode;
        URLPath = URLPath + ParameterString;
        MyUtilities.StartWebService(PP3_Steam.this, URLPath, "Power");
        URLPath = HostName + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartDaily";
        ParameterString = "?agentid=" + agentid + "&agentcode=" + agentcode;
        URLPath = URLPath + ParameterString;
        MyUtilities.StartWebService(PP3_Steam.this, URLPath, "GetPowerDaily");
        URLPath = HostName + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartWeekly";
        ParameterString = "?agentid=" + agentid + "&agentcode=" + agentcode;
        URLPath = URLPath + ParameterString;
        MyUtilities.StartWebService(PP3_Steam.this, URLPath, "GetPowerWeekly");
        URLPath = HostName + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartYearly";
        ParameterString = "?agentid=" + agentid + "&agentcode=" + agentcode;
        URLPath = URLPath + ParameterString;
        // The yearly request is sent only here, so the yearly charts load once per activity
        // creation and the timer never refreshes them.
        MyUtilities.StartWebService(PP3_Steam.this, URLPath, "GetPowerYearly");


    }

    @Override
    protected void onResume() {
        // Each resume sends a page-visit log request tagged "IpsLog" with app name, page name,
        // employee id, account and agent values. The receiver only writes its reply to Logcat.
        String HostName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String URLPath=HostName + "/ws/api/IPS/AppLog/";
        String ParameterString = "?AppName=" + getResources().getString(R.string.app_name2);
        String ParameterString2="&PageName=PP3_Steam";
        String ParameterString3="&EmpId=" + session.EmpId;
        // Uri.encode percent-escapes the account so it cannot break the query string; for example
        // "a b&c" becomes "a%20b%26c", and the "&" no longer starts a new parameter.
        String ParameterString4="&Account=" + Uri.encode(session.UserAccount);
        String ParameterString5= "&agentid=" + agentid;
        String ParameterString6= "&agentcode=" + agentcode;
        URLPath = URLPath + ParameterString+ParameterString2+ParameterString3+ParameterString4+ParameterString5+ParameterString6;
        MyUtilities.StartWebService(PP3_Steam.this, URLPath, "IpsLog");

        IntentFilter itf = new IntentFilter("IPSWebService");
        // Registered on every resume and removed in onPause, so broadcasts sent while the screen
        // is paused are not handled by this activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, itf);
        // Removing before posting keeps at most one refresh pending. Otherwise the post from
        // onCreate and this one would both run, and each would keep posting itself, doubling the
        // requests.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Mirrors onResume: the pending refresh is removed and the receiver unregistered, so
        // nothing is requested on the timer or drawn while paused.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Value-label formatter for the bar and scatter data. DecimalFormat "#,###,###" groups
     * thousands and drops decimals, rounding half-even: 1234.6 gives "1,235", 1234567 gives
     * "1,234,567" and 2.5 gives "2".
     */
    public class MyValueFormatter implements ValueFormatter {
        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // zero values are not labelled
            if ((value > 0) || (value < 0)) {
                return mFormat.format(value);
            } else {
                // Reached for 0, -0 and NaN, because all of them fail both comparisons above, so
                // none of them gets a label.
                return "";
            }

        }
    }

    /**
     * Draws one filled, smoothed series with the legend hidden and no value text. yData[i] is
     * plotted at x index i, and xDate supplies the axis labels in the same order, so the two
     * arrays are paired by position.
     */
    private void addDataLine(LineChart mChart,float[] yData,String[] xDate) {
        mChart.getLegend().setEnabled(false);
        ArrayList<Entry> yVals = new ArrayList<Entry>();

        for (int i = 0; i < yData.length; i++) {
            yVals.add(new Entry(yData[i], i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xDate.length; i++) {
            xVals.add( xDate[i]);
        }
        LineDataSet set1 = new LineDataSet(yVals, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        // add the colorschart color
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        // Colour list is every PASTEL_COLORS entry followed by holo blue; setColors installs this
        // list on the data set.
        colors.add(ColorTemplate.getHoloBlue());

        set1.setColors(colors);
        // create a data object with the datasets

        LineData data = new LineData(xVals,set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        // set data
        mChart.setData(data);
        // undo all highlights
        mChart.highlightValues(null);
        // Double-tap zoom is disabled. setPinchZoom(false) in this chart library means pinch
        // gestures scale the x and y axes separately instead of both at once.
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        // redraw
        mChart.invalidate();

    }

    /**
     * Only the toolbar up arrow is handled here: it drops the pending refresh and finishes the
     * activity. Every other item goes to the superclass and its result is returned.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                PP3_Steam.this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes directly without calling the superclass, after removing the pending refresh.
     * onPause removes it again as the activity leaves.
     */
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        PP3_Steam.this.finish();
    }

    /**
     * Maps a month number given as text to a three-letter English name: "03" parses to 3 and
     * returns "Mar". Numbers outside 1..12 fall through the switch and return an empty string.
     * Non-numeric or null text makes Integer.valueOf throw NumberFormatException, which the yearly
     * branch catches.
     */
    public String CheckMonth(String control){
        String monthname = "";
        switch(Integer.valueOf(control)){
            case 1:
                monthname = "Jan";
                break;
            case 2:
                monthname = "Feb";
                break;
            case 3:
                monthname = "Mar";
                break;
            case 4:
                monthname = "Apr";
                break;
            case 5:
                monthname = "May";
                break;
            case 6:
                monthname = "Jun";
                break;
            case 7:
                monthname = "Jul";
                break;
            case 8:
                monthname = "Aug";
                break;
            case 9:
                monthname = "Sep";
                break;
            case 10:
                monthname = "Oct";
                break;
            case 11:
                monthname = "Nov";
                break;
            case 12:
                monthname = "Dec";
                break;
        }
        return monthname;
    }

    /**
     * Builds a combined chart of stacked bars (yData1 under yData2) plus yellow scatter dots for
     * yData3, with the yData3 total in tons in the scatter legend. yData3 is summed over the xDate
     * positions, so it needs at least xDate.length entries. The bars are built over yData1's
     * length and read yData2 at the same index.
     */
    private void addDataCombineChartProduction2(CombinedChart mChart, float[] yData1, float[] yData2, float[] yData3, String[] xDate,String[] YLable) {
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        // Data types are drawn in this order, so the scatter dots are drawn last and sit on top of
        // the stacked bars.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        ArrayList<String> xVals = new ArrayList<String>();
        float Temptotal=0;
        for (int i = 0; i < xDate.length; i++) {
            xVals.add(xDate[i]);
            Temptotal=Temptotal+yData3[i];
        }
        CombinedData data = new CombinedData(xVals);

        DecimalFormat df = new DecimalFormat("#,###,##0");
        // Worked example: yData3 {1200.4, 800.7} sums to about 2001.1, which "#,###,##0" formats
        // as "2,001", so the scatter legend reads "Total All = 2,001 Ton".
        String total= df.format(Temptotal);
        // One setData call per data type. The bar and scatter sets share the xVals index space, so
        // index i of each lines up under xDate[i].
        data.setData(generateBarDataProduction2(yData1, yData2, YLable));
        data.setData(generateScatterData(yData3,"Total All = "+  total +" Ton"));

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mChart.getLegend().setWordWrapEnabled(true);

        mChart.setDescription("Unit:Ton");
        mChart.setData(data);

        mChart.getAxisLeft().setTextSize(8f);
        XAxis xaxis = mChart.getXAxis();
        xaxis.setTextSize(8f);
        xaxis.setLabelsToSkip(0);
        xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xaxis.setLabelRotationAngle(60f);

        mChart.setExtraBottomOffset(20f);
        mChart.setExtraRightOffset(0f);
        mChart.setExtraLeftOffset(0f);
        mChart.highlightValues(null);
        // These zoom settings are written again a few lines below; the last writes, false, are
        // what the chart keeps.
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);
        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisLeft().setDrawGridLines(true);
        mChart.getXAxis().setDrawGridLines(false);
        mChart.setDrawValueAboveBar(false);
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.animateXY(500, 500); //do smothly
        mChart.invalidate();

    }

    /**
     * Same bar-plus-scatter layout and zoom steps as addDataCombineChartProduction2. The unit here
     * is MW in both the legend total and the description, and the background colour is left as it
     * is. The total is kept in a boxed Float but formats the same way: {10.2, 5.1} gives "Total
     * All = 15 MW".
     */
    private void addDataCombineChartProduction22(CombinedChart mChart, float[] yData1, float[] yData2, float[] yData3, String[] xDate,String[] YLable) {
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        ArrayList<String> xVals = new ArrayList<String>();
        Float Temptotal=0f;
        for (int i = 0; i < xDate.length; i++) {
            xVals.add(xDate[i]);
            Temptotal=Temptotal+yData3[i];
        }
        CombinedData data = new CombinedData(xVals);

        DecimalFormat df = new DecimalFormat("#,###,##0");
        String total= df.format(Temptotal);
        data.setData(generateBarDataProduction2(yData1, yData2, YLable));
        data.setData(generateScatterData(yData3,"Total All = "+  total +" MW"));

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mChart.getLegend().setWordWrapEnabled(true);

        mChart.setDescription("Unit:MW");
        mChart.setData(data);

        mChart.getAxisLeft().setTextSize(8f);
        XAxis xaxis = mChart.getXAxis();
        xaxis.setTextSize(8f);
        xaxis.setLabelsToSkip(0);
        xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xaxis.setLabelRotationAngle(60f);

        mChart.setExtraBottomOffset(20f);
        mChart.setExtraRightOffset(0f);
        mChart.setExtraLeftOffset(0f);
        mChart.highlightValues(null);
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);
        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisLeft().setDrawGridLines(true);
        mChart.getXAxis().setDrawGridLines(false);
        mChart.setDrawValueAboveBar(false);
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.animateXY(500, 500); //do smothly
        mChart.invalidate();

    }

    /**
     * Two colours, blue then green, one per stack value. Their order matches the two stack labels
     * in generateBarDataProduction2, so index 0 colours the yData1 part and index 1 the yData2
     * part.
     */
    private int[] getColors2() {
        int[] colorsplan = new int[2];
        // have as many colors as stack-values per entry
        colorsplan[0] = Color.rgb(51, 153, 255);
        colorsplan[1] = Color.rgb(0, 153, 0);

        return colorsplan;
    }

    /**
     * Makes one stacked bar per index of yData1, with yData2 read at the same index; yData2 needs
     * at least as many entries. LabelS needs at least two entries, which name the two stack parts
     * in the legend.
     */
    private BarData generateBarDataProduction2(float[] yData1, float[] yData2,String[] LabelS) {
        BarData d = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        for (int index = 0; index < yData1.length; index++) {
            // turn your data into Entry objects
            if ((yData1[index] == 0) && (yData2[index] == 0)) {
                // When both parts are zero, a plain single-value 0 entry is added instead of a
                // two-value stack. For example (0, 0) gives one value 0, while (0, 5) stays the
                // stack {0, 5}. The index still advances, so the next bar keeps its x position.
                entries.add(new BarEntry((float) 0, index));

            } else {
                entries.add(new BarEntry(new float[]{yData1[index], yData2[index]}, index));
            }
        }


        BarDataSet set2 = new BarDataSet(entries, "");
        set2.setStackLabels(new String[]{LabelS[0], LabelS[1] });
        set2.setColors(getColors2()); //Color.rgb(51, 153, 255) Color.rgb(0, 153, 0)
        // 40 percent of each bar slot is left as gap between bars.
        set2.setBarSpacePercent(40f);
        set2.setValueTextSize(8f);
        set2.setValueTextColor(Color.BLACK);
        set2.setDrawValues(true);
        // Each stack part is labelled through MyValueFormatter, so zero parts show no text and the
        // rest show grouped whole numbers.
        set2.setValueFormatter(new MyValueFormatter());
        set2.setValueTextSize(8f);
        set2.setValueTextColor(Color.rgb(0, 0, 0));
        d.addDataSet(set2);

        return d;
    }


    /**
     * Adds one dot per non-zero value at its original index, so gaps keep the right x position:
     * {5, 0, 7} gives dots at x 0 and x 2 only. BarEntry is a subtype of Entry, so those objects
     * fit the Entry list. Label becomes the legend text of the scatter set.
     */
    protected ScatterData generateScatterData(float[] yData1,String Label) {

        ScatterData d = new ScatterData();
        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < yData1.length; index++)
            // turn your data into Entry objects
            if (yData1[index] != 0) {
                entries.add(new BarEntry(yData1[index], index));
            }


        ScatterDataSet set = new ScatterDataSet(entries, Label);
        set.setValueFormatter(new MyValueFormatter());
        // Yellow circles of size 7 with black grouped value labels; zeros never reach the set, so
        // every dot is labelled.
        set.setColor(Color.YELLOW);
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(7f);
        set.setDrawValues(true);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));
        d.addDataSet(set);
        return d;

    }


    /**
     * Draws one blue bar series with YLabel as its legend entry above the chart, left. Dragging
     * and scaling are disabled, so the chart always shows the whole range. Value i is placed at x
     * index i and paired with xDate[i].
     */
    private void addDataBar(BarChart mChart,float[] yData1,String[] xDate,String YLabel) {
        // create a dataset and give it a type

        mChart.getLegend().setEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setBorderWidth(200);
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int index = 0; index < yData1.length; index++) {
            // turn your data into Entry objects
            if ((yData1[index] == 0)) {
                // A zero value is stored as an explicit 0 entry at its index, so every position
                // keeps a bar slot aligned with its xDate label.
                yVals1.add(new BarEntry((float) 0, index));
            } else {
                yVals1.add(new BarEntry(yData1[index], index));
            }
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xDate.length; i++) {
            xVals.add( xDate[i]);
        }
        BarDataSet set1 = new BarDataSet(yVals1, YLabel);
        set1.setColor(Color.rgb(0, 128, 255));
        // Half of each slot is gap, giving narrower bars than the 40 percent used for the stacked
        // bars.
        set1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        BarData data = new BarData(xVals,dataSets);
        // Value labels are formatted by MyValueFormatter below, so zero bars carry no label.
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        // set data
        data.setValueFormatter(new MyValueFormatter());

        Legend l = mChart.getLegend();
        // modify the legend ...

        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);

        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("Unit:MW");

        mChart.setData(data);

        XAxis xaxis = mChart.getXAxis();
        // setLabelsToSkip(0) prints every x label. They are rotated 45 degrees, and the extra
        // bottom offset set below leaves room under the axis for the slanted text.
        xaxis.setLabelsToSkip(0);
        xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xaxis.setLabelRotationAngle(45f);
        xaxis.setTextSize(8f);

        mChart.setExtraBottomOffset(15f);
        mChart.setExtraRightOffset(5f);
        mChart.getAxisRight().setEnabled(false);

        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        // redraw

        mChart.animateXY(500, 500); //do smothly
        mChart.invalidate();

    }

    /**
     * Draws plan and actual as two smoothed lines, blue and green, without point circles or value
     * text. xLable[0] and xLable[1] become their legend names, so xLable needs at least two
     * entries. Both series use the array index as x, so yPlan, yActual and xDate are matched by
     * position. The receiver passes arrays of row-count length for daily and weekly data and of
     * length 12 for yearly data.
     */
    private void addDataLine2(LineChart mChart,float[] yPlan,float[] yActual,String[] xDate, String[] xLable) {
        // 0=Plan 1=Actual

        mChart.getLegend().setEnabled(true);
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < yPlan.length; i++) {
            yVals1.add(new Entry(yPlan[i], i));
        }

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        for (int i = 0; i < yActual.length; i++) {
            yVals2.add(new Entry(yActual[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xDate.length; i++) {
            xVals.add( xDate[i]);
        }


        // create a dataset and give it a type

        LineDataSet set1 = new LineDataSet(yVals1, xLable[0]);
        set1.setColor(Color.rgb(0, 128, 255)); // Blue  #0080FF
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setFillColor(getResources().getColor(R.color.BlueChart));

        LineDataSet set2 = new LineDataSet(yVals2, xLable[1]);
        set2.setColor(Color.rgb(0, 153, 0));   //Green
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setFillColor(getResources().getColor(R.color.GreenChart));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2); // add the datasets

        // create a data object with the datasets

        ArrayList<Integer> colors2 = new ArrayList<Integer>();
        // add the colorschart color
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors2.add(c);


        // LineData ties both data sets to the xVals labels. setData replaces what the chart showed
        // before, so each reply redraws the chart fully and no old points carry over.
        LineData data = new LineData(xVals,dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);


        Legend lg = mChart.getLegend();
        lg.setEnabled(true);
        // Legend sits below the chart on the left and wraps when the two names do not fit on one
        // row.
        lg.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);

        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setData(data);

        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        // Starts a 500 ms animation on both axes; invalidate then asks for a redraw with the new
        // data.
        mChart.animateXY(500, 500); //do smothly
        mChart.invalidate();

    }

    /**
     * Three-series form of addDataLine2: plan in blue, actual in green and a second actual series
     * in red. They are named by xLable[0], xLable[1] and xLable[2], so xLable needs at least three
     * entries. All three series and xDate are matched by index.
     */
    private void addDataLine3(LineChart mChart,float[] yPlan,float[] yActual,float[] yActual2,String[] xDate, String[] xLable) {

        mChart.getLegend().setEnabled(true);
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < yPlan.length; i++) {
            yVals1.add(new Entry(yPlan[i], i));
        }

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        for (int i = 0; i < yActual.length; i++) {
            yVals2.add(new Entry(yActual[i], i));
        }

        ArrayList<Entry> yVals3 = new ArrayList<Entry>();
        for (int i = 0; i < yActual2.length; i++) {
            yVals3.add(new Entry(yActual2[i], i));
        }


        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xDate.length; i++) {
            xVals.add( xDate[i]);
        }


        // create a dataset and give it a type

        LineDataSet set1 = new LineDataSet(yVals1, xLable[0]);
        set1.setColor(Color.rgb(0, 128, 255)); // Blue  #0080FF
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setFillColor(getResources().getColor(R.color.BlueChart));

        LineDataSet set2 = new LineDataSet(yVals2, xLable[1]);
        set2.setColor(Color.rgb(0, 153, 0));   //Green
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setFillColor(getResources().getColor(R.color.GreenChart));

        LineDataSet set3 = new LineDataSet(yVals3, xLable[2]);
        set3.setColor(Color.rgb(255, 0, 0));   //Red
        set3.setDrawCircleHole(false);
        set3.setDrawCircles(false);
        set3.setDrawCubic(true);
        set3.setDrawValues(false);
        set3.setFillColor(getResources().getColor(R.color.RedChart));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2); // add the datasets
        dataSets.add(set3); // add the datasets

        // create a data object with the datasets

        ArrayList<Integer> colors2 = new ArrayList<Integer>();
        // add the colorschart color
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors2.add(c);


        LineData data = new LineData(xVals,dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);


        Legend lg = mChart.getLegend();
        lg.setEnabled(true);
        lg.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);

        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setData(data);

        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.animateXY(500, 500); //do smothly
        mChart.invalidate();

    }


    /**
     * Handles every "IPSWebService" broadcast while registered. The "return" extra names the
     * request being answered and the "data" extra holds its JSON text. Each data branch reads
     * ResultTable[0].Result first and parses Table0 only when the result equals "OK"; otherwise
     * that result text is shown as a toast.
     */
    private class MyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // The "return" extra must be present, since equals is called on it directly. "data" is
            // parsed as a JSON object only inside a branch, so the "IpsLog" branch never parses
            // it.
            String resultReturn= intent.getStringExtra("return");
            String resultdata= intent.getStringExtra("data");
            if(resultReturn.equals("Power")){
                try {
                    JSONObject obj = new JSONObject(resultdata);
                    JSONArray ResultTable = obj.getJSONArray("ResultTable");
                    // ResultTable needs at least one element. An empty array makes
                    // getJSONObject(0) throw JSONException, which the branch's catch logs and
                    // shows as a toast.
                    JSONObject ResultTabledate0 = ResultTable.getJSONObject(0);
                    String Checkdata = ResultTabledate0.getString("Result");
                    if (Checkdata.equals("OK")) {
                        JSONArray DataArray = obj.getJSONArray("Table0");
                        //DateCreate,TG3OPCQuality,TG3PlanShutdown,TG3_HP,TG3_MP,TG3_LP
                        if (DataArray.length() > 0) {
                            // Only the first row is read. It holds the update time, the quality
                            // and planned-shutdown values, the three flow readings and the three
                            // _Diff values.
                            JSONObject recData = DataArray.getJSONObject(0);
                            Toast.makeText(PP3_Steam.this, "Data Update : " + recData.getString("DateCreate"), Toast.LENGTH_SHORT).show();
                            final TextView Txtupdate = (TextView) findViewById(R.id.txtUpdate);
                            // The toast and this label both show DateCreate, so the user sees when
                            // the data was produced.
                            Txtupdate.setText("Updated:" + recData.getString("DateCreate"));

                            // TG3_HP - High Pressure Steam
                            // TG3_MP - Middle Pressure Steam
                            // TG3_LP - Low Pressure Steam
                            String TG3OPCQuality = recData.getString("TG3OPCQuality");
                            String TG3PlanShutdown = recData.getString("TG3PlanShutdown");
                            String TG3_HP = recData.getString("TG3_HP");
                            String TG3_MP = recData.getString("TG3_MP");
                            String TG3_LP = recData.getString("TG3_LP");
                            String TG3_HP_Diff = recData.getString("TG3_HP_Diff");
                            String TG3_MP_Diff = recData.getString("TG3_MP_Diff");
                            String TG3_LP_Diff = recData.getString("TG3_LP_Diff");

                            LinearLayoutPP3 = (LinearLayout) findViewById(R.id.LinearLayout01);
                            // Badge from the three _Diff values: all three at or below zero gives
                            // orange with the boiler3_i2 animation; all three above zero gives
                            // green; any mix gives yellow. Green and yellow both use boiler3_a2.
                            // Example: HP 0.5, MP -0.2, LP 1.0 is a mix, so the badge is yellow.
                            // Text that is not numeric makes parseDouble throw
                            // NumberFormatException, which the catch below handles.
                            if (Double.parseDouble(TG3_HP_Diff) <= 0.0) {
                                if (Double.parseDouble(TG3_MP_Diff) <= 0.0) {
                                    if (Double.parseDouble(TG3_LP_Diff) <= 0.0) {
                                        android.view.View GifView1 = findViewById(R.id.gifMovieView0);
                                        GifMovieView gifMovieView = (GifMovieView) GifView1;
                                        gifMovieView.setMovieResource(R.drawable.boiler3_i2);
                                        LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    } else {
                                        android.view.View GifView1 = findViewById(R.id.gifMovieView0);
                                        GifMovieView gifMovieView = (GifMovieView) GifView1;
                                        gifMovieView.setMovieResource(R.drawable.boiler3_a2);
                                        LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                } else {
                                    android.view.View GifView1 = findViewById(R.id.gifMovieView0);
                                    GifMovieView gifMovieView = (GifMovieView) GifView1;
                                    gifMovieView.setMovieResource(R.drawable.boiler3_a2);
                                    LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            } else {
                                if (Double.parseDouble(TG3_MP_Diff) <= 0.0) {
                                    android.view.View GifView1 = findViewById(R.id.gifMovieView0);
                                    GifMovieView gifMovieView = (GifMovieView) GifView1;
                                    gifMovieView.setMovieResource(R.drawable.boiler3_a2);
                                    LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else {

                                    if (Double.parseDouble(TG3_LP_Diff) <= 0.0) {
                                        android.view.View GifView1 = findViewById(R.id.gifMovieView0);
                                        GifMovieView gifMovieView = (GifMovieView) GifView1;
                                        gifMovieView.setMovieResource(R.drawable.boiler3_a2);
                                        LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    } else {
                                        android.view.View GifView1 = findViewById(R.id.gifMovieView0);
                                        GifMovieView gifMovieView = (GifMovieView) GifView1;
                                        gifMovieView.setMovieResource(R.drawable.boiler3_a2);
                                        LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                    }

                                }

                            }

                            // Checked after the _Diff colouring so it overrides it: a shutdown
                            // value of "1" forces the white badge and the boiler3_i2 animation,
                            // whatever the diffs gave.
                            if (TG3PlanShutdown.equals("1")) {
                                android.view.View GifView1 = findViewById(R.id.gifMovieView0);
                                GifMovieView gifMovieView = (GifMovieView) GifView1;
                                gifMovieView.setMovieResource(R.drawable.boiler3_i2);
                                LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // Applied last, so any quality value other than "192" also forces
                            // white and boiler3_i2, overriding both the diff colouring and the
                            // shutdown check.
                            if (!TG3OPCQuality.equals("192")) {
                                android.view.View GifView1 = findViewById(R.id.gifMovieView0);
                                GifMovieView gifMovieView = (GifMovieView) GifView1;
                                gifMovieView.setMovieResource(R.drawable.boiler3_i2);
                                LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // The three raw strings are shown twice: unchanged in the ItemValue
                            // fields, and with " kg/s" appended in the txt fields. For example
                            // "12.3" becomes "12.3 kg/s".
                            TextView item1 = (TextView) findViewById(R.id.ItemValueHp);
                            TextView item2 = (TextView) findViewById(R.id.ItemValueMp);
                            TextView item3 = (TextView) findViewById(R.id.ItemValueLp);
                            item1.setText(TG3_HP);
                            item2.setText(TG3_MP);
                            item3.setText(TG3_LP);
                            item1 = (TextView) findViewById(R.id.txtHp);
                            item2 = (TextView) findViewById(R.id.txtMp);
                            item3 = (TextView) findViewById(R.id.txtLp);
                            item1.setText(TG3_HP + " kg/s");
                            item2.setText(TG3_MP + " kg/s");
                            item3.setText(TG3_LP + " kg/s");
                        } else {
                            // An empty Table0 switches the animation to boiler3_i2 and shows a
                            // toast. The badge colour and the readings keep their previous values.
                            android.view.View GifView1 = findViewById(R.id.gifMovieView0);
                            GifMovieView gifMovieView = (GifMovieView) GifView1;
                            gifMovieView.setMovieResource(R.drawable.boiler3_i2);
                            Toast.makeText(PP3_Steam.this, "No Signal table" + "GetViewProductionPowerSteamRawStateMain", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PP3_Steam.this, Checkdata, Toast.LENGTH_SHORT).show();
                    }
                }
                catch(JSONException | NumberFormatException e){
                    // Errors from JSON or number parsing are logged and shown as a toast. Views
                    // already updated before the exception, such as the update label, keep their
                    // new values.
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP3_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if (resultReturn.equals("GetPowerDaily")) {
                try {
                    JSONObject obj = new JSONObject(resultdata);
                    JSONArray ResultTable = obj.getJSONArray("ResultTable");
                    JSONObject ResultTabledate0 = ResultTable.getJSONObject(0);
                    String Checkdata = ResultTabledate0.getString("Result");
                    if (Checkdata.equals("OK")) {
                        JSONArray DataArray = obj.getJSONArray("Table0");
                        //TG3_HP_PLAN,TG3_HP,TG3_MP_PLAN,TG3_MP,TG3_LP_PLAN,TG3_LP,DATEID
                        if (DataArray.length() > 0) {
                            // Seven parallel arrays with one slot per row, in row order. Index k
                            // in each array belongs to row k and to x position k on all three
                            // daily charts.
                            String[] XplanValue = new String[DataArray.length()];
                            float[] TG3_HPValue = new float[DataArray.length()];
                            float[] TG3_MPValue = new float[DataArray.length()];
                            float[] TG3_LPValue = new float[DataArray.length()];

                            float[] TG3_HPPLANValue = new float[DataArray.length()];
                            float[] TG3_MPPLANValue = new float[DataArray.length()];
                            float[] TG3_LPPLANValue = new float[DataArray.length()];

                            // Only slots 0 and 1 of each label array are filled and read;
                            // addDataLine2 uses them as the plan and actual legend names.
                            String Hdrlabel1 ="Plan Stream Rate(kg/s)";
                            String Hdrlabel2 = "Actual Stream Rate(kg/s)";
                            float Sum_TG3_HP = 0;
                            float Sum_TG3_MP = 0;
                            float Sum_TG3_LP = 0;

                            String[] labelHP = new String[DataArray.length() + 1];
                            String[] labelMP = new String[DataArray.length() + 1];
                            String[] labelLP = new String[DataArray.length() + 1];
                            labelHP[0]=Hdrlabel1;
                            labelHP[1]=Hdrlabel2;
                            labelMP[0]=Hdrlabel1;
                            labelMP[1]=Hdrlabel2;
                            labelLP[0]=Hdrlabel1;
                            labelLP[1]=Hdrlabel2;
                            for (int k = 0; k < DataArray.length(); k++) {
                                JSONObject recData = DataArray.getJSONObject(k);
                                String txtTG3_HPPlan=recData.getString("TG3_HP_PLAN");
                                String txtTG3_HP=recData.getString("TG3_HP");
                                String txtTG3_MPPlan=recData.getString("TG3_MP_PLAN");
                                String txtTG3_MP=recData.getString("TG3_MP");
                                String txtTG3_LPPlan=recData.getString("TG3_LP_PLAN");
                                String txtTG3_LP=recData.getString("TG3_LP");

                                // missing or below 1 counts as zero
                                if ((txtTG3_HPPlan.equals("null")) || (Float.valueOf(txtTG3_HPPlan) < 1)) {
                                    txtTG3_HPPlan = "0";
                                }
                                // Worked example of the rule above: "0.8" and "-3" become "0" and
                                // "12.6" stays. A JSON null is read through getString as the text
                                // "null". Each value must be numeric text or "null", because
                                // Float.valueOf throws NumberFormatException on anything else, and
                                // this branch's catch takes only JSONException.
                                if ((txtTG3_HP.equals("null")) || (Float.valueOf(txtTG3_HP) < 1)) {
                                    txtTG3_HP = "0";
                                }

                                if ((txtTG3_MPPlan.equals("null")) || (Float.valueOf(txtTG3_MPPlan) < 1)) {
                                    txtTG3_MPPlan = "0";
                                }
                                if ((txtTG3_MP.equals("null")) || (Float.valueOf(txtTG3_MP) < 1)) {
                                    txtTG3_MP = "0";
                                }

                                if ((txtTG3_LPPlan.equals("null")) || (Float.valueOf(txtTG3_LPPlan) < 1)) {
                                    txtTG3_LPPlan = "0";
                                }
                                if ((txtTG3_LP.equals("null")) || (Float.valueOf(txtTG3_LP) < 1)) {
                                    txtTG3_LP = "0";
                                }

                                // The x label joins characters 8-9 and 10-11 of DATEID with a
                                // colon: a DATEID with "14" and "30" in those places gives
                                // "14:30". DATEID needs at least 12 characters for both substring
                                // calls.
                                XplanValue[k] = recData.getString("DATEID").substring(8,10)+":"+recData.getString("DATEID").substring(10,12);

                                TG3_HPPLANValue[k] = Float.parseFloat(txtTG3_HPPlan);
                                TG3_HPValue[k] = Float.parseFloat(txtTG3_HP);

                                TG3_MPPLANValue[k] = Float.parseFloat(txtTG3_MPPlan);
                                TG3_MPValue[k] = Float.parseFloat(txtTG3_MP);

                                TG3_LPPLANValue[k] = Float.parseFloat(txtTG3_LPPlan);
                                TG3_LPValue[k] = Float.parseFloat(txtTG3_LP);

                                // Only actual values are summed, and only after clamping. HP
                                // actuals "12.6", "0.8" and "null" become 12.6, 0 and 0, so
                                // Sum_TG3_HP is 12.6.
                                Sum_TG3_HP = Sum_TG3_HP + Float.parseFloat(txtTG3_HP);
                                Sum_TG3_MP = Sum_TG3_MP + Float.parseFloat(txtTG3_MP);
                                Sum_TG3_LP = Sum_TG3_LP + Float.parseFloat(txtTG3_LP);

                            }
                            Log.d("PP3 MainSteam Record", "Daily Record count:"+ DataArray.length());
                            // Totals are rounded to whole numbers with grouping, half-even: 12.6
                            // gives "13" and 1234.5 gives "1,234".
                            DecimalFormat df = new DecimalFormat("#,###,##0");
                            String HPTotal= df.format(Sum_TG3_HP);
                            String MPTotal= df.format(Sum_TG3_MP);
                            String LPTotal= df.format(Sum_TG3_LP);

                            LineChart lineChart = (LineChart)findViewById(R.id.LineChartSteamDailyHp);
                            LineChart lineChart1 = (LineChart)findViewById(R.id.LineChartSteamDailyMp);
                            LineChart lineChart2 = (LineChart)findViewById(R.id.LineChartSteamDailyLp);
                            // Each daily chart's description shows its own line's actual total,
                            // for example "Total Actual =13" for the sums above.
                            lineChart.setDescription("Total Actual ="+HPTotal);
                            lineChart1.setDescription("Total Actual ="+MPTotal);
                            lineChart2.setDescription("Total Actual ="+LPTotal);
                            // One call per pressure line. All three charts share the same x label
                            // array, so their x positions line up.
                            addDataLine2(lineChart,TG3_HPPLANValue,TG3_HPValue,XplanValue,labelHP);
                            addDataLine2(lineChart1,TG3_MPPLANValue,TG3_MPValue,XplanValue,labelMP);
                            addDataLine2(lineChart2,TG3_LPPLANValue,TG3_LPValue,XplanValue,labelLP);
                        }
                        else
                        {
                            // An "OK" result with no rows leaves the charts unchanged and only
                            // shows a toast.
                            Toast.makeText(PP3_Steam.this, "No Signal table"+"GetPowerDaily", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(PP3_Steam.this, Checkdata, Toast.LENGTH_SHORT).show();
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP3_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            else if (resultReturn.equals("GetPowerWeekly")) {
                // Same envelope check, clamping rule, DATEID label and actual-only sums as the
                // daily branch; the results are drawn into the three weekly charts.
                try {
                    JSONObject obj = new JSONObject(resultdata);
                    JSONArray ResultTable = obj.getJSONArray("ResultTable");
                    JSONObject ResultTabledate0 = ResultTable.getJSONObject(0);
                    String Checkdata = ResultTabledate0.getString("Result");
                    if (Checkdata.equals("OK")) {
                        JSONArray DataArray = obj.getJSONArray("Table0");
                        if (DataArray.length() > 0) {
                            String[] XplantValue=new String[DataArray.length()];

                            String Hdrlabel1 = "Plan Stream Rate(kg/s)";
                            String Hdrlabel2 = "Actual Stream Rate(kg/s)";
                            float Sum_TG3_HP = 0;
                            float Sum_TG3_MP = 0;
                            float Sum_TG3_LP = 0;

                            float[] TG3_HPValue = new float[DataArray.length()];
                            float[] TG3_HPPLANValue = new float[DataArray.length()];

                            float[] TG3_MPValue = new float[DataArray.length()];
                            float[] TG3_MPPLANValue = new float[DataArray.length()];

                            float[] TG3_LPValue = new float[DataArray.length()];
                            float[] TG3_LPPLANValue = new float[DataArray.length()];

                            String[] labelHP = new String[DataArray.length() + 1];
                            String[] labelMP = new String[DataArray.length() + 1];
                            String[] labelLP = new String[DataArray.length() + 1];
                            labelHP[0]=Hdrlabel1;
                            labelHP[1]=Hdrlabel2;
                            labelMP[0]=Hdrlabel1;
                            labelMP[1]=Hdrlabel2;
                            labelLP[0]=Hdrlabel1;
                            labelLP[1]=Hdrlabel2;
                            // Row k fills slot k of every array, so the weekly charts keep the row
                            // order of Table0 along the x axis.
                            for (int k = 0; k < DataArray.length(); k++) {
                                JSONObject recData = DataArray.getJSONObject(k);
                                String txtTG3_HPPlan=recData.getString("TG3_HP_PLAN");
                                String txtTG3_HP=recData.getString("TG3_HP");

                                String txtTG3_MPPlan=recData.getString("TG3_MP_PLAN");
                                String txtTG3_MP=recData.getString("TG3_MP");

                                String txtTG3_LPPlan=recData.getString("TG3_LP_PLAN");
                                String txtTG3_LP=recData.getString("TG3_LP");

                                // missing or below 1 counts as zero
                                if ((txtTG3_HPPlan.equals("null")) || (Float.valueOf(txtTG3_HPPlan) < 1)) {
                                    txtTG3_HPPlan = "0";
                                }
                                if ((txtTG3_HP.equals("null")) || (Float.valueOf(txtTG3_HP) < 1)) {
                                    txtTG3_HP = "0";
                                }

                                if ((txtTG3_MPPlan.equals("null")) || (Float.valueOf(txtTG3_MPPlan) < 1)) {
                                    txtTG3_MPPlan = "0";
                                }
                                if ((txtTG3_MP.equals("null")) || (Float.valueOf(txtTG3_MP) < 1)) {
                                    txtTG3_MP = "0";
                                }

                                if ((txtTG3_LPPlan.equals("null")) || (Float.valueOf(txtTG3_LPPlan) < 1)) {
                                    txtTG3_LPPlan = "0";
                                }
                                if ((txtTG3_LP.equals("null")) || (Float.valueOf(txtTG3_LP) < 1)) {
                                    txtTG3_LP = "0";
                                }


                                // Same label rule as the daily branch: DATEID characters 8-9 and
                                // 10-11 joined by a colon, so DATEID needs at least 12 characters.
                                XplantValue[k] = recData.getString("DATEID").substring(8,10)+":"+recData.getString("DATEID").substring(10,12);


                                TG3_HPPLANValue[k] = Float.parseFloat(txtTG3_HPPlan);
                                TG3_HPValue[k] = Float.parseFloat(txtTG3_HP);

                                TG3_MPPLANValue[k] = Float.parseFloat(txtTG3_MPPlan);
                                TG3_MPValue[k] = Float.parseFloat(txtTG3_MP);

                                TG3_LPPLANValue[k] = Float.parseFloat(txtTG3_LPPlan);
                                TG3_LPValue[k] = Float.parseFloat(txtTG3_LP);

                                Sum_TG3_HP = Sum_TG3_HP + Float.parseFloat(txtTG3_HP);
                                Sum_TG3_MP = Sum_TG3_MP + Float.parseFloat(txtTG3_MP);
                                Sum_TG3_LP = Sum_TG3_LP + Float.parseFloat(txtTG3_LP);

                            }
                            Log.d("PP3 MainSteam Record", "Daily Record count:"+ DataArray.length());
                            // Whole-number totals with grouping; for example a weekly HP actual
                            // sum of 5321.7 shows as "Total Actual =5,322".
                            DecimalFormat df = new DecimalFormat("#,###,##0");
                            String HPTotal= df.format(Sum_TG3_HP);
                            String MPTotal= df.format(Sum_TG3_MP);
                            String LPTotal= df.format(Sum_TG3_LP);

                            LineChart lineChart = (LineChart)findViewById(R.id.LineChartSteamWeeklyHp);
                            LineChart lineChart1 = (LineChart)findViewById(R.id.LineChartSteamWeeklyMp);
                            LineChart lineChart2 = (LineChart)findViewById(R.id.LineChartSteamWeeklyLp);

                            lineChart.setDescription("Total Actual ="+HPTotal);
                            lineChart1.setDescription("Total Actual ="+MPTotal);
                            lineChart2.setDescription("Total Actual ="+LPTotal);
                            // Draws plan and actual per pressure line; each addDataLine2 call
                            // replaces that chart's earlier data.
                            addDataLine2(lineChart,TG3_HPPLANValue,TG3_HPValue,XplantValue,labelHP);
                            addDataLine2(lineChart1,TG3_MPPLANValue,TG3_MPValue,XplantValue,labelMP);
                            addDataLine2(lineChart2,TG3_LPPLANValue,TG3_LPValue,XplantValue,labelLP);
                        }
                        else
                        {
                            Toast.makeText(PP3_Steam.this, "No Signal table"+"GetPowerWeekly", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(PP3_Steam.this, Checkdata, Toast.LENGTH_SHORT).show();
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP3_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
            else if (resultReturn.equals("GetPowerYearly")) {
                try {
                    // Yearly rows are in long form, one value per row, named by PlantName. They
                    // are reassembled into six 12-slot arrays, not read as one row per x position.
                    JSONObject obj = new JSONObject(resultdata);
                    JSONArray ResultTable = obj.getJSONArray("ResultTable");
                    JSONObject ResultTabledate0 = ResultTable.getJSONObject(0);
                    String Checkdata = ResultTabledate0.getString("Result");
                    //MonthID,PlantName,PlantValue
                    //0=TG3_HP_PLAN,1=TG3_HP,2=TG3_MP_PLAN,3=TG3_MP,4=TG3_LP_PLAN,5=TG3_LP
                    if (Checkdata.equals("OK")) {
                        JSONArray DataArray = obj.getJSONArray("Table0");
                        if (DataArray.length() > 0) {
                            String[] labels = new String[6];
                            // Twelve x labels, preset to empty strings so slots with no
                            // TG3_HP_PLAN row print nothing instead of "null".
                            String[] labels2Y = new String[12];
                            Arrays.fill(labels2Y, "");
                            // Slots 0 and 1 are the plan and actual legend names shared by all
                            // three yearly charts.
                            String[] lineLabels = new String[DataArray.length() + 1];
                            lineLabels[0] = "Plan Stream Rate(kg/s)";
                            lineLabels[1] = "Actual Stream Rate(kg/s)";
                            Log.d("ValueGraphTag", "DataArray=" + DataArray.length());
                            String MonthID = "";
                            String PlantName = "";
                            String PlantValue = "";
                            // One counter per PlantName. Each row goes into the next free slot of
                            // its own series, so slot order follows row order, not MonthID.
                            // Example: rows HP_PLAN, HP, HP_PLAN put the plan values in slots 0
                            // and 1 and the actual value in slot 0. Each name fits at most 12 rows
                            // in its array.
                            int k0 = 0;
                            int k1 = 0;
                            int k2 = 0;
                            int k3 = 0;
                            int k4 = 0;
                            int k5 = 0;
                            float Line1Sum = 0;
                            float Line2Sum = 0;
                            float Line3Sum = 0;
                            float Line4Sum = 0;
                            float Line5Sum = 0;
                            float Line6Sum = 0;
                            // There are 12 fixed slots. Slots with no row stay 0, and their label
                            // in labels2Y stays empty.
                            float[] TG3_HPValue = new float[12];
                            float[] TG3_MPValue = new float[12];
                            float[] TG3_LPValue = new float[12];

                            float[] TG3_HPPLANValue = new float[12];
                            float[] TG3_MPPLANValue = new float[12];
                            float[] TG3_LPPLANValue = new float[12];
                            // Rows whose PlantName matches none of the six names below fall
                            // through every test and are skipped.
                            for (int k = 0; k < DataArray.length(); k++) {
                                JSONObject recData = DataArray.getJSONObject(k);
                                MonthID = recData.getString("MonthID");
                                PlantName = recData.getString("PlantName");
                                PlantValue = recData.getString("PlantValue");

                                if (PlantName.equals("TG3_HP_PLAN")) {
                                    // Only TG3_HP_PLAN rows set month labels, from MonthID
                                    // characters 4-5 passed to CheckMonth: "03" there gives "Mar".
                                    // The other five series line up with these labels only through
                                    // their slot index.
                                    labels2Y[k0] = CheckMonth(String.valueOf(MonthID.substring(4, 6)));
                                    labels[0] = PlantName;
                                    TG3_HPPLANValue[k0] = Float.parseFloat(PlantValue);
                                    Line1Sum = Float.valueOf(PlantValue);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    k0 = k0 + 1;
                                } else if (PlantName.equals("TG3_HP")) {
                                    labels[1] = PlantName;
                                    TG3_HPValue[k1] = Float.parseFloat(PlantValue);

                                    // The actual series add up their values: TG3_HP rows of 100.4
                                    // and 200.2 give Line2Sum 300.6, shown as "301".
                                    Line2Sum = Line2Sum + Float.valueOf(PlantValue);
                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    k1 = k1 + 1;
                                } else if (PlantName.equals("TG3_MP_PLAN")) {
                                    labels[2] = PlantName;

                                    TG3_MPPLANValue[k2] = Float.parseFloat(PlantValue);
                                    Line3Sum = Float.valueOf(PlantValue);
                                    Log.d("ValueGraphTag", "[k2]=" + k2);

                                    k2 = k2 + 1;
                                } else if (PlantName.equals("TG3_MP")) {
                                    labels[3] = PlantName;
                                    TG3_MPValue[k3] = Float.parseFloat(PlantValue);
                                    Line4Sum = Line4Sum + Float.valueOf(PlantValue);
                                    Log.d("ValueGraphTag", "[k3]=" + k3);

                                    k3 = k3 + 1;
                                } else if (PlantName.equals("TG3_LP_PLAN")) {
                                    labels[4] = PlantName;
                                    TG3_LPPLANValue[k4] = Float.parseFloat(PlantValue);
                                    Line5Sum = Float.valueOf(PlantValue);
                                    Log.d("ValueGraphTag", "[k4]=" + k4);

                                    k4 = k4 + 1;
                                } else if (PlantName.equals("TG3_LP")) {
                                    labels[5] = PlantName;
                                    TG3_LPValue[k5] = Float.parseFloat(PlantValue);

                                    Line6Sum = Line6Sum + Float.valueOf(PlantValue);
                                    Log.d("ValueGraphTag", "[k5]=" + k5);

                                    k5 = k5 + 1;
                                }
                            }
                            // Only the three actual sums are formatted and shown, with grouping
                            // and half-even rounding to whole numbers.
                            DecimalFormat df = new DecimalFormat("#,###,##0");
                            String TG3_HPTOTAL= df.format(Line2Sum);
                            String TG3_MPTOTAL= df.format(Line4Sum);
                            String TG3_LPTOTAL= df.format(Line6Sum);
                            LineChart LineChartSteamYearlyHp = (LineChart) findViewById(R.id.LineChartSteamYearlyHp);
                            LineChart LineChartSteamYearlyMp = (LineChart) findViewById(R.id.LineChartSteamYearlyMp);
                            LineChart LineChartSteamYearlyLp = (LineChart) findViewById(R.id.LineChartSteamYearlyLp);

                            LineChartSteamYearlyHp.setDescription("Total Actual ="+TG3_HPTOTAL);
                            LineChartSteamYearlyMp.setDescription("Total Actual ="+TG3_MPTOTAL);
                            LineChartSteamYearlyLp.setDescription("Total Actual ="+TG3_LPTOTAL);

                            // All three yearly charts share labels2Y and lineLabels. Every array
                            // is 12 long, so each chart has 12 x positions even when fewer months
                            // arrive; the unused ones show 0 with an empty label.
                            addDataLine2(LineChartSteamYearlyHp,TG3_HPPLANValue,TG3_HPValue,labels2Y,lineLabels);
                            addDataLine2(LineChartSteamYearlyMp,TG3_MPPLANValue,TG3_MPValue,labels2Y,lineLabels);
                            addDataLine2(LineChartSteamYearlyLp,TG3_LPPLANValue,TG3_LPValue,labels2Y,lineLabels);

                        } else {
                            Toast.makeText(PP3_Steam.this, "No Signal table" + "GetPowerYearly", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PP3_Steam.this, Checkdata, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP3_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            else if(resultReturn.equals("IpsLog")){
                // Reply to the page-visit log sent from onResume; it is only noted in Logcat and
                // changes nothing on screen.
                Log.d("IpsLog Record","IpsLog Recorded");
            }
        }

    }

}
