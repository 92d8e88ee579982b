/*
 * Checks that the splash opens the menu about three seconds after it is created.
 */
package com.ralvenia.kidspolice_fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashTest extends FreshProcess {

	@Test
	public void splashOpensTheMenuAfterThreeSeconds() throws Exception {
		FirstScreen.isReadDone = true; // the config is read once per process: here it already was
		ActivityController<FirstScreen> splash = Robolectric.buildActivity(FirstScreen.class).create();
		// Timed from creation: the menu must start within 4 s of real time but not before 2900 ms,
		// 100 ms under the 3 s.
		long created = System.currentTimeMillis();
		splash.start().resume().visible();
		assertTrue(waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null, 4000));
		assertTrue(System.currentTimeMillis() - created >= 2900);
		assertEquals(SecondScreen.class.getName(), next(splash.get()).getComponent().getClassName());
	}
}
