/*
 * Runs as a foreground service that shows an ongoing notification with an indeterminate progress
 * bar and handles each start intent on a coroutine scope that the service owns. The constructor
 * builds the scope from a new job. onCreate posts the notification and then launches a block that
 * keeps the same builder and manager so it can update that notification. Each onStartCommand
 * launches a separate block holding its intent, and onDestroy cancels the scope, which ends any
 * blocks still running.
 */
package com.welvera.soltadex;

import tasks.ServiceIntentBlock;
import tasks.ServiceNotificationBlock;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import scopes.ContextScope;
import scopes.DispatcherLoader;

import app.holder.SqlBuilder;

import com.bumptech.glide.manager.NotificationChannels;
import com.rocla.notas.R;

import app.coroutine.CoroutineContextNode;

import coroutines.CoroutineUtils;
import coroutines.DispatchersHolder;
import coroutines.JobImpl;

import scheduling.DefaultDispatcher;

import kotlinx.coroutines.channels.Channel;

public final class AttachmentDeleteService extends Service {

    public static final int DEFAULT_CODE = 0;

    /**
     * Shared by every block launched from onCreate and onStartCommand, so the single cancel in
     * onDestroy stops all of them together.
     */
    public final ContextScope scope;

    public final Channel channel;

    public AttachmentDeleteService() {
        JobImpl job = CoroutineUtils.newJob();
        DefaultDispatcher defaultDispatcher = DispatchersHolder.defaultDispatcher;
        CoroutineContextNode coroutineContext = SqlBuilder.createScope(
                job,
                DispatcherLoader.dispatcher
        );
        scope = new ContextScope(coroutineContext);
        channel = SqlBuilder.createChannel(0, null, 7);
    }

    @Override
    public void onCreate() {
        var manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The builder stays mutable after startForeground because the launched notification block
        // receives this same builder and the manager.
        Notification.Builder builder = new Notification.Builder(getApplication());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.beforeChannelCall();
            manager.createNotificationChannel(NotificationChannels.attachmentDeleteChannel());
            NotificationChannels.setAttachmentDeleteChannel(builder);
        }

        builder.setContentTitle(getString(R.string.deleting_images));
        builder.setSmallIcon(R.drawable.notification_delete);
        // A max and progress of zero with indeterminate set to true show an animated bar with no
        // percentage.
        builder.setProgress(0, 0, true);
        builder.setOnlyAlertOnce(true);
        builder.setOngoing(true);

        // The service is promoted to the foreground before any work is launched, so the
        // notification is already posted when the blocks start running.
        startForeground(
                1,
                builder.build()
        );

        CoroutineUtils.launch(
                scope,
                null,
                new ServiceNotificationBlock(
                        this,
                        builder,
                        manager,
                        null,
                        1
                ),
                3
        );
    }

    @Override
    public void onDestroy() {
        CoroutineUtils.cancelScope(scope);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        CoroutineUtils.launch(
                scope,
                null,
                new ServiceIntentBlock(
                        intent,
                        this,
                        null,
                        3
                ),
                3
        );

        // If the system kills the service, it is not recreated until a new start intent arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only ever started.
        return null;
    }
}
