/*
 * Shows a per-user access statistics list. onCreate sets up the toolbar and a heading with today's
 * date, registers a local receiver for "IPSWebService" broadcasts, asks
 * MyUtilities.StartWebService for the log tagged "GetEmployeeWithImage", and shows a progress
 * dialog. onResume sends a second request tagged "IpsLog" that records a visit to this page with
 * the session's EmpId and UserAccount. The receiver dispatches on the "return" extra. For the list
 * reply it closes the dialog, parses the JSON array in "data" into MyArrList and binds
 * ImageAdapter, which reads MyArrList for every row. The receiver stays registered until
 * onDestroy.
 */
package com.aa.network.ips;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAccessStat extends AppCompatActivity {

    /**
     * One map per record, keyed by column name; it stays null until the first list reply, and
     * ImageAdapter reads its size, so the adapter is only set after the list exists.
     */
    ArrayList<HashMap<String, String>> MyArrList;

    ProgressDialog pd;

    Handler mHandler = new Handler();
    MyReceiver myReceiverObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_access_stat);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("User Statistic");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        Calendar cal = Calendar.getInstance();
        // The day is not padded and the month name follows the default locale, e.g. day 5 gives "5
        // " then the month abbreviation and year.
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy");
        String FormatedDate = sdf.format(cal.getTime());

        TextView tvHead = (TextView) findViewById(R.id.textViewHead);
        // The heading spans from day 1 to today's date.
        tvHead.setText("[ 1 - " + FormatedDate + " ]");

        myReceiverObj = new MyReceiver();
        // Registered until onDestroy, so a reply that comes while the screen is paused still
        // closes the dialog.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, new IntentFilter("IPSWebService"));

        // EXECUTE IPS WEB SERVICE
        String strIPSWS = getResources().getString(R.string.hostWSName);
        String ipsSvc = getResources().getString(R.string.service);
        String strAgentid = getResources().getString(R.string.agentid);
        String strAgentCode = getResources().getString(R.string.agentcode);

        // App name, agent id and agent code are appended as they stand, while onResume passes its
        // user values through Uri.encode.
        String strThe_url = strIPSWS + "/ws/api/IPS/GetIpsLogByUserNameByAppName/";
        strThe_url += "?AppName=" + getResources().getString(R.string.app_name2);
        strThe_url += "&agentid=" + strAgentid;
        strThe_url += "&agentcode=" + strAgentCode;

        // The tag comes back in the reply's "return" extra so the receiver can tell this reply
        // from the IpsLog one; the receiver is already registered above, so an early reply is not
        // missed.
        MyUtilities.StartWebService(UserAccessStat.this, strThe_url, "GetEmployeeWithImage");

        // Only the GetEmployeeWithImage branch of the receiver dismisses this dialog.
        pd = ProgressDialog.show(UserAccessStat.this, "IPS",
                "Connecting server....");
    }

    /**
     * Runs on every return to the foreground, including right after onCreate, so each visit is
     * logged once.
     */
    @Override
    protected void onResume() {
        String strIPSWS = getResources().getString(R.string.hostWSName);
        String strAgentid = getResources().getString(R.string.agentid);
        String strAgentCode = getResources().getString(R.string.agentcode);

        String strTheURL = strIPSWS + "/ws/api/IPS/AppLog/";
        strTheURL += "?AppName=" + getResources().getString(R.string.app_name2);
        strTheURL += "&PageName=UserAccessStat";
        strTheURL += "&EmpId=" + Uri.encode(session.EmpId);
        strTheURL += "&Account=" + Uri.encode(session.UserAccount);
        strTheURL += "&agentid=" + strAgentid;
        strTheURL += "&agentcode=" + strAgentCode;

        MyUtilities.StartWebService(UserAccessStat.this, strTheURL, "IpsLog");

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);

        super.onDestroy();
    }


    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent

            String returnCode = intent.getStringExtra("return");
            // "data" carries the reply body or an error text; "return" carries the tag given when
            // the request was started.
            String strReturn = intent.getStringExtra("data");


            if (returnCode.equals("GetEmployeeWithImage")) {

                // The dialog is dismissed first, so it closes even if parsing fails.
                try {
                    //dismiss ProgressDialog
                    pd.dismiss();
                    // A reply that is not a JSON array, such as the object {"Result":"Error : No
                    // Internet Connection"} or a plain error text, throws here and reaches the
                    // outer catch, which toasts the raw text.
                    JSONArray jsonArray = new JSONArray(strReturn);
                    JSONObject json;

                    //populate object here
                    jsonArray = new JSONArray(intent.getStringExtra("data"));
                    MyArrList = new ArrayList<HashMap<String, String>>();

                    // An empty array shows a toast and binds the adapter to an empty list, so
                    // earlier rows disappear.
                    if (jsonArray.length() == 0) {

                        Toast.makeText(UserAccessStat.this, "No Record ",
                                Toast.LENGTH_LONG).show();

                        MyArrList.clear();

                        ListView listView1 = (ListView) findViewById(R.id.listView1);
                        listView1.setAdapter(new ImageAdapter(UserAccessStat.this));
                        registerForContextMenu(listView1);

                    }

                    String data = null;

                    try {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            json = jsonArray.getJSONObject(i);

                            // Each missing or unreadable field gets a default: "0" for NO and
                            // ViewPage, "-" for text fields, and null for the image.
                            HashMap<String, String> map = new HashMap<String, String>();

                            try {
                                map.put("NO", json.getString("NO"));
                            } catch (JSONException e) {
                                map.put("NO", "0");
                            }

                            try {
                                map.put("Username", json.getString("Username"));
                            } catch (JSONException e) {
                                map.put("Username", "-");
                            }

                            try {
                                map.put("Name", json.getString("Name"));
                            } catch (JSONException e) {
                                map.put("Name", "-");
                            }

                            try {
                                // The JSON key is "Lastname" but the map key is "LastName", which
                                // the adapter reads.
                                map.put("LastName", json.getString("Lastname"));
                            } catch (JSONException e) {
                                map.put("LastName", "-");
                            }

                            try {
                                map.put("Position", json.getString("Position"));
                            } catch (JSONException e) {
                                map.put("Position", "-");
                            }

                            try {
                                map.put("Company", json.getString("Company"));
                            } catch (JSONException e) {
                                map.put("Company", "-");
                            }

                            try {
                                map.put("Comp_Code", json.getString("Comp_Code"));
                            } catch (JSONException e) {
                                map.put("Comp_Code", "-");
                            }

                            try {
                                map.put("PersonImageSS", json.getString("PersonImageSS"));
                            } catch (JSONException e) {
                                map.put("PersonImageSS", null);
                            }

                            try {
                                // getInt also accepts a numeric string, so 12 or "12" both become
                                // "12"; a non-numeric value falls back to "0".
                                data = String.valueOf(json.getInt("Viewpage"));
                                map.put("ViewPage", data);
                            } catch (JSONException e) {
                                map.put("ViewPage", "0");
                            }

                            MyArrList.add(map);

                            // The adapter is rebuilt after each added record, so the list ends up
                            // showing every parsed row.
                            ListView listView1 = (ListView) findViewById(R.id.listView1);
                            listView1.setAdapter(new ImageAdapter(UserAccessStat.this));
                            registerForContextMenu(listView1);


                        }
                    } catch (JSONException e) {
                        // A failure partway through the array keeps the records already added and
                        // the adapter already bound.
                        e.printStackTrace();
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    Toast.makeText(UserAccessStat.this, String.valueOf(strReturn),
                            Toast.LENGTH_LONG).show();
                }

            } else if (returnCode.equals("IpsLog")) {

                // The page-visit reply needs no UI change, so it is only logged.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }


        }

    }


    /**
     * Reads the activity's MyArrList on every call, so the list must be filled before this adapter
     * is bound; getItem returns the position rather than the record.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;

        public ImageAdapter(Context c) {
            context = c;
        }

        public int getCount() {
            return MyArrList.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A recycled row is reused, and every view in it is overwritten below, so no value
            // from an earlier row remains.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.column_user_access_log, null);
            }

            ImageView imageViewNO = (ImageView) convertView
                    .findViewById(R.id.ColImgNo);

            // Sizes are raw pixel values on the existing layout params.
            imageViewNO.getLayoutParams().height = 70;
            imageViewNO.getLayoutParams().width = 70;
            imageViewNO.setScaleType(ScaleType.CENTER_CROP);
            // The rank picture is a drawable named "no" plus the NO value, e.g. NO "3" looks up
            // no3; getIdentifier returns 0 when no such drawable exists.
            String imageNO = "no" + MyArrList.get(position).get("NO");
            int imageResourceNO = context.getResources().getIdentifier(imageNO, "drawable", context.getPackageName());
            imageViewNO.setImageResource(imageResourceNO);

            ImageView imageViewPerson = (ImageView) convertView
                    .findViewById(R.id.ColImg);

            imageViewPerson.getLayoutParams().height = 100;
            imageViewPerson.getLayoutParams().width = 100;
            imageViewPerson.setScaleType(ScaleType.CENTER_CROP);

            String personImage = MyArrList.get(position).get("PersonImageSS");

            // Both a missing value and the text "null" use the default person drawable.
            if (personImage == null || personImage.equals("null")) {
                imageViewPerson.setImageResource(getResources().getIdentifier(
                        "imgpersonalgreen", "drawable",
                        getPackageName()));
            } else {
                byte[] decodedString = Base64.decode(personImage, Base64.DEFAULT);
                // decodeByteArray returns null when the bytes are not an image.
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                imageViewPerson.setImageBitmap(decodedByte);
            }

            TextView name = (TextView) convertView.findViewById(R.id.ColName);
            name.setPadding(10, 0, 0, 0);
            // Missing parts show as "-", so a record with neither name gives "- -".
            name.setText(MyArrList.get(position).get("Name") + " " + MyArrList.get(position).get("LastName"));
            name.setTypeface(null, Typeface.BOLD);

            TextView positionView = (TextView) convertView.findViewById(R.id.ColPosition);
            positionView.setPadding(10, 0, 0, 0);
            positionView.setText(MyArrList.get(position).get("Position"));
            positionView.setTypeface(null, Typeface.BOLD);

            TextView company = (TextView) convertView.findViewById(R.id.ColCompany);
            company.setPadding(10, 0, 0, 0);
            // The company column shows Comp_Code; the Company and Username values are stored but
            // not displayed.
            company.setText(MyArrList.get(position).get("Comp_Code"));
            company.setTypeface(null, Typeface.BOLD);

            TextView page = (TextView) convertView.findViewById(R.id.ColPageView);
            page.setPadding(10, 0, 0, 0);
            page.setText(MyArrList.get(position).get("ViewPage"));
            page.setTypeface(null, Typeface.BOLD);

            return convertView;
        }
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        final int itemID = item.getItemId();

        switch (itemID) {
            // The toolbar's back arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
