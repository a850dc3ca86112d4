// Stand-in for the Google Mobile Ads SDK, which no package registry here serves: it keeps the
// configuration that later ad requests would use.
package com.google.android.gms.ads;

public class MobileAds {
    private static RequestConfiguration s_requestConfiguration;

    private MobileAds() {
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        s_requestConfiguration = requestConfiguration;
    }
}
