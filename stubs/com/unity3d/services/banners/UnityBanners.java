// Stand-in for Unity Ads 3.x banners (com.unity3d.services.banners.UnityBanners), which no
// registry here serves. Plain stand-in with no ad inventory: loadBanner delivers no banner.
package com.unity3d.services.banners;

import android.app.Activity;

public final class UnityBanners {

    private static IUnityBannerListener bannerListener;

    private UnityBanners() {
    }

    public static void loadBanner(Activity activity, String placementId) {
    }

    /**
     * The listener is kept, but with no inventory it is never called.
     */
    public static void setBannerListener(IUnityBannerListener listener) {
        bannerListener = listener;
    }
}
