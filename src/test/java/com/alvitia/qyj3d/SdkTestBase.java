/*
 * Gives each test a started activity and its SDK manager, with the static switches and QYTXApi's
 * records reset. It adds helpers that grant READ_PHONE_STATE, run init and read the log by tag.
 */
package com.alvitia.qyj3d;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alvitia.qyj3d.activity.UnityMainActivity;
import com.qytx.common.QYTXApi;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the program as Android does, from the manifest's launcher, and plays Unity's scripts through its manager. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase
{
    protected ActivityController<? extends Activity> controller;
    protected Activity activity;
    protected ISdkManager manager;

    @Before
    public void startFromManifest() throws Exception
    {
        // Static values outlive a test, and a successful init flips both switches, so each test
        // starts from the values the activity declares.
        UnityMainActivity.isToPauseUnityWhenActivityPause = true;
        UnityMainActivity.isToSendLifeCycleToUnity = false;
        QYTXApi.events.clear();
        QYTXApi.initFailure = null;
        QYTXApi.loginResult = null;
        QYTXApi.paid = false;
        QYTXApi.order = null;
        QYTXApi.extData = null;

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher activity named by the manifest is built, not UnityMainActivity by name, so
        // the tests run whatever the manifest launches.
        Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so every test begins with Unity's log holding
        // "resume".
        controller = Robolectric.buildActivity(start, launch).setup();
        activity = controller.get();
        // The activity's constructor stores the manager in this static field.
        manager = UnityMainActivity.sdkManager;
    }

    protected void grantPermission()
    {
        // Granting on the application makes the activity's checkSelfPermission see the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    protected void grantAndInit()
    {
        grantPermission();
        manager.initSdk(activity, activity);
    }

    /** What was logged under the tag: "Unity" for what Unity received, "UnityMainActivity" for the program's log. */
    protected static List<String> logs(String tag)
    {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
        {
            messages.add(item.msg);
        }
        return messages;
    }
}
