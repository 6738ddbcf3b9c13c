/*
 * Wraps one SoundPool that can play two streams at once. Main fills the pool, and callers play
 * sounds from it by the numbers the pool handed out.
 */
package kr.co.velvador.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import kr.co.velvador.hellococomong4.R;

/** The effect sounds in one SoundPool: sound 1 is "miss", sound 2 is "right". */
public class EffectSoundUtil {
	private static EffectSoundUtil instance = null;
	private SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

	public static synchronized EffectSoundUtil getInstance() {
		if (instance == null) instance = new EffectSoundUtil();
		return instance;
	}

	/** SoundPool numbers the sounds from 1 in the order they are loaded. */
	public void load(Context context) {
		soundPool.load(context, R.raw.effect_miss, 1);
		soundPool.load(context, R.raw.effect_right, 1);
	}

	public void play(int sound, boolean loop) {
		// A loop count of -1 repeats until stopped and 0 plays once. Both channels play at full
		// volume and normal rate.
		soundPool.play(sound, 1f, 1f, 1, loop ? -1 : 0, 1f);
	}
}
