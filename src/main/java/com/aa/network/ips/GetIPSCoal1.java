/*
 * Shows a daily and month-to-date delivery summary in thousands, grouped by company, with each
 * company's products as expandable children. onCreate and onActivityResult set the shared date
 * fields, and BuildDesc titles the toolbar and starts GetFuel. GetFuel queries the data service
 * off the UI thread and leaves either json or Errors_msg. Its onPostExecute turns json into Parent
 * rows plus a grand total, and loadHosts hands them to MyExpandableListAdapter through the parents
 * field. Tapping a product stores the selection and dates in default SharedPreferences and opens
 * GetIPSCoal2.
 */
package com.aa.network.ips;

import android.app.ExpandableListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatCallback;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
 * Extends ExpandableListActivity for the list handling and acts as the AppCompatCallback of an
 * AppCompatDelegate, which supplies the support toolbar this activity type lacks.
 */
public class GetIPSCoal1 extends ExpandableListActivity implements AppCompatCallback {

    public static final String TAG = "Drum";

    /**
     * Set by GetFuel when the query fails, so onPostExecute shows the message instead of parsing;
     * onPreExecute resets it to null so a new run does not report an old error.
     */
    String Errors_msg = null;
    /**
     * Raw JSON array text from the last successful query; written in doInBackground and read in
     * onPostExecute.
     */
    String json = "";

    JSONArray contacts = null;

    /**
     * Column names read from each JSON row: the two weight columns hold the day and month-to-date
     * values, and MARK tells product rows from company rows.
     */
    private static final String  RECEIVE_WEIGHTNET = "RECEIVE_WEIGHTNET";
    private static final String  RECEIVE_WEIGHTNETMTH = "RECEIVE_WEIGHTNETMTH";
    private static final String  COMPANY = "COMPANY";
    private static final String  PRODUCTNAME = "PRODUCTNAME";
    private static final String  MARK = "MARK";
    private static final String  PRODUCTID = "PRODUCTID";


    /**
     * Static date strings that are passed into the query and copied into preferences by
     * onChildClick: Tdate has the form yyyyMMdd and TdateMTH the form yyyy-MM.
     */
    public static String Sdate,Tdate,TdateMTH;
    public static String TdateTo;
    ProgressDialog PD;

    /**
     * Index of the row being parsed, read by onProgressUpdate for the dialog's progress.
     */
    int value=0;
    /**
     * Rows the adapter shows; null until the first load, a case that isEmpty allows for.
     */
    private ArrayList<Parent> parents;
    /**
     * Last positions recorded by getGroupId and getChildId; -1 means none.
     */
    private int ParentClickStatus = -1;
    private int ChildClickStatus = -1;
    /**
     * Reused by every load: onPostExecute clears and refills it, so after the first load parents
     * refers to this same list.
     */
    final ArrayList<Parent> list = new ArrayList<>();

    /**
     * The selected date; month is 1-based here (1..12) because BuildDesc reads the month name at
     * index month-1.
     */
    int year;
    int month;
    int day;
    /**
     * vdate is the display date that BuildDesc builds from the padded day, the month name and the
     * year.
     */
    String vdate,sday,smonth;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The delegate gives this plain activity the AppCompat layout and toolbar support.
        AppCompatDelegate mDelegate = AppCompatDelegate.create(this, this);

        mDelegate.installViewFactory();

        mDelegate.onCreate(savedInstanceState);

        mDelegate.setContentView(R.layout.activity_main);

        // Sends uncaught exceptions from any thread to UnCaughtException.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(GetIPSCoal1.this));

        final View decorView = findViewById(android.R.id.content);
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
                android.R.anim.fade_in);
        anim.setDuration(2000);
        decorView.startAnimation(anim);

        Sdate = "09-jun-2014";
        DecimalFormat mFormat = new DecimalFormat("00");
        // Starts on yesterday. Calendar.MONTH is zero-based, so it is raised by one, and each part
        // is padded to two digits: day 5 with month index 2 gives sday "05", smonth "03", Tdate as
        // the year followed by "0305", and TdateMTH as the year, a dash and "03".
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, -1);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        month +=1;
        day = cal.get(Calendar.DAY_OF_MONTH);

        sday = mFormat.format(day);
        smonth = mFormat.format(month);
        Tdate = year+smonth+sday;
        TdateMTH = year+"-"+smonth;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mDelegate.setSupportActionBar(toolbar);

        // requireNonNull fails at once if the toolbar did not become the action bar.
        Objects.requireNonNull(mDelegate.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        mDelegate.getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes this screen.
                finish();
            }
        });

        // Sets English as the process default and for resources. DecimalFormat objects created
        // after this point use its comma grouping separator in the weight figures.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        // Hides the group arrow; the line drawable, 5 pixels high, separates both groups and
        // children.
        Drawable d = getResources().getDrawable(R.drawable.line);
        getExpandableListView().setGroupIndicator(null);
        getExpandableListView().setDivider(d);
        getExpandableListView().setChildDivider(d);
        getExpandableListView().setDividerHeight(5);
        registerForContextMenu(getExpandableListView());

        // Records IPTYPE as Coal in the default preferences.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
        prefsEditor.putString("IPTYPE", "Coal");
        prefsEditor.apply();

        // First load, for yesterday's date.
        BuildDesc();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.getips2, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {

            // Opens MonthYearPickerDialog asking for day, month and year; the answer arrives in
            // onActivityResult.
            case R.id.itemdte:

                Intent intent;
                intent = new Intent(this,MonthYearPickerDialog.class);
                Bundle bundle = new Bundle();
                bundle.putString("day","Y");
                bundle.putString("month", "Y");
                bundle.putString("year","Y");
                intent.putExtras(bundle);
                startActivityForResult(intent,7);
                return true;

            default:

                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The request code is not checked, so any returned Intent with data is read as a date, and
     * missing extras keep the current values. The month must arrive 1-based (1..12) because of
     * BuildDesc's month-1 index.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The picker hands its values back with code 0 (RESULT_CANCELED); a result without data
        // keeps the current date.
        if (data == null) {
            return;
        }

        day = data.getIntExtra("day",day);
        month = data.getIntExtra("month", month);
        year = data.getIntExtra("year",year);
        DecimalFormat mFormat = new DecimalFormat("00");

        sday = mFormat.format(day);
        smonth = mFormat.format(month);
        // Rebuilds the query dates in the same format as onCreate, then reloads.
        Tdate = year+smonth+sday;
        TdateMTH = year+"-"+smonth;
        BuildDesc();
    }

    /**
     * Ignores a null list. The first call creates and installs the adapter; later calls only
     * notify it, because parents is the same list object that onPostExecute refilled.
     */
    private void loadHosts(ArrayList<Parent> newParents) {

        if (newParents == null) {
            return;
        }
        parents = newParents;

        // check the current state of the adapter
        if (getExpandableListAdapter() == null) {
            // first time we'll have to create our own adapter
            MyExpandableListAdapter mAdapter = new MyExpandableListAdapter();
            setListAdapter(mAdapter);
        } else {
            // in the case we already have an adapter we simply have to
            // notify the adapter that the dataset has changed
            ((MyExpandableListAdapter) getExpandableListAdapter())
                    .notifyDataSetChanged();
        }
    }

    /**
     * Shows the chosen company and product, then saves them with the current dates in default
     * SharedPreferences and opens GetIPSCoal2. apply updates the in-memory preferences at once and
     * writes to disk later. Returns true to mark the click as handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
    {
        parent.getExpandableListAdapter();
        Parent Info = parents.get(groupPosition);
        String PText1 = Info.getText1();
        String PText2 = Info.getText2();
        Child ChInfo = Info.getChildren().get(childPosition);
        String CText1 = ChInfo.getText1();
        String CText2 = ChInfo.getText2();
        String CText3 = ChInfo.getText3();
        String CText5 = ChInfo.getText5();

        Toast.makeText(getApplicationContext(), "Parent : " + PText1 + " " + PText2 + " Child :" + CText1 +" " + CText2 ,Toast.LENGTH_LONG).show();

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor prefsEditor = sharedPrefs.edit();

        prefsEditor.putString("Tdate", Tdate);
        prefsEditor.putString("TdateTo", TdateTo);
        prefsEditor.putString("Sdate", Sdate);
        prefsEditor.putString("COMPANY", PText1);
        // The product id is stored under PRODUCTID and its name under PRODUCTDS.
        prefsEditor.putString(PRODUCTID, CText1);
        prefsEditor.putString("PRODUCTDS", CText2);
        prefsEditor.putString("TdateMTH", TdateMTH);
        prefsEditor.putString("CText3",CText3);
        prefsEditor.putString("CText5",CText5);
        prefsEditor.putString("vdate", vdate);

        prefsEditor.apply();

        Intent intent = new Intent(GetIPSCoal1.this, GetIPSCoal2.class);
        startActivity(intent);
        return true;
    }

    /**
     * Touches the UI, so it must run on the main thread; GetFuel calls it only from onPostExecute.
     */
    public void displayExceptionMessage(String msg) {
        Toast.makeText(GetIPSCoal1.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Needs month in 1..12; any other value makes the month-name lookup throw
     * ArrayIndexOutOfBoundsException. For example, sday "05" and month 3 give vdate "05-", the
     * third name from month_names, "-" and the year. Each call starts a new GetFuel, so each date
     * change runs a new query.
     */
    private void BuildDesc() {

        String[] monthName = getResources().getStringArray(R.array.month_names);
        String month_name = monthName[month-1];

        vdate = sday+"-"+month_name+"-"+year;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Bio Mass Fuel");
        toolbar.setSubtitle("Deliveries "+vdate);

        GetFuel asyncTask;
        asyncTask = new GetFuel();
        asyncTask.execute();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Dismisses the dialog while the activity is hidden so its window is not leaked. PD is then
     * nulled, and onProgressUpdate checks for null before using it.
     */
    @Override
    protected void onPause() {
        if (PD != null && PD.isShowing()) {
            PD.dismiss();
        }
        PD = null;

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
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
    }

    /**
     * Returning null lets the system start the action mode itself.
     */
    @Nullable
    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        return null;
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {}

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {}

    /**
     * Runs one query. onPreExecute shows a blocking dialog, doInBackground fetches text off the UI
     * thread, and onPostExecute, back on the UI thread, builds the list rows. Results pass through
     * the activity's Errors_msg, json and PD fields, not through AsyncTask's type parameters.
     */
    public class GetFuel extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Errors_msg = null;
            PD = new ProgressDialog(GetIPSCoal1.this);

            PD.setTitle("Please Wait..This Server Real Slow");

            PD.setMessage("Loading...");
            // Not cancelable, so the user waits until onPostExecute or onPause removes the dialog.
            PD.setCancelable(false);
            PD.show();
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            Context mContext;
            mContext = getApplicationContext();
            // Passes Tdate and TdateMTH as the two quoted arguments of the stored procedure: the
            // day in yyyyMMdd form and the month in yyyy-MM form.
            String sql1 = "EXECUTE WORKFACE.DBO.SP_IPS_PUH_COAL_GET1B "
                    + "'" + Tdate+"', "
                    + "'" + TdateMTH+"'";

            String resultSet = "p";

            try {
                DataTable service1;
                service1 = new DataTable();
                resultSet = service1.Getdata(sql1, mContext, resultSet);

            } catch (Exception e) {
                // An exception is recorded in Errors_msg, so onPostExecute shows it instead of
                // parsing.
                Errors_msg = "Data service error: " + e.getMessage();
                return null;
            }

            // A reply that contains ERR: anywhere is treated as error text and shown unchanged;
            // any other reply is kept as the JSON to parse.
            if (resultSet.contains("ERR:")) {
                Errors_msg = resultSet;
                return null;
            } else {
                json = resultSet;
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            if (PD != null&& PD.isShowing()) {
                PD.setProgress(value);
            }
        }

        @Override
        protected void onPostExecute(Void result1) {
            super.onPostExecute(result1);
            // The dialog is released and PD cleared before either early return below.
            MyUtilities.release(null, PD);
            PD = null;

            if (Errors_msg != null) {

                displayExceptionMessage(Errors_msg);
                return;
            }

            try {
                // A reply that is not a JSON array stops here with a message, and the previous
                // list stays on screen.
                contacts = new JSONArray(json);
            } catch (JSONException e) {
                displayExceptionMessage("Extracting JSON1 " + e.getMessage());
                return;
            }

            // Both formats round to whole numbers with comma grouping, and each weight is divided
            // by 1000 first: 1234567 becomes 1234.567 and shows as "1,235".
            DecimalFormat mformat = new DecimalFormat("#,###");
            DecimalFormat mformat1 = new DecimalFormat("#,###");
            // Cleared only after parsing succeeds. The totals add up company rows only; product
            // rows are shown but not summed.
            list.clear();
            double WeightNet=0, WeightNetMth = 0,WeightNetTotal=0, WeightNetMthTotal = 0;
            int number =0;

            // Rows arrive flat: a company row followed by zero or more product rows. The inner
            // loop moves the same index i forward, so the outer loop carries on after the
            // products.
            for(int i = 0; i < contacts.length(); i++) {
                value=i;
                // number counts company groups and gives each group and its children a sequence
                // label.
                number++;

                try {

                    JSONObject c = contacts.getJSONObject(i);

                    final String strCo = c.getString(COMPANY);
                    // A JSON null comes back from getString as the text "null", so it is mapped to
                    // 0 instead of being passed to getDouble.
                    if (( !c.getString(RECEIVE_WEIGHTNET).equals("null")))
                        WeightNet = c.getDouble(RECEIVE_WEIGHTNET);    else WeightNet = 0;
                    if (( !c.getString(RECEIVE_WEIGHTNETMTH).equals("null")))
                        WeightNetMth = c.getDouble(RECEIVE_WEIGHTNETMTH);else WeightNetMth = 0;

                    String fiSeedNet = "-";
                    String fiSeedNetMth = "-";

                    // Zero, negative and null weights show as "-" instead of a number.
                    if (WeightNet >0) fiSeedNet = mformat.format((WeightNet /1000)); else fiSeedNet = "-";
                    if (WeightNetMth >0) fiSeedNetMth = mformat1.format((WeightNetMth /1000)); else fiSeedNetMth = "-";

                    WeightNetTotal = WeightNetTotal + WeightNet;
                    WeightNetMthTotal = WeightNetMthTotal + WeightNetMth;

                    Parent parent = new Parent();
                    parent.setName(""+number);
                    parent.setText1(strCo);
                    parent.setText2("");

                    // The day figure goes on the first line and the month-to-date figure on the
                    // second.
                    parent.setText3(fiSeedNet+"\n"+fiSeedNetMth);
                    parent.setText4("");
                    parent.setText5("0");

                    ArrayList<Child> childList = new ArrayList<Child>();
                    parent.setChildren(childList);

                    // the rows marked "B" that follow a company row are its products
                    for (i = i + 1; i < contacts.length(); i++) {
                        JSONObject cc = contacts.getJSONObject(i);
                        String TMARK = cc.getString(MARK);

                        // The first row whose MARK lacks "B" ends this group and starts the next
                        // company.
                        if (!TMARK.contains("B"))  {
                            break;
                        }

                        final String strCCo = cc.getString(PRODUCTID);
                        final String fiSeedType = cc.getString(PRODUCTNAME);
                        if (( !cc.getString(RECEIVE_WEIGHTNET).equals("null")))
                            WeightNet = cc.getDouble(RECEIVE_WEIGHTNET);    else WeightNet = 0;
                        if (WeightNet > 0) fiSeedNet = mformat.format((WeightNet /1000));
                        else  fiSeedNet = "-";

                        if (( !cc.getString(RECEIVE_WEIGHTNETMTH).equals("null")))
                            WeightNetMth = cc.getDouble(RECEIVE_WEIGHTNETMTH);else WeightNetMth = 0;

                        if (WeightNetMth >0) fiSeedNetMth = mformat1.format((WeightNetMth /1000));
                        else fiSeedNetMth = "-";

                        Child childT = new Child();
                        // A product row carries its company's group number.
                        childT.setName(""+number);
                        childT.setText1(strCCo);
                        childT.setText2(fiSeedType);
                        childT.setText3(fiSeedNet+"\n"+fiSeedNetMth);
                        childT.setText4("");
                        childT.setText5("0");

                        parent.getChildren().add(childT);
                    }

                    list.add(parent);
                    // step back so the next pass starts at the row that ended this group
                    i--;

                } catch (JSONException e) {
                    // If a row fails to parse, the message is shown and that group is not added;
                    // the loop goes on from the current index.
                    displayExceptionMessage("Extracting JSON2 "+e.getMessage());
                }
            }

            // Grand total row, appended last even when the reply has no rows; it is labelled with
            // the group count. Its text1 contains "Grand", which getGroupView uses to pick the
            // total layout, and it has no children.
            Parent parent = new Parent();
            parent.setName(""+number);
            parent.setText1(" Grand \n Total ");
            parent.setText2("  ");
            parent.setText4("");
            parent.setText5("");

            String fiSeedNet;
            String fiSeedNetMth;
            if (WeightNetTotal > 0) fiSeedNet = mformat.format((WeightNetTotal /1000)); else fiSeedNet = "-";
            if (WeightNetMthTotal > 0) fiSeedNetMth = mformat1.format((WeightNetMthTotal /1000)); else fiSeedNetMth = "-";

            parent.setText3(fiSeedNet+"\n"+fiSeedNetMth);
            parent.setText4("");
            ArrayList<Child> childList = new ArrayList<Child>();

            parent.setChildren(childList);

            Log.d(TAG, "Last Runnable ");

            list.add(parent);
            // Hands the refilled list to the adapter.
            loadHosts(list);
        }
    }

    /**
     * Reads the activity's parents list directly. Apart from isEmpty, which allows for null, its
     * methods expect loadHosts to have set parents.
     */
    private class MyExpandableListAdapter  extends BaseExpandableListAdapter {

        private final LayoutInflater inflater;

        MyExpandableListAdapter() {

            inflater = LayoutInflater.from(GetIPSCoal1.this);
        }

        public Object getChild(int groupPosition, int childPosition) {
            // This will return the child
            return parents.get(groupPosition).getChildren().get(childPosition);

        }
        /**
         * Records the position in ChildClickStatus and returns the position itself as the id.
         */
        public long getChildId(int groupPosition, int childPosition) {
            if (ChildClickStatus != childPosition) {
                ChildClickStatus = childPosition;
            }
            return childPosition;
        }
        /**
         * A group whose children list is null counts as having none.
         */
        public int getChildrenCount(int groupPosition) {
            // This will return the child count
            return parents.get(groupPosition).getChildren() != null ?
                    parents.get(groupPosition).getChildren().size() : 0;
        }
        public Object getGroup(int groupPosition) {
            // This will return the parent
            Log.i("Parent",groupPosition+"=  getGroup ");
            return parents.get(groupPosition);
        }

        public int getGroupCount() {
            // This will return the parent count
            return parents.size();
        }
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Inflates a new row on each call. The row whose text1 contains "Grand" gets the
         * grouprowsum1 layout and all others get grouprowsum, so both layouts need views text1 to
         * text5.
         */
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // This will return the parent view
            Parent parents = GetIPSCoal1.this.parents.get(groupPosition);
            convertView = inflater.inflate(R.layout.grouprowsum, parent, false);

            String PText1 = parents.getText1();
            if (PText1.contains("Grand")){

                convertView = inflater.inflate(R.layout.grouprowsum1, parent, false);
            }

            ((TextView) convertView.findViewById(R.id.text1)).setText(parents.getText1());
            ((TextView) convertView.findViewById(R.id.text2)).setText(parents.getText2());
            ((TextView) convertView.findViewById(R.id.text3)).setText(parents.getText3());
            ((TextView) convertView.findViewById(R.id.text4)).setText(parents.getText4());
            ((TextView) convertView.findViewById(R.id.text5)).setText(parents.getText5());

            return convertView;

        }

        /**
         * Every product row uses childrowsum, with the same five text fields as the group rows.
         */
        public View getChildView(int groupPosition, int childPosition,  boolean isLastChild, View convertView, ViewGroup parent) {

            // Return a child view.
            Child child = (Child) getChild(groupPosition, childPosition);
            convertView = inflater.inflate(R.layout.childrowsum, parent, false);

            ((TextView) convertView.findViewById(R.id.text1)).setText(child.getText1());
            ((TextView) convertView.findViewById(R.id.text2)).setText(child.getText2());
            ((TextView) convertView.findViewById(R.id.text3)).setText(child.getText3());
            ((TextView) convertView.findViewById(R.id.text4)).setText(child.getText4());
            ((TextView) convertView.findViewById(R.id.text5)).setText(child.getText5());

            return convertView;

        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public boolean isEmpty() {
            return parents == null || parents.isEmpty();
        }

        /**
         * Returns the position as the id. Along the way it stores the position in
         * ParentClickStatus, resetting it to -1 when the position is 0.
         */
        public long getGroupId(int groupPosition) {

            Log.i("Parent",groupPosition+"=  getGroupId "+ParentClickStatus);

            if (ParentClickStatus != groupPosition) {
                ParentClickStatus = groupPosition;
            }

            if (ParentClickStatus == 0){
                ParentClickStatus = -1;}
            return groupPosition;}
    }
}
