/*
 * Displays a fixed screen: onCreate only inflates its layout and adds no listeners, state or other
 * behavior.
 */
package com.aa.network.ips;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Itown_Overview_Menu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itown__overview__menu);
    }
}
