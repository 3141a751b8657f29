/*
 * Shows live and historical generation figures for one plant on a single screen. onCreate starts
 * seven web-service requests, each with a tag. MyReceiver is registered for the "IPSWebService"
 * local broadcast between onResume and onPause, and it picks a branch from the "return" extra.
 * Those branches fill the status texts, the GIF animations, two line charts and four combined bar
 * charts. m_Runnable on mHandler repeats the status, hourly and daily requests every 60 seconds,
 * and is removed whenever the screen pauses or is left. The hourly and daily branches share
 * addDataLine2, and the weekly and yearly totals go through two combined-chart builders that stack
 * off-peak and peak bars and mark per-slot totals with scatter points.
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
import android.view.View;
import android.widget.ImageView;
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
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PP3_Overview extends AppCompatActivity {
    /**
     * Status panel whose background drawable shows the direction of the latest output change; it
     * is looked up again on every "Power" response.
     */
    LinearLayout LinearLayout11 ;
    /**
     * Text views for the status panel, bound by findViewById inside the "Power" branch each time a
     * response arrives, so they are null until the first one is handled.
     */
    TextView txtPP3Value    ;
    TextView txtPP3Dif       ;
    TextView txtPP3DifPercent    ;
    TextView txtPP3_01           ;
    TextView txtPP3_02           ;
    TextView txtPP6_01           ;
    TextView txtPP6_02           ;

    TextView txtEGAT             ;
    TextView txtMaxW             ;
    TextView txtMinW             ;
    TextView txtAvgD             ;
    TextView txtAvgW             ;
    /**
     * Rebuilt on every weekly or yearly total response: yDataArrayList ends up holding only the
     * off-peak series and LabelDataArrayList only its plant name.
     */
    ArrayList<float[]> yDataArrayList;
    ArrayList<String> xDataArrayList;
    ArrayList<String> LabelDataArrayList;

    ArrayList<float[]> yDataArrayListClick;
    ArrayList<float[]> zDataArrayList;
    ArrayList<String> LabelDataArrayListClick;

    /**
     * Master lists from the latest weekly or yearly response: yDataArrayListMaster holds the
     * off-peak and then the peak series, and LabelDataArrayListMaster holds one or two plant
     * names.
     */
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> zDataArrayListMaster;
    ArrayList<String> LabelDataArrayListMaster;
    /**
     * Created once in onCreate, registered in onResume and unregistered in onPause, so the same
     * instance must be passed to both LocalBroadcastManager calls.
     */
    MyReceiver myReceiverObj;
    /**
     * Handles each web-service reply. The "return" extra carries the request tag given to
     * MyUtilities.StartWebService and selects the branch, and "data" carries the response body as
     * JSON text. A tag with no matching branch is ignored.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String ret = intent.getStringExtra("return");
            String data = intent.getStringExtra("data");
            // Current plant status: only the first object of the JSON array is read. It drives the
            // update toast, the "Updated:" text, the boiler and generator animations, the panel
            // colour and all the figure texts.
            if (ret.equals("Power")) {
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    JSONObject jsonObj =  jsonArray.getJSONObject(0);
                    String datecreate = jsonObj.getString("DATECREATE");
                    Toast.makeText(PP3_Overview.this, "Data Update : " + datecreate, Toast.LENGTH_SHORT).show();

                    ((TextView) findViewById(R.id.txtUpdate)).setText("Updated:" + jsonObj.getString("DATECREATE"));

                    // The percent string gets its closing ")" now and its opening "(" or "(+"
                    // below. For example, a difference of "1.5" with a percent of "2.3" ends as
                    // "+1.5" and "(+2.3%)", and a difference of "-0.4" with "-1.1" ends as "-0.4"
                    // and "(-1.1%)".
                    String PP3Value = jsonObj.getString("PP322KV");
                    String PP3DifValue = jsonObj.getString("PP322KVDif");
                    String PP3DifValuePercent = jsonObj.getString("PP322KVDifPercent") + "%)";

                    String PP3BValue = jsonObj.getString("PP3B22KV");
                    String PP3RPMValue = jsonObj.getString("PP3Main");
                    String PP3BRPMValue = jsonObj.getString("PP3BMain");
                    // getString returns the text "null" for a JSON null, so the outputs and main
                    // steam readings are replaced with "0.0" here. Without it, the
                    // Double.parseDouble checks below would throw NumberFormatException, which
                    // ends the update in the handler below.
                    if(PP3BValue.equals("null")) {
                        PP3BValue = "0.0";
                    }
                    if(PP3Value.equals("null")) {
                        PP3Value = "0.0";
                    }
                    if(PP3RPMValue.equals("null")) {
                        PP3RPMValue = "0.0";
                    }
                    if(PP3BRPMValue.equals("null")) {
                        PP3BRPMValue = "0.0";
                    }

                    // If the difference text cannot be parsed, both difference texts fall back to
                    // "0" and "(0%)", so the colour checks below see zero instead of throwing. The
                    // added "+" does not break those checks, because Double.parseDouble accepts a
                    // leading plus sign.
                    try {
                        if(Double.parseDouble(PP3DifValue) > 0) {
                            PP3DifValue = "+" + PP3DifValue;
                            PP3DifValuePercent = "(+" + PP3DifValuePercent;
                        } else {
                            PP3DifValuePercent = "(" + PP3DifValuePercent;
                        }
                    } catch(Exception e) {
                        PP3DifValuePercent = "(0%)";
                        PP3DifValue = "0";
                    }

                    // Boiler animation from the two main steam readings. Both above zero gives
                    // boiler34_a, only the first gives boiler4_i, only the second gives boiler3_i,
                    // and neither gives boiler34_i.
                    if(Double.parseDouble(PP3RPMValue) > 0 ) {
                        if(Double.parseDouble(PP3BRPMValue) > 0 ) {
                            ((GifMovieView) findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler34_a);
                        } else {
                            ((GifMovieView) findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler4_i);
                        }
                    } else {
                        if(Double.parseDouble(PP3BRPMValue) > 0 ) {
                            ((GifMovieView) findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler3_i);
                        } else {
                            ((GifMovieView) findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler34_i);
                        }
                    }

                    // Panel colour and generator animations come from the sign of the difference
                    // combined with the first output. Any output of zero or less is red. Otherwise
                    // a rise is green, a fall is orange and no change is yellow. The second
                    // generator animation follows the second output on its own.
                    LinearLayout11=(LinearLayout)findViewById(R.id.LinearLayout11);
                    // Each comparison parses the strings again. A difference of "NaN" parses but
                    // fails all three comparisons, so it falls through to the last branch.
                    if(Double.parseDouble(PP3DifValue) > 0) {
                        if(Double.parseDouble(PP3Value) > 0 ) {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                            ((GifMovieView) findViewById(R.id.gifMovieView1)).setMovieResource(R.drawable.generator);
                            if(Double.parseDouble(PP3BValue) > 0 ) {
                                ((GifMovieView) findViewById(R.id.gifMovieView2)).setMovieResource(R.drawable.generator);
                            } else {
                                ((GifMovieView) findViewById(R.id.gifMovieView2)).setMovieResource(R.drawable.generator_disable);
                            }
                        } else {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            ((GifMovieView) findViewById(R.id.gifMovieView1)).setMovieResource( R.drawable.generator_disable);
                            if(Double.parseDouble(PP3BValue) > 0 ) {
                                ((GifMovieView) findViewById(R.id.gifMovieView2)).setMovieResource(R.drawable.generator);
                            } else {
                                ((GifMovieView) findViewById(R.id.gifMovieView2)).setMovieResource(R.drawable.generator_disable);
                            }
                        }
                    } else if(Double.parseDouble(PP3DifValue) < 0){
                        if(Double.parseDouble(PP3Value) > 0 ) {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                            ((GifMovieView) findViewById(R.id.gifMovieView1)).setMovieResource(R.drawable.generator);
                            if(Double.parseDouble(PP3BValue) > 0 ) {
                                ((GifMovieView) findViewById(R.id.gifMovieView2)).setMovieResource(R.drawable.generator);
                            } else {
                                ((GifMovieView) findViewById(R.id.gifMovieView2)).setMovieResource(R.drawable.generator_disable);
                            }
                        } else {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            ((GifMovieView) findViewById(R.id.gifMovieView1)).setMovieResource( R.drawable.generator_disable);
                            if(Double.parseDouble(PP3BValue) > 0 ) {
                                ((GifMovieView) findViewById(R.id.gifMovieView2)).setMovieResource(R.drawable.generator);
                            } else {
                                ((GifMovieView) findViewById(R.id.gifMovieView2)).setMovieResource(R.drawable.generator_disable);
                            }
                        }
                    } else if(Double.parseDouble(PP3DifValue) == 0){
                        // No change with a positive output also resets the boiler animation to
                        // boiler34_a, replacing whatever the steam readings chose above.
                        if(Double.parseDouble(PP3Value) > 0) {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            ((GifMovieView) findViewById(R.id.gifMovieView1)).setMovieResource(R.drawable.generator);
                            ((GifMovieView) findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler34_a);

                            if(Double.parseDouble(PP3BValue) > 0 ) {
                                ((GifMovieView) findViewById(R.id.gifMovieView2)).setMovieResource(R.drawable.generator);
                            } else {
                                ((GifMovieView) findViewById(R.id.gifMovieView2)).setMovieResource(R.drawable.generator_disable);
                            }
                        } else {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            ((GifMovieView) findViewById(R.id.gifMovieView1)).setMovieResource( R.drawable.generator_disable);
                            if(Double.parseDouble(PP3BValue) > 0 ) {
                                ((GifMovieView) findViewById(R.id.gifMovieView2)).setMovieResource(R.drawable.generator);
                            } else {
                                ((GifMovieView) findViewById(R.id.gifMovieView2)).setMovieResource(R.drawable.generator_disable);
                            }
                        }
                    } else {
                        // Reached only when the difference is NaN: the panel is yellow and both
                        // generators are shown running, whatever the outputs are.
                        LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        ((GifMovieView) findViewById(R.id.gifMovieView1)).setMovieResource(R.drawable.generator);
                        ((GifMovieView) findViewById(R.id.gifMovieView2)).setMovieResource( R.drawable.generator);
                    }

                    // These texts are read again from jsonObj rather than from the variables
                    // above, so the "0.0" substitution does not apply to them.
                    String PP3ValueMW = jsonObj.getString("PP322KV") + " MW";
                    String PP3BValueMW = jsonObj.getString("PP3B22KV") + " MW";
                    String EGATMW = jsonObj.getString("PP3BEGAT") + " MW";
                    String MaxWText = jsonObj.getString("PP322KVMaxW") + " kWh";
                    String MinWText = jsonObj.getString("PP322KVMinW") + " kWh";
                    String AvgDText = jsonObj.getString("PP322KVAvgD") + " kWh";
                    String AvgWText = jsonObj.getString("PP322KVAvgW") + " kWh";

                    // The views are looked up again on every update and stored in the fields. The
                    // top value shows the adjusted first output, followed by the signed difference
                    // and the bracketed percent.
                    txtPP3Value =(TextView)findViewById(R.id.ItemValue);
                    txtPP3Value.setText(PP3Value);
                    txtPP3Dif =(TextView)findViewById(R.id.ItemDiff);
                    txtPP3Dif.setText(PP3DifValue);
                    txtPP3DifPercent =(TextView)findViewById(R.id.ItemDiffPerCent);
                    txtPP3DifPercent.setText(PP3DifValuePercent);
                    txtPP3_01 =(TextView)findViewById(R.id.txtPP3_01);
                    txtPP3_01.setText(PP3RPMValue + " kg/s");
                    txtPP3_02 =(TextView)findViewById(R.id.txtPP3_02);
                    txtPP3_02.setText(PP3ValueMW);
                    // txtPP6_01 and txtPP6_02 are bound to the txtPP4_01 and txtPP4_02 layout ids
                    // and show the second unit's steam rate and output.
                    txtPP6_01 =(TextView)findViewById(R.id.txtPP4_01);
                    txtPP6_01.setText(PP3BRPMValue + " kg/s");
                    txtPP6_02 =(TextView)findViewById(R.id.txtPP4_02);
                    txtPP6_02.setText(PP3BValueMW);

                    txtEGAT =(TextView)findViewById(R.id.txtEGAT);
                    txtEGAT.setText(EGATMW);
                    txtMaxW =(TextView)findViewById(R.id.txtMaxW);
                    txtMaxW.setText(MaxWText);
                    txtMinW =(TextView)findViewById(R.id.txtMinW);
                    txtMinW.setText(MinWText);
                    txtAvgD =(TextView)findViewById(R.id.txtAvgD);
                    txtAvgD.setText(AvgDText);
                    txtAvgW =(TextView)findViewById(R.id.txtAvgW);
                    txtAvgW.setText(AvgWText);

                } catch (JSONException | NumberFormatException e) {
                    Log.d("err",e.getMessage());
                    Toast.makeText(PP3_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if (ret.equals("GetPowerHourly")) {
                // Hourly trend: each array element becomes one x slot. Output and steam values
                // that are "null" or below 1 are drawn as 0, so a reading of 0.6 plots as 0.
                // Float.valueOf runs before any replacement, so a non-numeric value throws there.
                String[] split = data.split(":");
                try {
                    JSONArray mJsonArray = new JSONArray(data);
                    float[] yData = new float[mJsonArray.length()];
                    float[] yData2 = new float[mJsonArray.length()];
                    String[] xData = new String[mJsonArray.length()];
                    String[] label = new String[2];
                    label[0] = "Gen Rate (MW)";
                    label[1] = "Stream Rate(kg/s)";
                    String temp0 = "";
                    String temp1 = "";
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject jsonObj = mJsonArray.getJSONObject(i);
                        temp0 = jsonObj.getString("PP0322KV");
                        temp1 = jsonObj.getString("PP03MainSteam");
                        if (temp0.equals("null") || Float.valueOf(temp0) < 1) {
                            temp0 = "0";
                        }
                        if (temp1.equals("null") || Float.valueOf(temp1) < 1) {
                            temp1 = "0";
                        }
                        // The x label is characters 8–9 and 10–11 of DATEID joined by a colon, so
                        // "14" and "30" there give "14:30". DATEID must be at least 12 characters
                        // long.
                        xData[i] = jsonObj.getString("DATEID").substring(8, 10) + ":" + jsonObj.getString("DATEID").substring(10, 12);
                        yData[i] = Float.parseFloat(temp0);
                        yData2[i] = Float.parseFloat(temp1);

                    }
                    Log.d("PP3 MainSteam Record", "Hourly Record count:" + mJsonArray.length());
                    LineChart chart2 = (LineChart) findViewById(R.id.chartPMHourly);
                    chart2.setDescription("");
                    // Both series share x indices, so yData and yData2 line up with xData slot for
                    // slot.
                    addDataLine2(chart2, yData, yData2, xData, label);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (ret.equals("GetPowerDaily")) {
                // Daily trend: built like the hourly branch, but only "null" values are replaced,
                // so small readings such as 0.6 keep their value.
                String[] split = data.split(":");
                try {
                    JSONArray mJsonArray = new JSONArray(data);
                    float[] yData = new float[mJsonArray.length()];
                    float[] yData2 = new float[mJsonArray.length()];
                    String[] xData = new String[mJsonArray.length()];
                    String[] label = new String[2];
                    label[0] = "Gen Rate(MW)";
                    label[1] = "Stream Rate(kg/s)";
                    String temp0 = "";
                    String temp1 = "";
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject jsonObj = mJsonArray.getJSONObject(i);
                        temp0 = jsonObj.getString("PP0322KV");
                        temp1 = jsonObj.getString("PP03MainSteam");
                        if (temp0.equals("null")) {
                            temp0 = "0";
                        }
                        if (temp1.equals("null")) {
                            temp1 = "0";
                        }
                        xData[i] = jsonObj.getString("DATEID").substring(8, 10) + ":" + jsonObj.getString("DATEID").substring(10, 12);
                        yData[i] = Float.parseFloat(temp0);
                        yData2[i] = Float.parseFloat(temp1);
                    }
                    Log.d("PP3 MainSteam Record", "Daily Record count:" + mJsonArray.length());
                    LineChart chart2 = (LineChart) findViewById(R.id.chartPMDaily);
                    chart2.setDescription("");
                    addDataLine2(chart2, yData, yData2, xData, label);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (ret.equals("GetPMTotalWeekly")) {
                // Weekly generation totals. The body is an object whose ResultTable[0].Result must
                // be "OK", and whose Table0 rows carry DateI, PlantName and PlantValue. Rows named
                // "PP3OffPeak" fill the off-peak slots and rows named "PP3Peak" fill the peak
                // slots, each in arrival order. Rows with any other name are skipped.
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    JSONObject jsonResult = jsonObj.getJSONArray("ResultTable").getJSONObject(0);
                    String resultStatus = jsonResult.getString("Result");
                    if (resultStatus.equals("OK")) {
                        JSONArray DataArray  = jsonObj.getJSONArray("Table0");
                        // Seven slots per series. Only off-peak rows set x labels, so a slot with
                        // no off-peak row keeps a null label, and slots with no rows stay 0.
                        String[] xData = new String [7];
                        String[] xData2 = new String [11];
                        float[] yData0 = new float [7];
                        float[] yData1 = new float [7];
                        float[] yData3 = new float [7];
                        // label is sized from the row count, but only index 0 ("OffPeak") and
                        // index 1 ("Peak") are ever filled, and only when a row of that kind
                        // arrives.
                        String[] label = new String[DataArray.length() + 1];
                        // An OK response with no rows leaves the chart and the list fields
                        // untouched.
                        if (DataArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + DataArray.length());
                            String cntVValue = "0";
                            // cntV0 and cntV1 are separate write positions, so the nth off-peak
                            // row and the nth peak row share slot n whatever order the rows arrive
                            // in.
                            int cntV0 = 0;
                            int cntV1 = 0;
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            for (int i = 0; i < DataArray.length(); i++) {
                                JSONObject obj = DataArray.getJSONObject(i);
                                String DateI = obj.getString("DateI");
                                String PlantName = obj.getString("PlantName");
                                String PlantValue = obj.getString("PlantValue");
                                if (PlantValue.equals("null")) {
                                    PlantValue = "0";
                                }

                                float SpinValue = Float.valueOf(PlantValue);
                                if (PlantName.equals("PP3OffPeak")) {
                                    label[0] = "OffPeak";
                                    double dPlantValue = Double.valueOf(PlantValue);
                                    // Weekly x label: characters 8–9 of DateI plus the month name
                                    // from characters 5–6, so "07" and "03" there give "07 Mar".
                                    xData[cntV0] = DateI.substring(8, 10) + " " + CheckMonth(DateI.substring(5, 7));
                                    xData2[0] = PlantName;
                                    yData0[cntV0] = Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k0]=" + cntV0);
                                    Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[xData1]=" + DateI.substring(8, 10) + ",[yData0]=" + PlantValue);
                                    cntV0++;
                                    // cntVValue records the kind of the last matching row: "0"
                                    // after an off-peak row and "1" after a peak row.
                                    cntVValue = "0";
                                } else if (PlantName.equals("PP3Peak")) {
                                    label[1] = "Peak";
                                    xData2[1] = PlantName;
                                    yData1[cntV1] = Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k1]=" + cntV1);
                                    Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[yData1]=" + PlantValue);
                                    cntV1++;
                                    cntVValue = "1";
                                }
                            }

                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);

                            // Adds xData2[0] alone when the last matching row was off-peak, or
                            // xData2[0] and xData2[1] when it was peak.
                            for (int i=0;i<Integer.valueOf(cntVValue)+1;i++) {
                                LabelDataArrayListMaster.add(xData2[i]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData2[0]);

                            // Per-slot total for the scatter points. For example, 120 off-peak
                            // plus 80 peak gives 200 in that slot.
                            for (int s=0;s<yData0.length;s++) {
                                yData3[s] = yData0[s] + yData1[s];
                            }

                            CombinedChart chartBarCombine = (CombinedChart) findViewById(R.id.CombinedChartPMWeekly);
                            // Generation totals use the builder that labels the chart and the
                            // legend total in MW.
                            addDataCombineChartProduction22(chartBarCombine, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), yData3, xData, label);

                        }
                    } else {
                        // A non-OK status shows the Result text as a toast and leaves the chart as
                        // it was.
                        Toast.makeText(PP3_Overview.this, jsonObj.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                }  catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (ret.equals("GetPMTotalYearly")) {
                // Yearly generation totals: same layout as the weekly branch, with twelve slots
                // and MonthID in place of DateI.
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    JSONObject jsonResult = jsonObj.getJSONArray("ResultTable").getJSONObject(0);
                    String resultStatus = jsonResult.getString("Result");
                    if (resultStatus.equals("OK")) {
                        JSONArray DataArray  = jsonObj.getJSONArray("Table0");
                        String[] xData = new String [12];
                        String[] xData2 = new String [12];

                        float[] yData0 = new float [12];
                        float[] yData1 = new float [12];
                        float[] yData3 = new float [12];
                        String[] label = new String[DataArray.length() + 1];
                        if (DataArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + DataArray.length());
                            String cntVValue = "0";
                            int cntV0 = 0;
                            int cntV1 = 0;
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            for (int i = 0; i < DataArray.length(); i++) {
                                JSONObject obj = DataArray.getJSONObject(i);
                                String DateI = obj.getString("MonthID");
                                String PlantName = obj.getString("PlantName");
                                String PlantValue = obj.getString("PlantValue");
                                if (PlantValue.equals("null")) {
                                    PlantValue = "0";
                                }
                                float SpinValue = Float.valueOf(PlantValue);

                                if (PlantName.equals("PP3OffPeak")) {
                                    label[0] = "OffPeak";
                                    double dPlantValue = Double.valueOf(PlantValue);
                                    // Yearly x label is the month name from characters 4–5 of
                                    // MonthID, so "03" there gives "Mar".
                                    xData[cntV0] = CheckMonth(DateI.substring(4, 6));
                                    xData2[0] = PlantName;
                                    yData0[cntV0] = Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k0]=" + cntV0);
                                    cntV0++;
                                    cntVValue = "0";
                                } else if (PlantName.equals("PP3Peak")) {
                                    label[1] = "Peak";
                                    xData2[1] = PlantName;
                                    yData1[cntV1] = Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k1]=" + cntV1);
                                    Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[yData1]=" + PlantValue);
                                    cntV1++;
                                    cntVValue = "1";
                                }
                            }

                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);

                            for (int i=0;i<Integer.valueOf(cntVValue)+1;i++) {
                                LabelDataArrayListMaster.add(xData2[i]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData2[0]);

                            for (int s=0;s<yData0.length;s++) {
                                yData3[s] = yData0[s] + yData1[s];
                            }

                            CombinedChart chartBarCombine = (CombinedChart) findViewById(R.id.CombinedChartPMMonthly);
                            // Monthly generation chart, drawn with the MW builder like the weekly
                            // one.
                            addDataCombineChartProduction22(chartBarCombine, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), yData3, xData, label);
                        }
                    } else {
                        Toast.makeText(PP3_Overview.this, jsonObj.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                }  catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (ret.equals("GetSteamTotalWeekly")) {
                // Weekly steam totals: handled like the weekly generation branch, but drawn on the
                // steam chart with the Ton builder.
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    JSONObject jsonResult = jsonObj.getJSONArray("ResultTable").getJSONObject(0);
                    String resultStatus = jsonResult.getString("Result");
                    if (resultStatus.equals("OK")) {
                        JSONArray DataArray  = jsonObj.getJSONArray("Table0");
                        String[] xData = new String [7];
                        String[] xData2 = new String [11];
                        float[] yData0 = new float [7];
                        float[] yData1 = new float [7];
                        float[] yData3 = new float [7];
                        String[] label = new String[DataArray.length() + 1];
                        if (DataArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + DataArray.length());
                            String cntVValue = "0";
                            int cntV0 = 0;
                            int cntV1 = 0;
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            for (int i = 0; i < DataArray.length(); i++) {
                                JSONObject obj = DataArray.getJSONObject(i);
                                String DateI = obj.getString("DateI");
                                String PlantName = obj.getString("PlantName");
                                String PlantValue = obj.getString("PlantValue");
                                if (PlantValue.equals("null")) {
                                    PlantValue = "0";
                                }

                                float SpinValue = Float.valueOf(PlantValue);
                                if (PlantName.equals("PP3OffPeak")) {
                                    label[0] = "OffPeak";
                                    double dPlantValue = Double.valueOf(PlantValue);
                                    xData[cntV0] = DateI.substring(8, 10) + " " + CheckMonth(DateI.substring(5, 7));
                                    xData2[0] = PlantName;
                                    yData0[cntV0] = Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k0]=" + cntV0);
                                    Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[xData1]=" + DateI.substring(8, 10) + ",[yData0]=" + PlantValue);
                                    cntV0++;
                                    cntVValue = "0";
                                } else if (PlantName.equals("PP3Peak")) {
                                    label[1] = "Peak";
                                    xData2[1] = PlantName;
                                    yData1[cntV1] = Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k1]=" + cntV1);
                                    Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[xData1]=" + DateI.substring(8, 10) + ",[yData1]=" + PlantValue);
                                    cntV1++;
                                    cntVValue = "1";
                                }
                            }

                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);

                            for (int i=0;i<Integer.valueOf(cntVValue)+1;i++) {
                                LabelDataArrayListMaster.add(xData2[i]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData2[0]);

                            for (int s=0;s<yData0.length;s++) {
                                yData3[s] = yData0[s] + yData1[s];
                            }

                            CombinedChart chartBarCombine = (CombinedChart) findViewById(R.id.CombinedChartSteamWeekly);
                            // Steam totals use the builder that labels the chart and the legend
                            // total in Ton.
                            addDataCombineChartProduction2(chartBarCombine, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), yData3, xData, label);

                        }

                    } else {
                        Toast.makeText(PP3_Overview.this, jsonObj.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                }  catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            else if (ret.equals("GetSteamTotalYearly")) {
                // Yearly steam totals: twelve slots labelled from MonthID, drawn with the Ton
                // builder.
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    JSONObject jsonResult = jsonObj.getJSONArray("ResultTable").getJSONObject(0);
                    String resultStatus = jsonResult.getString("Result");
                    if (resultStatus.equals("OK")) {
                        JSONArray DataArray  = jsonObj.getJSONArray("Table0");
                        String[] xData = new String [12];
                        String[] xData2 = new String [12];

                        float[] yData0 = new float [12];
                        float[] yData1 = new float [12];
                        float[] yData3 = new float [12];
                        String[] label = new String[DataArray.length() + 1];
                        if (DataArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + DataArray.length());
                            String cntVValue = "0";
                            int cntV0 = 0;
                            int cntV1 = 0;
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            for (int i = 0; i < DataArray.length(); i++) {
                                JSONObject obj = DataArray.getJSONObject(i);
                                String DateI = obj.getString("MonthID");
                                String PlantName = obj.getString("PlantName");
                                String PlantValue = obj.getString("PlantValue");
                                if (PlantValue.equals("null")) {
                                    PlantValue = "0";
                                }
                                float  SpinValue = Float.valueOf(PlantValue);

                                if (PlantName.equals("PP3OffPeak")) {
                                    label[0] = "OffPeak";
                                    double dPlantValue = Double.valueOf(PlantValue);
                                    xData[cntV0] = CheckMonth(DateI.substring(4, 6));
                                    xData2[0] = PlantName;
                                    yData0[cntV0] = Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k0]=" + cntV0);
                                    cntV0++;
                                    cntVValue = "0";
                                } else if (PlantName.equals("PP3Peak")) {
                                    label[1] = "Peak";
                                    xData2[1] = PlantName;
                                    yData1[cntV1] = Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k1]=" + cntV1);
                                    Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[yData1]=" + PlantValue);
                                    cntV1++;
                                    cntVValue = "1";
                                }
                            }

                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);

                            for (int i=0;i<Integer.valueOf(cntVValue)+1;i++) {
                                LabelDataArrayListMaster.add(xData2[i]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData2[0]);

                            for (int s=0;s<yData0.length;s++) {
                                yData3[s] = yData0[s] + yData1[s];
                            }

                            CombinedChart chartBarCombine = (CombinedChart) findViewById(R.id.CombinedChartSteamMonthly);
                            addDataCombineChartProduction2(chartBarCombine, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), yData3, xData, label);
                        }
                    } else {
                        Toast.makeText(PP3_Overview.this, jsonObj.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                }  catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (ret.equals("IpsLog")) {
                // Reply to the page-view log sent from onResume; only a debug line is written.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }

    /**
     * Sets up the toolbar with a back icon, creates the receiver and the refresh timer, then sends
     * all seven requests whose tags match branches of MyReceiver. Replies are handled only while
     * the receiver is registered, which happens in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp3__overview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();
        // Replaces the field's Handler and posts the first refresh. onResume removes it and posts
        // it again, so only one refresh is pending after both have run.
        mHandler = new Handler();
        mHandler.postDelayed(m_Runnable, 60000);

        // Host name, agent id and agent code come from string resources. The id and code are sent
        // with the four total requests.
        String sHostWSName = this.getResources().getString(R.string.hostWSName);
        String sAgentId = getResources().getString(R.string.agentid);
        String sAgentCode = getResources().getString(R.string.agentcode);

        Calendar mDateTime = Calendar.getInstance();
        mDateTime.add(Calendar.MINUTE, -3); // Lag 3 Minute.
        SimpleDateFormat time = new SimpleDateFormat("yyyyMMdd");
        String Datenow = time.format(mDateTime.getTime());
        // The date, hour and minutes all come from the time shifted back 3 minutes. At 14:25 the
        // timeStr becomes "14" + "22" = "1422".
        SimpleDateFormat sdformat = new SimpleDateFormat("HH");
        String sHour = sdformat.format(mDateTime.getTime());
        sdformat = new SimpleDateFormat("mm");
        String sMin = sdformat.format(mDateTime.getTime());

        String url = sHostWSName + "/ws/api/DCSReport/ViewPowerRawStatDetail/";
        // The status request sends empty dateStr and timeStr parameters.
        url = url  + "?dateStr=" + "&timeStr=";
        MyUtilities.StartWebService(PP3_Overview.this, url, "Power");

        url = sHostWSName + "/ws/api/DCSReport/ViewProductionPowerChartHourly/";
        url = url + "?dateStr=" +Datenow;
        url = url + "&timeStr=" +sHour+sMin;
        MyUtilities.StartWebService(PP3_Overview.this, url,  "GetPowerHourly");

        url = sHostWSName + "/ws/api/DCSReport/ViewProductionPowerChartDaily/";
        url = url + "?dateStr=" +Datenow;
        url = url + "&timeStr=" +sHour+sMin;
        MyUtilities.StartWebService(PP3_Overview.this, url,  "GetPowerDaily");

        // The four total requests are sent only here, not by the one-minute refresh, so the weekly
        // and yearly charts keep their first data until the activity is recreated.
        url = sHostWSName + "/ws/api/DCSReport/GetViewProductionPowerTotalSteamProdDayWeekly/";
        url = url + "?plant=PP3";
        url = url + "&agentid="+sAgentId;
        url = url + "&agentcode="+sAgentCode;
        MyUtilities.StartWebService(PP3_Overview.this, url, "GetSteamTotalWeekly");

        url = sHostWSName + "/ws/api/DCSReport/GetViewProductionPowerTotalSteamProdDayYearly/";
        url = url + "?plant=PP3";
        url = url + "&agentid="+sAgentId;
        url = url + "&agentcode="+sAgentCode;
        MyUtilities.StartWebService(PP3_Overview.this, url, "GetSteamTotalYearly");

        url = sHostWSName + "/ws/api/DCSReport/GetViewProductionPowerTotalProductDayWeekly/";
        url = url + "?plant=PP3";
        url = url + "&agentid="+sAgentId;
        url = url + "&agentcode="+sAgentCode;
        MyUtilities.StartWebService(PP3_Overview.this, url, "GetPMTotalWeekly");

        url = sHostWSName + "/ws/api/DCSReport/GetViewProductionPowerTotalProductDayYearly/";
        url = url + "?plant=PP3";
        url = url + "&agentid="+sAgentId;
        url = url + "&agentcode="+sAgentCode;
        MyUtilities.StartWebService(PP3_Overview.this, url, "GetPMTotalYearly");

        // Opens the daily production chart screen. The request URL, site, reply tag and title are
        // stored on session before PowerDailyChart starts.
        final ImageView btMoreDetail   =(ImageView)this.findViewById(R.id.btMoreDetail1);
        btMoreDetail.setOnClickListener(new View.OnClickListener()    {
            @Override
            public void onClick(View v) {
                String sHostWSName = "https://mobile.example";
                Calendar mDateTime = Calendar.getInstance();
                // The date and time are computed at click time, so the detail screen asks for data
                // as of three minutes before the tap.
                mDateTime.add(Calendar.MINUTE, -3); // Lag 3 Minute.
                SimpleDateFormat time = new SimpleDateFormat("yyyyMMdd");
                String Datenow = time.format(mDateTime.getTime());
                SimpleDateFormat sdformat = new SimpleDateFormat("HH");
                String sHour = sdformat.format(mDateTime.getTime());
                sdformat = new SimpleDateFormat("mm");
                String sMin = sdformat.format(mDateTime.getTime());
                String url = sHostWSName + "/ws/api/DCSReport/ViewProductionPowerChartDaily/";
                url = url + "?dateStr=" + Datenow;
                url = url + "&timeStr=" + sHour+sMin;
                session.Power_Url = url;
                session.Power_Site = "PP3";
                session.Power_Recieve_Name = "GetPowerDaily";
                session.Power_Chart_Name = "PP3 Production Daily Report";

                Intent i = new Intent(PP3_Overview.this, PowerDailyChart.class);
                startActivity(i);
            }
        });

        // Same action as the first detail button: both store identical session values and open
        // PowerDailyChart.
        final ImageView btMoreDetail2   =(ImageView)this.findViewById(R.id.btMoreDetail2);
        btMoreDetail2.setOnClickListener(new View.OnClickListener()    {
            @Override
            public void onClick(View v) {
                String sHostWSName = "https://mobile.example";
                Calendar mDateTime = Calendar.getInstance();
                mDateTime.add(Calendar.MINUTE, -3); // Lag 3 Minute.
                SimpleDateFormat time = new SimpleDateFormat("yyyyMMdd");
                String Datenow = time.format(mDateTime.getTime());
                SimpleDateFormat sdformat = new SimpleDateFormat("HH");
                String sHour = sdformat.format(mDateTime.getTime());
                sdformat = new SimpleDateFormat("mm");
                String sMin = sdformat.format(mDateTime.getTime());
                String url = sHostWSName + "/ws/api/DCSReport/ViewProductionPowerChartDaily/";
                url = url + "?dateStr=" + Datenow;
                url = url + "&timeStr=" + sHour+sMin;
                session.Power_Url = url;
                session.Power_Site = "PP3";
                session.Power_Recieve_Name = "GetPowerDaily";
                session.Power_Chart_Name = "PP3 Production Daily Report";

                Intent i = new Intent(PP3_Overview.this, PowerDailyChart.class);
                startActivity(i);
            }
        });
    }

    /**
     * Initialised here and replaced in onCreate. m_Runnable and the lifecycle methods all post to
     * and remove from whichever instance the field holds.
     */
    Handler mHandler = new Handler();
    /**
     * Re-sends the status, hourly and daily requests and then posts itself again after 60 000 ms.
     * It is removed on home, back and onPause, and onCreate and onResume start it.
     */
    private final Runnable m_Runnable = new Runnable() {
        // Builds the date and time three minutes back and re-sends only the status, hourly and
        // daily requests, tagged as in onCreate so the same receiver branches redraw the status
        // panel and the two line charts.
        @Override
        public void run() {
            String sHostWSName = getResources().getString(R.string.hostWSName);
            Calendar mDateTime = Calendar.getInstance();
            mDateTime.add(Calendar.MINUTE, -3); // Lag 3 Minute.
            SimpleDateFormat time = new SimpleDateFormat("yyyyMMdd");
            String Datenow = time.format(mDateTime.getTime());
            SimpleDateFormat sdformat = new SimpleDateFormat("HH");
            String sHour = sdformat.format(mDateTime.getTime());
            sdformat = new SimpleDateFormat("mm");
            String sMin = sdformat.format(mDateTime.getTime());

            String url = sHostWSName + "/ws/api/DCSReport/ViewPowerRawStatDetail/";
            url = url  + "?dateStr=" + "&timeStr=";
            MyUtilities.StartWebService(PP3_Overview.this, url,  "Power");

            url = sHostWSName + "/ws/api/DCSReport/ViewProductionPowerChartHourly/";
            url = url + "?dateStr=" +Datenow;
            url = url + "&timeStr=" +sHour+sMin;
            MyUtilities.StartWebService(PP3_Overview.this, url,  "GetPowerHourly");

            url = sHostWSName + "/ws/api/DCSReport/ViewProductionPowerChartDaily/";
            url = url + "?dateStr=" +Datenow;
            url = url + "&timeStr=" +sHour+sMin;
            MyUtilities.StartWebService(PP3_Overview.this, url,  "GetPowerDaily");

            // Repeat the refresh every minute
            mHandler.postDelayed(m_Runnable, 60000);
        }

    };


    /**
     * Draws one filled cubic line without circles, values or legend. Each Entry takes the value
     * first and the x index second, so yData[i] is placed at xData[i].
     */
    private void addDataLine(LineChart mChart, float[] yData, String[] xData) {
        mChart.getLegend().setEnabled(false);

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for(int i = 0; i < yData.length; i++) {
            yVals1.add(new Entry(yData[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for(int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        LineDataSet lineDataSet1 = new LineDataSet(yVals1, "");
        lineDataSet1.setDrawCircleHole(false);
        lineDataSet1.setDrawCircles(false);
        lineDataSet1.setDrawCubic(true);
        lineDataSet1.setDrawValues(false);
        lineDataSet1.setDrawFilled(true);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The pastel template colours plus holo blue are given to the single data set.
        for(int c: ColorTemplate.PASTEL_COLORS) colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        lineDataSet1.setColors(colors);

        // create a data object with the datasets
        LineData data = new LineData(xVals, lineDataSet1);
        // Text size and colour are set on the data, but setDrawValues(false) above keeps value
        // labels hidden.
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        // set data
        mChart.setData(data);
        // Clears any highlight left from earlier data before the chart is redrawn.
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.invalidate();
    }

    /**
     * The toolbar home button stops the refresh before finishing, so no request is posted after
     * the screen closes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            mHandler.removeCallbacks(m_Runnable);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Back also removes the pending refresh and finishes, without calling the superclass handler.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }


    /**
     * On each resume, sends a page-view log request tagged "IpsLog", registers the receiver for
     * "IPSWebService" broadcasts, and restarts the refresh. The account name is URI-encoded
     * because it is placed in the query string.
     */
    @Override
    protected void onResume() {
        String sHostWSName = this.getResources().getString(R.string.hostWSName);
        String sAgentId = getResources().getString(R.string.agentid);
        String sAgentCode = getResources().getString(R.string.agentcode);

        String url = sHostWSName + "/ws/api/IPS/AppLog/";
        url = url  + "?AppName="+ getResources().getString(R.string.app_name2);
        url = url  + "&PageName=PP3A_Overview";
        url = url  + "&EmpId="+session.EmpId;
        url = url  + "&Account="+Uri.encode(session.UserAccount);
        url = url  + "&agentid="+sAgentId;
        url = url  + "&agentcode="+sAgentCode;
        MyUtilities.StartWebService(PP3_Overview.this, url, "IpsLog");

        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(
                myReceiverObj,intentFilter
        );
        // Removing before posting keeps a single pending refresh, even when onCreate has already
        // posted one.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }

    /**
     * Stops the refresh and unregisters the receiver. Replies that arrive while the screen is
     * paused are dropped, and the next onResume sends fresh requests.
     */
    @Override
    protected void onPause() {
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Maps a two-digit month to a short English name, for example "03" to 3 to "Mar". Numbers
     * outside 1–12 give an empty string, and a non-numeric argument makes Integer.valueOf throw
     * NumberFormatException.
     */
    public String CheckMonth(String MonthID){
        String MonthV = "";
        switch (Integer.valueOf(MonthID)) {
            case 1:
                MonthV = "Jan";
                break;
            case 2:
                MonthV = "Feb";
                break;
            case 3:
                MonthV = "Mar";
                break;
            case 4:
                MonthV = "Apr";
                break;
            case 5:
                MonthV = "May";
                break;
            case 6:
                MonthV = "Jun";
                break;
            case 7:
                MonthV = "Jul";
                break;
            case 8:
                MonthV = "Aug";
                break;
            case 9:
                MonthV = "Sep";
                break;
            case 10:
                MonthV = "Oct";
                break;
            case 11:
                MonthV = "Nov";
                break;
            case 12:
                MonthV = "Dec";
                break;
        }
        return MonthV;
    }

    /**
     * Value labels for bars and scatter points. The pattern groups thousands and drops decimals,
     * so 1234567.4 shows as "1,234,567".
     */
    public class MyValueFormatter implements ValueFormatter {
        private DecimalFormat mFormat;
        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }
        /**
         * A value of exactly 0, or NaN (which fails both comparisons), returns an empty string.
         * Empty bars and zero totals therefore carry no label.
         */
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // zero values are shown without a label
            if (value > 0 || value < 0) {
                return mFormat.format(value);
            } else {
                return "";
            }
        }
    }

    /**
     * Builds a combined chart of stacked off-peak and peak bars with yellow scatter points for the
     * per-slot totals, in tonnes. xData, yData0, yData1 and yData2 must have the same length, and
     * label needs at least two entries.
     */
    private void addDataCombineChartProduction2(CombinedChart combineChart3, float[] yData0, float[] yData1, float[] yData2, String[] xData, String[] label) {

        // drawing order
        combineChart3.setBackgroundColor(Color.WHITE);
        combineChart3.setDrawGridBackground(false);
        combineChart3.setDrawBarShadow(false);
        // Bars are drawn before scatter, so the total markers sit on top of the stacks.
        combineChart3.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xVals = new ArrayList<String>();
        float xSum = 0f;
        // Totals are summed across all slots for the legend. For example, slot totals of 200, 150
        // and 0 give "Total All = 350 Ton"; the pattern prints 0 as "0" and adds no decimals.
        for(int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
            xSum = xSum + yData2[i];
        }
        CombinedData combinedData3 = new CombinedData(xVals);

        String yAxis = "";
        DecimalFormat format = new DecimalFormat("#,###,##0");
        yAxis = format.format(xSum);

        // The bar data carries no x values of its own; the labels come from the CombinedData built
        // with xVals.
        combinedData3.setData(generateBarDataProduction2(yData0, yData1, label));
        combinedData3.setData(generateScatterData(yData2, "Total All = " + yAxis + " Ton"));

        Legend l3 = combineChart3.getLegend();
        l3.setEnabled(true);
        l3.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        combineChart3.getLegend().setWordWrapEnabled(true);

        combineChart3.setDescription("Unit:Ton");
        combineChart3.setData(combinedData3);

        combineChart3.getAxisLeft().setTextSize(8f);
        XAxis xAxis3 = combineChart3.getXAxis();
        xAxis3.setTextSize(8f);
        xAxis3.setLabelsToSkip(0);
        xAxis3.setPosition(XAxis.XAxisPosition.BOTTOM);
        // X labels are rotated 60 degrees and drawn at the bottom. The extra bottom offset leaves
        // room for the rotated text, and no label is skipped.
        xAxis3.setLabelRotationAngle(60f);
        combineChart3.setExtraBottomOffset(20f);
        combineChart3.setExtraRightOffset(0f);
        combineChart3.setExtraLeftOffset(0f);
        combineChart3.highlightValues(null);

        // These zoom settings are switched off again further down, so the chart ends with pinch
        // and double-tap zoom disabled.
        combineChart3.setPinchZoom(true);
        combineChart3.setDoubleTapToZoomEnabled(true);

        //Turn off right Y Axis
        combineChart3.getAxisRight().setEnabled(false);
        // Only the left axis is shown, with horizontal grid lines; the x axis draws none.
        combineChart3.getAxisLeft().setDrawGridLines(true);
        combineChart3.getXAxis().setDrawGridLines(false);
        combineChart3.setDrawValueAboveBar(false);
        combineChart3.highlightValues(null);
        combineChart3.setPinchZoom(false);
        combineChart3.setDoubleTapToZoomEnabled(false);
        // animateXY draws the chart over 500 ms on each axis.
        combineChart3.animateXY(500, 500);
        combineChart3.invalidate();
    }

    /**
     * Same chart as the Ton builder, but the legend total and the description use MW. It serves
     * the two generation-total charts.
     */
    private void addDataCombineChartProduction22(CombinedChart combineChart3, float[] yData0, float[] yData1, float[] yData2, String[] xData, String[] label) {

        // drawing order
        combineChart3.setBackgroundColor(Color.WHITE);
        combineChart3.setDrawGridBackground(false);
        combineChart3.setDrawBarShadow(false);
        combineChart3.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xVals = new ArrayList<String>();
        float xSum = 0f;
        // The legend total is the sum of yData2 over all slots; for example, 120 and 80 give
        // "Total All = 200 MW".
        for(int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
            xSum = xSum + yData2[i];
        }
        CombinedData combinedData3 = new CombinedData(xVals);

        String yAxis = "";
        DecimalFormat format = new DecimalFormat("#,###,##0");
        yAxis = format.format(xSum);

        combinedData3.setData(generateBarDataProduction2(yData0, yData1, label));
        combinedData3.setData(generateScatterData(yData2, "Total All = " + yAxis + " MW"));

        Legend l3 = combineChart3.getLegend();
        l3.setEnabled(true);
        l3.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        combineChart3.getLegend().setWordWrapEnabled(true);

        combineChart3.setDescription("Unit:MW");
        combineChart3.setData(combinedData3);

        combineChart3.getAxisLeft().setTextSize(8f);
        XAxis xAxis3 = combineChart3.getXAxis();
        xAxis3.setTextSize(8f);
        xAxis3.setLabelsToSkip(0);
        xAxis3.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis3.setLabelRotationAngle(60f);
        combineChart3.setExtraBottomOffset(20f);
        combineChart3.setExtraRightOffset(0f);
        combineChart3.setExtraLeftOffset(0f);
        combineChart3.highlightValues(null);

        combineChart3.setPinchZoom(true);
        combineChart3.setDoubleTapToZoomEnabled(true);

        //Turn off right Y Axis
        combineChart3.getAxisRight().setEnabled(false);
        combineChart3.getAxisLeft().setDrawGridLines(true);
        combineChart3.getXAxis().setDrawGridLines(false);
        combineChart3.setDrawValueAboveBar(false);
        combineChart3.highlightValues(null);
        combineChart3.setPinchZoom(false);
        combineChart3.setDoubleTapToZoomEnabled(false);
        combineChart3.animateXY(500, 500);
        combineChart3.invalidate();
    }

    /**
     * Stack colours in order: blue for the first value of each stacked entry (off-peak) and green
     * for the second (peak).
     */
    private int[] getColors2() {
        int[] colors = new int[2];
        colors[0] = Color.rgb(51, 153, 255);
        colors[1] = Color.rgb(0, 153, 0);
        return colors;
    }

    /**
     * One bar entry per slot. A slot with any non-zero part becomes a two-part stack {off-peak,
     * peak}; a slot where both parts are 0 becomes a plain zero bar, which the formatter leaves
     * unlabelled.
     */
    private BarData generateBarDataProduction2(float[] yData0, float[] yData1, String[] label) {
        BarData bd = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for (int index = 0; index < yData0.length; index++) {
            if (yData0[index] != 0 || yData1[index] != 0) {
                entries.add(new BarEntry(new float[]{yData0[index], yData1[index]}, index));
            } else {
                entries.add(new BarEntry(0, index));
            }
        }
        BarDataSet set = new BarDataSet(entries, "");
        // Stack labels come from label[0] and label[1], so the legend names each colour. A slot
        // with no rows of one kind leaves that label null.
        set.setStackLabels(new String[]{label[0], label[1]});
        set.setColors(getColors2());
        // Bars leave 40 percent of each slot as space between them.
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.BLACK);
        set.setDrawValues(true);

        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));

        bd.addDataSet(set);
        return bd;
    }

    /**
     * Scatter points appear only for non-zero totals, each placed at its slot index. BarEntry is
     * used as a plain Entry here, and title becomes the legend text.
     */
    protected ScatterData generateScatterData(float[] yData2, String title) {
        ScatterData scatters = new ScatterData();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < yData2.length; index++) {
            if (yData2[index] != 0){
                entries.add(new BarEntry(yData2[index], index));
            }
        }
        ScatterDataSet scatterDataSet = new ScatterDataSet(entries, title);
        scatterDataSet.setValueFormatter(new MyValueFormatter());
        scatterDataSet.setColor(Color.YELLOW);
        scatterDataSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        scatterDataSet.setScatterShapeSize(7f);
        scatterDataSet.setDrawValues(true);
        scatterDataSet.setValueTextSize(8f);
        scatterDataSet.setValueTextColor(Color.rgb(0, 0, 0));
        scatters.addDataSet(scatterDataSet);
        return scatters;
    }

    /**
     * Draws a single bar series with a legend above the chart on the left and the "Unit:MW"
     * description. Dragging, scaling and zoom are disabled.
     */
    private void addDataBar(BarChart mChart, float[] yData, String[] xData, String label) {
        mChart.getLegend().setEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setBorderWidth(200);

        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        for(int i = 0; i < yData.length; i++) {
            // Every slot gets an entry at its index: zero values still add a bar so indices stay
            // aligned with xData.
            if (yData[i] != 0 ) {
                yVals.add(new BarEntry(yData[i], i));
            } else {
                yVals.add(new BarEntry(0, i));
            }
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for(int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        BarDataSet set1 = new BarDataSet(yVals, label);
        set1.setColor(Color.rgb(0, 128, 255));
        set1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);

        mChart.setDescription("Unit:MW");
        mChart.setData(data);
        XAxis xl = mChart.getXAxis();

        xl.setLabelsToSkip(0);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels are rotated 45 degrees; the extra bottom and right offsets keep them inside the
        // view.
        xl.setLabelRotationAngle(45f);
        xl.setTextSize(8f);

        mChart.setExtraBottomOffset(15f);
        mChart.setExtraRightOffset(5f);

        mChart.getAxisRight().setEnabled(false);
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.animateXY(500, 500);
        mChart.invalidate();
    }

    /**
     * Draws two filled cubic lines over the same x labels: label[0] for yData1 in blue with the
     * BlueChart fill, and label[1] for yData2 in green with the GreenChart fill. label needs at
     * least two entries.
     */
    private void addDataLine2(LineChart mChart, float[] yData1, float[] yData2, String[] xData, String[] label) {
        mChart.getLegend().setEnabled(true);
        ArrayList<Entry> yVals0 = new ArrayList<Entry>();

        // Each series is indexed by position, so slot i of both lines sits at xData[i].
        for (int i = 0; i < yData1.length; i++) {
            yVals0.add(new Entry(yData1[i], i));
        }

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for(int i = 0; i < yData2.length; i++) {
                yVals1.add(new Entry(yData2[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for(int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        LineDataSet lineDataSet0 = new LineDataSet(yVals0, label[0]);
        lineDataSet0.setColor(Color.rgb(0, 128, 255));
        lineDataSet0.setDrawCircleHole(false);
        lineDataSet0.setDrawCircles(false);
        lineDataSet0.setDrawCubic(true);
        lineDataSet0.setDrawValues(false);
        lineDataSet0.setDrawFilled(true);
        lineDataSet0.setFillColor(getResources ().getColor(R.color.BlueChart));

        LineDataSet lineDataSet1 = new LineDataSet(yVals1, label[1]);
        lineDataSet1.setColor(Color.rgb(0, 153, 0));
        lineDataSet1.setDrawCircleHole(false);
        lineDataSet1.setDrawCircles(false);
        lineDataSet1.setDrawCubic(true);
        lineDataSet1.setDrawValues(false);
        lineDataSet1.setDrawFilled(true);
        lineDataSet1.setFillColor(getResources ().getColor(R.color.GreenChart));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(lineDataSet0);
        dataSets.add(lineDataSet1);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for(int c: ColorTemplate.PASTEL_COLORS) colors.add(c);

        // Both line data sets are added to one LineData built with the shared x labels.
        LineData data = new LineData(xVals, dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        Legend l4 = mChart.getLegend();
        l4.setEnabled(true);
        // The legend goes below the chart on the left and wraps, so both series names stay
        // visible.
        l4.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);

        mChart.setData(data);
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.animateXY(500, 500);
        mChart.invalidate();
    }
}
