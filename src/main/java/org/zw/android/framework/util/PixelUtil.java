/*
 * Converts sizes between dp, sp and pixels, using the display metrics of a context stored by
 * initContext. Until initContext is given a non-null context, each conversion returns its input
 * cast to int, so one unit counts as one pixel. Results are rounded by adding 0.5 before the int
 * cast.
 */
package org.zw.android.framework.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 
 * 像素转换工具类
 * 
 */
public class PixelUtil {
    /**
     * Static and shared by all conversions, so whichever context was passed last is the one used.
     */
    private static Context mContext;

    public static void initContext(Context context) {
        mContext = context;
    }

    /**
     * 把dp值转换为pixel值
     * 
     * @param dpValue
     *            dp值
     * @return px值
     */
    public static int dp2px(float dpValue) {
        if (mContext == null) {
            return (int) dpValue;
        }
        final float scale = mContext.getResources().getDisplayMetrics().densityDpi;
        // densityDpi / 160 gives the dp scale; e.g. 480 dpi gives 3.0, so 10 dp becomes (int)(30 +
        // 0.5) = 30 px.
        float densityDPI = scale / 160.0f;
        return (int) (dpValue * densityDPI + 0.5f);
    }

    /**
     * 把 pixel值转换为dp
     * 
     * @param pxValue
     *            px值
     * @return dp值
     */
    public static int px2dp(float pxValue) {
        if (mContext == null) {
            return (int) pxValue;
        }
        final float scale = mContext.getResources().getDisplayMetrics().densityDpi;
        // This is the inverse of dp2px: at 480 dpi, 45 px gives (int)(15 + 0.5) = 15 dp.
        return (int) (pxValue * 160.0f / scale + 0.5f);
    }

    /**
     * 把sp值转换为pixel值
     * 
     * @param spValue
     *            sp值
     * @return px值
     */
    public static int sp2px(float spValue) {
        if (mContext == null) {
            return (int) spValue;
        }
        Resources r;

        if (mContext == null) {
            r = Resources.getSystem();
        } else {
            r = mContext.getResources();
        }
        // scaledDensity is the density times the user's font scale; e.g. 3.0 × 1.15 = 3.45, so 14
        // sp becomes (int)(48.3 + 0.5) = 48 px.
        float fontScale = r.getDisplayMetrics().scaledDensity;

        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 把 pixel值转换为sp值
     * 
     * @param pxValue
     *            px值
     * @return sp值
     */
    public static int px2sp(float pxValue) {
        if (mContext == null) {
            return (int) pxValue;
        }
        final float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
        // Dividing by the same factor reverses sp2px: 48 px at 3.45 gives (int)(13.91 + 0.5) = 14
        // sp.
        return (int) (pxValue / fontScale + 0.5f);
    }

}
