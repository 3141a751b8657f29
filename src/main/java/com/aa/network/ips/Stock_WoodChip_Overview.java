/*
 * Menu screen for wood-chip overviews: each click method opens one site's overview menu activity,
 * and none of them uses its View argument. onResume sends a page-view log to AppLog tagged
 * "IpsLog" and registers MyReceiver for "IPSWebService" broadcasts. onPause unregisters the
 * receiver, so it is registered only while the screen is in the foreground. The receiver takes no
 * action on the log reply.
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

public class Stock_WoodChip_Overview extends AppCompatActivity {

    MyReceiver myReceiverObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock__wood_chip__overview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("WoodChip Overview");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // Created here but registered only in onResume, which keeps registration paired with the
        // unregistration in onPause.
        myReceiverObj = new MyReceiver();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }



    @Override
    protected void onResume() {

        // Builds the same log query as the detail screen, with PageName set to
        // Stock_WoodChip_Overview; of the values, only the account is URL-encoded.
        String hostWSName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String ws_method = hostWSName + "/ws/api/IPS/AppLog/";
        String parm = "?AppName=" + getResources().getString(R.string.app_name2);
        parm += "&PageName=" + "Stock_WoodChip_Overview";
        parm += "&EmpId=" + session.EmpId;
        parm += "&Account=" + Uri.encode(session.UserAccount);
        parm += "&agentid=" + agentid;
        parm += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(this, ws_method + parm, "IpsLog");
        // The log request starts before the receiver is registered; the reply is ignored either
        // way, so the order has no effect.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj
                , new IntentFilter("IPSWebService"));

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Unregistering on each pause and registering on each resume keeps every cycle balanced,
        // so a receiver is never registered twice.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // The tag from the "return" extra is compared against "IpsLog"; the "data" payload is
            // read but not used.
            String Result = arg1.getStringExtra("return");
            String data = arg1.getStringExtra("data");


            if (Result.equals("IpsLog")) {
                // the log reply needs no handling
            }
        }
    }
    /**
     * Each site handler starts a distinct Overview_Menu activity with no extras and leaves this
     * screen on the back stack.
     */
    public void clickSLD(View view) {

        Intent loginIntent = new Intent(this, WoodChip_SLD_Overview_Menu.class);

        startActivity(loginIntent);




    }
    public void clickPTC(View view) {

        Intent loginIntent = new Intent(this, WoodChip_PTC_Overview_Menu.class);

        startActivity(loginIntent);





    }
    public void clickJTR(View view) {

        Intent loginIntent = new Intent(this, WoodChip_JTR_Overview_Menu.class);

        startActivity(loginIntent);





    }
    public void clickHTL(View view) {

        Intent loginIntent = new Intent(this, WoodChip_HTL_Overview_Menu.class);

        startActivity(loginIntent);




    }
    public void clickBAK(View view) {

        Intent loginIntent = new Intent(this, WoodChip_BAK_Overview_Menu.class);

        startActivity(loginIntent);




    }
    public void clickNOB(View view) {

        Intent loginIntent = new Intent(this, WoodChip_NOB_Overview_Menu.class);

        startActivity(loginIntent);



    }
    public void clickCBD(View view) {

        Intent loginIntent = new Intent(this, WoodChip_CBD_Overview_Menu.class);

        startActivity(loginIntent);



    }
    public void clickWTN(View view) {

        Intent loginIntent = new Intent(this, WoodChip_WTN_Overview_Menu.class);

        startActivity(loginIntent);



    }
    public void clickSAK(View view) {

        Intent loginIntent = new Intent(this, WoodChip_SAK_Overview_Menu.class);

        startActivity(loginIntent);




    }
    public void clickPSD(View view) {

        Intent loginIntent = new Intent(this, WoodChip_PSD_Overview_Menu.class);

        startActivity(loginIntent);



    }
    public void clickAA(View view) {

        Intent loginIntent = new Intent(this, WoodChip_AA_Overview_Menu.class);

        startActivity(loginIntent);



    }
}
