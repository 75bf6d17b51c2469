package com.bravidex.squadrons;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;

import com.soldalia.SoldaLiaActivity;
import com.soldalia.SoldaLiaNative;

/**
 * Intialise the program by kicking of the main activity for the game.
 * 
 *
 */
public class SquadronsActivity extends SoldaLiaActivity
{
	/**
	 * Wake lock to keep the display alive.
	 */
	protected PowerManager.WakeLock mWakeLock;
	
    /** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
		/*
		 * RSA public key that must be matched for a party to setup marketplace purchases.
		 */
		String publicKey = "YOUR_PUBLIC_KEY_PART_1";
		// The parts are appended in order. Only the joined string reaches the base class.
		publicKey += "YOUR_PUBLIC_KEY_PART_2";
		publicKey += "YOUR_PUBLIC_KEY_PART_3";
		publicKey += "YOUR_PUBLIC_KEY_PART_4";
		publicKey += "YOUR_PUBLIC_KEY_PART_5";
		publicKey += "YOUR_PUBLIC_KEY_PART_6";
		publicKey += "YOUR_PUBLIC_KEY_PART_7";
		publicKey += "YOUR_PUBLIC_KEY_PART_8";
		
		/*
		 * Call into the super class.
		 */
		super.onCreate(savedInstanceState, publicKey, "YOUR_PRODUCT_ID", "YOUR_PRODUCT_SECRET");	      

        /*
         * Find the version.
         */
        String version = "1.1";
        // If the package lookup fails, the version stays "1.1".
        try
        {
			version = getPackageManager().getPackageInfo("com.bravidex.squadrons", 0).versionName;
		}
        catch (PackageManager.NameNotFoundException e)
		{
		}

        /*
         * Get the wake lock.
         */
        PowerManager pm = (PowerManager) super.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken. Wake locks are
        // reference counted by default, so acquire in onResume and release in onPause must stay
        // paired. An extra release throws.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "StarPaggaWakeLock");
        
        /*
         * The game is a singleton within the program labelled in the base.
         */
        SoldaLiaNative.sObject = new Squadrons(version);
    }

	/**
	 * Provide the ad identifier.
	 */
	@Override
	protected String getAdId()
	{
		return "YOUR_AD_ID";
	}

	/**
	 * Hand each achievement of the social service to the game.
	 */
	@Override
	public void achievement(String identifier, String description, boolean hidden)
	{
		((Squadrons) SoldaLiaNative.sObject).initialiseAchievement(identifier, description, hidden);
	}

	/**
	 * The social service is set up.
	 */
	@Override
	public void initialised()
	{
		((Squadrons) SoldaLiaNative.sObject).openFeintInitialised();
	}

	/**
	 * Pause the activity and let the display sleep again.
	 */
	@Override
	protected void onPause()
	{
		/*
		 * Call the game.
		 */
		super.onPause();

		/*
		 * Release the wake lock.
		 */
		mWakeLock.release();
	}

	/**
	 * Keep the display awake and resume the activity.
	 */
	@Override
	protected void onResume()
	{
		/*
		 * Acquire the wake lock.
		 */
		mWakeLock.acquire();
		
		/*
		 * Call the game.
		 */
		super.onResume();
	}
}
