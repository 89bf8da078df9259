// Stand-in for the cocos2d-x engine's renderer view: it starts no GL thread, so queued events run at once.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView
{
	public Cocos2dxGLSurfaceView(Context context)
	{
		super(context);
	}

	@Override
	public void queueEvent(Runnable r)
	{
		r.run();
	}

	@Override
	public void onPause()
	{
	}

	@Override
	public void onResume()
	{
	}
}
