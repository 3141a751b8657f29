package com.aa.network.ips;

import android.content.Context;
import android.content.Intent;

public class MyUtilities {

    /**
     * Asks the IPS web service for url on WebServiceMobileDev; the reply comes back as the local
     * broadcast "IPSWebService" whose "return" extra is code.
     */
    public static void StartWebService(Context context, String url, String code) {
        Intent intent = new Intent(context, WebServiceMobileDev.class);
        intent.putExtra("url", url);
        intent.putExtra("code", code);
        context.startService(intent);
    }
}
