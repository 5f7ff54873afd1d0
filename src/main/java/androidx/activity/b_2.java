package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.Patterns;

import androidx.fragment.app.x_2;
import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.holder.Spec;
import app.holder.SpecDao;
import app.holder.SqlBuilder;
import app.listeners.ContextHolder;
import app.room.support.SyncBlock;
import app.room.support.SyncTrigger;

import com.welvera.soltadex.activities.TakeNote;

import compat.RecreateCallbacks;
import compat.Recreator;

import concurrent.Dispatcher;
import concurrent.Job;
import concurrent.Launcher;

import constraints.ConstraintsTracker;

import exec.InlineExecutor;

import futures.Cancellation;
import futures.SettableFuture;
import futures.WorkFuture;

import java.lang.reflect.Method;
import java.util.Objects;
import java.util.regex.Matcher;

import logging.Tags;

import manager.WorkManagerCore;

import strings.StringUtil;

import tasks.DelegateTask;

import watch.ConstraintWatcher;

import work.BaseWorker;
import work.FailureResult;
import work.RetryResult;
import work.WorkLogger;
import work.WorkerCreator;

/**
 * Each kind applies one deferred action to f; f must have the type its case casts to.
 */
public final class b_2 implements Runnable {
    // Selects which deferred task run() performs on f
    public final int e;
    public final Object f;

    public b_2(int i, Object obj) {
        this.e = i;
        this.f = obj;
    }

    @Override
    public final void run() {
        int kind = this.e;
        Object obj = this.f;
        switch (kind) {
            case 0:
                ((x_2) obj).invalidateOptionsMenu();
                return;
            case 1:
                j_2.b((j_2) obj);
                return;
            case 2:
                SyncTrigger trigger = (SyncTrigger) obj;
                boolean hasPending = trigger.pendingCount > 0;
                // The flag is claimed even when nothing is pending, so a launch happens at most
                // once per trigger and never on a later run.
                if (trigger.started.compareAndSet(false, true) && hasPending) {
                    Launcher.launch(trigger.owner.getScope(), trigger.context, new SyncBlock(trigger, null, 0), 2);
                    return;
                }
                return;
            case 3:
                ContextHolder holder = (TakeNote) obj;
                int mode = TakeNote.MODE;
                Editable text = holder.getBinding().body.getText();
                // A missing body text leaves nothing to link.
                if (text == null) {
                    return;
                }
                String content = text.toString();
                // Adds link spans to plain web addresses that have none yet
                if (content.length() <= 250000) {
                    Matcher matcher = Patterns.WEB_URL.matcher(content);
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        String substring = content.substring(start, end);
                        // Matches longer than 2048 characters are skipped.
                        if (substring.length() <= 2048) {
                            Object[] spans = text.getSpans(start, end, URLSpan.class);
                            spans.getClass();
                            // Ranges that already hold any URLSpan are left alone, so repeated
                            // runs do not stack spans.
                            if (spans.length == 0) {
                                int linkMode = TakeNote.MODE;
                                // The scheme is taken from the normalized url, not the raw match;
                                // only http or https get a span.
                                String url = SqlBuilder.normalizeUrl(substring);
                                if (com.bumptech.glide.e_2.A(new String[]{"https", "http"}).contains(Uri.parse(url).getScheme())) {
                                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    text.setSpan(new URLSpan(url), start, end, 33);
                                }
                            }
                        }
                    }
                    return;
                }
                return;
            case 4:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) obj;
                // Nothing is done once the outer future already holds a cancellation.
                if (!(constraintTrackingWorker.l.value instanceof Cancellation)) {
                    Object argument = constraintTrackingWorker.f.b.a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                    String className = argument instanceof String ? (String) argument : null;
                    WorkLogger logger = WorkLogger.get();
                    String tag = Tags.WORKER_TAG;
                    // A missing or empty delegate class name ends the work as failed.
                    if (className == null || className.length() == 0) {
                        logger.error(tag, "No worker to delegate to.");
                        SettableFuture settable = constraintTrackingWorker.l;
                        settable.getClass();
                        settable.set(new FailureResult());
                        return;
                    }
                    WorkerCreator factory = constraintTrackingWorker.f.e;
                    Context context = constraintTrackingWorker.e;
                    WorkerParameters workerParameters = constraintTrackingWorker.i;
                    factory.getClass();
                    BaseWorker delegate = WorkerCreator.create(context, className, workerParameters);
                    constraintTrackingWorker.m = delegate;
                    if (delegate == null) {
                        logger.debug(tag, "No worker to delegate to.");
                        SettableFuture settable = constraintTrackingWorker.l;
                        settable.getClass();
                        settable.set(new FailureResult());
                        return;
                    }
                    WorkManagerCore workManager = WorkManagerCore.getInstance(context);
                    SpecDao specDao = workManager.database.specDao();
                    String uuid = constraintTrackingWorker.f.a.toString();
                    uuid.getClass();
                    Spec spec = specDao.getSpec(uuid);
                    // With no stored spec for this work id the work fails.
                    if (spec == null) {
                        SettableFuture settable = constraintTrackingWorker.l;
                        settable.getClass();
                        settable.set(new FailureResult());
                        return;
                    }
                    ConstraintsTracker tracker = new ConstraintsTracker(Objects.requireNonNull(workManager.trackers));
                    Dispatcher dispatcher = (Dispatcher) workManager.taskExecutor.dispatcher;
                    dispatcher.getClass();
                    Job job = ConstraintWatcher.listen(tracker, spec, dispatcher, constraintTrackingWorker);
                    // When the outer future completes for any reason, kind 5 runs inline and
                    // cancels the constraint watch.
                    constraintTrackingWorker.l.addListener(new b_2(5, job), new InlineExecutor(1));
                    // Unmet constraints ask for a retry without starting the delegate.
                    if (!tracker.areMet(spec)) {
                        logger.debug(tag, "Constraints not met for delegate " + className + ". Requesting retry.");
                        SettableFuture settable = constraintTrackingWorker.l;
                        settable.getClass();
                        settable.set(new RetryResult());
                        return;
                    }
                    logger.debug(tag, "Constraints met for delegate " + className);
                    try {
                        BaseWorker delegateWorker = constraintTrackingWorker.m;
                        delegateWorker.getClass();
                        WorkFuture startFuture = delegateWorker.startWork();
                        startFuture.getClass();
                        // The delegate's outcome is handled by DelegateTask on executor f.c.
                        startFuture.addListener(new DelegateTask(3, constraintTrackingWorker, startFuture), constraintTrackingWorker.f.c);
                        return;
                    } catch (Throwable error) {
                        String logTag = Tags.WORKER_TAG;
                        String message = StringUtil.concat("Delegated worker ", className, " threw exception in startWork.");
                        // 3 equals Log.DEBUG, so the stack trace is logged only at debug level or
                        // finer.
                        if (logger.level <= 3) {
                            Log.d(logTag, message, error);
                        }
                        // k is read under lock j; when set, the outcome is retry, otherwise
                        // failure.
                        synchronized (constraintTrackingWorker.j) {
                            if (constraintTrackingWorker.k) {
                                logger.debug(logTag, "Constraints were unmet, Retrying.");
                                SettableFuture settable = constraintTrackingWorker.l;
                                settable.getClass();
                                settable.set(new RetryResult());
                            } else {
                                SettableFuture settable = constraintTrackingWorker.l;
                                settable.getClass();
                                settable.set(new FailureResult());
                            }
                            return;
                        }
                    }
                }
                return;
            case 5:
                ((Job) obj).cancel(null);
                return;
            case 6:
                CoroutineWorker coroutineWorker = (CoroutineWorker) obj;
                // Job i is cancelled only when j holds a cancellation; other outcomes leave it
                // running.
                if (coroutineWorker.j.e instanceof Cancellation) {
                    coroutineWorker.i.cancel(null);
                    return;
                }
                return;
            default:
                Activity activity = (Activity) obj;
                // A finishing activity is not recreated.
                if (activity.isFinishing()) {
                    return;
                }
                Handler handler = Recreator.mainHandler;
                Method relaunchMethod = Recreator.relaunchMethod;
                int sdk = Build.VERSION.SDK_INT;
                // From API 28 the platform recreate is used directly.
                if (sdk >= 28) {
                    activity.recreate();
                    return;
                }
                // Tries a reflective relaunch first; any failure ends in a plain recreate
                if (((sdk != 26 && sdk != 27) || relaunchMethod != null)
                        && (Recreator.stopMethod != null || Recreator.legacyStopMethod != null)) {
                    try {
                        Object token = Recreator.tokenField.get(activity);
                        // A null token or thread falls through to a plain recreate.
                        if (token != null) {
                            Object thread = Recreator.threadField.get(activity);
                            if (thread != null) {
                                Application application = activity.getApplication();
                                RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                application.registerActivityLifecycleCallbacks(callbacks);
                                handler.post(new androidx.biometric.g_2(callbacks, token, 21, false));
                                boolean viaRelaunch = sdk == 26 || sdk == 27;
                                try {
                                    if (viaRelaunch) {
                                        // Only API 26 and 27 relaunch through the reflected
                                        // method; the nulls, zero and false values fill its nine
                                        // parameters.
                                        relaunchMethod.invoke(thread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    // The finally posts the second action even when invoke throws;
                                    // the exception is then swallowed and the plain recreate below
                                    // runs.
                                    handler.post(new androidx.biometric.g_2(application, callbacks, 22, false));
                                }
                                return;
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
                activity.recreate();
                return;
        }
    }
}
