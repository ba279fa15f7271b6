/*
 * Hosts the photo album screen: onCreate starts Unity Ads, requests video and banner ads, builds
 * the toolbar, binds views and puts an AlbumListFragment in simpleFrameLayout. showAd does nothing
 * until the video placement is ready, so delayed runnables call it again. If the SDK is not yet
 * initialized, a GalleryAdRetryRunnable chain repeats the load and banner request. Back and
 * onCloseFace both clear ServiceUtils.serviceRunning and finish.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;
import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.fragment.AlbumListFragment;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.ServiceUtils;

public class GalleryActivity extends AppCompatActivity {

    /**
     * Set in initViews, so getInstance returns null until an activity has reached that point in
     * onCreate.
     */
    public static GalleryActivity instance;
    private TextView titleView;
    private ImageView appCenterImage;
    public static Boolean isActive = true;
    private ImageView adsImage, closeButton;
    private FrameLayout fragmentContainer;
    Activity activity;

    private void showDefaultFragment() {

        titleView.setText(getResources().getString(R.string.Photo));

        loadFragment(AlbumListFragment.newInstance());
    }

    private void setupToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        titleView = toolbar.findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.Photo));
        setSupportActionBar(toolbar);
    }

    private void loadFragment(Fragment fragment) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment sits in simpleFrameLayout, so a second call swaps
        // screens rather than stacking them. commit applies the change asynchronously.
        transaction.replace(R.id.simpleFrameLayout, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    public static GalleryActivity getInstance() {
        return instance;
    }

    final void showAd() {

        // When the placement has not finished loading, this returns without showing anything, so
        // callers repeat it after a delay.
        if (UnityAds.isReady(ApplicationClass.videoType))
            UnityAds.show(this, ApplicationClass.videoType);

    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.iv_close);
        adsImage = (ImageView) findViewById(R.id.iv_ads);
        appCenterImage = (ImageView) findViewById(R.id.img_app_center);
        closeButton.setOnClickListener(new GalleryBackClickListener(this));
        fragmentContainer = (FrameLayout) findViewById(R.id.simpleFrameLayout);
        instance = this;
    }

    /**
     * Clears the service flag before leaving and empties the shared album list afterwards.
     * onCloseFace clears only the flag.
     */
    @Override
    public void onBackPressed() {
        ServiceUtils.serviceRunning = false;
        super.onBackPressed();
        finish();
        ServiceUtils.albums.clear();

    }

    public void onCloseFace(View view) {
        ServiceUtils.serviceRunning = false;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face);
        activity=this;
        UnityAds.initialize(this, ApplicationClass.unityGameId, ApplicationClass.unityTestMode);

        UnityAds.setListener(new GalleryAdsListener(this));
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.videoType);

            UnityBanners.loadBanner(GalleryActivity.this, ApplicationClass.bannerType);
            // 100 ms later showAd runs again, giving the load just requested a chance to complete.
            new Handler().postDelayed(new GalleryShowAdRunnable(this), 100);
        } else {

            final Handler handler = new Handler();
            // The handler is passed on so GalleryAdRetryRunnable can schedule its show-and-banner
            // follow-up on the same queue.
            handler.postDelayed( new GalleryAdRetryRunnable(this,handler), 100);

        }

        // These requests run on both paths, so when the SDK is already initialized the banner and
        // video are each requested twice.
        UnityBanners.setBannerListener(new GalleryBannerListener(this));
        UnityBanners.loadBanner(GalleryActivity.this, ApplicationClass.bannerType);
        UnityAds.load(ApplicationClass.videoType);

        // Immediate attempt, which shows nothing unless the placement is already ready.
        showAd();
        // setupToolbar must run before showDefaultFragment, which writes to the titleView it
        // assigns; initViews binds the close button.
        setupToolbar();
        initViews();
        showDefaultFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

}
