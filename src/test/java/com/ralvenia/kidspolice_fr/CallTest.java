/*
 * Checks CallScreen, which takes its clip from the static SecondScreen.rawIndex and
 * FirstScreen.isMom, plays it through Robolectric's MediaPlayer and closes when the clip ends.
 * Each clip's length is registered before a screen starts. The main looper's clock is then
 * advanced to see the screen still open, then finishing.
 */
package com.ralvenia.kidspolice_fr;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class CallTest extends FreshProcess {

	/** What a device knows by decoding the clip: its length, here given to Robolectric's MediaPlayer. */
	private static void clipLasts(int clip, int ms) {
		// Keyed by the same resource address the screen plays, so the player reports ms as the
		// clip's length, with no preparing delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.ralvenia.kidspolice_fr/" + clip), new ShadowMediaPlayer.MediaInfo(ms, 0));
	}

	/** The screen closes when the clip ends, give or take the time that starting the screen took. */
	private static void assertClipEndsAt(CallScreen call, int ms) {
		// Checks 500 ms either side of the end: a 5000 ms clip must still be open at 4500 and
		// finishing at 5500.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms - 500));
		assertFalse(call.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(call.isFinishing());
	}

	private static CallScreen call() {
		return Robolectric.buildActivity(CallScreen.class).setup().get();
	}

	@Test
	public void fatherAndBadBoyPlaysBadBoySirWithARunningTimerUntilTheClipEnds() throws Exception {
		clipLasts(R.raw.bad_boy_sir, 5000); // the only clip that can play
		SecondScreen menu = menu();
		// The father's voice, then the boy button's second choice: rawIndex 2, so bad_boy_sir.
		click(latestDialog(), BUTTON_NEGATIVE);
		menu.findViewById(R.id.boyBtn).performClick();
		click(latestDialog(), BUTTON_NEGATIVE);
		// A one-slot array, since the lambda can only capture an effectively final local; it keeps
		// the shadow of the player the screen creates.
		ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = shadow);
		ActivityController<CallScreen> screen = Robolectric.buildActivity(CallScreen.class, next(menu)).setup();
		CallScreen call = screen.get();
		assertFalse(call.isFinishing());
		TextView timer = call.findViewById(R.id.callTimer);
		// The timer runs on its own thread, so these waits are in real time.
		assertTrue(waitFor(() -> timer.getText().toString().equals("00:01"), 1000));
		assertTrue(waitFor(() -> timer.getText().toString().equals("00:02"), 1500));
		assertClipEndsAt(call, 5000);
		assertTrue(call.isFinishing());
		screen.destroy();
		assertEquals(ShadowMediaPlayer.State.END, player[0].getState()); // released once the clip has ended
	}

	@Test
	public void eachCallAndVoicePlaysItsOwnClip() {
		int[] clips = {R.raw.good_boy_mam, R.raw.good_boy_sir, R.raw.bad_boy_mam, R.raw.bad_boy_sir,
				R.raw.good_girl_mam, R.raw.good_girl_sir, R.raw.bad_girl_mam, R.raw.bad_girl_sir};
		for (int i = 0; i < clips.length; i++) {
			// Distinct lengths tell which clip a screen played.
			clipLasts(clips[i], 1000 * (i + 1)); // each clip ends at its own time
		}
		for (int i = 0; i < clips.length; i++) {
			// For example, i = 3 gives rawIndex 2 and the father, so bad_boy_sir, which closes at
			// 4000 ms.
			SecondScreen.rawIndex = 1 + i / 2;
			FirstScreen.isMom = i % 2 == 0;
			assertClipEndsAt(call(), 1000 * (i + 1));
		}
	}

	@Test
	public void endCallButtonOrBackThenOuiHangsUpAndNonKeepsTheCall() {
		// Long enough that the clip can't close the screen while the dialogs are answered.
		clipLasts(R.raw.good_boy_mam, 60000);
		SecondScreen.rawIndex = 1;
		CallScreen call = call();
		call.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("Fin d'appel?", shadowOf(latestDialog()).getMessage());
		click(latestDialog(), BUTTON_NEGATIVE);
		assertFalse(call.isFinishing());
		call.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		click(latestDialog(), BUTTON_POSITIVE);
		assertTrue(call.isFinishing());

		// The end-call button closes the screen at once, without a question.
		CallScreen other = call();
		other.findViewById(R.id.endCall).performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void unknownCallSaysSoAndCloses() {
		// rawIndex is still -1, so no clip is chosen.
		CallScreen call = call();
		assertEquals("Error mp1 is null", ShadowToast.getTextOfLatestToast());
		assertTrue(call.isFinishing());
	}
}
