package com.aa.network.ips;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by Login's back key on a cleared task: finishing it leaves no screen, which ends the app.
 */
public class Close extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
