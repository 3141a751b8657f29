/*
 * Plays one camera stream in a WebView at the address passed in the "Url" extra. The page is
 * loaded on every onResume and swapped for a blank page on every onPause, so playback stops while
 * the screen is hidden and restarts from the extra on return.
 */
package com.aa.network.ips;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Full view of one Nest Cam stream; the stream address comes in the "Url" extra.
 */
public class IPS_NestCam_Full extends AppCompatActivity {

    private WebView webView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ips__nest_cam__full);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(session.Production_Name + " Nest Cam");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        webView1 = (WebView) findViewById(R.id.webView1);
        // JavaScript, a chrome client and playback without a tap are all enabled, so the stream
        // page can start its video player by itself.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.setWebChromeClient(new WebChromeClient());
        webView1.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    @Override
    protected void onPause() {
        // Replacing the page halts the stream and its audio while the activity is paused.
        webView1.loadUrl("about:blank");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView1.loadUrl(getIntent().getStringExtra("Url"));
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
