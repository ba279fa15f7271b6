/*
 * Shows a full-screen start page with start, policy, rate and share buttons, each given a listener
 * object built with this activity. Before binding them, onCreate starts the ads SDK, requests
 * banner and video ads, schedules an ad step after 100 ms and tries to show the video at once.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;
import com.almefen.screen.lockunlock.speak.lockscreen.R;

public class PolicyActivity extends AppCompatActivity {

    Button startButton, policyButton, shareButton, rateButton;

    final void showUnityAd() {
        if (UnityAds.isReady(ApplicationClass.videoType)) {
            UnityAds.show(this, ApplicationClass.videoType);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_policy);

        //region NEW UNITY

        UnityAds.initialize(this, ApplicationClass.unityGameId, ApplicationClass.unityTestMode);
        UnityAds.setListener(new PolicyAdsListener(this));

        // Uses the same ad start-up as the lock screens: when the SDK is initialized, it loads ads
        // and posts the show runnable after 100 ms; otherwise it posts the loader along with its
        // Handler.
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.videoType);
            UnityBanners.loadBanner(PolicyActivity.this, ApplicationClass.bannerType);
            new Handler().postDelayed(new PolicyShowAdRunnable(this), 100);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new PolicyAdLoader(this, handler), 100L);
        }

        //endregion

        //region UNITY BANNER

        UnityBanners.setBannerListener(new PolicyBannerListener(this));
        UnityBanners.loadBanner(PolicyActivity.this, ApplicationClass.bannerType);

        //endregion

        //region UNITY FULL AD

        UnityAds.load(ApplicationClass.videoType);
        showUnityAd();

        //endregion

        startButton = (Button) findViewById(R.id.start);
        // These lookups depend on the activity_policy layout set above, and each listener below
        // receives this activity as its only argument.
        policyButton = (Button) findViewById(R.id.policy);
        rateButton = (Button) findViewById(R.id.rate);
        shareButton = (Button) findViewById(R.id.share);

        startButton.setOnClickListener(new PolicyHomeClickListener(this));

        policyButton.setOnClickListener(new PolicyPrivacyClickListener(this));

        rateButton.setOnClickListener(new RateClickListener(this));

        shareButton.setOnClickListener(new PolicyShareClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
