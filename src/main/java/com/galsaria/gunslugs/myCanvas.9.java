package com.galsaria.gunslugs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.galsaria.utils.ArcadeCanvas;
import com.galsaria.utils.Rect;

public class myCanvas extends ArcadeCanvas {

	
	String assetsRoot = "data/";
	int[] scoreboard = new int[6];
	
	int splashY;
	PlayerProfile activePlayer;

	
	static Texture[] sprites;
	
	boolean[] characterUnlockAdded = new boolean[16];

	static int[] cloudX = new int[6];
	static int[] cloudY = new int[6];

	static Player myPlayer = new Player(1);
	static Player myPlayer2 = new Player(2);
	static TileMap myWorld = new TileMap();

	
	int lastWorld;
	int world;
	int level;
	int SecretWorldLoad;
	
	int[] worldOrder = new int[16];

	
	int continueUseCount;
	
	int worldChapterAlpha;
	int worldChapterAlphaTarget;
	int worldChapterDelay;
	
	
	int statusBarY;
	int statusBarTarget;
	
	int generalInfo;
	int generalAlpha;
	int generalAlphaTarget;
	int generalDelay;

	int menuSettingsItem;
	
	int menuSelected1;
	int menuSelectedY1;
	int menuSelected2;
	int menuSelectedY2;

	int menuSlide1;
	int menuSlide2;
	
	int nextState;
	
	float startTouchY;
	float endTouchY;

	int[] missionY = new int[3];
	int[] missionX = new int[3];
	int[] missionAlpha = new int[3];
	int missionShake;
	int missionAge;
	
	static Rect dest = new Rect();
	static Rect src = new Rect();
	static boolean foundFirst;

	
	public static int lastTune = -1;
	
	Music myGameMusic;

	
	/**
	 * Picks the next tune index 0..5. A random pick is retried until it differs from the last one;
	 * lastTune starts at -1, so the first pick is never rejected. The menu state 42 always forces
	 * tune 0.
	 */
	public final void getMusic(boolean justGetNext) {
		int newTune = lastTune;
		
		if (!justGetNext){
			while (newTune == lastTune) {
				newTune = getRandom(6);
			}
		} else {
			newTune++;
			if (newTune > 5) newTune = 0;
		}
		
		if (GameState == 42) newTune = 0;
		
		// The previous Music is disposed before it is replaced so its native audio resources are
		// released.
		if (myGameMusic != null) myGameMusic.dispose();
		
		switch (newTune) {
		case 0:
			myGameMusic = Gdx.audio.newMusic(Gdx.files.internal(assetsRoot + "audio/tune1.ogg"));
			break;
		case 1:
			myGameMusic = Gdx.audio.newMusic(Gdx.files.internal(assetsRoot + "audio/tune2.ogg"));			
			break;
		case 2:
			myGameMusic = Gdx.audio.newMusic(Gdx.files.internal(assetsRoot + "audio/tune3.ogg"));
			break;
		case 3:
			myGameMusic = Gdx.audio.newMusic(Gdx.files.internal(assetsRoot + "audio/tune4.ogg"));
			break;
		case 4:
			myGameMusic = Gdx.audio.newMusic(Gdx.files.internal(assetsRoot + "audio/tune5.ogg"));
			break;
		case 5:
			myGameMusic = Gdx.audio.newMusic(Gdx.files.internal(assetsRoot + "audio/tune6.ogg"));
			break;
		}
		
		lastTune = newTune;
	}
	
	/**
	 * Writes value into digits as decimal, least significant digit last, with leading zeros. For
	 * example, 407 into six slots gives 0,0,0,4,0,7, and 0 gives all zeros. Digits beyond the
	 * array length are dropped.
	 */
	public void setDigits(int value, int[] digits) {
		int temp = value;
		int i = 2;
		
		for (i=0; i<digits.length; i++){
			digits[i] = 0;
		}
		
		for (i=digits.length-1; i>=0; i--){
			digits[i] = temp % 10;
			temp /= 10;
			// Setting i to -1 ends the loop once no higher digits remain.
			if (temp == 0) i = -1;
		}		
	}
	
	/**
	 * Rebuilds both players' press flags from the controllers each frame, so a flag only holds
	 * while its input is held. Nothing runs while both players are blocked.
	 */
	public final void doControlls() {
		if  ((!myPlayer.blockPlayerMovement) || (!myPlayer2.blockPlayerMovement)) {
			myPlayer.leftPressed = false;
			myPlayer.rightPressed = false;
			myPlayer.jumpPressed = false;
			myPlayer.actionPressed = false;
			myPlayer2.leftPressed = false;
			myPlayer2.rightPressed = false;
			myPlayer2.jumpPressed = false;
			myPlayer2.actionPressed = false;
			
	
			if (controller1.backPressed) {
				// backLocked keeps a held back button from reopening the pause menu every frame.
				if (!controller1.backLocked) {
					controller1.backLocked = true;
					InitPauseMenu();
				}
			}
			
			if (controller1.leftPressed) {
				myPlayer.leftPressed = true;
				controller1.leftLocked = true;
			}
			if (controller1.rightPressed) {
				myPlayer.rightPressed = true;
				controller1.rightLocked = true;
			}
			// Player one jumps with up on a keyboard or A on a gamepad and acts with X. Player
			// two's mapping is swapped: up or X jumps, A acts.
			if ( (controller1.upPressed && controller1.isKeyboard) || (controller1.BUTTON_A && controller1.isGamepad) ) {
				myPlayer.jumpPressed = true;
			}
			
			if (controller1.BUTTON_X) {
				controller1.BUTTON_Xlocked = true;
				myPlayer.actionPressed = true;
			}
			
			if (controller2.leftPressed) {
				myPlayer2.leftPressed = true;
				controller2.leftLocked = true;
			}
			if (controller2.rightPressed) {
				myPlayer2.rightPressed = true;
				controller2.rightLocked = true;
			}
			if (controller2.upPressed || controller2.BUTTON_X) {
				if (controller2.BUTTON_X) {
					controller2.BUTTON_Xlocked = true;
				}
				myPlayer2.jumpPressed = true;
			}
			if (controller2.BUTTON_A) {
				controller2.BUTTON_Alocked = true;
				myPlayer2.actionPressed = true;
			}
		}
	
	}
	
	
	public final void setChapter() {
		worldChapterAlpha = 0;
		worldChapterAlphaTarget = 255;
		worldChapterDelay = 64; 		
	}

	public final void initMenu() {
		destroyMap();
		GameState = 42;
		getMusic(false);
		menuSlide1 = 200;
		menuSlide2 = 0;
		
		// getRandom needs a display width, so the clouds are only placed once lowDisplayW is set.
		// Only the first three of the six slots are set here.
		if (lowDisplayW > 0) {
			int i = 3;
			while (--i >= 0) {
				cloudX[i] = getRandom(lowDisplayW);
				cloudY[i] = getRandom(40);			
			}
		}

		menuSelected1 = myPlayer.characterID;
		menuSelected2 = myPlayer2.characterID;
		menuSelected1 = 1;
		menuSelected2 = -1;
		
		if (controllersFound > 0) {
			menuSettingsItem = 1;
		} else {
			menuSettingsItem = 0;
		}
		paused = false;
		activePlayer.saveSettings();
		// Co-op needs two controllers, so it is switched off with fewer.
		if (controllersFound < 2) myWorld.isCOOP = false;
		
		nextState = 42;
		
		playBackground();
		
	}

	public final void InitPauseMenu() {
		paused = true;
		GameState = 53;

		menuSettingsItem = 0;
		if (controllersFound > 0) {
			menuSettingsItem = 1;
		} 
		
		menuSlide1 = 200;
		menuSlide2 = 0;

		stopBackground();
	}

	public final void initContinue() {
		paused = true;
		continueUseCount = 9;
		GameState = 54;
	}

	
	public final void initAnimation() {
		GameState = 59;

		statusBarY = -200;
		statusBarTarget = 4;

		generalAlpha = 0;
		generalAlphaTarget = 255;

		// Loads the intro animation for the current world into slot 26. Worlds outside 1..6 have
		// none, so they go straight to state 52.
		switch (worldOrder[world]) {
		case 1:
			sprites[26] = new Texture(Gdx.files.internal(assetsRoot + "anim01.png"));
			break;
		case 2:
			sprites[26] = new Texture(Gdx.files.internal(assetsRoot + "anim02.png"));
			break;
		case 3:
			sprites[26] = new Texture(Gdx.files.internal(assetsRoot + "anim03.png"));
			break;
		case 4:
			sprites[26] = new Texture(Gdx.files.internal(assetsRoot + "anim04.png"));			
			break;
		case 5:
			sprites[26] = new Texture(Gdx.files.internal(assetsRoot + "anim05.png"));			
			break;
		case 6:
			sprites[26] = new Texture(Gdx.files.internal(assetsRoot + "anim06.png"));			
			break;
		default:
			stopBackground();
			GameState = 52;
			break;
		}
	}
	
	/**
	 * Swaps two mission slots together with their bar position and alpha, so each bar moves with
	 * its mission. splashY holds the source mission id during the swap.
	 */
	public final void swapMissions(int source, int destination) {
		splashY = activePlayer.getMission(source);
		int tmpY = missionY[source];
		int tmpX = missionX[source];
		int tmpA = missionAlpha[source];

		activePlayer.setMission(source, activePlayer.getMission(destination));
		missionY[source] = missionY[destination];
		missionX[source] = missionX[destination];
		missionAlpha[source] = missionAlpha[destination];

		activePlayer.setMission(destination, splashY);
		missionY[destination] = tmpY;
		missionX[destination] = tmpX;
		missionAlpha[destination] = tmpA;
	}
	
	/**
	 * -888 and -99 draw fixed labels. Otherwise, a negative achievement value draws nothing.
	 */
	public final void renderAchievement(int px, int py, int achieveID) {
		if (achieveID == -888) {
			dest.set(px+6, py, px+6+51, py+7);
			src.set(34*5, 85, 34*5+51, 92);
			drawBitmap(sprites[30], src, dest);
		} else
		if (achieveID == -99) {
			dest.set(px+6, py, px+6+55, py+7);
			src.set(131, 0, 186, 7);
			drawBitmap(sprites[30], src, dest);
		} else {
			if (activePlayer.getAchievement(achieveID) < 0) return;

			if (activePlayer.getAchievement(achieveID) < 15) { // left bracket, number, right bracket, ACHIEVEMENT name, OBJECTIVE 		
				int idd = activePlayer.getAchievement(achieveID) + 1;
				// idd is at most 15, so a two-digit number always starts with the glyph at x 60,
				// which is digit 1 (digits sit at 54 + 6*d). For example, value 11 gives idd 12:
				// glyph x 60, then x 66, and the labels shift 6px right.
				if (idd > 9) {
					dest.set(px, py, px+6, py+7);
					src.set(12*5, 0, 12*5+6, 7);
					drawBitmap(sprites[30], src, dest);
					dest.set(px+6, py, px+12, py+7);
					src.set(6*9 + (idd-10)*6, 0, 6*10 + (idd-10)*6, 7);
					drawBitmap(sprites[30], src, dest);
					px+=6;
				} else {
					dest.set(px, py, px+6, py+7);
					src.set(6*9 + (idd)*6, 0, 6*10 + (idd)*6, 7);
					drawBitmap(sprites[30], src, dest);
				}
				dest.set(px+6, py, px+6+33, py+7);
				src.set(34, 0, 34+33, 7);
				drawBitmap(sprites[27], src, dest);
				dest.set(px+41, py, px+41+37, py+7);
				src.set(90, 42, 90+37, 49);
				drawBitmap(sprites[27], src, dest);
			} else if (achieveID >= 0) {
				int idd = activePlayer.getAchievement(achieveID);				
				if (idd >= 50) {
					dest.set(px, py, px+88, py+7);
					src.set(128, (idd-50)*7, 128+88, 7+(idd-50)*7);
					drawBitmap(sprites[27], src, dest);
				} else {
					dest.set(px, py, px+88, py+7);
					src.set(0, (idd-14)*7, 88, 7+(idd-14)*7);
					drawBitmap(sprites[27], src, dest);
				}
			}
		}
		
	}

	/**
	 * A negative missionid clears and refills all three slots. Otherwise only slot missionid gets
	 * one new mission. It scans ids 0..62 and skips ids that are achieved or already assigned. At
	 * most one mission may have a value below 15, and at most one may have a value of 15..18. A
	 * slot keeps its old value if nothing fits.
	 */
	public final void fetchMissions(int missionid) {
		int mIdx = missionid;
		if (mIdx < 0) {
			mIdx = 0;
			activePlayer.setMission(0,-1);
			activePlayer.setMission(1,-1);
			activePlayer.setMission(2,-1);
		}

		int i = 0;
		boolean done = false;
		boolean setMissionCompleteMission = false;
		boolean playWithMission = false;
		
		
		if (activePlayer.getMission(0) >= 0 && activePlayer.getMissionAchieveID(0) < 15) {
			setMissionCompleteMission = true;
		} else if (activePlayer.getMission(1) >= 0 && activePlayer.getMissionAchieveID(1) < 15) {
			setMissionCompleteMission = true;
		} else if (activePlayer.getMission(2) >= 0 && activePlayer.getMissionAchieveID(2) < 15) {
			setMissionCompleteMission = true;
		}
	
		if (activePlayer.getMissionAchieveID(0) >= 15 && activePlayer.getMissionAchieveID(0) <= 18) {
			playWithMission = true;
		} else if (activePlayer.getMissionAchieveID(1) >= 15 && activePlayer.getMissionAchieveID(1) <= 18) {
			playWithMission = true;
		} else if (activePlayer.getMissionAchieveID(2) >= 15 && activePlayer.getMissionAchieveID(2) <= 18) {
			playWithMission = true;
		}
		
		while ((i < 63) && (mIdx < 3) && (!done)) {
			if (!activePlayer.isAchieved(i)) {
				if ((i != activePlayer.getMission(0)) && (i != activePlayer.getMission(1)) && (i != activePlayer.getMission(2))) {
					if ( (activePlayer.getAchievement(i) >= 15) || (!setMissionCompleteMission)) {
						if ( (activePlayer.getAchievement(i) < 15) || (activePlayer.getAchievement(i) > 18) || (!playWithMission)) {
							activePlayer.setMission(mIdx, i);
							if (activePlayer.getAchievement(i) < 15) {
								setMissionCompleteMission = true;
							}
							
							if (activePlayer.getAchievement(i) >= 15 && activePlayer.getAchievement(i) <= 18) {
								playWithMission = true;
							}
							
							mIdx++;
							if  (missionid >= 0) done = true;
						}
					}
				} 
			}
			i++;
		}
	}
	
	public final void resetMissionBars() {
		missionY[0] = 200;
		missionY[1] = 300;
		missionY[2] = 400;
		
		// Centres a bar 108px wide; with lowDisplayW 320, x is 106. The staggered y values start
		// the bars below the screen.
		missionX[0] = (lowDisplayW >> 1) - 54;
		missionX[1] = (lowDisplayW >> 1) - 54;
		missionX[2] = (lowDisplayW >> 1) - 54;

		missionAlpha[0] = 255;
		missionAlpha[1] = 255;
		missionAlpha[2] = 255;
		
		missionAge = 0;
	}
	
	/**
	 * Compares achievement ids, not mission indexes.
	 */
	public final boolean isCurrentMission(int id) {
		if (activePlayer.getMissionAchieveID(0) == id) return true;
		if (activePlayer.getMissionAchieveID(1) == id) return true;
		if (activePlayer.getMissionAchieveID(2) == id) return true;
		return false;
	}
	
	public final void initMissions() {
		if (GameState != 51) {
			// nothing achieved: skip the mission screen
			if ( (!activePlayer.isAchieved(activePlayer.getMission(0))) && (!activePlayer.isAchieved(activePlayer.getMission(1))) && (!activePlayer.isAchieved(activePlayer.getMission(2))) ) {
				menuSlide1 = 200;
				menuSlide2 = 0;

				GameState = nextState;
				// State 59 needs initAnimation to load its texture, so it is called here instead
				// of only switching state.
				if (nextState == 59) initAnimation();
				return;
			}
		}

		missionShake = 8;
		resetMissionBars();
		GameState = 55;
	}
	
	public final void initMissionsAll() {
		menuSelected1 = 0;
		menuSelectedY1 = 16;
		menuSelectedY2 = 0;
		startTouchY = -1;
		endTouchY = -1;
		GameState = 56;
	}
	
	public final void initGame(int playerID, int playerID2) {
		// The old player textures are disposed before reloading, so slots 0 and 14 must already
		// hold textures. A characterID outside 0..6 leaves a disposed texture in its slot.
		sprites[0].dispose();
		sprites[14].dispose();
	
		int i = 16;
		while (--i >= 0) {
			characterUnlockAdded[i] = false;
		}
		
		SecretWorldLoad = -1;
		lastWorld = -1;
		world = 1;
		
		myWorld.level = level;
		
		continueUseCount = 0;
		myPlayer.score = 0;
		myPlayer.coins = 0;
		myPlayer.hasContinue = false;
		
		myPlayer.gameReset();		
		myPlayer2.gameReset();
		
		GameState = 52;
		
		myPlayer.characterID = playerID;
		myPlayer2.characterID = playerID2;

		switch (myPlayer.characterID) {
			case 0:
				sprites[0] = new Texture(Gdx.files.internal(assetsRoot + "playerba.png"));
				break;
			case 1:
				sprites[0] = new Texture(Gdx.files.internal(assetsRoot + "playerb.png"));
				break;
			case 2:
				sprites[0] = new Texture(Gdx.files.internal(assetsRoot + "playerps.png"));
				break;
			case 3:
				sprites[0] = new Texture(Gdx.files.internal(assetsRoot + "playersr.png"));
				break;
			case 4:
				sprites[0] = new Texture(Gdx.files.internal(assetsRoot + "playergc.png"));
				break;
			case 5:
				sprites[0] = new Texture(Gdx.files.internal(assetsRoot + "playerwm.png"));
				break;
			case 6:
				sprites[0] = new Texture(Gdx.files.internal(assetsRoot + "players.png"));
				break;
			}
		switch (myPlayer2.characterID) {
			case 0:
				sprites[14] = new Texture(Gdx.files.internal(assetsRoot + "playerba.png"));
				break;
			case 1:
				sprites[14] = new Texture(Gdx.files.internal(assetsRoot + "playerb.png"));
				break;
			case 2:
				sprites[14] = new Texture(Gdx.files.internal(assetsRoot + "playerps.png"));
				break;
			case 3:
				sprites[14] = new Texture(Gdx.files.internal(assetsRoot + "playersr.png"));
				break;
			case 4:
				sprites[14] = new Texture(Gdx.files.internal(assetsRoot + "playergc.png"));
				break;
			case 5:
				sprites[14] = new Texture(Gdx.files.internal(assetsRoot + "playerwm.png"));
				break;
			case 6:
				sprites[14] = new Texture(Gdx.files.internal(assetsRoot + "players.png"));
				break;
			}

		if (playerID == 0) world = 4;
		if (playerID == 2) world = 6;
		if (playerID == 3) world = 2;
		if (playerID == 5) world = 3;
		if (playerID == 6) world = 5;
		
		if (myWorld.isCOOP) world = 1; // use classic level order
		
		// Fills worldOrder[1..15] cyclically from the character's start world; slot 0 is never
		// used. A start at 4 gives 4,5,6,1,2,3,4... Character 2 wraps to 2 and never visits world
		// 1: 6,2,3,4,5,6,2...
		for (i=1; i<16; i++) {
			worldOrder[i] = world;
			world++;
			if ( (world > 6) && (playerID == 2)) {
				world = 2;
			}
			
			if (world > 6) world = 1;
		}
		// From here on, world is an index into worldOrder, not a world number.
		world = 1;
		
		fetchMissions(-1);
		
		switch(myPlayer.characterID) {
		case 0:
			unlockAchievement(17);
			break;
		case 2:
			unlockAchievement(60);
			break;
		case 3:
			unlockAchievement(15);
			break;
		case 5:
			unlockAchievement(16);
			break;
		case 6:
			unlockAchievement(18);
			break;
		}
		
		
		// Only level 1 opens with the intro animation.
		if (level == 1) {
			initAnimation();
		} else {
			stopBackground();
		}
	}
	
	public final void generalInit(int infoID) {
		generalInfo = infoID;
		generalAlpha = 0;
		generalAlphaTarget = 180;
		generalDelay = 112; 		
	}

	public final void initDied() {
		GameState = 60;
		
		generalAlpha = 0;
		generalAlphaTarget = 180;
		generalDelay = 96; 	
		
		generalInfo = 0;
		foundFirst = false;
		statusBarY = 0;
		// statusBarY is reused to hold the index of the first non-zero scoreboard entry, or 5 if
		// all are zero. For example, {0,0,3,1,0,0} gives 2.
		for (int i=0; i<6; i++) {
			if ( (!foundFirst && scoreboard[i] != 0) || (!foundFirst && i == 5)) {
				foundFirst = true;
				statusBarY = i;
			}
		}
		
	}
	
	
	public final void freeWorld() {
		sprites[2] = null;
		sprites[7] = null;
		sprites[8] = null;
		sprites[15] = null;
	}
}
