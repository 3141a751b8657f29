/*
 * Fetches one kind of event from the notify service and lists it in two-line rows. onCreate
 * registers a receiver for "IPSWebService" broadcasts, then requests the list, using eventType as
 * both the URL suffix and the reply tag. Replies with any other tag, such as the page log sent
 * from onResume, are dropped. A success reply replaces events, and list positions index into that
 * array, which is how a tap reaches open.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tab of Emergency_Menu: lists the events of one kind from the notify service
 * ({"status":"success","data":[...]}); the subclass names the kind, words each row (title line,
 * then detail) and opens a tap.
 */
public abstract class Emergency_Event extends AppCompatActivity {

    /**
     * Set by each subclass constructor. For example, "planShutdown" gives the request path ending
     * in /event/planShutdown and the tag MyReceiver matches.
     */
    private final String eventType;
    /**
     * Holds the data array of the last success reply, in row order. Until a reply arrives there
     * are no rows to tap.
     */
    JSONArray events = new JSONArray();
    MyReceiver myReceiverObj;

    protected Emergency_Event(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Must return a title line, a newline, then the detail. The receiver splits only on the first
     * newline.
     */
    abstract String describe(JSONObject event) throws JSONException;

    /**
     * Receives the tapped event. It does nothing unless overridden, so taps in Emergency_Info have
     * no effect.
     */
    void open(JSONObject event) throws JSONException {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_event);
        myReceiverObj = new MyReceiver();

        ListView listEvent = (ListView) findViewById(R.id.listEvent);
        listEvent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    open(events.getJSONObject(position));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Registered before the request goes out, so a receiver is waiting for the reply. It stays
        // registered until onDestroy, and the list loads once per creation while the log is sent
        // on each resume.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, new IntentFilter("IPSWebService"));
        MyUtilities.StartWebService(this, "https://api-notify.example/event/" + eventType, eventType);
    }

    @Override
    protected void onResume() {
        String hostWSName = getResources().getString(R.string.hostWSName);
        String strURL = hostWSName + "/ws/api/IPS/AppLog/";
        strURL += "?AppName=" + getResources().getString(R.string.app_name2);
        // Uses the runtime class name, such as Emergency_Breakdown, so each tab logs under its own
        // page.
        strURL += "&PageName=" + getClass().getSimpleName();
        strURL += "&EmpId=" + Uri.encode(session.EmpId);
        strURL += "&Account=" + Uri.encode(session.UserAccount);
        strURL += "&agentid=" + getResources().getString(R.string.agentid);
        strURL += "&agentcode=" + getResources().getString(R.string.agentcode);
        MyUtilities.StartWebService(this, strURL, "IpsLog");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onDestroy();
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.getStringExtra("return").equals(eventType)) {
                return;
            }
            String data = intent.getStringExtra("data");
            try {
                JSONObject reply = new JSONObject(data);
                // Any status but "success" keeps the previous events and rows and only shows the
                // message. A missing message field throws and falls to the catch below.
                if (!reply.getString("status").equals("success")) {
                    Toast.makeText(Emergency_Event.this, reply.getString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                events = reply.getJSONArray("data");
                ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
                // Worked example: "W1 Pump\nLeak\nday" gives title "W1 Pump" and detail
                // "Leak\nday". A description with no newline leaves one element, and lines[1] then
                // throws ArrayIndexOutOfBoundsException, which the JSONException catch does not
                // take.
                for (int i = 0; i < events.length(); i++) {
                    // first line of the description above, the rest below
                    String[] lines = describe(events.getJSONObject(i)).split("\n", 2);
                    HashMap<String, String> row = new HashMap<String, String>();
                    row.put("title", lines[0]);
                    row.put("detail", lines[1]);
                    rows.add(row);
                }
                // An empty array still installs an empty adapter, clearing the old rows, besides
                // the toast.
                if (rows.isEmpty()) {
                    Toast.makeText(Emergency_Event.this, "No Record", Toast.LENGTH_SHORT).show();
                }
                ListView listEvent = (ListView) findViewById(R.id.listEvent);
                listEvent.setAdapter(new SimpleAdapter(Emergency_Event.this, rows, android.R.layout.simple_list_item_2,
                        new String[]{"title", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
                // Stamped with the device clock as day-month-year:hour:minute on a 24-hour clock.
                TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                txtUpdate.setText("Updated:" + new SimpleDateFormat("dd-MM-yyyy:HH:mm").format(Calendar.getInstance().getTime()));
            } catch (JSONException e) {
                // not JSON: "Network Connection Error : ..." and the like
                Toast.makeText(Emergency_Event.this, data, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
