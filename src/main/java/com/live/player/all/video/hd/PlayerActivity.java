/*
 * Creates a full-screen VideoView in code, builds an HTTP header map from the launching intent's
 * extras and starts playback at once. A header is added only for a non-empty extra, and an agent
 * of "default" in any letter case is dropped so the player's own User-Agent is used.
 */
package com.live.player.all.video.hd;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

/** Plays the "url" extra with the User-Agent, Referer and Origin headers that startPlayer() passes. */
public class PlayerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        Intent intent = getIntent();
        String agent = intent.getStringExtra("agent");
        HashMap<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(agent) && !agent.equalsIgnoreCase("default")) {
            headers.put("User-Agent", agent);
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("main"))) {
            headers.put("Referer", intent.getStringExtra("main"));
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("origin"))) {
            headers.put("Origin", intent.getStringExtra("origin"));
        }
        videoView.setVideoURI(Uri.parse(intent.getStringExtra("url")), headers);
        videoView.start();
    }
}
