/*
 * Represents a 16x16 block column as a 16-bit mask of 4x4-block cells, where the bit index is
 * cellZ*4 + cellX. Instances accumulate marks and merge with other instances by OR. The static
 * calcDirtyMask computes which cells a block rect covers in one section, and the section cache
 * uses that mask.
 */
package com.elnotia.plutonium244.render;

public class SubchunkDirtyTracker {
	private short dirtyMask = 0;

	public static int getSubsectionIndex(int localX, int localZ) {
		int sx = localX >> 2;
		int sz = localZ >> 2;
		return (sz << 2) | sx;
	}

	public void markDirty(int localX, int localZ) {
		dirtyMask |= 1 << getSubsectionIndex(localX, localZ);
	}

	public boolean isSubsectionDirty(int subsectionIndex) {
		return (dirtyMask & (1 << subsectionIndex)) != 0;
	}

	public boolean isAnyDirty() {
		return dirtyMask != 0;
	}

	public short getDirtyMask() {
		return dirtyMask;
	}

	public void clear() {
		dirtyMask = 0;
	}

	public void merge(SubchunkDirtyTracker other) {
		this.dirtyMask |= other.dirtyMask;
	}

	/** 16-bit mask of the section's 4x4-block cells that the rect covers,
	 * built one row of cells at a time. */
	public static short calcDirtyMask(int minX, int minZ, int maxX, int maxZ, int sectionX, int sectionZ) {
		int baseX = sectionX << 4;
		int baseZ = sectionZ << 4;

		int x0 = Math.max(0, minX - baseX) >> 2;
		int x1 = Math.min(15, maxX - baseX) >> 2;
		int z0 = Math.max(0, minZ - baseZ) >> 2;
		int z1 = Math.min(15, maxZ - baseZ) >> 2;

		// Sets bits x0 to x1: for x0=1 and x1=2, (1<<3)-1 = 0b0111, and clearing bit 0 gives
		// 0b0110.
		int row = ((1 << (x1 + 1)) - 1) & ~((1 << x0) - 1);

		int mask = 0;
		for (int z = z0; z <= z1; z++) {
			mask |= row << (z << 2);
		}
		return (short) mask;
	}
}
