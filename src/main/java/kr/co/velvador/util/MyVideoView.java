/*
 * Adds only the two-argument constructor, which layout inflation calls for views declared in XML.
 */
package kr.co.velvador.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The VideoView of the video layout. */
public class MyVideoView extends VideoView {
	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
