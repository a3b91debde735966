/*
 * Client entry point. On client start it only writes a readiness message to the mod's logger.
 */
package com.elnotia.plutonium244.client;

import com.elnotia.plutonium244.Plutonium244;

import net.fabricmc.api.ClientModInitializer;

public class Plutonium244Client implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		Plutonium244.LOGGER.info("Plutonium244 client ready.");
	}
}
