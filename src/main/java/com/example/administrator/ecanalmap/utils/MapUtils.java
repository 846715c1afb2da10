/*
 * Helpers for the map screen and for launching other apps: marker drawables chosen by how many
 * items a marker stands for, dp-to-pixel conversion, opening the app store or a URL, and checks on
 * installed packages, fine-location permission and screen width. Cluster markers are circles drawn
 * once by createCircleBitmap, sized through dpToPx, and kept in a static map keyed by size band.
 * Later calls reuse the same Drawable objects. Single-item markers are instead loaded from
 * resources on each call.
 */
package com.example.administrator.ecanalmap.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.blankj.utilcode.util.ToastUtils;
import com.example.administrator.ecanalmap.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapUtils {
    /**
     * Static map from key to Drawable, shared by every caller for the life of the process. Keys 2
     * to 4 hold the three cluster circles. HashMap is not synchronized, so concurrent callers
     * would need outside locking.
     */
    @SuppressLint("UseSparseArrays")
    private static Map<Integer, Drawable> drawableCache = new HashMap<>();

    /**
     * A single item gets the icon for its type; groups get a colored circle by size.
     */
    public static Drawable getMarkerDrawable(Activity activity, int count, int type) {
        Drawable drawable;
        // The radius is 80 dp in pixels, so each circle bitmap is 160 dp across. At density 2.0,
        // radius is 160 px and the bitmap is 320 by 320 px.
        int radius = dpToPx(activity.getApplicationContext(), 80);
        // Bands: count 1 gets a type icon, 2 to 4 the first circle, 5 to 9 the second, and 10 or
        // more the third. For example, count 7 fails count < 5, passes count < 10 and uses key 3.
        // A count of 0 or below also falls into the count < 5 branch.
        if (count == 1) {
            // Any type without a case, including 4, gets no icon (null): the map shows its
            // default marker.
            drawable = null;
            switch (type) {
                case 1:
                    // Icons come from the application's resources rather than the Activity's, and
                    // are fetched anew on every call instead of being read back from the cache.
                    drawable = activity.getApplication().getResources().getDrawable(R.drawable.zhizaoye);
                    drawableCache.put(1, drawable);
                    break;
                case 2:
                    drawable = activity.getApplication().getResources().getDrawable(R.drawable.yuancailiao);
                    drawableCache.put(1, drawable);
                    break;
                case 3:
                    drawable = activity.getApplication().getResources().getDrawable(R.drawable.wuliuye);
                    drawableCache.put(1, drawable);
                    break;
                case 5:
                    drawable = activity.getApplication().getResources().getDrawable(R.drawable.chuanyungongsi);
                    drawableCache.put(1, drawable);
                    break;
                case 6:
                    drawable = activity.getApplication().getResources().getDrawable(R.drawable.qiyungongsi);
                    drawableCache.put(1, drawable);
                    break;
                case 7:
                    drawable = activity.getApplication().getResources().getDrawable(R.drawable.matou);
                    drawableCache.put(1, drawable);
                    break;
                case 8:
                    drawable = activity.getApplication().getResources().getDrawable(R.drawable.cangchu);
                    drawableCache.put(1, drawable);
                    break;
                case 9:
                    drawable = activity.getApplication().getResources().getDrawable(R.drawable.chuanzha);
                    drawableCache.put(1, drawable);
                    break;
                case 10:
                    drawable = activity.getApplication().getResources().getDrawable(R.drawable.hangyunjiayouzhan);
                    drawableCache.put(1, drawable);
                    break;
                case 11:
                    drawable = activity.getApplication().getResources().getDrawable(R.drawable.nearby);
                    drawableCache.put(1, drawable);
                    break;
                case 12:
                    drawable = activity.getApplication().getResources().getDrawable(R.drawable.gongyecailiao);
                    drawableCache.put(1, drawable);
                    break;
                case 13:
                    drawable = activity.getApplication().getResources().getDrawable(R.drawable.nengyuancailiao);
                    drawableCache.put(1, drawable);
                    break;
                case 14:
                    drawable = activity.getApplication().getResources().getDrawable(R.drawable.jiushuicailiao);
                    drawableCache.put(1, drawable);
                    break;
                case 15:
                    drawable = activity.getApplication().getResources().getDrawable(R.drawable.shipin);
                    drawableCache.put(1, drawable);
                    break;
                case 16:
                    drawable = activity.getApplication().getResources().getDrawable(R.drawable.richangyongpin);
                    drawableCache.put(1, drawable);
                    break;
                case 17:
                    drawable = activity.getApplication().getResources().getDrawable(R.drawable.jixiezhizao);
                    drawableCache.put(1, drawable);
                    break;
                case 18:
                    drawable = activity.getApplication().getResources().getDrawable(R.drawable.shebeizhizao);
                    drawableCache.put(1, drawable);
                    break;
                case 19:
                    drawable = activity.getApplication().getResources().getDrawable(R.drawable.dianqizhizao);
                    drawableCache.put(1, drawable);
                    break;
                case 20:
                    drawable = activity.getApplication().getResources().getDrawable(R.drawable.yiqiyibiao);
                    drawableCache.put(1, drawable);
                    break;
                case 21:
                    drawable = activity.getApplication().getResources().getDrawable(R.drawable.chuanboxiuli);
                    drawableCache.put(1, drawable);
                    break;
                case 22:
                    drawable = activity.getApplication().getResources().getDrawable(R.drawable.hot_mucai);
                    drawableCache.put(1, drawable);
                    break;
                case 23:
                    drawable = activity.getApplication().getResources().getDrawable(R.drawable.luyunjiayouzhan);
                    drawableCache.put(1, drawable);
                    break;
                default:
                    break;
            }
        } else if (count < 5) {
            // The cache is checked first, so the bitmap is drawn only on the first request for
            // this band. Every later marker in the band receives the very same Drawable object, so
            // bounds or alpha set on it affect them all.
            drawable = drawableCache.get(2);
            if (drawable == null) {
                // The three band colors keep red near full while green drops (154, 114, 66),
                // shifting from amber toward red as the count grows.
                drawable = new BitmapDrawable(null, createCircleBitmap(radius, Color.argb(255, 210, 154,
                        6)));
                drawableCache.put(2, drawable);
            }
        } else if (count < 10) {
            drawable = drawableCache.get(3);
            if (drawable == null) {
                drawable = new BitmapDrawable(null, createCircleBitmap(radius, Color.argb(255, 217, 114,
                        0)));
                drawableCache.put(3, drawable);
            }
        } else {
            drawable = drawableCache.get(4);
            if (drawable == null) {
                drawable = new BitmapDrawable(null, createCircleBitmap(radius, Color.argb(255, 215, 66,
                        2)));
                drawableCache.put(4, drawable);
            }
        }
        return drawable;
    }

    private static Bitmap createCircleBitmap(int radius, int color) {
        // The bitmap side is twice the radius. ARGB_8888 leaves the corners outside the circle
        // transparent.
        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        Paint p = new Paint();
        RectF r = new RectF(0, 0, radius * 2, radius * 2);
        p.setColor(color);
        // Sweeping 360 degrees with useCenter true fills the whole oval inscribed in r, which is a
        // circle because r is square.
        c.drawArc(r, 0, 360, true, p);
        return bitmap;
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to nearest. For example, 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5, and 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75,
        // which becomes 26.
        return (int) (dp * scale + 0.5f);
    }

    public static void openAppStore(String packageName, Context context) {
        try {
            // The market: scheme needs an installed store app. If none can handle it,
            // startActivity throws and the catch below takes over.
            String url = "market://details?id=" + packageName;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            // On any failure, a short toast is shown and a fixed web page is opened through
            // openUrl instead. Errors thrown from openUrl are not caught here.
            ToastUtils.showShort("打开应用商店失败");
            String url = "http://app.mi.com/detail/163525?ref=search";
            openUrl(url, context);
        }
    }

    public static void openUrl(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // With no try/catch here, startActivity throws to the caller if no app can handle the URL.
        context.startActivity(intent);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A null or empty name returns false before the package manager is queried.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        List<PackageInfo> packInfos = context.getPackageManager()
                .getInstalledPackages(0);
        if (packInfos == null || packInfos.isEmpty()) {
            return false;
        }
        for (int i = 0; i < packInfos.size(); i++) {
            String packName = packInfos.get(i).packageName;
            if (packageName.equals(packName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFineLocationGranted(Context context) {
        PackageManager pm = context.getPackageManager();
        // The grant is checked against the fixed package name written here. The result is true
        // only when it equals PERMISSION_GRANTED.
        int hasPerm = pm.checkPermission(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                "com.example.administrator.ecanalmap");
        return (hasPerm == PackageManager.PERMISSION_GRANTED);
    }

    public static int getScreenWidth(Activity context) {
        WindowManager wm = context.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        // widthPixels is in physical pixels for the default display and follows the current
        // orientation, so it changes when the screen rotates.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
