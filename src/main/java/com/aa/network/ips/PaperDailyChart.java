/*
 * Draws a two-line chart of production and speed for one paper machine, chosen by
 * session.Power_Site. onCreate requests session.Power_Url under the tag session.Power_Recieve_Name
 * and shows today's date in the header. Tapping that date opens a date picker, and each date
 * picked sends a new request under the tag GetPMDaily. MyReceiver handles only GetPMDaily replies,
 * so the first request's reply is drawn only when that session name is the same tag. Each request
 * shows a progress dialog with a 15-second timeout that dismisses it. The receiver parses the
 * reply into value, speed and label arrays, and addDataLine2 draws them.
 */
package com.aa.network.ips;

import android.app.DatePickerDialog;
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaperDailyChart extends AppCompatActivity {
    /**
     * Static and shared by all instances. The timeout callbacks check it before dismissing the
     * dialog.
     */
    static boolean active = true;
    CountDownTimer mCount1;
    ProgressDialog PD2;
    Calendar  calendar = Calendar.getInstance();
    int month = 0;
    int year = 0;
    int lastdays = 30;
    /**
     * Initial values for the date picker. Each tap on the date overwrites them with today's date,
     * so the picker opens on today.
     */
    private int mYear = 2018 ;
    private int mMonth = 1 ;
    private int mDay = 1;
    MyReceiver myReceiverObj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_daily_chart);
        ImageView btn = (ImageView) findViewById(R.id.imgBack2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myReceiverObj = new MyReceiver();
        TextView txtDescription=(TextView)findViewById(R.id.txtDescription);
        txtDescription.setText(session.Power_Chart_Name);
        Calendar calendar2 = Calendar.getInstance();
        SimpleDateFormat df2 = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        df2.format(calendar2.getTime());
        SimpleDateFormat df3 = new SimpleDateFormat("dd");
        // The header uses day, month and year of the current time. For day "07" and month "03" it
        // reads "[07 Mar " followed by the year and "]".
        String monthDayStr = df3.format(calendar2.getTime());
        SimpleDateFormat df4 = new SimpleDateFormat("MM");
        String monthStr = df4.format(calendar2.getTime());
        SimpleDateFormat df5 = new SimpleDateFormat("yyyy");
        String yearStr = df5.format(calendar2.getTime());
        SimpleDateFormat df6 = new SimpleDateFormat("HH");
        df6.format(calendar2.getTime());
        SimpleDateFormat df7 = new SimpleDateFormat("mm");
        calendar2.add(Calendar.MINUTE, -3 );
        df7.format(calendar2.getTime());
        // DatePickerDialog months are zero-based, so "03" becomes 2.
        mMonth = Integer.valueOf(monthStr)-1;
        TextView txtDateReport=(TextView)findViewById(R.id.txtDateReport);
        txtDateReport.setText("["+ monthDayStr +" "+  CheckMonth(monthStr) + " " + yearStr  +"]");
        txtDateReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                final TextView ChartDate=(TextView)findViewById(R.id.txtDateReport);
                DatePickerDialog dpd = new DatePickerDialog(PaperDailyChart.this,new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so it indexes this array directly: 2 gives
                        // "Mar".
                        String[] monthName = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
                                "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
                        String Month=monthName[monthOfYear];
                        ChartDate.setText(dayOfMonth + " " + Month + " " + year);
                        // Pads to two digits. Day 7 and month index 2 become "07" and "03", so
                        // dateStr is the year followed by 0307.
                        DecimalFormat fm = new DecimalFormat("00");
                        String DD = fm.format(dayOfMonth);
                        String MM = fm.format(monthOfYear+1);
                        // Start Webserver
                        String hostWSName = getResources().getString(R.string.hostWSName);
                        String Url = hostWSName+"/ws/api/DCSReport/ViewProductionPaperChartDaily/";
                        Url+="?dateStr="+year+MM+DD;
                        // The time of day is fixed at 2359 whatever date is picked.
                        Url+="&timeStr=2359";
                        MyUtilities.StartWebService(PaperDailyChart.this, Url, "GetPMDaily");
                        PD2 = ProgressDialog.show(PaperDailyChart.this, "MIS", "Connecting server....");
                        // The previous timer is handed to release with a null dialog before being
                        // replaced, so the old countdown goes before a new one starts.
                        MyUtilities.release(mCount1, null);
                        mCount1= new CountDownTimer(15000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                // not used
                            }
                            public void onFinish() {
                                // Unlike the CCTV screen, the timeout here only dismisses the
                                // dialog and shows no message.
                                if (active && PD2 != null && PD2.isShowing()) PD2.dismiss();
                            }
                        }.start();
                    }
                }, mYear,mMonth,mDay);
                dpd.show();
            }
        });
        // First load, using the URL and reply tag left in session by the screen that opened this
        // one.
        MyUtilities.StartWebService(this,session.Power_Url, session.Power_Recieve_Name);
        PD2 = ProgressDialog.show(PaperDailyChart.this, "MIS", "Connecting server....");
        mCount1 = new CountDownTimer(15000, 1000) {
            public void onTick(long millisUntilFinished) {
                // not used
            }
            public void onFinish() {
                if (active && PD2 != null && PD2.isShowing()) PD2.dismiss();
            }
        }.start();
    }
    /**
     * Turns a month number string into its short name, e.g. "03" gives "Mar" because
     * Integer.valueOf ignores the leading zero. Numbers outside 1 to 12 give "", and a non-numeric
     * string throws NumberFormatException.
     */
    public String CheckMonth(String strMonth) {
        String month = "";
        switch (Integer.valueOf(strMonth)) {
            case 1:
                month = "Jan";
                break;
            case 2:
                month = "Feb";
                break;
            case 3:
                month = "Mar";
                break;
            case 4:
                month = "Apr";
                break;
            case 5:
                month = "May";
                break;
            case 6:
                month = "Jun";
                break;
            case 7:
                month = "Jul";
                break;
            case 8:
                month = "Aug";
                break;
            case 9:
                month = "Sep";
                break;
            case 10:
                month = "Oct";
                break;
            case 11:
                month = "Nov";
                break;
            case 12:
                month = "Dec";
                break;
        }
        return month;
    }
    // select control item
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // onResume
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onResume() {
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        // The receiver is registered only while the activity is in front. A reply that comes while
        // paused is not drawn, and its dialog stays until the timeout.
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
        // The timer and dialog are released only here, not in onPause, so a pending timeout can
        // still dismiss the dialog after a pause.
        MyUtilities.release(mCount1, PD2);
        super.onDestroy();
    }
    /**
     * Builds two line series from the value and speed arrays, with pmDaySample as the x-axis
     * labels. The receiver gives all three the same length. Only the first two entries of
     * ArrayLegend are used, as the series names.
     */
    private void addDataLine2(LineChart lineChart, float[] pmDayDataSample,float[] pmDaySpeedSample, String[] pmDaySample, String[] ArrayLegend) {
        lineChart.getLegend().setEnabled(true);
        // input chart data
        ArrayList<Entry> Entry_ch1 = new ArrayList<Entry>();
        for (int i = 0; i < pmDayDataSample.length; i++) {
            // Each entry pairs a value with its array index, and that index is the x position
            // matching the label at the same index.
            Entry_ch1.add(new Entry(pmDayDataSample[i], i));
        }
        ArrayList<Entry> Entry_ch2 = new ArrayList<Entry>();
        for (int i = 0; i < pmDaySpeedSample.length; i++) {
            Entry_ch2.add(new Entry(pmDaySpeedSample[i], i));
        }
        ArrayList<String> Entry_label = new ArrayList<String>();
        for (int i = 0; i < pmDaySample.length; i++) {
            Entry_label.add(pmDaySample[i]);
        }
        LineDataSet dataSetA = new LineDataSet(Entry_ch1, ArrayLegend[0]);
        dataSetA.setColor(Color.rgb(0, 128, 255));
        // Circles and value text are off and both lines are filled, so the chart shows smooth
        // filled areas with no markers.
        dataSetA.setDrawCircleHole(false);
        dataSetA.setDrawCircles(false);
        dataSetA.setDrawCubic(true);
        dataSetA.setDrawValues(false);
        dataSetA.setDrawFilled(true);
        dataSetA.setFillColor(getResources().getColor(R.color.BlueChart));
        LineDataSet dataSetB = new LineDataSet(Entry_ch2, ArrayLegend[1]);
        dataSetB.setColor(Color.rgb(0, 153, 0));
        dataSetB.setDrawCircleHole(false);
        dataSetB.setDrawCircles(false);
        dataSetB.setDrawCubic(true);
        dataSetB.setDrawValues(false);
        dataSetB.setDrawFilled(true);
        dataSetB.setFillColor(getResources().getColor(R.color.GreenChart));
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(dataSetA);
        dataSets.add(dataSetB);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        // LineData takes the label list as the x-axis values and both series as the data.
        LineData data = new LineData(Entry_label, dataSets);
        data.setValueTextSize(11);
        data.setValueTextColor(Color.BLACK);
        // set legends
        Legend legend = lineChart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        lineChart.getLegend().setWordWrapEnabled(true);
        // set chart
        lineChart.setData(data);
        // Clears any highlight left from the previous data before the chart is redrawn.
        lineChart.highlightValues(null);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.invalidate(); // refresh
        // animate
        lineChart.animateXY(500, 500);
    }
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String _return = intent.getStringExtra("return");
            String _data = intent.getStringExtra("data");
            // Dismissed first, so the dialog goes even when parsing later fails.
            if (_return.equals("GetPMDaily")) {
                PD2.dismiss();
                String[] data = _data.split(":");
                try {
                    // process JSON data
                    JSONArray json = new JSONArray(_data);
                    JSONObject jsonData;
                    float[] pmDayDataSample = new float[json.length()];
                    float[] pmDaySpeedSample = new float[json.length()];
                    String[] pmDaySample = new String[json.length()];
                    // at least two legend entries are always written below
                    String[] ArrayLegend = new String[Math.max(json.length() + 1, 2)];
                    String value = "";
                    String value2 = "";
                    ArrayLegend[0] = "Production (t/d)";
                    ArrayLegend[1] = "Speed(m/min)";
                    // Each JSON row gives one chart point: the label, the production value and the
                    // speed value.
                    for (int i = 0; i < json.length(); ++i) {
                        jsonData = json.getJSONObject(i);
                        // The site picks the pair of columns to read, e.g. PM2 reads "PM2" and
                        // "PM2Speed". A site not listed here draws zeros.
                        if (session.Power_Site.equals("PM1")) {
                            value = jsonData.getString("PM1");
                            value2 = jsonData.getString("PM1Speed");
                        } else if (session.Power_Site.equals("PM2")) {
                            value = jsonData.getString("PM2");
                            value2 = jsonData.getString("PM2Speed");
                        } else if (session.Power_Site.equals("APM3")) {
                            value = jsonData.getString("APM3");
                            value2 = jsonData.getString("APM3Speed");
                        } else if (session.Power_Site.equals("Alizay")) {
                            value = jsonData.getString("Alizay");
                            value2 = jsonData.getString("AlizaySpeed");
                        }else if (session.Power_Site.equals("HTP")) {
                            value = jsonData.getString("HTP");
                            value2 = jsonData.getString("HTPSpeed");
                        }else if (session.Power_Site.equals("DAJS")) {
                            value = jsonData.getString("DAJS");
                            value2 = jsonData.getString("DAJSSpeed");
                        } else {
                            value = "0";
                            value2 = "0";
                        }
                        // getString returns the text "null" for a JSON null, so such a value is
                        // set to "0" before Float.parseFloat reads it.
                        if (value.equals("null")) value = "0";
                        if (value2.equals("null")) value2 = "0";
                        // The label joins characters 8–9 and 10–11 of DATEID with a colon, so a
                        // DATEID whose characters 8–11 are 1430 gives "14:30". DATEID needs at
                        // least 12 characters.
                        pmDaySample[i] = jsonData.getString("DATEID").substring(8, 10) + ":" + jsonData.getString("DATEID").substring(10, 12);
                        pmDayDataSample[i] = Float.parseFloat(value);
                        pmDaySpeedSample[i] = Float.parseFloat(value2);
                    }
                    Log.d("PM Record", "Hourly Record count:" + json.length());
                    LineChart PmDailyChart = (LineChart) findViewById(R.id.chartPMDaily);
                    // An empty description stops the chart from drawing its default description
                    // text.
                    PmDailyChart.setDescription("");
                    addDataLine2(PmDailyChart, pmDayDataSample,pmDaySpeedSample, pmDaySample, ArrayLegend);
                } catch (JSONException e) {
                    // A parse error is only printed. The dialog is already gone and the chart
                    // keeps whatever it showed before.
                    e.printStackTrace();
                }
            }
        }
    }// end class MyReceiver
}
