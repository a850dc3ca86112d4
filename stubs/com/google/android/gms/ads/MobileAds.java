// Stand-in for the Google Mobile Ads SDK, which no package registry here serves: no ad is
// requested, so the configuration is not kept.
package com.google.android.gms.ads;

public class MobileAds {
    private MobileAds() {
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }
}
