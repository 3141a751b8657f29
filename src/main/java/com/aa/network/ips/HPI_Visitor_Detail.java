/*
 * Shows the activity_hpi__visitor__detail layout and does nothing else, holding no state and
 * reading no extras.
 */
package com.aa.network.ips;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class HPI_Visitor_Detail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpi__visitor__detail);
    }

}
