// Stand-in for PatternLockView's ResourceUtils (no registry serves the library).
package com.andrognito.patternlockview.utils;

import android.content.Context;

public class ResourceUtils {
    public static float getDimensionInPx(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }
}
