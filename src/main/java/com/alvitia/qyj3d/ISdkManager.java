/*
 * Declares what one channel SDK offers the game: life-cycle events, each with the activity, and
 * requests from Unity's scripts for init, sign-in, billing, role reports and sharing. The tests
 * read its answers as messages to Unity's "SdkManager" object, not as return values.
 * UnityMainActivity creates the implementation in its constructor, so it exists before onCreate
 * forwards the first event.
 */
package com.alvitia.qyj3d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * One channel SDK as the game sees it: UnityMainActivity hands it the activity's events, and
 * Unity's scripts call the rest with the activity.
 */
public interface ISdkManager
{
    /**
     * Called after the UnityPlayer is the content view and PermissionsUtil holds the activity, so
     * an implementation may already ask for permissions here.
     */
    void onCreate(Activity ctx, Bundle savedInstanceState);

    void onStart(Activity ctx);

    void onStop(Activity ctx);

    void onDestroy(Activity ctx);

    void onResume(Activity ctx);

    void onPause(Activity ctx);

    void onRestart(Activity ctx);

    void onNewIntent(Activity ctx, Intent intent);

    void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity ctx, Configuration newConfig);

    void onSaveInstanceState(Activity ctx, Bundle outState);

    void onRestoreInstanceState(Activity ctx, Bundle savedInstanceState);

    void onWindowFocusChanged(Activity ctx, boolean hasFocus);

    void onWindowAttributesChanged(Activity ctx, WindowManager.LayoutParams params);

    /**
     * The tests expect a READ_PHONE_STATE request when that permission is missing and init after
     * the grant; a failure logs "initSdk fail:" and its reason, and an init after a success logs
     * "Sdk already inited".
     */
    void initSdk(Activity ctx, Context context);

    /**
     * Before a successful init the tests expect only the log "login sdk not inited"; after it,
     * Unity's LoginSdkCallBack gets JSON for a success, empty text otherwise, and nothing for a
     * null result.
     */
    void login(Activity ctx, Context context, String customInfo);

    void onLoginVerifyed(Activity ctx, String data);

    void switchAccount(Activity ctx, Context context);

    void showExitDialog(Activity ctx, Context context);

    void exitGame();

    void pay(Activity ctx, Context context, String roleId, String roleName, String roleLv, String serverId, String serverName, String amount, String exchange, String productId, String productName, String productDesc, String custom);

    /**
     * The order comes as JSON with keys such as playerId, postAmount, exchange, productName,
     * orderId and custom.
     */
    void payNew(Activity ctx, Context context, String dataJsonStr);

    boolean hasChannelCenter(Context context);

    void openChannelCenter(Activity ctx, Context context);

    String getSuportShareType();

    void share(Activity activity, String playInfoJson, String shareDataJson);

    void logoutSuccess();

    boolean hasExitDialog(Context context);

    boolean hasSwitchAccount();

    String getGameChannelId(Activity ctx);

    String getChannelParameter1();

    String getChannelParameter2();

    void createRoleLog(Activity ctx, Context context, String roleId, String roleName, String roleType, String roleLv, String roleVipLv, String roleSex, String roleCTime, String partyName,
                       String serverId, String serverName, String diamond, String moneyType, String custom);

    void roleLvUpgradeLog(Activity ctx, Context context, String roleId, String roleName, String roleType, String roleLv, String roleVipLv, String roleSex, String roleCTime, String partyName,
                          String serverId, String serverName, String diamond, String moneyType, String custom);

    void enterSceneLog(Activity ctx, Context context, String roleId, String roleName, String roleType, String roleLv, String roleVipLv, String roleSex, String roleCTime, String partyName,
                       String serverId, String serverName, String diamond, String moneyType, String custom);

    /**
     * The three …LogNew reports take the same role JSON and differ only in the phase handed to
     * QYTXApi: createRole, levelUp, enterServer.
     */
    void createRoleLogNew(Activity ctx, Context context, String dataJsonStr);

    void roleLvUpgradeLogNew(Activity ctx, Context context, String dataJsonStr);

    void enterSceneLogNew(Activity ctx, Context context, String dataJsonStr);

    void buyItemLog(Activity ctx, Context context, String custom);

    boolean hasLogout();

    void logout(Activity ctx, Context context);

    void getRealNameInfo(Activity ctx);

    void exitGameLog(Activity ctx, Context context, String dataJsonStr);

    void onRequestPermissionsResult(Activity ctx, int requestCode, String[] permissions, int[] grantResults);

    void loginLog(Activity ctx, Context context, String dataJsonStr);

    void logoutLog(Activity ctx, Context context, String dataJsonStr);

    void enterServerLog(Activity ctx, Context context, String dataJsonStr);

    /**
     * The activity does not call super, so back does only what this does.
     */
    void onBackPressed(Activity ctx);
}
