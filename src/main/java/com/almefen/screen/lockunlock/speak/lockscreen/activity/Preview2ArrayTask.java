package com.almefen.screen.lockunlock.speak.lockscreen.activity;

/**
 * Only stores the activity and adds no methods of its own.
 */
class Preview2ArrayTask extends com.google.gson.reflect.TypeToken<String[]> {
    final Preview2Activity activity;

    Preview2ArrayTask(Preview2Activity preview2Activity) {
        this.activity = preview2Activity;
    }
}
