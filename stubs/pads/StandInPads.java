package pads;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.ControllerManager;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.galsaria.controller.ControllerMapping;
import com.galsaria.controller.Gioteckvx2;
import com.galsaria.gunslugs.Main;

/**
 * Stand-in for two gamepads, a device these machines don't have: a gdx-controllers manager whose
 * two pads, named so that the Gioteckvx2 layout applies, are driven from keyboard keys that player
 * one's keys leave free, and fire the listener events a real pad fires.
 *
 * Pad 1: W A S D the hat, T F G H the left stick, Q button A, E button X, R back.
 * Pad 2: I J K L the hat, numpad 8 4 5 6 the left stick, U button A, O button X, P back.
 */
public class StandInPads implements ControllerManager {

	/** Starts the game with the stand-in pads. */
	public static void main(String[] args) {
		Controllers.preferredManager = StandInPads.class.getName();
		Main.main(args);
	}

	// per pad: hat up, left, down, right; stick up, left, down, right; A, X, back
	static final int[][] KEYS = {
		{ Keys.W, Keys.A, Keys.S, Keys.D, Keys.T, Keys.F, Keys.G, Keys.H, Keys.Q, Keys.E, Keys.R },
		{ Keys.I, Keys.J, Keys.K, Keys.L, Keys.NUMPAD_8, Keys.NUMPAD_4, Keys.NUMPAD_5, Keys.NUMPAD_6, Keys.U, Keys.O, Keys.P },
	};

	final Array<Controller> pads = new Array<Controller>();
	final Array<ControllerListener> listeners = new Array<ControllerListener>();
	final ControllerMapping layout = new Gioteckvx2();

	public StandInPads() {
		pads.add(new Pad("Gioteck VX-2 (stand-in 1)", KEYS[0]));
		pads.add(new Pad("Gioteck VX-2 (stand-in 2)", KEYS[1]));
		Gdx.input.setInputProcessor(new InputMultiplexer(new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				return key(keycode, true);
			}

			@Override
			public boolean keyUp(int keycode) {
				return key(keycode, false);
			}
		}, Gdx.input.getInputProcessor()));
	}

	final boolean key(int keycode, boolean down) {
		for (Controller pad : pads) {
			if (((Pad) pad).key(keycode, down)) return true;
		}
		return false;
	}

	class Pad implements Controller {
		final String name;
		final int[] keys;
		final boolean[] held = new boolean[11];
		final boolean[] buttons = new boolean[10];
		final float[] axes = new float[5];
		PovDirection pov = PovDirection.center;

		Pad(String aName, int[] aKeys) {
			name = aName;
			keys = aKeys;
		}

		boolean key(int keycode, boolean down) {
			int slot = 0;
			while (slot < keys.length && keys[slot] != keycode) slot++;
			if (slot == keys.length) return false;
			held[slot] = down;
			if (slot < 4) {
				pov = hat(held[0], held[1], held[2], held[3]);
				for (ControllerListener listener : listeners) listener.povMoved(this, layout.POV, pov);
			} else if (slot < 8) {
				axes[layout.AXIS_LY] = (held[6] ? 1 : 0) - (held[4] ? 1 : 0);
				axes[layout.AXIS_LX] = (held[7] ? 1 : 0) - (held[5] ? 1 : 0);
				int axis = (slot == 4 || slot == 6) ? layout.AXIS_LY : layout.AXIS_LX;
				for (ControllerListener listener : listeners) listener.axisMoved(this, axis, axes[axis]);
			} else {
				int button = slot == 8 ? layout.BUTTON_A : slot == 9 ? layout.BUTTON_X : layout.BUTTON_BACK;
				buttons[button] = down;
				for (ControllerListener listener : listeners) {
					if (down) listener.buttonDown(this, button);
					else listener.buttonUp(this, button);
				}
			}
			return true;
		}

		@Override
		public boolean getButton(int buttonCode) {
			return buttons[buttonCode];
		}

		@Override
		public float getAxis(int axisCode) {
			return axes[axisCode];
		}

		@Override
		public PovDirection getPov(int povCode) {
			return pov;
		}

		@Override
		public boolean getSliderX(int sliderCode) {
			return false;
		}

		@Override
		public boolean getSliderY(int sliderCode) {
			return false;
		}

		@Override
		public Vector3 getAccelerometer(int accelerometerCode) {
			return Vector3.Zero;
		}

		@Override
		public void setAccelerometerSensitivity(float sensitivity) {
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void addListener(ControllerListener listener) {
		}

		@Override
		public void removeListener(ControllerListener listener) {
		}
	}

	static PovDirection hat(boolean up, boolean left, boolean down, boolean right) {
		if (up && left) return PovDirection.northWest;
		if (up && right) return PovDirection.northEast;
		if (down && left) return PovDirection.southWest;
		if (down && right) return PovDirection.southEast;
		if (up) return PovDirection.north;
		if (down) return PovDirection.south;
		if (left) return PovDirection.west;
		if (right) return PovDirection.east;
		return PovDirection.center;
	}

	@Override
	public Array<Controller> getControllers() {
		return pads;
	}

	@Override
	public void addListener(ControllerListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeListener(ControllerListener listener) {
		listeners.removeValue(listener, true);
	}

	@Override
	public Array<ControllerListener> getListeners() {
		return listeners;
	}

	@Override
	public void clearListeners() {
		listeners.clear();
	}
}
