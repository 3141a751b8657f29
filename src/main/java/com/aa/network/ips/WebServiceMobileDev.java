/*
 * Performs an HTTP GET for the "url" extra and reports the result as a local broadcast with action
 * "IPSWebService". The "data" extra holds the reply's first line or an error text, and "return"
 * echoes the caller's "code" extra so receivers can match replies to requests. With no active
 * network it broadcasts a small JSON error object instead of connecting. As an IntentService it
 * handles requests one at a time on its worker thread.
 */
package com.aa.network.ips;

import android.app.IntentService;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class WebServiceMobileDev extends IntentService {

    private boolean isNetworkConnected() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // Any active network counts as connected; its connection state is not checked.
        return activeNetwork != null;
    }

    public WebServiceMobileDev() {
        // The empty string only names the worker thread.
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Get the requested URL and return code
        HttpClient httpclient = new DefaultHttpClient();
        String theurl;
        HttpResponse response;
        String strReturnCode;
        HttpGet httpget;
        BufferedReader reader;

        theurl = intent.getStringExtra("url");

        strReturnCode = intent.getStringExtra("code");

        httpget = new HttpGet(theurl);

        if (isNetworkConnected() == false) {

            Intent localIntent = new Intent("IPSWebService");
            // Produces {"Result":"Error : No Internet Connection"} followed by a space.
            String result = "{" + '\"' + "Result" + '\"' + ":" + '\"'
                    + "Error : No Internet Connection" + '\"' + "} ";
            localIntent.putExtra("data", result);
            localIntent.putExtra("return", strReturnCode);
            LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
        } else {
            try {
                response = httpclient.execute(httpget);

                reader = new BufferedReader(new InputStreamReader(response
                        .getEntity().getContent(), "UTF-8"));

                // Broadcast the received response

                // Create a local broadcast Intent
                Intent localIntent = new Intent("IPSWebService");
                // Only the first line of the body is sent; an empty body makes readLine return
                // null, so "data" is null.
                localIntent.putExtra("data", reader.readLine());
                reader.close();
                localIntent.putExtra("return", strReturnCode);

                // Broadcast Intent
                LocalBroadcastManager.getInstance(this).sendBroadcast(
                        localIntent);
            } catch (IOException | IllegalStateException e) {

                Intent localIntent = new Intent("IPSWebService");
                // The error text is plain text rather than JSON, so receivers that parse "data" as
                // JSON fail on it.
                localIntent.putExtra("data",
                        "Network Connection Error : " + e.getMessage());
                localIntent.putExtra("return", strReturnCode);

                // Broadcast Intent
                LocalBroadcastManager.getInstance(this).sendBroadcast(
                        localIntent);
            } finally {
                // Runs after either outcome of the request, releasing the client's connections.
                httpclient.getConnectionManager().shutdown();
            }
        }
    }
}
