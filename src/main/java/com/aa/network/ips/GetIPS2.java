/*
 * Shows an expandable list of per-company deliveries for one day, with the month-to-date figure
 * and target beside each value, and a grand-total row at the end. onCreate derives the query date
 * from yesterday, sets up the toolbar through an AppCompatDelegate and calls BuildDesc. BuildDesc
 * sets the subtitle and starts the GetFuel task. GetFuel runs a stored procedure through DataTable
 * into the shared json field, then onPostExecute groups the rows into Parent and Child objects and
 * hands them to loadHosts, which installs or refreshes the adapter. Picking a date in the picker
 * reruns BuildDesc, and tapping a child saves the selection to default preferences and opens
 * GetIPS3.
 */
package com.aa.network.ips;

import android.app.ExpandableListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatCallback;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the framework ExpandableListActivity rather than an AppCompat activity, so it implements
 * AppCompatCallback and routes toolbar and content setup through a delegate created in onCreate.
 */
public class GetIPS2 extends ExpandableListActivity implements AppCompatCallback{

    public static final String TAG = "Drum";
    /**
     * Errors_msg is reset before each load and set by the background step, and onPostExecute reads
     * it to choose between a toast and parsing.
     */
    String vdate, Errors_msg = null;
    ProgressDialog PD;
    /**
     * Holds the raw JSON text that doInBackground writes and onPostExecute parses.
     */
    String json = "";
    JSONArray contacts = null;
    private static final String COMPANY = "COMPANY";
    private static final String PRODUCTNAME = "PRODUCTNAME";
    private static final String PRODUCTID = "PRODUCTID";
    private static final String RECEIVE_WEIGHTNET = "RECEIVE_WEIGHTNET";
    private static final String RECEIVE_WEIGHTNETMTH = "RECEIVE_WEIGHTNETMTH";
    private static final String TARGET = "TARGET";
    private static final String MARK = "MARK";
    /**
     * These are static, so the date strings are shared by every instance of this activity in the
     * process and keep their last values between instances.
     */
    public static String Sdate, Tdate, TdateMTH, TdateTo, ttime;
    private ArrayList<Parent> parents;
    /**
     * One list object is reused for every load: it is cleared, refilled and passed to loadHosts,
     * so parents ends up referring to this same list.
     */
    final ArrayList<Parent> list = new ArrayList<Parent>();
    /**
     * month is kept 1-based (1 to 12), because BuildDesc indexes the month-name array with month -
     * 1.
     */
    int value = 0, day, month, year;
    String sday, smonth;
    private int ChildClickStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate must install its view factory and receive onCreate before setContentView,
        // so views inflated from the layout get AppCompat handling.
        AppCompatDelegate delegate = AppCompatDelegate.create(this, this);
        delegate.installViewFactory();
        delegate.onCreate(savedInstanceState);
        delegate.setContentView(R.layout.activity_main);

        // Sets the handler for the whole process, not just this activity, and replaces it on every
        // onCreate.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(GetIPS2.this));

        View v = findViewById(android.R.id.content);
        Animation aniFade = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        aniFade.setDuration(2000);
        v.startAnimation(aniFade);

        Sdate = "09-jun-2014";
        // yesterday's date
        Calendar TDAY = Calendar.getInstance();
        // Stepping back one day through Calendar also rolls the month and year, so on the first of
        // a month the date becomes the last day of the previous month.
        TDAY.add(Calendar.DATE, -1);
        // year
        year = TDAY.get(Calendar.YEAR);
        // month
        month = (TDAY.get(Calendar.MONTH));
        // Calendar.MONTH is zero-based, so adding one gives the calendar month; for example, the
        // sixth month reads back as 5 and becomes 6.
        month++;
        // day
        day = TDAY.get(Calendar.DAY_OF_MONTH);
        // hours
        int hrs = TDAY.get(Calendar.HOUR_OF_DAY);
        // minutes
        int min = TDAY.get(Calendar.MINUTE);
        // seconds
        int sec = TDAY.get(Calendar.SECOND);

        // Zero-pads to two digits, so day 3 gives "03" and month 6 gives "06", which makes Tdate
        // eight digits in yyyyMMdd form.
        DecimalFormat df = new DecimalFormat("00");
        sday = df.format(day);
        smonth = df.format(month);

        // year is an int, but adding it to the String smonth concatenates instead of adding, which
        // gives digits such as year followed by "06" and "03".
        Tdate = year + smonth + sday;
        // Sdate is set here only; the date picker later changes Tdate and TdateMTH but leaves
        // Sdate at yesterday's value.
        Sdate = Tdate;
        // The time parts are not padded, so 9 hours, 5 minutes and 7 seconds gives "9:5:7".
        ttime = hrs + ":" + min + ":" + sec;
        // TdateMTH has the form year-dash-month, for example the year followed by "-06", and is
        // the second argument of the stored procedure.
        TdateMTH = year + "-" + smonth;


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        delegate.setSupportActionBar(toolbar);

        // requireNonNull throws at once if the delegate did not accept the toolbar as its action
        // bar, instead of failing later.
        Objects.requireNonNull(delegate.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        delegate.getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Forcing the English default locale makes the DecimalFormat objects made later in
        // onPostExecute use comma grouping and English digits, whatever the device language.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        Drawable divider = getResources().getDrawable(R.drawable.line);
        getExpandableListView().setGroupIndicator(null);
        getExpandableListView().setDivider(divider);
        getExpandableListView().setChildDivider(divider);
        // The divider height is given in pixels and applies to both group and child dividers.
        getExpandableListView().setDividerHeight(5);

        registerForContextMenu(getExpandableListView());

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = pref.edit();
        // Written on every creation, so the stored IPTYPE is always "Bio" while this screen is
        // open.
        editor.putString("IPTYPE", "Bio");
        editor.apply();

        // Done last, after the toolbar exists, because BuildDesc looks up the toolbar to set its
        // title and subtitle.
        BuildDesc();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.getips2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement

        if (id == R.id.itemdte) {
            // Asks the picker for day, month and year; request code 7 is passed, but
            // onActivityResult does not check it.
            Intent monthYearPickerIntent = new Intent(this, MonthYearPickerDialog.class);

            Bundle bundle = new Bundle();
            bundle.putString("day", "Y");
            bundle.putString("month", "Y");
            bundle.putString("year", "Y");

            monthYearPickerIntent.putExtras(bundle);

            // Here we just supply a request code.  This will help you identify the intended
            // MonthPickerDialog from which you are exiting.
            startActivityForResult(monthYearPickerIntent, 7);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Picks up the date values passed back from the picker dialog.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker closed without data keeps the current date; otherwise its values are used.
        if (data == null) {
            return;
        }
        // Each extra falls back to the current field value, so a result that lacks a key keeps
        // that part of the date unchanged.
        day = data.getIntExtra("day", day);
        month = data.getIntExtra("month", month);
        year = data.getIntExtra("year", year);
        DecimalFormat df = new DecimalFormat("00");
        sday = df.format(day);
        smonth = df.format(month);

        // Sdate is not updated here, so after a new pick the Tdate and Sdate saved by onChildClick
        // can differ.
        Tdate = year + smonth + sday;
        TdateMTH = year + "-" + smonth;
        // Rebuilds the subtitle and starts a fresh GetFuel task for the new date.
        BuildDesc();
    }

    /**
     * The first successful load creates the adapter, and later loads only notify it; because the
     * same list object is passed each time, the existing adapter sees the new contents through
     * parents.
     */
    private void loadHosts(ArrayList<Parent> newParents) {

        if (newParents == null)
            return;

        parents = newParents;

        if (this.getExpandableListAdapter() == null) {

            //my custom adapter
            MyExpandableListAdapter mAdapter = new MyExpandableListAdapter();

            // Set the adapter
            setListAdapter(mAdapter);
        } else {

            ((MyExpandableListAdapter) getExpandableListAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition,
                                long id) {

        // Group and child positions index straight into parents and its children, which is the
        // same order the adapter shows.
        parent.getExpandableListAdapter();
        Parent ParentItem = parents.get(groupPosition);
        String ParTxt1 = ParentItem.getText1();
        String ParTxt2 = ParentItem.getText2();

        // Because the grand-total row has an empty child list, a child click can only come from a
        // company group.
        Child HostsItem = ParentItem.getChildren().get(childPosition);
        String HosTxt1 = HostsItem.getText1();
        String HosTxt2 = HostsItem.getText2();
        String HosTxt3 = HostsItem.getText3();
        String HosTxt5 = HostsItem.getText5();

        Toast.makeText(getApplicationContext(), "Parent : " + ParTxt1 + " " + ParTxt2 + " Child :" + HosTxt1 + " " + HosTxt2, Toast.LENGTH_LONG).show();

        // The date strings and the selected company and product are saved under fixed keys before
        // GetIPS3 starts, so they are stored by the time the next screen opens.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("Tdate", Tdate);
        // TdateTo is never assigned anywhere here, so it is stored as whatever static value it
        // already holds, null at first.
        editor.putString("TdateTo", TdateTo);
        editor.putString("Sdate", Sdate);
        editor.putString("COMPANY", ParTxt1);
        editor.putString("PRODUCTID", HosTxt1);
        editor.putString("PRODUCTDS", HosTxt2);
        editor.putString("TdateMTH", TdateMTH);
        editor.putString("CText3", HosTxt3);
        editor.putString("CText5", HosTxt5);
        editor.putString("vdate", vdate);
        editor.apply();

        Intent i = new Intent(GetIPS2.this, GetIPS3.class);
        startActivity(i);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        return true;
    }

    public void displayExceptionMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Needs day, month and year set before it runs; vdate becomes the padded day, the month name
     * and the year joined by dashes, and it is also saved by onChildClick.
     */
    private void BuildDesc() {
        Resources res = getResources();
        String[] shipnames = res.getStringArray(R.array.month_names);
        // month must be between 1 and 12, or this index falls outside the month-name array.
        String m = shipnames[month - 1];
        String d = sday;
        vdate = d + "-" + m + "-" + year;
        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        tb.setTitle("Bio Mass Fuel");
        tb.setSubtitle("Deliveries " + vdate);
        // Each call makes a new task, because an AsyncTask instance can be executed only once.
        GetFuel gf = new GetFuel();
        gf.execute();
    }


    /**
     * Inner (non-static) task that reads and writes the activity's fields: onPreExecute and
     * onPostExecute run on the UI thread, and doInBackground runs on a worker thread.
     */
    public class GetFuel extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared before the worker starts, so an error left over from an earlier load cannot
            // stop this one from being parsed.
            Errors_msg = null;

            PD = new ProgressDialog(GetIPS2.this);
            PD.setTitle("Please Wait..");
            PD.setMessage("Loading...");
            // The dialog cannot be cancelled by the user; it is closed in onPostExecute, onPause
            // or onStop.
            PD.setCancelable(false);
            PD.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {


            Context con = getApplicationContext();


            // Tdate and TdateMTH are read at the moment the worker runs, so they are the values
            // set by the most recent date pick or by onCreate.
            String myExeSP = "EXECUTE WORKFACE.DBO.SP_IPS_PUH_GRWS_GET1E '" + Tdate + "', '" + TdateMTH + "'";
            String st = "";
            try {
                DataTable dt = new DataTable();
                st = dt.Getdata(myExeSP, con, "p");
            } catch (Exception e) {
                Errors_msg = e.toString();
                return null;
            }
            // DataTable reports failure in the returned text, so any result containing "ERR:" is
            // shown as the error and is not treated as JSON.
            if (st.contains("ERR:")) {
                Errors_msg = st;
                return null;
            }
            // json is only replaced on success; on failure it keeps the text from the previous
            // load, but onPostExecute skips parsing because Errors_msg is set.
            json = st;
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (PD != null && PD.isShowing()) {
                PD.setProgress(value);
            }
        }


        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            MyUtilities.release(null, PD);
            // Clearing PD after release lets onPause and onStop skip a dialog that is already
            // gone.
            PD = null;
            if (Errors_msg != null) {
                displayExceptionMessage(Errors_msg);
            } else {
                try {
                    // A response that is not a JSON array shows a toast and returns before the
                    // list is cleared, so the rows already on screen stay.
                    contacts = new JSONArray(json);
                } catch (JSONException e1) {
                    displayExceptionMessage("Extracting JSON1 " + e1.getMessage());
                    return;
                }

                String CUSTNAME;
                double rcvnet, CompGN, qty5, qty6;
                int ctv = 0;
                String aggITEMCODETO, aggITEMDESCTO, CompNet, CompGrs, CompGrsM;
                String Compmth;
                double sumTotal = 0, sumNetTotal = 0, SumTarget = 0;

                DecimalFormat formatter = new DecimalFormat("#,###");
                DecimalFormat formatterG = new DecimalFormat("#,###");
                // Cleared only after parsing succeeds, then rebuilt in full from the new rows.
                list.clear();


                // Rows arrive in order: the row at i is taken as a company whatever its MARK is,
                // and the rows after it whose MARK contains "B" become its products. For marks A,
                // B, B, A, B, row 0 gets children 1 and 2, and row 3 gets child 4.
                for (int i = 0; i < contacts.length(); i++) {
                    value = i;
                    // ctv counts company groups and becomes the name of each group and of its
                    // children.
                    ctv++;
                    try {
                        JSONObject jo = contacts.getJSONObject(i);

                        CUSTNAME = jo.getString(COMPANY);
                        // getString turns a JSON null into the text "null", so such values are
                        // checked here and mapped to 0 instead of being parsed as doubles.
                        if (!jo.getString(RECEIVE_WEIGHTNET).equals("null")) {
                            rcvnet = jo.getDouble(RECEIVE_WEIGHTNET);
                        } else {
                            rcvnet = 0;
                        }

                        if (!jo.getString(RECEIVE_WEIGHTNETMTH).equals("null")) {
                            CompGN = jo.getDouble(RECEIVE_WEIGHTNETMTH);
                        } else {
                            CompGN = 0;
                        }
                        double lvtarget;
                        if (!jo.getString(TARGET).equals("null")) {
                            lvtarget = jo.getDouble(TARGET);
                        } else {
                            lvtarget = 0;
                        }


                        // Zero and negative amounts show as "-"; positive ones are rounded to
                        // whole units with comma grouping.
                        if (rcvnet > 0) {
                            CompNet = formatter.format(rcvnet);
                        } else {
                            CompNet = "-";
                        }

                        if (CompGN > 0) {
                            Compmth = formatterG.format(CompGN);
                        } else {
                            Compmth = "-";
                        }

                        if (lvtarget > 0) {
                            CompGrs = formatterG.format(lvtarget);
                        } else {
                            CompGrs = "-";
                        }

                        // Only the company rows add to the totals; the product rows below them are
                        // shown but not summed.
                        sumTotal = sumTotal + rcvnet;
                        sumNetTotal = sumNetTotal + CompGN;
                        SumTarget = SumTarget + lvtarget;

                        // -----------------------------------------------------------------------------------------------------------
                        Parent mPar = new Parent();
                        mPar.setName("" + ctv);
                        mPar.setText1(CUSTNAME);
                        mPar.setText2("");
                        mPar.setText3(CompNet + "\n" + Compmth);
                        mPar.setText4("");
                        mPar.setText5(CompGrs);
                        mPar.setChildren(new ArrayList<Child>());

                        //loop to add the following "B" rows as children
                        i++;
                        while (i < contacts.length()) {
                            jo = contacts.getJSONObject(i); //get the user from the JSONArray

                            if (jo.getString(MARK).contains("B")) {
                                aggITEMCODETO = jo.getString(PRODUCTID);
                                aggITEMDESCTO = jo.getString(PRODUCTNAME);
                                if (!jo.getString(RECEIVE_WEIGHTNET).equals("null")) {
                                    rcvnet = jo.getDouble(RECEIVE_WEIGHTNET);
                                } else {
                                    rcvnet = 0;
                                }
                                if (rcvnet > 0) {
                                    CompNet = formatter.format(rcvnet);
                                } else {
                                    CompNet = "-";
                                }

                                if (!jo.getString(RECEIVE_WEIGHTNETMTH).equals("null")) {
                                    qty5 = jo.getDouble(RECEIVE_WEIGHTNETMTH);
                                } else {
                                    qty5 = 0;
                                }
                                if (qty5 > 0) {
                                    CompGrsM = formatterG.format(qty5);
                                } else {
                                    CompGrsM = "-";
                                }

                                if (!jo.getString(TARGET).equals("null")) {
                                    qty6 = jo.getDouble(TARGET);
                                } else {
                                    qty6 = 0;
                                }

                                if (qty6 > 0) {
                                    CompGrs = formatterG.format(qty6);
                                } else {
                                    CompGrs = "-";
                                }

                                Child mHost = new Child();
                                mHost.setName("" + ctv);
                                mHost.setText1(aggITEMCODETO);
                                mHost.setText2(aggITEMDESCTO);
                                mHost.setText3(CompNet + "\n" + CompGrsM);
                                mHost.setText4("");
                                mHost.setText5(CompGrs);
                                mPar.getChildren().add(mHost);
                                // Moving to the next row inside the inner loop means the outer
                                // loop never sees rows already used as children.
                                i++;
                            } else {
                                //step back so the outer loop uses this row as the next parent
                                i--;
                                break;
                            }
                        } //end for contact count

                        // Reached only when every read for this group succeeded; a JSONException
                        // drops the whole group and the outer loop moves on to the row after the
                        // one that failed.
                        list.add(mPar);

                    } catch (JSONException e) {
                        displayExceptionMessage("Extracting JSON2 " + e.getMessage());
                    }
                }

                DecimalFormat Kg = new DecimalFormat("0");

                Parent GrandT = new Parent();
                // The total row is named with the final group count, the same name as the last
                // company group.
                GrandT.setName("" + ctv);
                GrandT.setText1(" Grand \n Total ");
                GrandT.setText2("  ");
                GrandT.setText4("");
                GrandT.setText5("-");
                String CompNetGT = "-", CompGrsMthGT = "  ", CompGrsGT = "-";

                if (sumTotal > 0) {
                    // The totals are divided by 1000 and labelled ton; for example, a sum of
                    // 1,234,567 becomes 1234.567, which formats as "1,235".
                    CompNetGT = formatter.format(sumTotal / 1000);
                } else {
                    CompNetGT = "-";
                }
                if (sumNetTotal > 0) {
                    CompGrsMthGT = formatterG.format(sumNetTotal / 1000);
                } else {
                    // A zero monthly total shows as blank spaces rather than "-", unlike the other
                    // two totals.
                    CompGrsMthGT = "  ";
                }
                if (SumTarget > 0) {
                    CompGrsGT = formatterG.format(SumTarget / 1000);
                } else {
                    CompGrsGT = "-";
                }

                GrandT.setText3(CompNetGT + " ton\n" + CompGrsMthGT + " ton");
                GrandT.setText4("");
                GrandT.setText5(CompGrsGT + " ton");
                // An empty child list keeps getChildrenCount at 0 for this row, so it cannot
                // expand.
                GrandT.setChildren(new ArrayList<Child>());
                list.add(GrandT);
                // Always receives a non-null list here, so loadHosts either builds or refreshes
                // the adapter.
                loadHosts(list);
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }




    @Override
    protected void onPause() {
        // Another activity is taking focus (this activity is about to be "paused").
        if (PD != null && PD.isShowing()) {
            PD.dismiss();
        }
        PD = null;
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();  // Always call the superclass method first
    }



    @Override
    protected void onStop() {
        super.onStop();
        // Repeats the onPause cleanup for the case where the activity stops while the dialog is
        // still set.
        if (PD != null && PD.isShowing()) {
            PD.dismiss();
        }
        PD = null;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Activity being restarted from stopped state
    }

    /**
     * Reads the activity's parents field directly, so it shows whatever list loadHosts last set,
     * and it must not be asked for views before that list exists.
     */
    private class MyExpandableListAdapter extends BaseExpandableListAdapter {

        private final LayoutInflater inflater;

        //constructor
        public MyExpandableListAdapter() {
            // Inflates with the activity's own context so that row layouts pick up the activity
            // theme.
            this.inflater = LayoutInflater.from(GetIPS2.this);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public boolean isEmpty() {
            // Counts a null list as empty, but the count and view methods below read parents
            // without a null check.
            return parents == null || parents.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return parents.get(groupPosition).getChildren().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {

            // Keeps the last child position asked for; the id returned is just the child position
            // within its group.
            if (ChildClickStatus != childPosition)
                ChildClickStatus = childPosition;

            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            // A group whose children list was never set counts as having none instead of failing.
            if (parents.get(groupPosition).getChildren() != null)
                return parents.get(groupPosition).getChildren().size();
            else
                return 0;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            Child child = parents.get(groupPosition).getChildren().get(childPosition);

            //child row view
            int ChildLayout = R.layout.childrowsum;
            // A new row is inflated on every call and the recycled convertView is not reused, so
            // each row is built fresh from its Child.
            convertView = inflater.inflate(ChildLayout, parent, false);

            TextView txt1 = (TextView) convertView.findViewById(R.id.text1);
            txt1.setText(child.getText1());
            TextView txt2 = (TextView) convertView.findViewById(R.id.text2);
            txt2.setText(child.getText2());
            TextView txt3 = (TextView) convertView.findViewById(R.id.text3);
            txt3.setText(child.getText3());
            TextView txt4 = (TextView) convertView.findViewById(R.id.text4);
            txt4.setText(child.getText4());
            TextView txt5 = (TextView) convertView.findViewById(R.id.text5);
            txt5.setText(child.getText5());

            return convertView;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return parents.get(groupPosition);
        }

        @Override
        public int getGroupCount() {

            return parents.size();
        }

        @Override
        public long getGroupId(int groupPosition) {

            // Uses the position as the id, the same pattern as getChildId.
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            Parent group = parents.get(groupPosition);
            //group row view
            int GroupLayout = R.layout.grouprowsum;
            convertView = inflater.inflate(GroupLayout, parent, false);

            // Any group whose first text contains "Grand", which includes the grand-total row
            // built in onPostExecute, is inflated again from the alternate layout; that layout
            // needs the same five text ids.
            if (group.getText1().contains("Grand")) {
                GroupLayout = R.layout.grouprowsum1;
                convertView = inflater.inflate(GroupLayout, parent, false);
            }

            TextView txt1 = (TextView) convertView.findViewById(R.id.text1);
            txt1.setText(group.getText1());
            TextView txt2 = (TextView) convertView.findViewById(R.id.text2);
            txt2.setText(group.getText2());
            TextView txt3 = (TextView) convertView.findViewById(R.id.text3);
            txt3.setText(group.getText3());
            TextView txt4 = (TextView) convertView.findViewById(R.id.text4);
            txt4.setText(group.getText4());
            TextView txt5 = (TextView) convertView.findViewById(R.id.text5);
            txt5.setText(group.getText5());

            return convertView;
        }


    }

    /**
     * Empty because this screen does nothing when a support action mode starts or finishes; the
     * interface requires these callbacks.
     */
    @Override
    public void onSupportActionModeStarted(ActionMode mode) {

    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {

    }

    @Nullable
    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        // Returning null lets the AppCompat delegate create the action mode itself.
        return null;
    }
}
