// Stand-in for the MoEngage core SDK's background task: TaskManager runs execute().
package com.moengage.core.internal.executor;

import android.content.Context;

public abstract class SDKTask {

    protected Context context;
    protected TaskResult taskResult = new TaskResult();

    public SDKTask(Context context) {
        this.context = context;
    }

    public abstract TaskResult execute();
}
