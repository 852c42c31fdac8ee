// Stand-in for the MoEngage core SDK's task manager: runs each task it is given, in order, on
// one background thread.
package com.moengage.core.internal.executor;

import com.moengage.core.internal.logger.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Logs each task's success flag; an Exception a task throws is logged and does not stop later
 * tasks.
 */
public class TaskManager {

    private static TaskManager instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public void execute(final SDKTask task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    TaskResult result = task.execute();
                    Logger.v("TaskManager execute() : " + task.getClass().getName() + " success: " + result.isSuccess());
                } catch (Exception e) {
                    Logger.e("TaskManager execute() : ", e);
                }
            }
        });
    }
}
