/*
 * Entry activity. On creation it marks the app as started, copies the saved profile from the
 * default shared preferences into Constants, reads the device's ANDROID_ID and loads the effect
 * sounds. Its three buttons share one listener that switches on the view id. One button opens the
 * game, one opens the profile screen for a result, and one opens the video player with a
 * raw-resource URI. All of this runs in onCreate before any button can be pressed, so the other
 * screens can read Constants as soon as they start.
 */
package kr.co.velvador.hellococomong4;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import kr.co.velvador.util.Constants;
import kr.co.velvador.util.EffectSoundUtil;

/**
 * The start screen. It sets what the other screens need in Constants (DIE_CHK, the profile that
 * Mypage saved, the device number), loads the effect sounds and opens the game, the profile
 * screen and the video player.
 */
public class Main extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		Constants.DIE_CHK = "Y";
		// 유저 정보 (the keys Mypage saves under)
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// "0" means no registered user, the same as the default in Constants. The preference is
		// stored as a string, so the number stays text.
		Constants.USER_NO	= prefs.getString("PREF_USER_NO", "0");
		Constants.EMAIL		= prefs.getString("PREF_EMAIL", "");
		Constants.TEL		= prefs.getString("PREF_TEL", "");
		Constants.SEX		= prefs.getString("PREF_SEX", "");
		Constants.BIRTHDAY	= prefs.getString("PREF_BIRTHDAY", "");
		Constants.AGREE14	= prefs.getString("PREF_AGREE14", "");
		Constants.DEVICE_NO	= Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// Loaded here so the sounds are already queued in the pool by the time Sticker can be
		// opened.
		EffectSoundUtil.getInstance().load(this);

		findViewById(R.id.btn_sticker).setOnClickListener(mClickListener);
		findViewById(R.id.btn_mypage).setOnClickListener(mClickListener);
		findViewById(R.id.btn_video).setOnClickListener(mClickListener);
	}

	/** 버튼 이벤트 */
	View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.btn_sticker:
				startActivity(new Intent(Main.this, Sticker.class));
				break;
			case R.id.btn_mypage:
				// Mypage answers -99 after a save; it has put the new profile in Constants itself.
				startActivityForResult(new Intent(Main.this, Mypage.class), 0);
				break;
			case R.id.btn_video:
				Intent videoIntent = new Intent(Main.this, VideoViewExe.class);
				videoIntent.putExtra("url", "android.resource://" + getPackageName() + "/" + R.raw.clip);
				startActivity(videoIntent);
				break;
			}
		}
	};
}
