/*
 * Drives the game's activity through Robolectric as the host would launch it, and checks each job
 * by the report lines logged under the tag "Squadrons". Every test starts from a launched, resumed
 * activity with an accelerometer present. Frames come from calling a renderer directly, and input
 * comes from dispatched key and touch events. Many assertions compare whole report lists, so the
 * order of the expected strings is the order in which the game saw the calls.
 */
package com.bravidex.squadrons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalia.SoldaLia;
import com.soldalia.SoldaLiaRenderer;
import com.soldalia.SoldaLiaView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

/**
 * The game's jobs through the activity as the host launches it, read from the game's reports.
 */
@RunWith(RobolectricTestRunner.class)
public class SquadronsActivityTest
{
	private ActivityController<SquadronsActivity> mController;
	private SquadronsActivity mActivity;
	private ViewGroup mContent;
	private SensorManager mSensors;
	/**
	 * Frames are driven by calling this renderer's callbacks by hand, on the test thread.
	 */
	private SoldaLiaRenderer mRenderer = new SoldaLiaRenderer();

	@Before
	public void launch()
	{
		mSensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		// onResume registers for the accelerometer only when getDefaultSensor finds one, so
		// without this sensor there would be no listener and no tilt events.
		shadowOf(mSensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		mController = Robolectric.buildActivity(SquadronsActivity.class).setup();
		// Market.setup and Social.initialise post their callbacks to the main looper, so the
		// purchasesEnabled and openFeintInitialised reports appear only after this idle.
		shadowOf(Looper.getMainLooper()).idle();
		mActivity = mController.get();
		mContent = (ViewGroup) shadowOf(mActivity).getContentView();
	}

	private static List<String> reports()
	{
		return ShadowLog.getLogsForTag("Squadrons").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	private static boolean key(View target, int keyCode)
	{
		// The non-short-circuit | makes sure the up event is sent even when the down event is
		// handled.
		return target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)) | target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/**
	 * A touch with pointers 3 and 5 at the given coordinates.
	 */
	private void touch(int action, float... xy)
	{
		// Each pointer takes two values, so 4 values give 2 pointers; with one pointer only the id
		// 3 from the id array is used.
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int index = 0; index < coords.length; index++)
		{
			coords[index] = new MotionEvent.PointerCoords();
			coords[index].x = xy[2 * index];
			coords[index].y = xy[2 * index + 1];
		}
		mContent.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, coords.length, new int[] {3, 5}, coords, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void startShowsTheGameAwake()
	{
		assertTrue(reports().containsAll(List.of("initialiseSelf(1.1)", "resume()")));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(mContent.getChildAt(0) instanceof SoldaLiaView && mContent.getChildAt(0).isShown());
	}

	@Test
	public void framesProcessAlwaysAndRenderWithFocus()
	{
		ShadowLog.clear();
		mRenderer.onSurfaceCreated(null, null);
		mRenderer.onSurfaceChanged(null, 800, 480);
		mRenderer.onDrawFrame(null);
		assertEquals(List.of("initialiseRendering()", "surfaceChanged(800, 480)", "process()"), reports().subList(0, 3));
		assertTrue(reports().get(3).startsWith("render() frame ") && SoldaLia.sRendered);

		// The frame drawn without focus is expected to report process() and no render, because
		// SoldaLia.sRenderingEnabled follows the window focus.
		mController.windowFocusChanged(false);
		mRenderer.onDrawFrame(null);
		// Focus is restored so the static flag is not left false.
		mController.windowFocusChanged(true);
		assertEquals(List.of("process()"), reports().subList(4, reports().size()));
	}

	@Test
	public void touchReportsEachPointer()
	{
		ShadowLog.clear();
		touch(MotionEvent.ACTION_DOWN, 10, 20);
		// ACTION_POINTER_2_DOWN marks pointer index 1 (id 5) as going down; the game is expected
		// to report both pointers again.
		touch(MotionEvent.ACTION_POINTER_2_DOWN, 10, 20, 30, 40);
		touch(MotionEvent.ACTION_MOVE, 11, 22, 33, 44.5f);
		touch(MotionEvent.ACTION_POINTER_2_UP, 11, 22, 33, 44.5f);
		touch(MotionEvent.ACTION_UP, 12, 23);
		assertEquals(List.of("cleanTouch()", "startTouch(3, 10, 20)", "startTouch(3, 10, 20)", "startTouch(5, 30, 40)", "moveTouch(3, 11, 22)", "moveTouch(5, 33, 44.5)", "endTouch(5, 33, 44.5)", "endTouch(3, 12, 23)"), reports());
	}

	@Test
	public void keysFeedTheTextBox()
	{
		View view = mContent.getChildAt(0);
		ShadowLog.clear();
		// A lone shift gives no character, so the view is expected to leave it unhandled.
		assertFalse(key(view, KeyEvent.KEYCODE_SHIFT_LEFT));
		key(view, KeyEvent.KEYCODE_H);
		key(view, KeyEvent.KEYCODE_X);
		key(view, KeyEvent.KEYCODE_DEL);
		key(view, KeyEvent.KEYCODE_ENTER);
		// Each report pairs a key code with its character: H is 36 giving 104 ('h'), DEL is 67
		// with 0 and removes the last letter, and ENTER is 66 with 10 and submits "h".
		assertEquals(List.of("handleKeyEvent(36, 104) text \"h\"", "handleKeyEvent(52, 120) text \"hx\"", "handleKeyEvent(67, 0) text \"h\"", "handleKeyEvent(66, 10) submitted \"h\""), reports());
	}

	@Test
	public void backGoesToTheGameFirst()
	{
		key(mContent.getChildAt(0), KeyEvent.KEYCODE_A);
		// After the A key, the game is expected to keep this first back press (backPressed()
		// true), so the activity stays open; the second returns false and finishing begins.
		key(mActivity.getWindow().getDecorView(), KeyEvent.KEYCODE_BACK);
		assertFalse(mActivity.isFinishing());
		key(mActivity.getWindow().getDecorView(), KeyEvent.KEYCODE_BACK);
		assertTrue(mActivity.isFinishing());
		assertTrue(reports().containsAll(List.of("backPressed() true", "backPressed() false")));
	}

	@Test
	public void searchReachesTheGame()
	{
		assertTrue(mActivity.onSearchRequested());
		assertTrue(reports().contains("searchRequested()"));
	}

	@Test
	public void tiltReachesTheGameOnceAtTheNextFrame()
	{
		Sensor accelerometer = mSensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(mSensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {1, 2, 9.5f}).build());
		ShadowLog.clear();
		// The first frame's process() takes the stored reading with getAndSet(null), so the second
		// frame finds nothing and the count of "set" reports stays at 1.
		mRenderer.onDrawFrame(null);
		mRenderer.onDrawFrame(null);
		assertEquals(List.of("setAccelerometer(1, 2, 9.5)", "process()"), reports().subList(0, 2));
		assertEquals(1, reports().stream().filter(report -> report.startsWith("set")).count());
	}

	@Test
	public void pauseAndResume()
	{
		ShadowLog.clear();
		mController.pause();
		// Pausing must both unregister the sensor listener and release the wake lock; resuming
		// must restore both.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld() || shadowOf(mSensors).hasListener(mActivity));
		mController.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld() && shadowOf(mSensors).hasListener(mActivity));
		assertEquals(List.of("pause()", "resume()"), reports());
	}

	@Test
	public void quitShutsTheGameDown()
	{
		mController.pause().stop().destroy();
		assertEquals("shutdownSelf()", reports().get(reports().size() - 1));
	}

	@Test
	public void purchasesReachTheGame()
	{
		Squadrons game = (Squadrons) com.soldalia.SoldaLiaNative.sObject;
		assertTrue(reports().contains("purchasesEnabled()"));
		mActivity.purchaseStateChanged(7, "squadron.gold", "{\"order\":7}", "c2lnbmF0dXJl");
		assertTrue(reports().contains("purchaseDataReceived(7, squadron.gold, {\"order\":7}, c2lnbmF0dXJl)"));
		assertTrue(game.purchased("squadron.gold") && !game.purchased("squadron.silver"));
		// The newest purchase sits at index countPurchases() - 1.
		assertEquals("squadron.gold", game.getPurchaseIdentifier(game.countPurchases() - 1));
	}

	@Test
	public void socialServiceHandsOnAchievements()
	{
		assertTrue(reports().contains("openFeintInitialised()"));
		mActivity.achievement("ace", "Ten kills", true);
		assertTrue(reports().contains("initialiseAchievement(ace, Ten kills, true)"));
	}

	@Test
	public void adBannerUnderTheGame()
	{
		// The banner is the second child, added under the game view, and shows the ad id that
		// getAdId returns.
		TextView banner = (TextView) mContent.getChildAt(1);
		assertTrue(banner.getText().toString().equals("YOUR_AD_ID") && banner.isShown());
	}
}
