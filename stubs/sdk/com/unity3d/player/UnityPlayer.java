// Stand-in for the Unity engine's player view: the engine and the game's scripts are not here,
// so it shows an empty view and logs what the activity hands it under the tag "UnityPlayer".
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.view.View;

public class UnityPlayer extends View {
	private static final String TAG = "UnityPlayer";

	public UnityPlayer(Context context) {
		super(context);
		setFocusable(true);
	}

	/** The engine's way into the game's scripts: calls method on gameObject with arg. */
	public static void UnitySendMessage(String gameObject, String method, String arg) {
		Log.i(TAG, "UnitySendMessage " + gameObject + " " + method + " " + arg);
	}

	public void quit() {
		Log.i(TAG, "quit");
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void resume() {
		Log.i(TAG, "resume");
	}

	public void configurationChanged(Configuration config) {
		Log.i(TAG, "configurationChanged " + config.orientation);
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "windowFocusChanged " + hasFocus);
	}

	public boolean injectEvent(InputEvent event) {
		Log.i(TAG, "injectEvent " + event);
		return true;
	}
}
