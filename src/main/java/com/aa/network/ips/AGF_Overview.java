/*
 * Shows the AGF dashboard menu: buttons open the MDF tab menu or the hardboard overview, while the
 * pallet button only shows a "Coming Soon" toast. Each time the screen resumes, it sends a
 * page-view log request tagged "IpsLog" and listens for local "IPSWebService" broadcasts until
 * paused. The receiver only writes a debug log line for that tag.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

public class AGF_Overview extends AppCompatActivity {
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so it receives
     * broadcasts only while this screen is in front.
     */
    MyReceiver myReceiverObj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agf__overview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.title_activity_dashbord_agf));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        myReceiverObj = new MyReceiver();
    }

    public void clickAgfMdf (View view)
    {
        Intent i = new Intent(this, AGF_MDF_Overview_Menu.class);
        startActivity(i);

    }
    public void clickAgfHardBord (View view)
    {
        Intent i = new Intent(this, AGF_HardBord_Overview.class);
        startActivity(i);
    }

    public void clickAgfPallet (View view){
        Toast.makeText(this,"Coming Soon",Toast.LENGTH_SHORT).show();
    }
    /**
     * Page-view log request. Only the account is URL-encoded, and the "IpsLog" tag is what
     * MyReceiver matches in the reply.
     */
    protected void onResume() {
        String hostWSName = getResources().getString(R.string.hostWSName) ;
        String str_agentid= getResources().getString(R.string.agentid);
        String str_agentcode= getResources().getString(R.string.agentcode);

        String url = hostWSName + "/ws/api/IPS/AppLog/";
        url = url + "?AppName=" + getResources().getString(R.string.app_name2);
        url = url + "&PageName=AGF_Overview";
        url = url + "&EmpId=" + session.EmpId;
        url = url + "&Account=" + Uri.encode(session.UserAccount);
        url = url + "&agentid=" + str_agentid;
        url = url + "&agentcode=" + str_agentcode;

        MyUtilities.StartWebService(this,url,"IpsLog");
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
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
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Home and back both just finish, because this screen starts no timers that would
                // need cancelling.
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed()
    {
        finish();
    } //end onBackPressed method

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String strReturn = intent.getStringExtra("return");
            String strData = intent.getStringExtra("data");

            // Replies with any other tag are ignored.
            if (strReturn.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }

    }

}
