// Stand-in for China Unicom's billing SDK (Utils): no SMS is sent and no money is taken.
// pay answers unpaid, through the same listener as the SDK after its own screens; only a test's
// own call sets paid. It logs what it is handed under the tag "Unipay".
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
	private static final String TAG = "Unipay";
	private static final Utils INSTANCE = new Utils();

	/** Whether the next payment is paid; only a test sets it. */
	public static boolean paid = false;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	public static Utils getInstances() {
		return INSTANCE;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		Log.i(TAG, "initSDK " + context);
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		Log.i(TAG, "pay " + paycode);
		if (paid)
			listener.PayResult(paycode, 1, 0, "");
		else
			listener.PayResult(paycode, 2, 0, "unpaid");
	}
}
