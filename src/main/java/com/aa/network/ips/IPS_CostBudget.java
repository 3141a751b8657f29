/*
 * Lists the month's production cost rows for the plant in session.Production_Name and logs the
 * visit. Each onResume starts two requests, tagged "GetProductionCostMonthly" and "IpsLog". It
 * then registers the inner receiver for the shared "IPSWebService" local broadcast, and onPause
 * unregisters it. Replies that land while the page is paused are therefore not handled, and each
 * return to the page fetches again. The receiver turns the cost reply into one list line per row
 * plus a production total.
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
 * Cost-budget tab of the plant menus: the month's production cost of session.Production_Name per
 * day and grade (ViewProductionPulpPaperCostMonthly, as Alizay_CostBudget asks it for "az").
 */
public class IPS_CostBudget extends AppCompatActivity {

    /**
     * Built once in onCreate, so the same instance is registered in onResume and removed in
     * onPause.
     */
    MyReceiver myReceiverObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ips__cost_budget);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(session.Production_Name + " Cost & Budget");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        myReceiverObj = new MyReceiver();
    }

    @Override
    protected void onResume() {
        String hostname = getResources().getString(R.string.hostWSName);
        String url = hostname + "/ws/api/DCSReport/ViewProductionPulpPaperCostMonthly/?plant=" + Uri.encode(session.Production_Name);
        url += "&agentid=" + getResources().getString(R.string.agentid);
        url += "&agentcode=" + getResources().getString(R.string.agentcode);
        MyUtilities.StartWebService(this, url, "GetProductionCostMonthly");

        // This request only records the page visit; its reply comes back tagged "IpsLog", which
        // the receiver ignores.
        url = hostname + "/ws/api/IPS/AppLog/?AppName=" + getResources().getString(R.string.app_name2);
        url += "&PageName=IPS_CostBudget";
        url += "&EmpId=" + session.EmpId;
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

            // Every request in the app answers on the same action, so the "return" tag is what
            // singles out this page's cost reply.
            if (Name.equals("GetProductionCostMonthly")) {
                try {
                    JSONArray jsonArray = new JSONArray(APIResult);
                    // An empty array shows a toast and leaves the list and header unchanged.
                    if (jsonArray.length() == 0) {
                        Toast.makeText(IPS_CostBudget.this, "No Data", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Two decimals with groups of three: 1234567.891 becomes "1,234,567.89" and 0
                    // becomes "0.00"; the separators follow the device locale.
                    DecimalFormat format = new DecimalFormat("#,###,##0.00");
                    ArrayList<String> rows = new ArrayList<String>();
                    double production = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        // optDouble gives 0 when Production_Bton is missing or not numeric, so
                        // such a row still gets a line but adds nothing; rows of 120.5 and 80 give
                        // the header "Production : 200.50 Ton".
                        production += json_data.optDouble("Production_Bton", 0);
                        rows.add(json_data.getString("ProdDate") + "  " + json_data.getString("Grade")
                                + "\nProduction " + format.format(json_data.optDouble("Production_Bton", 0)) + " Ton"
                                + "  Variable " + format.format(json_data.optDouble("Total_Variable_jumbo_Bton", 0))
                                + "  SB Cost " + format.format(json_data.optDouble("SBCost_Bton", 0)));
                    }
                    ((TextView) findViewById(R.id.txtCostProduction)).setText("Production : " + format.format(production) + " Ton");
                    ((ListView) findViewById(R.id.listCost)).setAdapter(new ArrayAdapter<String>(IPS_CostBudget.this, android.R.layout.simple_list_item_1, rows));
                } catch (JSONException e) {
                    // A missing ProdDate or Grade throws and ends here; the views stay as they
                    // were, because they are filled only after every row has parsed.
                    Toast.makeText(IPS_CostBudget.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
