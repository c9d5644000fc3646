/*
 * Connects the game's ISdkManager contract to the QYTXApi channel SDK and reports results back to
 * Unity. Activity lifecycle callbacks are forwarded to QYTXApi. initSdk either starts
 * initialization directly or first requests runtime permissions, and in that case
 * onRequestPermissionsResult or onActivityResult finishes the job. The isSdkInited flag is set
 * only in the init success callback, and it gates login, account switching, exit, payment, role
 * reporting and logout, which log and return when it is false. Results reach Unity through
 * SdkUnityFunction.CBUnity under fixed callback names such as LoginSdkCallBack, LogoutSdkCallBack
 * and SdkEitSuccessCallBack.
 */
package com.alvitia.qyj3d.sdk.qiyu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.qytx.common.ApiListenerInfo;
import com.qytx.common.ExitListener;
import com.qytx.common.InitListener;
import com.qytx.common.QYTXApi;
import com.qytx.common.UserApiListenerInfo;
import com.qytx.model.LoginMessageinfo;
import com.qytx.model.PaymentInfo;
import com.alvitia.qyj3d.ISdkManager;
import com.alvitia.qyj3d.PermissionsUtil;
import com.alvitia.qyj3d.PublicTool;
import com.alvitia.qyj3d.SdkUnityFunction;
import com.alvitia.qyj3d.activity.UnityMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-instance state: the init flag and the app credentials, which are passed to the init,
 * login and payment calls. Several interface methods are left empty or return constants for this
 * channel.
 */
public class QiYuSdkManager implements ISdkManager
{
    /**
     * Becomes true only inside the InitListener Success callback, and nothing in this class sets
     * it back to false, so once set it stays set for this instance.
     */
    private boolean isSdkInited = false;
    /**
     * Passed as the app id to initInterface, login and PaymentInfo, and echoed back to Unity as
     * sdk_appid in the login result.
     */
    private int appid = 0;
    /**
     * Sent together with appid to initInterface, login and PaymentInfo.setAppKey.
     */
    private String appkey = "YOUR_APP_KEY";

    @Override
    public void onCreate(Activity ctx, Bundle savedInstanceState)
    {
        // Only the activity is forwarded; savedInstanceState is not passed to the SDK.
        QYTXApi.onCreate(ctx);
    }

    @Override
    public void onStart(Activity ctx)
    {
    }
    /**
     * Called when your activity's UI is no longer visible to the users.
     *
     * <p>
     * 当activity完全转到后台(用户看不见时)调用
     */
    @Override
    public void onStop(Activity ctx) {
        // The SDK method is spelled in lower case as onstop, unlike the other forwarded lifecycle
        // calls.
        QYTXApi.onstop(ctx);
    }

    @Override
    public void onDestroy(Activity ctx)
    {
        QYTXApi.onDestroy(ctx);
    }

    @Override
    public void onResume(Activity ctx)
    {
        //调用onresume方法
        QYTXApi.onResume(ctx);
    }

    @Override
    public void onPause(Activity ctx)
    {
        //调用login中activity的onpause方法
        QYTXApi.onPause(ctx);
    }

    @Override
    public void onRestart(Activity ctx)
    {
        //调用login中activity的onrestart方法
        QYTXApi.onRestart(ctx);
    }

    @Override
    public void onNewIntent(Activity ctx, Intent intent)
    {
        // Only the intent is forwarded; the activity argument is not used.
        QYTXApi.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data)
    {
        // PermissionsUtil receives the result before the check below reads the permission state.
        PermissionsUtil.onActivityResult(requestCode, resultCode, data);

        // This path and onRequestPermissionsResult both start initialization once every necessary
        // permission is granted. After a successful init, the isSdkInited guard in doInitSdk stops
        // a repeat. The SDK still receives onActivityResult afterwards in every case.
        if(PermissionsUtil.isToApplyPermissionDynamic() && PermissionsUtil.checkIsAllNecessaryPermissionGranted())
        {
            //当申请权限结果确认为允许后，再执行sdk的初始化
            doInitSdk(ctx);
        }
        //调用login中的onActivityResult方法
        QYTXApi.onActivityResult(ctx, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Activity ctx, Configuration newConfig) {

    }

    @Override
    public void onSaveInstanceState(Activity ctx, Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Activity ctx, Bundle savedInstanceState) {

    }

    @Override
    public void onWindowFocusChanged(Activity ctx, boolean hasFocus) {

    }

    @Override
    public void onWindowAttributesChanged(Activity ctx, WindowManager.LayoutParams params) {

    }

    /**
     * Runs QYTXApi.initInterface and registers the user listener, and is called from initSdk and
     * from both permission-result callbacks. The guard only trips after the Success callback has
     * set isSdkInited, so a call made before that callback goes through again.
     */
    private void doInitSdk(final Activity ctx)
    {
        if (isSdkInited)
        {
            UnityMainActivity.log("Sdk already inited");
            return;
        }

        //调用login中的initIntreface方法
        QYTXApi.initInterface(ctx, appid, appkey, new InitListener()
        {
            @Override
            public void fail(String s)
            {
                // Failure is only logged and isSdkInited stays false, so every gated method keeps
                // returning early until a later doInitSdk succeeds.
                UnityMainActivity.log("initSdk fail:" + s);
            }

            @Override
            public void Success(String s)
            {
                // On success, Unity is set to keep running when the activity pauses, and lifecycle
                // events are flagged for forwarding to Unity.
                UnityMainActivity.isToPauseUnityWhenActivityPause = false;
                UnityMainActivity.isToSendLifeCycleToUnity = true;
                isSdkInited = true;
                UnityMainActivity.log("initSdk success");

            }
        });
        // Registered right after initInterface is called, whether or not init later succeeds; an
        // SDK-side logout is relayed to Unity through logoutSuccess.
        QYTXApi.setUserListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object arg0) {
                // The base listener runs first, then Unity is told about the logout.
                super.onLogout(arg0);
                logoutSuccess();
            }
        });
    }

    /**
     * When runtime permissions apply and some are missing, this only requests them and returns.
     * Initialization then happens in onRequestPermissionsResult or onActivityResult once all
     * necessary permissions are granted. Otherwise doInitSdk runs at once.
     */
    @Override
    public void initSdk(final Activity ctx, Context context)
    {
        //需要动态申请权限时，先确认权限
        if(PermissionsUtil.isToApplyPermissionDynamic())
        {
            //申请权限
            if(!PermissionsUtil.checkIsAllNecessaryPermissionGranted())
            {
                PermissionsUtil.requireNecessaryPermissions();
            }
            else
            {
                //已经获取到权限情况下， 执行sdk的初始化
                doInitSdk(ctx);
            }
        }
        else
        {
            //在没有动态权限申请功能的系统中，直接执行sdk的初始化
            doInitSdk(ctx);
        }
    }

    @Override
    public void login(final Activity ctx, Context context, String customInfo)
    {
        UnityMainActivity.log("login0");
        if (!isSdkInited)
        {
            UnityMainActivity.log("login sdk not inited");
            return;
        }

        // The result arrives in onSuccess, and Unity gets LoginSdkCallBack with a JSON string on
        // success or an empty string on failure. A null data object produces no callback at all.
        QYTXApi.login(ctx, appid, appkey, new ApiListenerInfo()
        {
            @Override
            public void onSuccess(Object data)
            {
                if(data!=null)
                {
                    // The cast assumes the SDK delivers a LoginMessageinfo; any other type throws
                    // ClassCastException here.
                    LoginMessageinfo loginMessage = (LoginMessageinfo)data;
                    String result = loginMessage.getResult();
                    String msg = loginMessage.getMsg();
                    String gametoken = loginMessage.getGametoken();
                    String time = loginMessage.getTime();
                    String uid = loginMessage.getUid();
                    String sessid = loginMessage.getSessid();
                    // The match ignores case, so "SUCCESS" or "Success" also count. result must be
                    // non-null here, or equalsIgnoreCase throws NullPointerException.
                    if(result.equalsIgnoreCase("success"))
                    {
                        // With uid "u1" and token "t", Unity receives JSON whose sdk_uid is "u1"
                        // and sdk_token is "t", next to sdk_appid, sdk_time and sdk_sessid.
                        // org.json's put removes a key whose value is null, so null fields are
                        // left out of the JSON entirely.
                        JSONObject retObj = new JSONObject();
                        try {
                            retObj.put("sdk_appid", appid);
                            retObj.put("sdk_uid", uid);
                            retObj.put("sdk_token", gametoken);
                            retObj.put("sdk_time", time);
                            retObj.put("sdk_sessid", sessid);
                        }
                        catch (JSONException e) {
                            // If a put fails, the keys added before it are still sent, because the
                            // callback below runs regardless.
                            UnityMainActivity.log("login2:"+e.toString());
                            e.printStackTrace();
                        }
                        UnityMainActivity.log("login1:"+uid);
                        SdkUnityFunction.CBUnity("LoginSdkCallBack", retObj.toString());
                    }
                    else
                    {
                        UnityMainActivity.log("login failure:" + msg);
                        // An empty string signals login failure to Unity; the SDK's message is
                        // only logged.
                        SdkUnityFunction.CBUnity("LoginSdkCallBack", "");
                    }

                    UnityMainActivity.log("login2:"+result);
                }
            }

        });
    }

    @Override
    public void onLoginVerifyed(Activity ctx, String data)
    {
    }

    @Override
    public void switchAccount(Activity ctx, Context context)
    {
        if (!isSdkInited)
        {
            UnityMainActivity.log("switchAccount on sdk not inited");
            return;
        }

        // hasSwitchAccount always returns true in this class, so the switch is requested whenever
        // init has succeeded.
        if (hasSwitchAccount())
        {
            QYTXApi.switchAccount();
        }
    }

    @Override
    public void showExitDialog(Activity ctx, Context context)
    {
        if (!isSdkInited)
        {
            UnityMainActivity.log("showExitDialog on sdk not inited");
            return;
        }

        //直接调用sdk自带的退出面板
        QYTXApi.exit(ctx, new ExitListener()
        {
            @Override
            public void fail(String s)
            {
            }

            @Override
            public void ExitSuccess(String s)
            {
                // Confirming the SDK's exit panel reuses exitGame to notify Unity. The fail
                // callback does nothing, so the game keeps running.
                exitGame();
            }
        });
    }

    @Override
    public void exitGame()
    {
        UnityMainActivity.log("exitGame");

        // exitGame is also reached from the exit panel callback, and it sends nothing to Unity
        // until init has succeeded.
        if (!isSdkInited)
        {
            UnityMainActivity.log("exitGame on sdk not inited");
            return;
        }

        // Unity receives SdkEitSuccessCallBack with an empty payload; this class does not finish
        // the activity itself.
        SdkUnityFunction.CBUnity("SdkEitSuccessCallBack", "");
    }

    @Override
    public void pay(Activity ctx, Context context, String roleId, String roleName, String roleLv, String serverId, String serverName, String amount, String exchange, String productId, String productName, String productDesc, String custom)
    {
    }

    /**
     * Reads the order from Unity's JSON, builds a PaymentInfo and starts the SDK payment. The
     * payment callback only logs, so nothing is sent back to Unity from this method.
     */
    @Override
    public void payNew(final Activity ctx, Context context, String dataJsonStr)
    {
        if (!isSdkInited)
        {
            UnityMainActivity.log("payNew on sdk not inited");
            return;
        }

        try {
            UnityMainActivity.log("payNew0:" + dataJsonStr);
            JSONObject jObject = new JSONObject(dataJsonStr);
            String roleId = PublicTool.GetJsonValue(jObject, "playerId");
            String roleName = PublicTool.GetJsonValue(jObject, "playerName");
            String roleLv = PublicTool.GetJsonValue(jObject, "playerLevel");
            String serverId = PublicTool.GetJsonValue(jObject, "serverId");
            String amount = PublicTool.GetJsonValue(jObject, "postAmount");
            String exchange = PublicTool.GetJsonValue(jObject, "exchange");
            String productName = PublicTool.GetJsonValue(jObject, "productName");
            String custom = PublicTool.GetJsonValue(jObject, "custom");
            String orderId = PublicTool.GetJsonValue(jObject, "orderId");
            // amount and exchange must be integer strings. A non-integer value raises
            // NumberFormatException, which the JSONException handler below does not catch.
            int iAmount = Integer.parseInt(amount);
            int iExchange = Integer.parseInt(exchange);
            // For example, amount "6" and exchange "10" give 60.
            int iGiveStoneCount = iAmount*iExchange;
            // Removes every occurrence of that count from the product name: with 60, "60 Gems"
            // becomes " Gems" with its leading space kept, and a name without "60" passes
            // unchanged. The amount itself is sent as the original string, not as iAmount.
            productName = productName.replace(iGiveStoneCount+"", "");

            PaymentInfo paymentInfo = new PaymentInfo();
            paymentInfo.setAppid(appid);
            paymentInfo.setAppKey(appkey);
            // Agent, test flag and uid are sent as empty strings.
            paymentInfo.setAgent("");
            paymentInfo.setAmount(amount);
            paymentInfo.setBillno(orderId);
            paymentInfo.setExtrainfo(custom);
            paymentInfo.setSubject(productName);
            paymentInfo.setIstest("");
            paymentInfo.setRoleid(roleId);
            paymentInfo.setRolename(roleName);
            paymentInfo.setRolelevel(roleLv);
            paymentInfo.setServerid(serverId);
            paymentInfo.setUid("");
            //调用login中的支付接口
            QYTXApi.payment(ctx, paymentInfo,new ApiListenerInfo(){
                @Override
                public void onSuccess(Object data) {
                    super.onSuccess(data);
                    // The data object is converted to a map by PublicTool.obj2Map and only logged
                    // as JSON; none of its fields are checked.
                    JSONObject retObj = new JSONObject(PublicTool.obj2Map(data));
                    UnityMainActivity.log("pay callback:"+retObj.toString());

                }});

            // Logged right after QYTXApi.payment returns.
            UnityMainActivity.log("payNew1:" + orderId);
        } catch (JSONException e) {
            // If dataJsonStr fails to parse, only a stack trace is printed: no payment starts and
            // Unity gets no callback.
            e.printStackTrace();
        }

    }

    @Override
    public boolean hasChannelCenter(Context context)
    {
        return true;
    }

    @Override
    public void openChannelCenter(final Activity ctx, Context context)
    {

    }

    @Override
    public String getSuportShareType()
    {
        return null;
    }

    @Override
    public void share(Activity activity, String playInfoJson, String shareDataJson)
    {

    }

    /**
     * Sends LogoutSdkCallBack with an empty payload. It is reached from the SDK user listener's
     * onLogout and from logout when no switch is requested.
     */
    @Override
    public void logoutSuccess() {
        UnityMainActivity.log("logoutSuccess!");

        //告知unity层调用切换账号成功
        SdkUnityFunction.CBUnity("LogoutSdkCallBack", "");
    }

    @Override
    public boolean hasExitDialog(Context context)
    {
        UnityMainActivity.log("call hasExitDialog!");
        return true;
    }

    @Override
    public boolean hasSwitchAccount()
    {
        return true;
    }

    @Override
    public String getGameChannelId(Activity ctx) {
        // Reads the integer meta-data entry QYZ_GAME_CHANNEL_ID, with 0 passed as the default, and
        // returns it as a decimal string; for example, 1001 becomes "1001".
        return String.valueOf(PublicTool.GetIntInAppMetaData(ctx,"QYZ_GAME_CHANNEL_ID",0));
    }

    @Override
    public String getChannelParameter1() {
        return "";
    }

    @Override
    public String getChannelParameter2() {
        return "";
    }

    @Override
    public void createRoleLog(Activity ctx, Context context, String roleId, String roleName, String roleType, String roleLv, String roleVipLv, String roleSex, String roleCTime, String partyName,
                              String serverId, String serverName, String diamond, String moneyType,  String custom) {

    }

    @Override
    public void roleLvUpgradeLog(Activity ctx, Context context, String roleId, String roleName, String roleType, String roleLv, String roleVipLv, String roleSex, String roleCTime, String partyName,
                                 String serverId, String serverName, String diamond, String moneyType,  String custom) {

    }

    @Override
    public void enterSceneLog(Activity ctx, Context context, String roleId, String roleName, String roleType, String roleLv, String roleVipLv, String roleSex, String roleCTime, String partyName,
                              String serverId, String serverName, String diamond, String moneyType,  String custom) {

    }

    /**
     * Parses Unity's role JSON into 11 slots in the order the three LogNew methods pass to
     * setExtData: [0] action phase, [1] role id, [2] name, [3] level, [4] server id, [5] server
     * name, [6] diamond, [7] VIP level, [8] party name, [9] creation time, [10] update time. If
     * parsing fails, the array is still returned with every entry null.
     */
    private String[] fillRoleData(String dataJsonStr, String actionPhase)
    {
        String[] retValue = new String[11];
        try {
            JSONObject jObject = new JSONObject(dataJsonStr);
            String roleId = PublicTool.GetJsonValue(jObject, "playerId");
            String roleName = PublicTool.GetJsonValue(jObject, "playerName");
            String roleLv = PublicTool.GetJsonValue(jObject, "playerLevel");
            String roleVipLv = PublicTool.GetJsonValue(jObject, "vipLevel");
            String roleCTime = PublicTool.GetJsonValue(jObject, "roleCTime");
            String roleUTime = PublicTool.GetJsonValue(jObject, "roleUTime");
            String partyName = PublicTool.GetJsonValue(jObject, "partyName");
            String serverId = PublicTool.GetJsonValue(jObject, "serverId");
            String serverName = PublicTool.GetJsonValue(jObject, "serverName");
            String diamond = PublicTool.GetJsonValue(jObject, "diamond");

            // The slot order here fixes which value each setExtData parameter receives, so
            // reordering these assignments reorders the data sent to the SDK.
            retValue[0] = actionPhase;
            retValue[1] = roleId;
            retValue[2] = roleName;
            retValue[3] = roleLv;
            retValue[4] = serverId;
            retValue[5] = serverName;
            retValue[6] = diamond;
            retValue[7] = roleVipLv;
            retValue[8] = partyName;
            retValue[9] = roleCTime;
            retValue[10] = roleUTime;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retValue;
    }

    @Override
    public void createRoleLogNew(final Activity ctx, Context context, String dataJsonStr)
    {
        UnityMainActivity.log("createRoleLogNew0:" + dataJsonStr);
        if (!isSdkInited)
        {
            UnityMainActivity.log("createRoleLogNew on sdk not inited");
            return;
        }

        // "createRole" goes into slot 0 as the action phase; roleLvUpgradeLogNew and
        // enterSceneLogNew differ from this method only in that string ("levelUp", "enterServer").
        String[] dataArray = fillRoleData(dataJsonStr, "createRole");

        QYTXApi.setExtData(ctx
                , dataArray[0]
                , dataArray[1]
                , dataArray[2]
                , dataArray[3]
                , dataArray[4]
                , dataArray[5]
                , dataArray[6]
                , dataArray[7]
                , dataArray[8]
                , dataArray[9]
                , dataArray[10]);
        UnityMainActivity.log("createRoleLogNew1:" + PublicTool.joinStringArray(dataArray, ","));
    }

    @Override
    public void roleLvUpgradeLogNew(final Activity ctx, Context context, String dataJsonStr)
    {
        UnityMainActivity.log("roleLvUpgradeLogNew0:" + dataJsonStr);
        if (!isSdkInited)
        {
            UnityMainActivity.log("roleLvUpgradeLogNew on sdk not inited");
            return;
        }

        String[] dataArray = fillRoleData(dataJsonStr, "levelUp");

        QYTXApi.setExtData(ctx
                , dataArray[0]
                , dataArray[1]
                , dataArray[2]
                , dataArray[3]
                , dataArray[4]
                , dataArray[5]
                , dataArray[6]
                , dataArray[7]
                , dataArray[8]
                , dataArray[9]
                , dataArray[10]);

        UnityMainActivity.log("roleLvUpgradeLogNew1:" + PublicTool.joinStringArray(dataArray, ","));
    }

    @Override
    public void enterSceneLogNew(final Activity ctx, Context context, String dataJsonStr)
    {
        UnityMainActivity.log("enterSceneLogNew0:" + dataJsonStr);
        if (!isSdkInited)
        {
            UnityMainActivity.log("enterSceneLogNew on sdk not inited");
            return;
        }

        String[] dataArray = fillRoleData(dataJsonStr, "enterServer");

        QYTXApi.setExtData(ctx
                , dataArray[0]
                , dataArray[1]
                , dataArray[2]
                , dataArray[3]
                , dataArray[4]
                , dataArray[5]
                , dataArray[6]
                , dataArray[7]
                , dataArray[8]
                , dataArray[9]
                , dataArray[10]);
        UnityMainActivity.log("enterSceneLogNew1:" + PublicTool.joinStringArray(dataArray, ","));
    }

    @Override
    public void buyItemLog(Activity ctx, Context context, String custom) {

    }

    @Override
    public boolean hasLogout() {
        return true;
    }

    @Override
    public void logout(final Activity ctx, Context context) {
        UnityMainActivity.log("logout");
        if (!isSdkInited)
        {
            UnityMainActivity.log("logout on sdk not inited");
            return;
        }

        // Logout is carried out as an SDK account switch posted to the UI thread. This branch
        // sends no Unity callback itself, so LogoutSdkCallBack depends on the SDK invoking the
        // onLogout listener registered in doInitSdk.
        if (hasSwitchAccount())
        {
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    QYTXApi.switchAccount();
                }
            });

        }
        else
        {
            logoutSuccess();
        }
    }

    @Override
    public void getRealNameInfo(Activity ctx)
    {
        // Only logs; no real-name data is requested or returned to Unity.
        UnityMainActivity.log("getRealNameInfo+++++");
    }

    @Override
    public void exitGameLog(Activity ctx, Context context, String dataJsonStr) {

    }

    @Override
    public void onRequestPermissionsResult(Activity ctx, int requestCode, String[] permissions, int[] grantResults)
    {
        // Follows the same order as onActivityResult: PermissionsUtil records the grant results
        // before the check below. Initialization starts only when every necessary permission is
        // granted; otherwise this method starts nothing.
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(PermissionsUtil.isToApplyPermissionDynamic() && PermissionsUtil.checkIsAllNecessaryPermissionGranted())
        {
            //当申请权限结果确认为允许后，再执行sdk的初始化
            doInitSdk(ctx);
        }
    }

    @Override
    public void loginLog(Activity ctx, Context context, String dataJsonStr) {

    }

    @Override
    public void logoutLog(Activity ctx, Context context, String dataJsonStr) {

    }

    @Override
    public void enterServerLog(Activity ctx, Context context, String dataJsonStr) {

    }

    @Override
    public void onBackPressed(Activity ctx)
    {
    }

}
