package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.google.gson.reflect.TypeToken;

/**
 * Carries the String[] type to Gson's TypeToken. It holds the activity but reads nothing from it.
 */
class Preview2StringArrayTypeToken extends TypeToken<String[]> {
    final Preview2Activity activity;

    Preview2StringArrayTypeToken(Preview2Activity activity) {
        this.activity = activity;
    }
}
