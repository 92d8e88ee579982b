package com.ralvenia.kidspolice_fr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import adhost.ConfigHost;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: Robolectric stands in for the phone and the config host stand-in serves
 * stubs/adhost/www. It starts the manifest's launcher activity as a launcher would, lets the 3 s
 * splash pass and prints the screen that opened and its buttons' words.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void launch() throws Exception {
		ConfigHost host = ConfigHost.start(new File("stubs/adhost/www"));
		try {
			Context context = RuntimeEnvironment.getApplication();
			Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Activity splash = Robolectric.buildActivity(FirstScreen.class, launcher).setup().get();
			System.out.println("Started " + splash.getClass().getSimpleName());
			Intent next = null;
			for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(splash).getNextStartedActivity();
			}
			Activity screen = Robolectric.buildActivity(SecondScreen.class, next).setup().get();
			System.out.println("Config read: " + FirstScreen.isReadDone + ", failed: " + FirstScreen.isReadFromServerFailure + ", AdsLink: " + FirstScreen.AdsLink);
			System.out.println("Opened " + screen.getClass().getSimpleName() + " with buttons:");
			printButtons(screen.getWindow().getDecorView());
		} finally {
			host.stop();
		}
	}

	private static void printButtons(View view) {
		if (view instanceof Button) {
			System.out.println("  [" + ((Button) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
