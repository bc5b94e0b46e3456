// Stand-in for the Unity engine's UnityPlayerActivity: a plain Activity, so that the plug-in builds
// and starts without Unity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
