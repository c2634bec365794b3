// Stand-in for the AdColony ads SDK (ad service, not rebuilt): a request is never filled.
package com.adcolony.sdk;

public class AdColony {
    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        // Reports no fill synchronously and returns false, where AdColony answers asynchronously.
        listener.onRequestNotFilled(new AdColonyZone());
        return false;
    }
}
