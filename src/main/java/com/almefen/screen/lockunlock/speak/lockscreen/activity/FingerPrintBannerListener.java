/*
 * Puts each loaded banner view into the activity's bannerAdLayout. Every other banner callback is
 * empty.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.view.View;
import android.view.ViewGroup;

import com.unity3d.services.banners.IUnityBannerListener;
import com.almefen.screen.lockunlock.speak.lockscreen.R;

class FingerPrintBannerListener implements IUnityBannerListener {
    final FingerPrintPasswordActivity activity;

    FingerPrintBannerListener(FingerPrintPasswordActivity fingerPrintPasswordActivity) {
        this.activity = fingerPrintPasswordActivity;
    }

    /**
     * The banner is removed from bannerAdLayout before it is added back. addView throws if the
     * view already has a parent, so this step stops a repeat load into the same layout from
     * failing.
     */
    public void onUnityBannerLoaded(String str, View view) {
        ((ViewGroup) this.activity.findViewById(R.id.bannerAdLayout)).removeView(view);
        ((ViewGroup) this.activity.findViewById(R.id.bannerAdLayout)).addView(view);
    }

    public void onUnityBannerUnloaded(String str) {
    }

    public void onUnityBannerShow(String str) {
    }

    public void onUnityBannerClick(String str) {
    }

    public void onUnityBannerHide(String str) {
    }

    public void onUnityBannerError(String str) {
    }
}
