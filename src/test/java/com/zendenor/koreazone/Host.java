package com.zendenor.koreazone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.google.gson.Gson;
import com.zendenor.koreazone.constant.URL;
import com.zendenor.koreazone.model.ZoneDemo;
import com.zendenor.koreazone.stub.ZoneApiStub;
import com.zendenor.koreazone.util.Pref;
import com.zendenor.koreazone.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The host's part in the app's background work: it runs the AsyncTasks and waits for them. */
final class Host {

	/**
	 * One worker with an unbounded queue keeps tasks serial. Its task counts let settle tell when
	 * all queued work has ended.
	 */
	private static final ThreadPoolExecutor TASKS = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());

	/**
	 * Starts the zone API stand-in and points the app at it. AsyncTasks run one at a time, as by
	 * default, on a thread whose end can be seen.
	 */
	static ZoneApiStub serve() throws IOException {
		// This must be set before any activity is built, so that its tasks go through TASKS and
		// are counted.
		ShadowPausedAsyncTask.overrideExecutor(TASKS);
		ZoneApiStub stub = ZoneApiStub.start();
		// The field is static, so every activity started later in the run uses this server until
		// the field is reassigned.
		URL.zoneHost = stub.url("/api/purchase/list");
		return stub;
	}

	/** Runs the main looper until every task has ended and the condition holds. */
	static void settle(BooleanSupplier done) throws InterruptedException {
		// Polls every 20 ms for at most 10 s.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			// Counts are read before the looper idles. A task that ended before this check then
			// has its main-thread callbacks run by the idle below before done is tested.
			boolean tasksEnded = TASKS.getCompletedTaskCount() == TASKS.getTaskCount();
			shadowOf(Looper.getMainLooper()).idle();
			if (tasksEnded && done.getAsBoolean()) {
				return;
			}
		}
		throw new AssertionError("background work did not end in 10 s");
	}

	/** A member's purchases fetched by ZoneActivity online, until all the named images are stored. */
	static ZoneActivity fetch(String member, String... images) throws InterruptedException {
		// The member is saved before the activity starts, so its first fetch carries it.
		Pref.saveMemberNo(RuntimeEnvironment.getApplication(), member);
		ZoneActivity zone = Robolectric.buildActivity(ZoneActivity.class).setup().get();
		settle(() -> stored(images));
		return zone;
	}

	static boolean stored(String... images) {
		for (String image : images) {
			// length() is 0 for a missing file as well as an empty one.
			if (new File(Environment.getExternalStorageDirectory(), image).length() == 0) {
				return false;
			}
		}
		return true;
	}

	static ZoneDemo cached() {
		// Parses the purchase list the app keeps for offline use.
		return new Gson().fromJson(Utils.readFromFile(), ZoneDemo.class);
	}

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removing the mobile network entry makes activities started afterwards take the offline
		// path.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}
}
