/*
 * Checks how init waits for READ_PHONE_STATE, first when it is granted at once and then when it is
 * refused and later granted from the app's settings page. A failed init must leave login refused
 * until a later init succeeds.
 */
package com.alvitia.qyj3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.qytx.common.QYTXApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class InitTest extends SdkTestBase
{
    /**
     * Starts init without the permission and returns the request it raises; a login in the
     * meantime is refused with the log "login sdk not inited".
     */
    private ShadowActivity.PermissionsRequest askWithoutPermission()
    {
        manager.initSdk(activity, activity);
        manager.login(activity, activity, "");
        assertTrue(logs("UnityMainActivity").contains("login sdk not inited"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        return request;
    }

    @Test
    public void grantedPermissionRunsInit()
    {
        ShadowActivity.PermissionsRequest request = askWithoutPermission();
        grantPermission();
        // Robolectric does not deliver a permission result by itself, so the test grants first and
        // then calls the activity's callback.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });

        assertTrue(logs("UnityMainActivity").contains("initSdk success"));
    }

    @Test
    public void refusedPermissionSendsToSettingsAndInitRunsOnReturn()
    {
        ShadowActivity.PermissionsRequest request = askWithoutPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // Uri.fromParts("package", "com.alvitia.qyj3d", null) prints as
        // "package:com.alvitia.qyj3d".
        assertEquals("package:com.alvitia.qyj3d", settings.intent.getDataString());
        assertFalse(logs("UnityMainActivity").contains("initSdk success"));

        // Back from settings with the permission still refused, PermissionsUtil.onActivityResult
        // asks again, so the last request is a new one.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        grantPermission();
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertTrue(logs("UnityMainActivity").contains("initSdk success"));
    }

    @Test
    public void failedInitLeavesItUninitedAndASecondSuccessSaysAlreadyInited()
    {
        QYTXApi.initFailure = "no network";
        grantAndInit();
        manager.login(activity, activity, "");
        QYTXApi.initFailure = null;
        manager.initSdk(activity, activity);
        manager.initSdk(activity, activity);

        // "login0" comes from the login call, ahead of its init check; the failed init does not
        // count, so the first success logs "initSdk success" and the second "Sdk already inited".
        assertEquals(Arrays.asList("initSdk fail:no network", "login0", "login sdk not inited", "initSdk success", "Sdk already inited"),
                logs("UnityMainActivity"));
    }
}
