/*
 * Client-side entry point that Fabric runs at client startup; it only logs a ready message through
 * the common mod logger.
 */
package com.elnotia.plutonium244.client;

import com.elnotia.plutonium244.Plutonium244;

import net.fabricmc.api.ClientModInitializer;

public class Plutonium244Client implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        Plutonium244.LOGGER.info("Plutonium244 client ready — subchunk tracking active.");
    }
}
