package com.almefen.screen.lockunlock.speak.lockscreen.activity;

/**
 * Carries the String[] type to Gson's TypeToken. It holds the activity but reads nothing from it.
 */
class Preview2StringArrayTypeToken extends com.google.gson.reflect.TypeToken<String[]> {
    final Preview2Activity activity;

    Preview2StringArrayTypeToken(Preview2Activity activity) {
        this.activity = activity;
    }
}
