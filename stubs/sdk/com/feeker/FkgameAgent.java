// Stand-in for Feeker's game agent: nothing is sent; it logs the call under "Feeker".
package com.feeker;

import android.app.Activity;
import android.util.Log;

public class FkgameAgent {
	public static void payInit(Activity activity) {
		Log.i("Feeker", "payInit " + activity);
	}
}
