/*
 * Stand-in for the DirectTap ad SDK's icon view: a grey strip the size of the icons it would show,
 * in a row for orientation 0, else in a column.
 */
package com.directtap;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class DirectTapIcon extends View {
	DirectTapIcon(Context context, int size, int number, int orientation) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
		int side = Math.round(size * context.getResources().getDisplayMetrics().density);
		setLayoutParams(orientation == 0 ? new ViewGroup.LayoutParams(side * number, side)
				: new ViewGroup.LayoutParams(side, side * number));
	}
}
