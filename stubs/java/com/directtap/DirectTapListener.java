/* Stand-in for the DirectTap ad SDK's callbacks, which the activity that shows ads implements. */
package com.directtap;

import android.app.Activity;

public interface DirectTapListener {
	void onDismiss(Activity activity, int cause);

	void onShow(Activity activity);

	boolean onShowNotPossible(Activity activity, int cause);

	void onStartWaiting(Activity activity);
}
