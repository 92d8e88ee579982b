/*
 * Runs the app's main menu screen: it sets the media volume, asks the parent which role they play,
 * and offers boy and girl call buttons plus rate, share and exit. Each call choice stores a call
 * type in rawIndex, then shows a ready interstitial ad if there is one and starts CallScreen when
 * that ad closes, or starts CallScreen at once when no ad is ready. The banner area tries an AdMob
 * banner first, then a Facebook banner, then a web page in a WebView; whichever loads hides the
 * others. A Timer swaps the siren image every 350 ms on the UI thread until onDestroy cancels it.
 */
package com.ralvenia.kidspolice_fr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Timer;
import java.util.TimerTask;

public class SecondScreen extends Activity {

    /**
     * Static so other screens can reuse the font once this activity has loaded it in onCreate; it
     * stays null until then.
     */
    public static Typeface kidsFont;
    Button boyBtn, girlBtn, rateBtn, exitBtn, shareBtn;
    LinearLayout layout;
    /**
     * WebView that is the last fallback in the banner chain; the banner load callbacks hide it
     * whenever an AdMob or Facebook banner loads.
     */
    WebView Ads;
    /**
     * Static call type set by the call dialogs: 1 good boy, 2 naughty boy, 3 good girl, 4 naughty
     * girl; it stays -1 until a choice is made.
     */
    public static int rawIndex = -1;
    private ImageView siren;
    private AdView adView;
    private com.facebook.ads.AdView fAdView;
    /**
     * AdMob interstitial; it is non-null only between a successful load and the ad being dismissed
     * or failing to show, so a non-null value means it can be shown.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    /**
     * Facebook interstitial, created only after the AdMob interstitial fails to load; readiness is
     * checked through isFacebookInterstitialReady rather than a null check alone.
     */
    private InterstitialAd fInterstitialAd;
    private Timer myTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_screen);

        Ads = findViewById(R.id.adsWebView);
        // Set media volume to 80% of its maximum
        try {
            // The cast result and the volume call can throw on some devices; the empty catch lets
            // the screen keep loading at the current volume.
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The cast truncates toward zero, so a maximum of 15 gives 12 and a maximum of 7 gives
            // 5 (5.6 cut down).
            int volume = (int) (max * .80);
            am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        } catch (Exception e) {

        }

        // Must run after setContentView, because it looks up admobLayout and the banner callbacks
        // use the Ads WebView found just above.
        loadAdmobBanner();

        loadInterstitialAd();

        kidsFont = Typeface.createFromAsset(getAssets(), "fonts/kidsFont.ttf");
        boyBtn = findViewById(R.id.boyBtn);
        girlBtn = findViewById(R.id.girlBtn);
        rateBtn = findViewById(R.id.reatBtn);
        exitBtn = findViewById(R.id.exitbtn);
        shareBtn = findViewById(R.id.shareBtn);
        siren = findViewById(R.id.screen2_siren);
        // getJsonInfo reads FirstScreen.jsonObject, so it runs only when FirstScreen reports
        // being online and a successful server read.
        if (FirstScreen.isOnline && !FirstScreen.isReadFromServerFailure) {
            Log.i("JSON", "Success");
            getJsonInfo();
        } else {
            Log.i("JSON", "Fail reading");
        }
        // The dialog cannot be cancelled, so the user must press one of the two buttons, which
        // sets the shared FirstScreen.isMom flag before any call is made.
        AlertDialog.Builder parentDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        parentDialog.setMessage("Es-tu la mère ou le père?");
        parentDialog.setCancelable(false);
        parentDialog.setPositiveButton("Mère", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                FirstScreen.isMom = true;
            }
        });
        parentDialog.setNegativeButton("Père", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                FirstScreen.isMom = false;
            }
        });
        AlertDialog alertDia = parentDialog.show();
        // Looks up the dialog's built-in message view so its text can be left-aligned; this only
        // works after show() has created the view.
        TextView msgAlert = alertDia.findViewById(android.R.id.message);
        msgAlert.setGravity(Gravity.LEFT);


        boyBtn.setTypeface(kidsFont);
        girlBtn.setTypeface(kidsFont);
        rateBtn.setTypeface(kidsFont);
        exitBtn.setTypeface(kidsFont);
        shareBtn.setTypeface(kidsFont);
        exitBtn.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), FirstScreen.class);
                // CLEAR_TOP brings the existing FirstScreen forward and closes the activities
                // above it, including this one; the EXIT extra is passed along to FirstScreen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                startActivity(intent);
            }
        });

        rateBtn.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View v) {
                Toast toast = Toast.makeText(getBaseContext(), "Merci", Toast.LENGTH_SHORT);
                toast.show();

                // The market: scheme needs a store app to handle it; if no activity can,
                // startActivity throws and the catch opens the same app page over HTTP instead.
                try {
                    startActivity(
                            new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + FirstScreen.PACKAGE_NAME)));
                } catch (Exception anfe) {
                    startActivity(
                            new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + FirstScreen.PACKAGE_NAME)));

                }

            }

        });
        boyBtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder callDialog = new AlertDialog.Builder(SecondScreen.this, R.style.AppCompatAlertDialogStyle);
                callDialog.setMessage("Vous avez besoin d'un appel pour un \"bon garçon\" ou pour un \"vilain garçon\"?");
                callDialog.setPositiveButton("Bon garçon", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // rawIndex is set before the ad is shown, so it already holds the choice
                        // whichever of the three paths later starts CallScreen.
                        rawIndex = 1;
                        // Ad priority: a loaded AdMob ad first, then a Facebook ad that is loaded
                        // and still valid, else CallScreen starts directly; in the ad cases the
                        // ad's dismiss callback starts CallScreen.
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(SecondScreen.this);
                        } else if (isFacebookInterstitialReady()) {
                            fInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            Intent i = new Intent(SecondScreen.this, CallScreen.class);
                            startActivity(i);
                        }
                        // Dismisses the choice dialog in all three branches, after the ad or
                        // CallScreen has been requested.
                        dialog.dismiss();
                    }
                });
                callDialog.setNegativeButton("Vilain garçon", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        rawIndex = 2;
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(SecondScreen.this);
                        } else if (isFacebookInterstitialReady()) {
                            fInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            Intent i = new Intent(SecondScreen.this, CallScreen.class);
                            startActivity(i);
                        }
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDia = callDialog.show();
                TextView msgAlert = alertDia.findViewById(android.R.id.message);
                msgAlert.setGravity(Gravity.LEFT);
            }
        });
        girlBtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Same flow as the boy dialog, using codes 3 and 4 for the girl choices.
                AlertDialog.Builder callDialog = new AlertDialog.Builder(SecondScreen.this, R.style.AppCompatAlertDialogStyle);
                callDialog.setMessage("Vous avez besoin d'un appel pour une \"bonne fille\" ou pour une \"vilaine fille\"?");
                callDialog.setPositiveButton("Bonne fille", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        rawIndex = 3;
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(SecondScreen.this);
                        } else if (isFacebookInterstitialReady()) {
                            fInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            Intent i = new Intent(SecondScreen.this, CallScreen.class);
                            startActivity(i);
                        }
                        dialog.dismiss();
                    }
                });
                callDialog.setNegativeButton("vilaine fille", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        rawIndex = 4;
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(SecondScreen.this);
                        } else if (isFacebookInterstitialReady()) {
                            fInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            Intent i = new Intent(SecondScreen.this, CallScreen.class);
                            startActivity(i);
                        }
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDia = callDialog.show();
                TextView msgAlert = alertDia.findViewById(android.R.id.message);
                msgAlert.setGravity(Gravity.LEFT);
            }
        });
        shareBtn.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The chooser lets the user pick any app that accepts plain text; the message
                // holds two store links, one built from this app's package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Android : http://play.google.com/store/apps/details?id=" + FirstScreen.PACKAGE_NAME + "\n\nIPhone : https://itunes.apple.com/us/app/police-des-enfants/id0000000000");
                startActivity(Intent.createChooser(sendIntent, "Partager en utilisant:"));
            }

        });
        // TimerTask.run runs on the Timer's own background thread, so the tick only hands the real
        // work to the UI thread through TimerMethod.
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerMethod();
            }
        }, 350, 350);
    }

    private void loadInterstitialAd() {
        // Loading is asynchronous; mInterstitialAd stays null until onAdLoaded runs, and clicks
        // made before that skip to the Facebook ad or straight to CallScreen.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new com.google.android.gms.ads.AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("myAdmob", "onAdLoaded");
                        // Set fullscreencallback
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Log.d("myAdmob", "Ad dismissed fullscreen content.");
                                mInterstitialAd = null;
                                // The dismiss and failed-to-show callbacks both start CallScreen,
                                // so the call screen opens whether or not the ad actually
                                // displayed, and then preload the next ad.
                                startActivity(new Intent(SecondScreen.this, CallScreen.class));
                                // Load new Admob ad
                                loadInterstitialAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Log.e("myAdmob", "Ad failed to show fullscreen content.");
                                mInterstitialAd = null;
                                startActivity(new Intent(SecondScreen.this, CallScreen.class));
                                // Load new Admob ad
                                loadInterstitialAd();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("myAdmob", loadAdError.toString());
                        mInterstitialAd = null;
                        // A failed AdMob load hands over to the Facebook interstitial; the AdMob
                        // loader is not retried here, so later choices depend on the Facebook ad.
                        loadFacebookInterstitialAd();
                    }
                });
    }

    private void loadFacebookInterstitialAd() {
        // Instantiate an InterstitialAd object.
        fInterstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.i("fbAds", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.i("fbAds", "Interstitial ad dismissed.");
                // Starts CallScreen only once the ad is closed, then drops the shown ad and
                // preloads a replacement for the next call choice.
                startActivity(new Intent(SecondScreen.this, CallScreen.class));
                // Cleanup
                fInterstitialAd = null;
                loadFacebookInterstitialAd();
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Ad error callback
                Log.e("fbAds", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("fbAds", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("fbAds", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("fbAds", "Interstitial ad impression logged!");
            }
        };
        fInterstitialAd.loadAd(
                fInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Returns true only when an ad object exists, has finished loading and has not been
     * invalidated by the library; any other case returns false.
     */
    private boolean isFacebookInterstitialReady() {
        if (fInterstitialAd != null && fInterstitialAd.isAdLoaded()) {
            if (fInterstitialAd.isAdInvalidated()) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * First link of the banner fallback chain: AdMob, then Facebook on AdMob failure, then the
     * WebView on Facebook failure.
     */
    private void loadAdmobBanner() {
        adView = new AdView(this);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The banner is added to the layout before loading so it can appear in place as soon as
        // onAdLoaded makes it visible.
        layout = findViewById(R.id.admobLayout);

        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            // On failure the AdMob view is hidden so it takes no space, and the Facebook banner is
            // tried in the same layout.
            public void onAdFailedToLoad(LoadAdError errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
                loadFacebookBanner();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (fAdView != null) {
                    fAdView.setVisibility(View.GONE);
                }
                if (adView != null) {
                    adView.setVisibility(View.VISIBLE);
                }
                // A loaded AdMob banner hides both the Facebook banner and the fallback WebView,
                // so only one banner shows at a time.
                Ads.setVisibility(View.GONE);
            }
        });
    }

    private void loadFacebookBanner() {
        Log.i("fbAds", "loadFacebookBanner");
        // Instantiate an AdView object.
        fAdView = new com.facebook.ads.AdView(this, "YOUR_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        layout = findViewById(R.id.admobLayout);
        layout.addView(fAdView);
        // Create listeners for the Ad Load
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Ad failed to load
                Log.i("fbAds", "adError: " + adError.getErrorMessage());
                if (fAdView != null) {
                    fAdView.setVisibility(View.GONE);
                }
                // When the Facebook banner also fails, control passes to the WebView fallback,
                // which shows only if a link is available.
                callAdsense();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded
                Log.i("fbAds", "onAdLoaded");
                if (fAdView != null) {
                    fAdView.setVisibility(View.VISIBLE);
                }
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
                // A loaded Facebook banner hides the AdMob view and the WebView, keeping a single
                // visible banner.
                Ads.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked
                Log.i("fbAds", "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged
                Log.i("fbAds", "onLoggingImpression");
            }
        };

        // Request an ad
        fAdView.loadAd(
                fAdView.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());
    }

    private void callAdsense() {
        // The page loads only when FirstScreen reports being online and AdsLink is neither null
        // nor empty; otherwise the WebView is hidden, so an empty link shows nothing.
        if (FirstScreen.isOnline && FirstScreen.AdsLink != null && !FirstScreen.AdsLink.equals("")) {
            Ads.getSettings().setJavaScriptEnabled(true);
            // LOAD_NO_CACHE makes the WebView fetch the page from the network on every load
            // instead of reusing a stored copy.
            Ads.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            Ads.setVisibility(View.VISIBLE);
            Ads.setBackgroundColor(Color.TRANSPARENT);
            Ads.loadUrl(FirstScreen.AdsLink);
            Ads.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true for ACTION_MOVE consumes drag events so the page does not
                    // scroll, while taps (down and up events) still reach the WebView.
                    return (event.getAction() == MotionEvent.ACTION_MOVE);
                }
            });
        } else {
            Ads.setVisibility(View.GONE);
        }
    }

    private void getJsonInfo() {
        try {
            Log.i("JSON", "getJsonInfo");
            Log.i("JSON", FirstScreen.jsonObject.toString());
            // A true market_block value shows a dialog that cannot be cancelled and offers a
            // download of the package named in newPackge; a false value leaves the screen as it
            // is.
            boolean market_block = FirstScreen.jsonObject.getBoolean("market_block");
            if (market_block) {
                AlertDialog.Builder updateDialog = new AlertDialog.Builder(SecondScreen.this, R.style.AppCompatAlertDialogStyle);
                updateDialog.setMessage("Pardon !!\nCette version ne fonctionne pas, vous devez télécharger la nouvelle version");
                updateDialog.setCancelable(false);
                updateDialog.setPositiveButton("Télécharge", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String newPackge = null;
                        // The catch covers both a failing getString and a missing store app; in
                        // either case the web store URL is opened instead.
                        try {
                            newPackge = FirstScreen.jsonObject.getString("newPackge");
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + newPackge)));
                        } catch (Exception anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + newPackge)));
                        }
                    }
                });
                updateDialog.show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Error get json info part", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Back asks for confirmation before exiting; returning true for every key means all key-up
     * events are treated as handled here.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder exitDialog = new AlertDialog.Builder(SecondScreen.this, R.style.AppCompatAlertDialogStyle);
            exitDialog.setMessage("Sortie?");
            exitDialog.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    //if this button is clicked, exit through FirstScreen
                    Intent intent = new Intent(getApplicationContext(), FirstScreen.class);
                    // Uses the same exit route as the exit button: FirstScreen is brought forward
                    // with CLEAR_TOP and the EXIT extra.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("EXIT", true);
                    startActivity(intent);
                }
            });
            exitDialog.setNegativeButton("Non", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    //if this button is clicked, just close
                    // the dialog box and do nothing
                    dialog.dismiss();
                }
            });
            AlertDialog alertDia = exitDialog.show();
            TextView msgAlert = alertDia.findViewById(android.R.id.message);
            msgAlert.setGravity(Gravity.LEFT);
        }
        return true;
    }

    /**
     * Flipped on each tick; since it starts false, the first tick shows siren33, the second
     * siren22, and so on alternately.
     */
    boolean showSiren22 = false;

    /**
     * Runs on the UI thread, posted by TimerMethod, because the ImageView may only be changed from
     * the thread that created it.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            if (showSiren22) {
                showSiren22 = !showSiren22;
                siren.setImageDrawable(getResources().getDrawable(R.drawable.siren22));
            } else {
                showSiren22 = !showSiren22;
                siren.setImageDrawable(getResources().getDrawable(R.drawable.siren33));
            }
        }
    };

    private void TimerMethod() {
        // Called from the Timer thread; runOnUiThread queues Timer_Tick on the main thread, so
        // each tick changes the image once.
        this.runOnUiThread(Timer_Tick);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroy() {
        // Cancelling the Timer first stops further ticks from posting image changes to an activity
        // that is being destroyed.
        myTimer.cancel();
        // Each ad object is checked for null because the Facebook banner and interstitial exist
        // only after the AdMob loads have failed.
        if (adView != null) {
            adView.destroy();
        }
        if (fAdView != null) {
            fAdView.destroy();
        }
        if (fInterstitialAd != null) {
            fInterstitialAd.destroy();
        }
        super.onDestroy();
    }
}
