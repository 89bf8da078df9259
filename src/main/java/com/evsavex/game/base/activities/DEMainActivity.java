/*
 * Runs a game whose engine is native code hosted by cocos2d-x: it loads the native library, picks
 * one store backend, prepares asset and write directories, and passes them to native code before
 * it calls nativeCreate. The lifecycle callbacks forward to the chosen store, the tracking
 * add-ons, the multiplayer singleton, the SD card handler and audio focus, and they keep the
 * window in immersive fullscreen. Static methods forward to the one live activity held in
 * instance, and return early or a default value while it is null. Subclasses supply achievements,
 * leaderboards, the game id and flags through abstract methods that onCreate calls. A WebView
 * overlay can be shown, given a URL, scrolled and removed, with each of these steps run on the UI
 * thread.
 */
package com.evsavex.game.base.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.buongiorno.wrapper.util.Utils;
import com.evsavex._3rdParty._3rdPartyStore;
import com.evsavex._3rdParty.impls.shop._3rdPartyShop_FabZat;
import com.evsavex._3rdParty.impls.store._3rdPartyStore_GooglePlay;
import com.evsavex._3rdParty.impls.store._3rdPartyStore_Standalone;
import com.evsavex._3rdParty.impls.store._3rdPartyStore_TStore;
import com.evsavex._3rdParty.impls.store._3rdPartyStore_WorkerBee;
import com.evsavex._3rdParty.impls.track._3rdPartyTrack_Facebook;
import com.evsavex._3rdParty.impls.track._3rdPartyTrack_Flurry;
import com.evsavex._3rdParty.interfaces._3rdPartySocialInterface;
import com.evsavex.game.base.views.DEGLSurfaceView;
import com.evsavex.game.multiplayer.MultiplayerAndroid;
import com.evsavex.installer.activities.DEInstallerActivity;
import com.evsavex.neogeo.R;
import com.evsavex.utils.SDCardHandler;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public abstract  class DEMainActivity extends Cocos2dxActivity implements _3rdPartySocialInterface
{
	// pre-defined values for property
	public static final int CONTROLLER_TOUCH 		= 1;
	/**
	 * Of these ids, guessControllerId in this class only ever returns CONTROLLER_TOUCH,
	 * CONTROLLER_XPERIA, CONTROLLER_AMAZON_SBOX or CONTROLLER_ANDROID_TV.
	 */
	public static final int CONTROLLER_XPERIA 		= 2;
	public static final int CONTROLLER_MOGA 		= 3;
	public static final int CONTROLLER_GOOGLE 		= 4;
	public static final int CONTROLLER_SAMSUNG 		= 5;
	public static final int CONTROLLER_MOJO 		= 6;
	public static final int CONTROLLER_IOS 			= 7;
	public static final int CONTROLLER_GAMESTICK 	= 8;
	public static final int CONTROLLER_OUYA 		= 9;
	public static final int CONTROLLER_SHIELD 		= 10;
	public static final int CONTROLLER_AMAZON_SBOX 	= 11;		// Amazon Fire T.V. set top box
	public static final int CONTROLLER_ANDROID_TV	= 12;		// Generic Android TV.
	public static final int CONTROLLER_FORGE 		= 13;
	
	private static String LOG_TAG = "DEMAinActivity";

	protected static String ERROR__INIT = "An error occured. Your device might be incompatible with the game.\n" +
										  "Please contact support@gamestudio.example to get a refund.";
	
	// Store addon (only 1 Store will be used)
	public static _3rdPartyShop_FabZat mExtFabZat = new _3rdPartyShop_FabZat();
	/**
	 * These add-ons are static and created when the class loads, so they outlive any one activity;
	 * initStoreInUse keeps one of the four store objects in mStoreInUse.
	 */
	public static _3rdPartyStore_GooglePlay mExtGooglePlay = new _3rdPartyStore_GooglePlay();
	public static _3rdPartyStore_TStore mExtTStore = new _3rdPartyStore_TStore();
	public static _3rdPartyStore_WorkerBee mExtWorkerBee = new _3rdPartyStore_WorkerBee();
	public static _3rdPartyStore_Standalone mExtStandalone = new _3rdPartyStore_Standalone();
	public static _3rdPartyTrack_Flurry mExtFlurry = new _3rdPartyTrack_Flurry();
	public static _3rdPartyTrack_Facebook mExtFacebook = new _3rdPartyTrack_Facebook();

	/**
	 * Both statics are overwritten in onCreate from the subclass's getGameUUID and
	 * getProcessMotionAsKey, so before the first onCreate they hold these defaults.
	 */
	public static String mGameUUID = "";
	public static boolean mProcessMotionAsKey = true;	// Do we want to generate motion related keys ?

	protected abstract void buildAchievementsList();
	protected abstract void buildLeaderboardsList();
	protected abstract boolean getInfinitGame();
	protected abstract String getGameUUID();
	protected abstract boolean getProcessMotionAsKey();
	
	private native void nativeCreate(Activity act);
	private native void nativeSetAssetDir(String assetDir);
	private native void nativeSetWriteDir(String assetDir);
	private native void nativeSetDeviceID(String deviceID);
	private static native void nativeSetScreenCategory(int category);
	public native void closePayment(int tpID);
	public static native void nativePauseGame();
	private native void nativeSaveReplay();
	public static native void nativeSetSignIn(boolean isSignedIn);

	/**
	 * Set in onCreate and unregistered as a receiver in onDestroy; onResume reads its mounted flag
	 * to decide whether to call nativeMount.
	 */
	private SDCardHandler sdcard;
	
	/**
	 * The one activity that the static entry points forward to; it is set in onCreate and cleared
	 * in onDestroy, so after onDestroy every static call here becomes a no-op or returns its
	 * default.
	 */
	public static DEMainActivity instance = null;
	
	/**
	 * Each property starts at -1 and is passed as it stands to the matching add-on's init in
	 * onCreate or initStoreInUse.
	 */
	protected int mProps_Social = -1;
	protected int mProps_FabZat = -1;
	protected int mProps_GooglePlay = -1;
	protected int mProps_Amazon = -1;
	protected int mProps_TStore = -1;
	protected int mProps_WorkerBee = -1;
	/**
	 * Stays null when no store is enabled, and then onCreate finishes the activity.
	 */
	protected   _3rdPartyStore mStoreInUse = null;
	protected int mProps_Flurry = -1;	
	protected int mProps_ChartBoost = -1;
	protected int mProps_Facebook = -1;
	
	/**
	 * Picks the first enabled store in a fixed order, GooglePlay, then TStore, then WorkerBee, and
	 * Standalone last, so if GooglePlay and TStore are both enabled only GooglePlay is
	 * initialised. Standalone always gets -1 rather than a property field.
	 */
	private boolean initStoreInUse() {

    	if (mExtGooglePlay.isEnabled()) {
    		mExtGooglePlay.init( this, mProps_GooglePlay );
    		mStoreInUse = mExtGooglePlay;
    	}
    	else if (mExtTStore.isEnabled()) {
    		mExtTStore.init( this, mProps_TStore );
    		mStoreInUse = mExtTStore;
    	}
    	else if (mExtWorkerBee.isEnabled()) {
    		mExtWorkerBee.init( this, mProps_WorkerBee );
    		mStoreInUse = mExtWorkerBee;
    	}
    	// Last choice
    	else if (mExtStandalone.isEnabled()) {
    		mExtStandalone.init( this, -1 );
    		mStoreInUse = mExtStandalone;
    	}

    	// No store has been selected
    	if (mStoreInUse == null)
    		return false;

    	// The achievement and leaderboard lists are built only once a store is chosen, so a
    	// subclass's build methods can rely on mStoreInUse being set.
    	buildAchievementsList();
    	buildLeaderboardsList();

    	return true;	// all good
	}

	private AudioManager mAudioManager = null;
	/**
	 * Read once in onCreate: only when it is true at that point does mAudioManager get set, and
	 * only then do onResume and onPause request and give up audio focus.
	 */
	public boolean mForceAudioFous = false;
	private AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
	    public void onAudioFocusChange(int focusChange) {
	    	// Only a lasting loss gives focus back; transient losses and gains are ignored here.
	    	if ((mAudioManager != null) && (focusChange == AudioManager.AUDIOFOCUS_LOSS)) {

	    		// Abandon audio focus when playback complete
	    		int result = mAudioManager.abandonAudioFocus(afChangeListener);
	    		Log.d(LOG_TAG, "Audio focus loss: " + result);
	        } 
	    }
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features have to be requested before any content is added, so the no-title and
		// fullscreen settings come ahead of super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		super.getWindow().setFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		
		// instance is set before initStoreInUse because the failure toast uses it as its context.
		instance = this;
		sdcard = new SDCardHandler(this);		

		// Returning right after finish() skips the rest of the setup, including nativeCreate and
		// the web layout.
		if (initStoreInUse() == false) {
    		Toast.makeText(instance, "You must enable a store", Toast.LENGTH_SHORT).show();
    		finish();
    		return;
    	}

		mExtFabZat.init(this, mProps_FabZat);		
		mExtFlurry.init(this, mProps_Flurry);
		mExtFacebook.init(this, mProps_Facebook);

		// Only when mForceAudioFous is true is the audio manager kept; a null manager turns off
		// the focus handling in onResume, onPause and the listener.
		mAudioManager = mForceAudioFous ? (AudioManager) getSystemService(Context.AUDIO_SERVICE) : null;

		// Request a game specific UUID
		mGameUUID = getGameUUID();

		// Get the processMotionAsKeyValue
		mProcessMotionAsKey = getProcessMotionAsKey();

    	// Included for the purpose of infinit game support
		mInfinitGame = getInfinitGame();

		String apkFilePath;
		
		//Get APK
		apkFilePath = getExternalFilesDir(null).getPath();
		// For example, a files directory ending in /files becomes /files/../data, a data folder
		// beside it; record goes under that.
		String apkWriteDir = apkFilePath + "/../data"; // version without user directory
		String recordDir = apkWriteDir + "/record";
		
		//Create directories
		File extrDir = new File(apkWriteDir);
		// mkdirs also creates missing parents and does nothing if the folder already exists, so
		// running this on every launch does no harm.
		extrDir.mkdirs();
		
		File apkFile = new File(apkFilePath);
		apkFile.mkdirs();
		
		File record = new File(recordDir);
		record.mkdirs();

		// The asset and write directories and the device name must reach native code before
		// nativeCreate, which comes last.
		nativeSetAssetDir(apkFilePath);
		nativeSetWriteDir(apkWriteDir);

		String deviceName = Build.MANUFACTURER + " " + Build.MODEL;		
		nativeSetDeviceID( deviceName );
		nativeCreate(this);

		hideSystemUI( getWindow().getDecorView());

		// Hide the system UI again whenever the status bar comes back
		final View decorView = getWindow().getDecorView();
		// If the status bar or navigation bar comes back, for example after a swipe from the edge,
		// the fullscreen bit is cleared and this listener hides them again.
		decorView.setOnSystemUiVisibilityChangeListener 
		(
			new View.OnSystemUiVisibilityChangeListener() 
			{
				@Override
				public void onSystemUiVisibilityChange(int visibility) 
				{
					if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
					{
						hideSystemUI(decorView);
					}
				}
			}
		);
		
		// Validate the store
    	if ( mStoreInUse != null ) {
    		mStoreInUse.validate();
    	}
    	
    	m_webLayout = new LinearLayout(this);
    	// The two -1s are the window type and flags; the params' default size, MATCH_PARENT both
    	// ways, makes the layout cover the whole window above the GL view. It later holds the
    	// WebView from displayWebView.
    	instance.addContentView(m_webLayout, new WindowManager.LayoutParams(-1,-1));
	}

	@Override
	public void onStart() {

	    super.onStart();
	    
		// mStoreInUse is read without a null check; it is set whenever onCreate got past its store
		// check.
		mStoreInUse.onStart();
		mExtFlurry.onStart();
	}

	@Override
	public void onStop() {

	    super.onStop();
	    mExtFlurry.onStop();
	}
	
	@Override
	protected void onResume() {
		
		// The SD card is mounted for native code before super.onResume, and it is unmounted again
		// in onPause.
		if (sdcard.mounted) {
			SDCardHandler.nativeMount();
		}

		super.onResume();
		
		// Inform the store that we are resuming 
    	mStoreInUse.onResume();
    	
    	// Facebook tracking is resumed and paused only when the store in use is not the WorkerBee
    	// one.
    	if (!mStoreInUse.isStoreID(_3rdPartyStore.StoreID.WORKERBEE)){
    		mExtFacebook.onResume();
    	}
		
		// now validate the store
		mStoreInUse.validate();

		if (mAudioManager != null)
	    	mAudioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN); 

		// Hands the current activity to the multiplayer singleton on each resume.
		MultiplayerAndroid.Singleton().ActivityChanged( this );
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Unmounts on every pause, whatever the mounted flag in onResume was.
		SDCardHandler.nativeUnmount();
		
		mStoreInUse.onPause();
		if (!mStoreInUse.isStoreID(_3rdPartyStore.StoreID.WORKERBEE)){
			mExtFacebook.onPause();
    	}

		if (mAudioManager!= null)
			mAudioManager.abandonAudioFocus(afChangeListener);
	}
	
	@Override
	protected void onDestroy() {

		// Clearing instance here makes the static entry points stop calling into a destroyed
		// activity.
		if (sdcard != null) {
			unregisterReceiver(sdcard);
		}
		sdcard = null;
		instance = null;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);
		
		// Every result goes to both the multiplayer singleton and the store, each of which must
		// ignore request codes that are not its own.
		MultiplayerAndroid.Singleton().ActivityResult( requestCode, resultCode, intent );
		mStoreInUse.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus){

		super.onWindowFocusChanged(hasFocus);

		// Focus can come back after a dialog or another app, so the system bars are hidden again.
		if(hasFocus)
		{
			hideSystemUI(getWindow().getDecorView());
		}
	}

	/**
	 * The native library loads once, when the class is first used. On a link failure the dialog
	 * appears only if instance is already set; otherwise the failure is only logged, and any other
	 * exception is swallowed.
	 */
	static
	{
		try {
			Log.i("LoadLib","Loading libraries...");
			System.loadLibrary("Emulator");
		} catch (UnsatisfiedLinkError e) {
			Log.i("LoadLib","Loading libraries failed!");
			if (instance != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(instance);
				    builder.setMessage(ERROR__INIT)
				         .setCancelable(false)
				         .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				             public void onClick(DialogInterface dialog, int id) {
								Utils.exit(0);
				             }
				         });
				AlertDialog alert = builder.create();
				alert.show();				
			}
		} catch (Exception e) {
        }
	}

	private void hideSystemUI(View decorView )
	{
	    // With IMMERSIVE_STICKY the bars show briefly after a swipe and hide again; the LAYOUT
	    // flags keep the content laid out as if the bars were absent, so the game view does not
	    // resize.
	    decorView.setSystemUiVisibility
	    (
	      View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
	    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
	    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
	    );
	}
	
	/**
	 * Filled from getInfinitGame in onCreate; showLeaderBoardsImpl and isInfinitGame read it.
	 */
	private boolean mInfinitGame = false;		// turn on/off infinit game support

	protected DEGLSurfaceView glSurfaceView = null;

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
    	
    	glSurfaceView = new DEGLSurfaceView(this);
    	// Asks for 5-6-5 red, green and blue bits, no alpha, a 16-bit depth buffer and an 8-bit
    	// stencil buffer.
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}  

	// Implement the _3rdPartySocialInterface
	// Such interface is meant for a small subset of games calling social stuff.
	public static boolean socialIsConnected() {
    	if (instance == null)
    		return false;
		// isConnected forwards to the store; socialIsEnabled gives the same answer.
		return instance.isConnected();			
    }

	public static boolean socialIsEnabled() {
    	return DEMainActivity.socialIsConnected();	// same stuff	
    }

    /**
     * The interface methods below forward to mStoreInUse, so they depend on onCreate having
     * selected a store.
     */
    @Override
    public boolean isConnected() {
    	return mStoreInUse.isConnected();
    }
    
	@Override
	public boolean isSignedOut() {
		return mStoreInUse.isSignedOut();
	};

	public static void startPlayGameServices() {
    	if (instance == null)
    		return;

    	instance.connect();
    }

    @Override
	public boolean connect() {
    	return mStoreInUse.connect();
    }
	
	public static void stopPlayGameServices(){		
    	if (instance == null)
    		return;

		instance.disconnect();
    }
    
	@Override
	public boolean disconnect() {
		return mStoreInUse.disconnect();
	}	

	public static void postAchievementImpl(String achievementID, boolean inkrementalAchievement){
    	if (instance == null)
    		return;
    	instance.postAchievement(achievementID, inkrementalAchievement);
    }    
	
	/**
	 * Nothing is loaded here; it reports success at once.
	 */
	@Override
	public boolean loadAchievements(){
		return true;
	}
	@Override
	public boolean postAchievement(final String achievementID, final boolean inkrementalAchievement){
		// The store call runs later on the UI thread, so the true returned here only means the
		// request was queued, not that the store took it.
		runOnUiThread(new Runnable() {
	        @Override
	        public void run() {						
	    		mStoreInUse.postAchievement(achievementID, inkrementalAchievement);
	        }			
	    });
		return true;
	}

	public static void postLeaderboardImpl(int id, int score, int offsetCharacter, int offsetDifficulty) {
    	if (instance == null)
    		return;

    	instance.gamePostLeaderboard(id, score, offsetCharacter, offsetDifficulty);
    }

    /**
     * A default that only logs; games that post leaderboards override it, and postLeaderboardImpl
     * lands here.
     */
    protected void gamePostLeaderboard(int id, int score, int offsetCharacter, int offsetDifficulty) {
    	Log.i("Leaderboard", "NEED TO IMPLEMENT GAME SPECIFIC POST LEADERBOARD FUNC\n");
    }

    @Override
    public boolean postScore(final String leaderboardID, final int score)
    {
		runOnUiThread(new Runnable() {
	        @Override
	        public void run() {						
	    		mStoreInUse.postScore(leaderboardID, score);
	        }			
	    });
		return true;
    }
    
	public static void showAchievementsImpl(){
    	if (instance == null)
    		return;
    	instance.showAchievements();
    }
   
	@Override
	public boolean showAchievements(){		
		runOnUiThread(new Runnable() {
	        @Override
	        public void run() {						
	    		mStoreInUse.showAchievements();
	        }			
	    });
		
		return true;
	}
    
	public static void showLeaderBoardsImpl(){
    	if (instance == null)
    		return;

    	// In infinit game mode the subclass hook is used, and its base version throws, so a
    	// subclass whose getInfinitGame returns true must override
    	// gameShowInfinitGameLeaderboards.
    	if( instance.mInfinitGame == true )
    		instance.gameShowInfinitGameLeaderboards();
    	else
    		instance.showLeaderboards();
    }

	@Override
	public boolean showLeaderboards()
	{
		runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	    		mStoreInUse.showLeaderboards();
	        }
	    });
		return true;
	}
	
	public static void showDashBoardImpl() {
    	if (instance == null)
    		return;
		instance.showDashboard();
    }

    @Override
    public boolean showDashboard()
    {    	
    	runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	    		mStoreInUse.showDashboard();
	        }
	    });
        return true;
    }

	public static void gotoMoreGames() {
    	if (instance == null)
    		return;
		instance.mStoreInUse.gotoMoreGames();
    }

	public static void gotoRateThisApp()
	{
    	if (instance == null)
    		return;
		instance.mStoreInUse.gotoRateThisApp();
    }

    /**
     * Asks at most until the player answers for good: it does nothing if the store is unusable or
     * has an empty rating URL, and the menu shows only while the askedForRating preference is
     * true.
     */
    public static void rateThisApp()
    {
    	if (instance == null)
    		return;

		if (instance.mStoreInUse.usable()==false)
			return;

		if (instance.mStoreInUse.mRateThisAppURL.length()==0)
			return;

		instance.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {

	    		final SharedPreferences prefs = instance.getSharedPreferences("ratingPrefs", 0);
	    		// The default is true, so on a fresh install, with no stored value yet, the menu
	    		// is shown.
	    		if (!prefs.getBoolean("askedForRating", true))
		    		return;

	    	    final AlertDialog.Builder Menu = new AlertDialog.Builder(instance);

	    	    Menu.setTitle( R.string.android_rate_popup1_title );

	    	    String Options[] = {
	    	    		Menu.getContext().getString( R.string.android_rate_popup1_btn1 ),
	    	    		Menu.getContext().getString( R.string.android_rate_popup1_btn2 ),
	    	    		Menu.getContext().getString( R.string.android_rate_popup1_btn3 ),
	    	    		Menu.getContext().getString( R.string.android_rate_popup1_btn4 )
	    			};

	    	    Menu.setItems(Options, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
							// Items 0 and 1 open a second dialog; items 2 and 3 set askedForRating
							// to false so the menu never shows again, and any other index does
							// nothing.
							switch(which) {
						    case 0:
						    case 1:
						    {
						    	final AlertDialog.Builder confirmation = new AlertDialog.Builder(instance);

						    	confirmation.setTitle( R.string.android_rate_popup2_title );
						    	confirmation.setPositiveButton(confirmation.getContext().getText(R.string.ios_rate_popup_rate),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												// Rating now, like cancel below, stops further
												// prompts; only "later" keeps askedForRating true,
												// so the menu comes back on the next call.
												gotoRateThisApp();
												prefs.edit().putBoolean("askedForRating", false).commit();
												}
											});
						    	confirmation.setNeutralButton(confirmation.getContext().getText(R.string.ios_rate_popup_later),
										 new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												prefs.edit().putBoolean("askedForRating", true).commit();
												}
											});
						    	confirmation.setNegativeButton(confirmation.getContext().getText(R.string.ios_rate_popup_cancel),
										 new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												prefs.edit().putBoolean("askedForRating", false).commit();
												}
											});
						    	confirmation.show();
						    	break;
						    }
						    case 2:
						    case 3:
						    	prefs.edit().putBoolean("askedForRating", false).commit();
						    default:
				        }
					}
	    	    });

	    	    // Cancelling the first menu stores nothing, so the prompt will show again on a
	    	    // later call.
	    	    Menu.setNegativeButton( Menu.getContext().getText( R.string.android_rate_popup1_cancel ), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {			
					}
				} );
	    	    Menu.show();
	        }
	    });
    }
    
	public static void openURL(String url)
	{
    	if ( instance == null )
    		return;

        // Opens the URL in whatever activity handles ACTION_VIEW for it, often a browser.
        instance.startActivity(new Intent(Intent.ACTION_VIEW,
        Uri.parse(url)));
    }
	
	/**
	 * Returns "" when there is no activity or the package lookup throws NameNotFoundException;
	 * otherwise it returns versionName, read after Utils.filterPackageInfo is given the
	 * PackageInfo.
	 */
	public static String getAppVersion()
	{
		if ( instance == null )
    		return "";

        String sVersion = "";
        try
        {
            PackageInfo pinfo = instance.getPackageManager().getPackageInfo( instance.getPackageName(), 0 );
            Utils.filterPackageInfo( pinfo );

            sVersion = pinfo.versionName;
        }
        catch(android.content.pm.PackageManager.NameNotFoundException e) { }

        return sVersion;
	}

    /* vibrate the device for the given duration */
    public static void ForceFeedback(long milliseconds){
    	if (instance == null)
    		return;

        // Vibrates once for the given number of milliseconds.
        Vibrator vVibrator = (Vibrator) instance.getSystemService(VIBRATOR_SERVICE);
        vVibrator.vibrate(milliseconds);
    }
    

    public static boolean isOnTv() {
    	if (instance == null)
    		return false;

    	UiModeManager uiModeManager = (UiModeManager) instance.getSystemService(UI_MODE_SERVICE);
        // Uses the same television UI mode test as guessControllerId.
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
        	Log.i("UIMANAGER","isOnTv: yes");
        	return true;
        } else {
        	Log.i("UIMANAGER","isOnTv: no");
        	return false;
        }
    }
	
	public static void SaveReplay(){
    	if (instance == null)
    		return;

    	// Dialogs must be built on the UI thread, so the prompt is posted there; only "yes" calls
    	// nativeSaveReplay, while "no" and cancel do nothing.
    	instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {    	            		    	
    	        AlertDialog.Builder builder = new AlertDialog.Builder(instance);
    	        builder.setMessage( DEInstallerActivity.getString("save_replay") )
    	               .setCancelable(false)
    	               .setPositiveButton( DEInstallerActivity.getString("yes"), new DialogInterface.OnClickListener() {
    	                   public void onClick(DialogInterface dialog, int id) {    	                	   
    	                	   instance.nativeSaveReplay();   
    	                   }
    	               })
    	               .setOnCancelListener(new DialogInterface.OnCancelListener() {
						
						@Override
						public void onCancel(DialogInterface dialog) {
						}
					})
    	               .setNegativeButton( DEInstallerActivity.getString("no"), new DialogInterface.OnClickListener() {
    	                   public void onClick(DialogInterface dialog, int id) {    	                	   
    	                	               	                	   
    	                   }
    	               });
    	        AlertDialog alert = builder.create();
    	        
    	        alert.show();   	        	
            }
    	});
	}
	
    public static void GetScreenSize() {
    
    	if (instance == null)
    		return;
    	String screenSizeCategory = "";    	
        // The mask keeps only the size bits of screenLayout. For example, a large-screen layout
        // yields SCREENLAYOUT_SIZE_LARGE, which is logged as "SCREEN CATEGORY LARGE".
        int category = instance.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        
        switch (category) { 
        case Configuration.SCREENLAYOUT_SIZE_XLARGE: 
        	screenSizeCategory += "SCREEN CATEGORY XLARGE";	            
            break;
        case Configuration.SCREENLAYOUT_SIZE_LARGE: 
        	screenSizeCategory += "SCREEN CATEGORY LARGE";
            break;
        case Configuration.SCREENLAYOUT_SIZE_NORMAL: 
        	screenSizeCategory += "SCREEN CATEGORY NORMAL";
            break;
        case Configuration.SCREENLAYOUT_SIZE_SMALL: 
        	screenSizeCategory += "SCREEN CATEGORY SMALL";
            break;
        case Configuration.SCREENLAYOUT_SIZE_UNDEFINED: 
        	screenSizeCategory += "SCREEN CATEGORY UNDEFINED";
    	   break;
        default:
           break;
        }
        
        if (!screenSizeCategory.isEmpty())
        	Log.i("SCREEN SIZE", screenSizeCategory);

        // The raw masked value goes to native code even when no label matched.
        nativeSetScreenCategory(category);  
    }
    
    public static void gsGameKitLogin()
    {
    	if (instance == null)
    		return;
    	instance.gameGSGamekitLogin();
    }

    protected void gameGSGamekitLogin()
    {
    	Log.i("GSGAMEKIT", "Not specified...");
    }

    public static void workerBeeMoreGames()
    {
    	if (instance == null)
    		return;
    	instance.mStoreInUse.gotoMoreGames();
    }
    
    public static void tStoreMoreGames()
    {
    	if (instance == null)
    		return;
    	instance.mStoreInUse.gotoMoreGames();
    }
    
    public static void infinitGameMoreGames()
    {
    	if (instance == null)
    		return;
    	instance.gameInfinitGameMoreGames();
    }

    protected void gameInfinitGameMoreGames()
    {
    	// Throws unless a subclass overrides it, so infinitGameMoreGames works only in games that
    	// do.
    	throw new RuntimeException("subclass must override checkEligibility");
    }

    protected void gameShowInfinitGameLeaderboards() {
    	throw new RuntimeException("subclass must override gameShowInfinitGameLeaderboards");
    }

    public static boolean checkEligibility()
    {
    	if (instance == null)
    		return false;

    	return instance.gameCheckEligibility();
    }

    protected boolean gameCheckEligibility()
    {
    	// Throws unless a subclass overrides it, so checkEligibility returns false only while
    	// there is no activity.
    	throw new RuntimeException("subclass must override checkEligibility");
    }

    public static boolean isInfinitGame()
    {
    	if (instance == null)
    		return false;
    		
    	return instance.mInfinitGame;
    }
    
    /**
     * The checks run in order and the first match wins: television UI mode returns
     * CONTROLLER_ANDROID_TV even on the other devices, then a manufacturer match with a model
     * starting with "AFT", then device names starting with "R800" or equal to "R88i"; anything
     * else falls back to touch.
     */
    public static int guessControllerId(){
    	if (instance == null)
    		return CONTROLLER_TOUCH;

    	UiModeManager uiModeManager = (UiModeManager) instance.getSystemService(UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
        	return CONTROLLER_ANDROID_TV;
        }

    	String deviceName = Build.DEVICE;
    	String modelName  = Build.MODEL;    	
    	
    	if (   (android.os.Build.MANUFACTURER.equals("Amazon"))
    	    && (modelName.startsWith("AFT")) ) {	// some kind of amazon STB
	    	return CONTROLLER_AMAZON_SBOX;
    	}
    	
    	if ((deviceName != null) && (  (deviceName.startsWith("R800")) 	// Xperia Play, R800i , R800at, etc 
    			|| (deviceName.equals("R88i")) ))
    		return CONTROLLER_XPERIA;

    	return CONTROLLER_TOUCH;	// Default for all not recognized controllers
    									// which normally include android touchscreen devices
    }

    public static void workerBeeContactSupport()
    {
    	if (instance == null)
    		return;
    	instance.gameWorkerBeeContactSupport();
    }

    /**
     * Sets mAppID before the call, since gotoContact works on the app id stored in the shared
     * static add-on.
     */
    protected void gameWorkerBeeContactSupport() {
		if (instance == null)
    		return;
		mExtWorkerBee.mAppID = "WORKERBEE_APP_ID_RTYPE";
		instance.mExtWorkerBee.gotoContact();
    }

    public static void workerBeeURLRtype(){
    	if (instance == null)
    		return;
		// Each of these three entry points writes its own id into the shared mExtWorkerBee before
		// it calls gotoMoreGames, so the last call decides which id is used.
		mExtWorkerBee.mAppID = "WORKERBEE_APP_ID_RTYPE";
    	instance.mExtWorkerBee.gotoMoreGames();
    }

    public static void workerBeeURLRtype2(){
    	if (instance == null)
    		return;
    	mExtWorkerBee.mAppID = "WORKERBEE_APP_ID_RTYPE2";
    	instance.mExtWorkerBee.gotoMoreGames();
    }

    public static void workerBeeURLRaiden(){
    	if (instance == null)
    		return;
    	mExtWorkerBee.mAppID = "WORKERBEE_APP_ID_RAIDEN";
    	instance.mExtWorkerBee.gotoMoreGames();
    }

    public static Object getJavaActivity()
    {
    	return instance;
    }

    /**
     * Both are touched only on the UI thread; m_webLayout is made in onCreate and m_webView stays
     * null until displayWebView runs.
     */
    private WebView m_webView;
    private LinearLayout m_webLayout;
    
    /**
     * x and y become the left and top margins inside the full-window layout, so they place the
     * view in pixels from the window's top-left corner; width and height set its size in pixels.
     */
    public void displayWebView(final int x, final int y, final int width,
			final int height) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Each call replaces the previous WebView with a new one, stored in m_webView.
				if (m_webView != null) {
					m_webLayout.removeView(m_webView);
					m_webView.destroy();
				}
				m_webView = new WebView(instance);
				m_webView.getSettings().setAllowFileAccess(true);
				m_webLayout.addView(m_webView);

				// set parameters of webview
				LinearLayout.LayoutParams webParams = (LinearLayout.LayoutParams) m_webView
						.getLayoutParams();
				webParams.leftMargin = x;// left margin
				webParams.topMargin = y;// top margin
				webParams.width = width;// width
				webParams.height = height;// height
				m_webView.setLayoutParams(webParams);

				// A fully transparent background, so the game shows through empty page areas.
				m_webView.setBackgroundColor(Color.TRANSPARENT);
				// Pages are always fetched fresh instead of from the cache, and JavaScript is
				// enabled for them.
				m_webView.getSettings().setCacheMode(
						WebSettings.LOAD_NO_CACHE);
				m_webView.getSettings().setJavaScriptEnabled(true);
				m_webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						// Returning false lets links load inside this WebView instead of opening
						// another app.
						return false;
					}
				});

			}
		});

	}
    
    /**
     * Expects displayWebView to have run first, since it uses m_webView directly.
     */
    public void updateURL(final String url){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_webView.loadUrl(url);
			}
		});
    }
    
    /**
     * After removal m_webView is null, so a later displayWebView starts fresh.
     */
    public void removeWebView() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (m_webView != null) {
					m_webLayout.removeView(m_webView);
					m_webView.destroy();
					m_webView = null;
				}
			}
		});

	}
    
    /**
     * Steps 40 px down while the scroll lies from 0 to 3000, so 100 becomes 140; a scroll above
     * 3000, such as 3500, is pulled back to 3000, and a negative one is set to 0.
     */
    public void scrollWebViewDown() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int y = m_webView.getScrollY();
				if (y >= 0 && y <= 3000) {
					y += 40;
				} else if (y > 3000) {
					y = 3000;
				} else if (y < 0) {
					y = 0;
				}
				Log.i("GAMESTUDIO", "y is " + y);
				m_webView.scrollTo(m_webView.getScrollX(), y);
			}
		});
	}
    
    /**
     * Works like the version above but with maxY as the bound; for example, with maxY 500 a scroll
     * of 460 becomes 500 and 700 becomes 500.
     */
    public void scrollWebViewDown(final int maxY) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int y = m_webView.getScrollY();
				if (y >= 0 && y <= maxY) {
					y += 40;
				} else if (y > maxY) {
					y = maxY;
				} else if (y < 0) {
					y = 0;
				}
				m_webView.scrollTo(m_webView.getScrollX(), y);
			}
		});
	}

    public void scrollWebViewUp() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int y = m_webView.getScrollY();
				// Steps 40 px up, e.g. 100 becomes 60, and stops at 0, so 20 becomes 0.
				if (y >= 0 && y <= 3000) {
					y = Math.max(y - 40, 0);
				} else if (y > 3000) {
					y = 3000;
				} else if (y < 0) {
					y = 0;
				}
				m_webView.scrollTo(m_webView.getScrollX(), y);
			}
		});
	}
    
    /**
     * Uses maxY in place of 3000; for example, with maxY 500 a scroll of 30 becomes 0 and 700 is
     * pulled back to 500.
     */
    public void scrollWebViewUp(final int maxY) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int y = m_webView.getScrollY();
				if (y >= 0 && y <= maxY) {
					y = Math.max(y - 40, 0);
				} else if (y > maxY) {
					y = maxY;
				} else if (y < 0) {
					y = 0;
				}
				m_webView.scrollTo(m_webView.getScrollX(), y);
			}
		});
	}
	
	
	
}
