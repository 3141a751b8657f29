/*
 * Displays the activity_wood_chip__htl__overview layout; it has no logic beyond inflating that
 * layout.
 */
package com.aa.network.ips;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class WoodChip_HTL_Overview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wood_chip__htl__overview);
    }
}
