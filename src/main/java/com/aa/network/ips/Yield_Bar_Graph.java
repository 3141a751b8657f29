/*
 * Requests yield figures from a web service and draws them as a bar chart with two series, Cutsize
 * and Folio. onCreate registers a local broadcast receiver, starts the request through
 * MyUtilities.StartWebService, shows a progress dialog and starts a 15 second timer. MyReceiver
 * closes the dialog and parses the JSON reply. When the first ResultTable row says "OK", it builds
 * label and value arrays from Table2 for weekly data or from Table3 otherwise and passes them to
 * addDataBar2. If no reply has closed the dialog when the timer ends, a network error toast
 * appears instead.
 */
package com.aa.network.ips;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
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
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Yield_Bar_Graph extends AppCompatActivity {
    MyReceiver myReceiverObj;
    ProgressDialog PD;
    CountDownTimer mCount1;
    static boolean active = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yield__bar__graph);

        ImageView btnBack = (ImageView)findViewById(R.id.imgBack2);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView txtDescription = (TextView)findViewById(R.id.txtDescription);
        txtDescription.setText(session.Yield_Chart_Name);
        myReceiverObj = new MyReceiver();
        // Replies arrive as local broadcasts on "IPSWebService". The receiver stays registered
        // until onDestroy, so a reply sent while paused is still delivered.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.myReceiverObj, intentFilter);
        // The receiver is registered before the request starts, so a fast reply cannot be missed.
        MyUtilities.StartWebService(this, session.Yield_Url, session.Yield_Recieve_Name);
        PD = ProgressDialog.show(this, "IPS", "Connecting server....");
        // 15000 ms in total with 1000 ms ticks; onTick does nothing, so only onFinish has an
        // effect.
        mCount1 = new CountDownTimer(15000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // No reply within the timeout: close the dialog and report the failure

                if (active) {
                    // The timer is not cancelled when a reply arrives; the reply dismisses the
                    // dialog, so this check then skips the toast. For example, a reply at 3 s
                    // closes the dialog, and at 15 s nothing is shown.
                    if (PD != null && PD.isShowing()){
                        PD.dismiss();
                        Toast.makeText(Yield_Bar_Graph.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        mCount1.start();
    }

    /**
     * Receives every "IPSWebService" broadcast; the "return" extra names the call, and only
     * "GetYieldProductionBarChart" replies are parsed.
     */
    private class MyReceiver extends BroadcastReceiver {
        public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent) {
            String Return = paramAnonymousIntent.getStringExtra("return");
            String data = paramAnonymousIntent.getStringExtra("data");
            // The dialog closes for any broadcast on this filter, even one whose return name is
            // not handled below.
            PD.dismiss();
            if (Return.equals("GetYieldProductionBarChart")) {
                try {


                    JSONObject obj = new JSONObject(data);
                    JSONArray date_array = obj.getJSONArray("ResultTable");
                    JSONObject jObject = date_array.getJSONObject(0);
                    String temp = jObject.getString("Result");
                    // Only the first ResultTable row is checked; any Result other than "OK" is
                    // shown as a toast by the else branch.
                    if(temp.equals("OK")){
                        // Both tables are read before the weekly or monthly choice, so a reply
                        // lacking either one throws JSONException and draws nothing.
                        JSONArray data_array = obj.getJSONArray("Table2");
                        JSONArray Monthly_array = obj.getJSONArray("Table3");
                        // Exactly "Weekly" selects Table2 with day labels; any other Yield_type
                        // value selects Table3 with month names.
                        if(session.Yield_type.equals("Weekly")){
                            // An empty table leaves the chart untouched.
                            if (data_array.length()>0){
                                // The three arrays stay parallel: index i holds the label, Cutsize
                                // value and Folio value of row i.
                                String [] xVals = new String[data_array.length()];

                                float[] yValues = new float[data_array.length()];

                                float[] yValues1 = new float[data_array.length()];
                                for (int i = 0; i < data_array.length(); i++) {
                                    JSONObject jObject2 = data_array.getJSONObject(i);

                                    String CZ = jObject2.getString("CZ");
                                    String FOLIO = jObject2.getString("FOLIO");
                                    // Keeps characters 8 and 9; for a "yyyy-MM-dd..." value that
                                    // is the day "dd". A value shorter than 10 characters throws
                                    // StringIndexOutOfBoundsException, which is caught below and
                                    // skips the chart.
                                    xVals[i] =  jObject2.getString("DATEI").substring(8,10);
                                    // A non-numeric CZ or FOLIO throws NumberFormatException,
                                    // which is caught below and skips the chart.
                                    yValues[i] = Float.parseFloat(CZ);
                                    yValues1[i] = Float.parseFloat(FOLIO);
                                }
                                BarChart chart = (BarChart) findViewById(R.id.chartBarYield);
                                addDataBar2(chart,yValues,yValues1,xVals,"Weekly");

                            }
                        }else {
                            if (Monthly_array.length()>0){
                                String [] xVals = new String[Monthly_array.length()];

                                float[] yValues = new float[Monthly_array.length()];

                                float[] yValues1 = new float[Monthly_array.length()];
                                for (int i = 0; i < Monthly_array.length(); i++) {
                                    JSONObject jObject2 = Monthly_array.getJSONObject(i);

                                    String CZ = jObject2.getString("CZ");
                                    String FOLIO = jObject2.getString("FOLIO");
                                    // Month labels are used as received, without trimming.
                                    xVals[i] =  jObject2.getString("MonthName");
                                    yValues[i] = Float.parseFloat(CZ);
                                    yValues1[i] = Float.parseFloat(FOLIO);
                                }
                                BarChart chart = (BarChart) findViewById(R.id.chartBarYield);
                                addDataBar2(chart,yValues,yValues1,xVals,"Monthly");
                            }
                        }
                    }else{
                        JSONArray date_array1 = obj.getJSONArray("ResultTable");
                        JSONObject jObject1 = date_array1.getJSONObject(0);
                        String resultText = jObject1.getString("Result");
                        Toast.makeText(Yield_Bar_Graph.this, resultText, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException | NumberFormatException | StringIndexOutOfBoundsException ex) {
                    // Parse failures are only logged; the dialog is already closed, and the chart
                    // is untouched because it is filled only after a loop completes.
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Configures chart and fills it with a Cutsize series from yValues and a Folio series from
     * yValues1, labelled by xValues; the receiver always passes the three arrays at equal length.
     */
    private void addDataBar2(BarChart chart,float[] yValues,float[] yValues1,String[] xValues,String title) {
        chart.getLegend().setEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(true);
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // Values of exactly zero get no bar, but every label is kept, so each bar stays at its
        // row's x index: yValues {5, 0, 7} gives Cutsize bars at x 0 and 2 and none at 1.
        for (int i = 0; i < yValues.length; i++)
            if (yValues[i] != 0)
                yVals1.add(new BarEntry(yValues[i], i));

        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
        for (int i = 0; i < yValues1.length; i++)
            if (yValues1[i] != 0)
                yVals2.add(new BarEntry(yValues1[i], i));




        ArrayList<String> labels = new ArrayList<String>();
        for (int i = 0; i < xValues.length; i++)
            labels.add(xValues[i]);

        // Cutsize is drawn in blue and Folio in green, and these set names appear in the legend
        // below the chart.
        BarDataSet set1 = new BarDataSet(yVals1, "Cutsize");
        set1.setColor(Color.rgb(51, 153, 255));

        BarDataSet set2 = new BarDataSet(yVals2, "Folio");
        set2.setColor(Color.rgb(0, 153, 0));


        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        dataSets.add(set2);



        // Both sets refer to the same label list, so entry i of either set sits under label i.
        BarData data = new BarData(labels, dataSets);

        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());

        Legend l = chart.getLegend(); // modify the legend ...
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        chart.getLegend().setWordWrapEnabled(true);



        // An empty string removes the chart's default description text.
        chart.setDescription("");


        chart.setData(data);


        XAxis xAxis = chart.getXAxis();
        // Skipping zero labels draws every x label, even when they crowd together.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(0f);
        xAxis.setTextSize(8);

        chart.setExtraBottomOffset(15f);
        chart.setExtraRightOffset(20f);


        // Only the left y axis is drawn.
        chart.getAxisRight().setEnabled(false);

        // undo all highlights
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        // Bars animate in over 500 ms on each axis, and invalidate requests the redraw.
        chart.animateXY(500, 500);
        chart.invalidate();
    }


    /**
     * The action-bar home button closes the screen, as the back arrow image does.
     */
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        switch (paramMenuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }

    /**
     * Back just finishes the activity, and no result is set for the caller.
     */
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removing the receiver stops broadcasts from reaching a destroyed activity; the timer and
        // dialog are then passed to MyUtilities.release before the superclass teardown.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.myReceiverObj);
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }

    public class MyValueFormatter implements ValueFormatter
    {

        private DecimalFormat mFormat;

        public MyValueFormatter()
        {
            // The pattern has no decimal places, so values round to whole numbers with grouping
            // separators; in an English locale, 12345.6 becomes "12,346".
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler)
        {

            return mFormat.format(value);
        }
    }

}
