// Stand-in for com.google.android.gms.tasks.OnSuccessListener: told the result of a task that succeeded.
package com.google.android.gms.tasks;

public interface OnSuccessListener {

    void onSuccess(Object result);
}
