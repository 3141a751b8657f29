/*
 * Shows an overall paper stock summary as five donut charts: Cutsize, Folio, Roll, WIP and Pulp.
 * onCreate and the refresh button ask MyUtilities.StartWebService for the "GetOverallData" result
 * and show a progress dialog. The result comes back as a local broadcast on the "IPSWebService"
 * action, which the CallWebService receiver gets only between onResume and onPause. The receiver
 * reads one JSON object holding an array per stock type, turns each array into values, labels and
 * colors, and passes them to buildPieChart. A five-second timer clears the dialog if no reply has
 * dismissed it, and tapping a chart opens a detail screen for that stock type.
 */
package com.aa.network.ips;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealtimeStockHome extends Activity implements View.OnClickListener {
    /**
     * One receiver instance, created once in onCreate; onResume registers it and onPause
     * unregisters the same object, so it must not be replaced between those calls.
     */
    CallWebService WSCaller;
    /**
     * Looked up once in onCreate; each chart is rebuilt only when its JSON array has at least one
     * row.
     */
    PieChart pieChartCutSize,pieChartFolio,pieChartRoll,pieChartWIP,pieChartPulp;
    CountDownTimer mCount1;
    /**
     * Each refresh replaces this with a new dialog. The receiver, the timer and onPause all
     * dismiss whichever dialog this field points to at that moment.
     */
    ProgressDialog processDialog;
    /**
     * Static, so it is shared by every instance of this activity. It is true only between onResume
     * and onPause, and the timer reads it to decide whether to touch the dialog.
     */
    static boolean active = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtime_stock_home);

        ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                finish();
            }
        });

        // Must exist before onResume, which registers it with LocalBroadcastManager.
        WSCaller = new CallWebService();

        pieChartCutSize = (PieChart) findViewById(R.id.chartRealtimeStockHomeCutsize);
        pieChartFolio = (PieChart) findViewById(R.id.chartRealtimeStockHomeFolio);
        pieChartRoll = (PieChart) findViewById(R.id.chartRealtimeStockHomeRoll);
        pieChartWIP = (PieChart) findViewById(R.id.chartRealtimeStockHomeWIP);
        pieChartPulp = (PieChart) findViewById(R.id.chartRealtimeStockHomePulp);

        // The activity itself handles this button in onClick.
        findViewById(R.id.buttonStockHomeRefresh).setOnClickListener(this);

        // The last argument is the tag that onReceive compares with the "return" extra to
        // recognize this reply. The receiver is registered later, in onResume, so the reply is
        // handled only if it is broadcast while the activity is resumed.
        MyUtilities.StartWebService(RealtimeStockHome.this, "https://mobiledev.company.example/ws/api/DCSReport/PaperStockOverall", "GetOverallData");
        processDialog = ProgressDialog.show(RealtimeStockHome.this, "Please wait", "Loading data ...");

        //Timeout function
        mCount1 = new CountDownTimer(5000, 5000) {
            public void onTick(long millisUntilFinished) {}
            // Total time and tick interval are both 5000 ms, so onTick has no work and onFinish
            // runs once, five seconds after start. It dismisses the dialog only while the activity
            // is in the foreground and the dialog is still showing; if the reply already closed
            // it, nothing happens.
            public void onFinish() {
                if(active==true)
                    if (processDialog != null && processDialog.isShowing()) {
                        processDialog.dismiss();
                    }
            }
        }.start();
    }

    /**
     * Dispatches on the "return" extra. "GetOverallData" rebuilds the charts, "IpsLog" is only
     * logged, and any other value is ignored.
     */
    private class CallWebService extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strReturn;
            strReturn = intent.getStringExtra("return");
            // For "GetOverallData", this holds the JSON text with one array per stock type.
            String myData = intent.getStringExtra("data");

            if(strReturn.equals("GetOverallData")) {
                // Dismissed before parsing, so the dialog closes even when the JSON below fails.
                processDialog.dismiss();
                try {
                    // All five arrays are read before any chart is built. A missing key throws
                    // JSONException here and leaves all five charts as they were.
                    JSONObject jsonRoot = new JSONObject(myData);
                    JSONArray jArrayCutsize = jsonRoot.getJSONArray("Cutsize");
                    JSONArray jArrayFolio = jsonRoot.getJSONArray("Folio");
                    JSONArray jArrayRoll = jsonRoot.getJSONArray("Roll");
                    JSONArray jArrayWIP = jsonRoot.getJSONArray("WIP");
                    JSONArray jArrayPulp = jsonRoot.getJSONArray("Pulp");

                    //Cutsize Part - [Start]
                    float[] yData = new float[jArrayCutsize.length()];
                    // Sized to the full row count; Cutsize keeps every row, so each slot gets
                    // filled.
                    String[] xData = new String[jArrayCutsize.length()];
                    ArrayList<Integer> colors = new ArrayList<Integer>();

                    // An empty array skips the whole section. The chart keeps its previous content
                    // and gets no tap listener.
                    if(jArrayCutsize.length()>0) {
                        String legendName;

                        // Each row adds exactly one color and fills slot i, so colors.get(i) in
                        // buildPieChart matches yData[i] and xData[i].
                        for (int i = 0; i < jArrayCutsize.length(); i++) {
                            JSONObject obj = jArrayCutsize.getJSONObject(i);
                            //Translate the legend name
                            legendName = obj.getString("LEGEND");
                            // Only "Domestic" and "Export" are shortened; other legends pass
                            // through unchanged. Translation happens before the switch, so the
                            // cases test the short names.
                            if(legendName.equals("Domestic"))
                                legendName = "DOM";
                            else if(legendName.equals("Export"))
                                legendName = "EXP";

                            // A legend that matches no case gets a pastel color, so later colors
                            // keep their places.
                            switch (legendName){
                                case "Free Stock":
                                    colors.add(Color.parseColor("#FF6FFD68"));
                                    break;
                                case "DOM":
                                    colors.add(ColorTemplate.VORDIPLOM_COLORS[2]);
                                    break;
                                case "EXP":
                                    colors.add(ColorTemplate.JOYFUL_COLORS[4]);
                                    break;
                                default:
                                    // For example, after "Free Stock" and "DOM" have added two
                                    // colors, an unrecognized third legend takes PASTEL_COLORS[2].
                                    colors.add(ColorTemplate.PASTEL_COLORS[colors.size() % ColorTemplate.PASTEL_COLORS.length]);
                                    break;
                            }

                            // VALUE is read as a string and parsed as a float. Cutsize has no
                            // "Total Stock" filter, so such a row would become a slice here.
                            yData[i] = Float.parseFloat(obj.getString("VALUE"));
                            xData[i] = legendName;
                        }
                        // false keeps slice names hidden; the short labels are not drawn on the
                        // chart.
                        buildPieChart(pieChartCutSize, yData, xData, "Cutsize", colors, false);

                        // Set pie chart value selected listener
                        pieChartCutSize.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                            // Both callbacks open the same screen with "CZ". Selecting a slice and
                            // clearing a selection therefore both navigate.
                            @Override
                            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                                //Start the cutsize real time detail activity
                                Intent x = new Intent(RealtimeStockHome.this, realtime_stock_cutsize.class);
                                x.putExtra("StockType", "CZ");
                                startActivity(x);
                            }

                            @Override
                            public void onNothingSelected() {
                                Intent x = new Intent(RealtimeStockHome.this, realtime_stock_cutsize.class);
                                x.putExtra("StockType", "CZ");
                                startActivity(x);
                            }
                        });
                    }
                    //Cutsize Part - [End]

                    //Folio Part - [Start]
                    float[] yData_Folio = new float[jArrayFolio.length()];
                    // Sized to the full row count, including any "Total Stock" row. Slots after
                    // indexUsed stay 0f and null, and buildPieChart drops them because it keeps
                    // only values above zero. For example, 4 rows with one "Total Stock" leave
                    // indexUsed at 3, and yData_Folio[3] = 0 is never shown.
                    String[] xData_Folio = new String[jArrayFolio.length()];
                    ArrayList<Integer> colors_Folio = new ArrayList<Integer>();

                    if(jArrayFolio.length()>0) {
                        String legendName;

                        // Next free slot. It counts only kept rows, so kept rows are packed from
                        // index 0 without gaps.
                        int indexUsed=0;
                        for (int i = 0; i < jArrayFolio.length(); i++) {
                            JSONObject obj = jArrayFolio.getJSONObject(i);
                            //Translate the legend name
                            legendName = obj.getString("LEGEND");
                            if(legendName.equals("Domestic"))
                                legendName = "DOM";
                            else if(legendName.equals("Export"))
                                legendName = "EXP";

                            // Colors are chosen before the 'Total Stock' filter. The default case
                            // skips that row, so it adds no color.
                            switch (legendName){
                                case "Free Stock":
                                    colors_Folio.add(Color.parseColor("#FF6FFD68"));
                                    break;
                                case "DOM":
                                    colors_Folio.add(ColorTemplate.VORDIPLOM_COLORS[2]);
                                    break;
                                case "EXP":
                                    colors_Folio.add(ColorTemplate.JOYFUL_COLORS[4]);
                                    break;
                                default:
                                    if(!legendName.equals("Total Stock"))
                                        colors_Folio.add(ColorTemplate.PASTEL_COLORS[colors_Folio.size() % ColorTemplate.PASTEL_COLORS.length]);
                                    break;
                            }

                            //Omit 'Total Stock' row
                            if(!obj.getString("LEGEND").equals("Total Stock")) {
                                // The filter tests the raw LEGEND. Translation never changes
                                // "Total Stock", so this matches the switch above that gave that
                                // row no color. Each kept row has added exactly one color, which
                                // keeps colors_Folio aligned with the packed slots.
                                yData_Folio[indexUsed] = Float.parseFloat(obj.getString("VALUE"));
                                xData_Folio[indexUsed] = legendName;
                                indexUsed++;
                            }
                        }
                        // The center label holds a line break, so "Folio" and "Ream" are drawn on
                        // two lines.
                        buildPieChart(pieChartFolio, yData_Folio, xData_Folio, "Folio\nReam", colors_Folio, false);

                        // Set pie chart value selected listener
                        pieChartFolio.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                            @Override
                            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                                //Start the folio real time detail activity
                                Intent x = new Intent(RealtimeStockHome.this, realtime_stock_cutsize.class);
                                // The folio detail uses the same activity class as cutsize; only
                                // this extra tells them apart.
                                x.putExtra("StockType", "FOLIO");
                                startActivity(x);
                            }

                            @Override
                            public void onNothingSelected() {
                                Intent x = new Intent(RealtimeStockHome.this, realtime_stock_cutsize.class);
                                x.putExtra("StockType", "FOLIO");
                                startActivity(x);
                            }
                        });
                    }
                    //Folio Part - [End]

                    //Roll Part - [Start]
                    float[] yData_Roll = new float[jArrayRoll.length()];
                    String[] xData_Roll = new String[jArrayRoll.length()];
                    ArrayList<Integer> colors_Roll = new ArrayList<Integer>();

                    if(jArrayRoll.length()>0) {
                        String legendName;

                        // Roll filters before translating and coloring, so a "Total Stock" row
                        // adds neither a color nor a slot.
                        int indexUsed=0;
                        for (int i = 0; i < jArrayRoll.length(); i++) {
                            JSONObject obj = jArrayRoll.getJSONObject(i);

                            //Omit 'Total Stock' row
                            if(!obj.getString("LEGEND").equals("Total Stock")) {
                                //Translate the legend name
                                legendName = obj.getString("LEGEND");
                                if(legendName.equals("Domestic"))
                                    legendName = "DOM";
                                else if(legendName.equals("Export"))
                                    legendName = "EXP";

                                switch (legendName){
                                    case "Free Stock":
                                        colors_Roll.add(Color.parseColor("#FF6FFD68"));
                                        break;
                                    case "DOM":
                                        colors_Roll.add(ColorTemplate.VORDIPLOM_COLORS[2]);
                                        break;
                                    case "EXP":
                                        colors_Roll.add(ColorTemplate.JOYFUL_COLORS[4]);
                                        break;
                                    default:
                                        colors_Roll.add(ColorTemplate.PASTEL_COLORS[colors_Roll.size() % ColorTemplate.PASTEL_COLORS.length]);
                                        break;
                                }

                                yData_Roll[indexUsed] = Float.parseFloat(obj.getString("VALUE"));
                                xData_Roll[indexUsed] = legendName;
                                indexUsed++;
                            }
                        }
                        // Roll uses the two-line center label "Folio\nRoll", and its listener
                        // passes "ROLL".
                        buildPieChart(pieChartRoll, yData_Roll, xData_Roll, "Folio\nRoll", colors_Roll, false);

                        // Set pie chart value selected listener
                        pieChartRoll.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                            @Override
                            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                                //Start the roll real time detail activity
                                Intent x = new Intent(RealtimeStockHome.this, realtime_stock_cutsize.class);
                                x.putExtra("StockType", "ROLL");
                                startActivity(x);
                            }

                            @Override
                            public void onNothingSelected() {
                                Intent x = new Intent(RealtimeStockHome.this, realtime_stock_cutsize.class);
                                x.putExtra("StockType", "ROLL");
                                startActivity(x);
                            }
                        });
                    }
                    //Roll Part - [End]

                    //WIP Part - [Start]
                    float[] yData_WIP = new float[jArrayWIP.length()];
                    String[] xData_WIP = new String[jArrayWIP.length()];
                    ArrayList<Integer> colors_WIP = new ArrayList<Integer>();

                    if(jArrayWIP.length()>0) {
                        String legendName;

                        int indexUsed=0;
                        for (int i = 0; i < jArrayWIP.length(); i++) {
                            JSONObject obj = jArrayWIP.getJSONObject(i);

                            //Omit 'Total Stock' row
                            if(!obj.getString("LEGEND").equals("Total Stock")) {
                                // WIP legends are kept as sent, with no DOM/EXP shortening.
                                legendName = obj.getString("LEGEND");

                                // The known warehouse and transit legends get fixed colors. Any
                                // other legend takes its pastel color by list position: an
                                // unrecognized legend in third place gets PASTEL_COLORS[2].
                                switch (legendName){
                                    case "W/H(TH)":
                                        colors_WIP.add(ColorTemplate.PASTEL_COLORS[2]);
                                        break;
                                    case "W/H(UAE)":
                                        colors_WIP.add(ColorTemplate.PASTEL_COLORS[1]);
                                        break;
                                    case "W/H(FR)":
                                        colors_WIP.add(ColorTemplate.PASTEL_COLORS[3]);
                                        break;
                                    case "In Transit(TH)":
                                        colors_WIP.add(ColorTemplate.JOYFUL_COLORS[2]);
                                        break;
                                    default:
                                        colors_WIP.add(ColorTemplate.PASTEL_COLORS[colors_WIP.size() % ColorTemplate.PASTEL_COLORS.length]);
                                        break;
                                }

                                yData_WIP[indexUsed] = Float.parseFloat(obj.getString("VALUE"));
                                // toString on a String returns the same text, so the label is the
                                // raw LEGEND.
                                xData_WIP[indexUsed] = obj.getString("LEGEND").toString();
                                indexUsed++;
                            }
                        }
                        // true draws the slice names, since WIP labels are full legend texts.
                        buildPieChart(pieChartWIP, yData_WIP, xData_WIP, "WIP", colors_WIP, true);

                        // Set pie chart value selected listener
                        pieChartWIP.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                            @Override
                            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                                //Start the WIP real time detail activity
                                Intent x = new Intent(RealtimeStockHome.this, realtime_stock_cutsize.class);
                                x.putExtra("StockType", "WIP");
                                startActivity(x);
                            }

                            @Override
                            public void onNothingSelected() {
                                Intent x = new Intent(RealtimeStockHome.this, realtime_stock_cutsize.class);
                                x.putExtra("StockType", "WIP");
                                startActivity(x);
                            }
                        });
                    }
                    //WIP Part - [End]

                    //Pulp Part - [Start]
                    float[] yData_Pulp = new float[jArrayPulp.length()];
                    String[] xData_Pulp = new String[jArrayPulp.length()];
                    ArrayList<Integer> colors_Pulp = new ArrayList<Integer>();

                    if(jArrayPulp.length()>0) {
                        String legendName;

                        int indexUsed=0;
                        for (int i = 0; i < jArrayPulp.length(); i++) {
                            JSONObject obj = jArrayPulp.getJSONObject(i);

                            //Omit 'Total Stock' row
                            if(!obj.getString("LEGEND").equals("Total Stock")) {
                                // Pulp legends are kept as sent and used both for color matching
                                // and as labels.
                                legendName = obj.getString("LEGEND");

                                switch (legendName){
                                    // Only these two legends get fixed colors. Any other Pulp
                                    // legend gets a pastel color in its own slot.
                                    case "\u0e40\u0e22\u0e37\u0e48\u0e2d\u0e43\u0e22\u0e22\u0e32\u0e27":
                                        colors_Pulp.add(Color.parseColor("#FF79A1E6"));
                                        break;
                                    case "\u0e40\u0e22\u0e37\u0e48\u0e2d\u0e43\u0e22\u0e2a\u0e31\u0e49\u0e19":
                                        colors_Pulp.add(ColorTemplate.JOYFUL_COLORS[1]);
                                        break;
                                    default:
                                        colors_Pulp.add(ColorTemplate.PASTEL_COLORS[colors_Pulp.size() % ColorTemplate.PASTEL_COLORS.length]);
                                        break;

                                }

                                yData_Pulp[indexUsed] = Float.parseFloat(obj.getString("VALUE"));
                                xData_Pulp[indexUsed] = obj.getString("LEGEND").toString();
                                indexUsed++;
                            }
                        }
                        // Pulp slice names are drawn on the chart.
                        buildPieChart(pieChartPulp, yData_Pulp, xData_Pulp, "Pulp", colors_Pulp, true);

                        // Set pie chart value selected listener
                        pieChartPulp.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                            @Override
                            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                                //Start the pulp real time detail activity
                                Intent x = new Intent(RealtimeStockHome.this, realtime_stock_pulp.class);
                                startActivity(x);
                            }

                            @Override
                            public void onNothingSelected() {
                                Intent x = new Intent(RealtimeStockHome.this, realtime_stock_pulp.class);
                                startActivity(x);
                            }
                        });
                    }
                    //Pulp Part - [End]

                } catch (JSONException e) {
                    // Only logged. Arrays are read first, but a bad row in a later section throws
                    // after earlier sections have already rebuilt their charts; those charts stay
                    // updated and the later ones keep their old content.
                    Log.d("CallWSReturn", "JSON Error " + e.getMessage());
                }
            } else if(strReturn.equals("IpsLog")){
                // Nothing is drawn for this reply; it is only logged.
                Log.d("IpsLog Record","IpsLog Recorded");
            }
        }
    }

    /**
     * Styles the chart as a donut and keeps only values above zero, pairing each kept value with
     * its label and with the color at the same source index. If no value is above zero, it draws
     * one gray "No Record" slice instead. It appends pastel colors to the caller's colors list, so
     * that list grows on every call.
     */
    private void buildPieChart(PieChart myPieChart, float[] yData, String[] xData, String myCenterLabel, ArrayList<Integer> colors, Boolean drawEntityName) {
        myPieChart.setDescription("");
        myPieChart.getLegend().setEnabled(false);
        myPieChart.setDrawHoleEnabled(true);
        myPieChart.setHoleColorTransparent(true);
        // Both are percentages of the chart radius; the transparent ring shows 5 percent wider
        // than the hole.
        myPieChart.setHoleRadius(50);
        myPieChart.setTransparentCircleRadius(55);
        myPieChart.setRotationAngle(-90);// [0..360]
        myPieChart.setRotationEnabled(false);
        myPieChart.setDrawCenterText(true);
        // The center text is the only place the stock type is named, because the legend is turned
        // off.
        myPieChart.setCenterText(myCenterLabel);
        myPieChart.setCenterTextColor(Color.parseColor("#ff535353"));
        myPieChart.setCenterTextSize(20f);
        myPieChart.setCenterTextTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        ArrayList<Entry> yEntrys = new ArrayList<Entry>();
        ArrayList<String> xEntrys = new ArrayList<String>();
        ArrayList<Integer> colorList = new ArrayList<Integer>();
        // Stays true unless some value is above zero, so an empty array, all-zero rows and
        // negative rows all lead to the placeholder.
        boolean isZeroCase = true;

        //Pad the given colors so that every data index has one
        for (int c : ColorTemplate.PASTEL_COLORS) colors.add(c);

        for (int i=0; i<yData.length; i++) {
            if(yData[i]>0){
                // The x index is xEntrys.size(), not i, so skipped values leave no gap. With yData
                // {5, 0, 3}, the two entries get x 0 and 1, and the labels list holds two names.
                yEntrys.add(new Entry(yData[i], xEntrys.size()));
                xEntrys.add(xData[i]);
                // Colors are taken by source index i. In the {5, 0, 3} example, the slices get
                // colors.get(0) and colors.get(2), so each keeps its own row's color.
                colorList.add(colors.get(i));

                isZeroCase = false;
            }
        }

        if(isZeroCase){
            // The value 100 only fills the whole circle; it is never shown, because values are
            // hidden below.
            yEntrys.add(new Entry((float) 100, 0));
            xEntrys.add("No Record");
            colorList.add(Color.LTGRAY);

            // The single placeholder slice is turned to 90 instead of the -90 used for real data.
            myPieChart.setRotationAngle(90);
        } else {
            //Use mobile default color set
            for (int c : ColorTemplate.JOYFUL_COLORS) colorList.add(c);
            for (int c : ColorTemplate.COLORFUL_COLORS) colorList.add(c);
            for (int c : ColorTemplate.LIBERTY_COLORS) colorList.add(c);
            for (int c : ColorTemplate.PASTEL_COLORS) colorList.add(c);
            // These come after the one color already added per kept entry, so they do not change
            // the colors of the slices built above.
            colorList.add(ColorTemplate.getHoloBlue());
        }

        // Empty label, since the chart legend is disabled.
        PieDataSet pieDataSet = new PieDataSet(yEntrys, "");
        pieDataSet.setSliceSpace(2);
        pieDataSet.setSelectionShift(5);
        pieDataSet.setColors(colorList);

        // xEntrys and yEntrys have the same length, and each entry's x index points into xEntrys.
        PieData pieData = new PieData(xEntrys, pieDataSet);
        // Values are shown as whole numbers with digit grouping.
        pieData.setValueFormatter(new MyValueFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        pieData.setValueTextColor(Color.BLACK);

        pieData.setDrawValues(true);
        // Hides the placeholder's 100 so only the "No Record" slice text can show.
        if(isZeroCase) pieData.setDrawValues(false);
        myPieChart.setData(pieData);

        // The caller decides whether slice names are drawn: true for WIP and Pulp, false for the
        // others.
        myPieChart.setDrawSliceText(drawEntityName);
        // Clears any selection left from the previous data, so a refreshed chart shows no slice
        // selected.
        myPieChart.highlightValues(null);
        myPieChart.invalidate();
    }

    /**
     * The pattern "###,###,##0" groups digits in threes with the default locale's separator and
     * shows no fraction. It rounds half-even, so 1234567.6 becomes "1,234,568" in an English
     * locale and 2.5 becomes "2". The trailing 0 makes zero print as "0".
     */
    public class MyValueFormatter implements ValueFormatter {
        private DecimalFormat mFormat;

        public MyValueFormatter() {
            // A new formatter is made on every buildPieChart call, one per chart data object.
            mFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the refresh button is handled; clicks from other views do nothing.
        switch (view.getId()) {
            case R.id.buttonStockHomeRefresh:
                // Sends the same request as onCreate. The new dialog replaces the field, so later
                // dismissals act on this one.
                MyUtilities.StartWebService(RealtimeStockHome.this, "https://mobiledev.company.example/ws/api/DCSReport/PaperStockOverall", "GetOverallData");
                processDialog = ProgressDialog.show(RealtimeStockHome.this, "Please wait", "Loading data ...");
                // Runs the five-second timeout again for the new dialog.
                mCount1.start();
                break;
        }
    }

    @Override
    protected void onResume() {
        //register our receiver
        IntentFilter intentFilter = new IntentFilter(
                "IPSWebService");
        // Paired with the unregister in onPause, so broadcasts sent while the activity is paused
        // do not reach this receiver.
        LocalBroadcastManager.getInstance(RealtimeStockHome.this)
                .registerReceiver(WSCaller, intentFilter);

        // Set before super.onResume, so a timer that finishes from here on can dismiss the dialog.
        active = true; // activity is in the foreground
        super.onResume();
    }

    @Override
    protected void onPause() {
        // unregister the receiver
        LocalBroadcastManager.getInstance(RealtimeStockHome.this).unregisterReceiver(WSCaller);

        active = false; // activity is no longer in the foreground

        //Terminate the count-down timer
        if(mCount1!=null){
            // Stops a pending timeout. It is not started again on resume; only the refresh button
            // starts it again.
            mCount1.cancel();
        }

        // A reply that comes after this pause is never received, so onReceive would not close the
        // dialog; it is dismissed here instead.
        if(processDialog!=null && processDialog.isShowing()){
            processDialog.dismiss();
        }

        super.onPause();
    }
}
