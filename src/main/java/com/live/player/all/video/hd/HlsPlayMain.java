/*
 * Shows a user-managed list of stream channels stored in a local database and plays the selected
 * one in PlayerActivity, with full-screen and banner ads driven by remotely fetched settings.
 * onCreate sets ad SDK privacy flags, preferences, the list and the drawer, then calls
 * fetchConfig, which rotates among three config hosts until a valid reply, stores its settings in
 * SharedPreferences, and only then loads the interstitial and banner. A tap sets selectedItem:
 * direct streams pass through an optional interstitial to startPlayer, while "WEB URL ADVANCE"
 * pages load in a hidden WebView until a stream request reveals the real URL. Preferences,
 * selectedItem and interstitialAd are the state these paths share.
 */
package com.live.player.all.video.hd;

import ads.BannerLoader;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import channels.ChannelAdapter;
import channels.ChannelDao;
import channels.ChannelEntity;
import channels.ChannelItem;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.android.unitmdf.UnityPlayerNative;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.mediationsdk.IronSource;
import com.live.player.all.video.hd.dao.AppDatabase;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import hm.mod.update.up;

import java.util.ArrayList;
import java.util.Arrays;

import network.InfoRequestTask;
import network.RequestCallback;

import org.json.JSONObject;

import startup.AppSetup;

import util.ConfigCipher;

/**
 * Implements the drawer listener so onNavigationItemSelected handles the navigation menu of this
 * same activity.
 */
public class HlsPlayMain extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    ChannelDao dao;
    RecyclerView recyclerView;
    ChannelAdapter adapter;
    LinearLayoutManager layoutManager;
    TextInputEditText titleInput, urlInput, agentInput;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ActionBarDrawerToggle drawerToggle;
    WebView webView;
    /**
     * Item last tapped in the list; startPlayer reads it, and resolveWebStream overwrites its URL
     * and referer once a stream is found, so it must be set before either runs.
     */
    ChannelItem selectedItem;
    /**
     * Default shared preferences, assigned in onCreate and again in fetchConfig; loadInterstitial,
     * the banner and the drawer links read the keys that fetchConfig writes, with "" as the
     * default when nothing was stored.
     */
    SharedPreferences prefs;
    /**
     * Null means no interstitial is ready; loadInterstitial fills it when a load succeeds, and the
     * click path clears it after the ad is dismissed or fails to show, so each loaded ad is shown
     * at most once.
     */
    public InterstitialAd interstitialAd;
    FrameLayout bannerContainer;
    /**
     * Current list rows, rebuilt by loadChannels, with the demo entry as the last element.
     */
    ArrayList<ChannelItem> items = new ArrayList<>();
    int lastIndex = 0;
    int lastPosition = 0;
    private long lastBackPress;
    /**
     * Counts fetchConfig calls since the last reset; the response and error handlers stop
     * switching hosts once it reaches 10.
     */
    int retryCount = 0;

    /**
     * Asks before deleting the row whose id was tapped; on Delete it removes the row by its id as
     * a string and rebuilds the list, so the view matches the database.
     */
    private void showDeleteDialog(int id) {
        // Not cancelable, so the dialog closes only through one of its two buttons.
        MaterialDialog alert = new MaterialDialog.Builder(HlsPlayMain.this).setTitle("Delete?").setMessage("Are you sure want to delete this file?").setCancelable(false).setPositiveButton("Delete", R.drawable.ic_delete, new AbstractDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dao.deleteById(String.valueOf(id));
                dialog.dismiss();
                loadChannels();
            }
        }).setNegativeButton("Cancel", R.drawable.ic_close, new AbstractDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).build();
        alert.show();
    }

    /**
     * Builds the add-channel dialog from custom_dialog; the input fields are reassigned on each
     * call, so they always refer to the latest dialog.
     */
    private void showAddDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // These exact strings are stored as the channel type, and loadChannels compares against
        // "WEB URL ADVANCE" to choose the playback path, so renaming one changes which path a
        // saved channel takes.
        String[] categories = {"DIRECT URL", "WEB URL", "WEB URL ADVANCE"};
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.dropdown_menu_popup_item, categories);
        titleInput = dialog.findViewById(R.id.title);
        urlInput = dialog.findViewById(R.id.url);
        agentInput = dialog.findViewById(R.id.agent);
        AutoCompleteTextView dropView = dialog.findViewById(R.id.filled_exposed_dropdown);
        dropView.setAdapter(adapter);
        // Preselects "DIRECT URL"; the false argument sets the text without filtering, so the
        // dropdown does not pop up at once.
        dropView.setText(dropView.getAdapter().getItem(0).toString(), false);
        final Button cancel = dialog.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button save = dialog.findViewById(R.id.btn_video);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores whatever was typed, empty fields included, together with the chosen type
                // text, then reloads so the new row shows at once.
                dao.insert(ChannelEntity.create(titleInput.getText().toString(), urlInput.getText().toString(), dropView.getText().toString(), agentInput.getText().toString()));
                loadChannels();
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Requests get_info.js from the current ApiConfig.baseUrl; each call adds one to retryCount
     * before the request, so a chain of host switches is bounded by the checks in the callbacks.
     */
    private void fetchConfig() {
        retryCount++;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            } catch (Exception e) {
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            } catch (Exception e) {
            }
        }
        // The URL is built from the static ApiConfig.baseUrl, so a host switch made here also
        // affects every later request that reads it.
        InfoRequestTask task = new InfoRequestTask(getApplicationContext(), ApiConfig.baseUrl + ApiConfig.apiPath + "get_info.js", new RequestCallback() {
            @Override
            public void onResponse(String result, String responseCode, String cType) {
                // Code and lowercased type are joined into one string; for example "200" and
                // "application/JavaScript" give "200application/javascript", the only value that
                // counts as a valid reply.
                String codeAndType = responseCode + cType.toLowerCase();
                // On an unexpected response, switch to the next config host and retry
                if (!codeAndType.equals("200application/javascript") && retryCount < 10) {
                    // Hosts rotate primary to secondary to tertiary and back to primary. Starting
                    // at primary with bad replies, calls 1, 2 and 3 move to secondary, tertiary
                    // and primary in turn; after the tenth bad reply retryCount is 10, so the
                    // rotation stops and that reply goes on to parsing.
                    if (ApiConfig.baseUrl.equals(ConfigCipher.primaryHost)) {
                        ApiConfig.baseUrl = ConfigCipher.secondaryHost;
                        HlsPlayMain.this.fetchConfig();
                        Log.e("DDDDDDDDDDD ", cType + " " + responseCode);
                        return;
                    } else if (ApiConfig.baseUrl.equals(ConfigCipher.secondaryHost)) {
                        ApiConfig.baseUrl = ConfigCipher.tertiaryHost;
                        HlsPlayMain.this.fetchConfig();
                        Log.e("DDDDDDDDDDD ", cType + " " + responseCode);
                        return;
                    } else if (ApiConfig.baseUrl.equals(ConfigCipher.tertiaryHost)) {
                        ApiConfig.baseUrl = ConfigCipher.primaryHost;
                        HlsPlayMain.this.fetchConfig();
                        Log.e("DDDDDDDDDDD ", cType + " " + responseCode);
                        return;
                    }
                } else {
                    // Reached on a valid reply or once the retry limit is hit; resetting lets a
                    // later fetch rotate hosts again.
                    retryCount = 0;
                }
                try {
                    JSONObject obj = new JSONObject(result);
                    ConfigCipher cipher = new ConfigCipher();
                    // The "config" field is decrypted with ConfigCipher and parsed as JSON; any
                    // missing key or non-numeric number throws before commit, so none of this
                    // block's values are saved.
                    if (obj.has("config")) {
                        byte[] decrypted = cipher.decrypt(obj.getString("config"));
                        JSONObject config = new JSONObject(new String(decrypted));
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("P_click", Integer.parseInt(config.getString("click")));
                        editor.putString("P_adNetwork", config.getString("adNetwork"));
                        editor.putString("P_admobI", config.getString("admobI"));
                        editor.putString("P_admobB", config.getString("admobB"));
                        editor.putString("P_applovinI", config.getString("applovinI"));
                        editor.putString("P_applovinB", config.getString("applovinB"));
                        editor.putString("P_updateNote", config.getString("updateNote"));
                        editor.putString("P_updateUrl", config.getString("updateUrl"));
                        // Stored as an int; "click" above is parsed the same way, so each of these
                        // must hold decimal digits.
                        editor.putInt("P_appVersionCode", Integer.parseInt(config.getString("appVersionCode")));
                        editor.putString("P_updateForce", config.getString("updateForce"));
                        editor.putString("P_url", config.getString("pUrl"));
                        editor.putString("T_url", config.getString("trl"));
                        editor.commit();
                    }
                    // "config_old" is read as plain JSON. When both fields are present it runs
                    // second, so its values overwrite the shared keys; its AppLovin ids go to
                    // fanInterstital and fanBanner, and the terms link comes from "tUrl" rather
                    // than "trl".
                    if (obj.has("config_old")) {
                        Log.e("DDDDDDD", obj.getString("config_old"));
                        JSONObject oldConfig = new JSONObject(obj.getString("config_old"));
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("P_click", Integer.parseInt(oldConfig.getString("click")));
                        editor.putString("P_adNetwork", oldConfig.getString("adNetwork"));

                        editor.putString("P_admobI", oldConfig.getString("admobI"));
                        editor.putString("P_admobB", oldConfig.getString("admobB"));

                        editor.putString("fanInterstital", oldConfig.getString("applovinI"));
                        editor.putString("fanBanner", oldConfig.getString("applovinB"));


                        editor.putString("P_updateNote", oldConfig.getString("updateNote"));
                        editor.putString("P_updateUrl", oldConfig.getString("updateUrl"));
                        editor.putInt("P_appVersionCode", Integer.parseInt(oldConfig.getString("appVersionCode")));
                        editor.putString("P_updateForce", oldConfig.getString("updateForce"));
                        editor.putString("P_url", oldConfig.getString("pUrl"));
                        editor.putString("T_url", oldConfig.getString("tUrl"));
                        editor.commit();
                    }
                } catch (Exception e) {
                    Log.e("DDDDDDD", e.getMessage());
                }

                // Runs after every reply that reaches parsing, so the interstitial and banner use
                // the ad unit ids just stored, or older or empty ones if nothing new was saved.
                loadInterstitial();
                new BannerLoader("admob", prefs.getString("P_admobB", ""), bannerContainer, HlsPlayMain.this);
            }

            @Override
            public void onError(String error, String errorCode) {
                if (retryCount < 10) {
                    if (ApiConfig.baseUrl.equals(ConfigCipher.primaryHost)) {
                        ApiConfig.baseUrl = ConfigCipher.secondaryHost;
                        HlsPlayMain.this.fetchConfig();

                    } else if (ApiConfig.baseUrl.equals(ConfigCipher.secondaryHost)) {
                        ApiConfig.baseUrl = ConfigCipher.tertiaryHost;
                        HlsPlayMain.this.fetchConfig();

                    } else if (ApiConfig.baseUrl.equals(ConfigCipher.tertiaryHost)) {
                        ApiConfig.baseUrl = ConfigCipher.primaryHost;
                        HlsPlayMain.this.fetchConfig();
                    }
                } else {
                    retryCount = 0;
                }
            }
        });
        task.execute();
    }

    /**
     * Rebuilds the whole list from the database and installs a fresh adapter and listener on each
     * call, which is how adds and deletes show up.
     */
    private void loadChannels() {
        // One extra slot holds the demo entry, which is always last. Its id is -1, which no stored
        // row has, so deleting it removes nothing.
        ChannelItem[] rows = new ChannelItem[dao.getAll().size() + 1];
        for (int k = 0; k < dao.getAll().size(); k++) {
            rows[k] = new ChannelItem(
                    dao.getAll().get(k).id,
                    dao.getAll().get(k).title,
                    dao.getAll().get(k).url,
                    dao.getAll().get(k).type,
                    dao.getAll().get(k).userAgent,
                    "",
                    "",
                    dao.getAll().get(k).createdAt
            );
        }
        // The demo entry uses a fixed HLS sample URL, type "DIRECT URL", a desktop browser user
        // agent and a fixed creation timestamp.
        rows[dao.getAll().size()] = new ChannelItem(-1, "Demo Live", "http://devimages.apple.com/iphone/samples/bipbop/gear2/prog_index.m3u8", "DIRECT URL", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.0.0 Safari/537.36", "", "", 1676486459);
        items = new ArrayList<>(Arrays.asList(rows));
        recyclerView = HlsPlayMain.this.findViewById(R.id.rv);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.divider));
        // The divider is added only when the list has no decorations, so repeated reloads do not
        // stack dividers.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(itemDecorator);
        }
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChannelAdapter(items, getApplicationContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemActionListener(new ChannelAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(View view, ChannelItem item, int position, boolean state) {
                // A true state means the delete action; a false state selects the item for
                // playback.
                if (state) {
                    showDeleteDialog(item.id);
                } else {
                    selectedItem = item;
                    if (item.getUrl().contains(".m3u8") || !item.getType().equals("WEB URL ADVANCE")) {
                        // With an ad ready, the player starts only after the ad is dismissed, or at
                        // once if the ad fails to show.
                        if (interstitialAd != null) {
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("ADMOB", "Ad dismissed fullscreen content.");
                                    interstitialAd = null;
                                    startPlayer();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.e("ADMOB", "Ad failed to show fullscreen content.");
                                    interstitialAd = null;
                                    startPlayer();

                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.d("TTTTTTTTTTTTTTTTTTTTTT ", "Ad showed fullscreen content.");

                                }
                            });
                            interstitialAd.show(HlsPlayMain.this);
                        } else {
                            loadInterstitial();
                            startPlayer();
                        }
                    } else {
                        resolveWebStream();
                        // The toast shows the item's type, here always "WEB URL ADVANCE".
                        Toast.makeText(getApplicationContext(), item.getType(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    // Loads the page in a hidden WebView and starts the player with the first stream URL it requests
    private void resolveWebStream() {
        // Items of any other type skip the WebView and play their stored URL directly.
        if (selectedItem.getType().equals("WEB URL ADVANCE")) {
            // The indeterminate progress dialog stays up until a stream is found, the post-load
            // wait ends, or the main page fails to load.
            final ProgressDialog progressDialog = ProgressDialog.show(HlsPlayMain.this, "", "Loading. Please wait...", true);

            // Any WebView from an earlier lookup is cleared and destroyed first, so only one page
            // is watched for a stream at a time.
            if (webView != null) {
                try {
                    webView.clearHistory();
                    webView.clearCache(true);
                    webView.stopLoading();
                    webView.destroy();
                    webView = null;
                } catch (Exception e) {
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    webView = new WebView(this);
                } catch (Exception e) {
                }
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                try {
                    webView = new WebView(this);
                } catch (Exception e) {
                }
            }
            if (webView == null) {
                webView = new WebView(this);
            }
            String defUserAgent = webView.getSettings().getUserAgentString();
            // A user agent of "default" in any letter case, or an empty one, keeps the WebView's
            // own agent; any other text replaces it.
            if (!selectedItem.getUserAgent().toLowerCase().equals("default") && !selectedItem.getUserAgent().isEmpty()) {
                webView.getSettings().setUserAgentString(selectedItem.getUserAgent());
            } else {
                webView.getSettings().setUserAgentString(defUserAgent);
            }
            webView.setBackgroundColor(0);
            webView.setFocusableInTouchMode(false);
            webView.setFocusable(false);
            webView.getSettings().setEnableSmoothTransition(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            // JavaScript, pop-up windows and DOM storage are enabled so script-driven players can
            // run and request their stream.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setSupportMultipleWindows(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Lets page media start without a tap, since the hidden WebView cannot be touched
                // and the stream request would otherwise never be made.
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
            WebViewClient client = new WebViewClient() {
                @Override
                public void onLoadResource(WebView view, String url) {
                    // The first loaded resource whose URL contains ".m3u8" or ".mpd" becomes the
                    // item's URL, and the player starts right away.
                    if (url.contains(".m3u8") || url.contains(".mpd")) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        selectedItem.setUrl(url);
                        startPlayer();
                        // Loading is stopped and the WebView destroyed so the page makes no
                        // further requests once the stream is known.
                        webView.stopLoading();
                        if (webView != null) {
                            try {
                                webView.clearHistory();
                                webView.clearCache(true);
                                webView.clearView();
                                webView.destroy();
                            } catch (Exception e) {
                            }
                        }

                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Waits 3000 ms after the page finishes for a late stream request. If the item
                    // URL still has no stream extension by then, the user gets an error toast. A
                    // stream found earlier has dismissed the dialog and started the player already.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The player starts here only while the dialog is still showing, so a
                            // stream already handled by onLoadResource, which dismissed it, is not
                            // opened a second time.
                            if (selectedItem.getUrl().contains(".m3u8") || selectedItem.getUrl().contains(".mpd")) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    startPlayer();
                                }
                            } else {
                                webView.stopLoading();
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(getApplicationContext(), "!Something Wrong Please Try Again", Toast.LENGTH_LONG).show();
                                webView.stopLoading();
                            }
                        }
                    }, 3000);

                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                @SuppressLint("NewApi")
                public void onReceivedError(WebView view, final WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Only a failure of the page itself, whose request URL equals the item URL, is
                    // reported; failed sub-resources are ignored.
                    String pageUrl = selectedItem.getUrl();
                    String failedUrl = request.getUrl().toString();
                    if (pageUrl.equals(failedUrl)) {
                        // The message waits 3000 ms, then dismisses the dialog and appends the
                        // failed URL to the text.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(getApplicationContext(), "internet not connected!" + request.getUrl(), Toast.LENGTH_LONG).show();
                            }
                        }, 3000);

                    }
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    // Request headers are read only on Lollipop and later, where this overload
                    // receives a request object.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.d("", "request.getRequestHeaders()::" + request.getRequestHeaders().get("Referer") + request.getUrl());
                        // Records the Referer header the page sent with an .m3u8 request on the
                        // selected item.
                        if (request.getUrl().toString().contains(".m3u8")) {
                            selectedItem.setReferer(request.getRequestHeaders().get("Referer"));
                        }
                    }
                    // Returning null lets the WebView load every request itself; the method only
                    // observes.
                    return null;
                }
            };
            webView.setWebViewClient(client);
            String data;
            // Text starting with "http" or "www" is loaded as a URL; anything else is shown as the
            // body of an inline HTML page in the styled font, for example plain text pasted as the
            // URL.
            if (selectedItem.getUrl().startsWith("http") || selectedItem.getUrl().startsWith("www")) {
                webView.loadUrl(selectedItem.getUrl());
            } else {
                data = "<html><head><style data=\"text/css\">a {\n" +
                        "      color: #8ebf42;\n" +
                        "      }@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/righteous_regular.ttf\")}body{width: 100%;font-family: MyFont;color: #FFFFFF;text-align:center;font-size:15px;margin-left:0px;line-height:1.2}</style></head><body>" + selectedItem.getUrl() + "</body></html>";
                webView.loadDataWithBaseURL(null, data, "text/html; charset=UTF-8", "utf-8", null);
            }

        } else {
            startPlayer();
        }
    }

    /**
     * Opens PlayerActivity for selectedItem, passing its URL, name, headers and user agent as
     * extras; id is always the string "null", and the remaining extra headers are empty strings.
     */
    private void startPlayer() {
        Intent myIntent1 = new Intent(getApplicationContext(), PlayerActivity.class);
        myIntent1.putExtra("url", selectedItem.getUrl());
        myIntent1.putExtra("id", "null");
        myIntent1.putExtra("main", selectedItem.getMain());
        myIntent1.putExtra("origin", selectedItem.getOrigin());
        myIntent1.putExtra("agent", selectedItem.getUserAgent());
        myIntent1.putExtra("channel_type", selectedItem.channelType);
        myIntent1.putExtra("eh1", "");
        myIntent1.putExtra("eh2", "");
        myIntent1.putExtra("cUrl", "");
        myIntent1.putExtra("cUrl", "");
        myIntent1.putExtra("bandwith", "");
        myIntent1.putExtra("name", selectedItem.getName());
        startActivity(myIntent1);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
        } else if (id == R.id.nav_privacy_policy) {
            Intent myIntent = new Intent(getApplicationContext(), Privacy_Policy.class);
            myIntent.putExtra("url", prefs.getString("P_url", ""));
            startActivity(myIntent);
        } else if (id == R.id.nav_terms) {
            Intent myIntent = new Intent(getApplicationContext(), Privacy_Policy.class);
            myIntent.putExtra("url", prefs.getString("T_url", ""));
            startActivity(myIntent);
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        up.process(HlsPlayMain.this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_main_player);
        AdColonyAppOptions adColonyAppOptions = AdColonyMediationAdapter.getAppOptions();
        // Marks GDPR and CCPA as required for AdColony, with consent strings set to "1".
        adColonyAppOptions.setPrivacyFrameworkRequired(AdColonyAppOptions.GDPR, true);
        adColonyAppOptions.setPrivacyConsentString(AdColonyAppOptions.GDPR, "1");
        adColonyAppOptions.setPrivacyFrameworkRequired(AdColonyAppOptions.CCPA, true);
        adColonyAppOptions.setPrivacyConsentString(AdColonyAppOptions.CCPA, "1");
        // Requests an AdColony interstitial and shows it as soon as the request is filled, apart
        // from the AdMob interstitial used on channel taps.
        AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID",
                new AdColonyInterstitialListener() {
                    @Override
                    public void onRequestFilled(AdColonyInterstitial ad) {
                        Log.d("AdColony", "onRequestNotFilled");
                        ad.show();
                    }

                    @Override
                    public void onRequestNotFilled(AdColonyZone zone) {
                        Log.d("AdColony", "onRequestNotFilled");
                    }
                });
        // Sets IronSource and AppLovin privacy flags at startup, before any ads load.
        IronSource.setMetaData("do_not_sell", "true");
        IronSource.setConsent(true);
        AppLovinPrivacySettings.setDoNotSell(true, getApplicationContext());
        AppLovinPrivacySettings.setIsAgeRestrictedUser(true, getApplicationContext());
        AppLovinPrivacySettings.setHasUserConsent(true, getApplicationContext());
        bannerContainer = HlsPlayMain.this.findViewById(R.id.bannerContainer);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            } catch (Exception e) {
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            } catch (Exception e) {
            }
        }
        // Subscribes this device to the "MaxPlayer" Firebase messaging topic.
        FirebaseMessaging.getInstance().subscribeToTopic("MaxPlayer");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                FirebaseMessaging.getInstance().subscribeToTopic("MaxPlayer");
            } catch (Exception e) {
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                FirebaseMessaging.getInstance().subscribeToTopic("MaxPlayer");
            } catch (Exception e) {
            }
        }
        AppSetup.run(this);
        // AdMob initialization runs in the background; its status is only logged.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                Log.e("ADMOB", initializationStatus.toString());
            }
        });
        Toolbar toolbar = HlsPlayMain.this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        dao = AppDatabase.getInstance(getApplicationContext()).channelDao();
        loadChannels();
        drawerLayout = HlsPlayMain.this.findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        navigationView = HlsPlayMain.this.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The config fetch runs last, so the list and drawer are ready before the async reply
        // triggers ad loading.
        fetchConfig();
        UnityPlayerNative.Init(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Home is consumed with no action; add opens the new-channel dialog; all other items fall
        // through to the default handling.
        if (id == R.id.nav_home) {
            return true;
        } else if (id == R.id.add) {
            showAddDialog();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Requests an AdMob interstitial for the unit id in P_admobI, which is empty until a config is
     * stored; prefs must already be set. The callbacks only update interstitialAd, so a tap made
     * before loading finishes plays without an ad.
     */
    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, prefs.getString("P_admobI", ""), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("TTTTTTTTTTTTTTTTTTTTTT ", loadAdError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd loadedAd) {
                        interstitialAd = loadedAd;
                        Log.i("TTTTTTTTTTTTTTTTTTTTTT ", "onAdLoaded");
                    }
                });
    }
}
