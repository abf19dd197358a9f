// Stand-in for China Mobile's billing SDK (GameInterface): no SMS is sent and no money is taken.
// Billing answers unpaid, through the same callback as the SDK after its own screens; only a
// test's own call sets paid. It logs what it is handed under the tag "GameInterface".
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

public class GameInterface {
	private static final String TAG = "GameInterface";

	/** Whether the next billing is paid; only a test sets it. */
	public static boolean paid = false;
	/** The user's music setting; on unless a test turns it off. */
	public static boolean musicEnabled = true;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp " + activity);
	}

	public static void viewMoreGames(Context context) {
		Toast.makeText(context, "更多游戏", Toast.LENGTH_SHORT).show();
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		Log.i(TAG, "doBilling " + billingIndex + " " + cpParam);
		callback.onResult(paid ? 1 : 2, billingIndex, cpParam);
	}

	/** Asks the user to confirm, as the SDK's exit screen does. */
	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context).setMessage("确认退出游戏？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}
}
