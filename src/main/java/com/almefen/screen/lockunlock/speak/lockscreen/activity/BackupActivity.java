/*
 * Lets the user open PIN, pattern or fingerprint backup-password screens and share the app, with
 * Unity, AdMob and interstitial ads around them. onCreate starts the ads, binds views, sets up
 * billing and wires clicks. onResume refreshes hasBackupPassword from the stored PIN and pattern,
 * and the open* methods route on it: with a backup set, PIN and pattern go through
 * OneTimeBackupActivity with extras naming the target, and without one they open their setup
 * screens. Fingerprint is refused with a toast until a backup exists. Each option click first
 * tries an interstitial, attaching a listener class when one shows and opening the screen at once
 * when none does.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;
import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.ServiceUtils;

public class BackupActivity extends AppCompatActivity implements View.OnClickListener, BillingProcessor.IBillingHandler
{
    /**
     * Assigned in onCreate; used as the context for intents, toasts, preferences and billing.
     */
    public static BackupActivity instance;
    private ImageView pinPassButton, patternPassButton, fingerPassButton, removeAdsButton, backButton;
    /**
     * Only ever set to true, in onResume, so once a valid PIN or pattern is seen it stays true for
     * this activity's life.
     */
    private boolean hasBackupPassword = false;
    /**
     * Created in initBilling; onActivityResult passes results to it.
     */
    private BillingProcessor adHelper;
    /**
     * Both keys are read from string resources in initBilling.
     */
    private String adProductKey = "";
    private String licenseKey = "";
    private ProgressDialog progressDialog;
    private FrameLayout adPlaceholder;

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        pinPassButton.setOnClickListener(this);
        patternPassButton.setOnClickListener(this);
        fingerPassButton.setOnClickListener(this);
        removeAdsButton.setOnClickListener(this);
    }

    /**
     * Fingerprint requires an existing PIN or pattern backup; without one the user only sees a
     * toast.
     */
    final void openFingerPrintPassword() {
        if (hasBackupPassword) {
            startActivity(new Intent(instance, FingerPrintPasswordActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
            return;
        }
        Toast.makeText(instance, "Please Set Pin or Pattern as Your Backup Password First", Toast.LENGTH_SHORT).show();
    }

    /**
     * The extras tell OneTimeBackupActivity the caller and that the pattern screen is the target
     * ("BackupPassword" / "PatternPassword").
     */
    final void openPatternPassword() {
        if (hasBackupPassword) {
            Intent intent = new Intent(instance, OneTimeBackupActivity.class);
            intent.putExtra("checkVoicePass", "BackupPassword");
            intent.putExtra("checkBackUpPass", "PatternPassword");
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
            return;
        }
        startActivity(new Intent(instance, PatternPasswordActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Same routing as openPatternPassword, but the extra names "PinPassword" and the fallback is
     * PinPasswordActivity.
     */
    final void openPinPassword() {
        if (hasBackupPassword) {
            Intent intent = new Intent(instance, OneTimeBackupActivity.class);
            intent.putExtra("checkVoicePass", "BackupPassword");
            intent.putExtra("checkBackUpPass", "PinPassword");
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
            return;
        }
        startActivity(new Intent(instance, PinPasswordActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Called after a purchase; the button keeps the share icon, and the ad placeholder is removed
     * from the layout.
     */
    private void resetRemoveAdsButton() {
        removeAdsButton.setImageResource(R.mipmap.share);
        // Hidden with GONE, so the placeholder takes no layout space.
        adPlaceholder.setVisibility(View.GONE);
    }

    /**
     * Shares a plain-text message with the app name and a Play Store link built from the package
     * name; any failure is only printed.
     */
    private void shareApp() {
        Log.e("click", "share_app: ");
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            String link = "https://play.google.com/store/apps/details?id=";
            intent.putExtra(Intent.EXTRA_TEXT, "Download this amazing " + getString(R.string.app_name).toLowerCase() + " app from play store\n\n\n" + link + getPackageName() + "\n\n");
            startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the video placement only when Unity reports it ready; otherwise nothing happens.
     */
    final void showUnityAd() {
        if (UnityAds.isReady(ApplicationClass.videoType)) {
            UnityAds.show(this, ApplicationClass.videoType);
        }
    }

    /**
     * Must run after setContentView and before initBilling and setClickListeners, which use these
     * views.
     */
    private void bindViews() {
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        backButton = findViewById(R.id.ll_backup_back);
        pinPassButton = findViewById(R.id.iv_backup_pin_pass);
        patternPassButton = findViewById(R.id.iv_backup_pattern_pass);
        fingerPassButton = findViewById(R.id.iv_backup_finger_pass);
        removeAdsButton = findViewById(R.id.main_remove_ads);
    }

    /**
     * Starts the billing processor with this activity as its handler and shows removeAdsButton
     * with the share icon, since onClick treats that button as share.
     */
    private void initBilling() {
        adHelper = new BillingProcessor(instance, licenseKey, this);
        adHelper.initialize();
        adProductKey = instance.getString(R.string.ads_product_key);
        licenseKey = instance.getString(R.string.licenseKey);
        removeAdsButton.setVisibility(View.VISIBLE);
        removeAdsButton.setImageResource(R.mipmap.share);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super receives every result first, and again for results the billing processor does not
        // claim.
        if (adHelper != null && !adHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // For each password option, showInterstitialAd returning false opens the screen at once;
        // returning true attaches a listener to the shared interstitialAd instead.
        switch (v.getId()) {
            case R.id.iv_backup_finger_pass:
                if (!ApplicationClass.getInstance().showInterstitialAd()) {
                    openFingerPrintPassword();
                    return;
                } else {
                    ApplicationClass.getInstance().interstitialAd.setAdListener(new BackupFingerPrintAdListener(this));
                }
                return;
            case R.id.iv_backup_pattern_pass:
                if (!ApplicationClass.getInstance().showInterstitialAd()) {
                    openPatternPassword();
                    return;
                } else {
                    ApplicationClass.getInstance().interstitialAd.setAdListener(new BackupPatternAdListener(this));
                }
                return;
            case R.id.iv_backup_pin_pass:
                if (!ApplicationClass.getInstance().showInterstitialAd()) {
                    openPinPassword();
                    return;
                } else {
                    ApplicationClass.getInstance().interstitialAd.setAdListener(new BackupPinAdListener(this));
                }
                return;
            case R.id.ll_backup_back:
                onBackPressed();
                return;
            // This button shares the app rather than starting a purchase.
            case R.id.main_remove_ads:
                shareApp();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);
        instance = this;

        UnityAds.initialize(this, ApplicationClass.unityGameId, ApplicationClass.unityTestMode);
        UnityAds.setListener(new BackupUnityAdsListener(this));
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.videoType);
            UnityBanners.loadBanner(BackupActivity.this, ApplicationClass.bannerType);
            new Handler().postDelayed(new BackupShowAdRunnable(this), 100);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new BackupAdLoader(this, handler), 100);
        }

        UnityBanners.setBannerListener(new BackupBannerListener(this));
        UnityBanners.loadBanner(BackupActivity.this, ApplicationClass.bannerType);
        UnityAds.load(ApplicationClass.videoType);
        showUnityAd();
        // Builds an AdMob banner in code and adds it to the adMobView layout; any failure is
        // printed and the screen continues without it.
        try {
            RelativeLayout ll = findViewById(R.id.adMobView);
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(ApplicationClass.bannerId);
            ll.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindViews();
        initBilling();
        setClickListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requests a fresh interstitial when none is ready, so the next option click has one to
        // show.
        if (!ApplicationClass.getInstance().isAdReady()) {
            ApplicationClass.getInstance().initInterstitialAd();
        }

        if (PrefsHelper.contains(instance, "PinPassword")) {
            // A PIN counts only at exactly four characters.
            if (!PrefsHelper.getString(instance, "PinPassword").isEmpty() && PrefsHelper.getString(instance, "PinPassword").length() == 4) {
                hasBackupPassword = true;
            }
        }
        if (PrefsHelper.contains(instance, "pattern_code")) {
            // A pattern counts when longer than three characters: length 4 qualifies, length 3
            // does not.
            if (!PrefsHelper.getString(instance, "pattern_code").isEmpty() && PrefsHelper.getString(instance, "pattern_code").length() > 3) {
                hasBackupPassword = true;
            }
        }
    }

    @Override
    public void onProductPurchased(String str, TransactionDetails details) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Log.e("onProductPurchased", "Purchased");
        PrefsHelper.putBoolean(instance, "is_ads_removed", true);
        resetRemoveAdsButton();
        ServiceUtils.showAlert(instance, instance.getString(R.string.app_name), instance.getString(R.string.remove_ads_msg));
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingInitialized() {
    }

}
