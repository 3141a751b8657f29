package com.aa.network.ips;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Help for one production type, given as the extra "ProductionType" ("Paper", "Power", ...): the
 * text is the string help_&lt;type&gt;, or help_general when the extra is missing or unknown.
 */
public class Help extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        String type = getIntent().getStringExtra("ProductionType");
        int text = type == null ? 0 : getResources().getIdentifier("help_" + type, "string", getPackageName());
        setTitle("Help " + (text == 0 ? "" : type));
        ((TextView) findViewById(R.id.txtHelp)).setText(text == 0 ? R.string.help_general : text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
