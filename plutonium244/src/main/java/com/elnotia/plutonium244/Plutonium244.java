/*
 * Fabric mod entry point that holds the mod id and a logger; initialization only logs one message.
 */
package com.elnotia.plutonium244;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Plutonium244 implements ModInitializer {

    public static final String MOD_ID = "plutonium244";
    /**
     * Named by MOD_ID, so its log lines carry the mod id.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Plutonium244 initialized.");
    }
}
