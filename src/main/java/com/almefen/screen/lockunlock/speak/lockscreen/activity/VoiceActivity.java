/*
 * Screen that enrolls a spoken password. The mic starts the platform speech recognizer, and the
 * first recognized phrase comes back through onActivityResult into passwordText. The confirm
 * button then walks a two-step Next/Confirm flow that saves the phrase under "VoicePassword" once
 * two phrases match, ignoring case. onCreate also starts Unity video and banner ads and an AdMob
 * banner, then binds views before loadLockState and listener wiring, which both use those fields.
 * A billing callback handles an ad-removal purchase by storing "is_ads_removed" and hiding the ad
 * placeholder.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;
import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.ServiceUtils;

import java.util.ArrayList;
import java.util.Locale;

public class VoiceActivity extends AppCompatActivity implements View.OnClickListener, com.anjlab.android.iab.v3.BillingProcessor.IBillingHandler {
    /**
     * onActivityResult uses this request code to recognize recognizer results. Results with other
     * codes are not read here and are only passed on to the superclass and the billing helper.
     */
    protected final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Created in loadLockState. onActivityResult forwards results to it only when it is non-null.
     */
    private com.anjlab.android.iab.v3.BillingProcessor billingHelper;
    private ProgressDialog progressDialog;
    private String productKey = "";
    private String licenseKey = "";
    /**
     * Set true in loadLockState when a 4-char PIN or a pattern longer than 3 chars is stored. When
     * true, a confirmed voice password closes this screen without opening BackupActivity.
     */
    private boolean  hasOtherLock = false;
    private ImageView backButton;
    private ImageView micButton;
    private TextView hintText;
    private TextView errorText;
    private TextView passwordText;
    private Button confirmButton;
    private ImageView removeAdsView;
    private LinearLayout voiceUserPassLayout;
    /**
     * Holds the phrase accepted at the Next step. The Confirm step compares the second phrase with
     * it, ignoring case. It stays set after a mismatch, so only the second phrase has to be
     * repeated.
     */
    private String firstVoicePassword = "";
    /**
     * Same object as this, assigned first in onCreate. Used as the Context for prefs, toasts and
     * intents.
     */
    private VoiceActivity activity;

    /**
     * Hidden by hideAds after a purchase.
     */
    private FrameLayout adPlaceholder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice);
        activity = this;

        // Auto banner

        UnityAds.initialize(this,ApplicationClass.unityGameId,ApplicationClass.unityTestMode);
        UnityAds.setListener(new VoiceAdsListener(this));

        // If the SDK already reports itself initialized, the video load, a banner load and a show
        // attempt 100 ms later happen now. Otherwise VoiceAdLoader is posted after 100 ms and
        // given the handler.
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.videoType);
            UnityBanners.loadBanner(this, ApplicationClass.bannerType);
            new Handler().postDelayed(new VoiceShowAdRunnable(this), 100);

        }

        else {
            Handler handler = new Handler();
            handler.postDelayed(new VoiceAdLoader(this, handler), 100);
        }

        // The banner listener is set and a banner load requested whichever branch ran above.
        UnityBanners.setBannerListener(new VoiceBannerListener(this));
        UnityBanners.loadBanner(this, ApplicationClass.bannerType);


        // Interstitial

        UnityAds.load(ApplicationClass.videoType);
        // showUnityAd shows only when the video placement already reports ready, so this call
        // right after the load request does nothing otherwise.
        showUnityAd();

        // The AdMob banner is built in code and added to adMobView, cast to RelativeLayout. Any
        // exception here, such as a failed cast or a missing view, is printed and onCreate carries
        // on.
        try {
            View adMobView = findViewById(R.id.adMobView);
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(ApplicationClass.bannerId);
            ((RelativeLayout) adMobView).addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindViews();
        loadLockState();
        bindClickListeners();
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        micButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        removeAdsView.setOnClickListener(this);
    }

    /**
     * The button's label is the state: "Next" takes the first phrase and "Confirm" checks the
     * second. The match is on the exact label text, so any other label makes the click do nothing.
     */
    private void handleConfirmButton() {
        switch (confirmButton.getText().toString()) {
            case "Next":
                // An empty passwordText means nothing has been recognized yet. Only a toast
                // appears and the label stays "Next".
                if (!passwordText.getText().toString().isEmpty()) {
                    firstVoicePassword = passwordText.getText().toString();

                    // Clearing the text and hiding the password row make the user speak again for
                    // the confirm step.
                    passwordText.setText("");
                    voiceUserPassLayout.setVisibility(View.INVISIBLE);
                    hintText.setVisibility(View.INVISIBLE);
                    errorText.setVisibility(View.VISIBLE);

                    errorText.setText("Click Mick And Speek Your Voice Password again.");

                    confirmButton.setText("Confirm");
                } else {
                    Toast.makeText(activity, "Please Click Mick And Speek Your Voice Password.", Toast.LENGTH_SHORT).show();
                }
                break;

            case "Confirm":
                if (!passwordText.getText().toString().isEmpty()) {
                    // Example: first "Open Sesame", second "open sesame" match because of
                    // equalsIgnoreCase. "open sesame please" does not match, and the button stays
                    // on Confirm with the error message.
                    if (!passwordText.getText().toString().equalsIgnoreCase(firstVoicePassword)) {

                        passwordText.setText("");
                        voiceUserPassLayout.setVisibility(View.INVISIBLE);
                        hintText.setVisibility(View.INVISIBLE);
                        errorText.setVisibility(View.VISIBLE);

                        errorText.setText("Your Voice Password does not match please try again.");

                    } else {
                        // The stored value is firstVoicePassword, so its casing comes from the
                        // Next step, not the confirming phrase.
                        PrefsHelper.putString(activity, "VoicePassword", firstVoicePassword);

                        Toast.makeText(activity, "Your VoicePassword is -> " + firstVoicePassword, Toast.LENGTH_SHORT).show();
                        // finish() runs either way, so this screen closes after any successful
                        // confirm.
                        if (!hasOtherLock) {
                            startActivity(new Intent(activity, BackupActivity.class));
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }
                        finish();

                    }
                } else {
                    Toast.makeText(activity, "Please Click Mick And Speek to Confirm Your Voice Password.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Recognition runs in a separate activity started for result with REQ_CODE_SPEECH_INPUT. The
     * text arrives later in onActivityResult, not here.
     */
    private void startVoiceRecognition() {
        // Intent to show voice recognition speak dialog
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        // Start the activity, the intent will be populated with the speech text
        if (SpeechRecognizer.isRecognitionAvailable(activity)) {
            try {
                Log.e("VoiceActivity-10", "onMicClicked -> try");
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
            } catch (ActivityNotFoundException e) {
                Log.e("VoiceActivity-11", "onMicClicked -> catch");
                Toast.makeText(getApplicationContext(),
                        getString(R.string.speech_not_supported),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.e("VoiceActivity-12", "onMicClicked -> else");
            Toast.makeText(getApplicationContext(), "No selected voice recognition service",
                    Toast.LENGTH_SHORT).show();
            // The message also goes into errorText, so it stays on screen after the toast fades.
            errorText.setText("No selected voice recognition service");
        }
    }


    /**
     * Swaps the corner icon to the share image and sets the ad placeholder to GONE, so it takes no
     * layout space.
     */
    private void hideAds() {
        removeAdsView.setImageResource(R.mipmap.share);
        adPlaceholder.setVisibility(View.GONE);
    }

    @Override
    public void onProductPurchased(String productId, com.anjlab.android.iab.v3.TransactionDetails details) {
        // progressDialog may never have been created, hence the null check before dismissing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Log.e("onProductPurchased", "Purchased");
        // is_ads_removed is the lasting record of the purchase. hideAds only changes this screen's
        // views.
        PrefsHelper.putBoolean(activity, "is_ads_removed", true);
        hideAds();
        ServiceUtils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.remove_ads_msg));
    }

    @Override
    public void onBillingError(int i, Throwable th) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("VoiceActivity-2", "onDestroy -> ");

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("VoiceActivity", "onPause -> ");

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("VoiceActivity", "onResume -> ");
    }

    /**
     * Shares plain text: the subject is the app name, and the body is the lower-cased app name in
     * a sentence plus a store link built from getPackageName(). Any exception is printed rather
     * than thrown.
     */
    private void shareApp() {
        Log.e("click", "share_app: ");
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            String sAux = "Download this amazing " + getString(R.string.app_name).
                    toLowerCase()
                    + " app from play store\n\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
            share.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(share, "choose one"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }






    /**
     * Shows the video placement only when the SDK says it is ready. Otherwise the call returns
     * without showing or retrying.
     */
    final void showUnityAd(){
        if(UnityAds.isReady(ApplicationClass.videoType)) { UnityAds.show(this,ApplicationClass.videoType); }
    }





    @Override
    public void onBillingInitialized() {

    }

    /**
     * Dispatches on view id; the remove-ads view opens the share sheet, not a purchase.
     * iv_google_mic and txt_google_try also start recognition, but bindClickListeners registers
     * neither, so they reach here only if something else sets this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_voice_mic:
                startVoiceRecognition();
                break;
            case R.id.iv_voice_back:
                onBackPressed();
                break;
            case R.id.btn_voice_confirm:
                 handleConfirmButton();
                break;
            case R.id.main_remove_ads:
                shareApp();
                break;
            case R.id.iv_google_mic:
                startVoiceRecognition();
                break;
            case R.id.txt_google_try:
                startVoiceRecognition();
                break;

        }
    }

    /**
     * Must run before loadLockState and bindClickListeners; the view fields are null until it
     * does.
     */
    private void bindViews() {
        voiceUserPassLayout = findViewById(R.id.ll_voice_user_pass);
        backButton = findViewById(R.id.iv_voice_back);
        micButton = findViewById(R.id.iv_voice_mic);
        removeAdsView = findViewById(R.id.main_remove_ads);
        hintText = findViewById(R.id.txt_voice_hint);
        passwordText = findViewById(R.id.txt_voice_user_pass);
        errorText = findViewById(R.id.txt_voice_error);
        confirmButton = findViewById(R.id.btn_voice_confirm);
        adPlaceholder =  findViewById(R.id.fl_adplaceholder);
    }

    /**
     * Example: a stored PinPassword "1234" (4 chars) sets hasOtherLock, while "123" does not, and
     * neither does a 3-char pattern_code. Either check alone is enough.
     */
    private void loadLockState() {
        billingHelper = new com.anjlab.android.iab.v3.BillingProcessor(activity, licenseKey, this);
        billingHelper.initialize();
        productKey = activity.getString(R.string.ads_product_key);
        licenseKey = activity.getString(R.string.licenseKey);
        passwordText.setText("");
        if (PrefsHelper.contains(activity, "PinPassword") && !PrefsHelper.getString(activity, "PinPassword").isEmpty() && PrefsHelper.getString(activity, "PinPassword").length() == 4) {
            hasOtherLock = true;
        }
        if (PrefsHelper.contains(activity, "pattern_code") && !PrefsHelper.getString(activity, "pattern_code").isEmpty() && PrefsHelper.getString(activity, "pattern_code").length() > 3) {
            hasOtherLock = true;
        }

            // removeAdsView is shown with the share icon here whatever the purchase state.
            removeAdsView.setVisibility(View.VISIBLE);
            removeAdsView.setImageResource(R.mipmap.share);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("REQ_CODE_SPEECH_INPUT", "onActivityResult -> resultCode -> " + resultCode);

        // Only REQ_CODE_SPEECH_INPUT with RESULT_OK is read. A cancelled recognizer leaves
        // passwordText and the view visibility unchanged.
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first entry of EXTRA_RESULTS is used; any other candidates are
                    // ignored.
                    passwordText.setText(result.get(0));

                    // Showing the row and hint and hiding the error returns the screen to its
                    // result state after an error message from handleConfirmButton.
                    voiceUserPassLayout.setVisibility(View.VISIBLE);
                    hintText.setVisibility(View.VISIBLE);
                    errorText.setVisibility(View.INVISIBLE);
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The billing helper also sees speech results. If it does not claim a result, the
        // superclass gets it.
        if (billingHelper != null) {
            if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
