package com.ralvenia.kidspolice_fr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Each test starts as a new app process would: the activities' static state as they declare it, no ad filled. */
@RunWith(RobolectricTestRunner.class)
public abstract class FreshProcess {

	@Before
	public void newProcess() {
		FirstScreen.isMom = true;
		FirstScreen.isOnline = false;
		FirstScreen.AdsLink = null;
		FirstScreen.jsonObject = null;
		FirstScreen.isReadDone = false;
		FirstScreen.isReadFromServerFailure = false;
		SecondScreen.rawIndex = -1;
		MobileAds.fill = false;
		AudienceNetworkAds.fill = false;
	}

	/** Runs the main looper for up to ms of real time until done holds: the app's timers and fetch run on threads of their own. */
	static boolean waitFor(BooleanSupplier done, long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
		}
		return false;
	}

	static SecondScreen menu() {
		return Robolectric.buildActivity(SecondScreen.class).setup().get();
	}

	static AlertDialog latestDialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Clicks a dialog's button; the dialog hands the click on through the main looper. */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
