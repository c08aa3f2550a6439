/*
 * Holds one player's options, control layout, progress, hints, unlocked characters and
 * achievements, and persists them to the libGDX Preferences store named "gunslugs". loadSettings
 * reads every key, clamps level progress and recounts completedCount; saveSettings writes the same
 * keys back and flushes. Both build an integer checksum over the same fields in the same way and
 * store it under "crc", so loadSettings can set CRCcheckPassed by comparing the stored value with
 * its own sum. Achievements are kept by id in a 128-slot array, while callers mostly index them by
 * display position through aINDICES.
 */
package com.galsaria.gunslugs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PlayerProfile {
	boolean useMusic;
	boolean useSFX;
	
	boolean useArcadeMode;
	boolean useFullScreen;
	int lastWhatsNew;
	int controlScheme;
	
	/**
	 * Six touch-stick positions; -999 marks an unset slot, the same default loadSettings uses.
	 */
	int stickX[];
	int stickY[];
	
	/**
	 * A 16 by 16 progress grid; each entry is clamped to at most 3 on load but summed into the
	 * checksum unclamped.
	 */
	int maxLevelReached[][];
	int tours[];
	
	public static final int HINT_ENTERBUILDINGS = 1;
	public static final int HINT_DROPPEDWEAPONS = 2;
	public static final int HINT_TREMOR = 3;
	
	/**
	 * Both have 16 slots indexed directly, so callers must pass 0–15 or the array access throws.
	 */
	boolean unlockedCharacters[], didHints[];
	
	boolean showTutorial;
	
	/**
	 * Three mission slots holding display positions into aINDICES, or -1 for an empty slot.
	 */
	int currentMissions[];
	
	/**
	 * Indexed by achievement id; all 128 slots are loaded and saved, but only ids 0–62 appear in
	 * aINDICES.
	 */
	boolean achievements[];
	int completedCount;
	
	int highScore;
	
	/**
	 * Twelve mapped controls per controller, -999 meaning unmapped; they are saved but left out of
	 * the checksum.
	 */
	int controller1[], controller2[];
	
	/**
	 * Result of the last loadSettings: true when no "crc" key exists or when it equals the
	 * recomputed sum.
	 */
	boolean CRCcheckPassed;
	
	public PlayerProfile() {
		stickX = new int[6];
		stickY = new int[6];
		// Only slot 0 of each array gets the sentinel here; the other slots stay 0 until
		// loadSettings or resetControls.
		stickX[0] = -999;
		stickY[0] = -999;
		
		maxLevelReached = new int[16][16];
		tours = new int[16];
		didHints = new boolean[16];
		unlockedCharacters = new boolean[16];
		achievements = new boolean[128];
		currentMissions = new int[3];
		
		showTutorial = true;
		highScore = 0;
		controller1 = new int[12];
		controller2 = new int[12];
		
		// Missions start empty (-1), so getMissionAchieveID returns -1 before any mission is set.
		resetCurrentMissions();
	}
	
	public final void resetCurrentMissions() {
		int i = 3;
		while (--i >= 0) {
			currentMissions[i] = -1;
		}
	}
	
	public final void unlockCharacter(int s) {
		unlockedCharacters[s] = true;
	}
	
	public final boolean didUnlockCharacter(int s) {
		return unlockedCharacters[s];
	}
	
	/**
	 * Takes a display position: s=0 maps through aINDICES to A_TAKECOVER (57). Negative means none
	 * and returns false; 63 or more throws.
	 */
	public final boolean isAchieved(int s) {
		if (s < 0) return false;
		return achievements[aINDICES[s]];
	}
	
	/**
	 * Unlike isAchieved, reads by raw id without the aINDICES mapping, so ids up to 127 are valid.
	 */
	public final boolean getAchievementByID(int s) {
		if (s < 0) return false;
		return achievements[s];
	}
	
	/**
	 * Takes a raw id and recounts completedCount right away, so the count stays current without a
	 * reload.
	 */
	public final void setAchieved(int s) {
		if (s < 0) return;
		achievements[s] = true;
		calculateCompleted();
	}
	
	public final void setMission(int id, int mission) {
		currentMissions[id] = mission;
	}
	
	/**
	 * Turns the mission in slot s into an achievement id, e.g. a slot holding position 3 yields
	 * A_COMPLETEMISSON11 (0); an empty slot yields -1.
	 */
	public final int getMissionAchieveID(int s) {
		if (currentMissions[s] < 0) return -1;
		return aINDICES[currentMissions[s]];
		
	}
	
	public final int getMission(int s) {
		return currentMissions[s];
	}
	
	/**
	 * Maps a display position to its id; negative input returns -1.
	 */
	public final int getAchievement(int s) {
		if (s < 0) return -1;
		return aINDICES[s];
	}
	
	/**
	 * Leaves completedCount unchanged; it is only recounted by setAchieved or loadSettings.
	 */
	public final void resetAchievements() {
		int i = 128;
		while (--i >= 0) {
			achievements[i] = false;
		}
	}
	
	/**
	 * Walks all 63 display positions; since aINDICES lists each id 0–62 exactly once, each such id
	 * is counted once and ids 63–127 never are.
	 */
	private final void calculateCompleted() {
		completedCount = 0;
		for (int i = 0; i < A_MAXACHIEVEMENTS; i++) {
			if (achievements[aINDICES[i]] == true) {
				completedCount++;
			}
		}
	}
	
	/**
	 * Every read has a default for a missing key, and the checksum is summed in the same form as
	 * saveSettings, so an unchanged store reproduces the saved "crc".
	 */
	public final void loadSettings() {
		int CRCcheck = 0;
		Preferences prefs = Gdx.app.getPreferences("gunslugs");
		useMusic = prefs.getBoolean("usemusic", true);
		useSFX = prefs.getBoolean("usesfx", true);
		useArcadeMode = prefs.getBoolean("useArcadeMode", false);
		lastWhatsNew = prefs.getInteger("whatsnew", 0);
		controlScheme = prefs.getInteger("controlScheme", 0);
		showTutorial = prefs.getBoolean("showTutorial", true);
		highScore = prefs.getInteger("highScore", 0);
		useFullScreen = prefs.getBoolean("useFullScreen", true);
		
		// The tutorial flag adds 1 when true; highScore adds its full value.
		if (showTutorial) CRCcheck++;
		CRCcheck += highScore;
		
		int i = 12;
		while (--i >= 0) {
			controller1[i] = prefs.getInteger("controller1"+i, -999);
			// When controller 1 has a stored mapping, a missing controller 2 entry copies it;
			// otherwise both default to -999.
			if (controller1[i] != -999) {
				controller2[i] = prefs.getInteger("controller2"+i, controller1[i]);
			} else {
				controller2[i] = prefs.getInteger("controller2"+i, -999);
			}
		}
		
		i = 6;
		while (--i >= 0) {
			stickX[i] = prefs.getInteger("stickx"+i, -999);
			stickY[i] = prefs.getInteger("sticky"+i, -999);
			// Defaults are summed too: six unset sticks add 12 × -999 = -11988. Int overflow wraps
			// the same way here and in saveSettings, so equal inputs still give equal sums.
			CRCcheck += (stickX[i] + stickY[i]);
		}
		
		i = 16;
		while (--i >= 0) {
			int ii = 16;
			while (--ii >= 0) {
				maxLevelReached[i][ii] = prefs.getInteger("unlock"+i+"."+ii, 0);
				// The raw stored value is summed before clamping, e.g. a stored 5 adds 5 but
				// leaves 3 in the field; a later save then writes and sums 3.
				CRCcheck += maxLevelReached[i][ii];
				if (maxLevelReached[i][ii] > 3) maxLevelReached[i][ii] = 3;
				
			}
			tours[i] = prefs.getInteger("tours"+i, 0);
			CRCcheck += tours[i];
		}
		
		i = 16;
		while (--i >= 0) {
			didHints[i] = prefs.getBoolean("hint" + i, false);
		}
		
		i = 16;
		while (--i >= 0) {
			unlockedCharacters[i] = prefs.getBoolean("characters" + i, false);
			// Each slot adds 1, plus 1 more if unlocked, so the 16 slots add 16 plus the unlocked
			// count, e.g. 3 unlocked adds 19.
			if (unlockedCharacters[i]) {
				CRCcheck += 2;
			} else {
				CRCcheck += 1;
			}
		}
		// make sure we have the default set
		unlockedCharacters[1] = true;
		// Forced after the checksum loop, so the sum reflects the stored flags rather than these
		// defaults.
		unlockedCharacters[4] = true;
		
		i = 128;
		while (--i >= 0) {
			achievements[i] = prefs.getBoolean("achievement" + i, false);
			if (achievements[i]) CRCcheck++;
		}
		
		// -1 is only the read default; the branch below tests contains("crc"), so a stored -1 is
		// still compared normally.
		i = prefs.getInteger("crc", -1);
		
		// no stored checksum counts as passed
		CRCcheckPassed = false;
		if (prefs.contains("crc")) {
			if (i == CRCcheck) CRCcheckPassed = true; 
			else CRCcheckPassed = false;
		} else {
			CRCcheckPassed = true;
		}
		// Recount after achievements are reloaded so completedCount matches the stored flags.
		calculateCompleted();
	}
	
	/**
	 * Writes every field and builds the same checksum as loadSettings; "crc" is put last and flush
	 * then writes the whole batch.
	 */
	public final void saveSettings() {
		Preferences prefs = Gdx.app.getPreferences("gunslugs");
		int CRCcheck = 0;
		
		prefs.putBoolean("usemusic", useMusic);
		prefs.putBoolean("usesfx", useSFX);
		prefs.putBoolean("useArcadeMode", useArcadeMode);
		prefs.putInteger("whatsnew", lastWhatsNew);
		prefs.putInteger("controlScheme", controlScheme);
		prefs.putBoolean("showTutorial", showTutorial);
		prefs.putInteger("highScore", highScore);
		prefs.putBoolean("useFullScreen", useFullScreen);
		
		if (showTutorial) CRCcheck++;
		CRCcheck += highScore;
		
		int i = 12;
		while (--i >= 0) {
			// As in loadSettings, controller mappings are stored but not summed.
			prefs.putInteger("controller1" + i, controller1[i]);
			prefs.putInteger("controller2" + i, controller2[i]);
		}
		
		i = 6;
		while (--i >= 0) {
			prefs.putInteger("stickx" + i, stickX[i]);
			prefs.putInteger("sticky" + i, stickY[i]);
			CRCcheck += (stickX[i] + stickY[i]);
		}
		
		i = 16;
		while (--i >= 0) {
			int ii = 16;
			while (--ii >= 0) {
				prefs.putInteger("unlock" + i + "." + ii, maxLevelReached[i][ii]);
				CRCcheck += maxLevelReached[i][ii];
			}
			prefs.putInteger("tours" + i, tours[i]);
			CRCcheck += tours[i];
		}
		
		i = 16;
		while (--i >= 0) {
			prefs.putBoolean("hint"+i, didHints[i]);
		}
		
		i = 16;
		while (--i >= 0) {
			prefs.putBoolean("characters" + i, unlockedCharacters[i]);
			if (unlockedCharacters[i]) {
				CRCcheck += 2;
			} else {
				CRCcheck += 1;
			}
		}
		
		i = 128;
		while (--i >= 0) {
			prefs.putBoolean("achievement" + i, achievements[i]);
			if (achievements[i] == true) {
				CRCcheck++;
			}
		}
		
		// Stored with the data so the next loadSettings can compare it with its own recomputed
		// sum.
		prefs.putInteger("crc", CRCcheck);
		
		prefs.flush();
		prefs = null;
	}
	
	/**
	 * Clears every key, including "crc", and loads the defaults back into the fields.
	 */
	public final void resetSettings() {
		Gdx.app.log("opdebug", "cheat.. save file corrupt, flushing");
		Preferences prefs = Gdx.app.getPreferences("gunslugs");
		prefs.clear();
		prefs.flush();
		prefs = null;
		// With the store cleared, every read takes its default and contains("crc") is false, so
		// CRCcheckPassed ends true.
		loadSettings();
	}
	
	/**
	 * Places sticks 0–3 in a row at h - 36, two near the left and two near the right edge; e.g.
	 * w=480, h=320 gives (4,284), (52,284), (440,284), (396,284). Slots 4 and 5 keep their values.
	 */
	public final void resetControls(int w, int h) {
		stickX[0] = 4;
		stickY[0] = h - 36;
		stickX[1] = 52;
		stickY[1] = h - 36;
		stickX[2] = w - 40;
		stickY[2] = h - 36;
		stickX[3] = w - 84;
		stickY[3] = h - 36;
	}
	
	/**
	 * Indexed by hint number such as HINT_TREMOR (3); the valid range is 0–15.
	 */
	public final void setHint(int s) {
		didHints[s] = true;
	}
	
	public final boolean getHint(int s) {
		return didHints[s];
	}
	
	// achievements
	public static final int A_COMPLETEMISSON11 = 0;
	public static final int A_COMPLETEMISSON12 = 1;
	public static final int A_COMPLETEMISSON13 = 2;
	
	public static final int A_COMPLETEMISSON21 = 3;
	public static final int A_COMPLETEMISSON22 = 4;
	public static final int A_COMPLETEMISSON23 = 5;
	
	public static final int A_COMPLETEMISSON31 = 6;
	public static final int A_COMPLETEMISSON32 = 7;
	public static final int A_COMPLETEMISSON33 = 8;
	
	public static final int A_COMPLETEMISSON41 = 9;
	public static final int A_COMPLETEMISSON42 = 10;
	public static final int A_COMPLETEMISSON43 = 11;
	
	public static final int A_COMPLETEMISSON51 = 12;
	public static final int A_COMPLETEMISSON52 = 13;
	public static final int A_COMPLETEMISSON53 = 14;
	
	public static final int A_RESQUESLY = 15;
	public static final int A_RESQUEWILLIS = 16;
	public static final int A_RESQUEBA = 17;
	public static final int A_RESQUESARGE = 18;
	public static final int A_VOODOOTASTIC = 19;
	public static final int A_BANANAS = 20;
	
	public static final int A_KILL10GUYS = 21;
	public static final int A_TAKEJETPACKRIDE = 22;
	public static final int A_DRIVETANK = 23;
	public static final int A_DRIVEFIVEDUDES = 24;
	public static final int A_DRIVETENDUDES = 25;
	public static final int A_MAKECHOPPERCRASH = 26;
	public static final int A_BLOWUP4DUDES = 27;
	public static final int A_ACTIVATEBEACON = 28;
	public static final int A_COVERSHOOT5 = 29;
	public static final int A_BLOWUP2DUDES = 30;
	public static final int A_AIRKILLDUDE = 31;
	public static final int A_GRABNEWWEAPON = 32;
	
	public static final int A_KILL20GUYS = 33;
	public static final int A_KILL10GRENADES = 34;
	public static final int A_CHAINEXPLODE2 = 35;
	public static final int A_KILLFOURMECHBALLS = 36;
	public static final int A_COLLECT75COINS = 37;
	public static final int A_COLLECT100COINS = 38;
	public static final int A_COLLECT125COINS = 39;
	public static final int A_COLLECT150COINS = 40;
	public static final int A_SCORE500PTS = 41;
	public static final int A_SCORE1000PTS = 42;
	public static final int A_SCORE2000PTS = 43;
	public static final int A_SCORE2500PTS = 44;
	public static final int A_KILL50GUYS = 45;
	public static final int A_CHAINEXPLODE3 = 46;
	public static final int A_COLLECT175COINS = 47;
	public static final int A_BLOWUPDEATHWORM = 48;
	public static final int A_KILLFIRESKULL = 49;
	public static final int A_KILL5SKULLS = 50;
	public static final int A_DESTROY5HELLTANKS = 51;
	public static final int A_COMPLETEHELL = 52;
	
	public static final int A_BACOMPLETEHELL = 53;
	public static final int A_GRABENERGYDRINK = 54;
	public static final int A_PEACHY = 55;
	public static final int A_DJDROPBEAT = 56;
	public static final int A_TAKECOVER = 57;
	public static final int A_BOOTCAMP = 58;
	public static final int A_CHOOCHOO = 59;
	public static final int A_RESQUESONYA = 60;
	public static final int A_EASTERBUNNY = 61;
	public static final int A_SKETCH = 62;
	
	/**
	 * Number of ids in use (0–62) and the length of aINDICES; calculateCompleted loops up to it.
	 */
	public static final int A_MAXACHIEVEMENTS = 63;
	
	// maps the display order of achievements to their achievement ids
	public static final int aINDICES[] = {
		A_TAKECOVER, A_ACTIVATEBEACON, A_BOOTCAMP,
		A_COMPLETEMISSON11, A_COLLECT75COINS, A_GRABNEWWEAPON,
		A_COMPLETEMISSON12, A_MAKECHOPPERCRASH, A_DJDROPBEAT,
		A_KILL10GUYS, A_VOODOOTASTIC, A_COLLECT100COINS,
		A_BLOWUP2DUDES, A_AIRKILLDUDE, A_COMPLETEMISSON13,
		A_COVERSHOOT5, A_COMPLETEMISSON21, A_SCORE500PTS,
		A_RESQUESLY, A_COLLECT125COINS, A_RESQUESONYA,
		A_RESQUEWILLIS, A_DRIVETANK, A_COMPLETEMISSON22,
		A_PEACHY, A_KILL20GUYS, A_BANANAS,
		A_TAKEJETPACKRIDE, A_KILL10GRENADES, A_COMPLETEMISSON23,
		A_COLLECT150COINS, A_SCORE1000PTS, A_GRABENERGYDRINK,
		A_CHAINEXPLODE2, A_COMPLETEMISSON31, A_BLOWUP4DUDES,
		A_KILL50GUYS, A_COMPLETEMISSON32, A_CHOOCHOO,
		A_SCORE2000PTS, A_CHAINEXPLODE3, A_KILLFOURMECHBALLS,
		A_COLLECT175COINS, A_COMPLETEMISSON33, A_RESQUEBA,
		A_EASTERBUNNY, A_DRIVEFIVEDUDES, A_COMPLETEMISSON41,
		A_DRIVETENDUDES, A_RESQUESARGE, A_SKETCH,
		A_SCORE2500PTS, A_COMPLETEMISSON42, A_BLOWUPDEATHWORM,
		A_COMPLETEMISSON43, A_KILLFIRESKULL, A_COMPLETEMISSON51,
		A_KILL5SKULLS, A_COMPLETEMISSON52, A_DESTROY5HELLTANKS,
		A_COMPLETEMISSON53, A_COMPLETEHELL, A_BACOMPLETEHELL
	};
	

	/**
	 * Has 63 entries, matching A_MAXACHIEVEMENTS, so any index from 0 to 62 is valid.
	 */
	public static final String googleplusAchievements[] = {
		"YOUR_ACHIEVEMENT_ID_00",
		"YOUR_ACHIEVEMENT_ID_01",
		"YOUR_ACHIEVEMENT_ID_02",
		"YOUR_ACHIEVEMENT_ID_03",
		"YOUR_ACHIEVEMENT_ID_04",
		"YOUR_ACHIEVEMENT_ID_05",
		"YOUR_ACHIEVEMENT_ID_06",
		"YOUR_ACHIEVEMENT_ID_07",
		"YOUR_ACHIEVEMENT_ID_08",
		"YOUR_ACHIEVEMENT_ID_09",
		"YOUR_ACHIEVEMENT_ID_10",
		"YOUR_ACHIEVEMENT_ID_11",
		"YOUR_ACHIEVEMENT_ID_12",
		"YOUR_ACHIEVEMENT_ID_13",
		"YOUR_ACHIEVEMENT_ID_14",
		"YOUR_ACHIEVEMENT_ID_15",
		"YOUR_ACHIEVEMENT_ID_16",
		"YOUR_ACHIEVEMENT_ID_17",
		"YOUR_ACHIEVEMENT_ID_18",
		"YOUR_ACHIEVEMENT_ID_19",
		"YOUR_ACHIEVEMENT_ID_20",
		"YOUR_ACHIEVEMENT_ID_21",
		"YOUR_ACHIEVEMENT_ID_22",
		"YOUR_ACHIEVEMENT_ID_23",
		"YOUR_ACHIEVEMENT_ID_24",
		"YOUR_ACHIEVEMENT_ID_25",
		"YOUR_ACHIEVEMENT_ID_26",
		"YOUR_ACHIEVEMENT_ID_27",
		"YOUR_ACHIEVEMENT_ID_28",
		"YOUR_ACHIEVEMENT_ID_29",
		"YOUR_ACHIEVEMENT_ID_30",
		"YOUR_ACHIEVEMENT_ID_31",
		"YOUR_ACHIEVEMENT_ID_32",
		"YOUR_ACHIEVEMENT_ID_33",
		"YOUR_ACHIEVEMENT_ID_34",
		"YOUR_ACHIEVEMENT_ID_35",
		"YOUR_ACHIEVEMENT_ID_36",
		"YOUR_ACHIEVEMENT_ID_37",
		"YOUR_ACHIEVEMENT_ID_38",
		"YOUR_ACHIEVEMENT_ID_39",
		"YOUR_ACHIEVEMENT_ID_40",
		"YOUR_ACHIEVEMENT_ID_41",
		"YOUR_ACHIEVEMENT_ID_42",
		"YOUR_ACHIEVEMENT_ID_43",
		"YOUR_ACHIEVEMENT_ID_44",
		"YOUR_ACHIEVEMENT_ID_45",
		"YOUR_ACHIEVEMENT_ID_46",
		"YOUR_ACHIEVEMENT_ID_47",
		"YOUR_ACHIEVEMENT_ID_48",
		"YOUR_ACHIEVEMENT_ID_49",
		"YOUR_ACHIEVEMENT_ID_50",
		"YOUR_ACHIEVEMENT_ID_51",
		"YOUR_ACHIEVEMENT_ID_52",
		"YOUR_ACHIEVEMENT_ID_53",
		"YOUR_ACHIEVEMENT_ID_54",
		"YOUR_ACHIEVEMENT_ID_55",
		"YOUR_ACHIEVEMENT_ID_56",
		"YOUR_ACHIEVEMENT_ID_57",
		"YOUR_ACHIEVEMENT_ID_58",
		"YOUR_ACHIEVEMENT_ID_59",
		"YOUR_ACHIEVEMENT_ID_60",
		"YOUR_ACHIEVEMENT_ID_61",
		"YOUR_ACHIEVEMENT_ID_62"
	};

}
