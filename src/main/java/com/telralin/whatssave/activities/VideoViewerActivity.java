/*
 * Plays the video file whose path arrives in the "video" intent extra, starting playback as soon
 * as the screen is created.
 */
package com.telralin.whatssave.activities;

import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.telralin.whatssave.R;

public class VideoViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_viewer);
        VideoView videoView = findViewById(R.id.videoViewer);
        videoView.setVideoPath(getIntent().getStringExtra("video"));
        videoView.start();
    }
}
