package ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Stand-in for the ad network's banner: a plain strip naming the ad id.
 */
public class AdView extends TextView
{
	public AdView(Context context, String adId)
	{
		super(context);
		setText(adId);
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		setPadding(8, 8, 8, 8);
	}
}
