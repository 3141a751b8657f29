/*
 * Callback that hands a cancelled AlertDialog back to its caller.
 */
package com.aa.network.ips.listener;

import android.support.v7.app.AlertDialog;

public interface OnCancelMonthDialogListener {
    void onCancel(AlertDialog dialog);
}
