/*
 * Checks that a PlayerProfile written with saveSettings reads back field for field with its
 * checksum passing, that a profile whose preferences were edited outside saveSettings is reset to
 * defaults once the game starts, and which characters a fresh profile unlocks. Each test starts
 * from Headless.clearProfile().
 */
package com.galsaria.gunslugs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PlayerProfileTest {

	@Before
	public void setUp() {
		// Called before every test, so each one starts from the profile state clearProfile leaves
		// and not from the previous test's save.
		Headless.clearProfile();
	}

	@Test
	public void savedProfileLoadsBackAndPassesItsChecksum() {
		PlayerProfile saved = new PlayerProfile();
		saved.loadSettings();
		saved.useMusic = false;
		saved.highScore = 1234;
		saved.maxLevelReached[4][2] = 3;
		saved.maxLevelReached[4][0] = 2;
		saved.controller1[3] = 7;
		saved.tours[4] = 2;
		saved.unlockCharacter(7);
		saved.setAchieved(PlayerProfile.A_TAKECOVER);
		saved.setHint(PlayerProfile.HINT_TREMOR);
		saved.saveSettings();

		// A second instance sees only what saveSettings wrote, so the assertions below check the
		// round trip and not the first object's fields.
		PlayerProfile loaded = new PlayerProfile();
		loaded.loadSettings();
		assertTrue(loaded.CRCcheckPassed);
		assertFalse(loaded.useMusic);
		assertEquals(1234, loaded.highScore);
		assertEquals(3, loaded.maxLevelReached[4][2]);
		assertEquals(2, loaded.maxLevelReached[4][0]);
		assertEquals(7, loaded.controller1[3]);
		assertEquals(2, loaded.tours[4]);
		assertTrue(loaded.didUnlockCharacter(7));
		// The achievement is set by constant but checked at index 0, and completedCount is
		// expected to count it as the only one.
		assertTrue(loaded.isAchieved(0));
		assertEquals(1, loaded.completedCount);
		assertTrue(loaded.getHint(PlayerProfile.HINT_TREMOR));
	}

	@Test
	public void editedProfileIsResetToTheDefaultsWhenTheGameStarts() {
		PlayerProfile saved = new PlayerProfile();
		saved.loadSettings();
		saved.useMusic = false;
		saved.saveSettings();
		// Writing highScore straight into the gunslugs preferences after saveSettings changes a
		// stored value without going through the profile's own save.
		Preferences prefs = Gdx.app.getPreferences("gunslugs");
		prefs.putInteger("highScore", 99999);
		prefs.flush();

		// Starting the game through create, resize and one render is expected to reject the edited
		// save: high score back to 0, music back on, and every stored preference removed.
		myCanvas canvas = new myCanvas();
		canvas.create();
		canvas.resize(1080, 720);
		canvas.render();
		assertEquals(0, canvas.activePlayer.highScore);
		assertTrue(canvas.activePlayer.useMusic);
		assertTrue(prefs.get().isEmpty());
	}

	@Test
	public void newProfileHasCharactersOneAndFourUnlocked() {
		PlayerProfile profile = new PlayerProfile();
		profile.loadSettings();
		// Sixteen slots, all false except 1 and 4; assertArrayEquals also fails if the profile's
		// array has a different length.
		boolean[] expected = new boolean[16];
		expected[1] = true;
		expected[4] = true;
		assertArrayEquals(expected, profile.unlockedCharacters);
	}
}
