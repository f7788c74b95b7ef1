/*
 * Drives UcActivity from the console under Robolectric. Each input line is split into a name and
 * the rest. "rotate" flips the configuration. Any other name is found among UcActivity's declared
 * methods and invoked reflectively, with arguments parsed from the rest, and its result or failure
 * is printed. End of input tears the activity down.
 */
package com.apps.uc;

import android.content.res.Configuration;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the hosts' part: Android starts UcActivity, then each line of standard input is a call
 * from Unity's scripts, the method's name and its arguments. "rotate" turns the screen; the end
 * of input closes the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
	@Test
	public void run() throws Exception {
		// Sends android.util.Log output, including the stubs' SDK and Unity messages, to standard
		// output.
		ShadowLog.stream = System.out;
		ActivityController<UcActivity> controller = Robolectric.buildActivity(UcActivity.class).setup();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			String[] call = line.trim().split(" ", 2);
			String rest = call.length > 1 ? call[1].trim() : "";
			if (call[0].isEmpty()) {
				continue;
			}
			if (call[0].equals("rotate")) {
				Configuration config = new Configuration(controller.get().getResources().getConfiguration());
				config.orientation = config.orientation == Configuration.ORIENTATION_LANDSCAPE
						? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
				int width = config.screenWidthDp;
				config.screenWidthDp = config.screenHeightDp;
				config.screenHeightDp = width;
				controller.configurationChange(config);
				continue;
			}
			Method method = find(call[0]);
			if (method == null) {
				System.out.println("no method " + call[0]);
				continue;
			}
			Class<?>[] types = method.getParameterTypes();
			Object[] args = new Object[types.length];
			// When the last parameter is a String, the split is capped at the parameter count, so
			// that parameter keeps the remaining text with its spaces: for (int, String) and rest
			// "7 a b", the words are "7" and "a b".
			String[] words = types.length > 0 && types[types.length - 1] == String.class
					? rest.split(" +", types.length) : rest.split(" +");
			for (int i = 0; i < types.length; i++) {
				if (types[i] == String[].class) {
					// An empty rest would split to one empty word, so it is passed as an empty
					// array.
					args[i] = rest.isEmpty() ? new String[0] : words;
				} else {
					String word = i < words.length ? words[i] : "";
					args[i] = types[i] == int.class ? (Object) Integer.parseInt(word) : word;
				}
			}
			method.setAccessible(true);
			try {
				Object result = method.invoke(controller.get(), args);
				if (method.getReturnType() != void.class) {
					System.out.println(result);
				}
			} catch (Exception e) {
				// Method.invoke wraps the called method's own exception, so its cause is printed
				// when present.
				System.out.println(call[0] + " failed: " + (e.getCause() != null ? e.getCause() : e));
			}
		}
		controller.pause().stop().destroy();
	}

	private static Method find(String name) {
		for (Method method : UcActivity.class.getDeclaredMethods()) {
			if (method.getName().equals(name)) {
				return method;
			}
		}
		return null;
	}
}
