/*
 * Shows the converting cameras in a grid and opens the video player for the one tapped. Each
 * onResume registers MyReceiver and starts the CCTV web request; onPause unregisters it. The
 * receiver turns the JSON reply into VideoItem objects and replaces the grid's adapter, which the
 * click listener set in onCreate then reads.
 */
package com.aa.network.ips;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CCTV tab of the yield menu: the converting cameras in a grid (GridViewAdapter); tapping one
 * opens the video player.
 */
public class Converting_Cctv_Menu extends AppCompatActivity {

    /**
     * Created once in onCreate so the same instance is registered and unregistered.
     */
    MyReceiver myReceiverObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_converting__cctv__menu);
        myReceiverObj = new MyReceiver();

        GridView gridView = (GridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter's items being VideoItem objects; the item's link
                // goes to the player as the Url extra.
                startActivity(new Intent(Converting_Cctv_Menu.this, video.class)
                        .putExtra("Url", ((VideoItem) parent.getItemAtPosition(position)).getVideoLink()));
            }
        });
    }

    @Override
    protected void onResume() {
        // Registered before the request starts so an early reply is not missed; a reply arriving
        // while paused is dropped, and the request is sent again on the next resume.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, new IntentFilter("IPSWebService"));
        MyUtilities.StartWebService(this, "https://wms.company.example/WS2/api/IPS/getCCTV?CodeName=Converting", "CCTV");
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other replies share the IPSWebService action; only those tagged CCTV are handled.
            if (!"CCTV".equals(intent.getStringExtra("return"))) return;
            try {
                JSONArray jsonArray = new JSONArray(intent.getStringExtra("data"));
                // An empty list only shows a toast and leaves any grid already shown as it was.
                if (jsonArray.length() == 0) {
                    Toast.makeText(Converting_Cctv_Menu.this, "No CCTV Data", Toast.LENGTH_LONG).show();
                    return;
                }
                ArrayList<VideoItem> items = new ArrayList<VideoItem>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json_data = jsonArray.getJSONObject(i);
                    // The title joins three fields with #: IPSCodeName Converting, CH 2 and
                    // CAMName Gate give Converting#2#Gate.
                    items.add(new VideoItem(json_data.getString("Url"),
                            json_data.getString("IPSCodeName") + "#" + json_data.getString("CH") + "#" + json_data.getString("CAMName")));
                }
                GridView gridView = (GridView) findViewById(R.id.gridView);
                gridView.setAdapter(new GridViewAdapter(Converting_Cctv_Menu.this, R.layout.grid_item_layout, items));
            } catch (JSONException e) {
                Toast.makeText(Converting_Cctv_Menu.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
