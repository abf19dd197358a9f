package com.bratefen.sniperthree.ssjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import java.util.Arrays;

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
	}

	@Test
	public void redeemsCodesForDiamondsAndGold() {
		redeem("VIP888", AlertDialog.BUTTON_NEUTRAL);
		redeem("GIFT5", AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("setActiveCode 1,50", "setActiveCode 2,500"), heard());
	}

	@Test
	public void dialogRefusesEmptyInputUnknownCodesAndNoNetwork() {
		redeem("", AlertDialog.BUTTON_POSITIVE);
		assertEquals("无效的输入", ShadowToast.getTextOfLatestToast());
		redeem("NOSUCHCODE", AlertDialog.BUTTON_NEUTRAL);
		assertEquals("兑换码无效,请重新输入", ShadowToast.getTextOfLatestToast());
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		redeem("VIP888", AlertDialog.BUTTON_POSITIVE);
		assertEquals("网络连接异常，请检查网络是否正常连接!", ShadowToast.getTextOfLatestToast());
		assertTrue(heard().isEmpty());
	}
}
