// Stand-in for the Google Mobile Ads SDK, which no package registry here serves: a request
// configuration that nothing reads, since no ad is requested.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
