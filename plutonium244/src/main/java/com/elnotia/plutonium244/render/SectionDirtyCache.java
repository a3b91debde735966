package com.elnotia.plutonium244.render;

import it.unimi.dsi.fastutil.longs.Long2ShortOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.core.SectionPos;

/**
 * Tracks which (section, subchunk) pairs have already been scheduled since the
 * last tick. A new rect counts as redundant only when all of its (section, subchunk)
 * coverage is already recorded and, for important calls, the section was already
 * recorded as important.
 *
 * If no tick has arrived within TICK_TIMEOUT_NANOS, nothing is reported as redundant.
 */
public final class SectionDirtyCache {
	/** Nothing counts as redundant after this long without a tick. */
	private static final long TICK_TIMEOUT_NANOS = 1_000_000_000L;

	private final Long2ShortOpenHashMap masks = new Long2ShortOpenHashMap();
	private final LongOpenHashSet important = new LongOpenHashSet();
	private long lastTickNanos;
	private boolean ticked;

	public void tick() {
		masks.clear();
		important.clear();
		lastTickNanos = System.nanoTime();
		ticked = true;
	}

	/**
	 * Records this rect's coverage and reports whether it was entirely redundant
	 * against earlier calls this frame.
	 */
	public boolean absorb(int minX, int minY, int minZ, int maxX, int maxY, int maxZ, boolean isImportant) {
		// Without a recent tick the frame boundary is unknown, so everything is scheduled, but
		// coverage is still recorded.
		boolean active = ticked && (System.nanoTime() - lastTickNanos) < TICK_TIMEOUT_NANOS;
		boolean needsSchedule = false;

		// Arithmetic shift floors, so negative block coordinates map to the right section: -1 >> 4
		// is -1.
		int sMinX = minX >> 4;
		int sMinY = minY >> 4;
		int sMinZ = minZ >> 4;
		int sMaxX = maxX >> 4;
		int sMaxY = maxY >> 4;
		int sMaxZ = maxZ >> 4;

		for (int sx = sMinX; sx <= sMaxX; sx++) {
			for (int sz = sMinZ; sz <= sMaxZ; sz++) {
				// The mask depends only on x and z, so it is reused for every section in the
				// column.
				short newMask = SubchunkDirtyTracker.calcDirtyMask(minX, minZ, maxX, maxZ, sx, sz);
				for (int sy = sMinY; sy <= sMaxY; sy++) {
					needsSchedule |= record(SectionPos.asLong(sx, sy, sz), newMask, isImportant);
				}
			}
		}

		return active && !needsSchedule;
	}

	/**
	 * Merges {@code newMask} into the per-section accumulator and returns whether
	 * this call must NOT be dropped.
	 */
	private boolean record(long key, short newMask, boolean isImportant) {
		// Absent keys read as 0, so a section seen for the first time is never covered.
		short existing = masks.get(key);
		boolean covered = (existing & newMask) == newMask;
		boolean priorityOk = !isImportant || important.contains(key);
		if (covered && priorityOk) {
			return false;
		}
		masks.put(key, (short) (existing | newMask));
		if (isImportant) {
			important.add(key);
		}
		return true;
	}
}
