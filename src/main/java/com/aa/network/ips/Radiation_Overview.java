/*
 * Shows one site's radiation readings as a bar chart and a list. onCreate builds the GetRadiation
 * URL from the site that a subclass constructor passes in, then starts the request. onResume logs
 * the page visit and registers MyReceiver for IPSWebService broadcasts, and onPause unregisters
 * it, so replies are handled only while the screen is in front. MyReceiver keeps only replies
 * tagged GetRadiation, checks the result row, then feeds the Table0 rows to addDataBar, to the
 * list and to the update stamp.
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
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One site's radiation readings (GetRadiation?Site=...): a bar of dose rate per measuring point
 * and a line per point. Each *_Radiation screen is this with its site.
 */
public abstract class Radiation_Overview extends AppCompatActivity {

    /**
     * Set once by each subclass constructor and used in both the toolbar title and the Site query
     * parameter, appended as is.
     */
    private final String site;
    MyReceiver myReceiverObj;

    protected Radiation_Overview(String site) {
        this.site = site;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radiation_overview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(site + " Radiation");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();
        String url = getResources().getString(R.string.hostWSName) + "/ws/api/IPS/GetRadiation/";
        url += "?Site=" + site;
        url += "&agentid=" + getResources().getString(R.string.agentid);
        url += "&agentcode=" + getResources().getString(R.string.agentcode);
        // The readings request is started only here, so data loads once per creation; coming back
        // from another screen runs onResume again, not this.
        MyUtilities.StartWebService(this, url, "GetRadiation");
    }

    @Override
    protected void onResume() {
        String strURL = getResources().getString(R.string.hostWSName) + "/ws/api/IPS/AppLog/";
        strURL += "?AppName=" + getResources().getString(R.string.app_name2);
        // getSimpleName gives the subclass name, for example Pulp1_Radiation, so each site's
        // screen is logged under its own page name.
        strURL += "&PageName=" + getClass().getSimpleName();
        strURL += "&EmpId=" + Uri.encode(session.EmpId);
        strURL += "&Account=" + Uri.encode(session.UserAccount);
        strURL += "&agentid=" + getResources().getString(R.string.agentid);
        strURL += "&agentcode=" + getResources().getString(R.string.agentcode);
        MyUtilities.StartWebService(this, strURL, "IpsLog");
        // Registered here and removed in onPause, so a reply that arrives while the screen is
        // paused is not handled.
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

    private void addDataBar(BarChart chart, ArrayList<BarEntry> entries, ArrayList<String> points) {
        BarDataSet dataSet = new BarDataSet(entries, "Dose rate (uSv/h)");
        dataSet.setColor(Color.rgb(0, 128, 255));
        // Bars take half of each slot. The x labels come from points, which has to line up with
        // each entry's x index.
        dataSet.setBarSpacePercent(50f);
        BarData data = new BarData(points, dataSet);
        data.setValueTextSize(9f);
        data.setValueTextColor(Color.BLACK);
        chart.setDescription("");
        chart.setData(data);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // Only the left axis shows the dose scale. Pinch and double-tap zoom are off, so the chart
        // stays fixed.
        chart.getAxisRight().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.invalidate();
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The AppLog reply, tagged IpsLog, comes in through the same filter and is dropped
            // here.
            if (!intent.getStringExtra("return").equals("GetRadiation")) {
                return;
            }
            String data = intent.getStringExtra("data");
            try {
                JSONObject reply = new JSONObject(data);
                // The status is the Result field of the first ResultTable row. Anything other than
                // OK is shown as a toast, and nothing is drawn.
                String result = reply.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
                if (!result.equals("OK")) {
                    Toast.makeText(Radiation_Overview.this, result, Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONArray rows = reply.getJSONArray("Table0");
                if (rows.length() == 0) {
                    Toast.makeText(Radiation_Overview.this, "No Record", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
                ArrayList<String> points = new ArrayList<String>();
                String[] lines = new String[rows.length()];
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    // Row index i is both the bar's x position and the index of its label in
                    // points; for example, the third row becomes bar 2 under points.get(2).
                    entries.add(new BarEntry((float) row.getDouble("DoseRate"), i));
                    points.add(row.getString("Point"));
                    // Builds a list line such as P1 Gate: 0.12 uSv/h [Normal] from the Point,
                    // Location, DoseRate and Status fields.
                    lines[i] = row.getString("Point") + " " + row.getString("Location") + ": "
                            + row.getString("DoseRate") + " uSv/h [" + row.getString("Status") + "]";
                }
                // The chart, list and stamp are filled only after every row has parsed; a missing
                // field in any row throws JSONException and goes to the catch toast instead. The
                // stamp is the phone's clock when the reply is handled, not a server time.
                addDataBar((BarChart) findViewById(R.id.chartRadiation), entries, points);
                ((ListView) findViewById(R.id.listRadiation)).setAdapter(new ArrayAdapter<String>(
                        Radiation_Overview.this, android.R.layout.simple_list_item_1, lines));
                ((TextView) findViewById(R.id.txtUpdate)).setText("Updated:"
                        + new SimpleDateFormat("dd-MM-yyyy:HH:mm").format(Calendar.getInstance().getTime()));
            } catch (JSONException e) {
                // not JSON: "Network Connection Error : ..." and the like
                Toast.makeText(Radiation_Overview.this, data, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
