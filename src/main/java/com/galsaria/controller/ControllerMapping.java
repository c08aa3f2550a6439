package com.galsaria.controller;

/**
 * The raw button and axis indices of one pad. This layout serves pads that have no mapping of
 * their own; a subclass such as Gioteckvx2 sets its pad's indices.
 */
public class ControllerMapping {

	public String id;
	public int BUTTON_A;
	public int BUTTON_B;
	public int BUTTON_X;
	public int BUTTON_Y;
	public int BUTTON_LB;
	public int BUTTON_RB;
	public int BUTTON_BACK;
	public int BUTTON_START;
	public int BUTTON_LS;
	public int BUTTON_RS;

	public int POV;
	public int AXIS_LY;
	public int AXIS_LX;
	public int AXIS_RY;
	public int AXIS_RX;
	public int AXIS_TRIGGER;

	public ControllerMapping() {
		id = "default";
		BUTTON_A = 0;
		BUTTON_B = 1;
		BUTTON_X = 2;
		BUTTON_Y = 3;
		BUTTON_LB = 4;
		BUTTON_RB = 5;
		BUTTON_BACK = 6;
		BUTTON_START = 7;
		BUTTON_LS = 8;
		BUTTON_RS = 9;

		POV = 0;
		AXIS_LY = 0;
		AXIS_LX = 1;
		AXIS_RY = 2;
		AXIS_RX = 3;
		AXIS_TRIGGER = 4;
	}
}
