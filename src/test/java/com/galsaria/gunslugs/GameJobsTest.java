/*
 * Plays the game's jobs from the keyboard. Each test builds a fresh GameDriver on an empty
 * profile, presses keys through the canvas's own handler and checks GameState, the players and the
 * saved profile. GameDriver.press holds a key for one tick and releases it for another, while
 * holding keyDown across ticks stands for a held key. The static myCanvas fields carry the player,
 * world and lists between ticks.
 */
package com.galsaria.gunslugs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;

/** The jobs of the game, played from the keyboard through myCanvas. */
public class GameJobsTest {

	@Test
	public void startShowsSplashAndTitleThenTheMainMenu() {
		GameDriver game = new GameDriver();
		game.tick(1);
		// After the first tick the state is 41, then 48, then the main menu, 50.
		assertEquals(41, game.canvas.GameState);
		game.toState(48, 100);
		game.toMainMenu();
		// GameDriver's 1080x720 window gives scale 4 in resize.
		assertEquals(270, game.canvas.lowDisplayW);
		assertEquals(180, game.canvas.lowDisplayH);
	}

	@Test
	public void settingsCycleTheAudioAndSaveIt() {
		GameDriver game = new GameDriver();
		game.toMainMenu();
		game.press(Keys.Z);
		assertEquals(51, game.canvas.GameState);

		// Two presses of down reach the audio item; each press of X saves at once, as a fresh
		// PlayerProfile reads. One press turns music off, and two more bring both sounds back on.
		game.press(Keys.DOWN);
		game.press(Keys.DOWN);
		game.press(Keys.X);
		PlayerProfile saved = new PlayerProfile();
		saved.loadSettings();
		assertFalse(saved.useMusic);
		assertTrue(saved.useSFX);
		game.press(Keys.X);
		game.press(Keys.X);
		saved.loadSettings();
		assertTrue(saved.useMusic);
		assertTrue(saved.useSFX);

		game.press(Keys.Z);
		assertEquals(50, game.canvas.GameState);
	}

	@Test
	public void missionsItemRerollsAndShowsTheMissions() {
		GameDriver game = new GameDriver();
		game.toMainMenu();
		game.press(Keys.Z);
		game.press(Keys.DOWN);
		game.press(Keys.X);
		assertEquals(55, game.canvas.GameState);
		// Entering state 55 fills all three mission slots.
		for (int i = 0; i < 3; i++) assertTrue(game.canvas.activePlayer.getMission(i) >= 0);
	}

	@Test
	public void characterSelectSkipsLockedCharactersAndStartsTheGame() {
		GameDriver game = new GameDriver();
		game.toMainMenu();
		game.press(Keys.X);
		assertEquals(42, game.canvas.GameState);
		// On an empty profile the choice starts at 1, and right jumps to 4 and then stays there,
		// passing 2 and 3.
		assertEquals(1, game.canvas.menuSelected1);
		game.press(Keys.RIGHT);
		assertEquals(4, game.canvas.menuSelected1);
		game.press(Keys.RIGHT);
		assertEquals(4, game.canvas.menuSelected1);

		game.press(Keys.X);
		assertEquals(59, game.canvas.GameState);
		assertEquals(4, myCanvas.myPlayer.characterID);
		assertEquals(1, game.canvas.level);
		game.press(Keys.X);
		game.toState(43, 200);
		assertFalse(game.canvas.paused);
	}

	@Test
	public void playRunsShootsAndTheExitLeadsToTheNextLevel() {
		GameDriver game = new GameDriver();
		game.startGame();
		game.tickUntil("player lands", 200, () -> myCanvas.myPlayer.onGround);
		int startX = myCanvas.myPlayer.x;
		// keyDown and keyUp are called directly so right stays held for 10 ticks, where press
		// would hold it for only one.
		Gdx.input.getInputProcessor().keyDown(Keys.RIGHT);
		game.tick(10);
		Gdx.input.getInputProcessor().keyUp(Keys.RIGHT);
		assertTrue(myCanvas.myPlayer.x > startX);

		game.press(Keys.X);
		boolean shot = false;
		// Any live bullet owned by the player counts.
		for (Bullets bullet : myCanvas.bulletList) shot |= !bullet.deleted && bullet.bOwner == Bullets.OWNER_PLAYER;
		assertTrue(shot);

		// a mission done in the level, then the exit, with the drink still running and level 3 of
		// this world reached before
		int mission = game.canvas.activePlayer.getMission(0);
		// getMission holds a display index, so aINDICES turns it into the raw id that
		// unlockAchievement takes.
		game.canvas.unlockAchievement(PlayerProfile.aINDICES[mission]);
		myCanvas.myPlayer.hasSpecialDrink = true;
		myCanvas.myPlayer.specialDrinkCounter = 50;
		// The progress of the current character, indexed by the world number that worldOrder[1]
		// holds.
		int[] progress = game.canvas.activePlayer.maxLevelReached[myCanvas.myPlayer.characterID];
		progress[game.canvas.worldOrder[1]] = 3;
		// The tile sheet is kept so its handle can be checked after the next level loads; a
		// disposed texture reports handle 0.
		Texture levelTiles = myCanvas.sprites[7];
		myCanvas.myPlayer.teleport();
		game.tick(1);
		// One tick after teleport reaches state 55; the recorded level 3 is not lowered, and the
		// drink is gone.
		assertEquals(55, game.canvas.GameState);
		assertEquals(3, progress[game.canvas.worldOrder[1]]);
		assertFalse(myCanvas.myPlayer.hasSpecialDrink);
		game.tick(100);
		// After 100 ticks the finished mission has been replaced.
		assertNotEquals(mission, game.canvas.activePlayer.getMission(0));
		game.press(Keys.X);
		game.toState(43, 10);
		assertEquals(2, game.canvas.level);
		assertEquals(0, levelTiles.getTextureObjectHandle());
	}

	@Test
	public void skullGunRunsOutAndFallsBackToTheFlamethrower() {
		GameDriver game = new GameDriver();
		game.startGame();
		myCanvas.myPlayer.setWeapon(Player.i_SKULLGUN);
		Gdx.input.getInputProcessor().keyDown(Keys.X);
		// X is held for up to 120 ticks, until the weapon turns into the flamethrower.
		game.tickUntil("skull gun runs out", 120, () -> myCanvas.myPlayer.weapon == Player.i_FLAMETHROWER);
		Gdx.input.getInputProcessor().keyUp(Keys.X);
	}

	@Test
	public void backPausesXResumesAndAQuitsToTheMenu() {
		GameDriver game = new GameDriver();
		game.startGame();
		game.press(Keys.ESCAPE);
		// Escape gives state 53 and sets paused; X returns to 43 and Z leaves for the menu.
		assertEquals(53, game.canvas.GameState);
		assertTrue(game.canvas.paused);
		game.press(Keys.X);
		assertEquals(43, game.canvas.GameState);
		assertFalse(game.canvas.paused);

		game.press(Keys.ESCAPE);
		game.press(Keys.Z);
		assertEquals(50, game.canvas.GameState);
	}

	@Test
	public void deathWithAContinueCountsDownToTheFinalScoreAndSavesTheHighscore() {
		GameDriver game = new GameDriver();
		game.startGame();
		myCanvas.myPlayer.hasContinue = true;
		myCanvas.myPlayer.initDie();
		game.toState(54, 200);
		// The countdown starts at 9.
		assertEquals(9, game.canvas.continueUseCount);

		// X continues
		game.press(Keys.X);
		assertEquals(43, game.canvas.GameState);
		assertFalse(myCanvas.myPlayer.Died);

		// the second death has no continue left: the run ends on a new highscore
		myCanvas.myPlayer.score = 700;
		myCanvas.myPlayer.initDie();
		game.toState(60, 200);
		assertEquals(700, game.canvas.activePlayer.highScore);
		game.toState(50, 400);
		PlayerProfile saved = new PlayerProfile();
		saved.loadSettings();
		// The new highscore is written to the preferences, as a fresh profile reads it.
		assertEquals(700, saved.highScore);
	}

	@Test
	public void continueCountdownRunsOutAndALowerScoreGoesStraightToTheMenu() {
		GameDriver game = new GameDriver();
		game.startGame();
		game.canvas.activePlayer.highScore = 5000;
		myCanvas.myPlayer.hasContinue = true;
		myCanvas.myPlayer.score = 100;
		myCanvas.myPlayer.initDie();
		game.toState(54, 200);
		// Nine steps of 30 ticks plus 30 ticks to spare, 300 in all.
		game.tickUntil("countdown runs out", 9 * 30 + 30, () -> game.canvas.GameState != 54);
		assertEquals(50, game.canvas.GameState);
		// 100 is below 5000, so the menu comes straight after the countdown and the highscore
		// stays.
		assertEquals(5000, game.canvas.activePlayer.highScore);
	}

	@Test
	public void onlyAMissionMatchingAchievementIsSaved() {
		GameDriver game = new GameDriver();
		game.startGame();
		PlayerProfile profile = game.canvas.activePlayer;
		// setMission takes display indices, which displayIndex finds from the raw achievement ids.
		profile.setMission(0, GameDriver.displayIndex(PlayerProfile.A_SCORE500PTS));
		profile.setMission(1, GameDriver.displayIndex(PlayerProfile.A_TAKECOVER));
		profile.setMission(2, GameDriver.displayIndex(PlayerProfile.A_BOOTCAMP));

		// 1000 points also reach the 500 points achievement; only the mission one is recorded
		myCanvas.myPlayer.score = 1000;
		game.tick(1);
		assertTrue(profile.getAchievementByID(PlayerProfile.A_SCORE500PTS));
		assertFalse(profile.getAchievementByID(PlayerProfile.A_SCORE1000PTS));
		// The test expects 2 here after the one mission achievement.
		assertEquals(2, game.canvas.popAchievementYTarget);
	}
}
