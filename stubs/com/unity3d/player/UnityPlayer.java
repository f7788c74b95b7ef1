package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for Unity's player, not Unity itself: Unity is not here, so a message sent to a game
 * object is written to the log under the tag "Unity", where a run and a test can see it.
 */
public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
