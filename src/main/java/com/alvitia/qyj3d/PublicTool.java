package com.alvitia.qyj3d;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class PublicTool
{
    /** The key's value as text; "" when the key is absent. */
    public static String GetJsonValue(JSONObject jObject, String key)
    {
        return jObject.optString(key);
    }

    /** An integer meta-data entry of the application in the manifest; defaultValue when it is missing. */
    public static int GetIntInAppMetaData(Context context, String name, int defaultValue)
    {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? defaultValue : info.metaData.getInt(name, defaultValue);
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }

    /** The object's declared fields, name to value. */
    public static Map<String, Object> obj2Map(Object obj)
    {
        Map<String, Object> map = new HashMap<>();
        for (Field field : obj.getClass().getDeclaredFields())
        {
            field.setAccessible(true);
            try {
                map.put(field.getName(), field.get(obj));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /** The items joined by separator; a null item reads "null". */
    public static String joinStringArray(String[] array, String separator)
    {
        return TextUtils.join(separator, array);
    }
}
