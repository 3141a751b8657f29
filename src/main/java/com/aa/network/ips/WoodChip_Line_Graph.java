/*
 * Draws a line chart of wood chip stock figures fetched from a web service. onCreate shows the
 * title from session, starts the request with the URL and receive name held in session, and shows
 * a progress dialog, with a five-second timer that hides it if no answer comes. While the activity
 * is resumed, MyReceiver takes local broadcasts on the IPSWebService action. For a reply named
 * GetWoodChipStockByMonth or GetWoodChipStockByWeek, it parses the JSON array into eight float
 * series (Target, ReceiveTotal, Storage1 to Storage6) plus x labels and hands them to
 * addDataLine8. Monthly labels are month names from CheckMonth, and weekly labels are day numbers.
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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WoodChip_Line_Graph extends AppCompatActivity {
    /**
     * Created in onCreate and registered only between onResume and onPause, so replies broadcast
     * while the activity is not resumed reach no receiver here.
     */
    MyReceiver myReceiverObj;
    /**
     * Static, so one flag is shared by every instance of this activity. onCreate sets it true, and
     * the timer checks it before touching the dialog.
     */
    static boolean active = false;
    /**
     * Shown in onCreate. It is dismissed by the receiver on any reply or by the timer after five
     * seconds, and it is passed to MyUtilities.release in onDestroy.
     */
    ProgressDialog PD1;
    CountDownTimer mCount1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wood_chip__line__graph);

        ImageView imgBack = (ImageView) findViewById(R.id.imgBack2);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView txviewTitle = (TextView) findViewById(R.id.txtDescription);
        txviewTitle.setText(session.WoodChip_Chart_Name);

        myReceiverObj = new MyReceiver();
        // Only starts the request. The result is not returned here but read in MyReceiver from the
        // broadcast's "return" and "data" extras.
        MyUtilities.StartWebService(this, session.WoodChip_Url, session.WoodChip_Recieve_Name);
        PD1 = ProgressDialog.show(this, "IPS", "Connecting server....");
        active = true;
        // Hide the progress dialog if the server has not answered within 5 seconds
        mCount1 = new CountDownTimer(5000, 5000) {
            // The tick interval equals the total time, so nothing happens per tick and only
            // onFinish does work.
            public void onTick(long millisUntilFinished) { }
            public void onFinish() {
                if (active == true) {
                    if (PD1 != null) {
                        if (PD1.isShowing()) {
                            PD1.dismiss();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Both the "return" and "data" extras must be present, because equals is called on
     * returnString and new JSONArray on resultString directly.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String returnString = intent.getStringExtra("return");
            String resultString = intent.getStringExtra("data");
            String StmMonth = "";
            // Runs before the reply name is checked, so any broadcast on this action closes the
            // dialog, including one with an unknown name.
            PD1.dismiss();

            // Monthly reply: a JSON array with one object per month, each holding Target,
            // ReceiveTotal, Storage1 to Storage6 and a Month string.
            if (returnString.equals("GetWoodChipStockByMonth")) {
                resultString.split(":");

                try {
                    // A missing key or malformed JSON throws JSONException, and then no chart is
                    // drawn at all. A non-numeric value makes Float.parseFloat throw
                    // NumberFormatException, which likewise leaves the chart undrawn.
                    JSONArray jResult = new JSONArray(resultString);
                    // All nine arrays take their length from the same JSON array, so index i in
                    // every array refers to one object. addDataLine8 relies on this when it lines
                    // values up with labels.
                    String xAxis[] = new String[jResult.length()];
                    float yAxis1[] = new float[jResult.length()];
                    float yAxis2[] = new float[jResult.length()];
                    float yAxis3[] = new float[jResult.length()];
                    float yAxis4[] = new float[jResult.length()];
                    float yAxis5[] = new float[jResult.length()];
                    float yAxis6[] = new float[jResult.length()];
                    float yAxis7[] = new float[jResult.length()];
                    float yAxis8[] = new float[jResult.length()];
                    String StrTarget,StrReceiveTotal,StrStorage1,StrStorage2,StrStorage3,StrStorage4,StrStorage5,StrStorage6;

                    for (int i = 0; i < jResult.length(); i++) {
                        JSONObject c = null;
                        c = jResult.getJSONObject(i);
                        StrTarget = c.getString("Target");
                        StrReceiveTotal = c.getString("ReceiveTotal");
                        StrStorage1 = c.getString("Storage1");
                        StrStorage2 = c.getString("Storage2");
                        StrStorage3 = c.getString("Storage3");
                        StrStorage4 = c.getString("Storage4");
                        StrStorage5 = c.getString("Storage5");
                        StrStorage6 = c.getString("Storage6");
                        // Takes the characters at indices 5 and 6 of Month, which CheckMonth reads
                        // as a month number. For example, "07" becomes 7 and then "Jul". Month
                        // must be at least seven characters long.
                        StmMonth = c.getString("Month").substring(5, 7);
                        StmMonth = CheckMonth(StmMonth);
                        xAxis[i] = StmMonth;
                        // Each field is parsed as a float, so "1250.5" gives 1250.5f. Target fills
                        // yAxis1, ReceiveTotal fills yAxis2, and StorageN fills yAxis(N+2),
                        // matching the set order in addDataLine8.
                        yAxis1[i] = Float.parseFloat(StrTarget);
                        yAxis2[i] = Float.parseFloat(StrReceiveTotal);
                        yAxis3[i] = Float.parseFloat(StrStorage1);
                        yAxis4[i] = Float.parseFloat(StrStorage2);
                        yAxis5[i] = Float.parseFloat(StrStorage3);
                        yAxis6[i] = Float.parseFloat(StrStorage4);
                        yAxis7[i] = Float.parseFloat(StrStorage5);
                        yAxis8[i] = Float.parseFloat(StrStorage6);
                    }

                    LineChart chart = (LineChart) findViewById(R.id.chartLineStock);
                    addDataLine8(chart, yAxis1, yAxis2, yAxis3, yAxis4, yAxis5, yAxis6, yAxis7, yAxis8, xAxis);


                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (returnString.equals("GetWoodChipStockByWeek")) {
                resultString.split(":");

                try {
                    JSONArray jResult = new JSONArray(resultString);
                    String xAxis[] = new String[jResult.length()];
                    float yAxis1[] = new float[jResult.length()];
                    float yAxis2[] = new float[jResult.length()];
                    float yAxis3[] = new float[jResult.length()];
                    float yAxis4[] = new float[jResult.length()];
                    float yAxis5[] = new float[jResult.length()];
                    float yAxis6[] = new float[jResult.length()];
                    float yAxis7[] = new float[jResult.length()];
                    float yAxis8[] = new float[jResult.length()];
                    String StrTarget,StrReceiveTotal,StrStorage1,StrStorage2,StrStorage3,StrStorage4,StrStorage5,StrStorage6;

                    // Each Date needs at least ten characters, since the label is taken from
                    // indices 8 and 9.
                    for (int i = 0; i < jResult.length(); i++) {
                        JSONObject c = null;
                        c = jResult.getJSONObject(i);
                        StrTarget = c.getString("Target");
                        StrReceiveTotal = c.getString("ReceiveTotal");
                        StrStorage1 = c.getString("Storage1");
                        StrStorage2 = c.getString("Storage2");
                        StrStorage3 = c.getString("Storage3");
                        StrStorage4 = c.getString("Storage4");
                        StrStorage5 = c.getString("Storage5");
                        StrStorage6 = c.getString("Storage6");

                        // day of month as the x label
                        xAxis[i] = c.getString("Date").substring(8, 10);
                        yAxis1[i] = Float.parseFloat(StrTarget);
                        yAxis2[i] = Float.parseFloat(StrReceiveTotal);
                        yAxis3[i] = Float.parseFloat(StrStorage1);
                        yAxis4[i] = Float.parseFloat(StrStorage2);
                        yAxis5[i] = Float.parseFloat(StrStorage3);
                        yAxis6[i] = Float.parseFloat(StrStorage4);
                        yAxis7[i] = Float.parseFloat(StrStorage5);
                        yAxis8[i] = Float.parseFloat(StrStorage6);
                    }

                    LineChart chart = (LineChart) findViewById(R.id.chartLineStock);
                    addDataLine8(chart, yAxis1, yAxis2, yAxis3, yAxis4, yAxis5, yAxis6, yAxis7, yAxis8, xAxis);


                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Turns a month number string into a three-letter English name. Integer.valueOf accepts a
     * leading zero, so "03" and "3" both give "Mar". Numbers outside 1 to 12 match no case and
     * return the initial empty StrMonth, and non-numeric text throws NumberFormatException, which
     * the receiver catches.
     */
    public String CheckMonth(String Month) {
        String StrMonth = "";
        int day = Integer.valueOf(Month).intValue();
        switch (day) {
            case 1:
                StrMonth = "Jan";
                break;
            case 2:
                StrMonth = "Feb";
                break;
            case 3:
                StrMonth = "Mar";
                break;
            case 4:
                StrMonth = "Apr";
                break;
            case 5:
                StrMonth = "May";
                break;
            case 6:
                StrMonth = "Jun";
                break;
            case 7:
                StrMonth = "Jul";
                break;
            case 8:
                StrMonth = "Aug";
                break;
            case 9:
                StrMonth = "Sep";
                break;
            case 10:
                StrMonth = "Oct";
                break;
            case 11:
                StrMonth = "Nov";
                break;
            case 12:
                StrMonth = "Dec";
                break;
        }
        return StrMonth;
    }

    /**
     * Builds one LineData from eight value arrays and their x labels and puts it on the chart.
     * Each Entry takes the value first and the array index second, so point i of every line sits
     * over label xAxis[i]. All arrays must therefore be as long as xAxis.
     */
    private void addDataLine8(LineChart chart, float[] yAxis1,float[] yAxis2, float[] yAxis3, float[] yAxis4, float[] yAxis5, float[] yAxis6, float[] yAxis7, float[] yAxis8, String[] xAxis) {
        chart.getLegend().setEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        ArrayList<Entry> yValues1 = new ArrayList<Entry>();
        for (int i = 0; i < yAxis1.length; i++) {
            yValues1.add(new Entry(yAxis1[i], i));
        }
        ArrayList<Entry> yValues2 = new ArrayList<Entry>();
        for (int i = 0; i < yAxis2.length; i++) {
            yValues2.add(new Entry(yAxis2[i], i));
        }
        ArrayList<Entry> yValues3 = new ArrayList<Entry>();
        for (int i = 0; i < yAxis3.length; i++) {
            yValues3.add(new Entry(yAxis3[i], i));
        }
        ArrayList<Entry> yValues4 = new ArrayList<Entry>();
        for (int i = 0; i < yAxis4.length; i++) {
            yValues4.add(new Entry(yAxis4[i], i));
        }
        ArrayList<Entry> yValues5 = new ArrayList<Entry>();
        for (int i = 0; i < yAxis5.length; i++) {
            yValues5.add(new Entry(yAxis5[i], i));
        }
        ArrayList<Entry> yValues6 = new ArrayList<Entry>();
        for (int i = 0; i < yAxis6.length; i++) {
            yValues6.add(new Entry(yAxis6[i], i));
        }
        ArrayList yValues7 = new ArrayList();
        for (int i = 0; i < yAxis7.length; i++) {
            yValues7.add(new Entry(yAxis7[i], i));
        }
        ArrayList yValues8 = new ArrayList();
        for (int i = 0; i < yAxis8.length; i++) {
            yValues8.add(new Entry(yAxis8[i], i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xAxis.length; i++) {
            xVals.add(xAxis[i]);
        }

        LineDataSet set1, set2, set3, set4, set5, set6, set7, set8;
        // Every set gets its own fixed colour and is drawn as a smooth cubic line without point
        // circles, value text or fill. The label string is what the legend shows.
        set1 = new LineDataSet(yValues1, "Target");
        set1.setColor(Color.rgb(255, 0, 0));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(false);

        set2 = new LineDataSet(yValues2, "Recieve");
        set2.setColor(Color.rgb(0, 153, 0));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setDrawFilled(false);

        set3 = new LineDataSet(yValues3, "Storage1");
        set3.setColor(Color.rgb(0, 128, 255));
        set3.setDrawCircleHole(false);
        set3.setDrawCircles(false);
        set3.setDrawCubic(true);
        set3.setDrawValues(false);
        set3.setDrawFilled(false);

        set4 = new LineDataSet(yValues4, "Storage2");
        set4.setColor(Color.rgb(255, 140, 0));
        set4.setDrawCircleHole(false);
        set4.setDrawCircles(false);
        set4.setDrawCubic(true);
        set4.setDrawValues(false);
        set4.setDrawFilled(false);

        set5 = new LineDataSet(yValues5, "Storage3");
        set5.setColor(Color.rgb(186, 85, 211));
        set5.setDrawCircleHole(false);
        set5.setDrawCircles(false);
        set5.setDrawCubic(true);
        set5.setDrawValues(false);
        set5.setDrawFilled(false);

        set6 = new LineDataSet(yValues6, "Storage4");
        set6.setColor(Color.rgb(255, 215, 0));
        set6.setDrawCircleHole(false);
        set6.setDrawCircles(false);
        set6.setDrawCubic(true);
        set6.setDrawValues(false);
        set6.setDrawFilled(false);

        set7 = new LineDataSet(yValues7, "Storage5");
        set7.setColor(Color.rgb(255, 105, 180));
        set7.setDrawCircleHole(false);
        set7.setDrawCircles(false);
        set7.setDrawCubic(true);
        set7.setDrawValues(false);
        set7.setDrawFilled(false);

        set8 = new LineDataSet(yValues8, "Storage6");
        set8.setColor(Color.rgb(128, 128, 128));
        set8.setDrawCircleHole(false);
        set8.setDrawCircles(false);
        set8.setDrawCubic(true);
        set8.setDrawValues(false);
        set8.setDrawFilled(false);


        // This order fixes the legend order: Target, then Recieve, then Storage1 to Storage6.
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2); // add the datasets
        dataSets.add(set3); // add the datasets
        dataSets.add(set4); // add the datasets
        dataSets.add(set5); // add the datasets
        dataSets.add(set6); // add the datasets
        dataSets.add(set7); // add the datasets
        dataSets.add(set8); // add the datasets

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }
        // LineData pairs the x label list with all eight sets.
        LineData data = new LineData(xVals, dataSets); //labels
        data.setValueTextSize(11);

        data.setValueTextColor(Color.BLACK);
        Legend l = chart.getLegend();
        l.setEnabled(true);
        // Placed under the chart at the left with word wrap on, so eight legend entries can spread
        // over several lines.
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);
        chart.setData(data);
        XAxis xAxis1 = chart.getXAxis();
        // Zero skipped labels forces every x label to be drawn instead of letting the chart thin
        // them out when crowded.
        xAxis1.setLabelsToSkip(0);
        xAxis1.setPosition(XAxis.XAxisPosition.TOP);
        xAxis1.setLabelRotationAngle(0);
        chart.setExtraBottomOffset(15);
        chart.setExtraRightOffset(20);
        // Only the left axis shows a scale.
        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);
        // Clears any highlight kept from earlier data before the chart animates both axes over 500
        // ms and redraws.
        chart.highlightValues(null);
        chart.setDescription("");
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.animateXY(500, 500);
        chart.invalidate();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar home item closes this screen, and any other item goes to the default
            // handler.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this activity.
        finish();
    }


    @Override
    protected void onResume() {
        // Paired with onPause, which unregisters the same receiver object, so the receiver is
        // registered exactly while the activity is resumed.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Hands the timer and dialog to MyUtilities.release before the activity is destroyed.
        MyUtilities.release(mCount1, PD1);
        super.onDestroy();
    }
}
