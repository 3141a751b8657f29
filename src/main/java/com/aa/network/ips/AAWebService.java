/*
 * Runs each incoming intent on a background worker: one HTTP GET to the "url" extra, then a local
 * broadcast whose "data" extra holds the first line of the reply or an error message. A new client
 * is built for each intent and shut down when the request ends.
 */
package com.aa.network.ips;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class AAWebService extends IntentService {

    public AAWebService() {
        super("AAWebService");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.d("MOds", "onStart()");
        super.onStart(intent,startId);

    }


    @Override
    protected void onHandleIntent(Intent intent) {

        // If there is no intent or no "url" extra, the method returns before any request is made,
        // and no broadcast is sent.
        if (intent != null && intent.hasExtra("url")) {

            Log.d("MOda", "Has Intent");

        } else{
            Log.d("MOda", "No Intent");
            return;
        }

        BasicHttpParams httpParameters = new BasicHttpParams();
        // Both limits are in milliseconds, so 10000 allows ten seconds to connect and ten seconds
        // of socket silence before a read fails.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
        HttpConnectionParams.setSoTimeout(httpParameters, 10000);

        HttpClient client = new DefaultHttpClient(httpParameters);

        String url = intent.getStringExtra("url");
        String code = intent.getStringExtra("code");

        HttpGet getRequest = new HttpGet(url);


        Log.d("WS Url",url);
        HttpResponse response = null;

        try {
            response = client.execute(getRequest);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            // The "code" extra is used as the broadcast action for the result
            Intent i = new Intent(code);

            // Only the first line is read. An empty body gives null, so "data" is null and the log
            // below prints "null".
            String str = reader.readLine();
            i.putExtra("data", str);
            LocalBroadcastManager.getInstance(this).sendBroadcast(i);

            Log.d("test1", code);
            Log.d("test2", String.valueOf(str));

        } catch (IOException e) {
            Intent i = new Intent(code);
            i.putExtra("data", "Network Connection Error : " + e.getMessage());
            LocalBroadcastManager.getInstance(this).sendBroadcast(i);
        } finally {
            client.getConnectionManager().shutdown();
        }

    }

}
