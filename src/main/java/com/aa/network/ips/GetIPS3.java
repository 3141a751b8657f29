/*
 * Loads per-store delivery weights from a stored procedure and shows them as an expandable list: a
 * header row with the chosen company and product, one group per store with its delivery rows as
 * children, and a grand-total row. onCreate reads dates, company, product and captions from
 * default shared preferences, sets up the toolbar and list view, then BuildDesc starts GetFuel.
 * GetFuel fetches the response off the UI thread into json or Errors_msg, then on the UI thread
 * parses it into list, which loadHosts hands to MyExpandableListAdapter. The options menu opens
 * DatePickerFragment, which rewrites the static date fields and reloads on every second date it
 * receives.
 */
package com.aa.network.ips;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ExpandableListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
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
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetIPS3 extends ExpandableListActivity implements AppCompatCallback {

    public static final String TAG = "Drum";
    private static final String STORE_ID = "STORE_ID";
    /**
     * The JSON key actually read is RECEIVE_DATEOUT; this constant is used only for the time text
     * of the child rows.
     */
    private static final String RECEIVE_DATEIN = "RECEIVE_DATEOUT";
    private static final String RECEIVE_WEIGHTNET = "RECEIVE_WEIGHTNET";
    private static final String RECEIVE_WEIGHTNETMTH = "RECEIVE_WEIGHTNETMTH";
    private static  final  String MARK = "MARK";
    /**
     * These are static so the static DatePickerFragment can rewrite them; Tdate and TdateMTH are
     * the values passed into the GetFuel query.
     */
    public static String Tdate, Sdate,TdateMTH, TdateTo;
    String vdate = "";
    /**
     * Counts onDateSet calls; the second call resets it to 0 and reloads the list.
     */
    int afterdate = 0;
    /**
     * Cleared in onPreExecute and set by doInBackground on failure; a non-null value makes
     * onPostExecute show it instead of rebuilding the list.
     */
    String Errors_msg = null;
    ProgressDialog PD;
    String Company, Productid, ProductDS;
    String CText3, CText5;
    /**
     * Raw response handed from doInBackground to onPostExecute; it keeps the previous response
     * when a later load fails.
     */
    String json = "";
    JSONArray contacts = null;
    /**
     * Holds the index of the row being parsed; onProgressUpdate passes it to the dialog's
     * setProgress.
     */
    int value = 0;


    private int ParentClickStatus = -1;
    private int ChildClickStatus = -1;

    /**
     * After the first load parents and list refer to the same ArrayList, so clearing list also
     * empties what the adapter reads until loadHosts refreshes it.
     */
    private ArrayList<Parent> parents;
    final ArrayList<Parent> list = new ArrayList<>();

    public TextView firstCol;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // ExpandableListActivity is not an AppCompat activity, so the delegate supplies the layout
        // and the toolbar as action bar; installViewFactory has to run before delegate.onCreate.
        AppCompatDelegate delegate = AppCompatDelegate.create(this, this);

        delegate.installViewFactory();
        delegate.onCreate(savedInstanceState);

        delegate.setContentView(R.layout.activity_main);

        // Replaces the default uncaught-exception handler for every thread of the process with
        // UnCaughtException.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
        View v = findViewById(android.R.id.content);

        Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        fadeInAnimation.setDuration(2000);

        v.startAnimation(fadeInAnimation);

        // Missing keys read as empty strings, which then go unchanged into the query and the row
        // texts.
        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(this.getApplicationContext());
        Tdate = appSharedPrefs.getString("Tdate", "");
        TdateTo = appSharedPrefs.getString("TdateTo", "");
        Sdate = appSharedPrefs.getString("Sdate", "");

        Company = appSharedPrefs.getString("COMPANY", "");
        Productid = appSharedPrefs.getString("PRODUCTID", "");
        ProductDS = appSharedPrefs.getString("PRODUCTDS", "");

        TdateMTH = appSharedPrefs.getString("TdateMTH", "");
        vdate = appSharedPrefs.getString("vdate", "");

        CText3 = appSharedPrefs.getString("CText3", "");
        CText5 = appSharedPrefs.getString("CText5", "");

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("Bio Mass Fuel");
        toolbar.setSubtitle("Deliveries " + Tdate);

        delegate.setSupportActionBar(toolbar);

        // Throws if the delegate has no action bar, which also guards the unchecked call on the
        // next line.
        Objects.requireNonNull(delegate.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        delegate.getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The same drawable separates groups and children with a 5-pixel gap, and the null group
        // indicator hides the default expand arrow.
        Drawable divider = getResources().getDrawable(R.drawable.line);
        this.getExpandableListView().setGroupIndicator(null);
        this.getExpandableListView().setDivider(divider);
        this.getExpandableListView().setChildDivider(divider);
        this.getExpandableListView().setDividerHeight(5);

        registerForContextMenu(getExpandableListView());

        // Runs last so the toolbar and list view are ready before the load starts.
        BuildDesc();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.getips3, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Only the itemdte entry is handled here; every other item goes to the default handling.
        if (id == R.id.itemdte) {
            showDatePickerDialog(firstCol);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onSupportActionModeStarted(ActionMode mode) {

    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {

    }

    @Nullable
    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        return null;
    }

    private void loadHosts(ArrayList<Parent> newParents) {
        // A null argument leaves the current list and adapter unchanged.
        if (newParents == null)
            return;

        // The adapter reads parents directly, so the reference is swapped before the adapter is
        // created or notified.
        parents = newParents;

        // Check for ExpandableListAdapter object
        if (this.getExpandableListAdapter() == null) {
            //Create ExpandableListAdapter Object
            final MyExpandableListAdapter mAdapter = new MyExpandableListAdapter();

            // Set Adapter to ExpandableList Adapter
            this.setListAdapter(mAdapter);
        } else {
            // Refresh ExpandableListView data
            ((MyExpandableListAdapter) getExpandableListAdapter()).notifyDataSetChanged();
        }

    }

    /**
     * Reads parents on every call; each view call inflates a new row layout and does not use
     * convertView.
     */
    private class MyExpandableListAdapter extends BaseExpandableListAdapter {
        private final LayoutInflater inflater;

        MyExpandableListAdapter() {
            super();

            // Create Layout Inflator
            inflater = LayoutInflater.from(GetIPS3.this);
        }

        // This Function used to inflate parent rows view

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final Parent parent2Display = parents.get(groupPosition);
            View v;
            // Inflate grouprow.xml file for parent rows
            v = inflater.inflate(R.layout.grouprowsum3, parent, false);

            String kt = parent2Display.getText1();
            // Header rows, marked "h" in text3, and the grand-total row use the grouprowsum4
            // layout. Other groups use grouprowsum3.
            String cc = parent2Display.getText3();

            // This text must equal the grand-total label set in onPostExecute exactly, including
            // its leading and trailing spaces.
            if (Objects.equals(kt, "  Grand Total ")) {
                v = inflater.inflate(R.layout.grouprowsum4, parent, false);
            }

            // header row
            if (Objects.equals(cc, "h")) {
                v = inflater.inflate(R.layout.grouprowsum4, parent, false);
            }
            // Get grouprow.xml file elements and set values
            ((TextView) v.findViewById(R.id.text1)).setText(parent2Display.getText1());
            ((TextView) v.findViewById(R.id.text2)).setText(parent2Display.getText2());
            ((TextView) v.findViewById(R.id.text3)).setText(parent2Display.getText3());
            ((TextView) v.findViewById(R.id.text4)).setText(parent2Display.getText4());
            ((TextView) v.findViewById(R.id.text5)).setText(parent2Display.getText5());

            return v;
        }

        // This Function used to inflate child rows view
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final Child child2Display = parents.get(groupPosition).getChildren().get(childPosition);

            View v;;
            v = inflater.inflate(R.layout.childrowsum2, parent, false);

            // Get childrow.xml file elements and set values
            ((TextView) v.findViewById(R.id.text1)).setText(child2Display.getText1());
            ((TextView) v.findViewById(R.id.text2)).setText(child2Display.getText2());
            ((TextView) v.findViewById(R.id.text3)).setText(child2Display.getText3());
            ((TextView) v.findViewById(R.id.text4)).setText(child2Display.getText4());
            ((TextView) v.findViewById(R.id.text5)).setText(child2Display.getText5());

            return v;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return (parents.get(groupPosition).getChildren().get(childPosition));
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            if (ChildClickStatus != childPosition)
                ChildClickStatus = childPosition;

            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group whose child list is null reports zero children; the header row is built
            // without setChildren.
            if (parents.get(groupPosition).getChildren() != null)
                return (parents.get(groupPosition).getChildren().size());
            else
                return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            Log.i("Parent", groupPosition + "=  getGroup ");

            return (parents.get(groupPosition));
        }

        @Override
        public int getGroupCount() {
            return parents.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are the positions, which hasStableIds reports as stable; as a side effect
            // ParentClickStatus takes the position, with position 0 stored as -1.
            Log.i("Parent", groupPosition + "=  getGroupId " + ParentClickStatus);

            ParentClickStatus = groupPosition;

            if (ParentClickStatus == 0)
                ParentClickStatus = -1;

            return groupPosition;
        }

        @Override
        public void notifyDataSetChanged() {
            // Refresh List rows
            super.notifyDataSetChanged();
        }

        @Override
        public boolean isEmpty() {
            // True before the first load, while parents is still null, and for a list with no
            // rows.
            return ((parents == null) || parents.isEmpty());
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

    }

    /**
     * Shows the group's and child's first two texts in a toast and stores the first texts as
     * ptext1 and ctext1 in default preferences; returning true marks the click handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, final View v, int groupPosition, final int childPosition, long id) {
        parent.getExpandableListAdapter();

        Parent data = parents.get(groupPosition);
        String Ptext1 = data.getText1();
        String Ptext2 = data.getText2();

        Child data2 = data.getChildren().get(childPosition);

        String Ctext1 = data2.getText1();
        String Ctext2 = data2.getText2();

        Toast.makeText(getApplicationContext(), "Parent : " + Ptext1 + " " + Ptext2 + " Child :" + Ctext1 + " " + Ctext2,
                Toast.LENGTH_LONG).show();

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit();

        editor.putString("ptext1", Ptext1);
        editor.putString("ctext1", Ctext1);
        editor.apply();

        return true;
    }

    public void displayExceptionMessage(String msg) {
        Toast.makeText(GetIPS3.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The subtitle uses vdate from preferences, which the date picker does not change. A new
     * GetFuel is made on each call because an AsyncTask instance can be executed only once.
     */
    private void BuildDesc() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("Bio Mass Fuel");
        toolbar.setSubtitle("Deliveries " + vdate);

            new GetFuel().execute();

    }

    // Doubles single quotes so a value cannot break out of its SQL string literal
    private static String sqlEscape(String value) {
        // For example it's becomes it''s; null stays null and then appears as the text null
        // between quotes in the query.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * onPreExecute shows a blocking progress dialog, doInBackground runs the query, and
     * onPostExecute either shows the error or builds the rows, then dismisses the dialog.
     */
    public class GetFuel extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Errors_msg = null;
            // A new dialog per load; it cannot be cancelled, so it stays until onPostExecute,
            // onPause or onStop dismisses it.
            PD = new ProgressDialog(GetIPS3.this);
            PD.setTitle("Please Wait..");
            PD.setMessage("Loading...");
            PD.setCancelable(false);
            PD.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            DataTable st_get = new DataTable();

            Context ctx = GetIPS3.this.getApplicationContext();

            // Passes four quoted arguments in this order: Tdate, Company, Productid and TdateMTH.
            String sqlstr = "EXECUTE WORKFACE.DBO.SP_IPS_PUH_GRWS_GET2D '" + sqlEscape(Tdate) + "', '" + sqlEscape(Company)
                    + "', '" + sqlEscape(Productid) + "', '" + sqlEscape(TdateMTH) + "'";

            String response;
            try {
                // On any exception the cause is reported in onPostExecute instead of the data.
                response = st_get.Getdata(sqlstr,ctx,"p");
            } catch (Exception e) {
                Errors_msg = "Loading data failed: " + e.getMessage();
                return null;
            }
            // A response containing ERR: anywhere is treated as error text and later shown
            // unchanged.
            if (response.contains("ERR:")) {
                Errors_msg = response;
                return null;
            }

            json = response;
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (PD != null && PD.isShowing())
                PD.setProgress(value);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // On failure the dialog goes away and list keeps the rows of the previous load.
            if (Errors_msg != null) {
                if (PD != null && PD.isShowing())
                    PD.dismiss();
                PD = null;
                displayExceptionMessage(Errors_msg);
                return;
            }

            /**
             * Updating parsed JSON data into ListView
             * */
            try {
                // Extract JSON array from the response
                contacts = new JSONArray(json);

            } catch (JSONException e) {
                displayExceptionMessage("Extracting JSON1 " + e.getMessage());
                // On a parse error the previous array is reused if one was loaded, otherwise an
                // empty one, so the list is rebuilt from old data or from none.
                if (contacts == null)
                    contacts = new JSONArray();
            }

            // Groups thousands and drops the fraction with half-even rounding, so 12345.6 shows as
            // 12,346.
            DecimalFormat df = new DecimalFormat("#,###");

            // The totals add only the store rows' own weights, never the delivery rows.
            double subTot, dataTotal = 0.0;
            double subTotMTH, dataTotalMTH = 0.0;
            String subTotStr = "-", subTotMTHStr  = "-";
            JSONObject row = null;
            String Stock, Spot1;
            int recno = 0;

            // Clearing first keeps a reload from appending to the earlier rows.
            list.clear();

            // Each pass handles one store row; the inner loop below moves i past that store's
            // delivery rows.
            for (int i = 0; i < contacts.length(); i++) {
                value = i;
                recno = recno + 1;

                // header row with the selected company and product
                if (recno == 1) {
                    Parent parent = new Parent();

                    parent.setName("" + (recno));
                    parent.setText1(Company + "\n" + Productid);
                    parent.setText2(ProductDS);
                    parent.setText3("h");
                    parent.setText4(CText3);
                    parent.setText5(CText5);

                    list.add(parent);
                    recno = recno + 1;
                }
                // get jsonObject for the store row
                try {
                    // The row the outer loop reaches is taken as a store row whatever its MARK
                    // holds.
                    row = contacts.getJSONObject(i);
                    subTot = 0.0;


                    // A row missing STORE_ID or a weight key throws JSONException, caught below,
                    // and that store is skipped.
                    Stock = "Store\n" + row.getString(STORE_ID);

                    // getString returns JSON null as the text null, which counts here as zero
                    // weight.
                    if (!row.getString(RECEIVE_WEIGHTNET).equals("null"))
                        subTot = row.getDouble(RECEIVE_WEIGHTNET);

                    if (!row.getString(RECEIVE_WEIGHTNETMTH).equals("null"))
                        subTotMTH = row.getDouble(RECEIVE_WEIGHTNETMTH);
                    else
                        subTotMTH = 0.0;

                // Zero or negative weights show as -.
                if (subTot > 0.0)
                    subTotStr = df.format(subTot);
                else
                    subTotStr = "-";

                dataTotal = dataTotal + subTot;

                if (subTotMTH > 0.0)
                    subTotMTHStr = df.format(subTotMTH);
                else
                    subTotMTHStr = "-";

                dataTotalMTH = dataTotalMTH + subTotMTH;

                    Parent parent = new Parent();

                    parent.setName("" + (recno));
                    parent.setText1(Stock);
                    parent.setText2("");
                    parent.setText3("");
                    // The store group shows the day's weight over the month's weight on two lines,
                    // for example 1,200 over -.
                    parent.setText4(subTotStr + "\n" + subTotMTHStr);
                    parent.setText5("");
                    parent.setChildren(new ArrayList());

                    // the following rows marked "B" are the deliveries of this store
                    i = i + 1;

                    // Stops at the end of the array or at the first row whose MARK lacks B, adding
                    // the store group either way. With rows S1, B, B, S2, S1 gets two children, i
                    // steps back from 3 to 2, and the outer i++ brings it to S2.
                    do {
                        if (i >= contacts.length()) {
                            list.add(parent);
                            break;
                        }
                        row = contacts.getJSONObject(i);

                        if (row.getString(MARK).contains("B")) {
                            String dummy1 = row.getString(RECEIVE_DATEIN);
                            // Drops the first 12 and last 4 characters; a value shorter than 16
                            // characters shows "-". A 20-character value keeps characters 12 to 15.
                            Spot1 = dummy1.length() >= 16 ? dummy1.substring(12, dummy1.length() - 4) : "-";
                            // A delivery's weight is shown on its child row but is not added to
                            // either total.
                            if (row.getString(RECEIVE_WEIGHTNET).equals("null"))
                                subTot = 0.0;
                            else
                                subTot = row.getDouble(RECEIVE_WEIGHTNET);
                            if (subTot > 0.0)
                                subTotStr = df.format(subTot);
                            else
                                subTotStr = "-";

                            Child child = new Child();

                            // Children take their store's recno as their name.
                            child.setName("" + (recno));
                            child.setText1(Spot1);
                            child.setText2("-");
                            child.setText3("");
                            child.setText4(subTotStr);
                            child.setText5("");

                            parent.getChildren().add(child);

                        } else {

                            list.add(parent);

                            // step back so the outer loop continues with this row
                            i = i - 1;
                            break;
                        }
                        i++;
                    } while (true);

            } catch (JSONException e) {
                displayExceptionMessage("Extracting JSON2 " + e.getMessage());
            }
            }

            // The grand-total row is added even when the array is empty, named with the last
            // recno, which is 0 when there were no rows.
            Parent parent = new Parent();
            parent.setName("" + (recno));
            parent.setText1("  Grand Total ");
            parent.setText2("  ");

            // Totals of zero show as -, like single rows.
            if (dataTotal > 0)
                subTotStr = df.format(dataTotal);
            else
                subTotStr = "-";



            parent.setText3("");

            if (dataTotalMTH > 0)
                subTotMTHStr = df.format(dataTotalMTH);
            else
                subTotMTHStr = "-";

            parent.setText4(subTotStr + "\n" + subTotMTHStr);
            parent.setText5("");
            parent.setChildren(new ArrayList());

            list.add(parent);

            // Rows reach the adapter only after the whole list is built, and the dialog is
            // dismissed only after that.
            loadHosts(list);

            if (PD != null && PD.isShowing())
                PD.dismiss();
            PD = null;
        }
    }
    //    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Function to get the selected date
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener
    {

        /**
         * The fragment is static, so it reaches the activity through getActivity and writes the
         * static date fields directly.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);

        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Formatting the picked values as text and parsing them back into a Calendar gives the
            // same day, month and year the picker passed, with the month counted from 0.
            try {
                SimpleDateFormat simpleFormat =  new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                String dtStr = "" + day + "-" + (month + 1) + "-"+ (year);
                Date date = null;
                try {
                    date = simpleFormat.parse(dtStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);

                // month_names is indexed 0 to 11; a shorter array throws
                // ArrayIndexOutOfBoundsException, which is caught below and leaves the fields not
                // yet written unchanged.
                String monthStr = getResources().getStringArray(R.array.month_names)[month];

                DecimalFormat df = new DecimalFormat("00");

                // The 00 format zero-pads the day, so day 5 gives 05, followed by the month name
                // and the year.
                Tdate = df.format(day) + "-"+ (monthStr) + "-" + Integer.toString(year);
                Sdate = Tdate;

                // TdateTo is the following day; Calendar carries over month and year ends, so the
                // last day of month index 11 becomes day 01 of month index 0 of the next year.
                calendar.add(Calendar.DAY_OF_YEAR, +1);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);

                monthStr = getResources().getStringArray(R.array.month_names)[month];
                TdateTo = df.format(day) + "-"+ (monthStr) + "-" + Integer.toString(year);

                GetIPS3 activity = (GetIPS3) getActivity();
                // Only every second date set reloads through BuildDesc; the first only updates the
                // static fields.
                activity.afterdate = activity.afterdate + 1;
                Log.d(TAG, "Date Story " + activity.afterdate);

                if (activity.afterdate > 1)
                {
                    activity.afterdate = 0;
                    activity.BuildDesc();
                }
            }
            catch(ArrayIndexOutOfBoundsException ex)
            {
                Log.d(TAG, "EXCEPTION: " + ex.getMessage());
            }

        }
    }

    /**
     * The view argument is not used; the fragment is shown through the framework FragmentManager
     * under the tag datePicker.
     */
    public void showDatePickerDialog(@SuppressWarnings("unused") View v) {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.show(getFragmentManager(), "datePicker");
    }
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    // activity lifecycle management

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onPause()
    {
        // Dismissing and clearing PD here keeps the dialog from outliving the visible activity;
        // onPostExecute and onProgressUpdate check PD for null before using it.
        if(PD != null && PD.isShowing()) PD.dismiss();
        PD = null;
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Same cleanup as in onPause, done after the superclass call.
        if(PD != null && PD.isShowing()) PD.dismiss();
        PD = null;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }



}
