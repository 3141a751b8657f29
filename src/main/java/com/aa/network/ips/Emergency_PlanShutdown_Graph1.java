/*
 * Shows a shutdown graph for one work id by loading a web page into a WebView, with a back image
 * that closes the screen. GetViewShutdownData draws a chart natively instead: it fetches JSON
 * holding plan and actual shutdown records, turns their timestamps into labels, and passes both
 * series to addDataLine2. A progress dialog and a 15-second timer cover that request, and
 * onDestroy releases both. isActive is true only between onResume and onPause and gates whether a
 * successful response is processed.
 */
package com.aa.network.ips;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Emergency_PlanShutdown_Graph1 extends AppCompatActivity {
    private static final String TAG = Emergency_PlanShutdown_Graph1.class.getSimpleName();
    /**
     * Static flag read by the request timeout before it touches the dialog; it starts as true.
     */
    static boolean active = true;
    /**
     * Progress dialog shown when a request starts; the success handler, the failure handler and
     * the timeout can each dismiss it.
     */
    ProgressDialog PD1;
    /**
     * Timer created per request in onStart; it is not cancelled when the response arrives, so its
     * onFinish checks the dialog first.
     */
    CountDownTimer mCount1;
    /**
     * True only while the activity is resumed; set in onResume and cleared in onPause and at the
     * start of onCreate.
     */
    boolean isActive;
    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActive = false;
        setContentView(R.layout.activity_emergency__plan_shutdown__graph1);
        String work_id = "";
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            // With no extras the id is empty, so the URL ends with the bare slash.
            work_id= "";
        } else {
            work_id = extras.getString("work_id");
        }

        Log.d(TAG, "Work Id ="+work_id);

        // For example work_id 42 gives the path /event/graph1/42 on that host.
        String url ="https://api-notify.example/event/graph1/"+work_id;

        WebView webview = (WebView)findViewById(R.id.mWebview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webview.setWebViewClient(new WebViewClient());
        // Scripts and DOM storage are enabled before loadUrl so they apply to the first page load.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        // Starts the page at 170 percent zoom; the built-in zoom controls let the user change it.
        webview.setInitialScale(170);
        webview.loadUrl(url);

        //ImageView back button
        ImageView imgBack2 = (ImageView) findViewById(R.id.imgBack2);
        imgBack2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Issues one GET for the given shutdown id; all results arrive later on the response handler
     * callbacks, so this method returns before any data is drawn.
     */
    protected void GetViewShutdownData(String shutdownId){
        final String HostWSName = getResources().getString(R.string.hostWSName);
        final String agentId = getResources().getString(R.string.agentid);
        final String host = getResources().getString(R.string.agentcode);

        final String url = "https://api-notify-alt.example/event/"+shutdownId+"/shutdownGraph";
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        // At most 2 retries, with a 10000 ms timeout.
        client.setMaxRetriesAndTimeout(2, 10000);

        client.get(url, params,new JsonHttpResponseHandler() {
            public void onStart() {
                super.onStart();
                if (isActive){
                    Log.d(TAG, "URL=" + url);
                }

                PD1 = ProgressDialog.show( Emergency_PlanShutdown_Graph1.this, "MIS", "Connecting server...." );
                // After 15000 ms it dismisses a still-showing dialog and shows a network error
                // toast; the 1000 ms ticks do nothing.
                mCount1 = new CountDownTimer(15000, 1000) {
                    public void onTick(long millisecondsUntilDone) {}
                    // When the 15 sec is up, post error message
                    public void onFinish() {

                        if(active){
                            // If a response already dismissed the dialog, isShowing is false and
                            // no error toast appears.
                            if(PD1 != null && PD1.isShowing()){
                                PD1.dismiss();
                                Toast.makeText(Emergency_PlanShutdown_Graph1.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }.start();
            }

            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "HTTP Success 1");
                // When the activity is paused, the whole body is skipped, including the dismiss,
                // and the dialog is left for the timeout to close.
                if (isActive){
                    Log.d(TAG, "HTTP Success 2");
                    try {
                        PD1.dismiss();
                        Log.d(TAG, response.getString("status"));
                        // Only a status of success is parsed; any other status shows the server's
                        // message text in a toast.
                        if (response.getString("status").equals("success")) {
                            Log.d(TAG, "HTTP Success3");
                            // A success without data draws nothing and shows no message.
                            if (response.has("data")) {
                                Log.d(TAG, "HTTP Success 4");
                                try {
                                    // Plan records are read from data.planShutdown.planDateRecord,
                                    // while actual records sit directly under data.actualShutdown.
                                    JSONObject eventObj22 = response.getJSONObject("data");
                                    JSONObject eventObj2 = eventObj22.getJSONObject("planShutdown");
                                    JSONArray eventObj3 = eventObj2.getJSONArray("planDateRecord");
                                    String[] ds_month = new String[eventObj3.length()];
                                    float[] rt_plan = new float[eventObj3.length()];
                                    for (int i = 0; i < eventObj3.length(); i++) {
                                        JSONObject jsonobject4 = eventObj3.getJSONObject(i);
                                        // A missing field or a non-numeric value stores 0 for that
                                        // point; for example plan "12.5" gives 12.5f and "n/a"
                                        // gives 0.0f. A date that fails to parse leaves a null
                                        // label instead of throwing, since parseDateToddMMyyyy2
                                        // catches it.
                                        try {
                                            ds_month[i] = parseDateToddMMyyyy2(jsonobject4.getString("date"));
                                            rt_plan[i] = Float.parseFloat(jsonobject4.getString("plan"));
                                        }
                                        catch(Exception e){
                                            rt_plan[i] = 0.0f;
                                        }
                                    }

                                    // Same conversion as the plan loop, reading the actual field.
                                    JSONArray eventObj3Actual = eventObj22.getJSONArray("actualShutdown");
                                    String[] ds_monthActual = new String[eventObj3Actual.length()];
                                    float[] rt_actual = new float[eventObj3Actual.length()];
                                    for (int i = 0; i < eventObj3Actual.length(); i++) {
                                        JSONObject jsonobject4 = eventObj3Actual.getJSONObject(i);
                                        try {
                                            ds_monthActual[i] = parseDateToddMMyyyy2(jsonobject4.getString("date"));
                                            rt_actual[i] = Float.parseFloat(jsonobject4.getString("actual"));
                                        }
                                        catch(Exception e){
                                            rt_actual[i] = 0.0f;
                                        }
                                    }

                                    LineChart mLineChart = (LineChart) findViewById(R.id.chartOverview);
                                    // The longer label array is used for the x axis; for example
                                    // 12 plan and 10 actual records use the plan labels, and equal
                                    // lengths also pick the plan labels.
                                    if (ds_month.length >= ds_monthActual.length) {
                                        addDataLine2(mLineChart, rt_plan, rt_actual, ds_month);
                                    } else {
                                        addDataLine2(mLineChart, rt_plan, rt_actual, ds_monthActual);
                                    }

                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        } else {
                            Log.d(TAG, "HTTP Not Success");
                            Toast.makeText(Emergency_PlanShutdown_Graph1.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                        }

                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        Log.d("Error", e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                PD1.dismiss();
                if (throwable != null && isActive) {
                    Log.d(TAG, "HTTP Failed=" + throwable.toString());
                    Toast.makeText(Emergency_PlanShutdown_Graph1.this, throwable.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Each value array becomes one line whose points use the array index as the x position, so
     * data1[i] and data2[i] share the label ds_month[i]. The plan set is drawn blue and the actual
     * set red.
     */
    private void addDataLine2(LineChart mLineChart, float[] data1, float[] data2, String[] ds_month) {
        mLineChart.getLegend().setEnabled(true);
        mLineChart.setDescription("Unit:Percent");

        ArrayList<Entry> vals = new ArrayList<>();
        for (int i = 0; i < data1.length; i++) {
            Entry c1e1 = new Entry(data1[i], i);
            vals.add(c1e1);
        }

        ArrayList<Entry> vals1 = new ArrayList<Entry>();
        for (int i = 0; i < data2.length; i++) {
            Entry c1e1 = new Entry(data2[i], i);
            vals1.add(c1e1);
        }

        ArrayList<String> ds_month_temp2 = new ArrayList<>();
        for (int i = 0; i < ds_month.length; i++) {
            ds_month_temp2.add(ds_month[i]);
        }

        LineDataSet setComp1 = new LineDataSet(vals, "Plan");
        setComp1.setColor(Color.rgb(0, 128, 255));
        setComp1.setLineWidth(2.5f);
        setComp1.setCircleColor(Color.rgb(0, 128, 255));
        setComp1.setCircleSize(3f);
        setComp1.setFillColor(Color.rgb(0, 128, 255));
        setComp1.setDrawCubic(true);
        setComp1.setDrawValues(true);
        setComp1.setValueTextSize(8f);
        setComp1.setValueTextColor(Color.rgb(0, 0, 0));

        LineDataSet setComp2 = new LineDataSet(vals1, "Actual");
        setComp2.setColor(Color.rgb(0, 153, 0));
        // This second call replaces the green set just above, so the actual line is drawn red.
        setComp2.setColor(Color.rgb(240, 0, 0));
        setComp2.setLineWidth(2.5f);
        setComp2.setCircleColor(Color.rgb(240, 0, 0));
        setComp2.setCircleSize(3f);
        setComp2.setFillColor(Color.rgb(240, 0, 0));
        setComp2.setDrawCubic(true);
        setComp2.setDrawValues(true);
        setComp2.setValueTextSize(8f);
        setComp2.setValueTextColor(Color.rgb(0, 0, 0));

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(setComp1);
        dataSets.add(setComp2);

        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }

        // The label list gives the x-axis values that the entry indexes point into.
        LineData data = new LineData(ds_month_temp2, dataSets);
        // Applied to every data set after they were built, so 11f replaces the 8f text size set on
        // each line.
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        Legend legend = mLineChart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mLineChart.getLegend().setWordWrapEnabled(true);

        mLineChart.setData(data);
        // Passing null clears any highlighted value from earlier data.
        mLineChart.highlightValues(null);
        mLineChart.setPinchZoom(false);
        mLineChart.setDoubleTapToZoomEnabled(false);
        // Animates both axes over 500 ms; invalidate then requests the redraw.
        mLineChart.animateXY(500, 500);
        mLineChart.invalidate();

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The action bar home button closes the screen like back.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        isActive = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isActive = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Hands the timer and dialog to MyUtilities.release before teardown; both are still null
        // if no request was made.
        MyUtilities.release(mCount1, PD1);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Turns a timestamp of the form yyyy-MM-ddTHH:mm:ss.SSS with a literal Z into day-month-year
     * hours and minutes, dropping seconds and milliseconds. The Z is matched as plain text, so no
     * time zone conversion happens and the default zone is used for both parse and format. A
     * string that does not match returns null.
     */
    public String parseDateToddMMyyyy2(String time) {
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        String outputPattern = "dd-MM-yyyy HH:mm";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date d = null;
        String str = null;

        try {
            d = inputFormat.parse(time);
            str = outputFormat.format(d);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }
}
