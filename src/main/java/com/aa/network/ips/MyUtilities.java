package com.aa.network.ips;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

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

    /**
     * Stops a screen's wait: cancels its timer and closes its progress dialog if it still shows.
     * Either may be null.
     */
    public static void release(CountDownTimer timer, Dialog dialog) {
        if (timer != null) {
            timer.cancel();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
