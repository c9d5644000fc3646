// Stand-in for the QYTX channel SDK (sign-in and billing), which is not part of this project and is
// not rebuilt: it records what it is handed, and answers as a test has set it. Billing answers unpaid.
package com.qytx.common;

import android.app.Activity;
import android.content.Intent;

import com.qytx.model.PaymentInfo;

import java.util.ArrayList;
import java.util.List;

public class QYTXApi
{
    /** The activity events that reached the SDK, in order. */
    public static final List<String> events = new ArrayList<>();
    /** When a test sets it, init fails with this reason. */
    public static String initFailure;
    /** The sign-in result that login answers with; a test sets it. */
    public static Object loginResult;
    /** Only a test's own call marks billing paid. */
    public static boolean paid;
    /** The last order that payment was given. */
    public static PaymentInfo order;
    /** The values that setExtData was last given, phase first. */
    public static String[] extData;

    private static UserApiListenerInfo userListener;

    public static void onCreate(Activity ctx) { events.add("onCreate"); }

    public static void onstop(Activity ctx) { events.add("onstop"); }

    public static void onDestroy(Activity ctx) { events.add("onDestroy"); }

    public static void onResume(Activity ctx) { events.add("onResume"); }

    public static void onPause(Activity ctx) { events.add("onPause"); }

    public static void onRestart(Activity ctx) { events.add("onRestart"); }

    public static void onNewIntent(Intent intent) { events.add("onNewIntent"); }

    public static void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data)
    {
        events.add("onActivityResult");
    }

    public static void initInterface(Activity ctx, int appid, String appkey, InitListener listener)
    {
        if (initFailure != null)
        {
            listener.fail(initFailure);
        }
        else
        {
            listener.Success("init success");
        }
    }

    public static void setUserListener(UserApiListenerInfo listener)
    {
        userListener = listener;
    }

    public static void switchAccount()
    {
        userListener.onLogout(null);
    }

    public static void login(Activity ctx, int appid, String appkey, ApiListenerInfo listener)
    {
        listener.onSuccess(loginResult);
    }

    public static void exit(Activity ctx, ExitListener listener)
    {
        listener.ExitSuccess("exit");
    }

    public static void payment(Activity ctx, PaymentInfo paymentInfo, ApiListenerInfo listener)
    {
        order = paymentInfo;
        if (paid)
        {
            listener.onSuccess(paymentInfo);
        }
    }

    public static void setExtData(Activity ctx, String phase, String roleId, String roleName, String roleLevel, String serverId,
                                  String serverName, String diamond, String vipLevel, String partyName, String roleCTime, String roleUTime)
    {
        extData = new String[] { phase, roleId, roleName, roleLevel, serverId, serverName, diamond, vipLevel, partyName, roleCTime, roleUTime };
    }
}
