package market;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the marketplace's billing: billing is supported, and nothing is ever bought.
 */
public class Market
{
	public interface Listener
	{
		void billingSupported();
		void purchaseStateChanged(int transaction, String id, String data, String signature);
	}

	public static void setup(Context context, String publicKey, Listener listener)
	{
		new Handler(Looper.getMainLooper()).post(listener::billingSupported);
	}
}
