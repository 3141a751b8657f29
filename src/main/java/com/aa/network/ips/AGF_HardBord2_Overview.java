/*
 * Shows a live dashboard for one hardboard line: four report requests go out through
 * MyUtilities.StartWebService, each tagged with a name, and MyReceiver turns the matching local
 * broadcast into status text, a running or stopped indicator, or a chart. onCreate sends the first
 * round at once, and m_Runnable repeats the same four requests every 60 seconds. onPause cancels
 * the poll and unregisters the receiver, so responses are handled only while the activity is
 * resumed. The shared session.HARDBORD_MODE, PRESS or SHEET, is read when each response arrives
 * and picks which JSON fields are shown. The two status labels switch it and resend all four
 * requests.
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AGF_HardBord2_Overview extends AppCompatActivity {

    /**
     * Main-thread handler that runs the polling runnable; onCreate replaces this instance, and
     * every post and removeCallbacks for m_Runnable goes through the current value, so cancelling
     * reaches the pending tick.
     */
    Handler mHandler = new Handler();
    /**
     * Created once in onCreate and kept so the same object can be registered in onResume and
     * unregistered in onPause; LocalBroadcastManager matches the unregister call by instance.
     */
    MyReceiver myReceiverObj;

    /**
     * These label references are looked up again with findViewById on every AGF response and
     * stored here, so they hold whichever view was written last.
     */
    TextView txtHardBord_01,txtHardBordSpeed,txtHardBordValue,txtHardBordCost,txtHardBordGrade,txtHardBordDif,txtHardBordDifPercent;
    TextView txtMaxW,txtMinW,txtAvgD,txtAvgW;
    /**
     * The GetPMTotalWeekly and GetPMTotalYearly branches replace these lists with new ones on each
     * non-empty response, and each then holds the single label that was drawn.
     */
    ArrayList<String> xDataArrayList,LabelDataArrayList,LabelDataArrayListMaster,LabelDataArrayListClick;
    /**
     * yDataArrayListMaster and yDataArrayList receive the one float array built by those branches,
     * and that same array object is also passed to the chart.
     */
    ArrayList<float[]> yDataArrayList,yDataArrayListMaster,zDataArrayListMaster,yDataArrayListClick,zDataArrayList;
    /**
     * ImageAdapter reads both its row count and its cell values from this list, so it must hold
     * rows before that adapter is given to a ListView.
     */
    ArrayList<HashMap<String,String>> MyArrList;

    /**
     * Status panel behind the machine indicator; the AGF branch sets its background to red or
     * green.
     */
    LinearLayout LinearLayout11;

    /**
     * One polling tick: it rebuilds the four report URLs from string resources, starts the four
     * requests, and then posts itself again 60 seconds later. Once started it keeps repeating
     * until removeCallbacks takes the pending post off mHandler. Each run leaves exactly one new
     * post, so the number of pending ticks stays at one as long as nothing else posts it without
     * removing first.
     */
    private final Runnable m_Runnable = new Runnable()
    {

        public void run()
        {
            String urlStringOverAll2 , hostWSName, urlStringOverAll3,urlStringOverAll4,urlStringOverAll5;
            String agentid, agentcode,hourNow,preMin;

            hostWSName = getResources().getString(R.string.hostWSName);
            agentid = getResources().getString(R.string.agentid);
            agentcode = getResources().getString(R.string.agentcode);

            // The calendar is moved back three minutes before any formatting, so date, hour and
            // minute all describe the same earlier instant; at 00:01, for example, the date is the
            // previous day and the hour is 23. onCreate formats the date and hour before the shift
            // instead.
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH");
            SimpleDateFormat sdf3 = new SimpleDateFormat("mm");
            cal.add(Calendar.MINUTE, -3);
            String transactiondate = sdf.format(cal.getTime());
            hourNow = sdf2.format(cal.getTime());
            preMin = sdf3.format(cal.getTime());

            // OverAll , PM .
            urlStringOverAll2 = hostWSName + "/ws/api/DCSReport/GetViewAGFRawStatDetail2/";
            // agentid and agentcode are appended exactly as read from resources, without URL
            // encoding, so those resource values have to be valid inside a query string.
            urlStringOverAll2 += "?agentid=" + agentid;
            urlStringOverAll2 += "&agentcode=" + agentcode;

            // The third argument is the tag; the same strings are what MyReceiver.onReceive
            // compares against the return extra, so changing a tag here needs the matching branch
            // changed too.
            MyUtilities.StartWebService(AGF_HardBord2_Overview.this, urlStringOverAll2, "AGF");

            urlStringOverAll3 = hostWSName + "/ws/api/DCSReport/GetViewProductionAGFChartDaily2/";
            urlStringOverAll3 += "?agentid=" + agentid;
            urlStringOverAll3 += "&agentcode=" + agentcode;

            // The GetPMDaily branch draws this response into chartPMDaily as one bar per row.
            MyUtilities.StartWebService(AGF_HardBord2_Overview.this, urlStringOverAll3, "GetPMDaily");

            urlStringOverAll4 = hostWSName + "/ws/api/DCSReport/GetViewProductionAGFChartWeekly2";
            urlStringOverAll4 += "?agentid=" + agentid;
            urlStringOverAll4 += "&agentcode=" + agentcode;

            // The GetPMWeekly branch draws this response into chartPMWeekly, the same chart the
            // GetPMTotalWeekly branch writes to.
            MyUtilities.StartWebService(AGF_HardBord2_Overview.this, urlStringOverAll4, "GetPMWeekly");

            urlStringOverAll5 = hostWSName + "/ws/api/DCSReport/GetViewProductionAGFTotalProductDayYearly/";
            urlStringOverAll5 += "?agentid=" + agentid;
            urlStringOverAll5 += "&agentcode=" + agentcode;

            // The GetPMTotalYearly branch turns this response into up to twelve monthly bars in
            // chartPMMonthly; after this call the runnable posts itself for the next minute.
            MyUtilities.StartWebService(AGF_HardBord2_Overview.this, urlStringOverAll5, "GetPMTotalYearly");

            // for rerun.
            mHandler.postDelayed(m_Runnable, 60 * 1000); // 60 sec.

        }

    };



    /**
     * Sets a ListView's height to the sum of all its rows so that it shows every row without
     * scrolling inside a parent that scrolls. Each row is obtained from the adapter, measured at
     * the list's current width and added up, then the dividers between rows are added. For example
     * three rows of 40 px with 2 px dividers give 120 + 2 × 2 = 124 px. The list must already have
     * layout params, since they are read and written back.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, so the height is left unchanged.
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        View listItem=null;
        // The width spec uses UNSPECIFIED mode, so the current list width is only a hint; before
        // the list has been laid out getWidth() returns 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as convertView, so an adapter that recycles
            // views measures every row in one view object.
            listItem = listAdapter.getView(i, listItem, listView);
            // Layout params are set only on the first view; later rows keep them only when the
            // adapter hands back the view it was given.
            if(i == 0)
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n − 1 dividers between them, which is why one is subtracted from the count.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Sets up the toolbar and mode, sends the first round of the four report requests straight
     * away instead of waiting for the first poll, and wires the two status labels as a press/sheet
     * switch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agf__hard_bord2__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("AGF HardBord 2 Production");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Every new instance starts in press mode, whatever mode the shared session held before.
        session.HARDBORD_MODE = "PRESS";

        // Only created here; registration waits for onResume, which runs after onCreate.
        myReceiverObj = new MyReceiver();

        mHandler = new Handler();
        // onResume, which follows, removes this post and schedules it again, so one tick is
        // pending after start-up and the first one runs about a minute after the immediate
        // requests below.
        mHandler.postDelayed(m_Runnable, 60 * 1000); // 60 sec.

        String hostWSName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String transactiondate,hourNow,preMin;


        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH");
        SimpleDateFormat sdf3 = new SimpleDateFormat("mm");
        // Here the date and hour are taken before the three-minute shift and only the minute after
        // it, so at 10:02 the hour is 10 while the minute is 59.
        transactiondate = sdf.format(cal.getTime());
        hourNow = sdf2.format(cal.getTime());
        cal.add(Calendar.MINUTE, -3);
        preMin = sdf3.format(cal.getTime());


        // OverAll , PM .
        final String urlStringOverAll2 = hostWSName + "/ws/api/DCSReport/GetViewAGFRawStatDetail2/"
                + "?agentid=" + agentid
                + "&agentcode=" + agentcode;

        // The URL strings are final so the click listeners below can capture them and resend the
        // same requests.
        MyUtilities.StartWebService(this, urlStringOverAll2, "AGF");

        final String urlStringOverAll3 = hostWSName + "/ws/api/DCSReport/GetViewProductionAGFChartDaily2/"
                + "?agentid=" + agentid
                + "&agentcode=" + agentcode;

        MyUtilities.StartWebService(this, urlStringOverAll3, "GetPMDaily");

        final String urlStringOverAll4 = hostWSName + "/ws/api/DCSReport/GetViewProductionAGFChartWeekly2"
                + "?agentid=" + agentid
                + "&agentcode=" + agentcode;

        MyUtilities.StartWebService(this, urlStringOverAll4, "GetPMWeekly");

        // The yearly response arrives with tag GetPMTotalYearly and fills chartPMMonthly.
        final String urlStringOverAll5 = hostWSName + "/ws/api/DCSReport/GetViewProductionAGFTotalProductDayYearly"
                + "?agentid=" + agentid
                + "&agentcode=" + agentcode;

        MyUtilities.StartWebService(this, urlStringOverAll5, "GetPMTotalYearly");

        // The two labels work as a toggle: the selected one is painted Blue and the other
        // DeepSkyBlue.
        final TextView tvSheetStatus = (TextView) findViewById(R.id.tvSheetStatus);
        final TextView tvPressStatus = (TextView) findViewById(R.id.tvPressStatus);

        // Switching to sheet mode sets the shared mode first and then resends all four requests.
        // Because MyReceiver reads session.HARDBORD_MODE when a response arrives, not when its
        // request was sent, a response already on its way is also shown in the new mode.
        tvSheetStatus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tvPressStatus.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
                tvSheetStatus.setBackgroundColor(getResources().getColor(R.color.Blue));
                session.HARDBORD_MODE = "SHEET";
                MyUtilities.StartWebService(AGF_HardBord2_Overview.this, urlStringOverAll2, "AGF");
                MyUtilities.StartWebService(AGF_HardBord2_Overview.this, urlStringOverAll3, "GetPMDaily");
                MyUtilities.StartWebService(AGF_HardBord2_Overview.this, urlStringOverAll4, "GetPMWeekly");
                MyUtilities.StartWebService(AGF_HardBord2_Overview.this, urlStringOverAll5, "GetPMTotalYearly");
            }

        });

        // Mirror of the sheet handler: restores press mode and its colours and reloads all four
        // reports.
        tvPressStatus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tvPressStatus.setBackgroundColor(getResources().getColor(R.color.Blue));
                tvSheetStatus.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
                session.HARDBORD_MODE = "PRESS";
                MyUtilities.StartWebService(AGF_HardBord2_Overview.this, urlStringOverAll2, "AGF");
                MyUtilities.StartWebService(AGF_HardBord2_Overview.this, urlStringOverAll3, "GetPMDaily");
                MyUtilities.StartWebService(AGF_HardBord2_Overview.this, urlStringOverAll4, "GetPMWeekly");
                MyUtilities.StartWebService(AGF_HardBord2_Overview.this, urlStringOverAll5, "GetPMTotalYearly");
            }

        });


    }

    /**
     * Each time the activity comes to the front it sends a usage log request, registers the
     * receiver for the IPSWebService action and restarts the minute poll.
     */
    @Override
    protected void onResume() {

        String hostWSName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String urlStringOverAll = hostWSName + "/ws/api/IPS/AppLog/";
        urlStringOverAll += "?AppName=" + getResources().getString(R.string.app_name2);
        urlStringOverAll += "&PageName=" + "AGF_HardBord2_Overview";
        urlStringOverAll += "&EmpId=" + session.EmpId;
        // Only the account is passed through Uri.encode, so characters such as spaces or & in it
        // do not split the query; EmpId is appended as it is.
        urlStringOverAll += "&Account=" + Uri.encode(session.UserAccount);
        urlStringOverAll += "&agentid=" + agentid;
        urlStringOverAll += "&agentcode=" + agentcode;
        // The IpsLog reply only writes a debug log line in MyReceiver.
        MyUtilities.StartWebService(AGF_HardBord2_Overview.this, urlStringOverAll, "IpsLog");

        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        // Registering here and unregistering in onPause pairs each registration with one
        // unregistration across the lifecycle.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);

        // Restarts the 60 s poll stopped in onPause, without queuing it twice.
        mHandler.removeCallbacks(m_Runnable);
        // On the first resume the post being removed is the one made in onCreate, so the 60 second
        // delay restarts from here.
        mHandler.postDelayed(m_Runnable, 60 * 1000); // 60 sec.

        super.onResume();

    }

    /**
     * Stops the poll and detaches the receiver; requests already sent may still finish, but their
     * broadcasts are not delivered to this activity while it is paused.
     */
    @Override
    protected void onPause() {
        mHandler.removeCallbacks(m_Runnable);

        // Unregister since the activity is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's up arrow closes the screen the same way as back, cancelling the
            // pending tick first.
            case android.R.id.home:

                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; finish() closes the activity directly once the pending tick is
        // removed.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }


    /**
     * Fills a line chart from parallel arrays: each value becomes an Entry whose x index is its
     * array position, and the label list is matched to those indices, so yData[i] is drawn above
     * xData[i] and the two arrays should be the same length. The series is smoothed, filled under
     * the line and drawn without circles or value text.
     */
    private void addDataLine(LineChart lineChart,float[] yData, String[] xData){
        lineChart.getLegend().setEnabled(false);
        ArrayList<Entry> yVals = new ArrayList<Entry>();

        for (int i = 0; i < yData.length; i++) {
            yVals.add(new Entry(yData[i], i));
        }
        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }
        LineDataSet set1;

        set1 = new LineDataSet(yVals, "");

        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The dataset's colour list is the pastel template followed by holo blue.
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        set1.setColors(colors);

        // create a data object with the datasets
        LineData data = new LineData(xVals, set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        // set data
        lineChart.setData(data);
        // Clears any highlighted point left over from the previous data.
        lineChart.highlightValues(null);
        lineChart.setPinchZoom(true);
        lineChart.setDoubleTapToZoomEnabled(true);


        lineChart.invalidate();
    }

    /**
     * Turns a month number given as text into its three-letter English name; Integer.valueOf
     * parses it, so "07" gives 7 and then "Jul". Numbers outside 1 to 12 give the empty string,
     * and text that is not a number throws NumberFormatException.
     */
    public String CheckMonth(String Mon)
    {
        String res="";
        switch (Integer.valueOf(Mon)) {
            case 1: res="Jan";
                break;
            case 2: res="Feb";
                break;
            case 3: res="Mar";
                break;
            case 4: res="Apr";
                break;
            case 5: res="May";
                break;
            case 6: res="Jun";
                break;
            case 7: res="Jul";
                break;
            case 8: res="Aug";
                break;
            case 9: res="Sep";
                break;
            case 10: res="Oct";
                break;
            case 11: res="Nov";
                break;
            case 12: res="Dec";
                break;
        }
        return res;
    }

    /**
     * Builds a single blue bar series from parallel arrays, with Level as the legend text, and
     * uses MyValueFormatter so bars of zero or less get no value label. It differs from
     * addDataBarWeek only in that formatter; the yearly branch draws through this one.
     */
    private void addDataBar(BarChart barChart,float[] yData, String[] xData, String Level){

        barChart.getLegend().setEnabled(true);
        barChart.setDragEnabled(true);
        barChart.setScaleEnabled(true);
        barChart.setBorderWidth(200f);
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

        for (int i = 0; i < yData.length; i++) {
            // Both arms add the value with x index i, so each array slot becomes one bar at its
            // own position.
            if(yData[i]==0)
                yVals.add(new BarEntry(0, i));
            else
                yVals.add(new BarEntry(yData[i], i));
        }
        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }
        BarDataSet set1;

        // Level is the dataset label; callers pass the total-production text, which the legend
        // above the chart shows.
        set1 = new BarDataSet(yVals, Level);

        set1.setColor(Color.rgb(0, 128, 255));
        // Half of each bar's slot is left as space between bars.
        set1.setBarSpacePercent(50f);



        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);

        // With this formatter, slots of the twelve-slot yearly array that stay 0 show no 0 label.
        MyValueFormatter mValueFormatter = new MyValueFormatter();
        data.setValueFormatter(mValueFormatter);

        Legend mLegend = barChart.getLegend();
        mLegend.setEnabled(true);
        mLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        barChart.getLegend().setWordWrapEnabled(true);

        barChart.setDescription("");

        // set data
        barChart.setData(data);

        XAxis xl = barChart.getXAxis();
        // Skipping no labels draws every x label; the 45 degree rotation and the extra bottom
        // offset make room for them.
        xl.setLabelsToSkip(0);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        xl.setLabelRotationAngle(45f);
        xl.setTextSize(8);

        barChart.setExtraBottomOffset(15f);
        barChart.setExtraRightOffset(5f);
        YAxis rightAxis = barChart.getAxisRight();
        // Only the left value axis is shown.
        rightAxis.setEnabled(false);

        barChart.highlightValues(null);
        barChart.setPinchZoom(true);
        barChart.setDoubleTapToZoomEnabled(true);
        // The animation replays each time new data is set, so once for every response that reaches
        // this method.
        barChart.animateXY(500, 500);
        barChart.invalidate();
    }

    /**
     * Receives every IPSWebService broadcast and dispatches on the return extra, which carries the
     * tag, while the data extra holds the JSON text. Each report branch first checks that row 0 of
     * ResultTable has Result OK, then reads its rows from Table0, and otherwise toasts that Result
     * text. LocalBroadcastManager delivers on the main thread, so the branches write views
     * directly.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Every broadcast must carry a return extra, because it is dereferenced before any
            // branch is chosen.
            String returnName = intent.getStringExtra("return");
            String returnValue = intent.getStringExtra("data");

            // Current machine status: the first row of Table0 fills the update time, the running
            // indicator and the press or sheet figures.
            if (returnName.equals("AGF")) {
                try {

                    JSONObject jsonRootObject = new JSONObject(returnValue);
                    JSONArray jsonArray = jsonRootObject.getJSONArray("ResultTable");
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    if (jsonObject.getString("Result").equals("OK")) {
                        JSONObject jsonObject2;
                        // jsonArray is reassigned to Table0 only inside the OK branch, so the else
                        // branch further down still reads Result from ResultTable.
                        jsonArray = jsonRootObject.getJSONArray("Table0");

                        jsonObject2 = jsonArray.getJSONObject(0);

                        // DateCreate is shown twice: as a short toast on every refresh and in the
                        // txtUpdate label.
                        Toast.makeText(AGF_HardBord2_Overview.this, "Data Update : " + jsonObject2.getString("DateCreate"), Toast.LENGTH_SHORT).show();

                        TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                        txtUpdate.setText("Updated:" + jsonObject2.getString("DateCreate"));

                        String Production = jsonObject2.getString("HB_LINE2_PRESS");
                        String Thincknesss = jsonObject2.getString("HB_LINE2_THICKNESS");
                        String Speeds = jsonObject2.getString("HB_LINE2_SPEED");
                        String SheetProduction = jsonObject2.getString("HB_LINE2_SHEET");

                        String SheetProductionHR = jsonObject2.getString("HB_LINE2_SHEETHR");

                        // Only Production is checked: when it is not numeric, both Production and
                        // SheetProduction become 0.00, so the indicator shows stopped and both
                        // values print as zero. The other numeric fields below must already be
                        // numeric text, because NumberFormatException is not a JSONException and
                        // the catch at the end does not handle it.
                        try {
                            Double.parseDouble(Production);
                        } catch (Exception e) {
                            Production = "0.00";
                            SheetProduction = "0.00";
                        }

                        LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout111);
                        GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView1);

                        // A value of 0.00 or less shows the disabled animation on a red panel; a
                        // value such as 12.5 shows the running animation on green.
                        if (Double.parseDouble(Production) <= 0) {
                            gif1.setMovieResource(R.drawable.generator_disable);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        } else {
                            gif1.setMovieResource(R.drawable.generator);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }

                        // Two decimals with thousands grouping and half-even rounding, so
                        // 1234567.891 prints as 1,234,567.89.
                        DecimalFormat df = new DecimalFormat("#,###,##0.00");

                        String sSpeeds = df.format(Double.valueOf(jsonObject2.getString("HB_LINE2_SPEED"))) + " Press/hr";
                        String sProduction = df.format(Double.valueOf(Production)) + " Press/hr";
                        String sSheetProduction = df.format(Double.valueOf(SheetProduction));

                        String sSheetProductionHR = df.format(Double.valueOf(jsonObject2.getString("HB_LINE2_SHEETHR"))) + " Sheet/hr";

                        String spMax, spMin, spAvgD, spAvgW, ssMax, ssMin, ssAvgD, ssAvgW;
                        // Both the press statistics and the sheet statistics below are formatted
                        // on every response; the mode check later picks which set is shown.
                        spMax = df.format(Double.valueOf(jsonObject2.getString("HB_LINE2_PRESS_MaxD"))) + " Press/hr";
                        spMin = df.format(Double.valueOf(jsonObject2.getString("HB_LINE2_PRESS_MinD"))) + " Press/hr";
                        spAvgD = df.format(Double.valueOf(jsonObject2.getString("HB_LINE2_PRESS_AvgD"))) + " Press/hr";
                        spAvgW = df.format(Double.valueOf(jsonObject2.getString("HB_LINE2_PRESS_AvgW"))) + " Press/hr";

                        ssMax = df.format(Double.valueOf(jsonObject2.getString("HB_LINE2_SHEET_MaxD"))) + " Sheet/hr";
                        ssMin = df.format(Double.valueOf(jsonObject2.getString("HB_LINE2_SHEET_MinD"))) + " Sheet/hr";
                        ssAvgD = df.format(Double.valueOf(jsonObject2.getString("HB_LINE2_SHEET_AvgD"))) + " Sheet/hr";
                        ssAvgW = df.format(Double.valueOf(jsonObject2.getString("HB_LINE2_SHEET_AvgW"))) + " Sheet/hr";

                        ((TextView) AGF_HardBord2_Overview.this.findViewById(R.id.tvThincknessValue)).setText(df.format(Double.valueOf(Thincknesss)));
                        ((TextView) AGF_HardBord2_Overview.this.findViewById(R.id.tvSpeedValue)).setText(df.format(Double.valueOf(Production)));
                        ((TextView) AGF_HardBord2_Overview.this.findViewById(R.id.tvProductionValue)).setText(df.format(Double.valueOf(SheetProduction)));

                        // The first three labels get the same text in both modes; only the four
                        // max, min and average labels switch between the press and sheet
                        // statistics.
                        if (session.HARDBORD_MODE.equals("PRESS")) {
                            txtHardBordSpeed = (TextView) findViewById(R.id.txtPM_01);
                            txtHardBordSpeed.setText(sProduction);
                            txtHardBord_01 = (TextView) findViewById(R.id.txtPM_02);
                            txtHardBord_01.setText(sSheetProductionHR);
                            txtHardBord_01 = (TextView) findViewById(R.id.txtPM_03);
                            txtHardBord_01.setText(sSheetProduction);
                            txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                            txtMaxW.setText(spMax);
                            txtMinW = (TextView) findViewById(R.id.txtMinW);
                            txtMinW.setText(spMin);
                            txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                            txtAvgD.setText(spAvgD);
                            txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                            txtAvgW.setText(spAvgW);
                        } else {

                            txtHardBordSpeed = (TextView) findViewById(R.id.txtPM_01);
                            txtHardBordSpeed.setText(sProduction);
                            txtHardBord_01 = (TextView) findViewById(R.id.txtPM_02);
                            txtHardBord_01.setText(sSheetProductionHR);
                            txtHardBord_01 = (TextView) findViewById(R.id.txtPM_03);
                            txtHardBord_01.setText(sSheetProduction);
                            txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                            txtMaxW.setText(ssMax);
                            txtMinW = (TextView) findViewById(R.id.txtMinW);
                            txtMinW.setText(ssMin);
                            txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                            txtAvgD.setText(ssAvgD);
                            txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                            txtAvgW.setText(ssAvgW);
                        }

                    } else {
                        // Here jsonArray is still ResultTable, so this shows the non-OK Result
                        // text.
                        Toast.makeText(AGF_HardBord2_Overview.this, jsonArray.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    // A JSON parsing failure is logged and also shown to the user as a toast with
                    // the parser's message.
                    Log.d("err", e.getMessage());
                    Toast.makeText(AGF_HardBord2_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (returnName.equals("GetPMHourly")) {

                String returnValue2[] = returnValue.split(":");
                try {

                    JSONObject jsonRootObject = new JSONObject(returnValue);
                    JSONArray jsonArray = jsonRootObject.getJSONArray("ResultTable");
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    if (jsonObject.getString("Result").equals("OK")) {
                        JSONObject jsonObject2;
                        jsonArray = jsonRootObject.getJSONArray("Table0");

                        // The arrays are sized from Table0, so every row becomes one point and the
                        // two arrays stay the same length.
                        float[] yData = new float[jsonArray.length()];
                        String[] xData = new String[jsonArray.length()];

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject2 = jsonArray.getJSONObject(i);
                            xData[i] = jsonObject2.getString("DATEID").substring(8,10) + ":" + jsonObject2.getString("DATEID").substring(10,12);
                            // The flow value comes from the same field in both modes; this branch
                            // does not read session.HARDBORD_MODE.
                            yData[i] = Float.parseFloat(jsonObject2.getString("HB_LINE2_PRODFLOW"));
                        }
                        Log.d("HardBord Record", "Hourly Record count:" + jsonArray.length());
                        LineChart mLineChart;
                        mLineChart = (LineChart) findViewById(R.id.chartPMHourly);
                        mLineChart.setDescription("");
                        addDataLine(mLineChart, yData, xData);


                    } else {

                        Toast.makeText(AGF_HardBord2_Overview.this, jsonArray.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (returnName.equals("GetPMDaily")) {

                String tmpUnit = "";
                String returnValue2[] = returnValue.split(":");
                try {

                    JSONObject jsonRootObject = new JSONObject(returnValue);
                    JSONArray jsonArray = jsonRootObject.getJSONArray("ResultTable");
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    if (jsonObject.getString("Result").equals("OK")) {
                        JSONObject jsonObject2;
                        // The total is summed from the field strings as doubles rather than from
                        // the float array, so it keeps the precision of the source text.
                        double dTotal = 0;
                        jsonArray = jsonRootObject.getJSONArray("Table0");

                        float[] yData = new float[jsonArray.length()];
                        String[] xData = new String[jsonArray.length()];


                        if (session.HARDBORD_MODE.equals("PRESS")) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject2 = jsonArray.getJSONObject(i);
                                xData[i] = jsonObject2.getString("DATEID").substring(8, 10) + ":" + "00";
                                yData[i] = Float.parseFloat(jsonObject2.getString("HB_LINE2_PRESS"));
                                dTotal += Double.valueOf(jsonObject2.getString("HB_LINE2_PRESS"));
                            }

                            tmpUnit = "Press";

                            Log.d("HardBord Record", "Daily Record count:" + jsonArray.length());
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject2 = jsonArray.getJSONObject(i);
                                xData[i] = jsonObject2.getString("DATEID").substring(8, 10) + ":" + "00";
                                yData[i] = Float.parseFloat(jsonObject2.getString("HB_LINE2_SHEET"));
                                dTotal += Double.valueOf(jsonObject2.getString("HB_LINE2_SHEET"));
                            }

                            tmpUnit = "Sheet";

                            Log.d("HardBord Record", "Daily Record count:" + jsonArray.length());
                        }
                        BarChart mBarChart;
                        mBarChart = (BarChart) findViewById(R.id.chartPMDaily);
                        mBarChart.setDescription("");

                        // The total is rounded to a whole number with grouping; DecimalFormat
                        // rounds half-even, so 12345.6 prints as 12,346 and the legend reads Total
                        // Production = 12,346 Press.
                        DecimalFormat df = new DecimalFormat("#,###,##0");
                        String sTotal = df.format(dTotal);

                        // addDataBarWeek prints every bar value, including 0.
                        addDataBarWeek(mBarChart, yData, xData, "Total Production = " + sTotal + " " + tmpUnit);


                    } else {

                        Toast.makeText(AGF_HardBord2_Overview.this, jsonArray.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (returnName.equals("GetPMWeekly")) {

                String tmpUnit = "";
                String returnValue2[] = returnValue.split(":");
                try {

                    JSONObject jsonRootObject = new JSONObject(returnValue);
                    JSONArray jsonArray = jsonRootObject.getJSONArray("ResultTable");
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    if (jsonObject.getString("Result").equals("OK")) {
                        JSONObject jsonObject2;
                        jsonArray = jsonRootObject.getJSONArray("Table0");

                        float[] yData = new float[jsonArray.length()];
                        String[] xData = new String[jsonArray.length()];

                        double tot = 0;
                        if (session.HARDBORD_MODE.equals("PRESS")) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject2 = jsonArray.getJSONObject(i);
                                xData[i] = jsonObject2.getString("DATEID").substring(6, 8) + "-" + jsonObject2.getString("DATEID").substring(4, 6) + "-" + jsonObject2.getString("DATEID").substring(0, 4);

                                yData[i] = Float.parseFloat(jsonObject2.getString("HB_LINE2_PRESS"));
                                // Unlike the daily branch, the total here adds the float values,
                                // so each addend carries float rounding before it is widened to
                                // double.
                                tot = tot + Double.valueOf(yData[i]);
                            }
                            tmpUnit = "Press";
                            Log.d("HardBord Record", "Weekly Record count:" + jsonArray.length());
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject2 = jsonArray.getJSONObject(i);
                                xData[i] = jsonObject2.getString("DATEID").substring(6, 8) + "-" + jsonObject2.getString("DATEID").substring(4, 6) + "-" + jsonObject2.getString("DATEID").substring(0, 4);

                                yData[i] = Float.parseFloat(jsonObject2.getString("HB_LINE2_SHEET"));
                                tot = tot + Double.valueOf(yData[i]);
                            }
                            tmpUnit = "Sheet";
                            Log.d("HardBord Record", "Weekly Record count:" + jsonArray.length());

                        }
                        DecimalFormat df = new DecimalFormat("#,###,##0");
                        String sTotal = df.format(tot);

                        BarChart mBarChart;
                        // chartPMWeekly is also the target of the GetPMTotalWeekly branch;
                        // whichever response is handled last decides what the chart shows.
                        mBarChart = (BarChart) findViewById(R.id.chartPMWeekly);
                        addDataBarWeek(mBarChart, yData, xData, "Total Production = " + sTotal + " " + tmpUnit);
                    } else {

                        Toast.makeText(AGF_HardBord2_Overview.this, jsonArray.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (returnName.equals("GetPMTotalWeekly")) {
                try {

                    JSONObject jsonRootObject = new JSONObject(returnValue);
                    JSONArray jsonArray = jsonRootObject.getJSONArray("ResultTable");
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    if (jsonObject.getString("Result").equals("OK")) {
                        JSONObject jsonObject2;

                        jsonArray = jsonRootObject.getJSONArray("Table0");

                        double tot = 0;
                        String tmpUnit = "";

                        // The fixed sizes set the limits: at most seven matching rows fit, since
                        // an eighth would write past xData and yData; with fewer, the remaining
                        // slots keep a null label and a 0 value and still become bars. Only slot 0
                        // of xData2 is ever written or read.
                        String[] xData = new String[7];
                        String[] xData2 = new String[11];
                        float[] yData = new float[7];

                        // With no rows the chart and the label lists keep their previous contents.
                        if (jsonArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + jsonArray.length());
                            yDataArrayList = new ArrayList<float[]>();

                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();

                            String DateI, MachineName, DateValue;
                            int k0 = 0;

                            if (session.HARDBORD_MODE.equals("PRESS")) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject2 = jsonArray.getJSONObject(i);
                                    DateI = jsonObject2.getString("DateI");
                                    MachineName = jsonObject2.getString("PlantName");
                                    DateValue = jsonObject2.getString("PlantValue");
                                    if (MachineName.equals("HB_LINE2_PRESSDay")) {

                                        tot = tot + Double.valueOf(DateValue);
                                        // The label is characters 8–9 of DateI, a space, and the
                                        // month name from characters 5–6; if those are 03 the
                                        // label ends in Mar.
                                        xData[k0] = DateI.substring(8, 10) + " " + CheckMonth(DateI.substring(5, 7));
                                        xData2[0] = MachineName;
                                        yData[k0] = Float.parseFloat(DateValue);
                                        Log.d("ValueGraphTag", "[k0]=" + k0);
                                        Log.d("ValueGraphTag", "[xData2]=" + MachineName + ",[xData1]=" + DateI.substring(8, 10) + ",[yData0]=" + DateValue);
                                        k0 = k0 + 1;
                                    }
                                }
                                tmpUnit = "Press";
                            } else {

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject2 = jsonArray.getJSONObject(i);
                                    DateI = jsonObject2.getString("DateI");
                                    MachineName = jsonObject2.getString("PlantName");
                                    DateValue = jsonObject2.getString("PlantValue");
                                    if (MachineName.equals("HB_LINE2_SHEETDay")) {

                                        tot = tot + Double.valueOf(DateValue);
                                        xData[k0] = DateI.substring(8, 10) + " " + CheckMonth(DateI.substring(5, 7));
                                        xData2[0] = MachineName;
                                        yData[k0] = Float.parseFloat(DateValue);
                                        Log.d("ValueGraphTag", "[k0]=" + k0);
                                        Log.d("ValueGraphTag", "[xData2]=" + MachineName + ",[xData1]=" + DateI.substring(8, 10) + ",[yData0]=" + DateValue);
                                        k0 = k0 + 1;
                                    }
                                }

                                tmpUnit = "Sheet";
                            }

                            DecimalFormat df = new DecimalFormat("#,###,##0");
                            String sTotal = df.format(tot);

                            // The master list holds this one array, and the loop bound is
                            // Integer.valueOf("0") + 1 = 1, so lv1 only takes 0 and one label, the
                            // matched PlantName, is copied; if no row matched, xData2[0] is still
                            // null and null is added.
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData);
                            String tmpStr1 ="0";
                            for (int lv1 = 0; lv1 < Integer.valueOf(tmpStr1) + 1; lv1++) {
                                LabelDataArrayListMaster.add(xData2[lv1]);
                            }

                            // Init First Position.
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            // yDataArrayList and LabelDataArrayList start with that first series
                            // and label.
                            LabelDataArrayList.add(xData2[0]);


                            BarChart mBarChart;
                            mBarChart = (BarChart) findViewById(R.id.chartPMWeekly);
                            // The array drawn is the same yData object stored in the master list.
                            addDataBarWeek(mBarChart, yDataArrayListMaster.get(0), xData, "Total Production = " + sTotal + " " + tmpUnit);


                        }
                    } else {

                        Toast.makeText(AGF_HardBord2_Overview.this, jsonArray.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (returnName.equals("GetPMTotalYearly")) {
                try {
                    double tot = 0;
                    String tmpUnit = "";

                    JSONObject jsonRootObject = new JSONObject(returnValue);
                    JSONArray jsonArray = jsonRootObject.getJSONArray("ResultTable");
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    if (jsonObject.getString("Result").equals("OK")) {
                        JSONObject jsonObject2;

                        jsonArray = jsonRootObject.getJSONArray("Table0");

                        String[] xData = new String[12];
                        String[] xData2 = new String[11];
                        float[] yData = new float[12];

                        if (jsonArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + jsonArray.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();

                            String DateI, MachineName, DateValue;
                            int k0 = 0;

                            if (session.HARDBORD_MODE.equals("PRESS")) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject2 = jsonArray.getJSONObject(i);
                                    DateI = jsonObject2.getString("MonthID");
                                    MachineName = jsonObject2.getString("PlantName");
                                    DateValue = jsonObject2.getString("PlantValue");
                                    if (MachineName.equals("HB_LINE2_ProdDay")) {
                                        tot = tot + Double.valueOf(DateValue);
                                        // The label is the month name from characters 4–5 of
                                        // MonthID; a MonthID laid out as yyyyMM ending in 11 gives
                                        // Nov.
                                        xData[k0] = "" + CheckMonth(DateI.substring(4, 6));
                                        xData2[0] = MachineName;
                                        yData[k0] = Float.parseFloat(DateValue);
                                        Log.d("ValueGraphTag", "[k0]=" + k0);
                                        Log.d("ValueGraphTag", "[xData2]=" + MachineName + ",[xData1]=" + DateI.substring(4, 6) + ",[yData0]=" + DateValue);
                                        k0 = k0 + 1;
                                    }
                                }

                                tmpUnit = "Press";
                            } else {

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject2 = jsonArray.getJSONObject(i);
                                    DateI = jsonObject2.getString("MonthID");
                                    MachineName = jsonObject2.getString("PlantName");
                                    DateValue = jsonObject2.getString("PlantValue");
                                    if (MachineName.equals("HB_LINE2_SHEETDay")) {
                                        tot = tot + Double.valueOf(DateValue);
                                        xData[k0] = "" + CheckMonth(DateI.substring(4, 6));
                                        xData2[0] = MachineName;
                                        yData[k0] = Float.parseFloat(DateValue);
                                        Log.d("ValueGraphTag", "[k0]=" + k0);
                                        Log.d("ValueGraphTag", "[xData2]=" + MachineName + ",[xData1]=" + DateI.substring(4, 6) + ",[yData0]=" + DateValue);
                                        k0 = k0 + 1;
                                    }
                                }

                                tmpUnit = "Sheet";
                            }

                            DecimalFormat df = new DecimalFormat("#,###,##0");
                            String sTotal = df.format(tot);

                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData);
                            String tmpStr1 ="0";
                            // Same single pass as in the weekly totals: the bound is 1, so only
                            // xData2[0] is copied.
                            for (int lv1 = 0; lv1 < Integer.valueOf(tmpStr1) + 1; lv1++) {
                                LabelDataArrayListMaster.add(xData2[lv1]);
                            }

                            // Init First Position.
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData2[0]);

                            BarChart mBarChart;
                            mBarChart = (BarChart) findViewById(R.id.chartPMMonthly);
                            // addDataBar hides the labels of bars at 0, so slots left without a
                            // matching row show no value.
                            addDataBar(mBarChart, yDataArrayListMaster.get(0), xData, "Total Production = " + sTotal + " " + tmpUnit);


                        }

                    } else {

                        Toast.makeText(AGF_HardBord2_Overview.this, jsonArray.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (returnName.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            } else {
                // Any other tag is logged and otherwise ignored.
                Log.d("Error25", "Error25 : BroadcastReceiver unknown intent filter");
            }
        }
    }

    /**
     * List adapter over MyArrList: each row inflates column_paper_cost when no view is offered for
     * reuse and fills five text columns from the row's map keys. getItem returns the position
     * itself rather than the row's map.
     */
    public class ImageAdapter extends BaseAdapter {

        private Context context;

        // Constructor
        public ImageAdapter(Context c) {
            context = c;
        }

        @Override
        public int getCount() {
            return MyArrList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //Create a new view
            if(view == null) {
                // A recycled convertView skips inflation, and all five columns are overwritten
                // below, so no text from a previous row remains.
                view = inflater.inflate(R.layout.column_paper_cost, null);
            }
            TextView txt1,txt2,txt3,txt4;

            txt1 = (TextView) view.findViewById(R.id.ColDateTxt);
            txt1.setText(MyArrList.get(position).get("ProdDate"));
            txt2 = (TextView) view.findViewById(R.id.ColTimeTxt);
            txt2.setText(MyArrList.get(position).get("ProdTime"));
            txt3 = (TextView) view.findViewById(R.id.ColShiftName);
            txt3.setText(MyArrList.get(position).get("ShiftName"));
            txt4 = (TextView) view.findViewById(R.id.ColGradeValue);
            txt4.setText(MyArrList.get(position).get("Grade"));
            // txt1 is reused for the cost column. The cost text is parsed with Float.valueOf, so
            // it must be numeric; it prints with two decimals, so 1234.5 shows as 1,234.50.
            txt1 = (TextView) view.findViewById(R.id.ColCostValue);
            DecimalFormat df = new DecimalFormat("#,###,##0.00");
            txt1.setText(df.format(Float.valueOf(MyArrList.get(position).get("Total_Variable_jumbo_Bton"))));

            return view;
        }
    }

    /**
     * Value-label formatter for addDataBar: positive values print as whole numbers with grouping,
     * so 1500.4 prints as 1,500, while zero and negative values print as an empty string.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            if(value > 0)
                return mFormat.format(value);
            else
                return  "";
        }
    }

    /**
     * Formatter for addDataBarWeek: every value prints, so an empty slot shows 0 and -5 shows -5.
     */
    public class MyValueFormatterWeek implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatterWeek() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return mFormat.format(value);
        }
    }

    /**
     * Same bar setup as addDataBar except for the value formatter, so every bar including 0 gets a
     * label. The daily, weekly and weekly-total branches draw through it; the arrays are read by
     * position, so yData[i] is drawn over xData[i].
     */
    private void addDataBarWeek(BarChart barChart,float[] yData, String[] xData, String Level){

        barChart.getLegend().setEnabled(true);
        barChart.setDragEnabled(true);
        barChart.setScaleEnabled(true);
        barChart.setBorderWidth(200f);
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

        for (int i = 0; i < yData.length; i++) {
            if(yData[i]==0)
                yVals.add(new BarEntry(0, i));
            else
                yVals.add(new BarEntry(yData[i], i));
        }
        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }
        BarDataSet set1;

        set1 = new BarDataSet(yVals, Level);

        set1.setColor(Color.rgb(0, 128, 255));
        set1.setBarSpacePercent(50f);



        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);

        MyValueFormatterWeek mValueFormatterWeek = new MyValueFormatterWeek();
        data.setValueFormatter(mValueFormatterWeek);

        Legend mLegend = barChart.getLegend();
        mLegend.setEnabled(true);
        mLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        barChart.getLegend().setWordWrapEnabled(true);

        barChart.setDescription("");

        // set data
        barChart.setData(data);

        XAxis xl = barChart.getXAxis();
        xl.setLabelsToSkip(0);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        xl.setLabelRotationAngle(45f);
        xl.setTextSize(8);

        barChart.setExtraBottomOffset(15f);
        barChart.setExtraRightOffset(5f);
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        barChart.highlightValues(null);
        barChart.setPinchZoom(true);
        barChart.setDoubleTapToZoomEnabled(true);
        barChart.animateXY(500, 500);
        barChart.invalidate();
    }

}
