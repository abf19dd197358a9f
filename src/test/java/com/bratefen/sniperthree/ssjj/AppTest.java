/*
 * Base class for the Robolectric tests. Before each test it resets the static flags of the
 * GameInterface and Utils stubs, starts a ProtocolServer on the port named by http.proxyPort, and
 * launches the activity through Launch.launch; after each test it stops the server. Subclasses
 * drive the activity, call idle to run work posted to the main thread, and read results from the
 * log. logs gives a tag's messages, and heard narrows those to what UnitySendMessage sent to the
 * JniTestHelper object.
 */
package com.bratefen.sniperthree.ssjj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import admintool.ProtocolServer;
import cn.cmgame.billing.api.GameInterface;
import com.unicom.dcLoader.Utils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the server stand-in and the app through its launcher intent before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ProtocolServer server;
	protected ActivityController<? extends android.app.Activity> controller;
	protected UnityPlayerActivity activity;

	@Before
	public void startApp() throws Exception {
		// These statics outlive a single test, so each test resets them here and starts unpaid
		// with music on, whatever an earlier test set.
		GameInterface.paid = false;
		GameInterface.musicEnabled = true;
		Utils.paid = false;
		server = new ProtocolServer();
		controller = Launch.launch();
		activity = (UnityPlayerActivity) controller.get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The messages logged under tag, in order. */
	protected static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	/** What the game's scripts were told through UnityPlayer.UnitySendMessage. */
	protected static List<String> heard() {
		List<String> messages = new ArrayList<>();
		for (String message : logs("UnityPlayer"))
			if (message.startsWith("UnitySendMessage JniTestHelper "))
				messages.add(message.substring("UnitySendMessage JniTestHelper ".length()));
		return messages;
	}
}
