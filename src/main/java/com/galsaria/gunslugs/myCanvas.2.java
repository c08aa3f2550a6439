package com.galsaria.gunslugs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galsaria.utils.ArcadeCanvas;
import com.galsaria.utils.Rect;

public class myCanvas extends ArcadeCanvas {

	/**
	 * Six digits filled by setDigits; every reader draws from some start index up to index 5.
	 */
	int [] scoreboard = new int[6];

	static Texture splash;

	int splashFrame;
	boolean splashDone;
	int splashAlpha;
	int splashYSpeed;
	/**
	 * splashY is also borrowed as a scratch value in other states (saved selection, mission id,
	 * list index), so it only means the splash offset in states 41 and 48.
	 */
	int splashY;

	PlayerProfile activePlayer;

	Texture hwImage;

	Texture upsellImage;

	static Texture [] sprites;

	static int [] cloudX = new int[6];
	static int [] cloudY = new int[6];


	static Player myPlayer = new Player(1);
	static Player myPlayer2 = new Player(2);
	static TileMap myWorld = new TileMap();

	int lastWorld;
	int world;
	int level;

	int[] worldOrder = new int[16];

	int continueUseCount;

	int statusBarY;
	int statusBarTarget;

	int generalInfo;
	int generalAlpha;
	int generalAlphaTarget;
	int generalDelay;

	float scaler;

	boolean menuSelectedSideBySide;
	int menuSettingsItem;

	boolean menuReady1;
	boolean menuReady2;
	int menuSelected1;
	int menuSelectedY1;
	int menuAlpha1;
	int menuDelay1;

	int menuSelected2;
	int menuSelectedY2;
	int menuSlide1;
	int menuSlide2;
	int menuAlpha2;
	int menuDelay2;
	int nextState;

	int [] missionY = new int[3];
	int [] missionX = new int[3];

	int [] missionAlpha = new int[3];
	int missionAge;

	int menuPlaneBlackX1;
	int menuPlaneBlackX2;

	/**
	 * Shared scratch position, overwritten before each draw; it carries no meaning from one step
	 * to the next.
	 */
	static int tx, ty;
	boolean done;

	static Rect dest = new Rect();
	static Rect src = new Rect();

	static boolean foundFirst;

	// Sounds
	Sound FX_PLOP;
	Sound FX_CHYMLOCK;
	Sound FX_COIN;
	Sound FX_ACHIEVE;
	Sound FX_CLANG;


	@Override
	public final void LogicLoop() {
		switch(GameState) {
			case 40:	// initialise
				init();
				break;

			case 41:	// splash screen
				drawPaint(255,255,255,255);	// splash requires white BG

				setAlpha(splashAlpha);

				// draw splash, and zoom from 16 to 72 wide
				if (!splashDone || splashAlpha < 255) {
					// Fades in 32 per frame and clamps, so 0 reaches 255 in eight frames.
					splashAlpha += 32;
					if (splashAlpha > 255) { splashAlpha = 255;}
				}
				if (!splashDone) {
					// Steps through six 16 px frames; the equality test ends the animation only if
					// splashFrame starts at a multiple of 16 below 96.
					splashFrame += 16;
					if (splashFrame == 96) { splashFrame = 0; splashDone = true; }
				}
				if (splashYSpeed < 6) { splashYSpeed++; }
				splashY+= splashYSpeed;
				// Landing clamps to 0 and bounces back at half speed: a fall at 6 becomes -3, then
				// speed grows by 1 per frame until it falls again.
				if (splashY >= 0) { splashY = 0; splashYSpeed = -(splashYSpeed >> 1); }
				tx = (lowDisplayW >> 1) - 36;
				ty = (lowDisplayH >> 1) - 48 + splashY;
				// A 16x16 source frame scaled to 72x72, centred horizontally by the 36 px half
				// width.
				dest.set(tx, ty, tx + 72, ty + 72);
				src.set(splashFrame, 0, splashFrame + 16, 16);
				drawBitmap(splash, src, dest);

				// draw text at bottom
				tx = (lowDisplayW >> 1) - 61;
				ty = (lowDisplayH >> 1) + 30;
				dest.set(tx, ty, tx + 122, ty + 26);
				src.set(0, 16, 122, 42);
				drawBitmap(splash, src, dest);

				// splash finished, move on to the title
				if (worldTicks > 48 && splashDone) {

					initSteam(); // init steamworks


					getLeaderboard("Highscores", false);

					initControllers();

					// -999 in both stick coordinates marks on-screen controls that were never
					// placed; they are reset for the current display size.
					if (activePlayer.stickX[0] == -999 && activePlayer.stickY[0] == -999) {
						activePlayer.resetControls(lowDisplayW, lowDisplayH);
					}

					initMenu();
					menuSlide1 = 200;
					menuSlide2 = 0;
					scaler = 2.5f;
					splashAlpha = 255;
					worldTicks = 0;
					GameState = 48;
				}
				break;



			case 42:	// character selection
				drawPaint(255, 0, 0, 0);
				renderBackground();
				renderSpeaker();


				if (!menuReady1) {

					if (controller1.leftPressed && !controller1.leftLocked && menuSelected1 > 0) {
						controller1.leftLocked = true;
						// splashY is borrowed to remember the old selection so it can be restored
						// if no other character qualifies.
						splashY = menuSelected1;
						done = false;
						// Skips locked characters and, in co-op, the one player 2 holds; done
						// stays false if the search runs out of slots.
						while (menuSelected1 > 0 && !done) {
							menuSelected1--;
							done = true;
							if (!activePlayer.didUnlockCharacter(menuSelected1)) { done = false; }
							if ((menuSelected1 == menuSelected2) && myWorld.isCOOP){ done = false; }
						}

						// nothing selectable found, keep the old selection
						if (!done) {
							menuSelected1 = splashY;
						} else {
							menuSelectedY1 = 50;
							menuAlpha1 = 255;
							menuDelay1 = 64;
							playSound(FX_COIN);
						}
					}


					if (controller1.rightPressed && !controller1.rightLocked && menuSelected1 < 6) {
						controller1.rightLocked = true;
						splashY = menuSelected1;
						done = false;
						// The bound is checked before incrementing, so the search can land as high
						// as 7, the last of the eight slots drawn below.
						while (menuSelected1 <= 6 && !done) {
							menuSelected1++;
							done = true;
							if (!activePlayer.didUnlockCharacter(menuSelected1)) { done = false; }
							if ((menuSelected1 == menuSelected2) && myWorld.isCOOP){ done = false; }
						}

						if (!done) {
							menuSelected1 = splashY;
						} else {
							menuSelectedY1 = 50;
							menuAlpha1 = 255;
							menuDelay1 = 64;
							playSound(FX_COIN);
						}
					}

				} // player1 can still choose



				// Player 2 joins with X and gets their previous character, or 4 when that is also
				// unset (below 0).
				if (!myWorld.isCOOP && controller2.BUTTON_X && !controller2.BUTTON_Xlocked) {
					controller2.BUTTON_Xlocked = true;
					myWorld.isCOOP = true;
					playSound(FX_COIN);
					if (menuSelected2 < 0) { menuSelected2 = myPlayer2.characterID; }
					if (menuSelected2 < 0) { menuSelected2 = 4; }
				}


				// Once in co-op, X toggles ready instead of starting.
				if (myWorld.isCOOP && controller1.BUTTON_X && !controller1.BUTTON_Xlocked) {
					menuReady1 = !menuReady1;
					controller1.BUTTON_Xlocked = true;
				}


				if (myWorld.isCOOP && !menuReady2) {

					if (controller2.leftPressed && !controller2.leftLocked && menuSelected2 > 0) {
						controller2.leftLocked = true;
						splashY = menuSelected2;
						done = false;
						while (menuSelected2 > 0 && !done) {
							menuSelected2--;
							done = true;
							if (!activePlayer.didUnlockCharacter(menuSelected2)) { done = false; }
							// Player 2 always avoids player 1's character; this block runs only in
							// co-op.
							if ((menuSelected2 == menuSelected1)) { done = false; }
						}

						if (!done) {
							menuSelected2 = splashY;
						} else {
							menuSelectedY2 = 50;
							menuAlpha2 = 255;
							menuDelay2 = 64;
							playSound(FX_COIN);
						}

					}


					if (controller2.rightPressed && !controller2.rightLocked && menuSelected2 < 6) {
						controller2.rightLocked = true;
						splashY = menuSelected2;
						done = false;
						while (menuSelected2 <= 6 && !done) {
							menuSelected2++;
							done = true;
							if (!activePlayer.didUnlockCharacter(menuSelected2)) { done = false; }
							if ((menuSelected2 == menuSelected1)) { done = false; }
						}

						if (!done) {
							menuSelected2 = splashY;
						} else {
							menuSelectedY2 = 50;
							menuAlpha2 = 255;
							menuDelay2 = 64;
							playSound(FX_COIN);
						}
					}



				}

				if (myWorld.isCOOP && controller2.BUTTON_X && !controller2.BUTTON_Xlocked) {
					menuReady2 = !menuReady2;
					controller2.BUTTON_Xlocked = true;
				}


				tx = (lowDisplayW >> 1) - 132;
				ty = 50;


				menuPlaneBlackX1 = -1;
				menuPlaneBlackX2 = lowDisplayW;



				tx+=31;
				ty+=52;

				for (int i = 0; i < 8; i++) {

					setAlpha(255);
					dest.set(tx, ty, tx + 11, ty + 12);
					if (!activePlayer.didUnlockCharacter(i)) {
						src.set(160 + (i * 11), 114, (i * 11) + 171, 126);
					} else {

						if (getRandom(80) > 72) {
							src.set(160 + (i * 11), 23, (i * 11) + 171, 35);

						} else {
							src.set(160 + (i * 11), 11, (i * 11) + 171, 23);
						}

					}

					drawBitmap(sprites[28], src, dest);

					// if selected, enlarge sprite
					if (menuSelected1 == i) {
						setAlpha(menuAlpha1);

						if (menuDelay1 > 0) { menuDelay1--; }

						if (menuSelectedY1 > 21) { menuSelectedY1 -= (menuSelectedY1-21)>>1; }
						renderSoldier(i, 6, menuSelectedY1);

						menuSelectedSideBySide = false;
						menuPlaneBlackX1 = tx - 10;
						setAlpha(128);

						if (myWorld.isCOOP) {

							// Neighbours in the same group of four share one 54 px highlight.
							// Slots 3 and 4 are not listed because the 79 px gap separates them.
							// This branch is player 2 on the right; the next one shifts the frame
							// 20 px left for player 2 on the left.
							if (  (menuSelected1 == 0 && menuSelected2 == 1) || (menuSelected1 == 1 && menuSelected2 == 2) || (menuSelected1 == 2 && menuSelected2 == 3) || (menuSelected1 == 4 && menuSelected2 == 5) || (menuSelected1 == 5 && menuSelected2 == 6) ) {
								menuSelectedSideBySide = true;
								dest.set(tx - 10, 50, tx + 44, 124);
								src.set(326, 35, 380, 109);
								drawBitmap(sprites[28], src, dest);
							} else if (   (menuSelected1 == 1 && menuSelected2 == 0) || (menuSelected1 == 2 && menuSelected2 == 1) || (menuSelected1 == 3 && menuSelected2 == 2) ||(menuSelected1 == 5 && menuSelected2 == 4) || (menuSelected1 == 6 && menuSelected2 == 5) ) {
								menuSelectedSideBySide = true;
								dest.set(tx - 30, 50, tx + 24, 124);
								src.set(326, 35, 380, 109);
								drawBitmap(sprites[28], src, dest);
							} else {
								menuSelectedSideBySide = false;
								dest.set(tx - 10, 50, tx + 22, 124);
								src.set(294, 35, 326, 109);
								drawBitmap(sprites[28], src, dest);
							}


						} else {
							menuSelectedSideBySide = false;
							dest.set(tx - 10, 50, tx + 22, 124);
							src.set(294, 35, 326, 109);
							drawBitmap(sprites[28], src, dest);
						}

							setAlpha(255);

					}

					// if another player hovering over this character
					if (menuSelected2 == i && myWorld.isCOOP) {
						setAlpha(menuAlpha2);

						if (menuDelay2 > 0) { menuDelay2--; }

						if (menuSelectedY2 > 21) { menuSelectedY2 -= (menuSelectedY2-21)>>1; }
						renderSoldier(i, lowDisplayW-106-0, menuSelectedY2);
						menuPlaneBlackX2 = tx - 10;
						setAlpha(128);
						// When the wide highlight already covers both, player 2 draws no frame of
						// its own.
						if (!menuSelectedSideBySide) {
							dest.set(tx - 10, 50, tx + 22, 124);
							src.set(294, 35, 326, 109);
							drawBitmap(sprites[28], src, dest);
							setAlpha(255);
						}
					}

					if ((menuSelected1 == i && menuReady1) || (menuSelected2 == i && menuReady2)) {
						dest.set(tx - 6, ty + 2, tx + 17, ty + 9);
						src.set(61, 159, 84, 166);
						drawBitmap(sprites[30], src, dest);
					}


					// Eight slots 20 px apart, with a 79 px step after slot 3 splitting them into
					// two groups of four.
					if (i == 3) {
						tx += 79;
					} else {
						tx += 20;
					}
				}



				// draw the black bars
				if (menuPlaneBlackX1 < menuPlaneBlackX2 && menuPlaneBlackX1 >= 0) {
					tx = menuPlaneBlackX1;
				} else {
					tx = menuPlaneBlackX2;
				}

				if (tx > 0) {
					setARGB(128, 0, 0, 0);
					fillRect(0, 50, tx, 74);

					if ((menuPlaneBlackX2 > tx) && !menuSelectedSideBySide) {
						fillRect(tx + 32, 50, menuPlaneBlackX2 - (tx + 32) , 74);
						if (menuPlaneBlackX2 < lowDisplayW) {
							fillRect(menuPlaneBlackX2 + 32, 50, lowDisplayW - (menuPlaneBlackX2 + 32), 74);
						}
					} else if ((menuPlaneBlackX1 > tx) && !menuSelectedSideBySide) {
						fillRect(tx + 32, 50, menuPlaneBlackX1 - (tx + 32) , 74);
						if (menuPlaneBlackX1 < lowDisplayW) {
							fillRect(menuPlaneBlackX1 + 32, 50, lowDisplayW - (menuPlaneBlackX1 + 32) , 74);
						}
					} else if (menuSelectedSideBySide) {
						fillRect(tx + 54, 50, lowDisplayW - (tx+54), 74);
					} else {
						fillRect(tx + 32, 50, lowDisplayW - (tx+32) , 74);
					}
					setAlpha(255);
				}


				// draw portrait frame
				tx = (lowDisplayW >> 1) - 132 + 117;
				ty = 85;
				dest.set(tx, ty, tx + 28, ty + 27);
				src.set(117,71,145,98);
				drawBitmap(sprites[28], src, dest);

				// draw some clouds
				tx = (lowDisplayW >> 1) - 132;
				ty = 50;
				clipRect(tx + 117, ty + 36, 28, 27);		// clip to frame
				// Only the first three cloud slots are used. Cloud i moves i+1 px per frame and
				// respawns at a random spot to the right once it passes the left limit.
				for (int i=3; --i>=0;) {
					dest.set(cloudX[i],ty+28+cloudY[i],cloudX[i]+24,ty+28+cloudY[i]+9);
					src.set(119,12,142,21);
					drawBitmap(sprites[28], src, dest);

					cloudX[i]-=i+1;
					if (cloudX[i] < (lowDisplayW>>1)-60) {
						cloudX[i] = (lowDisplayW>>1)+40+getRandom(32);
						cloudY[i] = getRandom(32);
					}
				}
				endClip();


				fxUpdate(); // update effects
				fxRender(1);



				// -1 means no character chosen yet; the prompt blinks 16 frames on, 16 off.
				if (menuSelected1 == -1 || (myWorld.isCOOP && menuSelected2 == -1 && !(menuReady1 && menuReady2))) {
					if ((worldTicks % 32) < 16) {
						tx = (lowDisplayW >> 1) - 54;
						ty = 88;
						dest.set(tx, ty, tx + 109, ty + 14);
						src.set(125, 56, 234, 70);
						drawBitmap(sprites[30], src, dest);
					}

				} else {

					// both players ready!
					if (!myWorld.isCOOP || (menuReady1 && menuReady2)) {
						tx = (lowDisplayW >> 1) - 15;
						ty = 58;
						if ((worldTicks % 32) < 16) {
							dest.set(tx, ty, tx + 31, ty + 19);
							src.set(285, 0, 316, 19);
							drawBitmap(sprites[28], src, dest);
						}
					}

					// hit X to start game
					if ((controller1.BUTTON_X && !controller1.BUTTON_Xlocked) || (menuReady1 && menuReady2)) {
						if (controller1.BUTTON_X) {	controller1.BUTTON_Xlocked = true; }

						playSound(FX_COIN);
						menuReady1 = false;
						menuReady2 = false;
						initGame(menuSelected1, menuSelected2);
					}


					if ((worldTicks%18)==0) {
						fxAdd((lowDisplayW>>1)-7,108,18,0);
					}

				}



				// a second controller can join in
				if (controllersFound > 1 && !myWorld.isCOOP) {
					tx = lowDisplayW - 48;
					ty = 8;
					dest.set(tx, ty, tx + 32, ty + 15);
					src.set(51, 99, 83, 114);
					drawBitmap(sprites[30], src, dest);
				}

				renderMenuOptions();
				break;


			case 48:	// title drops in over the fading splash

				setAlpha(255);
				drawPaint(255,0,0,0);	// black BG
				renderBackground();
				renderSoldiersNonactive();
				renderMenuOptions();

				// fade splash out
				if (splashAlpha > 0) {
					setAlpha(splashAlpha);
					drawPaint(splashAlpha,255,255,255);
					tx = (lowDisplayW >> 1) - 36;
					ty = (lowDisplayH >> 1) - 48 + splashY;
					dest.set(tx, ty, tx + 72, ty + 72);
					src.set(splashFrame, 0, splashFrame + 16, 16);
					drawBitmap(splash, src, dest);

					// draw text at bottom
					tx = (lowDisplayW >> 1) - 61;
					ty = (lowDisplayH >> 1) + 30;
					dest.set(tx, ty, tx + 122, ty + 26);
					src.set(0, 16, 122, 42);
					drawBitmap(splash, src, dest);
				}



				fxUpdate(); // update effects
				fxRender(1);
				fxRender(2);

				// title menu
				tx = (lowDisplayW >> 1) - 69;
				ty = 8;
				dest.set(tx, ty, tx + 138, ty + 49);

				if (scaler > 1f) {

					// The shared batch is ended first so a separate begin/end pair can draw the
					// scaled region; clearing globalTexture marks that batch as closed.
					if (globalTexture != null) {
						batch.end();
						globalTexture = null;
					}

					TextureRegion region = new TextureRegion(sprites[28], 0,144,138,49);
					// Flipped vertically to match the top-down coordinates dest is given in.
					region.flip (false, true);

					batch.begin();
					batch.draw(region, dest.left,dest.top, lowDisplayW>>1,8 , dest.width, dest.height, scaler, scaler, 0.0f);
					batch.end();
					region=null;
				} else {

					src.set(0, 144, 138, 193);
					drawBitmap(sprites[28], src, dest);
				}

				// Starting from 2.5 the title is drawn at 2.5, 2.1, 1.7 and 1.3; the next step
				// gives about 0.9, below 1.2, so it lands at 1 with the clang and shake, and
				// worldTicks restarts for the 24-tick wait below.
				if (scaler > 1f) {
					scaler-=0.4f;
					if (scaler < 1.2f) {
						scaler = 1f;
						playSound(FX_CLANG);
						myWorld.worldShake = 16;
						worldTicks = 0;
					}
				} else {
					scaler = 1f;

					// Fades out 48 per frame: 255 reaches 15 after five frames and clamps to 0 on
					// the sixth; sparkle effects are added only while it is still fading.
					splashAlpha-=48;
					if (splashAlpha < 0) {
						splashAlpha = 0;
					} else {
						fxAdd(getRandom(lowDisplayW-32), getRandom(lowDisplayH-32),14,0);
						fxAdd(getRandom(lowDisplayW-32), getRandom(lowDisplayH-32),16,0);
					}

					// The splash texture is disposed here, so states 41 and 48 must not draw it
					// again after this point.
					if (worldTicks > 24) {
						// free splash from memory
						destroyMap();
						splash.dispose();

						if (controllersFound > 0) {
							menuSettingsItem = 1;
						} else {
							menuSettingsItem = 0;
						}

						GameState = 50;
					}

				}


				break;

			case 49:	// title, press to start

				setARGB(255,0,0,0);
				drawPaint(255, 0, 0, 0);	// black BG
				renderBackgroundStart();


				// titlestuff
				tx = (lowDisplayW >> 1) - 69;
				ty = 16;
				dest.set(tx, ty, tx + 138, ty + 49);
				src.set(0, 144, 138, 193);
				drawBitmap(sprites[28], src, dest);


				tx = (lowDisplayW >> 1) - 58;
				ty = lowDisplayH - 16;
				dest.set(tx, ty, tx + 117, ty + 11);
				src.set(119, 0, 236, 11);
				drawBitmap(sprites[28], src, dest);


				tx = (lowDisplayW >> 1) - 17;
				ty = lowDisplayH >> 1;
				if ((worldTicks % 32) < 16) {
					dest.set(tx, ty, tx + 34, ty + 7);
					src.set(294, 137, 328, 144);
					drawBitmap(sprites[28], src, dest);
				}


				// press X button to start game
				if (controller1.BUTTON_X && !controller1.BUTTON_Xlocked){
					if (controller1.BUTTON_X) { controller1.BUTTON_Xlocked = true; }

					if (controllersFound > 0) {
						menuSettingsItem = 1;
					} else {
						menuSettingsItem = 0;
					}

					menuSlide1 = 200;
					menuSlide2 = 0;
					GameState = 50;
				}

				break;

			case 50:	// main menu
				setARGB(255,0,0,0);
				drawPaint(255, 0, 0, 0);	// black BG

				renderBackground();
				renderSpeaker();
				renderSoldiersNonactive();


				// Out-of-range items fall back to 1 with a controller, 0 without.
				if (menuSettingsItem > 2) {
					if (controllersFound > 0) {
						menuSettingsItem = 1;
					} else {
						menuSettingsItem = 0;
					}
				}

				if (controller1.leftPressed && !controller1.leftLocked){
					controller1.leftLocked = true;

					// Left from item 1 or 0 sets 1, so item 0 is reachable only as the starting
					// value when no controller was found.
					if (menuSettingsItem > 1) {
						playSound(FX_PLOP);
						menuSettingsItem--;
					} else {
						menuSettingsItem = 1;
					}
				}
				if (controller1.rightPressed && !controller1.rightLocked){
					controller1.rightLocked = true;

					if (menuSettingsItem < 2) {
						playSound(FX_PLOP);
						menuSettingsItem++;
					}
				}

				if (!controller1.isGamepad && (worldTicks%48) > 24) {
					tx = (lowDisplayW >> 1) - 44;
					ty = (lowDisplayH >> 1) + 10;
					dest.set(tx, ty, tx + 88, ty + 5);
					src.set(0, 89, 88, 94);
					drawBitmap(sprites[25], src, dest);

					ty+=7;
					tx = (lowDisplayW >> 1) - 29;
					dest.set(tx, ty, tx + 58, ty + 5);
					src.set(0, 149, 58, 154);
					drawBitmap(sprites[25], src, dest);

				}


				tx = (lowDisplayW >> 1) - 43;
				ty = (lowDisplayH >> 1) - 16;
				dest.set(tx, ty, tx + 87, ty + 5);
				src.set(0, 95, 87, 100);
				drawBitmap(sprites[25], src, dest);


				tx = (lowDisplayW >> 1) - 50;
				ty = (lowDisplayH >> 1) - 10;
				dest.set(tx, ty, tx + 99, ty + 8);
				src.set(0, 139, 99, 147);
				drawBitmap(sprites[25], src, dest);


				// draw menu options
				renderMenuOptions();


				if (controller1.backPressed && !controller1.backLocked) {
					controller1.backLocked = true;
					Gdx.app.exit();
				}
				break;

			case 51:	// settings


				// nextState 53 means settings were opened from the game; the menu scene is
				// replaced by a flat colour and an extra item is drawn below.
				if (nextState != 53) {
					drawPaint(255, 0, 0, 0);
					renderBackground();
					renderSoldiersNonactive();
				} else {
					drawPaint(255,74,79,75);
				}

				if (controller1.upPressed && !controller1.upLocked) {
					if (menuSettingsItem > 0) {
						controller1.upLocked = true;
						menuSettingsItem--;
						playSound(FX_PLOP);
					}
				}
				if (controller1.downPressed && !controller1.downLocked) {
					if ((menuSettingsItem < 2 && nextState == 53) || (menuSettingsItem < 1  && nextState != 53) || (nextState != 53 && menuSettingsItem < 1)) {
						controller1.downLocked = true;
						menuSettingsItem++;
						playSound(FX_PLOP);
					}
				}

				ty = 48;
				tx = (lowDisplayW >> 1) - 54;
				dest.set(tx, ty, tx+108, ty+17);
				if (menuSettingsItem == 0) {
					src.set(0, 194, 108,211);
				} else {
					src.set(0, 128, 108, 145);
				}
				drawBitmap(sprites[30], src, dest);
				src.set(0, 159, 41, 166);
				dest.set(tx+54-20, ty+5, tx+54+21, ty+5+7);
				drawBitmap(sprites[30], src, dest);

				if (controller1.BUTTON_X && !controller1.BUTTON_Xlocked && menuSettingsItem == 0) {
						if (controller1.BUTTON_X) { controller1.BUTTON_Xlocked = true; }
						playSound(FX_PLOP);
						if (nextState != 53) {
							fetchMissions(-1);
							initMissions();
						} else {
							initMissions();
						}
				}


				// audio settings
				ty+=24;
				dest.set(tx, ty, tx+108, ty+17);
				if (menuSettingsItem == 1) {
					src.set(0, 194, 108,211);
				} else {
					src.set(0, 128, 108, 145);
				}
				drawBitmap(sprites[30], src, dest);


				// audio
				if (activePlayer.useMusic) {
					src.set(0, 211,53,218);
					dest.set(tx+54-26, ty+5, tx+54+27, ty+5+7);
				} else if (activePlayer.useSFX) {
					src.set(0, 218,51,225);
					dest.set(tx+54-25, ty+5, tx+54+26, ty+5+7);
				} else {
					src.set(0, 225,29,232);
					dest.set(tx+54-15, ty+5, tx+54+14, ty+5+7);
				}



				drawBitmap(sprites[30], src, dest);


				if (controller1.BUTTON_X && !controller1.BUTTON_Xlocked && menuSettingsItem == 1) {
					if (controller1.BUTTON_X) { controller1.BUTTON_Xlocked = true; }
					playSound(FX_PLOP);
					// Audio cycles music and sound, sound only, neither, then both again.
					// Background music is only stopped or started when returning to the menu
					// (nextState 50); the choice is saved every time.
					if (activePlayer.useMusic) {
						if (nextState == 50) {
							stopBackground();
						}
						activePlayer.useMusic = false;

						playSound(FX_ACHIEVE);
					} else if (activePlayer.useSFX) {
						activePlayer.useSFX = false;
						playSound(FX_ACHIEVE);
					} else {
						activePlayer.useSFX = true;
						activePlayer.useMusic = true;
						playSound(FX_ACHIEVE);

						if (nextState == 50) {
							playBackground();
						}
					}

					activePlayer.saveSettings();

				}




				if (nextState == 53) {
					ty += 32;
					dest.set(tx, ty, tx+108, ty+17);
					if (menuSettingsItem == 3) {
						src.set(0, 194, 108,211);
					} else {
						src.set(0, 128, 108, 145);
					}
					drawBitmap(sprites[30], src, dest);


					src.set(42,159,59,166);
					dest.set(tx+54-8, ty+5, tx+54+9, ty+5+7);
					drawBitmap(sprites[30], src, dest);

					if (controller1.BUTTON_X && !controller1.BUTTON_Xlocked && menuSettingsItem == 3) {
						if (controller1.BUTTON_X) { controller1.BUTTON_Xlocked = true; }
						playSound(FX_PLOP);
						initMenu();
						nextState = 50;
						initMissions();

					}
				}


				renderMenuOptions();
				break;




			case 52:	// start the level

				paused = false;

				statusBarY = -80;
				statusBarTarget = 0;

				loadWorld();

				lastWorld = world;

				if (world > 0) { setChapter(); }

				// check if tutorial level
				if (!myWorld.inTutorial) {
					// The first level of a world ordered 1 gets info 1, every level 3 gets info 4,
					// others none; tutorial levels skip this.
					if (worldOrder[world] == 1 && level == 1) {

						generalInit(1);

					} else if (level == 3) {

						generalInit(4);
					} else {
						generalInfo = 0;
					}
				}

				activePlayer.saveSettings();




				playBackground();
				GameState = 43;
				break;



			case 53:	// missions over the game scene
				renderScene();
				drawPaint(160,0,0,0);

				if (menuSettingsItem > 2) {
					if (controllersFound > 0) {
						menuSettingsItem = 1;
					} else {
						menuSettingsItem = 0;
					}
				}

				if (controller1.leftPressed && !controller1.leftLocked){
					controller1.leftLocked = true;

					if (menuSettingsItem > 1) {
						playSound(FX_PLOP);
						menuSettingsItem--;
					} else {
						menuSettingsItem = 1;
					}
				}
				if (controller1.rightPressed && !controller1.rightLocked){
					controller1.rightLocked = true;

					if (menuSettingsItem < 2) {
						playSound(FX_PLOP);
						menuSettingsItem++;
					}
				}



				if (!myWorld.isCOOP) {
					tx = (lowDisplayW >> 1) - 54;
					ty = 25;
					dest.set(tx, ty, tx+108, ty+17);
					src.set(0, 128, 108,145);
					drawBitmap(sprites[30], src, dest);

					tx = (lowDisplayW >> 1) - 41;
					dest.set(tx, ty+1, tx+82, ty+15);
					src.set(0, 180,82,194);
					drawBitmap(sprites[30], src, dest);




					tx = (lowDisplayW >> 1) - 54;
					done = false;
					ty = 52;


					for (int i=0; i<3;i++) {
						splashY = activePlayer.getMission(i);
						// getMission returns -1 for an empty slot; splashY holds the mission id
						// here. -888 below is passed for the single row shown when there are no
						// missions.
						if (splashY != -1) {
							done = true;

							tx = (lowDisplayW >> 1) - 54;
							dest.set(tx, ty, tx+108, ty+17);
							src.set(0, 128, 108,145);
							drawBitmap(sprites[30], src, dest);

							if (!activePlayer.isAchieved(splashY)) {
								dest.set(tx+4,ty+4, tx+14,ty+14);
								src.set(66,145,76,155);
								drawBitmap(sprites[30], src, dest);
							} else {
								dest.set(tx+4,ty+4, tx+14,ty+14);
								src.set(76,145,86,155);
								drawBitmap(sprites[30], src, dest);
							}

							renderAchievement(tx+20,ty+6,splashY);
							ty+= 18;

						}
					}



					// no missions to show
					if (!done) {
						dest.set(tx, ty, tx+108, ty+17);
						src.set(0, 128, 108,145);
						drawBitmap(sprites[30], src, dest);

						renderAchievement(tx+20,ty+6, -888);
					}
				}


				renderMenuOptions();


				if (controller1.backPressed && !controller1.backLocked) {
					controller1.backLocked = true;
					initMenu();
					GameState = 50;
					menuSlide1 = 200;
					menuSlide2 = 0;
				}

				break;


			case 54:	// continue countdown
				renderScene();

				tx = (lowDisplayW >> 1) - 37;
				ty = (lowDisplayH >> 1) - 14;
				dest.set(tx, ty, tx+74, ty+14);
				src.set(34, 114, 108,128);
				drawBitmap(sprites[30], src, dest);


				tx = (lowDisplayW >> 1) - 6;
				ty+= 16;
				dest.set(tx, ty, tx+12, ty+14);
				// Digit cells are 12 px wide and indexed by value, so a continueUseCount of 3
				// reads x 36 to 48.
				src.set(continueUseCount * 12, 11,(continueUseCount * 12) + 12,25);
				drawBitmap(sprites[30], src, dest);



				tx = (lowDisplayW >> 1) - 15;
				ty+= 16;
				dest.set(tx, ty, tx+30, ty+30);
				src.set(60, 0,90,30);
				drawBitmap(sprites[29], src, dest);


				tx+= 9;
				ty+= 8;
				dest.set(tx, ty, tx+12, ty+14);
				src.set(80, 46, 92, 60);
				drawBitmap(sprites[30], src, dest);

				if ((controller1.BUTTON_X && !controller1.BUTTON_Xlocked)|| (controller1.BUTTON_A && !controller1.BUTTON_Alocked)) {
					// Either X or A continues; only the button actually pressed is locked.
					if (controller1.BUTTON_X) {	controller1.BUTTON_Xlocked = true; } else if (controller1.BUTTON_A) { controller1.BUTTON_Alocked = true; }
					playSound(FX_ACHIEVE);
					myPlayer.Died = false;

					myPlayer.gameReset();
					myPlayer.resetForLevel();
					// Respawns at the player's current column (x >> 4, 16 px tiles) and row -3, on
					// a chute, with coins cleared.
					myPlayer.init(myPlayer.x >> 4,-3);
					myPlayer.onChute = true;
					myPlayer.coins = 0;

					paused = false;
					GameState = 43;
				}




				// Counts down once per second; at 0 the run ends, the score is uploaded and the
				// menu returns.
				if (secondPassed) {
					continueUseCount--;
					secondPassed = false;
					if (continueUseCount == 0) {
						stopBackground();
						initMenu();
						menuSlide1 = 200;
						menuSlide2 = 0;
						nextState = 50;

						uploadHighscore();
						// initMissions runs only if the calls above did not switch the state to
						// 60.
						if (GameState != 60) { initMissions(); }
					}
				}


				if (controller1.backPressed && !controller1.backLocked) {
					controller1.backLocked = true;

					stopBackground();
					initMenu();
					initMissions();
					menuSlide1 = 200;
					menuSlide2 = 0;
					nextState = 50;
				}



				break;



			case 55:	// mission results, completed missions slide out
				drawPaint(255, 0, 0, 0);
				// missionAge drives the staggered timing: slot i ticks at 8+8i (8, 16, 24), starts
				// leaving after 64+8i, and is replaced after 96.
				missionAge++;
				renderBackground();
				drawPaint(200, 0, 0, 0);

				tx = (lowDisplayW >> 1) - 54;
				ty = 25;
				dest.set(tx, ty, tx+108, ty+17);
				src.set(0, 128, 108,145);
				drawBitmap(sprites[30], src, dest);

				tx = (lowDisplayW >> 1) - 41;
				dest.set(tx, ty+1, tx+82, ty+15);
				src.set(0, 180,82,194);
				drawBitmap(sprites[30], src, dest);


				tx = (lowDisplayW >> 1) - 54;
				ty = 52;
				done = false;

				for (int i=0; i<3;i++) {
					setAlpha(missionAlpha[i]);
					if (activePlayer.getMission(i) >= 0) {
						done = true;

						// slide mission up into place
						if (missionY[i] > ty) {
							// Eases up by half the remaining gap and snaps once within 4 px. From
							// 200 to 52: 126, 89, 71, 62, 57, 55, then 52.
							missionY[i] -= (missionY[i]-ty)>>1;
							if (missionY[i] <= ty+4) { missionY[i] = ty; }
						}

						tx = missionX[i];
						// ty is taken from this slot's current missionY, so the next slot's target
						// is 18 px below where this one is now, not below its final spot; the
						// slots slide in as a chain.
						ty = missionY[i];
						dest.set(tx, ty, tx+108, ty+17);
						src.set(0, 128, 108,145);
						drawBitmap(sprites[30], src, dest);

						splashY = activePlayer.getMission(i);
						if (activePlayer.isAchieved(splashY) && missionAge >= 8+(i*8)) {
							// The equality makes the sound play once, on the frame the check mark
							// first appears.
							if (missionAge == 8+(i*8)) { playSound(FX_CHYMLOCK); }
							dest.set(tx+4,ty+4, tx+14,ty+14);
							src.set(76,145,86,155);
							drawBitmap(sprites[30], src, dest);
						} else {
							dest.set(tx+4,ty+4, tx+14,ty+14);
							src.set(66,145,76,155);
							drawBitmap(sprites[30], src, dest);
						}

						renderAchievement(tx+20,ty+6,splashY);

						// completed missions move out and get replaced by new ones
						if (nextState != 53) {
							if (activePlayer.isAchieved(splashY) && missionAge > 64+(i*8)) {
								tx = (lowDisplayW >> 1) - 52;
								// The gap to tx doubles every frame, so the box accelerates left:
								// from tx-2 it goes to tx-4, tx-8, tx-16, tx-32. Alpha drops 24
								// per frame and reaches 0 on the eleventh frame (255-240=15, then
								// below 0).
								missionX[i] -= tx - missionX[i];
								missionAlpha[i] -= 24;
								if (missionAlpha[i] < 0) {
									missionAlpha[i] = 0;
									if (missionAge > 96) {
										activePlayer.setMission(i, -1);
										fetchMissions(i);
										// The new mission starts below the screen, 100 px further
										// for each slot, and slides up again.
										missionY[i] = 200+(i*100);
										missionX[i] = (lowDisplayW >> 1) - 54;
										missionAlpha[i] = 255;
									}
								}
							} else if (splashY < 0 && missionAge > 96) {
								activePlayer.setMission(i, -1);
								fetchMissions(i);
								missionY[i] = 200+(i*100);
								missionX[i] = (lowDisplayW >> 1) - 54;
								missionAlpha[i] = 255;
							}
						}

						setAlpha(255);
						ty+= 18;
					}
				}


				// no missions to show
				if (!done) {
					dest.set(tx, ty, tx+108, ty+17);
					src.set(0, 128, 108,145);
					drawBitmap(sprites[30], src, dest);

					renderAchievement(tx+20,ty+6, -888);
				}

				// keep the missions sorted
				if (activePlayer.getMission(2) < activePlayer.getMission(1)) {
					swapMissions(2, 1);
				}
				if (activePlayer.getMission(1) < activePlayer.getMission(0)) {
					swapMissions(1, 0);
				}


				// When heading into a level (52 or 59), input waits until missionAge passes 96,
				// after replacements are done.
				if ((nextState != 52 && nextState != 59) || missionAge > 96) {
					renderMenuOptions();

					if (controller1.BUTTON_X && !controller1.BUTTON_Xlocked) {
						controller1.BUTTON_Xlocked = true;
						playSound(FX_COIN);
						menuSlide1 = 200;
						menuSlide2 = 0;
						GameState = nextState;
						if (nextState == 59) { initAnimation(); }
					}

					// Back works here only when returning to character select.
					if (nextState == 42 && controller1.backPressed && !controller1.backLocked) {
						controller1.backLocked = true;
						playSound(FX_COIN);
						menuSlide1 = 200;
						menuSlide2 = 0;
						GameState = nextState;
					}
				}

				break;



			case 56:	// achievements list

				drawPaint(255,74,79,75);

				missionAge++;

				tx = (lowDisplayW >> 1) - 54;
				ty = 2;
				dest.set(tx, ty, tx+108, ty+17);
				src.set(0, 128, 108,145);
				drawBitmap(sprites[30], src, dest);

				tx = (lowDisplayW >> 1) - 41;
				dest.set(tx, ty+1, tx+82, ty+15);
				src.set(0, 180,82,194);
				drawBitmap(sprites[30], src, dest);


				// completed count out of the total
				setDigits(activePlayer.completedCount, scoreboard);
				tx = lowDisplayW - 34;
				ty = 2;
				foundFirst = false;
				for (int i=3; i < 6; i++) {
					if (foundFirst || scoreboard[i] != 0 || i == 5) {
						foundFirst = true;
						src.set(54 + (scoreboard[i]*6), 0, 54+(scoreboard[i]*6)+6,7);
						dest.set(tx, ty, tx+6, ty+7);
						drawBitmap(sprites[30], src, dest);
						tx+= 7;
					}

				}

				dest.set(tx, ty, tx+4, ty+7);
				src.set(94, 25, 98, 32);
				drawBitmap(sprites[30], src, dest);
				tx+= 6;

				setDigits(63, scoreboard);
				foundFirst = false;
				for (int i=3; i < 6; i++) {
					if (foundFirst || scoreboard[i] != 0 || i == 5) {
						foundFirst = true;
						src.set(54 + (scoreboard[i]*6), 0, 54+(scoreboard[i]*6)+6,7);
						dest.set(tx, ty, tx+6, ty+7);
						drawBitmap(sprites[30], src, dest);
						tx+= 7;
					}

				}


				tx = (lowDisplayW >> 1) - 54;
				splashY = menuSelected1;
				ty = 24;
				// menuSelected1 is reused as the first visible achievement id; rows continue until
				// 32 px above the bottom or id 63.
				while (ty < lowDisplayH-32 && splashY < 63) {

					dest.set(tx, ty, tx+108, ty+17);
					src.set(0, 128, 108,145);
					drawBitmap(sprites[30], src, dest);

					if (!activePlayer.isAchieved(splashY)) {
						dest.set(tx+4,ty+4, tx+14,ty+14);
						src.set(66,145,76,155);
						drawBitmap(sprites[30], src, dest);
					} else {
						dest.set(tx+4,ty+4, tx+14,ty+14);
						src.set(76,145,86,155);
						drawBitmap(sprites[30], src, dest);
					}

					renderAchievement(tx+20,ty+6,splashY);
					ty+= 18;
					splashY++;

				}


				setAlpha(200);
				setAlpha(255);

				tx = (lowDisplayW >> 1) - 32;
				ty = lowDisplayH - 12;
				dest.set(tx, ty, tx+64, ty+12);
				src.set(316, 0,380,12);
				drawBitmap(sprites[28], src, dest);
				// The centred 64 px footer piece is extended by tiling another piece left and
				// right to the screen edges.
				while (tx > 0) {
					tx -= 64;
					dest.set(tx, ty, tx+64, ty+12);
					src.set(316, 12,380,24);
					drawBitmap(sprites[28], src, dest);
				}
				tx = (lowDisplayW >> 1) + 32;
				while (tx < lowDisplayW) {
					dest.set(tx, ty, tx+64, ty+12);
					src.set(316, 12,380,24);
					drawBitmap(sprites[28], src, dest);
					tx+= 64;
				}


				if (controller1.backPressed && !controller1.backLocked) {
					controller1.backLocked = true;
					playSound(FX_PLOP);

					GameState = nextState;


					playSound(FX_PLOP);



					if (controllersFound > 0) {
						menuSettingsItem = 1;
					} else {
						menuSettingsItem = 0;
					}
				}

				break;



			case 57:

				drawPaint(255,0,0,0);
				renderBackground();
				renderSoldiersNonactive();

				tx = (lowDisplayW >> 1) - 120;
				ty = (lowDisplayH >> 1) - 60;
				dest.set(tx, ty, tx+240, ty+100);
				src.set(0, 24, 240,124);
				drawBitmap(hwImage, src, dest);


				renderMenuOptions();

				break;



			case 58:

				drawPaint(255,0,0,0);
				renderBackground();
				renderSoldiersNonactive();

				tx = (lowDisplayW >> 1) - 120;
				ty = (lowDisplayH >> 1) - 60;
				dest.set(tx, ty, tx+240, ty+100);
				src.set(0, 24, 240,124);
				drawBitmap(hwImage, src, dest);


				renderMenuOptions();

				break;



			case 59:	// level intro
				drawPaint(255,0,0,0);
				tx = (lowDisplayW >> 1) - 74;
				ty = statusBarY;
				dest.set(tx, ty, tx+148, ty+75);
				src.set(0, 0, 148,75);
				drawBitmap(sprites[26], src, dest);

				if (statusBarY < statusBarTarget) {
					// Entry eases down by a quarter of the gap and snaps within 4 px; generalDelay
					// is then reset to 1 as the first step of the exit.
					statusBarY += ((statusBarTarget - statusBarY)>>2);
					if ((statusBarY) >= statusBarTarget-4) {
						statusBarY = statusBarTarget;
						generalDelay = 1;
					}
				} else if (statusBarY > statusBarTarget) {
					statusBarY -= generalDelay;
					// Exit speed doubles each frame: 1, 2, 4 ... 128 adds up to 255 px, so the
					// panel passes the -200 target within eight frames.
					generalDelay <<=1;
				}


				// fade general info in or out
				if (generalAlpha < generalAlphaTarget) {
					generalAlpha+=8;
					if (generalAlpha >= generalAlphaTarget) { generalAlpha = generalAlphaTarget; }
				} else if (generalAlpha > generalAlphaTarget) {
					generalAlpha-=8;

					// The move to state 52 happens only here, on the frame the fade-out reaches
					// its target, so leaving the intro depends on generalAlpha being above
					// generalAlphaTarget when X lowers the target.
					if (generalAlpha <= generalAlphaTarget) { generalAlpha = generalAlphaTarget;
						stopBackground();
						GameState = 52;
					}
				}


				setAlpha(generalAlpha);
				tx = (lowDisplayW >> 1) - 64;
				ty = 74;
				dest.set(tx, ty, tx+128, ty+53);
				src.set(0, 75, 128,128);
				drawBitmap(sprites[26], src, dest);
				setAlpha(255);


				// button icon
				tx = lowDisplayW - 16;
				ty = lowDisplayH - 30;
				dest.set(tx, ty, tx+10, ty+14);
				src.set(94, 60,104,74);
				drawBitmap(sprites[30], src, dest);

				if (controller1.BUTTON_X && !controller1.BUTTON_Xlocked) {
					if (controller1.BUTTON_X) {	controller1.BUTTON_Xlocked = true; }
					playSound(FX_PLOP);
					generalAlphaTarget = 0;
					statusBarTarget = -200;
				}


				break;




			case 60:	// final score, then back to the menu

				// The world keeps running behind the score: every fourth world tick, outdoors and
				// for worlds below 100, bullet type 3 is spawned above the view for world orders 1
				// and 3, with last argument 0 or 1.
				if ((myWorld.worldAge%4) == 0 && !myWorld.isInDoor && myWorld.world < 100) {
					if (worldOrder[world] == 1) {
						bulletAdd(3, 16, myWorld.worldOffset + getRandom(lowDisplayW), myWorld.worldOffsetY - (11+getRandom(16)), 0);
					}
					if (worldOrder[world] == 3) {
						bulletAdd(3, 16, myWorld.worldOffset + getRandom(lowDisplayW), myWorld.worldOffsetY - (11+getRandom(16)), 1);
					}

				}

				myWorld.SlowMotion = false;
				myWorld.slowMoFactor = 0;
				myWorld.lockScreen = -1;

				bulletUpdate();
				monsterUpdate();
				fxUpdate();
				renderScene();


				// Fades in 8 per frame up to the target and holds there for generalDelay frames
				// (the <= keeps this branch active while equal); then the target drops to 0, and
				// the next branch fades out 24 per frame and returns to the menu.
				if (generalAlpha <= generalAlphaTarget) {
					generalAlpha+=8;
					if (generalAlpha >= generalAlphaTarget) {
						generalAlpha = generalAlphaTarget;
						if (generalDelay > 0) { generalDelay--; } else {
							generalAlphaTarget = 0;
						}
					}

				} else if (generalAlpha > generalAlphaTarget) {

					generalAlpha -= 24;
					if (generalAlpha <= generalAlphaTarget) {
						generalAlpha = 0;
						stopBackground();
						initMenu();
						menuSlide1 = 200;
						menuSlide2 = 200;
						nextState = 50;
						initMissions();

					}
				}


				ty = (lowDisplayH >> 1) - 20;
				setARGB(generalAlpha, 0,0,0);
				fillRect(0, ty, lowDisplayW, 32);

				setAlpha(255);

				ty+= 8;
				tx = (lowDisplayW >> 1) - 34;
				dest.set(tx, ty, tx+67, ty+7);
				src.set(0, 232, 67,239);
				drawBitmap(sprites[30], src, dest);


				setDigits(myPlayer.score, scoreboard);

				// center the score digits
				tx = (lowDisplayW >> 1) - (6-statusBarY)*6;
				ty+= 8;
				for (int i=statusBarY; i < 6; i++) {
					src.set(scoreboard[i]*12, 11,(scoreboard[i]*12)+12,25);
					dest.set(tx, ty, tx+12, ty+14);
					drawBitmap(sprites[30], src, dest);
					tx+= 12;
				}

				break;



			case 61:	// upsell screen
				drawPaint(255,0,0,0);

				renderBackground();
				renderSpeaker();

				tx = 0;
				ty = 0;
				// The upsell image is drawn at its full 394x204 size from the top-left corner, not
				// scaled to the display.
				dest.set(tx, ty, tx+394, ty+204);
				src.set(0, 0, 394,204);
				drawBitmap(upsellImage, src, dest);


				if (menuSettingsItem > 2) {
					if (controllersFound > 0) {
						menuSettingsItem = 1;
					} else {
						menuSettingsItem = 0;
					}
				}

				if (controller1.leftPressed && !controller1.leftLocked){
					controller1.leftLocked = true;

					if (menuSettingsItem > 1) {
						playSound(FX_PLOP);
						menuSettingsItem--;
					} else {
						menuSettingsItem = 1;
					}
				}
				if (controller1.rightPressed && !controller1.rightLocked){
					controller1.rightLocked = true;

					if (menuSettingsItem < 2) {
						playSound(FX_PLOP);
						menuSettingsItem++;
					}
				}


				renderMenuOptions();

				break;

		}

		renderUnlockedAchievement();
	}

}
