/*
 * Wraps a game billing SDK for SMS purchases, a more-games page, exit confirmation and the music
 * setting. setSms posts message 0 to the handler, which starts billing with the current SIM row of
 * JniTestHelper.simStrData. payCallback then reports the outcome to JniTestHelper and releases it
 * with FasterFree.
 */
package talravo.smsPack;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.dataeye.DCVirtualCurrency;

public class Moble {
	public Moble(Activity act){
		GameInterface.initializeApp(JniTestHelper.instance);
	}
	
	// 更多游戏列表可以调用
	public void MoreGame(){
		GameInterface.viewMoreGames(JniTestHelper.instance);
	}

	/**
	 * Handler() binds to the looper of the thread that creates this object, so billing starts
	 * there whichever thread calls setSms.
	 */
	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
				case 0:
					// Row SIM_ID - 1 supplies columns 5 and 6, so SIM_ID must be 1 or more.
					GameInterface.doBilling(JniTestHelper.context, true, true, JniTestHelper.simStrData[JniTestHelper.SIM_ID - 1][5], JniTestHelper.g_TypeID + JniTestHelper.simStrData[JniTestHelper.SIM_ID - 1][6] + "0000000", payCallback);
				break;
				default:
				break;
			}
		};
	};
	public void setSms(){
		mHandler.sendEmptyMessage(0);
    }
	// 支付接口回调
	final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			String result = "";
			switch (resultCode) {
			case 1: // 成功
				JniTestHelper.GetBuy();
				result = "购买道具：[" + JniTestHelper.simStrData[JniTestHelper.SIM_ID - 1][0] + "] 成功！";
				DCVirtualCurrency.paymentSuccess(null, null, Double.parseDouble(JniTestHelper.simStrData[JniTestHelper.SIM_ID - 1][1]), "RMB", "短信");
				break;

			case 2: // 失败
				JniTestHelper.GeFailure();
				result = "购买道具：[" + JniTestHelper.simStrData[JniTestHelper.SIM_ID - 1][0] + "] 失败！";
				break;
			default:
				// 购买道具取消
				JniTestHelper.GeFailure();
				result = "购买道具：[" + JniTestHelper.simStrData[JniTestHelper.SIM_ID - 1][0] + "] 取消！";
				break;
		}
			Toast.makeText(JniTestHelper.instance, result, Toast.LENGTH_SHORT).show();
			JniTestHelper.FasterFree();
		}
	};
	
	public void Exit(){
		GameInterface.exit(JniTestHelper.context, new GameInterface.GameExitCallback() {
			
			public void onConfirmExit() {
				// 用户选择确认退出
				JniTestHelper.instance.finish(); 
				System.exit(0);
			}
			
			public void onCancelExit() {
				// 用户选择不退出
			}
		});
	}
	
	public boolean isMusic(){
		return GameInterface.isMusicEnabled();
	}
}
