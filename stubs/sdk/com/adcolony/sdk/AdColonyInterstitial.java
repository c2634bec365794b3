// Stand-in for the AdColony ads SDK (ad service, not rebuilt).
package com.adcolony.sdk;

public class AdColonyInterstitial {
    /**
     * Always false here.
     */
    public boolean show() {
        return false;
    }
}
