package com.almefen.screen.lockunlock.speak.lockscreen.activity;

/**
 * Carries the String[] type to Gson's TypeToken. It holds the activity but reads nothing from it.
 */
class StringArrayTypeToken extends com.google.gson.reflect.TypeToken<String[]> {
    final PreviewActivity activity;

    StringArrayTypeToken(PreviewActivity activity) {
        this.activity = activity;
    }
}
