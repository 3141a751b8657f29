/*
 * Radiation dashboard with one handler per plant area, each opening that area's radiation screen
 * on top of this one without extras. Back and Home both start MainActivity with position "0"
 * instead of finishing.
 */
package com.aa.network.ips;

import activity.MainActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

public class Dashbord_Radiation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbord_radiation);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Radiation Overview");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
    }

    /**
     * The View parameter gives these handlers the click-handler signature; none of them read it.
     */
    public void clickPulp1(View v) {

        startActivity(new Intent(this,Pulp1_Radiation.class));
    }
    public void clickPulp2(View v) {

        startActivity(new Intent(this,Pulp2_Radiation.class));

    }
    public void clickNpp5(View v) {

        startActivity(new Intent(this,Npp5_Radiation.class));
    }
    public void clickNpp6(View v) {

        startActivity(new Intent(this,NPP6_Radiation.class));
    }

    public void clickNpp10(View v) {

        startActivity(new Intent(this,NPP10_Radiation.class));
    }
    public void clickPm1(View v) {

        startActivity(new Intent(this,PM1_Radiation.class));
    }
    public void clickPm2(View v) {
        startActivity(new Intent(this,PM2_Radiation.class));
    }
    public void clickPm3(View v) {

        startActivity(new Intent(this,PM3_Radiation.class));
    }
    public void clickHtp(View v) {
        startActivity(new Intent(this,HTP_Radiation.class));
    }
    public void clickNps(View v) {
        startActivity(new Intent(this,NPS_Radiation.class));
    }

    /**
     * Home is treated like Back: MainActivity starts with position "0", and true is returned so
     * the superclass does not handle the item too.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent= new Intent(this, MainActivity.class);
                intent.putExtra("position","0");
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        Intent intent= new Intent(this, MainActivity.class);
        intent.putExtra("position","0");
        startActivity(intent);
    }


}
