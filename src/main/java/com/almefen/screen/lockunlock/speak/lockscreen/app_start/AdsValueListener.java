/*
 * Turns each database snapshot of ad records into the two shared static lists on
 * SplashHomeActivity and shows them in a three-column grid. Every child is decoded as AdsModel
 * into allAds. Entries whose playurl is not this app's own store listing are then copied into
 * adsList, which the grid adapter and the activity's ad dialogs use. After that the progress bar
 * is hidden and the ad layout is shown. A cancelled read is only logged.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.adapter.AdAdapter;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.AdsModel;

class AdsValueListener implements ValueEventListener {
    final SplashHomeActivity activity;

    AdsValueListener(SplashHomeActivity splashHomeActivity) {
        this.activity = splashHomeActivity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        String packageToSkip = activity.getPackageName();
        // The listener stays registered and runs on every change, so both lists are emptied first;
        // without this each update would append duplicates.
        SplashHomeActivity.allAds.clear();
        SplashHomeActivity.adsList.clear();
        for (DataSnapshot child : dataSnapshot.getChildren()) {
            AdsModel adsModel = child.getValue(AdsModel.class);
            SplashHomeActivity.allAds.add(adsModel);
        }
        // Leave out this app's own store listing
        for (int i = 0; i < SplashHomeActivity.allAds.size(); i++) {
            // This is an exact string match, so a listing URL with another scheme or extra
            // parameters is kept.
            if (!SplashHomeActivity.allAds.get(i).playurl.equals("https://play.google.com/store/apps/details?id=" + packageToSkip)) {
                SplashHomeActivity.adsList.add(SplashHomeActivity.allAds.get(i));
            }
        }
        RecyclerView recyclerView = activity.findViewById(R.id.list_ads_app);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // The adapter gets the same shared list that the ad dialogs index into.
        recyclerView.setAdapter(new AdAdapter(activity.getApplicationContext(), SplashHomeActivity.adsList));
        LinearLayout adsLayout = activity.findViewById(R.id.loutad);
        activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
        adsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        Log.e("MMM", "Failed to read value.", databaseError.toException());
    }
}
