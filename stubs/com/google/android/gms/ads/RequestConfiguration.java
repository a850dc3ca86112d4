// Stand-in for the Google Mobile Ads SDK, which no package registry here serves: the request
// configuration holds the test device ids its Builder was given.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {
    private final List<String> m_testDeviceIds;

    private RequestConfiguration(List<String> testDeviceIds) {
        m_testDeviceIds = testDeviceIds;
    }

    public static class Builder {
        private List<String> m_testDeviceIds = new ArrayList<>();

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            m_testDeviceIds = new ArrayList<>(testDeviceIds);
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(m_testDeviceIds);
        }
    }
}
