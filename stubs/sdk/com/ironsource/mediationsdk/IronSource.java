// Stand-in for the IronSource ads SDK (ad service, not rebuilt): settings are accepted and ignored.
package com.ironsource.mediationsdk;

public class IronSource {
    public static void setMetaData(String key, String value) {
    }

    public static void setConsent(boolean value) {
    }
}
