// Stand-in for the MoEngage core SDK's task result.
package com.moengage.core.internal.executor;

public class TaskResult {

    private boolean isSuccess;

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
