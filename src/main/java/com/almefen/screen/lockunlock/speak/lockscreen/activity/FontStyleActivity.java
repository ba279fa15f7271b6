/*
 * Shows a vertical list built by FontStyleAdapter from the ServiceUtils id and style arrays, with
 * a back image to leave. onCreate starts the ads the same way as the fingerprint screen, then
 * binds views, builds the list and sets the back listener, in that order because each step uses
 * fields the one before sets. The adapter also gets the digits string, a display mode and the
 * saved "position" as its starting selection.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;
import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.adapter.FontStyleAdapter;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.ServiceUtils;

public class FontStyleActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate and used as the Context for the layout manager, the adapter and the
     * preference reads.
     */
    public static FontStyleActivity instance = null;
    /**
     * displayMode and digits go to the adapter unchanged; nothing in this class changes them.
     */
    private static int displayMode = 1;
    private static String digits = "0123456789";
    private ImageView backImage;
    private RecyclerView recyclerView;
    private FontStyleAdapter adapter;

    final void showUnityAd() {
        if (UnityAds.isReady(ApplicationClass.videoType)) {
            UnityAds.show(this, ApplicationClass.videoType);
        }
    }

    /**
     * Must run after setContentView and before setupRecyclerView and setBackListener, which use
     * these fields.
     */
    private void bindViews() {
        this.recyclerView = (RecyclerView) findViewById(R.id.rc_number);
        this.backImage = (ImageView) findViewById(R.id.ll_font_back);
    }

    private void setBackListener() {
        this.backImage.setOnClickListener(this);
    }

    private void setupRecyclerView() {
        // A vertical list in normal order, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(instance, RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // If "position" exists, its stored value becomes the starting selection, with 0 as the
        // fallback default. Without "position", the selection starts at 0.
        if (PrefsHelper.contains(instance, "position")) {
            this.adapter = new FontStyleAdapter(instance, ServiceUtils.idValues, ServiceUtils.styleValues, digits, displayMode, PrefsHelper.getInt(instance, "position", 0));
        } else {
            this.adapter = new FontStyleAdapter(instance, ServiceUtils.idValues, ServiceUtils.styleValues, digits, displayMode, 0);
        }
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Only the back image is given this listener, so any other id is ignored.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.ll_font_back) {
            onBackPressed();
        }
    }

    /**
     * instance must be set before setupRecyclerView uses it. If the ad library is already
     * initialized, a FontStyleAdShowTask is posted after 100 ms; otherwise a FontStyleAdLoader is
     * posted on its own handler.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_font_style);
        instance = this;
        UnityAds.initialize(this, ApplicationClass.unityGameId, ApplicationClass.unityTestMode);
        UnityAds.setListener(new FontStyleAdsListener(this));
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.videoType);
            UnityBanners.loadBanner(this, ApplicationClass.bannerType);
            new Handler().postDelayed(new FontStyleAdShowTask(this), 100);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new FontStyleAdLoader(this, handler), 100);
        }
        // Runs in both cases: it sets the banner listener, requests more loads and tries to show
        // the video at once.
        UnityBanners.setBannerListener(new FontStyleBannerListener(this));
        UnityBanners.loadBanner(this, ApplicationClass.bannerType);
        UnityAds.load(ApplicationClass.videoType);
        showUnityAd();
        bindViews();
        setupRecyclerView();
        setBackListener();
    }

    /**
     * Only calls super; nothing is rebuilt when the screen returns.
     */
    protected void onResume() {
        super.onResume();
    }
}
