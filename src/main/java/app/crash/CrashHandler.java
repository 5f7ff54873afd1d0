/*
 * Writes a CRASH report for any uncaught throwable, then hands the same thread and throwable to
 * the handler it replaced, or ends the process itself when there was none. Any failure while
 * reporting is swallowed so that the handoff still happens.
 */
package app.crash;

import com.welvera.soltadex.SoltadexApplication;

/** Captures uncaught Java/Kotlin exceptions and immediately flushes a local diagnostic report. */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final SoltadexApplication application;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(SoltadexApplication application, Thread.UncaughtExceptionHandler defaultHandler) {
        this.application = application;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        try {
            CrashReporter.writeReport(application, "CRASH", thread, throwable, "");
        } catch (Throwable ignored) {
            // Never recursively crash while reporting a crash.
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            // With no earlier handler, the process is killed directly, and System.exit with status
            // 10 follows as a second way out.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
