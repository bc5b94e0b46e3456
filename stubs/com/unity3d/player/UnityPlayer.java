// Stand-in for the Unity engine's UnityPlayer, so that the plug-in builds and runs without Unity.
// Only UnitySendMessage is here: it logs "GameObject.Method(payload)" under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String payload) {
        Log.i("Unity", gameObject + "." + method + "(" + payload + ")");
    }
}
