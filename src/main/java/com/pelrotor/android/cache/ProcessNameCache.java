/*
 * Resolves a process name once by posting work to the main thread and blocking for its answer,
 * then keeps it in a static field so later calls return it directly.
 */
package com.pelrotor.android.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.SynchronousQueue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProcessNameCache {
    public static final Companion Companion = new Companion();
    private static String cachedName;

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final String resolveProcessName(@NotNull Context context) {
            try {
                // A non-null cached value short-circuits the lookup, while null means the name has
                // not been resolved yet.
                if (ProcessNameCache.getCachedName() != null) {
                    return ProcessNameCache.getCachedName();
                }
                SynchronousQueue synchronousQueue = new SynchronousQueue();
                // The runnable is handed the queue, and take() below blocks this thread until a
                // value is put into it; that value is then cached.
                new Handler(Looper.getMainLooper()).post(new ProcessNameRunnable(context, synchronousQueue));
                ProcessNameCache.setCachedName((String) synchronousQueue.take());
                return ProcessNameCache.getCachedName();
            } catch (Throwable throwable) {
                // Any throwable, including an InterruptedException from take(), propagates
                // unchanged rather than wrapped.
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows a checked exception (such as InterruptedException) without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    @Nullable
    public static final String getCachedName() {
        return ProcessNameCache.cachedName;
    }

    public static final void setCachedName(@Nullable String str) {
        ProcessNameCache.cachedName = str;
    }
}
