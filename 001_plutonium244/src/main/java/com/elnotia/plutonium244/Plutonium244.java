/*
 * Common mod entry point; Fabric calls onInitialize at load, which only logs a startup line.
 */
package com.elnotia.plutonium244;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Plutonium244 implements ModInitializer {

    public static final String MOD_ID = "plutonium244";
    /**
     * Public so the client initializer logs under the same mod ID.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Plutonium244 started.");
    }
}
