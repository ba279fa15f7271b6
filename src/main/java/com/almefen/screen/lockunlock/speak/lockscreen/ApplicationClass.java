/*
 * Application object that holds app-wide ad state in static fields, together with the interstitial
 * ad. onCreate publishes the instance and attaches a database listener. That listener fills the id
 * fields and then calls initInterstitialAd, so the interstitial is only built after ids arrive.
 * Screens then ask isAdReady or showInterstitialAd, which act only on an ad that has finished
 * loading.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import android.content.Context;
import android.os.StrictMode;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.FirebaseDatabase;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.admobID;

import java.util.ArrayList;
import java.util.List;

public class ApplicationClass extends MultiDexApplication {
    public static String unityGameId = "YOUR_APP_ID";
    private static ApplicationClass instance;
    public AdRequest adRequest;
    public static boolean unityTestMode = false;
    /**
     * Cleared and refilled by AdmobDataListener on each database update; the id fields below are
     * copied from the matching entry.
     */
    public static List<admobID> admobIds = new ArrayList<>();
    public static String interstitialId,bannerId;
    public static String appId,nativeId;
    public static String bannerType = "banner";
    public static String videoType = "video";
    private boolean adRequested = false;
    private boolean adShowing = false;
    public InterstitialAd interstitialAd;

    public static ApplicationClass getInstance() {
        return instance;
    }

    /**
     * addValueEventListener keeps the listener attached, so every later change under the admob
     * node runs onDataChange again and rebuilds the interstitial.
     */
    private void loadAdConfig()
    {
        FirebaseDatabase.getInstance().getReference("admob").addValueEventListener(new AdmobDataListener(this));
    }
    /**
     * Creates a fresh InterstitialAd with the current interstitialId and starts loading it; any
     * failure is printed and swallowed, so callers only see isAdReady staying false.
     */
    public void initInterstitialAd() {
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(interstitialId);
            // Requests from the devices listed here receive test ads instead of live ones.
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("E1691DF07D2BAA3BBC446A05C0D3C382");
            builder.addTestDevice("41C7500B51539A9F5CB0AD3B3A41AD16");
            builder.addTestDevice("646FBA6DCE0A2D59552E7E72610DE593");
            builder.addTestDevice("51DA1E0EF04EE367C6F04190042028AC");
            builder.addTestDevice("F9701196F3115D65D5AFA961BDCE26EE");
            builder.addTestDevice("5E354E65E34CDA25029F965BA02828A9");
            builder.addTestDevice("41A4DBA35ECB78358ABC886C0C5D0017");
            builder.addTestDevice("A7AECF43063412B5CCA58A5432CBB0FA");
            builder.addTestDevice("786649AFBC9C50DABDBB1EF6A20E9DAA");
            builder.addTestDevice("2933DBE94C1A1995A585E3CFD633477E");
            builder.addTestDevice("3CD8B8C3A90C3B73ACE516A474C3AA12");
            builder.addTestDevice("BE141496BC4055E2E7FB626069B35953");
            builder.addTestDevice("74787213CBDC03CEFED445EF306E7E85");
            builder.addTestDevice("BBC106D11EEBE0A936D497469F085C62");
            builder.addTestDevice("E5C66857DC9A61C466D570475B2E8A23");
            builder.addTestDevice("399E196F9A4DF7D3C04C6B894470453E");
            builder.addTestDevice("AC17DF86093EDE2F327F3061ED385AEF");
            builder.addTestDevice("8681FBA75C1D70011FED35F833588AAA");
            builder.addTestDevice("23A2F68AA5F9E0E6F416BB990A52008D");
            builder.addTestDevice("517048997101BE4535828AC2360582C2");
            builder.addTestDevice("8B3A16A31B8D393817AD36D20B3EE170");
            builder.addTestDevice("BCB21EC37AEF4DB1302A95BFAAF42036");
            builder.addTestDevice("F73FBEC01993C68054007761F556A05E");
            builder.addTestDevice("CE4BF08FF7DD10A9C36F2F98AC55C13F");
            builder.addTestDevice("BBC106D11EEBE0A936D497469F085C62");
            builder.addTestDevice("DDC422D88ACF61BD81E9295F24402181");
            builder.addTestDevice("2BC9240FFD6BE1218617F8B95C96E481");
            builder.addTestDevice("E1691DF07D2BAA3BBC446A05C0D3C382");
            builder.addTestDevice("95228F7B59B47F4CB1AE4FB989D0BA66");
            builder.addTestDevice("56A97CB92682EF8B74475A240BF15B5D");
            this.adRequest = builder.build();
            this.interstitialAd.loadAd(this.adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the secondary dex files as soon as the base context is attached, before onCreate
     * runs and before classes from those files are needed.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Returns true only for a loaded ad; if no ad has been created yet, the isLoaded call throws,
     * the exception is caught, and false is returned.
     */
    public boolean isAdReady() {
        try {
            if (this.interstitialAd.isLoaded() && this.interstitialAd != null) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Shows the ad only when it has finished loading and reports whether it was shown; nothing
     * here loads a replacement afterwards.
     */
    public boolean showInterstitialAd() {
        try {
            if (this.interstitialAd.isLoaded()) {
                this.interstitialAd.show();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Installs a VM policy with no checks enabled, replacing any earlier one.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // The instance is published before the config load starts, so getInstance works even while
        // the database read is pending.
        instance = this;
        loadAdConfig();

    }
}
