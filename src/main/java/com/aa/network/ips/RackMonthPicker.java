/*
 * Builds and shows a dialog for choosing a month and year, and reports the choice to listeners.
 * The setters store the locale and the listeners and return this, so they can be chained before
 * show(). show() inflates the layout, fills two NumberPickers from the current date and builds the
 * AlertDialog. The OK and Cancel handlers read the pickers and the listener fields at click time,
 * so a listener set after show() is still called.
 */
package com.aa.network.ips;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.aa.network.ips.listener.DateMonthDialogListener;
import com.aa.network.ips.listener.OnCancelMonthDialogListener;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * The project's month picker dialog. OK calls onDateMonth(month 1..12, first day 1, last day of the
 * month, year, short month name in the set locale); Cancel calls onCancel(dialog).
 */
public class RackMonthPicker {

    private final Context context;
    /**
     * Read only when show() builds the month names, so setLocale has to be called before show() to
     * take effect.
     */
    private Locale locale = Locale.getDefault();
    private DateMonthDialogListener positiveListener;
    private OnCancelMonthDialogListener negativeListener;
    private AlertDialog dialog;
    private NumberPicker pickerMonth;
    private NumberPicker pickerYear;

    public RackMonthPicker(Context context) {
        this.context = context;
    }

    public RackMonthPicker setLocale(Locale locale) {
        this.locale = locale;
        return this;
    }

    public RackMonthPicker setPositiveButton(DateMonthDialogListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public RackMonthPicker setNegativeButton(OnCancelMonthDialogListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rack_month_picker, null);
        final String[] monthNames = new DateFormatSymbols(locale).getShortMonths();
        Calendar now = Calendar.getInstance();

        pickerMonth = (NumberPicker) view.findViewById(R.id.pickerMonth);
        pickerMonth.setMinValue(1);
        pickerMonth.setMaxValue(12);
        // getShortMonths can hold more than twelve entries; copyOf keeps the first twelve, so
        // value 1 shows the first name and value 12 the twelfth.
        pickerMonth.setDisplayedValues(java.util.Arrays.copyOf(monthNames, 12));
        pickerMonth.setValue(now.get(Calendar.MONTH) + 1);

        pickerYear = (NumberPicker) view.findViewById(R.id.pickerYear);
        // Years run from twenty before to five after the current one, so a current year Y gives
        // the range Y-20 to Y+5.
        pickerYear.setMinValue(now.get(Calendar.YEAR) - 20);
        pickerYear.setMaxValue(now.get(Calendar.YEAR) + 5);
        pickerYear.setValue(now.get(Calendar.YEAR));

        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        int month = pickerMonth.getValue();
                        int year = pickerYear.getValue();
                        Calendar cal = Calendar.getInstance();
                        // Calendar months are 0-based, so picker value 2 becomes 1. The day is set
                        // to 1 rather than left at today's: the 31st would roll February over into
                        // March, and getActualMaximum would then give 31 instead of 28 or 29.
                        cal.set(year, month - 1, 1);
                        if (positiveListener != null)
                            positiveListener.onDateMonth(month, 1, cal.getActualMaximum(Calendar.DAY_OF_MONTH), year, monthNames[month - 1]);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Here dialog is the field, not the d parameter; it is assigned from
                        // create() before any button can be clicked.
                        if (negativeListener != null) negativeListener.onCancel(dialog);
                    }
                })
                .create();
        dialog.show();
    }
}
