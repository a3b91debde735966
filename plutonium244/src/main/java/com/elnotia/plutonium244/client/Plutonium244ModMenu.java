package com.elnotia.plutonium244.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Mod Menu integration: exposes the config screen to the Mods menu.
 */
public class Plutonium244ModMenu implements ModMenuApi {

	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		// Mod Menu passes its current screen, which becomes the parent returned to on close.
		return Plutonium244ConfigScreen::new;
	}
}
