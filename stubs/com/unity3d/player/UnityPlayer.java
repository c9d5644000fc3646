// Stand-in for Unity's player: the engine is not part of this project. It is an empty view, and it
// logs under the tag "Unity" what Unity is told, so that a run and a test can read it.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout
{
    private static final String TAG = "Unity";

    public UnityPlayer(Activity activity)
    {
        super(activity);
    }

    public void pause()
    {
        Log.d(TAG, "pause");
    }

    public void resume()
    {
        Log.d(TAG, "resume");
    }

    public static void UnitySendMessage(String obj, String method, String msg)
    {
        Log.d(TAG, obj + "." + method + ":" + msg);
    }
}
