/*
 * Checks that the launcher intent resolves to Main and that starting Main fills Constants from the
 * saved preferences and the secure ANDROID_ID. It then clicks each button and inspects the intent
 * that button starts. Robolectric runs the activity on the JVM. shadowOf(main) records the started
 * intents in order, so each click is read back right after it.
 */
package kr.co.velvador.hellococomong4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;

import kr.co.velvador.util.Constants;
import kr.co.velvador.util.Util;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Test
	public void launcherStartsMainWhichFillsConstantsAndOpensEachScreen() {
		android.content.Context app = RuntimeEnvironment.getApplication();
		// The preferences are written before Main is built because onCreate reads them only once.
		// commit writes them synchronously.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PREF_USER_NO", "7")
				.putString("PREF_EMAIL", "kim@example.com").putString("PREF_BIRTHDAY", "20000105").commit();
		// Robolectric allows this secure setting to be written, which gives DEVICE_NO a known
		// value.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
		assertEquals(Main.class.getName(), launcher.activityInfo.name);

		// setup() drives Main through create, start and resume, so onCreate has filled Constants
		// before the asserts.
		Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
		assertFalse(Util.isNull(Constants.DIE_CHK));
		assertEquals("7", Constants.USER_NO);
		assertEquals("kim@example.com", Constants.EMAIL);
		assertEquals("20000105", Constants.BIRTHDAY);
		assertEquals("device-1", Constants.DEVICE_NO);

		ShadowActivity shadow = shadowOf(main);
		main.findViewById(R.id.btn_sticker).performClick();
		assertEquals(Sticker.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.btn_mypage).performClick();
		// Mypage is launched with startActivityForResult, so the request is read with
		// getNextStartedActivityForResult.
		assertEquals(Mypage.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
		main.findViewById(R.id.btn_video).performClick();
		Intent video = shadow.getNextStartedActivity();
		assertEquals(VideoViewExe.class.getName(), video.getComponent().getClassName());
		// The extra must equal exactly the resource URI that Main builds from the package name and
		// the clip's id.
		assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.clip, video.getStringExtra("url"));
	}
}
