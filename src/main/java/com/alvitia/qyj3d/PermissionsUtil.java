package com.alvitia.qyj3d;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions that the channel SDK needs before it inits, through the activity that
 * UnityMainActivity hands over when it is created.
 */
public class PermissionsUtil
{
    private static final int REQUEST_CODE_PERMISSIONS = 10001;
    private static final int REQUEST_CODE_SETTINGS = 10002;
    private static final String[] NECESSARY_PERMISSIONS = { Manifest.permission.READ_PHONE_STATE };

    private static Activity activity;

    public static void setActivity(Activity act)
    {
        activity = act;
    }

    public static boolean isToApplyPermissionDynamic()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private static List<String> getMissingPermissions()
    {
        List<String> missing = new ArrayList<>();
        for (String permission : NECESSARY_PERMISSIONS)
        {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
            {
                missing.add(permission);
            }
        }
        return missing;
    }

    public static boolean checkIsAllNecessaryPermissionGranted()
    {
        return getMissingPermissions().isEmpty();
    }

    public static void requireNecessaryPermissions()
    {
        activity.requestPermissions(getMissingPermissions().toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
    }

    /** A refused permission sends the user to this app's settings page to grant it there. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode != REQUEST_CODE_PERMISSIONS)
        {
            return;
        }
        for (int result : grantResults)
        {
            if (result != PackageManager.PERMISSION_GRANTED)
            {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                return;
            }
        }
    }

    /** Back from the settings page with a permission still missing, it asks again. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == REQUEST_CODE_SETTINGS && !checkIsAllNecessaryPermissionGranted())
        {
            requireNecessaryPermissions();
        }
    }
}
