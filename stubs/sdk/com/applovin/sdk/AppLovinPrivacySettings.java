// Stand-in for the AppLovin ads SDK (ad service, not rebuilt): privacy settings are only recorded.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    public static boolean doNotSell, ageRestrictedUser, userConsent;

    public static void setDoNotSell(boolean value, Context context) {
        doNotSell = value;
    }

    public static void setIsAgeRestrictedUser(boolean value, Context context) {
        ageRestrictedUser = value;
    }

    public static void setHasUserConsent(boolean value, Context context) {
        userConsent = value;
    }
}
