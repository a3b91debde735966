package com.elnotia.plutonium244.render;

import com.elnotia.plutonium244.Plutonium244;
import com.elnotia.plutonium244.config.Plutonium244Config;

/**
 * Rebuild-skip counters, printed to the log every 10s when
 * {@link Plutonium244Config#debugStats} is on.
 */
public final class Plutonium244Stats {
	private static final long LOG_INTERVAL_NANOS = 10_000_000_000L;

	private static long requested;
	private static long skipped;
	/**
	 * Counters keep growing while debugStats is off, so the first report after enabling can cover
	 * more than 10s.
	 */
	private static long lastLog = System.nanoTime();

	private Plutonium244Stats() {}

	/** Counts one rebuild request; {@code wasSkipped} marks it as redundant. */
	public static void count(boolean wasSkipped) {
		requested++;
		if (wasSkipped) {
			skipped++;
		}
	}

	/** Called once per frame; logs and resets the window when it has elapsed. */
	public static void tick() {
		if (!Plutonium244Config.get().debugStats) {
			return;
		}
		long now = System.nanoTime();
		// Subtracting nanoTime values, rather than comparing them directly, stays correct if the
		// clock wraps.
		if (now - lastLog >= LOG_INTERVAL_NANOS) {
			Plutonium244.LOGGER.info("Rebuild requests: {} received, {} skipped (last 10s)",
					requested, skipped);
			requested = 0;
			skipped = 0;
			lastLog = now;
		}
	}
}
