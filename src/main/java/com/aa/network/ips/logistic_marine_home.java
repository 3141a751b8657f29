/*
 * Fetches the marine summary (vessels, cargo and tonnage) and shows it as a bar chart, a text list
 * and an update time. onCreate sends the GetLogisticMarine request. onResume logs the visit and
 * registers MyReceiver for "IPSWebService" broadcasts, and onPause unregisters it. The receiver
 * ignores replies with any other tag and shows a non-"OK" Result as a toast. It then makes one
 * bar, one x label and one list line from each Table0 row. It uses the
 * com.github.mikephil.charting BarChart, not the one in library.doublea.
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
 * Marine transport of the Logistic group: the vessels, their cargo and tonnage.
 */
public class logistic_marine_home extends AppCompatActivity {

    /**
     * A single instance, registered in onResume and unregistered in onPause; both calls need the
     * same object.
     */
    MyReceiver myReceiverObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistic_marine_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Logistic Marine");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();
        String url = getResources().getString(R.string.hostWSName) + "/ws/api/IPS/GetLogisticMarine/";
        url += "?agentid=" + getResources().getString(R.string.agentid);
        // agentid and agentcode are appended as they are in the resources, without encoding.
        url += "&agentcode=" + getResources().getString(R.string.agentcode);
        // MyReceiver matches this tag against the broadcast's "return" extra.
        MyUtilities.StartWebService(this, url, "GetLogisticMarine");
    }

    @Override
    protected void onResume() {
        String strURL = getResources().getString(R.string.hostWSName) + "/ws/api/IPS/AppLog/";
        strURL += "?AppName=" + getResources().getString(R.string.app_name2);
        strURL += "&PageName=logistic_marine_home";
        // Session values are encoded because they can hold characters that are not allowed in a
        // query; the resource strings are not.
        strURL += "&EmpId=" + Uri.encode(session.EmpId);
        strURL += "&Account=" + Uri.encode(session.UserAccount);
        strURL += "&agentid=" + getResources().getString(R.string.agentid);
        strURL += "&agentcode=" + getResources().getString(R.string.agentcode);
        MyUtilities.StartWebService(this, strURL, "IpsLog");
        // The request is sent only from onCreate, so a reply that arrives while the screen is
        // paused is not shown when it resumes.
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
        // The toolbar's back icon arrives as android.R.id.home and finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "IpsLog" reply and any other tag on the shared action are ignored.
            if (!intent.getStringExtra("return").equals("GetLogisticMarine")) {
                return;
            }
            String data = intent.getStringExtra("data");
            try {
                JSONObject reply = new JSONObject(data);
                // Only the first ResultTable row is checked; a missing key throws JSONException,
                // which the catch below handles.
                String result = reply.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
                if (!result.equals("OK")) {
                    Toast.makeText(logistic_marine_home.this, result, Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONArray rows = reply.getJSONArray("Table0");
                ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
                ArrayList<String> vessels = new ArrayList<String>();
                String[] lines = new String[rows.length()];
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    // The bar height is the parsed tonnage, while the list line keeps the server's
                    // own Tonnage text; the x index i pairs the bar with vessels.get(i).
                    entries.add(new BarEntry((float) row.getDouble("Tonnage"), i));
                    vessels.add(row.getString("Vessel"));
                    // For example, a row with Vessel "V1", Cargo "Coal", Tonnage "1200" and
                    // StatusName "Loading" becomes "V1 - Coal: 1200 Ton [Loading]".
                    lines[i] = row.getString("Vessel") + " - " + row.getString("Cargo") + ": "
                            + row.getString("Tonnage") + " Ton [" + row.getString("StatusName") + "]";
                }
                BarDataSet dataSet = new BarDataSet(entries, "Cargo (Ton)");
                dataSet.setColor(Color.rgb(0, 128, 255));
                // Half of each x slot is left empty between bars.
                dataSet.setBarSpacePercent(50f);
                BarData barData = new BarData(vessels, dataSet);
                barData.setValueTextSize(9f);
                barData.setValueTextColor(Color.BLACK);
                BarChart chart = (BarChart) findViewById(R.id.chartMarine);
                chart.setDescription("");
                chart.setData(barData);
                chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                // Only the left value axis is drawn, and the x labels sit under the bars.
                chart.getAxisRight().setEnabled(false);
                // Redraws the chart with the new data.
                chart.invalidate();
                ((ListView) findViewById(R.id.listMarine)).setAdapter(new ArrayAdapter<String>(
                        logistic_marine_home.this, android.R.layout.simple_list_item_1, lines));
                ((TextView) findViewById(R.id.txtUpdate)).setText("Updated:"
                        + new SimpleDateFormat("dd-MM-yyyy:HH:mm").format(Calendar.getInstance().getTime()));
            } catch (JSONException e) {
                // not JSON: "Network Connection Error : ..." and the like
                Toast.makeText(logistic_marine_home.this, data, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
