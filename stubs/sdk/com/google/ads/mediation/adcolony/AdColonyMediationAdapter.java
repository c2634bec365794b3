// Stand-in for Google's AdColony mediation adapter (ad service, not rebuilt).
package com.google.ads.mediation.adcolony;

import com.adcolony.sdk.AdColonyAppOptions;

public class AdColonyMediationAdapter {
    private static final AdColonyAppOptions options = new AdColonyAppOptions();

    public static AdColonyAppOptions getAppOptions() {
        return options;
    }
}
