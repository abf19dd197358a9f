/*
 * Hosts the Unity player as the activity's full-screen content and forwards lifecycle, focus,
 * configuration and input events to it, while public int-argument methods hand work to
 * JniTestHelper. The constructor publishes the instance through the static midActivity, which
 * EditLayer reads to check connectivity. onCreate has to run before any forwarding callback, since
 * each one dereferences mUnityPlayer.
 */
package com.bratefen.sniperthree.ssjj;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.dataeye.DCAgent;
import com.feeker.FkgameAgent;
import com.unity3d.player.UnityPlayer;

import talravo.smsPack.JniTestHelper;

public class UnityPlayerActivity extends Activity
{
    /**
     * Sets midActivity as soon as the framework constructs the activity, before onCreate; a later
     * instance overwrites it.
     */
    public UnityPlayerActivity(){
        midActivity = this;
    }
    
    protected UnityPlayer         mUnityPlayer;
    public static UnityPlayerActivity midActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
		// Window features must be requested before content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.RGBX_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Hardware volume keys then adjust the music stream rather than the ringer.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // Focus lets key events reach the player's view.
        mUnityPlayer.requestFocus();
        FkgameAgent.payInit(this);
        
        JniTestHelper.init(this, this);
    }

    /**
     * True only when an active network exists and reports itself available; with no connection the
     * active info is null and the result is false.
     */
    public boolean getInertData(){
		ConnectivityManager cManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

    /**
     * The player quits before the activity is torn down; the analytics upload comes last.
     */
    @Override protected void onDestroy ()
    {
        mUnityPlayer.quit();
        super.onDestroy();
        DCAgent.uploadNow();
    }

    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
        DCAgent.onPause(this);
    }

    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        DCAgent.onResume(this);
    }

    /**
     * Any exception from sending message 4, such as a NullPointerException while mHandler is
     * unset, is discarded; _id is ignored.
     */
    public void Telephone(int _id) {
    	try {
			JniTestHelper.mHandler.sendEmptyMessage(4);
		} catch (Exception e) {
		}
    }
    
    public void Pause(int _id)
    {
    }
    
    public void Edit(int _id)
    {
    	JniTestHelper.editLayer.setEdit();
    }
    
    public void AndroidUnity(int _id){
    	JniTestHelper.androidUnity();
    }
    
    /**
     * SIM_ID is written on the caller's thread and read back on the UI thread when the runnable
     * runs, so two quick calls both use the later id.
     */
    public void SMS(int _id) {
    	JniTestHelper.SIM_ID = _id;
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JniTestHelper.setSMS(JniTestHelper.SIM_ID);
			}
		});
	}
    public void OutGame(int _id) {
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JniTestHelper.mHandler.sendEmptyMessage(0);
			}
		});
	}
    public void MoreGame(int _id) {
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JniTestHelper.moble.MoreGame();
			}
		});
	}
    
    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    /**
     * Only ACTION_MULTIPLE events are injected here; other key events take normal dispatch and
     * reach onKeyDown/onKeyUp, which inject them too.
     */
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    /**
     * The player's return value decides whether the key is consumed, so keys such as Back get no
     * default activity handling unless the player declines them.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }
}
