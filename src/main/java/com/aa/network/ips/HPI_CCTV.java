/*
 * Lets the user pick between two camera screens, with the toolbar titled from
 * session.Production_Name. Each click handler writes a fixed name into session.Production_Name
 * before starting its screen: "HPI2" for the nest cam menu and "HPI" for the CCTV list.
 */
package com.aa.network.ips;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;

public class HPI_CCTV extends AppCompatActivity {
    private WebView webView1, webView2, webView3;
    ArrayList<HashMap<String, String>> MyArrList;
    private Boolean exit = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpi__cctv);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(session.Production_Name + " CCTV");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);


    }


    /**
     * The name is set before startActivity so the new screen can read it. The change stays in
     * place, so a later onCreate here uses it for the toolbar title.
     */
    public void clickNestCam(View v) {
        session.Production_Name = "HPI2";
        startActivity(new Intent(HPI_CCTV.this, HPI_NestCam_Menu.class));
    }

    public void clickCCTV(View v) {
        session.Production_Name = "HPI";
        startActivity(new Intent(HPI_CCTV.this, IPS_CCTV.class));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up finishes this screen, returning to the dashboard that opened it.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Same as Up: finishes this screen.
        finish();
    }
}
