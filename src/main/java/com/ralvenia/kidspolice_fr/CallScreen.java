/*
 * Plays a recorded call chosen by SecondScreen.rawIndex and FirstScreen.isMom, with a label that
 * counts up once a second, and closes when the recording ends, the end button is tapped or the
 * back dialog is confirmed. A Timer thread only posts ticks to mHandler, which updates the label
 * on the main thread. Banner ads are tried in turn in admobLayout: the AdMob banner first, the
 * Facebook banner if that fails, and then a WebView page from FirstScreen.AdsLink if that fails
 * too. onDestroy releases the player, cancels the timer and destroys any banners.
 */
package com.ralvenia.kidspolice_fr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Timer;
import java.util.TimerTask;

public class CallScreen extends Activity {

	/**
	 * Created in startCall and owned by this activity; onDestroy releases it and sets it back to
	 * null.
	 */
	private MediaPlayer mp1;
	private ImageButton endCall;
	private Timer callTimer;
	/**
	 * Seconds within the current minute: mHandler raises it to 60, then resets it to 0 and adds
	 * one to min.
	 */
	private int elapsedTime;
	private int min;

	private com.facebook.ads.AdView fAdView;
	private AdView adView;
	WebView Ads;
	LinearLayout layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_secreen);
		
		// Keeps the display lit for the whole call, since nothing else touches the screen while
		// the recording plays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		endCall = findViewById(R.id.endCall);
		Ads = findViewById(R.id.adsWebView);

		// The timer starts before playback so the counter and the audio begin together; an
		// exception is shown as a toast and the activity stays open.
		try {
			startTimer();
			startCall();
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}

		loadAdmobBanner();

		endCall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				endCall();
			}
		});
	}

	private void endCall() {
		finish();
	}

	/**
	 * rawIndex 1 to 4 selects the good boy, bad boy, good girl or bad girl recording, and isMom
	 * picks the mam or sir version; for example, 3 with isMom false plays good_girl_sir, and any
	 * other index finishes without creating a player.
	 */
	private void startCall() {

		try {
			switch (SecondScreen.rawIndex) {
			case 1:
				if (FirstScreen.isMom) {
					mp1 = MediaPlayer.create(this, R.raw.good_boy_mam);
				} else {
					mp1 = MediaPlayer.create(this, R.raw.good_boy_sir);
				}
				break;
			case 2:
				if (FirstScreen.isMom) {
					mp1 = MediaPlayer.create(this, R.raw.bad_boy_mam);
				} else {
					mp1 = MediaPlayer.create(this, R.raw.bad_boy_sir);
				}
				break;
			case 3:
				if (FirstScreen.isMom) {
					mp1 = MediaPlayer.create(this, R.raw.good_girl_mam);
				} else {
					mp1 = MediaPlayer.create(this, R.raw.good_girl_sir);
				}
				break;
			case 4:
				if (FirstScreen.isMom) {
					mp1 = MediaPlayer.create(this, R.raw.bad_girl_mam);
				} else {
					mp1 = MediaPlayer.create(this, R.raw.bad_girl_sir);
				}
				break;

			default:
				finish();
				break;
			}

		} catch (Exception e) {
			// Returns to FirstScreen with EXIT set and the stack above it cleared; FirstScreen
			// then finishes itself in onCreate, which closes the app's screens.
			Log.i("Exception", "startCall() = " + e.getMessage());
			Intent i = new Intent(getApplicationContext(), FirstScreen.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("EXIT", true);
			startActivity(i);

			finish();
		}

		// mp1 stays null after the default case, and MediaPlayer.create returns null when the
		// resource cannot be prepared, so both cases end here with a toast and finish.
		if (mp1 != null) {
			mp1.start();
		} else {
			Toast.makeText(this, "Error mp1 is null", Toast.LENGTH_SHORT).show();
			finish();
		}
		
		if (mp1 != null) {
			// Ending the call on completion closes the activity on its own once the recording has
			// played through.
			mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					endCall();
				}
			});
		} else {
			Toast.makeText(this, "Error mp1 is null", Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	/**
	 * Created on the main thread, so counting and label updates run there while the timer thread only
	 * ticks.
	 * For example, min 0 and elapsedTime 7 shows "00:07", and 42 shows "00:42". At 60, min becomes
	 * 1, the label reads "01:00" and the seconds restart at 0.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			TextView callTimerLbl = findViewById(R.id.callTimer);
			elapsedTime++;
			if (elapsedTime == 60) { // one minute has passed
				min++;
			}
			if (elapsedTime < 10) {
				callTimerLbl.setText("0" + min + ":0" + elapsedTime);

			} else if (elapsedTime > 9 && elapsedTime <= 59) {
				callTimerLbl.setText("0" + min + ":" + elapsedTime);
			} else if (elapsedTime == 60) {
				callTimerLbl.setText("0" + min + ":00");
				elapsedTime = 0;

			}
		}

	};

	/**
	 * The TimerTask runs on the Timer's own thread and only posts message 1 to mHandler, which
	 * does not read the message code.
	 */
	public void startTimer() {
		callTimer = new Timer();
		TimerTask incrementCallTimerTask = new TimerTask() {
			public void run() {
				Message msg = mHandler.obtainMessage(1);
				msg.sendToTarget();
			}
		};
		// With a delay of 0 and a period of 1000 ms, the first tick arrives at once, so the label
		// reads 00:01 right after launch.
		callTimer.scheduleAtFixedRate(incrementCallTimerTask, 0, 1000);

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
			alertDialogBuilder.setMessage("Fin d'appel?");

			alertDialogBuilder.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					endCall();
				}
			});
			alertDialogBuilder.setNegativeButton("Non", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			AlertDialog dialog = alertDialogBuilder.show();
			// The message view is looked up after show(), once the dialog's views have been
			// created.
			TextView messageText = dialog.findViewById(android.R.id.message);
			messageText.setGravity(Gravity.LEFT);
		}

		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The player is stopped while it is still playing, and released in every case.
		if (mp1 != null) {
			if (mp1.isPlaying()) {
				mp1.stop();
			}
			mp1.reset();
			mp1.release();
			mp1 = null;
		}

		// Stops the ticks so no more messages reach mHandler after the activity is gone.
		callTimer.cancel();

		if (adView != null) {
			adView.destroy();
		}
		if (fAdView != null) {
			fAdView.destroy();
		}

	}

	/**
	 * The AdMob banner goes into admobLayout. On failure it is hidden and the Facebook banner is
	 * tried next; on success it is the only ad left visible.
	 */
	private void loadAdmobBanner() {

		adView = new AdView(this);
		adView.setAdSize(AdSize.LARGE_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		layout = CallScreen.this.findViewById(R.id.admobLayout);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				super.onAdFailedToLoad(adError);
				if (adView != null) adView.setVisibility(View.GONE);
				loadFacebookBanner();
			}
			
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if (fAdView != null) fAdView.setVisibility(View.GONE);
				if (adView != null) adView.setVisibility(View.VISIBLE);
				Ads.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * The Facebook banner shares admobLayout with the AdMob view. An error hides it and moves on
	 * to callAdsense, and a load shows it while hiding the other two.
	 */
	private void loadFacebookBanner() {

		Log.i("fbAds", "loadFacebookBanner");

		// Instantiate an AdView object.
		fAdView = new com.facebook.ads.AdView(CallScreen.this, "YOUR_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_90);

		// Find the Ad Container
		LinearLayout adContainer = findViewById(R.id.admobLayout);

		// Add the ad view to your activity layout
		adContainer.addView(fAdView);

		com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad error callback
				Log.i("fbAds", "adError: " + adError.getErrorMessage());
				if (fAdView != null) fAdView.setVisibility(View.GONE);
				callAdsense();
			}

			@Override
			public void onAdLoaded(Ad ad) {

				// Ad loaded callback
				Log.i("fbAds", "onAdLoaded");
				if (fAdView != null) fAdView.setVisibility(View.VISIBLE);
				if (adView != null) adView.setVisibility(View.GONE);
				Ads.setVisibility(View.GONE);
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
				Log.i("fbAds", "onAdClicked");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
				Log.i("fbAds", "onLoggingImpression");
			}
		};

		// Request an ad
		fAdView.loadAd(fAdView.buildLoadAdConfig().withAdListener(adListener).build());
	}


	private void callAdsense() {
		// The WebView is shown only when FirstScreen found a network and holds a non-empty
		// AdsLink; otherwise it is hidden. LOAD_NO_CACHE makes the page load fresh each time.
		if (FirstScreen.isOnline == true && FirstScreen.AdsLink != null && !FirstScreen.AdsLink.equals("")) {
			Ads.getSettings().setJavaScriptEnabled(true);
			Ads.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			Ads.setVisibility(View.VISIBLE);
			Ads.setBackgroundColor(Color.TRANSPARENT);
			Ads.loadUrl(FirstScreen.AdsLink);

			// Consume move events so the page cannot be scrolled
			Ads.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// Only move events are consumed; taps still reach the page, so its links stay
					// clickable.
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						return true;
					} else {
						return false;
					}
				}
			});
		} else {
			Ads.setVisibility(View.GONE);
		}
	}
}
