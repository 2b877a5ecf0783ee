/*
 * Runs the game as one Android activity. It builds a 16-bit screen buffer with a fixed height of
 * 480, hands the buffer to the native engine, and copies it into a bitmap on each update while the
 * window has focus. It also connects Google Play billing (start a purchase, check its payload,
 * consume it, then credit the native side), AdMob banner and interstitial ads, Unity Ads video,
 * Google Analytics, Play Games achievements and a terms screen. Two polling threads read shared
 * int flags every 300 ms and post to handlers on the UI thread. The back key runs an ad first and
 * then the quit dialog, coordinated through nExitVal.
 */
package com.tellerex.chroisen2eng;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.plus.Plus;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;
import com.tellerex.chroisen2eng.util.IabHelper;
import com.tellerex.chroisen2eng.util.IabResult;
import com.tellerex.chroisen2eng.util.Purchase;

import java.nio.ShortBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

/**
 * Implements the Unity Ads listener and both Google API client callback interfaces itself, so
 * onCreate, initUnityAds and onResume pass this instance as the listener.
 */
public class Chroisen2Activity extends BaseGameActivity implements android.view.View.OnClickListener, IUnityAdsListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    // 게임 시작
    public static int startCount 				= 0;


	public static final int PAYMENT_TYPE        = 1;

	public static final boolean DRM 			= false;						//DRM설정
	
	//CONTR 관련 start
	public static final int ANDROID 			= 0;
    public static final int ANDROID_FREE        = 1;
	public static final int ANDROID_FULL        = 2;
	public static final int ANDROID_ALZZA      = 3;
	public static final int CARRIER 			= 4;
	//CONTR 값 관련 end


	//AID 관련 start
	public static String AID 					= "";
	public static final int SKT 				= 1;
	public static final int KT 					= 2;
	public static final int LGT 				= 3;
	public static final int GOOGLEPLAY 			= 4;
	
	public static String SK_AID_FREE           = "YOUR_SK_AID_FREE";
	public static String SK_AID_PAY            = "YOUR_SK_AID_PAY";
	public static String SK_AID_FULL           = "YOUR_SK_AID_FULL";
	public static String KT_AID_FREE           = "YOUR_KT_AID_FREE";
	public static String KT_AID_PAY            = "YOUR_KT_AID_PAY";
	public static String KT_AID_FULL           = "YOUR_KT_AID_FULL";
	public static String LG_AID_FREE           = "YOUR_LG_AID_FREE";
	public static String LG_AID_PAY            = "YOUR_LG_AID_PAY";
	public static String LG_AID_FULL           = "YOUR_LG_AID_FULL";
	public static String LG_AID_ALZZA          = "YOUR_LG_AID_ALZZA";
	public static String LG_ARM_FREE           = "YOUR_LG_ARM_FREE";
	public static String LG_ARM_PAY            = "YOUR_LG_ARM_PAY";
	public static String LG_ARM_FULL           = "";
    public static String LG_ARM_ALZZA          = "YOUR_LG_ARM_ALZZA";
    public static String GOOGLEPLAY_AID_FREE   = "";
    public static String GOOGLEPLAY_AID_PAY    = "";
    public static String GOOGLEPLAY_AID_FULL   = "";
	public static String ARMID           		= "";
	public static String ARM_POPUP              = "";
	
	/**
	 * Length of g_phoneModel. In onCreate, a model name longer than this is cut to its first 12
	 * bytes.
	 */
	public static int MAX_PHONE_MODEL 			= 12;
	/**
	 * Length of g_phoneNumber. It receives the 32-character device UUID without dashes, so the
	 * last 8 bytes stay zero.
	 */
	public static int MAX_PHONE_NO 				= 40;


	//T스토어 관련 start
	static final String APP_ID      = "YOUR_TSTORE_APP_ID";
	/**
	 * Request code for the terms screen. onActivityResult reads its "ret" extra into nTerms, but
	 * only when the result is RESULT_OK.
	 */
	private static final int REQUEST_CODE_TERMS    = 2814;
	//T스토어 관련 end


	public static String strGameID     = "";
	/**
	 * strGameID is also set by the ID editor's Done action in onCreate, which passes the same text
	 * to m_native.setID.
	 */
	public static String strGamePW     = "";
	public static String strGameGold   = "";
	
	
	// Google billing 관련 정의 start
	// 상품 고유 아이디 정의(GooglePlay상점과 일치)
		private static class CatalogEntry
		{
			/**
			 * GoogleplayPurchase picks an entry by its position in CATALOG, not by matching this
			 * sku, and uses nameId only for the logged item name.
			 */
			public String sku;
			public int nameId;
			public Managed managed;

			public CatalogEntry(String sku, int nameId, Managed managed)
			 {
                this.sku = sku;
                this.nameId = nameId;
                this.managed = managed;
			 }
		}

		/**
		 * The purchase flow consumes every successful purchase whatever this flag says, so a
		 * consumed SKU can be bought again.
		 */
		private enum Managed 
		{ 
			MANAGED, 
			UNMANAGED
		}

		/**
		 * Array order is the contract with the caller of GoogleplayPurchase: itemnum 0 buys the
		 * first entry and 9 the last. Any itemnum outside 0..9 throws
		 * ArrayIndexOutOfBoundsException before the purchase flow starts.
		 */
		private static final CatalogEntry[] CATALOG = new CatalogEntry[]
		 {
            new CatalogEntry("chroisen2.global.rb",          R.string.resurrection, Managed.UNMANAGED),
            new CatalogEntry("chroisen2.global.fs",          R.string.fusion, Managed.UNMANAGED),
            new CatalogEntry("chroisen2.global.10chro",      R.string.cro001, Managed.UNMANAGED),
            new CatalogEntry("chroisen2.global.30chro",      R.string.cro002, Managed.UNMANAGED),
            new CatalogEntry("chroisen2.global.50chro",      R.string.cro003, Managed.UNMANAGED),
            new CatalogEntry("chroisen2.global.100chro",     R.string.cro004, Managed.UNMANAGED),
            new CatalogEntry("chroisen2.global.300chro",     R.string.cro005, Managed.UNMANAGED),
            new CatalogEntry("chroisen2.global.500chro",     R.string.cro006, Managed.UNMANAGED),
            new CatalogEntry("chroisen2.global.pb",     	 R.string.protect, Managed.UNMANAGED),
            new CatalogEntry("chroisen2.global.rmad",     	 R.string.removead, Managed.UNMANAGED),
		 };
		
		
		    static final String ZONE_ID     = "YOUR_ZONE_ID";
		    /**
		     * onActivityResult checks REQUEST_CODE_PURCHASE first, and that code has the same
		     * value, 1001.
		     */
		    public static final int REQUEST_CODE_ANOTHER  = 1001;
		    // request code for the purchase flow
		    public static final int REQUEST_CODE_PURCHASE  = 1001;
		    static final String ZONE_ID1     = "YOUR_ZONE_ID_1";

     public Handler m_handler;
     // AdMob variable
     private static final String AD_UNIT_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
     private static final String AD_UNIT_ID_FRONT = "YOUR_ADMOB_FRONT_UNIT_ID";
     private static final String AD_UNIT_ID_CLEAR = "YOUR_ADMOB_CLEAR_UNIT_ID";

     /**
      * Three interstitial slots, each with its own unit ID. nAdmobFrontClearKind 0, 1 and 2 choose
      * slot 1, 2 and 3 in the watcher thread.
      */
     private InterstitialAd interstitialAd1; 
     private InterstitialAd interstitialAd2;
     private InterstitialAd interstitialAd3;
     
     /**
      * Created in initAdmob only when ADSTATE is 1. Until then it is null, which is why the
      * lifecycle methods check it.
      */
     public AdView adView;

	// Sound manager
     public GameSound m_sound;
	// Network manager
     public GameNetWork m_network;
	// Native object
     public Native m_native;
     public Vibrator m_vibrator;

     // Kill flag
     public int nExitVal;

     // Applet state value
     public int nExitKind;

     // AdView Visible
     public boolean nAddViewFlag= true;

     // AdView init LoadFlag
     public int nAdViewLoadFlag;

     // Store original brightness value
     public int current_brightness;
     /**
      * original_brightness is reapplied on pause and exit, and current_brightness on resume. Both
      * start from the system setting, which reads as 255 (full) when no value is stored.
      */
     public int original_brightness;
     /**
      * 1 while running and 0 while paused. PauseGame and ResumeGame check it, so a second call in
      * a row does nothing.
      */
     public int Isruning;

     // Screen related variables
    private int m_nInterval;
    /**
     * Ratio of the fixed buffer height 480 to the real screen height. A screen 1080 pixels high
     * gives about 0.444.
     */
    public static float m_fScale;
    public Rect rcScreen;
    public static int m_nScreenWidth;
    public static int m_nScreenHeight;
    public static int m_nLastTouchX;
    public static int m_nLastTouchY;
    public static int m_nScreenBufferWidth;
    public static int m_nScreenBufferHeight;

    //app state and state related variables
    public enum GAME_STATUS
    {
       INIT,
       GAMING,
       PAUSE,
       EXIT,
    }
    /**
     * ChangeState writes this field. ProcessGame and UpdateGame do their work only while it is
     * GAMING.
     */
    public GAME_STATUS m_nGameState;

     // View and canvas
     public GameView m_view;
     public Canvas   m_canvas;
     public Bitmap   m_screenBitmap;

    // Screen buffer
    public short[] m_scrbuf;
    /**
     * m_scrbuf is this buffer's backing array. Pixels that the native side writes into m_scrbuf
     * therefore reach the bitmap through this buffer in UpdateGame.
     */
    public ShortBuffer  m_screenbuffer;

     // Semaphore
     public Semaphore m_semaphore;
     
    /**
     * First screen name sent to Google Analytics, in onCreate. setView replaces it later.
     */
    String SCREEN_LABEL = "타이틀(게임시작)";
    
    // 언어 설정
    SharedPreferences pref;
    int nLanguageChangeFlag = 0;
    /**
     * Stays 9999 until GetLanguage returns the saved or locale-based value. SetLanguage's YES
     * button also updates it.
     */
    int nCurrentLanguage = 9999;
    /**
     * Index added to the base string resource ids (gamecancel, gamequitTitle, adfail) to pick each
     * dialog's text for the language.
     */
    int nSelectLanguage = 0;

    /**
     * Order matters here: requestWindowFeature has to come before the content is set, initClass
     * has to come before ChangeState uses m_native, the screen buffer has to exist before
     * startClet receives it, and termsHandler is created last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        System.gc();

        Isruning = 0;
        m_nGameState = GAME_STATUS.INIT;
        // The same starting value goes into both fields, so pause and resume set the same
        // brightness until something changes current_brightness.
        original_brightness = current_brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Google Play Services
        mGoogleApiClient = new GoogleApiClient.Builder(this)
         .addConnectionCallbacks(this)
         .addOnConnectionFailedListener(this)
         .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
         .addApi(Games.API).addScope(Games.SCOPE_GAMES)
         .build();

        // One permit. onWindowFocusChanged runs pause or resume only while it holds the permit.
        m_semaphore = new Semaphore(1);

        setContentView(R.layout.main);
        m_view = findViewById(R.id.mGameView);

        // ID 입력창
        mTitle = findViewById(R.id.editID);
        mTitle.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Done is the only action handled. It stores the ID, passes it to the native side
                // and hides the editor. Other actions leave the field as it is.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    strGameID = mTitle.getText().toString();
                    m_native.setID(strGameID);
                    mTitle.setVisibility(View.INVISIBLE);
                }
                // Returning false leaves the action unconsumed, so the editor's default Done
                // handling still runs.
                return false;
            }
        });
        // Clears the hint on any focus change, whether focus is gained or lost.
        mTitle.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            public void onFocusChange(View v, boolean hasFocus)
            {
                mTitle.setHint("");
            }
        });
        // Hidden until InputID or InputNumericID shows it.
        mTitle.setVisibility(View.INVISIBLE);

        m_view.setApplication(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        m_nScreenWidth = metrics.widthPixels;
        m_nScreenHeight = metrics.heightPixels;

        Log.i("SYS", "CurrentTime(Millis)" + System.currentTimeMillis());

        // 허니콤은 하단 시스템바 높이만큼 제외
        if (Build.VERSION.SDK_INT == 11 || Build.VERSION.SDK_INT == 12)
        {
            // Only API levels 11 and 12 take 48 pixels off the usable height.
            m_nScreenHeight -= 48;
        }

        // 버퍼 높이를 480으로 고정하고 비율에 맞춰 폭을 정한다.
        if (m_nScreenHeight != 480)
            m_fScale = 480.0f / m_nScreenHeight;
        else
            m_fScale = 1.0f;

        m_nScreenBufferHeight = 480;
        m_nScreenBufferWidth = (int) (m_nScreenWidth * m_fScale);

        Log.i("SYS", "ScreenWidth=" + m_nScreenWidth);
        Log.i("SYS", "ScreenHeight=" + m_nScreenHeight);
        Log.i("SYS", "ScreenBufferWidth" + m_nScreenBufferWidth);
        Log.i("SYS", "ScreenBufferHeight" + m_nScreenBufferHeight);

        // ADSTATE starts at 0 as a field and is set to 1 here, before the check below that starts
        // all ad setup.
        ADSTATE = 1;
        nSelectLanguage = GetLanguage();

        rcScreen = new Rect(0, 0, m_nScreenBufferWidth, m_nScreenBufferHeight);

        WineGoogleAnalytics.getGaTracker().setScreenName(SCREEN_LABEL);

        AID = GOOGLEPLAY_AID_FREE;

        // m_native, m_sound and m_network must exist before ChangeState(GAMING) and before any
        // focus change reaches PauseGame or ResumeGame.
        initClass();
        // The value is stored and read back through getInterval.
        setInterval(62);

        // 인앱결제 초기화
        String base64EncodePublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        // Setup runs asynchronously, and this listener only logs the result. If setup fails,
        // mHelper still stays assigned.
        mHelper = new IabHelper(this, base64EncodePublicKey);
        mHelper.enableDebugLogging(false);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
        {
            public void onIabSetupFinished(IabResult result)
            {
                Log.i("과금", "Setup finished.");
                if (!result.isSuccess())
                {
                    Log.i("과금", "Problem setting up in-app billing: " + result);
                    return;
                }
                if (mHelper == null) return;
                Log.i("과금", "Setup successful. Querying inventory.");
            }
        });

        // RGB_565 stores 16 bits per pixel, so one short in m_scrbuf is one pixel.
        m_screenBitmap = Bitmap.createBitmap(m_nScreenBufferWidth, m_nScreenBufferHeight, Bitmap.Config.RGB_565);
        m_canvas = new Canvas(m_screenBitmap);

        m_nLastTouchX = 0;
        m_nLastTouchY = 0;

        // Holds one short per buffer pixel, for example 853 * 480 = 409,440 shorts, backed by an
        // array that array() exposes below.
        m_screenbuffer = ShortBuffer.allocate(m_nScreenBufferWidth * m_nScreenBufferHeight);
        // copyPixelsToBuffer advances the buffer position, so it is rewound before and after the
        // copy to leave it at 0 for UpdateGame.
        m_screenbuffer.rewind();
        m_screenBitmap.copyPixelsToBuffer(m_screenbuffer);
        m_screenbuffer.rewind();
        m_scrbuf = m_screenbuffer.array();

        m_vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        for (int i = 0; i < m_nScreenBufferHeight; i++)
        {
            for (int j = 0; j < m_nScreenBufferWidth; j++)
            {
                // -1 is 0xFFFF as a short, which is white in RGB_565, so the buffer starts as a
                // white screen.
                m_scrbuf[m_nScreenBufferWidth * i + j] = -1;
            }
        }

        // MAC 주소 조회(와이파이가 꺼져 있으면 잠시 켠다)
        boolean bIsWifiOff = false;
        WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is turned on only to read the MAC address and turned off again right after, so a
        // user who had it off keeps it off.
        if (!mWifiManager.isWifiEnabled())
        {
            mWifiManager.setWifiEnabled(true);
            bIsWifiOff = true;
        }
        WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
        String macAddress = mWifiInfo.getMacAddress();
        if (bIsWifiOff)
        {
            mWifiManager.setWifiEnabled(false);
        }
        System.out.println("mac ============= " + macAddress);
        if (macAddress != null)
        {
            macAddress.replaceAll(":", "");
        }

        // 단말기 고유번호
        String deviceId = createUUID(this).replaceAll("-", "");
        // The UUID text without dashes is 32 ASCII hex characters. That fits the 40-byte array and
        // leaves bytes 32 to 39 zero.
        System.arraycopy(deviceId.getBytes(), 0, g_phoneNumber, 0, deviceId.length());

        // 단말기 모델명
        Arrays.fill(g_phoneModel, (byte) 0);
        // Spaces become underscores. A model name of 15 characters then copies only its first 12
        // bytes.
        String model = Build.MODEL.replaceAll(" ", "_");
        if (model.length() > MAX_PHONE_MODEL)
            System.arraycopy(model.getBytes(), 0, g_phoneModel, 0, MAX_PHONE_MODEL);
        else
            System.arraycopy(model.getBytes(), 0, g_phoneModel, 0, model.length());

        // Moving to GAMING is what calls startClet with the buffer and its size.
        ChangeState(GAME_STATUS.GAMING);

        // Runs after the engine has started. If it finds a listed package, it ends the activity.
        noCheat();

        // Always true here because of the assignment above. Banner, interstitials and Unity Ads
        // are all set up together.
        if (ADSTATE == 1)
        {
            initAdmob();
            initAdmobMain();
            initUnityAds();
        }

        // 약관 팝업 핸들러
        termsHandler = new Handler()
        {
            public void handleMessage(Message msg)
            {
                if (msg.what == 0)
                {
                    OpenTerms(0);
                }
                else if (msg.what == 1)
                {
                    OpenTerms(1);
                }
            }
        };
    }
    
    // 시스템 로캘로 기본 언어를 정하고, 저장된 설정이 있으면 그 값을 쓴다.
    public int GetLanguage ()
    {
        // Example: a device locale of ja_JP gives 2, ko_KR gives 1, and any locale not listed
        // gives 0.
        String s = Locale.getDefault().toString();
        int nLanguage = 0;
        if(s.equals("zh_TW")) {
        	nLanguage 	= 5;
            Log.v("getLanguageCode", "Chinese, Traditional");
        }
        else if(s.equals("zh_CN")) {
        	nLanguage 	= 4;
            Log.v("getLanguageCode", "Chinese, Simplified");
          }
        else if(s.equals("th_TH")) {
        	nLanguage 	= 3;
            Log.v("getLanguageCode", "tha");
          }
        else if(s.equals("ja_JP")) {
        	nLanguage 	= 2;
            Log.v("getLanguageCode", "japan");
          }
        else if(s.equals("ko_KR")) {
        	nLanguage 	= 1;
            Log.v("getLanguageCode", "Korea");
          }
        else {
            nLanguage 	= 0;        	
        }
        
        pref = getSharedPreferences("chroisen2", 0);
        // A value saved earlier under "language" wins. The locale code is used only when nothing
        // has been saved.
        nCurrentLanguage = pref.getInt("language",nLanguage);
        return nCurrentLanguage;
       
    }
    
    @SuppressLint("CommitPrefEdits")
    public void SetLanguage (final int nLanguage)
    { 	
        // Offers only three languages, so the choices map to 0, 1 and 2. Other values from
        // GetLanguage cannot be picked here.
        final String items[]={"English","한국어","日本語"};
        
        AlertDialog.Builder bld=new AlertDialog.Builder(this);
        // An out-of-range current value, such as 4, preselects English (0).
        bld.setSingleChoiceItems(items,
          nLanguage<0||nLanguage>2?0:nLanguage,
          
        new DialogInterface.OnClickListener(){
          public void onClick(DialogInterface dialog,int which)
          {
        	  // Only records the tap. Nothing is saved until YES is pressed.
        	  nSelectLanguage = which;
          }});
          
      bld.setPositiveButton("YES", 
        new DialogInterface.OnClickListener(){
          public void onClick(DialogInterface dialog,int which) 
        {
            // If the user presses YES without tapping a choice, the nSelectLanguage value from
            // before the dialog opened is saved. commit writes synchronously.
            pref = getSharedPreferences("chroisen2", 0);
            SharedPreferences.Editor ed = pref.edit();
            ed.putInt("language", nSelectLanguage);
            ed.commit();
            nCurrentLanguage = nSelectLanguage;
            // Set to 1 on YES and 0 on NO.
            nLanguageChangeFlag = 1;
        }  
              
          });
          
      bld.setNegativeButton("NO", 
        new DialogInterface.OnClickListener(){
          public void onClick(DialogInterface dialog,int which) 
          {
            nLanguageChangeFlag = 0;
            System.out.println("setNegativeButton~~~~~~~~~~~~~~~~~~~~~~~~~"+which);
          }
          
          });
          
      AlertDialog alert=bld.create();
      alert.setTitle("Language");
      alert.show();
        
    }
	    
    // Google Analytics 호출
    public void setView(String strViewName)
    {
    	// Sends each screen change to the Google Analytics tracker as the current screen name.
    	System.out.println("화면전환~~~~~~~~~~~~~~~~:"+strViewName);    	
    	WineGoogleAnalytics.getGaTracker().setScreenName(strViewName);
    }
    
    // Event 호출
    public void setEvent(String strEventCategory, String strEventAction, String strEventLabel)
    {
    	// Sends one Google Analytics event built from the three strings as given.
    	System.out.println("이벤트~~~~~~~~~~~~~~~~"+strEventCategory+"_"+strEventAction+"_"+strEventLabel);    	
        WineGoogleAnalytics.getGaTracker().send(new HitBuilders.EventBuilder()
         .setCategory(strEventCategory)
         .setAction(strEventAction)
         .setLabel(strEventLabel)
         .build());
    }
    
    // 광고 Event 호출
    public void AdSetEvent(int nKind)
    {
    	// The category is fixed. nKind 0 to 4 each choose an action and label pair, and any other
    	// value sends the event with blank action and label.
    	String strEventCategory	= "";
    	String strEventAction 	= "";
    	String strEventLabel 	= "";    	
    	strEventCategory 		= "광고";
    	if(nKind == 0)
		{
    		strEventAction 	= "애드몹";
			strEventLabel 	= "전면";
		}
    	else if(nKind == 1)
		{
    		strEventAction 	= "애드몹";
			strEventLabel 	= "배너";
		}
    	else if(nKind == 2)
		{
    		strEventAction 	= "차트부스트";
			strEventLabel 	= "전면";
		}
    	else if(nKind == 3)
		{
    		strEventAction 	= "애드콜로니";
			strEventLabel 	= "동영상";
		}
    	else if(nKind == 4)
		{
    		strEventAction 	= "탭조이";
			strEventLabel 	= "이동";
		}
    	
    	// Event
    	WineGoogleAnalytics.getGaTracker().send(new HitBuilders.EventBuilder()
    	 .setCategory(strEventCategory)
    	 .setAction(strEventAction)
    	 .setLabel(strEventLabel)
    	 .build());    	
    }
    
    //체험판 제한 시간 타이머
    private void getTimer()
    {
    	//현재시간 millisecond
    	long tday = System.currentTimeMillis();

    	//원하는 연.월.일 시 millisecond
    	long day = 0;

    	// If parsing fails, day stays 0, so diff becomes negative and the else branch ends the
    	// game.
    	try
    	{
	    	Date date = new SimpleDateFormat("yyyy-MM-dd").parse("2015-03-14");
	    	day = date.getTime();
    	}catch(Exception e){}

    	//시간 차 millisecond
    	long diff = day - tday;

    	String str = "";

    	// diff is in milliseconds. Only a deadline still in the future shows time left. A deadline
    	// that has passed shows zeros and calls ExitGame(0).
    	if(diff > 0)
    	{
			// Example: 30 h 5 min left is 108,300,000 ms, giving hours 30, minutes 5 and seconds
			// 0.
			int hours = (int) (diff / (1000 * 60 * 60));
			int minutes = (int) (diff % (1000 * 60 * 60) / (1000 * 60));
			int seconds = (int) (diff % (1000 * 60 * 60) % (1000 * 60) / 1000);
			if(hours>23)
			{
				// With hours 30 this prints "1일 06:05:00": 30 / 24 = 1 day, and 30 - 24 = 6 hours.
				str = String.format("%2d일 %02d:%02d:%02d", hours / 24, hours-24>23?hours-48:hours-24, minutes, seconds) ;
			}
			else
			{
				str = String.format("%02d:%02d:%02d", hours, minutes, seconds);
			}
    	}
    	else
    	{
    		str = String.format("%02d:%02d:%02d", 0, 0, 0);
    		ExitGame(0);
    	}

       	System.out.println("~~~~" + str);
    }

    
    // 단말기 고유번호 얻어오기 함수
    private static String createUUID(Context context) {
        // The "" + prefix turns a null from any of the three lookups into the text "null" instead
        // of throwing, so the UUID can always be built.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The high 64 bits come from the hash of the Android ID. The low 64 bits combine the
        // device ID hash, shifted up by 32, with the SIM serial hash.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());

        System.out.println("DeviceUUID = " + deviceUuid.toString());
        return deviceUuid.toString();
    }

	public byte[] g_phoneModel = new byte[MAX_PHONE_MODEL];
	public byte[] g_phoneNumber = new byte[MAX_PHONE_NO];
	
	// 중지프로그램 막기(핵방지)
	public void noCheat()
	{
		// Checks every installed package name for any of the listed substrings. A match shows a
		// toast and calls ExitGame(0).
		PackageManager pm = getPackageManager();

		List<ApplicationInfo> appList = pm.getInstalledApplications(0);

		int nSize = appList.size();

		for(int i=0;i<nSize;i++)
		{
			if(   (appList.get(i).packageName.indexOf("cc.madkite.freedom")  != -1)
			   || (appList.get(i).packageName.indexOf("com.cih.gamecih2")    != -1)
			   || (appList.get(i).packageName.indexOf("com.cih.game_cih")	 != -1)
			   || (appList.get(i).packageName.indexOf("cn.maocai.gamekiller") != -1)
			   || (appList.get(i).packageName.indexOf("idv.aqua.bulldog")    != -1)  )
			{
				Toast toast = Toast.makeText(this,"Please run the application after then delete the cheat." , Toast.LENGTH_LONG);
			    toast.show();
				ExitGame(0);
			}
		}
	}

	IInAppBillingService mService;
	
    /**
     * Needs mService, which is bound in startService. If it is not yet connected, the call throws,
     * and the catch below prints the stack trace.
     */
    public void AlreadyPurchaseItems()
    {
        Bundle ownedItems;
        try
        {
            // Uses billing API version 3 and the "inapp" item type. A RESPONSE_CODE of 0 means the
            // query succeeded.
            ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            if (response == 0) {
               ArrayList<String> purchaseDataList =
               ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

               String[] tokens = new String[purchaseDataList.size()];
               for (int i = 0; i < purchaseDataList.size(); ++i) {
                     String purchaseData = purchaseDataList.get(i);            
                     JSONObject jo = new JSONObject(purchaseData);
                     tokens[i] = jo.getString("purchaseToken");

               }
            }
         }
        catch (Exception e)
        {
           e.printStackTrace();
        }
    }

    
    // 결제 서비스 연결
    ServiceConnection mServiceConn = new ServiceConnection()
    {
      // mService is set when the billing service connects and set back to null when it
      // disconnects. AlreadyPurchaseItems uses it.
      @Override public void onServiceDisconnected(ComponentName name)
      {
         mService = null;
      }

      @Override public void onServiceConnected(ComponentName name, IBinder service)
      {
         mService = IInAppBillingService.Stub.asInterface(service);
      }
     };
     
     IabHelper mHelper;
     
     // Callback for when a purchase is finished
     IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Credits nothing if the flow failed or the payload check fails. Only a verified purchase
		// is consumed.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
		{
		     Log.i("과금", "Purchase finished: " + result + ", purchase: " + purchase);
		     // if we were disposed of in the meantime, quit.
		     if (mHelper == null) return;
		
		     if (result.isFailure()) 
		     {
		    	 Log.i("과금", "Error purchasing: " + result);
		         return;
		     }
		     if (!verifyDeveloperPayload(purchase)) 
		     {
		    	 Log.i("과금", "Error purchasing. Authenticity verification failed.");
		         return;
		     }
		
		     Log.i("과금", "Purchase successful.");
		     // Consumption is asynchronous. The item is credited in mConsumeFinishedListener after
		     // it succeeds.
		     mHelper.consumeAsync(purchase, mConsumeFinishedListener);
		}
	};
    
 // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // On success, credits the native side with the wine code from the most recent
        // GoogleplayPurchase call. A failed consume is only logged.
        public void onConsumeFinished(Purchase purchase, IabResult result) 
        {
            Log.i("과금", "Consumption finished. Purchase: " + purchase + ", result: " + result);
            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isSuccess()) 
            {
            	Log.i("과금", "Consumption successful. Provisioning.");
            	m_native.charge(true, m_winecode);
            } 
            else 
            {
                Log.i("과금", "Error while consuming: " + result);
            }
            Log.i("과금", "End consumption flow.");
        }
    };
    
  	private String mItemName;
    /**
     * mSku and mPayload hold the purchase currently in progress. verifyDeveloperPayload compares
     * the returned purchase against them.
     */
    private String mSku;
    private String mPayload;
    public boolean mBound = false;

	/**
	 * Set in onStart after binding. onStop unbinds through it and then clears it.
	 */
	private Activity mActivity;

    private int m_winecode;
    private int m_itemnum;

    // 구글플레이 상품구매
    public   void GoogleplayPurchase(String strItemCode, int winecode, int itemnum)
    {
  	  // Stores winecode and itemnum so the consume callback can credit the right item later.
  	  // strItemCode is not read.
  	  m_itemnum = itemnum;
  	  m_winecode = winecode;
	  mItemName = getString(CATALOG[itemnum].nameId);
	  mSku = CATALOG[itemnum].sku;
	  Log.i("과금", "~~~~~~~~~~~buying: " + mItemName + " sku: " + mSku);
     
     // A new random payload for each purchase. The purchase that comes back must carry the same
     // payload to pass verifyDeveloperPayload.
     mPayload = UUID.randomUUID().toString();
     mHelper.launchPurchaseFlow(this, mSku, REQUEST_CODE_PURCHASE, mPurchaseFinishedListener, mPayload);
     Log.i("과금", "Launching purchase flow for item.");
}

    /**
     * Verifies the developer payload of a purchase.
     */
    boolean verifyDeveloperPayload(Purchase p) 
    {
        // A null purchase fails. Otherwise both the payload and the SKU must equal the values
        // saved when the flow started.
        boolean ret = false;
        if (p == null) 
        {
            ret = false;
        }
        else
        {
            String payload = p.getDeveloperPayload();
            Log.i("과금", "payload: " + payload);
             ret = payload != null && mPayload != null && payload.equals(mPayload)
                   && mSku != null && mSku.equals(p.getSku());
        }		
        return ret;
    }

	// Exit game by finishing the activity and restarting the package once it is in the background
	public void ExitGame(int exitcode)
	{
		// Ends the activity and restores the saved brightness before starting the background
		// thread.
		finish();
		setBrightness(original_brightness);
         System.gc();
         new Thread(new Runnable() 
         {
             public void run() 
             {
                 // Polls the running processes for this app's process name until the system ranks
                 // it as background.
                 ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
                 String name = getApplicationInfo().processName;
                  
                 while (true) 
                 {
                     List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
                     for (ActivityManager.RunningAppProcessInfo i : list) 
                     {
                         if (i.processName.equals(name)) 
                         {
                             // Larger importance values mean less important, so any background
                             // level or lower triggers restartPackage. Until then the thread
                             // yields and keeps looping.
                             if (i.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) 
                             {
                                 am.restartPackage(getPackageName());
                             } 
                             else 
                             {
                                 // go on for the infinite loop
                                 Thread.yield();
                             }
                             // Stops scanning once this app's entry is found. The outer loop then
                             // polls again.
                             break;
                         }
                     }
                 }
             }
         }).start();
	}

	// Mcenter 호출
	public void callmcenter()
	{
		// Opens a fixed help page through ACTION_VIEW, so any app that handles the link can show
		// it.
		Intent in = new Intent(
		   Intent.ACTION_VIEW,
		   Uri.parse("http://help.paran.com/faq/mobilegame/wk/mIndex.jsp?nodeId=NODE0000001087&TBID=TBOX20120423000000")
		);
		startActivity(in);
	}

	// ===========state related function by app state=========
	// Chage App's current state
	public void ChangeState(GAME_STATUS nState)
	{
		// Only GAMING has an entry action, which starts the native side on m_scrbuf with the
		// buffer size. The new state is stored in every case.
		switch(nState)
		{
		case GAMING:
			
			m_native.startClet(m_scrbuf, m_scrbuf, m_nScreenBufferWidth, m_nScreenBufferHeight);
			break;

		}
		m_nGameState = nState;
	}

	// Process game function by m_nGameState
	public void ProcessGame()
	{
		// Advances the native side one tick, only while the state is GAMING.
		switch(m_nGameState)
		{
		case GAMING:
			m_native.timerCallback();
			break;

		}

	}

	// Update game function by m_nGameState
	public void UpdateGame()
	{

		// Copies the buffer's pixels into the bitmap, only while the state is GAMING.
		switch(m_nGameState)
		{
		case GAMING:
			// copyPixelsFromBuffer reads from the buffer's current position and moves it forward.
			// Without this rewind, the next copy would find too few pixels left.
			m_screenbuffer.rewind();
			m_screenBitmap.copyPixelsFromBuffer(m_screenbuffer);
			break;
		}
	}

	// Back key
	public boolean onKeyDown(int keyCode, KeyEvent event)
{

     boolean result;
     // super.onKeyDown is never called for the back key, so the default back handling does not
     // start here. Other keys go to super.
     if(keyCode == KeyEvent.KEYCODE_BACK)
     {   	 
    	System.out.println("~~~~~~~~~~~~~~~~~~키코드백");
     	
        // Only a 0 from the native side leads to the ad or quit path. Any other value leaves the
        // back key at that.
        if(m_native.TouchBackBtn()==0)
         {
     	   
     		// 광고를 띄우고, 광고가 닫히면 종료 확인창을 띄운다.
     		if(nAddViewFlag && ADSTATE != 0)
     		{
    	    		 // Plays a Unity video if one is ready, with kind 2, so nUnityAdPoint becomes
    	    		 // -1. Otherwise it asks the watcher thread for an interstitial.
    	    		 if (UnityAds.canShow())
    	    		 {
    	    			 System.out.println("볼수있다.");
    	    			 startUnityAd(2);
         	    	 }
         	    	 else
         	    	 {
         	    		 System.out.println("볼수없다.");
         	    		 System.out.println("광고종류  = " + nExitKind);
         	    		 System.out.println("nAdmobMainViewFlag  = " + nAdmobMainViewFlag);
         	    		 
         	    		 // Toggling makes the flag always differ from the watcher's last value.
         	    		 // Example: a flag left at 1 after an earlier request becomes 2. The
         	    		 // watcher sees 2 instead of 1, shows the ad and sets the flag back to 1.
         	    		 if(nAdmobMainViewFlag == 1)
         	    			 nAdmobMainViewFlag = 2;
         	    		 else
         	    			 nAdmobMainViewFlag = 1;
    	         	  }
         	    	 // 99 marks a pending exit. The interstitial's close or load-failure callback,
         	    	 // an interstitial that is not ready to show, or a completed Unity video resets
         	    	 // it to 0 and opens the quit dialog through closeGame.
         	    	 nExitVal = 99;
			}
     		else
     		{
    	         // With ads off or nAddViewFlag false, the quit dialog opens at once.
    	         AlertDialog.Builder bld=new AlertDialog.Builder(this);
    	         // The message id is the base id plus the language index, so the per-language
    	         // strings must have consecutive resource ids.
    	         bld.setMessage(R.string.gamecancel+nSelectLanguage);

                 bld.setIcon(R.drawable.ic_launcher);

    	         bld.setPositiveButton("YES", 
    	           new DialogInterface.OnClickListener(){
    	             public void onClick(DialogInterface dialog,int which) 
    	           {
     	        	   ExitGame(0);
    	           }
    	        });

    	         bld.setNegativeButton("NO", 
    	           new DialogInterface.OnClickListener(){
    	             public void onClick(DialogInterface dialog,int which) 
    	           {
    	        	   dialog.cancel();
    	           }});

    	         AlertDialog alert=bld.create();
    	         alert.setTitle(R.string.gamequitTitle+nSelectLanguage);
    	         alert.show();
     		}
      }
     
     result = false;
     }
     else
     result = super.onKeyDown(keyCode, event);
       
     return result;
}

    InputMethodManager imm;

	public void InputID_p()
    {
    	 // 현재 null
    }

    /**
     * Clears and shows the ID editor for text input and forces the soft keyboard open.
     */
    public void InputID()
    {
    	mTitle.setVisibility(android.view.View.VISIBLE);
    	mTitle.setText("");
    	mTitle.setInputType(InputType.TYPE_CLASS_TEXT);

    	imm =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    	imm.toggleSoftInputFromWindow(mTitle.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Same as InputID but for numeric input. It asks for the keyboard with showSoftInput instead
     * of forcing it.
     */
    public void InputNumericID()
    {
    	mTitle.setVisibility(android.view.View.VISIBLE);
    	mTitle.setText("");
    	mTitle.setInputType(InputType.TYPE_CLASS_NUMBER);

    	imm =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    	imm.showSoftInput(mTitle, 0);
    }

	/**
	 * Reads the editor's current text, whether or not Done has been pressed.
	 */
	public String GetID()
    {
    	return mTitle.getText().toString();
    }

	/**
	   * Editable Text Field
	   */
	  ExEditText mTitle;
	  EditText mGold;

              
              
  /**
   * Dispatches on request code: terms, billing (1001), achievements (5001), Play Games sign-in
   * (9001), or the base class for anything else.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
     Log.i("~~~~", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
     if (requestCode == REQUEST_CODE_TERMS)
     {
          if(resultCode == RESULT_OK)
          {
         	  // Only a RESULT_OK return updates nTerms. A cancelled terms screen leaves the 0 set
         	  // by LoadTerms.
         	  nTerms = data.getExtras().getInt("ret");
          }
     }
     else if (requestCode == REQUEST_CODE_PURCHASE) 
     {
         // Pass on the activity result to the helper for handling
         if (mHelper == null) 
         {
             return;
         }
         // The helper returns false for results that are not its own, and those go to the base
         // class.
         if (!mHelper.handleActivityResult(requestCode, resultCode, data)) 
         {
             // not handled, so handle it ourselves
             super.onActivityResult(requestCode, resultCode, data);
         }
         else 
         {
             Log.i("~~~~", "onActivityResult handled by IABUtil.");
         }
     }
     else if (requestCode == 5001) 
     {
    	 // 업적 화면에서 돌아옴
     }
     else if (requestCode == 9001) 
     {
 		// After a successful sign-in resolution the client connects again. Any other result shows
 		// the sign-in error dialog.
 		if (resultCode == RESULT_OK) 
 		{
 			mGoogleApiClient.connect();
 			Log.i("업적", "onActivityResult RESULT_OK");
 		} else {
 			Log.i("업적", "onActivityResult handled by GoogleApiClient");
 			BaseGameUtils.showActivityResultError(this, requestCode, R.string.signin_failure, R.string.signin_other_error);
 		}
 	}
     else
     {
         super.onActivityResult(requestCode, resultCode, data);
         if (requestCode == REQUEST_CODE_ANOTHER && resultCode == RESULT_OK)
         {
        	 strGameID = data.getExtras().getString("strGameID");
        	 strGamePW = data.getExtras().getString("strGamePW");
         }
     }
  }
  
    /**
     * Pause and resume follow window focus, not onResume. A dialog that takes focus therefore
     * pauses the game, and closing it resumes the game.
     */
    @Override
	public void onWindowFocusChanged (boolean hasFocus) 
    {
    	Log.d("C2", "chroisen2 onWindowFocusChanged hasFocus:" + hasFocus);
    	super.onWindowFocusChanged(hasFocus);
    	try
    	{
    		// Holds the single permit while pausing or resuming. The finally block always releases
    		// it.
    		m_semaphore.acquire();
    		if (hasFocus) 
    		{
    			ResumeGame();
    		} 
    		else 
    		{
    			PauseGame();
    		}
    	} 
    	catch (Exception e) 
    	{
    		e.printStackTrace();
    	}
    	finally
    	{
    	    m_semaphore.release();
    	}  	
	}

    /**
     * Restores the saved brightness, stops the view timer and pauses sound. It runs only if
     * Isruning is not already 0.
     */
    private void PauseGame ()
	{
		if (Isruning != 0) 
		{
    		setBrightness (original_brightness);
    		m_view.cancelTimer();
    		m_sound.PauseSound ();
    		Isruning=0;
		}			
	}

    /**
     * Applies current_brightness, restarts the view timer and resumes sound. It runs only if
     * Isruning is not already 1.
     */
    private void ResumeGame ()
	{
		if (Isruning != 1) 
		{
    		setBrightness (current_brightness);
    		m_view.resetTimer();
    		m_sound.ResumeSound ();
    		Isruning=1;
		}
	}

  private void initClass() 
  {
     m_native = new Native(this);
     m_sound = new GameSound(this);
     m_network = new GameNetWork(this);
  }
     
  /**
   * Maps 0..255 to the window's 0..1 brightness, for example 128 gives about 0.502. It affects
   * only this window, not the system setting.
   */
  public     void setBrightness (int val)
  {
     WindowManager.LayoutParams lp = getWindow().getAttributes();
     lp.screenBrightness = val / 255.0f;
     getWindow().setAttributes(lp);
  }

	public long getInterval() 
	{
		return m_nInterval;
	}
	
	public void setInterval(int delay) { m_nInterval = delay; }
      
	public void ShowToast (Context context,String strOut)
    {
    } 
    
    /**
     * Stops the view timer, then shows a dialog whose only button ends the game.
     */
    public void ExitDialog (String str)
	{
    	m_view.cancelTimer();

    	AlertDialog.Builder bld = new AlertDialog.Builder(this);
    	bld.setMessage(str);

    	bld.setPositiveButton("OK", 
    	  new DialogInterface.OnClickListener() 
		{
    		public void onClick(DialogInterface dialog,int which) 
    		{
    			ExitGame (0);
    		}
    	});

        AlertDialog alert = bld.create();
        alert.setTitle("Chroisen2");
        alert.show(); 
	}
    
    /**
     * Stops the view timer before showing the message. OK only closes the dialog, and the timer
     * restarts through ResumeGame when focus comes back.
     */
    public void MsgDialog (String str)
    {
    	m_view.cancelTimer();

    	AlertDialog.Builder bld = new AlertDialog.Builder(this);
    	bld.setMessage(str);

    	bld.setPositiveButton("OK", 
    	  new DialogInterface.OnClickListener() 
		{
    		public void onClick(DialogInterface dialog,int which) 
    		{

    		}
    	});

        AlertDialog alert = bld.create();
        alert.setTitle("Chroisen2");
        alert.show(); 
    }
      
    /**
     * 1 turns on the ad setup in onCreate and the ad handling in the lifecycle methods and the
     * back key.
     */
    public int ADSTATE = 0;
    
   /**
    * Pauses the banner, then the game. onResume has no matching ResumeGame call, because resuming
    * is driven by window focus.
    */
   public   void onPause()
   {
      Log.d("C2", "chroisen2 onPause");
     if(ADSTATE==1)
      {
     	 if(adView!=null)
        	 adView.pause();
      }
      
      super.onPause();
      
      PauseGame ();
   }

   public   void onResume()
   {
      Log.d("C2", "chroisen2 onResume");
      // Rebinds Unity Ads to this activity and resets its listener each time the activity resumes.
      if(ADSTATE==1)
      {
    	  if(adView!=null)
    		  adView.resume();
         
    	  UnityAds.changeActivity(this);
    	  UnityAds.setListener(this);
      }
      
      super.onResume();
   }

   /**
    * Both ad watcher threads check this every 300 ms, so they stop within one sleep after
    * onDestroy.
    */
   boolean mDestroyed = false;
   public   void onDestroy()
   {
      Log.d("C2", "chroisen2 onDestroy!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
      mDestroyed = true;
      if(ADSTATE==1)
      {
    	  if(adView!=null)
    		  adView.destroy();
      }
      
      super.onDestroy();
   }
   
   /**
    * Connects the Google API client on every start. The billing service is bound only while mBound
    * is false.
    */
   public void onStart()
   {
	   Log.d("C2", "chroisen2 onStart!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
       super.onStart();
       mGoogleApiClient.connect();
       
       if(!mBound)
       {         
          startService();
          mActivity = this;
       }       
   }
   
   public void onStop()
   {
      Log.d("C2", "chroisen2 onStop");
       super.onStop();
       // Disconnects only an active client. The billing service is unbound only if this activity
       // bound it in onStart.
       if (mGoogleApiClient.isConnected())
    	   mGoogleApiClient.disconnect();
       
       if(mBound && mActivity != null)
       {
           mActivity.unbindService(mServiceConn);
           mActivity = null;
       }
   }

    public void startService()
    {
      // The intent names the billing action and the Play Store package, so it can only bind that
      // package's billing service.
      Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
      intent.setPackage("com.android.vending");
      bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE);
      mBound = true;
    }
    
    /**
     * Shows the yes/no quit dialog. YES calls ExitGame(0). It uses the same language-offset string
     * ids as onKeyDown.
     */
    public void closeGame()
    {
    	AlertDialog.Builder bld=new AlertDialog.Builder(this);
	         bld.setMessage(R.string.gamecancel+nSelectLanguage);

           bld.setIcon(R.drawable.ic_launcher);

	         bld.setPositiveButton("YES", 
	           new DialogInterface.OnClickListener(){
	             public void onClick(DialogInterface dialog,int which) 
	           {
	        	   ExitGame(0);
	           }
	        });

	         bld.setNegativeButton("NO", 
	           new DialogInterface.OnClickListener(){
	             public void onClick(DialogInterface dialog,int which) 
	           {
	        	   dialog.cancel();
	           }});

	         AlertDialog alert=bld.create();
	         alert.setTitle(R.string.gamequitTitle+nSelectLanguage);
	         alert.show();
    }
    
 // Admob관련 +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    private Handler interstitialHandler;
    // 0:히든, 1 이상:전면광고 표시 요청
    public int nAdmobMainViewFlag = 0;
    /**
     * Chooses which interstitial the watcher thread asks for: 0, 1 or 2 for slot 1, 2 or 3. Other
     * values send no message.
     */
    public int nAdmobFrontClearKind = 0;
    /**
     * Creates three interstitials, each with a listener that reloads its own slot after a failure
     * or a close. It loads all three, then starts the watcher thread.
     */
    public void initAdmobMain()
    {
    	// 전면광고
    	interstitialAd1 = new InterstitialAd(this);
    	interstitialAd2 = new InterstitialAd(this);    	
    	interstitialAd3 = new InterstitialAd(this);
    	
    	// 필수 : ad unit ID 설정
    	interstitialAd1.setAdUnitId(AD_UNIT_ID);
    	interstitialAd2.setAdUnitId(AD_UNIT_ID_FRONT);
    	interstitialAd3.setAdUnitId(AD_UNIT_ID_CLEAR);
    	
    	// Interstitial 배너에 적용할 리스너구현
    	interstitialAd1.setAdListener(new AdListener() 
    	{
        // 전면 수신 성공
    		@Override public void onAdLoaded() 
    		{
    			Log.d("Admob_Main", "애드몹(Interstitial) 로드됨 onAdLoaded");
    		}
    		// 수신 실패
    		@Override public void onAdFailedToLoad(int errorCode) 
    		{
    			String message = String.format("애드몹(Interstitial) 로드실패 (%s)", getErrorReason(errorCode));
				Log.d("Admob_Main", message);
				
    			// Admob 광고플래그 히든으로 함
    			nAdmobMainViewFlag = 0;
    			// Reloads the same slot and ends any pending back-key exit by opening the quit
    			// dialog, so a failed ad does not leave the exit waiting.
    			loadInterstitial(1);
    			
    			// 종료에 따른 플래그 딜레이 처리
    			if(nExitVal == 99)
    			{
    				nExitVal = 0;
    				closeGame();
    			}
    		}
    		// 전면광고 닫힘 이벤트 
    		@Override public void onAdClosed() 
    		{
    			Log.d("Admob_Main", "애드몹(Interstitial) 닫힘 onAdClosed");
    			
    			// Admob 광고플래그 히든으로 함
    			nAdmobMainViewFlag = 0;
    			// A shown interstitial has to be loaded again before it can be shown again, so
    			// each close starts the next load.
    			loadInterstitial(1);
    			
    			// 종료에 따른 플래그 딜레이 처리
    			if(nExitVal == 99)
    			{
    				nExitVal = 0;
    				closeGame();
    			}
    		}
    	});
    	
    	// Interstitial 배너에 적용할 리스너구현
    	interstitialAd2.setAdListener(new AdListener() 
    	{
        // 전면 수신 성공
    		@Override public void onAdLoaded() 
    		{
    			Log.d("Admob_Main", "애드몹(Interstitial) 로드됨 onAdLoaded");
    		}
    		// 수신 실패
    		@Override public void onAdFailedToLoad(int errorCode) 
    		{
    			String message = String.format("애드몹(Interstitial) 로드실패 (%s)", getErrorReason(errorCode));
				Log.d("Admob_Main", message);
				
    			// Admob 광고플래그 히든으로 함
    			nAdmobMainViewFlag = 0;
    			loadInterstitial(2);
    			
    			// 종료에 따른 플래그 딜레이 처리
    			if(nExitVal == 99)
    			{
    				nExitVal = 0;
    				closeGame();
    			}
    		}
    		// 전면광고 닫힘 이벤트 
    		@Override public void onAdClosed() 
    		{
    			Log.d("Admob_Main", "애드몹(Interstitial) 닫힘 onAdClosed");
    			
    			// Admob 광고플래그 히든으로 함
    			nAdmobMainViewFlag = 0;
    			loadInterstitial(2);
    			
    			// 종료에 따른 플래그 딜레이 처리
    			if(nExitVal == 99)
    			{
    				nExitVal = 0;
    				closeGame();
    			}
    		}
    	});
    	
    	// Interstitial 배너에 적용할 리스너구현
    	interstitialAd3.setAdListener(new AdListener() 
    	{
        // 전면 수신 성공
    		@Override public void onAdLoaded() 
    		{
    			Log.d("Admob_Main", "애드몹(Interstitial) 로드됨 onAdLoaded");
    		}
    		// 수신 실패
    		@Override public void onAdFailedToLoad(int errorCode) 
    		{
    			String message = String.format("애드몹(Interstitial) 로드실패 (%s)", getErrorReason(errorCode));
				Log.d("Admob_Main", message);
				
    			// Admob 광고플래그 히든으로 함
    			nAdmobMainViewFlag = 0;
    			loadInterstitial(3);
    			
    			// 종료에 따른 플래그 딜레이 처리
    			if(nExitVal == 99)
    			{
    				nExitVal = 0;
    				closeGame();
    			}
    		}
    		// 전면광고 닫힘 이벤트 
    		@Override public void onAdClosed() 
    		{
    			Log.d("Admob_Main", "애드몹(Interstitial) 닫힘 onAdClosed");
    			
    			// Admob 광고플래그 히든으로 함
    			nAdmobMainViewFlag = 0;
    			loadInterstitial(3);
    			
    			// 종료에 따른 플래그 딜레이 처리
    			if(nExitVal == 99)
    			{
    				nExitVal = 0;
    				closeGame();
    			}
    		}
    	});
    	
    	// 99 loads all three slots at once.
    	loadInterstitial(99);
    	nAdmobMainViewFlag 	= 0;
    	
     	// Created on the UI thread, so showInterstitial runs there even though the watcher thread
     	// posts the message. msg.what is the slot number.
     	interstitialHandler = new Handler() 
   		{
     	   public void handleMessage(Message msg) 
     	   {
     		  if(msg.what == 1)
     		  {
     			  showInterstitial(1);     			  
     		  }
     		  else if(msg.what == 2)
     		  {
     			  showInterstitial(2);     			  
     		  }
     		  else if(msg.what == 3)
     		  {
     			  showInterstitial(3);     			  
     		  }
     	   }
     	};
    	
    	startAdmobMainThread();
    }
    
    // 표시 요청 플래그를 감시하다가 바뀌면 전면광고를 띄운다.
    private void startAdmobMainThread() 
  	{   	
      Thread thread = new Thread() 
      {
          // Starts at 2, so the first nonzero flag other than 2 counts as a change and shows an
          // ad.
          int nPrevVal 	= 2; 
          @Override
          public void run() 
          {
             while (!mDestroyed) 
             {
             	// 메인쪽 애드몹광고가 출력하는 곳
                if(nAdmobMainViewFlag != 0)
                {
                 	// Shows an ad only when the flag is nonzero and differs from the value seen on
                 	// the previous pass. A value that stays the same shows nothing again.
                 	if(nPrevVal != nAdmobMainViewFlag && nAdmobMainViewFlag >= 1)
                 	{
                 		System.out.println("들어온다. = " + nAdmobMainViewFlag + ", " + nPrevVal);
                 		if(nAdmobFrontClearKind == 0)
                 			interstitialHandler.sendEmptyMessage(1);
                 		else if(nAdmobFrontClearKind == 1)
                        	interstitialHandler.sendEmptyMessage(2);
                 		else if(nAdmobFrontClearKind == 2)
                        	interstitialHandler.sendEmptyMessage(3);
                 				
                 		// Set back to 1 after a request. Later passes then see 1 against a
                 		// previous 1 and do not request again until the flag changes.
                 		nAdmobMainViewFlag = 1;
                 	}
                }

              	nPrevVal = nAdmobMainViewFlag;

                try 
                {
                    Thread.sleep(300);
                } 
                catch (InterruptedException e) 
                {
                    e.printStackTrace();
                }
             }
          }

       };
       thread.start();
	}
    
    /**
     * 1 to 3 load one slot and 99 loads all three. Other values load nothing.
     */
    public void loadInterstitial(int nKind) 
    {
    	if(nKind != 99)
    	{
	        AdRequest adRequest = new AdRequest.Builder()
	                  .build();
	
	      // 전면
	      if(nKind == 1)
	      {
	    	  interstitialAd1.loadAd(adRequest);
	      }
	      else if(nKind == 2)
	      {
	    	  interstitialAd2.loadAd(adRequest);
	      }
	      else if(nKind == 3)
	      {
	    	  interstitialAd3.loadAd(adRequest);
	      }	      
    	}
    	else
    	{
	      	AdRequest adRequest1 = new AdRequest.Builder().build();
	      	AdRequest adRequest2 = new AdRequest.Builder().build();
	      	AdRequest adRequest3 = new AdRequest.Builder().build();

	      // 전면
	      interstitialAd1.loadAd(adRequest1);
	      interstitialAd2.loadAd(adRequest2);
	      interstitialAd3.loadAd(adRequest3);
    	}
    }
    
    /**
     * If the chosen slot has not loaded, a pending back-key exit is handed straight to the quit
     * dialog.
     */
    public void showInterstitial(int nKind) 
    {
    	if(nKind == 1)
    	{
    		if (interstitialAd1.isLoaded()) 
		      {
    			  interstitialAd1.show();
		      } 
		      else 
		      {
		          Log.d("Admob_Main", "Interstitial ad was not ready to be shown.");
		          if(nExitVal == 99)
		          {
		        	  nExitVal = 0;
		        	  closeGame();
		          }
		      }	  
    	}    	
    	else if(nKind == 2)
    	{
    		if (interstitialAd2.isLoaded()) 
		      {
    			interstitialAd2.show();
		      } 
		      else 
		      {
		          Log.d("Admob_Main", "Interstitial ad was not ready to be shown.");
		          if(nExitVal == 99)
		          {
		        	  nExitVal = 0;
		        	  closeGame();
		          }
		      }
    	}
    	else if(nKind == 3)
    	{
    		if (interstitialAd3.isLoaded()) 
		      {
    			interstitialAd3.show();
		      } 
		      else 
		      {
		          Log.d("Admob_Main", "Interstitial ad was not ready to be shown.");
		          if(nExitVal == 99)
		          {
		        	  nExitVal = 0;
		        	  closeGame();
		          }
		      }
    	}
    }
    
    /**
     * Turns AdMob error codes into log text. Unknown codes give a blank reason.
     */
    private String getErrorReason(int errorCode) 
    {
        String errorReason = "";
        switch(errorCode) 
        {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
           case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }
    
    // 배너광고
    private Handler bannerHandler;
    private Handler termsHandler;
    /**
     * Adds a banner to the layout, hidden, and starts loading it. The trigger thread then shows or
     * hides it according to nHideFlag.
     */
    public void initAdmob()
	{
    	// Create the adView from 배너광고
    	 adView 	= new AdView(this);
		 adView.setEnabled(true);
		 adView.setAdSize(AdSize.BANNER);
		 adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
		 RelativeLayout layout = findViewById(R.id.relativeLayout);
		 RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
		RelativeLayout.LayoutParams.WRAP_CONTENT);
		 // Stays 0 until onAdLoaded sets it to 1.
		 nAdViewLoadFlag = 0;
		 layout.addView(adView,adParams);
   	
   	 // Initiate a generic request to load it with an ad
   	 AdRequest adRequest = new AdRequest.Builder()
         .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
         .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
         .build();
     nAdViewLoadFlag = 0;
	 // Hidden while it loads. Only the trigger thread makes it visible.
	 adView.setVisibility(View.INVISIBLE);
     adView.loadAd(adRequest);
   	 adView.setAdListener(new AdListener() 
   	 {
           // Called when an ad is loaded. 성공
           @Override
           public void onAdLoaded() 
           {
           	nAdViewLoadFlag = 1;
           }
           // Called when an ad request failed. 실패
           @Override
           public void onAdFailedToLoad(int errorcode)
           {
           }
       });
      
   	// 배너광고 핸들러 생성
   	bannerHandler = new Handler() 
	{
  	   // msg.what carries a View visibility constant, such as GONE or VISIBLE, and is applied as
  	   // given.
  	   public void handleMessage(Message msg) 
  	   {
  		   adView.setVisibility(msg.what);
  	   }
  	};    	
      
    startTriggerThread();
   	
	}
    
    /**
     * Makes the banner visible and fades it in over 400 ms.
     */
    public void ShowAd()
    {
    	adView.setVisibility(View.VISIBLE);    	
    	AlphaAnimation fade = new AlphaAnimation(0f, 1f);
    	fade.setDuration(400);
    	fade.setFillAfter (true);
    	fade.setInterpolator(new AccelerateInterpolator());
    	adView.startAnimation(fade);    	
    }
    
    public void HideAd()
    {
      	adView.setVisibility(View.GONE); 
      	AlphaAnimation fade = new AlphaAnimation(0f, 1f);
      	fade.setDuration(400);
      	fade.setFillAfter (true);
      	fade.setInterpolator(new AccelerateInterpolator());
      	adView.startAnimation(fade);
    }
    
    /**
     * 0 keeps the banner hidden. Any nonzero value asks the trigger thread to show it.
     */
    int nHideFlag = 0;    
    // nHideFlag 값에 따라 배너 표시/숨김을 갱신한다.
    private void startTriggerThread() 
  	 {
       // This loop ends once the activity is destroyed, as does the interstitial watcher.
       Thread thread = new Thread() 
       {
           // Starts at 2, so the first nonzero flag other than 2 shows the banner.
           int nPrevFlag 	= 2;
           
           @Override
           public void run() 
           {
              while (!mDestroyed) 
              {
            	  // While the flag is 0, GONE is posted every 300 ms. VISIBLE is posted only on
            	  // the pass where the flag changes to a new nonzero value.
            	  if(nHideFlag == 0)
            	  	bannerHandler.sendEmptyMessage(View.GONE);
            	  else
            	  {
            		  if(nPrevFlag != nHideFlag)
            			  bannerHandler.sendEmptyMessage(View.VISIBLE);
            	  }
            	  
            	  nPrevFlag = nHideFlag;
            	  
                 try 
                 {
                     Thread.sleep(300);
                 } 
                 catch (InterruptedException e) 
                 {
                     e.printStackTrace();
                 }
              }
           }

        };
        thread.start();
  	}
    
//구글 유니티 광고  +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    public   int nUnityAdPoint = 0;
    public   int nUnityAdFlag = 0;
	   /**
	    * If a video is already available, it counts as fetched. Otherwise it starts Unity Ads with
	    * this activity as the listener.
	    */
	   public void initUnityAds()
	   {
	   	UnityAds.setDebugMode(false);

	   	if( UnityAds.canShow())
	   	{
	   		onFetchCompleted();
	   	}
	   	else
	   	{
	   		UnityAds.init(this,"YOUR_UNITY_ADS_GAME_ID", this);
	   		UnityAds.setListener(this);
	   	}
	   }

	   /**
	    * The options skip the offer screen and play the video with sound. The nKind value is only
	    * acted on here: kind 0 marks a reward as pending, and other kinds set -1.
	    */
	   public void startUnityAd(int nKind)
	   {
	   		if(UnityAds.canShow())
	   		{
	   			Map<String, Object>	optionsMap = new HashMap<String, Object>();

	   			optionsMap.put("noOfferScreen", true );
	   			optionsMap.put("openAnimated", false);
	   			optionsMap.put("sid", "defaultZone");
	   			optionsMap.put("muteVideoSounds", false);
	   			optionsMap.put("useDeviceOrientationForVideo", false);

	   			UnityAds.show(optionsMap);

	   			if(nKind == 0)
	   				nUnityAdPoint = 0;
	   			else
	   				nUnityAdPoint = -1;
	   		}
	   		else
	   		{
	   			// Only kind 0 reports failure, with a localized dialog and -1. Other kinds fail
	   			// silently.
	   			if(nKind == 0)
	   			{
	   				MsgDialog(getString(R.string.adfail+nSelectLanguage));
	   				nUnityAdPoint = -1;
	   			}
	   		}
	   }

	   @Override
	   public void onHide() { 
	   }

	   @Override
	   public void onShow() { 
	   }

	   @Override
	   public void onVideoStarted() { 
	   }

	   /**
	    * Sets the reward mark to 1 even when the video was skipped. It also ends a pending
	    * back-key exit with the quit dialog.
	    */
	   @Override
	   public void onVideoCompleted(String rewardItemKey, boolean skipped) { 
	  	 nUnityAdPoint = 1;
		   if(nExitVal == 99)
			{
				nExitVal = 0;
				closeGame();
			}
	   }

	   /**
	    * nUnityAdFlag records whether a video was fetched: 1 after a fetch succeeds and 0 after
	    * one fails.
	    */
	   @Override
	   public void onFetchCompleted() {
		  nUnityAdFlag = 1;
	  }

	  @Override
	  public void onFetchFailed() {
		  nUnityAdFlag = 0;
	  }

	 public void onClick(View v)
	 {
	 }
				
	public void LoadTerms(int nLang)
	{
		// Cleared first, so a terms screen that is cancelled leaves nTerms at 0 instead of an
		// earlier result.
		nTerms = 0;
		// Posting through termsHandler starts the terms screen on the UI thread. termsHandler is
		// created last in onCreate, so this must not run before then. nLang becomes msg.what, and
		// only 0 and 1 open the screen.
		termsHandler.sendEmptyMessage(nLang);
	}	
	
	// 약관 팝업
	int nTerms = 0;
	/**
	 * Starts the terms activity with the language as the "lang" extra. Its result comes back to
	 * onActivityResult under REQUEST_CODE_TERMS.
	 */
	public void OpenTerms(int nLang)
	{
		Intent intent = new Intent(getApplicationContext(), TermsActivity.class);
		intent.putExtra("lang", nLang);		
		startActivityForResult(intent,REQUEST_CODE_TERMS);
	}
	
	// ================================================ Google Play Services 적용
	private GoogleApiClient mGoogleApiClient;

    public void onConnectionFailed(ConnectionResult connectionResult)
    {
    }
   
	public void onConnected(Bundle connectionHint)
	{
   		Log.d("업적", "onConnected(): connected to Google APIs");
   		// Reads the signed-in player. A null player is only logged.
   		Player p = Games.Players.getCurrentPlayer(mGoogleApiClient);
   		if (p == null) 
   		{
   			Log.w("업적", "mGamesClient.getCurrentPlayer() is NULL!");
   		} 
   		else 
   		{
   		p.getDisplayName();
   		}
   	}

	/**
	 * Reconnects at once whenever the connection is suspended.
	 */
	public void onConnectionSuspended(int cause)
	{
		Log.d("업적", "onConnectionSuspended(): attempting to connect");
	    mGoogleApiClient.connect();
	}
	
	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}

    /**
     * Opens the achievements screen with request code 5001 when connected. Otherwise it asks the
     * base game helper to connect, and the user must request the screen again.
     */
    public void ViewAchieve()
    {
  	           if(mGoogleApiClient.isConnected())
  	           {
  	        	   System.out.println("접속중");
  	        	   startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient),5001); 
  	           }
  	           else
  	           {
  	        	   System.out.println("접속중이 아님");
  	        	getGameHelper().connect();
  	           }
 	   }

    /**
     * Signed in here means the activity's own client is built and connected.
     */
    @Override
    protected boolean isSignedIn()
    {
        return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
    }
    
	/**
	 * Unlocks nothing unless signed in. The achievement id is the base string id plus nKind, so
	 * the achievement strings must have consecutive resource ids.
	 */
	public void SetAchieve(int nKind)
	{	
		if(isSignedIn())
		{
			Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_ques001s + nKind));
		}
	}
}
