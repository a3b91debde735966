package com.elnotia.plutonium244.mixin.client;

import com.elnotia.plutonium244.render.Plutonium244Stats;
import com.elnotia.plutonium244.render.SectionDirtyCache;

import net.minecraft.client.renderer.LevelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public abstract class LevelRendererMixin {

	/**
	 * Per-frame snapshot holder. The same rect can arrive more than once in one
	 * frame; we OR the masks per section so partial overlaps still schedule.
	 */
	@Unique
	private final SectionDirtyCache plutonium244$cache = new SectionDirtyCache();

	/**
	 * Clears the cache at the start of each frame, so redundancy is only judged within one frame.
	 */
	@Inject(method = "renderLevel", at = @At("HEAD"), require = 0)
	private void plutonium244$tick(CallbackInfo ci) {
		plutonium244$cache.tick();
		Plutonium244Stats.tick();
	}

	/**
	 * Cancels the call when its rect is already covered this frame.
	 *
	 * <p>{@code require = 0} throughout: if any signature drifts in a MC update, the
	 * mod carries on without optimization instead of crashing.
	 */
	@Inject(method = "setBlocksDirty(IIIIII)V", at = @At("HEAD"), cancellable = true, require = 0)
	private void plutonium244$onSetBlocksDirty(int minX, int minY, int minZ,
			int maxX, int maxY, int maxZ, CallbackInfo ci) {
		// Cancelling skips the dirty-marking entirely, so only calls whose every cell is already
		// recorded may be dropped. This target has no priority flag, so false is passed.
		boolean redundant = plutonium244$cache.absorb(minX, minY, minZ, maxX, maxY, maxZ, false);
		Plutonium244Stats.count(redundant);
		if (redundant) {
			ci.cancel();
		}
	}
}
