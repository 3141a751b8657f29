/*
 * A menu that opens one of two fuel delivery pages; the toolbar's navigation icon closes it
 * through its own click listener rather than through an options-menu handler.
 */
package com.aa.network.ips;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Fuel stock menu: biomass deliveries (GetIPS2_Menu) and coal deliveries (GetIPSCoal1_Menu).
 */
public class MnMenu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mn_menu);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Stock Fuel");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The View argument is unused; this opens GetIPS2_Menu with no extras.
     */
    public void clickBiomass(View view) {
        startActivity(new Intent(MnMenu.this, GetIPS2_Menu.class));
    }

    /**
     * Opens GetIPSCoal1_Menu the same way, with no extras.
     */
    public void clickCoal(View view) {
        startActivity(new Intent(MnMenu.this, GetIPSCoal1_Menu.class));
    }
}
