package com.elnotia.plutonium244.render;

/**
 * Tracks which 4×4 XZ subsections of a 16×16×16 section are dirty.
 *
 * The section is divided into a 4×4 XZ grid:
 *   subsectionIndex = (localZ >> 2) * 4 + (localX >> 2)
 *   Each subsection covers a 4×16×4 slice (X × Y × Z).
 *
 * A dirty bit means the slice containing that local XZ position was changed.
 */
public class SubchunkDirtyTracker {

    /**
     * Bit i is subsection (localZ >> 2) * 4 + (localX >> 2).
     */
    private short dirtyMask = 0;

    /** Returns the subsection index [0, 15] for a local XZ ([0, 15] each). */
    public static int getSubsectionIndex(int localX, int localZ) {
        int sx = localX >> 2; // [0, 3]
        int sz = localZ >> 2; // [0, 3]
        // Example: localX=5, localZ=9 gives sx=1, sz=2, index 9.
        return (sz << 2) | sx;
    }

    public void markDirty(int localX, int localZ) {
        // Index 15 sets the short's sign bit, so the mask may read negative.
        dirtyMask |= 1 << getSubsectionIndex(localX, localZ);
    }

    public boolean isSubsectionDirty(int subsectionIndex) {
        // Sign extension on widening still leaves bits 0–15 correct, so indices 0–15 test right.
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
        dirtyMask |= other.dirtyMask;
    }

    /**
     * Computes which of the 16 subsection slots (4×4 XZ grid) are touched by a dirty
     * XZ region, in local section coordinates [0, 15].
     *
     * @param minX     Block-space X minimum of dirty region
     * @param minZ     Block-space Z minimum of dirty region
     * @param maxX     Block-space X maximum of dirty region (inclusive)
     * @param maxZ     Block-space Z maximum of dirty region (inclusive)
     * @param sectionX Section X coordinate (blocks → section: blockX >> 4)
     * @param sectionZ Section Z coordinate
     */
    public static short calcDirtyMask(int minX, int minZ, int maxX, int maxZ, int sectionX, int sectionZ) {
        int baseX = sectionX << 4;
        int baseZ = sectionZ << 4;
        // Clamps to the section. Example: minX=20, maxX=40, sectionX=1 gives local 4..15, columns
        // 1..3. A region outside the section gives min > max and mask 0.
        int lMinX = Math.max(0, minX - baseX);
        int lMaxX = Math.min(15, maxX - baseX);
        int lMinZ = Math.max(0, minZ - baseZ);
        int lMaxZ = Math.min(15, maxZ - baseZ);

        short mask = 0;
        for (int sx = lMinX >> 2; sx <= lMaxX >> 2; sx++) {
            for (int sz = lMinZ >> 2; sz <= lMaxZ >> 2; sz++) {
                mask |= 1 << ((sz << 2) | sx);
            }
        }
        return mask;
    }
}
