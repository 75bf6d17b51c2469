package com.bravidex.squadrons;

import com.soldalia.SoldaLiaNative;

/**
 * Java to C++ interface, native methods.
 *
 */
public class Squadrons extends SoldaLiaNative
{
	/**
	 * Constructor to load in the native libraries.
	 */
	Squadrons(String inVersion)
	{
		// The library must be loaded before any native method, including initialiseSelf on the
		// next line. Otherwise the call throws UnsatisfiedLinkError.
		System.loadLibrary("squadrons");
		initialiseSelf(inVersion);
	}

	/*
	 * Set of overrides of the abstract superclass, implemented in native code.
	 */
	@Override
	public void shutdown()
	{
		// shutdown is the only override written in Java. It forwards to the private native
		// shutdownSelf.
		shutdownSelf();
	}

	/*
	 * State based calls.
	 */
	private native void initialiseSelf(String inVersion);
	@Override public native void initialiseRendering();
	@Override public native void surfaceChanged(int width, int height);
	@Override public native void process();
	@Override public native void render();
	@Override public native void pause();
	@Override public native void resume();
	private native void shutdownSelf();

	/*
	 * Touch screen based calls.
	 */
	@Override public native void cleanTouch();
	@Override public native void startTouch(int pointerId, float x, float y);
	@Override public native void endTouch(int pointerId, float x, float y);
	@Override public native void moveTouch(int pointerId, float x, float y);

	/*
	 * Accelerometer based calls.
	 */
	@Override public native void setAccelerometer(float x, float y, float z);

	/*
	 * Key based calls.
	 */
	public native void handleKeyEvent(int keyCode, int unicodeChar);
	public native void searchRequested();
	public native boolean backPressed();

	/*
	 * Social networking.
	 */
	public native void openFeintInitialised();
	/**
	 * Not part of the superclass, so it can be reached only through a Squadrons reference.
	 */
	public native void initialiseAchievement(String inIdentifier, String inDescription, boolean inHidden);

	/*
	 * Purchase support.
	 */
	public native boolean purchased(String id);
	public native int countPurchases();
	public native String getPurchaseIdentifier(int index);
	public native void purchaseDataReceived(int transaction, String id, String data, String signature);
	public native void purchasesEnabled();
}
