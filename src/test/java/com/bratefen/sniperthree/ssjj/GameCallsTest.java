/*
 * Checks the activity's other entry points that the game calls: OutGame's confirm dialog,
 * MoreGame, Telephone and AndroidUnity. It also checks how lifecycle and input events are
 * forwarded to the UnityPlayer view and the DataEye agent. Results are read from dialogs, toasts,
 * started intents and the tags the SDK stubs log under.
 */
package com.bratefen.sniperthree.ssjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.cmgame.billing.api.GameInterface;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The game's other calls into the activity, and what Android hands it. */
public class GameCallsTest extends AppTest {
	@Test
	public void outGameAsksAndExitsOnlyOnConfirm() {
		activity.OutGame(1);
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());

		activity.OutGame(1);
		idle();
		// Confirming is expected to call System.exit. A SecurityManager that vetoes exit turns
		// that call into a SecurityException carrying the status, so the test JVM survives and can
		// check that the status was 0. checkPermission is overridden as a no-op so that installing
		// the manager and the rest of the test aren't refused.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			fail("the process did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removed in finally so that a failed assertion can't leave exit blocked for later
			// tests.
			System.setSecurityManager(null);
		}
		// The confirm is also expected to have begun finishing the activity before it exited.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreGameShowsChinaMobilesMoreGames() {
		activity.MoreGame(1);
		idle();
		assertEquals("更多游戏", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void telephoneDialsCustomerService() {
		activity.Telephone(1);
		idle();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// This is the same number that JniTestHelper's handler dials for message 4.
		assertEquals("tel:010-55501234", dial.getDataString());
	}

	@Test
	public void androidUnityTellsWhetherMusicIsOn() {
		activity.AndroidUnity(1);
		// The second call sees music off, so the answers are expected to be "1" and then "0".
		GameInterface.musicEnabled = false;
		activity.AndroidUnity(1);
		assertEquals(Arrays.asList("androidUnity 1", "androidUnity 0"), heard());
	}

	@Test
	public void lifecycleAndInputReachUnity() {
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Setup already resumed once, which gives the first "resume". This pause and resume add
		// "pause" and "resume". The landscape change logs as "configurationChanged 2", since
		// ORIENTATION_LANDSCAPE is 2.
		controller.pause().resume().configurationChange(landscape);
		controller.windowFocusChanged(true);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		// A multi-character key event; all three key events are expected to reach injectEvent.
		activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
		controller.pause().stop().destroy();
		List<String> unity = new ArrayList<>();
		// KeyEvent and MotionEvent append their fields in braces, so cutting at " {" turns
		// "injectEvent KeyEvent { action=… }" into "injectEvent KeyEvent".
		for (String message : logs("UnityPlayer"))
			unity.add(message.split(" \\{")[0]);
		assertEquals(Arrays.asList("resume", "pause", "resume", "configurationChanged 2", "windowFocusChanged true",
				"injectEvent KeyEvent", "injectEvent KeyEvent", "injectEvent KeyEvent", "injectEvent MotionEvent",
				"injectEvent MotionEvent", "pause", "quit"), unity);
		// DataEye is expected to see only the two resume and pause pairs and an upload at the end;
		// configuration and input never reach it.
		assertEquals(Arrays.asList("onResume " + activity, "onPause " + activity, "onResume " + activity,
				"onPause " + activity, "uploadNow"), logs("DataEye"));
	}
}
