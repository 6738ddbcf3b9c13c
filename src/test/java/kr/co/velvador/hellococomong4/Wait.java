/*
 * Polls the condition every 20 ms up to an 8 s deadline and fails an assertion on timeout; idling
 * the main looper after each sleep runs what was posted meanwhile.
 */
package kr.co.velvador.hellococomong4;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets worker threads and timers run, and runs what they post to the paused main looper. */
class Wait {
	static void until(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 8000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
