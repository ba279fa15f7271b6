package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

/**
 * Launcher screen. It records the screen height and opens SplashHomeActivity after a short delay.
 */
public class SplashActivity extends AppCompatActivity {
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        // The album grids size their images from this height.
        PrefsHelper.putInt(context, "screen_height", getResources().getDisplayMetrics().heightPixels);
        new Handler().postDelayed(new SplashToHomeRunnable(this), 2000);
    }
}
