/*
 * Checks the rules under the game's jobs. setDigits runs on a bare myCanvas, while the other tests
 * reach the main menu or a started game through GameDriver and then call the canvas directly.
 * These cover mission rolls and swaps, the world order of each character, a boss taking damage and
 * how zones are generated. Static state, such as isCOOP on myWorld, is reset at the end of a test
 * that sets it.
 */
package com.galsaria.gunslugs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The rules that the jobs rest on: digits, missions and the world order. */
public class GameRulesTest {

	@Test
	public void setDigitsFillsLeadingZerosAndDropsDigitsThatDoNotFit() {
		myCanvas canvas = new myCanvas();
		int[] digits = { 9, 9, 9, 9, 9, 9 };
		canvas.setDigits(407, digits);
		// 407 is written into six digits as 0, 0, 0, 4, 0, 7, and 1234567 keeps its last six
		// digits.
		assertArrayEquals(new int[] { 0, 0, 0, 4, 0, 7 }, digits);
		canvas.setDigits(0, digits);
		assertArrayEquals(new int[6], digits);
		canvas.setDigits(1234567, digits);
		assertArrayEquals(new int[] { 2, 3, 4, 5, 6, 7 }, digits);
	}

	@Test
	public void fetchMissionsTakesAtMostOneLevelMissionAndOneCharacterMission() {
		GameDriver game = new GameDriver();
		game.toMainMenu();
		PlayerProfile profile = game.canvas.activePlayer;
		// Six rounds; after each one the missions taken are marked achieved, so the next roll has
		// to take new ones. Ids below 15 count as level missions and 15 to 18 as character
		// missions.
		for (int round = 0; round < 6; round++) {
			game.canvas.fetchMissions(-1);
			int levelMissions = 0, characterMissions = 0;
			for (int slot = 0; slot < 3; slot++) {
				int id = profile.getMissionAchieveID(slot);
				assertTrue(id >= 0);
				assertTrue(!profile.getAchievementByID(id));
				if (id < 15) levelMissions++;
				if (id >= 15 && id <= 18) characterMissions++;
			}
			assertTrue(levelMissions <= 1);
			assertTrue(characterMissions <= 1);
			// Only neighbouring slots are compared: 0 with 1 and 1 with 2.
			assertNotEquals(profile.getMission(0), profile.getMission(1));
			assertNotEquals(profile.getMission(1), profile.getMission(2));
			// the missions just taken are achieved, so the next roll takes others
			for (int slot = 0; slot < 3; slot++) profile.setAchieved(profile.getMissionAchieveID(slot));
		}

		// a single finished slot is refilled on its own
		int kept1 = profile.getMission(1), kept2 = profile.getMission(2);
		profile.setAchieved(profile.getMissionAchieveID(0));
		profile.setMission(0, -1);
		// An index refills that slot alone, while -1 rolls all three.
		game.canvas.fetchMissions(0);
		assertTrue(profile.getMission(0) >= 0);
		assertEquals(kept1, profile.getMission(1));
		assertEquals(kept2, profile.getMission(2));
	}

	@Test
	public void swapMissionsMovesEachMissionWithItsBar() {
		GameDriver game = new GameDriver();
		game.toMainMenu();
		myCanvas canvas = game.canvas;
		canvas.activePlayer.setMission(0, 5);
		canvas.activePlayer.setMission(2, 9);
		canvas.missionY[0] = 10;
		canvas.missionY[2] = 30;
		canvas.missionAlpha[2] = 7;
		// The mission, its bar height and its alpha move together, for example the alpha 7 goes
		// from slot 2 to slot 0.
		canvas.swapMissions(2, 0);
		assertEquals(9, canvas.activePlayer.getMission(0));
		assertEquals(5, canvas.activePlayer.getMission(2));
		assertEquals(30, canvas.missionY[0]);
		assertEquals(10, canvas.missionY[2]);
		assertEquals(7, canvas.missionAlpha[0]);
	}

	@Test
	public void eachCharacterHasItsOwnOrderOfTheFiveWorldsAndCoopPlaysTheClassicOne() {
		GameDriver game = new GameDriver();
		game.toMainMenu();
		myCanvas canvas = game.canvas;
		// Row c holds worldOrder[1..5] for character c, and every game starts in world 1, level 1.
		int[][] expected = {
			{ 4, 5, 6, 1, 2 },
			{ 1, 2, 3, 4, 5 },
			{ 6, 2, 3, 4, 5 },
			{ 2, 3, 4, 5, 6 },
			{ 1, 2, 3, 4, 5 },
			{ 3, 4, 5, 6, 1 },
			{ 5, 6, 1, 2, 3 },
		};
		for (int character = 0; character < 7; character++) {
			canvas.initGame(character, -1);
			assertArrayEquals("character " + character, expected[character], Arrays.copyOfRange(canvas.worldOrder, 1, 6));
			assertEquals(1, canvas.world);
			assertEquals(1, canvas.level);
		}
		// isCOOP is static, so it is put back at the end to keep it from reaching other tests.
		myCanvas.myWorld.isCOOP = true;
		canvas.initGame(2, 1);
		assertArrayEquals(expected[1], Arrays.copyOfRange(canvas.worldOrder, 1, 6));
		myCanvas.myWorld.isCOOP = false;
	}

	@Test
	public void aCoreKnockedBelowZeroStillLetsTheOtherCoreOpenTheHead() {
		GameDriver game = new GameDriver();
		game.startGame();
		Monster boss = new Monster();
		boss.init(32, 10, 5, 0, 0, myCanvas.myWorld);
		boss.aiState = 2;
		// The right core has 3 left and the bullet carries 8, so the core ends at -5, and the boss
		// stays in state 2.
		boss.myParts[1] = 3;
		Bullets bullet = new Bullets();
		bullet.energy = 8;

		// the right core takes more than it has left
		bullet.x = boss.x + 40;
		bullet.y = boss.y + 56;
		assertTrue(boss.hitByBullet(bullet, myCanvas.myWorld, myCanvas.myPlayer));
		assertEquals(2, boss.aiState);

		// then the top core goes down
		boss.myParts[0] = 8;
		bullet.y = boss.y + 80;
		assertTrue(boss.hitByBullet(bullet, myCanvas.myWorld, myCanvas.myPlayer));
		assertEquals(6, boss.aiState);
	}

	@Test
	public void bouncersKeepTheirSpacingInAWorldPastTheSecond() {
		GameDriver game = new GameDriver();
		game.startGame();
		game.canvas.world = 3;
		for (int round = 0; round < 60; round++) {
			game.canvas.loadZone();
			List<Integer> columns = new ArrayList<Integer>();
			for (Monster monster : myCanvas.monsterList) {
				// x >> 4 is the 16-pixel tile column; bouncers of type 17 must be at least 5
				// columns apart.
				if (!monster.deleted && monster.myType == 17) columns.add(monster.x >> 4);
			}
			Collections.sort(columns);
			for (int i = 1; i < columns.size(); i++) assertTrue(columns.get(i) - columns.get(i - 1) >= 5);
		}
	}

	/**
	 * The timeout ends the test if a hell level keeps searching for its end column; 200 loads give
	 * many chances for the rare case.
	 */
	@Test(timeout = 60000)
	public void everyHellLevelFindsTheColumnForItsEndTank() {
		GameDriver game = new GameDriver();
		game.startGame();
		// a platform on row 0 over the end column comes up in a few levels of a hundred
		for (int round = 0; round < 200; round++) game.canvas.loadZoneHell();
	}
}
