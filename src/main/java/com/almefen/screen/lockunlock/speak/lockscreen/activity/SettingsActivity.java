/*
 * onCreate first starts Unity Ads video and banner loading and adds a Google Mobile Ads banner,
 * then binds views, restores toggle state and registers one shared click handler. That order
 * matters: initState and setClickListeners use the views that bindViews finds. Each toggle is
 * drawn by a pair of icons, one visible and one invisible; the visible one decides the next state
 * and the new value is written to PrefsHelper. Billing is created in initState, and a successful
 * purchase sets "is_ads_removed" and hides the remove-ads row.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

/**
 * Settings screen with three on/off options kept in preferences, links to the background and font
 * screens, a share button and ads. It also receives the BillingProcessor.IBillingHandler callbacks
 * in the handler methods below.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, BillingProcessor.IBillingHandler {

    /**
     * Assigned to this activity in onCreate and null before that, so every helper that uses it
     * must run after the assignment.
     */
    SettingsActivity context;
    /**
     * This class only dismisses it when non-null and showing; nothing in this class assigns it.
     */
    ProgressDialog progressDialog;
    /**
     * Stays null until initState creates it, which is why onActivityResult and showRemoveAdsDialog
     * test for null.
     */
    BillingProcessor billing;
    String adsProductKey = "";

    private ImageView backButton;
    private LinearLayout dateTimeLayout, backgroundLayout, unlockHintLayout, unlockSoundLayout, fontStyleLayout, removeAdsLayout;
    private ImageView dateTimeUncheckIcon, dateTimeCheckIcon, unlockHintUncheckIcon, unlockHintCheckIcon, unlockSoundUncheckIcon, unlockSoundCheckIcon, moreAppsIcon;
    private View divider;
    private String licenseKey = "";


    /**
     * Must run after bindViews, because every branch sets visibility on bound icons. An absent key
     * shows date/time checked but unlock hint and unlock sound unchecked, and no default is
     * written until the user toggles.
     */
    private void initState() {

        licenseKey = context.getString(R.string.licenseKey);

        // This activity is passed as the listener, so billing's callbacks arrive in the IBillingHandler
        // methods of this class.
        billing = new BillingProcessor(context, licenseKey, this);
        billing.initialize();

        adsProductKey = context.getString(R.string.ads_product_key);

        //init Date Time check state
        if (PrefsHelper.contains(context, "DateAndTime")) {
            if (PrefsHelper.getBoolean(context, "DateAndTime")) {
                dateTimeUncheckIcon.setVisibility(View.INVISIBLE);
                dateTimeCheckIcon.setVisibility(View.VISIBLE);
            } else {
                dateTimeUncheckIcon.setVisibility(View.VISIBLE);
                dateTimeCheckIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            // No stored DateAndTime value counts as on, for display only.
            dateTimeUncheckIcon.setVisibility(View.INVISIBLE);
            dateTimeCheckIcon.setVisibility(View.VISIBLE);
        }

        //init unlock hint check state
        if (PrefsHelper.contains(context, "UnlockHint")) {
            if (PrefsHelper.getBoolean(context, "UnlockHint")) {
                unlockHintUncheckIcon.setVisibility(View.INVISIBLE);
                unlockHintCheckIcon.setVisibility(View.VISIBLE);
            } else {
                unlockHintUncheckIcon.setVisibility(View.VISIBLE);
                unlockHintCheckIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            // Unlike date/time, a missing UnlockHint key shows as off.
            unlockHintUncheckIcon.setVisibility(View.VISIBLE);
            unlockHintCheckIcon.setVisibility(View.INVISIBLE);
        }

        //init unlock sound check state
        if (PrefsHelper.contains(context, "UnlockSound")) {
            if (PrefsHelper.getBoolean(context, "UnlockSound")) {
                unlockSoundUncheckIcon.setVisibility(View.INVISIBLE);
                unlockSoundCheckIcon.setVisibility(View.VISIBLE);
            } else {
                unlockSoundUncheckIcon.setVisibility(View.VISIBLE);
                unlockSoundCheckIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            unlockSoundUncheckIcon.setVisibility(View.VISIBLE);
            unlockSoundCheckIcon.setVisibility(View.INVISIBLE);
        }
        // The share image replaces the more-apps icon and the remove-ads row and its divider start
        // hidden, the same end state resetRemoveAdsView sets after a purchase.
        moreAppsIcon.setVisibility(View.VISIBLE);
        removeAdsLayout.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        moreAppsIcon.setImageResource(R.mipmap.share);
    }


    /**
     * All eight views route to this activity's onClick, which dispatches on view id.
     */
    private void setClickListeners() {
        backButton.setOnClickListener(this);
        dateTimeLayout.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);
        unlockHintLayout.setOnClickListener(this);
        unlockSoundLayout.setOnClickListener(this);
        fontStyleLayout.setOnClickListener(this);
        moreAppsIcon.setOnClickListener(this);
        removeAdsLayout.setOnClickListener(this);
    }

    private void openBackground() {
        Log.e("SettingActivity", "onBackGround -> ");
        startActivity(new Intent(this, BackgroundActivity.class));
    }

    /**
     * Change the state of Date/Time check image view
     */
    private void toggleDateTime() {
        // State comes from the unchecked icon's visibility, not from preferences, so it only stays
        // right if initState drew the icons from the same key.
        if (dateTimeUncheckIcon.getVisibility() == View.VISIBLE) {
            dateTimeUncheckIcon.setVisibility(View.INVISIBLE);
            dateTimeCheckIcon.setVisibility(View.VISIBLE);

            PrefsHelper.putBoolean(this.context, "DateAndTime", true);
        } else {
            dateTimeUncheckIcon.setVisibility(View.VISIBLE);
            dateTimeCheckIcon.setVisibility(View.INVISIBLE);

            PrefsHelper.putBoolean(this.context, "DateAndTime", false);
        }
    }

    private void openFontStyle() {
        // overridePendingTransition follows startActivity so right_in and left_out apply to this
        // opening.
        startActivity(new Intent(context, FontStyleActivity.class));
        (SettingsActivity.this).overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Change the state of Unlock hint check image view
     */
    private void toggleUnlockHint() {
        if (unlockHintUncheckIcon.getVisibility() == View.VISIBLE) {
            unlockHintUncheckIcon.setVisibility(View.INVISIBLE);
            unlockHintCheckIcon.setVisibility(View.VISIBLE);

            PrefsHelper.putBoolean(context, "UnlockHint", true);
        } else {
            unlockHintUncheckIcon.setVisibility(View.VISIBLE);
            unlockHintCheckIcon.setVisibility(View.INVISIBLE);

            PrefsHelper.putBoolean(context, "UnlockHint", false);
        }
    }

    /**
     * Change the state of Unlock Sound check image view
     */
    private void toggleUnlockSound() {
        if (unlockSoundUncheckIcon.getVisibility() == View.VISIBLE) {
            unlockSoundUncheckIcon.setVisibility(View.INVISIBLE);
            unlockSoundCheckIcon.setVisibility(View.VISIBLE);

            PrefsHelper.putBoolean(context, "UnlockSound", true);
        } else {
            unlockSoundUncheckIcon.setVisibility(View.VISIBLE);
            unlockSoundCheckIcon.setVisibility(View.INVISIBLE);

            PrefsHelper.putBoolean(context, "UnlockSound", false);
        }
    }

    /**
     * Repeats the last three steps of initState; called after a purchase.
     */
    private void resetRemoveAdsView() {
        //remove remove ads option
        moreAppsIcon.setImageResource(R.mipmap.share);
        removeAdsLayout.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    /**
     * share app with your friends
     */
    private void shareApp() {
        Log.e("click", "share_app: ");
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            String shareSub = getResources().getString(R.string.app_name);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);

            // The app name is lowercased inside the sentence, and the store address is built from
            // getPackageName so it follows the installed package id.
            String shareText = "Download this amazing " + getString(R.string.app_name).toLowerCase() +
                    " app from play store\n\n\n";
            shareText += "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);

            // Any exception while building or starting the share is printed and otherwise ignored.
            startActivity(Intent.createChooser(sendIntent, "choose one"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless Unity reports the video placement ready.
     */
    final void showUnityAd() {
        if (UnityAds.isReady(ApplicationClass.videoType)) {
            UnityAds.show(SettingsActivity.this, ApplicationClass.videoType);
        }
    }


    /**
     * Must run after setContentView, since findViewById reads the activity_settings layout; an id
     * missing there leaves a null field that fails later in initState.
     */
    private void bindViews() {

        //bind linear layout
        dateTimeLayout = findViewById(R.id.ll_setting_date_time);
        backgroundLayout = findViewById(R.id.ll_setting_background);
        unlockHintLayout = findViewById(R.id.ll_setting_unlockhint);
        unlockSoundLayout = findViewById(R.id.ll_setting_unlocksound);
        fontStyleLayout = findViewById(R.id.ll_setting_fontstyle);
        removeAdsLayout = findViewById(R.id.ll_remove_ads);

        //bind Image View
        backButton = findViewById(R.id.ll_setting_back);
        dateTimeUncheckIcon = findViewById(R.id.iv_setting_date_time_uncheck);
        dateTimeCheckIcon = findViewById(R.id.iv_setting_date_time_check);
        unlockHintUncheckIcon = findViewById(R.id.iv_setting_unlockhint_uncheck);
        unlockHintCheckIcon = findViewById(R.id.iv_setting_unlockhint_check);
        unlockSoundUncheckIcon = findViewById(R.id.iv_setting_unlocksound_uncheck);
        unlockSoundCheckIcon = findViewById(R.id.iv_setting_unlocksound_check);
        moreAppsIcon = findViewById(R.id.iv_more_apps);
        divider = findViewById(R.id.view6);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are offered to billing first. The superclass gets each one that billing does
        // not handle, and every result when billing is null.
        if (billing == null || !billing.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids here must match the views registered in setClickListeners; any other id matches no
        // case and does nothing.
        switch (v.getId()) {
            case R.id.ll_setting_back:
                onBackPressed();
                break;
            case R.id.ll_setting_date_time:
                toggleDateTime();
                break;
            case R.id.ll_setting_background:
                openBackground();
                break;
            case R.id.ll_setting_unlockhint:
                toggleUnlockHint();
                break;
            case R.id.ll_setting_unlocksound:
                toggleUnlockSound();
                break;
            case R.id.ll_remove_ads:
                showRemoveAdsDialog();
                break;
            case R.id.ll_setting_fontstyle:
                openFontStyle();
                break;
            case R.id.iv_more_apps:
                // When ServiceUtils.isActionBlocked returns true the share is skipped.
                if (ServiceUtils.isActionBlocked(context)) {
                    return;
                } else {
                    shareApp();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        context = SettingsActivity.this;

        // Game id and test mode come from ApplicationClass; the ads listener is set right after.
        UnityAds.initialize(this, ApplicationClass.unityGameId, ApplicationClass.unityTestMode);
        UnityAds.setListener(new SettingsAdsListener(SettingsActivity.this));

        final Handler handler = new Handler();

        // When already initialized, loads now and schedules SettingsShowAdRunnable after 100 ms.
        // Otherwise SettingsAdLoader is posted after 100 ms and given the same handler.
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.videoType);
            UnityBanners.loadBanner(SettingsActivity.this, ApplicationClass.bannerType);
            handler.postDelayed(new SettingsShowAdRunnable(this), 100);
        } else {
            handler.postDelayed(new SettingsAdLoader(this, handler), 100);
        }

        // These steps run in both branches above, so with Unity already initialized the banner and
        // video loads are requested a second time.
        UnityBanners.setBannerListener(new SettingsBannerListener(SettingsActivity.this));

        UnityBanners.loadBanner(SettingsActivity.this, ApplicationClass.bannerType);

        UnityAds.load(ApplicationClass.videoType);

        // Shows the video now only if it is already ready at this point.
        showUnityAd();

        // Failures building the banner, such as adMobView missing from the layout, are printed and
        // the screen keeps going.
        try {

            RelativeLayout ll = findViewById(R.id.adMobView);
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(ApplicationClass.bannerId);
            ll.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // bindViews, initState and setClickListeners must stay in this order, each using the
        // fields the one before it sets.
        bindViews();
        initState();
        setClickListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The dialog is not cancelable, so the user must pick Yes, handled by SettingsConfirmListener,
     * or No, handled by SettingsCancelListener. With billing still null, any showing progress
     * dialog is closed and an error alert is shown instead.
     */
    public void showRemoveAdsDialog() {
        if (billing != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(R.string.app_name)
                    .setMessage(context.getString(R.string.remove_ad_msg))

                    .setPositiveButton(context.getString(R.string.yes), new SettingsConfirmListener(SettingsActivity.this))
                    .setNegativeButton(context.getString(R.string.no), new SettingsCancelListener(SettingsActivity.this))
                    .setCancelable(false);

            AlertDialog alert = builder.create();
            alert.show();
        } else {
            Log.e("TAG", "onClick: billPr == null");
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            ServiceUtils.showAlert(context, context.getString(R.string.app_name), context.getString(R.string.something_wrong));
        }
    }

    /**
     * Any purchased productId marks ads removed; the flag is written before the view reset and the
     * confirmation alert.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        Log.e("onProductPurchased", "Purchased");
        PrefsHelper.putBoolean(context, "is_ads_removed", true);
        resetRemoveAdsView();
        ServiceUtils.showAlert(context, context.getString(R.string.app_name), context.getString(R.string.remove_ads_msg));
    }


    /**
     * Left empty: errors and the other two callbacks change nothing on this screen.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }
}
