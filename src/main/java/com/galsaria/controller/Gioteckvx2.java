/*
 * Fills the inherited ControllerMapping fields with this pad's button, hat and axis indices, under
 * the id "gioteckvx2".
 */
package com.galsaria.controller;

public class Gioteckvx2 extends ControllerMapping {
	
	public Gioteckvx2() {
		
		id = "gioteckvx2";
		BUTTON_A = 2;
		BUTTON_B = 1;
		BUTTON_X = 3;
		BUTTON_Y = 0;
		BUTTON_LB = 4;
		BUTTON_RB = 5;
		BUTTON_BACK = 6;
		BUTTON_START = 7;
		BUTTON_LS = 8;
		BUTTON_RS = 9;
		
		POV = 0;
		AXIS_LY = 2;
		AXIS_LX = 3;
		AXIS_RY = 0;
		AXIS_RX = 1;
		AXIS_TRIGGER = 4;
	}
	
}
