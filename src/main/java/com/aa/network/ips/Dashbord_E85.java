/*
 * Shows a dashboard screen whose two buttons open overview screens, and logs each visit through a
 * web-service call. onResume builds the log URL from string resources and session values, starts
 * the request under the tag "IpsLog", then registers a local receiver for "IPSWebService"
 * broadcasts. onPause unregisters it, so replies are only seen while the screen is in the
 * foreground. Up and back both start MainActivity with a "position" extra of "0" instead of
 * closing this screen.
 */
package com.aa.network.ips;

import activity.MainActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

public class Dashbord_E85 extends AppCompatActivity {

    /**
     * Created once in onCreate and reused by every register and unregister pair, so both calls get
     * the same instance.
     */
    MyReceiver myReceiverObj;


    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbord__e85);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.title_activity_dashbord_e85));
        toolbar.setSubtitle("By Network & Telecom");


        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar's bar only after setSupportActionBar, so these
        // calls must stay below it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Set after the display-home calls, which install their own up indicator on the toolbar
        // and would otherwise replace this icon.
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();


    }

    public void clickE85(View view){

        startActivity(new Intent(Dashbord_E85.this,E85_Overview.class));

    }

    public void clickStockFule(View view){
        startActivity(new Intent(Dashbord_E85.this,E85_Stock_Overview.class));
    }

    @Override
    protected void onResume() {

        // Host, agent id and agent code come from string resources, so the resources decide which
        // server receives the log.
        String hostWsName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        // Only Account is encoded. The other query values are appended as they are, so they must
        // not contain '&', '=' or spaces if they are to arrive as separate parameters.
        String api = hostWsName + "/ws/api/IPS/AppLog/";
        api = api + "?AppName=" + getResources().getString(R.string.app_name2);
        api = api + "&PageName=Dashbord_E85";
        api = api + "&EmpId=" + session.EmpId;
        api = api + "&Account=" + Uri.encode(session.UserAccount);
        api = api + "&agentid=" + agentid;
        api = api + "&agentcode=" + agentcode;

        // Runs on every resume, so coming back from either overview screen logs one more visit.
        MyUtilities.StartWebService(Dashbord_E85.this, api, "IpsLog");

        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        // Registered after the request is started and before super.onResume; the unregister in
        // onPause balances it.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);

        super.onResume();
    }

    @Override
    protected void onPause() {

        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);


        super.onPause();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the up arrow enabled in onCreate; returning true consumes it, and
        // other items go to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent i = new Intent(Dashbord_E85.this, MainActivity.class);
                i.putExtra("position", "0");
                startActivity(i);
                return true;
        }
        return super.onOptionsItemSelected(item);


    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so this screen is not finished and stays in the stack
        // under the new MainActivity.
        Intent i = new Intent(Dashbord_E85.this, MainActivity.class);
        i.putExtra("position", "0");
        startActivity(i);

    }



    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent pIntent) {

            String result = pIntent.getStringExtra("return");
            String resultvalue = pIntent.getStringExtra("data");

            // Only the "IpsLog" reply is acted on; any other "return" value falls through and is
            // ignored.
            if (result.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            }



        }
    }


}
