package com.soldalia;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Engine state shared by the activity and the rendering thread.
 *
 */
public class SoldaLia
{
	/**
	 * Set by the renderer once a frame has been rendered.
	 */
	static public boolean sRendered;

	/**
	 * Rendering is allowed while the activity's window has focus.
	 */
	static volatile boolean sRenderingEnabled = true;

	/**
	 * The latest accelerometer reading, until the next frame hands it to the game.
	 */
	static final AtomicReference<float[]> sAccelerometer = new AtomicReference<float[]>();

	static public boolean isRenderingEnabled()
	{
		return sRenderingEnabled;
	}

	/**
	 * Start of each frame, on the rendering thread: hand the latest reading to the game, once.
	 */
	static public void process()
	{
		float[] reading = sAccelerometer.getAndSet(null);
		if (reading != null)
		{
			SoldaLiaNative.sObject.setAccelerometer(reading[0], reading[1], reading[2]);
		}
	}
}
