/*
 * Checks what launching through the launcher intent sets up. A UnityPlayer must be the first child
 * of the content view. The activity must be handed to JniTestHelper and
 * UnityPlayerActivity.midActivity. The player must have been resumed, and the Feeker agent
 * initialised with the activity.
 */
package com.bratefen.sniperthree.ssjj;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import talravo.smsPack.JniTestHelper;

public class LaunchTest extends AppTest {
	@Test
	public void launcherIntentStartsUnityAndTheHelper() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertSame(activity, JniTestHelper.instance);
		assertSame(activity, UnityPlayerActivity.midActivity);
		assertTrue(logs("UnityPlayer").contains("resume"));
		assertTrue(logs("Feeker").contains("payInit " + activity));
	}
}
