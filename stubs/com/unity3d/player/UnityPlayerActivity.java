package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's player activity, not Unity itself: the Unity player is a host that is not
 * here, so this is a plain Activity for UcActivity to extend.
 */
public class UnityPlayerActivity extends Activity {
}
