// Stand-in for the AppLovin ads SDK (ad service, not rebuilt): privacy settings are accepted and ignored.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    public static void setDoNotSell(boolean value, Context context) {
    }

    public static void setIsAgeRestrictedUser(boolean value, Context context) {
    }

    public static void setHasUserConsent(boolean value, Context context) {
    }
}
