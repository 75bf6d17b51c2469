package com.soldalia;

/**
 * Native superclass for common shared game functionality.
 *
 */
abstract public class SoldaLiaNative
{
	/**
	 * The active game instance.
	 */
	static public SoldaLiaNative sObject;
	
	/**
	 * A surface for the game to render, therefore, create graphical elements.
	 */
	abstract public void initialiseRendering();

	/**
	 * The rendering surface changed size.
	 */
	abstract public void surfaceChanged(int width, int height);

	/**
	 * The background thread can call this to let the game perform non-graphical operations.
	 */
	abstract public void process();

	/**
	 * Render the game graphics.
	 */
	abstract public void render();

	/**
	 * Pause the game, the thread won't be calling any heavy operations.
	 */
	abstract public void pause();

	/**
	 * Resume the game, the thread will now be performing heavy operations for the game.
	 */
	abstract public void resume();

	/**
	 * Clean touches events.
	 */
	abstract public void cleanTouch();

	/**
	 * Input touch events.
	 */
	abstract public void startTouch(int pointerId, float x, float y);
	/**
	 * Pointer ids come from MotionEvent.getPointerId, so one finger keeps the same id from
	 * startTouch through moveTouch to endTouch. Coordinates are in view pixels.
	 */
	abstract public void endTouch(int pointerId, float x, float y);
	abstract public void moveTouch(int pointerId, float x, float y);

	/**
	 * Accelerometer input.
	 */
	abstract public void setAccelerometer(float x, float y, float z);

	/**
	 * Input physical keys events.
	 */
	abstract public void handleKeyEvent(int keyCode, int unicodeChar);
	/**
	 * These two key calls carry no arguments. backPressed reports its result as a boolean to the
	 * caller.
	 */
	abstract public void searchRequested();
	abstract public boolean backPressed();

	/**
	 * Finish with the game.
	 */
	abstract public void shutdown();

	/**
	 * Purchase support.
	 */
	abstract public boolean purchased(String id);
	/**
	 * countPurchases and getPurchaseIdentifier list purchases by index. purchased checks a single
	 * identifier.
	 */
	abstract public int countPurchases();
	abstract public String getPurchaseIdentifier(int index);
	abstract public void purchaseDataReceived(int transaction, String id, String data, String signature);
	abstract public void purchasesEnabled();
}
