/*
 * Runs one form-encoded HTTP POST for each intent it receives and reports the outcome through a
 * local broadcast. The intent gives the target URL in "url", the form fields in "parameterBody"
 * and a "code" value that is sent back as "return", so a receiver can match the reply to its
 * request. Success and every failure broadcast the same "IPSWebService" action. Failures differ
 * only in that "data" holds text starting with "HttpPost Error : ".
 */
package com.aa.network.ips;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

public class WebServicePostMethod extends IntentService{

    /**
     * The name passed to super labels the worker thread that IntentService uses to run
     * onHandleIntent.
     */
    public WebServicePostMethod() {
        super("WebServicePostMethod");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        BasicHttpParams httpParameters = new BasicHttpParams();
        // A new client is made for each intent and shut down in the finally block, so no
        // connection is kept between requests.
        HttpClient client = new DefaultHttpClient(httpParameters);

        String url = intent.getStringExtra("url");
        String returnType = intent.getStringExtra("code");

        HttpPost httpPost = new HttpPost(url);

        String buf = null;

        try {
            ArrayList nameValuePairs = intent.getParcelableArrayListExtra("parameterBody");
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = client.execute(httpPost);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            // Only the first line of the body is kept, and an empty body leaves buf null, which is
            // then broadcast as the data.
            buf = reader.readLine();
            reader.close();
            int status = response.getStatusLine().getStatusCode();
            // Any status outside 200 to 299 replaces the read line with the error text. For
            // example, 404 or 302 gives "HttpPost Error : " plus the status line, while 204 keeps
            // the body line.
            if (status < 200 || status >= 300) {
                buf = "HttpPost Error : " + response.getStatusLine();
            }
            Intent i = new Intent("IPSWebService");
            i.putExtra("data",buf);
            i.putExtra("return",returnType);
            LocalBroadcastManager.getInstance(this).sendBroadcast(i);
        } catch (ClientProtocolException e) {
            Intent i = new Intent("IPSWebService");
            i.putExtra("data","HttpPost Error : " + e.getMessage());
            i.putExtra("return",returnType);
            LocalBroadcastManager.getInstance(this).sendBroadcast(i);
        } catch (IOException e) {
            Intent i = new Intent("IPSWebService");
            i.putExtra("data","HttpPost Error : " + e.getMessage());
            i.putExtra("return",returnType);
            LocalBroadcastManager.getInstance(this).sendBroadcast(i);
        } finally {
            // This runs after both the success path and the error paths.
            client.getConnectionManager().shutdown();
        }
    }

}
