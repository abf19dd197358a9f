/*
 * Wraps a carrier payment SDK. The constructor stores the activity in a static field and
 * initialises the SDK with a no-op listener. setSms posts message 0, so the handler calls pay with
 * column 4 of the current SIM row and a new mCallback.
 */
package talravo.smsPack;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.unicom.dcLoader.Utils;

@SuppressLint("HandlerLeak")
public class NewWoShop {
	public static Activity instance = null;

	/** 返回购买结果 */
	public class mCallback implements Utils.UnipayPayResultListener {
		@Override
		public void PayResult(String paycode, int flag, int flag2, String error) {
			switch (flag) {
			case 1: // 支付成功
				JniTestHelper.GetBuy();
				Toast.makeText(instance, "支付成功", Toast.LENGTH_LONG).show();
				break;

			case 2: // 支付失败
				JniTestHelper.GeFailure();
				break;

			case 3: // 取消支付
				JniTestHelper.GeFailure();
				Toast.makeText(instance, "支付取消", Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
		}
	}

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Utils.getInstances().pay(instance, JniTestHelper.simStrData[JniTestHelper.SIM_ID-1][4], new mCallback());
				break;
				default:
				break;
			}
		};
	};
	public void setSms() {
		mHandler.sendEmptyMessage(0);
	}
	
	public NewWoShop(Activity activity) {
		instance = activity;
		Utils.getInstances().initSDK(instance, new Utils.UnipayPayResultListener() {
			public void PayResult(String paycode, int flag, int flag2, String error) {
			}
			}
		);
	}
}
