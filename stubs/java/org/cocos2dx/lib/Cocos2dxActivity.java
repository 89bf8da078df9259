// Stand-in for the cocos2d-x engine's activity: it shows the renderer view as the content.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Sets a focused renderer view as the whole content and passes resume and pause to it.
 */
public class Cocos2dxActivity extends Activity
{
	private Cocos2dxGLSurfaceView mGLSurfaceView;

	public Cocos2dxGLSurfaceView onCreateView()
	{
		return new Cocos2dxGLSurfaceView(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mGLSurfaceView = onCreateView();
		setContentView(mGLSurfaceView);
		mGLSurfaceView.setFocusableInTouchMode(true);
		mGLSurfaceView.requestFocus();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mGLSurfaceView.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mGLSurfaceView.onPause();
	}
}
