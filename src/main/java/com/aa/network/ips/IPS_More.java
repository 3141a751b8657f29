/*
 * Lists the live rooms of the plant in session.Production_Name and opens its camera and on-duty
 * contact pages. onResume starts the live-room request and a visit-log request, then registers the
 * inner receiver for the shared "IPSWebService" local broadcast. onPause unregisters it, so each
 * return to the page fetches afresh and replies that land while paused are dropped. The receiver
 * expects an object whose ResultTable status reads "OK" before it lists the rows in Table0.
 */
package com.aa.network.ips;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * More tab of the plant menus: the live rooms of session.Production_Name (GetViewZoomLiveRoomMaster,
 * as the dashboards ask it for their PlantSearch) and the way to its cameras and on-duty contacts.
 */
public class IPS_More extends AppCompatActivity {

    /**
     * One instance, made in onCreate, is registered in onResume and removed in onPause.
     */
    MyReceiver myReceiverObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ips__more);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(session.Production_Name + " More");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        myReceiverObj = new MyReceiver();
    }

    @Override
    protected void onResume() {
        String hostname = getResources().getString(R.string.hostWSName);
        String url = hostname + "/ws/api/DCSReport/GetViewZoomLiveRoomMaster/?PlantSearch=" + Uri.encode(session.Production_Name);
        url += "&agentid=" + getResources().getString(R.string.agentid);
        url += "&agentcode=" + getResources().getString(R.string.agentcode);
        MyUtilities.StartWebService(this, url, "GetViewZoomLiveRoomMaster");

        // This request only logs the visit; its reply, tagged "IpsLog", is not handled here.
        url = hostname + "/ws/api/IPS/AppLog/?AppName=" + getResources().getString(R.string.app_name2);
        url += "&PageName=IPS_More";
        url += "&EmpId=" + Uri.encode(session.EmpId);
        url += "&Account=" + Uri.encode(session.UserAccount);
        url += "&agentid=" + getResources().getString(R.string.agentid);
        url += "&agentcode=" + getResources().getString(R.string.agentcode);
        MyUtilities.StartWebService(this, url, "IpsLog");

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

    /**
     * Public with a single View argument, the form a layout onClick attribute calls; it opens
     * IPS_CCTV with no extras.
     */
    public void clickCCTV(View v) {
        startActivity(new Intent(this, IPS_CCTV.class));
    }

    /**
     * Opens IPS_OndutyContact, also without extras.
     */
    public void clickContact(View v) {
        startActivity(new Intent(this, IPS_OndutyContact.class));
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String Name = intent.getStringExtra("return");
            String APIResult = intent.getStringExtra("data");

            // Only the live-room reply is handled; the "IpsLog" reply and any other tag fall
            // through.
            if (Name.equals("GetViewZoomLiveRoomMaster")) {
                try {
                    JSONObject jsonData = new JSONObject(APIResult);
                    // The status is the Result field of the first ResultTable entry; any text
                    // other than "OK" is shown as a toast and nothing more is read.
                    String result_str = jsonData.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
                    if (!result_str.equals("OK")) {
                        Toast.makeText(IPS_More.this, result_str, Toast.LENGTH_LONG).show();
                        return;
                    }
                    JSONArray jsonArray = jsonData.getJSONArray("Table0");
                    // An OK status with no rows says so and leaves the list and count unchanged.
                    if (jsonArray.length() == 0) {
                        Toast.makeText(IPS_More.this, "No Live Room", Toast.LENGTH_LONG).show();
                        return;
                    }
                    ArrayList<String> rows = new ArrayList<String>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        // Each line is the name followed by the id in brackets, so a room "A" with
                        // id "7" shows as "A (7)".
                        rows.add(json_data.getString("ROOMNAME") + " (" + json_data.getString("ROOMID") + ")");
                    }
                    ((TextView) findViewById(R.id.txtLiveRoom)).setText("Live rooms : " + jsonArray.length());
                    ((ListView) findViewById(R.id.listLiveRoom)).setAdapter(new ArrayAdapter<String>(IPS_More.this, android.R.layout.simple_list_item_1, rows));
                } catch (JSONException e) {
                    // Missing keys or text that is not JSON end here with the parser's message;
                    // the list and count keep their old content, because both are set only after
                    // the loop.
                    Toast.makeText(IPS_More.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
