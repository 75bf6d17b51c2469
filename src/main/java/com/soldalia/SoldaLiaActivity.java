package com.soldalia;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.LinearLayout;

import ads.AdView;
import market.Market;
import social.Social;

/**
 * Base activity for games, joining the view, the sensors and the services to the game.
 *
 */
abstract public class SoldaLiaActivity extends Activity implements SensorEventListener, Market.Listener, Social.Listener
{
	/**
	 * The game's view.
	 */
	protected SoldaLiaView mView;

	/**
	 * Source of the accelerometer readings.
	 */
	private SensorManager mSensorManager;

	/**
	 * Create the view and set up the services; the game is created by the subclass afterwards.
	 */
	protected void onCreate(Bundle savedInstanceState, String publicKey, String productId, String productSecret)
	{
		super.onCreate(savedInstanceState);

		/*
		 * The game view takes the screen, the ad banner sits under it.
		 */
		mView = new SoldaLiaView(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(mView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		layout.addView(new AdView(this, getAdId()));
		setContentView(layout);

		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		/*
		 * Marketplace purchases and social networking.
		 */
		Market.setup(this, publicKey, this);
		Social.initialise(this, productId, productSecret, this);
	}

	/**
	 * The ad identifier of the game.
	 */
	abstract protected String getAdId();

	@Override
	protected void onResume()
	{
		super.onResume();
		mView.onResume();
		SoldaLiaNative.sObject.resume();

		Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null)
		{
			mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mSensorManager.unregisterListener(this);
		mView.onPause();
		SoldaLiaNative.sObject.pause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		SoldaLiaNative.sObject.shutdown();
	}

	/**
	 * The game is asked first, the activity goes back only when the game leaves the key.
	 */
	@Override
	public void onBackPressed()
	{
		if (SoldaLiaNative.sObject.backPressed() == false)
		{
			super.onBackPressed();
		}
	}

	@Override
	public boolean onSearchRequested()
	{
		SoldaLiaNative.sObject.searchRequested();
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		SoldaLia.sRenderingEnabled = hasFocus;
	}

	/**
	 * Keep the reading for the next frame.
	 */
	@Override
	public void onSensorChanged(SensorEvent event)
	{
		SoldaLia.sAccelerometer.set(event.values.clone());
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	@Override
	public void billingSupported()
	{
		SoldaLiaNative.sObject.purchasesEnabled();
	}

	@Override
	public void purchaseStateChanged(int transaction, String id, String data, String signature)
	{
		SoldaLiaNative.sObject.purchaseDataReceived(transaction, id, data, signature);
	}
}
