package com.galsaria.controller;

/**
 * What one player holds down. A press sets a flag; its release clears the flag and its Locked twin.
 * The game sets a Locked flag to take a held press only once.
 */
public class PlayerController {

	public boolean leftPressed, leftLocked;
	public boolean rightPressed, rightLocked;
	public boolean upPressed, upLocked;
	public boolean downPressed, downLocked;
	public boolean BUTTON_X, BUTTON_Xlocked;
	public boolean BUTTON_A, BUTTON_Alocked;
	public boolean backPressed, backLocked;

	public boolean isGamepad;
	public boolean isKeyboard;
}
