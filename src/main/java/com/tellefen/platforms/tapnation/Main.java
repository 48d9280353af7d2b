/*
 * Keeps the platform layer's shared state in static fields and starts its services once an
 * activity exists. init must run first. It stores the activity that the bridge and every ad class
 * read through mMainActivity, loads two game options from shared preferences, and creates the
 * main-thread handler that the bridge posts ad work to. It then starts GameAnalytics, asks for
 * storage permission and starts the mobile ads SDK. The SDK's completion callback fills the three
 * ad fields, and the bridge also creates each of them on demand while it is still null.
 */
package com.tellefen.platforms.tapnation;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gameanalytics.sdk.GameAnalytics;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.tellefen.platforms.common.utils.AppSharedUtil;
import com.tellefen.platforms.tapnation.ads.BannerAds;
import com.tellefen.platforms.tapnation.ads.InterstitialAds;
import com.tellefen.platforms.tapnation.ads.RewardAds;
import com.tellefen.qmgwc.R;

import java.util.ArrayList;
import java.util.List;

public class Main {
  /**
   * Set by init and used without a null check by the bridge and the ad constructors, so it must be
   * assigned before any of them runs.
   */
  public static Activity mMainActivity;    
  private static String TAG = "tapnation_Main";
  public static Handler handler;

  public static String pfName = "tapnation";
  public static String[] subPortal;
  public static String scene;
  /**
   * Holds the permissions that the latest requestPermissions run found not granted; it is cleared
   * at the start of each run.
   */
  public static List<String> denyPermList = new ArrayList<String>();
  public static String game_option_localize = "true";
  public static String game_option_gameUrl = "http://stand.alone.version/index.js";
  /**
   * Each ad constructor reads this flag to pick the test unit id resource over the real one.
   */
  public static Boolean isDebug = false;

  public static BannerAds bannerAds;
  public static RewardAds rewardAds;
  public static InterstitialAds interstitialAds;

  /**
   * Sent to the game unchanged by the bridge's getLaunchData, with a default of 0.
   */
  public static int sType = 0;
  public static int sGameid = 0;

  public static void init(Activity activity){
    mMainActivity=activity;

    // Each read passes the current field value as the fallback, so the initializers above act as
    // the defaults.
    game_option_localize=(String)AppSharedUtil.get(mMainActivity, "GAME_OPTION_LOCALIZE", game_option_localize);
    game_option_gameUrl=(String)AppSharedUtil.get(mMainActivity, "GAME_OPTION_GAMEURL", game_option_gameUrl);

    // Bound to the main looper, so Runnables that the bridge posts run on the UI thread. The
    // callback returns false, which leaves any Message to the handler's own default handling.
    handler = new Handler(Looper.getMainLooper(), new Handler.Callback(){
      @Override
      public boolean handleMessage(Message msg){
        return false;
      }
    });

    // The id is read here only for the log line. A failed lookup logs an empty id.
    String deviceId = getDeviceId();
    Log.i(TAG, "====debuglog main init success===="+deviceId);

    //调用ga
    initGameAnalytics();

    // 权限
    requestPermissions();

    //广告
    initAd();
  }

  // ga sdk
  public static void initGameAnalytics(){
    // Setup GameAnalytics
    GameAnalytics.configureAutoDetectAppVersion(true);
    // Both values come from string resources through the stored activity, so this call needs init
    // to have set mMainActivity.
    String gameKey = mMainActivity.getResources().getString(R.string.game_analytics_key);
    String secret = mMainActivity.getResources().getString(R.string.game_analytics_secret);
    GameAnalytics.initializeWithGameKey(mMainActivity,gameKey,secret);
  }

  // 权限申请
  private static final int REQUEST_PERMISSION = 0;
  /**
   * Asks the system only when at least one listed permission is missing. The request still passes
   * the whole array, granted entries included, and the answer comes back through
   * onRequestPermissionsResult with request code 0.
   */
  public static void requestPermissions() {
    String[] permissions = new String[]{
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    denyPermList.clear();
    for (int i = 0; i < permissions.length; i++) {
      int hasPermission = ContextCompat.checkSelfPermission(mMainActivity, permissions[i]);
      if (hasPermission != PackageManager.PERMISSION_GRANTED) {
        denyPermList.add(permissions[i]);
      }
    }

    if (denyPermList.size() == 0) {
      // 全部通过
      return;
    }
    // 申请
    ActivityCompat.requestPermissions(mMainActivity, permissions, REQUEST_PERMISSION);
  }

  /**
   * Receives the activity's permission answer and logs the request code; no field of this class
   * changes.
   */
  public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    Log.d("test", "===debuglog==permission=" + "requestCode: " + requestCode);
    switch (requestCode) {
      case REQUEST_PERMISSION:
        if (grantResults.length > 0) {
          int grantResult = grantResults[0];
        }
        break;
      default:
        break;
    }
  }

  // 广告初始化
  private static void initAd() {
    // The three ad objects are created once MobileAds reports completion. Until then each is null
    // unless a show call of the bridge created it.
    MobileAds.initialize(mMainActivity, new OnInitializationCompleteListener() {
      @Override
      public void onInitializationComplete(InitializationStatus initializationStatus) {
        // Runs once the SDK reports completion and replaces any instance that the bridge created
        // earlier.
        bannerAds = new BannerAds();
        rewardAds = new RewardAds();
        interstitialAds = new InterstitialAds();
      }
    });
  }

  /**
   * Empty hook for the activity's resume.
   */
  public static void onResume(){
  }

  // 获取设备id
  public static String getDeviceId(){
    // Stays empty when the Settings lookup throws, for example when no activity has been stored
    // yet, because every Throwable is caught.
    String deviceId = "";
    try{
      deviceId = Settings.Secure.getString(mMainActivity.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }catch (Throwable e){
    }
    return deviceId;
  }
}
