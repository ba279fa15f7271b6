package com.almefen.screen.lockunlock.speak.lockscreen.activity;

/**
 * Carries the String[] type to c.d.e.c.a_2. It holds the activity but reads nothing from it.
 */
class StringArrayTypeToken extends c.d.e.c.a_2<String[]> {
    final PreviewActivity activity;

    StringArrayTypeToken(PreviewActivity activity) {
        this.activity = activity;
    }
}
