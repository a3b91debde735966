// Stand-in for Fabric Loader: the config folder and the mods' entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private ClassLoader gameLoader;
	private List<JsonObject> mods = List.of();

	private FabricLoader() {}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/** Called by the launcher: the loader of game and mod classes, and each mod's fabric.mod.json. */
	public void setup(ClassLoader gameLoader, List<JsonObject> mods) {
		this.gameLoader = gameLoader;
		this.mods = mods;
	}

	/** {@code config/} under the working directory, created if missing. */
	public Path getConfigDir() {
		Path dir = Path.of("config").toAbsolutePath();
		try {
			return Files.createDirectories(dir);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A new instance of each class that the mods list under {@code key}. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> result = new ArrayList<>();
		for (JsonObject mod : mods) {
			JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
			if (entrypoints == null || !entrypoints.has(key)) {
				continue;
			}
			for (JsonElement name : entrypoints.getAsJsonArray(key)) {
				try {
					result.add(type.cast(Class.forName(name.getAsString(), true, gameLoader)
							.getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Cannot create entrypoint " + name, e);
				}
			}
		}
		return result;
	}
}
