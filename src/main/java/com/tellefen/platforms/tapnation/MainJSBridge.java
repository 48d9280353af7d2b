/*
 * Static entry points that receive a JSON string and answer, where they answer, by running a
 * script call through ConchJNI.RunJS. The ad methods post their work to Main.handler, so each ad
 * object is created and used on the main thread. There they create the object if Main has not made
 * it yet, and pass every ad result back as a JSON object with type and desc. The other methods
 * report device and launch data from Main, open another app by URL with a fallback URL, write
 * key-value pairs through AppSharedUtil, and turn JSON into GameAnalytics progression and design
 * events.
 */
package com.tellefen.platforms.tapnation;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.gameanalytics.sdk.GAProgressionStatus;
import com.gameanalytics.sdk.GameAnalytics;
import com.tellefen.platforms.common.ads.AdsCallback;
import com.tellefen.platforms.common.utils.AppSharedUtil;
import com.tellefen.platforms.tapnation.ads.BannerAds;
import com.tellefen.platforms.tapnation.ads.InterstitialAds;
import com.tellefen.platforms.tapnation.ads.RewardAds;

import layaair.game.browser.ConchJNI;

import org.json.JSONException;
import org.json.JSONObject;

public class MainJSBridge {
    private static String TAG = "tapnation_MainJSBridge";

    //显示激励广告
    public static void showRewardAds(String jsonStr) {
        Log.d(TAG, "===debuglog===showRewardAds: "+jsonStr);

        // The work is posted rather than run directly, so that creating and showing the ad happen
        // on the main looper. jsonStr is only logged.
        Main.handler.post(new Runnable() {
            @Override
            public void run() {
                if (Main.rewardAds == null) {
                    Main.rewardAds = new RewardAds();
                }
                // RewardAds calls this with type 1 when no ad is ready or it fails to show, 2 when
                // the ad is closed without the reward, and 3 when the reward was earned.
                Main.rewardAds.showAds(new AdsCallback() {
                    @Override
                    public void showAdsResult(AdsCallbackObj res) {  
                        JSONObject json = new JSONObject();
                        try {
                            // type为1、2是没有看完广告，为3是播放完整了给予奖励
                            Log.d(TAG, "回调结果："+res.getType());
                            json.put("type", res.getType());
                            json.put("desc", res.getDesc()); 
                            // The JSON text of the object is pasted in as the literal argument of
                            // the script call. For type 3 that gives
                            // showRewardAdResult({"type":"3",...}).
                            ConchJNI.RunJS("Lq.tapapp.showRewardAdResult("+json+")");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    public static void showScreenAds(String jsonStr) {
        Log.d(TAG, "===debuglog===showScreenAds: "+jsonStr);
        Main.handler.post(new Runnable() {
            @Override
            public void run() {
                if (Main.interstitialAds == null) {
                    Main.interstitialAds = new InterstitialAds();
                }
                // Type 1 arrives at once when no interstitial is loaded, or later on a load
                // failure; type 3 arrives when the ad closes.
                Main.interstitialAds.showAds(new AdsCallback() {
                    @Override
                    public void showAdsResult(AdsCallbackObj res) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("type", res.getType());
                            json.put("desc", res.getDesc()); 

                            Log.d(TAG, "~~~debuglog~showScreenAdResult~~~~"+json);
                            ConchJNI.RunJS("Lq.tapapp.showScreenAdResult("+json+")");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    //显示横幅广告
    public static void showBanner(String jsonStr) {
        Log.d(TAG, "===debuglog===showBanner: "+jsonStr);

        Main.handler.post(new Runnable() {
            @Override
            public void run() {
                if (Main.bannerAds == null) {
                    Main.bannerAds = new BannerAds();
                }
                // The first call builds and loads the view, and later calls only make it visible
                // again.
                Main.bannerAds.showBanner();
            }
        });
    }

    //隐藏横幅广告
    public static void hiddenBanner(String jsonStr) {
        Main.handler.post(new Runnable() {
            @Override
            public void run() {
               // Does nothing while no banner object exists.
               if (Main.bannerAds != null) Main.bannerAds.hiddenBanner();
            }
        });
    }


    //获取跳转参数
    public static void getLaunchData(String jsonStr){
        // Answers at once on the calling thread, unlike the ad methods. uuid is the empty string
        // when the device id lookup throws.
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", Main.getDeviceId());
            json.put("sType", Main.sType);
            json.put("sGameid", Main.sGameid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "~~~debuglog~getLaunchData~~~~"+json);
        ConchJNI.RunJS("Lq.tapapp.getLaunchDataResult("+json+")");
    }

    //获取设备ID
    public static void getUuid(String jsonStr){
        String deviceId = Main.getDeviceId();
        // The id is placed inside single quotes, so the script receives it as a string literal.
        ConchJNI.RunJS("Lq.tapapp.getUuid('"+deviceId+"')");
    }

    //跳转到指定app
    public static void naviToApp(String jsonStr) {
        // getString and getInt throw at the first missing key, and the fields read before it keep
        // their parsed values. A JSON with gameid and url but no url_fail therefore still opens
        // url, and url_fail stays empty.
        int gameid = 0;
        String url = "";
        String url_fail = "";
        try {
            JSONObject appdata = new JSONObject(jsonStr);
            gameid = appdata.getInt("gameid");
            url = appdata.getString("url");
            url_fail = appdata.getString("url_fail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Appends the game id with the separator that fits the URL: with gameid 7, "s" becomes
        // "s?gameid=7" and "s?a=1" becomes "s?a=1&gameid=7".
        if (!url.isEmpty()) url += (url.contains("?") ? "&" : "?") + "gameid=" + gameid;
        Log.d(TAG, "~~~debuglog~url~~~~"+url);
        Log.d(TAG, "~~~debuglog~url_fail~~~~"+url_fail);

        try {
            // With no url the method returns without trying url_fail.
            if (url.equals("")) return; 
            Uri uri = Uri.parse(url); 
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri); 
            // startActivity throws when no app can handle the URI, which sends control to the
            // url_fail attempt.
            Main.mMainActivity.startActivity(intent);
        }catch (Exception e){
           // 如果找不到该应用
           try{
                // A failure of the fallback is caught and dropped, so the caller hears nothing
                // either way.
                if (url_fail.equals("")) return;
                Uri uri = Uri.parse(url_fail); 
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri); 
                Main.mMainActivity.startActivity(intent);
           }catch (Exception e2){ 
            
           }
        }
    }

    // 检查应用安装
    private static boolean checkPackInfo(String packName) {
        // Gives true only when the package manager finds the package name. NameNotFoundException
        // leaves packageInfo null, which gives false.
        PackageInfo packageInfo = null;
        try {
            packageInfo =Main.mMainActivity.getPackageManager().getPackageInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    //本地存储设置值
    public static void setItem(String jsonStr){
        String key = "";
        String value = "";
        try {
            JSONObject json = new JSONObject(jsonStr);
            key = json.getString("key");
            value = json.getString("value");
        } catch (JSONException e) {
            e.printStackTrace();
        }  
        // Runs even after a parse error. With "value" missing, for example, the key is stored with
        // an empty value.
        AppSharedUtil.put(Main.mMainActivity, key, value); 
    }

    //ga设置事件
    public static void gaProgression(String jsonStr){
        Log.d(TAG, "===debuglog===Progression: "+jsonStr);
        String status = ""; //状态（start/complete/fail）
        String prog1 = "";
        String prog2 = "";
        String prog3 = "";
        int score = 0;
        try {
            JSONObject json = new JSONObject(jsonStr);
            status = json.getString("status");
            prog1 = json.getString("prog1");
            prog2 = json.getString("prog2");
            prog3 = json.getString("prog3");
            score = json.getInt("score");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only status and prog1 are required. If prog2 is missing, the exception skips the later
        // reads, so prog3 stays empty and score stays 0, and the event is still sent.
        if (status.isEmpty() || prog1.isEmpty()) {
            return;
        }

        GAProgressionStatus status_v = null;
        // Only the three lowercase words match. Any other text leaves status_v null, and the event
        // is dropped.
        switch(status){
            case "start":
                status_v = GAProgressionStatus.Start;
                break;
            case "complete":
                status_v = GAProgressionStatus.Complete;
                break;
            case "fail":
                status_v = GAProgressionStatus.Fail;
                break;
            default:
                break;
        }

        if (status_v == null) {
            return;
        }

        GameAnalytics.addProgressionEventWithProgressionStatus(status_v, prog1, prog2, prog3, score);
    }

    //ga事件埋点
    public static void gaAddDesignEvent(String jsonStr){
        Log.d(TAG, "===debuglog===gaAddDesignEvent: "+jsonStr);
        String eventid = "";
        double value = 0.0;
        try {
            JSONObject json = new JSONObject(jsonStr);
            eventid = json.getString("event"); 
            value = json.getDouble("value");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A missing event id drops the event. A present id with a missing value is sent with 0.0.
        if (eventid.isEmpty()) {
            return;
        }

        GameAnalytics.addDesignEventWithEventId(eventid, value);
    }
}
