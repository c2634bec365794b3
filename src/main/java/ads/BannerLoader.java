/*
 * Does all its work in the constructor: for "admob" it builds a standard-size AdView, swaps it
 * into the container and starts its request; any other network leaves the container as it was.
 */
package ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/** Puts a banner of the given network and ad unit into the container and loads it. */
public class BannerLoader {
    public BannerLoader(String network, String adUnitId, FrameLayout container, Activity activity) {
        if (network.equals("admob")) {
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(adUnitId);
            // Clearing first keeps one banner when a loader reruns on the same container.
            container.removeAllViews();
            container.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }
}
