/*
 * Fetches the land-transport summary and shows it as a pie chart, a text list and an update time.
 * onCreate sends the GetLogisticLand request through MyUtilities.StartWebService. onResume logs
 * the page visit and registers MyReceiver for local "IPSWebService" broadcasts, and onPause
 * unregisters it. The receiver keeps only replies tagged "GetLogisticLand" and checks that the
 * first ResultTable row says "OK". It then turns each Table0 row into one pie slice, one legend
 * name and one list line.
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

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Land transport of the Logistic group: the trucks by status (on the road, loading, unloading ...).
 */
public class logistic_land_home3 extends AppCompatActivity {

    /**
     * Created once in onCreate; the same instance must be passed to both registerReceiver and
     * unregisterReceiver so that each pause undoes the matching resume.
     */
    MyReceiver myReceiverObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistic_land_home3);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Logistic Land");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();
        // The agentid and agentcode resources are appended without encoding, so they must already
        // be valid in a query string.
        String url = getResources().getString(R.string.hostWSName) + "/ws/api/IPS/GetLogisticLand/";
        url += "?agentid=" + getResources().getString(R.string.agentid);
        url += "&agentcode=" + getResources().getString(R.string.agentcode);
        // The tag "GetLogisticLand" comes back as the broadcast's "return" extra, and it is the
        // only tag MyReceiver acts on.
        MyUtilities.StartWebService(this, url, "GetLogisticLand");
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so one log call is sent per resume, not just one
        // per launch.
        String strURL = getResources().getString(R.string.hostWSName) + "/ws/api/IPS/AppLog/";
        strURL += "?AppName=" + getResources().getString(R.string.app_name2);
        strURL += "&PageName=logistic_land_home3";
        // EmpId and Account come from the session at run time, so they are encoded; the resource
        // values are not.
        strURL += "&EmpId=" + Uri.encode(session.EmpId);
        strURL += "&Account=" + Uri.encode(session.UserAccount);
        strURL += "&agentid=" + getResources().getString(R.string.agentid);
        strURL += "&agentcode=" + getResources().getString(R.string.agentcode);
        MyUtilities.StartWebService(this, strURL, "IpsLog");
        // The data request is sent only from onCreate, and a reply broadcast while paused is not
        // delivered to this receiver.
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
        // The toolbar's back icon arrives as android.R.id.home and closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every IPSWebService broadcast reaches this receiver, including the page's own
            // "IpsLog" reply, so anything with another tag is dropped here.
            if (!intent.getStringExtra("return").equals("GetLogisticLand")) {
                return;
            }
            String data = intent.getStringExtra("data");
            try {
                JSONObject reply = new JSONObject(data);
                // Any Result other than "OK" is shown as a toast, and the chart and list are left
                // unchanged.
                String result = reply.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
                if (!result.equals("OK")) {
                    Toast.makeText(logistic_land_home3.this, result, Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONArray rows = reply.getJSONArray("Table0");
                ArrayList<Entry> entries = new ArrayList<Entry>();
                ArrayList<String> names = new ArrayList<String>();
                String[] lines = new String[rows.length()];
                int total = 0;
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    // The slice's x index i ties it to names.get(i), so entries and names must be
                    // filled in the same order.
                    entries.add(new Entry(row.getInt("Truck"), i));
                    names.add(row.getString("StatusName"));
                    lines[i] = row.getString("StatusName") + ": " + row.getInt("Truck") + " trucks";
                    // For example, rows with 3, 5 and 2 trucks give the description "Total 10
                    // trucks".
                    total += row.getInt("Truck");
                }
                PieDataSet dataSet = new PieDataSet(entries, "");
                dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
                PieData pieData = new PieData(names, dataSet);
                pieData.setValueTextSize(10f);
                pieData.setValueTextColor(Color.BLACK);
                PieChart chart = (PieChart) findViewById(R.id.chartLand);
                chart.setDescription("Total " + total + " trucks");
                chart.setData(pieData);
                // Forces a redraw so the new data appears at once.
                chart.invalidate();
                ((ListView) findViewById(R.id.listLand)).setAdapter(new ArrayAdapter<String>(
                        logistic_land_home3.this, android.R.layout.simple_list_item_1, lines));
                ((TextView) findViewById(R.id.txtUpdate)).setText("Updated:"
                        + new SimpleDateFormat("dd-MM-yyyy:HH:mm").format(Calendar.getInstance().getTime()));
            } catch (JSONException e) {
                // not JSON: "Network Connection Error : ..." and the like
                Toast.makeText(logistic_land_home3.this, data, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
