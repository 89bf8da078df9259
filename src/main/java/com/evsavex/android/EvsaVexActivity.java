/*
 * Hosts the game's GL surface and bridges native game code to Android, ad, analytics and score
 * services. Native methods push device, screen, controller and sign-in facts into the native
 * library. Static methods called from native code reach the activity through the static instance,
 * and most wrap their work in runOnUiThread to show dialogs, open pages, drive one WebView or call
 * the social backend chosen by the USE_* flags. Because instance, pm, ratingPrefs and the audio
 * and Moga helpers are all set in onCreate, native calls must come after it. Protected game* hooks
 * only log or throw here, so a game subclass supplies their real behaviour.
 */
package com.evsavex.android;

import android.app.AlertDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.evsavex.googleServices.BaseGameActivity;
import com.evsavex.game.base.views.DEGLSurfaceView;
import com.evsavex.game.multiplayer.MultiplayerAndroid;
import com.evsavex.utils.SDCardHandler;
import com.flurry.android.FlurryAgent;
import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.ui.AchievementsScreenActivity;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

import java.util.Hashtable;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The sign-in callbacks from BaseGameActivity keep b_connectedToPlayGameServices and the native
 * sign-in state in step. OnScoreSubmitObserver lets Scoreloop report score submissions to
 * onScoreSubmit once startPlayGameServices has registered this activity.
 */
public class EvsaVexActivity extends BaseGameActivity implements OnScoreSubmitObserver
{


	/**
	 * These native methods are bound to the "Emulator" library loaded by the static block, so a
	 * call made before that load succeeds throws UnsatisfiedLinkError.
	 */
	private native void 	setDevice(String devicename); 
	static native void	resumeGame();
	static native void	pauseGame();
	final native void 	saveReplay();
	public native void closePayment(final int paymentId);
	/**
	 * Set in onCreateView. onKeyDown and onKeyUp dereference it, so key forwarding needs the view
	 * to exist first.
	 */
	public DEGLSurfaceView surfaceView ; 
	/**
	 * Assigned in onCreate and read by every static entry point. Several of them (openURL,
	 * workerBeeContactSupport, postLeaderboard, checkEligibility and the social methods)
	 * dereference it without a null check, so they may run only after onCreate.
	 */
	public static EvsaVexActivity instance ; 

	private boolean findClient = false;
	private LinearLayout m_webLayout;
	private WebView m_webView;
	/**
	 * Set in onCreate and used only by checkClient, which therefore also needs onCreate to have
	 * run.
	 */
	private static PackageManager pm;
	static native void setScreenCategory(int value);
	static native void setMogaInfos(boolean value1, boolean value2);


    /**
     * Controller ids handed to native code by guessControllerId, which only ever returns TOUCH,
     * XPERIA, MOGA, AMAZON_SBOX or ANDROID_TV.
     */
    public static final int CONTROLLER_TOUCH = 1 ;
    public static final int CONTROLLER_XPERIA = 2 ;
    public static final int CONTROLLER_MOGA = 3 ;
    public static final int CONTROLLER_GOOGLE = 4 ;
    public static final int CONTROLLER_SAMSUNG = 5 ;
    public static final int CONTROLLER_MOJO = 6 ;
    public static final int CONTROLLER_IOS = 7 ;
    public static final int CONTROLLER_GAMESTICK = 8 ;
    public static final int CONTROLLER_OUYA = 9 ;
    public static final int CONTROLLER_SHIELD = 10 ;// Nvidia Shield
    public static final int CONTROLLER_AMAZON_SBOX = 11 ;
    public static final int CONTROLLER_ANDROID_TV = 12 ;
    
    private SDCardHandler sdcard;
    
    /**
     * None of these keys is assigned in this class. FLURRY_KEY is read in onStart, and APP_ID and
     * APP_SIGNATURE are read in onCreate when Chartboost is enabled, so they must hold values
     * before those callbacks run.
     */
    public static String GAME_ANDROID_UUID;
    public static String LICENSING_KEY;
	public static String FLURRY_KEY;
	public static String APP_ID; // chartboost
	protected static String APP_PNAME; // packagename
	public static String APP_SIGNATURE; // chartboost
	
	public Hashtable<Integer, String> leaderboards_id_ht; 
	/**
	 * achievements_id_ht maps the ID that postAchievement receives to a Play Games achievement id.
	 * A missing key makes get return null, and that null is passed straight to unlockAchievement.
	 */
	public Hashtable<String, String> achievements_id_ht; 
	
	/**
	 * These flags pick one social backend. Each social method tests them in the order SL, Google
	 * Play Games, Amazon (then Infinit for leaderboards), so only the first true flag takes
	 * effect.
	 */
	public static boolean USE_SL = false;
	public static boolean USE_GOOGLE_PLAY_GAME_SERVICES = false;
	public static boolean USE_AMAZON_GAMECIRCLE = false;
	public static boolean USE_FLURRY = true;
	public static boolean USE_SBOX_AUDIOFOCUS = false;
	/**
	 * The flags are read on every lifecycle call and are not saved anywhere. Turning
	 * USE_CHARTBOOST on after onCreate would leave cb null where onStart, onStop, onDestroy and
	 * onBackPressed use it.
	 */
	public static boolean USE_CHARTBOOST = false;
	public static boolean USE_INFINIT_GAME = false;
	public static boolean T_STORE_BUILD = false;
	public static String T_STORE_URL = "http://tsto.re";
	
	private Chartboost cb;

	/**
	 * Set by onSignInSucceeded, cleared by onSignInFailed and stopPlayGameServices. Achievement
	 * and leaderboard screens and achievement unlocks open only while it is true.
	 */
	public boolean b_connectedToPlayGameServices = false;

	
	/**
	 * Request code passed to startActivityForResult. The result comes back through
	 * onActivityResult, which hands it to MultiplayerAndroid first.
	 */
	final int REQUEST_ACHIEVEMENTS = 5001;
	
	final int REQUEST_LEADERBOARDS = 5002;
	
	/**
	 * Computed once in onCreate by doesContainGsfPackage. It decides whether Google sign-in is
	 * attempted and what socialIsEnabled reports.
	 */
	public boolean googleServicesDetected = false;
	
	public boolean b_connectedToGameCircle = false;	
	// Interface object from Moga Service
    public MogaManager mogaMng = null;
	
	
	static{
    	// Runs once when the class loads, before any activity exists. The FMOD library, when
    	// LaunchActivity.USE_FMOD is set, is loaded ahead of "Emulator".
    	try {
			if (LaunchActivity.USE_FMOD){
				// LOAD FMOD
				System.loadLibrary("fmodex");
			}
            System.loadLibrary("Emulator");
        } catch (UnsatisfiedLinkError t) {
			Log.i("LOAD LIB","FAILED LOADING LIB DOT ACTIVITY" + t);
    	// On a failed load, this shows a dialog whose Ok button ends the process if an activity
    	// instance exists. Otherwise the process exits at once.
    	if (instance!=null){

    		AlertDialog.Builder builder = new AlertDialog.Builder(instance);
    		builder.setMessage("An error occured. Your device might be incompatible with the game.\nPlease contact support@studio.example to get a refund.")
    		       .setCancelable(false)
    		       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
    		           public void onClick(DialogInterface dialog, int id) {
    		   			System.exit(0);	
    		           }
    		       });
    		builder.show();
    		
    	}else{
			System.exit(0);			
		}
		}
	}

	 private AudioManager am;
	 /**
	  * Only a permanent focus loss is handled, by giving focus up; transient losses are ignored.
	  * Focus is requested again in onResume.
	  */
	 AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() 
	 {
        @Override
        public void onAudioFocusChange(int focusChange) 
        {
 
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) 
            {

                // am is set in onCreate, and this listener is registered only in onResume, so am
                // is already set by the time the callback runs.
                int result = am.abandonAudioFocus(afChangeListener);

                Log.d("STUDIO", "loss playback  " + result);
            }
        }};   
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Joins manufacturer and model with one space; for example, manufacturer "ACME" and model
        // "X1" give "ACME X1".
        String deviceName = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
        setDevice(deviceName);

      WindowManager.LayoutParams winParams = super.getWindow().getAttributes();
      // KEEP_SCREEN_ON stops the display from sleeping while the window is visible, and
      // TURN_SCREEN_ON lights the screen when the window is shown.
      winParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        winParams.flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
      super.getWindow().setAttributes(winParams);
         
       // Set before the lines below because doesContainGsfPackage and addContentView are both
       // reached through it.
       instance = this;

		// Walks the full list of installed packages, so its cost grows with the number of
		// installed apps.
		googleServicesDetected =  this.doesContainGsfPackage(instance);
		APP_PNAME = instance.getApplicationContext().getPackageName();
		pm = getPackageManager(); 
		m_webLayout = new LinearLayout(this);
		// The two -1s are the window type and flags; the params' default MATCH_PARENT size fills the
		// window. The layout holds the WebViews added by displayWebView.
		instance.addContentView(m_webLayout,new WindowManager.LayoutParams(-1, -1));

        //start check install / remove sdcard
        sdcard = new SDCardHandler(this);
        // Static so the static RateApp dialog can write to it. It is null until the first
        // onCreate.
        ratingPrefs = getSharedPreferences("ratingPrefs", MODE_PRIVATE);
		
		// moga controller activation
        UiModeManager uiMode = (UiModeManager) instance.getSystemService(Context.UI_MODE_SERVICE);
        //android tv mode detection
    	if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT &&uiMode.getCurrentModeType()!=Configuration.UI_MODE_TYPE_TELEVISION){
    		mogaMng = MogaManager.getInstance(this);
    	}

        // Fetched here so that onResume, which always follows onCreate, can request focus.
        am = (AudioManager) getSystemService(AUDIO_SERVICE);


		if( USE_CHARTBOOST )
		{
			// cb stays null unless USE_CHARTBOOST is set. Every later use is guarded by the same
			// flag.
			cb = Chartboost.sharedChartboost(); 

			cb.onCreate(this, APP_ID, APP_SIGNATURE, null);
        }

    }



    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
		// Called by the Cocos2dx base class to get its GL view. Keeping the reference lets key
		// events be forwarded to it.
		surfaceView = new DEGLSurfaceView(this);        

    	return surfaceView;
    }
	

    // Forward key events to the GL surface view
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
      // The base class still sees the event, but its return value is dropped. Whether the event
      // counts as handled depends only on the GL view.
      super.onKeyDown(keyCode, event);
      return surfaceView.onKeyDown(keyCode, event);
    }
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
    	   super.onKeyUp(keyCode, event);
		   return  surfaceView.onKeyUp(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each Flurry session starts here and ends in onStop, so the two calls stay paired across
        // visibility changes.
        if (USE_FLURRY)FlurryAgent.onStartSession(this, FLURRY_KEY);
        if (USE_CHARTBOOST){
        	cb.onStart(this);
        	// Requested on every onStart, so an interstitial may show again each time the activity
        	// comes back from the background.
        	cb.showInterstitial();
        }
 	}
    

    @Override
    public void onStop() {
    	super.onStop();
    	if (USE_FLURRY)FlurryAgent.onEndSession(this);
        if (USE_CHARTBOOST){
        	cb.onStop(this);
        }

    }


    @Override
	protected void onPause() {
		super.onPause();
        // The null check covers a pause that comes before am is set. Focus is taken again in
        // onResume.
        if(am!=null) {
            am.abandonAudioFocus(afChangeListener);
        }
		// Unmounts on every pause whatever the card state, while onResume mounts again only when
		// sdcard.mounted is true.
		SDCardHandler.nativeUnmount();
		if (mogaMng != null){
			mogaMng.onPause();
		}
		
	}
	
    @Override
	protected void onResume() {
		// The mount happens before super.onResume, so native storage is in place before the base
		// class resumes the game.
		if (sdcard.mounted){
			SDCardHandler.nativeMount();
		}
		super.onResume();
        // Asks for lasting (GAIN) focus on the music stream. Losing it permanently triggers
        // afChangeListener, which gives focus up.
        if(am!=null) am.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		// Gives the multiplayer layer the current activity on every resume, so it always holds the
		// one in front.
		MultiplayerAndroid.Singleton().ActivityChanged(this);
		
	      if (mogaMng != null){
		    	mogaMng.onResume(instance, true);
		    }
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // immersive sticky full screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The multiplayer layer sees each result before BaseGameActivity handles it.
        MultiplayerAndroid.Singleton().ActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The null check and the reset to null keep a repeated destroy from unregistering the
        // receiver twice.
        if(sdcard!=null){
        unregisterReceiver(sdcard);
        }
        sdcard=null;
        if (mogaMng != null){
			mogaMng.onDestroy();
		}

		// Chartboost is torn down before super.onDestroy, while the activity is still valid.
		if( USE_CHARTBOOST )cb.onDestroy(this);

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (USE_CHARTBOOST){
			// Chartboost gets the first chance at a back press. The activity handles it normally
			// only when onBackPressed returns false, meaning Chartboost did not consume it.
			if(cb.onBackPressed()==false){
				super.onBackPressed();
			}
        }else{
        	super.onBackPressed();
        }
    } 


	@Override
	public void onScoreSubmit(int status, Exception error) {
        // status and error are ignored, so every submission, successful or failed, opens the
        // result overlay.
        Intent myIntent = new Intent(this, ShowResultOverlayActivity.class);
		startActivity(myIntent);
	}



    
     //OPEN URL ON NATIVE
    public static void openURL(String url) {
     
       	// ACTION_VIEW lets the system choose the app that opens the URL. The call dereferences
       	// instance, so it needs onCreate to have run.
       	Intent i = new Intent(Intent.ACTION_VIEW);
    	i.setData(Uri.parse(url));
    	instance.startActivity(i);
    }

    public static void SaveReplay() {
    	
    	if (instance!=null){

    		// The dialog is built inside runOnUiThread because a native caller may be on the GL
    		// thread.
    		instance.runOnUiThread (new Runnable() {
                  public void run() {
    	    		AlertDialog.Builder builder = new AlertDialog.Builder(instance);
    	    			builder.setMessage(LaunchActivity.strings.getString("send_replay_confirmation"))
    	    		       .setCancelable(false)
    	    		       .setPositiveButton(LaunchActivity.strings.getString("yes") , new DialogInterface.OnClickListener() {
    	    		           public void onClick(DialogInterface dialog, int id) {
    	    		        	   // Yes calls the native saveReplay; No only cancels the dialog.
    	    		        	   instance.saveReplay();
    	    		           }
    	    		       });
    	    		builder.setNegativeButton(LaunchActivity.strings.getString("no") ,  new DialogInterface.OnClickListener() {
    	                   public void onClick(DialogInterface dialog, int id) {
    	                        dialog.cancel();
    	                   }
    	               });
    	    		builder.show();
                  }
            });
    		
    	}
    }

    
    /**
     * Scans installed apps for a package name that contains the store client's id; this is a
     * substring match, so any name that contains it also counts. It returns true at the first
     * match. Otherwise it shows an error dialog and returns false. Because it shows a dialog, it
     * must run on the UI thread; tStoreMoreGames calls it from inside runOnUiThread.
     */
    static boolean checkClient(){
    	
    	boolean bClient = false;

		List<ApplicationInfo> list = pm.getInstalledApplications(0);
		int nSize= list.size();
        for(int i = 0; i < nSize; i++)
           {
        	   ApplicationInfo app_info = list.get(i);
        	   
        	   Log.i("TSTORE", "PACKAGE NAME:"+app_info.packageName);
        	   if (app_info.packageName.indexOf("com.skt.skaf.A000Z00040")!= -1)
        	   {   
        		   Log.i("TSTORE", "App TSTORE installed");
        		   bClient=true;
        		   break;
        		   
        	   }

           }
           if( !bClient)
           {

        	   Log.i("TSTORE", "App TSTORE NOT installed" );
        	   
        	   AlertDialog.Builder builder3 = new AlertDialog.Builder(instance);
        	   builder3.setMessage(LaunchActivity.strings.getString("tstore_client_error"))
        	  .setPositiveButton( LaunchActivity.strings.getString("ok") , new DialogInterface.OnClickListener() {
        	           public void onClick(DialogInterface dialog, int id) {
	        	           }
        	  });
        	   builder3.show();
        	   
           }
           
    	return bClient;
    	
    }
    
    public static void tStoreMoreGames() 
    {

    	if (instance!=null){

    		instance.runOnUiThread (new Runnable() {
                  public void run() {
                	  
                	  // Outside a T_STORE_BUILD this runnable does nothing.
                	  if(T_STORE_BUILD)
                	  {
        		    		boolean findClient = checkClient();
        		    		if(findClient)
        		    		{
        		    			// An explicit intent to the store client's activity. SINGLE_TOP
        		    			// reuses that activity when it is already on top. The URI extra is
        		    			// passed as the string's bytes in the platform default charset.
        		    			Intent intent = new Intent();
        		    			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        		    			intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
        		    			intent.setAction("COLLAB_ACTION");
        		    			intent.putExtra("com.skt.skaf.COL.URI", "SEARCH_ACTION/0/studio".getBytes());
        		    			intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
        		    			instance.startActivity(intent);

        		    		}
                	  }
                  }
            });
    		
    	}
    }    
   

    /**
     * Asks for confirmation and, on yes, opens the developer page through openURL. The dialog is
     * not cancelable, so only the two buttons close it, and both the cancel listener and the No
     * button do nothing.
     */
    public static void workerBeeMoreGames() 
    {

    	if (instance!=null){

    		instance.runOnUiThread (new Runnable() {
                  public void run() {

       	    		AlertDialog.Builder builder = new AlertDialog.Builder(instance);
       	    			builder.setMessage(LaunchActivity.strings.getString("more_games_confirmation"))
       	    		       .setCancelable(false)
       	    		       .setPositiveButton(LaunchActivity.strings.getString("more_games_yes") , new DialogInterface.OnClickListener() {
       	    		           public void onClick(DialogInterface dialog, int id) {
       	    		        	   instance.openURL("http://play.google.com/store/apps/developer?id=Studio");
       	    		           }
       	    		       })
       	    		       .setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
								}
							})
       	    		       .setNegativeButton(LaunchActivity.strings.getString("more_games_no"),  new DialogInterface.OnClickListener() {
       	    		           public void onClick(DialogInterface dialog, int id) {
       	    		           }
       	    		       });
       	    		builder.show();
                  }
            });
    		
    	}
    } 
    
    public static void infinitGameMoreGames() 
    {
    	// Forwards to the game hook. With no activity yet, the call does nothing.
    	if (instance!=null)instance.gameInfinitGameMoreGames();
    }
    /**
     * The base version throws, so a game that sets USE_INFINIT_GAME must override it.
     */
    protected void gameInfinitGameMoreGames(){throw new RuntimeException("subclass must override checkEligibility");}
    
    
    /**
     * Shows three choices. Rate now opens the page and sets the "noreminder" flag, Later resets
     * the reminder baseline, and No thanks sets NoReminder in ratingPrefs. The dialog cannot be
     * cancelled, so one of the three buttons must be chosen.
     */
    public static void RateApp() 
    {
    	if (instance!=null){

    		instance.runOnUiThread (new Runnable() {
                  public void run() {

       	    		AlertDialog.Builder builder = new AlertDialog.Builder(instance);
       	    			builder.setMessage(LaunchActivity.strings.getString("rate_it_alert_body"))
       	    		       .setCancelable(false)
       	    		       .setPositiveButton(LaunchActivity.strings.getString("rate_it_alert_rate_now") , new DialogInterface.OnClickListener() {
       	    		           public void onClick(DialogInterface dialog, int id) {
		       	    		        	   instance.openURL("http://play.google.com/store/apps/developer?id=Studio");
			       	    	  		    	// This writes the "noreminder" key to the "evsavex"
			       	    	  		    	// preferences file, not to ratingPrefs.
			       	    	  		    	SharedPreferences.Editor edit = instance.getSharedPreferences("evsavex", MODE_PRIVATE).edit();
			       	    		   		edit.putBoolean("noreminder", true).commit();
       	    		           }
       	    		       })
       	    		       .setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
								}
							})
       	    		       .setNegativeButton(LaunchActivity.strings.getString("rate_it_alert_rate_later"),  new DialogInterface.OnClickListener() {
       	    		           public void onClick(DialogInterface dialog, int id) {
       	    		        	// Copies StartNumber (0 if never written) into InitialStartNumber;
       	    		        	// for example, if StartNumber holds 7, InitialStartNumber becomes
       	    		        	// 7.
       	    		        	ratingPrefs.edit().putInt("InitialStartNumber", ratingPrefs.getInt("StartNumber", 0)).commit();
       	    		           }
       	    		       })
       	    		       .setNeutralButton(LaunchActivity.strings.getString("rate_it_alert_no_thanks"),  new DialogInterface.OnClickListener() {
       	    		           public void onClick(DialogInterface dialog, int id) {
       	    		        	ratingPrefs.edit().putBoolean("NoReminder", true).commit();
       	    		           }
       	    		       });
       	    		builder.show();
                  }
            });
    		
    	}
    } 
    
    
    public static void workerBeeContactSupport() 
    {
    	// There is no null check here, and the protected hook lets a game subclass replace the
    	// whole contact dialog.
    	instance.gameWorkerBeeContactSupport();
    }

	protected void gameWorkerBeeContactSupport() 
	{

    	if (instance!=null){

    		instance.runOnUiThread (new Runnable() {
                  public void run() {

       	    		AlertDialog.Builder builder = new AlertDialog.Builder(instance);
       	    			builder.setMessage(LaunchActivity.strings.getString("more_games_confirmation"))
       	    		       .setCancelable(false)
       	    		       .setPositiveButton(LaunchActivity.strings.getString("more_games_yes") , new DialogInterface.OnClickListener() {
       	    		           public void onClick(DialogInterface dialog, int id) {
       	    		        	   // Opens the support page with this app's package name appended
       	    		        	   // as the value of the app query parameter.
       	    		        	   instance.openURL("http://www.support.example/sp/#toiawase?app=" + instance.getApplicationContext().getPackageName());
       	    		           }
       	    		       })
       	    		       .setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
								}
							})
       	    		       .setNegativeButton(LaunchActivity.strings.getString("more_games_no"),  new DialogInterface.OnClickListener() {
       	    		           public void onClick(DialogInterface dialog, int id) {
       	    		           }
       	    		       });
       	    		builder.show();
                  }
            });
    		
    	}
	    	
	}

    /**
     * Same confirmation dialog as workerBeeMoreGames, but yes opens a fixed app detail page.
     */
    public static void workerBeeURLRtype() 
    {

    	if (instance!=null){

    		instance.runOnUiThread (new Runnable() {
                  public void run() {

       	    		AlertDialog.Builder builder = new AlertDialog.Builder(instance);
       	    			builder.setMessage(LaunchActivity.strings.getString("more_games_confirmation"))
       	    		       .setCancelable(false)
       	    		       .setPositiveButton(LaunchActivity.strings.getString("more_games_yes") , new DialogInterface.OnClickListener() {
       	    		           public void onClick(DialogInterface dialog, int id) {
       	    		        	   instance.openURL("http://pass.auone.jp/app/detail?app_id=1299300000003");
       	    		           }
       	    		       })
       	    		       .setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
								}
							})
       	    		       .setNegativeButton(LaunchActivity.strings.getString("more_games_no"),  new DialogInterface.OnClickListener() {
       	    		           public void onClick(DialogInterface dialog, int id) {
       	    		           }
       	    		       });
       	    		builder.show();
                  }
            });
    		
    	}
    } 
    /**
     * Same dialog pattern; only the fixed detail page opened on yes differs.
     */
    public static void workerBeeURLRtype2() 
    {

    	if (instance!=null){

    		instance.runOnUiThread (new Runnable() {
                  public void run() {

       	    		AlertDialog.Builder builder = new AlertDialog.Builder(instance);
       	    			builder.setMessage(LaunchActivity.strings.getString("more_games_confirmation"))
       	    		       .setCancelable(false)
       	    		       .setPositiveButton(LaunchActivity.strings.getString("more_games_yes") , new DialogInterface.OnClickListener() {
       	    		           public void onClick(DialogInterface dialog, int id) {
       	    		        	   instance.openURL("http://pass.auone.jp/app/detail?app_id=1299310000009");
       	    		           }
       	    		       })
       	    		       .setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
								}
							})
       	    		       .setNegativeButton(LaunchActivity.strings.getString("more_games_no"),  new DialogInterface.OnClickListener() {
       	    		           public void onClick(DialogInterface dialog, int id) {
       	    		           }
       	    		       });
       	    		builder.show();
                  }
            });
    		
    	}
    } 
    /**
     * Same dialog pattern again, with its own fixed detail page.
     */
    public static void workerBeeURLRaiden() 
    {

    	if (instance!=null){

    		instance.runOnUiThread (new Runnable() {
                  public void run() {

       	    		AlertDialog.Builder builder = new AlertDialog.Builder(instance);
       	    			builder.setMessage(LaunchActivity.strings.getString("more_games_confirmation"))
       	    		       .setCancelable(false)
       	    		       .setPositiveButton(LaunchActivity.strings.getString("more_games_yes") , new DialogInterface.OnClickListener() {
       	    		           public void onClick(DialogInterface dialog, int id) {
       	    		        	   instance.openURL("http://pass.auone.jp/app/detail?app_id=1299310000008");
       	    		           }
       	    		       })
       	    		       .setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
								}
							})
       	    		       .setNegativeButton(LaunchActivity.strings.getString("more_games_no"),  new DialogInterface.OnClickListener() {
       	    		           public void onClick(DialogInterface dialog, int id) {
       	    		           }
       	    		       });
       	    		builder.show();
                  }
            });
    		
    	}
    }
    
    static SharedPreferences  ratingPrefs; 
    

    /**
     * Returns the activity as Object so native code can fetch it. It returns null before the first
     * onCreate.
     */
    public static Object getJavaActivity(){
            return instance;
    }





    
	// WEB VIEW NATIVE METHODS

    public void displayWebView(final int x, final int y, final int width, final int height){
        // Each call creates a new WebView and replaces m_webView, so only the newest one can later
        // be updated, scrolled or removed. Call removeWebView before showing another.
        runOnUiThread(new Runnable() {
              public void run() {
            	  m_webView = new WebView(instance);
            	  m_webLayout.addView(m_webView);
                  // This must follow addView. The parent LinearLayout creates the LayoutParams
                  // when the view is added, which is why the cast to LinearLayout.LayoutParams
                  // works.
                  LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) m_webView.getLayoutParams();
            	  // The margins position the view inside m_webLayout; for example, x=100 and y=50
            	  // put its top-left corner 100 px right of and 50 px below the layout's origin.
            	  linearParams.leftMargin = x;
            	  linearParams.topMargin = y;
            	  linearParams.width = width;
            	  linearParams.height = height;
            	  
            	  m_webView.setLayoutParams(linearParams);
            	  
            	  // A transparent background lets the game show through wherever the page paints
            	  // nothing.
            	  m_webView.setBackgroundColor(Color.TRANSPARENT);
            	  // Caching is off, so each load fetches the page again.
            	  m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            	  m_webView.getSettings().setAppCacheEnabled(false);
            	  m_webView.getSettings().setJavaScriptEnabled(true);
            	  m_webView.setWebViewClient(new WebViewClient()
            	  {
            		@Override
            		public boolean shouldOverrideUrlLoading(WebView view, String url) {
                			// Returning false keeps links loading inside this WebView instead of
                			// handing them to another app.
                			return false ; 
                	} 
            	  });
           
              }
        });
    }
    public void updateURL(final String url){
        runOnUiThread(new Runnable() {
              public void run() {
            	  // Needs displayWebView first, or m_webView is null. Runnables posted from one
            	  // thread run in order, so a display call followed by updateURL loads into the
            	  // new view.
            	  m_webView.loadUrl(url);

              }
        });
 
    }
    
    public void removeWebView(){
        runOnUiThread(new Runnable() {
              public void run() {
            	  // The null check makes removal safe to repeat. destroy releases the WebView's
            	  // resources once it has left the layout.
            	  if(m_webView != null){
	            	  m_webLayout.removeView(m_webView);
	            	  m_webView.destroy();
	            	  m_webView = null;
            	  }
              }
        });
    }

    
    public void scrollWebViewDown(){
    	runOnUiThread(new Runnable() {
    		public void run() {
    			// Steps down 40 px while y is between 0 and 3000, and otherwise clamps y into that
    			// range. For example, 100 becomes 140, 3000 becomes 3040, and the next call brings
    			// 3040 back to 3000.
    			int y = m_webView.getScrollY();
    			if (y>=0 && y<=3000)y +=40;     			
    			else if (y>3000) y=3000; 
    			else if (y<0) y=0; 
    			Log.i("STUDIO", "y is "+y); 
    			m_webView.scrollTo(m_webView.getScrollX(), y);
    		}
    	});
    }

    public void scrollWebViewDown(final int limit){
    	runOnUiThread(new Runnable() {
    		public void run() {
    			// Same stepping with a caller-given limit; for example, with limit 500, y=480
    			// becomes 520 and the next call clamps it to 500.
    			int y = m_webView.getScrollY();
    			if (y>=0 && y<=limit)y +=40; 
    			else if (y>limit) y=limit; 
    			else if (y<0) y=0; 
    			m_webView.scrollTo(m_webView.getScrollX(), y);
    		}
    	});
    }

    public void scrollWebViewUp(){
    	runOnUiThread(new Runnable() {
    		public void run() {
    			// Steps up 40 px within 0..3000; for example, 100 becomes 60, while 3100 is only
    			// clamped to 3000 with no step taken.
    			int y = m_webView.getScrollY();
    			if (y>=0 && y<=3000)y -=40; 
    			else if (y>3000) y=3000; 
    			else if (y<0) y=0; 
    			m_webView.scrollTo(m_webView.getScrollX(), y);
    		}
    	});
    }
    
    public void scrollWebViewUp(final int limit){
    	runOnUiThread(new Runnable() {
    		public void run() {
    			// Same as the fixed version but bounded by limit; for example, with limit 500,
    			// y=520 is clamped to 500, and from there each call subtracts 40.
    			int y = m_webView.getScrollY();
    			if (y>=0 && y<=limit)y -=40; 
    			else if (y>limit) y=limit; 
    			else if (y<0) y=0; 
    			m_webView.scrollTo(m_webView.getScrollX(), y);
    		}
    	});
    }



	/**
	 * Masks screenLayout down to its size bits and logs the bucket. The same masked value (0
	 * undefined, 1 small, 2 normal, 3 large, 4 xlarge) is passed to native code.
	 */
	public static void GetScreenSize() {
		// Determine which screen size it is
		switch (instance.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			Log.i("SCREEN SIZE", "SCREEN CATEGORY LARGE");
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			Log.i("SCREEN SIZE", "SCREEN CATEGORY NORMAL");
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			Log.i("SCREEN SIZE", "SCREEN CATEGORY SMALL");
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			Log.i("SCREEN SIZE", "SCREEN CATEGORY XLARGE");
			break;
		case Configuration.SCREENLAYOUT_SIZE_UNDEFINED:
			Log.i("SCREEN SIZE", "SCREEN CATEGORY UNDEFINED");
			break;
		}
		setScreenCategory(instance.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
	}
	
    
	
	public static void GetMogaInfos(boolean connected,boolean isPro)
	{
		Log.i("MOGA","CONNECTED = "+connected + "     PRO? = " + isPro);
		// Forwards the Moga connection and Pro state to native code unchanged.
		setMogaInfos(connected,isPro);
	}
    
    // ________________________________________________________________ GOOGLE SERVICES MANAGEMENT ____________________________________
    
    //SOCIAL FUNCTIONS CALLED FROM NATIVE

    public static boolean socialIsConnected()
    {
    	// Stays false when no backend flag is set, or when the chosen backend is not ready.
    	boolean result = false;
    	if (USE_SL)
    	{
    		// A true result from userRejectedTermsOfService means the terms were rejected. In that
    		// case a prompt asks the user to accept, and false is returned. Otherwise SL counts as
    		// connected.
    		boolean connected = ScoreloopManagerSingleton.get().userRejectedTermsOfService(null);  
    		if (connected){
    			instance.runOnUiThread (new Runnable() {
    				public void run() {
    					AlertDialog.Builder builder2 = new AlertDialog.Builder(instance);
    					builder2.setMessage(LaunchActivity.strings.getString("ggs_accept")).setCancelable(false).setPositiveButton(LaunchActivity.strings.getString("yes"), new DialogInterface.OnClickListener() {
    						public void onClick(DialogInterface dialog, int id) {
    							dialog.cancel();
    						}
    					});
    					builder2.show();
    				}
    			});
    			
    		}else{
    		 result = true;
    		}
    	
    	}
    	else if ( USE_GOOGLE_PLAY_GAME_SERVICES )
    	{
    	   // For Play Games, this reflects the last sign-in callback or sign-out.
    	   if(instance.b_connectedToPlayGameServices) result= true;
    	}
    	else if ( USE_AMAZON_GAMECIRCLE )
    	{
    	   if(instance.b_connectedToGameCircle) result= true;
    	}

    	return result;
    }
    
    
    
    public static boolean socialIsEnabled()
    {
    	boolean result = false;

    	if (USE_SL)
    	{
    		boolean connected = ScoreloopManagerSingleton.get().userRejectedTermsOfService(null);
    		if (!connected){
    			result = true;
    		}
    	}
    	else if ( USE_GOOGLE_PLAY_GAME_SERVICES )
    	{
      // For Play Games, "enabled" means only that the Google services package is installed, not
      // that the user is signed in.
      result = instance.googleServicesDetected;
    	}
    	else if ( USE_AMAZON_GAMECIRCLE )
    	{
      result = instance.b_connectedToGameCircle;
    	}
		return result;
    }
    
    public static void startPlayGameServices() 
    {
    	// With no activity yet, this does nothing. Each backend branch starts its own sign-in or
    	// setup.
    	if (instance!=null){
    		if ( USE_SL)
    		{
    			instance.runOnUiThread (new Runnable() {
    				public void run() {
    					// Registers this activity so Scoreloop score submissions reach
    					// onScoreSubmit, then loads achievements.
    					ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(instance);
    					ScoreloopManagerSingleton.get().loadAchievements(null);
    				}
    			});
    		}
    		else if ( USE_GOOGLE_PLAY_GAME_SERVICES )
    		{
    			instance.runOnUiThread (new Runnable() {
    				public void run() {
    					if(!instance.googleServicesDetected){
    						Toast.makeText(instance, LaunchActivity.strings.getString("ggs_missing"), Toast.LENGTH_SHORT).show();
    					}else{
    						// Sign-in runs inside BaseGameActivity, and its result arrives later
    						// through onSignInSucceeded or onSignInFailed.
    						instance.beginUserInitiatedSignIn();
    					
    					}
    				}
    			});
    			
    		}
    		else if ( USE_AMAZON_GAMECIRCLE )
    		{
    			// This runs on the caller's thread, not through runOnUiThread. The base hook only
    			// logs.
    			instance.gameInitializeAmazonClient();
    		}
    	}
    }
    
    protected void gameInitializeAmazonClient() 
    {
    	Log.i("TAG", "NEED TO IMPLEMENT GAME SPECIFIC INITIALIZE AMAZON FUNC\n");
    }
    
    public static void stopPlayGameServices() 
    {
    	if (instance!=null){
    		if ( USE_GOOGLE_PLAY_GAME_SERVICES )
    		{
    			instance.runOnUiThread (new Runnable() {
    				public void run() {
    					if(!instance.googleServicesDetected){
    						Toast.makeText(instance, LaunchActivity.strings.getString("ggs_missing"), Toast.LENGTH_SHORT).show();
    					}else{

    						// After signing out, the local flag and the native state are both
    						// cleared, because no sign-in callback reports a sign-out.
    						instance.signOut();
    						instance.b_connectedToPlayGameServices=false;
    						nativeSetSignIn(false);
                	    	Toast.makeText(instance, LaunchActivity.strings.getString("ggs_signout"), Toast.LENGTH_LONG).show();
    						
    					}
    					
    				}    
    			});

    			
    		}
    		else if ( USE_AMAZON_GAMECIRCLE )
    		{
    			instance.gameReleaseAmazonClient();
    		}
    	}
    }
    
    protected void gameReleaseAmazonClient() 
    {
    	Log.i("TAG", "NEED TO IMPLEMENT GAME SPECIFIC RELEASE AMAZON FUNC\n");	
    }
    
    public static void showAchievements() 
    {
    	// SL screens open only after the terms of service are accepted. Otherwise the user is
    	// asked to accept them first.
    	if (USE_SL)
    	{
    		boolean connected = ScoreloopManagerSingleton.get().userRejectedTermsOfService(null);  
    		if (connected){
    			instance.runOnUiThread (new Runnable() {
    				public void run() {
    					AlertDialog.Builder builder2 = new AlertDialog.Builder(instance);
    					builder2.setMessage(LaunchActivity.strings.getString("ggs_accept")).setCancelable(false).setPositiveButton(LaunchActivity.strings.getString("yes"), new DialogInterface.OnClickListener() {
    						public void onClick(DialogInterface dialog, int id) {
    							dialog.cancel();
    						}
    					});
    					builder2.show();
    				}
    			});
    		}else{
    			
    			// This branch starts the activity directly on the caller's thread, unlike the Play
    			// Games branch below.
    			Intent myIntent = new Intent(instance, AchievementsScreenActivity.class);
    			instance.startActivity(myIntent);
    		}

    	}
    	else if ( USE_GOOGLE_PLAY_GAME_SERVICES )
    	{
    		instance.runOnUiThread (new Runnable() {
    			public void run() {
    				if(!instance.googleServicesDetected){
    					Toast.makeText(instance, LaunchActivity.strings.getString("ggs_missing"), Toast.LENGTH_SHORT).show();
    				}else{
    					if(instance.b_connectedToPlayGameServices){
                    		// Opens the achievements screen only while signed in. Otherwise a
                    		// toast reports the error.
                    		instance.startActivityForResult(instance.getGamesClient().getAchievementsIntent(), instance.REQUEST_ACHIEVEMENTS);
    					}else{
        					Toast.makeText(instance, LaunchActivity.strings.getString("ggs_error"), Toast.LENGTH_SHORT).show();
    					}
    				}
    				
    			}
    		});
    		
    	}
    	else if ( USE_AMAZON_GAMECIRCLE )
    	{
    		instance.gameShowAmazonAchievements();
    	}
    }
    
    protected void gameShowAmazonAchievements() 
    {
    	Log.i("TAG", "NEED TO IMPLEMENT GAME SPECIFIC SHOW ACHIEVEMENTS AMAZON FUNC\n");
    }
    
    
    
    public static void showLeaderBoards() 
    {
	    	// Uses the same terms gate and branch order as showAchievements, with Infinit as the
	    	// final fallback.
	    	if (USE_SL){
	    		boolean connected = ScoreloopManagerSingleton.get().userRejectedTermsOfService(null);  
	    		if (connected){
	    			instance.runOnUiThread (new Runnable() {
	    				public void run() {

		    				AlertDialog.Builder builder2 = new AlertDialog.Builder(instance);
		    				builder2.setMessage(LaunchActivity.strings.getString("ggs_accept")).setCancelable(false).setPositiveButton(LaunchActivity.strings.getString("yes"), new DialogInterface.OnClickListener() {
		    					public void onClick(DialogInterface dialog, int id) {
		    						dialog.cancel();
		    					}
		    				});
		    				builder2.show();
	    				}
	    			});
	    			
	    		}else{

	    			   Intent myIntent = new Intent(instance, LeaderboardsScreenActivity.class);
	    			   
	    			   instance.startActivity(myIntent);
	    		}
	    	}
	    	else if ( USE_GOOGLE_PLAY_GAME_SERVICES )
	    	{
	    		instance.runOnUiThread (new Runnable() {
	    			public void run() {
	    				if(!instance.googleServicesDetected){
	    					Toast.makeText(instance, LaunchActivity.strings.getString("ggs_missing"), Toast.LENGTH_SHORT).show();
	    				}else{
	    					if(instance.b_connectedToPlayGameServices){

	    						   // getAllLeaderboardsIntent shows the full leaderboard list
	    						   // instead of a single board.
	    						   instance.startActivityForResult(instance.getGamesClient().getAllLeaderboardsIntent(), instance.REQUEST_ACHIEVEMENTS);
	    	                	}else{
	    	    					Toast.makeText(instance, LaunchActivity.strings.getString("ggs_error"), Toast.LENGTH_SHORT).show();
	    	    				}
	    				}
	    				
	    			}
	    		});
	    		
	    	}else if ( USE_AMAZON_GAMECIRCLE )
	    	{
	    		instance.gameShowAmazonLeaderboards();
	    	}
	    	else if ( USE_INFINIT_GAME)
	    	{
	    		instance.gameShowInfinitGameLeaderboards();
	    	}
    } 
    
    protected void gameShowInfinitGameLeaderboards()
    {
    	 // The base version throws, so a game that sets USE_INFINIT_GAME must override it.
    	 throw new RuntimeException("subclass must override getLeaderBoard");
    }
    

    protected void gameShowAmazonLeaderboards() 
    {
    	Log.i("TAG", "NEED TO IMPLEMENT GAME SPECIFIC SHOW LEADERBOARDS AMAZON FUNC\n");
    }
    
    public static void showDashBoard() 
    {
    	
    }
    
    protected String getLeaderBoard(int difficulty, int fastControlState)
    {
    	 // The base version throws; a game subclass supplies the leaderboard lookup from
    	 // difficulty and control mode.
    	 throw new RuntimeException("subclass must override getLeaderBoard");
    }
    
    public static void postLeaderboard(int score, int difficulty, int fastControlState, int gameTag) 
    {
    	// Dereferences instance without a check and forwards every argument to the game hook.
    	instance.gamePostLeaderboard(score, difficulty, fastControlState, gameTag);
    }
 
    public static boolean checkEligibility() 
    {
    	// Native code gets whatever the subclass returns. The base hook throws, so it must be
    	// overridden before this is called.
    	return instance.gameCheckEligibility();
    }

    protected boolean gameCheckEligibility() 
    {
    	throw new RuntimeException("subclass must override checkEligibility");
    }
    
    public static boolean isInfinitGame() 
    {
    	return USE_INFINIT_GAME;
    }
    
    protected void gamePostLeaderboard(int score, int difficulty, int fastControlState, int gameTag) 
    {
    	Log.i("TAG", "NEED TO IMPLEMENT GAME SPECIFIC POST LEADERBOARD FUNC\n");
    }

    /**
     * SL increments the award tied to the achievement ID. Play Games maps ID through
     * achievements_id_ht and unlocks it only while signed in, showing a toast otherwise.
     */
    public static void postAchievement(final String ID) {
		if (USE_SL)
		{
				instance.runOnUiThread (new Runnable() {
					public void run() {
						Achievement _achievement = ScoreloopManagerSingleton.get().getAchievement(ID);
						Log.i("TAG","ACHIEVEMENT UNLOCKED : "+_achievement);
						// incrementAward is called with false and true for its two flags, exactly
						// as the Scoreloop API defines them.
						ScoreloopManagerSingleton.get().incrementAward(_achievement.getAward().getIdentifier(),false,true);
			
					}
				});
			
		}
		else if ( USE_GOOGLE_PLAY_GAME_SERVICES )
		{
		   instance.runOnUiThread (new Runnable() {
				public void run() {

			    	if(instance.b_connectedToPlayGameServices)
			    	{
			    		Log.i("PLAY GAME SERVICES", "ACHIEVEMENT PLAY GAME ID = "+instance.achievements_id_ht.get(ID));
			    		instance.getGamesClient().unlockAchievement(instance.achievements_id_ht.get(ID));
			    	}else{
		                Toast.makeText(instance, LaunchActivity.strings.getString("ggs_error_show_achiev"), Toast.LENGTH_SHORT).show();
	                }
				}
			});
		   
					
		}
		else if ( USE_AMAZON_GAMECIRCLE )
		{
			instance.gamePostAmazonAchievements(ID);
		}

    }
    
    protected void gamePostAmazonAchievements(final String ID) {
    	Log.i("TAG", "NEED TO IMPLEMENT GAME SPECIFIC POST ACHIEVEMENTS AMAZON FUNC\n");
    }
    
    // tells native code whether the player is signed in
    private static native void nativeSetSignIn(boolean isSignedIn); 
    /**
     * The base class calls this when sign-in fails; the flag and the native state are cleared
     * together.
     */
    @Override
    public void onSignInFailed() {
    	Log.i("PLAY GAME SERVICES", "SIGN IN FAILED");
    	b_connectedToPlayGameServices=false;
    	nativeSetSignIn(false);
    }

    @Override
    public void onSignInSucceeded() {
    	Log.i("PLAY GAME SERVICES", "SIGN IN SUCCEEDED");
    	b_connectedToPlayGameServices=true;
    	nativeSetSignIn(true);
    }
 
    

    
    
    /**
     * Compares package names exactly, unlike the substring test in checkClient. It stops at the
     * first match.
     */
    public boolean doesContainGsfPackage(Context context) { 
        PackageManager pm = context.getPackageManager();
        boolean found = false;
        List<PackageInfo> list = pm.getInstalledPackages(0);

        for (PackageInfo pi : list) {
           if (pi.packageName.equals("com.google.android.gsf")) {
              found=true;
              break;
          }
         }
         return found;
    } 
    
    
    /**
     * Tests cases in a fixed order, and the first match wins: TV mode, then a connected Moga on
     * KitKat or older, then the listed manufacturer with a model starting "AFT", then device names
     * starting "R800" or equal to "R88i", and touch otherwise. For example, DEVICE "R800i" outside
     * TV mode with no Moga gives CONTROLLER_XPERIA (2).
     */
    public static int guessControllerId()
    {

        UiModeManager uiMode = (UiModeManager) instance.getSystemService(Context.UI_MODE_SERVICE);
        //android tv mode detection
    	if (uiMode.getCurrentModeType()==Configuration.UI_MODE_TYPE_TELEVISION){
    		return CONTROLLER_ANDROID_TV;
    	}
    	
    	//moga controller detection
		if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT && uiMode.getCurrentModeType()!=Configuration.UI_MODE_TYPE_TELEVISION
				&& MogaManager.getInstance(instance).isConnected()){
			return CONTROLLER_MOGA;
		}
    	
    	
        String deviceName = android.os.Build.DEVICE;
        String modelName = android.os.Build.MODEL;
		// The manufacturer check is an exact, case-sensitive string match.
		if (android.os.Build.MANUFACTURER.equals("Amazon") && modelName.startsWith("AFT")){
			return CONTROLLER_AMAZON_SBOX;
		}
 
    	// Build.DEVICE is checked for null before its prefix tests.
    	if ( deviceName !=null  &&  (deviceName.startsWith("R800")||deviceName.equals("R88i")))
    	{
    		return CONTROLLER_XPERIA;
    	}
    	return CONTROLLER_TOUCH;
    }


   
}
