package com.ralvenia.kidspolice_fr;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.preference.PreferenceManager;

import adhost.ConfigHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ConfigTest extends FreshProcess {

	@Rule
	public TemporaryFolder www = new TemporaryFolder();
	private ConfigHost host;

	private void serve(String config) throws Exception {
		// The host serves the folder's root, so the file answers at the path
		// newAppsData/kidsPoliceFr.json.
		File file = new File(www.newFolder("newAppsData"), "kidsPoliceFr.json");
		Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
		host = ConfigHost.start(www.getRoot());
	}

	@After
	public void stopHost() {
		if (host != null) {
			host.stop();
		}
	}

	private static FirstScreen splashReadsTheConfig() throws Exception {
		FirstScreen splash = Robolectric.buildActivity(FirstScreen.class).setup().get();
		// The read runs on its own thread, so this waits up to 20 s of real time.
		assertTrue(waitFor(() -> FirstScreen.isReadDone, 20000));
		return splash;
	}

	@Test
	public void readKeepsTheAdLinkAndTheMenuReadsTheConfig() throws Exception {
		serve("{\"AdLink\": \"https://ads.example/kids.html\", \"market_block\": false, \"newPackge\": \"com.example.newer\"}");
		FirstScreen splash = splashReadsTheConfig();
		assertFalse(FirstScreen.isReadFromServerFailure);
		assertEquals("https://ads.example/kids.html", FirstScreen.AdsLink);
		// The link is also kept in the default preferences, under the package name plus _AdsLink.
		assertEquals("https://ads.example/kids.html", PreferenceManager.getDefaultSharedPreferences(splash).getString("com.ralvenia.kidspolice_fr_AdsLink", null));
		menu();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void configWithoutAdLinkCountsAsFailed() throws Exception {
		serve("{\"market_block\": false}");
		splashReadsTheConfig();
		assertEquals("Error 1", ShadowToast.getTextOfLatestToast());
		assertTrue(FirstScreen.isReadFromServerFailure);
	}

	@Test
	public void unreachableHostCountsAsFailedAndTheMenuLeavesTheConfig() throws Exception {
		// No host is running, so the read cannot connect.
		splashReadsTheConfig();
		assertTrue(FirstScreen.isReadFromServerFailure);
		menu();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void marketBlockAsksForTheNewVersionAndCantBeCancelled() throws Exception {
		serve("{\"AdLink\": \"\", \"market_block\": true, \"newPackge\": \"com.example.newer\"}");
		splashReadsTheConfig();
		SecondScreen menu = menu();
		AlertDialog block = null;
		// The menu shows more than one dialog, such as the voice question, so the block dialog is
		// found by its message.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (shadowOf((AlertDialog) dialog).getMessage().toString().startsWith("Pardon")) {
				block = (AlertDialog) dialog;
			}
		}
		assertFalse(shadowOf(block).isCancelable());
		click(block, BUTTON_POSITIVE);
		// The positive button opens the store page of the config's newPackge.
		assertEquals("market://details?id=com.example.newer", next(menu).getDataString());
	}
}
