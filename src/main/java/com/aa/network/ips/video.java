/*
 * Opens a screen that plays the video at the "Url" intent extra in a VideoView, starting playback
 * as soon as the activity is created.
 */
package com.aa.network.ips;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

public class video extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        // The stream of the camera tapped in the CCTV grid.
        String videoUrl = getIntent().getStringExtra("Url");

        VideoView videoView = (VideoView) findViewById(R.id.videoView1);
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.setBackgroundColor(Color.TRANSPARENT);
        // No MediaController is attached, so the user gets no on-screen play or seek controls.
        videoView.start();
    }
}
