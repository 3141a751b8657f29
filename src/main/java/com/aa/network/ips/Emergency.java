/*
 * Screen that only shows the activity_emergency layout; it holds no logic or state of its own.
 */
package com.aa.network.ips;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Emergency extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency);
    }
}
