/*
 * Static helpers for an Android app, with no shared state between them. checkRoot and setDateTime
 * both build a ShellCommand and run it through ShellProcess; checkRoot first asks RootTools and
 * then checks that a root shell actually works. The other helpers cover thread names, a low-key
 * foreground notification on its own channel, logging of intent extras, an EGL probe for the
 * largest pbuffer width, reading name and version from APK files, reading a stream into a string
 * and setting the time zone. The start methods launch an app, the store or settings, and fall back
 * to a toast when no activity can take the intent.
 */
package com.mivonia.utils.tools;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.mivonia.utils.R;
import com.mivonia.utils.shell.ShellProcess;
import com.mivonia.utils.shell.command.ShellCommand;

import info.velnonor.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import androidx.core.app.NotificationCompat;

import com.stericson.RootTools.RootTools;

@SuppressWarnings("WeakerAccess")
public class Tools {
    
    /**
     * Same name as the two-argument form, with no dollar suffix.
     */
    public static String getThreadName(Class cls) {
        return getThreadName(cls, null);
    }

    public static String getThreadName(Class cls, String subType) {
        // replaceFirst takes a regex, so each dot in "com.mivonia" matches any character. For example,
        // com.mivonia.utils.tools.Tools with subType "io" gives ".utils.tools.Tools$io".
        String baseName = cls.getName().replaceFirst("com.mivonia", "");
        return subType != null ? baseName + "$" + subType : baseName;
    }

    /**
     * Returns true only when RootTools reports root and a root shell, given a three second
     * timeout, runs the echo and exec returns 0; every other path logs and returns false.
     */
    public static boolean checkRoot() {
        if (RootTools.isRootAvailable()) {
            Logger.info(null, () -> "RootTools check success");

            // Only the status returned by exec is checked, not what the echo prints.
            Integer res = new ShellProcess(new ShellCommand("echo msd"))
                    .setAsRoot(true)
                    .setTimeout(3)
                    .setProcessStreams(true)
                    .setLogLevel(ShellProcess.LogLevel.DEBUG)
                    .exec();

            if (res != 0) {
                Logger.error(null, () -> "Error running 'echo msd'");
                return false;
            }

            Logger.info(null, () -> "Running 'echo msd' success");
            return true;
        } else {
            Logger.warn(null, () -> "RootTools check error");
            return false;
        }
    }

    /**
     * Sets system date and time
     *
     * @param dateTime date and time in milliseconds
     */
    public static void setDateTime(long dateTime) {
        // Wraps milliseconds since the epoch in a Date and defers to the Date overload.
        setDateTime(new Date(dateTime));
    }

    /**
     * Sets system date and time
     *
     * @param date the date
     */
    public static void setDateTime(Date date) {
        // From API 23 the date is passed bare as MMddHHmmyyyy.ss, and older releases get date -s
        // with yyyyMMdd.HHmmss; both use the default locale and the default time zone, and the
        // exec result is ignored.
        new ShellProcess(
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    new ShellCommand("date " + new SimpleDateFormat("MMddHHmmyyyy.ss", Locale.getDefault()).format(date)) :
                    new ShellCommand("date -s " + new SimpleDateFormat("yyyyMMdd.HHmmss", Locale.getDefault()).format(date))
        ).exec();
    }

    /**
     * The channel id is the class name plus Notification and its visible name is the class name;
     * IMPORTANCE_NONE keeps it silent, and registering an id that already exists does not add a
     * second channel.
     */
    private static String createNotificationChannelForService(NotificationManager manager, String className) {
        String id = className + "Notification";

        NotificationChannel notificationChannel = new NotificationChannel(className + "Notification", className, NotificationManager.IMPORTANCE_NONE);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        manager.createNotificationChannel(notificationChannel);

        return id;
    }

    /**
     * Returns null below API 26 or when the notification service is missing, so callers must
     * handle null; tapping the notification starts cls as an activity in a new, cleared task.
     */
    public static Notification createNotificationForService(Context context, Class<?> cls) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent notificationIntent = new Intent(context, cls);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (manager != null) {
                // setOngoing keeps the user from swiping the notification away, and the builder is
                // bound to the channel registered just before.
                return new NotificationCompat.Builder(context, createNotificationChannelForService(manager, cls.getName()))
                        .setOngoing(true)
                        .setPriority(Notification.PRIORITY_MIN)
                        .setContentIntent(pendingIntent)
                        .setContentText("service")
                        .build();
            }

        }


        return null;
    }

    public static void dumpBundle(Bundle extras) {
        Set<String> set = extras.keySet();
        // An empty bundle gives one warning instead of no output at all.
        if (set.size() == 0) {
            Logger.warn(null, () -> "Bundle is empty.");
        } else {
            for (String key : set) {
                // The untyped get is used, so a value of any stored type is printed through its
                // string form.
                Logger.debug(null, () -> "[" + key + "=" + extras.get(key) + "]");
            }
        }
    }

    public static void dumpIntent(Intent intent) {
        // getExtras is null when no extras were ever put, so that case is logged apart; passing
        // null on to dumpBundle would fail at keySet.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Logger.debug(null, () -> "Dumping intent (" + intent.getAction() + ")…");
            dumpBundle(extras);
        } else {
            Logger.debug(null, () -> "Intent (" + intent.getAction() + ") bundle is null.");
        }
    }

    /**
     * Gets maximum size of texture
     *
     * @return maximum size of texture
     */
    public static int getMaxTextureSize() {
        // get EGL and Display
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // eglInitialize must run before configs can be queried; the two-element array receives the
        // EGL major and minor version, which are not used.
        egl.eglInitialize(display, new int[2]);

        // Find out how many configurations exist
        int[] totalConfigurations = new int[1];
        // This first call passes no list and size zero only to learn how many configs exist, which
        // sizes the array for the second call.
        egl.eglGetConfigs(display, null, 0, totalConfigurations);

        // Allocate enough space for all of the possible configurations
        EGLConfig[] configurationsList = new EGLConfig[totalConfigurations[0]];

        // Get all of the possible configurations
        egl.eglGetConfigs(display, configurationsList, totalConfigurations[0], totalConfigurations);
        int[] textureSize = new int[1];
        // The result is never below 2048: if no config reports a wider EGL_MAX_PBUFFER_WIDTH, say
        // the widest is 1024 or there are no configs, 2048 is returned.
        int maximumTextureSize = 0;

        // Loop through all of the configurations to locate the maximum texture size
        for (int i = 0; i < totalConfigurations[0]; i++) {
            // Find out the maximum texture size for the current configuration
            egl.eglGetConfigAttrib(display, configurationsList[i], EGL10.EGL_MAX_PBUFFER_WIDTH, textureSize);

            // Is the current texture size larger than the max recorded so far?
            if (maximumTextureSize < textureSize[0])
                maximumTextureSize = textureSize[0];
        }

        // Release
        egl.eglTerminate(display);

        // Return largest texture size found
        return Math.max(maximumTextureSize, 2048);
    }

    /**
     * Parses an APK file on disk without installing it; returns null when the file cannot be read
     * as a package.
     */
    public static String getPackageName(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, 0);

        if (packageInfo != null) {
            return packageInfo.packageName;
        }

        return null;
    }

    /**
     * Same parse as getPackageName, but it returns versionName, which is also null when the
     * manifest sets none.
     */
    public static String getPackageVersion(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, 0);

        if (packageInfo != null) {
            return packageInfo.versionName;
        }

        return null;
    }

    /**
     * Copies the whole stream into memory in 1 KB chunks and decodes it with the platform default
     * charset; the caller keeps ownership of the stream and must close it.
     */
    public static String readAssetFile(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        byte[] buff = new byte[1024];
        for (int read; ((read = inputStream.read(buff)) != -1);) {
            outputStream.write(buff, 0, read);
        }

        return outputStream.toString();
    }

    /**
     * The id must match one of TimeZone.getAvailableIDs exactly, so Europe/Berlin passes, while a
     * misspelled id returns false and the alarm service is not touched.
     */
    public static boolean setTimeZone(Context context, String timezone) {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        List<String> timezones = Arrays.asList(TimeZone.getAvailableIDs());

        if (timezones.contains(timezone)) {
            // This changes the device-wide time zone, not just the default of this process, and it
            // needs the SET_TIME_ZONE permission.
            alarm.setTimeZone(timezone);
            return true;
        }

        return false;
    }

    /**
     * Simply tries to start an action
     *
     * @param context    context
     * @param appPackage package name of application
     */
    public static void startApplication(Context context, String appPackage) {
        // A null context or package returns silently.
        if (context == null || appPackage == null) {
            return;
        }

        // Try to run app by it's package name
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(appPackage);
        // Fallbacks run in order: the app's launcher activity if it is installed, then the store
        // details page through the market scheme, then the same page over http, then a short
        // toast.
        if (launchIntent != null) {
            context.startActivity(launchIntent);
        } else {
            // Failed - try to open it on Google Play
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            } catch (ActivityNotFoundException anfe) {
                // The http attempt catches its own failure, so a missing handler for either store
                // intent ends in the toast.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));

                } catch (ActivityNotFoundException anfe2) {
                    // Show a message
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.unable_to_start, "Google Play Store"), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Opens the store front page by http and shows a toast if no activity can handle it.
     */
    public static void startPlayStore(Context context) {
        if (context == null) {
            return;
        }

        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store"))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        } catch (ActivityNotFoundException anfe) {
            // Show a message
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.unable_to_start, "Google Play Store"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When no activity handles ACTION_SETTINGS, the toast shows the action string itself.
     */
    public static void startSettings(Context context) {
        if (context == null) {
            return;
        }

        try {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        } catch (ActivityNotFoundException anfe) {
            // Show a message
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.unable_to_start, Settings.ACTION_SETTINGS), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Interrupts running tasks, drops queued ones and waits up to 3 seconds; a timeout only logs a
     * warning, and the method returns either way.
     */
    public static void stopExecutorService(ExecutorService executorService) {
        if (executorService == null) {
            return;
        }

        executorService.shutdownNow();

        try {
            if (!executorService.awaitTermination(3, TimeUnit.SECONDS)) {
                Logger.warn(null, () -> "Sampling executor haven't been terminated in 3 seconds.");
            }
        } catch (InterruptedException e) {
            // If this thread is interrupted while waiting, shutdown is requested again and the
            // interrupt flag is restored, so callers further up still see it.
            executorService.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }
}
