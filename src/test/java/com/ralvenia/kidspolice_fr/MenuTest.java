/*
 * Drives SecondScreen, built fresh each time, and checks where its dialogs and buttons lead.
 * Choices land in the statics SecondScreen.rawIndex and FirstScreen.isMom. Each opened screen is
 * read with next(), which takes the started intent off the queue, so a later call sees only newer
 * starts. The ad libraries answer on the main looper, so how far the looper is run decides what a
 * check can see.
 */
package com.ralvenia.kidspolice_fr;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends FreshProcess {

	@Test
	public void motherOrFatherPicksTheVoice() {
		menu();
		AlertDialog ask = latestDialog();
		assertEquals("Es-tu la mère ou le père?", shadowOf(ask).getMessage());
		// Not cancelable, so a voice must be chosen: the negative button sets the father, the
		// positive one the mother.
		assertFalse(shadowOf(ask).isCancelable());
		click(ask, BUTTON_NEGATIVE);
		assertFalse(FirstScreen.isMom);
		menu();
		click(latestDialog(), BUTTON_POSITIVE);
		assertTrue(FirstScreen.isMom);
	}

	@Test
	public void eachCallChoiceSetsItsCallAndOpensTheCallScreen() {
		SecondScreen menu = menu();
		// Each row is a button, the dialog answer and the rawIndex it must set: boy then positive
		// is 1, girl then negative is 4.
		int[][] choices = {{R.id.boyBtn, BUTTON_POSITIVE, 1}, {R.id.boyBtn, BUTTON_NEGATIVE, 2}, {R.id.girlBtn, BUTTON_POSITIVE, 3}, {R.id.girlBtn, BUTTON_NEGATIVE, 4}};
		for (int[] choice : choices) {
			menu.findViewById(choice[0]).performClick();
			// The mother-or-father dialog stays open, but the call dialog is the latest one shown.
			click(latestDialog(), choice[1]);
			assertEquals(choice[2], SecondScreen.rawIndex);
			assertEquals(CallScreen.class.getName(), next(menu).getComponent().getClassName());
		}
	}

	@Test
	public void aShownInterstitialOpensTheCallOnceDismissed() {
		for (int admob = 1; admob >= 0; admob--) {
			// The first pass fills only AdMob, the second only the Facebook library.
			MobileAds.fill = admob == 1;
			AudienceNetworkAds.fill = admob == 0;
			SecondScreen menu = menu();
			menu.findViewById(R.id.girlBtn).performClick();
			// Clicked without idling, so the next line can run the click's task alone.
			latestDialog().getButton(BUTTON_POSITIVE).performClick();
			// Only one task runs: the ad shows, but its dismissal, posted after, has not run, so
			// no call has started yet.
			shadowOf(Looper.getMainLooper()).runOneTask(); // the click: the ad is shown
			assertNull(next(menu));
			shadowOf(Looper.getMainLooper()).idle(); // the ad is dismissed
			assertEquals(CallScreen.class.getName(), next(menu).getComponent().getClassName());
		}
	}

	@Test
	public void bannerFallsFromAdmobToFacebookToTheAdLinkInTheWebView() {
		// Online, with an ad link and no fill, both the menu and a call screen must hide both
		// banners and load the link in the web view.
		FirstScreen.isOnline = true;
		FirstScreen.AdsLink = "https://ads.example/kids.html";
		// A call is set so the call screen has a clip to play.
		SecondScreen.rawIndex = 1;
		for (Activity screen : new Activity[] {menu(), Robolectric.buildActivity(CallScreen.class).setup().get()}) {
			LinearLayout banners = screen.findViewById(R.id.admobLayout);
			assertEquals(2, banners.getChildCount());
			assertEquals(View.GONE, banners.getChildAt(0).getVisibility());
			assertEquals(View.GONE, banners.getChildAt(1).getVisibility());
			WebView web = screen.findViewById(R.id.adsWebView);
			assertEquals(View.VISIBLE, web.getVisibility());
			assertEquals(FirstScreen.AdsLink, shadowOf(web).getLastLoadedUrl());
		}
		FirstScreen.isOnline = false;
		assertEquals(View.GONE, menu().findViewById(R.id.adsWebView).getVisibility());

		FirstScreen.isOnline = true;
		// With AdMob filled, only its banner is added and shown, and the web view stays hidden.
		MobileAds.fill = true;
		SecondScreen menu = menu();
		LinearLayout banners = menu.findViewById(R.id.admobLayout);
		assertEquals(1, banners.getChildCount());
		assertEquals(View.VISIBLE, banners.getChildAt(0).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.adsWebView).getVisibility());
	}

	@Test
	public void rateThanksAndOpensTheStorePageOrElseTheWebPage() {
		SecondScreen menu = menu();
		menu.findViewById(R.id.reatBtn).performClick();
		assertEquals("Merci", ShadowToast.getTextOfLatestToast());
		assertEquals("market://details?id=com.ralvenia.kidspolice_fr", next(menu).getDataString());

		String web = "http://play.google.com/store/apps/details?id=com.ralvenia.kidspolice_fr";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "com.example.browser.Browser";
		// Only the web page resolves, and checkActivities makes a start with no resolving activity
		// fail. The second click therefore falls back from the store intent to the web address.
		shadowOf(menu.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		menu.findViewById(R.id.reatBtn).performClick();
		assertEquals(web, next(menu).getDataString());
	}

	@Test
	public void shareOffersBothStoreLinksAsPlainText() {
		SecondScreen menu = menu();
		menu.findViewById(R.id.shareBtn).performClick();
		Intent chooser = next(menu);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Partager en utilisant:", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("http://play.google.com/store/apps/details?id=com.ralvenia.kidspolice_fr"));
		assertTrue(text.contains("https://itunes.apple.com/"));
	}

	@Test
	public void exitAndBackThenOuiCloseTheAppThroughTheSplash() throws Exception {
		// The config counts as read, so the splash started by the exit intent does not fetch it.
		FirstScreen.isReadDone = true;
		SecondScreen menu = menu();
		menu.findViewById(R.id.exitbtn).performClick();
		assertExitsThroughTheSplash(next(menu));

		menu.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("Sortie?", shadowOf(latestDialog()).getMessage());
		click(latestDialog(), BUTTON_NEGATIVE);
		// The negative answer stays in the menu.
		assertNull(next(menu));
		menu.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		click(latestDialog(), BUTTON_POSITIVE);
		assertExitsThroughTheSplash(next(menu));
	}

	private static void assertExitsThroughTheSplash(Intent exit) throws Exception {
		assertEquals(FirstScreen.class.getName(), exit.getComponent().getClassName());
		// CLEAR_TOP takes the back stack down to the splash.
		assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		FirstScreen splash = Robolectric.buildActivity(FirstScreen.class, exit).setup().get();
		assertTrue(splash.isFinishing());
		// The splash finishes and, in 3.5 s of real time, starts nothing, where a normal start
		// opens the menu after 3 s.
		assertFalse(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 3500));
	}

	@Test
	public void sirenAlternatesBetweenItsTwoImages() throws Exception {
		ImageView siren = menu().findViewById(R.id.screen2_siren);
		// Each image in the order 33, 22, 33 must show within 1 s of the last, so the images
		// alternate.
		for (int image : new int[] {R.drawable.siren33, R.drawable.siren22, R.drawable.siren33}) {
			assertTrue(waitFor(() -> shownImage(siren.getDrawable()) == image, 1000));
		}
	}

	private static int shownImage(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void mediaVolumeIsSetToEightyPercentTruncated() {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		shadowOf(audio).setStreamMaxVolume(7);
		menu();
		// 80 % of 7 is 5.6, truncated to 5.
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
