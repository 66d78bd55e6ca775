/*
 * Checks that resolveProcessName returns the name of the entry matching this process's pid, and
 * keeps returning that first name after the shadowed process list changes.
 */
package com.pelrotor.android.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Process;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ProcessNameCacheTest {
    /**
     * The 20000 ms timeout makes the test fail instead of hanging if resolution blocks.
     */
    @Test(timeout = 20000)
    public void resolvesTheNameOnceAndKeepsIt() {
        Context context = RuntimeEnvironment.getApplication();
        var manager = shadowOf(context.getSystemService(ActivityManager.class));
        // A single entry carrying this process's pid, so a pid lookup can only yield "app:worker".
        manager.setProcesses(List.of(new RunningAppProcessInfo("app:worker", Process.myPid(), null)));
        assertEquals("app:worker", ProcessNameCache.Companion.resolveProcessName(context));
        // Same pid, new name; expecting "app:worker" again shows the second call reuses the first
        // result.
        manager.setProcesses(List.of(new RunningAppProcessInfo("changed", Process.myPid(), null)));
        assertEquals("app:worker", ProcessNameCache.Companion.resolveProcessName(context));
    }
}
