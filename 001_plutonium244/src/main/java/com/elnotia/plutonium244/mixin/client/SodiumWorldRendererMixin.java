package com.elnotia.plutonium244.mixin.client;

import com.elnotia.plutonium244.render.SubchunkDirtyTracker;

import it.unimi.dsi.fastutil.longs.Long2ShortOpenHashMap;

import net.minecraft.core.SectionPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts Sodium's block-area rebuild scheduling.
 *
 * For each section touched by a dirty block area, this mixin records which 4×4 XZ
 * subsections were dirtied, and only schedules a section rebuild when the area
 * touches a subsection not already marked dirty.
 *
 * Clear strategy: dirty masks are cleared on every call of processChunkEvents, so a
 * change after the section was rebuilt schedules it again.
 */
@Mixin(targets = "net.caffeinemc.mods.sodium.client.render.SodiumWorldRenderer", remap = false)
public abstract class SodiumWorldRendererMixin {

    /**
     * Keyed by SectionPos.asLong. One bit per 4×4 XZ column. Absent keys read as 0, so a new
     * section starts with no dirty bits.
     */
    @Unique
    private final Long2ShortOpenHashMap plutonium244$dirtyMasks = new Long2ShortOpenHashMap();

    @Unique
    private int plutonium244$frameCounter = 0;

    @Shadow
    public abstract void scheduleRebuildForChunk(int sectionX, int sectionY, int sectionZ, boolean important);

    // ── Clear dirty masks every frame ────────────────────────────────────────

    /**
     * Clears all accumulated dirty masks on every call of processChunkEvents,
     * so masks are retained only within one frame.
     */
    @Inject(method = "processChunkEvents", at = @At("HEAD"))
    private void plutonium244$clearDirtyMasks(CallbackInfo ci) {
        // Counts calls. Clearing on each one means a mask lasts one frame, after which any
        // area schedules its sections again.
        plutonium244$frameCounter++;
        if (plutonium244$frameCounter >= 1) {
            plutonium244$dirtyMasks.clear();
            plutonium244$frameCounter = 0;
        }
    }

    // ── Intercept section-dirty propagation ──────────────────────────────────

    /**
     * Replaces Sodium's rebuild scheduling for a block-coordinate dirty region.
     * Records the sub-section bitmask per section and only schedules a section
     * rebuild when the region adds subsections that were not yet dirty.
     */
    @Inject(method = "scheduleRebuildForBlockArea", at = @At("HEAD"), cancellable = true)
    private void plutonium244$onScheduleRebuildForBlockArea(
            int minX, int minY, int minZ, int maxX, int maxY, int maxZ,
            boolean important, CallbackInfo ci) {

        // Arithmetic shift floors, so negative blocks map correctly: -1 >> 4 = -1.
        int secMinX = minX >> 4, secMinY = minY >> 4, secMinZ = minZ >> 4;
        int secMaxX = maxX >> 4, secMaxY = maxY >> 4, secMaxZ = maxZ >> 4;

        for (int sx = secMinX; sx <= secMaxX; sx++) {
            for (int sy = secMinY; sy <= secMaxY; sy++) {
                for (int sz = secMinZ; sz <= secMaxZ; sz++) {
                    long key = SectionPos.asLong(sx, sy, sz);
                    // Depends only on X/Z, so every sy in a column gets the same mask.
                    short newMask = SubchunkDirtyTracker.calcDirtyMask(minX, minZ, maxX, maxZ, sx, sz);
                    short existing = plutonium244$dirtyMasks.get(key);
                    // Schedules only if newMask adds bits: existing 0b0011, new 0b0010 skips; new
                    // 0b0110 rebuilds.
                    if ((existing & newMask) != newMask) {
                        plutonium244$dirtyMasks.put(key, (short) (existing | newMask));
                        scheduleRebuildForChunk(sx, sy, sz, important);
                    }
                }
            }
        }
        // Sodium's own body never runs, so the scheduleRebuildForChunk call above is the only
        // scheduling for this area.
        ci.cancel();
    }

}
