/*
 * Checks the 16-bit per-section cell mask built by calcDirtyMask, and the mark, merge and clear
 * cycle of SubchunkDirtyTracker.
 */
package com.elnotia.plutonium244.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SubchunkDirtyTrackerTest {

	@Test
	void calcDirtyMaskClampsToEachSection() {
		// The box 12..19 crosses the border at 16. Section 0 keeps cells 12..15, bit 3, and
		// section 1 keeps local 0..3, bit 0. The corner cell 12..15 by 12..15 is bit 15.
		assertEquals((short) 0b1000, SubchunkDirtyTracker.calcDirtyMask(12, 0, 19, 3, 0, 0));
		assertEquals((short) 0b0001, SubchunkDirtyTracker.calcDirtyMask(12, 0, 19, 3, 1, 0));
		assertEquals((short) 0x8000, SubchunkDirtyTracker.calcDirtyMask(12, 12, 15, 15, 0, 0));
	}

	@Test
	void markMergeAndClear() {
		SubchunkDirtyTracker tracker = new SubchunkDirtyTracker();
		SubchunkDirtyTracker other = new SubchunkDirtyTracker();
		tracker.markDirty(5, 9);
		other.markDirty(15, 15);
		tracker.merge(other);
		assertTrue(tracker.isSubsectionDirty(9));
		assertTrue(tracker.isSubsectionDirty(15));
		assertFalse(tracker.isSubsectionDirty(0));
		tracker.clear();
		assertFalse(tracker.isAnyDirty());
	}
}
