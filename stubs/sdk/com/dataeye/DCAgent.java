// Stand-in for DataEye's analytics agent: nothing is uploaded; it logs each call under "DataEye".
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent {
	public static void onResume(Context context) {
		Log.i("DataEye", "onResume " + context);
	}

	public static void onPause(Context context) {
		Log.i("DataEye", "onPause " + context);
	}

	public static void uploadNow() {
		Log.i("DataEye", "uploadNow");
	}
}
