package com.zendenor.koreazone;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The host's part in the app's background work: it runs the AsyncTasks and waits for them. */
final class Host {

	private static final ThreadPoolExecutor TASKS = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());

	/** AsyncTasks run one at a time, as by default, on a thread whose end can be seen. */
	static void runTasks() {
		ShadowPausedAsyncTask.overrideExecutor(TASKS);
	}

	/** Runs the main looper until every task has ended and the condition holds. */
	static void settle(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			boolean tasksEnded = TASKS.getCompletedTaskCount() == TASKS.getTaskCount();
			shadowOf(Looper.getMainLooper()).idle();
			if (tasksEnded && done.getAsBoolean()) {
				return;
			}
		}
		throw new AssertionError("background work did not end in 10 s");
	}
}
