package com.soldalia;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Dedicated renderer for games.
 *
 */
public class SoldaLiaRenderer implements GLSurfaceView.Renderer
{
	/**
	 * GLSurfaceView calls this again whenever the EGL context is recreated, so initialiseRendering
	 * can run more than once.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		/*
		 * Raise the priority of the rendering thread.
		 */
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);

		/*
		 * Let's start rendering!
		 */
		SoldaLiaNative.sObject.initialiseRendering();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h)
	{
		/*
		 * Call down to the implementation for specific heavy logic.
		 */
		GLES20.glViewport(0, 0, w, h);
		// The viewport already matches the new size when the game sees it.
		SoldaLiaNative.sObject.surfaceChanged(w, h);
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		/*
		 * Main frame process, relies on the implementation to provide us a single
		 * point of entry for the game's logic.
		 */
		SoldaLia.process();
		// Logic runs every frame even when rendering is disabled.
		SoldaLiaNative.sObject.process();

		/*
		 * Main frame render, if allowed.
		 */
		try
		{
			if (SoldaLia.isRenderingEnabled() == true)
			{
				SoldaLiaNative.sObject.render();
				// This is set only when render returns without throwing.
				SoldaLia.sRendered = true;
			}
		}
		catch (Exception e)
		{
			// Rendering failures are ignored.
		}
	}
}
