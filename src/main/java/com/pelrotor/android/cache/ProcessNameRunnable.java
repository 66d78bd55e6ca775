/*
 * Finds the running app process whose pid equals this process's pid and hands its name to another
 * thread through a SynchronousQueue. If no entry matches, run returns without putting anything.
 */
package com.pelrotor.android.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.concurrent.SynchronousQueue;

final class ProcessNameRunnable implements Runnable {
    private final Context context;
    /**
     * Because a SynchronousQueue holds nothing, put blocks until another thread takes the name, so
     * run does not finish before delivery.
     */
    private final SynchronousQueue queue;

    ProcessNameRunnable(Context context, SynchronousQueue queue) {
        this.context = context;
        this.queue = queue;
    }

    @Override
    public void run() {
        ActivityManager manager = context.getSystemService(ActivityManager.class);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                try {
                    queue.put(info.processName);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag for the caller; the name is not delivered in
                    // this case.
                    Thread.currentThread().interrupt();
                }
                return;
            }
        }
    }
}
