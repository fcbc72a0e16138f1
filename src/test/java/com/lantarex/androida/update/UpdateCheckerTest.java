/*
 * Runs UpdateChecker on a worker thread and checks what it delivers to its listener and on which
 * thread. It also checks that an exception from the listener is written to the log and not thrown.
 */
package com.lantarex.androida.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	UpdateInfo delivered;
	Looper deliveredOn;

	/**
	 * Joining the worker first means everything it posted is already queued, and idling the main
	 * looper then runs it, so the listener has been called by the time this returns.
	 */
	static void runOnWorker(UpdateListener listener) throws InterruptedException {
		Thread worker = new Thread(new UpdateChecker(RuntimeEnvironment.getApplication(), listener));
		worker.start();
		worker.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void deliversManifestVersionOnMainThread() throws InterruptedException {
		runOnWorker(new UpdateListener() {
			public void onUpdate(UpdateInfo info) {
				delivered = info;
				deliveredOn = Looper.myLooper();
			}
		});
		assertSame(Looper.getMainLooper(), deliveredOn);
		// Version code 1 and name 1.0 are those of the test application's own package.
		assertEquals(1, delivered.versionCode);
		assertEquals("1.0", delivered.versionName);
	}

	@Test
	public void listenerErrorIsLoggedNotThrown() throws InterruptedException {
		final RuntimeException error = new RuntimeException("listener failed");
		runOnWorker(new UpdateListener() {
			public void onUpdate(UpdateInfo info) {
				throw error;
			}
		});
		// Exactly one entry under the ErrorLogger tag, holding the very exception the listener
		// threw, shows the failure was caught and logged once.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ErrorLogger");
		assertEquals(1, logs.size());
		assertSame(error, logs.get(0).throwable);
	}
}
