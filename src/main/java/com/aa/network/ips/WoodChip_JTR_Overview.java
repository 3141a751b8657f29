/*
 * Displays the layout activity_wood_chip__jtr__overview and adds no behaviour of its own to the
 * standard AppCompat activity.
 */
package com.aa.network.ips;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class WoodChip_JTR_Overview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wood_chip__jtr__overview);
    }
}
