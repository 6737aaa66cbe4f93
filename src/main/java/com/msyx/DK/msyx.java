package com.msyx.DK;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxClickAgent;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.velnelin.SDKPay;

/**
 * The game's launcher activity: shows the engine's GL view and hands itself to the analytics and
 * platform bridges.
 */
public class msyx extends Activity {
	static {
		System.loadLibrary("game");
	}

	private Cocos2dxGLSurfaceView mGLView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGLView = new Cocos2dxGLSurfaceView(this);
		setContentView(mGLView);
		Cocos2dxClickAgent.setContext(this);
		SDKPay.setContext(this);
	}

	public Cocos2dxGLSurfaceView getGLView() {
		return mGLView;
	}
}
