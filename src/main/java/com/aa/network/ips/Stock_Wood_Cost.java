/*
 * Shows a wood-cost report screen built from four server reports: three tables (log to chip, chip
 * to pulp and ratio analysis) and a weekly bar chart. Requests go out through
 * MyUtilities.StartWebService, each with a tag. Replies come back as local broadcasts that
 * MyReceiver reads; it dispatches on the tag, parses the JSON tables and stores rows in the list
 * fields that the inner adapters read when drawing. Each list view is then sized to the full
 * height of its rows, so the screen shows every row. A handler repeats all four requests every
 * minute while the screen is in the foreground, and a progress dialog covers the first load until
 * the weekly reply arrives or a 15-second timer runs out.
 */
package com.aa.network.ips;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lifecycle methods share mHandler, m_Runnable and myReceiverObj. onCreate creates them and
 * sends the first requests, and onResume registers the receiver and schedules one refresh.
 * onPause, the toolbar home button and back each remove the pending refresh. Replies reach
 * MyReceiver through LocalBroadcastManager on the main thread, so the list fields and views are
 * updated from that thread.
 */
public class Stock_Wood_Cost extends AppCompatActivity {

    /**
     * Runs m_Runnable. onCreate replaces this instance with a fresh Handler before the first post,
     * and a pending refresh can only be cancelled through removeCallbacks on that same instance.
     */
    Handler mHandler = new Handler();
    /**
     * Read only by the progress-dialog timer before it dismisses the dialog; being static, it is
     * one flag shared by every instance of this activity.
     */
    static boolean active = true;

    /**
     * Rows of the log-to-chip table, one map per Table0 row with GroupID, GroupName, UnitPrice and
     * CostPerUnit. Each reply replaces the list with a new one, and ImageAdapterLogToChip reads
     * this field on every call.
     */
    ArrayList<HashMap<String, String>> MyArrList;
    /**
     * Rows of the chip-to-pulp table read by ImageAdapterChipToPulp, with keys GroupID, GroupName,
     * Production and CostPerUnit.
     */
    ArrayList<HashMap<String, String>> MyArrList2;
    /**
     * Rows of the ratio-analysis table read by ImageAdapterRatioAnalysis, with keys LogSize,
     * GroupName, Ratio and Quantity.
     */
    ArrayList<HashMap<String, String>> MyArrList3;
    /**
     * Name/Value rows taken from Table2 of the log-to-chip reply and shown by
     * ImageAdapterLogToChip2.
     */
    ArrayList<HashMap<String, String>> MyArrList12;
    /**
     * Holds a single row whose Value1 and Value2 come from the first two rows of Table3 in the
     * log-to-chip reply, shown by ImageAdapterLogToChip3.
     */
    ArrayList<HashMap<String, String>> MyArrList13;

    /**
     * Shown by onCreate while the first replies load. The weekly-chart reply dismisses it, and
     * mCount1 dismisses it after 15 seconds if it is still up.
     */
    ProgressDialog PD;
    /**
     * The 15-second timeout for PD, started in onCreate and passed to MyUtilities.release in
     * onDestroy.
     */
    CountDownTimer mCount1;

    /**
     * Created once in onCreate, then registered in onResume and unregistered in onPause for the
     * "IPSWebService" action, so replies are handled only while the screen is resumed.
     */
    MyReceiver myReceiverObj;

    LinearLayout LinearLayout11;

    TextView txtAvgD;
    TextView txtAvgW;
    TextView txtHardBordCost;
    TextView txtHardBordDif;
    TextView txtHardBordDifPercent;
    TextView txtHardBordGrade;
    TextView txtHardBordSpeed;
    TextView txtHardBordValue;
    TextView txtHardBord_01;
    TextView txtMaxW;
    TextView txtMinW;

    ArrayList<String> xDataArrayList;

    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> yDataArrayListClick;
    ArrayList<float[]> yDataArrayListMaster;

    ArrayList<float[]> zDataArrayList;
    ArrayList<float[]> zDataArrayListMaster;

    ArrayList<String> LabelDataArrayList;
    ArrayList<String> LabelDataArrayListClick;
    ArrayList<String> LabelDataArrayListMaster;

    /**
     * Refresh cycle: sends the four report requests again, then posts itself again. One pass runs
     * every 60 seconds until removeCallbacks stops it. onCreate makes the first post, and onResume
     * posts it again after a pause.
     */
    private final Runnable m_Runnable = new Runnable() {

        @SuppressLint("NewApi")
        public void run()
        {

            // Host, agentid and agentcode come from string resources and are read again on every
            // pass, the same way onCreate builds its requests.
            String hostWSNamePath = getResources().getString(R.string.hostWSName);
            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);

            // Marks the time of this refresh request; the log-to-chip reply later replaces the
            // txtUpdate text with the report date from the server.
            String formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                    new Date());


            TextView txtUpdate = (TextView)findViewById(R.id.txtUpdate);
            txtUpdate.setText("Updated:" + formattedDate);

            Toast.makeText(Stock_Wood_Cost.this, "Update : "+formattedDate, Toast.LENGTH_SHORT).show();

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat year = new SimpleDateFormat("yyyyMMdd");
            String currentyear = year.format(cal.getTime());
            SimpleDateFormat hour = new SimpleDateFormat("HH");
            SimpleDateFormat minute = new SimpleDateFormat("mm");
            String currenthour = hour.format(cal.getTime());
            cal.add(Calendar.MINUTE, -3);
            String currentminute = minute.format(cal.getTime());

            //Web Service 1
            String strURL ;
            // Each URL is the host path plus the report endpoint and the agentid/agentcode query.
            // The last argument to StartWebService is the tag MyReceiver uses to pick the parser,
            // so it must match the string compared there.
            strURL = hostWSNamePath + "/ws/api/DCSReport/GetViewLogToChipData/";
            strURL = strURL.concat("?agentid=" + agentid) ;
            strURL = strURL.concat("&agentcode=" + agentcode);
            // Each reply is matched by its tag in MyReceiver, so replies are handled the same way
            // whatever order they come back in.
            MyUtilities.StartWebService(Stock_Wood_Cost.this, strURL, "GetViewLogToChipData");

            //Web Service 2
            strURL = hostWSNamePath + "/ws/api/DCSReport/GetViewChipToPulpData/";
            strURL = strURL.concat("?agentid=" + agentid) ;
            strURL = strURL.concat("&agentcode=" + agentcode);
            MyUtilities.StartWebService(Stock_Wood_Cost.this, strURL, "GetViewChipToPulpData");

            //Web Service 3
            strURL = hostWSNamePath + "/ws/api/DCSReport/GetViewRatioAnalysisData/";
            strURL = strURL.concat("?agentid=" + agentid) ;
            strURL = strURL.concat("&agentcode=" + agentcode);
            MyUtilities.StartWebService(Stock_Wood_Cost.this, strURL, "GetViewRatioAnalysisData");

            //Chart
            //Web Service 4
            strURL = hostWSNamePath + "/ws/api/DCSReport/GetViewWoodCostWeekly/";
            strURL = strURL.concat("?agentid=" + agentid) ;
            strURL = strURL.concat("&agentcode=" + agentcode);
            MyUtilities.StartWebService(Stock_Wood_Cost.this, strURL, "GetViewWoodCostWeekly");


            // Reposting at the end keeps one pending pass. Posting it anywhere else without
            // calling removeCallbacks first would double the request rate.
            mHandler.postDelayed(m_Runnable, 60000);   //1Minute

        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, which every later step and the receiver rely
        // on to find the toolbar, lists, totals and chart.
        setContentView(R.layout.activity_stock__wood__cost);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Wood Overview");
        setSupportActionBar(toolbar);  // Needed to replace action bar!
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The home button drawn here is handled in onOptionsItemSelected under android.R.id.home.
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Only created here; it starts receiving replies once onResume registers it.
        myReceiverObj = new MyReceiver();

        mHandler = new Handler();
        // Schedules the first refresh pass for one minute later. onResume removes this post and
        // schedules its own, so only one pass is pending after start-up.
        mHandler.postDelayed(m_Runnable, 60000); //every 60 seconds

        String hostWSNamePath = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        //Current Date Current Time
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat year = new SimpleDateFormat("yyyyMMdd");
        String currentyear = year.format(cal.getTime());
        SimpleDateFormat hour = new SimpleDateFormat("HH");
        SimpleDateFormat minute = new SimpleDateFormat("mm");
        String currenthour = hour.format(cal.getTime());
        cal.add(Calendar.MINUTE, -3);
        String currentminute = minute.format(cal.getTime());

        //Web Services Call 1
        String strURL = "";
        strURL = hostWSNamePath + "/ws/api/DCSReport/GetViewLogToChipData/";
        strURL = strURL.concat("?agentid=" + agentid) ;
        strURL = strURL.concat("&agentcode=" + agentcode);
        // These four initial requests match the four sent by m_Runnable, with the same tags.
        MyUtilities.StartWebService(Stock_Wood_Cost.this, strURL, "GetViewLogToChipData");

        //Web Services Call 2
        strURL = hostWSNamePath + "/ws/api/DCSReport/GetViewChipToPulpData/";
        strURL = strURL.concat("?agentid=" + agentid) ;
        strURL = strURL.concat("&agentcode=" + agentcode);
        MyUtilities.StartWebService(Stock_Wood_Cost.this, strURL, "GetViewChipToPulpData");

        //Web Services Call 3
        strURL = hostWSNamePath + "/ws/api/DCSReport/GetViewRatioAnalysisData/";
        strURL = strURL.concat("?agentid=" + agentid) ;
        strURL = strURL.concat("&agentcode=" + agentcode);
        MyUtilities.StartWebService(Stock_Wood_Cost.this, strURL, "GetViewRatioAnalysisData");

        //Web Services Call 4
        strURL = hostWSNamePath + "/ws/api/DCSReport/GetViewWoodCostWeekly/";
        strURL = strURL.concat("?agentid=" + agentid) ;
        strURL = strURL.concat("&agentcode=" + agentcode);
        MyUtilities.StartWebService(Stock_Wood_Cost.this, strURL, "GetViewWoodCostWeekly");


        // The dialog stays up until the GetViewWoodCostWeekly reply calls PD.dismiss or the timer
        // below finishes; replies to the other three requests do not close it.
        PD = ProgressDialog.show(Stock_Wood_Cost.this, "MIS", "Connecting server....");
        // Counts 15000 ms with a tick every 1000 ms; onTick does nothing, so only onFinish
        // matters.
        mCount1 = new CountDownTimer(15000, 1000) {
            public void onTick(long millisUntilFinished) { }
            public void onFinish() {
                if(active) {
                    // If the weekly reply already closed the dialog, isShowing is false and no
                    // error toast appears. The toast fires only when the dialog is still up after
                    // 15 seconds, meaning no weekly reply has dismissed it.
                    if (PD != null && PD.isShowing()) {
                        PD.dismiss();
                        Toast.makeText(Stock_Wood_Cost.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.start();



    }

    /**
     * Measures every row the adapter produces and sets the list's layout height to their sum plus
     * the dividers between them, so the list is as tall as its content. For example, three rows of
     * 40 px with 1 px dividers give 120 + 1 × 2 = 122 px. It does nothing when the list has no
     * adapter, so callers set the adapter first.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // Rows are measured at most as wide as the list's current width, so text that wraps adds
        // to the row height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The row view is passed back as convertView. The adapters in this file refill and
            // return a non-null convertView, so one view is reused and measured for every
            // position.
            listItem = listAdapter.getView(i, listItem, listView);
            // Because the same view is reused, setting its layout params on the first row carries
            // over to all later rows.
            if (i == 0) {
                listItem.setLayoutParams(
                        new ViewGroup.LayoutParams(
                                desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                );
            }
            // An UNSPECIFIED height lets each row report its full natural height.
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // With n rows there are n - 1 dividers. Every caller in this file has added at least one
        // row before calling this, using a "No Data" placeholder when the table is empty.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);


    }




    @Override
    protected void onResume() {
        // Every resume sends an "IpsLog" request naming this page, the employee id and the
        // URI-encoded account from session; MyReceiver only logs its reply.
        String hostWSNamePath = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        String strURL = "";
        strURL = hostWSNamePath + "/ws/api/IPS/AppLog/";
        strURL = strURL + "?AppName=" + getResources().getString(R.string.app_name2);
        strURL = strURL + "&PageName=Stock_Wood_Cost";
        strURL = strURL + "&EmpId=" + session.EmpId;
        strURL = strURL + "&Account=" + Uri.encode(session.UserAccount);
        strURL = strURL.concat("&agentid=" + agentid) ;
        strURL = strURL.concat("&agentcode=" + agentcode);
        MyUtilities.StartWebService(Stock_Wood_Cost.this, strURL, "IpsLog");

        // Registered before the refresh is rescheduled, so replies from that refresh are caught.
        // Broadcasts sent while paused reach no receiver, because onPause unregisters this one.
        IntentFilter intentSvr = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(Stock_Wood_Cost.this).registerReceiver(myReceiverObj, intentSvr);
        // Removing first keeps a single pending refresh. On the first start onCreate has already
        // posted one, and without this removal there would be two.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }
    @Override
    protected void onPause() {
        // Stopping the refresh and the receiver together means no requests go out and no views are
        // updated while the screen is not in the foreground.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(Stock_Wood_Cost.this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home. It stops the pending refresh and
        // closes the screen directly rather than passing the item on to super.
        switch (item.getItemId()) {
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
        // Back does the same as the toolbar arrow and does not call super.onBackPressed.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Turns a month number string into its three-letter English abbreviation for the chart's x
     * labels; "03" and "3" both parse to 3 and give "Mar". Values outside 1 to 12 return an empty
     * string, and a non-numeric string makes Integer.valueOf throw NumberFormatException.
     */
    public String CheckMonth(String Month)
    {
        String strCheckMonth = "";
        switch(Integer.valueOf(Month)) {

            case 1:
                strCheckMonth = "Jan";
                break;
            case 2:
                strCheckMonth = "Feb";
                break;
            case 3:
                strCheckMonth = "Mar";
                break;
            case 4:
                strCheckMonth = "Apr";
                break;
            case 5:
                strCheckMonth = "May";
                break;
            case 6:
                strCheckMonth = "Jun";
                break;
            case 7:
                strCheckMonth = "Jul";
                break;
            case 8:
                strCheckMonth = "Aug";
                break;
            case 9:
                strCheckMonth = "Sep";
                break;
            case 10:
                strCheckMonth = "Oct";
                break;
            case 11:
                strCheckMonth = "Nov";
                break;
            case 12:
                strCheckMonth = "Dec";
                break;

        }

        return strCheckMonth;
    }


    /**
     * Draws two bar series over the same x labels: yData as "UnitPrice" in blue and yData2 as
     * "CostPerUnit" in green, with value labels shown as whole numbers. Dragging, scaling and
     * zooming are turned off, so the chart stays fixed on screen. The weekly receiver branch calls
     * it each time a reply arrives, replacing the chart's data.
     */
    private void addDataBar2(BarChart chart, float[] yData, float[] yData2, String[] xData, String Filter) {

        Legend l = chart.getLegend();
        l.setEnabled(true);

        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBorderWidth(200f);

        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

        // A zero value gets no bar, but the entries keep index i, so each bar stays above its own
        // label. For example, yData {120, 0, 95} gives bars at x 0 and 2 and none at x 1. Since
        // the receiver turns "null" into 0, missing values leave gaps.
        for (int i = 0; i < yData.length; i++)  {
            if(yData[i] != 0 ) {
                yVals.add(new BarEntry(yData[i], i));
            }
        }

        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

        for (int i = 0; i < yData2.length; i++)  {
            if(yData2[i] != 0 ) {
                yVals2.add(new BarEntry(yData2[i], i));
            }
        }

        // The labels are copied in order, so label i names the bars with index i.
        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);


        BarDataSet dataSet = new BarDataSet(yVals, "UnitPrice");
        dataSet.setColor(Color.rgb(51, 153, 255));

        BarDataSet dataSet2 = new BarDataSet(yVals2, "CostPerUnit");
        dataSet2.setColor(Color.rgb(0, 153, 0));

        List<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(dataSet);
        dataSets.add(dataSet2);

        // Both sets share xVals, so for each label the two bars are drawn side by side.
        BarData data = new BarData(xVals, dataSets);

        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        // Every value label on the bars goes through MyValueFormatter.
        data.setValueFormatter(new MyValueFormatter());

        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        // Puts the legend centred under the chart, wrapping onto more lines when the entries don't
        // fit.
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        chart.getLegend().setWordWrapEnabled(true);

        // An empty description hides the default description text.
        chart.setDescription("");

        chart.setData(data);

        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelsToSkip(0);  //Show Full label
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels are tilted 15 degrees; the extra bottom offset set below adds space under the
        // plot, where these labels sit.
        xAxis.setLabelRotationAngle(15f);
        xAxis.setTextSize(8f);

        chart.setExtraBottomOffset(15f);
        chart.setExtraRightOffset(20f);

        // Only the left axis is drawn.
        chart.getAxisRight().setEnabled(false);

        // Clears any highlight left from the chart's previous data, since each refresh passes in
        // new data.
        chart.highlightValues(null);

        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        // add a nice and smooth animation
        chart.animateXY(500, 500);

        chart.invalidate();
    }



    /**
     * Formats bar values as whole numbers with comma grouping. DecimalFormat rounds half to even,
     * so 1234.5 shows as "1,234" and 1235.5 as "1,236". The entry, dataSetIndex and
     * viewPortHandler arguments are not used.
     */
    public class MyValueFormatter implements ValueFormatter
    {

        private DecimalFormat mFormat;

        public MyValueFormatter() {

            mFormat = new DecimalFormat("#,###,###"); // whole numbers with grouping
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {

            return mFormat.format(value);
        }
    }



    /**
     * Binds MyArrList3 rows into the four columns of column_stock_wood_cost1: LogSize, GroupName,
     * then Ratio and Quantity as whole numbers. getCount reads the field on each call, so the
     * adapter shows whatever list the receiver last stored there. getItem returns the position,
     * not the row map.
     */
    public class ImageAdapterRatioAnalysis extends BaseAdapter
    {
        private Context context;


        public ImageAdapterRatioAnalysis(Context c)
        {
            context = c;

        }
        //---returns the number of rows---
        public int getCount() {
            return MyArrList3.size();
        }

        // 	---returns the ID of an item---
        public Object getItem(int position) {
            return position;
        }
        public long getItemId(int position) {
            return position;
        }

        // 	---returns the row view---
        @SuppressLint("InflateParams")
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reused for both number columns.
            float tempvalOverView;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates a new row only when no recycled view is given; otherwise the passed view is
            // refilled, which setListViewHeightBasedOnChildren relies on.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.column_stock_wood_cost1, null);
            }


            TextView textViewLogSize = (TextView)convertView.findViewById(R.id.ColAgencyNo);
            textViewLogSize.setText(MyArrList3.get(position).get("LogSize"));

            TextView textViewGroupName = (TextView)convertView.findViewById(R.id.ColAgencyName);
            textViewGroupName.setText(MyArrList3.get(position).get("GroupName"));

            TextView textViewRatio = (TextView)convertView.findViewById(R.id.ColAgencyAmount);
            // An empty value marks the "No Data" placeholder row and is shown as it is. Every row
            // the receiver builds has these keys, and server "null" values are already stored as
            // "0". A non-empty value goes through Float.valueOf, which throws
            // NumberFormatException on non-numeric text; "0.4" shows as "0" and "1234.56" as
            // "1,235".
            if (MyArrList3.get(position).get("Ratio").equals("")) {
                textViewRatio.setText(MyArrList3.get(position).get("Ratio"));
            }
            else {
                tempvalOverView = Float.valueOf(MyArrList3.get(position).get("Ratio"));
                DecimalFormat fmt = new DecimalFormat("#,###,##0");
                textViewRatio.setText(fmt.format(tempvalOverView));
            }

            TextView textViewQuantity = (TextView)convertView.findViewById(R.id.ColAgencyAmountPerson);
            // Follows the same empty-or-number rule as the Ratio column.
            if (MyArrList3.get(position).get("Quantity").equals("")) {
                textViewQuantity.setText(MyArrList3.get(position).get("Quantity"));
            }
            else {
                tempvalOverView = Float.valueOf(MyArrList3.get(position).get("Quantity"));
                DecimalFormat fmt = new DecimalFormat("#,###,##0");
                textViewQuantity.setText(fmt.format(tempvalOverView));
            }


            return convertView;
        }

    }

    /**
     * Binds MyArrList2 rows: GroupID (the 1-based row number the receiver assigns), GroupName,
     * Production and CostPerUnit, with the same empty-means-placeholder rule for the two numbers.
     */
    public class ImageAdapterChipToPulp extends BaseAdapter
    {
        private Context context;


        public ImageAdapterChipToPulp(Context c)
        {
            context = c;

        }
        //---returns the number of rows---
        public int getCount() {
            return MyArrList2.size();
        }

        // 	---returns the ID of an item---
        public Object getItem(int position) {
            return position;
        }
        public long getItemId(int position) {
            return position;
        }

        // 	---returns the row view---
        @SuppressLint("InflateParams")
        public View getView(int position, View convertView, ViewGroup parent) {

            float tempvalOverView;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.column_stock_wood_cost1, null);
            }


            TextView textViewGroupID = (TextView)convertView.findViewById(R.id.ColAgencyNo);
            textViewGroupID.setText(MyArrList2.get(position).get("GroupID"));

            TextView textViewGroupName = (TextView)convertView.findViewById(R.id.ColAgencyName);
            textViewGroupName.setText(MyArrList2.get(position).get("GroupName"));

            TextView textViewProduction = (TextView)convertView.findViewById(R.id.ColAgencyAmount);
            if (MyArrList2.get(position).get("Production").equals("")) {
                textViewProduction.setText(MyArrList2.get(position).get("Production"));
            }
            else {
                // A Production of "15000" shows as "15,000".
                tempvalOverView = Float.valueOf(MyArrList2.get(position).get("Production"));
                DecimalFormat fmt = new DecimalFormat("#,###,##0");
                textViewProduction.setText(fmt.format(tempvalOverView));
            }

            TextView textViewCostPerUnit = (TextView)convertView.findViewById(R.id.ColAgencyAmountPerson);
            if (MyArrList2.get(position).get("CostPerUnit").equals("")) {
                textViewCostPerUnit.setText(MyArrList2.get(position).get("CostPerUnit"));
            }
            else {
                tempvalOverView = Float.valueOf(MyArrList2.get(position).get("CostPerUnit"));
                DecimalFormat fmt = new DecimalFormat("#,###,##0");
                textViewCostPerUnit.setText(fmt.format(tempvalOverView));
            }


            return convertView;
        }

    }


    /**
     * Shows the single Table3 row: the first column blank, a fixed "Conversion Cost" label in
     * place of the stored Name, and Value1 and Value2 as whole numbers side by side.
     */
    public class ImageAdapterLogToChip3 extends BaseAdapter
    {
        private Context context;


        public ImageAdapterLogToChip3(Context c)
        {
            context = c;

        }
        //---returns the number of rows---
        public int getCount() {
            return MyArrList13.size();
        }

        // 	---returns the ID of an item---
        public Object getItem(int position) {
            return position;
        }
        public long getItemId(int position) {
            return position;
        }

        // 	---returns the row view---
        @SuppressLint("InflateParams")
        public View getView(int position, View convertView, ViewGroup parent) {

            float tempvalOverView;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.column_stock_wood_cost1, null);
            }


            TextView textViewliitre = (TextView)convertView.findViewById(R.id.ColAgencyNo);
            textViewliitre.setText("");

            TextView textViewcost2 = (TextView)convertView.findViewById(R.id.ColAgencyName);
            textViewcost2.setText("Conversion Cost");

            TextView textView1_03 = (TextView)convertView.findViewById(R.id.ColAgencyAmount);
            if (MyArrList13.get(position).get("Value1").equals("")) {
                textView1_03.setText(MyArrList13.get(position).get("Value1"));
            }
            else {
                tempvalOverView = Float.valueOf(MyArrList13.get(position).get("Value1"));
                DecimalFormat fmt = new DecimalFormat("#,###,##0");
                textView1_03.setText(fmt.format(tempvalOverView));
            }


            TextView textView2_03 = (TextView)convertView.findViewById(R.id.ColAgencyAmountPerson);
            if (MyArrList13.get(position).get("Value2").equals("")) {
                textView2_03.setText(MyArrList13.get(position).get("Value2"));
            }
            else {
                tempvalOverView = Float.valueOf(MyArrList13.get(position).get("Value2"));
                DecimalFormat fmt = new DecimalFormat("#,###,##0");
                textView2_03.setText(fmt.format(tempvalOverView));
            }


            return convertView;
        }

    }



    /**
     * Shows each Table2 row with its Name in the second column and its Value in the last; the
     * first and third columns are left blank.
     */
    public class ImageAdapterLogToChip2 extends BaseAdapter
    {
        private Context context;


        public ImageAdapterLogToChip2(Context c)
        {
            context = c;

        }
        //---returns the number of rows---
        public int getCount() {
            return MyArrList12.size();
        }

        // 	---returns the ID of an item---
        public Object getItem(int position) {
            return position;
        }
        public long getItemId(int position) {
            return position;
        }

        // 	---returns the row view---
        @SuppressLint("InflateParams")
        public View getView(int position, View convertView, ViewGroup parent) {

            float tempvalOverView;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.column_stock_wood_cost1, null);
            }


            TextView textViewliitre = (TextView)convertView.findViewById(R.id.ColAgencyNo);
            textViewliitre.setText("");

            TextView textViewcost2 = (TextView)convertView.findViewById(R.id.ColAgencyName);
            textViewcost2.setText(MyArrList12.get(position).get("Name"));

            TextView textView1_02 = (TextView)convertView.findViewById(R.id.ColAgencyAmount);
            textView1_02.setText("");


            TextView textView2_02 = (TextView)convertView.findViewById(R.id.ColAgencyAmountPerson);
            if (MyArrList12.get(position).get("Value").equals("")) {
                textView2_02.setText(MyArrList12.get(position).get("Value"));
            }
            else {
                tempvalOverView = Float.valueOf(MyArrList12.get(position).get("Value"));
                DecimalFormat fmt = new DecimalFormat("#,###,##0");
                textView2_02.setText(fmt.format(tempvalOverView));
            }


            return convertView;
        }

    }


    /**
     * Binds MyArrList rows: GroupID, GroupName, UnitPrice and CostPerUnit, using the same
     * empty-string and whole-number rules as the other adapters.
     */
    public class ImageAdapterLogToChip extends BaseAdapter
    {
        private Context context;


        public ImageAdapterLogToChip(Context c)
        {
            context = c;

        }
        //---returns the number of rows---
        public int getCount() {
            return MyArrList.size();
        }

        // 	---returns the ID of an item---
        public Object getItem(int position) {
            return position;
        }
        public long getItemId(int position) {
            return position;
        }

        // 	---returns the row view---
        @SuppressLint("InflateParams")
        public View getView(int position, View convertView, ViewGroup parent) {

            float tempvalOverView;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.column_stock_wood_cost1, null);
            }


            TextView textViewGroupID = (TextView)convertView.findViewById(R.id.ColAgencyNo);
            textViewGroupID.setText(MyArrList.get(position).get("GroupID"));

            TextView textViewGroupName = (TextView)convertView.findViewById(R.id.ColAgencyName);
            textViewGroupName.setText(MyArrList.get(position).get("GroupName"));

            TextView textViewUnitPrice = (TextView)convertView.findViewById(R.id.ColAgencyAmount);
            if (MyArrList.get(position).get("UnitPrice").equals("")) {
                textViewUnitPrice.setText(MyArrList.get(position).get("UnitPrice"));
            }
            else {
                tempvalOverView = Float.valueOf(MyArrList.get(position).get("UnitPrice"));
                DecimalFormat fmt = new DecimalFormat("#,###,##0");
                textViewUnitPrice.setText(fmt.format(tempvalOverView));
            }


            TextView textViewCostPerUnit = (TextView)convertView.findViewById(R.id.ColAgencyAmountPerson);
            if (MyArrList.get(position).get("CostPerUnit").equals("")) {
                textViewCostPerUnit.setText(MyArrList.get(position).get("CostPerUnit"));
            }
            else {
                tempvalOverView = Float.valueOf(MyArrList.get(position).get("CostPerUnit"));
                DecimalFormat fmt = new DecimalFormat("#,###,##0");
                textViewCostPerUnit.setText(fmt.format(tempvalOverView));
            }

            return convertView;
        }

    }


    /**
     * Handles every "IPSWebService" broadcast: the "return" extra names the request and "data"
     * carries the JSON text. Each report reply has a ResultTable whose first row's Result must be
     * "OK"; after that, Table0, Table1 and so on are read by name. A JSONException from a missing
     * key or bad JSON stops that reply's handling at the failing step.
     */
    private class MyReceiver extends BroadcastReceiver {
        public MyReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String strRec = intent.getStringExtra("return");
            String strJSON = intent.getStringExtra("data");

            float tempvalOverViewBetween = 0.0F;
            float tempvalOverViewBetweenPreDay = 0.0F;

            JSONArray jArrayDevice, jArrayChart;
            String strFirstRec;


            // The tag given with the request decides which parser runs, so these strings must
            // match those passed to MyUtilities.StartWebService.
            if (strRec.equals("GetViewLogToChipData"))
            {

                try {


                    JSONObject rec = new JSONObject(strJSON);

                    // Throws JSONException if ResultTable is missing or empty. A Result other than
                    // "OK" makes this branch do nothing at all.
                    strFirstRec = rec.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
                    if (strFirstRec.equals("OK")) {

                        jArrayDevice = rec.getJSONArray("Table0");


                        // A new list replaces the old one, so rows from earlier refreshes don't
                        // pile up.
                        MyArrList = new ArrayList<>();
                        if (jArrayDevice.length() > 0) {
                            String DateStart = "";
                            for (int i = 0; i < jArrayDevice.length(); i++) {

                                JSONObject json = jArrayDevice.getJSONObject(i);

                                // Despite their names, targetFormat reads the server's yyyy-MM-dd
                                // text and originalFormat writes it out as dd-MM-yyyy. parse only
                                // needs the text to start with a date in that form, so a trailing
                                // time part is ignored.
                                String strd = json.getString("ReportDate");
                                SimpleDateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy");
                                SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    Date date = targetFormat.parse(strd);
                                    DateStart = originalFormat.format(date);

                                    // Each row overwrites the update label, so after the loop it
                                    // shows the date of the last row that parsed. A row that fails
                                    // to parse leaves the label and DateStart as they were.
                                    TextView txtUpdate = (TextView)findViewById(R.id.txtUpdate);
                                    txtUpdate.setText("Updated:" + DateStart);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                HashMap<String, String> map = new HashMap<>();

                                map.put("GroupID", json.getString("GroupID"));
                                map.put("GroupName", json.getString("LogGroupName"));

                                // For a JSON null, getString returns the text "null", which is
                                // stored as "0" so the adapter can parse it; a missing key throws
                                // JSONException instead.
                                if (json.getString("UnitPrice").equals("null")) {
                                    map.put("UnitPrice", "0");
                                    tempvalOverViewBetween = Float.parseFloat("0.0");
                                } else {
                                    map.put("UnitPrice", json.getString("UnitPrice"));
                                    tempvalOverViewBetween = Float.valueOf(json.getString("UnitPrice")).floatValue();
                                }

                                if (json.getString("CostPerUnit").equals("null")) {
                                    map.put("CostPerUnit", "0");
                                    tempvalOverViewBetween = Float.parseFloat("0.0");
                                } else {
                                    map.put("CostPerUnit", json.getString("CostPerUnit"));
                                    tempvalOverViewBetweenPreDay = Float.valueOf(json.getString("CostPerUnit")).floatValue();
                                }


                                MyArrList.add(map);

                                // This runs inside the loop, so the list is rebound and remeasured
                                // after each row; what remains is the final pass over all rows.
                                ListView listViewLogToChip = (ListView) findViewById(R.id.listViewLogToChip);
                                listViewLogToChip.setAdapter(new ImageAdapterLogToChip(Stock_Wood_Cost.this));
                                // Disabling the list stops its rows from reacting to taps.
                                listViewLogToChip.setEnabled(false);
                                setListViewHeightBasedOnChildren(listViewLogToChip);
                                registerForContextMenu(listViewLogToChip);

                            }
                            Log.d("strDateStart", "strDateStart"+DateStart);
                            // Shows the last parsed report date, or an empty date if no row
                            // parsed.
                            Toast.makeText(Stock_Wood_Cost.this, "Update : "+DateStart, Toast.LENGTH_SHORT).show();

                        } else {
                            Log.d("AgencyName=", "No Data");


                            // Empty number fields make the adapter show them blank next to the "No
                            // Data" label.
                            HashMap<String, String> map = new HashMap<>();

                            map.put("GroupID", "");
                            map.put("GroupName", "No Data");
                            map.put("UnitPrice", "");
                            map.put("CostPerUnit", "");
                            MyArrList.add(map);

                            ListView listViewLogToChip = (ListView) findViewById(R.id.listViewLogToChip);
                            listViewLogToChip.setAdapter(new ImageAdapterLogToChip(Stock_Wood_Cost.this));
                            registerForContextMenu(listViewLogToChip);
                            listViewLogToChip.setEnabled(false);
                            setListViewHeightBasedOnChildren(listViewLogToChip);
                        }

                        // Table1 holds a totals row; only its first entry is read.
                        JSONArray jArrayDevice2 = rec.getJSONArray("Table1");

                        // CostPerUnitStr is kept beyond this block because the Table2 total below
                        // adds it in.
                        String CostPerUnitStr;
                        if (jArrayDevice2.length() > 0) {
                            JSONObject json = jArrayDevice2.getJSONObject(0);
                            String UnitPriceStr;

                            if (json.getString("UnitPrice").equals("null")) {
                                UnitPriceStr = "0";
                            } else {
                                UnitPriceStr = json.getString("UnitPrice");
                            }

                            if (json.getString("CostPerUnit").equals("null")) {
                                CostPerUnitStr = "0";
                            } else {
                                CostPerUnitStr = json.getString("CostPerUnit");
                            }

                            Log.d("SumData", "SumUnitPriceStr=" + UnitPriceStr);
                            Log.d("SumData", "SumCostPerUnitStr=" + CostPerUnitStr);

                            DecimalFormat fmt = new DecimalFormat("#,###,##0");
                            // Parsed as a double and rounded to a whole number with grouping;
                            // "12345.6" shows as "12,346".
                            double tempvalOverViewBetweenPreDayMontn = Double.valueOf(UnitPriceStr).doubleValue();
                            String SumUnitPriceStr = fmt.format(tempvalOverViewBetweenPreDayMontn);
                            TextView textviewTotal = (TextView) findViewById(R.id.textViewTotalLogToChip11);
                            textviewTotal.setText(String.valueOf(SumUnitPriceStr));

                            double tempvalOverViewBetweenPreDayMontn2 = Double.valueOf(CostPerUnitStr).doubleValue();
                            String SumCostPerUnitStr = fmt.format(tempvalOverViewBetweenPreDayMontn2);
                            TextView textviewTotal2 = (TextView) findViewById(R.id.textViewTotalLogToChip12);
                            textviewTotal2.setText(String.valueOf(SumCostPerUnitStr));


                        } else {
                            TextView textviewTotal = (TextView) findViewById(R.id.textViewTotalLogToChip11);
                            textviewTotal.setText("0");

                            TextView textviewTotal2 = (TextView) findViewById(R.id.textViewTotalLogToChip12);
                            textviewTotal2.setText("0");

                            // With no totals row, the Table2 total below is just the sum of
                            // Table2's own values.
                            CostPerUnitStr = "0";

                        }

                        JSONArray jArrayDevice3 = rec.getJSONArray("Table2");

                        MyArrList12 = new ArrayList<>();
                        if (jArrayDevice3.length() > 0) {
                            int i;
                            float tempvalOverViewDif= Float.parseFloat("0.0");
                            double tempvalOverViewTotal = 0.0;

                            for (i = 0; i < jArrayDevice3.length(); i++) {

                                JSONObject json = jArrayDevice3.getJSONObject(i);

                                HashMap<String, String> map = new HashMap<>();

                                map.put("Name", json.getString("Name"));

                                if (json.getString("Value").equals("null")) {
                                    map.put("Value", "0");
                                    tempvalOverViewDif = Float.parseFloat("0.0");
                                } else {
                                    map.put("Value", json.getString("Value"));
                                    tempvalOverViewDif = Float.valueOf(json.getString("Value")).floatValue();
                                }

                                // Accumulates the Table2 values for the total written below, which
                                // also adds Table1's CostPerUnit. With CostPerUnit "1000" and
                                // values "200" and "50.5", the sum is 1250.5 and shows as "1,250",
                                // since DecimalFormat rounds half to even.
                                tempvalOverViewTotal = tempvalOverViewTotal + tempvalOverViewDif;

                                MyArrList12.add(map);
                            }
                            //Total col2
                            String SumValueStr = String.valueOf(new DecimalFormat("#,###,##0").format(Double.valueOf(CostPerUnitStr).doubleValue() + tempvalOverViewTotal));
                            TextView textviewTotal22 = (TextView)findViewById(R.id.textViewTotalLogToChip22);
                            textviewTotal22.setText(String.valueOf(SumValueStr));

                            ListView listViewLogToChip2 = (ListView)findViewById(R.id.listViewLogToChip2);
                            listViewLogToChip2.setAdapter(new ImageAdapterLogToChip2(Stock_Wood_Cost.this));
                            listViewLogToChip2.setEnabled(false);
                            setListViewHeightBasedOnChildren(listViewLogToChip2);
                            registerForContextMenu(listViewLogToChip2);

                        } else {
                            HashMap<String, String> map = new HashMap<>();

                            map.put("Name", "No Data");
                            map.put("Value", "");
                            MyArrList12.add(map);

                            TextView textviewTotal = (TextView)findViewById(R.id.textViewTotalLogToChip22);
                            textviewTotal.setText(String.valueOf("0"));

                            ListView listViewLogToChip2 = (ListView)findViewById(R.id.listViewLogToChip2);
                            listViewLogToChip2.setAdapter(new ImageAdapterLogToChip2(Stock_Wood_Cost.this));
                            registerForContextMenu(listViewLogToChip2);
                            listViewLogToChip2.setEnabled(false);
                            setListViewHeightBasedOnChildren(listViewLogToChip2);

                        }

                        JSONArray jArrayDevice4 = rec.getJSONArray("Table3");

                        MyArrList13 = new ArrayList<>();
                        // Reads only the first two rows: Value1 from row 0 and Value2 from row 1.
                        // A table with a single row makes getJSONObject(1) throw JSONException,
                        // which the catch below reports. The row's Name is stored, but the adapter
                        // shows a fixed label instead.
                        if (jArrayDevice4.length() > 0) {

                            JSONObject json = jArrayDevice4.getJSONObject(0);
                            JSONObject json2 = jArrayDevice4.getJSONObject(1);

                            HashMap<String, String> map = new HashMap<>();

                            map.put("Name", json.getString("Name"));

                            if (json.getString("Value").equals("null")) {
                                map.put("Value1", "0");
                            } else {
                                map.put("Value1", json.getString("Value"));
                            }

                            if (json2.getString("Value").equals("null")) {
                                map.put("Value2", "0");
                            } else {
                                map.put("Value2", json2.getString("Value"));
                            }


                            MyArrList13.add(map);

                            ListView listViewLogToChip3 = (ListView)findViewById(R.id.listViewLogToChip3);
                            listViewLogToChip3.setAdapter(new ImageAdapterLogToChip3(Stock_Wood_Cost.this));
                            listViewLogToChip3.setEnabled(false);
                            setListViewHeightBasedOnChildren(listViewLogToChip3);
                            registerForContextMenu(listViewLogToChip3);

                        } else {
                            HashMap<String, String> map = new HashMap<>();

                            map.put("Name", "No Data");
                            map.put("Value1", "");
                            map.put("Value2", "");
                            MyArrList13.add(map);

                            ListView listViewLogToChip3 = (ListView)findViewById(R.id.listViewLogToChip3);
                            listViewLogToChip3.setAdapter(new ImageAdapterLogToChip3(Stock_Wood_Cost.this));
                            registerForContextMenu(listViewLogToChip3);
                            listViewLogToChip3.setEnabled(false);
                            setListViewHeightBasedOnChildren(listViewLogToChip3);

                        }


                    }

                } catch (JSONException e) {
                    // Any JSONException in the log-to-chip reply lands here, so the steps after
                    // the failing one are skipped for this reply.
                    Log.d("err", e.getMessage());
                    Toast.makeText(Stock_Wood_Cost.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }


            }
            else if (strRec.equals("GetViewChipToPulpData"))
            {

                try {


                    JSONObject rec = new JSONObject(strJSON);

                    strFirstRec = rec.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
                    // The same "OK" check as the log-to-chip branch; any other Result leaves the
                    // chip-to-pulp table untouched.
                    if (strFirstRec.equals("OK")) {

                        jArrayDevice = rec.getJSONArray("Table0");


                        MyArrList2 = new ArrayList<>();
                        if (jArrayDevice.length() > 0) {
                            int i;

                            double tempvalOverViewBetweenProduction = 0.0;
                            double tempvalOverViewBetweenCostPerUnit = 0.0;

                            for (i = 0; i < jArrayDevice.length(); i++) {

                                JSONObject json = jArrayDevice.getJSONObject(i);


                                HashMap<String, String> map = new HashMap<>();

                                // GroupID is the 1-based row position, not a value from the
                                // server.
                                map.put("GroupID", String.valueOf(i + 1));
                                map.put("GroupName", json.getString("GroupName"));

                                map.put("Production", json.getString("Production"));
                                float tempvalProduction;
                                if (json.getString("Production").equals("null")) {
                                    map.put("Production", "0");
                                    tempvalProduction = Float.parseFloat("0.0");
                                } else {
                                    map.put("Production", json.getString("Production"));
                                    tempvalProduction = Float.valueOf(json.getString("Production")).floatValue();
                                }

                                //Total Col1 is the sum of production
                                tempvalOverViewBetweenProduction = tempvalOverViewBetweenProduction + tempvalProduction;

                                //Total Col2 keeps the last cost per unit
                                if (json.getString("CostPerUnit").equals("null")) {
                                    map.put("CostPerUnit", "0");
                                    tempvalOverViewBetweenCostPerUnit = Float.parseFloat("0.0");
                                } else {
                                    map.put("CostPerUnit", json.getString("CostPerUnit"));
                                    tempvalOverViewBetweenCostPerUnit = Float.valueOf(json.getString("CostPerUnit")).floatValue();
                                }

                                MyArrList2.add(map);

                                // As in the log-to-chip branch, rebinding inside the loop leaves
                                // the final pass over all rows in place.
                                ListView listViewChipToPulp = (ListView)findViewById(R.id.listViewChipToPulp);
                                listViewChipToPulp.setAdapter(new ImageAdapterChipToPulp(Stock_Wood_Cost.this));

                                setListViewHeightBasedOnChildren(listViewChipToPulp);
                                listViewChipToPulp.setEnabled(false);
                                registerForContextMenu(listViewChipToPulp);

                            }

                            //Total Col1
                            DecimalFormat fmt = new DecimalFormat("#,###,##0");
                            // Production total: rows "1000.4" and "2000.4" sum to about 3000.8 and
                            // show as "3,001".
                            String SumUnitPriceStr = fmt.format(tempvalOverViewBetweenProduction);
                            TextView textViewTotalChiptoPulp1 = (TextView)findViewById(R.id.textViewTotalChiptoPulp1);
                            textViewTotalChiptoPulp1.setText(String.valueOf(SumUnitPriceStr));

                            //Total Col2
                            String SumUnitPriceStr2 = fmt.format(tempvalOverViewBetweenCostPerUnit);
                            TextView textViewTotalChiptoPulp2 = (TextView)findViewById(R.id.textViewTotalChiptoPulp2);
                            textViewTotalChiptoPulp2.setText(String.valueOf(SumUnitPriceStr2));



                        } else {
                            Log.d("AgencyName=", "No Data");


                            HashMap<String, String> map = new HashMap<>();

                            map.put("GroupID", "");
                            map.put("GroupName", "No Data");
                            map.put("Production", "");
                            map.put("CostPerUnit", "");
                            // The placeholder row keeps the number fields empty so they show
                            // blank.
                            MyArrList2.add(map);

                            ListView listViewChipToPulp = (ListView)findViewById(R.id.listViewChipToPulp);
                            listViewChipToPulp.setAdapter(new ImageAdapterChipToPulp(Stock_Wood_Cost.this));
                            registerForContextMenu(listViewChipToPulp);
                            listViewChipToPulp.setEnabled(false);
                            setListViewHeightBasedOnChildren(listViewChipToPulp);
                        }

                    }

                } catch (JSONException e) {
                    Log.d("err", e.getMessage());
                    Toast.makeText(Stock_Wood_Cost.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }


            }
            else if (strRec.equals("GetViewRatioAnalysisData"))
            {

                try {


                    JSONObject rec = new JSONObject(strJSON);

                    strFirstRec = rec.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
                    if (strFirstRec.equals("OK")) {

                        jArrayDevice = rec.getJSONArray("Table0");


                        // Both number columns are summed here. The Ratio total goes to
                        // textViewTotalRatio and the Quantity total to textViewTotalQuantity,
                        // though the variables carry names from the chip-to-pulp branch.
                        MyArrList3 = new ArrayList<>();
                        if (jArrayDevice.length() > 0) {
                            int i;

                            double tempvalOverViewBetweenProduction = Double.parseDouble("0.0");
                            double tempvalOverViewBetweenCostPerUnit = Double.parseDouble("0.0");

                            for (i = 0; i < jArrayDevice.length(); i++) {

                                JSONObject json = jArrayDevice.getJSONObject(i);


                                HashMap<String, String> map = new HashMap<>();

                                map.put("LogSize", json.getString("LogSize"));
                                map.put("GroupName", json.getString("GroupName"));

                                float tempvalRatio;
                                if (json.getString("Ratio").equals("null")) {
                                    map.put("Ratio", "0");
                                    tempvalRatio = Float.parseFloat("0.0");
                                } else {
                                    map.put("Ratio", json.getString("Ratio"));
                                    tempvalRatio = Float.valueOf(json.getString("Ratio")).floatValue();
                                }


                                //Total Col1
                                tempvalOverViewBetweenProduction = tempvalOverViewBetweenProduction + tempvalRatio;

                                float tempvalQuantity;
                                if (json.getString("Quantity").equals("null")) {
                                    map.put("Quantity", "0");
                                    tempvalQuantity = Float.parseFloat("0.0");
                                } else {
                                    map.put("Quantity", json.getString("Quantity"));
                                    tempvalQuantity = Float.valueOf(json.getString("Quantity")).floatValue();
                                }

                                //Total Col2
                                tempvalOverViewBetweenCostPerUnit = tempvalOverViewBetweenCostPerUnit + tempvalQuantity;

                                MyArrList3.add(map);

                                // Rebound and remeasured on every row, like the other tables; the
                                // last pass covers the full list.
                                ListView listViewRatioAnalysis = (ListView)findViewById(R.id.listViewRatioAnalysis);
                                listViewRatioAnalysis.setAdapter(new ImageAdapterRatioAnalysis(Stock_Wood_Cost.this));

                                setListViewHeightBasedOnChildren(listViewRatioAnalysis);
                                listViewRatioAnalysis.setEnabled(false);
                                registerForContextMenu(listViewRatioAnalysis);

                            }

                            //Total Col1
                            DecimalFormat fmt = new DecimalFormat("#,###,##0");
                            String SumUnitPriceStr = fmt.format(tempvalOverViewBetweenProduction);
                            TextView textViewTotalRatio = (TextView)findViewById(R.id.textViewTotalRatio);
                            textViewTotalRatio.setText(String.valueOf(SumUnitPriceStr));

                            //Total Col2
                            String SumUnitPriceStr2 = fmt.format(tempvalOverViewBetweenCostPerUnit);
                            TextView textViewTotalQuantity = (TextView)findViewById(R.id.textViewTotalQuantity);
                            textViewTotalQuantity.setText(String.valueOf(SumUnitPriceStr2));


                        } else {
                            Log.d("Data=", "No Data");


                            HashMap<String, String> map = new HashMap<>();

                            map.put("LogSize", "");
                            map.put("GroupName", "No Data");
                            map.put("Ratio", "");
                            map.put("Quantity", "");
                            // The placeholder row with empty numbers keeps the ratio list at one
                            // visible row when the table is empty.
                            MyArrList3.add(map);

                            ListView listViewRatioAnalysis = (ListView)findViewById(R.id.listViewRatioAnalysis);
                            listViewRatioAnalysis.setAdapter(new ImageAdapterRatioAnalysis(Stock_Wood_Cost.this));
                            registerForContextMenu(listViewRatioAnalysis);
                            listViewRatioAnalysis.setEnabled(false);
                            setListViewHeightBasedOnChildren(listViewRatioAnalysis);
                        }

                    }

                } catch (JSONException e) {
                    Log.d("err", e.getMessage());
                    Toast.makeText(Stock_Wood_Cost.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }


            }

            if (strRec.equals("GetViewWoodCostWeekly")) {


                try {

                    // Dismissed on every weekly reply, before parsing, so even a reply that fails
                    // to parse closes the loading dialog. Refresh replies call it again when the
                    // dialog is already closed.
                    PD.dismiss();

                    JSONObject rec = new JSONObject(strJSON);

                    strFirstRec = rec.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
                    if (strFirstRec.equals("OK")) {

                        jArrayChart = rec.getJSONArray("Table0");
                        // An empty Table0 leaves the chart as it was.
                        if (jArrayChart.length() > 0) {
                            int i;

                            // The three arrays have equal length, one slot per row, and are filled
                            // in the same order, so index i lines up across the labels and both
                            // series.
                            String[] xData = new String[jArrayChart.length()];
                            float[] yData = new float[jArrayChart.length()];
                            float[] yData2 = new float[jArrayChart.length()];

                            for (i = 0; i < jArrayChart.length(); i++) {

                                JSONObject json = jArrayChart.getJSONObject(i);

                                // As in the tables, "null" is mapped to 0, which addDataBar2
                                // leaves out of the chart.
                                String strCostPerUnit = json.getString("CostPerUnit");
                                String strChipCost = json.getString("ChipCost");
                                if (strCostPerUnit.equals("null")) {
                                    strCostPerUnit = "0";
                                }
                                if (strChipCost.equals("null")) {
                                    strChipCost = "0";
                                }

                                // The label is the day from characters 8–9 of ReportDate, with its
                                // leading zero dropped by Integer.valueOf, then the month name
                                // from characters 5–6 via CheckMonth; a day part "07" and month
                                // part "03" give "7 Mar". ReportDate must be at least 10
                                // characters long and in yyyy-MM-dd order.
                                xData[i] = (Integer.valueOf(json.getString("ReportDate").substring(8, 10)) + " " + CheckMonth(json.getString("ReportDate").substring(5, 7)));
                                // yData, the first series in addDataBar2, comes from CostPerUnit,
                                // and yData2, the second series, comes from ChipCost.
                                yData[i] = Float.parseFloat(strCostPerUnit);
                                yData2[i] = Float.parseFloat(strChipCost);

                            }

                            BarChart cPower2 = (BarChart) findViewById(R.id.chartBarWoodCostWeekly);
                            addDataBar2(cPower2, yData, yData2, xData, "Weekly");


                        }
                    } else {
                        // A Result other than "OK" is shown to the user as a toast.
                        JSONObject json1 = rec.getJSONArray("ResultTable").getJSONObject(0);
                        String dataStr = json1.getString("Result");
                        Toast.makeText(Stock_Wood_Cost.this, dataStr, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    // Errors in the weekly reply are only printed, with no toast, unlike the three
                    // table branches.
                    e.printStackTrace();
                }
            }
            else if (strRec.equals("IpsLog")) {
                // The app-log request sent from onResume needs no handling beyond this log line.
                Log.d("IpsLog Record", "IpsLog Recorded");
            } else {
                Log.d("Error25", "Error25 : BroadcastReceiver unknown intent filter");
            }

        }
    }


}
