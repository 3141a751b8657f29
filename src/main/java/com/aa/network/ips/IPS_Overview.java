/*
 * Shows the chip stock of the site in session.Production_Name: the current net stock, and received
 * against target per month of this year and per week. onResume starts three requests to the stock
 * service, each passing the encoded name as CodeName, plus a visit-log request. It then registers
 * the inner receiver for the shared "IPSWebService" broadcast, and onPause unregisters it. Each
 * reply is handled on its own and fills only its own view, so one failing leaves the others as
 * they are.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home tab of the wood-chip site menus: what WoodChip_AA_Overview shows, for session.Production_Name:
 * the chip stock now (StockChipRealTime), received per month this year and per week.
 */
public class IPS_Overview extends AppCompatActivity {

    /**
     * The same instance is registered in onResume and removed in onPause.
     */
    MyReceiver myReceiverObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ips__overview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(session.Production_Name + " Overview");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        myReceiverObj = new MyReceiver();
    }

    @Override
    protected void onResume() {
        String code = Uri.encode(session.Production_Name);
        String url = "https://wms.example/WS2/api/IPS/StockChipRealTime?CodeName=" + code;
        MyUtilities.StartWebService(this, url, "GetWoodChipStockNet");
        // Years is the current year from the device clock as four digits, so the monthly request
        // always asks for the running calendar year.
        url = "https://wms.example/WS2/api/IPS/StockPerMonthChip?Years=" + new SimpleDateFormat("yyyy").format(new Date()) + "&CodeName=" + code;
        MyUtilities.StartWebService(this, url, "GetWoodChipStockByMonth");
        url = "https://wms.example/WS2/api/IPS/StockWeeklyChip?CodeName=" + code;
        MyUtilities.StartWebService(this, url, "GetWoodChipStockByWeek");

        String hostname = getResources().getString(R.string.hostWSName);
        // This request only logs the visit; its "IpsLog" reply is ignored by the receiver.
        url = hostname + "/ws/api/IPS/AppLog/?AppName=" + getResources().getString(R.string.app_name2);
        url += "&PageName=IPS_Overview";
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

            // The three stock tags share one JSON-array parse; other tags are ignored.
            if (Name.equals("GetWoodChipStockNet") || Name.equals("GetWoodChipStockByMonth") || Name.equals("GetWoodChipStockByWeek")) {
                try {
                    JSONArray jsonArray = new JSONArray(APIResult);
                    // An empty reply to any of the three shows the same "No Data" toast and leaves
                    // that reply's view unchanged.
                    if (jsonArray.length() == 0) {
                        Toast.makeText(IPS_Overview.this, "No Data", Toast.LENGTH_LONG).show();
                        return;
                    }
                    DecimalFormat format = new DecimalFormat("#,###,##0.00");
                    if (Name.equals("GetWoodChipStockNet")) {
                        double total = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Net stock is the sum over all rows, with "Null" counting as 0;
                            // "12.5", "Null" and "7.25" give "Stock : 19.75 Ton".
                            String weightnet_str = jsonArray.getJSONObject(i).getString("weightnet");
                            // the service sends "Null" (or a JSON null, read as "null") for a group with nothing weighed
                            total += weightnet_str.equalsIgnoreCase("Null") ? 0 : Double.parseDouble(weightnet_str);
                        }
                        ((TextView) findViewById(R.id.txtStockNet)).setText("Stock : " + format.format(total) + " Ton");
                        // Returning here keeps the net-stock reply out of the list building below.
                        return;
                    }
                    // The monthly and weekly replies differ only in the label key and the target
                    // list: Month feeds listMonthly, and Date feeds listWeekly.
                    boolean byMonth = Name.equals("GetWoodChipStockByMonth");
                    ArrayList<String> rows = new ArrayList<String>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        // ReceiveTotal "1500" with Target "2000.5" prints "<label> : 1,500.00 /
                        // 2,000.50 Ton"; both values must parse as numbers, and any other text
                        // throws NumberFormatException before the list is set.
                        rows.add(json_data.getString(byMonth ? "Month" : "Date") + " : "
                                + format.format(Double.parseDouble(json_data.getString("ReceiveTotal"))) + " / "
                                + format.format(Double.parseDouble(json_data.getString("Target"))) + " Ton");
                    }
                    ((ListView) findViewById(byMonth ? R.id.listMonthly : R.id.listWeekly)).setAdapter(new ArrayAdapter<String>(IPS_Overview.this, android.R.layout.simple_list_item_1, rows));
                } catch (JSONException | NumberFormatException e) {
                    // Bad JSON, missing keys and non-numeric weights all end here with the
                    // exception message, and the view that reply would fill keeps its old content.
                    Toast.makeText(IPS_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
