/*
 * Runs the game on libGDX: create builds the batch, the camera and a 1x1 white texture, routes
 * keys to player one and then calls engineInit, and resize picks the low-resolution size. Each
 * render clears the screen, counts a tick and calls GameLoop in state 43 or LogicLoop otherwise.
 * Drawing calls open the shared batch lazily through beginBatch, and render ends it after the
 * loop. Pad events reach setControl through padListener, which finds the player and layout of the
 * pad. Steam calls keep the last board name and the pending score, so a score can wait for its
 * board lookup.
 */
package com.galsaria.utils;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerAdapter;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.galsaria.controller.ControllerMapping;
import com.galsaria.controller.Gioteckvx2;
import com.galsaria.controller.PlayerController;

import java.util.Random;

import steam.SteamUserStats;

/**
 * The engine under the game: one tick a frame on a low-resolution screen with y pointing down,
 * the drawing calls the game uses, the players' controls, and the Steam client.
 */
public abstract class ArcadeCanvas implements ApplicationListener {

	// the map's 11 rows of 16 pixels always fit on the low-resolution screen
	public static final int MINLOWHEIGHT = 176;

	// the game's controls, as the keyboard and the pads report them
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int UP = 2;
	public static final int DOWN = 3;
	public static final int BUTTON_X = 4;
	public static final int BUTTON_A = 5;
	public static final int BACK = 6;

	/**
	 * render calls GameLoop only while this is 43; every other value goes to LogicLoop.
	 */
	public int GameState;
	/**
	 * Grows by one each render; secondPassed is set on every 30th tick, and render only ever sets
	 * it, never clears it.
	 */
	public int worldTicks;
	public boolean secondPassed;
	public boolean paused;
	public boolean keyBoardOut;

	/**
	 * Makes initControllers return at once, so controllersFound stays 0 and no pad listener is
	 * added.
	 */
	public boolean argument_noController;
	/**
	 * setDisplayMode then opens a window even when full screen is asked for.
	 */
	public boolean argument_forceWindowed;

	/**
	 * The real window size, which clipRect needs to turn low-resolution coordinates into window
	 * pixels.
	 */
	public int displayW, displayH;
	/**
	 * The logical screen the game draws on; a 1080x720 window gives scale 4 and 270x180. Both stay
	 * 0 until resize runs.
	 */
	public int lowDisplayW, lowDisplayH;

	public SpriteBatch batch;
	public OrthographicCamera camera;
	/** Set while the shared batch is open; code that draws on its own ends it and clears this. */
	public Texture globalTexture;
	/**
	 * Tinted by fill to draw solid rectangles.
	 */
	Texture fillTexture;
	/**
	 * fillColor is set by setARGB and read by fillRect; drawPaint has its own paintColor, so
	 * painting the screen leaves fillColor unchanged.
	 */
	final Color fillColor = new Color();
	final Color paintColor = new Color();

	/**
	 * Player one takes both the keyboard and the first pad; player two takes only the second pad.
	 */
	public PlayerController controller1 = new PlayerController();
	public PlayerController controller2 = new PlayerController();
	/**
	 * Counts every pad reported, even beyond the two that are used.
	 */
	public int controllersFound;
	/** The pads of player one and two, each with its button layout. */
	Controller pad1, pad2;
	ControllerMapping mapping1, mapping2;

	public boolean isSteam;
	public SteamUserStats userStats;
	/**
	 * What the last findLeaderboard returned; steamUploadScore skips the lookup only when the
	 * board name equals it.
	 */
	String leaderboard;
	/**
	 * Held so that getLeaderboard can send the score once a lookup finds the board.
	 */
	int pendingScore;
	boolean pendingKeepBest;

	static final Random random = new Random();

	public abstract void LogicLoop();

	public abstract void GameLoop();

	public abstract void engineInit();

	@Override
	public void create() {
		batch = new SpriteBatch();
		camera = new OrthographicCamera();
		Pixmap white = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		white.setColor(Color.WHITE);
		white.fill();
		fillTexture = new Texture(white);
		// The texture keeps its own copy of the pixels, so the pixmap can go.
		white.dispose();

		controller1.isKeyboard = true;
		// Returns true only for keys that keyboardControl maps, so other keys count as unhandled.
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				return keyboardControl(keycode, true);
			}

			@Override
			public boolean keyUp(int keycode) {
				return keyboardControl(keycode, false);
			}
		});

		// Runs last so the game sees the batch, the camera and the keyboard ready; the display
		// sizes are still 0 here.
		engineInit();
	}

	@Override
	public void resize(int width, int height) {
		displayW = width;
		displayH = height;
		// Integer division: height 720 gives scale 4 and 270x180; 300 gives scale 1 and 300 rows;
		// below 176 the scale stays 1 and fewer rows fit.
		int scale = Math.max(1, height / MINLOWHEIGHT);
		lowDisplayW = width / scale;
		lowDisplayH = height / scale;
		// y grows downward from the top-left corner.
		camera.setToOrtho(true, lowDisplayW, lowDisplayH);
		camera.update();
		// Must follow camera.update, or the batch keeps the old projection.
		batch.setProjectionMatrix(camera.combined);
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		worldTicks++;
		if (worldTicks % 30 == 0) secondPassed = true;

		if (GameState == 43) {
			GameLoop();
		} else {
			LogicLoop();
		}

		// Ends the batch that any draw call in the loop opened; clearing globalTexture makes the
		// next frame's first draw begin it again, because SpriteBatch rejects a second begin while
		// it is drawing.
		if (globalTexture != null) {
			batch.end();
			globalTexture = null;
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		batch.dispose();
		fillTexture.dispose();
	}

	// ******** drawing on the low-resolution screen ********

	final void beginBatch(Texture texture) {
		// globalTexture doubles as the flag that the batch is open.
		if (globalTexture == null) batch.begin();
		globalTexture = texture;
	}

	public final void drawBitmap(Texture texture, Rect src, Rect dest) {
		beginBatch(texture);
		// The y flip counters the y-down camera, which would otherwise show the image upside down;
		// src is in texture pixels.
		batch.draw(texture, dest.left, dest.top, dest.width, dest.height, src.left, src.top, src.width, src.height, false, true);
	}

	public final void setAlpha(int alpha) {
		// Tints every later sprite until it is called again; fill keeps this tint, because it
		// restores the packed colour after drawing.
		batch.setColor(1f, 1f, 1f, alpha / 255f);
	}

	public final void setARGB(int a, int r, int g, int b) {
		fillColor.set(r / 255f, g / 255f, b / 255f, a / 255f);
	}

	public final void fillRect(int x, int y, int w, int h) {
		fill(x, y, w, h, fillColor);
	}

	public final void drawPaint(int a, int r, int g, int b) {
		paintColor.set(r / 255f, g / 255f, b / 255f, a / 255f);
		fill(0, 0, lowDisplayW, lowDisplayH, paintColor);
	}

	final void fill(int x, int y, int w, int h, Color color) {
		beginBatch(fillTexture);
		// The batch colour is saved and put back, so a fill never changes the alpha set by
		// setAlpha.
		float drawColor = batch.getPackedColor();
		batch.setColor(color);
		batch.draw(fillTexture, x, y, w, h);
		batch.setPackedColor(drawColor);
	}

	public final void clipRect(int x, int y, int w, int h) {
		// Flushes first, so sprites already queued are drawn under the previous clip.
		if (globalTexture != null) batch.flush();
		float scaleX = (float) displayW / lowDisplayW;
		float scaleY = (float) displayH / lowDisplayH;
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		// Scissor boxes are in window pixels from the bottom-left; with 1080x720 at 270x180, clip
		// (10, 20, 50, 30) gives x 40, y 720 - 50 * 4 = 520, w 200 and h 120.
		Gdx.gl.glScissor((int) (x * scaleX), (int) (displayH - (y + h) * scaleY), (int) (w * scaleX), (int) (h * scaleY));
	}

	public final void endClip() {
		// Flushes so the sprites queued inside the clip are cut before the test is turned off.
		if (globalTexture != null) batch.flush();
		Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
	}

	public static int getRandom(int n) {
		// nextDouble lies in [0, 1), so for n > 0 the result is 0 to n - 1; n = 0 gives 0.
		return (int) (random.nextDouble() * n);
	}

	public final void setDisplayMode(int width, int height, boolean fullScreen) {
		if (fullScreen && !argument_forceWindowed) {
			// Full screen takes the monitor's current mode and ignores width and height.
			Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
		} else {
			Gdx.graphics.setWindowedMode(width, height);
		}
	}

	// ******** controls ********

	/** Arrow keys, X, Z and Escape drive player one. */
	final boolean keyboardControl(int keycode, boolean down) {
		// Z is the A button, X the X button and Escape is back.
		switch (keycode) {
			case Keys.LEFT:		setControl(controller1, LEFT, down); return true;
			case Keys.RIGHT:	setControl(controller1, RIGHT, down); return true;
			case Keys.UP:		setControl(controller1, UP, down); return true;
			case Keys.DOWN:		setControl(controller1, DOWN, down); return true;
			case Keys.X:		setControl(controller1, BUTTON_X, down); return true;
			case Keys.Z:		setControl(controller1, BUTTON_A, down); return true;
			case Keys.ESCAPE:	setControl(controller1, BACK, down); return true;
		}
		return false;
	}

	/**
	 * A release clears both the flag and its Locked twin, while a press leaves Locked alone, so a
	 * press the game has locked stays taken until the key is released. An unknown control changes
	 * nothing.
	 */
	public final void setControl(PlayerController c, int control, boolean down) {
		switch (control) {
			case LEFT:
				c.leftPressed = down;
				if (!down) c.leftLocked = false;
				break;
			case RIGHT:
				c.rightPressed = down;
				if (!down) c.rightLocked = false;
				break;
			case UP:
				c.upPressed = down;
				if (!down) c.upLocked = false;
				break;
			case DOWN:
				c.downPressed = down;
				if (!down) c.downLocked = false;
				break;
			case BUTTON_X:
				c.BUTTON_X = down;
				if (!down) c.BUTTON_Xlocked = false;
				break;
			case BUTTON_A:
				c.BUTTON_A = down;
				if (!down) c.BUTTON_Alocked = false;
				break;
			case BACK:
				c.backPressed = down;
				if (!down) c.backLocked = false;
				break;
		}
	}

	/** Takes the pads found: the first plays player one, the second player two. */
	public final void initControllers() {
		if (argument_noController) return;
		Array<Controller> pads = Controllers.getControllers();
		controllersFound = pads.size;
		if (pads.size > 0) {
			pad1 = pads.get(0);
			mapping1 = mappingFor(pad1);
			controller1.isGamepad = true;
		}
		if (pads.size > 1) {
			pad2 = pads.get(1);
			mapping2 = mappingFor(pad2);
			controller2.isGamepad = true;
		}
		// Pads other than these two still raise events, but playerOf gives null for them and they
		// are ignored.
		Controllers.addListener(padListener);
	}

	final ControllerMapping mappingFor(Controller pad) {
		// The name is lower-cased and stripped to letters and digits, so "Gioteck VX-2 Wired"
		// becomes "gioteckvx2wired", and it only has to contain the Gioteckvx2 id. Any other name
		// gets the default layout.
		ControllerMapping gioteck = new Gioteckvx2();
		String name = pad.getName().toLowerCase().replaceAll("[^a-z0-9]", "");
		if (name.contains(gioteck.id)) return gioteck;
		return new ControllerMapping();
	}

	final ControllerAdapter padListener = new ControllerAdapter() {
		@Override
		public boolean buttonDown(Controller pad, int button) {
			return padButton(pad, button, true);
		}

		@Override
		public boolean buttonUp(Controller pad, int button) {
			return padButton(pad, button, false);
		}

		@Override
		public boolean povMoved(Controller pad, int pov, PovDirection direction) {
			PlayerController player = playerOf(pad);
			// Only the layout's POV index counts. Each diagonal sets two directions, for example
			// northWest sets left and up, and center releases all four, which also clears their
			// Locked flags.
			if (player == null || pov != mappingOf(pad).POV) return false;
			setControl(player, LEFT, direction == PovDirection.west || direction == PovDirection.northWest || direction == PovDirection.southWest);
			setControl(player, RIGHT, direction == PovDirection.east || direction == PovDirection.northEast || direction == PovDirection.southEast);
			setControl(player, UP, direction == PovDirection.north || direction == PovDirection.northWest || direction == PovDirection.northEast);
			setControl(player, DOWN, direction == PovDirection.south || direction == PovDirection.southWest || direction == PovDirection.southEast);
			return true;
		}

		@Override
		public boolean axisMoved(Controller pad, int axis, float value) {
			PlayerController player = playerOf(pad);
			if (player == null) return false;
			// The left stick counts beyond plus or minus 0.5, so 0.9 presses and 0.2 releases both
			// sides; all other axes, such as the right stick and the trigger, are ignored.
			if (axis == mappingOf(pad).AXIS_LX) {
				setControl(player, LEFT, value < -0.5f);
				setControl(player, RIGHT, value > 0.5f);
			} else if (axis == mappingOf(pad).AXIS_LY) {
				setControl(player, UP, value < -0.5f);
				setControl(player, DOWN, value > 0.5f);
			} else {
				return false;
			}
			return true;
		}
	};

	final PlayerController playerOf(Controller pad) {
		// Compares the objects by identity.
		if (pad == pad1) return controller1;
		if (pad == pad2) return controller2;
		return null;
	}

	final ControllerMapping mappingOf(Controller pad) {
		// Any pad other than pad1 gets mapping2, so callers check playerOf first.
		return pad == pad1 ? mapping1 : mapping2;
	}

	final boolean padButton(Controller pad, int button, boolean down) {
		PlayerController player = playerOf(pad);
		if (player == null) return false;
		ControllerMapping mapping = mappingOf(pad);
		// Checked in order, so A wins if a layout gives two entries the same index. Back and start
		// both give BACK, and every other button is ignored.
		if (button == mapping.BUTTON_A) {
			setControl(player, BUTTON_A, down);
		} else if (button == mapping.BUTTON_X) {
			setControl(player, BUTTON_X, down);
		} else if (button == mapping.BUTTON_BACK || button == mapping.BUTTON_START) {
			setControl(player, BACK, down);
		} else {
			return false;
		}
		return true;
	}

	// ******** Steam ********

	public final void initSteam() {
		userStats = SteamUserStats.connect();
		// When connect gives null, every Steam call below returns at once.
		isSteam = userStats != null;
	}

	/** Looks the board up; with upload, sends the pending score once it is found. */
	public final void getLeaderboard(String name, boolean upload) {
		if (!isSteam) return;
		// Stored even when it is null, so after a failed lookup the next upload looks up the board
		// again.
		leaderboard = userStats.findLeaderboard(name);
		if (upload && leaderboard != null) {
			userStats.uploadLeaderboardScore(leaderboard, pendingScore, pendingKeepBest);
		}
	}

	public final void steamUploadScore(String name, int score, boolean keepBest) {
		if (!isSteam) return;
		// Kept before the lookup, because getLeaderboard uploads these values once it finds the
		// board.
		pendingScore = score;
		pendingKeepBest = keepBest;
		if (name.equals(leaderboard)) {
			userStats.uploadLeaderboardScore(leaderboard, score, keepBest);
		} else {
			getLeaderboard(name, true);
		}
	}
}
