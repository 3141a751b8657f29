package com.aa.network.ips.listener;

/**
 * Receives the picked month (1..12), its first and last day, the year and the month's label.
 */
public interface DateMonthDialogListener {
    void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel);
}
