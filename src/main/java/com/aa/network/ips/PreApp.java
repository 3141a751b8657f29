/*
 * Shows a splash screen that may display an event image for the day before moving on to Login.
 * onCreate compares a stored day stamp with today: if the event was already handled today it goes
 * straight to Login, otherwise it asks the IPS web service for the event through
 * MyUtilities.StartWebService. The answer arrives as a local broadcast to MyReceiver, registered
 * in onResume and dropped in onPause, which either loads the image with Glide or opens Login, then
 * records today's stamp. Separately, m_Runnable opens Login after five seconds unless onPause,
 * back or the home item removes it first.
 */
package com.aa.network.ips;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreApp extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult examines results only
     * when they carry this code.
     */
    public static final int RequestPermissionCode = 1;
    /**
     * Times m_Runnable on the thread that creates it; onCreate replaces it with a new Handler
     * before posting.
     */
    Handler mHandler = new Handler();
    MyReceiver myReceiverObj;
    ProgressDialog PD;
    CountDownTimer mCount1;
    static boolean active = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_app);

        myReceiverObj = new MyReceiver();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        // The yyyyMMdd pattern yields eight digits (year, month, day), so a plain string
        // comparison with the stored stamp tells whether the event was already handled today.
        String today        = dateFormat.format(cal.getTime());
        String SessionEventStamp_str ="";
        SharedPreferences pref = getSharedPreferences("UserInfo",MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // EventStamp is written only by MyReceiver after a reply with rows, and the default used
        // when nothing is stored cannot match an eight-digit date, so a first launch always
        // queries the service.
        SessionEventStamp_str = pref.getString("EventStamp", "").toString();
        Log.d("SessionEventStamp_str", SessionEventStamp_str.toString());
        if (SessionEventStamp_str.equals(today)) {
            Intent intent = new Intent(PreApp.this, Login.class);
            // The position extra is set only on this route; the other routes to Login start it
            // without extras.
            intent.putExtra("position", "0");
            PreApp.this.startActivity(intent);
        }
        else {
            String openUrl_Str = "";
            String hostWSName_Str = getResources().getString(R.string.hostWSName);
            String agentid_Str = getResources().getString(R.string.agentid);
            String agentcode_Str = getResources().getString(R.string.agentcode);
            String app_Name_Str = getResources().getString(R.string.app_name2);
            String e_app_Name_Str = "";
            try
            {
                // The app name may contain spaces or non-ASCII characters, so it is URL-encoded;
                // if encoding throws, the AppName parameter is sent empty.
                e_app_Name_Str = URLEncoder.encode(app_Name_Str.toString(), "UTF-8");
            }
            catch(Exception ex){}
            // The finished request reads
            // hostWSName/ws/api/IPS/GetViewMobileAppEvent/?AppName=<encoded
            // name>&agentid=<agentid>&agentcode=<agentcode>; agent id and code are appended
            // without encoding.
            openUrl_Str = hostWSName_Str + "/ws/api/IPS/" + "GetViewMobileAppEvent" + "/";
            openUrl_Str = openUrl_Str + "?AppName=" + e_app_Name_Str;
            openUrl_Str = openUrl_Str + "&agentid=" + agentid_Str;
            openUrl_Str = openUrl_Str + "&agentcode=" + agentcode_Str;
            // MyReceiver compares the broadcast's return extra against this same name, so the two
            // strings must stay equal for the reply to be handled.
            MyUtilities.StartWebService(PreApp.this, openUrl_Str, "GetViewMobileAppEvent");
        }

        ImageView imageViewEvent = (ImageView)findViewById(R.id.imageViewEvent);
        // Tapping the event image opens Login at once instead of waiting; the timed runnable is
        // not cancelled here.
        imageViewEvent.setOnClickListener(new View.OnClickListener() {
            //사진 클릭시
            @Override
            public void onClick(View v) {
                Intent intentPicUrl = new Intent(PreApp.this, Login.class);
                PreApp.this.startActivity(intentPicUrl);
            }
        });

        mHandler = new Handler();
        // Whichever day-stamp branch ran, Login is opened after five seconds unless the callback
        // is removed first.
        mHandler.postDelayed(m_Runnable,5000);
    }

    private Runnable m_Runnable = new Runnable()
    {
        public void run()
        {
            Intent intent = new Intent(PreApp.this, Login.class);
            PreApp.this.startActivity(intent);
            // Reposting makes the launch repeat every five seconds; in practice starting Login
            // pauses this activity, and onPause then removes the pending repost.
            mHandler.postDelayed(m_Runnable,5000);
        }
    };

    private void requestPermission() {

        // The order of this array fixes the indexes read from grantResults in
        // onRequestPermissionsResult, so adding or reordering entries needs matching changes
        // there.
        ActivityCompat.requestPermissions(PreApp.this, new String[]
                {
                        READ_PHONE_STATE,
                        CAMERA,
                        ACCESS_FINE_LOCATION,
                        ACCESS_COARSE_LOCATION,
                        CALL_PHONE,
                        READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE,
                        RECORD_AUDIO,
                        INTERNET
                }, RequestPermissionCode);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case RequestPermissionCode:

                // Indexes 0 to 8 are read directly, one per requested permission in request order;
                // an empty result array, as when the request is interrupted, skips all checks.
                if (grantResults.length > 0) {

                    boolean READ_PHONE_STATEPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean CAMERAPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean ACCESS_FINE_LOCATIONPermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean ACCESS_COARSE_LOCATIONPermission = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    boolean CALL_PHONEPermission = grantResults[4] == PackageManager.PERMISSION_GRANTED;
                    boolean READ_EXTERNAL_STORAGEPermission = grantResults[5] == PackageManager.PERMISSION_GRANTED;
                    boolean WRITE_EXTERNAL_STORAGEPermission = grantResults[6] == PackageManager.PERMISSION_GRANTED;
                    boolean RECORD_AUDIOPermission = grantResults[7] == PackageManager.PERMISSION_GRANTED;
                    boolean INTERNETPermission = grantResults[8] == PackageManager.PERMISSION_GRANTED;

                    Log.d("grantResults","1"+grantResults[0]);
                    Log.d("grantResults","2"+grantResults[1]);
                    Log.d("grantResults","3"+grantResults[2]);
                    Log.d("grantResults","4"+grantResults[3]);
                    Log.d("grantResults","5"+grantResults[4]);
                    Log.d("grantResults","6"+grantResults[5]);
                    Log.d("grantResults","7"+grantResults[6]);
                    Log.d("grantResults","8"+grantResults[7]);
                    Log.d("grantResults","9"+grantResults[8]);

                    // When all nine are granted nothing further happens; a denial of any one of
                    // them produces the toast.
                    if (READ_PHONE_STATEPermission && CAMERAPermission &&
                            ACCESS_FINE_LOCATIONPermission && ACCESS_COARSE_LOCATIONPermission &&
                            CALL_PHONEPermission && READ_EXTERNAL_STORAGEPermission &&
                            WRITE_EXTERNAL_STORAGEPermission && RECORD_AUDIOPermission &&
                            INTERNETPermission) {

                    } else {

                        Toast.makeText(PreApp.this, "Permission Denied", Toast.LENGTH_LONG).show();

                    }
                }
                break;
        }
    }



    public boolean checkPermission() {


        // Each call yields PERMISSION_GRANTED or PERMISSION_DENIED; every raw result is logged,
        // and the method returns true only if all nine are granted.
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), READ_PHONE_STATE);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA);
        int result3 = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_FINE_LOCATION);
        int result4 = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_COARSE_LOCATION);
        int result5 = ContextCompat.checkSelfPermission(getApplicationContext(), CALL_PHONE);
        int result6 = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
        int result7 = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int result8 = ContextCompat.checkSelfPermission(getApplicationContext(), RECORD_AUDIO);
        int result9 = ContextCompat.checkSelfPermission(getApplicationContext(), INTERNET);

        Log.d("checkPermission","2:"+result1);
        Log.d("checkPermission","3:"+result2);
        Log.d("checkPermission","4:"+result3);
        Log.d("checkPermission","5:"+result4);
        Log.d("checkPermission","6:"+result5);
        Log.d("checkPermission","7:"+result6);
        Log.d("checkPermission","8:"+result7);
        Log.d("checkPermission","9:"+result8);
        Log.d("checkPermission","10:"+result9);
        return  result1 == PackageManager.PERMISSION_GRANTED &&
                result2 == PackageManager.PERMISSION_GRANTED &&
                result3 == PackageManager.PERMISSION_GRANTED &&
                result4 == PackageManager.PERMISSION_GRANTED &&
                result5 == PackageManager.PERMISSION_GRANTED &&
                result6 == PackageManager.PERMISSION_GRANTED &&
                result7 == PackageManager.PERMISSION_GRANTED &&
                result8 == PackageManager.PERMISSION_GRANTED &&
                result9 == PackageManager.PERMISSION_GRANTED;

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Removing the pending runnable before finish keeps it from opening Login after
                // the user has left through the up arrow.
                mHandler.removeCallbacks(m_Runnable);
                finish();

                return true;

            default: return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        // Registering here and unregistering in onPause keeps the receiver active only while this
        // screen is in front, so a reply that arrives while it is paused is not handled.
        IntentFilter filter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filter);

        super.onResume();
    }
    @Override
    protected void onPause() {
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Back only cancels the timed Login launch; super is not called, so this key does not close
     * the activity.
     */
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
    }

    /**
     * Handles web-service replies sent as local broadcasts, where the return extra names the call
     * and the data extra carries the JSON text.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String returnCode = intent.getStringExtra("return");
            String returnData = intent.getStringExtra("data");
            Log.d("returnData:","returnCode:"+returnCode);
            if (returnCode.equals("GetViewMobileAppEvent")) {
                try{
                    Log.d("returnData:", returnData);
                    // The reply must be an object whose Table0 array holds rows; only the first
                    // row's EVENTURL is used.
                    JSONObject jo = new JSONObject(returnData);
                    JSONArray ja = jo.getJSONArray("Table0");
                    // An empty table shows a toast and leaves EventStamp unset, so the next launch
                    // asks the service again.
                    if (ja.length() == 0) {
                        Toast.makeText(PreApp.this, "No Data",Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject resultJObj = ja.getJSONObject(0);
                        String imageUri_Str = resultJObj.getString("EVENTURL");
                        Log.d("returnData","imageUri="+imageUri_Str);

                        ImageView imageViewEvent = (ImageView)findViewById(R.id.imageViewEvent);

                        // org.json's getString returns a JSON null as the text "null", so that
                        // text means there is no event image and Login opens at once.
                        if (imageUri_Str.equals("null")) {
                            Intent intentPicUrl = new Intent(PreApp.this, Login.class);
                            PreApp.this.startActivity(intentPicUrl);
                        }
                        else {
                            Log.d("imageUri", imageUri_Str);
                            // Otherwise the image loads asynchronously into the view, and the user
                            // leaves by tapping it or when the timed runnable fires.
                            Glide.with(context)
                                    .load(imageUri_Str)
                                    .centerCrop()
                                    .crossFade()
                                    .fitCenter()
                                    .into(imageViewEvent);
                        }

                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                        String today        = dateFormat.format(cal.getTime());

                        SharedPreferences pref = getSharedPreferences("UserInfo",MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        // Stamping today after a reply with rows makes later launches on the same
                        // day skip the request and go straight to Login; a JSONException jumps
                        // past this, leaving the stamp unchanged.
                        editor.putString("EventStamp", today);
                        editor.commit();
                    }
                } catch (JSONException e) {
                    Log.d("err", e.getMessage());
                    Toast.makeText(PreApp.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (returnCode.equals("IpsLog")) {
                Log.d("IpsLog Record","IpsLog Recorded");
            }
        }
    }

}
