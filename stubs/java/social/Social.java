package social;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the social networking service: no account, so no achievement is ever reported.
 */
public class Social
{
	public interface Listener
	{
		void achievement(String identifier, String description, boolean hidden);
		void initialised();
	}

	public static void initialise(Context context, String productId, String productSecret, Listener listener)
	{
		new Handler(Looper.getMainLooper()).post(listener::initialised);
	}
}
