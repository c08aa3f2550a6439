/*
 * Runs the whole game on one canvas subclass. LogicLoop draws and handles input for each
 * non-gameplay screen named by GameState: splash, title, menus, character select, missions,
 * continue, level intro and final score. GameLoop advances one tick of a running level: input,
 * revives, camera, updates, rendering, achievements, then level end. Levels are built by loadWorld
 * and the loadZone* and loadZoneRoom builders, which reset the static pools (monsterList,
 * bulletList, fxList) through destroyMap and refill them with monsterAdd. Nearly all drawing goes
 * through the shared static scratch fields tx, ty, src and dest, so any helper call may overwrite
 * them. Screen changes go through GameState plus nextState, chosen by initMissions, initMenu,
 * initAnimation and uploadHighscore.
 */
package com.galsaria.gunslugs;

import com.badlogic.gdx.graphics.Texture;
import com.galsaria.utils.ArcadeCanvas;
import com.galsaria.utils.Rect;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.audio.Music;

/**
 * GameState, worldTicks, controller1, controller2, controllersFound, batch, globalTexture, paused,
 * lowDisplayW and lowDisplayH are used here but not declared here, so they come from ArcadeCanvas.
 * The same holds for the drawing calls drawBitmap, setAlpha, drawPaint, fillRect and clipRect.
 */
public class myCanvas extends ArcadeCanvas {


    private static final boolean isDemo = false;

    /**
     * Prefix for every texture and music path loaded in this class. initSounds builds its own
     * "data/audio/" prefix instead, so changing this field does not move the sound effects.
     */
    String assetsRoot = "data/";

    // screen states
    public static final int INSPLASH3 = 48;
    /**
     * The named states continue from 48. Elsewhere this class uses raw numbers: 40 runs init, 41
     * shows the splash, 42 is character selection, and 43 is the value assigned whenever play
     * starts or resumes.
     */
    public static final int INSTARTSCREEN = 49;
    public static final int INMAINMENU = 50;
    public static final int INSETTINGS = 51;
    public static final int INITMAP = 52;
    public static final int INPAUSE = 53;
    public static final int INCONTINUE = 54;
    public static final int INMISSIONS = 55;
    public static final int INALLMISSIONS = 56;
    public static final int INCONTROLS = 57;
    public static final int INCONTROLKEYS = 58;
    public static final int INANIMATION = 59;
    public static final int INDIED = 60;
    public static final int INUPSELL = 61;
    public static final int INJOYSTICK = 62;

    /**
     * Digit buffer filled by setDigits, most significant digit first. Six slots cap what can be
     * shown at six digits. Score, coins, counts, tours and the high score all share it, so each
     * caller refills it right before drawing. initDied also reads whatever it holds at that
     * moment.
     */
    int[] scoreboard = new int[6];
    int[] timeboard = new int[2];
    int[] digitsboard = new int[3];
    int joystickSettings = 0;


    /**
     * Static and disposed once the title has landed in INSPLASH3; engineInit is the only place in
     * this class that loads it.
     */
    static Texture splash;
    /**
     * X offset into the splash sheet of the current 16-px frame. It steps 16 per frame and wraps
     * at 96, so the animation plays six frames once and ends on frame 0.
     */
    int splashFrame;
    boolean splashDone;
    int splashAlpha;
    /**
     * Vertical speed of the splash bounce. engineInit starts it at -8, so the logo first rises
     * before gravity pulls it back.
     */
    int splashYSpeed;
    /**
     * After the splash this field is reused as a scratch int. Character selection keeps the
     * previous choice in it, the mission screens keep a mission id or a list index in it, and
     * swapMissions uses it as a temporary.
     */
    int splashY;
    /**
     * Saved profile holding settings, unlocks, missions, achievements, tours and high score. It is
     * created and loaded in both engineInit and init, and saveSettings is called after most
     * changes to it.
     */
    PlayerProfile activePlayer;
    Texture powerAImage, xperiaImage, hwImage, ouyaImage, desktopImage, upsellImage;
    /**
     * Texture slots used by index throughout the class. init fills the fixed slots; initGame
     * replaces 0 and 14 (the two player sheets); initAnimation fills 26; freeWorld and the world
     * loaders swap 2, 7, 8 and 15 per world.
     */
    static Texture[] sprites;
    /**
     * Fixed-size pools. A slot whose deleted flag is true counts as free: fxAdd, bulletAdd and
     * monsterAdd take the first such slot and add nothing when every slot is busy. init creates
     * every slot object once, and after that only the flags change.
     */
    static FX[] fxList = new FX[320];
    static Bullets[] bulletList = new Bullets[128]; // total bullets, pickups and grenades
    static Monster[] monsterList = new Monster[256];
    /**
     * Snapshot of every monster slot, taken by loadWorld when a player enters a door room and
     * copied back when the room is left, so outdoor monsters resume their earlier state.
     */
    static Monster[] copyMonsterList = new Monster[256];

    /**
     * One flag per character id, set when that character's unlock crate has been placed in the
     * current run so it cannot be placed twice. initGame clears all sixteen.
     */
    boolean[] characterUnlockAdded = new boolean[16];

    /**
     * Six slots, used two ways. On the menus, indices 0-2 are drifting cloud positions inside the
     * portrait frame. In zone 5, cloudY 0-5 hold source row offsets (0, 32, 64 or 96) for the
     * animated foreground strip.
     */
    static int[] cloudX = new int[6];
    static int[] cloudY = new int[6];
    /**
     * Both player objects always exist, even in single player. Many paths init, reset or update
     * myPlayer2 unconditionally, and only co-op checks decide whether it is drawn and counted.
     */
    static Player myPlayer = new Player(1);  // our hero
    static Player myPlayer2 = new Player(2);
    static Player tmpPlayer;

    /**
     * Static, so the static monsterAdd can pass it to Monster.init. copyWorld below holds the
     * outdoor map while a door room is loaded into this object.
     */
    static TileMap myWorld = new TileMap();
    TileMap copyWorld = new TileMap();


    /**
     * Controls the continue-offer room (id 900): loadZoneRoom offers it only while this flag is
     * false and sets it when the room is built. loadWorld clears it on every call except the one
     * that enters a room.
     */
    boolean gaveContinueOption;
    int lastWorld;
    int startWorld;
    /**
     * Index into worldOrder, not the zone itself. Zone-specific code reads worldOrder[world], and
     * myWorld.world holds that zone id, or 100 plus n while secret world n is loaded.
     */
    int world;
    /**
     * Runs 1 to 3 within a world. Level 3 makes loadWorld build the flat boss map, and going past
     * 3 moves on to the next world index.
     */
    int level;
    /**
     * A positive value asks GameLoop to call loadSecretWorld with it at the end of the tick.
     * Arcade monsters set it when they die; loadSecretWorld and initGame reset it to -1.
     */
    int SecretWorldLoad;
    /**
     * Zone id for each world index 1 to 15, filled by initGame from the chosen character. Index 0
     * is never written by this class.
     */
    int worldOrder[] = new int[16];

    /**
     * Countdown on the continue screen. initContinue sets it to 9, and the digit drawn is taken
     * from the sprite strip at continueUseCount*12.
     */
    int continueUseCount;


    /**
     * Alpha of the "world-level" chapter title. GameLoop fades it toward worldChapterAlphaTarget,
     * and while it is above 0 the general info banner is not drawn.
     */
    int worldChapterAlpha;
    int worldChapterAlphaTarget;

    int worldChapterDelay;
    /**
     * Y of the in-game status bar, eased toward statusBarTarget. INANIMATION reuses the pair for
     * the sliding intro picture, and initDied reuses statusBarY as the index of the first score
     * digit to draw.
     */
    int statusBarY, statusBarTarget;

    /**
     * Id of the info banner shown under the status bar; 0 means none. generalInit sets it, and
     * renderStatusBar picks the text by it, drawing an achievement for negative values.
     */
    int generalInfo;
    int generalAlpha;
    int generalAlphaTarget;
    int generalDelay;


    /**
     * Title zoom factor used in INSPLASH3. The splash sets it to 2.5, and the title is drawn
     * scaled until it drops to 1.
     */
    float scaler;

    boolean menuSelectedSideBySide;
    int menuSettingsItem;

    boolean menuReady1;
    boolean menuReady2;
    /**
     * menuSelected1 is player 1's highlighted character, with -1 meaning none. The Y, alpha and
     * delay fields animate that player's info panel after each change.
     */
    int menuSelected1, menuSelectedY1, menuAlpha1, menuDelay1;
    /**
     * menuSelected2 is -1 until player 2 joins or picks. menuSlide1 is the current slide offset of
     * the menu chrome, and renderMenuOptions eases it toward menuSlide2 every frame.
     */
    int menuSelected2, menuSelectedY2, menuSlide1, menuSlide2, menuAlpha2, menuDelay2;

    /**
     * Screen to go to after the current one. INMISSIONS, INALLMISSIONS, the settings back button
     * and renderMenuOptions read it, and initMissions jumps straight to it when there is nothing
     * to show.
     */
    int nextState;

    // touch points to know start/end of a drag on touch screens
    float startTouchY;
    float endTouchY;

    /**
     * Per-row animation state of the three mission bars. swapMissions moves these together with
     * the mission ids so a bar keeps its position when missions are reordered.
     */
    int missionY[] = new int[3];
    int missionX[] = new int[3];
    int missionAlpha[] = new int[3];
    int missionShake;
    int missionAge;

    /**
     * Screen x of the column to leave unshaded for each player's selection; -1 and lowDisplayW
     * mean no column.
     */
    int menuPlaneBlackX1;
    int menuPlaneBlackX2;


    /**
     * Shared scratch coordinates. Nearly every draw routine overwrites tx and ty, and some game
     * logic uses tx as a temporary too, so a value must never be relied on across a call into
     * another method.
     */
    static int tx, ty, tx2, ty2;

    /**
     * Shared scratch flag. The selection walks, mission lists and exit-placement loops each reset
     * it before use.
     */
    boolean done;
    /**
     * Shared scratch rectangles reused by every drawBitmap call; each draw sets both right before
     * drawing.
     */
    static Rect dest = new Rect();
    static Rect src = new Rect();


    /**
     * Leading-zero flag for the digit loops: digits are skipped until the first nonzero one, and
     * the last slot is always drawn so 0 shows as "0".
     */
    static boolean foundFirst;
    float percent;


	// Sounds
	Sound FX_PLOP;
	Sound FX_CHYMLOCK;
	Sound FX_COIN;
	Sound FX_ACHIEVE;
	Sound FX_CLANG;


	@Override
	public final void LogicLoop() {
		switch(GameState) {
			// engineInit leaves GameState at 40, so the first frame lands here and init loads the
			// textures and pools, then moves to 41.
			case 40:	// initialise
				init();
				break;

			case 41:	// splash screen
				drawPaint(255,255,255,255);	// splash requires white BG

				setAlpha(splashAlpha);

				// draw splash, and zoom from 16 to 72 wide
				if (!splashDone || splashAlpha < 255) {
					// Fades in by 32 per frame: 0, 32, ..., 224, then 256 is clamped to 255, so
					// the logo is opaque on the eighth frame.
					splashAlpha += 32;
					if (splashAlpha > 255) { splashAlpha = 255;}
				}
				if (!splashDone) {
					splashFrame += 16;
					if (splashFrame == 96) { splashFrame = 0; splashDone = true; }
				}
				// Simple gravity: speed grows by 1 up to 6 each frame. On reaching y 0 the logo is
				// pinned there and the speed becomes -(speed>>1), so a landing at 6 bounces back
				// at -3, then smaller, until (1>>1) is 0 and it stays down.
				if (splashYSpeed < 6) { splashYSpeed++; }
				splashY+= splashYSpeed;
				if (splashY >= 0) { splashY = 0; splashYSpeed = -(splashYSpeed >> 1); }
				// Centres a 72x72 box, so the 16x16 frame is drawn scaled 4.5 times; ty sits 48
				// above centre plus the bounce.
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

				// splash finished, move on to the title
				if (worldTicks > 48 && splashDone) {

					// Runs once, when the splash has shown for more than 48 ticks and its
					// animation has ended. Platform setup, the leaderboard fetch and controller
					// setup all happen before the menu is prepared.
					initSteam(); // init steamworks


					getLeaderboard("Highscores", false);

					initControllers();

					// -999 in both first stick coordinates is the profile's "never configured"
					// value; resetControls is then given the current low display size.
					if (activePlayer.stickX[0] == -999 && activePlayer.stickY[0] == -999) {
						activePlayer.resetControls(lowDisplayW, lowDisplayH);
					}

					// initMenu sets GameState to 42 and starts the menu tune. The assignment below
					// overrides only the state, so the title drop-in of INSPLASH3 plays first on
					// top of the prepared menu.
					initMenu();
					menuSlide1 = 200;
					menuSlide2 = 0;
					// Starts the title zoom at 2.5. INSPLASH3 subtracts 0.4 per frame (2.5, 2.1,
					// 1.7, 1.3), and the next step falls below 1.2 and snaps to 1.
					scaler = 2.5f;
					splashAlpha = 255;
					worldTicks = 0;
					// worldTicks is reset just above so INSPLASH3 can time its stages from 0.
					GameState = INSPLASH3;
				}
				break;



			case 42:	// character selection
				drawPaint(255, 0, 0, 0);
				renderBackground();
				renderSpeaker();


				// Player 1 may move the highlight only until marked ready; readiness is toggled
				// with X in co-op only.
				if (!menuReady1) {

					// Actions fire once per press: the handler sets the matching Locked flag, and
					// every handler requires it clear, so holding the button does not repeat.
					if (controller1.leftPressed && !controller1.leftLocked && menuSelected1 > 0) {
						controller1.leftLocked = true;
						// Remembers the current pick so it can be restored when the walk finds
						// nothing selectable.
						splashY = menuSelected1;
						done = false;
						// Walks left past locked characters and, in co-op, past player 2's pick.
						// For example, from 3 with 2 locked and 1 unlocked it stops at 1. If 2, 1
						// and 0 all fail, the loop ends at 0 with done false and the pick goes
						// back to 3.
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
							// Restarts the panel animation: Y 50 eases to 22, alpha 255, delay 64.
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
						// Same walk to the right. The loop runs while the pick is at most 6, so it
						// may test ids up to 7 before giving up and restoring the old pick.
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



				// Player 2 joins by pressing X on the second controller. A player 2 with no pick
				// gets their last characterID, and if that is also negative, character 4.
				if (!myWorld.isCOOP && controller2.BUTTON_X && !controller2.BUTTON_Xlocked) {
					controller2.BUTTON_Xlocked = true;
					myWorld.isCOOP = true;
					playSound(FX_COIN);
					// Joining locks controller2's X, so the same press cannot also mark player 2
					// ready further down.
					if (menuSelected2 < 0) { menuSelected2 = myPlayer2.characterID; }
					if (menuSelected2 < 0) { menuSelected2 = 4; }
				}


				// In co-op, player 1's X only toggles ready. Because it locks X here, the start
				// check further down can then only fire through both players being ready.
				if (myWorld.isCOOP && controller1.BUTTON_X && !controller1.BUTTON_Xlocked) {
					menuReady1 = !menuReady1;
					controller1.BUTTON_Xlocked = true;
				}


				// Player 2's walks always skip player 1's pick, with no co-op test, since this
				// block only runs in co-op.
				if (myWorld.isCOOP && !menuReady2) {

					if (controller2.leftPressed && !controller2.leftLocked && menuSelected2 > 0) {
						controller2.leftLocked = true;
						splashY = menuSelected2;
						done = false;
						while (menuSelected2 > 0 && !done) {
							menuSelected2--;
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


				// The icon row starts 101 px left of centre at y 102. Icons are 11x12 and spaced
				// 20 px apart, with a 79-px step after index 3, so offsets are 0, 20, 40, 60, 139,
				// 159, 179 and 199.
				tx = (lowDisplayW >> 1) - 132;
				ty = 50;


				// Reset each frame; the selected icon loops below overwrite them with that
				// column's x minus 10.
				menuPlaneBlackX1 = -1;
				menuPlaneBlackX2 = lowDisplayW;



				tx+=31;
				ty+=52;

				// Eight slots are drawn. Index 7 gets an icon too, although renderSoldier draws no
				// panel for it.
				for (int i = 0; i < 8; i++) {

					setAlpha(255);
					dest.set(tx, ty, tx + 11, ty + 12);
					if (!activePlayer.didUnlockCharacter(i)) {
						// Locked characters come from another row of the sheet. Unlocked ones use
						// the alternate face frame whenever a getRandom(80) roll comes out above
						// 72, which gives a random blink.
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

						// menuDelay1 only counts down here; nothing else in this class reads it.
						if (menuDelay1 > 0) { menuDelay1--; }

						// Halves the distance to 21 each frame: 50, 36, 29, 25, 23, 22. It then
						// stays at 22 because (22-21)>>1 is 0.
						if (menuSelectedY1 > 21) { menuSelectedY1 -= (menuSelectedY1-21)>>1; }
						// An x of 6 is left of centre, so renderSoldier draws player 1's panel on
						// the left.
						renderSoldier(i, 6, menuSelectedY1);

						menuSelectedSideBySide = false;
						menuPlaneBlackX1 = tx - 10;
						setAlpha(128);

						if (myWorld.isCOOP) {

							// These pairs are horizontally adjacent picks within one group of
							// four. The 79-px gap after index 3 separates 3 and 4, so that pair is
							// not listed. One 54-px highlight then covers both columns, starting
							// at tx-10 when player 1 is on the left and at tx-30 when player 1 is
							// on the right.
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
						// Player 2's panel is placed at lowDisplayW-106, which renderSoldier
						// treats as the right side.
						setAlpha(menuAlpha2);

						if (menuDelay2 > 0) { menuDelay2--; }

						if (menuSelectedY2 > 21) { menuSelectedY2 -= (menuSelectedY2-21)>>1; }
						renderSoldier(i, lowDisplayW-106-0, menuSelectedY2);
						menuPlaneBlackX2 = tx - 10;
						setAlpha(128);
						// When the pair is side by side, player 1's wide highlight already covers
						// this column, so no second one is drawn.
						if (!menuSelectedSideBySide) {
							dest.set(tx - 10, 50, tx + 22, 124);
							src.set(294, 35, 326, 109);
							drawBitmap(sprites[28], src, dest);
							setAlpha(255);
						}
					}

					// The ready mark is drawn under any icon that a ready player has picked.
					if ((menuSelected1 == i && menuReady1) || (menuSelected2 == i && menuReady2)) {
						dest.set(tx - 6, ty + 2, tx + 17, ty + 9);
						src.set(61, 159, 84, 166);
						drawBitmap(sprites[30], src, dest);
					}


					if (i == 3) {
						tx += 79;
					} else {
						tx += 20;
					}
				}



				// draw the black bars
				if (menuPlaneBlackX1 < menuPlaneBlackX2 && menuPlaneBlackX1 >= 0) {
					// tx becomes the leftmost selected column, or X2 when player 1 has none. For
					// example, with player 1 at 100 and player 2 at 160, the strip is shaded over
					// 0-100, 132-160 and 192 to the edge, leaving two 32-px gaps.
					tx = menuPlaneBlackX1;
				} else {
					tx = menuPlaneBlackX2;
				}

				// With nothing selected, tx is lowDisplayW and the whole strip is shaded by the
				// first fill.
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
				// Portrait frame is 28x27; the clouds below are clipped to exactly that area.
				ty = 85;
				dest.set(tx, ty, tx + 28, ty + 27);
				src.set(117,71,145,98);
				drawBitmap(sprites[28], src, dest);

				// draw some clouds
				tx = (lowDisplayW >> 1) - 132;
				ty = 50;
				clipRect(tx + 117, ty + 36, 28, 27);		// clip to frame
				// Counts 2, 1, 0. Cloud i moves left by i+1 px per frame, and once it passes 60 px
				// left of centre it reappears at a random spot to the right with a new random
				// height.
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



				// The "choose" hint shows while player 1 has no pick, or while a joined co-op
				// player 2 has none and the two are not both ready. It blinks 16 frames on and 16
				// off.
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
						// The start prompt shows in single player, or once both co-op players are
						// ready.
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
						// initGame runs when player 1 presses X, or on any frame where both
						// players are ready. The ready flags are cleared first so the next visit
						// starts unready.
						if (controller1.BUTTON_X) {	controller1.BUTTON_Xlocked = true; }

						playSound(FX_COIN);
						menuReady1 = false;
						menuReady2 = false;
						initGame(menuSelected1, menuSelected2);
					}


					// Adds a sparkle under the prompt every 18 ticks.
					if ((worldTicks%18)==0) {
						fxAdd((lowDisplayW>>1)-7,108,18,0);
					}

				}



				// a second controller can join in
				if (controllersFound > 1 && !myWorld.isCOOP) {
					// The join hint is shown only when more than one controller is found and
					// player 2 has not joined yet.
					tx = lowDisplayW - 48;
					ty = 8;
					dest.set(tx, ty, tx + 32, ty + 15);
					src.set(51, 99, 83, 114);
					drawBitmap(sprites[30], src, dest);
				}

				renderMenuOptions();
				break;


			// The menu, the faded splash and the zooming title all draw in one frame; the splash
			// layer fades away once the title has landed.
			case INSPLASH3:	// title drops in over the fading splash

				setAlpha(255);
				drawPaint(255,0,0,0);	// black BG
				renderBackground();
				renderSoldiersNonactive();
				renderMenuOptions();

				// fade splash out
				if (splashAlpha > 0) {
					// The white overlay and the logo fade out together using splashAlpha, which
					// INSPLASH3 lowers after the title lands.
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

				// While zooming, the title is drawn through batch directly. A non-null
				// globalTexture is treated as an open drawBitmap batch, so it is ended and cleared
				// before this begin/end pair.
				if (scaler > 1f) {

					if (globalTexture != null) {
						batch.end();
						globalTexture = null;
					}

					// The region is flipped on y before drawing, as in the other direct batch.draw
					// calls in this class.
					TextureRegion region = new TextureRegion(sprites[28], 0,144,138,49);
					region.flip (false, true);

					batch.begin();
					batch.draw(region, dest.left,dest.top, lowDisplayW>>1,8 , dest.width, dest.height, scaler, scaler, 0.0f);
					batch.end();
					region=null;
				} else {

					src.set(0, 144, 138, 193);
					drawBitmap(sprites[28], src, dest);
				}

				// The shake, clang and worldTicks reset happen on the frame the zoom ends, so the
				// 24-tick wait below counts from the landing.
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

					// After landing, the splash fades by 48 per frame: 255, 207, 159, 111, 63, 15,
					// then clamps to 0. Each frame that is still at least 0 adds two random
					// effects.
					splashAlpha-=48;
					if (splashAlpha < 0) {
						splashAlpha = 0;
					} else {
						fxAdd(getRandom(lowDisplayW-32), getRandom(lowDisplayH-32),14,0);
						fxAdd(getRandom(lowDisplayW-32), getRandom(lowDisplayH-32),16,0);
					}

					if (worldTicks > 24) {
						// free splash from memory
						destroyMap();
						// The splash texture is not used again after this, and the pools and map
						// are cleared so the menu starts empty.
						splash.dispose();

						// The main menu's starting highlight depends on whether any controller was
						// found: 1 when one was, otherwise 0.
						if (controllersFound > 0) {
							menuSettingsItem = 1;
						} else {
							menuSettingsItem = 0;
						}

						GameState = INMAINMENU;
					}

				}


				break;

			case INSTARTSCREEN:	// title, press to start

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
				// The prompt blinks 16 frames on and 16 off.
				if ((worldTicks % 32) < 16) {
					dest.set(tx, ty, tx + 34, ty + 7);
					src.set(294, 137, 328, 144);
					drawBitmap(sprites[28], src, dest);
				}


				// press X button to start game
				if (controller1.BUTTON_X && !controller1.BUTTON_Xlocked){
					if (controller1.BUTTON_X) { controller1.BUTTON_Xlocked = true; }

					// Entering the main menu from here resets the slide so the chrome animates in
					// from offset 200.
					if (controllersFound > 0) {
						menuSettingsItem = 1;
					} else {
						menuSettingsItem = 0;
					}

					menuSlide1 = 200;
					menuSlide2 = 0;
					GameState = INMAINMENU;
				}

				break;

			case INMAINMENU:	// main menu
				setARGB(255,0,0,0);
				drawPaint(255, 0, 0, 0);	// black BG

				renderBackground();
				renderSpeaker();
				renderSoldiersNonactive();


				// Out-of-range values are pulled back to 1 or 0. Left never goes below 1 once
				// pressed, and from 0 it jumps to 1 without a sound; right stops at 2.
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

				// The keyboard hint is shown only without a gamepad, on ticks 25 to 47 of every
				// 48.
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


				// Back on the main menu quits the application.
				if (controller1.backPressed && !controller1.backLocked) {
					controller1.backLocked = true;
					Gdx.app.exit();
				}
				break;

			case INSETTINGS:	// settings


				// nextState tells where settings was opened from. From pause, the frozen scene is
				// not redrawn and a flat colour is used instead of the menu backdrop.
				if (nextState != INPAUSE) {
					drawPaint(255, 0, 0, 0);
					renderBackground();
					renderSoldiersNonactive();
				} else {
					drawPaint(255,74,79,75);
				}

				// Rows go 0 to 1 from the menu and 0 to 2 from pause, where the third "quit" row
				// is drawn.
				if (controller1.upPressed && !controller1.upLocked) {
					if (menuSettingsItem > 0) {
						controller1.upLocked = true;
						menuSettingsItem--;
						playSound(FX_PLOP);
					}
				}
				if (controller1.downPressed && !controller1.downLocked) {
					if ((menuSettingsItem < 2 && nextState == INPAUSE) || (menuSettingsItem < 1  && nextState != INPAUSE) || (nextState != INPAUSE && menuSettingsItem < 1)) {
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

				// Row 0 opens missions. From the menu a fresh set is fetched first. initMissions
				// sees GameState still equal to INSETTINGS, so it always opens the mission screen
				// even when nothing is achieved.
				if (controller1.BUTTON_X && !controller1.BUTTON_Xlocked && menuSettingsItem == 0) {
						if (controller1.BUTTON_X) { controller1.BUTTON_Xlocked = true; }
						playSound(FX_PLOP);
						if (nextState != INPAUSE) {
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
					// The audio row cycles through three modes: music and sound, sound only, and
					// silent.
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
					// Each press steps the cycle: music on turns music off; sound only turns sound
					// off; silent turns both back on. The confirmation sound is silent after
					// switching sound off, because playSound checks useSFX.
					if (activePlayer.useMusic) {
						// stopBackground runs before useMusic is cleared, because it does nothing
						// once useMusic is false. Music is only started or stopped when settings
						// came from the main menu, since pause has already stopped it.
						if (nextState == INMAINMENU) {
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

						if (nextState == INMAINMENU) {
							playBackground();
						}
					}

					// Persists the new audio flags immediately.
					activePlayer.saveSettings();

				}




				if (nextState == INPAUSE) {
					ty += 32;
					dest.set(tx, ty, tx+108, ty+17);
					if (menuSettingsItem == 2) {
						src.set(0, 194, 108,211);
					} else {
						src.set(0, 128, 108, 145);
					}
					drawBitmap(sprites[30], src, dest);


					src.set(42,159,59,166);
					dest.set(tx+54-8, ty+5, tx+54+9, ty+5+7);
					drawBitmap(sprites[30], src, dest);

					if (controller1.BUTTON_X && !controller1.BUTTON_Xlocked && menuSettingsItem == 2) {
						if (controller1.BUTTON_X) { controller1.BUTTON_Xlocked = true; }
						playSound(FX_PLOP);
						// Quit from pause: initMenu tears down the level and sets GameState to 42.
						// initMissions then either shows completed missions or goes straight to
						// the main menu through nextState.
						initMenu();
						nextState = INMAINMENU;
						initMissions();

					}
				}


				renderMenuOptions();
				break;




			case INITMAP:	// start the level

				// Runs for a single frame: builds the level, then hands over to state 43.
				paused = false;

				// The status bar starts 80 px above the screen and GameLoop eases it toward 0 once
				// the players land.
				statusBarY = -80;
				statusBarTarget = 0;

				// loadWorld builds the map for worldOrder[world] and level, or the door room or
				// return trip depending on the player door flags.
				loadWorld();

				lastWorld = world;

				// The chapter title is only started for world indices above 0.
				if (world > 0) { setChapter(); }

				// check if tutorial level
				if (!myWorld.inTutorial) {
					// Hint 1 is shown on the first level of zone 1, hint 4 on every level 3, and
					// otherwise any pending banner is cleared. The whole check is skipped in the
					// tutorial.
					if (worldOrder[world] == 1 && level == 1) {

						generalInit(1);

					} else if (level == 3) {

						generalInit(4);
					} else {
						generalInfo = 0;
					}
				}

				// Saves the profile at every level start.
				activePlayer.saveSettings();




				playBackground();
				// 43 has no named constant here; it is the value every "resume play" path assigns.
				GameState = 43;
				break;



			case INPAUSE:	// missions over the game scene
				// The level is drawn frozen behind a 160-alpha black overlay. paused is already
				// true from InitPauseMenu, so the pools do not advance.
				renderScene();
				drawPaint(160,0,0,0);

				// Same clamping and left/right rules as the main menu.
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



				// The mission list is shown in single player only.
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
						// getMission returns -1 for an empty slot, and such slots are skipped.
						// Each filled slot gets a bar, a tick or empty box from isAchieved, and
						// its label.
						splashY = activePlayer.getMission(i);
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
						// -888 is the id renderAchievement draws as the "no missions" label.
						dest.set(tx, ty, tx+108, ty+17);
						src.set(0, 128, 108,145);
						drawBitmap(sprites[30], src, dest);

						renderAchievement(tx+20,ty+6, -888);
					}
				}


				renderMenuOptions();


				// Back from pause abandons the level: initMenu tears it down.
				if (controller1.backPressed && !controller1.backLocked) {
					controller1.backLocked = true;
					initMenu();
					GameState = INMAINMENU;
					menuSlide1 = 200;
					menuSlide2 = 0;
				}

				break;


			case INCONTINUE:	// continue countdown
				renderScene();

				tx = (lowDisplayW >> 1) - 37;
				ty = (lowDisplayH >> 1) - 14;
				dest.set(tx, ty, tx+74, ty+14);
				src.set(34, 114, 108,128);
				drawBitmap(sprites[30], src, dest);


				tx = (lowDisplayW >> 1) - 6;
				ty+= 16;
				dest.set(tx, ty, tx+12, ty+14);
				// The digit glyphs are 12 px apart in the sheet, so a count of 9 is read from x
				// 108 to 120.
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

				// X or A takes the continue. Player 1 is reset and dropped on a chute from row -3
				// above their current column, coins go back to 0, and play resumes.
				if ((controller1.BUTTON_X && !controller1.BUTTON_Xlocked)|| (controller1.BUTTON_A && !controller1.BUTTON_Alocked)) {
					if (controller1.BUTTON_X) {	controller1.BUTTON_Xlocked = true; } else if (controller1.BUTTON_A) { controller1.BUTTON_Alocked = true; }
					playSound(FX_ACHIEVE);
					myPlayer.Died = false;

					myPlayer.gameReset();
					myPlayer.resetForLevel();
					myPlayer.init(myPlayer.x >> 4,-3);
					myPlayer.onChute = true;
					myPlayer.coins = 0;

					paused = false;
					GameState = 43;
				}




				// secondPassed is raised outside this class and cleared here, so each raise takes
				// one off the count; from 9 the offer lasts nine raises.
				if (secondPassed) {
					continueUseCount--;
					secondPassed = false;
					// At 0 the offer expires: the menu is prepared, and uploadHighscore either
					// shows INDIED for a new high score or returns to the menu itself.
					// initMissions is called here only when INDIED was not chosen.
					if (continueUseCount == 0) {
						stopBackground();
						initMenu();
						menuSlide1 = 200;
						menuSlide2 = 0;
						nextState = INMAINMENU;

						uploadHighscore();
						if (GameState != INDIED) { initMissions(); }
					}
				}


				// Back declines the continue at once, without the score upload.
				if (controller1.backPressed && !controller1.backLocked) {
					controller1.backLocked = true;

					stopBackground();
					initMenu();
					initMissions();
					menuSlide1 = 200;
					menuSlide2 = 0;
					nextState = INMAINMENU;
				}



				break;



			case INMISSIONS:	// mission results, completed missions slide out
				drawPaint(255, 0, 0, 0);
				// missionAge times the whole screen: ticks appear from 8, completed bars leave
				// after 64, and replacements and the exit to a level wait for more than 96.
				missionAge++;
				renderBackground();
				// The backdrop is drawn darkened by a 200-alpha overlay.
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

				// Each bar eases toward ty. Because ty is then set to the bar's drawn y and
				// advanced by 18, each bar's target is the previous bar's current position plus
				// 18, so bars trail one another.
				for (int i=0; i<3;i++) {
					setAlpha(missionAlpha[i]);
					if (activePlayer.getMission(i) >= 0) {
						done = true;

						// slide mission up into place
						if (missionY[i] > ty) {
							// For the first bar, from 200: 126, 89, 71, 62, 57, 55. That is within
							// 4 of 52, so it snaps to 52.
							missionY[i] -= (missionY[i]-ty)>>1;
							if (missionY[i] <= ty+4) { missionY[i] = ty; }
						}

						tx = missionX[i];
						ty = missionY[i];
						dest.set(tx, ty, tx+108, ty+17);
						src.set(0, 128, 108,145);
						drawBitmap(sprites[30], src, dest);

						splashY = activePlayer.getMission(i);
						// Ticks are staggered: bar i shows its tick from missionAge 8+8i, and the
						// chime plays only on that exact frame.
						if (activePlayer.isAchieved(splashY) && missionAge >= 8+(i*8)) {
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
						if (nextState != INPAUSE) {
							// Outside pause, a completed bar starts leaving after age 64+8i. Its
							// distance from x c-52 doubles each frame (c-54, c-56, c-60, c-68,
							// ...), while alpha drops 24 per frame and reaches 0 after 11 frames.
							if (activePlayer.isAchieved(splashY) && missionAge > 64+(i*8)) {
								tx = (lowDisplayW >> 1) - 52;
								missionX[i] -= tx - missionX[i];
								missionAlpha[i] -= 24;
								if (missionAlpha[i] < 0) {
									missionAlpha[i] = 0;
									if (missionAge > 96) {
										// Once faded and past age 96, the slot is emptied and
										// refilled by fetchMissions(i). The new bar starts
										// 200+100i px down and slides up.
										activePlayer.setMission(i, -1);
										fetchMissions(i);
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
						// Only filled slots advance the row position, so empty slots leave no gap.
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
					// One bubble pass per frame keeps the ids ascending, and empty slots (-1) move
					// to the front. For example, [5,3,-1] becomes [-1,5,3] on one frame and
					// [-1,3,5] on the next. swapMissions moves the bar animation along with each
					// id.
					swapMissions(2, 1);
				}
				if (activePlayer.getMission(1) < activePlayer.getMission(0)) {
					swapMissions(1, 0);
				}


				// When heading into a level, leaving is blocked until age 96, so replaced missions
				// have finished sliding in.
				if ((nextState != INITMAP && nextState != INANIMATION) || missionAge > 96) {
					renderMenuOptions();

					if (controller1.BUTTON_X && !controller1.BUTTON_Xlocked) {
						controller1.BUTTON_Xlocked = true;
						playSound(FX_COIN);
						menuSlide1 = 200;
						menuSlide2 = 0;
						// The transition to the intro also needs its texture, so initAnimation is
						// run whenever nextState is INANIMATION.
						GameState = nextState;
						if (nextState == INANIMATION) { initAnimation(); }
					}

					// Back is only accepted when returning to character selection.
					if (nextState == 42 && controller1.backPressed && !controller1.backLocked) {
						controller1.backLocked = true;
						playSound(FX_COIN);
						menuSlide1 = 200;
						menuSlide2 = 0;
						GameState = nextState;
					}
				}

				break;



			case INALLMISSIONS:	// achievements list

				drawPaint(255,74,79,75);

				// Counts frames on this screen too; nothing here reads it.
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
				// Only slots 3 to 5 are drawn, so the completed count shows up to three digits
				// without leading zeros; 7 shows as "7".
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

				// A slash glyph separates the completed count from the total drawn next.
				dest.set(tx, ty, tx+4, ty+7);
				src.set(94, 25, 98, 32);
				drawBitmap(sprites[30], src, dest);
				tx+= 6;

				setDigits(PlayerProfile.A_MAXACHIEVEMENTS, scoreboard);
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
				// The list starts at menuSelected1, which initMissionsAll sets to 0 as the scroll
				// position. Rows are 18 px apart and stop 32 px above the bottom or at the last
				// achievement.
				splashY = menuSelected1;
				ty = 24;
				while (ty < lowDisplayH-32 && splashY < PlayerProfile.A_MAXACHIEVEMENTS) {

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

				// The footer has one 64-px centre piece, with the side piece repeated to both
				// screen edges.
				tx = (lowDisplayW >> 1) - 32;
				ty = lowDisplayH - 12;
				dest.set(tx, ty, tx+64, ty+12);
				src.set(316, 0,380,12);
				drawBitmap(sprites[28], src, dest);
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

					// Back returns to whichever screen set nextState before opening this list.
					GameState = nextState;


					playSound(FX_PLOP);



					if (controllersFound > 0) {
						menuSettingsItem = 1;
					} else {
						menuSettingsItem = 0;
					}
				}

				break;



			// Shows a single static controls image over the menu backdrop; input is handled by
			// renderMenuOptions.
			case INCONTROLS:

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



			case INCONTROLKEYS:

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



			case INANIMATION:	// level intro
				drawPaint(255,0,0,0);
				tx = (lowDisplayW >> 1) - 74;
				// The intro picture is drawn at statusBarY, which initAnimation starts at -200
				// with a target of 4.
				ty = statusBarY;
				dest.set(tx, ty, tx+148, ty+75);
				src.set(0, 0, 148,75);
				drawBitmap(sprites[26], src, dest);

				// It moves a quarter of the remaining distance each frame (-200, -149, -111, -83,
				// ...) and snaps to 4 once within 4 px. generalDelay is set to 1 so the exit below
				// starts slowly.
				if (statusBarY < statusBarTarget) {
					statusBarY += ((statusBarTarget - statusBarY)>>2);
					if ((statusBarY) >= statusBarTarget-4) {
						statusBarY = statusBarTarget;
						generalDelay = 1;
					}
				} else if (statusBarY > statusBarTarget) {
					statusBarY -= generalDelay;
					generalDelay <<=1;
				}


				// fade general info in or out
				if (generalAlpha < generalAlphaTarget) {
					// The caption fades in 8 per frame to 255, which takes 32 frames.
					generalAlpha+=8;
					if (generalAlpha >= generalAlphaTarget) { generalAlpha = generalAlphaTarget; }
				} else if (generalAlpha > generalAlphaTarget) {
					generalAlpha-=8;

					// The level starts when the caption has faded out, not when the picture has
					// left; music stops and INITMAP builds the level.
					if (generalAlpha <= generalAlphaTarget) { generalAlpha = generalAlphaTarget;
						stopBackground();
						GameState = INITMAP;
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

				// X starts both exits at once: the caption fades toward 0 and the picture heads
				// for -200.
				if (controller1.BUTTON_X && !controller1.BUTTON_Xlocked) {
					if (controller1.BUTTON_X) {	controller1.BUTTON_Xlocked = true; }
					playSound(FX_PLOP);
					generalAlphaTarget = 0;
					statusBarTarget = -200;
				}


				break;




			case INDIED:	// final score, then back to the menu

				// The world keeps running behind the score: every fourth world tick, outdoors and
				// for worlds below 100, rain (bullet type 16) is spawned above the view for world
				// orders 1 and 3, with last argument 0 or 1.
				if ((myWorld.worldAge%4) == 0 && !myWorld.isInDoor && myWorld.world < 100) {
					if (worldOrder[world] == 1) {
						bulletAdd(3, 16, myWorld.worldOffset + getRandom(lowDisplayW), myWorld.worldOffsetY - (11+getRandom(16)), 0);
					}
					if (worldOrder[world] == 3) {
						bulletAdd(3, 16, myWorld.worldOffset + getRandom(lowDisplayW), myWorld.worldOffsetY - (11+getRandom(16)), 1);
					}

				}

				// Slow motion and the camera lock from the last moments of play are cleared every
				// frame, while the pools keep updating behind the score.
				myWorld.SlowMotion = false;
				myWorld.slowMoFactor = 0;
				myWorld.lockScreen = -1;

				bulletUpdate();
				monsterUpdate();
				fxUpdate();
				renderScene();


				// The score strip fades in 8 per frame to 180, which initDied sets. It then holds
				// for generalDelay frames (96 from initDied) before the target becomes 0.
				if (generalAlpha <= generalAlphaTarget) {
					generalAlpha+=8;
					if (generalAlpha >= generalAlphaTarget) {
						generalAlpha = generalAlphaTarget;
						if (generalDelay > 0) { generalDelay--; } else {
							generalAlphaTarget = 0;
						}
					}

				} else if (generalAlpha > generalAlphaTarget) {

					// It fades out 24 per frame, so 180 takes 8 frames. It then returns to the
					// menu: initMissions either shows completed missions or goes straight to the
					// main menu.
					generalAlpha -= 24;
					if (generalAlpha <= generalAlphaTarget) {
						generalAlpha = 0;
						stopBackground();
						initMenu();
						menuSlide1 = 200;
						menuSlide2 = 200;
						nextState = INMAINMENU;
						initMissions();

					}
				}


				// A black strip whose alpha follows generalAlpha sits behind the label and digits.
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
				// statusBarY holds the index of the first nonzero digit, set by initDied. Each
				// digit is 12 px wide, so (6-start)*6 is half the total width. For example, 1250
				// gives 001250, start 2, four digits 48 px wide, drawn from centre minus 24.
				ty+= 8;
				for (int i=statusBarY; i < 6; i++) {
					src.set(scoreboard[i]*12, 11,(scoreboard[i]*12)+12,25);
					dest.set(tx, ty, tx+12, ty+14);
					drawBitmap(sprites[30], src, dest);
					tx+= 12;
				}

				break;



			case INUPSELL:	// upsell screen
				drawPaint(255,0,0,0);

				renderBackground();
				renderSpeaker();

				tx = 0;
				ty = 0;
				dest.set(tx, ty, tx+394, ty+204);
				src.set(0, 0, 394,204);
				drawBitmap(upsellImage, src, dest);


				// The upsell screen uses the same item clamping and left/right rules as the main
				// menu; renderMenuOptions acts on the choice.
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

		// Runs after every state, including ones that changed GameState in this frame.
		renderUnlockedAchievement();
	}

	
	Sound FX_SPLASH;
	
	/**
	 * Y of the achievement pop-up box and the y it eases toward. A negative target means the box
	 * is off screen, and unlockAchievement only starts a new pop-up then.
	 */
	int popAchievementY, popAchievementYTarget;

	
	@Override
	public final void GameLoop() {
		// Copies controller input into the players; a back press here opens the pause menu.
		doControlls();
		// Same rain spawn as in INDIED, every fourth world tick outdoors in normal worlds.
		if (myWorld.worldAge%4==0){
			if (!myWorld.isInDoor && myWorld.world<100) {
				if (worldOrder[world] == 1) {
					bulletAdd(3, 16, myWorld.worldOffset + getRandom(lowDisplayW), myWorld.worldOffsetY - (11 + getRandom(16)), 0);
				}
				if (worldOrder[world] == 3) {
					bulletAdd(3, 16, myWorld.worldOffset + getRandom(lowDisplayW), myWorld.worldOffsetY - (11 + getRandom(16)), 1);
				}
			}
		}
			
		// The alive count is rebuilt every tick. A player still on the chute does not count as
		// alive yet.
		myWorld.playersAliveCount=0;
		if (!myPlayer.Died && !myPlayer.onChute) {
			myWorld.playersAliveCount++;
			myWorld.lastPlayerAlive=1;
		}else if (myPlayer.Died && myWorld.isCOOP && myWorld.world<100) {
			// A dead co-op player 1 may rejoin by pressing action once diedCounter is 0, while
			// player 2 is alive, outdoors and the shared continue is held. The continue lives on
			// myPlayer for both players and is used up by this.
			if (!myPlayer2.Died && myPlayer.actionPressed && myPlayer.diedCounter==0 && !myWorld.isInDoor && myPlayer.hasContinue && myWorld.world<100){
				myPlayer.Died=false;
				myPlayer.gameReset();
				myPlayer.resetForLevel();
				// The revived player drops on a chute from row -3 above the partner's column.
				myPlayer.init(myPlayer2.x>>4, -3);
				myPlayer.onChute = true;

				myPlayer.hasContinue=false;
			}
		}
		
		// The same rule for player 2; it also needs player 1 not to be on a chute, and spends
		// myPlayer's continue.
		if (myWorld.isCOOP && !myPlayer2.Died && !myPlayer2.onChute) {
			myWorld.playersAliveCount++;
			myWorld.lastPlayerAlive=2;
		}else if (myPlayer2.Died && !myPlayer.onChute &&  myWorld.isCOOP  && myWorld.world<100) {
			//if player is dead, and can continue
			if (!myPlayer.Died  && myPlayer2.actionPressed && myPlayer2.diedCounter==0 && !myWorld.isInDoor  && myPlayer.hasContinue  && myWorld.world<100){
				myPlayer2.Died=false;
				myPlayer2.gameReset();
				myPlayer2.resetForLevel();
				myPlayer2.init(myPlayer.x>>4, -3);
				myPlayer2.onChute = true;

				myPlayer.hasContinue=false;
			}
		}
		
		// When no one is alive or falling, the status bar target is set to -64 so it slides away.
		if (myWorld.playersAliveCount==0 && !myPlayer.onChute && !myPlayer2.onChute){
			statusBarTarget=-64;
		}
		
		// chapter title fades in, holds for worldChapterDelay ticks, then fades out
		if (worldChapterAlpha<worldChapterAlphaTarget){
			// The chapter title fades in 12 per frame to 255 (22 frames), then waits 24 frames and
			// fades 16 per frame. The 24 set here replaces the 64 that setChapter stored.
			worldChapterAlpha+=12;
			if (worldChapterAlpha>=worldChapterAlphaTarget){
				worldChapterAlpha=worldChapterAlphaTarget;
				worldChapterAlphaTarget=0;
				worldChapterDelay=24;
			}
		}else if (worldChapterAlpha>worldChapterAlphaTarget){
			if (worldChapterDelay>0){
				worldChapterDelay--;
			}else{
				worldChapterAlpha-=16;	
			}

			if (worldChapterAlpha<worldChapterAlphaTarget){
				worldChapterAlpha=worldChapterAlphaTarget;
			}
		}
		
		// The status bar eases only after the players have landed, and not while an info banner is
		// up. It halves the gap each tick: from -80, -40, -20, -10, -5, -3, -2, -1, and then stays
		// at -1 because (0-(-1))>>1 is 0.
		if (!myPlayer2.onChute || !myWorld.isCOOP || myPlayer2.Died){
			if (!myPlayer.onChute){
				if (generalInfo==0){
					if (statusBarY<=statusBarTarget){
						statusBarY+=(statusBarTarget-statusBarY)>>1;
					}else if (statusBarY>statusBarTarget){
						statusBarY+=(statusBarTarget-statusBarY)>>1;
					}
				}
			}
		}
		
		// While player 1 has the special drink outdoors, the slow-motion countdown is refilled to
		// 16 every tick. Factor 2 therefore persists up to 16 ticks after the drink ends.
		if (myPlayer.hasSpecialDrink &&  !myWorld.isInDoor){
			myWorld.slowMoCountdown=16;
			myWorld.slowMoFactor=2;
		}
		
		if (myWorld.slowMoCountdown>0){
			myWorld.slowMoCountdown--;
		}else{
			myWorld.SlowMotion=false;
			myWorld.slowMoFactor=0;
		}
		// After either player's diedCounter passes 64, slow motion is forced on with factor 3,
		// overriding the drink setting.
		if ( myPlayer.diedCounter>64 || myPlayer2.diedCounter>64){
			myWorld.SlowMotion=true;
			myWorld.slowMoFactor=3;
		}
		
		// Indoors the camera is locked to offset 0; the rooms built by loadZoneRoom also set
		// worldOffset to 0.
		if (myWorld.isInDoor) myWorld.lockScreen=0;
		
		// Auto-scroll (the train zone) moves the view 3 px per tick and takes the camera over. A
		// player more than 16 px behind the left edge dies.
		if (myWorld.autoScroll){
			myWorld.worldOffset+=3;
			myWorld.CameraTakeOver=true;
			
			if (myPlayer.x<myWorld.worldOffset-16){
				myPlayer.Died=true;
			}
			if (myWorld.isCOOP && myPlayer2.x<myWorld.worldOffset-16){
				myPlayer2.Died=true;
			}
		}
		
		
		// Cleared every tick and raised again below whenever the camera lags or is locked.
		myWorld.CameraIsView=false;
		
		
		
		if (!myWorld.CameraTakeOver){
			// With two players alive, the camera aims at their midpoint.
			if (myWorld.playersAliveCount>1){
				
				// camera follows the midpoint between both players
				if (myPlayer2.x>myPlayer.x){
					// Midpoint computed as the lower coordinate plus half the gap.
					tx=myPlayer.x+((myPlayer2.x-myPlayer.x)>>1);
				}else{
					tx=myPlayer2.x+((myPlayer.x-myPlayer2.x)>>1);
				}
				
				if (myPlayer2.y>myPlayer.y){
					ty=myPlayer.y+((myPlayer2.y-myPlayer.y)>>1);
				}else{
					ty=myPlayer2.y+((myPlayer.y-myPlayer2.y)>>1);
				}
				
				// The offset closes a quarter of the gap toward midpoint minus half the screen.
				// For example, players at 300 and 500 with a 256-px view and offset 100 give a
				// target of 272, and the offset moves by (272-100)>>2 = 43 to 143. softLock caps
				// how far right the view may go.
				if (myWorld.softLock>0){
					if (!myPlayer.onChopper && !myPlayer2.onChopper){
						myWorld.worldOffset+=((tx-(lowDisplayW>>1))-myWorld.worldOffset)>>2;
					}
					if (myWorld.worldOffset>myWorld.softLock){
						myWorld.worldOffset=myWorld.softLock;
					}
				}else if (myWorld.lockScreen<0){
					// Neither player's chopper ride moves the camera horizontally.
					if (!myPlayer.onChopper && !myPlayer2.onChopper){
						myWorld.worldOffset+=((tx-(lowDisplayW>>1))-myWorld.worldOffset)>>2;
					}
				}else{
					// A lock moves the view toward lockScreen by at most 4 px per tick. For
					// example, from offset 30 to lock 0 the step (0-30)>>2 = -8 is clamped to -4.
					tx=(myWorld.lockScreen-myWorld.worldOffset)>>2;
					
					if (tx>4){
						tx=4;
					}else if (tx<-4){
						tx=-4;
					}
					myWorld.worldOffset+=tx;
				}
				
	
				// 3136 is 196 columns times 16 px, the width of the tilemap that renderScene
				// draws, so the view never passes the last column.
				if (myWorld.worldOffset<0){
					myWorld.worldOffset=0;
					
				}else if (myWorld.worldOffset>3136-lowDisplayW){
					myWorld.worldOffset=3136-lowDisplayW;
				}
				
			
				// The vertical view is fixed while locked or while either player is on a chute.
				if (myWorld.lockVertical || myPlayer.onChute || myPlayer2.onChute){
					myWorld.worldOffsetY=myWorld.lockVerticalValue;	
				} else {
					// follow the higher player, but keep the lower one on screen
					if (myPlayer2.y<myPlayer.y){
						// Follows the higher player (smaller y) 80 px from the top, then pulls up
						// so the lower player is at most 132 px down. Since >> binds looser than
						// -, the shift applies to the whole difference.
						myWorld.worldOffsetY+=myPlayer2.y-80-myWorld.worldOffsetY>>2;
						if (myWorld.worldOffsetY<myPlayer.y-132) myWorld.worldOffsetY=myPlayer.y-132;
					}else{
						myWorld.worldOffsetY+=myPlayer.y-80-myWorld.worldOffsetY>>2;
						if (myWorld.worldOffsetY<myPlayer2.y-132) myWorld.worldOffsetY=myPlayer2.y-132;
					}
				}
				// The vertical offset never goes above 0.
				if (myWorld.worldOffsetY>0) myWorld.worldOffsetY=0;
				
				
				if (myWorld.worldOffset<tx-12 || myWorld.lockScreen>0 || myWorld.softLock>0 ){
					myWorld.CameraIsView=true;
				}
				// The world updates inside the camera branch, so a tick with CameraTakeOver set
				// only clamps the offset and skips myWorld.update.
				myWorld.update();
				
				
			}else{
				
				// lastPlayerAlive keeps its last value when nobody is alive, so the camera keeps
				// following the player who died last.
				if (myWorld.lastPlayerAlive==1){
					tmpPlayer=myPlayer;
				}else{
					tmpPlayer=myPlayer2;
				}
				
				// With one player, the camera targets 112 px left of that player, with the same
				// softLock and lockScreen rules as the two-player case.
				if (myWorld.softLock>0){
					if (!tmpPlayer.onChopper ){
						myWorld.worldOffset+=(tmpPlayer.x-112-myWorld.worldOffset)>>2;
					}
					if (myWorld.worldOffset>myWorld.softLock){
						myWorld.worldOffset=myWorld.softLock;
					}
				}else if (myWorld.lockScreen<0){
					if (!tmpPlayer.onChopper ){
						myWorld.worldOffset+=(tmpPlayer.x-112-myWorld.worldOffset)>>2;
					}
				}else{
					tx=(myWorld.lockScreen-myWorld.worldOffset)>>2;

					if (tx>4){
						tx=4;
					}else if (tx<-4){
						tx=-4;
					}
					myWorld.worldOffset+=tx;
				}
				
				// The view tracks 80 px above the player unless locked or on a chute, where it
				// uses lockVerticalValue.
				if (!myWorld.lockVertical && !tmpPlayer.onChute){
					myWorld.worldOffsetY+=(tmpPlayer.y-80-myWorld.worldOffsetY)>>2;
				} else{
					myWorld.worldOffsetY=myWorld.lockVerticalValue;	
				}
				
				if (myWorld.worldOffsetY>0) myWorld.worldOffsetY=0;
				
				if (myWorld.worldOffset<tx-12 || myWorld.lockScreen>0 || myWorld.softLock>0 ){
					myWorld.CameraIsView=true;
				}
				myWorld.update();
				
				
				if (myWorld.worldOffset<0){
					myWorld.worldOffset=0;
					
				}else if (myWorld.worldOffset>3136-lowDisplayW){
					myWorld.worldOffset=3136-lowDisplayW;
				}

				
			}
			
			
		} else {
			
			// With the camera taken over, only the horizontal clamp is applied.
			if (myWorld.worldOffset<0){
				myWorld.worldOffset=0;
				
			}else if (myWorld.worldOffset>3136-lowDisplayW){
				myWorld.worldOffset=3136-lowDisplayW;
			}
		}
		
			// Players update after the camera has moved; player 2 only in co-op.
			myPlayer.update(myWorld,lowDisplayW);
			playPlayerSounds(myPlayer);
			if (myWorld.isCOOP) {
				myPlayer2.update(myWorld,lowDisplayW);
				playPlayerSounds(myPlayer2);
			}

		
			
			// The lock is cleared before the pools update, so a lock set during the updates below
			// is what the next tick's camera code sees.
			myWorld.lockScreen=-1;
				
			bulletUpdate();
			monsterUpdate();
			fxUpdate();

			// Drawing happens before the exit checks, so the last frame of a level is still drawn.
			renderScene();
			
			// hints
			
			if (myPlayer.atDoor && !activePlayer.getHint(1)){
				// The door hint is shown once per profile; setHint records it.
				generalInit(5);
				activePlayer.setHint(1);
			}
			
			// achievements
			
			if (myPlayer.score>=2500){
				// Score tiers are checked every tick, highest first; unlockAchievement decides
				// whether anything happens for an already-unlocked id.
				unlockAchievement(PlayerProfile.A_SCORE2500PTS);
			}
			
			if (myPlayer.score>=2000){
				unlockAchievement(PlayerProfile.A_SCORE2000PTS);
			}
			
			if (myPlayer.score>=1000){
				unlockAchievement(PlayerProfile.A_SCORE1000PTS);
			}

			if (myPlayer.score>=500){
				unlockAchievement(PlayerProfile.A_SCORE500PTS);
			}
			
			// chainKill above 1 and above 2 map to the two chain-explosion achievements.
			if (myPlayer.chainKill>1){
				unlockAchievement(PlayerProfile.A_CHAINEXPLODE2);
			}

			if (myPlayer.chainKill>2){
				unlockAchievement(PlayerProfile.A_CHAINEXPLODE3);
			}
			
			if (myPlayer.inCover && myPlayer.onGround){
				unlockAchievement(PlayerProfile.A_TAKECOVER);
			}
			
			
			// all players dead?
			
			if ((myPlayer.Died && myPlayer.diedCounter<=0) && ( !myWorld.isCOOP ||( myPlayer2.Died &&  myPlayer2.diedCounter<=0))){
				// All players are dead once Died is set and diedCounter has run down, for player 2
				// too in co-op. In a secret world the player returns to the normal world;
				// otherwise the single-player continue is offered once, and after that the run
				// ends.
				if (myWorld.world>100){
					//special level player died
					endSecretWorld();
				}else{
					if (myPlayer.hasContinue && !myWorld.isCOOP){
						initContinue();
						myPlayer.hasContinue=false;
					}else{
						// A co-op run ends straight at the menu without a score upload; single
						// player goes through uploadHighscore.
						if (!myWorld.isCOOP){
							uploadHighscore();
						}else{
							stopBackground();
							initMenu();
							nextState=INMAINMENU;
						}
					}
				}
			}else if (myPlayer.transport || myPlayer2.transport){
				
				
				// Progress is only recorded for single-player runs.
				if (!myWorld.isCOOP){
					// Progress is recorded only in single player, only for levels 1 to 3, and only when
					// it rises.
					if (level<4 && level>activePlayer.maxLevelReached[myPlayer.characterID][worldOrder[world]]){
						// Indexed by character and zone id, so each character keeps its best level
						// per zone; renderSoldier shows it.
						activePlayer.maxLevelReached[myPlayer.characterID][worldOrder[world]]=level;
					}
				}
				
				// Both players are reset for the next level even outside co-op.
				myPlayer.resetForLevel();
				myPlayer2.resetForLevel();

				
				// Leaving a secret world through its exit returns to the normal world, and world
				// 101 also grants its achievement.
				if (myWorld.world>100){
					
					if (myWorld.world==101){
						unlockAchievement(PlayerProfile.A_BANANAS);
					}
					
					endSecretWorld();
				}else{
					
					// Normally the next level follows after the mission screen: initMissions below
					// routes to INITMAP.
					level++;
					nextState=INITMAP;  //show missions
					menuSlide1=200;
					menuSlide2=200;
					
					// After level 3, the world's tour is counted for the character and play moves
					// to the next world index. After index 5 it wraps to 1 without an intro;
					// otherwise the intro plays first.
					if (level>3){
						level=1;
						activePlayer.tours[myPlayer.characterID]++;
						
						//unlocks
						if (worldOrder[world]==5){
							// Finishing zone 5 unlocks a hell achievement for character 0 or
							// character 6.
							if (myPlayer.characterID==0){
								unlockAchievement(PlayerProfile.A_BACOMPLETEHELL);
							} else if (myPlayer.characterID==6){
								unlockAchievement(PlayerProfile.A_COMPLETEHELL);
							}
						}
						
						world++;
						myPlayer.gameReset();
						myPlayer2.gameReset();
						if (world>5){
							world=1;
						} else {
							nextState=INANIMATION;  //show upsell
						}
					}
					
					// Music stops and the mission screen decides whether to pause on completed
					// missions or go straight on.
					stopBackground();
					initMissions();
				}
				
			}
			
			
			//check for a door to load?
			if ((myPlayer.doorLoadRoom && !myPlayer.Died) || (myPlayer2.doorLoadRoom && !myPlayer2.Died)){
				// Either living player's door flag makes loadWorld enter a room, or leave one when
				// already indoors.
				loadWorld();
			}
			
			
			// Runs after everything else in the tick, so an arcade request made this tick loads
			// the secret world before the next one.
			if (SecretWorldLoad>0) {
				loadSecretWorld(SecretWorldLoad);
			}
			
			renderUnlockedAchievement();
	}
	
	
	
	@Override
	public void engineInit() {
		splash=new Texture(Gdx.files.internal(assetsRoot+"spl2.png"));
		splashFrame=0;
		splashDone=false;
		splashAlpha=0;
		splashY=0;
		// Negative start speed makes the logo hop up before settling; see the splash case.
		splashYSpeed=-8;

		activePlayer=new PlayerProfile();	

		activePlayer.loadSettings();
		if (!activePlayer.CRCcheckPassed){
			activePlayer.resetSettings();
		}
		
		// The sounds must exist before init, which plays FX_SPLASH.
		initSounds();

		GameState=40;
	}
	
	public void init(){
		
		// The profile is created and loaded again here, replacing the one engineInit made.
		activePlayer=new PlayerProfile();
		activePlayer.loadSettings();
		if (!activePlayer.CRCcheckPassed){
			activePlayer.resetSettings();
		}
		
		// 32 slots. Slots not loaded here stay null until a later loader fills them, such as 26 by
		// initAnimation.
		sprites=new Texture[32];
		
		// Every pooled object is created once here. Later code only flips deleted flags, so no
		// allocation happens during play.
		for (int i=fxList.length-1;i>=0;i--){
			fxList[i]=new FX();
		}
		
		for (int i=monsterList.length-1;i>=0;i--){
			monsterList[i]=new Monster();
			copyMonsterList[i]=new Monster();
		}
		
		for (int i=bulletList.length-1;i>=0;i--){
			bulletList[i]=new Bullets();
		}

		
		hwImage=new Texture(Gdx.files.internal(assetsRoot+"uipckeys.png"));
		desktopImage=new Texture(Gdx.files.internal(assetsRoot+"uidesktop.png"));
		upsellImage=new Texture(Gdx.files.internal(assetsRoot+"uiupsell.png"));

		sprites[2]=new Texture(Gdx.files.internal(assetsRoot+"p01.png"));
		sprites[7]=new Texture(Gdx.files.internal(assetsRoot+"t01.png"));
		sprites[8]=new Texture(Gdx.files.internal(assetsRoot+"p01b.png"));
		sprites[0]=new Texture(Gdx.files.internal(assetsRoot+"playerb.png"));
		sprites[1]=new Texture(Gdx.files.internal(assetsRoot+"fx.png"));
		sprites[3]=new Texture(Gdx.files.internal(assetsRoot+"a01.png"));
		sprites[4]=new Texture(Gdx.files.internal(assetsRoot+"b01.png"));
		sprites[5]=new Texture(Gdx.files.internal(assetsRoot+"m01b.png"));
		sprites[6]=new Texture(Gdx.files.internal(assetsRoot+"m02b.png"));
		sprites[9]=new Texture(Gdx.files.internal(assetsRoot+"tripod.png"));
		sprites[11]=new Texture(Gdx.files.internal(assetsRoot+"m04b.png"));
		sprites[12]=new Texture(Gdx.files.internal(assetsRoot+"m05b.png"));
		sprites[13]=new Texture(Gdx.files.internal(assetsRoot+"m06b.png"));
		sprites[14]=new Texture(Gdx.files.internal(assetsRoot+"playerb.png"));
		sprites[15]=new Texture(Gdx.files.internal(assetsRoot+"boss1.png"));

		// UI sheets that stay loaded for the whole session.
		sprites[25]=new Texture(Gdx.files.internal(assetsRoot+"uiinputsetup.png"));
		sprites[27]=new Texture(Gdx.files.internal(assetsRoot+"uiachieve.png"));
		sprites[28]=new Texture(Gdx.files.internal(assetsRoot+"logo.png"));
		sprites[29]=new Texture(Gdx.files.internal(assetsRoot+"joystick.png"));
		sprites[30]=new Texture(Gdx.files.internal(assetsRoot+"uigame.png"));

		// The pop-up starts off screen; it has a target below 0 so unlockAchievement is free to
		// show the first one.
		popAchievementY=-20;
		popAchievementYTarget=-24;

		playSound(FX_SPLASH);
		worldTicks=0;
		GameState=41;
		// Requests a 1080x720 display using the profile's fullscreen flag.
		setDisplayMode(1080,720,activePlayer.useFullScreen);
	}
	
	/**
	 * Frees every pool slot by setting deleted, without touching the objects, then reinitialises
	 * the map. System.gc only asks the JVM for a collection.
	 */
	public final void destroyMap(){
		for (int i=fxList.length-1;i>=0;i--){
			fxList[i].deleted=true;
		}
		for (int i=monsterList.length-1;i>=0;i--){
			monsterList[i].deleted=true;
		}
		
		for (int i=bulletList.length-1;i>=0;i--){
			bulletList[i].deleted=true;
		}
		myWorld.reinit();
		System.gc();
	}
	
	/**
	 * Compares tile positions (pixel coordinates >> 4, so 16-px tiles) and ignores deleted and
	 * dead monsters; every one of the 256 slots is checked.
	 */
	public final boolean isMonsterFree(int aX, int aY){
		boolean isFree=true;
		for (int m=0;m<monsterList.length;m++){
			if (!monsterList[m].deleted && !monsterList[m].died ){
				if ((monsterList[m].x>>4)==aX && (monsterList[m].y>>4)==aY ){
					isFree=false;
				}
			}
		}
		return isFree;
	}
	
	// uses the first free monster slot; returns its index, or -1 when all slots are taken
	public final static int monsterAdd(int mType, int aX, int aY, int mSpriteSet, int mSubType){
		// Static, so the map loaders and this class's static helpers can call it; it always uses
		// the static myWorld.
		int i;
		for (i=0; i<monsterList.length; i++){
	 		if (monsterList[i].deleted) break;
		}
		
		 if (i<monsterList.length){
			 monsterList[i].init(mType,aX,aY,mSpriteSet, mSubType, myWorld);
			 return i;
		 } else {
			 return -1;
		 }
	}

	Sound					FX_LAND;
	Sound					FX_DIE;
	Sound					FX_SHOOT;
	Sound					FX_EXPLODE;
	Sound					FX_EXPLODE2;
	Sound					FX_CHOPPER;
	Sound					FX_CLICK;
	Sound					FX_BOUNCE;
	Sound					FX_BIGSHOOT;
	Sound					FX_FLAME;
	Sound					FX_BIGSHOOT2;
	Sound					FX_DRILL;
	Sound					FX_WORM;
	Sound					FX_LASER;
	Sound					FX_COIN2;
	Sound					FX_FLAME3;
	Sound					FX_STEAM;
	Sound					FX_CHICK;

	// Advances every monster, plays the sounds it requested, and handles drops and
	// achievements when a monster dies.
	public void monsterUpdate() {
		// Counts live chyms whose aiState is below 2 before any monster updates this tick. The
		// last branch of the loop below adds to the same counter for chyms still alive after their
		// update.
		myWorld.worldActiveChyms = 0;
		for (int i = 0; i < monsterList.length; i++) {
			if (!monsterList[i].deleted) {
				if (!monsterList[i].died) {
					if (monsterList[i].myType == Monster.mCHYM) {
						if (monsterList[i].aiState < 2) {
							myWorld.worldActiveChyms++;
						}
					}
				}
			}
		}
		for (int i = 0; i < monsterList.length; i++) {
			if (!monsterList[i].deleted) {
				// While paused nothing moves and no event flags are handled, but died monsters are
				// still freed below.
				if (!paused) {
					monsterList[i].update(myWorld, myPlayer, myPlayer2, lowDisplayW);
					// Each do* flag is a one-shot event raised by the monster; this loop clears it
					// and reacts with a sound, a spawn, a banner or an achievement.
					if (monsterList[i].doFallSound) {
						monsterList[i].doFallSound = false;
						if (monsterList[i].myType == Monster.mDROPSHIP) {
							if (monsterList[i].subType == 2) {
								// A dropship releases a trooper (type 2, sprite slot 5). Subtype-2
								// dropships, which loadZoneHell places, release subtype 5, the
								// same subtype that zone's ground troopers use.
								monsterAdd(2, -(monsterList[i].x + 12), -(monsterList[i].y + 14), 5, 5);
							} else {
								monsterAdd(2, -(monsterList[i].x + 12), -(monsterList[i].y + 14), 5, getRandom(2));
							}
						} else if (monsterList[i].myType == Monster.mTANK) {
							unlockAchievement(PlayerProfile.A_DRIVETANK);
						}
					}
					if (monsterList[i].doHitSound) {
						monsterList[i].doHitSound = false;
						if (monsterList[i].myType == Monster.mCOIN) {
							playSound(FX_COIN2);
							// All coin thresholds met are tried, highest first.
							if (myPlayer.coins >= 175) {
								unlockAchievement(PlayerProfile.A_COLLECT175COINS);
							}
							if (myPlayer.coins >= 150) {
								unlockAchievement(PlayerProfile.A_COLLECT150COINS);
							}
							if (myPlayer.coins >= 125) {
								unlockAchievement(PlayerProfile.A_COLLECT125COINS);
							}
							if (myPlayer.coins >= 100) {
								unlockAchievement(PlayerProfile.A_COLLECT100COINS);
							}
							if (myPlayer.coins >= 75) {
								unlockAchievement(PlayerProfile.A_COLLECT75COINS);
							}
						} else if (monsterList[i].myType == Monster.mDROPSHIP) {
							// A dropship hit shows banner 3 when its aiState is 10, otherwise
							// banner 2.
							if (monsterList[i].aiState == 10) {
								generalInit(3);
							} else {
								generalInit(2);
							}
						} else if (monsterList[i].myType == Monster.mCHYM) {
							playSound(FX_CHYMLOCK);
							// Banner 6 is shown only when the counter built this tick is exactly
							// 1.
							if (myWorld.worldActiveChyms == 1) {
								generalInit(6);
							}
							unlockAchievement(PlayerProfile.A_ACTIVATEBEACON);
						} else if (monsterList[i].myType == Monster.mAVATAR) {
							playSound(FX_CHYMLOCK);
						}
					}
					if (monsterList[i].doMoveSound) {
						monsterList[i].doMoveSound = false;
						if (monsterList[i].myType == Monster.mDROPSHIP || monsterList[i].myType == Monster.mBOSS4) {
							playSoundPosition(FX_CHOPPER, monsterList[i].x);
						} else if (monsterList[i].myType == Monster.mBALLUP) {
							playSoundPosition(FX_BOUNCE, monsterList[i].x);
						} else if (monsterList[i].myType == Monster.mMINE) {
							playSoundPosition(FX_CLICK, monsterList[i].x);
						} else if (monsterList[i].myType == Monster.mBOSS2) {
							playSoundPosition(FX_DRILL, monsterList[i].x);
						} else if (monsterList[i].myType == Monster.mBOSS3) {
							playSoundPosition(FX_EXPLODE, monsterList[i].x);
						} else if (monsterList[i].myType == Monster.mBOSS6) {
							playSoundPosition(FX_DRILL, monsterList[i].x);
						} else if (monsterList[i].myType == Monster.mBOSS7) {
							playSoundPosition(FX_DRILL, monsterList[i].x);
						} else if (monsterList[i].myType == Monster.mDRUM) {
							bulletAdd(3, 4, monsterList[i].x + 8, monsterList[i].y, 0);
						} else if (monsterList[i].myType == Monster.mWORM) {
							playSoundPosition(FX_WORM, monsterList[i].x);
						} else if (monsterList[i].myType == Monster.mSOLDIER) {
							if (level != 3) {
								unlockAchievement(PlayerProfile.A_AIRKILLDUDE);
							}
						} else if (monsterList[i].myType == Monster.mFIREBALL) {
							playSound(FX_FLAME);
						} else if (monsterList[i].myType == Monster.mARCADE) {
							// The arcade's move event switches to the next tune in order and takes
							// one coin.
							stopBackground();
							getMusic(true);
							playBackground();
							myPlayer.coins--;
						} else if (monsterList[i].myType == Monster.mCHICKEN) {
							playSoundPosition(FX_CHICK, monsterList[i].x);
						}
					}
					if (monsterList[i].doExplodeSound) {
						monsterList[i].doExplodeSound = false;
						if (monsterList[i].myType == Monster.mTRIPOD || monsterList[i].myType == Monster.mCRATE || monsterList[i].myType == Monster.mBUILDING || monsterList[i].myType == Monster.mBALLUP || monsterList[i].myType == Monster.mDRUM || monsterList[i].myType == Monster.mMINE || monsterList[i].myType == Monster.mBOUNCER || (monsterList[i].myType >= Monster.mBOSS1 && monsterList[i].myType <= Monster.mBOSS5)) {
							// Two explosion sounds, chosen by whether a getRandom(8) roll is below
							// 4.
							if (getRandom(8) < 4) {
								playSoundPosition(FX_EXPLODE, monsterList[i].x);
							} else {
								playSoundPosition(FX_EXPLODE2, monsterList[i].x);
							}
						} else if (monsterList[i].myType == Monster.mDROPSHIP && monsterList[i].aiState == 11) {
							// A dropship exploding in aiState 11 unlocks achievement id
							// (world-1)*3+(level-1) and every lower id. For example, world 2 level
							// 3 gives id 5, then 4, 3, 2, 1 and 0.
							unlockAchievement((world - 1) * 3 + (level - 1));
							tx = (world - 1) * 3 + (level - 1);
							while (tx > 0) {
								tx--;
								unlockAchievement(tx);
							}
							// The first such explosion in the tutorial also ends the tutorial for
							// good and saves it to the profile.
							if (myWorld.inTutorial) {
								myWorld.inTutorial = false;
								activePlayer.showTutorial = false;
								unlockAchievement(PlayerProfile.A_BOOTCAMP);
								activePlayer.saveSettings();
							}
						} else {
							playSoundPosition(FX_DIE, monsterList[i].x);
						}
					}
					if (monsterList[i].doShoot) {
						monsterList[i].doShoot = false;
						if (monsterList[i].myType == Monster.mSOLDIER) {
							switch (monsterList[i].subType) {
								case 2:
									playSoundPosition(FX_FLAME, monsterList[i].x);
									break;
								case 3:
									playSoundPosition(FX_FLAME, monsterList[i].x);
									break;
								case 4:
									playSoundPosition(FX_LASER, monsterList[i].x);
									break;
								case 5:
									playSoundPosition(FX_FLAME3, monsterList[i].x);
									break;
								default:
									break;
							}
						} else if (monsterList[i].myType == Monster.mBALLUP) {
							playSoundPosition(FX_LASER, monsterList[i].x);
						} else if (monsterList[i].myType == Monster.mTRIPOD) {
							playSoundPosition(FX_BIGSHOOT2, monsterList[i].x);
						} else if (monsterList[i].myType == Monster.mWORM) {
							if (!activePlayer.getHint(3)) {
								generalInit(8);
								activePlayer.setHint(3);
							}
							playSoundPosition(FX_EXPLODE2, monsterList[i].x);
						} else if (monsterList[i].myType == Monster.mSTEAMPIPE || monsterList[i].myType == Monster.mBOSS7) {
							playSoundPosition(FX_STEAM, monsterList[i].x);
						} else if (monsterList[i].myType == Monster.mBOSS1 || monsterList[i].myType == Monster.mBOSS2 || monsterList[i].myType == Monster.mBOSS6) {
							playSoundPosition(FX_BIGSHOOT, monsterList[i].x);
						} else if (monsterList[i].myType == Monster.mBOSS3) {
							playSoundPosition(FX_FLAME, monsterList[i].x);
						} else if (monsterList[i].myType == Monster.mBOSS5) {
							playSoundPosition(FX_WORM, monsterList[i].x);
						} else if (monsterList[i].myType == Monster.mTANK) {
							if (monsterList[i].subType == 2) {
								playSoundPosition(FX_FLAME, monsterList[i].x);
							} else {
								playSoundPosition(FX_EXPLODE, monsterList[i].x);
							}
						} else {
							playSoundPosition(FX_SHOOT, monsterList[i].x);
						}
					}
					if (monsterList[i].doLandSound) {
						monsterList[i].doLandSound = false;
						if (monsterList[i].myType == Monster.mBOUNCER) {
							playSoundPosition(FX_BOUNCE, monsterList[i].x);
						} else if (monsterList[i].myType == Monster.mBOSS6) {
							playSoundPosition(FX_WORM, monsterList[i].x);
						} else if (monsterList[i].myType == Monster.mARCADE) {
							generalInit(11);
						} else if (monsterList[i].myType != Monster.mTANK) {
							playSoundPosition(FX_LAND, monsterList[i].x);
						}
					}
				}
				// The slot is freed before any drop is spawned, so a drop may reuse this very
				// slot. A drop placed in a slot with a higher index can also be updated later in
				// this same loop.
				if (monsterList[i].died) {
					monsterList[i].deleted = true;
					if (monsterList[i].myType == Monster.mCRATE) {
						if (monsterList[i].subType < 0) {
							generalInit(10);
							// -(subType+1) is the character id: -1 gives 0, -3 gives 2, -4 gives
							// 3, -6 gives 5 and -7 gives 6, matching the ids each placing loader
							// checks. The unlock is saved at once.
							activePlayer.unlockCharacter(-(monsterList[i].subType + 1));
							activePlayer.saveSettings();
							monsterAdd(3, monsterList[i].x + 7, monsterList[i].y + 4, 28, 99 - monsterList[i].subType);
						} else {
							// A positive subtype drops pickup subtype-1. Zero rolls getRandom(80):
							// below 26 drops subtype 1, below 70 drops subtype 0, and anything
							// else drops nothing.
							if (monsterList[i].subType > 0) {
								monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, monsterList[i].subType - 1);
							} else {
								tx = getRandom(80);
								if (tx < 26) {
									monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 1);
								} else if (tx < 70) {
									monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 0);
								}
							}
						}
					}
					if (monsterList[i].myType == Monster.mSOLDIER) {
						// Kill stats, achievements and drops are skipped in platformer worlds (set
						// by loadZoneGB).
						if (!myWorld.isPlatformer) {
							if (myPlayer.inTank) {
								myPlayer.driveCount++;
								if (myPlayer.driveCount >= 5) {
									unlockAchievement(PlayerProfile.A_DRIVEFIVEDUDES);
								}
								if (myPlayer.driveCount >= 10) {
									unlockAchievement(PlayerProfile.A_DRIVETENDUDES);
								}
							}
							// The kill tiers are exclusive, so only the highest tier reached is
							// tried on each kill.
							if (myPlayer.killCount >= 50) {
								unlockAchievement(PlayerProfile.A_KILL50GUYS);
							} else if (myPlayer.killCount >= 20) {
								unlockAchievement(PlayerProfile.A_KILL20GUYS);
							} else if (myPlayer.killCount >= 10) {
								unlockAchievement(PlayerProfile.A_KILL10GUYS);
							}
							if (myPlayer.grenadeKillCount >= 10) {
								unlockAchievement(PlayerProfile.A_KILL10GRENADES);
							}
							tx = getRandom(72);
							ty = monsterList[i].subType;
							// A getRandom(72) roll below 32 drops a weapon pickup chosen by the
							// soldier's subtype: 2 gives 5, 3 gives 2, 4 gives 3, 5 gives 6. Other
							// subtypes give 7 on a getRandom(100) roll below 14 outside the
							// tutorial, otherwise 1.
							if (tx < 32) {
								switch (ty) {
									case 2:
										monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 5);
										if (!activePlayer.getHint(2)) {
											generalInit(7);
											activePlayer.setHint(2);
										}
										break;
									case 3:
										monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 2);
										if (!activePlayer.getHint(2)) {
											generalInit(7);
											activePlayer.setHint(2);
										}
										break;
									case 4:
										monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 3);
										if (!activePlayer.getHint(2)) {
											generalInit(7);
											activePlayer.setHint(2);
										}
										break;
									case 5:
										monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 6);
										if (!activePlayer.getHint(2)) {
											generalInit(7);
											activePlayer.setHint(2);
										}
										break;
									default:
										if (getRandom(100) < 14 && !myWorld.inTutorial) {
											monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 7);
											if (!activePlayer.getHint(2)) {
												generalInit(7);
												activePlayer.setHint(2);
											}
										} else {
											monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 1);
										}
								}
							} else {
								// Rolls of 32 to 39 drop pickup 0 only on level 3 or at world
								// index 5 or 1; world here is the index, not the zone id.
								if (tx < 40) {
									if (level == 3) {
										monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 0);
									} else if (world == 5) {
										monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 0);
									} else if (world == 1) {
										monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 0);
									}
								}
							}
						}
					}
					if (monsterList[i].myType == Monster.mJETPACK) {
						tx = getRandom(72);
						// The drop is forced on zone 3 level 1 while character 5 is still locked
						// and no crate has been placed, so the unlock sequence below can run.
						if (tx < 32 || (myWorld.level == 1 && myWorld.world == 3 && !activePlayer.didUnlockCharacter(5) && !characterUnlockAdded[5])) {
							monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 4);
							if (!activePlayer.getHint(2)) {
								generalInit(7);
								activePlayer.setHint(2);
							}
							if (!myWorld.isCOOP) {
								if (worldOrder[world] == 3) {
									if (myPlayer.characterID != 5) {
										if (!activePlayer.didUnlockCharacter(5) && !characterUnlockAdded[5]) {
											tx = monsterList[i].x >> 4;
											// Spawns a type-5 monster and an unlock crate (subtype
											// -6, character 5) above this column, with an effect
											// and a sound. The flag stops a second one this run.
											monsterAdd(5, tx, -12, 7, 0);
											monsterAdd(14, tx + 1, -13, 12, -6);
											playSound(FX_DIE);
											fxAdd(monsterList[i].x, 0, 24, 0);
											characterUnlockAdded[5] = true;
										}
									}
								}
							}
						}
					}
					if (monsterList[i].myType == Monster.mMINE || monsterList[i].myType == Monster.mBOUNCER) {
						bulletAdd(3, 4, monsterList[i].x + 6, monsterList[i].y, 0);
					}
					if (monsterList[i].myType == Monster.mTANK) {
						// A tank dying with aiState 901 spawns a new subtype-1 tank in its place.
						// Other tank deaths count toward the zone 5 tank achievement.
						if (monsterList[i].aiState == 901) {
							monsterAdd(18, monsterList[i].x, monsterList[i].y, 12, 1);
						} else {
							if (worldOrder[world] == 5) {
								myPlayer.hellTankCount++;
								if (myPlayer.hellTankCount >= 5) {
									unlockAchievement(PlayerProfile.A_DESTROY5HELLTANKS);
								}
							}
						}
					}
					if (monsterList[i].myType == Monster.mWORM) {
						if (monsterList[i].aiState >= 900) {
							myPlayer.wormCount++;
							if (myPlayer.wormCount >= 1) {
								unlockAchievement(PlayerProfile.A_BLOWUPDEATHWORM);
							}
						}
					}
					if (monsterList[i].myType == Monster.mARCADE) {
						// Arcade outcomes by aiState. 2, 16, 17, 18 and 19 queue secret worlds 1,
						// 3, 4, 5 and 6, and 10 queues world 2 for free; 11 buys the continue; 13
						// the drink; 14 armour. Coins always come off myPlayer, even in co-op.
						if (monsterList[i].aiState == 2) {
							SecretWorldLoad = 1;
							myPlayer.coins = myPlayer.coins - 25;
						}
						if (monsterList[i].aiState == 10) {
							SecretWorldLoad = 2;
						}
						// The continue costs 50 coins in co-op and 100 alone, the same amounts
						// loadZoneRoom requires before it offers room 900.
						if (monsterList[i].aiState == 11) {
							playSound(FX_CHYMLOCK);
							if (myWorld.isCOOP) {
								myPlayer.coins = myPlayer.coins - 50;
							} else {
								myPlayer.coins = myPlayer.coins - 100;
							}
							myPlayer.hasContinue = true;
						}
						if (monsterList[i].aiState == 13) {
							playSound(FX_CHYMLOCK);
							myPlayer.coins = myPlayer.coins - 25;
							myPlayer.hasSpecialDrink = true;
							myPlayer.specialDrinkCounter = 128;
							myPlayer2.hasSpecialDrink = true;
							myPlayer2.specialDrinkCounter = 128;
							unlockAchievement(PlayerProfile.A_GRABENERGYDRINK);
						}
						// Armour is given to both players; it costs 50 coins alone and 100 in
						// co-op.
						if (monsterList[i].aiState == 14) {
							playSound(FX_CHYMLOCK);
							myPlayer.hasArmor = true;
							myPlayer.armorCounter = 256;
							myPlayer2.hasArmor = true;
							myPlayer2.armorCounter = 256;
							if (!myWorld.isCOOP) {
								myPlayer.coins = myPlayer.coins - 50;
							} else {
								myPlayer.coins = myPlayer.coins - 100;
							}
						}
						if (monsterList[i].aiState == 16) {
							SecretWorldLoad = 3;
							myPlayer.coins = myPlayer.coins - 25;
						}
						if (monsterList[i].aiState == 17) {
							myPlayer.coins = myPlayer.coins - 50;
							SecretWorldLoad = 4;
						}
						if (monsterList[i].aiState == 18) {
							myPlayer.coins = myPlayer.coins - 50;
							SecretWorldLoad = 5;
						}
						if (monsterList[i].aiState == 19) {
							myPlayer.coins = myPlayer.coins - 50;
							SecretWorldLoad = 6;
						}
					}
					// A general monster shows the banner whose id is its own subtype.
					if (monsterList[i].myType == Monster.mGENERAL) {
						generalInit(monsterList[i].subType);
					}
					if (monsterList[i].myType == Monster.mBALLUP) {
						if (monsterList[i].aiState >= 900) {
							myPlayer.mechBallCount++;
							if (myPlayer.mechBallCount >= 8) {
								unlockAchievement(PlayerProfile.A_KILLFOURMECHBALLS);
							}
						}
					}
					if (monsterList[i].myType == Monster.mDROPSHIP) {
						if (monsterList[i].aiState >= 900) {
							myPlayer.crashCount++;
							if (myPlayer.crashCount >= 1) {
								unlockAchievement(PlayerProfile.A_MAKECHOPPERCRASH);
							}
						}
					}
					if (monsterList[i].myType == Monster.mFIREBALL) {
						if (monsterList[i].aiState >= 900) {
							unlockAchievement(PlayerProfile.A_KILLFIRESKULL);
							myPlayer.skullCount++;
							if (myPlayer.skullCount >= 5) {
								unlockAchievement(PlayerProfile.A_KILL5SKULLS);
							}
						}
					}
					if (monsterList[i].myType == Monster.mCHICKEN) {
						if (monsterList[i].aiState >= 900) {
							tx = getRandom(72);
							if (tx < 32) {
								monsterAdd(0, monsterList[i].x, monsterList[i].y, 3, 8);
								if (!activePlayer.getHint(2)) {
									generalInit(7);
									activePlayer.setHint(2);
								}
							}
						}
					}
				} else {
					// Adds to the chym count for chyms that did not die this tick.
					if (monsterList[i].myType == Monster.mCHYM) {
						if (monsterList[i].aiState < 2) {
							myWorld.worldActiveChyms++;
						}
					}
				}
			}
		}
	}

    //************** Drawing ******************//


    //***************
    //  MONSTER
    //***************
    public void monsterRender(int renderPass) {
        // Only monsters whose renderPass matches are drawn; renderScene calls passes 0 and 1
        // before the tiles, 2 after them and 3 last.
        for (int i = 0; i < monsterList.length; i++) {

            if (!monsterList[i].deleted) {
                if (monsterList[i].renderPass == renderPass) {
                    if (monsterList[i].visible) {
                        // World pixels minus the camera offsets give screen position.
                        tx = monsterList[i].x - myWorld.worldOffset;
                        ty = monsterList[i].y - myWorld.worldOffsetY;

                        setAlpha(monsterList[i].alpha);

                        if (monsterList[i].myType == Monster.mBUILDING) {
                            tx -= myWorld.shakeR;
                            ty -= myWorld.shakeR;
                        }
                        // The tank's extra piece is drawn before its body, on the side its
                        // direction faces, and only while aiState is below 10.
                        if (monsterList[i].myType == Monster.mTANK) {
                            if (monsterList[i].aiState < 10) {
                                if (monsterList[i].myDirection < 0) {
                                    src.set( 64, 21, 76, 29);
                                    dest.set( tx+6, ty+1, tx+18, ty+9);
                                } else {
                                    src.set( 64, 29, 76, 37);
                                    dest.set( tx+16, ty+1, tx+28, ty+9);
                                }
                                drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                            }
                        }
                        if (monsterList[i].myType == Monster.mCRATE) {
                            if (monsterList[i].subType < 0) {
                                // 149+11*(-subType) equals 160+11*(character id), so an unlock
                                // crate shows the face icon of the character it unlocks, taken
                                // from the select row.
                                src.set( 149+(-monsterList[i].subType * 11) , 11, 160+(-monsterList[i].subType * 11), 11+12 );
                                dest.set(tx+6, ty+4, tx+6+11, ty+4+12);
                                drawBitmap(sprites[28], src, dest);
                                // Subtype -7 also draws a column of 16-px pieces upward until off
                                // the top, then restores ty for the body.
                                if (monsterList[i].subType == -7) {
                                    // just draw the "chair" element and keep going down until off screen!
                                    while (ty>0) {
                                        ty -= 16;
                                        dest.set(tx+7, ty, tx+7+7, ty+16);
                                        src.set( 78,54,78+7,54+16);
                                        drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                                    }
                                    ty = monsterList[i].y - myWorld.worldOffsetY;
                                }
                            }
                        }

                        if (monsterList[i].myType == Monster.mBOSS6 && renderPass == 0) {

                            // render the "eye spring" at a fixed position
                            src.set( 68, 86+monsterList[i].yOffset, 113, 86+monsterList[i].yOffset+29);
                            // Pass 0 of this boss repeats a 29-px piece from 58 px below its y
                            // down to screen row 160.
                            ty+=58;
                            while (ty<160) {
                                dest.set( tx+24, ty, tx+24+45, ty+29);
                                drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                                ty += 29;
                            }
                            ty = monsterList[i].y - myWorld.worldOffsetY;
                        }

                        // This boss's body is only drawn in pass 0.
                        if (monsterList[i].myType != Monster.mBOSS6 || renderPass == 0) {
                            // normal monster
                            src.set( monsterList[i].xOffset,monsterList[i].yOffset,monsterList[i].xOffset+monsterList[i].w,monsterList[i].yOffset+monsterList[i].h);
                            dest.set( tx, ty, tx+monsterList[i].w, ty+monsterList[i].h);
                            // Rotated sprites bypass drawBitmap: any open batch is ended and the
                            // region is drawn with the monster's alpha, rotating about its centre
                            // (w/2, h/2).
                            if (monsterList[i].rotation != 0) {
                                if (globalTexture != null) {
                                    batch.end();
                                    globalTexture = null;
                                }
                                batch.begin();
                                batch.setColor(1, 1, 1, monsterList[i].alpha / 255f);
                                TextureRegion temp = new TextureRegion(sprites[monsterList[i].SpriteSet], src.left, src.top, src.width, src.height);
                                temp.flip(false, true);

                                batch.draw(temp, dest.left, dest.top, monsterList[i].w >> 1, monsterList[i].h >> 1, dest.width, dest.height, 1, 1, monsterList[i].rotation);
                                batch.end();
                                temp = null;
                            } else {
                                drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                            }
                        }
                        if (monsterList[i].myType == Monster.mBUILDING) {
                            if (monsterList[i].subType == 3 || monsterList[i].subType == 5) {
                                // draw I-beam gun
                                tx+=9;
                                ty-=11;
                                // The gun's source rectangle comes from targetX and targetY, so
                                // those fields hold sheet coordinates for this building subtype.
                                src.set(monsterList[i].targetX, monsterList[i].targetY, monsterList[i].targetX+64,monsterList[i].targetY+24);
                                dest.set( tx, ty, tx+64, ty+24);
                                drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                            }
                        }
                        if (monsterList[i].myType == Monster.mBUILDING) {
                            if (monsterList[i].subType == 1) {
                                // gun turret thing
                                if (monsterList[i].aiState == 3) {
                                    // reloading...
                                    dest.set( tx+63, ty+33, tx+63+23, ty+33+21);
                                    src.set( 0, 82, 23,82+21);
                                    drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                                }
                            }
                        }

                        if (monsterList[i].myType == Monster.mWORM) {
                            if (monsterList[i].aiState > 1) {
                                // seismic charge
                                ty+=16;
                                // Draws at most six 16-px segments down toward targetY, then the
                                // target light below the last one.
                                int count=6;
                                while (ty<monsterList[i].targetY - myWorld.worldOffsetY && count>0) {
                                    dest.set( tx, ty,  tx+47, ty+16);
                                    src.set( monsterList[i].xOffset, 134, monsterList[i].xOffset+47,134+16);
                                    drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                                    count--;
                                    ty+=16;
                                }
                                // draw target light
                                dest.set( tx, ty,  tx+47, ty+16);
                                src.set( monsterList[i].xOffset, 150, monsterList[i].xOffset+47,150+16);
                                drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                            }
                        }

                        if (monsterList[i].myType == Monster.mBOSS1) {
                            // leg torso
                            if (monsterList[i].aiState >3 && monsterList[i].aiCountDown > 16) {
                                // The alternate pose is drawn while aiState is above 3 and
                                // aiCountDown above 16.
                                tx+=32;
                                ty+=14;
                                dest.set(tx, ty, tx + 27, ty + 36);
                                src.set(151, 48, 178, 84);
                                drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                            } else {
                                dest.set(tx, ty, tx + 59, ty + 27);
                                src.set(92, 48, 151, 75);
                                drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                            }
                        }

                        if (monsterList[i].myType == Monster.mBOSS2) {
                            // boss part
                            if (monsterList[i].visible) {
                                if (monsterList[i].yOffset == 108) ty--;    // bounce head while tracking

                                //head
                                if (monsterList[i].aiState < 900) {
                                    // This boss always draws from sprites[12], whatever its
                                    // SpriteSet. The head offsets (-1, then +2, then -2) make the
                                    // head and legs bob apart while yOffset is 108.
                                    dest.set(tx + 72, ty + 33, tx + 72 + 71, ty + 33 + 41);
                                    src.set(185, 77, 256, 118);
                                    drawBitmap(sprites[12], src, dest);
                                }
                                // leg torso 1
                                if (monsterList[i].aiState == 5) {
                                    dest.set(tx + 50, ty + 73, tx + 50 + 27, ty + 73 + 36);
                                    src.set(151, 48, 178, 84);
                                    drawBitmap(sprites[12], src, dest);
                                } else {
                                    dest.set(tx + 18, ty + 63, tx + 18 + 59, ty + 63 + 27);
                                    src.set(92, 48, 151, 75);
                                    drawBitmap(sprites[12], src, dest);
                                }

                                if (monsterList[i].yOffset == 108) ty += 2;    // bounce head while tracking

                                // leg torso 2
                                if (monsterList[i].aiState == 7) {
                                    dest.set(tx + 110, ty + 73, tx + 110 + 27, ty + 73 + 36);
                                    src.set(151, 48, 178, 84);
                                    drawBitmap(sprites[12], src, dest);
                                } else {
                                    dest.set(tx + 78, ty + 61, tx + 78 + 59, ty + 61 + 27);
                                    src.set(92, 48, 151, 75);
                                    drawBitmap(sprites[12], src, dest);
                                }

                                if (monsterList[i].yOffset == 108) ty -= 2;    // bounce head while tracking

                                // leg torso 3
                                dest.set(tx + 105, ty + 44, tx + 105 + 59, ty + 44 + 27);
                                src.set(92, 48, 151, 75);
                                drawBitmap(sprites[12], src, dest);
                            }
                        }

                        if (monsterList[i].myType == Monster.mBOSS3) {
                            // power input bar
                            if (monsterList[i].energy > 64) {
                                // Four bar frames by energy: above 112, above 96, above 80, and
                                // otherwise; nothing is drawn at 64 or below.
                                dest.set(tx + 43, ty, tx + 43 + 26, ty + 19);
                                if (monsterList[i].energy > 112) {
                                    src.set(230, 0, 256, 19);
                                } else if (monsterList[i].energy > 96) {
                                    src.set(230, 19, 256, 38);
                                } else if (monsterList[i].energy > 80) {
                                    src.set(230, 38, 256, 57);
                                } else
                                    src.set(230, 57, 256, 76);
                                drawBitmap(sprites[12], src, dest);
                            }

                            // load part
                            if (monsterList[i].aiState < 901) {
                                // The load part sits 48 px above the body, shifted down by
                                // targetY.
                                ty -= 48;
                                ty += monsterList[i].targetY;
                                dest.set( tx, ty, tx+95, ty+48);
                                src.set( monsterList[i].xOffset, 0, monsterList[i].xOffset+95,48);
                                drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                            }
                        }

                        if (monsterList[i].myType == Monster.mBOSS6) {
                            // This boss toggles its own renderPass. Pass 0 draws the eye and sets
                            // 2, so renderScene's pass-2 call in the same frame draws the six
                            // fingers and sets it back to 0.
                            if (renderPass == 2) {

                                ty = 116;
                                tx-=64;
                                renderFinger(monsterList[i], 0, tx, ty);
                                tx+=13; ty--;
                                renderFinger(monsterList[i], 1, tx, ty);
                                tx+=13; ty+=2;
                                renderFinger(monsterList[i], 2, tx, ty);
                                tx+=128;

                                ty = 116;
                                renderFinger(monsterList[i], 3, tx, ty);
                                tx+=13; ty--;
                                renderFinger(monsterList[i], 4, tx, ty);
                                tx+=13; ty+=2;
                                renderFinger(monsterList[i], 5, tx, ty);


                                monsterList[i].renderPass = 0;
                            } else {
                                // render boss eye...
                                if (monsterList[i].energy > 48) {
                                    if (monsterList[i].myDirection < 0) {
                                        dest.set(tx + 59, ty + 1, tx + 59 + 34, ty + 1 + 33);
                                        src.set(0, 86 + monsterList[i].yOffset, 34, 86 + monsterList[i].yOffset + 33);
                                        drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                                    } else {
                                        dest.set(tx + 1, ty + 1, tx + 1 + 34, ty + 1 + 33);
                                        src.set(34, 86 + monsterList[i].yOffset, 68, 86 + monsterList[i].yOffset + 33);
                                        drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                                    }
                                }
                                monsterList[i].renderPass=2;
                            }
                        }
                        if (monsterList[i].myType == Monster.mBOSS7) {
                            if (monsterList[i].myParts[0]>0) {
                                // draw shoulder part 1
                                dest.set( tx, ty + 82, tx + 39, ty + 82 + 11);
                                // animIncrease chooses which shoulder is drawn pointing down: 0
                                // the first, 1 the second.
                                if (monsterList[i].animIncrease==0) {
                                    // pointing down
                                    src.set(126, 120, 126+38, 120+11);
                                } else {
                                    // pointing up
                                    src.set(126, 109, 126+38, 109+11);
                                }
                                drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                            }
                            if (monsterList[i].myParts[1]>0) {
                                // draw shoulder part 2
                                dest.set( tx+26, ty + 51, tx + 26 + 39, ty + 51 + 11);
                                if (monsterList[i].animIncrease==1) {
                                    src.set(126, 120, 126+38, 120+11);
                                } else {
                                    src.set(126, 109, 126+38, 109+11);
                                }
                                drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                            }
                            // Reset to -1 after every draw, so a pose lasts one frame unless the
                            // monster sets it again.
                            monsterList[i].animIncrease = -1;
                            if (monsterList[i].energy >=8) {
                                // draw head
                                dest.set( tx + 64, ty + 23, tx + 64 + 43, ty + 23 + 42);

                                // The head is lit only while hit in aiState 6 or later; otherwise
                                // it is drawn at half alpha.
                                if (monsterList[i].wasHit > 0 && monsterList[i].aiState>=6) {
                                    src.set(210, 109, 210+43, 109+42);
                                } else{
                                    setAlpha(128);
                                    src.set(166, 109, 166+43, 109+42);
                                }
                                drawBitmap(sprites[monsterList[i].SpriteSet], src, dest);
                                setAlpha(255);
                            }
                        }
                    }
                }
            }
        }
        setAlpha(255);
    }


    public final void renderFinger(Monster myMonster, int id, int tx, int ty) {
        // A finger value of 0 is not drawn. 1 or above 7 uses the raised frame 17 px higher; other
        // values use the lowered one. Ids 0-2 use the left columns of the sheet, 3-5 the right.
        if (myMonster.getFinger(id)==0) return;

        if (id<3) {
            // active eye parts

            if (myMonster.getFinger(id)==1 || myMonster.getFinger(id)>7) {
                dest.set(tx, ty-17, tx+18, ty+13);
                src.set( 149, 86+myMonster.yOffset, 149+18, 86+myMonster.yOffset+30);
            } else {
                dest.set( tx, ty,  tx+18, ty+30);
                src.set( 113, 86+myMonster.yOffset, 113+18, 86+myMonster.yOffset+30);
            }
        } else {
            if (myMonster.getFinger(id)==1 || myMonster.getFinger(id)>7) {
                dest.set( tx, ty-17, tx+18, ty+13);
                src.set( 167, 86+myMonster.yOffset, 167+18, 86+myMonster.yOffset+30);
            } else {
                dest.set( tx, ty,  tx+18, ty+30);
                src.set( 132, 86+myMonster.yOffset, 132+18, 86+myMonster.yOffset+30);
            }
        }
        drawBitmap(sprites[myMonster.SpriteSet], src, dest);
    }


    //***************
    //  FX
    //***************
    public static void fxAdd(int ax, int ay, int aType, final int aSubType) {
        // Static so loaders and other static helpers can add effects.
        int i=0;
        // Takes the first free slot of 320; when all are busy the effect is dropped silently.
        while (i<fxList.length && fxList[i].deleted==false) {i++;}
        if (i<fxList.length) {
            fxList[i].init(ax, ay, aType, aSubType);
        }
    }

    public void fxUpdate() {
        for (int i = 0; i < fxList.length; i++) {
            if (!fxList[i].deleted) {
                // While paused effects freeze, but died ones are still freed.
                if (!paused) {
                    fxList[i].update(myWorld);
                }
                if (fxList[i].died) {
                    fxList[i].deleted = true;
                    // A dying effect of this type adds a type-12 follow-up at its position. Its
                    // own slot was freed first, so the follow-up may reuse it.
                    if (fxList[i].fType == FX.fDEBRI) {
                        // bazooka explosion creates a smaller one of about the same thing, always..
                        fxAdd(fxList[i].x, fxList[i].y, 12, 0);
                    }
                }
            }
        }
    }

    public void fxRender(int renderPass) {
        for (int i = 0; i < fxList.length; i++) {
            if (!fxList[i].deleted) {
                if (fxList[i].renderPass == renderPass) {
                    tx = fxList[i].x - myWorld.worldOffset;
                    ty = fxList[i].y - myWorld.worldOffsetY;

                    // Checkpoint effects ignore the camera: centred horizontally and drawn at
                    // their raw y.
                    if (fxList[i].fType == FX.fCHECKPOINT) {
                        tx = (lowDisplayW >> 1) - (fxList[i].w >> 1);
                        ty = fxList[i].y;
                    }
                    setAlpha(fxList[i].alpha);


                    if (fxList[i].fType == FX.fSIGNAL) {

                        // Signal effects grow with aiState: the box spans w*aiState and h*aiState
                        // on each side of the point. For example, w 8 with aiState 2 draws 32 px
                        // wide.
                        dest.set(tx - (fxList[i].w * fxList[i].aiState), ty - (fxList[i].h * fxList[i].aiState), tx + (fxList[i].w * fxList[i].aiState), ty + (fxList[i].h * fxList[i].aiState));
                        src.set(fxList[i].animFrame, fxList[i].aOffset, fxList[i].animFrame + fxList[i].w, fxList[i].aOffset + fxList[i].h);

                        drawBitmap(sprites[fxList[i].spriteSet], src, dest);
                    } else {

                        dest.set(tx, ty, tx + fxList[i].w, ty + fxList[i].h);
                        src.set(fxList[i].animFrame, fxList[i].aOffset, fxList[i].animFrame + fxList[i].w, fxList[i].aOffset + fxList[i].h);

                        if (fxList[i].rotation != 0) {
                            if (globalTexture != null) {
                                batch.end();
                                globalTexture = null;
                            }

                            TextureRegion temp = new TextureRegion(sprites[fxList[i].spriteSet], src.left, src.top, src.width, src.height);
                            temp.flip(false, true);

                            batch.begin();
                            batch.setColor(1, 1, 1, fxList[i].alpha / 255f);
                            batch.draw(temp, dest.left, dest.top, fxList[i].w >> 1, fxList[i].h >> 1, dest.width, dest.height, 1, 1, fxList[i].rotation);
                            batch.end();
                            temp = null;
                        } else {
                            drawBitmap(sprites[fxList[i].spriteSet], src, dest);
                        }
                    }
                }
            }
        }
        setAlpha(255);
    }

    //***************
    //  BULLETS
    //***************
    public static void bulletAdd(final int bOwner, final int bType, final int ax, final int ay, final int aSubType) {
        // Same first-free search as fxAdd.
        int i=0;
        while (i<bulletList.length && bulletList[i].deleted==false) {i++;}
        if (i<128) {
            bulletList[i].init(bOwner, ax, ay, bType, aSubType);
        }
    }

    public void bulletUpdate() {
        for (int i = 0; i < bulletList.length; i++) {
            if (!bulletList[i].deleted) {

                // While paused bullets freeze, but died bullets are still freed below.
                if (!paused) {
                    bulletList[i].update(myPlayer, myPlayer2, myWorld, lowDisplayW);
                    if (bulletList[i].doMoveSound) {
                        bulletList[i].doMoveSound = false;

                    }

                    // Each bullet is tested against every live monster, so one bullet may hit
                    // several monsters in the same tick.
                    for (int m = 0; m < monsterList.length; m++) {
                        if (!monsterList[m].deleted && !monsterList[m].died) {
                            if (bulletList[i].collidesWith(monsterList[m])) {

                                // hit monster!
                                if (monsterList[m].hitByBullet(bulletList[i], myWorld, myPlayer)) {

                                    // Explosions count their kills but skip the spark and
                                    // hitMonster, so they keep hitting through the whole blast;
                                    // the count feeds the achievements when they die.
                                    bulletList[i].killCount++;
                                    if (bulletList[i].myType != Bullets.bEXPLOSION) {   // if it's not a bazooka
                                        if (bulletList[i].myType != Bullets.bRAINDROP) {
                                            fxAdd(bulletList[i].x, bulletList[i].y, 16, 0);
                                        }
                                        bulletList[i].hitMonster(monsterList[m]);
                                        // Hits made while player 1 is in cover count toward the
                                        // cover achievement, at 5.
                                        if (myPlayer.inCover) {
                                            myPlayer.coverKillCount++;
                                            if (myPlayer.coverKillCount >= 5) unlockAchievement(PlayerProfile.A_COVERSHOOT5);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (bulletList[i].myType == Bullets.bTRIPLEFLAME) {
                        // At aiState 700 a triple flame spawns three type-12 bullets at its
                        // position, with subtypes 1 to 3 or -1 to -3 following its horizontal
                        // direction.
                        if (bulletList[i].aiState == 700) {
                            // split into three bullets going the same way
                            if (bulletList[i].xSpeed < 0) {
                                bulletAdd(bulletList[i].bOwner, 12, bulletList[i].x, bulletList[i].y, -1);
                                bulletAdd(bulletList[i].bOwner, 12, bulletList[i].x, bulletList[i].y, -2);
                                bulletAdd(bulletList[i].bOwner, 12, bulletList[i].x, bulletList[i].y, -3);
                            } else {
                                bulletAdd(bulletList[i].bOwner, 12, bulletList[i].x, bulletList[i].y, 1);
                                bulletAdd(bulletList[i].bOwner, 12, bulletList[i].x, bulletList[i].y, 2);
                                bulletAdd(bulletList[i].bOwner, 12, bulletList[i].x, bulletList[i].y, 3);
                            }
                        }
                    }
                }
                if (bulletList[i].died) {
                    // The explosion achievements are checked once, when the blast dies: 2 or more
                    // kills and 4 or more.
                    bulletList[i].deleted = true;

                    if (bulletList[i].myType == Bullets.bEXPLOSION) {

                        if (bulletList[i].killCount >= 4) {
                            unlockAchievement(PlayerProfile.A_BLOWUP4DUDES);
                        }
                        if (bulletList[i].killCount >= 2) {
                            unlockAchievement(PlayerProfile.A_BLOWUP2DUDES);
                        }
                    }
                    if (bulletList[i].myType == Bullets.bROCKET) {
                        int energyRadius = bulletList[i].energy;
                    }
                    if (bulletList[i].myType == Bullets.bEGGS) {
                        fxAdd(bulletList[i].x,bulletList[i].y, 4, 0);} // small explosion


                } else {
                    if (bulletList[i].myType == Bullets.bEXPLOSION) {
                        // A live explosion sets the world shake to its energy every tick it
                        // exists.
                        myWorld.worldShake = bulletList[i].energy;
                    }
                }
            }
        }
    }

    /**
     * Bullets are drawn from their own xOffset and yOffset in their SpriteSet; alpha is reset to
     * 255 after the loop.
     */
    public void bulletRender() {
        for (int i = 0; i < bulletList.length; i++) {
            if (!bulletList[i].deleted) {
                if (bulletList[i].visible) {
                    tx = bulletList[i].x - myWorld.worldOffset;
                    ty = bulletList[i].y - myWorld.worldOffsetY;

                    setAlpha(bulletList[i].alpha);
                    dest.set(tx , ty, tx + bulletList[i].w, ty + bulletList[i].h);
                    src.set(bulletList[i].xOffset, bulletList[i].yOffset, bulletList[i].xOffset + bulletList[i].w, bulletList[i].yOffset+bulletList[i].h);
                    drawBitmap(sprites[bulletList[i].SpriteSet], src, dest);
                }
            }
        }
        setAlpha(255);
    }



	public final void renderBackgroundStart() {
		
		// The title background advances the world itself, so its layers read worldOffset after
		// myWorld.update.
		myWorld.update();

		// Far layer at 1/6 of the scroll, tiled every 120 px.
		tx=-((myWorld.worldOffset/6)%120);
		ty = 0;
		src.set(0, 0, 120, 96);
		while (tx<lowDisplayW) {
			dest.set(tx, ty, tx+120, ty+96);
			drawBitmap(sprites[2], src, dest);
			tx+=120;
		}
		
		tx=-(((myWorld.worldOffset>>2)%512));
		ty = 16;
		// Middle layer at 1/4 speed. Each 512-px tile takes a different 80-px source row, starting
		// at ((offset>>2)>>9)*80. For example, offset 4096 gives 1024 scrolled, row 160, and tx 0.
		int yOffset = ((myWorld.worldOffset>>2)>>9)*80;
		while (tx<lowDisplayW) {
			dest.set(tx, ty, tx+512, ty+80);
			src.set(0,  yOffset, 512, yOffset+80);
			drawBitmap(sprites[8], src, dest);
			tx+=512;
			yOffset+=80;
		}
		
		// Near layer at half speed, drawn in the lower band from y 96.
		tx=-(((myWorld.worldOffset)>>1)%120);
		ty = 0;
		src.set(0, 96, 120, 160);
		while (tx<lowDisplayW) {
			dest.set(tx, ty+96, tx+120, ty+160);
			drawBitmap(sprites[2], src, dest);
			tx+=120;
		}
		
		// A ground strip of tiles across the bottom, offset by the shake value.
		tx= 0+myWorld.shakeR;
		ty= lowDisplayH-32-myWorld.shakeR;
		while (tx<lowDisplayW) {
			dest.set(tx, ty, tx+16, ty+16);
			src.set(16, 0, 32, 16);
			drawBitmap(sprites[7], src, dest);			
			src.set(64, 0, 80, 16);	
			dest.set(tx, ty+16, tx+16, ty+32);
			drawBitmap(sprites[7], src, dest);			
			dest.set(tx, ty+32, tx+16, ty+48);
			drawBitmap(sprites[7], src, dest);			
			
			tx+=16;
		}
	
		tx = (lowDisplayW>>1)-80;
		ty = lowDisplayH-32-55;
		dest.set(tx, ty, tx+160, ty+55);
		src.set(80, 0, 240, 55);
		drawBitmap(sprites[13], src, dest);

	}

	
	/**
	 * A 285-px centre piece with a 23-px slice tiled out to both screen edges.
	 */
	public final void renderBackground() {
		tx = (lowDisplayW>>1)-132;
		ty = 50;
		dest.set(tx,ty,tx+285,ty+74);
		src.set(0,35,285,109);
		drawBitmap(sprites[28], src,dest);
		while (tx>0) {
			tx-=23;
			dest.set(tx,ty,tx+23,ty+74);
			src.set(0,35,23,109);
			drawBitmap(sprites[28], src,dest);
		}
		tx = (lowDisplayW>>1)-142+285;
		while (tx<lowDisplayW) {
			dest.set(tx,ty,tx+23,ty+74);
			src.set(0,35,23,109);
			drawBitmap(sprites[28], src,dest);
			tx+=23;
		}
	}
	
	public final void renderSpeaker() {
		
			tx = (lowDisplayW>>1)+102;
			ty = 63;
	
			dest.set(tx,ty,tx+16,ty+16);
			src.set(143,11,159,27);
			drawBitmap(sprites[28], src,dest);

			// While music is on, a note effect may appear every 8 ticks on a getRandom(16) roll
			// above 6.
			if (activePlayer.useMusic &&  worldTicks % 8==0  && getRandom(16)>6) {
				fxAdd(tx,ty, 20,0);
			}
	}
	
	/**
	 * Draws the character row with no selection, darkens everything drawn so far, then draws the
	 * portrait frame and clouds undimmed. fxUpdate runs here, so effects keep moving on every
	 * screen that uses this.
	 */
	public final void renderSoldiersNonactive() {

			tx = (lowDisplayW>>1)-132;
			ty = 50;
			menuPlaneBlackX1=-1;
			menuPlaneBlackX2 = lowDisplayW;
			tx+=31;
			ty+=52;
			
			for (int i=0;i<8;i++) {
				
					setAlpha(255);
					dest.set(tx,ty,tx+11,ty+12);
	
					if (!activePlayer.didUnlockCharacter(i) ) {
						src.set(160+(i*11),114,171+(i*11),126);
					} else {
						if (getRandom(80)>72) {
							src.set(160+(i*11),23,171+(i*11),35);
						} else {
							src.set(160+(i*11),11,171+(i*11),23);
						}
					}
					drawBitmap(sprites[28], src,dest);
	
				if (i==3) {
					tx+=79;
				} else {
					tx+=20;
				}
			}
			// This dims the whole screen drawn so far, including the backdrop the caller drew.
			drawPaint(128, 0,0,0);
			setAlpha(255);
			
			tx = (lowDisplayW>>1)-132+117;
			ty = 85;
			dest.set(tx,ty,tx+28,ty+27);
			src.set(117,71,145,98);
			drawBitmap(sprites[28], src,dest);

			tx = (lowDisplayW>>1)-132;
			ty = 50;
			
			clipRect(tx+117, ty+36, 28, 27);
			
			for (int i=3;--i>=0;) {
				dest.set(cloudX[i],ty+28+cloudY[i],cloudX[i]+24,ty+28+cloudY[i]+9);
				src.set(119,12,142,21);
				drawBitmap(sprites[28], src,dest);

				cloudX[i]-=(1+i);

				if (cloudX[i]<(lowDisplayW>>1)-60) {
					cloudX[i]=(lowDisplayW>>1)+40+getRandom(32);
					cloudY[i]=getRandom(32);
				}
			}
			
			endClip();
			
			fxUpdate();
			fxRender(1);
	}

	
	/**
	 * Draws the title and the bottom buttons, acts on X, A and back for the current screen, and
	 * animates menuSlide1 toward menuSlide2. It can change GameState, so screens call it after
	 * their own input handling.
	 */
	public final void renderMenuOptions() {
	
		if (GameState!=INPAUSE && GameState!=INUPSELL) {
			tx = (lowDisplayW>>1)-69;
			ty = 8-menuSlide1;
			dest.set(tx,ty,tx+138,ty+49);
			src.set(0,144,138,193);
			drawBitmap(sprites[28], src,dest);
		}
		

		if (GameState==42 && activePlayer.highScore>0) {
			
			// The high-score label's alpha is menuSlide1 itself.
			setAlpha(menuSlide1);
			tx = (lowDisplayW>>1)-25;
			ty = (lowDisplayH>>1)-52;
			dest.set(tx,ty,tx+51,ty+7);
			src.set(14,232,65,239);
			drawBitmap(sprites[30], src,dest);
			
			

			setDigits(activePlayer.highScore, scoreboard);
			
			tx = (lowDisplayW>>1);
			ty +=8;
			foundFirst=false;
			

			// Centring: on the first digit drawn, x moves left by half of 6 px per remaining
			// digit. For example, 1250 starts at index 2 and shifts 12 px; digits are then drawn 7
			// px apart.
			for (int i=0;i<6;i++) {
				if (foundFirst || (scoreboard[i]!=0 || i==5)) {
					if (!foundFirst) {
						tx-=((6-i)*6)>>1;
					}
					foundFirst=true;
					src.set(54+scoreboard[i]*6,0,54+(scoreboard[i]*6)+6,7);
					dest.set(tx,ty,tx+6,ty+7);
					drawBitmap(sprites[30], src,dest);
					tx+=7;
				}
			}
			setAlpha(255);
		}
		
		tx = 26-menuSlide1;
		// With a pick made, the left button stays at 26 instead of sliding, unless keyBoardOut is
		// set.
		if (GameState==42 && menuSelected1>=0 && !keyBoardOut) {
			tx = 26;
		}
		
		ty = lowDisplayH-20;
		if (GameState==INUPSELL) {
			dest.set(tx,ty,tx+48,ty+14);
			src.set(0,21,48,35);			
			drawBitmap(desktopImage, src,dest);
		} else {
			dest.set(tx,ty,tx+25,ty+7);			
			src.set(205,95,230,102);
			drawBitmap(sprites[30], src,dest);
		}

		// X acts on the main menu, upsell and pause screens, and in selection once player 1 has a
		// pick. The selection screen's own X handler runs first and locks X, so only one of the
		// two acts per press.
		if ((GameState==INMAINMENU || GameState==INUPSELL || GameState==INPAUSE || (GameState==42 && menuSelected1>=0 && !keyBoardOut)) && (controller1.BUTTON_X && !controller1.BUTTON_Xlocked)) {
			if (controller1.BUTTON_X) {
				controller1.BUTTON_Xlocked=true;
			}
			playSound(FX_PLOP);
			
			if (GameState==INUPSELL) {
				// The upsell choice opens a web page through Gdx.net.openURI and then exits the
				// application.
				Gdx.net.openURI("http://studio.example/game");
				menuSlide2=200;
				menuReady1=false;
				menuReady2=false;
				GameState = 42;
				Gdx.app.exit();
			} else if (GameState==INPAUSE) {
				// Resume from pause: music restarts and play continues in state 43.
				paused=false;
				GameState = 43;
				playBackground();
				
			} else if (GameState==42 && menuSelected1>=0) {
				
				playSound(FX_COIN);
				
				menuReady1=false;
				menuReady2=false;
				
				initGame(menuSelected1, menuSelected2);
			} else {
				menuSlide2=200;
				menuReady1=false;
				menuReady2=false;
				
				// From the main menu, character selection starts with player 1 on character 1;
				// co-op is cleared unless two controllers are found.
				menuSelected1=1;
				menuSelectedY1 = 50;
				menuAlpha1 = 255;
				menuDelay1 = 64;
				
				if (controllersFound<2) {
					myWorld.isCOOP=false;
				}
				
				GameState = 42;
			}
		}

		
		// The right-hand button slides out to the right as menuSlide1 grows.
		tx = lowDisplayW-64+menuSlide1;
		ty = lowDisplayH-20;
		if (GameState == INUPSELL) {
			dest.set(tx,ty,tx+72,ty+14);
			src.set(0,7,72,21);			
			drawBitmap(desktopImage, src,dest);
		}  else if (GameState==INPAUSE) {
			
			if (controller1.isGamepad) {
				dest.set(tx,ty,tx+26,ty+7);			
				src.set(205,127,231,134);
				drawBitmap(sprites[30], src,dest);	
			} else {
				dest.set(tx,ty,tx+36,ty+7);			
				src.set(205,120,241,127);
				drawBitmap(sprites[30], src,dest);
			}
			
		} else {
			if (controller1.isGamepad) {
				dest.set(tx,ty,tx+37,ty+7);			
				src.set(205,103,242,110);
				drawBitmap(sprites[30], src,dest);
			} else {
				dest.set(tx,ty,tx+37,ty+7);			
				src.set(205,111,242,118);
				drawBitmap(sprites[30], src,dest);
			}
		}		

		if ( (GameState==INMAINMENU || GameState==INPAUSE || GameState==INUPSELL) && (controller1.BUTTON_A && !controller1.BUTTON_Alocked)) {
			
			if (controller1.BUTTON_A) {
				controller1.BUTTON_Alocked=true;
			}
			
			playSound(FX_PLOP);
			
			if (GameState==INUPSELL) {
				if (controllersFound>0) {
					menuSettingsItem=0;
				} else {
					menuSettingsItem=-1;
				}
				menuSlide1=200;
				menuSlide2=0;
				GameState = INMAINMENU;		
			} else if (GameState==INPAUSE) {
				
				// A from pause quits to the main menu through initMenu, which tears down the
				// level.
				initMenu(); 
				GameState = INMAINMENU;
				menuSlide1=200;
				menuSlide2=0;
			} else {
				// A from the main menu opens settings, starting on row 0 with a controller and -1
				// without; nextState tells settings it came from the menu.
				if (controllersFound>0) {
					menuSettingsItem=0;
				} else {
					menuSettingsItem=-1;
				}
				menuSlide2 = 200;
				nextState=INMAINMENU;
				GameState = INSETTINGS;				
			}
		}
		
		
		// On the other screens, A or back goes back. It returns to pause if that is where the
		// screen came from, to the main menu from selection, and otherwise to nextState.
		if ( GameState!=INMAINMENU && GameState!=INPAUSE && GameState!=INUPSELL ) {

			if ( controllersFound>0 ) {
				
				if (controllersFound>0) {
					
					
					// On the mission screen the button artwork depends on whether it leads back to
					// the menu or onward.
					if (GameState==INMISSIONS) {
						
						if (nextState!=INMAINMENU) {
							tx= lowDisplayW-30;
							ty=lowDisplayH-20+(200-menuSlide1);
							dest.set(tx , ty , tx+28 , ty+9 );
							src.set(202 , 94 , 230 , 103 );
							drawBitmap( sprites[30] , src , dest );
							
						} else {

							if (controller1.isGamepad) {
								tx= lowDisplayW-36;
								ty=lowDisplayH-20+(200-menuSlide1);
								dest.set(tx , ty , tx+28 , ty+9 );
								
								src.set(203 , 71 , 231 , 80 );
								drawBitmap( sprites[30] , src , dest );
							} else {
								
								tx= lowDisplayW-44;
								ty=lowDisplayH-20+(200-menuSlide1);
								dest.set(tx , ty , tx+36 , ty+7 );
								src.set(218 , 8 , 254 , 15 );
								drawBitmap( sprites[30] , src , dest );
							}
						}
						
					} else {		

						if (GameState!=INCONTROLS) {
							tx=2;
							ty=lowDisplayH-20+(200-menuSlide1);
							dest.set(tx , ty , tx+38 , ty+9 );
							src.set(161 , 71 , 199 , 80 );
							drawBitmap( sprites[30] , src , dest );						
						}						
						
						if (controller1.isGamepad) {
							tx= lowDisplayW-36;
							ty=lowDisplayH-20+(200-menuSlide1);
							dest.set(tx , ty , tx+28 , ty+9 );
							src.set(203 , 71 , 231 , 80 );
							drawBitmap( sprites[30] , src , dest );
						} else {
							tx= lowDisplayW-44;
							ty=lowDisplayH-20+(200-menuSlide1);
							dest.set(tx , ty , tx+36 , ty+7 );
							src.set(218 , 8 , 254 , 15 );
							drawBitmap( sprites[30] , src , dest );
						}						
						
					}
				}			
				
				if ((controller1.BUTTON_A && !controller1.BUTTON_Alocked) || (controller1.backPressed && !controller1.backLocked)) {
					if (controller1.BUTTON_A) {
						controller1.BUTTON_Alocked=true;
					} else if (controller1.backPressed) {
						controller1.backLocked=true;
					}
					playSound(FX_PLOP);
					
					if (nextState==INPAUSE) {
						GameState = INPAUSE;
					} else if (GameState==42) {
							menuSlide1=200;
							menuSlide2=0;
							GameState = INMAINMENU;						
					} else {
						menuSlide1=200;
						menuSlide2=0;
						GameState = nextState;
						
						// Going on to the intro needs its texture, so initAnimation runs.
						if (nextState==INANIMATION) {
							initAnimation();
						}
						
					}
				}
				
				
			} else {
					tx=lowDisplayW-71;
					ty=lowDisplayH-20+(200-menuSlide1);
					
					if (GameState==INMISSIONS && nextState!=INMAINMENU) {
						dest.set(tx , ty , tx+34 , ty+14 );
						src.set(125 , 11 , 159 , 25 );
						drawBitmap( sprites[30] , src , dest );

					} else {
						
						tx=lowDisplayW-71;
						ty=lowDisplayH-20+(200-menuSlide1);
						if (controller1.isGamepad) {
							dest.set(tx , ty , tx+26 , ty+7 );
							src.set(205 , 72 , 231 , 79 );
							drawBitmap( sprites[30] , src , dest );							
						} else {
							dest.set(tx , ty , tx+36 , ty+7 );
							src.set(218 , 8 , 254 , 15 );
							drawBitmap( sprites[30] , src , dest );														
						}						
					}
					
					if ((controller1.BUTTON_A && !controller1.BUTTON_Alocked) || (controller1.backPressed && !controller1.backLocked)) {
						if (controller1.BUTTON_A) {
							controller1.BUTTON_Alocked=true;
						} else if (controller1.backPressed) {
							controller1.backLocked=true;
						}
						playSound(FX_PLOP);
						
						if (nextState==INPAUSE) {
							GameState = INPAUSE;
						} else if (GameState==42) {
								menuSlide1=200;
								menuSlide2=0;
								GameState = INMAINMENU;
						} else {
							menuSlide1=200;
							menuSlide2=0;
							GameState = nextState;
							
							
							if (nextState==INANIMATION) {
								initAnimation();
							}

						}
					}			
			} 
		

		}
		
		// animate in/out
		
		if (menuSlide1>menuSlide2) {
			// Halving toward the target: from 200 to 0 gives 100, 50, 25, 13, 7, 4, 2, and then it
			// snaps to 0.
			menuSlide1-=menuSlide1>>1;
			if (menuSlide1<=menuSlide2+2) {
				menuSlide1=menuSlide2;
			}
		} else if (menuSlide1<menuSlide2) {
			// Growing toward 200, each step is 1+(menuSlide1>>1), so it speeds up: 0, 1, 2, 4, 7,
			// 11, 17, 26, 40, 61, 92, 139, then 209 snaps to 200.
			menuSlide1+=1+((200-(menuSlide2-menuSlide1))>>1);
			if (menuSlide1>=menuSlide2-2) {
				menuSlide1=menuSlide2;
			}			
		}
		
	}

	
	/**
	 * Draws the running level back to front: parallax, effect pass 0, monster passes 0 and 1,
	 * tiles, monster pass 2, players, bullets, effect passes 1 to 3, monster pass 3, the zone 5
	 * foreground and, except in INDIED, the status bar.
	 */
	public final void renderScene() {
			
		switch (myWorld.worldParallaxType) {
			
		case 0:
			// Type 0 is a single layer scrolling at full speed.
			tx=-myWorld.worldOffset%120;
			ty = 0;
			src.set(0, 0, 120, 160);
			while (tx<lowDisplayW) {
				dest.set(tx, ty, tx+120, ty+160);
				drawBitmap(sprites[2], src, dest);
				tx+=120;
			}

			break;
			
			
		case 1:
			// fixed bg
			tx=0;
			// Type 1 uses a fixed back layer plus a half-speed band.
			ty = 0;
			src.set(0, 0, 120, 160);
			while (tx<lowDisplayW) {
				dest.set(tx, ty, tx+120, ty+160);
				drawBitmap(sprites[2], src, dest);
				tx+=120;
			}
			
			tx=-((myWorld.worldOffset>>1)%120);
			ty = 0;
			src.set(120, 0, 240, 96);
			while (tx<lowDisplayW) {
				dest.set(tx, ty , tx+120, ty+96);
				drawBitmap(sprites[2], src, dest);
				tx+=120;
			}								
			
			break;
			
			
		case 2:
			
			// Type 2 uses the same three layers as the title background.
			tx=-(myWorld.worldOffset/6)%120;
			ty = 0;
			src.set(0, 0, 120, 96);
			while (tx<lowDisplayW) {
				dest.set(tx, ty, tx+120, ty+96);
				drawBitmap(sprites[2], src, dest);
				tx+=120;
			}
			
			tx=-(((myWorld.worldOffset>>2)%512));
			ty = 16;
			int yOffset = ((myWorld.worldOffset>>2)>>9)*80;
			while (tx<lowDisplayW) {
				dest.set(tx, ty, tx+512, ty+80);
				src.set(0,  yOffset, 512, yOffset+80);
				drawBitmap(sprites[8], src, dest);
				tx+=512;
				yOffset+=80;
			}
			
			tx=-(((myWorld.worldOffset)>>1)%120);
			ty = 0;
			src.set(0, 96, 120, 160);
			while (tx<lowDisplayW) {
				dest.set(tx, ty+96, tx+120, ty+160);
				drawBitmap(sprites[2], src, dest);
				tx+=120;
			}
			
			break;
		}
		
		fxRender(0);
		monsterRender(0);
		monsterRender(1);

		int x,y;
		int renderX;
		int renderY;
		int tile;
		
		// The tilemap is 196 columns by 11 rows, row-major: cell x+y*196. A stored 0 becomes -1
		// and is skipped, 1 to 16 come from the first row of sprites[7], and higher values from
		// the second. For example, 20 becomes tile 19, the second row at x 48.
		renderX=0-(myWorld.worldOffset)+myWorld.shakeR; 
		for (x=0;x<196;x++) {
			// Culls to the display plus one tile on the left and top, using displayW and displayH
			// rather than the low-res size.
			if (renderX>-16 && renderX<displayW) {
				renderY=0-(myWorld.worldOffsetY)+myWorld.shakeR;
				for (y=0;y<11;y++) {
					if (renderY>-16 && renderY<displayH) {
						
						
						tile=myWorld.tilemap[x+(y*196)]-1;
						
						if (tile>15) {
							tile=tile-16;
							dest.set(renderX, renderY, renderX+16, renderY+16);	
							src.set(tile<<4,16,(tile<<4)+16,32);
							drawBitmap(sprites[7], src, dest);						
						} else if (tile>=0) {
							dest.set(renderX, renderY, renderX+16, renderY+16);	
							src.set(tile<<4,0,(tile<<4)+16,16);
							drawBitmap(sprites[7], src, dest);
						}							
						
					}
					renderY+=16;
				}
				
			}
			renderX+=16;
		}
		
		
		monsterRender(2);
		
		// Player.Paint draws through batch directly, so any open drawBitmap batch is ended first.
		if (globalTexture!=null) {
			batch.end();
			globalTexture=null;
		}
		
		myPlayer.Paint(sprites[0], myWorld, batch);
		if (myWorld.isCOOP) {
			myPlayer2.Paint(sprites[14], myWorld, batch);
		}
		
		bulletRender();		
		
		fxRender(1);
	

		fxRender(2);
		
		fxRender(3);

		monsterRender(3);
		
		
		
		// The zone 5 foreground runs outdoors only: up to six 64-px tiles scrolling at twice the
		// camera speed.
		if (worldOrder[world]==5 && (!myWorld.isInDoor && world<100)) {
			
			tx = -((myWorld.worldOffset<<1)%64);
			ty = (lowDisplayH-32)-(myWorld.worldOffsetY>>1);
			
			nextCloud=0;
			while (tx<lowDisplayW && nextCloud<6) {
				
				src.set(120,cloudY[nextCloud],184,cloudY[nextCloud]+32);
				dest.set(tx,ty,tx+64,ty+32);
				drawBitmap(sprites[2], src,dest);					
				
				// Every fourth world tick, each tile's source row steps by 32 and wraps from 96
				// back to 0, which animates the strip.
				if (!paused && (myWorld.worldAge%4)==0) {
					cloudY[nextCloud]+=32;
					if (cloudY[nextCloud]>96) {
						cloudY[nextCloud]=0;
					}
				}				
				
				nextCloud++;
				tx+=64;
			}	
		}

		
		
		// INDIED draws its own score strip, so the status bar is left out there.
		if (GameState!=INDIED) {
			renderStatusBar();
		}


	}

	

    /**
     * Draws the HUD in screen space from statusBarY: player 1's bars on the left, player 2's on
     * the right in co-op, coins, beacon, score, then the chapter title or an info banner, and
     * markers for co-op players above the view.
     */
    public final void renderStatusBar() {
        // A dead co-op player 1 shows a blinking rejoin icon while the shared continue is held,
        // otherwise the credits-needed icon.
        if ((myPlayer.Died) && (myWorld.isCOOP)) {
            if (myPlayer.hasContinue) {
                if ((worldTicks % 24) < 12) {
                    if (myWorld.world < 100) {
                        tx = 18;
                        ty = statusBarY + 8;
                        dest.set(tx, ty, tx + 32, ty + 15);
                        src.set(51, 99, 83, 114);
                        drawBitmap(sprites[30], src, dest);
                    }
                }
            } else {
                if (myWorld.world < 100) {
                    tx = 16;
                    ty = statusBarY + 8;
                    renderCreditsNeeded(tx, ty);
                }
            }
        } else {
            // BOTTOM-LEFT corner renderings
            tx = 2;
            ty = statusBarY + 2;

            // player 1 ammo / life / power
            if (myPlayer.hasArmor) {
                // A bar blinks 12 ticks of every 24 once its value is low, at 24 or below here.
                if ((myPlayer.armorCounter > 24) || ((worldTicks % 24) < 12)) {
                    dest.set(tx, ty, tx + 8, ty + 6);
                    src.set(39, 0, 47, 6);
                    drawBitmap(sprites[30], src, dest);
                    ty = statusBarY + 11;
                    dest.set(tx, ty, tx + 24, ty + 3);
                    src.set(0, 0, 24, 3);
                    drawBitmap(sprites[30], src, dest);
                    ty += 3;
                    // Each bar is 24 px wide at full. Armour is scaled by 256, the amount the
                    // arcade grants, so 128 fills 12 px.
                    percent = ((24f / 256) * myPlayer.armorCounter);
                    dest.set(tx, ty, tx + (int) percent, ty + 4);
                    src.set(72, 7, 96, 11);
                    drawBitmap(sprites[30], src, dest);
                    ty += 3;
                    dest.set(tx, ty, tx + 24, ty + 3);
                    src.set(0, 0, 24, 3);
                    drawBitmap(sprites[30], src, dest);
                }
            } else {
                if ((myPlayer.lives > 24) || ((worldTicks % 24) < 12)) {
                    dest.set(tx, ty, tx + 8, ty + 7);
                    src.set(24, 0, 32, 7);
                    drawBitmap(sprites[30], src, dest);
                    ty = statusBarY + 11;
                    dest.set(tx, ty, tx + 24, ty + 3);
                    src.set(0, 0, 24, 3);
                    drawBitmap(sprites[30], src, dest);
                    ty += 3;
                    // Lives are scaled by maxLives; for example, 3 of 4 fills 18 px.
                    percent = ((24f / myPlayer.maxLives) * myPlayer.lives);
                    dest.set(tx, ty, tx + (int) percent, ty + 4);
                    src.set(0, 3, 24, 7);
                    drawBitmap(sprites[30], src, dest);
                    ty += 3;
                    dest.set(tx, ty, tx + 24, ty + 3);
                    src.set(0, 0, 24, 3);
                    drawBitmap(sprites[30], src, dest);
                }
            }
            if (myPlayer.weapon > 0) {
                tx = 34;
                ty = statusBarY + 2;
                dest.set(tx, ty, tx + 7, ty + 7);
                src.set(32, 0, 39, 7);
                drawBitmap(sprites[30], src, dest);
                if ((myPlayer.ammo > 24) || ((worldTicks % 24) < 12)) {
                    ty = statusBarY + 11;
                    dest.set(tx, ty, tx + 24, ty + 3);
                    src.set(0, 0, 24, 3);
                    drawBitmap(sprites[30], src, dest);
                    ty += 3;
                    percent = ((24f / myPlayer.maxAmmo) * myPlayer.ammo);
                    dest.set(tx, ty, tx + (int) percent, ty + 4);
                    src.set(0, 7, 24, 11);
                    drawBitmap(sprites[30], src, dest);
                    ty += 3;
                    dest.set(tx, ty, tx + 24, ty + 3);
                    src.set(0, 0, 24, 3);
                    drawBitmap(sprites[30], src, dest);
                }
            }
            if (myPlayer.hasSpecialDrink) {
                tx = 68;
                if ((myPlayer.specialDrinkCounter > 24) || ((worldTicks % 24) < 12)) {
                    ty = statusBarY + 11;
                    dest.set(tx, ty, tx + 24, ty + 3);
                    src.set(0, 0, 24, 3);
                    drawBitmap(sprites[30], src, dest);
                    ty += 3;
                    // The drink is scaled by 128, the counter the arcade sets, so a fresh drink
                    // fills the bar.
                    percent = ((24f / 128f) * myPlayer.specialDrinkCounter);
                    dest.set(tx, ty, tx + (int) percent, ty + 4);
                    src.set(48, 7, 72, 11);
                    drawBitmap(sprites[30], src, dest);
                    ty += 3;
                    dest.set(tx, ty, tx + 24, ty + 3);
                    src.set(0, 0, 24, 3);
                    drawBitmap(sprites[30], src, dest);
                }
            }

            // The held-continue icon is shown at the right in single player.
            if ((myPlayer.hasContinue) && (!myWorld.isCOOP)) {
                tx = lowDisplayW - 20;
                ty = statusBarY + 11;
                dest.set(tx, ty, tx + 18, ty + 13);
                src.set(84, 99, 102, 112);
                drawBitmap(sprites[30], src, dest);
            }
        }

        // BOTTOM-RIGHT corner renderings

        if (myWorld.isCOOP) {
            if (!myPlayer2.Died) {
                tx = lowDisplayW - 26;
                ty = statusBarY + 2;

                // player 2 ammo / life / power
                if (myPlayer2.hasArmor) {
                    if ((myPlayer2.armorCounter > 24) || ((worldTicks % 24) < 12)) {
                        dest.set(tx, ty, tx + 8, ty + 6);
                        src.set(39, 0, 47, 6);
                        drawBitmap(sprites[30], src, dest);
                        ty = statusBarY + 11;
                        dest.set(tx, ty, tx + 24, ty + 3);
                        src.set(0, 0, 24, 3);
                        drawBitmap(sprites[30], src, dest);
                        ty += 3;
                        percent = ((24f / 256) * myPlayer2.armorCounter);
                        dest.set(tx, ty, tx + (int) percent, ty + 4);
                        src.set(72, 7, 96, 11);
                        drawBitmap(sprites[30], src, dest);
                        ty += 3;
                        dest.set(tx, ty, tx + 24, ty + 3);
                        src.set(0, 0, 24, 3);
                        drawBitmap(sprites[30], src, dest);
                    }
                } else {
                    // Player 2's bars fill from the right edge inward (tx+24-percent), mirroring
                    // player 1; they start blinking at 16.
                    if ((myPlayer2.lives > 16) || ((worldTicks % 24) < 12)) {
                        dest.set(tx + 16, ty, tx + 24, ty + 7);
                        src.set(24, 0, 32, 7);
                        drawBitmap(sprites[30], src, dest);
                        ty = statusBarY + 11;
                        dest.set(tx, ty, tx + 24, ty + 3);
                        src.set(0, 0, 24, 3);
                        drawBitmap(sprites[30], src, dest);
                        ty += 3;
                        percent = ((24f / myPlayer2.maxLives) * myPlayer2.lives);
                        dest.set(tx + 24 - (int) percent, ty, tx + 24, ty + 4);
                        src.set(0, 3, 24, 7);
                        drawBitmap(sprites[30], src, dest);
                        ty += 3;
                        dest.set(tx, ty, tx + 24, ty + 3);
                        src.set(0, 0, 24, 3);
                        drawBitmap(sprites[30], src, dest);
                    }
                }
                if (myPlayer2.weapon > 0) {
                    tx = lowDisplayW - 60;
                    ty = statusBarY + 2;
                    dest.set(tx + 17, ty, tx + 24, ty + 7);
                    src.set(32, 0, 39, 7);
                    drawBitmap(sprites[30], src, dest);
                    if ((myPlayer2.ammo > 16) || ((worldTicks % 24) < 12)) {
                        ty = statusBarY + 11;
                        dest.set(tx, ty, tx + 24, ty + 3);
                        src.set(0, 0, 24, 3);
                        drawBitmap(sprites[30], src, dest);
                        ty += 3;
                        percent = ((24f / myPlayer2.maxAmmo) * myPlayer2.ammo);
                        dest.set(tx + 24 - (int) percent, ty, tx + 24, ty + 4);
                        src.set(0, 7, 24, 11);
                        drawBitmap(sprites[30], src, dest);
                        ty += 3;
                        dest.set(tx, ty, tx + 24, ty + 3);
                        src.set(0, 0, 24, 3);
                        drawBitmap(sprites[30], src, dest);
                    }
                }
                if (myPlayer2.hasSpecialDrink) {
                    tx = lowDisplayW - 90;
                    if ((myPlayer2.specialDrinkCounter > 24) || ((worldTicks % 24) < 12)) {
                        ty = statusBarY + 11;
                        dest.set(tx, ty, tx + 24, ty + 3);
                        src.set(0, 0, 24, 3);
                        drawBitmap(sprites[30], src, dest);
                        ty += 3;
                        percent = ((24f / 128f) * myPlayer2.specialDrinkCounter);
                        dest.set(tx, ty, tx + (int) percent, ty + 4);
                        src.set(48, 7, 72, 11);
                        drawBitmap(sprites[30], src, dest);
                        ty += 3;
                        dest.set(tx, ty, tx + 24, ty + 3);
                        src.set(0, 0, 24, 3);
                        drawBitmap(sprites[30], src, dest);
                    }
                }
            } else {
                // When player 2 is dead, the rejoin icon blinks while the continue is held,
                // otherwise the credits-needed icon is shown.
                if (myPlayer.hasContinue) {
                    if (myWorld.world < 100) {
                        if ((worldTicks % 24) < 12) {
                            tx = lowDisplayW - 48;
                            ty = statusBarY + 8;
                            dest.set(tx, ty, tx + 32, ty + 15);
                            src.set(51, 99, 83, 114);
                            drawBitmap(sprites[30], src, dest);
                        }
                    }
                } else {
                    if (myWorld.world < 100) {
                        tx = lowDisplayW - 60;
                        ty = statusBarY + 8;
                        renderCreditsNeeded(tx, ty);
                    }
                }
            }
        }

        // coins
        if (!myWorld.isCOOP) {
            // Single player shows coins as small digits using slots 2 to 5, with leading zeros
            // skipped.
            tx = 2;
            ty = statusBarY + 22;
            dest.set(tx, ty, tx + 7, ty + 7);
            src.set(117, 0, 124, 7);
            drawBitmap(sprites[30], src, dest);
            setDigits(myPlayer.coins, scoreboard);
            tx += 8;
            foundFirst = false;
            for (int i = 2; i < 6; i++) {
                if (((foundFirst) || (scoreboard[i] != 0)) || (i == 5)) {
                    foundFirst = true;
                    src.set(54 + (scoreboard[i] * 6), 0, 54 + (scoreboard[i] * 6) + 6, 7);
                    dest.set(tx, ty, tx + 6, ty + 7);
                    drawBitmap(sprites[30], src, dest);
                    tx += 7;
                }
            }
        } else {
            if (myPlayer.hasContinue) {
                tx = 1;
                ty = lowDisplayH - 14;
                dest.set(tx, ty, tx + 18, ty + 13);
                src.set(84, 99, 102, 112);
                drawBitmap(sprites[30], src, dest);
            }

            // Co-op shows the shared coins large and centred, since coins live on myPlayer.
            tx = (lowDisplayW >> 1) - 25;
            ty = statusBarY + 4;
            dest.set(tx, ty, tx + 13, ty + 14);
            src.set(92, 32, 105, 46);
            drawBitmap(sprites[30], src, dest);
            setDigits(myPlayer.coins, scoreboard);
            tx += 14;
            foundFirst = false;
            for (int i = 2; i < 6; i++) {
                if (((foundFirst) || (scoreboard[i] != 0)) || (i == 5)) {
                    foundFirst = true;
                    src.set(scoreboard[i] * 12, 11, scoreboard[i] * 12 + 12, 25);
                    dest.set(tx, ty, tx + 12, ty + 14);
                    drawBitmap(sprites[30], src, dest);
                    tx += 12;
                }
            }

        }

        // special info box
        if (myPlayer.stInfoID > 0) {
            renderInfoBox(myPlayer, false);
        }

        // special info box
        if (myPlayer2.stInfoID > 0) {
            renderInfoBox(myPlayer2, true);
        }

        // player1 beacon
        if ((myPlayer.beacon > -1) && (myPlayer.showBeacon)) {
            // The beacon bar sits lower in co-op. Its fill is 0.5 px per unit, so 64 fills the
            // 32-px frame.
            tx = (lowDisplayW >> 1) - 16;
            if (myWorld.isCOOP) {
                ty = 19;
            } else {
                ty = 13;
            }
            dest.set(tx, ty, tx + 32, ty + 3);
            src.set(0, 0, 24, 3);
            drawBitmap(sprites[30], src, dest);
            ty += 3;
            percent = (0.5f * myPlayer.beacon);
            dest.set(tx, ty, tx + (int) percent, ty + 4);
            src.set(24, 7, 48, 11);
            drawBitmap(sprites[30], src, dest);
            ty += 3;
            dest.set(tx, ty, tx + 32, ty + 3);
            src.set(0, 0, 24, 3);
            drawBitmap(sprites[30], src, dest);

            if (myPlayer.isBeacon) {
                tx = (lowDisplayW >> 1) - 20;
                ty -= 7;
                dest.set(tx, ty, tx + 9, ty + 10);
                src.set(115, 50, 124, 60);
                drawBitmap(sprites[30], src, dest);
            }
        }

        // scoreboard
        if (!myWorld.isCOOP) {
            setDigits(myPlayer.score, scoreboard);
            tx = (lowDisplayW >> 1) - 18;
            ty = statusBarY + 2;
            // The score always shows all six digits, leading zeros included.
            for (int i = 0; i < 6; i++) {
                src.set(54 + (scoreboard[i] * 6), 0, 60 + (scoreboard[i] * 6), 7);
                dest.set(tx, ty, tx + 6, ty + 7);
                drawBitmap(sprites[30], src, dest);
                tx += 6;
            }
        }

        // render world level
        if (worldChapterAlpha > 0) {
            setAlpha(worldChapterAlpha);
            tx = (lowDisplayW >> 1) - 23;
            ty = 24;

            dest.set(tx, ty, tx + 29, ty + 7);
            src.set(0, 25, 29, 32);
            drawBitmap(sprites[30], src, dest);

            tx += 34;
            dest.set(tx, ty, tx + 6, ty + 7);
            // The chapter title shows the world index and the level digit; the name under it comes
            // from the zone id, or the tutorial label.
            src.set(54 + (world * 6), 0, 60 + (world * 6), 7);
            drawBitmap(sprites[30], src, dest);

            tx += 6;
            dest.set(tx, ty + 4, tx + 3, ty + 7);
            src.set(114, 4, 117, 7);
            drawBitmap(sprites[30], src, dest);
            tx += 3;

            dest.set(tx, ty, tx + 6, ty + 7);
            src.set(54 + (level * 6), 0, 60 + (level * 6), 7);
            drawBitmap(sprites[30], src, dest);

            // separator line

            ty += 8;
            tx = (lowDisplayW >> 1) - 50;

            src.set(0, 0, 20, 3);
            while (tx < (lowDisplayW >> 1) + 50) {
                dest.set(tx, ty, tx + 20, ty + 3);
                drawBitmap(sprites[30], src, dest);
                tx += 20;
            }
            ty += 4;

            // level name

            if (myWorld.inTutorial) {
                tx = (lowDisplayW >> 1) - 33;
                dest.set(tx, ty, tx + 66, ty + 14);
                src.set(0, 239, 66, 253);
            } else {
                switch (worldOrder[world]) {
                    case 1:
                        tx = (lowDisplayW >> 1) - 40;
                        dest.set(tx, ty, tx + 80, ty + 14);
                        src.set(0, 46, 80, 60);
                        break;
                    case 2:
                        tx = (lowDisplayW >> 1) - 39;
                        dest.set(tx, ty, tx + 77, ty + 14);
                        src.set(0, 32, 77, 46);
                        break;
                    case 3:
                        tx = (lowDisplayW >> 1) - 29;
                        dest.set(tx, ty, tx + 58, ty + 14);
                        src.set(0, 85, 58, 99);
                        break;
                    case 4:
                        tx = (lowDisplayW >> 1) - 21;
                        dest.set(tx, ty, tx + 42, ty + 14);
                        src.set(60, 85, 102, 99);
                        break;
                    case 5:
                        tx = (lowDisplayW >> 1) - 17;
                        dest.set(tx, ty, tx + 34, ty + 14);
                        src.set(0, 113, 34, 127);
                        break;
                    case 6:
                        tx = (lowDisplayW >> 1) - 43;
                        dest.set(tx, ty, tx + 86, ty + 14);
                        src.set(111, 114, 197, 128);
                        break;
                }
            }
            drawBitmap(sprites[30], src, dest);
            setAlpha(255);
        } else {
            // Banners wait until the chapter title has faded out.
            if (generalInfo != 0) {
                if (generalAlpha <= generalAlphaTarget) {
                    // The achievement sound plays on the first frame of a positive banner.
                    if ((generalAlpha == 0) && (generalInfo > 0)) {
                        playSound(FX_ACHIEVE);
                    }
                    // Fades in 8 per frame to 180 (from generalInit), counts down generalDelay
                    // (112), then fades out 8 per frame and clears generalInfo.
                    generalAlpha += 8;
                    if (generalAlpha >= generalAlphaTarget) {
                        generalAlpha = generalAlphaTarget;
                        generalDelay--;
                        if (generalDelay <= 0) {
                            generalAlphaTarget = 0;
                        }
                    }
                } else {
                    if (generalAlpha > generalAlphaTarget) {
                        generalAlpha -= 8;
                        if (generalAlpha <= generalAlphaTarget) {
                            generalAlpha = 0;
                            generalInfo = 0;
                        }
                    }
                }
                setARGB(generalAlpha, 0, 0, 0);
                fillRect(0, 18, lowDisplayW, 32);
                // Text alpha is the box alpha plus 76, capped at 255, so at 180 the text is fully
                // opaque while the box stays translucent.
                tx = generalAlpha + 76;
                if (tx > 255) {
                    tx = 255;
                }
                setAlpha(tx);

                // A negative id shows an achievement: -(generalInfo+1) is the id passed to
                // renderAchievement.
                if (generalInfo < 0) {
                    // draw achievement
                    tx = (lowDisplayW >> 1) - 87;
                    ty = 26;
                    dest.set(tx, ty, tx + 15, ty + 16);
                    src.set(103, 114, 118, 130);
                    drawBitmap(sprites[28], src, dest);
                    tx += 16;
                    dest.set(tx, ty, tx + 79, ty + 7);
                    src.set(135, 128, 214, 135);
                    drawBitmap(sprites[1], src, dest);

                    ty += 8;

                    renderAchievement(tx, ty, -(generalInfo + 1));
                } else {
                    switch (generalInfo) {
                        case 1:
                            tx = (lowDisplayW >> 1) - 87;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 169, ty + 14);
                            src.set(0, 100, 169, 114);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 2:
                            tx = (lowDisplayW >> 1) - 53;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 91, ty + 7);
                            src.set(0, 114, 91, 121);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 3:
                            tx = (lowDisplayW >> 1) - 60;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 86, ty + 7);
                            src.set(0, 121, 86, 128);
                            drawBitmap(sprites[1], src, dest);
                            ty += 7;
                            dest.set(tx, ty, tx + 104, ty + 7);
                            src.set(0, 100, 104, 107);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 4:
                            tx = (lowDisplayW >> 1) - 59;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 103, ty + 14);
                            src.set(32, 128, 135, 142);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 5:
                            tx = (lowDisplayW >> 1) - 54;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 97, ty + 7);
                            src.set(72, 72, 169, 79);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 6:
                            tx = (lowDisplayW >> 1) - 67;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 121, ty + 14);
                            src.set(72, 79, 193, 93);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 7:
                            tx = (lowDisplayW >> 1) - 70;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 126, ty + 14);
                            src.set(92, 114, 218, 128);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 8:
                            tx = (lowDisplayW >> 1) - 22;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 30, ty + 7);
                            src.set(72, 93, 102, 100);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 9:
                            tx = (lowDisplayW >> 1) - 26;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 37, ty + 7);
                            src.set(103, 93, 140, 100);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 10:
                            tx = (lowDisplayW >> 1) - 66;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 115, ty + 14);
                            src.set(0, 176, 115, 190);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 11:
                            tx = (lowDisplayW >> 1) - 66;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 91, ty + 7);
                            src.set(112, 211, 203, 218);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 12:
                            tx = (lowDisplayW >> 1) - 64;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 115, ty + 14);
                            src.set(0, 218, 115, 232);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 13:
                            tx = (lowDisplayW >> 1) - 105;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 191, ty + 14);
                            src.set(0, 232, 191, 246);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 14:
                            tx = (lowDisplayW >> 1) - 43;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 67, ty + 7);
                            src.set(0, 246, 67, 253);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 15:
                            tx = (lowDisplayW >> 1) - 100;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 185, ty + 14);
                            src.set(0, 253, 185, 267);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 16:
                            tx = (lowDisplayW >> 1) - 95;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 171, ty + 7);
                            src.set(0, 267, 171, 274);
                            drawBitmap(sprites[1], src, dest);
                            break;
                        case 17:
                            tx = (lowDisplayW >> 1) - 46;
                            ty = 26;
                            dest.set(tx, ty, tx + 15, ty + 16);
                            src.set(103, 114, 118, 130);
                            drawBitmap(sprites[28], src, dest);
                            tx += 16;
                            dest.set(tx, ty, tx + 75, ty + 7);
                            src.set(0, 274, 75, 281);
                            drawBitmap(sprites[1], src, dest);
                            break;
                    }
                }
                setAlpha(255);
            }
        }

        setAlpha(255);
        if (myWorld.isCOOP) {
            if (!myPlayer.Died) {
                // In co-op, a marker at the top edge shows the column of a living player who is
                // above the view.
                if (myPlayer.y - myWorld.worldOffsetY < 0) {
                    tx = myPlayer.x - myWorld.worldOffset;
                    tx -= 7;
                    ty = 1;
                    dest.set(tx, ty, tx + 14, ty + 9);
                    src.set(135, 62, 149, 71);
                    drawBitmap(sprites[1], src, dest);
                }
            }
            if (!myPlayer2.Died) {
                if (myPlayer2.y - myWorld.worldOffsetY < 0) {
                    tx = myPlayer2.x - myWorld.worldOffset;
                    tx -= 7;
                    ty = 1;
                    dest.set(tx, ty, tx + 14, ty + 9);
                    src.set(135, 62, 149, 71);
                    drawBitmap(sprites[1], src, dest);
                }
            }
        }
        setAlpha(255);
    }

	
	
	int popAchievementDelay=0, popAchievementID;
	
	
	/**
	 * Eases the pop-up toward its target and draws it while moving or holding. The first step is
	 * half the gap, so -20 toward 2 gives -9, -4, -1, 0 and then 1.
	 */
	public final void renderUnlockedAchievement() {
		if (popAchievementY<popAchievementYTarget) {
			popAchievementY+=(popAchievementYTarget-popAchievementY)>>1;
			// Within 2 px of the target, it holds for popAchievementDelay frames (64 from
			// unlockAchievement) and then heads for -32.
			if (popAchievementY>(popAchievementYTarget-2)) {
				// wait for display delay
				if (popAchievementDelay>0) {
					popAchievementDelay--;
				} else {
					// then slide back out
					popAchievementYTarget=-32;
				}
			}
		} else if (popAchievementY>popAchievementYTarget) {
			// Going out from 1: -15, -23, -27, -29, -30, then -31 snaps to -32.
			popAchievementY-=(popAchievementY-popAchievementYTarget)>>1;
			if (popAchievementY<(popAchievementYTarget+2)) {
				popAchievementY=popAchievementYTarget;
			}
		}
				
		// Once y equals the target the box is not drawn, so at rest it is invisible.
		if (popAchievementY!=popAchievementYTarget) {
			tx = (this.lowDisplayW>>1)-54;
			ty=popAchievementY;
			
			dest.set(tx,ty,tx+108,ty+17);
			src.set(0,128,108,145);
			drawBitmap(sprites[30],src,dest);
		
			// The box shows a tick or an empty box from isAchieved, then the label.
			if (popAchievementID>=0) {
				if (!activePlayer.isAchieved(popAchievementID)) {
					dest.set(tx+4,ty+4,tx+14,ty+14);
					src.set(66,145,76,155);
					drawBitmap(sprites[30],src,dest);
				} else {
					dest.set(tx+4,ty+4,tx+14,ty+14);
					src.set(76,145,86,155);
					drawBitmap(sprites[30],src,dest);
				}
			}
			renderAchievement(tx+20,ty+6,popAchievementID);
		}
	}
	
	
	
	public final void renderInfoBox(Player tmpPlayer, boolean onRight) {
		// move things as they display
		if (tmpPlayer.stBoxY==48) {
			// The coin sound plays on the frame stBoxY is exactly 48.
			playSound(this.FX_COIN);
		}
		
		// These achievement checks read myPlayer's weapon whichever player's box is drawing.
		if (myPlayer.weapon>1) {
			this.unlockAchievement(PlayerProfile.A_GRABNEWWEAPON);
		}
 
		if (myPlayer.weapon==4) {
			this.unlockAchievement(PlayerProfile.A_TAKEJETPACKRIDE);
		}
		
		if (myPlayer.weapon==9) {
			this.unlockAchievement(PlayerProfile.A_EASTERBUNNY);
		}
		
		
		// The box falls with stBoxYSpeed. The speed grows by 1 up to 4 while the box is above row
		// 2, and once at or below 0 with non-negative speed it lands at 0.
		tmpPlayer.stBoxY+=tmpPlayer.stBoxYSpeed;
		if (tmpPlayer.stBoxY < 2 && tmpPlayer.stBoxYSpeed<4) {
			tmpPlayer.stBoxYSpeed++;
		}
		if (tmpPlayer.stBoxY>=0 && tmpPlayer.stBoxYSpeed>= 0) {
			tmpPlayer.stBoxYSpeed=0;
			tmpPlayer.stBoxY=0;
		}
		
		
		tmpPlayer.stFaceY+=tmpPlayer.stFaceYSpeed;
		if (tmpPlayer.stFaceY < 2 && tmpPlayer.stFaceYSpeed<4) {
			tmpPlayer.stFaceYSpeed++;
		}
		// The face drops the same way. After landing it waits stFaceDelay frames, then fades 16
		// per frame; at 0 stInfoID becomes -1 and the box stops being drawn.
		if (tmpPlayer.stFaceY>=0 && tmpPlayer.stFaceYSpeed>= 0) {
			tmpPlayer.stFaceYSpeed=0;
			tmpPlayer.stFaceY=0;
			
			// wait around a bit
			if (tmpPlayer.stFaceDelay>0) {
				tmpPlayer.stFaceDelay--;
			} else {
				// then fade out
				tmpPlayer.stAlpha-=16;
				if (tmpPlayer.stAlpha<=0) {
					tmpPlayer.stAlpha=0;
					tmpPlayer.stInfoID=-1;
				}
			}
		} 
		
		setAlpha(tmpPlayer.stAlpha);
		
		if (onRight) {
			tx=lowDisplayW-96;
		} else {
			tx=12;
		}
		ty=22+tmpPlayer.stBoxY;
		dest.set(tx,ty,tx+84,ty+25);
		src.set(0,60,84,85);
		drawBitmap(sprites[30],src,dest);
		
		
		
		
		
		// draw power up description
		if (tmpPlayer.stInfoID<=8) {
			// Ids up to 8 get a header line, and the item text goes under it.
			if (onRight) {
				tx+=4;
			} else {
				tx+=13;
			}
			ty+=5;
			dest.set(tx,ty,tx+19,ty+7);
			src.set(51,72,70,79);
			drawBitmap(sprites[1],src,dest);
			ty+=9;
		}
		
		switch (tmpPlayer.stInfoID) {
		case 1:
			dest.set(tx,ty,tx+50,ty+7);
			src.set(0,72,50,79);
			drawBitmap(sprites[1],src,dest);
			break;
			
		case 2:
			dest.set(tx,ty,tx+42,ty+7);
			src.set(0,79,42,86);
			drawBitmap(sprites[1],src,dest);
			break;
		
			
		case 3:
			dest.set(tx,ty,tx+29,ty+7);
			src.set(42,79,71,86);
			drawBitmap(sprites[1],src,dest);
			break;
		
		case 4:
			dest.set(tx,ty,tx+33,ty+7);
			src.set(0,93,33,100);
			drawBitmap(sprites[1],src,dest);
			break;
		
		case 5:
			dest.set(tx,ty,tx+35,ty+7);
			src.set(34,93,69,100);
			drawBitmap(sprites[1],src,dest);
			break;
		
		case 6:
			dest.set(tx,ty,tx+27,ty+7);
			src.set(142,93,169,100);
			drawBitmap(sprites[1],src,dest);
			break;
		
		case 7:
			dest.set(tx,ty,tx+43,ty+7);
			src.set(170,100,213,107);
			drawBitmap(sprites[1],src,dest);
			break;
			
		// Id 9 is drawn as an achievement line, further in and lower.
		case 9:	// achievement
			tx+=10;
			ty+=5;
				dest.set(tx,ty,tx+71,ty+7);
				src.set(0,86,71,93);
				drawBitmap(sprites[1],src,dest);
			break;
			
		default:
			break;
		}
		
		
		
		
		
		// draw player pic
		if (onRight) {
			tx = (this.lowDisplayW-23);	
		} else {
			tx=2;
		}
		
		ty=24+tmpPlayer.stFaceY;
		dest.set(tx,ty,tx+19,ty+18);
		src.set(105,32,124,50);
		drawBitmap(sprites[30],src,dest);
		
		// now the player face
		tx+=4;
		ty+=3;
		dest.set(tx,ty,tx+11,ty+12);
		src.set(160+tmpPlayer.characterID*11,11,171+tmpPlayer.characterID*11,23);
		drawBitmap(sprites[28],src,dest);
		
		
		setAlpha(255);

		
	
	}
	
	/**
	 * Draws a character's info panel: on the left when tx is left of centre, otherwise on the
	 * right. Id 7 draws nothing.
	 */
	public final void renderSoldier(int id, int tx, int ty) {
		if (id==7) {
			return;
		}
		int tx2;
		
		if (tx<(this.lowDisplayW>>1)) {
			tx2=2;
			dest.set(tx2+13,ty-7,tx2+97,ty+18);
			src.set(0,60,84,85);
			drawBitmap(sprites[30],src,dest);
			tx += 17;
			
		} else {
			tx2 = (this.lowDisplayW-19);	
			dest.set(tx2-77,ty-7,tx2+7,ty+18);
			src.set(0,60,84,85);
			drawBitmap(sprites[30],src,dest);
			tx = tx2-72;
		}
		
		
		// Unlocked characters get their face, name, the tour count and one mark per zone reached;
		// locked ones show a single label.
		if (activePlayer.didUnlockCharacter(id)) {	// unlocked, show them off!
			
			// draw player pic
			dest.set(tx2,ty-4,tx2+19,ty+14);
			src.set(105,32,124,50);
			drawBitmap(sprites[30],src,dest);
						
			// now the player face
			tx2+=4;
			dest.set(tx2,ty,tx2+11,ty+12);
			src.set(160+id*11,11,171+id*11,23);
			drawBitmap(sprites[28],src,dest);
			
			ty-=2;
			
			// then heading, based on hero
			switch (id) {
			case 0:
				dest.set(tx,ty,tx+63,ty+5);
				src.set(0,109,63,114);
				drawBitmap(sprites[28],src,dest);
				break;
			case 1:
				dest.set(tx,ty,tx+48,ty+5);
				src.set(64,109,112,114);
				drawBitmap(sprites[28],src,dest);
				break;
			case 2:
				dest.set(tx,ty,tx+52,ty+5);
				src.set(167,130,219,135);
				drawBitmap(sprites[28],src,dest);
				break;
			case 3:
				dest.set(tx,ty,tx+32,ty+5);
				src.set(113,109,145,114);
				drawBitmap(sprites[28],src,dest);
				break;
			case 4:
				dest.set(tx,ty,tx+32,ty+5);
				src.set(145,109,177,114);
				drawBitmap(sprites[28],src,dest);
				break;
			case 5:
				dest.set(tx,ty,tx+48,ty+5);
				src.set(178,109,226,114);
				drawBitmap(sprites[28],src,dest);
				break;
			case 6:
				dest.set(tx,ty,tx+19,ty+5);
				src.set(227,109,246,114);
				drawBitmap(sprites[28],src,dest);
				break;
			}
			ty+=6;
			
			
			// RANK
			dest.set(tx,ty,tx+21,ty+5);
			src.set(248,109,269,114);
			drawBitmap(sprites[28],src,dest);
			
			setDigits(activePlayer.tours[id],scoreboard);
			
			// number of tours, leading zeros skipped
			foundFirst=false;
			// The tour count uses a 3-px digit font, leading zeros skipped.
			tx2=tx+22;
			
			for(int i=0;i<6;i++) {
				if (foundFirst || scoreboard[i]!=0 || i==5) {
					foundFirst=true;
					dest.set(tx2,ty,tx2+3,ty+5);
					src.set(29+scoreboard[i]*3,25,32+scoreboard[i]*3,30);
					drawBitmap(sprites[30],src,dest);
					tx2+=4;
				}
			}
			
			ty+=6;
			
			
			// maximum level reached, one mark per entry
			tx2=tx;
			// w is a zone id, matching how GameLoop indexes maxLevelReached by worldOrder[world].
			// Each mark's source row follows the zone (28+7w) and its column the best level
			// (282+3*level).
			for (int w=1;w<16;w++) {
				if (activePlayer.maxLevelReached[id][w]>0) {
					dest.set(tx2,ty,tx2+3,ty+7);
					src.set(282+activePlayer.maxLevelReached[id][w]*3,28+w*7,285+activePlayer.maxLevelReached[id][w]*3,35+w*7);
					drawBitmap(sprites[28],src,dest);
					tx2+=4;
				}
			}
			
		} else { // locked
			dest.set(tx,ty,tx+23,ty+5);
			src.set(142,130,165,135);
			drawBitmap(sprites[28],src,dest);
		}
		
	}
	
	
	public final void renderCreditsNeeded(int mx, int my) {
		dest.set(mx,my,mx+33,my+14);
		src.set(0,99,33,113);
		drawBitmap(sprites[30],src,dest);
	}
	
	
	
	/// handle sounds!
	public static int lastTune=-1;
	/**
	 * Loaded in initSounds with the others; FX_ROCKETSHOOT, FX_SHOOT2 to 4, FX_PICKUP and FX_JUMP
	 * serve the player sounds.
	 */
	Sound FX_JUMP, FX_SHOOT2, FX_SHOOT3, FX_SHOOT4, FX_ROCKETSHOOT, FX_PICKUP, FX_FLAME2;

	/**
	 * Created by getMusic, which disposes the previous one first; playBackground expects it to
	 * exist.
	 */
	Music myGameMusic;
	
	/**
	 * Loads every Sound field. It must run before any playSound call, and engineInit calls it
	 * before init.
	 */
	private void initSounds() {
		// load the sound effects
		
		String root="data/audio/";

		
		FX_SPLASH = Gdx.audio.newSound(Gdx.files.internal(root+"fxsplash.ogg"));
		FX_JUMP = Gdx.audio.newSound(Gdx.files.internal(root+"fxjump.ogg"));
		FX_LAND = Gdx.audio.newSound(Gdx.files.internal(root+"fxland.ogg"));
		FX_DIE = Gdx.audio.newSound(Gdx.files.internal(root+"fxdie.ogg"));
		FX_PLOP = Gdx.audio.newSound(Gdx.files.internal(root+"fxplop.ogg"));

		FX_SHOOT = Gdx.audio.newSound(Gdx.files.internal(root+"fxshoot.ogg"));
		FX_SHOOT2 = Gdx.audio.newSound(Gdx.files.internal(root+"fxshoot1.ogg"));
		FX_SHOOT3 = Gdx.audio.newSound(Gdx.files.internal(root+"fxshoot2.ogg"));
		FX_SHOOT4 = Gdx.audio.newSound(Gdx.files.internal(root+"fxshoot3.ogg"));
		FX_ROCKETSHOOT = Gdx.audio.newSound(Gdx.files.internal(root+"fxrocketshoot.ogg"));
		FX_EXPLODE = Gdx.audio.newSound(Gdx.files.internal(root+"fxexplode.ogg"));
		FX_EXPLODE2 = Gdx.audio.newSound(Gdx.files.internal(root+"fxexplode2.ogg"));
		FX_CHYMLOCK = Gdx.audio.newSound(Gdx.files.internal(root+"fxchymlock.ogg"));
		FX_CHOPPER = Gdx.audio.newSound(Gdx.files.internal(root+"fxchop.ogg"));
		FX_CLICK = Gdx.audio.newSound(Gdx.files.internal(root+"fxclick.ogg"));
		
		FX_PICKUP = Gdx.audio.newSound(Gdx.files.internal(root+"fxpickup.ogg"));
		FX_BOUNCE = Gdx.audio.newSound(Gdx.files.internal(root+"fxbounce.ogg"));
		FX_BIGSHOOT = Gdx.audio.newSound(Gdx.files.internal(root+"fxbigshoot.ogg"));
		FX_FLAME = Gdx.audio.newSound(Gdx.files.internal(root+"fxflame.ogg"));
		FX_COIN = Gdx.audio.newSound(Gdx.files.internal(root+"fxcoin.ogg"));
		FX_BIGSHOOT2 = Gdx.audio.newSound(Gdx.files.internal(root+"fxbigshoot2.ogg"));
		FX_ACHIEVE = Gdx.audio.newSound(Gdx.files.internal(root+"fxachieve.ogg"));

		FX_DRILL = Gdx.audio.newSound(Gdx.files.internal(root+"fxdrill.ogg"));
	
		FX_WORM = Gdx.audio.newSound(Gdx.files.internal(root+"fxworm.ogg"));
		
		FX_LASER = Gdx.audio.newSound(Gdx.files.internal(root+"fxlaser.ogg"));
		
		FX_FLAME2 = Gdx.audio.newSound(Gdx.files.internal(root+"fxflame2.ogg"));
		FX_COIN2 = Gdx.audio.newSound(Gdx.files.internal(root+"fxcoin2.ogg"));
		FX_FLAME3 = Gdx.audio.newSound(Gdx.files.internal(root+"fxflame3.ogg"));

		FX_CLANG = Gdx.audio.newSound(Gdx.files.internal(root+"fxclang.ogg"));
		FX_STEAM = Gdx.audio.newSound(Gdx.files.internal(root+"fxsteam.ogg"));
	
		FX_CHICK = Gdx.audio.newSound(Gdx.files.internal(root+"fxchick.ogg"));
	 
	}

	
	public final void playPlayerSounds(Player myPlayer) {
		
		// Each player flag is a one-shot request, cleared as its sound plays.
		if (myPlayer.doJumpSound) {
			myPlayer.doJumpSound=false;
			playSound(this.FX_JUMP);
		}
		if (myPlayer.doLandSound) {
			myPlayer.doLandSound=false;
			playSound(this.FX_LAND);
		}
		if (myPlayer.doShootSound) {
			myPlayer.doShootSound=false;
			
			// Weapons 2, 3, 6 and 7 have their own sounds; everything else uses playShoot.
			switch (myPlayer.weapon) {
			case 2:
				playSound(this.FX_FLAME);
				break;
				
			case 3:
				playSound(this.FX_LASER);
				break;
				
			case 6:
				playSound(this.FX_ROCKETSHOOT);
				break;
			case 7:
				playSound(this.FX_FLAME3);
				break;
				
			default:
				playShoot();
				break;
				
			}
		}
		
		if (myPlayer.doGrabSound) {
			myPlayer.doGrabSound=false;
			playSound(this.FX_PICKUP);
		}
	}

	
	public void playShoot() {
		// Picks one of three shot sounds from a getRandom(3) roll.
		switch (getRandom(3)) {
		case 0:
			playSound(FX_SHOOT2);
			break;
		case 1:
			playSound(FX_SHOOT3);
			break;
		case 2:
			playSound(FX_SHOOT4);
			break;
		}
	}
	
	public void playSound(Sound soundid) {
		// useSFX gates every effect sound; music is gated separately by useMusic.
		if (this.activePlayer.useSFX) {
			soundid.play(1.0f);
		}
	}
		
	public void playSoundPosition(Sound soundid, int location) {
		if (this.activePlayer.useSFX) {
			// The sound is played twice: once at 0.6 volume without pan, and once panned.
			soundid.play(0.6f);
			tx=myWorld.worldOffset+(lowDisplayW>>1)-location;
			// Pan is the source's distance from the screen centre divided by the display width: a
			// source at the left edge gives -0.5, at the right edge +0.5, centred 0.
			soundid.play(1.0f,1.0f,(-1.0f/lowDisplayW)*tx);
		}
	}
	
	public void stopAllSounds() {
		if (this.myGameMusic!=null) {
			this.myGameMusic.stop();
		}
		
	}
	
	public void playBackground() {
		if (this.activePlayer.useMusic) {
			// Loops at half volume, and only when music is enabled.
			this.myGameMusic.setLooping(true);
			this.myGameMusic.play();
			this.myGameMusic.setVolume(.5f);
		}
	}
	
	public void stopBackground() {
		// Does nothing while useMusic is false, which is why the settings screen stops music
		// before clearing that flag.
		if (this.activePlayer.useMusic) {
			if (this.myGameMusic!=null) {
				if (this.myGameMusic.isPlaying()) {
					this.myGameMusic.stop();
				}
			}
		}
	}
	

	
	/**
	 * Chooses and loads the next tune into myGameMusic without starting it; callers run
	 * playBackground afterwards.
	 */
	public final void getMusic(boolean justGetNext) {
		int newTune = lastTune;
		
		if (!justGetNext){
			// A random pick repeats until it differs from lastTune; with lastTune -1 the first
			// pick is always accepted.
			while (newTune == lastTune) {
				newTune = getRandom(6);
			}
		} else {
			// Next-in-order mode cycles 0 to 5 and wraps, starting at 0 when lastTune is -1.
			newTune++;
			if (newTune > 5) newTune = 0;
		}
		
		// Character selection always uses tune 0. initMenu sets GameState to 42 before calling
		// this, so the menu gets it.
		if (GameState == 42) newTune = 0;
		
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
	 * Splits value into decimal digits right-aligned in digits. Leading slots stay 0, and only the
	 * lowest digits.length digits are kept. For example, 1250 into six slots gives 0,0,1,2,5,0.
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
	 * Rebuilds the players' input flags from the controllers every tick. This is skipped only when
	 * both players block movement.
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
			
	
			// Back opens the pause menu; locking it keeps the pause screen from acting on the same
			// press.
			if (controller1.backPressed) {
				if (!controller1.backLocked) {
					controller1.backLocked = true;
					InitPauseMenu();
				}
			}
			
			// Left and right are locked while held, which also stops the menus reacting to a press
			// carried over from play.
			if (controller1.leftPressed) {
				myPlayer.leftPressed = true;
				controller1.leftLocked = true;
			}
			if (controller1.rightPressed) {
				myPlayer.rightPressed = true;
				controller1.rightLocked = true;
			}
			// Player 1 jumps with up on a keyboard or A on a gamepad, and fires with X.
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
			// Player 2 uses the opposite mapping: jump on up or X, action on A.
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
	
	
	/**
	 * Restarts the chapter title fade-in from 0; GameLoop replaces the 64-frame delay with 24 once
	 * it is fully in.
	 */
	public final void setChapter() {
		worldChapterAlpha = 0;
		worldChapterAlphaTarget = 255;
		worldChapterDelay = 64; 		
	}

	/**
	 * Returns to character selection: tears down the level, picks the menu tune, resets selection
	 * and slide state, saves the profile and starts the music.
	 */
	public final void initMenu() {
		destroyMap();
		// Set before getMusic so getMusic sees state 42 and forces tune 0.
		GameState = 42;
		getMusic(false);
		menuSlide1 = 200;
		menuSlide2 = 0;
		
		// The clouds are only randomised once the display width is known, since
		// getRandom(lowDisplayW) needs it.
		if (lowDisplayW > 0) {
			int i = 3;
			while (--i >= 0) {
				cloudX[i] = getRandom(lowDisplayW);
				cloudY[i] = getRandom(40);			
			}
		}

		menuSelected1 = myPlayer.characterID;
		menuSelected2 = myPlayer2.characterID;
		// The final picks are character 1 for player 1 and none (-1) for player 2.
		menuSelected1 = 1;
		menuSelected2 = -1;
		
		if (controllersFound > 0) {
			menuSettingsItem = 1;
		} else {
			menuSettingsItem = 0;
		}
		paused = false;
		activePlayer.saveSettings();
		// Co-op survives a return to the menu only while two or more controllers are found.
		if (controllersFound < 2) myWorld.isCOOP = false;
		
		// The mission screen that may follow returns to selection through nextState.
		nextState = 42;
		
		playBackground();
		
	}

	/**
	 * Freezes the pools through paused and stops music; the pause screen's resume path restarts
	 * it.
	 */
	public final void InitPauseMenu() {
		paused = true;
		GameState = INPAUSE;

		menuSettingsItem = 0;
		if (controllersFound > 0) {
			menuSettingsItem = 1;
		} 
		
		menuSlide1 = 200;
		menuSlide2 = 0;

		stopBackground();
	}

	/**
	 * paused stays true while the continue screen counts down from 9.
	 */
	public final void initContinue() {
		paused = true;
		continueUseCount = 9;
		GameState = INCONTINUE;
	}

	
	/**
	 * Loads the intro picture for the current zone into slot 26 and shows INANIMATION. A zone with
	 * no picture skips straight to INITMAP.
	 */
	public final void initAnimation() {
		GameState = INANIMATION;

		statusBarY = -200;
		statusBarTarget = 4;

		generalAlpha = 0;
		generalAlphaTarget = 255;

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
			GameState = INITMAP;
			break;
		}
	}
	
	/**
	 * Swaps two mission ids together with their bars' position and alpha, so a bar moves with its
	 * mission during sorting.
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
	 * Draws a mission or achievement label at px, py. -888 and -99 are fixed labels.
	 * getAchievement values below 15 draw a bracketed number (value+1) and two parts; 15 to 49 use
	 * the left column at row value-14; 50 and up the right column at row value-50.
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
			// A negative getAchievement value draws nothing.
			if (activePlayer.getAchievement(achieveID) < 0) return;

			if (activePlayer.getAchievement(achieveID) < 15) { // left bracket, number, right bracket, ACHIEVEMENT name, OBJECTIVE 		
				int number = activePlayer.getAchievement(achieveID) + 1;
				// number is at most 15, so a two-digit number always starts with the glyph at x 60,
				// which is digit 1 (digits sit at 54 + 6*d). For example, value 11 gives number 12:
				// glyph x 60, then x 66, and the labels shift 6px right.
				if (number > 9) {
					dest.set(px, py, px+6, py+7);
					src.set(12*5, 0, 12*5+6, 7);
					drawBitmap(sprites[30], src, dest);
					dest.set(px+6, py, px+12, py+7);
					src.set(6*9 + (number-10)*6, 0, 6*10 + (number-10)*6, 7);
					drawBitmap(sprites[30], src, dest);
					px+=6;
				} else {
					dest.set(px, py, px+6, py+7);
					src.set(6*9 + (number)*6, 0, 6*10 + (number)*6, 7);
					drawBitmap(sprites[30], src, dest);
				}
				dest.set(px+6, py, px+6+33, py+7);
				src.set(34, 0, 34+33, 7);
				drawBitmap(sprites[27], src, dest);
				dest.set(px+41, py, px+41+37, py+7);
				src.set(90, 42, 90+37, 49);
				drawBitmap(sprites[27], src, dest);
			} else if (achieveID >= 0) {
				int index = activePlayer.getAchievement(achieveID);				
				if (index >= 50) {
					dest.set(px, py, px+88, py+7);
					src.set(128, (index-50)*7, 128+88, 7+(index-50)*7);
					drawBitmap(sprites[27], src, dest);
				} else {
					dest.set(px, py, px+88, py+7);
					// For example, value 20 is read from row 6, at source y 42.
					src.set(0, (index-14)*7, 88, 7+(index-14)*7);
					drawBitmap(sprites[27], src, dest);
				}
			}
		}
		
	}

	/**
	 * Fills mission slots with the lowest unachieved achievement ids not already assigned. With -1
	 * it clears all three slots and fills as many as it can; with a slot index it fills only that
	 * slot and stops. A slot stays -1 when nothing qualifies.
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
		
		
		// At most one mission whose achieve value is below 15 is held at a time, and likewise at
		// most one in 15 to 18. These flags record whether the current slots already have one.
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
		
		while ((i < PlayerProfile.A_MAXACHIEVEMENTS) && (mIdx < 3) && (!done)) {
			if (!activePlayer.isAchieved(i)) {
				if ((i != activePlayer.getMission(0)) && (i != activePlayer.getMission(1)) && (i != activePlayer.getMission(2))) {
					// Values below 15 are accepted only if none is held yet, and values 15 to 18
					// likewise; all other values are always accepted.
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
							// Only a refill of a single slot stops after the first match.
							if  (missionid >= 0) done = true;
						}
					}
				} 
			}
			i++;
		}
	}
	
	/**
	 * The bars start 200, 300 and 400 px down so they slide up into place on the mission screen.
	 */
	public final void resetMissionBars() {
		missionY[0] = 200;
		missionY[1] = 300;
		missionY[2] = 400;
		
		missionX[0] = (lowDisplayW >> 1) - 54;
		missionX[1] = (lowDisplayW >> 1) - 54;
		missionX[2] = (lowDisplayW >> 1) - 54;

		missionAlpha[0] = 255;
		missionAlpha[1] = 255;
		missionAlpha[2] = 255;
		
		missionAge = 0;
	}
	
	public final boolean isCurrentMission(int id) {
		if (activePlayer.getMissionAchieveID(0) == id) return true;
		if (activePlayer.getMissionAchieveID(1) == id) return true;
		if (activePlayer.getMissionAchieveID(2) == id) return true;
		return false;
	}
	
	/**
	 * Opens the mission screen, or goes straight to nextState when no current mission is achieved.
	 * Coming from settings, the screen is always shown.
	 */
	public final void initMissions() {
		if (GameState != INSETTINGS) {
			// nothing achieved: skip the mission screen
			if ( (!activePlayer.isAchieved(activePlayer.getMission(0))) && (!activePlayer.isAchieved(activePlayer.getMission(1))) && (!activePlayer.isAchieved(activePlayer.getMission(2))) ) {
				menuSlide1 = 200;
				menuSlide2 = 0;

				GameState = nextState;
				// Skipping to the intro still needs its texture loaded.
				if (nextState == INANIMATION) initAnimation();
				return;
			}
		}

		missionShake = 8;
		resetMissionBars();
		GameState = INMISSIONS;
	}
	
	/**
	 * Opens the full achievement list at the top; the touch drag points start at -1.
	 */
	public final void initMissionsAll() {
		menuSelected1 = 0;
		menuSelectedY1 = 16;
		menuSelectedY2 = 0;
		startTouchY = -1;
		endTouchY = -1;
		GameState = INALLMISSIONS;
	}
	
	/**
	 * Starts a run: resets progress and players, loads both players' sheets, builds worldOrder,
	 * fetches missions and grants the rescue achievement of the chosen character. initAnimation
	 * then shows the first intro.
	 */
	public final void initGame(int playerID, int playerID2) {
		// The old player sheets are disposed before loading the new ones for the chosen
		// characters.
		sprites[0].dispose();
		sprites[14].dispose();
	
		int i = 16;
		while (--i >= 0) {
			characterUnlockAdded[i] = false;
		}
		
		// SecretWorldLoad -1 means no secret world is pending; lastWorld -1 means no world has
		// been played yet.
		SecretWorldLoad = -1;
		lastWorld = -1;
		world = 1;
		level = 1;
		
		myWorld.level = level;
		
		continueUseCount = 0;
		myPlayer.score = 0;
		myPlayer.coins = 0;
		myPlayer.hasContinue = false;
		
		myPlayer.gameReset();		
		myPlayer2.gameReset();
		
		GameState = INITMAP;
		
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

		// The starting zone depends on the character: 0 starts at 4, 2 at 6, 3 at 2, 5 at 3, 6 at
		// 5, others at 1. Co-op always starts at 1.
		if (playerID == 0) world = 4;
		if (playerID == 2) world = 6;
		if (playerID == 3) world = 2;
		if (playerID == 5) world = 3;
		if (playerID == 6) world = 5;
		
		if (myWorld.isCOOP) world = 1; // use classic level order
		
		// Fills indices 1 to 15 counting up and wrapping after 6. For example, character 3 gives
		// 2, 3, 4, 5, 6, 1, 2, ...; character 2 wraps to 2 instead, giving 6, 2, 3, 4, 5, 6, 2, so
		// zone 1 never appears.
		for (i=1; i<16; i++) {
			worldOrder[i] = world;
			world++;
			if ( (world > 6) && (playerID == 2)) {
				world = 2;
			}
			
			if (world > 6) world = 1;
		}
		// world goes back to index 1 of the order just built.
		world = 1;
		
		fetchMissions(-1);
		
		switch(myPlayer.characterID) {
		case 0:
			unlockAchievement(PlayerProfile.A_RESQUEBA);
			break;
		case 2:
			unlockAchievement(PlayerProfile.A_RESQUESONYA);
			break;
		case 3:
			unlockAchievement(PlayerProfile.A_RESQUESLY);
			break;
		case 5:
			unlockAchievement(PlayerProfile.A_RESQUEWILLIS);
			break;
		case 6:
			unlockAchievement(PlayerProfile.A_RESQUESARGE);
			break;
		}
		
		
		// level was set to 1 above, so the intro always plays at the start of a run.
		if (level == 1) {
			initAnimation();
		} else {
			stopBackground();
		}
	}
	
	/**
	 * Starts banner infoID: fade toward 180 and hold 112 frames once fully in.
	 */
	public final void generalInit(int infoID) {
		generalInfo = infoID;
		generalAlpha = 0;
		generalAlphaTarget = 180;
		generalDelay = 112; 		
	}

	/**
	 * Shows the final score. The first nonzero digit index is taken from scoreboard as it stands;
	 * in single-player play the status bar last filled it with the score.
	 */
	public final void initDied() {
		GameState = INDIED;
		
		generalAlpha = 0;
		generalAlphaTarget = 180;
		generalDelay = 96; 	
		
		generalInfo = 0;
		foundFirst = false;
		statusBarY = 0;
		// A score of 0 leaves the start index at 5, so one digit "0" is drawn.
		for (int i=0; i<6; i++) {
			if ( (!foundFirst && scoreboard[i] != 0) || (!foundFirst && i == 5)) {
				foundFirst = true;
				statusBarY = i;
			}
		}
		
	}
	
	
	public final void freeWorld() {
		// The batch may still hold quads drawn with these textures.
		if (globalTexture != null) batch.flush();
		// Each world slot is disposed and nulled, so loaders can fill it fresh. Door rooms load no
		// slot-15 sheet.
		if (sprites[2] != null) sprites[2].dispose();
		sprites[2] = null;
		if (sprites[7] != null) sprites[7].dispose();
		sprites[7] = null;
		if (sprites[8] != null) sprites[8].dispose();
		sprites[8] = null;
		if (sprites[15] != null) sprites[15].dispose();
		sprites[15] = null;
	}

	/**
	 * Index of the next zone 5 foreground tile; loadWorld resets it to 0 when zone 5 loads.
	 */
	static int nextCloud = 0;

	/**
	 * Builds whatever comes next. Entering a door room snapshots the outdoor state and builds a
	 * room; leaving restores that snapshot; otherwise a level is generated for worldOrder[world]
	 * and level. myWorld.world is set to the zone id at the end in every case.
	 */
	public final void loadWorld() {
		freeWorld();
	
		// Entering a door uses the room textures; in every other case, including leaving a room,
		// the zone's outdoor textures are reloaded.
		if ((myWorld.isInDoor == false) && ((myPlayer.doorLoadRoom)||(myPlayer2.doorLoadRoom))) {
			sprites[2] =  new Texture(Gdx.files.internal(assetsRoot + "p02.png")); 
			sprites[7] =  new Texture(Gdx.files.internal(assetsRoot + "t02.png")); 
			sprites[8] =  new Texture(Gdx.files.internal(assetsRoot + "p01b.png")); 
		}
		else {
			gaveContinueOption = false;
			switch (worldOrder[world]) {
			case 1:
				sprites[2] =  new Texture(Gdx.files.internal(assetsRoot + "p01.png")); 
				sprites[7] =  new Texture(Gdx.files.internal(assetsRoot + "t01.png")); 
				sprites[8] =  new Texture(Gdx.files.internal(assetsRoot + "p01b.png")); 
				sprites[15] = new Texture(Gdx.files.internal(assetsRoot + "boss1.png")); 
				break;

			case 2:
				sprites[2] =  new Texture(Gdx.files.internal(assetsRoot + "p04.png")); 
				sprites[7] =  new Texture(Gdx.files.internal(assetsRoot + "t04.png")); 
				sprites[8] =  new Texture(Gdx.files.internal(assetsRoot + "p04b.png")); 	
				sprites[15] = new Texture(Gdx.files.internal(assetsRoot + "boss2.png")); 		
				break;


			case 3:
				sprites[2] =  new Texture(Gdx.files.internal(assetsRoot + "p05.png")); 
				sprites[7] =  new Texture(Gdx.files.internal(assetsRoot + "t05.png")); 
				sprites[8] =  new Texture(Gdx.files.internal(assetsRoot + "p05b.png")); 	
				sprites[15] = new Texture(Gdx.files.internal(assetsRoot + "boss3.png")); 		
				break;

			case 4:
				sprites[2] =  new Texture(Gdx.files.internal(assetsRoot + "p06.png")); 
				sprites[7] =  new Texture(Gdx.files.internal(assetsRoot + "t06.png")); 
				sprites[8] =  new Texture(Gdx.files.internal(assetsRoot + "p06b.png")); 				
				sprites[15] = new Texture(Gdx.files.internal(assetsRoot + "boss4.png")); 		
				break;



			case 5:
				sprites[2] =  new Texture(Gdx.files.internal(assetsRoot + "p07.png")); 
				sprites[7] =  new Texture(Gdx.files.internal(assetsRoot + "t07.png")); 
				sprites[8] =  new Texture(Gdx.files.internal(assetsRoot + "p07b.png")); 	
				sprites[15] = new Texture(Gdx.files.internal(assetsRoot + "boss5.png")); 		

				ty = 0;
				// Sets the zone 5 foreground rows for i = 5 down to 0: 0, 32, 64, 96, 0, 32, so
				// neighbouring tiles are out of step.
				for (int i=6;i-->0;) {
					cloudY[i] = ty;
					ty += 32;
					if (ty > 96) ty = 0;
				}
				nextCloud = 0;
				break;

			case 6:
				sprites[2] =  new Texture(Gdx.files.internal(assetsRoot  + "p10.png")); 
				sprites[7] =  new Texture(Gdx.files.internal(assetsRoot  + "t10.png")); 
				sprites[8] =  new Texture(Gdx.files.internal(assetsRoot  + "p10b.png")); 	
				sprites[15] = new Texture(Gdx.files.internal(assetsRoot  + "boss6.png")); 		
				break;


			case 7:
				sprites[2] =  new Texture(Gdx.files.internal(assetsRoot  + "p03.png")); 
				sprites[7] =  new Texture(Gdx.files.internal(assetsRoot  + "t01.png")); 
				sprites[8] =  new Texture(Gdx.files.internal(assetsRoot  + "p01b.png")); 	
				sprites[15] = new Texture(Gdx.files.internal(assetsRoot  + "boss1.png")); 		
				break;

		
			}
		}
		
		if ((myWorld.isInDoor == false) && ((myPlayer.doorLoadRoom)||(myPlayer2.doorLoadRoom))) {
			// The snapshot holds the map, the door position of whichever player entered (player 1
			// first), both players' positions and every monster slot.
			copyWorld.copyWorld(myWorld);
			if (myPlayer.doorLoadRoom) {
				copyWorld.doorX = myPlayer.x;
				copyWorld.doorY = myPlayer.y;
			}
			else {
				copyWorld.doorX = myPlayer2.x;
				copyWorld.doorY = myPlayer2.y;
			}

			copyWorld.oldPlayerX = myPlayer.x;
			copyWorld.oldPlayerY = myPlayer.y;
			copyWorld.oldPlayer2X = myPlayer2.x;
			copyWorld.oldPlayer2Y = myPlayer2.y;
			for (int i=0;i<monsterList.length;i++) {
				copyMonsterList[i].copy(monsterList[i]);
			}		
			
			// A door target id of 5 leads to the shop room; any other builds a random room.
			if ((myPlayer.doorLoadRoom ? myPlayer : myPlayer2).doorTargetID == 5) {
				loadShopRoom();
			}
			else {
				loadZoneRoom(-1);
			}
			myPlayer.doorLoadRoom = false;
			myPlayer2.doorLoadRoom = false;
		}
		else
		if (myWorld.isInDoor) {
			// Leaving a room copies the outdoor map back over myWorld.
			myWorld.copyWorld(copyWorld);
			
			if (myPlayer.Died) {
				// A dead player is put back at their old position, with Died set again after init
				// so they stay dead. Living players appear at the door.
				myPlayer.init(myWorld.oldPlayerX >> 4, myWorld.oldPlayerY >> 4);
				myPlayer.Died = true;
				myPlayer.setDieFrame();
			}
			else {
				myPlayer.init(myWorld.doorX >> 4, myWorld.doorY >> 4);
			}

			if (myWorld.isCOOP) {
				if (myPlayer2.Died) {
					myPlayer2.init(myWorld.oldPlayer2X >> 4, myWorld.oldPlayer2Y >> 4);
					myPlayer2.Died = true;
					myPlayer2.setDieFrame();
				}
				else {
					myPlayer2.init(myWorld.doorX >> 4, myWorld.doorY >> 4);
				}
			}
			else {
				// In single player the camera is placed 128 px left of the player.
				myWorld.worldOffset = myPlayer.x - 128;
			}
				
			myWorld.isInDoor = false;
			myPlayer.doorLoadRoom = false;
			myPlayer2.doorLoadRoom = false;

			// Restores every monster slot from the snapshot, so outdoor monsters resume as they
			// were.
			for (int i=0;i<monsterList.length;i++) {
				monsterList[i].copy(copyMonsterList[i]);
			}				
		}
		else {

			// end world
			if (level == 3) {
				// Level 3 builds the boss map: a 196-wide floor at row 6 (only one tile thick in
				// zone 5), a boss of type 27 to 32 drawn from slot 15, decoration and scattered
				// enemies. Vertical view is locked at -32 except in zone 3.
				getMusic(false);

				destroyMap();
				//generate conveyer belt
				int mx = 0;
				int my = 6;
				int mw = 196;

				myWorld.reinit();

				myWorld.isInDoor = false;
				if (worldOrder[world] != 3) {
					myWorld.lockVertical = true;
					myWorld.lockVerticalValue = -32;
				}


				myWorld.worldParallaxType = 2;

				if (worldOrder[world] == 5) {
					myWorld.put(mx,my,mw,1,1);					
				}
				else {
					myWorld.put(mx,my,mw,11-my,1);
				}

				// init player too
				myPlayer.init(3, -3);
				myPlayer2.init(2, -4);
				
				switch (worldOrder[world]) {
				case 1:
					// Boss types 27 to 32 use sprite slot 15, which holds the zone's boss sheet
					// loaded above.
					monsterAdd(27, 32,my-1,15, 0);
					break;

				case 2:
					myWorld.put(27, my-2, 3, 1, 1);
					myWorld.put(30, my-4, 1, 1, 1);
					monsterAdd(28, 32,my-1,15, 0);					
					break;

				case 3:
					monsterAdd(29, 24,my-1,15, 0);
					break;

				case 4:
					myWorld.put(27, my-2, 3, 1, 1);
					myWorld.put(24, my-4, 3, 1, 1);
					monsterAdd(30, 32,my-1,15, 0);					
					break;

				case 5:
					tx = 24;

					myWorld.put(tx-7, my-4, 3, 1, 1);
					myWorld.put(tx-6, my-2, 3, 1, 1);

					myWorld.put(tx+4, my-2, 3, 1, 1);
					myWorld.put(tx+5, my-4, 3, 1, 1);

					myWorld.put(tx-1, my, 2, 1, 0);

					monsterAdd(31, tx-3,0,15, 0);		
					break;

				case 6:
					myWorld.put(17, my-2, 3, 1, 1);
					monsterAdd(32, 22,my-1,15, 0);					
					break;
				}
				

				// generate level content
				myWorld.generate();

				if (worldOrder[world] == 4) {
					myWorld.generateZoneTwo();
				}
				else
				if (worldOrder[world] == 5) {
					myWorld.generateZoneThree();
				}
				else {
					myWorld.generateZoneOne();
				}
				
				// generate monsters along the route
				tx = 4 + getRandom(16);
				// Troopers appear only in the first 26 columns. Each column is scanned up from row
				// 10 to the first non-solid row, and no trooper is placed if that reaches 0.
				while (tx < 26) {
					// search for floor
					ty = 10;
					while (ty > 0) {
						if (myWorld.isSolid(tx, ty) == false) {
							break;
						}
						else {
							ty--;
						}
					}
				
					if (ty > 0) {
						monsterAdd(2, tx, ty, 5, getRandom(2));
					}

					tx += (1 + getRandom(8));
				}
				
				// place monsters on top of the floor
				tx = 1 + getRandom(16);
				while (tx < 20) {
					ty = 0;
					while (ty < 10) {
						if (myWorld.isSolid(tx, ty)) {
							break;
						}
						else {
							ty++;
						}
					}
					ty--;


					// Crates go on the first non-solid row above the top solid one. A tile is set
					// under them, and one in 80 of the getRandom rolls (below 16) stacks a second
					// crate.
					if (((tx < 30) || (tx > 36)) && (isMonsterFree(tx, ty))) {
						monsterAdd(14, tx, ty, 12, 2);
						myWorld.setTile(tx, ty, 1);
	
						if (getRandom(80) < 16) {
							monsterAdd(14, tx, ty-1, 12, 1);
							myWorld.setTile(tx, ty-1, 1);
						}
					}

					tx += (1 + getRandom(12));
				}
				
				
				
				
				// find the floor near the end of the map
				my = 0;
				mx = 42;

				// Scans column 42 down to the first solid row and places the type-10 monster one
				// row above it.
				while (myWorld.isSolid(mx, my) == false) {
					if (my < 11) {
						my++;
					}
					else {
						break;
					}
				}
				
				my--;
				if (myWorld.isSolid(mx + 1, my + 1) == false) {
					monsterAdd(10, mx-1,my-1,12, 1);
				}
				else {
					monsterAdd(10, mx-1,my-1,12, 1);					
				}
				
				monsterAdd(4, 47,5,3, 999);
	
				if (myPlayer.Died == false) {
					myPlayer.onChute = true;
				}
				if (myPlayer2.Died == false) {
					myPlayer2.onChute = true;
				}
			}
			else {
				// world
				getMusic(false);

				if (myPlayer.Died == false) {
					myPlayer.onChute = true;
				}
				if (myPlayer2.Died == false) {
					myPlayer2.onChute = true;
				}

				// Zones 1 to 4 share loadZone; 5 and 6 have their own builders. The players start
				// on chutes.
				if ((worldOrder[world] >= 1) && (worldOrder[world] <= 4)) {
					loadZone();
				}
				
				if (worldOrder[world] == 5) {
					loadZoneHell();
				}
				
				if (worldOrder[world] == 6) {
					loadZoneMarine();
				}

			}
		}
		myWorld.world = worldOrder[world];
	}

	
	/**
	 * Loads secret world nWorld: its textures, its map builder, and for some worlds an
	 * achievement. Case 5 instead warps to a different normal world through the intro and returns
	 * early. Otherwise myWorld.world becomes 100+nWorld, which the rest of the class tests as
	 * "above 100".
	 */
	public final void loadSecretWorld(int nWorld) {
		freeWorld();
		SecretWorldLoad = -1;
		
		switch (nWorld) {
		case 1: //kongregate
			sprites[2] =  new Texture(Gdx.files.internal(assetsRoot + "p100.png")); 
			sprites[7] =  new Texture(Gdx.files.internal(assetsRoot + "t100.png")); 
			sprites[8] =  new Texture(Gdx.files.internal(assetsRoot + "p01b.png")); 	
			sprites[15] = new Texture(Gdx.files.internal(assetsRoot + "boss1.png")); 		
			loadZoneKong();
			break;

		case 2: //platformer
			sprites[2] =  new Texture(Gdx.files.internal(assetsRoot + "p101.png")); 
			sprites[7] =  new Texture(Gdx.files.internal(assetsRoot + "t101.png")); 
			sprites[8] =  new Texture(Gdx.files.internal(assetsRoot + "p101b.png")); 	
			sprites[15] = new Texture(Gdx.files.internal(assetsRoot + "boss1.png")); 		
			loadZonePlatform();
			break;

		case 3: //train
			sprites[2] =  new Texture(Gdx.files.internal(assetsRoot + "p102.png")); 
			sprites[7] =  new Texture(Gdx.files.internal(assetsRoot + "t102.png")); 
			sprites[8] =  new Texture(Gdx.files.internal(assetsRoot + "p102b.png")); 	
			sprites[15] = new Texture(Gdx.files.internal(assetsRoot + "boss1.png")); 		
			loadZoneTrain();
			unlockAchievement(PlayerProfile.A_CHOOCHOO);
			break;

		case 4: //gunboy
			sprites[2] =  new Texture(Gdx.files.internal(assetsRoot + "p08.png")); 
			sprites[7] =  new Texture(Gdx.files.internal(assetsRoot + "t08.png")); 
			sprites[8] =  new Texture(Gdx.files.internal(assetsRoot + "p01b.png")); 	
			sprites[15] = new Texture(Gdx.files.internal(assetsRoot + "boss1.png")); 		
			loadZoneGB();
			break;
			
		case 5: // level warp
			int oldWorld = world;
			// Adds 1 to 6 to the world index and wraps into 1 to 6. Landing back on the old index
			// steps one further. For example, from 4 a roll giving 10 wraps to 4, which becomes 5.
			world += 1 + getRandom(6);
			while (world > 6) {
				world -= 6;
			}

			if (world == oldWorld) {
				world++;
			}
			while (world > 6) {
				world -= 6;
			}

			level = 1;

			
			myPlayer.gameReset();
			myPlayer2.gameReset();
			myWorld.isInDoor = false;
			
			// Only the intro state is set. When it fades, INITMAP loads the new index at level 1,
			// and myWorld.world is not set to 105.
			GameState = INANIMATION;
			statusBarY = -200;
			statusBarTarget = 4;
			
			generalAlpha = 0;
			generalAlphaTarget = 255;
			sprites[26] =  new Texture(Gdx.files.internal(assetsRoot + "anim99.png")); 	

			return;					

		case 6: //sketch in notebook
			sprites[2] =  new Texture(Gdx.files.internal(assetsRoot  + "p103.png")); 
			sprites[7] =  new Texture(Gdx.files.internal(assetsRoot  + "t103.png")); 
			sprites[8] =  new Texture(Gdx.files.internal(assetsRoot  + "p01b.png")); 	
			sprites[15] = new Texture(Gdx.files.internal(assetsRoot  + "boss1.png")); 	
			
			loadZoneSketch();
			unlockAchievement(PlayerProfile.A_SKETCH);
			break;
		}

		if (myPlayer.Died == false) {
			myPlayer.onChute = true;
		}
		if (myPlayer2.Died == false) {
			myPlayer2.onChute = true;
		}


		myWorld.world = 100 + nWorld;
	}

	/**
	 * Returns from a secret world to a room in the normal world. The run counts as completed
	 * unless player 1 died; a living co-op player 2 also counts. A completed 101, 103 or 106 adds
	 * a reward.
	 */
	public final void endSecretWorld() {
		boolean completed = true;
		
		if (myPlayer.Died) {
			completed = false;
		}

		if ((myWorld.isCOOP) && (myPlayer2.Died == false)) {
			completed = true;
		}

		freeWorld();
		sprites[2] =  new Texture(Gdx.files.internal(assetsRoot + "p02.png")); 
		sprites[7] =  new Texture(Gdx.files.internal(assetsRoot + "t02.png")); 
		sprites[8] =  new Texture(Gdx.files.internal(assetsRoot + "p01b.png")); 	

		// Players are revived and placed from row -3 above their columns, without a chute.
		myPlayer.Died = false;
		myPlayer.gameReset();
		myPlayer.init(myPlayer.x >> 4, -3);
		myPlayer.onChute = false;

		if (myWorld.isCOOP) {
			myPlayer2.gameReset();
			myPlayer2.init(myPlayer2.x >> 4, -3);
			myPlayer2.onChute = false;
		}

		switch (myWorld.world) {
		case 101:
			loadZoneRoom(300);
			if (completed) {
				fxAdd(myPlayer.x - 32, myPlayer.y - 40, 5, 13);
				monsterAdd(3, myPlayer.x >> 4, myPlayer.y >> 4, 12, 999);
			}
			else {
				fxAdd(myPlayer.x - 32, myPlayer.y - 40, 5, 14);
			}
			break;
			
		case 102:
			loadZoneRoom(301);
			break;

		case 103:
			loadZoneRoom(302);
			if (completed) {
				fxAdd(myPlayer.x - 32, myPlayer.y - 40, 5, 13);
				monsterAdd(3, myPlayer.x >> 4, myPlayer.y >> 4, 12, 999);
			}
			else {
				fxAdd(myPlayer.x - 32, myPlayer.y - 40, 5, 30);
			}
			break;

		case 104://gunboy
			loadZoneRoom(303);
			break;
			
		case 106: //sketch
			loadZoneRoom(304);
			if (completed) {
				fxAdd(myPlayer.x - 32, myPlayer.y - 40, 5, 13);
				monsterAdd(3, myPlayer.x >> 4, myPlayer.y >> 4, 12, 999);
			}
			else {
				fxAdd(myPlayer.x - 32, myPlayer.y - 40, 5, 36);
			}
			break;
		}
	
		statusBarTarget = 0;
		// Back to the zone id; world and level themselves were never changed by the secret world.
		myWorld.world = worldOrder[world];
	}


    /**
     * Builds a closed map: solid floor, ceiling and side walls, with ceiling pillars spaced 16 to
     * 27 columns apart, then crates and type-3 monsters on open floor.
     */
    public final void loadUnderground() {
        destroyMap();

        int mx = 0, my = 6;
        int mw = 196;
        myWorld.reinit();
        myWorld.isInDoor = false;
        myWorld.lockVertical = true;
        myWorld.lockVerticalValue = 0;
        myWorld.worldParallaxType = 1;

        //DIRT FLOOR
        myWorld.put(mx, my, mw, 11 - my, 1);
        myWorld.put(mx, 0, mw, 2, 1);       //cover dirt top
        myWorld.put(0, 0, 2, 11, 1);        //cover dirt left
        myWorld.put(194, 0, 2, 11, 1);        //cover dirt right

        mx = 8;
        //starting floor
        myWorld.put(mx, 0, 3, 4, 1);
        monsterAdd(16, mx + 1, 4, 12, 1);
        mx += 16;   //24

        myWorld.put(mx, 0, 3, 4, 1);
        monsterAdd(16, mx + 1, 4, 12, 1);

        monsterAdd(3, 6, 5, 6, 10);


        while (mx < 186) {
            myWorld.put(mx, 0, 3, 4, 1);
            mx += 16 + getRandom(12);
        }


        myPlayer.init(3, my - 1);
        myPlayer2.init(2, my - 2);
        myWorld.generate();


        tx = 8 + getRandom(16);
        while (tx < 196) {
            ty = 10;
            while ((ty > 0) && (myWorld.isSolid(tx, ty))) {
                ty--;
            }

            if (isMonsterFree(tx, ty) && !myWorld.isSolid(tx, ty - 1) && !myWorld.isSolid(tx, ty - 2)) {
                monsterAdd(14, tx, ty, 12, 0);
                myWorld.setTile(tx, ty, 1);
            }

            tx += 1 + getRandom(16);
        }

        tx = 26 + getRandom(16);
        while (tx < 196) {
            ty = 10;
            while ((ty > 0) && (myWorld.isSolid(tx, ty))) {
                ty--;
            }

            if (isMonsterFree(tx, ty) && !myWorld.isSolid(tx, ty - 1) && !myWorld.isSolid(tx, ty - 2)) {
                monsterAdd(3, tx, ty, 6, getRandom(3));
            }

            tx += 1 + getRandom(16);
        }

    }

    /**
     * Generates a zone 1 to 4 level. Segments of width mw are laid from column 8 to 196; each is a
     * gap with three floating platforms or ground at row 3 to 6. Every last* variable is the
     * column before which no more of that kind is placed, and each placement pushes it further
     * along.
     */
    public final void loadZone() {
        //set up per-level specific info
        int lastChym = 0, nextChym = 32;
        int lastTripod = 32;
        int lastPlatform = 0;
        int lastJetpack = 20;
        int lastGrenadier = 32;
        int lastMine = 16;
        int lastBouncer = 20;
        int lastBuilding = 32;
        int lastDropShip = 4;
        int lastTank = 0;
        // 2000 means no gaps; of the zones loadWorld sends here, only zone 3 lowers it.
        int lastGap = 2000;

        if (worldOrder[world] == 2) {
            lastTank = 80;
        } else {
            lastTank = 24;
        }

        if (worldOrder[world] == 3) {
            lastGap = 20 + getRandom(48);
        }

        if (worldOrder[world] == 4) {
            lastTripod = 4;
        }

        if(worldOrder[world]==5){
            lastGap=8;
        }

        destroyMap();


        int mx = 0, my = 6;
        int mw = 8, mw2 = 0;
        myWorld.reinit();
        myWorld.isInDoor = false;
        myWorld.lockVertical = false;
        myWorld.worldParallaxType = 2;


        //LEVEL ONE TUTORIAL

        if ((activePlayer.showTutorial) && (worldOrder[world] == 1) && (!myWorld.isCOOP)) {
            // The tutorial is a fixed single-player zone 1 opening of five platforms with banner
            // monsters. Hint 1 is reset so the door hint shows again.
            myWorld.inTutorial = true;
            activePlayer.didHints[1] = false;

            mw = 16;
            myWorld.put(mx, my, mw, 11 - my, 1);
            monsterAdd(23, mx + 6, my - 1, 12, 14);

            //second platform
            mx += mw;
            my -= 2;
            mw = 10;
            myWorld.put(mx, my, mw, 11 - my, 1);
            monsterAdd(14, mx + 6, my - 1, 12, 0);
            monsterAdd(14, mx + 6, my - 2, 12, 0);
            monsterAdd(14, mx + 7, my - 1, 12, 0);
            monsterAdd(23, mx + 2, my - 1, 12, 13);

            //third platform
            mx += mw;
            my += 2;
            mw = 12;
            myWorld.put(mx, my, mw, 11 - my, 1);
            monsterAdd(12, mx + 6, my - 1, 12, 0);
            monsterAdd(23, mx, my - 1, 12, 12);

            //fourth platform
            mx += mw;
            my -= 1;
            mw = 12;
            myWorld.put(mx, my, mw, 11 - my, 1);
            monsterAdd(14, mx + 3, my - 1, 12, -99);
            monsterAdd(23, mx + 2, my - 1, 12, 15);
            monsterAdd(2, mx + 7, my - 1, 5, getRandom(2));
            monsterAdd(2, mx + 9, my - 1, 5, getRandom(2));

            mx += mw;
            my -= 1;
            mw = 16;
            myWorld.put(mx, my, mw, 11 - my, 1);
            lastChym = mx + 8;
            monsterAdd(15, lastChym, my - 1, 13, 0);
            monsterAdd(4, lastChym + 2, my - 4, 3, 0);
            monsterAdd(23, mx - 1, my - 1, 12, 16);

            nextChym = mx + 32;

            mx += mw;
            monsterAdd(23, mx , my - 1, 12, 17);

        } else {
            // Skipping the tutorial still grants its achievement.
            unlockAchievement(PlayerProfile.A_BOOTCAMP);
        }



        // The opening floor, or the last tutorial floor, is laid here before the random run
        // begins.
        myWorld.put(mx, my, mw, 11 - my, 1);

        mx += mw;
        myPlayer.init(3, -3);
        myPlayer2.init(2, -4);
        boolean stillRoomToPlace;
        boolean inGap;
        while (mx <= 196) {
            stillRoomToPlace = true;
            inGap = false;
            // Near the end, segments are 8 wide, or stretched to reach column 196.
            if (mx >= 188) {
                mw = 8;
            } else {
                mw = 3 + getRandom(24);
                if (mx + mw >= 188) {
                    mw = 196 - mx;
                }
            }

            // A gap needs room for 18 columns before 188 and a floor below row 3. The next gap
            // waits at least 28 more columns.
            if ((lastGap < mx) && (mx + 18 < 188) && (my > 3)) {
                //gap!
                stillRoomToPlace = false;
                inGap = true;
                //floating platforms across the gap
                myWorld.put(mx + 2, my - 2, 3, 1, 1);
                myWorld.put(mx + 7, my - 4, 3, 1, 1);
                myWorld.put(mx + 12, my - 3, 3, 1, 1);

                mw = 18;

                lastGap = (mx + 12 + 16 + getRandom(96));
            } else {
                //no gap, just ground
                if (worldOrder[world] == 5) {
                    my += getRandom(3) - 1;
                } else {
                    // A floor above row 5 always drops 1 or 2 rows; otherwise it rises or drops at
                    // random. The result is kept within rows 3 to 6, and a value below 3 is
                    // re-rolled to 3 to 6.
                    if (my < 5) {
                        my += 1 + getRandom(2);
                    } else {
                        if ((getRandom(6) >= 3) && (my <= 6)) {
                            my += 1 + getRandom(2);
                        } else {
                            my -= 1 + getRandom(2);
                        }
                    }
                }

                if (my < 3) {
                    my = 3 + getRandom(4);
                }

                if (my > 6) {
                    my = 6;
                }

                if (worldOrder[world] == 5) {
                    myWorld.put(mx, my, mw, 1, 1);
                } else {
                    myWorld.put(mx, my, mw, 11 - my, 1);
                }


            }

            // Beacons (type 15 with a type-4 monster above) go on ground segments wider than 4, at
            // least 32 columns apart; one takes the segment's free room.
            if ((!inGap) && (mw > 4) && (nextChym < mx)) {
                lastChym = (mx + (mw >> 1) - 2);
                if (lastChym > 188) {
                    lastChym = mx + 1;
                }

                if (lastChym < 180) {
                    monsterAdd(15, lastChym, my - 1, 13, 0);
                    monsterAdd(4, lastChym + 2, my - 4, 3, 0);
                    stillRoomToPlace = false;
                }
                nextChym = mx + 32;
            }

            if ((stillRoomToPlace) && (mw > 12) && (lastBuilding < mx)) {
                lastBuilding = mx + (mw >> 1) - 5;
                if (lastBuilding < 183) {
                    monsterAdd(15, lastBuilding, my - 1, 13, 1);
                }
                lastBuilding = mx + 48;
            }

            // Tripods appear from zone 2 on, or on later levels of zone 1, up to zone 3, on wide
            // low segments.
            if ((!inGap) && ((worldOrder[world] > 1) || (level > 1)) && (worldOrder[world] < 4) && (mw > 16) && (lastTripod < mx) && (my > 4) && (mx < 188)) {
                monsterAdd(7, mx + mw - 6, my, 9, 0);
                lastTripod = mx + 16;
                stillRoomToPlace = false;
            }

            // Zones 4 and up place type 20 instead. On zone 4 level 1 in single player, character
            // 0's unlock crate goes next to it once.
            if ((!inGap) && (worldOrder[world] > 3) && (mw > 8) && (lastTripod < mx) && (my > 4) && (mx < 188)) {
                if (worldOrder[world] == 5) {
                    monsterAdd(20, mx + mw - 6, my, 12, 1);
                } else {
                    monsterAdd(20, mx + mw - 6, my, 12, 0);
                }
                lastTripod = mx + mw + 16;

                if (!myWorld.isCOOP) {
                    if ((worldOrder[world] == 4) && (level == 1) && (!activePlayer.didUnlockCharacter(0)) && (!characterUnlockAdded[0])) {
                        characterUnlockAdded[0] = true;
                        monsterAdd(14, mx + mw - 6, my - 1, 12, -1);
                    }
                }

            }


            // In zone 2, lastTank jumps to 164 after the first tank, so at most one more can
            // appear late in the level.
            if ((!inGap) && (worldOrder[world] > 1) && (worldOrder[world] < 5) && (lastTank < mx) && (mw > 16) && (mx < 188)) {
                monsterAdd(18, mx + (mw >> 1), my - 2, 12, 0);
                if (worldOrder[world] == 2) {
                    lastTank = 164;
                } else {
                    lastTank = mx + 24 + getRandom(8);
                }
            }

            if ((stillRoomToPlace) && (my > 3) && (lastPlatform < mx) && (mw > 3)) {
                //add platform
                mw2 = 2 + getRandom(3);
                // A platform 2 to 4 wide must leave 2 columns of the segment free; it sits two
                // rows above the ground with a grenadier above it.
                if (mw2 > mw - 2) {
                    //platform doesn't fit
                } else {
                    if (((mx + (mw >> 1)) - (mw2 >> 1)) < 186) {
                        tx = mx + (mw >> 1) - (mw2 >> 1);
                        myWorld.put(tx, my - 2, 3, 1, 1);
                        if (((worldOrder[world] > 1) || (level > 1)) && (mx > lastGrenadier)) {
                            monsterAdd(2, mx + (mw >> 1), my - 4, 5, 2);
                            lastGrenadier = mx + 12 + getRandom(12);
                        } else if(worldOrder[world]>2){
                            monsterAdd(2, mx + (mw >> 1), my - 4, 5, 4);
                        }

                        // Zones 2 and 4 may add a higher platform to the left on a getRandom(72)
                        // roll below 16, otherwise to the right, each with its own grenadier.
                        if ((worldOrder[world] == 2) || (worldOrder[world] == 4)) {
                            if ((myWorld.isAreaEmpty(tx - 4, my - 4, 3, 1)) && (getRandom(72) < 16) && (lastPlatform < tx - 5)) {
                                myWorld.put(tx - 4, my - 4, 3, 1, 1);
                                if (my - 5 > 0) {
                                    monsterAdd(2, tx - 3, my - 5, 5, 2);
                                }
                            } else if (myWorld.isAreaEmpty(tx + 4, my - 4, 3, 1)) {
                                myWorld.put(tx + 4, my - 4, 3, 1, 1);
                                if (my - 5 > 0) {
                                    monsterAdd(2, tx + 5, my - 5, 5, 2);
                                }
                                if (mw2 < 9) {
                                    mw2 = 9;
                                }
                            }

                        }

                        lastPlatform = mx + mw2;


                    }
                }

            }


            // Mines depend on the zone: single in zone 1 (spaced more on level 1), a group of
            // three type 11 in zone 3, and a mix in zone 4.
            if ((stillRoomToPlace) && (mx > lastMine) && (mx + mw < 188)) {
                switch (worldOrder[world]) {
                    case 1:
                        monsterAdd(12, mx + getRandom(mw), my - 1, 12, 0);
                        if (level == 1) {
                            lastMine = mx + (mw << 2);
                        } else {
                            lastMine = mx + (mw << 1);
                        }

                        break;
                    case 3:
                        lastMine = mx + getRandom(mw);
                        monsterAdd(11, lastMine, my - 1, 12, 1);
                        monsterAdd(11, lastMine, my - 1, 12, 2);
                        monsterAdd(11, lastMine, my - 1, 12, 3);
                        break;
                    case 4:
                        lastMine = mx + getRandom(mw);
                        if (getRandom(24) < 12) {
                            monsterAdd(11, lastMine, my - 1, 12, 1);
                            monsterAdd(11, lastMine, my - 1, 12, 2);
                            monsterAdd(11, lastMine, my - 1, 12, 3);
                        } else {
                            monsterAdd(12, mx + getRandom(mw), my - 1, 12, 0);
                        }
                        lastMine = mx + mw;

                        break;
                    default:
                        monsterAdd(12, mx + getRandom(mw), my - 1, 12, 0);
                        lastMine = mx + mw;
                }
            }

            if ((worldOrder[world] > 2) && (mx > lastJetpack)) {
                monsterAdd(9, mx, getRandom(3), 11, 0);
                lastJetpack = mx + 15;
            }


            // Character 2's unlock crate appears on zone 1 level 2 once character 1 has 3 tours
            // and has reached level 3 of zone 2.
            if ((!myWorld.isCOOP) && (activePlayer.tours[1] >= 3) && (activePlayer.maxLevelReached[1][2] >= 3)) {
                if ((worldOrder[world] == 1) && (level == 2) && (!activePlayer.didUnlockCharacter(2)) && (!characterUnlockAdded[2])) {
                    characterUnlockAdded[2] = true;
                    monsterAdd(14, mx + mw - 6, my - 1, 12, -3);
                }
            }

            if ((worldOrder[world] > 1) && ((level > 1) || (worldOrder[world] > 2)) && (stillRoomToPlace) && (mx > lastBouncer) && (mx < 180)) {
                //bouncer?
                lastBouncer = getRandom(mw);
                monsterAdd(17, mx + lastBouncer, my - 1, 12, 0);
                if (worldOrder[world] > 2) {
                    lastBouncer += mx + 4 + getRandom(4);
                } else {
                    lastBouncer += mx + 8 + getRandom(8);
                }
            }

            // A dropship is placed in pixel units (mx<<4), 6 tiles above the first solid row of
            // this column, or above row 0 when the column is empty.
            if ((!inGap) && (mx > lastDropShip) && (mx < 164)) {
                ty = 0;
                while (ty < 10 && (!myWorld.isSolid(mx, ty))) {
                    ty++;
                }

                if (!myWorld.isSolid(mx, ty)) {
                    ty = 0;
                }
                monsterAdd(10, (mx << 4), (ty << 4) - (6 << 4), 12, 0);

                if (level == 1) {
                    lastDropShip += 26;
                } else {
                    lastDropShip += 15;
                }
            }

            stillRoomToPlace = false;


            mx += mw;
            if(worldOrder[world]==5){
                mx++;
            }
        }

        // Scans column 188 up from row 6 while solid, then places the level's end vehicle (type
        // 10, subtype 1).
        my = 6;
        mx = 188;


        while (myWorld.isSolid(mx, my)) {
            my--;
        }

        if(!myWorld.isSolid(mx+1, my+1)){
            monsterAdd(10, mx - 1, my - 1, 12, 1);
        }else{
            monsterAdd(10, mx - 1, my - 1, 12, 1);
        }


        // Map generation and zone decoration run after the layout and before the scatter passes,
        // which test the final solid tiles.
        myWorld.generate();
        if (worldOrder[world] == 4) {
            myWorld.generateZoneTwo();
        } else {
            myWorld.generateZoneOne();
        }



        // Troopers are scattered along the whole map; the tutorial part is skipped by starting 54
        // columns later.
        tx = 12 + getRandom(16);
        if (myWorld.inTutorial) {
            tx += 54;
        }
        while (tx < 196) {
            ty = 10;
            while ((ty > 0) && (myWorld.isSolid(tx, ty))) {
                ty--;
            }


            if (ty > 0) {
                monsterAdd(2, tx, ty, 5, getRandom(2));
            }

            tx += 1 + getRandom(8);
        }



            if (worldOrder[world] == 2) {
                tx = 14+getRandom(16);
                while (tx < 196) {
                    ty = 10;
                    while ((ty > 0) && (myWorld.isSolid(tx, ty))) {
                        ty--;
                    }


                    if (ty > 0) {
                        monsterAdd(2, tx, ty + 1, 5, 3);
                    }

                    tx += 20 + getRandom(6);
                }
            }



        tx = 8 + getRandom(16);
        if (myWorld.inTutorial) {
            tx += 54;
        }
        while (tx < 196) {
            ty = 10;
            while ((ty > 0) && (myWorld.isSolid(tx, ty))) {
                ty--;
            }

            // Crates need a solid tile to the lower left, so they sit against steps.
            if (isMonsterFree(tx, ty) && (myWorld.isSolid(tx - 1, ty + 2) || myWorld.isSolid(tx - 1, ty + 1))) {
                monsterAdd(14, tx, ty, 12, 0);
                myWorld.setTile(tx, ty, 1);
            }

            if (worldOrder[world] >= 5) {
                tx += 4 + getRandom(12);
            } else {
                tx += 1 + getRandom(8);
            }
        }

        // Type 25 goes in zones 1 and 2 outside the tutorial, and in zones 4 and 6.
        if (((!myWorld.inTutorial) && (worldOrder[world] < 3)) || (worldOrder[world] == 4) || (worldOrder[world] == 6)) {
            if ((worldOrder[world] < 3)) {
                tx = 8 + getRandom(96);
            } else {
                tx = 8 + getRandom(96);
            }

            while (tx < 196) {
                ty = 10;
                while ((ty > 0) && (myWorld.isSolid(tx, ty))) {
                    ty--;
                }

                if (isMonsterFree(tx, ty)) {
                    monsterAdd(25, tx, ty, 12, 0);
                }

                if ((worldOrder[world] < 3) && (worldOrder[world] != 6)) {
                    tx += 2 + getRandom(64);
                } else {
                    tx += 2 + getRandom(64);
                }
            }
        }

        if (worldOrder[world] > 1) {
            tx = 6 + getRandom(24);
            while (tx < 196) {
                ty = 10;
                while ((ty > 0) && (myWorld.isSolid(tx, ty))) {
                    ty--;
                }

                // Type 19 needs two free cells, the cell above and the one below, and two open
                // rows above it.
                if (isMonsterFree(tx, ty) && isMonsterFree(tx, ty + 1) && !myWorld.isSolid(tx, ty - 1) && !myWorld.isSolid(tx, ty - 2)) {
                    monsterAdd(19, tx, ty, 12, 0);
                    myWorld.setTile(tx, ty, 1);
                }

                switch (worldOrder[world]) {
                    case 2:
                        tx += 4 + getRandom(60);
                        break;
                    case 3:
                        tx += 4 + getRandom(20);
                        break;
                    case 4:
                        tx += 4 + getRandom(32);
                        break;
                    default:
                        tx += 4 + getRandom(20);
                }
            }
        }

    }

	/**
	 * Generates the zone 6 level: the same segment walk as loadZone without gaps, with tanks on
	 * wide segments, grenadiers on platforms, mines and type-24 monsters; the same scatter passes
	 * follow.
	 */
	public final void loadZoneMarine() {
		int lastChym = 0;
		int nextChym = 32;
		int lastTripod = 32;
		int lastPlatform = 0;
		int lastGrenadier = 32;
		int lastMine = 16;
		int lastBouncer = 20;
		int lastBuilding = 32;
		int lastDropShip = 4;
		int lastTank = 0;
		int lastSteam = 0;
		lastTank = 24;
		lastTripod = 4;

		destroyMap();
		int mx = 0;
		int my = 6;
		int mw = 8;
		int mw2 = 0;

		myWorld.reinit();

		myWorld.isInDoor = false;
		myWorld.lockVertical = false;
		myWorld.worldParallaxType = 2;

		// draw first map chunk
		myWorld.put(mx, my, mw, 11 - my, 1);
		// The opening floor is 8 columns wide at row 6.
		mx = mx + mw;

		// position players
		myPlayer.init(3, -3);
		myPlayer2.init(2, -4);

		// draw rest of terrain
		while (mx <= 196) {
			boolean stillRoomToPlace = true;
			boolean inGap = false;

			if (mx >= 188) {
				mw = 8;
			} else {
				mw = 3 + getRandom(24);

				if (mx + mw >= 188) {
					mw = 196 - mx;
				}
			}

			if (worldOrder[world] == 5) {
				my = my + (getRandom(3) - 1);
			} else {
				if (my < 5) {
					my = my + 1 + getRandom(2);
				} else {
					if (getRandom(6) >= 3 && my <= 6) {
						my = my + 1 + getRandom(2);
					} else {
						my = my - (1 + getRandom(2));
					}
				}
			}

			if (my < 3) {
				my = 3 + getRandom(4);
			}

			if (my > 6) {
				my = 6;
			}

			if (worldOrder[world] == 5) {
				myWorld.put(mx, my, mw, 1, 1);
			} else {
				myWorld.put(mx, my, mw, 11 - my, 1);
			}

			if (!inGap) {
				if (mw > 4 && nextChym < mx) {
					lastChym = mx + (mw >> 1) - 2;
					if (lastChym > 188) {
						lastChym = mx + 1;
					}
					if (lastChym < 180) {
						monsterAdd(15, lastChym, my - 1, 13, 0);
						monsterAdd(4, lastChym + 2, my - 4, 3, 0);
						stillRoomToPlace = false;
					}
					nextChym = mx + 32;
				}

				if (stillRoomToPlace && mw > 12 && lastBuilding < mx) {
					lastBuilding = mx + (mw >> 1) - 5;
					if (lastBuilding < 183) {
						monsterAdd(15, lastBuilding, my - 1, 13, 1);
					}
					lastBuilding = mx + 48;
				}

				if ((worldOrder[world] > 1 || level > 1) && worldOrder[world] < 4) {
					if (mw > 16) {
						if (lastTripod < mx && my > 4 && mx < 188) {
							monsterAdd(7, mx + mw - 6, my, 9, 0);// tripod
							lastTripod = mx + 16;
							stillRoomToPlace = false;
						}
					}
				}
			}

			if (!inGap) {
				if (lastTank < mx && mw > 16 && mx < 188) {
					monsterAdd(18, mx + (mw >> 1), my - 2, 12, 0);// vulture tank
					lastTank = mx + 24 + getRandom(8);
				}
			}

			if (stillRoomToPlace && my > 3 && lastPlatform < mx && mw > 3) {
				mw2 = (2 + getRandom(3));
				if (mw2 <= mw - 2) {

					if (mx + (mw >> 1) - (mw2 >> 1) < 186) {
						tx = mx + (mw >> 1) - (mw2 >> 1);

						myWorld.put(tx, my - 2, 3, 1, 1);
						if (mx > lastGrenadier) {
							monsterAdd(2, mx + (mw >> 1), my - 4, 5, 2);// Grenadier
							lastGrenadier = mx + 12 + getRandom(12);
						} else {
							monsterAdd(2, mx + (mw >> 1), my - 4, 5, 4);// mini grenadier
						}
						lastPlatform = mx + mw2;
					}
				}
			}

			if (mx > lastMine && stillRoomToPlace) {
				if (mx + mw < 188) {
					monsterAdd(12, mx + getRandom(mw), my - 1, 12, 0);// land mine
					lastMine = mx + mw + getRandom(16);
				}
			}

			if (mx > lastBouncer && stillRoomToPlace) {
				if (mx < 180) {
					lastBouncer = getRandom(mw);
					monsterAdd(17, mx + lastBouncer, my - 1, 12, 0);// swamper

					if (worldOrder[world] > 2) {
						lastBouncer = mx + lastBouncer + 4 + getRandom(4);
					} else {
						lastBouncer = mx + lastBouncer + 8 + getRandom(8);
					}
				}
			}

			// Type-24 monsters stand on the ground row itself rather than one above it.
			if (mx > lastSteam && stillRoomToPlace) {
				if (mx < 180) {
					lastSteam = getRandom(mw);
					monsterAdd(24, mx + lastSteam, my , 12, 0);

					lastSteam = lastSteam + 16 + getRandom(8);
				}
			}

			if (!inGap) {

				if (mx > lastDropShip && mx < 164) {
					ty = 0;
					while (ty < 10 && !myWorld.isSolid(mx, ty)) {
						ty++;
					}

					if (!myWorld.isSolid(mx, ty)) {
						ty = 0;
					}

					// Same dropship placement as loadZone, with 96 written out as 6<<4.
					monsterAdd(10, mx << 4, (ty << 4) - 96, 12, 0);// dropship
					if (level == 1) {
						lastDropShip = lastDropShip + 8 + 18;
					} else {
						lastDropShip = lastDropShip + 1 + 14;
					}
				}
			}

			stillRoomToPlace = false;

			mx = mx + mw;
			
			if (worldOrder[world] == 5) {
				mx+=1;
			} 
		}

		
		my = 6;
		mx = 188;
		while (myWorld.isSolid(mx, my)) {
			my--;
		}

		if (!myWorld.isSolid(mx + 1, my + 1)) {

			monsterAdd(10, mx - 1, my - 1, 12, 1);// tank
		} else {
			monsterAdd(10, mx - 1, my - 1, 12, 1);// jeep
		}
		
		myWorld.generate();

		if (worldOrder[world] == 4) {
			myWorld.generateZoneTwo();
		} else {
			myWorld.generateZoneOne();
		}

// troopers
		tx = 12 + getRandom(16);
		if (myWorld.inTutorial) {
			tx = tx + 18 * 3;
		}


		while (tx < 196) {
			ty = 10;
			while (ty > 0 && myWorld.isSolid(tx, ty)) {
				ty--;
			}

			if (ty > 0) {
				monsterAdd(2, tx, ty, 5, getRandom(2));// Trooper
			}

			tx = tx + 1 + getRandom(8);
		}
// robots
		tx = 8 + getRandom(96);
		while (tx < 196) {
			ty = 10;
			while (ty > 0 && myWorld.isSolid(tx, ty)) {
				ty--;
			}

			if (isMonsterFree(tx, ty)) {
				monsterAdd(25, tx, ty, 12, 0);// robot
			}

			tx = tx + 2 + getRandom(64);
		}

// robots ontop of platforms
		tx = 8 + getRandom(16);
		if (myWorld.inTutorial) {
			tx = tx + 18 * 3;
		}


		while (tx < 196) {
			ty = 10;
			while (ty > 0 && myWorld.isSolid(tx, ty)) {
				ty--;
			}

			if (isMonsterFree(tx, ty) && (myWorld.isSolid(tx - 1, ty + 2) || myWorld.isSolid(tx - 1, ty + 1))) {
				monsterAdd(14, tx, ty, 12, 0);// tripod
				myWorld.setTile(tx, ty, 1);
			}

			if (worldOrder[world] >= 5) {
				tx = tx + 4 + getRandom(12);
			} else {
				tx = tx + 1 + getRandom(8);
			}
		}

		// turrets
		if (worldOrder[world] > 1) {
			tx = 6 + getRandom(24);

			while (tx < 196) {
				ty = 10;
				while (ty > 0 && myWorld.isSolid(tx, ty)) {
					ty--;
				}

				if (isMonsterFree(tx, ty) && isMonsterFree(tx, ty + 1)) {
					if (!myWorld.isSolid(tx, ty - 1) && !myWorld.isSolid(tx, ty - 2)) {
						monsterAdd(19, tx, ty, 12, 0);// turret
						myWorld.setTile(tx, ty, 1);
					}
				}

				tx = tx + 4 + getRandom(20);
			}
		}
		
	}

	/**
	 * Generates zone 5 as one-tile-thick ledges separated by one empty column. Every 28 to 39
	 * columns there is an 8-wide ledge at a new height; hell tanks, chymeras, subtype-2 dropships
	 * and character 6's unlock crate may also appear.
	 */
	public final void loadZoneHell() {
		int lastChym = 0;
		int nextChym = 32;
		int lastTripod = 32;
		int lastPlatform = 0;
		int lastJetpack = 20;
		int lastMine = 16;
		int lastBouncer = 20;
		int lastBuilding = 32;
		int lastDropShip = 4;
		int lastTank = 0;
		int lastGap = 2000;

		destroyMap();
		int mx = 0;
		int my = 6;
		int mw = 8;
		int mw2 = 0;

		// Gaps start from column 8.
		lastGap = 8;

		myWorld.reinit();

		myWorld.isInDoor = false;
		myWorld.lockVertical = false;
		myWorld.worldParallaxType = 2;

// draw first map chunk
		myWorld.put(mx, my, mw, 1, 1);
		mx = mx + mw + 1;

// position players
		myPlayer.init(3, -3);
		myPlayer2.init(2, -4);

// draw rest of terrain
		while (mx <= 196) {
			boolean stillRoomToPlace = true;
			boolean inGap = false;

			if (mx >= 180) {
				mw = 16;
			} else {
				mw = 3 + getRandom(24);

				if (mx + mw >= 180) {
					mw = 196 - mx;
				}
			}

			if (lastGap < mx && lastGap + 16 < 188 && my > 3) {
				stillRoomToPlace = false;

				inGap = true;
				if (my < 5) {
					my = my + 1 + getRandom(2);
				} else if (getRandom(6) >= 3 && my <= 6) {
					my = my + 1 + getRandom(2);
				} else {
					my = my - (1 + getRandom(2));
				}

				if (my < 3) {
					my = 3 + getRandom(4);
				}

				if (my > 6) {
					my = 6;
				}

				// A gap segment is an 8-wide ledge advancing 10 columns, plus the usual one-column
				// spacing.
				myWorld.put(mx, my, 8, 1, 1);
				mw = 10;
				lastGap = mx + 12 + 16 + getRandom(12);
			} else {
				my = my + (getRandom(3) - 1);

				if (my < 3) {
					my = 3 + getRandom(4);
				}

				if (my > 6) {
					my = 6;
				}

				myWorld.put(mx, my, mw, 1, 1);
			}

			if (!inGap) {
				if (mw > 4 && nextChym < mx) {
					lastChym = mx + (mw >> 1) - 2;
					if (lastChym > 188) {
						lastChym = mx + 1;
					}
					if (lastChym < 180) {
						monsterAdd(15, lastChym, my - 1, 13, 0);
						monsterAdd(4, lastChym + 2, my - 4, 3, 0);
						stillRoomToPlace = false;
					}
					nextChym = mx + 32;
				}

				if (stillRoomToPlace && mw > 12 && lastBuilding < mx) {
					lastBuilding = mx + (mw >> 1) - 5;
					if (lastBuilding < 183) {
						monsterAdd(15, lastBuilding, my - 1, 13, 1);
					}
					lastBuilding = mx + 48;
				}

				if (mw > 16) {
					if (lastTripod < mx && my > 4 && mx < 188) {
						monsterAdd(7, mx + mw - 6, my, 9, 0);// tripod
						lastTripod = mx + 16;
						stillRoomToPlace = false;
					}
				}

				if (mw > 4) {
					if (lastTripod < mx && mx < 188) {
						// Chymeras stand at row 5 regardless of the ledge height.
						monsterAdd(20, mx + mw - 6, 5, 12, 1);// chymera
						lastTripod = mx + mw + 12;
					}
				}
			}

			if (!inGap) {
				if (lastTank < mx && mw > 16 && mx < 188) {
					monsterAdd(18, mx + (mw >> 1), my - 2, 12, 2);// Hell tank

					lastTank = mx + 8 + getRandom(8);
				}
			}

			if (stillRoomToPlace && my > 3 && lastPlatform < mx && mw > 3) {
				mw2 = (2 + getRandom(3));
				if (mw2 <= mw - 2) {

					if (mx + (mw >> 1) - (mw2 >> 1) < 186) {
						tx = mx + (mw >> 1) - (mw2 >> 1);
						myWorld.put(tx, my - 2, 3, 1, 1);

						if (myWorld.isAreaEmpty(tx - 4, my - 4, 3, 1) && getRandom(72) < 16 && lastPlatform < (tx - 5)) {
							myWorld.put(tx - 4, my - 4, 3, 1, 1);
						} else if (myWorld.isAreaEmpty(tx + 4, my - 4, 3, 1)) {
							myWorld.put(tx + 4, my - 4, 3, 1, 1);// platform 2
							// Character 6's unlock crate goes on a right-hand high platform, once,
							// in single player, while character 6 is locked.
							if (myWorld.isCOOP || activePlayer.didUnlockCharacter(6) || characterUnlockAdded[6]) {
							} else {
								monsterAdd(14, tx + 8, my - 5, 12, -7);
								characterUnlockAdded[6] = true;
							}
							if (mw2 < 9) {
								mw2 = 9;
							}
						}

						lastPlatform = mx + mw2;
					}
				}
			}

			if (stillRoomToPlace && mx > lastMine) {
				if (mx + mw < 188) {
					monsterAdd(12, mx + getRandom(mw), my - 1, 12, 0);// land mine
					lastMine = mx + mw;
				}
			}

			if (mx > lastJetpack) {
				monsterAdd(9, mx, getRandom(3), 11, 0);// jetpacker

				lastJetpack = mx + 15;
			}
			if (stillRoomToPlace) {
				if (mx > lastBouncer && mx < 180) {
					lastBouncer = getRandom(mw);
					monsterAdd(17, mx + lastBouncer, my - 1, 12, 0);// swamper

					lastBouncer = mx + lastBouncer + 4 + getRandom(4);
				}
			}

			if (!inGap) {
				if (mx > lastDropShip && mx < 164) {
					ty = 0;
					while (ty < 10 && !myWorld.isSolid(mx, ty)) {
						ty++;
					}

					if (!myWorld.isSolid(mx, ty)) {
						ty = 0;
					}

					monsterAdd(10, mx << 4, (ty << 4) - 96, 12, 2);// dropship
					lastDropShip = lastDropShip + 14;
				}
			}

			stillRoomToPlace = false;

			mx = mx + mw + 1;
		}

		my = 0;
		mx = 190;
		// Searches from column 190 leftward for a column whose first solid row is neither 0 nor
		// missing (11). It stops at 164.
		while ((my == 0 || my == 11) && mx > 164) {
			while (!myWorld.isSolid(mx, my) && my < 11) {
				my++;
			}
			if (my == 0 || my == 11) {
				my = 0;
				mx--;
			}
		}

		if (mx >= 196) {
			mx = 182;
		}

		monsterAdd(10, mx - 1, my - 2, 12, 1);// tank
		myWorld.generate();
		// Zone 5 decoration runs after generate.
		myWorld.generateZoneThree();

// ground troopers
		tx = 4 + getRandom(16);
		while (tx < 196) {
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			// Ground troopers stand on the first solid row found scanning down from the top.
			if (ty < 11) {
				monsterAdd(2, tx, ty, 5, 5);// ground trooper
			}

			tx = tx + 1 + getRandom(8);
		}

		tx = 16 + getRandom(16);
		while (tx < 196) {
			// Sword troopers are placed at row 10 without a floor check.
			ty = 10;
			monsterAdd(21, tx, ty, 12, 0);// sword trooper

			tx = tx + 4 + getRandom(12);
		}


		tx = 8 + getRandom(16);
		while (tx < 196) {
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			if (ty < 11 && ty > 0) {
				monsterAdd(14, tx, ty - 1, 12, 0);// tripod
				myWorld.setTile(tx, ty, 1);
			}

			tx = tx + 4 + getRandom(12);
		}
	}


	/**
	 * Builds secret world 1: ledges like zone 5 with mines and swampers, the type-22 subtype-4
	 * monster that the other secret zones place as their exit, sword troopers and crates.
	 */
	public final void loadZoneKong() {
		int lastMine = 0;
		int lastPlatform = 0;
		int lastBouncer = 4;
		int lastGap = 2000;

		lastGap = 8;

		destroyMap();
		int mx = 0;
		int my = 6;
		int mw = 8;
		int mw2 = 0;

		myWorld.reinit();


		myWorld.isInDoor = false;
		myWorld.lockVertical = false;
		myWorld.worldParallaxType = 0;

// draw first map chunk
		myWorld.put(mx, my, mw, 1, 1);
		mx = mx + mw + 1;

// position players
		myPlayer.init(3, -3);
		myPlayer2.init(2, -4);

// draw rest of terrain
		while (mx <= 196) {
			boolean stillRoomToPlace = true;

			if (mx >= 188) {
				mw = 8;
			} else {
				mw = 3 + getRandom(24);

				if (mx + mw >= 188) {
					mw = 196 - mx;
				}
			}

			if (lastGap < mx && lastGap + 16 < 188 && my > 3) {
				stillRoomToPlace = false;

				if (my < 5) {
					my = my + 1 + getRandom(2);
				} else if (getRandom(6) >= 3 && my <= 6) {
					my = my + 1 + getRandom(2);
				} else {
					my = my - (1 + getRandom(2));
				}

				if (my < 3) {
					my = 3 + getRandom(4);
				}

				if (my > 6) {
					my = 6;
				}

				myWorld.put(mx, my, 8, 1, 1);
				mw = 10;
				lastGap = mx + 12 + 16 + getRandom(12);
			} else {
				my = my + (getRandom(3) - 1);

				if (my < 3) {
					my = 3 + getRandom(4);
				}

				if (my > 6) {
					my = 6;
				}

				myWorld.put(mx, my, mw, 1, 1);
			}

			if (stillRoomToPlace && my > 3 && lastPlatform < mx && mw > 3) {
				mw2 = (1 + getRandom(2));
				if (mw2 <= mw - 2) {

					if (mx + (mw >> 1) - (mw2 >> 1) < 186) {
						tx = mx + (mw >> 1) - (mw2 >> 1);
						myWorld.put(tx, my - 2, 3, 1, 1);

						if (myWorld.isAreaEmpty(tx - 4, my - 4, 3, 1) && getRandom(72) < 16 && lastPlatform < (tx - 5)) {
							myWorld.put(tx - 4, my - 4, 3, 1, 1);
						} else if (myWorld.isAreaEmpty(tx + 4, my - 4, 3, 1)) {
							myWorld.put(tx + 4, my - 4, 3, 1, 1);// platform 2
							if (mw2 < 9) {
								mw2 = 9;
							}
						}

						lastPlatform = mx + mw2;
					}
				}
			}

			if (stillRoomToPlace && mx > lastMine) {
				if (mx + mw < 188) {
					monsterAdd(12, mx + getRandom(mw), my - 1, 12, 0);// land mine
					lastMine = mx + mw;
				}
			}

			if (stillRoomToPlace) {
				if (mx > lastBouncer && mx < 180) {
					lastBouncer = getRandom(mw);
					monsterAdd(17, mx + lastBouncer, my - 1, 12, 0);// swamper
					lastBouncer = mx + lastBouncer + 4 + getRandom(4);
				}
			}

			stillRoomToPlace = false;

			mx = mx + mw + 1;
		}

		my = 0;
		mx = 188;
		while ((my == 0 || my == 11) && mx < 196) {
			while (!myWorld.isSolid(mx, my) && my < 11) {
				my++;
			}
			mx++;
		}

		if (mx >= 196) {
			mx = 182;
		}

		tx = 176;
		done = false;
		// Steps left from column 176 until a column has ground below row 0, then places the
		// type-22 monster one row above it.
		while (!done) {
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			if (ty > 0 && ty < 11) {
				monsterAdd(22, tx, ty - 1, 12, 4);// kong boss
				done = true;
			} else {
				tx--;
			}
		}

		myWorld.generate();
		myWorld.generateZoneKong();

// enemy
		tx = 16 + getRandom(4);
		while (tx < 196) {
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			monsterAdd(21, tx, ty - 1, 12, 1);// sword trooper

			tx = tx + 6 + getRandom(8);
		}
// robots
		tx = 6 + getRandom(24);
		while (tx < 196) {
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}
			if (ty > 0 && ty < 11) {
				ty--;
				if ( isMonsterFree(tx, ty) && isMonsterFree(tx, ty + 1)) {
					if (!myWorld.isSolid(tx, ty - 1) && !myWorld.isSolid(tx, ty - 2)) {
						monsterAdd(19, tx, ty, 12, 0);// robot - robot is a turret on the ground
						myWorld.setTile(tx, ty, 1);
					}
				}
			}

			tx = tx + 4 + getRandom(16);
		}


// robots ontop of platforms
		tx = 8 + getRandom(16);
		while (tx < 196) {
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			if (ty < 11 && ty > 0) {
				monsterAdd(14, tx, ty - 1, 12, 0);// tripod
				myWorld.setTile(tx, ty, 1);
			}

			tx = tx + 16 + getRandom(22);
		}
	}
	// ======================================


	public final void loadZoneSketch() {
		// Builds secret world 6 with the same ledge walk as loadZoneKong, type-9 monsters on the
		// ground, type-19 ground monsters and crates, ending with the same exit search.
		int lastMine = 0;
		int lastPlatform = 0;
		int lastBouncer = 4;
		int lastGap = 2000;
		int mx = 0;
		int my = 6;
		int mw = 8;
		int mw2 = 0;
		boolean stillRoomToPlace;
		lastGap = 8;
		destroyMap();
		myWorld.reinit();

		myWorld.isInDoor = false;
		myWorld.lockVertical = false;
		myWorld.worldParallaxType = 0;
		myWorld.put(mx, my, mw, 1, 1);
		mx += mw + 1;

		// fill the map
		myPlayer.init(3, -3);
		myPlayer2.init(2, -4);
		while (mx <= 196) {

			stillRoomToPlace = true;

			if (mx >= 188) {
				mw = 8;
			} else {
				// found room to add new tile
				mw = 3 + getRandom(24);
				if (mx + mw >= 188) {
					mw = 196 - mx;
				}
			}

			// generate a gap??
			if (lastGap < mx && (lastGap + 16 < 188) && my > 3) {
				stillRoomToPlace = false;
				if (my < 5) { // set player floor high
					my += (1 + getRandom(2));
				} else if (getRandom(6) < 3 || (my > 6)) {
					// set player floor low
					my -= (1 + getRandom(2));
				} else {
					my += (1 + getRandom(2));
				}

				if (my < 3) {
					my = 3 + getRandom(4);
				}
				if (my > 6) {
					my = 6;
				}

				myWorld.put(mx, my, 8, 1, 1);
				mw = 10;

				// and set a time to the next gap
				lastGap = mx + 12 + 16 + getRandom(12);
			} else {
				my += (getRandom(3) - 1);
				if (my < 3) {
					my = 3 + getRandom(4);
				}
				if (my > 6) {
					my = 6;
				}
				myWorld.put(mx, my, mw, 1, 1);
			}

			if (stillRoomToPlace) {
				// try to place some platforms
				if (my > 3 && lastPlatform < mx && mw > 3) {
					mw2 = 1 + getRandom(2);
					if (mw2 <= mw - 2 && mx + (mw >> 1) - (mw2 >> 1) < 186) {
						// found a spot?
						tx = mx + (mw >> 1) - (mw2 >> 1);
						myWorld.put(tx, my - 2, 3, 1, 1);

						// is there room to add?
						if (myWorld.isAreaEmpty(tx - 4, my - 4, 3, 1) && getRandom(72) < 16 && lastPlatform < (tx - 5)) {
							myWorld.put(tx - 4, my - 4, 3, 1, 1);
						} else {
							if (myWorld.isAreaEmpty(tx + 4, my - 4, 3, 1)) {

								// add a platform
								myWorld.put(tx + 4, my - 4, 3, 1, 1);
								if (mw2 < 9) {
									mw2 = 9;
								}
							}
						}

						lastPlatform = mx + mw2;
					}

				}
			}

			// add mines?
			if (stillRoomToPlace && mx > lastMine && (mx + mw < 188)) {
				// place a monster
				monsterAdd(12, mx + (getRandom(mw) - 0), my - 1, 12, 0);
				// Mines are placed on every roomy segment that ends before column 188.
				lastMine = mx + mw;
			}

			if (stillRoomToPlace && mx > lastBouncer && mx < 180) {
				// place a monster
				lastBouncer = getRandom(mw);
				monsterAdd(17, mx + lastBouncer, my - 1, 12, 0);
				lastBouncer += mx + (4 + getRandom(4));
			}

			mx += (mw + 1);
			stillRoomToPlace = false;

		}// while still time to add things to the map...
		  // add zone exit?

		my = 0;
		mx = 188;
		while ((my == 0 || my == 11) && mx < 196) {
			while (!myWorld.isSolid(mx, my) && my < 11) {
				my++;
			}
			mx++;
		}

		if (mx >= 196) {
			mx = 196 - (1 + 13);
		}

		// place the exit for finished level
		tx = 176;
		done = false;
		while (!done) {
			// drop till we hit ground
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			if (ty > 0 && ty < 11) {
				monsterAdd(22, tx, ty - 1, 12, 4);
				done = true;
			} else {
				tx--;
			}
		}

		myWorld.generate();
		myWorld.generateZoneKong();

		// get some coins
		tx = 16 + getRandom(4);
		while (tx < 196) {
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			// place a coin on top of the ground
			monsterAdd(9, tx, ty - 1, 11, 0);
			// Type 9 on sprite slot 11 is the same call the main zones use for jetpackers.
			tx += (6 + getRandom(8));
		}

		tx = 6 + getRandom(24);
		while (tx < 196) {
			ty = 0;
			// get a random spot
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			if (ty > 0 && ty < 11) {
				// find spot available for monster
				ty--;
				// Same two-cell free check and two open rows as in loadZone.
				if (isMonsterFree(tx, ty) && isMonsterFree(tx, ty + 1) && !myWorld.isSolid(tx, ty - 1)
						&& !myWorld.isSolid(tx, ty - 2)) {
					monsterAdd(19, tx, ty, 12, 0);
					myWorld.setTile(tx, ty, 1);
				}
			}

			tx += (4 + getRandom(16));
		}

		// place some crates in lower area
		tx = 8 + getRandom(16);
		while (tx < 196) {
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			if (ty < 11 && ty > 0) {
				// place crate somewhere 'cause
				monsterAdd(14, tx, ty - 1, 12, 0);
				myWorld.setTile(tx, ty, 1);
			}

			tx += (16 + getRandom(22));
		}
	}

	/**
	 * Builds secret world 2: gapped ground like loadZone with rows of type-6 monsters on flats and
	 * platforms, troopers on platforms, and an exit. Player 1 starts without a weapon.
	 */
	public final void loadZonePlatform() {
		int lastPlatform = 0;
		// The first gap can come after column 24.
		int lastGap = 24;
		int tx2;
		int mx = 0;
		int my = 6;
		int mw = 8;
		int mw2 = 0;
		boolean stillRoomToPlace;

		destroyMap();

		myWorld.reinit();
		myWorld.isInDoor = false;
		myWorld.lockVertical = false;
		myWorld.worldParallaxType = 2;
		myWorld.put(mx, my, mw, 11 - my, 1);
		mx += mw + 1;

		// fill the map
		myPlayer.init(3, -3);
		myPlayer2.init(2, -4);
		while (mx <= 196) {
			stillRoomToPlace = true;
			if (mx >= 188) {
				mw = 8;
			} else {
				// found room to add new tile
				mw = 3 + getRandom(24);
				if (mx + mw >= 188) {
					mw = 196 - mx;
				}
			}

			// generate a gap??
			if (lastGap < mx && (mx + 18 < 188) && my > 3) {
				stillRoomToPlace = false;

				myWorld.put(mx + 2, my - 2, 3, 1, 1);
				myWorld.put(mx + 7, my - 4, 3, 1, 1);
				myWorld.put(mx + 12, my - 3, 3, 1, 1);
				mw = 18;

				// and set a time to the next gap
				lastGap = mx + 12 + 16 + getRandom(96);
			} else {
				if (worldOrder[world] == 5) {
					my += (getRandom(3) - 1);
				} else {
					if (my < 5) { // set player floor high
						my += (1 + getRandom(2));
					} else if (getRandom(6) < 3 || (my > 6)) {
						// set player floor low
						my -= (1 + getRandom(2));
					} else {
						my += (1 + getRandom(2));
					}

				}
				if (my < 3) {
					my = 3 + getRandom(4);
				}
				if (my > 6) {
					my = 6;
				}

				myWorld.put(mx, my, mw, 11 - my, 1);
				// add a monster?
				if (mw > 3) {
					// Four type-6 monsters in a row, centred on the segment, one row above the
					// ground.
					mw2 = mx + (mw >> 1) - 2;
					tx2 = 4;

					while (--tx2 >= 0) {
						// spawn a monster on the flat
						monsterAdd(6, mw2 + tx2, my - 1, 3, 1);
					}
				}
			}
			if (stillRoomToPlace) {
				// try to place some platforms
				if (my > 3 && lastPlatform < mx && mw > 3) {
					mw2 = 2 + getRandom(3);
					if (mw2 <= mw - 2 && mx + (mw >> 1) - (mw2 >> 1) < 186) {
						// found a spot?
						tx = mx + (mw >> 1) - (mw2 >> 1);
						myWorld.put(tx, my - 2, 3, 1, 1);

						monsterAdd(6, tx, my - 3, 3, 1);
						monsterAdd(6, tx + 1, my - 3, 3, 1);
						monsterAdd(6, tx + 2, my - 3, 3, 1);
						// add a monster?
						monsterAdd(2, mx + (mw >> 1), my - 4, 5, getRandom(2));

						// is there room to add a prev above this one?
						if (myWorld.isAreaEmpty(tx - 4, my - 4, 3, 1) && getRandom(72) < 16 && lastPlatform < (tx - 5)) {

							myWorld.put(tx - 4, my - 4, 3, 1, 1);

							monsterAdd(6, tx - 4, my - 5, 3, 1);
							monsterAdd(6, tx - 3, my - 5, 3, 1);
							monsterAdd(6, tx - 2, my - 5, 3, 1);

							if (my - 5 > 0) {
								monsterAdd(2, tx - 3, my - 5, 5, getRandom(2));
							}
						} else {
							if (myWorld.isAreaEmpty(tx + 4, my - 4, 3, 1)) {

								// add a platform
								myWorld.put(tx + 4, my - 4, 3, 1, 1);

								monsterAdd(6, tx + 4, my - 5, 3, 1);
								monsterAdd(6, tx + 5, my - 5, 3, 1);
								monsterAdd(6, tx + 6, my - 5, 3, 1);

								if (my - 5 > 0) {
									monsterAdd(2, tx + 5, my - 5, 5, getRandom(2));
								}

								if (mw2 < 9) {
									mw2 = 9;
								}
							}
						}
						lastPlatform = mx + mw2;
					}

				}
			}

			mx += mw;
			stillRoomToPlace = false;

		}// while still time to add things to the map...
		  // add zone exit?

		my = 0;
		mx = 188;
		while ((my == 0 || my == 11) && mx < 196) {
			while (!myWorld.isSolid(mx, my) && my < 11) {
				my++;
			}
			mx++;
		}
		if (mx >= 196) {
			mx = 196 - (1 + 13);
		}
		// place the exit for finished level
		// find a valid spot on map

		// scroll to the left a bit until we find a spot useful for a flag
		tx = 176;

		done = false;
		while (!done) {
			// drop till we hit ground
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			if (ty > 0 && ty < 11) {
				monsterAdd(22, tx, ty - 1, 12, 4);
				done = true;
			} else {
				tx--;
			}
		}

		myWorld.generate();

		// get some shooters
		myPlayer.weapon = 0;
		// Troopers of subtype 0 to 2 are spread every 4 to 9 columns on top of the ground.
		tx = 4 + getRandom(16);
		while (tx < 196) {
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			// move shooter up
			monsterAdd(2, tx, ty - 1, 5, getRandom(3));
			tx += (4 + getRandom(6));
		}
	}

	/**
	 * Builds secret world 3: a floor at row 4, five rows deep, with mines, jetpackers, crates and
	 * dropships along it. autoScroll makes GameLoop push the view 3 px per tick and kills players
	 * left behind.
	 */
	public final void loadZoneTrain() {
		int lastMine = 0;
		int lastCrate = 2;
		int lastJetpack = 16;
		int lastDropShip = 32;

		destroyMap();
		int mx = 0;
		int my = 4;
		int mw = 8;
		myWorld.reinit();
		myWorld.isInDoor = false;
		myWorld.lockVertical = false;
		myWorld.worldParallaxType = 2;
		myWorld.autoScroll = true;

		// fill the map
		myPlayer.init(6, -1);
		myPlayer2.init(5, -2);
		while (mx <= 196) {
			if (mx >= 188) {
				mw = 8;
			} else {
				// found room to add new tile
				mw = 8 + getRandom(16);
				if (mx + mw >= 188) {
					mw = 196 - mx;
				}
			}

			// just a bunch of tiles 'cause
			myWorld.put(mx, my, mw, 9 - my, 1);

			// add mines?
			if (lastMine < mx + mw) {
				// place a monster
				lastMine = mx + getRandom(mw);
				monsterAdd(12, lastMine, my - 1, 12, 0);
				lastMine = mx + mw + getRandom(16);
			}

			// add jetpack?
			if (lastJetpack < mx + mw) {
				// place a monster
				lastJetpack = mx + getRandom(mw);
				monsterAdd(9, mx, getRandom(3), 11, 0);
				lastJetpack = mx + mw + getRandom(16);
			}

			// place some crates in lower area
			if (lastCrate < mx + mw) {
				lastCrate = mx + getRandom(mw);
				// place crate somewhere 'cause
				monsterAdd(14, lastCrate, my - 1, 12, 0);
				lastCrate += (1 + getRandom(10));
			}

			if (lastDropShip < mx) {
				// drop ship coming in from above
				lastDropShip = mx + getRandom(mw);
				// Dropships enter from two tiles above the top of the map, in pixel units.
				ty = -(2);

				monsterAdd(10, mx << 4, (ty << 4) - 96, 12, 0);

				lastDropShip = mx + mw + getRandom(16);
			}

			mx += (mw + 1);

		}// while still time to add things to the map...
		  // add zone exit?

		my = 0;
		mx = 188;
		while ((my == 0 || my == 11) && mx < 196) {
			while (!myWorld.isSolid(mx, my) && my < 11) {
				my++;
			}
			mx++;
		}
		if (mx >= 196) {
			mx = 196 - (1 + 13);
		}
		// place the exit for finished level
		// find a valid spot on map

		// scroll to the left a bit until we find a spot useful for a flag
		tx = 182;

		// The exit search starts further right here, at column 182.
		done = false;
		while (!done) {
			// drop till we hit ground
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			if (ty > 0 && ty < 11) {
				monsterAdd(22, tx, ty - 1, 12, 4);
				done = true;
			} else {
				tx--;
			}
		}

		myWorld.generate();

		// get some shooters
		tx = 4 + getRandom(16);
		while (tx < 196) {
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			// move shooter up
			monsterAdd(2, tx, ty - 1, 5, getRandom(3));
			tx += (4 + getRandom(6));
		}
	}

	/**
	 * Builds secret world 4 as a platformer: ground down to row 8, short segments, three-platform
	 * gaps after column 80 to 143, rows of type-6 monsters and dense troopers. isPlatformer makes
	 * monsterUpdate skip soldier kill stats and drops.
	 */
	public final void loadZoneGB() {
		int lastPlatform = 0;
		int lastGap = 80 + getRandom(64);
		int tx2;
		int mx = 0;
		int my = 8;
		int mw = 8;
		int mw2 = 0;
		boolean stillRoomToPlace;

		destroyMap();

		myWorld.reinit();
		myWorld.isInDoor = false;
		myWorld.lockVertical = false;
		myWorld.worldParallaxType = 0;
		myWorld.put(mx, my, mw, 11 - my, 1);
		myWorld.isPlatformer = true;
		mx += mw;

		// fill the map
		myPlayer.init(3, my - 1);
		myPlayer2.init(2, my - 1);
		// Both players start without a weapon.
		myPlayer.weapon = 0;
		myPlayer2.weapon = 0;

		while (mx <= 196) {
			stillRoomToPlace = true;
			if (mx >= 180) {
				mw = 16;
			} else {
				// found room to add new tile
				mw = 3 + getRandom(8);
				if (mx + mw >= 180) {
					mw = 196 - mx;
				}
			}

			if (lastGap < mx && (mx + 18 < 180) && my > 5) {
				stillRoomToPlace = false;
				myWorld.put(mx + 2, my - 2, 3, 1, 1);
				myWorld.put(mx + 7, my - 4, 3, 1, 1);
				myWorld.put(mx + 12, my - 3, 3, 1, 1);
				mw = 18;
				// and set a time to the next gap
				lastGap = mx + 12 + 16 + getRandom(96);
			} else {
				if (my < 5) { // set player floor high
					my += (1 + getRandom(2));
				} else if (getRandom(6) < 3 || (my > 6)) {
					// set player floor low
					my -= (1 + getRandom(2));
				} else {
					my += (1 + getRandom(2));
				}
				if (my < 3) {
					my = 3 + getRandom(4);
				}
				if (my > 8) {
					my = 8;
				}

				myWorld.put(mx, my, mw, 11 - my, 1);
				// add a monster?
				if (mw > 3) {
					mw2 = mx + (mw >> 1) - 2;
					tx2 = 4;
					while (--tx2 >= 0) {
						// spawn a monster on the flat
						monsterAdd(6, mw2 + tx2, my - 1, 3, 1);
					}
				}
			}

			if (stillRoomToPlace) {
				// try to place some platforms
				if (my > 5 && lastPlatform < mx && mw > 3) {
					mw2 = 2 + getRandom(3);
					if (mw2 <= mw - 2 && mx + (mw >> 1) - (mw2 >> 1) < 186) {
						// found a spot?
						tx = mx + (mw >> 1) - (mw2 >> 1);
						myWorld.put(tx, my - 2, 3, 1, 1);

						monsterAdd(6, tx, my - 3, 3, 1);
						monsterAdd(6, tx + 1, my - 3, 3, 1);
						monsterAdd(6, tx + 2, my - 3, 3, 1);

						// is there room to add?
						if (myWorld.isAreaEmpty(tx - 4, my - 4, 3, 1) && getRandom(72) < 16 && lastPlatform < (tx - 5)) {
							myWorld.put(tx - 4, my - 4, 3, 1, 1);

							monsterAdd(6, tx - 4, my - 5, 3, 1);
							monsterAdd(6, tx - 3, my - 5, 3, 1);
							monsterAdd(6, tx - 2, my - 5, 3, 1);

						} else {
							if (myWorld.isAreaEmpty(tx + 4, my - 4, 3, 1) && getRandom(72) < 16) {

								// add a platform
								myWorld.put(tx + 4, my - 4, 3, 1, 1);
								monsterAdd(6, tx + 4, my - 5, 3, 1);
								monsterAdd(6, tx + 5, my - 5, 3, 1);
								monsterAdd(6, tx + 6, my - 5, 3, 1);

								if (mw2 < 9) {
									mw2 = 9;
								}
							}
						}
						lastPlatform = mx + mw2;
					}

				}
			}

			mx += mw;
			stillRoomToPlace = false;

		}// while still time to add things to the map...

		// get some shooters
		tx = 16;
		// Troopers every 2 to 3 columns from column 16, on top of the ground.
		while (tx < 196) {
			ty = 0;
			while (ty < 11 && !myWorld.isSolid(tx, ty)) {
				ty++;
			}

			// move shooter up
			monsterAdd(2, tx, ty - 1, 5, getRandom(2));
			tx += (2 + getRandom(2));
		}

		my = 0;
		mx = 180;
		while ((my == 0 || my == 11) && mx < 196) {
			while (!myWorld.isSolid(mx, my) && my < 11) {
				my++;
			}
			mx++;
		}
		if (mx >= 196) {
			mx = 196 - (1 + 13);
		}
		// place the exit for finished level
		// find a valid spot on map

		// scroll to the left a bit until we find a spot useful for a flag
		tx = 176;

		done = false;
		while (!done) {
			// scan up from the bottom until we leave the ground
			ty = 10;
			// Scans up from row 10 while solid and places the exit on the first open row. The
			// bound of 1 keeps the row above 0.
			while (ty > 1 && myWorld.isSolid(tx, ty)) {
				ty--;
			}

			if (ty > 0 && ty < 11) {
				monsterAdd(22, tx, ty, 12, 4);
				done = true;
			} else {
				tx--;
			}
		}

		myWorld.generate();
		// Uses zone-one decoration after generate.
		myWorld.generateZoneOne();
	}

	
	// SPECIAL UNLOCKS

	// create a random room...
	public final void loadZoneRoom(int roomID) {
		// Builds an indoor room. The whole map is filled solid and an 11x5 hollow is cut around
		// the screen-centre column. The room id is chosen (random 1-13 when none is given, then
		// adjusted by the rules below), and its monsters are placed. Dead players are parked at
		// (-100,-100) with Died set again so they stay dead.
		boolean p1;
		boolean p2;
		p1 = myPlayer.Died;
		p2 = myPlayer2.Died;
		
		int cx;
		// second anchor column, used by some rooms
		int cx2;
		// Screen-centre column: half the low display width in 16-px tiles.
		cx = (lowDisplayW >> 1) >> 4;
		
		destroyMap();
		myWorld.reinit();	
		

		
		myWorld.isInDoor = true;
		myWorld.lockVertical = true;
		myWorld.lockVerticalValue = 0;
		myWorld.worldParallaxType = 0;
		myWorld.put(0,0,196,11,1);
		
		myWorld.cut(cx-5,2,11,5);
		
		if (roomID<0) {
			roomID = 1+getRandom(13);
			
			// The continue offer (900) replaces the random pick when the continue is not held,
			// coins reach 50 in co-op or 100 alone, and it has not been offered since the last
			// loadWorld.
			if (myWorld.isCOOP) {		
				if ((myPlayer.hasContinue==false) && (myPlayer.coins>=50) && (gaveContinueOption==false)) {
					roomID = 900;
				}				
			} else {				
				if ((myPlayer.hasContinue==false) && (myPlayer.coins>=100) && (gaveContinueOption==false)) {
					roomID = 900;
				}
			}
		}
		
		// tutorial check
		if ((activePlayer.showTutorial==true) && (worldOrder[world]==1)) {
			// The single-player tutorial always gets room 1, which has no case of its own and uses
			// the default layout.
			if (myWorld.isCOOP==false) {
				roomID = 1;
			}
		}
		
		// room 7 needs background music
		if (roomID==7) {
			// Room 7 is skipped to 8 when music is off.
			if (activePlayer.useMusic==false) roomID++;
		}
		
		// rooms 8 and 9 need enough coins
		if (roomID==8) if (myPlayer.coins<25) roomID = 1+getRandom(6);
		// Rooms 8 and 9 need at least 25 and 50 coins, otherwise a room from 1 to 6 is chosen.
		if (roomID==9) if (myPlayer.coins<50) roomID = 1+getRandom(6);
		
		// Room 12 needs the character to have reached level 3 of zone 2.
		if (roomID==12) {			
			if (activePlayer.maxLevelReached[myPlayer.characterID][2]<3) {

				roomID = 1+getRandom(6);
			}			
		}






		// attempt to create special character unlock
		if (myWorld.isCOOP==false) {
			if (worldOrder[world]==2) {
				if (level==1) {
					if ((activePlayer.didUnlockCharacter(3)) || (characterUnlockAdded[3])) {
						// no need
					} else {
						// On zone 2 level 1 in single player, room 0 (character 3's unlock)
						// overrides every other choice until placed.
						roomID = 0;
					}
				}
			}			
		}
		
		switch(roomID) {
			case 0:
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				
				characterUnlockAdded[3] = true;
				
				monsterAdd(14,cx+4,4,12,-4);
			break;
			case 2:
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				
				monsterAdd(3,cx+4,6,6,10);
				
				unlockAchievement(PlayerProfile.A_PEACHY);
			break;
			case 3:
				cx2 = cx+6;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else {myPlayer.init(cx,6);}
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				
				monsterAdd(15,cx,6,13,2);								
				monsterAdd(22,cx+4,6,12,0);
				monsterAdd(22,cx+6,6,12,1);
				monsterAdd(22,cx2-1,6,12,2);
				
			break;
			case 4:
				cx2 = cx-2;
				cx = cx+4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				monsterAdd(14,cx2,6,12,2);
			break;
			case 5:
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				
				// Two 2-wide ledges at random columns near the centre, each holding two pickups,
				// each subtype 0 or 1 on a getRandom(64) roll against 32.
				tx = (cx-4)+getRandom(5);
				ty = 5;
				myWorld.put(tx,ty,2,1,1);
				if (getRandom(64)<32) {
					monsterAdd(0,tx<<4,(ty-1)<<4,3,1);
				} else {
					monsterAdd(0,tx<<4,(ty-1)<<4,3,0);
				}
				if (getRandom(64)<32) {
					monsterAdd(0,(tx+1)<<4,(ty-1)<<4,3,1);
				} else {
					monsterAdd(0,(tx+1)<<4,(ty-1)<<4,3,0);
				}
				
				tx = (cx-4)+getRandom(5);
				ty = 3;
				myWorld.put(tx,ty,2,1,1);
				if (getRandom(64)<32) {
					monsterAdd(0,tx<<4,(ty-1)<<4,3,1);
				} else {
					monsterAdd(0,tx<<4,(ty-1)<<4,3,0);
				}
				if (getRandom(64)<32) {
					monsterAdd(0,(tx+1)<<4,(ty-1)<<4,3,1);
				} else {
					monsterAdd(0,(tx+1)<<4,(ty-1)<<4,3,0);
				}
			break;
			case 6:
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				monsterAdd(3,cx+2,6,6,11);
				monsterAdd(14,cx+3,6,12,2);
				monsterAdd(14,cx-3,6,12,2);
			break;

			case 7:
				cx2 = cx+4;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				
				monsterAdd(15,cx,6,13,2);
				
				monsterAdd(22,cx2,6,12,10);

				fxAdd(((lowDisplayW >> 1)-60)+getRandom(80) , 60+getRandom(24), 5,6);			
				
				unlockAchievement(PlayerProfile.A_DJDROPBEAT);
			break;

			case 8:
				cx2 = cx;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);				
				monsterAdd(22,cx2-1,6,12,7);		
				monsterAdd(22,cx2-1+2,6,12,8);		
				monsterAdd(3,cx2-1+4,6,6,13);
				monsterAdd(3,cx2-1,6,6,14);
			break;
			
			case 9:
				cx2 = cx+6;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				monsterAdd(3,cx+2,6,6,15);
				monsterAdd(22,cx2-1,6,12,9);
			break;

			case 10:
				cx2 = cx+6;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				
				monsterAdd(22,cx+4,6,12,11);
				monsterAdd(3,cx+3,6,6,16);
			break;
			
			case 11:
				cx2 = cx+6;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				
				monsterAdd(22,cx+4,6,12,13);
				monsterAdd(3,cx+3,6,6,17);
			break;			
			
			case 12:
				cx2 = cx+4;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx2,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx2,6);
				monsterAdd(15,cx2,6,13,2);
				
				monsterAdd(22,cx+4,6,12,15);
				monsterAdd(3,cx+3,6,6,18);
			break;			
			
			case 13:
				cx2 = cx+4;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx2,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx2,6);
				monsterAdd(15,cx2,6,13,2);
				
				monsterAdd(22,cx+4,6,12,16);
				
				fxAdd(((lowDisplayW >> 1)-60)+getRandom(80) , 60+getRandom(24), 5,35);							
			break;	
			

			case 99:
				cx2 = cx+6;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				monsterAdd(22,cx+4,6,12,5);
			break;
			
			case 300:
				cx2 = cx+6;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx+6,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx+6,6);
				monsterAdd(15,cx,6,13,2);				
				monsterAdd(22,cx+4,6,12,0);						
				monsterAdd(22,cx+6,6,12,3);						
				monsterAdd(22,cx2-1,6,12,2);						
			break;

			case 301:
				cx2 = cx+6;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx+6,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx+6,6);
				monsterAdd(15,cx,6,13,2);				
			break;
			
			
			case 302:
				cx2 = cx+6;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				monsterAdd(22,cx+4,6,12,12);
				monsterAdd(3,cx+3,6,6,16);
			break;
			
			
			case 304:
				cx2 = cx+4;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx2,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx2,6);
				monsterAdd(15,cx2,6,13,2);
				monsterAdd(22,cx+4,6,12,17);
			break;

			case 303:
				cx2 = cx+6;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				monsterAdd(22,cx+4,6,12,14);
				monsterAdd(3,cx+3,6,6,17);
			break;			
			
			// continue offer room
			case 900:
				// The continue-offer room; marking it given stops it repeating until the next
				// loadWorld.
				cx2 = cx+6;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				monsterAdd(3,cx+2,6,6,12);
				monsterAdd(22,cx2-1,6,12,6);
				gaveContinueOption = true;

				unlockAchievement(PlayerProfile.A_VOODOOTASTIC);
			break;
			
			// default room
			default:
				cx2 = cx+6;
				cx = cx-4;
				if (p1) {myPlayer.init(-100,-100); myPlayer.Died = true;} else myPlayer.init(cx,6);
				if (p2) {myPlayer2.init(-100,-100); myPlayer2.Died = true;} else myPlayer2.init(cx,6);
				monsterAdd(15,cx,6,13,2);
				tx = cx+7;
				ty2 = 6;
				cx++;
				// staircase of monsters, one taller per column
				while (tx < cx2) {
					// A staircase of three columns at centre+3 to centre+5, with one, two and then
					// three crates stacked from row 6 upward.
					for(ty = ty2; ty < 7; ty++) {
						monsterAdd(14,tx,ty,12,2);
					}
					ty2--;
					tx++;
				}
			break;
		}

		myWorld.worldOffset = 0;
		myWorld.worldOffsetY = 0;
		// The camera is pinned at 0; GameLoop also locks it there while indoors.
		myWorld.lockScreen = myWorld.worldOffset;
		myWorld.generate();
	}	
	

	
	/**
	 * Builds the shop room: the same hollow as loadZoneRoom, with three 2-wide ledges at row 5
	 * around the centre column and the players at the centre.
	 */
	public final void loadShopRoom() {
		boolean p1 = myPlayer.Died;
		boolean p2 = myPlayer2.Died;
		
		int cx = (lowDisplayW >> 1) >> 4;
		
		destroyMap();
		myWorld.reinit();	
		myWorld.isInDoor = true;
		myWorld.lockVertical = true;
		myWorld.lockVerticalValue = 0;
		myWorld.worldParallaxType = 0;
		myWorld.put(0,0,196,11,1);
		
		myWorld.cut(cx-5,2,11,5);

			tx = (cx)-4;
			ty = 5;
			myWorld.put(tx,ty,2,1,1);
			tx = (cx);
			ty = 5;
			myWorld.put(tx,ty,2,1,1);
			tx = (cx)+2;
			ty = 5;
			myWorld.put(tx,ty,2,1,1);


			if (p1) {
				myPlayer.init(-100,-100); 
				myPlayer.Died = true;
			} else {
				myPlayer.init(cx+0,6);
			}
			if (p2) {
				myPlayer2.init(-100,-100); 
				myPlayer2.Died = true;
			} else {
				myPlayer2.init(cx+0,6);
			}

			monsterAdd(15,cx,6,13,2);

		myWorld.worldOffset = 0;
		myWorld.worldOffsetY = 0;
		myWorld.lockScreen = myWorld.worldOffset;
		myWorld.generate();
	}		
	
	/**
	 * Does nothing in co-op. When getAchievementByID(id) is true, the id is only pushed to
	 * userStats when isSteam is set. Otherwise it is recorded only if it is the achieve id of one
	 * of the three mission slots.
	 */
	public final void unlockAchievement(int id) {
		if (myWorld.isCOOP) {
			return;
		}
		if (activePlayer.getAchievementByID(id)) {
			if (isSteam)
				if (userStats.setAchievement(PlayerProfile.googleplusAchievements[id]) ) {
					userStats.storeStats();
				}
			return;
		}
		// The pop-up shows that slot's mission value; when several slots match, the last one
		// checked wins.
		if ((activePlayer.getMissionAchieveID(0)==id) || (activePlayer.getMissionAchieveID(1)==id) || (activePlayer.getMissionAchieveID(2)==id)) {
			if (activePlayer.getMissionAchieveID(0)==id) {
				popAchievementID = activePlayer.getMission(0);
			}
			if (activePlayer.getMissionAchieveID(1)==id) {
				popAchievementID = activePlayer.getMission(1);
			}
			if (activePlayer.getMissionAchieveID(2)==id) {
				popAchievementID = activePlayer.getMission(2);
			}
			
			activePlayer.setAchieved(id);
			
			if (isSteam)
				if (userStats.setAchievement(PlayerProfile.googleplusAchievements[id]) ) {
					userStats.storeStats();
				}
			// A pop-up starts only when none is showing; a second unlock while one is showing is
			// still recorded, but shows no box.
			if (popAchievementYTarget<0) {
				popAchievementYTarget = 2;
				popAchievementDelay = 64;
				playSound(FX_ACHIEVE);
			}
			
		}
	}

	/**
	 * A new high score shows the INDIED score screen, is stored in the profile and is uploaded to
	 * the "Highscores" leaderboard. Otherwise the run ends at the menu with the mission screen.
	 */
	public final void uploadHighscore() {
		if (myPlayer.score > activePlayer.highScore ) {
			initDied();
			activePlayer.highScore = myPlayer.score;
			steamUploadScore("Highscores",myPlayer.score,true);
		} else {
			stopBackground();
			initMenu();
			nextState=INMAINMENU;
			menuSlide1=200;
			menuSlide2=200;
			
			initMissions();
			
		}
	}
	
}
