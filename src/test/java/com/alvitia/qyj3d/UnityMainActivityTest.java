/*
 * Checks which activity events reach QYTXApi and how a successful init changes what Unity hears on
 * pause and resume.
 */
package com.alvitia.qyj3d;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qytx.common.QYTXApi;

import org.junit.Test;

import java.util.Arrays;

public class UnityMainActivityTest extends SdkTestBase
{
    @Test
    public void lifecycleReachesTheChannelSdk()
    {
        controller.newIntent(new Intent("game.NEW"));
        Intent forResult = new Intent("game.PICK");
        activity.startActivityForResult(forResult, 7);
        shadowOf(activity).receiveResult(forResult, Activity.RESULT_OK, null);
        controller.pause().stop().restart().start().resume().pause().stop().destroy();

        // onStart is absent from the expected list, and onStop arrives as "onstop".
        assertEquals(Arrays.asList("onCreate", "onResume", "onNewIntent", "onActivityResult", "onPause", "onstop",
                "onRestart", "onResume", "onPause", "onstop", "onDestroy"), QYTXApi.events);
    }

    @Test
    public void unityPausesWithTheActivityOnlyBeforeInit()
    {
        controller.pause();
        grantAndInit();
        controller.resume().pause();

        // Before init a pause pauses Unity; after it, Unity keeps running and instead gets
        // "SdkManager.onResume:" and "SdkManager.onPause:".
        assertEquals(Arrays.asList("resume", "pause", "resume", "SdkManager.onResume:", "SdkManager.onPause:"), logs("Unity"));
    }
}
