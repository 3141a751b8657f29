/*
 * Shows a paper-stock dashboard: four donut charts (Roll FG, Folio, Cutsize, WIP) and total
 * labels, all filled from one web service reply. onCreate and the refresh button both start the
 * "GetOverallData" request through MyUtilities.StartWebService and show a progress dialog. That
 * dialog is closed by the reply or, after 5 seconds, by a timer. Replies come back as local
 * broadcasts with action "IPSWebService" to the inner receiver, which is registered only between
 * onResume and onPause. The receiver parses the JSON, sets the totals and hands each section's
 * values, labels and colors to buildPieChart, and tapping a chart opens that section's detail
 * page. onResume also sends a page-visit log request tagged "IpsLog", whose reply the receiver
 * does not act on.
 */
package com.aa.network.ips;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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

/**
 * The activity is its own click listener, and onCreate attaches it only to the refresh button.
 */
public class RealtimeStockHome2 extends Activity implements View.OnClickListener{
    PieChart pieChartRoll,pieChartFolio,pieChartCutSize,pieChartWIP,pieChartPulp;
    /**
     * Created once in onCreate, then registered in onResume and unregistered in onPause; the same
     * instance must be passed to both calls for LocalBroadcastManager to match them.
     */
    CallWebService WSCaller;

    /**
     * Dialog of the latest request; it is closed by the reply, by the timer's onFinish or by
     * onPause.
     */
    ProgressDialog processDialog;
    /**
     * Timer that closes the dialog after 5 seconds even when no reply has arrived; onPause cancels
     * the one held here.
     */
    CountDownTimer mCount1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_realtime_stock_home2);
        // Must exist before onResume registers it with the broadcast manager.
        WSCaller = new CallWebService();


        findViewById(R.id.buttonStockHomeRefresh).setOnClickListener(this);

        String requestUrl = "https://ips.example/ws/api/IPS/PaperStockOverall/?AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE";
        // No result comes back from this call; the reply arrives later in
        // CallWebService.onReceive, tagged with the return value "GetOverallData".
        MyUtilities.StartWebService(RealtimeStockHome2.this, requestUrl, "GetOverallData");

        // Show Refresh progress bar
        processDialog = ProgressDialog.show(this, "Please wait", "Loading data ...");
        // The interval equals the total of 5000 ms, so onTick does no work and only onFinish
        // matters. onFinish checks the static active flag so the dialog is not touched after
        // onPause has run.
        mCount1 = new CountDownTimer(5000,5000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (active) {
                    if (processDialog != null && processDialog.isShowing()) processDialog.dismiss();
                }
            }
        };
        mCount1.start();
    }


    /**
     * Styles a donut chart and fills it with positive values only. yData, xDataList and funcColors
     * are read by the same index i, so the caller must supply one label per value and a color for
     * each kept row index. Library palettes are appended to the caller's funcColors list, which is
     * changed by this call, so an index past the caller's own colors still finds one. If no value
     * is above zero, a single gray "No Record" slice is drawn and value text is hidden.
     */
    private void buildPieChart(PieChart pieChart , float[] yData , String[] xDataList , String CenterText ,
                               ArrayList<Integer> funcColors, Boolean ShowSliceText, float textCenterSize, float circleRadius) {
        pieChart.setDescription("");
        pieChart.getLegend().setEnabled(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColorTransparent(true);

        // The translucent ring is drawn 5 units wider than the hole; for example, 40 gives 45.
        pieChart.setHoleRadius(circleRadius);
        pieChart.setTransparentCircleRadius(circleRadius + 5);

        // -90 is the start angle for real data; the empty-data branch below switches it to 90.
        pieChart.setRotationAngle(-90);
        // disable rotation of the chart by touch
        pieChart.setRotationEnabled(false);
        //Set Center text
        pieChart.setDrawCenterText(true);
        pieChart.setCenterText(CenterText);
        pieChart.setCenterTextColor(Color.parseColor("#ff535353"));
        pieChart.setCenterTextSize(textCenterSize);
        pieChart.setCenterTextTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // These three lists are filled in step, so the n-th entry, label and color always describe
        // the same slice.
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();//Values
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        boolean allZeroData = true;

        // These palettes land after the caller's per-row colors, so they only matter for an index
        // the caller did not fill.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            funcColors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            funcColors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            funcColors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            funcColors.add(c);

        // Example: yData {120, 0, 30} with labels {"WH Stock","In Transit","Intransit"} gives two
        // slices: 120 at x-index 0 with funcColors[0], and 30 at x-index 1 with funcColors[2].
        for (int i = 0; i < yData.length; i++){
            if (yData[i] > 0) {
                // The x-index is the count of labels added so far, not i, so skipped rows leave no
                // gap in the x-axis; zero slots at the tail of the arrays are dropped the same
                // way.
                yVals1.add(new Entry(yData[i], xVals.size()));
                xVals.add(xDataList[i]);
                // The color is picked by the original row index i, which lines up with callers
                // that add one color per stored row in the same order.
                colors.add(funcColors.get(i));
                allZeroData = false;
            }
        }

        // Placeholder so the chart is not blank; as the only slice, the value 100 fills the whole
        // circle.
        if (allZeroData == true){
            yVals1.add(new Entry(100, 0));
            xVals.add("No Record");
            colors.add(Color.LTGRAY);
            pieChart.setRotationAngle(90);
        }else {
            // Slices take colors in list order, so the matched colors added above come first;
            // these palettes only follow after them.
            for (int c : ColorTemplate.JOYFUL_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.COLORFUL_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.LIBERTY_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.PASTEL_COLORS)
                colors.add(c);

            colors.add(ColorTemplate.getHoloBlue());
        }



        // The data set label is empty because the legend is disabled above.
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(2);
        dataSet.setSelectionShift(5f);


        dataSet.setColors(colors);

        // Labels and entries are paired by x-index, which the loop above kept contiguous.
        PieData data = new PieData(xVals, dataSet);
        // custom value formatter , format number to a thousand comma
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(11f);
        data.setValueTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        data.setValueTextColor(Color.BLACK);

        data.setDrawValues(true);
        // For the placeholder, values are hidden so its 100 is not shown as a stock amount.
        if (allZeroData == true){
            data.setDrawValues(false);
        }


        pieChart.setData(data);
        pieChart.setDrawSliceText(ShowSliceText);
        // undo all highlights
        pieChart.highlightValues(null);

        pieChart.invalidate();
    }


    //-----------------Set Refresh Button-----------------------------
    public void onClick(View v) {
        // Repeats the request and the dialog and timer steps from onCreate.
        switch (v.getId()){
            case R.id.buttonStockHomeRefresh:

                String requestUrl = "https://ips.example/ws/api/IPS/PaperStockOverall/?AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE";
                MyUtilities.StartWebService(RealtimeStockHome2.this, requestUrl, "GetOverallData");

                // Show Refresh progress bar
                processDialog = ProgressDialog.show(this, "Please wait", "Loading data ...");
                // The new timer replaces the one in mCount1, and onPause cancels only the timer
                // held in the field.
                mCount1 = new CountDownTimer(5000,5000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (active) {
                            if (processDialog != null && processDialog.isShowing()) processDialog.dismiss();
                        }
                    }
                };
                mCount1.start();
                break;
        }
    }




    /**
     * Receives every "IPSWebService" broadcast. The "return" extra tells which request replied and
     * "data" carries the JSON text. Only "GetOverallData" is handled, so the "IpsLog" reply from
     * onResume is passed over.
     */
    private class CallWebService extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String returnValue  = intent.getStringExtra("return");
            String returnData   = intent.getStringExtra("data");


            if (returnValue.equals("GetOverallData")) {
                // The dialog is closed before parsing, so it also closes when the reply is an
                // error or bad JSON.
                processDialog.dismiss();

                // Parse OverAll JSON Data
                try {
                    JSONObject jsonObj = new JSONObject(returnData);
                    JSONArray jsonRT = jsonObj.getJSONArray("ResultTable");
                    // The status is in the first ResultTable row; any value other than "OK" takes
                    // the error branch below.
                    String Result = jsonRT.getJSONObject(0).getString("Result");


                    // return ok
                    if (Result.equals("OK")) {
                        // All five arrays are fetched before anything is drawn, so a reply missing
                        // any of them throws JSONException before any total or chart changes.
                        JSONArray jsonFG = jsonObj.getJSONArray("FG");
                        JSONArray jsonFolio = jsonObj.getJSONArray("FOLIO");
                        JSONArray jsonCZ = jsonObj.getJSONArray("CZ");
                        JSONArray jsonWIP = jsonObj.getJSONArray("WIP");
                        JSONArray jsonSum = jsonObj.getJSONArray("TotalWH");


                        // Totals come only from the first TotalWH row; note that the Roll FG label
                        // shows the "FOLIO FG" field.
                        if (jsonSum.length() > 0) {
                            JSONObject obj = jsonSum.getJSONObject(0);

                            setTextView(R.id.textRollFGTotal, "Total " + obj.getString("FOLIO FG"));
                            setTextView(R.id.textFolioTotal, "Total " + obj.getString("FOLIO"));
                            setTextView(R.id.textCutsizeTotal, "Total " + obj.getString("CZ"));
                            setTextView(R.id.textWIPTotal, "Total " + obj.getString("WIP"));

                        }

                        //------Roll FG------------
                        int row = 0;
                        // Values, Labels and colors each get one slot per stored row, in row
                        // order, because buildPieChart reads all three by the same index.
                        float[] Values = new float[jsonFG.length()];
                        String[] Labels = new String[jsonFG.length()];
                        ArrayList<Integer> colors = new ArrayList<Integer>();

                        // With no rows, this chart keeps its previous content and gets no tap
                        // listener.
                        if (jsonFG.length() > 0) {
                            for (int a = 0; a < jsonFG.length(); a++) {
                                JSONObject r = jsonFG.getJSONObject(a);
                                String val = r.getString("LEGEND");
                                // A legend that matches none of these cases stays at -1 and gets
                                // a pastel color for its row.
                                int intV = -1;
                                switch (val) {
                                    case "WH Stock":
                                        intV = 0;
                                        break;
                                    case "In Transit":
                                        intV = 1;
                                        break;
                                    case "Intrasit":
                                        intV = 2;
                                        break;
                                    case "Intransit":
                                        intV = 3;
                                        break;
                                }

                                // The color is added in the same pass as its value, one per
                                // row, so the colors stay in row order.
                                switch (intV) {
                                    case 0:
                                        // WH Stock has its own fixed color, while the three
                                        // transit spellings share one other fixed color.
                                        colors.add(Color.parseColor("#FF87CFB3"));
                                        break;
                                    case 1:
                                        colors.add(Color.parseColor("#FFCF837F"));
                                        break;
                                    case 2:
                                        colors.add(Color.parseColor("#FFCF837F"));
                                        break;
                                    case 3:
                                        colors.add(Color.parseColor("#FFCF837F"));
                                        break;
                                    default:
                                        // Unlisted legends step through the pastel palette by the
                                        // number of colors added so far; for example, a third row
                                        // (size 2) takes PASTEL_COLORS[2], and the modulo wraps
                                        // past the end.
                                        colors.add(ColorTemplate.PASTEL_COLORS[colors.size() % ColorTemplate.PASTEL_COLORS.length]);
                                        break;
                                }


                                // VALUE is read as text and parsed; text that is not a number
                                // throws NumberFormatException, which the JSONException catch
                                // below does not handle.
                                Values[row] = Float.parseFloat(r.getString("VALUE"));
                                Labels[row] = val;
                                row += 1;
                            }

                            PieChart chart = (PieChart) findViewById(R.id.chartRollFG);
                            // Hole radius 40 with a 45 ring, and slice labels drawn.
                            buildPieChart(chart, Values, Labels, "Roll\nFG", colors,true,18f,40f);
                            // Both callbacks open the Roll FG detail page, so tapping a slice or
                            // tapping beside the slices leads to the same screen.
                            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                                @Override
                                public void onValueSelected(Entry entry, int i, Highlight highlight) {
                                    Intent nextIntent = new Intent(RealtimeStockHome2.this, SecondPage_RollFG.class);
                                    nextIntent.putExtra("StockType", "RollFG");
                                    startActivity(nextIntent);
                                }

                                @Override
                                public void onNothingSelected() {
                                    Intent nextIntent = new Intent(RealtimeStockHome2.this, SecondPage_RollFG.class);
                                    nextIntent.putExtra("StockType", "RollFG");
                                    startActivity(nextIntent);
                                }
                            });
                        }

                        //------FOLIO FG------------
                        row = 0;
                        float[] Values2 = new float[jsonFolio.length()];
                        String[] Labels2 = new String[jsonFolio.length()];
                        ArrayList<Integer> colors2 = new ArrayList<Integer>();
                        if (jsonFolio.length() > 0) {
                            for (int a = 0; a < jsonFolio.length(); a++) {
                                JSONObject r = jsonFolio.getJSONObject(a);
                                String val = r.getString("LEGEND");
                                int intV = -1;
                                switch (val) {
                                    case "WH Stock":
                                        intV = 0;
                                        break;
                                    case "In Transit":
                                        intV = 1;
                                        break;
                                    case "Intrasit":
                                        intV = 2;
                                        break;
                                    case "Intransit":
                                        intV = 3;
                                        break;
                                }

                                switch (intV) {
                                    case 0:
                                        colors2.add(Color.parseColor("#FF87CFB3"));
                                        break;
                                    case 1:
                                        colors2.add(Color.parseColor("#FFCF837F"));
                                        break;
                                    case 2:
                                        colors2.add(Color.parseColor("#FFCF837F"));
                                        break;
                                    case 3:
                                        colors2.add(Color.parseColor("#FFCF837F"));
                                        break;
                                    default:
                                        colors2.add(ColorTemplate.PASTEL_COLORS[colors2.size() % ColorTemplate.PASTEL_COLORS.length]);
                                        break;
                                }

                                Values2[row] = Float.parseFloat(r.getString("VALUE"));
                                Labels2[row] = val;
                                row += 1;
                            }
                            PieChart chart = (PieChart) findViewById(R.id.chartFolio);
                            // Same sizes as the Roll FG chart, and it opens the Folio detail page
                            // with StockType "FOLIO".
                            buildPieChart(chart, Values2, Labels2, "Folio", colors2,true,18f,40f);
                            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                                @Override
                                public void onValueSelected(Entry entry, int i, Highlight highlight) {
                                    Intent nextIntent = new Intent(RealtimeStockHome2.this, SecondPage_Folio.class);
                                    nextIntent.putExtra("StockType", "FOLIO");
                                    startActivity(nextIntent);
                                }

                                @Override
                                public void onNothingSelected() {
                                    Intent nextIntent = new Intent(RealtimeStockHome2.this, SecondPage_Folio.class);
                                    nextIntent.putExtra("StockType", "FOLIO");
                                    startActivity(nextIntent);
                                }
                            });
                        }


                        //------CUTSIZE ------------
                        row = 0;
                        // The arrays are sized to all rows even though "Total Stock" rows are
                        // skipped below. For example, 3 rows with one total leave Values3 as {a,
                        // b, 0}, and buildPieChart drops that 0 slot because it keeps only
                        // positive values.
                        float[] Values3 = new float[jsonCZ.length()];
                        String[] Labels3 = new String[jsonCZ.length()];
                        ArrayList<Integer> colors3 = new ArrayList<Integer>();
                        if (jsonCZ.length() > 0) {
                            for (int a = 0; a < jsonCZ.length(); a++) {
                                JSONObject r = jsonCZ.getJSONObject(a);

                                // The "Total Stock" row is left out of the chart, so only its
                                // parts become slices.
                                if (!r.getString("LEGEND").equals("Total Stock")) {
                                    String val = r.getString("LEGEND");
                                    int intV = -1;

                                    switch (val) {
                                        case "WH Stock":
                                            intV = 0;
                                            break;
                                        case "In Transit":
                                            intV = 1;
                                            break;
                                        case "Intrasit":
                                            intV = 2;
                                            break;
                                        case "Intransit":
                                            intV = 3;
                                            break;
                                    }

                                    switch (intV) {
                                        case 0:
                                            colors3.add(Color.parseColor("#FF87CFB3"));
                                            break;
                                        case 1:
                                            colors3.add(Color.parseColor("#FFCF837F"));
                                            break;
                                        case 2:
                                            colors3.add(Color.parseColor("#FFCF837F"));
                                            break;
                                        case 3:
                                            colors3.add(Color.parseColor("#FFCF837F"));
                                            break;
                                        default:
                                            colors3.add(ColorTemplate.PASTEL_COLORS[colors3.size() % ColorTemplate.PASTEL_COLORS.length]);
                                            break;
                                    }

                                    Values3[row] = Float.parseFloat(r.getString("VALUE"));
                                    Labels3[row] = val;
                                    row += 1;
                                }
                            }

                            PieChart chart = (PieChart) findViewById(R.id.chartCutsize);
                            // The Cutsize chart uses a larger hole (45, ring 50) than the other
                            // charts.
                            buildPieChart(chart, Values3, Labels3, "Cutsize", colors3,true,18f,45f);
                            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                                @Override
                                public void onValueSelected(Entry entry, int i, Highlight highlight) {
                                    Intent nextIntent = new Intent(RealtimeStockHome2.this, SecondPage_Cutsize.class);
                                    nextIntent.putExtra("StockType", "Cutsize");
                                    startActivity(nextIntent);
                                }

                                @Override
                                public void onNothingSelected() {
                                    Intent nextIntent = new Intent(RealtimeStockHome2.this, SecondPage_Cutsize.class);
                                    nextIntent.putExtra("StockType", "Cutsize");
                                    startActivity(nextIntent);
                                }
                            });
                        }

                        //------WIP ------------
                        row = 0;
                        float[] Values4 = new float[jsonWIP.length()];
                        String[] Labels4 = new String[jsonWIP.length()];
                        ArrayList<Integer> colors4 = new ArrayList<Integer>();
                        if (jsonWIP.length() > 0) {
                            for (int a = 0; a < jsonWIP.length(); a++) {
                                JSONObject r = jsonWIP.getJSONObject(a);

                                if (!r.getString("LEGEND").equals("Total Stock")) {
                                    String val = r.getString("LEGEND");
                                    int intV = -1; //FOLIO,Cutsize,Book,Package,Guillotine,BD

                                    // WIP legends map to fixed palette slots, so each stage keeps
                                    // the same color between refreshes. A legend not listed gets a
                                    // pastel color.
                                    switch (val) {
                                        case "FOLIO":
                                            intV = 1;
                                            break;
                                        case "Cutsize":
                                            intV = 0;
                                            break;
                                        case "Book":
                                            intV = 4;
                                            break;
                                        case "Package":
                                            intV = 5;
                                            break;
                                        case "Guillotine":
                                            intV = 2;
                                            break;
                                        case "BD":
                                            intV = 3;
                                            break;
                                    }

                                    switch (intV) {
                                        case 0:
                                            // WIP stages map to fixed palette slots: Cutsize,
                                            // FOLIO, Guillotine and BD take VORDIPLOM_COLORS slots
                                            // 0, 1, 2 and 4, Book takes COLORFUL_COLORS[4], and
                                            // Package takes the same fixed color as WH Stock.
                                            colors4.add(ColorTemplate.VORDIPLOM_COLORS[0]);
                                            break;
                                        case 1:
                                            colors4.add(ColorTemplate.VORDIPLOM_COLORS[1]);
                                            break;
                                        case 2:
                                            colors4.add(ColorTemplate.VORDIPLOM_COLORS[2]);
                                            break;
                                        case 3:
                                            colors4.add(ColorTemplate.VORDIPLOM_COLORS[4]);
                                            break;
                                        case 4:
                                            colors4.add(ColorTemplate.COLORFUL_COLORS[4]);
                                            break;
                                        case 5:
                                            colors4.add(Color.parseColor("#FF87CFB3"));
                                            break;
                                        default:
                                            colors4.add(ColorTemplate.PASTEL_COLORS[colors4.size() % ColorTemplate.PASTEL_COLORS.length]);
                                            break;
                                    }



                                    Values4[row] = Float.parseFloat(r.getString("VALUE"));
                                    Labels4[row] = r.getString("LEGEND").toString();
                                    row += 1;
                                }
                            }
                            PieChart chart = (PieChart) findViewById(R.id.chartWIP);
                            // The WIP chart has the smallest hole (30, ring 35), which leaves more
                            // room for its slices.
                            buildPieChart(chart, Values4, Labels4, "WIP", colors4,true,18f,30f);
                            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                                @Override
                                public void onValueSelected(Entry entry, int i, Highlight highlight) {
                                    Intent nextIntent = new Intent(RealtimeStockHome2.this, SecondPage_WIP.class);
                                    nextIntent.putExtra("StockType", "WIP");
                                    startActivity(nextIntent);
                                }

                                @Override
                                public void onNothingSelected() {
                                    Intent nextIntent = new Intent(RealtimeStockHome2.this, SecondPage_WIP.class);
                                    nextIntent.putExtra("StockType", "WIP");
                                    startActivity(nextIntent);
                                }
                            });
                        }

                    } else {
                        // The error text from the same first ResultTable row is shown in a dialog,
                        // and the charts and totals keep their previous content.
                        String errorMsg = jsonRT.getJSONObject(0).getString("Error").toString();
                        AlertDialog ad = new AlertDialog.Builder(RealtimeStockHome2.this).create();
                        ad.setTitle("Error");
                        ad.setMessage(errorMsg);
                        ad.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }
                        );
                        ad.show();
                    }

                } catch (JSONException e) {
                    // Parse failures are only logged. Charts already rebuilt before the failure
                    // keep their new data, and the rest keep what they showed.
                    Log.d("CallWSReturn", "JSON Error " + e.getMessage());
                }
            }
        }
    }


    /**
     * Static, so it is shared by every instance of this activity; it is true only between onResume
     * and onPause and is checked by the timers before they touch the dialog.
     */
    static boolean active = false;
    @Override
    protected void onResume() {

        // Call App log
        String hostWS = getResources().getString(R.string.hostWSName);
        String AgentId = getResources().getString(R.string.agentid);
        String AgentCode = getResources().getString(R.string.agentcode);

        // Builds the page-visit log request from string resources and the session. Only the
        // account is passed through Uri.encode; the other parts are appended as they are.
        String requestUrl = hostWS + "/ws/api/IPS/AppLog/"     ;
        requestUrl += "?AppName=" + getResources().getString(R.string.app_name2)         ;
        requestUrl += "&PageName=RealtimeStockHome2" ;
        requestUrl += "&EmpId=" + session.EmpId ;
        requestUrl += "&Account=" + Uri.encode(session.UserAccount)     ;
        requestUrl += "&agentid=" + AgentId                 ;
        requestUrl += "&agentcode=" + AgentCode             ;

        // Sent on every resume, so each return to this screen logs one more visit.
        MyUtilities.StartWebService(RealtimeStockHome2.this, requestUrl, "IpsLog");


        //Register Receiver
        IntentFilter filter = new IntentFilter("IPSWebService");
        // Registering here and unregistering in onPause means a reply that arrives while the
        // screen is paused is not received by this activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(WSCaller, filter);
        active = true;
        super.onResume();

    }


    @Override
    protected void onPause() {
        // Removes the same WSCaller instance that onResume registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(WSCaller);
        active = false;

        // Cancels the current timer and closes the dialog so neither outlives the visible screen.
        if (mCount1 != null) mCount1.cancel();
        if (processDialog != null && processDialog.isShowing()) processDialog.dismiss();

        super.onPause();

    }


    // Set Text View Text
    protected void setTextView(int resid, String text) {
        // The view is looked up on each call rather than kept in a field.
        TextView myTextView = (TextView) findViewById(resid);
        myTextView.setText(text);
    }
    /**
     * Formats slice values with thousands separators and no decimals; for example, 1234567.4
     * becomes "1,234,567" and 0.6 becomes "1".
     */
    public class MyValueFormatter implements ValueFormatter {
        private DecimalFormat mFormat;
        public MyValueFormatter() { mFormat = new DecimalFormat("###,###,##0"); }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }

}
