/*
 * Signs a user in against a web service and then opens the next screen. onCreate applies the saved
 * language, cancels a notification and fills the form from stored credentials; if a username was
 * saved, it logs in at once through CheckEmpAuthen. CheckEmpAuthen builds an authentication URL
 * with an MD5-hashed password, starts the request through MyUtilities, and shows a progress dialog
 * that a 15-second timer closes if no reply comes. Replies arrive as local broadcasts to
 * MyReceiver, which is registered only between onResume and onPause. On success, MyReceiver stores
 * credentials, sends the push token, registers for broadcasts when no session ticket is saved, and
 * opens the main screen.
 */
package com.aa.network.ips;

import activity.MainActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import static android.Manifest.permission.INTERNET;

public class Login extends Activity {

    public static final int RequestPermissionCode = 1;
    /**
     * passwordStr2 holds the password as it was read from preferences, which is already a hash.
     * CheckEmpAuthen compares against it to decide whether the password still needs hashing, and a
     * failed login clears it.
     */
    String userNameStr, passwordStr,passwordStr2;
    EditText edtUserName, edtPassword;
    CheckBox rRemember;
    ImageButton imgBTLogin;
    ImageView ButtonTH,ButtonEN;
    static boolean active = true;
    ProgressDialog PD;
    MyReceiver myReceiverObj;

    SharedPreferences sharedpreferences;
    CountDownTimer mCount1;
    TextView versionText;
    public int id,IdNotifi_PP5,IdNotifi_PP6,IdNotifi_PP7,IdNotifi_PP8,IdNotifi_PP11;
    private int versionCode = 0;
    /**
     * Set by the first Back press and reset after three seconds; while it is true, a second press
     * closes the app.
     */
    private Boolean exit = false;
    SharedPreferences sp;
    /**
     * encrypt_str is the password value actually sent to the server. After a successful login with
     * Remember checked, this same value is persisted, and it is reused as the MD5 parameter for
     * BroadcastRegister.
     */
    String encrypt_str,LangStr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the activity is launched from the launcher into a task that already has other
        // activities, it finishes right away. This returns the user to the existing task instead
        // of stacking a second login screen on top of it.
        if (isTaskRoot()) {
            //right here I am in a task that has only one LoginActivity at its base.
        } else {
            //this activity is part of an existing task
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_login);

        // Only INTERNET is checked and requested here; the result is handled in
        // onRequestPermissionsResult.
        if (checkPermission()) {
        } else {
            requestPermission();
        }

        ImageView myConfirmButton = (ImageView) findViewById(R.id.lang_th);
        myConfirmButton.setOnClickListener(new View.OnClickListener() {

            // Switches to Thai and saves the choice under the "Lang" preference so that later
            // launches restore it. It also sets the shared session language flags that other
            // screens read.
            public void onClick(View v) {
                try {
                    Configuration conf = new Configuration();
                    conf.locale = new Locale("th");
                    getResources().updateConfiguration(conf, null);

                    SharedPreferences sp = getSharedPreferences("Lang", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("Lang", "th");
                    editor.commit();
                    session.lang = "th";
                    session.GThaiVersion = "True";

                    // Calling onCreate again runs setContentView and every findViewById a second
                    // time, so the views are rebuilt with the new locale's resources. It also
                    // repeats the stored-credential auto-login.
                    onCreate(null);
                } catch (Exception e) {
                    Toast.makeText(Login.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
        ImageView myConfirmButton2 = (ImageView) findViewById(R.id.lang_en);
        myConfirmButton2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    Configuration conf = new Configuration();
                    conf.locale = Locale.ENGLISH;
                    getResources().updateConfiguration(conf, null);

                    SharedPreferences sp = getSharedPreferences("Lang", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("Lang", "en");
                    editor.commit();

                    session.lang = "en";
                    session.GThaiVersion = "False";

                    // Same re-run as the Thai button, this time so the layout reloads with English
                    // resources.
                    onCreate(null);

                } catch (Exception e) {
                    Toast.makeText(Login.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });



        // Restores the saved language. Only "en" selects English; "th", an unknown value or no
        // saved value (an empty string on first run) all fall back to Thai.
        sp = getSharedPreferences("Lang", MODE_PRIVATE);
        LangStr = sp.getString("Lang", "").toString();
        Log.d("Lang_Str",LangStr);

        if(LangStr.equals("th")){
            Configuration conf = new Configuration();
            conf.locale = new Locale("th");
            getResources().updateConfiguration(conf, null);
            session.lang = "th";
            session.GThaiVersion = "True";
        }else if(LangStr.equals("en")){
            Configuration conf = new Configuration();
            conf.locale = Locale.ENGLISH;
            getResources().updateConfiguration(conf, null);
            session.lang = "en";
            session.GThaiVersion = "False";

        }else{
            // This default branch is the same as the "th" branch, so a fresh install starts in
            // Thai.
            Configuration conf = new Configuration();
            conf.locale = new Locale("th");
            getResources().updateConfiguration(conf, null);
            session.lang = "th";
            session.GThaiVersion = "True";
        }


        // The notification ids are reset on every onCreate. id takes the "Id" extra when the
        // launching intent has extras and stays 0 otherwise, and that notification is then
        // cancelled.
        id = 0;
        IdNotifi_PP5 = 0;
        IdNotifi_PP6 = 0;
        IdNotifi_PP7 = 0;
        IdNotifi_PP8 = 0;
        IdNotifi_PP11 = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getInt("Id");
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(id);



        // The receiver is created once and kept across the onCreate re-runs caused by the language
        // buttons, so onResume and onPause register and unregister the same object.
        if (myReceiverObj == null) {
            myReceiverObj = new MyReceiver();
        }

        // The version name is shown on screen, while versionCode is kept in a field.
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appName = info.versionName;
        versionCode = info.versionCode;
        versionText = (TextView) findViewById(R.id.txtVersionName);
        versionText.setText("Version : " + appName);

        edtUserName = (EditText) findViewById(R.id.editTextUsername);
        edtPassword = (EditText) findViewById(R.id.editTextPassword);
        rRemember = (CheckBox) findViewById(R.id.ckRemember);
        imgBTLogin = (ImageButton) findViewById(R.id.imageButtonLogin);

        // The "UserInfo" preferences hold the remembered username, the hashed password, the
        // notification alert settings and the session ticket written after BroadcastRegister.
        sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
        userNameStr = sp.getString("Username", "").toString();
        passwordStr = sp.getString("Password", "").toString();
        passwordStr2 = sp.getString("Password", "").toString();
        session.Notification_Alert = sp.getString("Notification_Alert", "").toString();
        session.Notification_Alert_Paper = sp.getString("Notification_Alert_Paper", "").toString();
        Log.d("userNameStr", userNameStr);
        Log.d("passwordStr2", passwordStr2.equals("") ? "" : "***");
        Log.d("Notification_Alert", session.Notification_Alert);

        // An empty saved username means nothing was remembered, so the form stays blank and the
        // user must press Login. Otherwise the stored hash is put into the password field and
        // authentication starts without waiting for input.
        if(userNameStr.equals("")){
            edtUserName.setText("");
            edtPassword.setText("");
        }else{
            edtUserName.setText(userNameStr);
            edtPassword.setText(passwordStr);
            edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // The checkbox state was saved at the last successful login; when the key is absent it
            // defaults to checked.
            rRemember.setChecked(sp.getBoolean("Is_remember_password", true));
            CheckEmpAuthen(userNameStr, passwordStr);
        }

    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(Login.this, new String[]{INTERNET}, RequestPermissionCode);
    }

    /**
     * Only the first grant result is read, because requestPermission asks for a single permission.
     * A denial only shows a toast; the login flow continues either way.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                if (grantResults.length > 0) {
                    boolean internetPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    Log.d("grantResults","1"+grantResults[0]);
                    if (internetPermission) {
                    } else {
                        Toast.makeText(Login.this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Returns true only when INTERNET is already granted; onCreate requests it otherwise.
     */
    public boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), INTERNET);
        Log.d("checkPermission", "10:" + result);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }


    /**
     * Bound to the login button. Empty username or password is rejected with a toast before any
     * network call is made.
     */
    public void doLogin(View v) {

        // reading new employee name
        userNameStr = edtUserName.getText().toString();
        passwordStr = edtPassword.getText().toString();

        switch (v.getId()) {
            case R.id.imageButtonLogin:
            if (userNameStr.equals("") || passwordStr.equals("")) {
                Toast.makeText(this, "Username or Password Invalid." , Toast.LENGTH_LONG).show();
            } else {
                CheckEmpAuthen(userNameStr, passwordStr);
            }
            break;
        }
    }

    /**
     * Starts an asynchronous login: the reply is delivered to MyReceiver under the code
     * "CheckIdms". This method only builds the request, shows the dialog and starts the timeout.
     */
    public void CheckEmpAuthen(String User_Name, String Password_Name) {
        try {

            String hostWSName = getResources().getString(R.string.hostWSName);
            String service = getResources().getString(R.string.service);
            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);
            Log.d("passwordStr2", passwordStr2.equals("") ? "" : "***");

                    // a stored password is already hashed; a typed one still needs hashing
                    if(passwordStr2.equals("") || !Password_Name.equals(passwordStr2)) {
                        // Example: the field was prefilled with the stored hash H and the user did
                        // not edit it, so Password_Name equals passwordStr2 and H is sent
                        // unchanged. If the user typed a new password instead, it differs from H
                        // and is hashed first.
                        encrypt_str = stringToMD5(Password_Name.toString());

                    }else{
                        encrypt_str = Password_Name;
                    }


            String prefix = hostWSName + "/ws/api/idms/authentication/";
            // Only the account is URL-encoded; the password parameter is the hex string produced
            // by stringToMD5 or the stored value.
            prefix += "?account=" + java.net.URLEncoder.encode(User_Name, "UTF-8");
            prefix += "&password=" + encrypt_str;

            prefix += "&service=" + service;
            prefix += "&agentid=" + agentid;
            prefix += "&agentcode=" + agentcode;

            prefix +=  "&Options=A";

            // The request is started before the dialog is shown. PD must exist when the reply
            // arrives, because MyReceiver dismisses it.
            MyUtilities.StartWebService(this, prefix, "CheckIdms");
            PD = ProgressDialog.show(Login.this, "MIS", "Connecting server....");

            // A 15-second timeout with empty ticks. On finish it reports a network error only if
            // the dialog is still showing, so a reply that already dismissed PD makes the timer do
            // nothing.
            mCount1 = new CountDownTimer(15000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {

                    if ( active==true && PD != null && PD.isShowing() ) {
                        PD.dismiss();
                        Toast.makeText(Login.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            mCount1.start();

        } catch (Exception e) {
            Toast.makeText(Login.this, "Error1 loadEmpData : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the MD5 digest as lowercase hex, using the platform default charset for the input
     * bytes. On any exception it returns the literal "MD5 Failed", which callers would send as the
     * password.
     */
    public static final String stringToMD5(String md5) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest
                    .getInstance("md5");
            byte[] array = md.digest(md5.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                // OR-ing with 0x100 forces three hex digits, and substring(1, 3) keeps the low
                // two, which pads each byte to two digits. For example, byte 0x0A becomes 0x10A,
                // which gives "10a" and then "0a"; byte -1 becomes 0x1FF, which gives "1ff" and
                // then "ff". The sixteen digest bytes therefore give 32 characters.
                sb.append(Integer.toHexString((array[i] & 0xFF)
                        | 0x100).substring(1, 3));
            }
            return sb.toString().toLowerCase();
        } catch (Exception e) {
        }
        return "MD5 Failed";
    }

    @Override
    protected void onResume() {
        // Web service results are broadcast locally under the action "IPSWebService". The receiver
        // is registered only while the activity is resumed, so a reply that arrives while it is
        // paused is not handled here.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Lets MyUtilities stop the timeout and close the progress dialog when the activity is
        // destroyed.
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }

    /**
     * Dispatches on the "return" extra, which matches the code given when the request was started.
     * "CheckIdms" handles the login reply and "BroadcastRegister" handles registration.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String return_str = intent.getStringExtra("return");
            String str = "";
            if (return_str.equals("CheckIdms")) {
                try {
                    // Closing the dialog here is what makes the 15-second timer's onFinish skip
                    // its error toast.
                    PD.dismiss();
                    Log.d("CheckIdms",intent.getStringExtra("data"));
                    JSONObject obj = new JSONObject(intent.getStringExtra("data"));
                    Log.d("CheckIdms2",intent.getStringExtra("data"));

                    // getString throws if a key is missing. Any such failure, and any other
                    // exception in this branch, lands in the catch block, which wipes the stored
                    // credentials.
                    String Result_str = obj.getString("Result");
                    Log.d("CheckIdms3",intent.getStringExtra("data"));

                    if (Result_str.equals("OK")) {
                        String EmpId_str = obj.getString("EmpId");
                        // ProfileForceUpdate is read but not used afterwards. Its absence still
                        // throws and so counts as a failed reply.
                        String ProfileForceUpdate_str = obj.getString("ProfileForceUpdate");

                        session.EmpId = EmpId_str;
                        // The account is taken from the field's current text, while the
                        // BroadcastRegister URL below uses userNameStr.
                        session.UserAccount = edtUserName.getText().toString();

                        SharedPreferences sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
                        String SessionTicket_str = sp.getString("SessionTicket", "").toString();

                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("Is_remember_password", rRemember.isChecked());

                        // With Remember checked, the value actually sent (encrypt_str, already
                        // hashed) is stored. The next launch therefore fills the password field
                        // with that hash, and CheckEmpAuthen sends it without hashing it again.
                        if (rRemember.isChecked()) {
                                    editor.putString("Username", edtUserName.getText().toString());
                                    editor.putString("Password", encrypt_str.toString());

                        } else {
                            editor.putString("Username", "");
                            editor.putString("Password", "");
                        }

                        editor.commit();

                        String hostWSName = getResources().getString(R.string.hostWSName);
                        String service = getResources().getString(R.string.service);
                        String agentid = getResources().getString(R.string.agentid);
                        String agentcode = getResources().getString(R.string.agentcode);
                        // Sends the Firebase token to the server through the WebServicePostMethod
                        // service as a POST body. Its outcome is not awaited before navigation.
                        String prefix = hostWSName + "/ws/api/HRMSMobile/EmployeeUpdatePersonalMobileToken";
                        prefix += "?agentid=" + agentid;
                        prefix += "&agentcode=" + agentcode;

                        Intent mIntent = new Intent(Login.this, WebServicePostMethod.class);
                        mIntent.putExtra("url", prefix);
                        mIntent.putExtra("code", "EmployeeUpdatePersonalMobileToken");
                        ArrayList<parameterForHttpPost> parameter = new ArrayList<parameterForHttpPost>();
                        parameter.add(new parameterForHttpPost("Id_Emp", session.EmpId));
                        parameter.add(new parameterForHttpPost("PersonMobileToken", FirebaseInstanceId.getInstance().getToken()));
                        parameter.add(new parameterForHttpPost("MobileApp", "MIS"));

                        mIntent.putParcelableArrayListExtra("parameterBody", parameter);

                        Log.d("CheckIdms1","check3");
                        startService(mIntent);
                        Log.d("CheckIdms1","check4");

                        String prefix2 = hostWSName + "/ws/api/IPS/BroadcastRegister/";
                        prefix2 += "?Account=" + java.net.URLEncoder.encode(userNameStr, "UTF-8");
                        prefix2 += "&MD5=" + encrypt_str;
                        prefix2 += "&service=" + "1111";
                        prefix2 += "&AgentId=" + agentid;
                        prefix2 += "&AgentCode=" + agentcode;

                        Log.d("SessionTicket_str0",SessionTicket_str.equals("") ? "" : "***");

                        // A saved session ticket means broadcast registration was already done, so
                        // navigation happens immediately. With no ticket, navigation waits for the
                        // BroadcastRegister reply, which stores the ticket.
                        if (SessionTicket_str.equals("")) {

                            MyUtilities.StartWebService(Login.this, prefix2, "BroadcastRegister");

                        }else{
                        Log.d("SessionTicket_str1","***");
                        // This one account name opens Help_Logistic instead of the main screen;
                        // every other account opens MainActivity at position "0".
                        if (userNameStr.equals("android_d")) {
                            Log.d("CheckIdms","session.UserAccount=android_d");
                            startActivity(new Intent(Login.this, Help_Logistic.class));

                        } else {

                            Intent mainIntent = new Intent(Login.this, MainActivity.class);
                            mainIntent.putExtra("position", "0");
                            startActivity(mainIntent);
                        }

                        }

                    } else {

                        // On a non-OK result, the remembered credentials and the password field
                        // are cleared. passwordStr2 is reset so that the next typed password is
                        // hashed rather than compared with the old hash.
                        SharedPreferences sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
                        SharedPreferences.Editor editor2 = sp.edit();

                        editor2.putString("Username", "");
                        editor2.putString("Password", "");


                        editor2.commit();
                        edtPassword.setText("");
                        passwordStr2 = "";
                        // The result is expected in the form "code:message", and only the part
                        // after the first colon is shown; for "X:Y" the alert reads "Y!". A result
                        // with no colon makes results[1] throw, which is handled by the catch
                        // below.
                        String results[] = Result_str.split(":");

                        AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
                        builder.setTitle("Alert");
                        builder.setIcon(android.R.drawable.btn_star_big_on);
                        builder.setMessage(results[1] + "!");
                        builder.setNeutralButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog,
                                                        final int which) {
                                    }
                                });


                        // create and show the builder
                        builder.show();
                    }

                } catch (Exception e) {

                    // A malformed reply or any other exception clears both stored and displayed
                    // credentials, so the next launch does not auto-login with them.
                    SharedPreferences sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = sp.edit();

                    editor2.putString("Username", "");
                    editor2.putString("Password", "");


                    editor2.commit();
                    edtUserName.setText("");
                    edtPassword.setText("");
                    Log.d("ReadRdaJSONFeedTask", e.getLocalizedMessage() != null ? e.getLocalizedMessage() : str);
                    e.printStackTrace();
                    Toast.makeText(Login.this, "Error11 : " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }else if(return_str.equals("BroadcastRegister")) {
                try {
                    Log.d("BroadcastRegister",intent.getStringExtra("data"));
                    // The registration reply is a JSON array, and only its first object is read
                    // for Result, SessionTicket and Error.
                    JSONArray arr = new JSONArray(intent.getStringExtra("data"));
                    JSONObject obj3 = arr.getJSONObject(0);

                    String Result_str = obj3.getString("Result");
                    String SessionTicket_str = obj3.getString("SessionTicket");
                    String Error_str = obj3.getString("Error");

                    Log.d("Result_str",Result_str);
                    Log.d("SessionTicket",SessionTicket_str.equals("") ? "" : "***");
                    Log.d("Error_str",Error_str);

                    if(Result_str.equals("OK")){

                        SharedPreferences sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();

                        // Storing the ticket lets later logins skip this registration step.
                        editor.putString("SessionTicket", SessionTicket_str);

                        editor.commit();

                        // Uses the same routing rule as the CheckIdms branch.
                        if (userNameStr.equals("android_d")) {
                            Log.d("CheckIdms","session.UserAccount=android_d");
                            startActivity(new Intent(Login.this, Help_Logistic.class));

                        } else {

                            Intent mainIntent = new Intent(Login.this, MainActivity.class);
                            mainIntent.putExtra("position", "0");
                            startActivity(mainIntent);
                        }

                    }else{
                        // On failure no ticket is stored and no screen is opened, so the user
                        // stays on the login form.
                        Toast.makeText(Login.this, "Error : " + Error_str, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Log.d("ReadRdaJSONFeedTask", e.getLocalizedMessage() != null ? e.getLocalizedMessage() : str);
                    Toast.makeText(Login.this, "Error24 : " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }



    }
    @Override
    public boolean onTouchEvent(MotionEvent event){
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can return null when no view has focus. The resulting exception is
            // swallowed, so a touch with nothing focused just does nothing.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }catch(Exception e){
        }
        // Returning true marks every touch reaching the activity as consumed.
        return true;
    }

    @Override
    public void onBackPressed() {
        // A second Back press within three seconds starts Close with NEW_TASK and CLEAR_TASK,
        // which clears this task's activity stack instead of only finishing Login.
        if (exit) {

            Intent startMain = new Intent(this, Close.class);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(startMain);

        } else {
            Toast.makeText(this, "Press Back again to Exit.",
                    Toast.LENGTH_SHORT).show();
            exit = true;
            // After 3 seconds the flag is reset, so the next press shows the toast again instead
            // of exiting.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);
        }
    }
}
