/*
 * Stand-in for the DirectTap ad SDK, which can't be had here. It serves no ads: start() tells an
 * activity that listens that it is waiting and then that no ad can be shown, and Icon builds a
 * plain grey strip where the ad icons would be.
 */
package com.directtap;

import android.app.Activity;
import android.content.Context;

public class DirectTap {
	public static class Starter {
		private final Activity activity;

		public Starter(Activity activity, String apiKey) {
			this.activity = activity;
		}

		public void start() {
			if (activity instanceof DirectTapListener) {
				DirectTapListener listener = (DirectTapListener) activity;
				listener.onStartWaiting(activity);
				listener.onShowNotPossible(activity, 0);
			}
		}
	}

	public static class Icon {
		private final Context context;
		private int size;
		private int number;
		private int orientation;

		public Icon(Context context) {
			this.context = context;
		}

		public Icon setIconSize(int size) {
			this.size = size;
			return this;
		}

		public Icon setIconNumber(int number) {
			this.number = number;
			return this;
		}

		public Icon setIconOrientation(int orientation) {
			this.orientation = orientation;
			return this;
		}

		public DirectTapIcon build() {
			return new DirectTapIcon(context, size, number, orientation);
		}
	}
}
