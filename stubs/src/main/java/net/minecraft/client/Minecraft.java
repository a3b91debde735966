// Stand-in for the Minecraft client: a main loop that reads one command a line from standard input.
package net.minecraft.client;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import net.caffeinemc.mods.sodium.client.render.SodiumWorldRenderer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.LevelRenderer;

public class Minecraft {
	private final LevelRenderer levelRenderer = new LevelRenderer();
	private final SodiumWorldRenderer sodiumRenderer = new SodiumWorldRenderer();
	private Screen screen;

	/** Shows the screen, or goes back in game when it is null. */
	public void setScreenAndShow(Screen screen) {
		this.screen = screen;
		if (screen != null) {
			screen.init(this, 320, 240);
		}
	}

	public static void main(String[] args) throws Exception {
		Minecraft mc = new Minecraft();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// Each line of standard input is one command, in place of the real client's window and
		// render loop; end of input ends the game.
		for (String line; (line = in.readLine()) != null;) {
			if (!line.isBlank()) {
				mc.run(line.trim().split("\\s+"));
			}
		}
	}

	private void run(String[] w) throws InterruptedException {
		switch (w[0]) {
			case "frame" -> {
				levelRenderer.renderLevel();
				sodiumRenderer.processChunkEvents();
				System.out.println("frame");
			}
			case "blocks" -> {
				levelRenderer.marked = 0;
				levelRenderer.setBlocksDirty(arg(w, 1), arg(w, 2), arg(w, 3), arg(w, 4), arg(w, 5), arg(w, 6));
				System.out.println("sections marked dirty: " + levelRenderer.marked);
			}
			case "sodium" -> {
				sodiumRenderer.scheduled = 0;
				sodiumRenderer.scheduleRebuildForBlockArea(arg(w, 1), arg(w, 2), arg(w, 3), arg(w, 4), arg(w, 5),
						arg(w, 6), w.length > 7 && w[7].equals("important"));
				System.out.println("section rebuilds scheduled: " + sodiumRenderer.scheduled);
			}
			case "modmenu" -> {
				// As Mod Menu does: the screen shown now becomes the config screen's parent.
				for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
					// Every factory runs in turn, while Mod Menu opens only the one screen the
					// player picks.
					setScreenAndShow(api.getModConfigScreenFactory().create(screen));
				}
				printScreen();
			}
			case "click" -> {
				screen.getButtons().get(arg(w, 1) - 1).onPress();
				printScreen();
			}
			case "esc" -> {
				screen.onClose();
				printScreen();
			}
			case "sleep" -> Thread.sleep(arg(w, 1) * 1000L);
			default -> System.out.println("unknown command: " + w[0]);
		}
	}

	private static int arg(String[] w, int i) {
		return Integer.parseInt(w[i]);
	}

	private void printScreen() {
		if (screen == null) {
			System.out.println("in game");
			return;
		}
		System.out.println("screen: " + screen.getTitle().getString());
		List<Button> buttons = screen.getButtons();
		for (int i = 0; i < buttons.size(); i++) {
			System.out.println("  " + (i + 1) + ". " + buttons.get(i).getMessage().getString());
		}
	}
}
