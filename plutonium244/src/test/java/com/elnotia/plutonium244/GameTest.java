/*
 * End-to-end tests that start the stub game in a separate JVM for each run and send it commands on
 * standard input. They then check the counts it prints and the JSON it leaves in config/. The
 * dirty-section and rebuild counts show whether requests repeated within one frame were skipped.
 * The config tests cover the restart switches, the Mod Menu screen, and the fallback to defaults.
 */
package com.elnotia.plutonium244;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Each test starts the stand-in game as the README does, in its own working directory. */
class GameTest {
	/**
	 * Must match the prefixes Minecraft prints exactly, or counts finds no lines and every list
	 * comparison fails.
	 */
	private static final String BLOCKS = "sections marked dirty: ";
	private static final String SODIUM = "section rebuilds scheduled: ";

	@TempDir
	Path dir;

	/** Feeds the commands to a new game and returns everything it printed. */
	private String play(String... commands) throws Exception {
		// Uses the running JDK's java and this test's class path. The working directory is the
		// temp folder, so config/ is created there, and stderr is merged so crash traces reach the
		// assertion message.
		Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.Launcher")
				.directory(dir.toFile()).redirectErrorStream(true).start();
		// Closing the writer ends the game's input, which ends its read loop; without it,
		// readAllBytes and waitFor would block forever.
		try (Writer in = game.outputWriter()) {
			in.write(String.join("\n", commands) + "\n");
		}
		String out = new String(game.getInputStream().readAllBytes());
		assertEquals(0, game.waitFor(), out);
		return out;
	}

	private static List<Integer> counts(String out, String prefix) {
		return out.lines().filter(l -> l.startsWith(prefix))
				.map(l -> Integer.parseInt(l.substring(prefix.length()))).toList();
	}

	private void writeConfig(String json) throws Exception {
		Files.createDirectories(dir.resolve("config"));
		Files.writeString(dir.resolve("config/plutonium244.json"), json);
	}

	private JsonObject config() throws Exception {
		return JsonParser.parseString(Files.readString(dir.resolve("config/plutonium244.json"))).getAsJsonObject();
	}

	@Test
	void startRunsMainThenClientEntrypoint() throws Exception {
		String out = play();
		int main = out.indexOf("Plutonium244 initialized.");
		assertTrue(main >= 0 && out.indexOf("Plutonium244 client ready.") > main, out);
	}

	@Test
	void vanillaSkipsBoxesAlreadyDirtyThisFrame() throws Exception {
		String out = play("frame", "blocks 0 0 0 3 3 3", "blocks 0 0 0 3 3 3", "blocks 0 0 0 7 3 3",
				"blocks 16 0 0 19 3 3", "frame", "blocks 0 0 0 3 3 3");
		// A box the same as the last one prints 0. Growing it to x 7 adds cells, and section x 1
		// is new, so each prints 1. After the next frame the first box counts again: 1,0,1,1,1.
		assertEquals(List.of(1, 0, 1, 1, 1), counts(out, BLOCKS), out);
	}

	@Test
	void sodiumSkipsBoxesAlreadyScheduledThisFrameUnlessNewlyImportant() throws Exception {
		String out = play("frame", "sodium 0 0 0 3 3 3", "sodium 0 0 0 3 3 3", "sodium 0 0 0 3 3 3 important",
				"sodium 0 0 0 3 3 3 important", "sodium 0 0 0 7 3 3", "sodium 0 0 0 19 3 3", "frame",
				"sodium 0 0 0 3 3 3");
		// Becoming important forces one more rebuild, but a second important request gives 0. The
		// box to x 19 grows section 0 and adds section 1, giving 2.
		assertEquals(List.of(1, 0, 1, 0, 1, 2, 1), counts(out, SODIUM), out);
	}

	@Test
	void restartSwitchesDropTheMixins() throws Exception {
		String[] boxes = {"frame", "blocks 0 0 0 3 3 3", "blocks 0 0 0 3 3 3", "sodium 0 0 0 3 3 3",
				"sodium 0 0 0 3 3 3"};
		writeConfig("{\"enabled\": false}");
		String out = play(boxes);
		assertEquals(List.of(1, 1), counts(out, BLOCKS), out);
		assertEquals(List.of(1, 1), counts(out, SODIUM), out);

		writeConfig("{\"vanillaFallback\": false}");
		out = play(boxes);
		// With only the vanilla mixin dropped, blocks repeats, but sodium still skips its second
		// request.
		assertEquals(List.of(1, 1), counts(out, BLOCKS), out);
		assertEquals(List.of(1, 0), counts(out, SODIUM), out);
	}

	@Test
	void configScreenTogglesAndSavesOnDoneAndEscape() throws Exception {
		// The first click turns Enabled OFF and the second turns it back ON. Clicks 2 and 3 flip
		// the other two, and Done saves and returns in game.
		String out = play("modmenu", "click 1", "click 1", "click 2", "click 3", "click 4");
		assertTrue(out.contains("1. Enabled (restart needed): OFF"), out);
		assertTrue(out.contains("2. Vanilla fallback (restart needed): OFF"), out);
		assertTrue(out.contains("3. Debug stats in log: ON"), out);
		assertTrue(out.strip().endsWith("in game"), out);
		assertEquals(JsonParser.parseString("{enabled: true, vanillaFallback: false, debugStats: true}"), config());

		// A second screen opened over the first returns to it.
		out = play("modmenu", "modmenu", "click 3", "esc");
		assertTrue(out.strip().endsWith("screen: Plutonium244\n  1. Enabled (restart needed): ON\n"
				+ "  2. Vanilla fallback (restart needed): OFF\n  3. Debug stats in log: OFF\n  4. Done"), out);
		assertEquals(false, config().get("debugStats").getAsBoolean());
	}

	@ParameterizedTest
	@ValueSource(strings = {"missing", "", "{broken"})
	void unusableConfigFileGivesDefaults(String content) throws Exception {
		if (!content.equals("missing")) {
			writeConfig(content);
		}
		play("frame");
		assertEquals(JsonParser.parseString("{enabled: true, vanillaFallback: true, debugStats: false}"), config());
	}

	@Test
	void debugStatsLogsCountsEveryTenSeconds() throws Exception {
		writeConfig("{\"debugStats\": true}");
		String out = play("frame", "blocks 0 0 0 3 3 3", "blocks 0 0 0 3 3 3", "sodium 0 0 0 3 3 3",
				"sodium 0 0 0 3 3 3", "sodium 0 0 0 3 3 3", "sleep 10", "frame");
		// Five requests of which three are repeats: the second blocks and the last two sodium. The
		// count is logged at the frame after ten seconds pass.
		assertTrue(out.contains("Rebuild requests: 5 received, 3 skipped"), out);
	}
}
