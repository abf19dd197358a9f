// Stand-in for DataEye's payment analytics: nothing is uploaded; it logs each call under "DataEye".
package com.dataeye;

import android.util.Log;

public class DCVirtualCurrency {
	public static void paymentSuccess(String orderId, String iapId, double amount, String currencyType,
			String paymentType) {
		Log.i("DataEye", "paymentSuccess " + amount + " " + currencyType + " " + paymentType);
	}
}
