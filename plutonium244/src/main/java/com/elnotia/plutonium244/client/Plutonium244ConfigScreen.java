/*
 * Builds a settings screen with three on/off buttons tied to fields of the shared config object,
 * plus a Done button. Each toggle flips its field through a getter and setter pair, then relabels
 * itself from the getter. Closing saves the config and switches back to the screen that opened
 * this one.
 */
package com.elnotia.plutonium244.client;

import com.elnotia.plutonium244.config.Plutonium244Config;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * Minimal config UI: on/off toggles only.
 */
public class Plutonium244ConfigScreen extends Screen {

	private final Screen parent;

	public Plutonium244ConfigScreen(Screen parent) {
		super(Component.literal("Plutonium244"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		Plutonium244Config cfg = Plutonium244Config.get();
		int w = 260;
		// Centers the 260-pixel column: on a 400-wide screen, x = 200 - 130 = 70.
		int x = this.width / 2 - w / 2;
		int y = this.height / 4;

		this.addRenderableWidget(toggle(x, y, w, "Enabled (restart needed)",
				() -> cfg.enabled, v -> cfg.enabled = v));
		this.addRenderableWidget(toggle(x, y + 24, w, "Vanilla fallback (restart needed)",
				() -> cfg.vanillaFallback, v -> cfg.vanillaFallback = v));
		this.addRenderableWidget(toggle(x, y + 48, w, "Debug stats in log",
				() -> cfg.debugStats, v -> cfg.debugStats = v));

		this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
				.bounds(x, y + 84, w, 20).build());
	}

	private static Button toggle(int x, int y, int w, String label,
			BooleanSupplier get, Consumer<Boolean> set) {
		return Button.builder(text(label, get.getAsBoolean()), b -> {
			set.accept(!get.getAsBoolean());
			// The label is rebuilt from the getter, so it shows the value the setter actually
			// stored.
			b.setMessage(text(label, get.getAsBoolean()));
		}).bounds(x, y, w, 20).build();
	}

	private static Component text(String label, boolean value) {
		return Component.literal(label + ": " + (value ? "ON" : "OFF"));
	}

	@Override
	public void onClose() {
		Plutonium244Config.save();
		this.minecraft.setScreenAndShow(this.parent);
	}
}
