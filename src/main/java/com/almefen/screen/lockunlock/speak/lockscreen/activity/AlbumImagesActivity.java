/*
 * Shows a list of strings taken from the shared ServiceUtils.albumImages in a three-column grid,
 * under a toolbar titled with the "album_name" intent extra. onCreate first sets up Unity video
 * and banner ads, then stores the activity in the static instance, then builds the toolbar and
 * grid. Leaving with the back button clears the shared ServiceUtils.albumOpen flag.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;
import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.adapter.PhoneAlbumImagesAdapter;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.ServiceUtils;

import java.util.ArrayList;

public class AlbumImagesActivity extends AppCompatActivity {
    /**
     * Static handle to the most recently created screen, assigned in onCreate once the ad setup
     * has run.
     */
    public static Activity instance = null;
    private GridLayoutManager layoutManager;
    private PhoneAlbumImagesAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Shows the video placement only when the SDK reports it ready; otherwise the call does
     * nothing. It is called directly from onCreate and also, after a delay, through the posted
     * runnable.
     */
    final void showUnityAd() {
        if (UnityAds.isReady(ApplicationClass.videoType)) {
            UnityAds.show(this, ApplicationClass.videoType);
        }
    }

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.rcv_album_images);
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given the list held in ServiceUtils rather than a separate list built
        // here.
        ArrayList<String> al_album_images = ServiceUtils.albumImages;
        Log.e("jdoe", "initView -> al_album_images    --->  " + al_album_images);
        adapter = new PhoneAlbumImagesAdapter(this, al_album_images);
        recyclerView.setAdapter(adapter);
    }

    private void setupToolbar() {
        try {
            // If the intent has no extras, getExtras() returns null and the NullPointerException
            // is caught below. The toolbar is then left without its title, back listener and
            // action-bar role.
            String albumName = getIntent().getExtras().getString("album_name");
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitleTextColor(Color.WHITE);
            ((TextView) toolbar.findViewById(R.id.tv_title)).setText(albumName);
            toolbar.findViewById(R.id.iv_back).setOnClickListener(new AlbumBackClickListener(this));
            setSupportActionBar(toolbar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The shared flag is cleared before the activity finishes, so code reading
        // ServiceUtils.albumOpen sees the album as closed.
        ServiceUtils.albumOpen = false;
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albumimages);
        UnityAds.initialize(this, ApplicationClass.unityGameId, ApplicationClass.unityTestMode);
        UnityAds.setListener(new AlbumImagesAdsListener(this));
        // If the SDK is already initialized, the video and banner load now and a show attempt
        // follows 100 ms later. If not, AlbumAdLoader is posted after 100 ms and receives the same
        // handler.
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.videoType);
            UnityBanners.loadBanner(this, ApplicationClass.bannerType);
            new Handler().postDelayed(new AlbumImagesShowAdRunnable(this), 100);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new AlbumAdLoader(this, handler), 100);
        }
        // These calls run whatever branch was taken above. showUnityAd here only shows a video
        // that is already ready.
        UnityBanners.setBannerListener(new AlbumBannerListener(this));
        UnityBanners.loadBanner(this, ApplicationClass.bannerType);
        UnityAds.load(ApplicationClass.videoType);
        showUnityAd();
        instance = this;
        setupToolbar();
        setupRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
