/*
 * Plays through two Mockito pads. plugInPads names TestPads as the preferred manager and adds the
 * Gioteck pad before the generic one; the assertions expect the first to be player one. The static
 * helpers send each event to every listener registered with Controllers, as a manager would, and
 * the canvas's padListener sets the players' flags. Coop state on the static myWorld is reset at
 * the end of the test that sets it.
 */
package com.galsaria.gunslugs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.PovDirection;
import com.galsaria.controller.PlayerController;

/** Two pads, a Gioteck VX-2 and an unknown one, playing through myCanvas. */
public class GamepadTest {

	static Controller gioteck, generic;

	@BeforeClass
	public static void plugInPads() {
		// Set once, before any canvas asks Controllers for pads.
		Controllers.preferredManager = TestPads.class.getName();
		gioteck = mock(Controller.class);
		when(gioteck.getName()).thenReturn("Gioteck VX-2 Wired");
		generic = mock(Controller.class);
		when(generic.getName()).thenReturn("USB Gamepad");
		TestPads.pads.add(gioteck);
		TestPads.pads.add(generic);
	}

	static void button(Controller pad, int button, boolean down) {
		for (ControllerListener listener : Controllers.getListeners()) {
			if (down) listener.buttonDown(pad, button);
			else listener.buttonUp(pad, button);
		}
	}

	static void pov(Controller pad, PovDirection direction) {
		// POV index 0; the Gioteck checks pass only if its layout uses 0 as well.
		for (ControllerListener listener : Controllers.getListeners()) listener.povMoved(pad, 0, direction);
	}

	static void axis(Controller pad, int axis, float value) {
		for (ControllerListener listener : Controllers.getListeners()) listener.axisMoved(pad, axis, value);
	}

	static void press(GameDriver game, Controller pad, int button) {
		button(pad, button, true);
		game.tick(1);
		button(pad, button, false);
		game.tick(1);
	}

	@Test
	public void padEventsReachThePlayerFlagsThroughEachLayout() {
		GameDriver game = new GameDriver();
		game.toMainMenu();
		assertEquals(2, game.canvas.controllersFound);
		PlayerController one = game.canvas.controller1, two = game.canvas.controller2;
		// Player one has both the keyboard and a pad; player two has only the second pad.
		assertTrue(one.isGamepad && one.isKeyboard && two.isGamepad);

		// Gioteck VX-2: A 2, X 3, back 6, start 7, left stick X axis 3 and Y axis 2
		button(gioteck, 3, true);
		assertTrue(one.BUTTON_X);
		// Locked by hand, so the release can be checked to clear it.
		one.BUTTON_Xlocked = true;
		button(gioteck, 3, false);
		assertFalse(one.BUTTON_X || one.BUTTON_Xlocked);
		button(gioteck, 0, true);
		// Button 0 is not A in the Gioteck layout.
		assertFalse(one.BUTTON_A);
		button(gioteck, 2, true);
		assertTrue(one.BUTTON_A);
		button(gioteck, 7, true);
		assertTrue(one.backPressed);
		pov(gioteck, PovDirection.northWest);
		assertTrue(one.leftPressed && one.upPressed && !one.rightPressed && !one.downPressed);
		one.leftLocked = true;
		pov(gioteck, PovDirection.center);
		assertFalse(one.leftPressed || one.leftLocked || one.upPressed);
		// 0.9 passes the 0.5 threshold on both stick axes.
		axis(gioteck, 3, 0.9f);
		axis(gioteck, 2, 0.9f);
		assertTrue(one.rightPressed && one.downPressed);
		// 0.2 lies inside the threshold and releases right.
		axis(gioteck, 3, 0.2f);
		assertFalse(one.rightPressed);

		// the default layout: A 0, X 2, back 6, left stick Y axis 0 and X axis 1
		button(generic, 0, true);
		assertTrue(two.BUTTON_A);
		button(generic, 2, true);
		assertTrue(two.BUTTON_X);
		button(generic, 6, true);
		assertTrue(two.backPressed);
		axis(generic, 1, -1f);
		axis(generic, 0, -1f);
		assertTrue(two.leftPressed && two.upPressed);
		// southEast presses right and down and releases left.
		pov(generic, PovDirection.southEast);
		assertTrue(two.rightPressed && two.downPressed && !two.leftPressed);
	}

	@Test
	public void secondPadJoinsCoopBothPickAndADeadPartnerRejoinsOnTheContinue() {
		GameDriver game = new GameDriver();
		game.toMainMenu();
		game.canvas.activePlayer.unlockCharacter(3);
		press(game, gioteck, 3);
		assertEquals(42, game.canvas.GameState);

		// The generic pad's X, button 2, joins coop, and its choice starts at 4; west, one tick,
		// then center moves it to 3, which was unlocked above.
		press(game, generic, 2);
		assertTrue(myCanvas.myWorld.isCOOP);
		assertEquals(4, game.canvas.menuSelected2);
		pov(generic, PovDirection.west);
		game.tick(1);
		pov(generic, PovDirection.center);
		assertEquals(3, game.canvas.menuSelected2);

		press(game, gioteck, 3);
		press(game, generic, 2);
		assertEquals(59, game.canvas.GameState);
		assertEquals(1, myCanvas.myPlayer.characterID);
		// Player one keeps character 1 and the partner takes 3.
		assertEquals(3, myCanvas.myPlayer2.characterID);
		press(game, gioteck, 3);
		game.toState(43, 200);

		myCanvas.myPlayer.hasContinue = true;
		myCanvas.myPlayer2.initDie();
		// The game stays in play once the partner's death has run out.
		game.tickUntil("partner's death ends", 200, () -> myCanvas.myPlayer2.diedCounter == 0);
		assertEquals(43, game.canvas.GameState);
		// The partner's A rejoins play and takes player one's continue.
		button(generic, 0, true);
		game.tick(1);
		button(generic, 0, false);
		assertFalse(myCanvas.myPlayer2.Died);
		assertFalse(myCanvas.myPlayer.hasContinue);
		myCanvas.myWorld.isCOOP = false;
	}

	@Test
	public void nocontrollerCountsNoPad() {
		GameDriver game = new GameDriver();
		// Set before the ticks that reach the menu; the test expects no pad to be counted.
		game.canvas.argument_noController = true;
		game.toMainMenu();
		assertEquals(0, game.canvas.controllersFound);
		assertFalse(game.canvas.controller1.isGamepad);
	}
}
