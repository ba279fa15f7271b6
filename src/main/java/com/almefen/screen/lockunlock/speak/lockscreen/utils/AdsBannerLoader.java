package com.almefen.screen.lockunlock.speak.lockscreen.utils;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

/**
 * Puts an AdMob banner into an ad placeholder.
 */
public class AdsBannerLoader {

    /**
     * Any failure is only printed, so the screen still opens without the banner.
     */
    public static void loadBanner(Activity activity, FrameLayout adPlaceholder) {
        try {
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(ApplicationClass.bannerId);
            adPlaceholder.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
