/*
 * Drives the redeem-code dialog that activity.Edit opens. redeem types a code into the dialog's
 * EditText and presses a button. It then runs the main looper and the looper of editLayer's
 * netHandler, so the lookup and its result are both done before the asserts. The tests check what
 * the scripts hear through setActiveCode, the toast for each refusal, and that codes are never
 * looked up on the main thread.
 */
package com.bratefen.sniperthree.ssjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import talravo.smsPack.JniTestHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Redeeming a code, as the game calls UnityPlayerActivity.Edit(id). */
public class EditTest extends AppTest {
	private void redeem(String code, int button) {
		activity.Edit(1);
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(code);
		dialog.getButton(button).performClick();
		idle();
		// Runs the messages queued on netHandler's looper, where the test expects the code lookup
		// to happen, so its result is in before redeem returns.
		shadowOf(JniTestHelper.editLayer.netHandler.getLooper()).idle();
	}

	@Test
	public void redeemsCodesForDiamondsAndGold() {
		// every HttpURLConnection asks the default proxy selector, on the thread that connects
		final List<Thread> connecting = new CopyOnWriteArrayList<>();
		// The previous selector is JVM-wide, so it is kept here and put back in the finally block
		// to stop the counting selector reaching later tests.
		final ProxySelector proxies = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				connecting.add(Thread.currentThread());
				return proxies.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				proxies.connectFailed(uri, address, e);
			}
		});
		try {
			// The message is m_duihuan then CODE_MONEY. VIP888 is expected to give "1,50", which
			// is kind 1 (diamonds) with amount 50. GIFT5 is expected to give "2,500", which is
			// gold with amount 500.
			redeem("VIP888", AlertDialog.BUTTON_NEUTRAL);
			redeem("GIFT5", AlertDialog.BUTTON_POSITIVE);
		} finally {
			ProxySelector.setDefault(proxies);
		}
		assertEquals(Arrays.asList("setActiveCode 1,50", "setActiveCode 2,500"), heard());
		assertEquals("兑换成功,获得5钞票", ShadowToast.getTextOfLatestToast());
		// Each of the two redeemed codes makes exactly one connection, and neither of them runs on
		// the UI thread.
		assertEquals(2, connecting.size());
		assertFalse("the UI thread looked a code up", connecting.contains(Looper.getMainLooper().getThread()));
	}

	@Test
	public void dialogRefusesEmptyInputUnknownCodesAndNoNetwork() {
		redeem("", AlertDialog.BUTTON_POSITIVE);
		assertEquals("无效的输入", ShadowToast.getTextOfLatestToast());
		redeem("NOSUCHCODE", AlertDialog.BUTTON_NEUTRAL);
		assertEquals("兑换码无效,请重新输入", ShadowToast.getTextOfLatestToast());
		// With no active network, the dialog is expected to refuse before any lookup, so across
		// all three refusals heard stays empty.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		redeem("VIP888", AlertDialog.BUTTON_POSITIVE);
		assertEquals("网络连接异常，请检查网络是否正常连接!", ShadowToast.getTextOfLatestToast());
		assertTrue(heard().isEmpty());
	}
}
