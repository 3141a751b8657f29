/*
 * Shows a live log-stock dashboard for the site in session.Wood_Site: two pie charts and three
 * line charts. The pies show current balance and daily receipt by customer type; the line charts
 * show hourly, weekly and monthly receipts. Each chart fills asynchronously:
 * MyUtilities.StartWebService gets a URL and an action name, and the reply comes back as a local
 * "IPSWebService" broadcast whose "return" extra repeats that name. MyReceiver uses that name to
 * route the JSON in "data" to the matching parse-and-draw branch. The same five requests go out in
 * onCreate and then every 60 seconds through m_Runnable on mHandler; onPause cancels pending
 * refreshes and unregisters the receiver, which onResume registers. Tapping a line chart passes a
 * URL, action and title to Wood_Line_Graph through static session fields.
 */
package com.aa.network.ips;

import android.app.Dialog;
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
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Stock_Wood_Overview extends AppCompatActivity {
    /**
     * Customer-type id of the row last picked in a pie detail dialog or in the channel-type
     * dialog; the channel-type dialog also copies it into session.Chanel_Id.
     */
    private String ChanelId ;
    LinearLayout LinearLayout11;
    TextView txtEGAT;
    /**
     * Of these views only txtLeaveType is read, as the argument passed to the init helper of each
     * dialog's list click listener.
     */
    TextView txtPP5Dif,txtPP5DifPercent,txtPP5Value,txtPP5_01,txtPP5_02,txtPP6_01,txtPP6_02,txtLeaveType ;
    TextView txtAvgD;
    TextView txtAvgW;
    TextView txtMinW;
    TextView txtMaxW;
    /**
     * Schedules m_Runnable on the main thread; onCreate replaces this instance with a new Handler,
     * and every later post and removeCallbacks goes through this field, so they all reach the same
     * Handler.
     */
    Handler mHandler = new Handler();
    /**
     * Receives the web-service replies; created in onCreate, registered in onResume and
     * unregistered in onPause, so replies broadcast while the activity is paused are not seen
     * here.
     */
    MyReceiver myReceiverObj;
    /**
     * Display text of the row last picked in a dialog, in the "name:[value]" or
     * "CustomerTypeName:Balance" form that the dialog built.
     */
    String Chaneltype_str="";
    /**
     * Sets up the toolbar with an up arrow, titles the page with the site id, starts the
     * one-minute refresh timer and fires the first round of five chart requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock__wood__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow's tap arrives in onOptionsItemSelected as android.R.id.home, which stops
        // the refresh and finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        TextView txtBranchName=(TextView)findViewById(R.id.txtbrachId);

        // session.Wood_Site is the branch id that every request below appends as BranchID, so it
        // has to be set before this activity starts.
        txtBranchName.setText("Log " + session.Wood_Site);



        myReceiverObj=new MyReceiver();
        // The first refresh runs 60 * 1000 ms, that is 60 seconds, from now; after that m_Runnable
        // reposts itself.
        mHandler = new Handler();
        mHandler.postDelayed(m_Runnable, 60 * 1000);

        String URLName=getResources().getString(R.string.hostWSName);
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat df2 = new SimpleDateFormat("yyyyMMdd");
        String formattedDate = df2.format(c.getTime());

        SimpleDateFormat df3 = new SimpleDateFormat("yyyy");
        String formattedYear = df3.format(c.getTime());

        SimpleDateFormat df4 = new SimpleDateFormat("HH");
        String formattedtime = df4.format(c.getTime());

        SimpleDateFormat df5 = new SimpleDateFormat("mm");
        c.add(Calendar.MINUTE,-3);
        String formattedMinute = df5.format(c.getTime());

        String  WebService="";
        // Each request pairs a URL filtered by BranchID with an action name; the name comes back
        // as the broadcast's "return" extra and selects the branch in MyReceiver.onReceive, so the
        // strings here and there must match exactly.
        WebService = "https://ws.example/WS2/api/IPS/WoodStockRealTime/";

        WebService+="?BranchID="+session.Wood_Site;
        String Action="GetWoodStockBalance";
        MyUtilities.StartWebService(Stock_Wood_Overview.this,WebService,Action);


        // Daily receipts per customer type feed the second pie chart, chartPieDailyReCeive.
        WebService = "https://ws.example/WS2/api/IPS/WoodReceiveDaily";
        WebService+="?BranchID="+session.Wood_Site;
        Action="GetWoodReceiveDaily";
        MyUtilities.StartWebService(Stock_Wood_Overview.this,WebService,Action);

        // Hourly receipts feed the hourly line chart through the GetLogReceiveHourly branch.
        WebService = "https://ws.example/WS2/api/IPS/WoodReceiveHour/";
        WebService+="?BranchID="+session.Wood_Site;
        Action="GetLogReceiveHourly";
        MyUtilities.StartWebService(Stock_Wood_Overview.this,WebService,Action);

        // Weekly series, including the target, feed the weekly line chart.
        WebService = "https://ws.example/WS2/api/IPS/WoodReceiveWeekly/";
        WebService+="?BranchID="+session.Wood_Site;
        Action="GetWoodStockBalanceByWeek";
        MyUtilities.StartWebService(Stock_Wood_Overview.this,WebService,Action);

        // Monthly series feed the monthly line chart, whose points are labelled with month names.
        WebService = "https://ws.example/WS2/api/IPS/WoodReceiveMonthly/";
        WebService+="?BranchID="+session.Wood_Site;
        Action="GetWoodStockBalanceByMonth";
        MyUtilities.StartWebService(Stock_Wood_Overview.this,WebService,Action);


    }
    /**
     * Turns a numeric month string into a three-letter English abbreviation; for example "03"
     * parses to 3 and returns "Mar". Numbers outside 1 to 12 return an empty string, and text that
     * is not an integer makes Integer.valueOf throw NumberFormatException.
     */
    public String CheckMonth(String Month){
        int Month_ID=Integer.valueOf(Month);
        String Month_Str="";
        switch (Month_ID)
        {
            case 1:Month_Str="Jan"; break;
            case 2:Month_Str="Feb"; break;
            case 3:Month_Str="Mar"; break;
            case 4:Month_Str="Apr"; break;
            case 5:Month_Str="May"; break;
            case 6:Month_Str="Jun"; break;
            case 7:Month_Str="Jul"; break;
            case 8:Month_Str="Aug"; break;
            case 9:Month_Str="Sep"; break;
            case 10:Month_Str="Oct"; break;
            case 11:Month_Str="Nov"; break;
            case 12:Month_Str="Dec"; break;
        }
        return Month_Str;
    }
    /**
     * Formats chart values with thousands separators and at most two decimals, dropping trailing
     * zeros: 1234.5 becomes "1,234.5" and 2500 becomes "2,500". addDataPie installs it for the
     * slice value labels.
     */
    public class MyValueFormatter implements ValueFormatter {
        private DecimalFormat mFormat;
        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###.##");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value) ;
        }
    }
    /**
     * Draws one pie slice per value, and any slice tap opens a dialog that lists every slice.
     * xData holds the customer-type ids, yData the tonnages and yData2 the display names, all read
     * at the same index; Total appears in the description. The tap loop runs to yData2.length and
     * reads xData and yData at each index, so all three arrays must be at least that long.
     */
    private void addDataPie(PieChart mChart, final String[] xData,final float[] yData,final String[] yData2,final float Total){
        // The legend carries the slice names because slice text is switched off; word wrap lets a
        // long legend break onto further lines.
        mChart.getLegend().setEnabled(true);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDrawSliceText(false);

        // Both radii are percentages of the pie radius, so the translucent ring shows as a band
        // between 35% and 45% around the hole.
        mChart.setHoleRadius(35f);
        mChart.setTransparentCircleRadius(45f);

        mChart.setSelected(false);

        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // A selection without an entry has nothing to list, so no dialog is opened.
                if (e == null)
                    return;

                // show every slice with its value in a dialog
                final ArrayList<MenuListItem> tempMenu = new ArrayList<MenuListItem>();
                String[] items = new String[yData2.length];
                for (int i = 0; i < yData2.length; i++) {
                    String id = xData[i];
                    // Each row reads "name:[value]"; for example, a slice named A with 1234.5
                    // becomes "A:[1,234.5]". The MenuListItem keeps the id and the raw float text
                    // so the click handler can recover them by position.
                    String value = new DecimalFormat("#,###,###.##").format(yData[i]);
                    String name = yData2[i] + ":[" + value + "]";
                    String Balance = String.valueOf(yData[i]);
                    tempMenu.add(new MenuListItem(id, name, Balance));
                    items[i] = name;
                }
                // The rows use the single-choice layout, but the pick takes effect at once in the
                // click listener; there is no confirm step.
                ArrayAdapter adapter = new ArrayAdapter<String>(Stock_Wood_Overview.this, android.R.layout.simple_list_item_single_choice, items);
                final Dialog dialog = new Dialog(Stock_Wood_Overview.this);
                dialog.setTitle("Log Detail item:");
                dialog.setContentView(R.layout.dialog_1);
                ImageButton ib = (ImageButton)dialog.findViewById(R.id.ib);
                ListView lv = (ListView) dialog.findViewById(R.id.lv);

                lv.setAdapter(adapter);

                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    TextView et;
                    public void onItemClick(AdapterView arg0, View arg1, int arg2,
                                            long arg3) {
                        // Acts only while the dialog is showing; position arg2 indexes tempMenu,
                        // which was filled in the same order as the adapter items.
                        if (dialog.isShowing()) {
                            String selectedFromList = (String) (arg0.getItemAtPosition(arg2));
                            MenuListItem keywords = tempMenu.get(arg2);
                            // A pick from the pie dialog only updates these two instance fields
                            // and closes the dialog; no screen is opened from here.
                            ChanelId=keywords.getId();
                            Chaneltype_str=keywords.getName();
                            Log.d("Chaneltype_str", ChanelId);
                            Log.d("Chaneltype_str", Chaneltype_str);
                            dialog.dismiss();
                        }
                    }
                    // Lets the anonymous listener take a TextView while it is being built and
                    // returns the same instance for setOnItemClickListener.
                    private AdapterView.OnItemClickListener init(TextView txt){
                        et = txt;
                        return this;
                    }
                }.init(txtLeaveType));

                ib.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Widens the dialog to the full screen width: the current window attributes are
                // copied, width is set to MATCH_PARENT, and the copy is applied just after show().
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.show();
                dialog.getWindow().setAttributes(lp);
            }

            @Override
            public void onNothingSelected() {

            }
        });


        // Entry(value, i) ties each slice to x index i, which lines it up with the label at xVals
        // index i.
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < yData.length; i++)
            yVals1.add(new Entry(yData[i], i));

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < yData2.length; i++)
            xVals.add(yData2[i]);

        // create pie data set
        PieDataSet dataSet = new PieDataSet(yVals1, "");

        // add many colors
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Several template palettes are concatenated to give many distinct colors before the data
        // set cycles back to the first color for further slices.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);

        // Labels come from yData2, so the legend shows names; the ids in xData are used only by
        // the tap dialog.
        PieData data = new PieData(xVals, dataSet);

        DecimalFormat formatter = new DecimalFormat("#,###,###.##");
        // Total uses the same pattern as the slice values; for example, a total of 14.75 gives the
        // description "Total 14.75 Ton".
        String yearlater = formatter.format(Total);
        mChart.setDescription("Total "+ yearlater + " Ton");
        data.setValueFormatter(new MyValueFormatter() );

        data.setValueTextSize(10f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);
        // undo all highlights
        mChart.highlightValues(null);
        // Slices animate in over 500 ms, and invalidate forces a redraw with the new data.
        mChart.animateY(500);
        mChart.invalidate();
    }

    /**
     * Draws four smoothed lines over the hourly labels in xData: yData as Direct, yData2 as Stock,
     * yData3 as Stock To Produce and yData4 as Total Receive. The receiver builds all five arrays
     * from one row count, so every entry index matches a label index. A tap on any point opens
     * Wood_Line_Graph for the hourly report instead of just highlighting a value.
     */
    private void addDataLineHourly(LineChart mChart,  float[] yData,float[] yData2, float[] yData3, float[] yData4, String[] xData) {
        mChart.getLegend().setEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setSelected(false);
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {


                // Wood_Line_Graph reads its request from these static session fields, so all three
                // are set before startActivity; which entry was tapped does not matter.
                session.Wood_Url= "https://ws.example/WS2/api/IPS/WoodReceiveHour?BranchID="+ session.Wood_Site;
                session.Wood_Recieve_Name="GetLogReceiveHourly";
                session.Wood_Chart_Name="Log Receive Hourly Report";
                Intent intent = new Intent(Stock_Wood_Overview.this, Wood_Line_Graph.class);
                startActivity(intent);

            }

            @Override
            public void onNothingSelected() {

            }
        });
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        // Each line's point i shares x index i with the label at xVals index i.
        for (int i = 0; i < yData.length; i++)
            yVals1.add(new Entry(yData[i], i));

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        for (int i = 0; i < yData3.length; i++)
            yVals2.add(new Entry(yData2[i], i));

        ArrayList<Entry> yVals3 = new ArrayList<Entry>();
        for (int i = 0; i < yData3.length; i++)

            yVals3.add(new Entry(yData3[i], i));

        ArrayList<Entry> yVals4 = new ArrayList<Entry>();
        for (int i = 0; i < yData3.length; i++)

            yVals4.add(new Entry(yData4[i], i));

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);
        LineDataSet set1,set2,set3,set4;


        // Circles, value text and fill are turned off so only the smoothed line is drawn; every
        // series repeats the same settings with its own color.
        set1 = new LineDataSet(yVals1, "Direct");
        set1.setColor(Color.rgb(51, 51, 255));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);

        set1.setDrawFilled(false);


        set2 = new LineDataSet(yVals2, "Stock");
        set2.setColor(Color.rgb(255, 0, 127));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setDrawFilled(false);


        set3 = new LineDataSet(yVals3, "Stcok To Produce");
        set3.setColor(Color.rgb(255, 128, 0));
        set3.setDrawCircleHole(false);
        set3.setDrawCircles(false);
        set3.setDrawCubic(true);
        set3.setDrawValues(false);

        set3.setDrawFilled(false);

        set4 = new LineDataSet(yVals4, "Total Receive");
        set4.setColor(Color.rgb(0, 153, 0));
        set4.setDrawCircleHole(false);
        set4.setDrawCircles(false);
        set4.setDrawCubic(true);
        set4.setDrawValues(false);
        set4.setDrawFilled(false);


        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1);
        dataSets.add(set2);
        dataSets.add(set3);
        dataSets.add(set4);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        // Joins the label list and the four series into one LineData; the value text settings have
        // no visible effect because each set hides its values.
        LineData data = new LineData(xVals, dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        // Puts the legend above the chart at the left, on a single line without wrapping.
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(false);
        mChart.setData(data);

        XAxis xAxis = mChart.getXAxis();

        // Skipping 0 labels makes every x label draw, one under each point.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(0f);

        mChart.setExtraBottomOffset(15f);
        mChart.setExtraRightOffset(20f);
        // Only the left y axis is drawn; the right one is disabled.
        YAxis Lyaxis = mChart.getAxisRight();
        Lyaxis.setEnabled(false);
        mChart.highlightValues(null);
        // An empty description hides the chart's default description text.
        mChart.setDescription("");
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);
        mChart.animateXY(500, 500);
        mChart.invalidate();
    }
    /**
     * Built the same way as the hourly chart, but with five series, each loop bounded by its own
     * array: yData as Target in red, yData2 as Receive, yData3 as Direct, yData4 as Stock and
     * yData5 as Stock To Produce. A tap on any point opens Wood_Line_Graph for the weekly report.
     */
    private void addDataLineWeekly(LineChart mChart,  float[] yData,float[] yData2, float[] yData3, float[] yData4, float[] yData5, String[] xData) {
        mChart.getLegend().setEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setSelected(false);
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {


                // Same hand-off as the hourly chart, but pointing at the weekly endpoint, action
                // and title.
                session.Wood_Url= "https://ws.example/WS2/api/IPS/WoodReceiveWeekly?BranchID="+ session.Wood_Site;
                session.Wood_Recieve_Name="GetWoodStockBalanceByWeek";
                session.Wood_Chart_Name="Wood Stock Weekly Report";
                Intent intent = new Intent(Stock_Wood_Overview.this, Wood_Line_Graph.class);
                startActivity(intent);

            }

            @Override
            public void onNothingSelected() {

            }
        });
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < yData.length; i++)
            yVals1.add(new Entry(yData[i], i));

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        for (int i = 0; i < yData2.length; i++)
            yVals2.add(new Entry(yData2[i], i));

        ArrayList<Entry> yVals3 = new ArrayList<Entry>();
        for (int i = 0; i < yData3.length; i++)

            yVals3.add(new Entry(yData3[i], i));

        ArrayList<Entry> yVals4 = new ArrayList<Entry>();
        for (int i = 0; i < yData4.length; i++)

            yVals4.add(new Entry(yData4[i], i));

        ArrayList<Entry> yVals5 = new ArrayList<Entry>();
        for (int i = 0; i < yData5.length; i++)

            yVals5.add(new Entry(yData5[i], i));

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);
        LineDataSet set1,set2,set3,set4,set5;


        set1 = new LineDataSet(yVals1, "Target");
        set1.setColor(Color.rgb(255, 0, 0));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);

        set1.setDrawFilled(false);


        set2 = new LineDataSet(yVals2, "Recieve");
        set2.setColor(Color.rgb(0, 153, 0));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setDrawFilled(false);


        set3 = new LineDataSet(yVals3, "Direct");
        set3.setColor(Color.rgb(51, 51, 255));
        set3.setDrawCircleHole(false);
        set3.setDrawCircles(false);
        set3.setDrawCubic(true);
        set3.setDrawValues(false);

        set3.setDrawFilled(false);

        set4 = new LineDataSet(yVals4, "Stock");
        set4.setColor(Color.rgb(255, 105, 180));
        set4.setDrawCircleHole(false);
        set4.setDrawCircles(false);
        set4.setDrawCubic(true);
        set4.setDrawValues(false);
        set4.setDrawFilled(false);

        set5 = new LineDataSet(yVals5, "Stock To Produce");
        set5.setColor(Color.rgb(255, 128, 0));
        set5.setDrawCircleHole(false);
        set5.setDrawCircles(false);
        set5.setDrawCubic(true);
        set5.setDrawValues(false);
        set5.setDrawFilled(false);


        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1);
        dataSets.add(set2);
        dataSets.add(set3);
        dataSets.add(set4);
        dataSets.add(set5);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        LineData data = new LineData(xVals, dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(false);
        mChart.setData(data);

        XAxis xAxis = mChart.getXAxis();

        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(0f);

        mChart.setExtraBottomOffset(15f);
        mChart.setExtraRightOffset(20f);
        YAxis Lyaxis = mChart.getAxisRight();
        Lyaxis.setEnabled(false);
        mChart.highlightValues(null);
        mChart.setDescription("");
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);
        mChart.animateXY(500, 500);
        mChart.invalidate();
    }
    /**
     * Same layout and series order as the weekly chart, fed with one point per month and labelled
     * by CheckMonth; a tap on any point opens Wood_Line_Graph for the monthly report.
     */
    private void addDataLineMonthly(LineChart mChart,  float[] yData,float[] yData2, float[] yData3, float[] yData4,  float[] yData5, String[] xData) {
        mChart.getLegend().setEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setSelected(false);
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                final Calendar c = Calendar.getInstance();
                SimpleDateFormat df2 = new SimpleDateFormat("yyyy");
                String formattedYear = df2.format(c.getTime());

                // Same hand-off, with the monthly endpoint, action name and title.
                session.Wood_Url= "https://ws.example/WS2/api/IPS/WoodReceiveMonthly?BranchID="+ session.Wood_Site;
                session.Wood_Recieve_Name="GetWoodStockBalanceByMonth";
                session.Wood_Chart_Name="Wood Stock Monthly Report";
                Intent intent = new Intent(Stock_Wood_Overview.this, Wood_Line_Graph.class);
                startActivity(intent);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < yData.length; i++)
            yVals1.add(new Entry(yData[i], i));

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        for (int i = 0; i < yData2.length; i++)
            yVals2.add(new Entry(yData2[i], i));

        ArrayList<Entry> yVals3 = new ArrayList<Entry>();
        for (int i = 0; i < yData3.length; i++)

            yVals3.add(new Entry(yData3[i], i));

        ArrayList<Entry> yVals4 = new ArrayList<Entry>();
        for (int i = 0; i < yData4.length; i++)

            yVals4.add(new Entry(yData4[i], i));

        ArrayList<Entry> yVals5 = new ArrayList<Entry>();
        for (int i = 0; i < yData5.length; i++)

            yVals5.add(new Entry(yData5[i], i));

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);
        LineDataSet set1,set2,set3,set4,set5;


        set1 = new LineDataSet(yVals1, "Target");
        set1.setColor(Color.rgb(255, 0, 0));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);

        set1.setDrawFilled(false);


        set2 = new LineDataSet(yVals2, "Recieve");
        set2.setColor(Color.rgb(0, 153, 0));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setDrawFilled(false);


        set3 = new LineDataSet(yVals3, "Direct");
        set3.setColor(Color.rgb(51, 51, 255));
        set3.setDrawCircleHole(false);
        set3.setDrawCircles(false);
        set3.setDrawCubic(true);
        set3.setDrawValues(false);

        set3.setDrawFilled(false);

        set4 = new LineDataSet(yVals4, "Stock");
        set4.setColor(Color.rgb(255, 105, 180));
        set4.setDrawCircleHole(false);
        set4.setDrawCircles(false);
        set4.setDrawCubic(true);
        set4.setDrawValues(false);
        set4.setDrawFilled(false);

        set5 = new LineDataSet(yVals5, "Stock To Produce");
        set5.setColor(Color.rgb(255, 128, 0));
        set5.setDrawCircleHole(false);
        set5.setDrawCircles(false);
        set5.setDrawCubic(true);
        set5.setDrawValues(false);
        set5.setDrawFilled(false);


        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1);
        dataSets.add(set2);
        dataSets.add(set3);
        dataSets.add(set4);
        dataSets.add(set5);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        LineData data = new LineData(xVals, dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(false);
        mChart.setData(data);

        XAxis xAxis = mChart.getXAxis();

        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(0f);

        mChart.setExtraBottomOffset(15f);
        mChart.setExtraRightOffset(20f);
        YAxis Lyaxis = mChart.getAxisRight();
        Lyaxis.setEnabled(false);
        mChart.highlightValues(null);
        mChart.setDescription("");
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);
        mChart.animateXY(500, 500);
        mChart.invalidate();
    }

    /**
     * Builds one stacked bar per index i, so bar i has twelve segments from yData1[i] to
     * yData12[i]. Every array must hold at least yData1.length values, and xData supplies the bar
     * labels. Segment colors come from getColors, whose five colors repeat across the twelve
     * stacks.
     */
    private void addDataBar12(BarChart mChart,final float[] yData1,final float[] yData2,final float[] yData3,final float[] yData4,final float[] yData5,final float[] yData6,final float[] yData7,final float[] yData8,final float[] yData9, final float[] yData10,final float[] yData11,final float[] yData12, final String[] xData){
        Legend l = mChart.getLegend();
        l.setEnabled(false);
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < yData1.length; i++)
            yVals1.add(new BarEntry(new float[]{yData1[i], yData2[i], yData3[i], yData4[i], yData5[i], yData6[i], yData7[i], yData8[i], yData9[i], yData10[i], yData11[i], yData12[i]}, i));


        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++){
            xVals.add(xData[i]);
        }
        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "PP5");
        set1.setColors(getColors());

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        l.setEnabled(true);
        BarData data = new BarData(xVals, dataSets);
        mChart.setData(data);
        mChart.setDescription("My Chart");

        mChart.animateXY(2000, 2000);
        mChart.invalidate();
    }

    /**
     * Copies the first five VORDIPLOM template colors into a new array.
     */
    private int[] getColors() {

        int[] colors = new int[5];

        for (int i = 0; i < 5; i++)
            colors[i] = ColorTemplate.VORDIPLOM_COLORS[i];

        return colors;
    }
    /**
     * The up arrow cancels the pending refresh before finishing, so m_Runnable does not fire for a
     * closed screen; every other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            mHandler.removeCallbacks(m_Runnable);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Back cancels the refresh and finishes the activity directly, without calling super.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }
    // reloads all charts and schedules itself again every minute
    private final Runnable m_Runnable = new Runnable()
    {
        // Each round sets session.IsUpdateData to "0" and re-sends the five chart requests for the
        // current session.Wood_Site. It runs until removeCallbacks is called in onPause, on the up
        // arrow or on back.
        public void run()
        {
            String URLName=getResources().getString(R.string.hostWSName);
            session.IsUpdateData="0";

            final Calendar c = Calendar.getInstance();
            SimpleDateFormat df2 = new SimpleDateFormat("yyyyMMdd");
            String formattedDate = df2.format(c.getTime());

            SimpleDateFormat df3 = new SimpleDateFormat("yyyy");
            String formattedYear = df3.format(c.getTime());

            SimpleDateFormat df4 = new SimpleDateFormat("HH");
            String formattedtime = df4.format(c.getTime());

            SimpleDateFormat df5 = new SimpleDateFormat("mm");
            c.add(Calendar.MINUTE,-3);
            String formattedMinute = df5.format(c.getTime());
            String  WebService="";


            // Same five requests as onCreate; each reply is routed by its action name, so the
            // order in which they arrive does not matter.
            WebService = "https://ws.example/WS2/api/IPS/WoodStockRealTime/";
            WebService+="?BranchID="+session.Wood_Site;
            String Action="GetWoodStockBalance";
            MyUtilities.StartWebService(Stock_Wood_Overview.this,WebService,Action);
            WebService = "https://ws.example/WS2/api/IPS/WoodReceiveDaily";
            WebService+="?BranchID="+session.Wood_Site;
            Action="GetWoodReceiveDaily";
            MyUtilities.StartWebService(Stock_Wood_Overview.this,WebService,Action);

            WebService = "https://ws.example/WS2/api/IPS/WoodReceiveHour/";
            WebService+="?BranchID="+session.Wood_Site;
            Action="GetLogReceiveHourly";
            MyUtilities.StartWebService(Stock_Wood_Overview.this,WebService,Action);


            WebService = "https://ws.example/WS2/api/IPS/WoodReceiveWeekly/";
            WebService+="?BranchID="+session.Wood_Site;
            Action="GetWoodStockBalanceByWeek";
            MyUtilities.StartWebService(Stock_Wood_Overview.this,WebService,Action);

            WebService = "https://ws.example/WS2/api/IPS/WoodReceiveMonthly/";
            WebService+="?BranchID="+session.Wood_Site;
            Action="GetWoodStockBalanceByMonth";
            MyUtilities.StartWebService(Stock_Wood_Overview.this,WebService,Action);
            // Reposting at the end times the next round from when this one finished sending.
            mHandler.postDelayed(m_Runnable, 60 * 1000);
        }
    };
    /**
     * Each return to the foreground restarts the refresh timer, logs a page view and registers the
     * receiver; onPause undoes the timer and the registration.
     */
    @Override
    protected void onResume() {
        mHandler.postDelayed(m_Runnable, 60 * 1000);


        String hostName= getResources().getString(R.string.hostWSName);
        String agentid=getResources().getString(R.string.agentid);
        String agentcode=getResources().getString(R.string.agentcode);

        String WebService="";
        // Page-view log request, in which only the account is URL-encoded; MyReceiver has no
        // branch for the "IpsLog" action, so its reply is ignored.
        WebService=hostName+"/ws/api/IPS/AppLog/";
        WebService+="?AppName="+getResources().getString(R.string.app_name2);
        WebService+="&PageName=Stock_Wood_Detail_" +session.Wood_Site;
        WebService+="&EmpId="+session.EmpId;
        WebService+="&Account="+Uri.encode(session.UserAccount);
        WebService+="&agentid="+agentid;
        WebService+="&agentcode="+agentcode;
        MyUtilities.StartWebService(Stock_Wood_Overview.this,WebService,"IpsLog");


        IntentFilter filter = new IntentFilter("IPSWebService");
        // From here on, replies broadcast with the action "IPSWebService" reach MyReceiver on the
        // main thread, where the charts can be touched directly.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filter);
        super.onResume();
    }
    @Override
    protected void onPause() {
        // removeCallbacks drops every pending post of m_Runnable, so no refresh runs while the
        // activity is paused.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }
    /**
     * Routes each reply by its "return" extra to one parse-and-draw branch, and ignores replies
     * whose action is not listed. Every branch expects "data" to be a JSON array of row objects. A
     * JSONException is caught and printed, which leaves that chart as it was.
     */
    private class MyReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras come from the web-service broadcast; "return" has to be present, because
            // equals is called on it.
            String broadcast_return = intent.getStringExtra("return");
            String strReturn = intent.getStringExtra("data");
            if(broadcast_return.equals("GetWoodStockBalanceByMonth")){
                String[] strCheck=strReturn.split(":");

                try {
                    // The whole array is parsed before drawing, so a malformed reply throws before
                    // the chart is touched.
                    JSONArray jsonarray = new JSONArray(strReturn);
                    String[] Lable = new String[jsonarray.length()];
                    float[] yData = new float[jsonarray.length()];
                    float[] yData2 = new float[jsonarray.length()];
                    float[] yData3 = new float[jsonarray.length()];
                    float[] yData4 = new float[jsonarray.length()];
                    float[] yData5 = new float[jsonarray.length()];
                    // All five arrays share the row count, so index i is the same month in every
                    // series and in the label list.
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String Target = jsonobject.getString("Target");
                        String Receive = jsonobject.getString("Receive");
                        String Direct = jsonobject.getString("Direct");
                        String Stock = jsonobject.getString("ToStock");
                        String StocktoProduction = jsonobject.getString("StockToProduction");

                        // Only the exact text "Null" is mapped to zero; every other value has to
                        // parse as a float further down.
                        if (Target.equals("Null")) {
                            Target = "0";
                        }
                        if (Receive.equals("Null")) {
                            Receive = "0";
                        }
                        if (Direct.equals("Null")) {
                            Direct = "0";
                        }
                        if (Stock.equals("Null")) {
                            Stock = "0";
                        }
                        if (StocktoProduction.equals("Null")) {
                            StocktoProduction = "0";
                        }

                        // Characters 5 and 6 of Month hold the month number, as in a yyyy-MM...
                        // string, and CheckMonth turns them into a short name; a string shorter
                        // than 7 characters makes substring throw.
                        String month = jsonobject.getString("Month");
                        String CheckMonth = month.substring(5, 7);
                        Lable[i] = CheckMonth(CheckMonth);

                        yData[i] = Float.parseFloat(Target);
                        yData2[i] = Float.parseFloat(Receive);
                        yData3[i] = Float.parseFloat(Direct);
                        yData4[i] = Float.parseFloat(Stock);
                        yData5[i] = Float.parseFloat(StocktoProduction);
                    }

                    // The chart view is looked up on every reply and redrawn from scratch with the
                    // new arrays.
                    LineChart LineChart_ReceiveStock_Monthly= (LineChart) findViewById(R.id.chartLineLogStockMonthly);
                    addDataLineMonthly(LineChart_ReceiveStock_Monthly, yData,yData2,yData3,yData4,yData5, Lable);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else   if(broadcast_return.equals("GetWoodStockBalanceByWeek")){
                String[] strCheck=strReturn.split(":");

                try {
                    JSONArray jsonarray = new JSONArray(strReturn);
                    String[] Lable = new String[jsonarray.length()];
                    float[] yData = new float[jsonarray.length()];
                    float[] yData2 = new float[jsonarray.length()];
                    float[] yData3 = new float[jsonarray.length()];
                    float[] yData4 = new float[jsonarray.length()];
                    float[] yData5 = new float[jsonarray.length()];
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        // Weekly rows carry the target under TargetValue, not under Target as the
                        // monthly rows do.
                        String Target = jsonobject.getString("TargetValue");
                        String Receive = jsonobject.getString("Receive");
                        String Direct = jsonobject.getString("Direct");
                        String Stock = jsonobject.getString("ToStock");
                        String StocktoProduction = jsonobject.getString("StockToProduction");

                        if (Target.equals("Null")) {
                            Target = "0";
                        }
                        if (Receive.equals("Null")) {
                            Receive = "0";
                        }
                        if (Direct.equals("Null")) {
                            Direct = "0";
                        }
                        if (Stock.equals("Null")) {
                            Stock = "0";
                        }
                        if (StocktoProduction.equals("Null")) {
                            StocktoProduction = "0";
                        }

                        String month = jsonobject.getString("Date");
                        // Characters 8 and 9 of Date, the day of the month in a yyyy-MM-dd string,
                        // become the x label.
                        String CheckMonth = month.substring(8, 10);
                        Lable[i] = CheckMonth;

                        yData[i] = Float.parseFloat(Target);
                        yData2[i] = Float.parseFloat(Receive);
                        yData3[i] = Float.parseFloat(Direct);
                        yData4[i] = Float.parseFloat(Stock);
                        yData5[i] = Float.parseFloat(StocktoProduction);
                    }

                    LineChart LineChart_ReceiveStock_Weekly= (LineChart) findViewById(R.id.chartLineLogRStockWeekly);
                    addDataLineWeekly(LineChart_ReceiveStock_Weekly, yData,yData2,yData3,yData4,yData5, Lable);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
           else   if(broadcast_return.equals("GetLogReceiveHourly")){
                String[] strCheck=strReturn.split(":");

                try {
                    JSONArray jsonarray = new JSONArray(strReturn);
                    String[] Lable = new String[jsonarray.length()];
                    float[] yData = new float[jsonarray.length()];
                    float[] yData2 = new float[jsonarray.length()];
                    float[] yData3 = new float[jsonarray.length()];
                    float[] yData4 = new float[jsonarray.length()];
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String Total = jsonobject.getString("Total");
                        // Hourly rows use the lowercase key "direct", and JSON keys are case
                        // sensitive.
                        String Direct = jsonobject.getString("direct");
                        String Stock= jsonobject.getString("Stock");
                        String StockPro = jsonobject.getString("StockProduce");

                        if (Total.equals("Null")) {
                            Total = "0";
                        }
                        if (Direct.equals("Null")) {
                            Direct = "0";
                        }
                        if (Stock.equals("Null")) {
                            Stock = "0";
                        }
                        if (StockPro.equals("Null")) {
                            StockPro = "0";
                        }

                        String month = jsonobject.getString("Times");

                        // The Times value is used unchanged as the x label.
                        Lable[i] = month;

                        // The order matches the addDataLineHourly parameters: Direct, Stock and
                        // StockProduce, with Total last.
                        yData[i] = Float.parseFloat(Direct);
                        yData2[i] = Float.parseFloat(Stock);
                        yData3[i] = Float.parseFloat(StockPro);
                        yData4[i] = Float.parseFloat(Total);
                    }

                    LineChart LineChart_ReceiveStock_Hourly= (LineChart) findViewById(R.id.chartLineLogReceiveHourly);
                    addDataLineHourly(LineChart_ReceiveStock_Hourly, yData,yData2,yData3,yData4, Lable);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else   if(broadcast_return.equals("GetWoodStockBalance")){
                String[] strCheck=strReturn.split(":");

                try {
                    JSONArray jsonarray = new JSONArray(strReturn);
                    // With no rows, one placeholder slice parsed from "100" with a total of 0
                    // fills the whole pie, and session.Chanel_Name is cleared; the update time is
                    // not refreshed in this case.
                    if(jsonarray.length()==0){
                        String[] yData2 = new String[1];
                        float[] yData = new float[1];
                        String[] Lable = new String[1];
                        session.Chanel_Name="";
                        Lable[0]="ไม่มีข้อมูลสต๊อค";
                        yData2[0]="0.0";
                        yData[0]=Float.parseFloat("100");
                        PieChart pieChartMinuteLine = (PieChart) findViewById(R.id.chartPie);
                        // The arguments are ids, values, names and total, matching addDataPie's
                        // xData, yData, yData2 and Total.
                        addDataPie(pieChartMinuteLine, yData2,yData, Lable,0);

                    }
                    else {
                        float total = 0;
                        String[] yData2 = new String[jsonarray.length()];
                        float[] yData = new float[jsonarray.length()];
                        String[] Lable = new String[jsonarray.length()];
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            // Balance is rounded to two decimals as text and then parsed back; for
                            // example, "3.14159" becomes "3.14" and then 3.14f. The total sums
                            // these rounded values, so 10.5 and 4.25 give 14.75.
                            DecimalFormat formatter1 = new DecimalFormat("######0.00");
                            String Qty = jsonobject.getString("Balance");
                            if (Qty.equals("Null")) {
                                Qty = "0";
                            }
                            Qty = formatter1.format(Float.valueOf(Qty));
                            // Overwritten on each row, so after the loop it holds the last row's
                            // customer-type name.
                            session.Chanel_Name = jsonobject.getString("CustomerTypeName");
                            Lable[i] = jsonobject.getString("CustomerTypeName");
                            yData2[i] = jsonobject.getString("CustomerType_ID");
                            yData[i] = Float.parseFloat(Qty);
                            total += yData[i];
                        }

                        // Only the dd-MM-yyyy:HH:mm text is shown, and it is the device time when
                        // the reply was handled.
                        final Calendar c = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy:HH:mm");
                        String formattedDate = df.format(c.getTime());

                        SimpleDateFormat df4 = new SimpleDateFormat("HH");
                        String formattedtime = df4.format(c.getTime());

                        SimpleDateFormat df5 = new SimpleDateFormat("mm");
                        c.add(Calendar.MINUTE, -3);
                        String formattedMinute = df5.format(c.getTime());

                        // Both pie branches write to this one txtUpdate view, so it shows the time
                        // of whichever non-empty reply was handled last.
                        TextView txt = (TextView) findViewById(R.id.txtUpdate);
                        txt.setText("Updated:" + formattedDate);
                        PieChart pieChartMinuteLine = (PieChart) findViewById(R.id.chartPie);
                        addDataPie(pieChartMinuteLine, yData2, yData, Lable, total);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if(broadcast_return.equals("GetWoodReceiveDaily")){
                // Parses the same fields (Balance, CustomerTypeName, CustomerType_ID) and handles
                // an empty reply the same way as the balance branch, but draws on the
                // daily-receive pie.
                String[] strCheck=strReturn.split(":");

                try {
                    JSONArray jsonarray = new JSONArray(strReturn);
                    if(jsonarray.length()==0){
                        String[] yData2 = new String[1];
                        float[] yData = new float[1];
                        String[] Lable = new String[1];
                        session.Chanel_Name="";
                        Lable[0]="ไม่มีข้อมูลการรับเข้า";
                        yData2[0]="0.0";
                        yData[0]=Float.parseFloat("100");
                        PieChart pieChartMinuteLine = (PieChart) findViewById(R.id.chartPieDailyReCeive);
                        addDataPie(pieChartMinuteLine, yData2,yData, Lable,0);

                    }
                    else {
                        float total = 0;
                        String[] yData2 = new String[jsonarray.length()];
                        float[] yData = new float[jsonarray.length()];
                        String[] Lable = new String[jsonarray.length()];
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            DecimalFormat formatter1 = new DecimalFormat("######0.00");
                            String Qty = jsonobject.getString("Balance");
                            if (Qty.equals("Null")) {
                                Qty = "0";
                            }
                            Qty = formatter1.format(Float.valueOf(Qty));
                            session.Chanel_Name = jsonobject.getString("CustomerTypeName");
                            Lable[i] = jsonobject.getString("CustomerTypeName");
                            yData2[i] = jsonobject.getString("CustomerType_ID");
                            yData[i] = Float.parseFloat(Qty);
                            total += yData[i];
                        }

                        final Calendar c = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy:HH:mm");
                        String formattedDate = df.format(c.getTime());

                        SimpleDateFormat df4 = new SimpleDateFormat("HH");
                        String formattedtime = df4.format(c.getTime());

                        SimpleDateFormat df5 = new SimpleDateFormat("mm");
                        c.add(Calendar.MINUTE, -3);
                        String formattedMinute = df5.format(c.getTime());

                        TextView txt = (TextView) findViewById(R.id.txtUpdate);
                        txt.setText("Updated:" + formattedDate);
                        PieChart pieChartMinuteLine = (PieChart) findViewById(R.id.chartPieDailyReCeive);
                        addDataPie(pieChartMinuteLine, yData2, yData, Lable, total);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if(broadcast_return.equals("GetChanelType")){
                // Lists customer types with their balances, one "CustomerTypeName:Balance" row
                // each; picking one stores its id and show name in session and opens
                // Stock_Wood_Detail. Any exception here, not only a JSON error, is caught, logged
                // and shown in a long Toast.
                try
                {
                    Log.d("GetChanelType",intent.getStringExtra("data"));
                    JSONArray jsonArray = null;
                    jsonArray = new JSONArray(intent.getStringExtra("data"));

                    ArrayList<MenuListItem> m_MenuList = new ArrayList<MenuListItem>();
                    String[] items = new String[jsonArray.length()];

                    for (int i = 0; i < jsonArray.length(); i++)
                    {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.getString("CustomerType_ID");
                        // Balance is shown as sent, without the two-decimal rounding that the pie
                        // branches apply.
                        String name = jsonObject.getString("CustomerTypeName") + ":"+ jsonObject.getString("Balance");
                        String Balance = jsonObject.getString("Balance");
                        m_MenuList.add(new MenuListItem(id, name, Balance));
                        items[i] =name;

                    }
                    ArrayAdapter adapter = new ArrayAdapter<String>(Stock_Wood_Overview.this, android.R.layout.simple_list_item_1, items);
                    final Dialog dialog = new Dialog(Stock_Wood_Overview.this);
                    dialog.setTitle("Please select item:");
                    dialog.setContentView(R.layout.dialog_1);
                    ImageButton ib = (ImageButton)dialog.findViewById(R.id.ib);
                    ListView lv = (ListView) dialog.findViewById(R.id.lv);

                    lv.setAdapter(adapter);

                    final ArrayList<MenuListItem> tempMenu = m_MenuList;
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        TextView et;
                        public void onItemClick(AdapterView arg0, View arg1, int arg2,
                                                long arg3) {
                            if (dialog.isShowing()) {
                                String selectedFromList = (String) (arg0.getItemAtPosition(arg2));
                                // Position arg2 indexes m_MenuList, which was filled in the same
                                // order as the adapter items.
                                MenuListItem keywords = tempMenu.get(arg2);
                                ChanelId=keywords.getId();
                                Chaneltype_str=keywords.getName();
                                Log.d("Chaneltype_str", ChanelId);
                                Log.d("Chaneltype_str", Chaneltype_str);
                                // Stock_Wood_Detail reads the picked type from these static
                                // session fields, so they are set before startActivity.
                                session.Chanel_Id=ChanelId;
                                session.Chanel_Balance=keywords.getShowName();
                                Intent intent = new Intent(Stock_Wood_Overview.this, Stock_Wood_Detail.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }
                        private AdapterView.OnItemClickListener init(TextView txt){
                            et = txt;
                            return this;
                        }
                    }.init(txtLeaveType));




                    ib.setOnClickListener(new View.OnClickListener(){
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(dialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    dialog.show();
                    dialog.getWindow().setAttributes(lp);

                }
                catch (Exception e)
                {
                    // getLocalizedMessage can return null, so an empty string is logged in its
                    // place.
                    Log.d("ReadRdaJSONFeedTask", e.getLocalizedMessage()!=null ? e.getLocalizedMessage() : "");
                    Log.d("test_recieve3", e.getMessage().toString());
                    Toast.makeText(Stock_Wood_Overview.this,"Error : "+ e.getMessage(), Toast.LENGTH_LONG).show();

                }
            }

        }

    }
}
