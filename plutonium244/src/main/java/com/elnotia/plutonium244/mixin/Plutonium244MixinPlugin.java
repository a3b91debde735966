/*
 * Decides, for each mixin Mixin is about to apply, whether it is kept, by reading switches from
 * Plutonium244Config.get() inside shouldApplyMixin; the other hooks do nothing or return null.
 * With enabled on and vanillaFallback off, the Sodium hook still skips repeated requests but the
 * vanilla one is gone.
 */
package com.elnotia.plutonium244.mixin;

import com.elnotia.plutonium244.config.Plutonium244Config;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Applies the config's restart-only switches: {@code enabled} gates every mixin,
 * {@code vanillaFallback} the vanilla LevelRenderer one.
 */
public class Plutonium244MixinPlugin implements IMixinConfigPlugin {

	@Override
	public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
		Plutonium244Config cfg = Plutonium244Config.get();
		if (!cfg.enabled) {
			return false;
		}
		// Only the class-name suffix is checked, so any mixin whose name ends in
		// .LevelRendererMixin is dropped here.
		return cfg.vanillaFallback || !mixinClassName.endsWith(".LevelRendererMixin");
	}

	@Override
	public void onLoad(String mixinPackage) {}

	@Override
	public String getRefMapperConfig() {
		return null;
	}

	@Override
	public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}

	@Override
	public List<String> getMixins() {
		return null;
	}

	@Override
	public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}

	@Override
	public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
}
