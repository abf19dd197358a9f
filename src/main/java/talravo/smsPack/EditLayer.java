/*
 * Shows a redeem-code dialog and, once a code is entered and a network is available, looks it up
 * on a background looper and, for a positive result, sets JniTestHelper.CODE_MONEY and calls
 * setActiveCode. setEdit sends message 1 to mHandler, which builds the dialog; the diamond button
 * goes through message 20, while the gold button posts straight to netHandler. nameString and
 * getMoney are static, so every instance shares them.
 */
package talravo.smsPack;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.bratefen.sniperthree.ssjj.UnityPlayerActivity;

@SuppressLint("HandlerLeak")
public class EditLayer {
	public Activity instance;
	/**
	 * Static and read when each lookup runs, so a lookup uses the latest entered text, not the
	 * text at posting time.
	 */
	public static String nameString;
	public static int getMoney;
	/** Looks the entered code up with the server off the UI thread; the lookup's toasts show from its looper. */
	public Handler netHandler;
	/**
	 * Each instance starts its own HandlerThread, so its lookups run one at a time in posting
	 * order.
	 */
	public EditLayer(Activity activity) {
		instance = activity;
		HandlerThread lookup = new HandlerThread("EditLayer");
		lookup.start();
		netHandler = new Handler(lookup.getLooper());
	}
	
	public void setEdit(){
		try {
			mHandler.sendEmptyMessage(1);
		} catch (Exception e) {}
	}
	
	/**
	 * The no-argument Handler binds to the constructing thread's looper, so EditLayer must be
	 * built on a looper thread, such as the UI thread, for the dialog to show.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 20:
				// redeem the entered code for diamonds, on netHandler's thread
				netHandler.post(new Runnable() {
					@Override
					public void run() {
						// A result of zero or less leaves CODE_MONEY unchanged and skips
						// setActiveCode.
						getMoney = HttpUtil.getInviteData(nameString);
						if(getMoney>0){
							JniTestHelper.CODE_MONEY = getMoney;
							JniTestHelper.setActiveCode();
						}
					}
				});
				break;
			case 1:
				final EditText inputServer = new EditText(instance);
				AlertDialog.Builder builder = new AlertDialog.Builder(instance);
				builder.setMessage("请输入您获得的正确游戏兑换码\n并点击【确定】即可获得相应的游戏道具\n(温馨提示：参加渠道活动、为游戏评5星、提出改进建议等都有可能获得游戏兑换码)\n客服： 010-55501234")
						.setView(inputServer).setNegativeButton("取消", null);
				// isWiffData and m_duihuan (1 here, 2 for gold) are set before the input is
				// checked, so an empty entry still changes them.
				builder.setNeutralButton("兑换钻石", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								nameString = inputServer.getText().toString();
								JniTestHelper.isWiffData = true;
								JniTestHelper.m_duihuan = 1;
								// Only exactly empty text is rejected; whitespace goes on to the
								// lookup.
								if (nameString.equals("")) {
									Toast.makeText(JniTestHelper.instance, "无效的输入", 100).show();
								} else {
									if(UnityPlayerActivity.midActivity.getInertData()){
										mHandler.sendEmptyMessage(20);
									}
									else{
										Toast.makeText(JniTestHelper.instance, "网络连接异常，请检查网络是否正常连接!", 100).show();
									}
								}
							}
						});
			
				builder.setPositiveButton("兑换金币", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						nameString = inputServer.getText().toString();
						JniTestHelper.isWiffData = true;
						JniTestHelper.m_duihuan = 2;
						if (nameString.equals("")) {
							Toast.makeText(JniTestHelper.instance, "无效的输入", 100).show();
						} else {
							if(UnityPlayerActivity.midActivity.getInertData()){
								// The gold path looks the code up on netHandler's thread, and
								// this local hides the static getMoney, which stays unchanged.
								netHandler.post(new Runnable() {
									@Override
									public void run() {
										int getMoney = HttpUtil.getInviteData(nameString);
										if(getMoney>0){
											// Gold scales the result: a lookup of 5 gives
											// CODE_MONEY 500, where diamonds would give 5.
											JniTestHelper.CODE_MONEY = getMoney*100;
											JniTestHelper.setActiveCode();
										}
									}
								});
							}
							else{
								Toast.makeText(JniTestHelper.instance, "网络连接异常，请检查网络是否正常连接!", 100).show();
							}
						}
					}
				});

				builder.show();
				break;
			}
		};
	};
}
