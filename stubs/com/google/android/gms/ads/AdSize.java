// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads.AdSize), which no registry
// here serves.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
