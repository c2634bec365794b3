/*
 * Fills the screen with a WebView built in code and loads the launching intent's "url" extra into
 * it once, when the activity is created.
 */
package com.live.player.all.video.hd;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the page of the "url" extra (privacy policy or terms). */
public class Privacy_Policy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
