/*
 * Scales base-screen sizes to the display. The scale rates are static and shared by every screen.
 * Constructing a ViewUtil with an activity measures that activity's display and overwrites the
 * rates, and the static methods then multiply sizes by them. Before any construction both rates
 * are 1, so sizes pass through unchanged.
 */
package kr.co.velvador.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Scales sizes given for the 1280 x 800 base screen to the activity's display. The constructor
 * takes the display's size; the static methods use it.
 */
public class ViewUtil {
	private static final float BASE_WIDTH	= 1280f;
	private static final float BASE_HEIGHT	= 800f;
	private static float widthRate	= 1f;
	private static float heightRate	= 1f;

	public ViewUtil(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// For a 1280 x 400 display the rates are 1.0 and 0.5, so a 120 x 120 bitmap becomes 120 x
		// 60.
		widthRate	= dm.widthPixels / BASE_WIDTH;
		heightRate	= dm.heightPixels / BASE_HEIGHT;
	}

	/** Finds the view and scales its layout size (when given in pixels) and its margins. */
	public static View resizeView(Activity activity, int id) {
		View view = activity.findViewById(id);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Only positive pixel sizes are scaled. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are left
		// as they are.
		if (params.width > 0) params.width = getWidthResize(params.width);
		if (params.height > 0) params.height = getHeightResize(params.height);
		if (params instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
			margins.setMargins(getWidthResize(margins.leftMargin), getHeightResize(margins.topMargin),
					getWidthResize(margins.rightMargin), getHeightResize(margins.bottomMargin));
		}
		// Setting the params back makes the view lay itself out again with the new sizes and
		// margins.
		view.setLayoutParams(params);
		return view;
	}

	/** Scales a size that must keep its shape, by the smaller of the two rates. */
	public static int getResize(int size) {
		// With rates 1.0 and 0.5, a size of 100 becomes 50 on both axes, so a square stays square.
		return Math.round(size * Math.min(widthRate, heightRate));
	}

	public static int getWidthResize(int width) {
		return Math.round(width * widthRate);
	}

	public static int getHeightResize(int height) {
		return Math.round(height * heightRate);
	}

	/** Decodes a drawable and scales it like the layout. */
	public static Bitmap getResizeBmp(Resources res, int id) {
		Bitmap bmp = BitmapFactory.decodeResource(res, id);
		// Width and height are scaled separately, so the image stretches when the two rates
		// differ.
		return Bitmap.createScaledBitmap(bmp, getWidthResize(bmp.getWidth()), getHeightResize(bmp.getHeight()), true);
	}
}
