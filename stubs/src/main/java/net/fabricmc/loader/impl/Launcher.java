// Stand-in for Fabric Loader's launcher: reads the mods, starts the real Mixin library with their
// mixin configs, runs the entrypoints, then hands over to the game's main loop.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Launcher {
	static final GameClassLoader GAME_LOADER = new GameClassLoader(Launcher.class.getClassLoader());

	private Launcher() {}

	public static void main(String[] args) throws Exception {
		List<JsonObject> mods = new ArrayList<>();
		// Every fabric.mod.json on the class path is read, with no check of ids, versions or
		// dependencies, unlike Fabric Loader, which resolves them before launch.
		for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
			try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
				mods.add(JsonParser.parseReader(r).getAsJsonObject());
			}
		}
		FabricLoader.getInstance().setup(GAME_LOADER, mods);

		MixinBootstrap.init();
		// The side is fixed to CLIENT, while Fabric Loader takes it from the environment it was
		// started in.
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (JsonObject mod : mods) {
			if (mod.has("mixins")) {
				for (JsonElement config : mod.getAsJsonArray("mixins")) {
					Mixins.addConfiguration(config.getAsString());
				}
			}
		}
		MixinServiceStub service = (MixinServiceStub) MixinService.getService();
		service.gotoDefaultPhase();
		GAME_LOADER.transformer = service.createTransformer();

		for (ModInitializer init : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) {
			init.onInitialize();
		}
		for (ClientModInitializer init : FabricLoader.getInstance().getEntrypoints("client",
				ClientModInitializer.class)) {
			init.onInitializeClient();
		}
		Class.forName("net.minecraft.client.Minecraft", true, GAME_LOADER).getMethod("main", String[].class)
				.invoke(null, (Object) args);
	}

	/** A class file's bytes from the class path, or null. */
	static byte[] classBytes(String name) throws IOException {
		try (InputStream in = ClassLoader.getSystemResourceAsStream(name.replace('.', '/') + ".class")) {
			return in == null ? null : in.readAllBytes();
		}
	}

	/**
	 * Child-first loader for game and mod classes, each passed through Mixin's transformer. What the
	 * launcher and the mods share stays with the parent, so there is one copy of it.
	 */
	static final class GameClassLoader extends ClassLoader {
		private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "org.spongepowered.",
				"org.objectweb.", "com.google.", "it.unimi.", "org.slf4j.", "net.fabricmc."};

		static {
			registerAsParallelCapable();
		}

		IMixinTransformer transformer;

		GameClassLoader(ClassLoader parent) {
			super("game", parent);
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			for (String prefix : PARENT_FIRST) {
				if (name.startsWith(prefix)) {
					return super.loadClass(name, resolve);
				}
			}
			synchronized (getClassLoadingLock(name)) {
				Class<?> c = findLoadedClass(name);
				if (c == null) {
					byte[] bytes;
					try {
						bytes = classBytes(name);
					} catch (IOException e) {
						throw new ClassNotFoundException(name, e);
					}
					if (bytes == null) {
						return super.loadClass(name, resolve);
					}
					bytes = transformer.transformClass(MixinEnvironment.getCurrentEnvironment(), name, bytes);
					c = defineClass(name, bytes, 0, bytes.length);
				}
				if (resolve) {
					resolveClass(c);
				}
				return c;
			}
		}
	}
}
