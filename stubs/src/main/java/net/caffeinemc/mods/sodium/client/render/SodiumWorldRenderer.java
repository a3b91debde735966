// Stand-in for Sodium's world renderer: only the rebuild scheduling that the mod hooks.
package net.caffeinemc.mods.sodium.client.render;

public class SodiumWorldRenderer {
	/** Section rebuilds scheduled since the game last reset it. */
	public int scheduled;

	public void processChunkEvents() {}

	public void scheduleRebuildForBlockArea(int minX, int minY, int minZ, int maxX, int maxY, int maxZ,
			boolean important) {
		for (int x = minX >> 4; x <= maxX >> 4; x++) {
			for (int y = minY >> 4; y <= maxY >> 4; y++) {
				for (int z = minZ >> 4; z <= maxZ >> 4; z++) {
					scheduleRebuildForChunk(x, y, z, important);
				}
			}
		}
	}

	public void scheduleRebuildForChunk(int x, int y, int z, boolean important) {
		scheduled++;
	}
}
