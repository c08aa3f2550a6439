/*
 * Starts the desktop game: builds a fixed window configuration, creates the shared myCanvas
 * listener, turns recognised command-line words into canvas flags and title suffixes, then hands
 * both to LwjglApplication.
 */
package com.galsaria.gunslugs;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class Main {
	
	static myCanvas startCanvas;
	
	public static void main(String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Gunslugs - v2.3.5";
		cfg.resizable = true;
		cfg.vSyncEnabled = true;
		cfg.foregroundFPS = 30;
		cfg.width = 1080;
		cfg.height = 720;
		cfg.fullscreen = false;
		cfg.addIcon("data/icon-128.png", Files.FileType.Internal);
		cfg.addIcon("data/icon-32.png", Files.FileType.Internal);
		cfg.addIcon("data/icon-16.png", Files.FileType.Internal);
		
		startCanvas = new myCanvas();
		
		// Each argument is lowercased and searched as a substring, so "-NoController" also
		// matches; a repeated argument appends its suffix again.
		for (String s : args) {
			if (s.toLowerCase().contains("nocontroller")) {
				startCanvas.argument_noController = true;
				cfg.title += " - nocontroller";
			}
			if (s.toLowerCase().contains("forcewindow")) {
				startCanvas.argument_forceWindowed = true;
				cfg.title += " - windowed";
			}
		}
		// Flags and title must be set before this call, since LwjglApplication creates the window
		// from cfg.
		new LwjglApplication(startCanvas, cfg);
	
	}
}
