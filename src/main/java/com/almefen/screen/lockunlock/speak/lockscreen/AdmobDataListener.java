/*
 * Loads the ad unit configuration from a database snapshot and starts ads with it. Each change to
 * the watched data rebuilds the shared static list in ApplicationClass, copies the ids from the
 * entry whose pkg equals this app's package into ApplicationClass's static id fields, then
 * initializes the ads SDK with the app id and loads an interstitial.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.admobID;

class AdmobDataListener implements ValueEventListener {
    final ApplicationClass app;

    AdmobDataListener(ApplicationClass application) {
        this.app = application;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        ApplicationClass.admobIds.clear();
        for (DataSnapshot child : dataSnapshot.getChildren()) {
            admobID entry = child.getValue(admobID.class);
            ApplicationClass.admobIds.add(entry);
        }
        // Every entry is checked with no early exit, so when several entries share this package
        // the last one wins; when none match, the id fields keep their earlier values.
        int i = 0;
        while (i < ApplicationClass.admobIds.size()) {
            if (this.app.getPackageName().equals(ApplicationClass.admobIds.get(i).pkg)) {
                ApplicationClass.appId = ApplicationClass.admobIds.get(i).appid;
                ApplicationClass.bannerId = ApplicationClass.admobIds.get(i).banner;
                ApplicationClass.interstitialId = ApplicationClass.admobIds.get(i).interstitial;
                ApplicationClass.nativeId = ApplicationClass.admobIds.get(i).nativeid;
            }
            i++;
        }
        Log.e("MMMM", "onDataChange: " + ApplicationClass.interstitialId);
        MobileAds.initialize(this.app.getApplicationContext(), ApplicationClass.appId);
        this.app.initInterstitialAd();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        Log.e("MMM", "Failed to read value.", databaseError.toException());
    }
}
