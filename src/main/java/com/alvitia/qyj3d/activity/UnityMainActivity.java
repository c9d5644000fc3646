package com.alvitia.qyj3d.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.alvitia.qyj3d.ISdkManager;
import com.alvitia.qyj3d.PermissionsUtil;
import com.alvitia.qyj3d.SdkUnityFunction;
import com.alvitia.qyj3d.sdk.qiyu.QiYuSdkManager;
import com.unity3d.player.UnityPlayer;

/**
 * The game's start: it shows Unity's player and hands every activity event to the channel SDK's
 * manager.
 */
public class UnityMainActivity extends Activity
{
    private static final String TAG = "UnityMainActivity";

    /** The one SDK manager: Unity's scripts call its methods through this member, passing the activity. */
    public static ISdkManager sdkManager;

    /** A successful SDK init clears this: Unity then keeps running while the activity is paused. */
    public static boolean isToPauseUnityWhenActivityPause = true;
    /** A successful SDK init sets this: Unity is then told of the activity's pause and resume. */
    public static boolean isToSendLifeCycleToUnity = false;

    protected UnityPlayer mUnityPlayer;

    public UnityMainActivity()
    {
        // Created before Android can hand this activity any event.
        sdkManager = new QiYuSdkManager();
    }

    public static void log(String msg)
    {
        Log.d(TAG, msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        PermissionsUtil.setActivity(this);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        sdkManager.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        sdkManager.onStart(this);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        sdkManager.onRestart(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        if (isToSendLifeCycleToUnity)
        {
            SdkUnityFunction.CBUnity("onResume", "");
        }
        sdkManager.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (isToPauseUnityWhenActivityPause)
        {
            mUnityPlayer.pause();
        }
        if (isToSendLifeCycleToUnity)
        {
            SdkUnityFunction.CBUnity("onPause", "");
        }
        sdkManager.onPause(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        sdkManager.onStop(this);
    }

    @Override
    protected void onDestroy()
    {
        sdkManager.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        sdkManager.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        sdkManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdkManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        sdkManager.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        sdkManager.onSaveInstanceState(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        sdkManager.onRestoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        sdkManager.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params)
    {
        super.onWindowAttributesChanged(params);
        sdkManager.onWindowAttributesChanged(this, params);
    }

    /** The game asks for the exit panel itself, so back does not finish the activity. */
    @Override
    public void onBackPressed()
    {
        sdkManager.onBackPressed(this);
    }
}
