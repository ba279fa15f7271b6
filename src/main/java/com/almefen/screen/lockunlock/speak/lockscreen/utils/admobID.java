package com.almefen.screen.lockunlock.speak.lockscreen.utils;

/**
 * One entry of the "admob" database node: the ad unit ids for the app named by pkg.
 */
public class admobID {
    public String pkg;
    public String appid;
    public String banner;
    public String interstitial;
    public String nativeid;

    public admobID() {
    }
}
