// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads.AdRequest), which no registry
// here serves. The request carries nothing, since no ad is ever fetched.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
