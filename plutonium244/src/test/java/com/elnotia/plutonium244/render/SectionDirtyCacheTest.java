/*
 * Checks that SectionDirtyCache.absorb reports a box as redundant only after a recent tick, and
 * only when every section the box touches already holds it.
 */
package com.elnotia.plutonium244.render;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SectionDirtyCacheTest {
	private final SectionDirtyCache cache = new SectionDirtyCache();

	@Test
	void nothingIsRedundantWithoutARecentTick() throws InterruptedException {
		cache.absorb(0, 0, 0, 3, 3, 3, false);
		assertFalse(cache.absorb(0, 0, 0, 3, 3, 3, false));

		cache.tick();
		// More than a second after the tick, repeats are no longer reported.
		Thread.sleep(1100);
		cache.absorb(0, 0, 0, 3, 3, 3, false);
		assertFalse(cache.absorb(0, 0, 0, 3, 3, 3, false));
	}

	@Test
	void negativeBlocksMapToTheSectionBelowZero() {
		cache.tick();
		assertFalse(cache.absorb(-4, 0, -4, -1, 3, -1, false));
		// Blocks -4..-1 fall in section -1 because >> rounds toward minus infinity; block 0 starts
		// section 0.
		assertTrue(cache.absorb(-1, 0, -1, -1, 0, -1, false));
		assertFalse(cache.absorb(0, 0, 0, 0, 0, 0, false));
	}

	@Test
	void boxSpanningSectionsIsRecordedInEach() {
		cache.tick();
		assertFalse(cache.absorb(0, 0, 0, 31, 15, 15, false));
		assertTrue(cache.absorb(16, 0, 0, 19, 3, 3, false));
		// Reaching y 31 adds section y 1, so the box is new.
		assertFalse(cache.absorb(0, 0, 0, 31, 31, 15, false));
	}
}
