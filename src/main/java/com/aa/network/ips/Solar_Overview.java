/*
 * Shows the solar plant's current output and its output by hour as a line chart. Each time the
 * screen comes to the front, onResume starts two report requests and an AppLog request, then
 * registers MyReceiver; onPause unregisters it. MyReceiver tells the replies apart by their return
 * tag and fills either the text views or the chart. Nothing is requested in onCreate, so the data
 * refreshes on every return to the screen.
 */
package com.aa.network.ips;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Solar plant overview, opened from Dashbord_Power: its output now (ViewPowerRawStatDetail) and by
 * hour (ViewProductionPowerChartHourly), as the PP overviews show theirs.
 */
public class Solar_Overview extends AppCompatActivity {

    MyReceiver myReceiverObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solar__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Solar");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();
    }

    @Override
    protected void onResume() {
        String WSHostName = getResources().getString(R.string.hostWSName);
        Calendar calendar = Calendar.getInstance();
        // The hourly query uses the time three minutes back. At 10:02 it asks for 09:59, and at
        // 00:01 it asks for 23:58 of the previous day, because dateStr and timeStr both come from
        // the shifted time.
        calendar.add(Calendar.MINUTE, -3);
        String mDateStr = new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
        String mTimeH = new SimpleDateFormat("HH").format(calendar.getTime());
        String mTimeM = new SimpleDateFormat("mm").format(calendar.getTime());

        // The current-output query goes out with empty dateStr and timeStr; only the hourly query
        // carries the shifted time.
        MyUtilities.StartWebService(this, WSHostName + "/ws/api/DCSReport/ViewPowerRawStatDetail/?dateStr=&timeStr=", "Power");
        MyUtilities.StartWebService(this, WSHostName + "/ws/api/DCSReport/ViewProductionPowerChartHourly/?dateStr=" + mDateStr
                + "&timeStr=" + mTimeH + mTimeM, "GetPowerHourly");

        String mWS = WSHostName + "/ws/api/IPS/AppLog/";
        mWS = mWS + "?AppName=" + getResources().getString(R.string.app_name2);
        mWS = mWS + "&PageName=Solar_Overview";
        mWS = mWS + "&EmpId=" + session.EmpId;
        mWS = mWS + "&Account=" + Uri.encode(session.UserAccount);
        mWS = mWS + "&agentid=" + getResources().getString(R.string.agentid);
        mWS = mWS + "&agentcode=" + getResources().getString(R.string.agentcode);
        MyUtilities.StartWebService(this, mWS, "IpsLog");

        // Registration follows the requests in the same call, and onPause removes it, so replies
        // are handled only while the screen is in front.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, new IntentFilter("IPSWebService"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mReturnStr = intent.getStringExtra("return");
            String mReturnData = intent.getStringExtra("data");
            try {
                // Other tags, such as IpsLog, match neither branch and are ignored.
                if (mReturnStr.equals("Power")) {
                    // The Power reply is a bare JSON array. Only its first row is read, and
                    // DATECREATE is shown exactly as the server sends it.
                    JSONObject row = new JSONArray(mReturnData).getJSONObject(0);
                    ((TextView) findViewById(R.id.txtUpdate)).setText("Updated:" + row.getString("DATECREATE"));
                    ((TextView) findViewById(R.id.ItemValue)).setText(row.getString("SolarGen") + " MW");
                } else if (mReturnStr.equals("GetPowerHourly")) {
                    JSONArray rows = new JSONArray(mReturnData);
                    ArrayList<Entry> entries = new ArrayList<>();
                    ArrayList<String> xVals = new ArrayList<>();
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        // Each row gives one point: x is the row index and y is Solar22KV parsed
                        // as a float, so a value that is not a number ends in the catch.
                        entries.add(new Entry(Float.parseFloat(row.getString("Solar22KV")), i));
                        // The label joins DATEID characters 8-9 and 10-11 with a colon, so a
                        // DATEID whose ninth to twelfth characters are 1430 is labelled 14:30.
                        xVals.add(row.getString("DATEID").substring(8, 10) + ":" + row.getString("DATEID").substring(10, 12));
                    }
                    LineDataSet dataSet = new LineDataSet(entries, "Gen Rate (MW)");
                    dataSet.setColor(Color.parseColor("#FF325ED9"));
                    ArrayList<LineDataSet> dataSets = new ArrayList<>();
                    dataSets.add(dataSet);
                    LineChart chart = (LineChart) findViewById(R.id.chartPMHourly);
                    chart.setDescription("");
                    // xVals and entries are filled in the same loop, so label i always matches
                    // point i.
                    chart.setData(new LineData(xVals, dataSets));
                    chart.invalidate();
                }
            } catch (JSONException | NumberFormatException e) {
                // A bad reply is only logged, and the views keep whatever they showed before.
                Log.d("Solar_Overview", e.getMessage());
            }
        }
    }
}
