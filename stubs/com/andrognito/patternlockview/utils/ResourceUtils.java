// Stand-in for PatternLockView 1.0.0 (com.andrognito.patternlockview.utils.ResourceUtils),
// which no registry here serves.
package com.andrognito.patternlockview.utils;

import android.content.Context;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static float getDimensionInPx(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }
}
