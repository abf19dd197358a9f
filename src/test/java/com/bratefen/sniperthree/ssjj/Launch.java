package com.bratefen.sniperthree.ssjj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import admintool.ProtocolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start, under Robolectric as the Android host: runs the protocol server stand-in, then starts
 * the activity that the manifest's MAIN/LAUNCHER intent names, as Android does.
 * mvn test -Dtest=Launch -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ActivityInfo info = app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
		intent.setClassName(info.packageName, info.name);
		return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
	}

	@Test
	public void start() throws Exception {
		ProtocolServer server = new ProtocolServer();
		try {
			System.out.println("started " + launch().get().getComponentName().flattenToShortString()
					+ ", protocol server stand-in on 127.0.0.1:" + System.getProperty("http.proxyPort"));
		} finally {
			server.stop();
		}
	}
}
