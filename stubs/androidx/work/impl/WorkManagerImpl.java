// Stand-in for androidx.work.impl.WorkManagerImpl. The behaviour is androidx.work.WorkManager's.
package androidx.work.impl;

import android.content.Context;

import androidx.work.WorkManager;

public final class WorkManagerImpl extends WorkManager {

    /**
     * Only a context here; the library's constructor also takes configuration and a database.
     */
    public WorkManagerImpl(Context context) {
        super(context);
    }

    public static WorkManagerImpl getInstance(Context context) {
        return (WorkManagerImpl) WorkManager.getInstance(context);
    }
}
