package com.elnotia.plutonium244.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Persistent config stored at {@code plutonium244.json} in the config directory.
 */
public final class Plutonium244Config {

	/** Master on/off switch. Changes need a restart. */
	public boolean enabled = true;

	/** Vanilla fallback toggle. Changes need a restart. */
	public boolean vanillaFallback = true;

	/** Print rebuild-skip counters to the log every 10s. */
	public boolean debugStats = false;

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static Plutonium244Config instance;

	private static Path path() {
		return FabricLoader.getInstance().getConfigDir().resolve("plutonium244.json");
	}

	/**
	 * Loads once; later calls return the same instance, which the config screen edits in place.
	 */
	public static synchronized Plutonium244Config get() {
		if (instance == null) {
			instance = load();
		}
		return instance;
	}

	private static Plutonium244Config load() {
		Path p = path();
		if (Files.exists(p)) {
			try (Reader r = Files.newBufferedReader(p)) {
				// Gson yields null for an empty file, which is then treated like a missing one.
				Plutonium244Config c = GSON.fromJson(r, Plutonium244Config.class);
				if (c != null) {
					return c;
				}
			} catch (Exception ignored) {
				// Unreadable file falls back to defaults.
			}
		}
		Plutonium244Config c = new Plutonium244Config();
		// Set before saving because save() does nothing while instance is null; this writes the
		// defaults to disk.
		instance = c;
		save();
		return c;
	}

	public static synchronized void save() {
		if (instance == null) {
			return;
		}
		try (Writer w = Files.newBufferedWriter(path())) {
			GSON.toJson(instance, w);
		} catch (IOException ignored) {
			// Not fatal.
		}
	}
}
