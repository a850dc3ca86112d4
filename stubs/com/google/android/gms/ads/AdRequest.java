// Stand-in for the Google Mobile Ads SDK, which no package registry here serves: an ad request
// that carries nothing, made by its Builder.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
