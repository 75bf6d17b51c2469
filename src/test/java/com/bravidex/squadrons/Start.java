package com.bravidex.squadrons;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.soldalia.SoldaLiaRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, as the host runs it: launch the game, play its GL thread for a few frames, then quit.
 * Run with mvn -q test -Dtest=Start; the game's reports print.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() throws InterruptedException
	{
		ShadowLog.stream = System.out;
		ActivityController<SquadronsActivity> controller = Robolectric.buildActivity(SquadronsActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();

		/*
		 * GLSurfaceView gets no surface here, so play the GL thread.
		 */
		Thread glThread = new Thread(() ->
		{
			SoldaLiaRenderer renderer = new SoldaLiaRenderer();
			renderer.onSurfaceCreated(null, null);
			renderer.onSurfaceChanged(null, 800, 480);
			for (int frame = 0; frame < 3; frame++)
			{
				renderer.onDrawFrame(null);
			}
		});
		glThread.start();
		glThread.join();

		controller.pause().stop().destroy();
	}
}
