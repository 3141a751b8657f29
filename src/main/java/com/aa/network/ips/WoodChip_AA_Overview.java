/*
 * Shows a wood-chip stock dashboard: a pie chart of current net weight per receiving channel, plus
 * monthly and weekly line charts of a target, a received total and six storage series. onCreate,
 * and then m_Runnable every 60 seconds, send three requests through MyUtilities.StartWebService,
 * each with a tag string. MyReceiver, registered in onResume for the "IPSWebService" action,
 * compares the "return" extra with those same tags and parses the "data" extra as a JSON array.
 * Parsed arrays go to addDataPie or addDataLine8, which fill the charts and attach tap listeners
 * that write static session fields and open Stock_WoodChip_Detail or WoodChip_Line_Graph. onPause
 * removes both the refresh loop and the receiver, so charts change only while the screen is in the
 * foreground.
 */
package com.aa.network.ips;

import android.app.Dialog;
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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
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

public class WoodChip_AA_Overview extends AppCompatActivity {
    /**
     * Progress dialog opened in onCreate; it closes on the first GetWoodChipStockNet reply or when
     * mCount1 expires after 15 seconds, whichever comes first.
     */
    ProgressDialog PD;
    /**
     * One instance is created in onCreate and used for both registerReceiver in onResume and
     * unregisterReceiver in onPause; unregistering needs the same object that was registered.
     */
    MyReceiver myReceiverObj;
    /**
     * Replaced in onCreate before first use; m_Runnable is posted to and removed from whichever
     * Handler this field holds at the time, so every post and removeCallbacks call must go through
     * this field.
     */
    Handler mHandler = new Handler();
    /**
     * Read by mCount1's onFinish before it touches the dialog or shows a toast.
     */
    static boolean active = true;
        /**
         * Text of the channel last picked in the pie-chart dialog, set together with ChanelId and
         * copied into session.
         */
        String Chaneltype_str="";
    private String ChanelId;
    TextView txtLeaveType;
    LinearLayout LinearLayout11;
    TextView txtPP5_01;
    TextView txtPP5_02;

    TextView txtPP6_01;
    TextView txtPP6_02;
    TextView txtPP5Value;
    TextView txtPP5Dif;
    TextView txtPP5DifPercent;
    TextView txtAvgW;
    TextView txtAvgD;
    TextView txtMinW;

    TextView txtMaxW;
    TextView txtEGAT;
    String mSelected;
    /**
     * Fifteen-second timeout for the first real-time reply; its onFinish closes PD if that reply
     * has not arrived.
     */
    CountDownTimer mCount1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wood_chip__aa__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(session.Production_Name + " Overview");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();
        mHandler = new Handler();
        // The first automatic refresh runs 60 seconds after creation. onResume posts m_Runnable
        // again, and removeCallbacks in onPause drops every pending posting of it.
        mHandler.postDelayed(m_Runnable, 60000);
        //--------------------- Date--------------------------------
        String hostWSName = getResources().getString(R.string.hostWSName);
        final Calendar calendar = Calendar.getInstance();
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");
        String CurrentString = dateFormatter.format(calendar.getTime());

        final SimpleDateFormat dateFormatterYear = new SimpleDateFormat("yyyy");
        // The current four-digit year; it becomes the Years parameter of the monthly request
        // below, so a clock in year Y asks for "StockPerMonthChip?Years=Y".
        String strYear = dateFormatterYear.format(calendar.getTime());

        final SimpleDateFormat dateFormatterHour = new SimpleDateFormat("HH");
        String hourUpdate = "";
        hourUpdate = dateFormatterHour.format(calendar.getTime());

        final SimpleDateFormat dateFormatterMin = new SimpleDateFormat("mm");
        calendar.add(Calendar.MINUTE, -3);
        String MinUpdate = dateFormatterMin.format(calendar.getTime());

        //-----------------------------------------------------------
        String url = "https://wms.example/WS2/api/IPS/StockChipRealTime";
        // Requests real-time stock per channel. MyReceiver matches the tag "GetWoodChipStockNet"
        // against the "return" extra and sends the reply to the pie chart.
        MyUtilities.StartWebService(WoodChip_AA_Overview.this, url, "GetWoodChipStockNet");

        // Shown after the first request starts; it stays up until a real-time reply dismisses it
        // in MyReceiver or mCount1 closes it.
        PD = ProgressDialog.show(WoodChip_AA_Overview.this, "IPS WooChip", "Connecting server....");
        // Runs for 15000 ms with 1000 ms ticks that do nothing; only onFinish has an effect.
        mCount1 = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // If PD is still showing after 15 seconds, no real-time reply has dismissed it, so
                // it is closed here with a network error toast. If the reply came first,
                // isShowing() is false and nothing happens.
                if (active) {
                    if (PD != null && PD.isShowing()) {
                        PD.dismiss();
                        Toast.makeText(WoodChip_AA_Overview.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.start();

        String urlYear = "https://wms.example/WS2/api/IPS/StockPerMonthChip";
        String Year = strYear;
        // Query built as base URL + "?Years=" + year string; the reply is tagged
        // GetWoodChipStockByMonth and drawn on the monthly chart.
        url = urlYear + "?Years=" + Year;
        MyUtilities.StartWebService(WoodChip_AA_Overview.this, url, "GetWoodChipStockByMonth");


        String urlWeek = "https://wms.example/WS2/api/IPS/StockWeeklyChip";
        // The weekly request takes no parameters; its reply fills the weekly line chart.
        MyUtilities.StartWebService(WoodChip_AA_Overview.this, urlWeek, "GetWoodChipStockByWeek");

    }

    /**
     * Turns a month-number string into a three-letter English abbreviation through
     * Integer.valueOf, so leading zeros work: "03" becomes 3 and then "Mar". Numbers outside 1 to
     * 12 match no case and return the empty string. Text that is not an integer makes
     * Integer.valueOf throw NumberFormatException, which the monthly branch of MyReceiver catches.
     */
    public String CheckMonth(String Value) {
        String monthValue = "";
        switch (Integer.valueOf(Value)) {
            case 1:
                monthValue = "Jan";
                break;
            case 2:
                monthValue = "Feb";
                break;
            case 3:
                monthValue = "Mar";
                break;
            case 4:
                monthValue = "Apr";
                break;
            case 5:
                monthValue = "May";
                break;
            case 6:
                monthValue = "Jun";
                break;
            case 7:
                monthValue = "Jul";
                break;
            case 8:
                monthValue = "Aug";
                break;
            case 9:
                monthValue = "Sep";
                break;
            case 10:
                monthValue = "Oct";
                break;
            case 11:
                monthValue = "Nov";
                break;
            case 12:
                monthValue = "Dec";
                break;
        }

        return monthValue;
    }
    /**
     * Draws one slice per channel from three index-aligned arrays: itemValue holds ids, itemname
     * net weights and newArray labels, so slice i uses itemname[i] with label newArray[i].
     * ValueTotal is used only for the description text. Tapping any slice opens a single-choice
     * dialog that lists every channel, not just the tapped one.
     */
    private void addDataPie(PieChart Linechart, final String[] itemValue, final float[] itemname, final String[] newArray,final float ValueTotal) {
        Linechart.getLegend().setEnabled(false);
        Linechart.setHoleRadius(15f);
        Linechart.setTransparentCircleRadius(20f);
        Linechart.setSelected(false);
        // The listener is replaced on each call and captures that call's arrays, so after a
        // refresh the dialog lists the newest data.
        Linechart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // A null entry means no slice was hit, so no dialog opens.
                if (e == null)
                    return;

                // tempMenu and content are filled in one loop in the same order, so a list
                // position maps straight to tempMenu.get(position).
                final ArrayList < MenuListItem >  tempMenu  = new ArrayList < MenuListItem >();

                String[] content = new String[newArray.length];

                // At most two decimals with comma grouping and no trailing zeros, e.g. 1234567.891
                // gives "1,234,567.89" and 1500.0 gives "1,500".
                DecimalFormat df = new DecimalFormat("#,###,###.##");

                for (int i = 0; i < newArray.length; i ++) {
                    String mId = itemValue[i];
                    String weightnetValue = df.format(itemname[i]);
                    // Row text is the label followed by the formatted weight in brackets, e.g.
                    // label "A" and weight 1500.5 give "A:[1,500.5]".
                    String mName = newArray[i] + ":[" + weightnetValue + "]";
                    // String.valueOf keeps the plain float text without grouping, e.g. 1500.5
                    // gives "1500.5".
                    String weightnet = String.valueOf(itemname[i]);
                    tempMenu.add(new MenuListItem(mId, mName, weightnet));

                    content[i] = mName;
                }

                // The adapter shows only the display strings in content; the matching MenuListItem
                // is looked up by position on click.
                ArrayAdapter adapter4Mnu = new ArrayAdapter<>(WoodChip_AA_Overview.this,
                        android.R.layout.select_dialog_singlechoice, content);

                final Dialog menuDlg = new Dialog(WoodChip_AA_Overview.this);
                menuDlg.setTitle("เลือกช่องทางการรับซื้อ:");
                menuDlg.setContentView(R.layout.dialog_1);
                ImageButton iBut = (ImageButton)menuDlg.findViewById(R.id.ib);
                final ListView menuLst = (ListView)menuDlg.findViewById(R.id.lv);

                menuLst.setAdapter(adapter4Mnu);
                // init stores txtLeaveType in et and returns the same listener, so the field is
                // set in the same expression that passes the listener to setOnItemClickListener.
                menuLst.setOnItemClickListener((
                        new AdapterView.OnItemClickListener () {

                            TextView  et;

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                                // The isShowing check means a click only acts while the dialog is
                                // still open.
                                if (menuDlg.isShowing()) {
                                    String Selected = (String) parent.getItemAtPosition(position);
                                    MenuListItem data = tempMenu.get(position);
                                    // The picked row is written to this activity's fields and to
                                    // static session fields before Stock_WoodChip_Detail is
                                    // started; the dialog closes afterwards.
                                    ChanelId = data.getId();
                                    Chaneltype_str = data.getName();
                                    session.WoodChip_Chanel_Id = ChanelId;
                                    session.WoodChip_Chanel_Name  = data.getName();
                                    session.WoodChip_Chanel_Weightnet= data.getShowName();

                                    Log.d("WoodChip_Chanel_Id",session.WoodChip_Chanel_Id );
                                    Log.d("WoodChip_Chanel_Name",session.WoodChip_Chanel_Name);

                                    Intent intent = new Intent(WoodChip_AA_Overview.this, Stock_WoodChip_Detail.class);
                                    startActivity(intent);
                                    menuDlg.dismiss();
                                }
                            }

                            private AdapterView.OnItemClickListener init (TextView et ) {
                                this.et = et ;
                                return this;
                            }

                        }).init(txtLeaveType)
                );

                // The image button closes the dialog without choosing a channel.
                iBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuDlg.dismiss();
                    }
                });

                WindowManager.LayoutParams params= new WindowManager.LayoutParams();
                // The current window attributes are copied so that only the width changes.
                params.copyFrom(menuDlg.getWindow().getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;

                menuDlg.show();
                // The full-width attributes are set after show(), once the dialog window is
                // displayed.
                menuDlg.getWindow().setAttributes(params);

            }

            @Override
            public void onNothingSelected() {

            }
        });
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        // Entry(value, i) ties weight i to label xVals[i]; itemname and newArray must be the same
        // length for labels and slices to line up.
        for (int i = 0; i < itemname.length; i++)
            yVals1.add(new Entry(itemname[i], i));

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < newArray.length; i++)
            xVals.add(newArray[i]);


        PieDataSet dataSet = new PieDataSet(yVals1, "");

        // The palette is five ColorTemplate arrays joined in order, then holo blue; slice i uses
        // entry i of this list.
        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        // This PercentFormatter is replaced by MyValueFormatter a few lines below, so slices show
        // grouped weights such as "1,500.5", not percentages.
        data.setValueFormatter(new PercentFormatter());

        DecimalFormat df = new DecimalFormat("#,###,###.##");
        String Total = df.format(ValueTotal);
        // Shows the sum of all slices, e.g. weights 1000 and 500.25 give "Total  1,500.25  Ton".
        Linechart.setDescription("Total  " + Total + "  Ton");

        data.setValueFormatter(new MyValueFormatter());

        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        Linechart.setData(data);

        // undo all highlights
        Linechart.highlightValues(null);
        // Highlights from the previous data are cleared before the 500 ms animation; invalidate
        // then redraws.
        Linechart.animateY(500);
        Linechart.invalidate();
    }

    /**
     * Draws eight series on one x axis labelled by itemDates. Entry i of each float array sits at
     * x index i, so every array should be as long as itemDates. chartType "Monthly" chooses the
     * monthly report for taps; any other value chooses the weekly one.
     */
    private void addDataLine8(LineChart lineChart, final float[] itemweightnetTargets, final float[] itemweightnetReceives,
                                 final float[] itemweightnetStorage1s,
                                 final float[] itemweightnetStorage2s,
                                 final float[] itemweightnetStorage3s,
                                 final float[] itemweightnetStorage4s,
                                 final float[] itemweightnetStorage5s,
                              final float[] itemweightnetStorage6s,
                                 final String[] itemDates,
                                 final String chartType) {
        lineChart.getLegend().setEnabled(true);

        // Dragging and scaling are off, so the full range stays in view.
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setSelected(false);
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // The equality test is case-sensitive; any string other than "Monthly", including
                // "Weekly", takes the else branch.
                if (chartType.equals("Monthly")) {
                    final Calendar calendar = Calendar.getInstance();
                    final SimpleDateFormat dateFormatterYear = new SimpleDateFormat("yyyy");
                    String strYear = dateFormatterYear.format(calendar.getTime());

                    // A tap stores the URL, reply tag and chart title in static session fields,
                    // then opens WoodChip_Line_Graph. The URL and tag are the same pair onCreate
                    // uses for the monthly chart, with the year read at tap time.
                    session.WoodChip_Url = "https://wms.example/WS2/api/IPS/StockPerMonthChip?Years=" + strYear;
                    session.WoodChip_Recieve_Name = "GetWoodChipStockByMonth";
                    session.WoodChip_Chart_Name = "WoodChip Monthly Recieve Report";
                    Intent intent = new Intent(WoodChip_AA_Overview.this, WoodChip_Line_Graph.class);
                    startActivity(intent);

                }
                else {
                    final Calendar calendar = Calendar.getInstance();
                    final SimpleDateFormat dateFormatterYear = new SimpleDateFormat("yyyy");
                    String strYear = dateFormatterYear.format(calendar.getTime());

                    // Weekly counterpart of the stored values; the URL carries no year.
                    session.WoodChip_Url = "https://wms.example/WS2/api/IPS/StockWeeklyChip";
                    session.WoodChip_Recieve_Name = "GetWoodChipStockByWeek";
                    session.WoodChip_Chart_Name = "WoodChip Weekly Recieve Report";
                    Intent intent = new Intent(WoodChip_AA_Overview.this, WoodChip_Line_Graph.class);
                    startActivity(intent);

                }
            }
            @Override
            public void onNothingSelected() {

            }
        });

        ArrayList<Entry> ArryRateValueTarget = new ArrayList<Entry>();
        // Each of the eight loops turns a float array into entries Entry(value, i) with the array
        // index as x position.
        for (int i = 0; i < itemweightnetTargets.length; i++)
            ArryRateValueTarget.add(new Entry(itemweightnetTargets[i], i));

        ArrayList<Entry> ArryRateValueReceive = new ArrayList<Entry>();
        for (int i = 0; i < itemweightnetReceives.length; i++)
            ArryRateValueReceive.add(new Entry(itemweightnetReceives[i], i));

        ArrayList<Entry> ArryStorage1Value = new ArrayList<Entry>();
        for (int i = 0; i < itemweightnetStorage1s.length; i++)
            ArryStorage1Value.add(new Entry(itemweightnetStorage1s[i], i));

        ArrayList<Entry> ArryStorage2Value = new ArrayList<Entry>();
        for (int i = 0; i < itemweightnetStorage2s.length; i++)
            ArryStorage2Value.add(new Entry(itemweightnetStorage2s[i], i));

        ArrayList<Entry> ArryStorage3Value = new ArrayList<Entry>();
        for (int i = 0; i < itemweightnetStorage3s.length; i++)
            ArryStorage3Value.add(new Entry(itemweightnetStorage3s[i], i));

        ArrayList<Entry> ArryStorage4Value = new ArrayList<Entry>();
        for (int i = 0; i < itemweightnetStorage4s.length; i++)
            ArryStorage4Value.add(new Entry(itemweightnetStorage4s[i], i));

        ArrayList<Entry> ArryStorage5Value = new ArrayList<Entry>();
        for (int i = 0; i < itemweightnetStorage5s.length; i++)
            ArryStorage5Value.add(new Entry(itemweightnetStorage5s[i], i));

        ArrayList ArryStorage6Value = new ArrayList<Entry>();
        for (int i = 0; i < itemweightnetStorage6s.length; i++)
            ArryStorage6Value.add(new Entry(itemweightnetStorage6s[i], i));


        ArrayList<String> xAXES = new ArrayList<>();
        for (int i = 0; i < itemDates.length; i++)
            xAXES.add(itemDates[i]);

        //RED LINE
        LineDataSet LineData1 = new LineDataSet(ArryRateValueTarget, "Target");
        // Each series has its own color and is drawn as a cubic curve without circles, value
        // labels or fill.
        LineData1.setColor(Color.rgb(255, 0, 0));
        LineData1.setDrawCircleHole(false);
        LineData1.setDrawCircles(false);
        LineData1.setDrawCubic(true);
        LineData1.setDrawValues(false);
        LineData1.setDrawFilled(false);

        //GREEN LINE
        LineDataSet LineData2 = new LineDataSet(ArryRateValueReceive, "Recieve");
        LineData2.setColor(Color.rgb(0, 153, 0));
        LineData2.setDrawCircleHole(false);
        LineData2.setDrawCircles(false);
        LineData2.setDrawCubic(true);
        LineData2.setDrawValues(false);
        LineData2.setDrawFilled(false);

        //BLUE LINE
        LineDataSet LineData3 = new LineDataSet(ArryStorage1Value, "Storage1");
        LineData3.setColor(Color.rgb(0, 128, 255));
        LineData3.setDrawCircleHole(false);
        LineData3.setDrawCircles(false);
        LineData3.setDrawCubic(true);
        LineData3.setDrawValues(false);
        LineData3.setDrawFilled(false);


        // ORANGE LINE
        LineDataSet LineData4 = new LineDataSet(ArryStorage2Value, "Storage2");
        LineData4.setColor(Color.rgb(255, 140, 0));
        LineData4.setDrawCircleHole(false);
        LineData4.setDrawCircles(false);
        LineData4.setDrawCubic(true);
        LineData4.setDrawValues(false);
        LineData4.setDrawFilled(false);

        LineDataSet LineData5 = new LineDataSet(ArryStorage3Value, "Storage3");
        LineData5.setColor(Color.rgb(186, 85, 211));
        LineData5.setDrawCircleHole(false);
        LineData5.setDrawCircles(false);
        LineData5.setDrawCubic(true);
        LineData5.setDrawValues(false);
        LineData5.setDrawFilled(false);

        LineDataSet LineData6 = new LineDataSet(ArryStorage4Value, "Storage4");
        LineData6.setColor(Color.rgb(255, 215, 0));
        LineData6.setDrawCircleHole(false);
        LineData6.setDrawCircles(false);
        LineData6.setDrawCubic(true);
        LineData6.setDrawValues(false);
        LineData6.setDrawFilled(false);

        LineDataSet LineData7 = new LineDataSet(ArryStorage5Value, "Storage5");
        LineData7.setColor(Color.rgb(255, 105, 180));
        LineData7.setDrawCircleHole(false);
        LineData7.setDrawCircles(false);
        LineData7.setDrawCubic(true);
        LineData7.setDrawValues(false);
        LineData7.setDrawFilled(false);

        LineDataSet LineData8 = new LineDataSet(ArryStorage6Value, "Storage6");
        LineData8.setColor(Color.rgb(128, 128, 128));
        LineData8.setDrawCircleHole(false);
        LineData8.setDrawCircles(false);
        LineData8.setDrawCubic(true);
        LineData8.setDrawValues(false);
        LineData8.setDrawFilled(false);

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        // Order here sets both legend order and data set index: 0 Target, 1 Recieve, 2 to 7
        // Storage1 to Storage6.
        dataSets.add(LineData1); //RED
        dataSets.add(LineData2); // GREEN
        dataSets.add(LineData3);
        dataSets.add(LineData4); //ORANGE
        dataSets.add(LineData5);
        dataSets.add(LineData6);
        dataSets.add(LineData7);
        dataSets.add(LineData8);


        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        //DrawData
        LineData data = new LineData(xAXES, dataSets);

        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        Legend legend = lineChart.getLegend();
        legend.setEnabled(true);
        // The legend sits below the chart on the left with word wrap, so eight entries can break
        // onto several lines.
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);

        lineChart.getLegend().setWordWrapEnabled(true);

        lineChart.setData(data);

        final XAxis xAxis = lineChart.getXAxis();
        // A skip count of 0 asks for every x label, e.g. twelve month names on the monthly chart.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setLabelRotationAngle(0f);
        // The extra offsets leave room around the plot for the labels and legend.
        lineChart.setExtraBottomOffset(15f);
        lineChart.setExtraRightOffset(20);
        lineChart.getAxisRight().setEnabled(false);

        // undo all highlights
        lineChart.highlightValues(null);

        lineChart.setDescription("");
        lineChart.setPinchZoom(true);
        lineChart.setDoubleTapToZoomEnabled(false);
        // Both axes animate over 500 ms; invalidate starts the redraw.
        lineChart.animateXY(500,500);
        lineChart.invalidate();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button removes the pending refresh and then finishes.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            mHandler.removeCallbacks(m_Runnable);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Stops the refresh loop and finishes directly instead of calling super.onBackPressed().
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }
    /**
     * Periodic refresh. Each run sets session.IsUpdateData to "0", resends the three requests with
     * the same tags as onCreate, and posts itself again after 60000 ms. The chain continues until
     * removeCallbacks runs in onPause, onBackPressed or the home handler.
     */
    private final Runnable m_Runnable = new Runnable() {
        @Override
        public void run() {
            final String hostWSName = getResources().getString(R.string.hostWSName);
            session.IsUpdateData = "0";
            //-----------------------------------------------------------
            final Calendar calendar = Calendar.getInstance();
            final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");
            String CurrentString = dateFormatter.format(calendar.getTime());

            final SimpleDateFormat dateFormatterYear = new SimpleDateFormat("yyyy");
            // The year is read again on each run, so the monthly request follows a change of year
            // while the screen stays open.
            String strYear = dateFormatterYear.format(calendar.getTime());

            final SimpleDateFormat dateFormatterHour = new SimpleDateFormat("HH");
            String hourUpdate = "";
            hourUpdate = dateFormatterHour.format(calendar.getTime());

            final SimpleDateFormat dateFormatterMin = new SimpleDateFormat("mm");
            calendar.add(Calendar.MINUTE, -3);
            String MinUpdate = dateFormatterMin.format(calendar.getTime());

            //-----------------------------------------------------------

            String url = "https://wms.example/WS2/api/IPS/StockChipRealTime";
            // No progress dialog here; the reply is routed by the same tag and redraws the pie
            // chart and totals.
            MyUtilities.StartWebService(WoodChip_AA_Overview.this, url, "GetWoodChipStockNet");
            //-----------------------------------------------------------

            String urlYear = "https://wms.example/WS2/api/IPS/StockPerMonthChip";
            String Year = strYear;
            url = urlYear + "?Years=" + Year;
            MyUtilities.StartWebService(WoodChip_AA_Overview.this, url, "GetWoodChipStockByMonth");

        //==============================================
        String urlWeek = "https://wms.example/WS2/api/IPS/StockWeeklyChip";
        MyUtilities.StartWebService(WoodChip_AA_Overview.this, urlWeek, "GetWoodChipStockByWeek");
        //-------------------------------------------------------------
        mHandler.postDelayed(m_Runnable, 60000);

        }
    };
    @Override
    protected void onResume() {
        // Restarts the one-minute refresh that onPause removed.
        mHandler.postDelayed(m_Runnable, 60000);//Call Every 1 min
        String hostWSName = getResources().getString(R.string.hostWSName);
        String agentId  = getResources().getString(R.string.agentid);
        String agentCode= getResources().getString(R.string.agentcode);

        // Records a page visit: hostWSName + "/ws/api/IPS/AppLog/" with app name, page name,
        // employee id, account, agent id and agent code as query parameters. Only the account goes
        // through Uri.encode; the other values are appended as they are.
        String url1 = hostWSName + "/ws/api/IPS/AppLog/";
        url1 = url1 + "?AppName=" + getResources().getString(R.string.app_name2);
        url1 = url1 + "&PageName=WoodChip_AA_Overview" ;
        url1 = url1 + "&EmpId=" + session.EmpId;
        url1 = url1 + "&Account=" + Uri.encode(session.UserAccount);
        url1 = url1 + "&agentid=" + agentId ;
        url1 = url1 + "&agentcode=" +agentCode;
        // The "IpsLog" tag matches no branch in MyReceiver, so its reply causes no change on this
        // screen.
        MyUtilities.StartWebService(WoodChip_AA_Overview.this , url1 , "IpsLog");

        IntentFilter filter = new IntentFilter("IPSWebService");
        // Registered with LocalBroadcastManager for the "IPSWebService" action, so only broadcasts
        // sent inside this app process reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The refresh is removed and the receiver unregistered together, so no reply redraws
        // charts while the screen is paused.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The timer and dialog are passed to MyUtilities.release before the activity is destroyed.
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }

    /**
     * Routes each reply by its "return" tag through three separate if blocks; a tag matching none
     * of them is ignored. Each block parses "data" inside a try that catches JSONException and
     * NumberFormatException, logs and toasts the message, and leaves the charts as they were.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mRetun;
            mRetun = intent.getStringExtra("return");
            String req = intent.getStringExtra("data");

            if (mRetun.equals("GetWoodChipStockNet")) {
                // Runs on every real-time reply, including those from m_Runnable, not only the
                // first.
                PD.dismiss();
                String[] lines = req.split(":");
                try {

                    // Expects an array of objects with "weightnet" and "CustomerType_Group". The
                    // arrays are sized to the element count, so an empty array gives empty arrays,
                    // a total of 0 and a pie with no slices.
                    JSONArray M = new JSONArray(req);

                    float ValueTotal = 0;
                    String[] newArray = new String[M.length()];
                    String[] itemValue = new String[M.length()];
                    float[] itemname = new float[M.length()];
                    for (int i = 0; i < M.length(); i++) {

                        JSONObject MI = M.getJSONObject(i);
                        String weightnet_str = MI.getString("weightnet");
                        // Only the text "Null", in any letter case, becomes 0. Any other non-numeric text reaches
                        // Float.parseFloat, which throws NumberFormatException, caught below.
                        if (weightnet_str.equalsIgnoreCase("Null"))
                            weightnet_str = "0";
                        String CustomerType_Group = MI.getString("CustomerType_Group");

                        String Name = CustomerType_Group;
                        // Overwritten for each element, so after the loop it holds the group name
                        // of the last element.
                        session.WoodChip_Chanel_Name  = CustomerType_Group;
                        // The group string serves as both id and label for the slice.
                        String Value = CustomerType_Group;

                            String NetWeight = weightnet_str;

                            newArray[i] = Name;
                            itemValue[i] = Value;
                            itemname[i] = Float.parseFloat(NetWeight);

                            // Running total, e.g. weightnet values "120.5" and "Null" give 120.5 +
                            // 0 = 120.5.
                            ValueTotal += itemname[i];
                    }

                    final Calendar calendar = Calendar.getInstance();
                    final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy:HH:mm");
                    // Timestamp shown as "Updated:" followed by day-month-year and hour:minute, in
                    // the pattern dd-MM-yyyy:HH:mm.
                    String CurrentString = dateFormatter.format(calendar.getTime());
                    final SimpleDateFormat dateFormatterHour = new SimpleDateFormat("HH");
                    final String hourUpdate = dateFormatterHour.format(calendar.getTime());
                    final SimpleDateFormat dateFormatterMin = new SimpleDateFormat("mm");
                    calendar.add(Calendar.MINUTE, -3);
                    final String MinUpdate = dateFormatterMin.format(calendar.getTime());

                    TextView LastStockUpdate = (TextView) findViewById(R.id.txtUpdate);
                    LastStockUpdate.setText("Updated:" + CurrentString);

                    DecimalFormat df = new DecimalFormat("#,###,###.##");
                    String Total = df.format(ValueTotal);
                    TextView ItemValue = (TextView) findViewById(R.id.ItemValue);
                    // Total with grouping, e.g. 1500.25 becomes "1,500.25".
                    ItemValue.setText(String.valueOf(Total));

                    //========== Draw PIEChart================
                    PieChart piechart = (PieChart) findViewById(R.id.chartPie);
                    // Runs only if the whole array parsed; a failure in the loop skips the
                    // timestamp, total and pie updates.
                    addDataPie(piechart, itemValue, itemname, newArray,ValueTotal);

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(WoodChip_AA_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            if (mRetun.equals("GetWoodChipStockByMonth")) {
                String[] lines = req.split(":");
                try {

                    // Each monthly element needs Target, ReceiveTotal, Storage1 to Storage6 and
                    // Month. A missing key throws JSONException; non-numeric text, including
                    // "Null", makes Float.parseFloat throw NumberFormatException. Both are caught
                    // below, unlike the pie branch, which turns "Null" into 0.
                    JSONArray M = new JSONArray(req);

                    String[] itemDates = new String[M.length()];
                    float[] itemweightnetTargets = new float[M.length()];
                    float[] itemweightnetReceives = new float[M.length()];
                    float[] itemweightnetStorage1s = new float[M.length()];
                    float[] itemweightnetStorage2s = new float[M.length()];
                    float[] itemweightnetStorage3s = new float[M.length()];
                    float[] itemweightnetStorage4s = new float[M.length()];
                    float[] itemweightnetStorage5s = new float[M.length()];
                    float[] itemweightnetStorage6s = new float[M.length()];

                    String MontShort = "";
                    for (int i = 0; i < M.length(); i++) {

                        JSONObject MI = M.getJSONObject(i);
                        String Target = MI.getString("Target");
                        String ReceiveTotal = MI.getString("ReceiveTotal");
                        String Storage1 = MI.getString("Storage1");
                        String Storage2 = MI.getString("Storage2");
                        String Storage3 = MI.getString("Storage3");
                        String Storage4 = MI.getString("Storage4");
                        String Storage5 = MI.getString("Storage5");
                        String Storage6 = MI.getString("Storage6");

                        String Month = MI.getString("Month");
                        // Month must have at least seven characters with the month number at
                        // indexes 5 and 6, as in a yyyy-MM-dd value. A shorter string throws
                        // StringIndexOutOfBoundsException, which this catch does not list.
                        MontShort = Month.substring(5, 7);

                        String NetWeightTarget = Target;
                        String NetWeightReceive = ReceiveTotal;
                        String NetWeightStorage1 = Storage1;
                        String NetWeightStorage2 = Storage2;
                        String NetWeightStorage3 = Storage3;
                        String NetWeightStorage4 = Storage4;
                        String NetWeightStorage5 = Storage5;
                        String NetWeightStorage6 = Storage6;

                        // Label from CheckMonth, e.g. "03" gives "Mar"; a month number outside 1
                        // to 12 gives an empty label.
                        itemDates[i] = CheckMonth(MontShort);
                        itemweightnetTargets[i] = Float.parseFloat(NetWeightTarget);
                        itemweightnetReceives[i] = Float.parseFloat(NetWeightReceive);

                        itemweightnetStorage1s[i] = Float.parseFloat(NetWeightStorage1);
                        itemweightnetStorage2s[i] = Float.parseFloat(NetWeightStorage2);
                        itemweightnetStorage3s[i] = Float.parseFloat(NetWeightStorage3);
                        itemweightnetStorage4s[i] = Float.parseFloat(NetWeightStorage4);
                        itemweightnetStorage5s[i] = Float.parseFloat(NetWeightStorage5);
                        itemweightnetStorage6s[i] = Float.parseFloat(NetWeightStorage6);
                    }


                    LineChart lineChart = (LineChart) findViewById(R.id.chartLineStockMonthly);
                    // Fills the monthly chart; tapping it opens the monthly report because
                    // chartType is "Monthly".
                    addDataLine8(lineChart, itemweightnetTargets, itemweightnetReceives, itemweightnetStorage1s, itemweightnetStorage2s,
                            itemweightnetStorage3s,itemweightnetStorage4s,itemweightnetStorage5s,itemweightnetStorage6s, itemDates,"Monthly");

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(WoodChip_AA_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            if (mRetun.equals("GetWoodChipStockByWeek")) {
                String[] lines = req.split(":");
                try {

                    // Weekly elements use the same numeric keys as the monthly ones, plus "Date"
                    // instead of "Month".
                    JSONArray M = new JSONArray(req);

                    String[] itemDates = new String[M.length()];
                    float[] itemweightnetTargets = new float[M.length()];
                    float[] itemweightnetReceives = new float[M.length()];
                    float[] itemweightnetStorage1s = new float[M.length()];
                    float[] itemweightnetStorage2s = new float[M.length()];
                    float[] itemweightnetStorage3s = new float[M.length()];
                    float[] itemweightnetStorage4s = new float[M.length()];
                    float[] itemweightnetStorage5s = new float[M.length()];
                    float[] itemweightnetStorage6s = new float[M.length()];

                    for (int i = 0; i < M.length(); i++) {

                        JSONObject MI = M.getJSONObject(i);
                        String Target = MI.getString("Target");
                        String ReceiveTotal = MI.getString("ReceiveTotal");
                        String Storage1 = MI.getString("Storage1");
                        String Storage2 = MI.getString("Storage2");
                        String Storage3 = MI.getString("Storage3");
                        String Storage4 = MI.getString("Storage4");
                        String Storage5 = MI.getString("Storage5");
                        String Storage6 = MI.getString("Storage6");

                        String Date = MI.getString("Date");
                        // Takes characters 8 and 9, the day in a yyyy-MM-dd shaped value; a
                        // shorter string throws StringIndexOutOfBoundsException, which this catch
                        // does not list.
                        String DateFull = Date.substring(8, 10);

                        String NetWeightTarget = Target;
                        String NetWeightReceive = ReceiveTotal;
                        String NetWeightStorage1 = Storage1;
                        String NetWeightStorage2 = Storage2;
                        String NetWeightStorage3 = Storage3;
                        String NetWeightStorage4 = Storage4;
                        String NetWeightStorage5 = Storage5;
                        String NetWeightStorage6 = Storage6;

                        // The day label keeps any leading zero, e.g. "07".
                        itemDates[i] = DateFull;
                        itemweightnetTargets[i] = Float.parseFloat(NetWeightTarget);
                        itemweightnetReceives[i] = Float.parseFloat(NetWeightReceive);

                        itemweightnetStorage1s[i] = Float.parseFloat(NetWeightStorage1);
                        itemweightnetStorage2s[i] = Float.parseFloat(NetWeightStorage2);
                        itemweightnetStorage3s[i] = Float.parseFloat(NetWeightStorage3);
                        itemweightnetStorage4s[i] = Float.parseFloat(NetWeightStorage4);
                        itemweightnetStorage5s[i] = Float.parseFloat(NetWeightStorage5);
                        itemweightnetStorage6s[i] = Float.parseFloat(NetWeightStorage6);
                    }


                    LineChart lineChart = (LineChart) findViewById(R.id.chartLineStockWeekly);
                    // Fills the weekly chart; chartType "Weekly" sends taps to the weekly report.
                    addDataLine8(lineChart, itemweightnetTargets, itemweightnetReceives, itemweightnetStorage1s, itemweightnetStorage2s,
                            itemweightnetStorage3s,itemweightnetStorage4s,itemweightnetStorage5s,itemweightnetStorage6s, itemDates,"Weekly");

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(WoodChip_AA_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }//OnRecieve
    }//End MyReceiver

    /**
     * Formats pie slice values with comma grouping and at most two decimals, ignoring the entry,
     * data set index and viewport, e.g. 1234567.5 gives "1,234,567.5" and 0 gives "0".
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###.##");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }
}
