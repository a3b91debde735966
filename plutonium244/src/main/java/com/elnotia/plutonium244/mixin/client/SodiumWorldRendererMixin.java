/*
 * Hooks Sodium's world renderer so that repeated block-area rebuild requests within one
 * chunk-event pass are dropped. Each processChunkEvents call resets this renderer's own section
 * cache and ticks the stats. Each rebuild call is then offered to the cache, counted, and
 * cancelled only when the cache reports it as already covered.
 */
package com.elnotia.plutonium244.mixin.client;

import com.elnotia.plutonium244.render.Plutonium244Stats;
import com.elnotia.plutonium244.render.SectionDirtyCache;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.caffeinemc.mods.sodium.client.render.SodiumWorldRenderer", remap = false)
public abstract class SodiumWorldRendererMixin {

	@Unique
	private final SectionDirtyCache plutonium244$cache = new SectionDirtyCache();

	@Inject(method = "processChunkEvents", at = @At("HEAD"), require = 0)
	private void plutonium244$tick(CallbackInfo ci) {
		plutonium244$cache.tick();
		Plutonium244Stats.tick();
	}

	@Inject(method = "scheduleRebuildForBlockArea(IIIIIIZ)V",
			at = @At("HEAD"), cancellable = true, require = 0)
	private void plutonium244$onScheduleRebuildForBlockArea(int minX, int minY, int minZ,
			int maxX, int maxY, int maxZ, boolean important, CallbackInfo ci) {
		// Passing the important flag means an earlier normal request never covers a later
		// important one for the same section.
		boolean redundant = plutonium244$cache.absorb(minX, minY, minZ, maxX, maxY, maxZ, important);
		Plutonium244Stats.count(redundant);
		if (redundant) {
			ci.cancel();
		}
	}
}
