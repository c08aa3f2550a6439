package com.galsaria.gunslugs;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.utils.Array;

import pads.StandInPads;

/** Test helper: a pad manager that reports the pads a test puts in it. */
public class TestPads extends StandInPads {

	static final Array<Controller> pads = new Array<Controller>();

	@Override
	public Array<Controller> getControllers() {
		return pads;
	}
}
