/*
 * Shows a list of on-duty contacts for one of two sites, for either the current or the next duty
 * period, and lets the user phone any listed person. Each tab press stores the chosen site in
 * session.OndutySite, passes a URL and a return tag to MyUtilities.StartWebService, shows a
 * progress dialog and starts a 45-second timer. If that dialog is still showing when the timer
 * ends, the timer closes it and shows an error toast. Replies arrive as local broadcasts with the
 * action "IPSWebService", which MyReceiver handles only between onResume and onPause. MyReceiver
 * picks a branch by the "return" extra, rebuilds MyArrList from the JSON in "data" and attaches an
 * ImageAdapter that draws one row per entry. Each row's call button asks for confirmation and
 * starts an ACTION_CALL intent, requesting eight runtime permissions first if any is missing.
 */
package com.aa.network.ips;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IPS_OndutyContact extends AppCompatActivity {
    /**
     * Timeout for the request in flight. Each tab press hands the previous timer to
     * MyUtilities.release and then replaces it with a new 45 s timer. onDestroy hands over the
     * last one together with the dialog.
     */
    CountDownTimer mCount1;
    /**
     * Checked by every timeout before it touches the dialog. It is static, so all instances of
     * this activity share it. It starts true and is not reassigned anywhere in this class.
     */
    static boolean active = true;
    Handler mHandler = new Handler();
    /**
     * Progress dialog of the latest request. Each new request overwrites it, and both the receiver
     * branches and the timeouts dismiss whichever dialog it holds at that moment.
     */
    ProgressDialog pd;
    /**
     * Rows shown by ImageAdapter, one map per person. In the sheet branches the keys are "No",
     * "Name", "Position", "Area" and "Phone". Every handled response replaces the whole list
     * rather than adding to it.
     */
    ArrayList<HashMap<String, String>> MyArrList;
    /**
     * Sent with requestPermission and matched in onRequestPermissionsResult, so only the result of
     * this activity's own request is evaluated there.
     */
    public static final int RequestPermissionCode = 1;
    /**
     * A single receiver instance, so the object registered in onResume is the same one
     * unregistered in onPause.
     */
    MyReceiver myReceiverObj;
    /**
     * Two tab pairs: Current/Next choose the duty period and Ip1/Ip2 choose the site. Each press
     * restyles its pair so the pressed button looks active.
     */
    Button ButtonCurrent, ButtonNext, ButtonIp1, ButtonIp2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ips__onduty_contact);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("On Duty Contact");
        // The toolbar must be set as the action bar before getSupportActionBar is called, because
        // that call returns the bar set here. The up arrow it enables arrives in
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // The screen always opens on the first site. This makes the initial request below, which
        // is the current-period request for IP1, match the value every tab handler later reads.
        session.OndutySite = "IP1";




        ButtonCurrent = (Button)findViewById(R.id.ButtonCurrent);
        ButtonNext = (Button)findViewById(R.id.ButtonNext);
        ButtonIp1 = (Button)findViewById(R.id.ButtonIp1);
        ButtonIp2 = (Button)findViewById(R.id.ButtonIp2);
        // Listeners are wired only after all four buttons are looked up, because each handler
        // restyles buttons of both pairs.
        addListenerOnButtonCurrentNext();

        // Created here but registered only in onResume, so no broadcast reaches it before the
        // activity is resumed.
        myReceiverObj = new MyReceiver();



        // Request URL for the first site's current period. The Current and Ip1 handlers send the
        // same URL with the same tag.
        String startUrl = "https://script.googleusercontent.com/macros/echo?user_content_key=YOUR_USER_CONTENT_KEY&lib=YOUR_LIBRARY_ID";
        // The tag "GetEmployeeFromGoogleSheetCurrent" makes MyReceiver parse the reply from the
        // "data" array.
        MyUtilities.StartWebService(IPS_OndutyContact.this, startUrl, "GetEmployeeFromGoogleSheetCurrent");

        // setup ProgressDialog Connect to Server
        pd = ProgressDialog.show(IPS_OndutyContact.this, "MIS", "Connecting server....");
        // Timeout guard of 45000 ms in total, with 1000 ms ticks that do nothing; only onFinish
        // matters. If a reply was handled first, the receiver has already dismissed pd, so
        // isShowing is false and no error toast appears.
        mCount1 = new CountDownTimer(45000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            // After 45 s, a dialog still on screen means no handled reply arrived, so the dialog
            // is closed and a network error is reported.
            public void onFinish() {
                if (active == true) {
                    if (pd != null) {
                        if (pd.isShowing()) {
                            pd.dismiss();
                            Toast.makeText(IPS_OndutyContact.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }.start();

    }

    /**
     * Installs the four tab handlers, which all follow the same sequence. Each hands the old timer
     * to MyUtilities.release, restyles buttons and starts one web request chosen by site and
     * period. It then shows a new dialog and starts a new 45 s timer, which the next press or
     * onDestroy hands over in turn.
     */
    public void addListenerOnButtonCurrentNext() {


        ButtonCurrent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The previous timer is handed to MyUtilities.release before mCount1 is
                // overwritten below, since after that the old reference is gone.
                MyUtilities.release(mCount1, null);
                // Current becomes the active-looking tab and Next the inactive one. The Next
                // handler does the mirror image.
                ButtonCurrent.setBackground(getResources().getDrawable( R.drawable.buttonin_a ));
                ButtonCurrent.setTextColor(getResources().getColor(R.color.buttonactive));
                ButtonNext.setBackground(getResources().getDrawable( R.drawable.buttonout_i ));
                ButtonNext.setTextColor(getResources().getColor(R.color.butoninactive));

                // The button pressed fixes the period, and session.OndutySite fixes the site,
                // giving one of four tags. The tag decides which JSON array the receiver reads:
                // "data" for the IP1 current period and "dataIp2" for the other site.
                if (session.OndutySite.equals("IP1")) {
                    MyUtilities.StartWebService(IPS_OndutyContact.this,
                            "https://script.googleusercontent.com/macros/echo?user_content_key=YOUR_USER_CONTENT_KEY&lib=YOUR_LIBRARY_ID",
                            "GetEmployeeFromGoogleSheetCurrent");
                } else {
                    // Any site value other than "IP1" is treated as the second site.
                    MyUtilities.StartWebService(IPS_OndutyContact.this,
                            "https://script.google.com/macros/s/YOUR_DEPLOYMENT_ID/exec",
                            "GetEmployeeFromGoogleSheetCurrentIp2");
                }


                // setup ProgressDialog Connect to Server
                pd = ProgressDialog.show(IPS_OndutyContact.this, "MIS", "Connecting server....");
                // The same 45 s timeout as in onCreate, now bound to the dialog just shown.
                mCount1 = new CountDownTimer(45000, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        if (active == true) {
                            if (pd != null) {
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                    Toast.makeText(IPS_OndutyContact.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }.start();


            }

        });

        // Mirror of the Current handler for the next duty period. It keeps the site and changes
        // only the period.
        ButtonNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                MyUtilities.release(mCount1, null);
                ButtonNext.setBackground(getResources().getDrawable( R.drawable.buttonout_a ));
                ButtonNext.setTextColor(getResources().getColor(R.color.buttonactive));
                ButtonCurrent.setBackground(getResources().getDrawable( R.drawable.buttonin_i ));
                ButtonCurrent.setTextColor(getResources().getColor(R.color.butoninactive));

                // Next-period tags. The receiver reads their replies from "datanext" for IP1 and
                // from "dataIp2Next" otherwise.
                if (session.OndutySite.equals("IP1")) {
                    MyUtilities.StartWebService(IPS_OndutyContact.this,
                            "https://script.googleusercontent.com/macros/echo?user_content_key=YOUR_USER_CONTENT_KEY&lib=YOUR_LIBRARY_ID",
                            "GetEmployeeFromGoogleSheetNext");
                } else {
                    MyUtilities.StartWebService(IPS_OndutyContact.this,
                            "https://script.google.com/macros/s/YOUR_DEPLOYMENT_ID/exec",
                            "GetEmployeeFromGoogleSheetNextIp2");
                }


                // setup ProgressDialog Connect to Server
                pd = ProgressDialog.show(IPS_OndutyContact.this, "MIS", "Connecting server....");
                mCount1 = new CountDownTimer(45000, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        if (active == true) {
                            if (pd != null) {
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                    Toast.makeText(IPS_OndutyContact.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }.start();

            }

        });

        //Ip1
        ButtonIp1.setOnClickListener(new View.OnClickListener()
        {
            // Switching site always reloads the current period, so both pairs are restyled and a
            // current-period request is sent.
            @Override
            public void onClick(View v) {
                // Written before the request, so the branch below and any later Current/Next press
                // use the new site.
                session.OndutySite = "IP1";
                MyUtilities.release(mCount1, null);
                ButtonIp1.setBackground(getResources().getDrawable( R.drawable.buttonin_a ));
                ButtonIp1.setTextColor(getResources().getColor(R.color.buttonactive));
                ButtonIp2.setBackground(getResources().getDrawable( R.drawable.buttonout_i ));
                ButtonIp2.setTextColor(getResources().getColor(R.color.butoninactive));


                // The period pair is reset to Current to match the current-period request this
                // handler sends.
                ButtonCurrent.setBackground(getResources().getDrawable( R.drawable.buttonin_a ));
                ButtonCurrent.setTextColor(getResources().getColor(R.color.buttonactive));
                ButtonNext.setBackground(getResources().getDrawable( R.drawable.buttonout_i ));
                ButtonNext.setTextColor(getResources().getColor(R.color.butoninactive));

                // With the site just set to "IP1", this test always takes the first branch here.
                if (session.OndutySite.equals("IP1")) {
                    MyUtilities.StartWebService(IPS_OndutyContact.this,
                            "https://script.googleusercontent.com/macros/echo?user_content_key=YOUR_USER_CONTENT_KEY&lib=YOUR_LIBRARY_ID",
                            "GetEmployeeFromGoogleSheetCurrent");
                } else {
                    MyUtilities.StartWebService(IPS_OndutyContact.this,
                            "https://script.google.com/macros/s/YOUR_DEPLOYMENT_ID/exec",
                            "GetEmployeeFromGoogleSheetCurrentIp2");
                }


                // setup ProgressDialog Connect to Server
                pd = ProgressDialog.show(IPS_OndutyContact.this, "MIS", "Connecting server....");
                mCount1 = new CountDownTimer(45000, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        if (active == true) {
                            if (pd != null) {
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                    Toast.makeText(IPS_OndutyContact.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }.start();


            }

        });

        //Ip2
        ButtonIp2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Same as the Ip1 handler with the roles swapped. After this assignment the test
                // below always takes the second branch, tagged
                // "GetEmployeeFromGoogleSheetCurrentIp2".
                session.OndutySite = "IP2";
                MyUtilities.release(mCount1, null);
                ButtonIp2.setTextColor(getResources().getColor(R.color.buttonactive));
                ButtonIp2.setBackground(getResources().getDrawable( R.drawable.buttonout_a ));
                ButtonIp1.setTextColor(getResources().getColor(R.color.butoninactive));
                ButtonIp1.setBackground(getResources().getDrawable( R.drawable.buttonin_i ));

                ButtonCurrent.setBackground(getResources().getDrawable( R.drawable.buttonin_a ));
                ButtonCurrent.setTextColor(getResources().getColor(R.color.buttonactive));
                ButtonNext.setBackground(getResources().getDrawable( R.drawable.buttonout_i ));
                ButtonNext.setTextColor(getResources().getColor(R.color.butoninactive));

                if (session.OndutySite.equals("IP1")) {
                    MyUtilities.StartWebService(IPS_OndutyContact.this,
                            "https://script.googleusercontent.com/macros/echo?user_content_key=YOUR_USER_CONTENT_KEY&lib=YOUR_LIBRARY_ID",
                            "GetEmployeeFromGoogleSheetCurrent");
                } else {
                    MyUtilities.StartWebService(IPS_OndutyContact.this,
                            "https://script.google.com/macros/s/YOUR_DEPLOYMENT_ID/exec",
                            "GetEmployeeFromGoogleSheetCurrentIp2");
                }

                // setup ProgressDialog Connect to Server
                pd = ProgressDialog.show(IPS_OndutyContact.this, "MIS", "Connecting server....");
                mCount1 = new CountDownTimer(45000, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        if (active == true) {
                            if (pd != null) {
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                    Toast.makeText(IPS_OndutyContact.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }.start();

            }

        });
    }

    /**
     * Asks for eight permissions at once under RequestPermissionCode. The order of this array is
     * the order in which onRequestPermissionsResult reads grantResults, so the two must be changed
     * together.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(IPS_OndutyContact.this, new String[]
                {
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_FINE_LOCATION ,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                }, RequestPermissionCode);


    }
    /**
     * Reports the outcome of requestPermission. The result array is read by position, from index 0
     * for phone state to index 7 for audio, matching the request order. A single toast appears if
     * any of the eight was refused. Nothing is retried, and no call is started from this callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                // An empty result array means the request was interrupted, and nothing is shown.
                if (grantResults.length > 0) {
                    boolean PhoneStatePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean CameraPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean LocationFinePermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean LocationCoarsePermission = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    boolean CallPermission = grantResults[4] == PackageManager.PERMISSION_GRANTED;
                    boolean ReadPermission = grantResults[5] == PackageManager.PERMISSION_GRANTED;
                    boolean WritePermission = grantResults[6] == PackageManager.PERMISSION_GRANTED;
                    boolean RecordPermission = grantResults[7] == PackageManager.PERMISSION_GRANTED;
                    // Logs each raw code after a digit prefix, with 0 for granted and -1 for
                    // denied. So "10" in the log means the first permission was granted, and "1-1"
                    // means it was denied.
                    Log.d("grantResults", "1" + grantResults[0]);
                    Log.d("grantResults", "2" + grantResults[1]);
                    Log.d("grantResults", "3" + grantResults[2]);
                    Log.d("grantResults", "4" + grantResults[3]);
                    Log.d("grantResults", "5" + grantResults[4]);
                    Log.d("grantResults", "6" + grantResults[5]);
                    Log.d("grantResults", "7" + grantResults[6]);
                    Log.d("grantResults", "8" + grantResults[7]);
                    if (!(PhoneStatePermission && CameraPermission && LocationFinePermission && LocationCoarsePermission
                            && CallPermission && ReadPermission && WritePermission && RecordPermission)) {
                        Toast.makeText(IPS_OndutyContact.this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * True only when all eight permissions that requestPermission asks for are already granted.
     * The call button uses it to decide whether to dial at once or ask first.
     */
    public boolean checkPermission() {
        int PhoneState = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
        int Camera = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int Fine = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int Coarse = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int Call = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE);
        int Read = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int Write = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int Record = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);

        return  PhoneState == PackageManager.PERMISSION_GRANTED &&
                Camera == PackageManager.PERMISSION_GRANTED &&
                Fine == PackageManager.PERMISSION_GRANTED &&
                Coarse == PackageManager.PERMISSION_GRANTED &&
                Call == PackageManager.PERMISSION_GRANTED &&
                Read == PackageManager.PERMISSION_GRANTED &&
                Write == PackageManager.PERMISSION_GRANTED &&
                Record == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Each time the screen comes to the front it sends a visit log and then starts listening for
     * web-service replies. Registering here and unregistering in onPause keeps the receiver active
     * only while the activity is in the foreground.
     */
    @Override
    protected void onResume() {



        String hostWsName = getResources().getString(R.string.hostWSName);
        String agentId = getResources().getString(R.string.agentid);
        String agentCode = getResources().getString(R.string.agentcode);

        // Query string for the visit log. The employee id and account from session pass through
        // Uri.encode, so spaces or ampersands in them are escaped. The agent values from resources
        // are appended without encoding.
        String strURL = hostWsName+"/ws/api/IPS/AppLog/";
        strURL += "?AppName=" + getResources().getString(R.string.app_name2);
        strURL += "&PageName=" + "IPS_OndutyContact";
        strURL += "&EmpId=" + Uri.encode(session.EmpId);
        strURL += "&Account=" + Uri.encode(session.UserAccount);
        strURL += "&agentid=" + agentId;
        strURL += "&agentcode=" + agentCode;
        // Tagged "IpsLog", which matches none of the receiver's branches, so this screen does not
        // act on its reply.
        MyUtilities.StartWebService(IPS_OndutyContact.this, strURL, "IpsLog" );

        // Only broadcasts with the action "IPSWebService" sent through LocalBroadcastManager reach
        // MyReceiver.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {

        // Must use the same object registered in onResume. Replies that arrive while the activity
        // is paused are not delivered to this receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Passes both the last timer and the last dialog to MyUtilities.release as the activity
        // goes away. The tab handlers pass null in place of the dialog.
        MyUtilities.release(mCount1, pd);
        super.onDestroy();
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and closes this screen. Other items go
     * to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds MyArrList to the rows of the list. It keeps no copy and reads the activity's field on
     * every call, so counts and rows reflect whatever list the field holds at that moment.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The row count is the size of the current list, so MyArrList must be assigned before
            // this adapter is attached.
            return MyArrList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the row map. Callers that need the data must
            // index MyArrList.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Fills one row for the given position, reusing convertView when the list offers one.
         * Because rows are recycled, every view in the row is set on each call, backgrounds
         * included, so nothing from an earlier position remains.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The inflater comes from the context passed to the constructor, which is this
            // activity.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView;
            rowView = convertView;
            if (rowView == null) {
                rowView = inflater.inflate(R.layout.column_employee_onduty, null);
            }
            TextView TextViewColNO = (TextView)rowView.findViewById(R.id.colNo);
            final String txtEmpNo = MyArrList.get(position).get("No");
            // Row "1" gets a crown background. The else branch sets the background to transparent
            // (0x00000000), so a recycled row that once showed the crown loses it. In the sheet
            // branches, "1" is the first listed person, built from JSON index 2.
            if (txtEmpNo.equals("1")) {
                TextViewColNO.setText(txtEmpNo);
                TextViewColNO.setTypeface(null, Typeface.BOLD);
                TextViewColNO.setBackgroundResource(R.drawable.crown);
            } else {
                TextViewColNO.setText(txtEmpNo);
                TextViewColNO.setTypeface(null, Typeface.BOLD);
                TextViewColNO.setBackgroundColor(0X00000000);
            }

            ImageView img = (ImageView)rowView.findViewById(R.id.colImg);
            // Every row gets the same placeholder picture; no per-person image is loaded.
            img.setImageResource(R.drawable.imgpersonalblue);

            TextView TextViewColName = (TextView)rowView.findViewById(R.id.colName);
            final String txtEmpName = MyArrList.get(position).get("Name");
            TextViewColName.setText(txtEmpName);
            TextViewColName.setTypeface(null, Typeface.BOLD);

            TextView TextViewCoPosition = (TextView)rowView.findViewById(R.id.colPosition);
            final String txtEmpPosition = MyArrList.get(position).get("Position");
            TextViewCoPosition.setText(txtEmpPosition);
            TextViewCoPosition.setTypeface(null, Typeface.BOLD);


            TextView TextViewArea = (TextView)rowView.findViewById(R.id.colArea);
            final String txtEmpArea = MyArrList.get(position).get("Area");
            TextViewArea.setText(txtEmpArea);


            // Shows the number as stored in the map, which the sheet branches have already
            // stripped of dashes.
            final TextView colCallNumber = (TextView)rowView.findViewById(R.id.colCallNumber);
            final String txtEmpPhone = MyArrList.get(position).get("Phone");

            colCallNumber.setText(txtEmpPhone);
            colCallNumber.setTypeface(null, Typeface.BOLD);

            // A new listener is attached on each bind, replacing the one from the row's previous
            // position. This keeps the captured name and number matched to the row now shown.
            final ImageButton ButtomCall = (ImageButton)rowView.findViewById(R.id.imgCall);
            ButtomCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder AddDialog = new AlertDialog.Builder(IPS_OndutyContact.this);
                    // The prompt shows the name captured for this row.
                    AddDialog.setMessage("Call to คุณ "+txtEmpName+" ?");
                    AddDialog.setPositiveButton("Call", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            Intent i = new Intent(Intent.ACTION_CALL);
                            // Builds a tel: URI from the row's number. ACTION_CALL dials directly
                            // rather than opening the dialer, which is why CALL_PHONE must be
                            // granted.
                            i.setData(Uri.parse("tel:" + txtEmpPhone));
                            // If any of the eight permissions is missing, all eight are requested.
                            // requestPermissions returns before the user answers, so the check
                            // that follows sees the grant state from before the prompt. The call
                            // starts now only if CALL_PHONE was already granted; otherwise the
                            // user presses Call again after granting.
                            if(!(checkPermission())){
                                requestPermission();
                                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                    startActivity(i);
                                }
                            }
                            else {
                                startActivity(i);
                            }

                        } });
                    // Cancel does nothing beyond the dialog closing itself.
                    AddDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        } });
                    AddDialog.show();
                }
            });

            return rowView;
        }

    }

    /**
     * Handles every "IPSWebService" broadcast while registered. It reads the "return" extra to
     * pick a branch and the "data" extra as the JSON text; an unmatched tag such as "IpsLog" does
     * nothing. Each handled branch dismisses the dialog, replaces MyArrList and rebuilds the list.
     * A JSONException in the outer parse is printed, and the list stays as far as it got.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strReturn = intent.getStringExtra("return");
            String strData = intent.getStringExtra("data");

            // Reply format with a "ResultTable" status row, plus person rows in "Table0" that use
            // upper-case keys.
            if(strReturn.equals("GetEmployeeWithImage")){
                try {
                    // Dismissing first means the pending timeout later finds the dialog hidden and
                    // stays silent.
                    pd.dismiss();

                    MyArrList = new ArrayList<HashMap<String, String>>();

                    JSONObject jsonROOT = new JSONObject(strData);
                    ListView myList = (ListView) findViewById(R.id.listViewIPSOnDutyContact);
                    TextView textViewEmptyContact = (TextView) findViewById(R.id.textViewEmptyContact);

                    // Only the first status row is checked. Any "Result" other than "OK" is shown
                    // as a toast, and nothing more is parsed.
                    JSONObject jsonObjResultTable = jsonROOT.getJSONArray("ResultTable").getJSONObject(0);
                    if (!jsonObjResultTable.getString("Result").equals("OK")) {
                        Toast.makeText(IPS_OndutyContact.this, jsonObjResultTable.getString("Result"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONArray jsonArray = jsonROOT.getJSONArray("Table0");

                    // An empty table hides the list and stops, leaving MyArrList empty.
                    if (jsonArray.length() <= 0) {
                        myList.setVisibility(View.GONE);
                        return;
                    }
                    // Builds one map per element of "Table0", keyed "NO", "NAME",
                    // "DUTYPOSITIONNAME", "PERSONIMAGESS" and "PHONE".
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);

                        HashMap<String, String> MyArr = new HashMap<String, String>();
                        // Each field is read on its own, so a missing key replaces only that
                        // value: "-" for text fields and null for the image string.
                        try {
                            MyArr.put("NO", jsonObj.getString("NO"));
                        } catch (JSONException e) {
                            MyArr.put("NO", "-");
                        }
                        try {
                            MyArr.put("NAME", jsonObj.getString("NAME"));
                        } catch (JSONException e) {
                            MyArr.put("NAME", "-");
                        }
                        try {
                            MyArr.put("DUTYPOSITIONNAME", jsonObj.getString("DUTYPOSITIONNAME"));
                        } catch (JSONException e) {
                            MyArr.put("DUTYPOSITIONNAME", "-");
                        }

                        try {
                            MyArr.put("PERSONIMAGESS", jsonObj.getString("PERSONIMAGESS"));
                        } catch (JSONException e) {
                            MyArr.put("PERSONIMAGESS", null);
                        }
                        try {
                            MyArr.put("PHONE", jsonObj.getString("PHONE"));
                        } catch (JSONException e) {
                            MyArr.put("PHONE", "-");
                        }
                        MyArrList.add(MyArr);

                        textViewEmptyContact.setVisibility(View.GONE);



                        // A new adapter is attached after every row, so the list is reset once per
                        // row and shows all rows after the last pass.
                        ImageAdapter adapter = new ImageAdapter(IPS_OndutyContact.this);
                        myList.setAdapter(adapter);
                        registerForContextMenu(myList);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            else  if (strReturn.equals("GetEmployeeFromGoogleSheetCurrent")) {
                try {
                    pd.dismiss();

                    // MyArrList is replaced and the adapter detached before parsing. If the JSON
                    // turns out malformed, the list is left empty rather than showing the previous
                    // period or site.
                    MyArrList = new ArrayList<HashMap<String, String>>();
                    ((ListView) findViewById(R.id.listViewIPSOnDutyContact)).setAdapter(null);

                    JSONObject jsonROOT = new JSONObject(strData);
                    ListView myList = (ListView) findViewById(R.id.listViewIPSOnDutyContact);
                    TextView textViewEmptyContact = (TextView) findViewById(R.id.textViewEmptyContact);
                    TextView textViewHead = (TextView) findViewById(R.id.textViewHead);

                    // IP1 current-period rows are under "data". A missing key throws and lands in
                    // the outer catch.
                    JSONArray jsonArray = jsonROOT.getJSONArray("data");
                    // With no rows, the list is hidden and the method returns. The heading and the
                    // empty-contact text keep what they showed before.
                    if (jsonArray.length() <= 0) {
                        myList.setVisibility(View.GONE);
                        return;
                    }
                    // Made visible again here because an earlier empty reply may have hidden the
                    // list.
                    myList.setVisibility(View.VISIBLE);
                    JSONObject jsonObjPAH_G = jsonArray.getJSONObject(0);
                    // Starting from "" means a missing field leaves that side of the heading
                    // empty. SetTime also returns "" for text it cannot parse, so the heading can
                    // read " - ".
                    String datePosition = "";
                    try {
                        // Row 0 carries dates in its Position and Name fields, and each one goes
                        // through SetTime to become dd/MM/yyyy.
                        datePosition = SetTime(jsonObjPAH_G.getString("Position"));
                    } catch (JSONException e) {
                    }
                    String dateName = "";
                    try {
                        dateName = SetTime(jsonObjPAH_G.getString("Name"));
                    } catch (JSONException e) {
                    }
                    // The heading shows the Position date, a dash, then the Name date.
                    textViewHead.setText(datePosition+" - "+dateName);

                    // row 0 holds the header dates; the listed rows start at index 2
                    for (int i = 2; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);

                        HashMap<String, String> MyArr = new HashMap<String, String>();
                        // Numbers start from 1: JSON index 2 becomes "1" and index 3 becomes "2",
                        // so the shown number is i - 1.
                        String showNo = String.valueOf(i-1);
                        try {
                            MyArr.put("No", showNo);
                        } catch (Exception e) {
                            MyArr.put("No", "-");
                        }
                        try {
                            MyArr.put("Area", jsonObj.getString("Area"));
                        } catch (JSONException e) {
                            MyArr.put("Area", "-");
                        }
                        try {
                            MyArr.put("Position", jsonObj.getString("Position"));
                        } catch (JSONException e) {
                            MyArr.put("Position", "-");
                        }

                        try {
                            MyArr.put("Name", jsonObj.getString("Name"));
                        } catch (JSONException e) {
                            MyArr.put("Name", "-");
                        }
                        try {
                            // Dashes are removed, so "12-34-56" is stored as "123456" and goes
                            // into the tel: URI as digits. A missing Phone is stored as "-".
                            MyArr.put("Phone", jsonObj.getString("Phone").replace("-", ""));
                        } catch (JSONException e) {
                            MyArr.put("Phone", "-");
                        }


                        MyArrList.add(MyArr);

                        // Hidden as soon as one row exists. No branch of this receiver makes it
                        // visible again.
                        textViewEmptyContact.setVisibility(View.GONE);



                        // A new adapter is attached after every row, so the list is reset once per
                        // row and ends up showing all rows after the last pass. The context-menu
                        // registration is repeated each time as well.
                        ImageAdapter adapter = new ImageAdapter(IPS_OndutyContact.this);
                        myList.setAdapter(adapter);
                        registerForContextMenu(myList);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            else  if (strReturn.equals("GetEmployeeFromGoogleSheetCurrentIp2")) {
            // Same parsing as the IP1 current-period branch, but rows are read from "dataIp2".
            try {
                pd.dismiss();

                MyArrList = new ArrayList<HashMap<String, String>>();
                ((ListView) findViewById(R.id.listViewIPSOnDutyContact)).setAdapter(null);

                JSONObject jsonROOT = new JSONObject(strData);
                ListView myList = (ListView) findViewById(R.id.listViewIPSOnDutyContact);
                TextView textViewEmptyContact = (TextView) findViewById(R.id.textViewEmptyContact);
                TextView textViewHead = (TextView) findViewById(R.id.textViewHead);

                JSONArray jsonArray = jsonROOT.getJSONArray("dataIp2");
                if (jsonArray.length() <= 0) {
                    myList.setVisibility(View.GONE);
                    return;
                }
                // Restores the list in case an earlier empty reply hid it.
                myList.setVisibility(View.VISIBLE);
                JSONObject jsonObjPAH_G = jsonArray.getJSONObject(0);
                String datePosition = "";
                try {
                    datePosition = SetTime(jsonObjPAH_G.getString("Position"));
                } catch (JSONException e) {
                }
                String dateName = "";
                try {
                    dateName = SetTime(jsonObjPAH_G.getString("Name"));
                } catch (JSONException e) {
                }
                textViewHead.setText(datePosition+" - "+dateName);

                // row 0 holds the header dates; the listed rows start at index 2
                for (int i = 2; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                    HashMap<String, String> MyArr = new HashMap<String, String>();
                    String showNo = String.valueOf(i-1);
                    try {
                        MyArr.put("No", showNo);
                    } catch (Exception e) {
                        MyArr.put("No", "-");
                    }
                    try {
                        MyArr.put("Area", jsonObj.getString("Area"));
                    } catch (JSONException e) {
                        MyArr.put("Area", "-");
                    }
                    try {
                        MyArr.put("Position", jsonObj.getString("Position"));
                    } catch (JSONException e) {
                        MyArr.put("Position", "-");
                    }

                    try {
                        MyArr.put("Name", jsonObj.getString("Name"));
                    } catch (JSONException e) {
                        MyArr.put("Name", "-");
                    }
                    try {
                        MyArr.put("Phone", jsonObj.getString("Phone").replace("-", ""));
                    } catch (JSONException e) {
                        MyArr.put("Phone", "-");
                    }


                    MyArrList.add(MyArr);

                    textViewEmptyContact.setVisibility(View.GONE);



                    ImageAdapter adapter = new ImageAdapter(IPS_OndutyContact.this);
                    myList.setAdapter(adapter);
                    registerForContextMenu(myList);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

            else  if (strReturn.equals("GetEmployeeFromGoogleSheetNext")) {
                // Next-period branch for IP1, reading "datanext". Otherwise it matches the
                // current-period branch, including skipping row 1 and numbering from index 2.
                try {
                    pd.dismiss();

                    MyArrList = new ArrayList<HashMap<String, String>>();
                    ((ListView) findViewById(R.id.listViewIPSOnDutyContact)).setAdapter(null);

                    JSONObject jsonROOT = new JSONObject(strData);
                    ListView myList = (ListView) findViewById(R.id.listViewIPSOnDutyContact);
                    TextView textViewEmptyContact = (TextView) findViewById(R.id.textViewEmptyContact);
                    TextView textViewHead = (TextView) findViewById(R.id.textViewHead);

                    JSONArray jsonArray = jsonROOT.getJSONArray("datanext");
                    if (jsonArray.length() <= 0) {
                        myList.setVisibility(View.GONE);
                        return;
                    }
                    myList.setVisibility(View.VISIBLE);
                    JSONObject jsonObjPAH_G = jsonArray.getJSONObject(0);
                    String datePosition = "";
                    try {
                        datePosition = SetTime(jsonObjPAH_G.getString("Position"));
                    } catch (JSONException e) {
                    }
                    String dateName = "";
                    try {
                        dateName = SetTime(jsonObjPAH_G.getString("Name"));
                    } catch (JSONException e) {
                    }
                    textViewHead.setText(datePosition+" - "+dateName);

                    // row 0 holds the header dates; the listed rows start at index 2
                    for (int i = 2; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);

                        HashMap<String, String> MyArr = new HashMap<String, String>();
                        String showNo = String.valueOf(i-1);
                        try {
                            MyArr.put("No", showNo);
                        } catch (Exception e) {
                            MyArr.put("No", "-");
                        }
                        try {
                            MyArr.put("Area", jsonObj.getString("Area"));
                        } catch (JSONException e) {
                            MyArr.put("Area", "-");
                        }
                        try {
                            MyArr.put("Position", jsonObj.getString("Position"));
                        } catch (JSONException e) {
                            MyArr.put("Position", "-");
                        }

                        try {
                            MyArr.put("Name", jsonObj.getString("Name"));
                        } catch (JSONException e) {
                            MyArr.put("Name", "-");
                        }
                        try {
                            MyArr.put("Phone", jsonObj.getString("Phone").replace("-", ""));
                        } catch (JSONException e) {
                            MyArr.put("Phone", "-");
                        }


                        MyArrList.add(MyArr);

                        textViewEmptyContact.setVisibility(View.GONE);



                        ImageAdapter adapter = new ImageAdapter(IPS_OndutyContact.this);
                        myList.setAdapter(adapter);
                        registerForContextMenu(myList);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            else  if (strReturn.equals("GetEmployeeFromGoogleSheetNextIp2")) {
                // Next-period branch for the second site, reading "dataIp2Next" with the same row
                // layout and numbering.
                try {
                    pd.dismiss();

                    MyArrList = new ArrayList<HashMap<String, String>>();
                    ((ListView) findViewById(R.id.listViewIPSOnDutyContact)).setAdapter(null);

                    JSONObject jsonROOT = new JSONObject(strData);
                    ListView myList = (ListView) findViewById(R.id.listViewIPSOnDutyContact);
                    TextView textViewEmptyContact = (TextView) findViewById(R.id.textViewEmptyContact);
                    TextView textViewHead = (TextView) findViewById(R.id.textViewHead);

                    JSONArray jsonArray = jsonROOT.getJSONArray("dataIp2Next");
                    if (jsonArray.length() <= 0) {
                        myList.setVisibility(View.GONE);
                        return;
                    }
                    myList.setVisibility(View.VISIBLE);
                    JSONObject jsonObjPAH_G = jsonArray.getJSONObject(0);
                    String datePosition = "";
                    try {
                        datePosition = SetTime(jsonObjPAH_G.getString("Position"));
                    } catch (JSONException e) {
                    }
                    String dateName = "";
                    try {
                        dateName = SetTime(jsonObjPAH_G.getString("Name"));
                    } catch (JSONException e) {
                    }
                    textViewHead.setText(datePosition+" - "+dateName);

                    // row 0 holds the header dates; the listed rows start at index 2
                    for (int i = 2; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);

                        HashMap<String, String> MyArr = new HashMap<String, String>();
                        String showNo = String.valueOf(i-1);
                        try {
                            MyArr.put("No", showNo);
                        } catch (Exception e) {
                            MyArr.put("No", "-");
                        }
                        try {
                            MyArr.put("Area", jsonObj.getString("Area"));
                        } catch (JSONException e) {
                            MyArr.put("Area", "-");
                        }
                        try {
                            MyArr.put("Position", jsonObj.getString("Position"));
                        } catch (JSONException e) {
                            MyArr.put("Position", "-");
                        }

                        try {
                            MyArr.put("Name", jsonObj.getString("Name"));
                        } catch (JSONException e) {
                            MyArr.put("Name", "-");
                        }
                        try {
                            MyArr.put("Phone", jsonObj.getString("Phone").replace("-", ""));
                        } catch (JSONException e) {
                            MyArr.put("Phone", "-");
                        }


                        MyArrList.add(MyArr);

                        textViewEmptyContact.setVisibility(View.GONE);



                        ImageAdapter adapter = new ImageAdapter(IPS_OndutyContact.this);
                        myList.setAdapter(adapter);
                        registerForContextMenu(myList);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Turns a UTC timestamp of the form yyyy-MM-ddTHH:mm:ss.SSSZ into dd/MM/yyyy. It returns ""
     * when the text cannot be parsed.
     */
    private String SetTime(String showDateTest){
        // 'Z' is quoted, so it is matched as a literal letter and the time is read as UTC.
        SimpleDateFormat formatFrom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Parsed as UTC, so the instant does not depend on the device's zone.
        formatFrom.setTimeZone(TimeZone.getTimeZone("UTC"));
        // No time zone is set here, so output uses the device default. A UTC time can therefore
        // fall on the next day: 20:00 UTC is already 01:00 the following day at UTC+5.
        SimpleDateFormat formatTo = new SimpleDateFormat("dd/MM/yyyy");
        String showDate = "";
        try {
            // Text without the milliseconds part fails to parse. The ParseException is printed and
            // the result stays "".
            showDate = formatTo.format(formatFrom.parse(showDateTest));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return showDate;
    }
}
