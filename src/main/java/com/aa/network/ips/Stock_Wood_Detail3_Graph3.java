/*
 * Displays the activity_stock__wood__detail3__graph3 layout; onCreate sets that content view and
 * does nothing else.
 */
package com.aa.network.ips;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Stock_Wood_Detail3_Graph3 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock__wood__detail3__graph3);
    }
}
