package com.galsaria.gunslugs;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.ControllerManager;
import com.badlogic.gdx.utils.Array;

/** Test helper: a pad manager that reports the pads a test puts in it. */
public class TestPads implements ControllerManager {

	static final Array<Controller> pads = new Array<Controller>();
	final Array<ControllerListener> listeners = new Array<ControllerListener>();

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
