/*
 * Buys items through activity.SMS and checks which billing SDK stub was used, what the scripts
 * heard and which toasts showed. The SIM's operator code picks China Unicom's Utils for 46001,
 * 46006 and 46009, and China Mobile's GameInterface otherwise. Each stub's paid flag decides
 * whether the purchase succeeds.
 */
package com.bratefen.sniperthree.ssjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import com.unicom.dcLoader.Utils;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Buying an item by SMS, as the game calls UnityPlayerActivity.SMS(id). */
public class SmsTest extends AppTest {
	@Test
	public void smsBuysTheItemThroughChinaMobile() {
		GameInterface.paid = true;
		activity.SMS(2);
		idle();
		assertEquals(Arrays.asList("GetBuy 2", "FasterFree "), heard());
		assertEquals("购买道具：[钻石x200] 成功！", ShadowToast.getTextOfLatestToast());
		// Item 2 is the second row of simStrData. It has billing index 002 and price 6, which
		// DataEye reports as 6.0 RMB.
		assertEquals(Arrays.asList("initializeApp " + activity, "doBilling 002 1020000000"), logs("GameInterface"));
		assertTrue(logs("DataEye").contains("paymentSuccess 6.0 RMB 短信"));
	}

	@Test
	public void unpaidChinaMobileBillingFails() {
		activity.SMS(1);
		idle();
		assertEquals(Arrays.asList("GeFailure 1", "FasterFree "), heard());
		assertEquals("购买道具：[钻石x60] 失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chinaUnicomSimsPayThroughUnipay() {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46009");
		Utils.paid = true;
		activity.SMS(3);
		idle();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		Utils.paid = false;
		activity.SMS(1);
		idle();
		assertEquals(Arrays.asList("GetBuy 3", "GeFailure 1"), heard());
		// Pay codes 9003 and 9001 belong to rows 3 and 1. GameInterface logs only its startup
		// initializeApp, so it never billed.
		assertEquals(Arrays.asList("initSDK " + activity, "pay 9003", "pay 9001"), logs("Unipay"));
		assertEquals(1, logs("GameInterface").size());
	}
}
