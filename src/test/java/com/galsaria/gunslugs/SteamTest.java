/*
 * Drives a started game through GameDriver and inspects the in-memory SteamUserStats it holds: a
 * mission achievement unlocked twice, a high score that must reach the board once the continue is
 * used up, and a score below the saved high score that must leave the board untouched.
 */
package com.galsaria.gunslugs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Achievements and the highscore board, as the game sends them to the Steam stand-in. */
public class SteamTest {

	@Test
	public void missionUnlockIsStoredAndOneAlreadyHeldIsSentAgainWithoutAPopup() {
		GameDriver game = new GameDriver();
		game.startGame();
		assertTrue(game.canvas.isSteam);
		// startGame is expected to have looked the board up already, which puts its key in the map
		// with a null score.
		assertTrue(game.canvas.userStats.leaderboards.containsKey("Highscores"));
		int id = game.canvas.activePlayer.getMissionAchieveID(0);
		String name = PlayerProfile.googleplusAchievements[id];

		game.canvas.unlockAchievement(id);
		assertTrue(game.canvas.userStats.storedAchievements.contains(name));

		// Emptying the stored set and parking the popup target at -24 makes the second unlock
		// observable: the name must be stored again while the target stays at -24, so no popup was
		// started.
		game.canvas.userStats.storedAchievements.clear();
		game.canvas.popAchievementYTarget = -24;
		game.canvas.unlockAchievement(id);
		assertTrue(game.canvas.userStats.storedAchievements.contains(name));
		assertEquals(-24, game.canvas.popAchievementYTarget);
	}

	@Test
	public void newHighscoreReachesTheBoardWhenTheContinueRunsOut() {
		GameDriver game = new GameDriver();
		game.startGame();
		myCanvas.myPlayer.hasContinue = true;
		myCanvas.myPlayer.score = 700;
		myCanvas.myPlayer.initDie();
		game.toState(54, 200);
		game.toState(60, 9 * 30 + 30);
		// The board must hold 700 after both state changes, the value uploadLeaderboardScore puts
		// there when no better score is kept.
		assertEquals(Integer.valueOf(700), game.canvas.userStats.leaderboards.get("Highscores"));
	}

	@Test
	public void lowerScoreUploadsNothing() {
		GameDriver game = new GameDriver();
		game.startGame();
		game.canvas.activePlayer.highScore = 5000;
		myCanvas.myPlayer.score = 300;
		myCanvas.myPlayer.initDie();
		game.toState(50, 200);
		// The board still holds the null it got when it was found, so null means no upload
		// happened; an upload of 300 would have replaced the null with 300.
		assertNull(game.canvas.userStats.leaderboards.get("Highscores"));
	}
}
