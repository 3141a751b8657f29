/*
 * Shows coal deliveries per store in an expandable list, fetched by running a stored procedure
 * with dates, company and product read from the default shared preferences. onCreate reads those
 * preferences, sets up an AppCompat toolbar through a delegate and calls BuildDesc, which starts
 * the GetFuel task. GetFuel runs the query off the UI thread through DataTable and passes back
 * either the JSON text or an error through the json and Errors_msg fields. On the UI thread it
 * then builds a header group, one group per store with that store's delivery rows as children, and
 * a Grand Total group. loadHosts gives that list to MyExpandableListAdapter, which reads the
 * parents field for every view.
 */
package com.aa.network.ips;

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
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetIPSCoal2 extends ExpandableListActivity implements AppCompatCallback {
    public static final String TAG = "Drum";
    /**
     * Keys looked up in each JSON row returned by the stored procedure.
     */
    private static final String STORE_ID = ("STORE_ID");
    private static final String RECEIVE_WEIGHTNET = ("RECEIVE_WEIGHTNET");
    private static final String RECEIVE_WEIGHTNETMTH = ("RECEIVE_WEIGHTNETMTH");
    private static final String RECEIVE_DATEIN = ("RECEIVE_DATEOUT");  // reads the date-out field
    /**
     * A row whose MARK value contains "B" is a delivery line belonging to the store row above it.
     */
    private static final String MARK = "MARK";
    /**
     * Static, so these values are shared by every instance; onCreate reloads them from preferences
     * each time.
     */
    public static String Sdate;
    public static String Tdate;
    public static String TdateTo;
    public static String TdateMTH;
    /**
     * Set by doInBackground on failure and checked first in onPostExecute; once set it sends
     * onPostExecute down the error path.
     */
    String Errors_msg = null;
    /**
     * Raw JSON text from the query, written on the background thread and parsed in onPostExecute.
     */
    String json = "";
    JSONArray contacts = null;
    /**
     * Created in onPreExecute; onPause, onStop and onPostExecute dismiss it and set it to null, so
     * each use checks for null first.
     */
    ProgressDialog PD;
    int value = 0;
    private ArrayList<Parent> parents;
    String Company;
    String ProductDS;
    String Productid;
    /**
     * Updated as a side effect of getGroupId, with position 0 stored as -1.
     */
    private int ParentClickStatus = -1;
    private int ChildClickStatus = -1;
    /**
     * Rebuilt in place on every load and then handed to loadHosts, so parents and list end up as
     * the same object.
     */
    final ArrayList<Parent> list = new ArrayList<>();
    String vdate = "";
    String CText3;
    String CText5;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ExpandableListActivity is not an AppCompat activity, so the delegate supplies the
        // content view and the support action bar.
        final AppCompatDelegate delegate = AppCompatDelegate.create(this, this);
        delegate.installViewFactory();
        delegate.onCreate(savedInstanceState);
        delegate.setContentView(R.layout.activity_main);
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
        final View mainContentView = findViewById(android.R.id.content);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        animation.setDuration(2000);
        mainContentView.startAnimation(animation);
        // Query inputs and header texts all come from default preferences; a missing key becomes
        // an empty string.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Tdate = sharedPreferences.getString("Tdate", "");
        TdateTo = sharedPreferences.getString("TdateTo", "");
        Sdate = sharedPreferences.getString("Sdate", "");
        Company = sharedPreferences.getString("COMPANY", "");
        Productid = sharedPreferences.getString("PRODUCTID", "");
        ProductDS = sharedPreferences.getString("PRODUCTDS", "");
        TdateMTH = sharedPreferences.getString("TdateMTH", "");
        vdate = sharedPreferences.getString("vdate", "");
        CText3 = sharedPreferences.getString("CText3", "");
        CText5 = sharedPreferences.getString("CText5", "");
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Coal");
        // This subtitle is replaced by BuildDesc with the vdate value before the screen is shown.
        toolbar.setSubtitle("Deliveries " + Tdate);
        delegate.setSupportActionBar(toolbar);
        // requireNonNull throws if the delegate has no action bar, so setSupportActionBar must run
        // first.
        Objects.requireNonNull(delegate.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        delegate.getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Drawable d = getResources().getDrawable(R.drawable.line);
        // With the group indicator removed, expansion state is not shown by an arrow; the same
        // line drawable separates both groups and children.
        getExpandableListView().setGroupIndicator(null);
        getExpandableListView().setDivider(d);
        getExpandableListView().setChildDivider(d);
        getExpandableListView().setDividerHeight(5);
        registerForContextMenu(getExpandableListView());
        // Starts the asynchronous load; the list stays empty until GetFuel's onPostExecute calls
        // loadHosts.
        BuildDesc();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.getips3, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int id = menuItem.getItemId();
        // The date item is consumed here without further action.
        if (id == R.id.itemdte) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The first call installs the adapter; later calls only notify it, because the adapter reads
     * the parents field directly. A null argument leaves the current data as it is.
     */
    private void loadHosts(ArrayList<Parent> newParents) {
        if (newParents == null) {
            return;
        }
        parents = newParents;
        if (getExpandableListAdapter() == null) {
            setListAdapter(new MyExpandableListAdapter());
        } else {
            ((MyExpandableListAdapter) getExpandableListAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        parent.getExpandableListAdapter();
        Parent temp = parents.get(groupPosition);
        String s1 = temp.getText1();
        String s2 = temp.getText2();
        Child temp1 = temp.getChildren().get(childPosition);
        String s4 = temp1.getText1();
        String s5 = temp1.getText2();
        Toast.makeText(getApplicationContext(), "Parent : " + s1 + " " + s2 + " Child :" + s4 + " " + s5, Toast.LENGTH_LONG).show();
        return true;
    }

    public void displayExceptionMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Doubles every single quote so the value stays inside its quoted SQL literal, for example
     * O'Neil becomes O''Neil. String.valueOf turns null into the text null.
     */
    private static String quoteLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    private void BuildDesc() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Overwrites the subtitle set in onCreate, so vdate is the date the user actually sees.
        toolbar.setSubtitle("Deliveries " + vdate);
        new GetFuel().execute();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        // Dismissing here avoids leaving a shown dialog attached to a window that is going away;
        // the task's later null checks tolerate the missing dialog.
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

    public class GetFuel extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PD = new ProgressDialog(GetIPSCoal2.this);
            // Not cancelable, so the user cannot dismiss the dialog until onPostExecute or a
            // lifecycle callback dismisses it.
            PD.setTitle("Please Wait..This Server Real Slow");
            PD.setMessage("Loading...");
            PD.setCancelable(false);
            PD.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Context context = getApplicationContext();
            // Passes four quoted arguments in a fixed order: Tdate, Company, Productid, TdateMTH.
            final String query = "EXECUTE WORKFACE.DBO.SP_IPS_PUH_COAL_GET2B '" + quoteLiteral(Tdate) + "', '" + quoteLiteral(Company) + "', '" + quoteLiteral(Productid) + "', '" + quoteLiteral(TdateMTH) + "'";
            String error;
            try {
                final DataTable NewDataTable = new DataTable();
                // Getdata returns a single string that holds either the JSON result or an error
                // text marked with ERR:.
                error = NewDataTable.Getdata(query, context, "p");
            } catch (Exception ex) {
                // Results go back through fields rather than the return value; onPostExecute reads
                // Errors_msg first.
                Errors_msg = ex.toString();
                return null;
            }
            if (error.contains("ERR:") == true) {
                Errors_msg = error;
                return null;
            }
            json = error;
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On error no list is built, so any list already shown stays as it was.
            if (Errors_msg != null) {
                if (PD != null && PD.isShowing()) {
                    PD.dismiss();
                }
                PD = null;
                displayExceptionMessage(Errors_msg);
                return;
            }
            try {
                contacts = new JSONArray(json);
            } catch (JSONException e) {
                displayExceptionMessage("Extracting JSON1 " + e.getMessage());
                // A parse failure still continues with an empty array, which produces only the
                // Grand Total group.
                contacts = new JSONArray();
            }
            DecimalFormat decimalFormat = new DecimalFormat("#,###");
            DecimalFormat decimalFormat1 = new DecimalFormat("#,###");
            list.clear();
            // Totals add up only store-row weights, not the weights of the delivery children.
            // Negative weights are added but shown as "-".
            double GrandNet = 0;
            double GrandNetMth = 0;
            int i = 0;
            for (int j = 0; j < contacts.length(); j++) {
                value = j;
                ++i;
                // True only on the first pass, so a header group is added once and only when at
                // least one row exists. It takes name 1, and i then advances so the first store is
                // numbered 2.
                if (i == 1) {
                    Parent parent = new Parent();
                    parent.setName(i + "");
                    parent.setText1(Company + "\n" + Productid);
                    parent.setText2(ProductDS);
                    parent.setText3("h");
                    parent.setText4(CText3);
                    parent.setText5(CText5);
                    list.add(parent);
                    i++;
                }
                try {
                    JSONObject c = contacts.getJSONObject(j);
                    // Every row reached by the outer loop is treated as a store row, whatever its
                    // MARK value.
                    String STORE_ID1 = "Store\n " + c.getString(STORE_ID);
                    double wn = 0;
                    // getString gives the text null for a JSON null, so that value is compared as
                    // a string before getDouble is called.
                    if (!(c.getString(RECEIVE_WEIGHTNET).equals("null"))) {
                        wn = c.getDouble(RECEIVE_WEIGHTNET);
                    }
                    double wnm = 0;
                    if (!(c.getString(RECEIVE_WEIGHTNETMTH).equals("null"))) {
                        wnm = c.getDouble(RECEIVE_WEIGHTNETMTH);
                    }
                    String t1 = "-", t2 = "-";
                    if (wn > 0) {
                        // Weights are shown in thousands with grouping and no decimals, for
                        // example 1234567 becomes 1234.567 and is shown as 1,235.
                        t1 = decimalFormat.format(wn / 1000);
                    }
                    GrandNet += wn;
                    if (wnm > 0) {
                        t2 = decimalFormat1.format(wnm / 1000);
                    }
                    GrandNetMth += wnm;
                    Parent parent = new Parent();
                    parent.setName(i + "");
                    parent.setText1(STORE_ID1);
                    parent.setText2("");
                    parent.setText3("");
                    // The net weight and the month weight are shown in the same cell on two lines.
                    parent.setText4(t1 + "\n" + t2);
                    parent.setText5("");
                    ArrayList<Child> childList = new ArrayList<>();
                    parent.setChildren(childList);
                    // Moves past the store row so the inner loop starts at the row after it.
                    j++;
                    // rows marked "B" that follow a store row are its deliveries
                    while (j < contacts.length()) {
                        JSONObject cj = contacts.getJSONObject(j);
                        String mark = cj.getString(MARK);
                        if (!mark.contains("B")) {
                            // Steps back so the outer loop's j++ lands on this non-B row, which
                            // then becomes the next store group.
                            j--;
                            break;
                        }
                        String t88 = cj.getString(RECEIVE_DATEIN);
                        int tt = 12;
                        // Keeps the characters from index 12 up to four before the end; a value
                        // shorter than 16 characters shows "-". A 23-character value yields 7
                        // characters.
                        t88 = t88.length() >= tt + 4 ? t88.substring(tt, t88.length() - 4) : "-";
                        double wn1 = 0;
                        String t11 = cj.getString(RECEIVE_WEIGHTNET);
                        if (!(t11.equals("null"))) {
                            wn1 = cj.getDouble(RECEIVE_WEIGHTNET);
                        }
                        String t3 = "-";
                        if (wn1 > 0) {
                            t3 = decimalFormat.format(wn1 / 1000);
                        }
                        Child child = new Child();
                        child.setName(i + "");
                        child.setText1(t88);
                        child.setText2("");
                        child.setText3("-");
                        child.setText4(t3);
                        child.setText5("");
                        parent.getChildren().add(child);
                        // If rows run out here, j equals the array length, the outer loop's
                        // increment pushes it past the end, and the loop stops.
                        j++;
                    }
                    list.add(parent);
                } catch (JSONException e) {
                    // A failing row is reported, the loop goes on with the next index, and that
                    // store group is not added.
                    displayExceptionMessage("Extracting JSON2 " + e.getMessage());
                }
            }
            Parent parent1 = new Parent();
            // Takes the last value of i; with no rows this is 0.
            parent1.setName(i + "");
            parent1.setText1("Grand Total");
            parent1.setText2("  ");
            parent1.setText3("  ");
            String grandNetText = "  ";
            // Totals of zero or less are shown as blank spaces instead of "-".
            if (GrandNet > 0) {
                grandNetText = decimalFormat.format(GrandNet / 1000);
            }
            String grandNetMthText = "  ";
            if (GrandNetMth > 0) {
                grandNetMthText = decimalFormat.format(GrandNetMth / 1000);
            }
            parent1.setText4(grandNetText + "\n" + grandNetMthText);
            parent1.setText5("");
            ArrayList<Child> childList = new ArrayList<>();
            parent1.setChildren(childList);
            list.add(parent1); //Grand Total
            // Dismissing only after loadHosts keeps the dialog up until the list has been handed
            // to the adapter.
            loadHosts(list);
            if (PD != null && PD.isShowing()) {
                PD.dismiss();
            }
            PD = null;
        }
    }

    /**
     * Serves the views directly from the parents field, so any change to that list must be
     * followed by notifyDataSetChanged.
     */
    private class MyExpandableListAdapter extends BaseExpandableListAdapter {
        private final LayoutInflater inflater;

        MyExpandableListAdapter() {
            inflater = LayoutInflater.from(GetIPSCoal2.this);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return parents.get(groupPosition).getChildren().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Records the last child position requested; the returned id is just the position.
            if (ChildClickStatus != childPosition) {
                ChildClickStatus = childPosition;
            }
            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group with null children reports zero children instead of failing.
            return parents.get(groupPosition).getChildren() != null ? parents.get(groupPosition).getChildren().size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            Log.i("Parent", groupPosition + "=  getGroup ");
            return parents.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return parents.size();
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Ids equal positions, which hasStableIds declares stable; this also stores the position
         * in ParentClickStatus, with position 0 stored as -1.
         */
        @Override
        public long getGroupId(int groupPosition) {
            Log.i("Parent", groupPosition + "=  getGroupId " + ParentClickStatus);
            ParentClickStatus = groupPosition;

            if (ParentClickStatus == 0) {
                ParentClickStatus = -1;
            }
            return groupPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            Parent parent1 = parents.get(groupPosition);
            // Inflates a new view on every call and does not reuse convertView.
            View vT = inflater.inflate(R.layout.grouprowsum2, parent, false);
            String s1 = parent1.getText1();
            String s3 = parent1.getText3();
            // The Grand Total group and the header group (text3 "h") use the grouprowsum4 layout;
            // store groups keep grouprowsum2.
            if (s1.contains("Grand")) {
                vT = inflater.inflate(R.layout.grouprowsum4, parent, false);
            }
            if (Objects.equals(s3, "h")) {
                vT = inflater.inflate(R.layout.grouprowsum4, parent, false);
            }
            ((TextView) vT.findViewById(R.id.text1)).setText(parent1.getText1());
            ((TextView) vT.findViewById(R.id.text2)).setText(parent1.getText2());
            ((TextView) vT.findViewById(R.id.text3)).setText(parent1.getText3());
            ((TextView) vT.findViewById(R.id.text4)).setText(parent1.getText4());
            ((TextView) vT.findViewById(R.id.text5)).setText(parent1.getText5());
            return vT;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            Child child = parents.get(groupPosition).getChildren().get(childPosition);
            // Every child uses the same row layout, with all five text slots filled from the Child
            // object.
            View vT = inflater.inflate(R.layout.childrowsum2, parent, false);
            ((TextView) vT.findViewById(R.id.text1)).setText(child.getText1());
            ((TextView) vT.findViewById(R.id.text2)).setText(child.getText2());
            ((TextView) vT.findViewById(R.id.text3)).setText(child.getText3());
            ((TextView) vT.findViewById(R.id.text4)).setText(child.getText4());
            ((TextView) vT.findViewById(R.id.text5)).setText(child.getText5());
            return vT;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public boolean isEmpty() {
            // True before the first load, when parents is still null.
            return (parents == null) || parents.isEmpty();
        }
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
}
