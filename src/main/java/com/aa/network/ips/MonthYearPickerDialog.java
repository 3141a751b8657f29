package com.aa.network.ips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Date picker shown as a dialog and started for a result. The extras "day", "month" and "year"
 * ("Y"/"N") say which fields are offered; the result (code 0, as the callers read it) carries the
 * picked day, month (1..12) and year as int extras.
 */
public class MonthYearPickerDialog extends Activity {

    NumberPicker npDay, npMonth, npYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_year_picker_dialog);
        setTitle("Select date");

        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        npDay = (NumberPicker) findViewById(R.id.pickerDay);
        npMonth = (NumberPicker) findViewById(R.id.pickerMonth);
        npYear = (NumberPicker) findViewById(R.id.pickerYear);
        npDay.setMinValue(1);
        npDay.setMaxValue(31);
        npDay.setValue(c.get(Calendar.DAY_OF_MONTH));
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        npMonth.setDisplayedValues(getResources().getStringArray(R.array.month_names));
        npMonth.setValue(c.get(Calendar.MONTH) + 1);
        npYear.setMinValue(2014);
        npYear.setMaxValue(c.get(Calendar.YEAR));
        npYear.setValue(c.get(Calendar.YEAR));

        Bundle b = getIntent().getExtras();
        if (b != null) {
            npDay.setVisibility("Y".equals(b.getString("day")) ? View.VISIBLE : View.GONE);
            npMonth.setVisibility("Y".equals(b.getString("month")) ? View.VISIBLE : View.GONE);
            npYear.setVisibility("Y".equals(b.getString("year")) ? View.VISIBLE : View.GONE);
        }
        putResult();
    }

    // The callers read the extras whenever the code is RESULT_CANCELED, so the shown values are
    // the result even when the dialog is left with the back key.
    private void putResult() {
        Intent data = new Intent();
        data.putExtra("day", npDay.getValue());
        data.putExtra("month", npMonth.getValue());
        data.putExtra("year", npYear.getValue());
        setResult(RESULT_CANCELED, data);
    }

    @Override
    public void onBackPressed() {
        putResult();
        super.onBackPressed();
    }

    public void clickOk(View view) {
        putResult();
        finish();
    }
}
