/*
 * Drives the app end to end under Robolectric. A config server is started once per class as a
 * separate JVM process on port 8701. Each test then launches HlsPlayMain through start(), which
 * waits until the fetched config has put a banner in place, and checks channels, dialogs,
 * playback, the web-page stream finder, stored config, host rotation, the drawer or the update
 * prompt. freshDatabase resets the database singleton and ApiConfig.baseUrl before every test. The
 * helpers insert rows through the DAO, find laid-out rows and build WebResourceRequest objects
 * with a dynamic proxy.
 */
package com.live.player.all.video.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.core.view.GravityCompat;

import channels.ChannelEntity;

import com.google.android.gms.ads.AdView;
import com.live.player.all.video.hd.dao.AppDatabase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Runs the app's jobs from its launcher activity, with the stand-in config server on the primary host. */
@RunWith(RobolectricTestRunner.class)
public class HlsPlayMainTest {
    private static Process server;

    @BeforeClass
    public static void startConfigServer() throws Exception {
        // Runs ConfigServer from its single source file in its own JVM, with port 8701 and
        // config.json as arguments; inheritIO sends its output to the test log.
        server = new ProcessBuilder("java", "stubs/ConfigServer.java", "8701", "stubs/config.json").inheritIO().start();
        // Tries to connect up to 300 times, 100 ms apart, about 30 s in all. The first connect
        // that succeeds shows the server is listening, and try-with-resources closes that socket
        // at once.
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("localhost", 8701)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopConfigServer() {
        // Ends the server process, freeing port 8701 for the next run.
        server.destroy();
    }

    @Before
    public void freshDatabase() {
        // Clearing the private static singleton makes getInstance build a new database for this
        // test's application rather than reuse one opened under an earlier test.
        ReflectionHelpers.setStaticField(AppDatabase.class, "instance", null);
        // With baseUrl null, AppSetup resets it to the primary host;
        // rejectedOrFailedHostMovesToNextHost sets its own value after this runs.
        ApiConfig.baseUrl = null;
    }

    /** Starts the launcher activity of the manifest and waits until the fetched config has loaded the banner. */
    private HlsPlayMain start() throws Exception {
        // Resolving the launch intent from the manifest also checks that HlsPlayMain is the
        // launcher activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.live.player.all.video.hd");
        assertEquals(HlsPlayMain.class.getName(), launch.getComponent().getClassName());
        HlsPlayMain activity = Robolectric.buildActivity(HlsPlayMain.class, launch).setup().get();
        // Up to 400 rounds of 25 ms, about 10 s. Each round idles the main looper so the config
        // callback and banner load posted there can run, and the loop stops as soon as the banner
        // container has a child. It returns either way, leaving a missing banner to the tests' own
        // asserts.
        for (int i = 0; i < 400 && activity.bannerContainer.getChildCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * Written before start() so the activity's first query already lists the row.
     */
    private static void insert(String title, String url, String type, String agent) {
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).channelDao().insert(ChannelEntity.create(title, url, type, agent));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this serves
     * only the first visible rows, which is how the tests use it.
     */
    private static View row(HlsPlayMain activity, int position) {
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Answers getUrl with the parsed url and getRequestHeaders with a one-entry Referer map. Every
     * other method returns Boolean.FALSE, so only boolean getters besides these two may be called
     * on it.
     */
    private static WebResourceRequest request(final String url, final String referer) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                return method.getName().equals("getUrl") ? Uri.parse(url) : method.getName().equals("getRequestHeaders") ? Collections.singletonMap("Referer", referer) : Boolean.FALSE;
            }
        });
    }

    /**
     * One stored channel gives two rows: the stored one first and the built-in Demo Live entry
     * last.
     */
    @Test
    public void startShowsToolbarDrawerAndChannelsWithDemoLast() throws Exception {
        insert("News", "http://localhost/news.m3u8", "DIRECT URL", "");
        HlsPlayMain activity = start();
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.findViewById(R.id.drawer_layout));
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("News", ((android.widget.TextView) row(activity, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("Demo Live", ((android.widget.TextView) row(activity, 1).findViewById(R.id.name)).getText().toString());
    }

    /**
     * The add dialog opens with DIRECT URL among three types and saves fields as typed. The
     * expected string ends in "|" because userAgent is stored as an empty string; null would print
     * "null". Cancelling a second dialog must leave that one saved row.
     */
    @Test
    public void addDialogSavesFieldsAsTypedAndCancelAddsNothing() throws Exception {
        HlsPlayMain activity = start();
        shadowOf(activity).clickMenuItem(R.id.add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AutoCompleteTextView type = dialog.findViewById(R.id.filled_exposed_dropdown);
        assertEquals("DIRECT URL", type.getText().toString());
        assertEquals(3, type.getAdapter().getCount());
        ((EditText) dialog.findViewById(R.id.title)).setText("News");
        ((EditText) dialog.findViewById(R.id.url)).setText("http://localhost/news");
        // filter false sets the chosen type without running the dropdown's filter.
        type.setText("WEB URL", false);
        dialog.findViewById(R.id.btn_video).performClick();
        ChannelEntity saved = activity.dao.getAll().get(0);
        assertEquals("News|http://localhost/news|WEB URL|", saved.title + "|" + saved.url + "|" + saved.type + "|" + saved.userAgent);
        assertEquals("News", activity.items.get(0).getName());
        assertEquals("Demo Live", activity.items.get(1).getName());
        assertFalse(dialog.isShowing());
        shadowOf(activity).clickMenuItem(R.id.add);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, activity.dao.getAll().size());
    }

    /**
     * Demo Live is at position 1 after News, and confirming its delete must leave the stored count
     * at 1, since that row is not in the database. A cancelled delete then keeps News. A confirmed
     * one through the Delete button removes it by id, leaving only Demo Live in the adapter.
     */
    @Test
    public void deleteDialogRemovesRowByIdAndCancelKeepsIt() throws Exception {
        insert("News", "http://localhost/news.m3u8", "DIRECT URL", "");
        HlsPlayMain activity = start();
        row(activity, 1).findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        // Idling runs any work the dialog buttons post to the main looper before the database is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.dao.getAll().size());
        row(activity, 0).findViewById(R.id.delete).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.dao.getAll().size());
        row(activity, 0).findViewById(R.id.delete).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete", ((Button) dialog.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive)).getText().toString());
        dialog.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.dao.getAll().isEmpty());
        assertEquals(1, activity.adapter.getItemCount());
        assertFalse(dialog.isShowing());
    }

    /**
     * With an ad loaded during start, a tap on Demo Live must still end with PlayerActivity
     * started on the row's url and name, and with interstitialAd cleared.
     */
    @Test
    public void playStartsAfterLoadedAdIsDismissed() throws Exception {
        HlsPlayMain activity = start();
        assertNotNull(activity.interstitialAd);
        row(activity, 0).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://devimages.apple.com/iphone/samples/bipbop/gear2/prog_index.m3u8", player.getStringExtra("url"));
        assertEquals("Demo Live", player.getStringExtra("name"));
        assertNull(activity.interstitialAd);
    }

    @Test
    public void playWithoutAdStartsAtOnceAndRequestsOne() throws Exception {
        insert("News", "http://localhost/news", "WEB URL", "NewsAgent");
        HlsPlayMain activity = start();
        activity.interstitialAd = null;
        row(activity, 0).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://localhost/news|NewsAgent||", player.getStringExtra("url") + "|" + player.getStringExtra("agent") + "|" + player.getStringExtra("main") + "|" + player.getStringExtra("origin"));
        assertNotNull(activity.interstitialAd);
    }

    /**
     * A WEB URL ADVANCE row loads its page in the activity's WebView under the row's agent. The
     * stream the page asks for, passed through shouldInterceptRequest and onLoadResource, starts
     * the player with the request's Referer as main. Once a stream was found, the page finishing
     * and 3 s passing must start nothing more.
     */
    @Test
    public void webPageStreamIsPlayedWithItsReferer() throws Exception {
        insert("Page", "http://localhost/page", "WEB URL ADVANCE", "PageAgent");
        HlsPlayMain activity = start();
        row(activity, 0).performClick();
        WebView webView = activity.webView;
        assertEquals("http://localhost/page", shadowOf(webView).getLastLoadedUrl());
        assertEquals("PageAgent", webView.getSettings().getUserAgentString());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Delivered first, this request carries the Referer that the player's main extra must
        // show.
        client.shouldInterceptRequest(webView, request("http://localhost/live/index.m3u8", "http://localhost/page"));
        client.onLoadResource(webView, "http://localhost/live/index.m3u8");
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://localhost/live/index.m3u8", player.getStringExtra("url"));
        assertEquals("http://localhost/page", player.getStringExtra("main"));
        client.onPageFinished(webView, "http://localhost/page");
        // idleFor runs main-looper tasks delayed by up to 3 s, so any timed check after the page
        // finished has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * A page that finishes without any stream gives the Something Wrong toast within 3 s. A load
     * error gives the no-connection toast with the failing URL appended. Neither starts the
     * player.
     */
    @Test
    public void webPageWithoutStreamOrFailingShowsToast() throws Exception {
        insert("Page", "http://localhost/page", "WEB URL ADVANCE", "default");
        HlsPlayMain activity = start();
        row(activity, 0).performClick();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageFinished(activity.webView, "http://localhost/page");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("!Something Wrong Please Try Again", ShadowToast.getTextOfLatestToast());
        // The error argument is null, so the expected toast uses only the request URL.
        client.onReceivedError(activity.webView, request("http://localhost/page", null), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("internet not connected!http://localhost/page", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * A value that is no address is wrapped in an HTML body using righteous_regular.ttf and loaded
     * as data. An empty agent leaves the default user agent, which is taken from a fresh WebView
     * before the tap.
     */
    @Test
    public void webValueThatIsNoAddressIsShownAsHtml() throws Exception {
        insert("Text", "Hello there", "WEB URL ADVANCE", "");
        HlsPlayMain activity = start();
        String defaultAgent = new WebView(activity).getSettings().getUserAgentString();
        row(activity, 0).performClick();
        String html = shadowOf(activity.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("righteous_regular.ttf") && html.contains("<body>Hello there</body>"));
        assertEquals(defaultAgent, activity.webView.getSettings().getUserAgentString());
    }

    /**
     * Reads VideoView's private mUri and mHeaders fields to see what PlayerActivity passed. The
     * TreeMap sorts the keys so toString has a fixed order, and the empty origin extra leaves no
     * Origin entry.
     */
    @Test
    public void playerSendsAgentRefererAndOriginHeaders() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("url", "http://localhost/a.m3u8")
                .putExtra("agent", "Agent").putExtra("main", "http://localhost/").putExtra("origin", "");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        VideoView video = (VideoView) ((android.view.ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Uri.parse("http://localhost/a.m3u8"), ReflectionHelpers.getField(video, "mUri"));
        Map<String, String> headers = ReflectionHelpers.getField(video, "mHeaders");
        assertEquals("{Referer=http://localhost/, User-Agent=Agent}", new java.util.TreeMap<>(headers).toString());
    }

    /**
     * The decrypted config is flattened into default SharedPreferences: P_click and
     * P_appVersionCode as ints, and ad units and the terms URL as strings, with
     * applovin-banner-unit stored under fanBanner. Expected values come from the config.json that
     * the config process serves.
     */
    @Test
    public void configBlocksAreStored() throws Exception {
        start();
        SharedPreferences prefs = prefs();
        assertEquals(3, prefs.getInt("P_click", 0));
        assertEquals("applovin-interstitial-unit", prefs.getString("P_applovinI", ""));
        assertEquals("applovin-banner-unit", prefs.getString("fanBanner", ""));
        assertEquals("http://localhost:8701/terms", prefs.getString("T_url", ""));
        assertEquals(1, prefs.getInt("P_appVersionCode", 0));
    }

    /**
     * A server on 8703 answers every path with an empty text/html 200, which is no config.
     * Starting from a base URL on port 8702, the app must move through the hosts until 8701
     * answers. One hit shows 8703 was tried exactly once, and the stored P_admobI shows the 8701
     * config was read.
     */
    @Test
    public void rejectedOrFailedHostMovesToNextHost() throws Exception {
        HttpServer html = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8703), 0);
        final int[] hits = {0};
        html.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                hits[0]++;
                exchange.getResponseHeaders().set("Content-Type", "text/html");
                // A length of -1 sends the headers with no body.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        html.start();
        try {
            ApiConfig.baseUrl = "http://localhost:8702/";
            start();
        } finally {
            // In finally so port 8703 is freed even if start() throws.
            html.stop(0);
        }
        assertEquals(1, hits[0]);
        assertEquals("http://localhost:8701/", ApiConfig.baseUrl);
        assertEquals("interstitial-unit", prefs().getString("P_admobI", ""));
    }

    /**
     * The first child of the banner container carries the banner unit from the fetched config.
     */
    @Test
    public void bannerShowsConfiguredAdUnit() throws Exception {
        HlsPlayMain activity = start();
        assertEquals("banner-unit", ((AdView) activity.bannerContainer.getChildAt(0)).getAdUnitId());
    }

    /**
     * Back with the drawer open must close it without finishing the activity. The terms item must
     * start an intent whose url extra is the configured terms URL. The privacy item must open
     * Privacy_Policy, which loads the privacy URL.
     */
    @Test
    public void drawerOpensPolicyAndTermsAndBackClosesIt() throws Exception {
        HlsPlayMain activity = start();
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        // DrawerLayout closes by animation; idling 1 s and then computeScroll settles it so
        // isDrawerOpen turns false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_terms, 0);
        assertEquals("http://localhost:8701/terms", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_privacy_policy, 0);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Privacy_Policy.class.getName(), policy.getComponent().getClassName());
        Privacy_Policy screen = Robolectric.buildActivity(Privacy_Policy.class, policy).setup().get();
        WebView page = (WebView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://localhost:8701/privacy", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Stored version 2 with force "true" gives a prompt that can't be cancelled and hides its
     * negative button, and its Update opens the stored URL. A second start with force "false"
     * gives a cancellable prompt with Later. The prefs are written before start so up.process
     * reads them.
     */
    @Test
    public void updatePromptShowsAboveAppVersionAndForcedOneCantBeCancelled() throws Exception {
        prefs().edit().putInt("P_appVersionCode", 2).putString("P_updateNote", "New version").putString("P_updateUrl", "http://localhost/app").putString("P_updateForce", "true").commit();
        HlsPlayMain activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // AlertDialog keeps a button with no text set in its layout but GONE, which is how the
        // forced prompt shows no Later.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("http://localhost/app"), shadowOf(activity).getNextStartedActivity().getData());
        // P_appVersionCode is set to 2 again because the first start stored the fetched config,
        // whose version code is 1, as configBlocksAreStored shows.
        prefs().edit().putInt("P_appVersionCode", 2).putString("P_updateForce", "false").commit();
        start();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }
}
