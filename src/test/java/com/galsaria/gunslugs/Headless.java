/*
 * Starts libGDX's headless backend once per run, with a Mockito GL that reports success for
 * shaders, programs and textures, and an input that keeps its processor. clearProfile calls start
 * and then empties the saved profile, so each GameDriver begins with a fresh one.
 */
package com.galsaria.gunslugs;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;

import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

/**
 * Test helper: libGDX's headless backend with a mocked GL, so SpriteBatch and Texture load, and an
 * input that keeps the processor the game hands it. The preferences live under the user.home that
 * the build points at a folder in target/.
 */
public final class Headless {

	static boolean started;

	public static void start() {
		// A second start would build a second application.
		if (started) return;
		started = true;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the backend's own thread from rendering, so tests tick the canvas
		// themselves.
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		GL20 gl = mock(GL20.class);
		// Nonzero handles, so shader and texture creation see objects that were made.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenTexture()).thenReturn(1);
		doAnswer(status(GL20.GL_COMPILE_STATUS)).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(status(GL20.GL_LINK_STATUS)).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		// MockInput drops the processor it is given; this one keeps it for GameDriver.press.
		Gdx.input = new MockInput() {
			InputProcessor processor;

			@Override
			public void setInputProcessor(InputProcessor aProcessor) {
				processor = aProcessor;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
	}

	static Answer<Void> status(int okName) {
		return invocation -> {
			int name = invocation.getArgument(1);
			IntBuffer out = invocation.getArgument(2);
			// Reports 1 only when the queried name is the expected status, and 0 for any other
			// query.
			out.put(0, name == okName ? 1 : 0);
			return null;
		};
	}

	public static void clearProfile() {
		start();
		Gdx.app.getPreferences("gunslugs").clear();
		// flush writes the emptied preferences to disk.
		Gdx.app.getPreferences("gunslugs").flush();
	}
}
