// Stand-in for Minecraft: packs a 16x16x16 section's coordinates into one long key.
package net.minecraft.core;

public final class SectionPos {
	private SectionPos() {}

	/** 22 bits of x, 22 of z, 20 of y. */
	public static long asLong(int x, int y, int z) {
		return ((x & 0x3FFFFFL) << 42) | ((z & 0x3FFFFFL) << 20) | (y & 0xFFFFFL);
	}
}
