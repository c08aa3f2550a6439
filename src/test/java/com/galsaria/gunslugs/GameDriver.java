package com.galsaria.gunslugs;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

/**
 * Test helper: a myCanvas joined as Main joins it, ticked one render() a frame, with keys pressed
 * through the canvas's own keyboard handler.
 */
public class GameDriver {

	public final myCanvas canvas = new myCanvas();

	public GameDriver() {
		Headless.clearProfile();
		canvas.create();
		canvas.resize(1080, 720);
	}

	public void tick(int frames) {
		for (int i = 0; i < frames; i++) canvas.render();
	}

	public void press(int keycode) {
		InputProcessor keyboard = Gdx.input.getInputProcessor();
		keyboard.keyDown(keycode);
		tick(1);
		keyboard.keyUp(keycode);
		tick(1);
	}

	public void tickUntil(String what, int maxFrames, BooleanSupplier condition) {
		for (int i = 0; i < maxFrames && !condition.getAsBoolean(); i++) tick(1);
		assertTrue(what, condition.getAsBoolean());
	}

	public void toState(int state, int maxFrames) {
		tickUntil("state " + state + ", still in " + canvas.GameState, maxFrames, () -> canvas.GameState == state);
	}

	public void toMainMenu() {
		toState(50, 400);
	}

	/** From the main menu: X, then X on the chosen character, then X over the intro. */
	public void startGame() {
		toMainMenu();
		press(Keys.X);
		press(Keys.X);
		toState(59, 10);
		press(Keys.X);
		toState(43, 200);
	}

	/** The display index of a raw achievement id. */
	public static int displayIndex(int achievementId) {
		for (int i = 0; i < PlayerProfile.A_MAXACHIEVEMENTS; i++) {
			if (PlayerProfile.aINDICES[i] == achievementId) return i;
		}
		return -1;
	}
}
