package com.aa.network.ips;

import android.os.Bundle;

/**
 * The help that Login shows instead of the main menu to the logistic account: Help for the
 * production type "Logistic".
 */
public class Help_Logistic extends Help {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("ProductionType", "Logistic");
        super.onCreate(savedInstanceState);
    }
}
