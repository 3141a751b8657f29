/*
 * Shows one camera image in a dialog that can't be dismissed. The image location comes from
 * session.FullImageCamera and is loaded with Glide into the dialog's ImageView. When the stored
 * value is the text "null", nothing is loaded. The OK button is the only way out: it closes the
 * dialog and finishes the activity.
 */
package com.aa.network.ips;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class FullImageCamera extends AppCompatActivity {

    TextView txtBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image_camera);
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewOverview = inflater.inflate(R.layout.custom_dialog_emergency_show_image, null);
        //Get Item Overview
        Button btn_ok = (Button) viewOverview.findViewById(R.id.OK);
        final android.app.AlertDialog ownerDialog = new android.app.AlertDialog.Builder(this).create();
        // A transparent window background lets the custom layout's own shape and edges show
        // instead of the default dialog frame.
        ownerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ownerDialog.setView(viewOverview);
        // With both flags off, neither a touch outside nor the back key closes the dialog, so the
        // user has to press OK.
        ownerDialog.setCanceledOnTouchOutside(false);
        ownerDialog.setCancelable(false);
        ownerDialog.show();
        ImageView imageView = (ImageView) viewOverview.findViewById(R.id.imageView1);
        String image = session.FullImageCamera;
        // This compares against the literal text "null", not a null reference.
        if(image.equals("null"))
        {
            Log.d("imageUri", "Null");
        }
        else {
            Log.d("imageUri", image);
            Glide.with(this).load(image).centerCrop().placeholder(R.drawable.blank).crossFade().fitCenter().into(imageView);
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing and then finishing closes the dialog and this activity together,
                // returning to the previous screen.
                if (ownerDialog.isShowing()) {
                    ownerDialog.dismiss();
                    finish();
                }
            }
        });
    }
}
