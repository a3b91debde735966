// Stand-in for Minecraft's world renderer: only the section dirty-marking that the mod hooks.
package net.minecraft.client.renderer;

public class LevelRenderer {
	/** Sections marked dirty since the game last reset it. */
	public int marked;

	public void renderLevel() {}

	public void setBlocksDirty(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
		for (int x = minX >> 4; x <= maxX >> 4; x++) {
			for (int y = minY >> 4; y <= maxY >> 4; y++) {
				for (int z = minZ >> 4; z <= maxZ >> 4; z++) {
					marked++;
				}
			}
		}
	}
}
