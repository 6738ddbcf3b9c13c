/*
 * Drives the player activity under Robolectric, always starting from the intent Main fires on its
 * video button so the extras match. Tests check the played URL, resuming at the paused position,
 * closing on completion, the back-press exit timed on the real clock, and finishing when
 * Constants.DIE_CHK is cleared.
 */
package kr.co.velvador.hellococomong4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import kr.co.velvador.util.Constants;
import kr.co.velvador.util.MyVideoView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoViewExeTest {
	private Intent intent;
	private ActivityController<VideoViewExe> controller;
	private VideoViewExe player;

	@Before
	public void openFromMain() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.btn_video).performClick();
		intent = shadowOf(main).getNextStartedActivity();
		controller = Robolectric.buildActivity(VideoViewExe.class, intent).setup();
		player = controller.get();
	}

	/**
	 * Only key-down is sent; returns whether the activity consumed it.
	 */
	private boolean pressBack() {
		return player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void playsTheClipResumesWhereItPausedAndClosesWhenDone() {
		MyVideoView video = player.findViewById(R.id.video);
		ShadowVideoView shadow = shadowOf(video);
		assertEquals(intent.getStringExtra("url"), shadow.getVideoURIString());
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

		video.seekTo(1500);
		controller.pause();
		assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
		// Seeking to 0 first proves resume restores the position saved at pause.
		video.seekTo(0);
		controller.resume();
		assertEquals(1500, video.getCurrentPosition());
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

		// Fires completion by hand, passing a null player.
		shadow.getOnCompletionListener().onCompletion(null);
		assertTrue(player.isFinishing());
	}

	@Test
	public void secondBackWithinTwoSecondsCloses() {
		long first = System.currentTimeMillis();
		assertTrue(pressBack());
		assertEquals(player.getString(R.string.str_2005), ShadowToast.getTextOfLatestToast());
		// The back timing reads the wall clock, so real time passes; after 2.5 s the next press
		// only shows the toast again.
		Wait.until(() -> System.currentTimeMillis() - first > 2500);
		pressBack();
		assertFalse("the window has closed", player.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
		// Right after the previous press, this one closes the player.
		pressBack();
		assertTrue(player.isFinishing());
	}

	@Test
	public void closesWithoutMain() {
		// Main already ran in setup, so only this new VideoViewExe sees the cleared value.
		Constants.DIE_CHK = "";
		assertTrue(Robolectric.buildActivity(VideoViewExe.class, intent).setup().get().isFinishing());
	}
}
