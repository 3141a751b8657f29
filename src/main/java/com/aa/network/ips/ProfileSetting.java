/*
 * Lets the user turn two notification settings on or off, each shown as a pair of buttons where
 * the selected one is painted Buledrak and the other GrayLightPress. Both settings are saved in
 * the UserInfo preferences and mirrored into static session fields, and both control the device's
 * subscription to the same Firebase topic "MIS". onCreate first paints each pair from its session
 * value, then attaches click handlers that persist the choice, update the subscription and repaint
 * the pair.
 */
package com.aa.network.ips;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;

public class ProfileSetting extends AppCompatActivity {
    private static final String TAG = ProfileSetting.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_setting);
        Toolbar actionbar = (Toolbar) findViewById(R.id.toolbar);
        actionbar.setTitle("Setting");
        setSupportActionBar(actionbar);
        // getSupportActionBar only returns this toolbar's action bar after setSupportActionBar, so
        // these calls must keep this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        actionbar.setNavigationIcon(R.drawable.ic_action_back);
        final Button buttonNotificationOn = (Button)findViewById(R.id.buttonNotificationOn);
        final Button buttonNotificationOff = (Button)findViewById(R.id.buttonNotificationOff);
        // Only the exact text "OFF" counts as off; any other session value is treated as on and
        // rewritten as "ON" in both preferences and session below, without touching the Firebase
        // subscription.
        if (session.Notification_Alert.equals("OFF")) {
            Log.d(TAG,"Notification_Alert OFF ");
            buttonNotificationOff.setBackgroundColor(ProfileSetting.this.getResources().getColor(R.color.Buledrak));
            buttonNotificationOn.setBackgroundColor(ProfileSetting.this.getResources().getColor(R.color.GrayLightPress));
        } else {
            buttonNotificationOn.setBackgroundColor(ProfileSetting.this.getResources().getColor(R.color.Buledrak));
            buttonNotificationOff.setBackgroundColor(ProfileSetting.this.getResources().getColor(R.color.GrayLightPress));
            Log.d(TAG,"Notification_Alert ON ");
            SharedPreferences pref = getSharedPreferences("UserInfo",MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("Notification_Alert", "ON");
            // commit writes synchronously, so the stored value is already in place when the screen
            // finishes setting up.
            editor.commit();
            session.Notification_Alert="ON";
        }

        buttonNotificationOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref = getSharedPreferences("UserInfo",MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("Notification_Alert", "OFF");
                editor.commit();
                session.Notification_Alert="OFF";
                // Both pairs use the same "MIS" topic. Turning this pair off unsubscribes the
                // device even while the paper pair shows on.
                FirebaseMessaging.getInstance().unsubscribeFromTopic("MIS");
                buttonNotificationOff.setBackgroundColor(ProfileSetting.this.getResources().getColor(R.color.Buledrak));
                buttonNotificationOn.setBackgroundColor(ProfileSetting.this.getResources().getColor(R.color.GrayLightPress));
                Toast.makeText(ProfileSetting.this,"Notification_Alert OFF",Toast.LENGTH_SHORT).show();
                Log.d(TAG,"Notification_Alert OFF ");
            }
        });
        buttonNotificationOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref = getSharedPreferences("UserInfo",MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("Notification_Alert", "ON");
                editor.commit();
                session.Notification_Alert="ON";
                // Subscribes on every tap without checking the current state, so turning either
                // pair on restores topic delivery even if the other pair is off.
                FirebaseMessaging.getInstance().subscribeToTopic("MIS");
                buttonNotificationOn.setBackgroundColor(ProfileSetting.this.getResources().getColor(R.color.Buledrak));
                buttonNotificationOff.setBackgroundColor(ProfileSetting.this.getResources().getColor(R.color.GrayLightPress));
                Toast.makeText(ProfileSetting.this,"Notification_Alert ON",Toast.LENGTH_SHORT).show();
                Log.d(TAG,"Notification_Alert ON ");
            }
        });


        final Button buttonNotificationOn_Paper = (Button)findViewById(R.id.buttonNotificationOn_Paper);
        final Button buttonNotificationOff_Paper = (Button)findViewById(R.id.buttonNotificationOff_Paper);
        // Same rule as the general pair: any value other than "OFF" is stored back as "ON" and
        // painted as on.
        if (session.Notification_Alert_Paper.equals("OFF")) {
            Log.d(TAG,"Notification_Alert_Paper OFF ");
            buttonNotificationOff_Paper.setBackgroundColor(ProfileSetting.this.getResources().getColor(R.color.Buledrak));
            buttonNotificationOn_Paper.setBackgroundColor(ProfileSetting.this.getResources().getColor(R.color.GrayLightPress));
        } else {
            SharedPreferences pref = getSharedPreferences("UserInfo",MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("Notification_Alert_Paper", "ON");
            editor.commit();
            session.Notification_Alert_Paper="ON";
            buttonNotificationOn_Paper.setBackgroundColor(ProfileSetting.this.getResources().getColor(R.color.Buledrak));
            buttonNotificationOff_Paper.setBackgroundColor(ProfileSetting.this.getResources().getColor(R.color.GrayLightPress));
            Log.d(TAG,"Notification_Alert_Paper ON ");
        }

        buttonNotificationOff_Paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref = getSharedPreferences("UserInfo",MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("Notification_Alert_Paper", "OFF");
                editor.commit();
                session.Notification_Alert_Paper="OFF";
                // Turning this pair off unsubscribes only when the general setting is already off;
                // for example, with the general pair ON, switching this pair OFF leaves the device
                // subscribed.
                if (session.Notification_Alert.equals("OFF")) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("MIS");
                }
                buttonNotificationOff_Paper.setBackgroundColor(ProfileSetting.this.getResources().getColor(R.color.Buledrak));
                buttonNotificationOn_Paper.setBackgroundColor(ProfileSetting.this.getResources().getColor(R.color.GrayLightPress));
                Toast.makeText(ProfileSetting.this,"Notification_Alert_Paper OFF",Toast.LENGTH_SHORT).show();
                Log.d(TAG,"Notification_Alert_Paper OFF ");
            }
        });
        buttonNotificationOn_Paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref = getSharedPreferences("UserInfo",MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("Notification_Alert_Paper", "ON");
                editor.commit();
                session.Notification_Alert_Paper="ON";
                FirebaseMessaging.getInstance().subscribeToTopic("MIS");
                buttonNotificationOn_Paper.setBackgroundColor(ProfileSetting.this.getResources().getColor(R.color.Buledrak));
                buttonNotificationOff_Paper.setBackgroundColor(ProfileSetting.this.getResources().getColor(R.color.GrayLightPress));
                Toast.makeText(ProfileSetting.this,"Notification_Alert_Paper ON",Toast.LENGTH_SHORT).show();
                Log.d(TAG,"Notification_Alert_Paper ON ");
            }
        });
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and simply closes this screen.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default: return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Back closes the screen directly; each click handler has already committed its preference
     * change, so nothing is lost.
     */
    public void onBackPressed() {
        finish();
    }
}
