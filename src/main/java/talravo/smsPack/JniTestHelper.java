package talravo.smsPack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

/** What the game's scripts call on the Android side, and what tells them the results. */
public class JniTestHelper {
	/** The Unity game object whose scripts hear the results. */
	private static final String UNITY_OBJECT = "JniTestHelper";

	public static Activity instance;
	public static Context context;
	/** Message 0 asks to exit the game, message 4 dials customer service; runs on the main thread. */
	public static Handler mHandler;
	public static Moble moble;
	public static NewWoShop woShop;
	public static EditLayer editLayer;

	/** The item being bought: 1 is the first row of simStrData. */
	public static int SIM_ID;
	/** One row per item: name, price in RMB, -, -, China Unicom pay code, China Mobile billing index, cp-param part. */
	public static String[][] simStrData = {
			{ "钻石x60", "2", "", "", "9001", "001", "01" },
			{ "钻石x200", "6", "", "", "9002", "002", "02" },
			{ "金币x5000", "4", "", "", "9003", "003", "03" },
	};
	public static String g_TypeID = "1";
	/** The server's switches for this channel, filled in place by HttpUtil.getControlData. */
	public static int[] g_CoolUserData = { 0, 0, 0, 0 };

	/** A redeemed code's amount, and its kind: 1 diamonds, 2 gold. */
	public static int CODE_MONEY;
	public static int m_duihuan;
	public static boolean isWiffData;

	public static void init(Activity activity, Context ctx) {
		instance = activity;
		context = ctx;
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					moble.Exit();
					break;
				case 4:
					instance.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:010-55501234")));
					break;
				}
			}
		};
		moble = new Moble(activity);
		woShop = new NewWoShop(activity);
		editLayer = new EditLayer(activity);
	}

	/** Buys item id through the SIM's operator: China Unicom's SDK for its SIMs, else China Mobile's. */
	public static void setSMS(int id) {
		SIM_ID = id;
		String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator))
			woShop.setSms();
		else
			moble.setSms();
	}

	public static void GetBuy() {
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, "GetBuy", String.valueOf(SIM_ID));
	}

	public static void GeFailure() {
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, "GeFailure", String.valueOf(SIM_ID));
	}

	public static void FasterFree() {
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, "FasterFree", "");
	}

	public static void setActiveCode() {
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, "setActiveCode", m_duihuan + "," + CODE_MONEY);
	}

	public static void androidUnity() {
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, "androidUnity", moble.isMusic() ? "1" : "0");
	}

	public static void setSystemput(String text) {
		System.out.println(text);
	}
}
