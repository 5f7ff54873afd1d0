/*
 * Builds plain-text diagnostic reports and appends them to one file, logs/Notas-Reporte.txt in the
 * app's files directory. writeReport gathers clock, device, memory and foreground state, optional
 * extra text, a thread's stack and up to four levels of an exception's cause chain, then appends
 * the text under a shared lock. On Android 11 and later, initialize reads the system's record of
 * past process exits and writes a report for each native crash, ANR or crash newer than the last
 * one seen. It then saves the newest timestamp so later runs skip those exits. Static flags hold
 * process state that other code sets; writeReport reads foreground.
 */
package app.crash;

import kotlin.collections.ArraysKt;
import app.collections.CollectionFunctions;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import b1.ExitInfoComparator;

import app.room.support.QueryResultMapper;

import com.welvera.soltadex.SoltadexApplication;

import d2.ActivityManagerCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Produces fully local diagnostic files through only Android platform classes.
 */
public final class CrashReporter {
    /**
     * Size cap of 131,072 bytes (128 × 1024); before an append, if the current length plus the new
     * report would exceed it, the file is deleted and starts over.
     */
    private static final long MAX_FILE_SIZE_BYTES = 128 * 1024L;
    /**
     * SimpleDateFormat is not thread-safe, so writeReport synchronizes on this instance. The US
     * locale keeps the digits ASCII, and Z prints the zone offset.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    /**
     * Serialises the size check, delete and append on the report file, so two threads cannot
     * interleave their writes.
     */
    public static final Object LOCK = new Object();
    /**
     * Matches any character that is not an ASCII letter, digit, underscore, dot, dollar sign or
     * hyphen.
     */
    public static final Regex sanitizer = new Regex("[^a-zA-Z0-9_.$-]");
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Compared by identity with the reporting thread to fill the "Main thread" line.
     */
    public static final Thread mainThread = Looper.getMainLooper().getThread();
    /**
     * Set outside this class; each report prints the value current at that moment. Volatile so a
     * crashing thread sees writes from other threads.
     */
    public static volatile boolean foreground;
    /**
     * ClockUpdater writes startTime first and then clears starting.
     */
    public static volatile long startTime;
    public static volatile boolean starting;
    public static volatile boolean reported;
    public static boolean installed;

    /** Replaces characters outside the allowed set with underscores and keeps at most 160 characters. */
    public static String sanitize(String text) {
        // Example: "My Phone/X 2" becomes "My_Phone_X_2"; toPattern exposes the java.util.regex
        // Pattern, so a single replaceAll covers the whole string.
        String replaced = sanitizer.toPattern().matcher(text).replaceAll("_");
        // Returns the first 160 characters, or the whole string if it is shorter.
        return StringsKt.take(replaced, 160);
    }

    /**
     * Records process exit reasons reported by the operating system.
     */
    public static void initialize(SoltadexApplication application) {
        // ApplicationExitInfo exists only from API 30 (R), so on older devices this method records
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return;

        SharedPreferences preferences = application.getSharedPreferences("notas_diagnostic_exits", Context.MODE_PRIVATE);
        // The newest exit timestamp already reported; 0 on a first run, so every listed exit
        // counts as new.
        long previous = preferences.getLong("last_timestamp", 0);
        ActivityManager activityManager = application.getSystemService(ActivityManager.class);
        if (activityManager == null) return;

        List<ApplicationExitInfo> exits = ActivityManagerCompat.historicalExits(activityManager);

        ExitInfoComparator comparator = new ExitInfoComparator(8);
        List<ApplicationExitInfo> sorted = CollectionFunctions.sortedCopy(exits, comparator);

        // Starting at previous means the saved mark can never move backwards.
        long newest = previous;
        for (ApplicationExitInfo exit : sorted) {
            // Skips exits handled by an earlier run. Example: previous 1000 with exits at 900,
            // 1000 and 1200: only 1200 is processed.
            if (exit.getTimestamp() <= previous) {
                continue;
            }
            // Updated before the reason filter, so exits with other reasons also advance the mark
            // and are not revisited.
            newest = Math.max(newest, exit.getTimestamp());
            String type = switch (exit.getReason()) {
                case ApplicationExitInfo.REASON_CRASH_NATIVE -> "NATIVE_CRASH";
                case ApplicationExitInfo.REASON_ANR -> "SYSTEM_ANR";
                case ApplicationExitInfo.REASON_CRASH -> "SYSTEM_CRASH";
                default -> null;
            };
            if (type == null) {
                continue;
            }

            String details = "Exit timestamp: " + exit.getTimestamp() + "; reason code: " + exit.getReason() + "; status: " + exit.getStatus();
            // There is no thread or throwable here, so the report has no stack sections and the
            // details line carries the exit data.
            writeReport(application, type, null, null, details);
        }

        // Writes only when something newer was seen; apply saves the value asynchronously.
        if (newest > previous) {
            preferences.edit().putLong("last_timestamp", newest).apply();
        }
    }

    /**
     * Creates the logs directory if it is missing and ignores the mkdirs result; the file itself
     * is not created here.
     */
    public static File getReportFile(Application application) {
        File directory = new File(application.getFilesDir(), "logs");
        directory.mkdirs();
        return new File(directory, "Notas-Reporte.txt");
    }

    /**
     * A null thread or throwable just omits those sections, and an empty additional string adds no
     * line.
     */
    public static void writeReport(SoltadexApplication application, String type, Thread thread, Throwable throwable, String additional) {
        Runtime runtime = Runtime.getRuntime();
        // Keeps its default values if the lookup fails, so the RAM lines then show 0 and false.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        try {
            ActivityManager activityManager = application.getSystemService(ActivityManager.class);
            if (activityManager != null) {
                activityManager.getMemoryInfo(memoryInfo);
            }
        } catch (Throwable ignored) {
            // Memory state is useful but never worth creating recursion during a crash.
        }

        StringBuilder report = new StringBuilder(4096);
        report.append("\n========== Notas error ==========\n");
        synchronized (DATE_FORMAT) {
            report.append("Date: ").append(DATE_FORMAT.format(new Date())).append('\n');
        }
        report.append("Type: ").append(type).append('\n');
        // The version line is a fixed literal and is not read from the package.
        report.append("App version: 1.4.28 (132)\n");
        report.append("Android: ").append(Build.VERSION.RELEASE).append(" API ").append(Build.VERSION.SDK_INT).append('\n');
        report.append("Device: ").append(sanitize(Build.MANUFACTURER)).append(" / ").append(sanitize(Build.MODEL)).append('\n');
        report.append("Uptime ms: ").append(SystemClock.elapsedRealtime()).append('\n');
        report.append("Foreground: ").append(foreground).append('\n');
        // Used heap is total minus free. Example: 67,108,864 total with 16,777,216 free prints
        // 50331648.
        report.append("Heap used/max: ").append(runtime.totalMemory() - runtime.freeMemory()).append('/').append(runtime.maxMemory()).append('\n');
        report.append("RAM available: ").append(memoryInfo.availMem).append('\n');
        report.append("Low memory: ").append(memoryInfo.lowMemory).append('\n');
        if (!TextUtils.isEmpty(additional)) {
            report.append(additional).append('\n');
        }

        if (thread != null) {
            report.append("Main thread: ").append(thread == mainThread).append('\n');
            report.append("Thread state: ").append(thread.getState().name()).append('\n');
            report.append("Thread stack:\n").append(formatStackTrace(thread.getStackTrace())).append('\n');
        }

        int exceptionDepth = 0;
        Throwable current = throwable;
        // Follows getCause for at most four levels (0 to 3), which also bounds a cyclic cause
        // chain. Each level prints only its sanitized class name and stack, never its message.
        while (current != null && exceptionDepth < 4) {
            report.append("Exception level ").append(exceptionDepth).append(": ").append(sanitize(current.getClass().getName())).append('\n');
            report.append("Exception stack:\n").append(formatStackTrace(current.getStackTrace())).append('\n');
            current = current.getCause();
            exceptionDepth++;
        }

        try {
            synchronized (LOCK) {
                File file = getReportFile(application);
                // length() is 0 for a missing file. Example: 130,000 bytes plus a 2,000-byte
                // report exceeds 131,072, so the file is deleted. A single report above the cap is
                // still written.
                if (file.length() + report.toString().getBytes(Charsets.UTF_8).length > MAX_FILE_SIZE_BYTES) {
                    file.delete();
                }
                // Opens in append mode and creates the file if it was just deleted or never
                // existed.
                try (FileOutputStream stream = new FileOutputStream(file, true)) {
                    stream.write(report.toString().getBytes(Charsets.UTF_8));
                    // Forces the bytes to storage before the method returns, so the report
                    // survives the process being killed right after.
                    stream.getFD().sync();
                }
            }
        } catch (Throwable ignored) {
            // Diagnostics must be best-effort and never create a secondary crash.
        }
    }

    /**
     * Keeps only the first 48 frames, the top of the stack, and joins them one per line.
     */
    public static String formatStackTrace(StackTraceElement[] stackTrace) {
        List<StackTraceElement> lines;
        // Example: a 60-frame trace is cut to frames 0 to 47; a trace of 48 or fewer is used as
        // is.
        if (48 < stackTrace.length) {
            ArrayList<StackTraceElement> truncated = new ArrayList<>(48);
            int count = 0;

            for (StackTraceElement current : stackTrace) {
                truncated.add(current);
                count++;
                if (count == 48) {
                    break;
                }
            }

            lines = truncated;
        } else {
            lines = ArraysKt.asList(stackTrace);
        }

        return CollectionFunctions.joinToString(lines, "\n", null, null, new QueryResultMapper(15), 30);
    }
}
