/*
 * Splash screen that starts both ad SDKs and, when a network is present and no fetch has yet
 * finished, downloads a JSON record whose AdLink fills the static AdsLink and is saved in
 * preferences for later launches. CallScreen reads the static fields isMom, isOnline and AdsLink
 * from here. Three seconds after it opens, a Timer hands control to the UI thread, which starts
 * SecondScreen, unless the intent carries EXIT, in which case the activity finishes at once.
 */
package com.ralvenia.kidspolice_fr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class FirstScreen extends Activity {
	
	private Timer myTimer;
	/**
	 * These statics are shared with the other screens. isReadDone turns true after any response or
	 * failure, so later launches in the same process skip the fetch.
	 */
	public static SharedPreferences prefs;
	public static JSONObject jsonObject;
	public static boolean isMom = true;
	public static boolean isOnline = false;
	public static String PACKAGE_NAME = "com.ralvenia.kidspolice_fr";
	public static String AdsLink;
	public static boolean isReadDone = false;
	public static boolean isReadFromServerFailure = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		boolean exit = getIntent().getBooleanExtra("EXIT", false);
		// Execution continues after finish(); the second EXIT check further down keeps the splash
		// timer from being scheduled.
		if (exit) {
			finish();
		}
		
		setContentView(R.layout.first_screen);
		
		MobileAds.initialize(this, new OnInitializationCompleteListener() { @Override public void onInitializationComplete(InitializationStatus initializationStatus) {} });
		AudienceNetworkAds.initialize(this);

		isOnline = isOnline();
		if (isOnline && isReadDone == false) {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// The link saved by an earlier successful fetch serves until the new response arrives.
			AdsLink = prefs.getString(PACKAGE_NAME + "_AdsLink", "http://adhost.example");

			// The query value is the current time in seconds, so each request URL differs and no
			// cached copy is returned.
			String url = "https://adhost.example/newAppsData/kidsPoliceFr.json?notimport=" + System.currentTimeMillis()/1000;
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, null, new JsonHttpResponseHandler() {
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					try {
						isReadFromServerFailure = false;
						jsonObject = response;
						isReadDone = true;
						// getString throws when AdLink is absent; the catch then marks the read as
						// done but failed.
						AdsLink = jsonObject.getString("AdLink");
						prefs.edit().putString(PACKAGE_NAME + "_AdsLink", AdsLink).apply();
					} catch (Exception e) {
						Toast.makeText(FirstScreen.this, "Error 1", Toast.LENGTH_SHORT).show();
						isReadDone = true;
						isReadFromServerFailure = true;
					}
				}

				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString, throwable);

					isReadDone = true;
					isReadFromServerFailure = true;
				}

				// loopj calls this form when the host can't be reached or answers with no body or a JSON body.
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					// Sends this failure form to the string overload so both kinds of failure set
					// the same flags.
					onFailure(statusCode, headers, (String) null, throwable);
				}
			});
		}

		try {
			boolean is_exit = getIntent().getBooleanExtra("EXIT", false);
			if (!is_exit) {
				myTimer = new Timer();
				// A single run after 3000 ms; it fires on the timer thread, so TimerMethod moves
				// the activity start onto the UI thread.
				myTimer.schedule(new TimerTask() {
					public void run() {
						TimerMethod();
					}
				}, 3000);
			}
		} catch (Exception e) {

		}
	}

	private void TimerMethod() {
		this.runOnUiThread(Timer_Tick);
	}

	private Runnable Timer_Tick = new Runnable() {
		public void run() {
			Intent i = new Intent(FirstScreen.this, SecondScreen.class);
			startActivity(i);
		}
	};

	/**
	 * A connection that is still being set up already counts as online.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Consuming every key-up, back included, keeps the splash from being left by key.
		return true;
	}

	@Override
	public void onDestroy() {
		// Stops the timer thread, and the menu from opening once the splash is gone.
		if (myTimer != null) {
			// myTimer is null when the activity was opened with EXIT, because the timer is then
			// never created.
			myTimer.cancel();
		}
		super.onDestroy();
	}

}
