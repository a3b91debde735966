// Stand-in for Minecraft: a menu screen holding buttons; nothing is drawn.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
	protected final Component title;
	protected Minecraft minecraft;
	public int width;
	public int height;
	private final List<Button> buttons = new ArrayList<>();

	protected Screen(Component title) {
		this.title = title;
	}

	public Component getTitle() {
		return title;
	}

	public List<Button> getButtons() {
		return buttons;
	}

	/** Called each time the screen is shown; its buttons are built anew. */
	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.width = width;
		this.height = height;
		buttons.clear();
		init();
	}

	protected void init() {}

	protected <T extends Button> T addRenderableWidget(T button) {
		buttons.add(button);
		return button;
	}

	/** What Escape does. */
	public void onClose() {
		minecraft.setScreenAndShow(null);
	}
}
