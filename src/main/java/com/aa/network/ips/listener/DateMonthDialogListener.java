package com.aa.network.ips.listener;

/**
 * Receives the picked year, month and day, plus toYear and a string result.
 */
public interface DateMonthDialogListener {
    void onDateMonth(int year, int month, int day, int toYear, String Return_Value);
}
