package com.mivonia.utils.hardware;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import info.velnonor.log.Logger;

import java.io.ByteArrayOutputStream;

/**
 * Static helpers read the system settings, metrics and resources of the given Context; only
 * takeScreenShot needs an instance.
 */
public class Screen {

    /**
     * Returns content resolver {@link Settings.System#SCREEN_BRIGHTNESS} value.
     *
     * @param context the application {@link Context}
     * @return screen brightness value, or -1 if it can't be read
     */
    public static int getBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            // Any failure, including a missing setting, gives -1, so callers must treat negative
            // values as unknown.
            return -1;
        }
    }

    /**
     * Returns the real screen size in pixels, including system decorations.
     *
     * @param context the application {@link Context}
     * @return the screen size
     */
    public static Size getNativeScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics counts the areas covered by system bars, so the size can exceed the app
        // window.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return new Size(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * Checks whether this device is a tablet by screen size,
     * If screen size is >= 7 inches then this device is considered as a tablet<br>
     * If screen size is < 7 inches then this device is considered as a phone<br>
     *
     * @param context the application {@link Context}
     * @return true if device is tablet
     */
    public static boolean isTabletByScreenSize(Context context) {
        float TARGET_SIZE = 7.0F;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        double screenWidthInches = displayMetrics.widthPixels / displayMetrics.xdpi;
        double screenHeightInches = displayMetrics.heightPixels / displayMetrics.ydpi;

        double screenChordInches = Math.sqrt( Math.pow( screenWidthInches , 2 ) + Math.pow( screenHeightInches , 2 ) );
        // Rounded to one decimal before comparing: 1200x1920 px at 320 dpi gives 3.75 by 6.0 in, a
        // diagonal of 7.075, so it rounds to 7.1 and counts as a tablet.
        double rounded = Math.round( screenChordInches * 10 ) / 10.0d;
        return rounded >= TARGET_SIZE;
    }

    /**
     * Set the screen brightness and its writing into Settings.System.
     *
     * @param context the application {@link Context}
     * @param brightness the brightness value between 0 and 255
     * @param window the current Activity Window, may be null
     */
    public static void setBrightness(Context context, int brightness, Window window) {
        // From Android M on, writing system settings needs a user grant, so the method returns
        // here without changing anything.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context))  {
            Logger.warn(null, () -> "Ignore: setting brightness. Application can't write Settings.System!");
            return;
        }
        /* Screen brightness between 0-255 */
        if(brightness >= 0 && brightness <= 255) {
            ContentResolver cResolver = context.getContentResolver();
            // Manual mode is set first so the stored level is the one in effect, not an automatic
            // one.
            Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
            if(window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Window brightness is a 0 to 1 fraction: 128 becomes about 0.502.
                layoutParams.screenBrightness = brightness / (float) 255;
                window.setAttributes(layoutParams);
            }
        }
    }

    /**
     * Takes a screenshot of view scaled to a width of 160 pixels.
     * Screenshot is a Base64 jpg image
     */
    public String takeScreenShot(View view, int quality) {
        String base64screen = null;
        if(view == null) {
            return null;
        }
        // Resize scale:
        view.setDrawingCacheEnabled(true);
        // Despite its name, this first holds the target width and then becomes the scaled height.
        int resizeHeight = 160;  // Target width
        int tvWidth = view.getWidth();// Get rendered view width
        int tvHeight = view.getHeight();
        float aspectRatio = (float) tvWidth/tvHeight;
        // Calculate height
        resizeHeight = Math.round(resizeHeight/aspectRatio);
        Bitmap immutablebmp = view.getDrawingCache();
        if(immutablebmp != null) {
            Bitmap mutablebm = Bitmap.createScaledBitmap(immutablebmp, 160, resizeHeight, false);
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            if(mutablebm.compress(Bitmap.CompressFormat.JPEG, quality, bao))
            {
                view.setDrawingCacheEnabled(false);
                base64screen = Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT);
            }
        }
        // Disables the cache also when there is no bitmap or compression fails. The result stays
        // null in both cases.
        view.setDrawingCacheEnabled(false);

        return base64screen;
    }

    public static final class Size {
        public int x;
        public int y;

        public Size(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
}
