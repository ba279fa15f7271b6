package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.google.gson.reflect.TypeToken;

/**
 * Carries the String[] type to Gson's TypeToken. It holds the activity but reads nothing from it.
 */
class StringArrayTypeToken extends TypeToken<String[]> {
    final PreviewActivity activity;

    StringArrayTypeToken(PreviewActivity activity) {
        this.activity = activity;
    }
}
