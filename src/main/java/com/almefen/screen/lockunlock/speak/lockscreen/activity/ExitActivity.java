package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.almefen.screen.lockunlock.speak.lockscreen.R;

/**
 * Shown briefly on exit; ExitFinishRunnable then closes it and the screens below it.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        new Handler().postDelayed(new ExitFinishRunnable(this), 1000);
    }
}
