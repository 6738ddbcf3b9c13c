/*
 * Keeps at most one background MediaPlayer. play releases any current player before creating the
 * next one, and stop releases the player and clears the field, so stopping twice is harmless.
 */
package kr.co.velvador.util;

import android.content.Context;
import android.media.MediaPlayer;

import kr.co.velvador.hellococomong4.R;

/** The background music in one MediaPlayer; track 1 is the game's music. */
public class BgSoundUtil {
	private static final int[] TRACKS = { R.raw.bgm_1 };
	private static BgSoundUtil instance = null;
	private MediaPlayer player = null;

	public static synchronized BgSoundUtil getInstance() {
		if (instance == null) instance = new BgSoundUtil();
		return instance;
	}

	public void play(Context context, int track, boolean loop) {
		stop();
		// Tracks are numbered from 1, so track 1 maps to TRACKS[0]. Passing 0 or 2 throws
		// ArrayIndexOutOfBoundsException.
		player = MediaPlayer.create(context, TRACKS[track - 1]);
		player.setLooping(loop);
		player.start();
	}

	public void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
