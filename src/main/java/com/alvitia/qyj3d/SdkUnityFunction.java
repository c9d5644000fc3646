package com.alvitia.qyj3d;

import com.unity3d.player.UnityPlayer;

/**
 * The way back to Unity: every SDK answer goes to one game object of Unity's scene.
 */
public class SdkUnityFunction
{
    /** The name of Unity's game object whose scripts receive the SDK's answers. */
    public static final String UNITY_RECEIVER = "SdkManager";

    public static void CBUnity(String name, String param)
    {
        UnityPlayer.UnitySendMessage(UNITY_RECEIVER, name, param);
    }
}
