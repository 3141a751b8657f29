/*
 * Lists the real-time chip stock of the site in session.Production_Name, one line per customer
 * group, with their total. onResume asks the stock service with the encoded name as CodeName,
 * starts a visit-log request and registers the inner receiver for the shared "IPSWebService" local
 * broadcast. onPause unregisters it, so each return to the page reloads and replies that land
 * while paused are not handled.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stock tab of the plant menus: the real-time chip stock of session.Production_Name per customer
 * group (StockChipRealTime, as WoodChip_AA_Overview asks it), with its total.
 */
public class IPS_Stock extends AppCompatActivity {

    /**
     * Made once in onCreate, so the same instance is paired between onResume and onPause.
     */
    MyReceiver myReceiverObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ips__stock);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(session.Production_Name + " Stock");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        myReceiverObj = new MyReceiver();
    }

    @Override
    protected void onResume() {
        String url = "https://wms.example/WS2/api/IPS/StockChipRealTime?CodeName=" + Uri.encode(session.Production_Name);
        // Tagged "GetStock", the only reply the receiver acts on.
        MyUtilities.StartWebService(this, url, "GetStock");

        String hostname = getResources().getString(R.string.hostWSName);
        // This request logs the page visit; its reply is ignored.
        url = hostname + "/ws/api/IPS/AppLog/?AppName=" + getResources().getString(R.string.app_name2);
        url += "&PageName=IPS_Stock";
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

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String Name = intent.getStringExtra("return");
            String APIResult = intent.getStringExtra("data");

            if (Name.equals("GetStock")) {
                try {
                    JSONArray jsonArray = new JSONArray(APIResult);
                    // An empty array shows "No Stock Data" and leaves the total and list
                    // unchanged.
                    if (jsonArray.length() == 0) {
                        Toast.makeText(IPS_Stock.this, "No Stock Data", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Two decimals with groups of three under the device locale, so 1234.5 shows
                    // as "1,234.50".
                    DecimalFormat format = new DecimalFormat("#,###,##0.00");
                    ArrayList<String> rows = new ArrayList<String>();
                    double total = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        // Read as text so the "Null" marker can be tested before parsing; a JSON
                        // number comes back as its decimal string.
                        String weightnet_str = json_data.getString("weightnet");
                        // the service sends "Null" (or a JSON null, read as "null") for a group with nothing weighed
                        double weightnet = weightnet_str.equalsIgnoreCase("Null") ? 0 : Double.parseDouble(weightnet_str);
                        // A "Null" group still gets a line at 0.00 and adds nothing; groups at
                        // 12.5, Null and 7.25 list as 12.50, 0.00 and 7.25 with "Total : 19.75
                        // Ton".
                        total += weightnet;
                        rows.add(json_data.getString("CustomerType_Group") + " : " + format.format(weightnet) + " Ton");
                    }
                    ((TextView) findViewById(R.id.txtStockTotal)).setText("Total : " + format.format(total) + " Ton");
                    ((ListView) findViewById(R.id.listStock)).setAdapter(new ArrayAdapter<String>(IPS_Stock.this, android.R.layout.simple_list_item_1, rows));
                } catch (JSONException | NumberFormatException e) {
                    // Bad JSON, a missing CustomerType_Group or a non-numeric weight ends here
                    // with the exception text; the views are untouched, because they are set only
                    // after the loop.
                    Toast.makeText(IPS_Stock.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
