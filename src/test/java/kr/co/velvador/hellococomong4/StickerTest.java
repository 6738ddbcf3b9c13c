/*
 * Plays the sticker game on a 1280 x 800 mdpi landscape screen, the base size ViewUtil scales
 * from, so layout sizes equal base sizes unless a test changes the qualifiers. Each test opens
 * Main first, which sets DIE_CHK and loads the effect sounds, then starts Sticker from Main's
 * button and waits for loading to end. Effect sounds are checked through the Robolectric shadow of
 * the SoundPool inside EffectSoundUtil, and music through the MediaPlayer inside BgSoundUtil, both
 * reached by reflection. Timed steps are driven by idling the main looper for fixed durations.
 */
package kr.co.velvador.hellococomong4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.time.Duration;

import com.directtap.DirectTapIcon;

import kr.co.velvador.entity.StickerImgInfo;
import kr.co.velvador.util.BgSoundUtil;
import kr.co.velvador.util.Constants;
import kr.co.velvador.util.EffectSoundUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StickerTest {
	/**
	 * Index k - 1 maps sticker number k to its view id.
	 */
	private static final int[] ITEMS = { R.id.img_item1, R.id.img_item2, R.id.img_item3, R.id.img_item4 };
	private ActivityController<Sticker> controller;
	private Sticker sticker;
	private ShadowSoundPool sounds;

	@Before
	public void openFromMain() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Robolectric's MediaPlayer needs media info for a data source before it can be prepared.
		// This gives the track a length of 1000 ms and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + main.getPackageName() + "/" + R.raw.bgm_1),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The pool is a private field reached by reflection. Clearing its record drops anything
		// played while Main started.
		sounds = Shadow.extract(ReflectionHelpers.getField(EffectSoundUtil.getInstance(), "soundPool"));
		sounds.clearPlayed();
		main.findViewById(R.id.btn_sticker).performClick();
		controller = Robolectric.buildActivity(Sticker.class, shadowOf(main).getNextStartedActivity()).setup();
		sticker = controller.get();
		waitForLoad();
	}

	private void waitForLoad() {
		// Loading is over once no dialog that was ever shown is still showing.
		Wait.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	private int board() {
		return shadowOf(sticker.findViewById(R.id.img_board).getBackground()).getCreatedFromResId();
	}

	/** Drags sticker k (1..4) and drops it at x, y of the board. */
	private void drop(int k, int x, int y) {
		View item = sticker.findViewById(ITEMS[k - 1]);
		// Presses at 60, 60 inside the view, then releases at the board point converted to view
		// coordinates: a view whose left edge is 513, dropped at x 584, gets x 71.
		item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 60, 0));
		item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x - item.getLeft(), y - item.getTop(), 0));
	}

	private void solve(int stage) {
		StickerImgInfo info = new StickerImgInfo(stage);
		int[][] xy = { info.getItem1Xy(), info.getItem2Xy(), info.getItem3Xy(), info.getItem4Xy() };
		// A sticker is 120 x 120 at base size, so adding 60 to its x and y drops it on its centre.
		// Sticker 4 of stage 1, at 886, 403, is dropped at 946, 463.
		for (int k = 1; k <= 4; k++) drop(k, xy[k - 1][0] + 60, xy[k - 1][1] + 60);
	}

	@Test
	public void stageOneLoadsBoardSlotsAndStickers() {
		// The loading dialog stays the latest dialog even after it closes.
		assertEquals("Loading...", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		assertEquals(R.drawable.s1_lv1, board());
		for (int id : new int[] { R.id.img_item4_bg, R.id.img_item4 }) {
			// At base size both the slot bitmap and the sticker bitmap are 120 wide.
			assertEquals(120, ((BitmapDrawable) ((ImageView) sticker.findViewById(id)).getDrawable()).getBitmap().getWidth());
		}
		assertEquals(View.VISIBLE, sticker.findViewById(R.id.img_page).getVisibility());
		// The page indicator hides once 700 ms of looper time has passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		assertEquals(View.INVISIBLE, sticker.findViewById(R.id.img_page).getVisibility());
	}

	@Test
	@Config(qualifiers = "w1280dp-h400dp-land-mdpi")
	public void dropOnTargetLocksStickerAndMissSendsItBack() {
		// Half the base height: sticker 2 of stage 1 (513, 74) is 120 x 60 with its centre at
		// 573, 67, the margin is 10 and the star 75 up and left of the centre.
		drop(2, 573 + 11, 67);
		// Being 11 off on x, and then 11 off on y, each miss, so the margin is checked on each
		// axis separately.
		drop(2, 573, 67 + 11);
		assertEquals(2, sounds.getResourcePlaybacks(R.raw.effect_miss).size());
		ImageView item = sticker.findViewById(R.id.img_item2);
		// A sticker sent back keeps its scaled height of 60.
		assertEquals(60, ((BitmapDrawable) item.getDrawable()).getBitmap().getHeight());
		assertEquals(View.INVISIBLE, sticker.findViewById(R.id.img_star).getVisibility());

		// Being 10 off on both axes is still within the margin, so the sticker locks in place and
		// the right sound plays.
		drop(2, 573 + 10, 67 - 10);
		assertTrue(sounds.wasResourcePlayed(R.raw.effect_right));
		View star = sticker.findViewById(R.id.img_star);
		assertEquals(View.VISIBLE, star.getVisibility());
		assertEquals(573 - 75, ((FrameLayout.LayoutParams) star.getLayoutParams()).leftMargin);
		assertEquals(67 - 75, ((FrameLayout.LayoutParams) star.getLayoutParams()).topMargin);
		sounds.clearPlayed();
		// A placed sticker no longer moves, so dropping it anywhere plays nothing.
		drop(2, 0, 0);
		assertFalse("a placed sticker stays", sounds.wasResourcePlayed(R.raw.effect_miss));
	}

	@Test
	public void solvedStageIsStampedRatedAndFollowedByTheNext() {
		solve(1);
		View stamp = sticker.findViewById(R.id.img_stamp);
		View result = sticker.findViewById(R.id.img_result);
		// The stamp is showing at 1000 ms and hidden by 2500 ms, and the rating image is left
		// behind.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(View.VISIBLE, stamp.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(View.INVISIBLE, stamp.getVisibility());
		// stamp_ex is the rating for a stage solved straight after it loads.
		assertEquals(R.drawable.stamp_ex, shadowOf(result.getBackground()).getCreatedFromResId());
		// Stage 2's board loads on its own without pressing next, so the test polls for it.
		Wait.until(() -> board() == R.drawable.s1_lv2);
		waitForLoad();
		assertEquals(View.INVISIBLE, result.getVisibility());
	}

	@Test
	public void ratingFollowsSolveTime() {
		int[] solveMillis = { 12000, 20000 };
		int[] stamps = { R.drawable.stamp_good, R.drawable.stamp_not };
		for (int i = 0; i < solveMillis.length; i++) {
			// Setting endTime this many milliseconds in the past stands for how long solving took:
			// 12 s rates stamp_good and 20 s rates stamp_not.
			ReflectionHelpers.setField(sticker, "endTime", System.currentTimeMillis() - solveMillis[i]);
			solve(i + 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
			assertEquals(stamps[i], shadowOf(sticker.findViewById(R.id.img_result).getBackground()).getCreatedFromResId());
			// Here next is pressed by hand, and then the test waits for the next stage to load.
			sticker.findViewById(R.id.btn_next).performClick();
			waitForLoad();
		}
	}

	@Test
	public void prevStaysAtOneAndTheGameEndsAfterStageFifteen() {
		sticker.findViewById(R.id.btn_prev).performClick();
		// Prev on stage 1 shows no loading dialog, so the latest dialog is still the closed one
		// from the first load.
		assertFalse("no stage loads", ShadowDialog.getLatestDialog().isShowing());
		// Fourteen presses move from stage 1 to stage 15.
		for (int i = 0; i < 14; i++) sticker.findViewById(R.id.btn_next).performClick();
		waitForLoad();
		assertEquals(R.drawable.s3_lv5, board());
		// Next on the last stage asks str_1004 instead of loading anything, and No keeps the game
		// open.
		sticker.findViewById(R.id.btn_next).performClick();
		AlertDialog end = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(sticker.getString(R.string.str_1004), shadowOf(end).getMessage());
		end.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		// Solving stage 15 asks the same question again, and Yes closes the game.
		solve(15);
		Wait.until(() -> ShadowDialog.getLatestDialog() != end);
		AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(sticker.getString(R.string.str_1004), shadowOf(again).getMessage());
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sticker.isFinishing());
	}

	@Test
	public void backButtonAndBackKeyAskBeforeClosing() {
		sticker.findViewById(R.id.btn_back).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(sticker.getString(R.string.str_1003), shadowOf(ask).getMessage());
		// No leaves the screen open. The back key then asks the same question.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(sticker.isFinishing());

		sticker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(sticker.getString(R.string.str_1003), shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sticker.isFinishing());
		// After the lifecycle runs to destroy, the game view is the root's last child, and its
		// handler must have no message of what 0 still queued.
		controller.pause().stop().destroy();
		FrameLayout root = sticker.findViewById(R.id.layout_root);
		assertFalse("redraws stop", ((Sticker.MyView) root.getChildAt(root.getChildCount() - 1)).mHandler.hasMessages(0));
	}

	@Test
	public void musicPlaysWhileInFrontAndTheScreenClosesWithoutMain() {
		MediaPlayer player = ReflectionHelpers.getField(BgSoundUtil.getInstance(), "player");
		// Sticker starts the track looping while it is in front.
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		// Pausing releases the player and clears the field. Resuming creates a new player.
		controller.pause();
		assertNull(ReflectionHelpers.getField(BgSoundUtil.getInstance(), "player"));
		controller.resume();
		player = ReflectionHelpers.getField(BgSoundUtil.getInstance(), "player");
		assertTrue(player.isPlaying());

		// With DIE_CHK empty, as in a process that never ran Main, Sticker finishes at once, yet
		// the controller can still take it through to destroyed.
		Constants.DIE_CHK = "";
		ActivityController<Sticker> orphan = Robolectric.buildActivity(Sticker.class).setup();
		assertTrue(orphan.get().isFinishing());
		orphan.pause().stop().destroy();
		assertTrue(orphan.get().isDestroyed());
	}

	@Test
	public void adIconFillsTheStripAndAdCallbacksShowOneWaitingDialog() {
		// The ad strip's first child is the DirectTap icon.
		assertTrue(((FrameLayout) sticker.findViewById(R.id.layout_ad)).getChildAt(0) instanceof DirectTapIcon);
		int shown = ShadowDialog.getShownDialogs().size();
		// Two waiting callbacks in a row add only one dialog. onShow hides it, and
		// onShowNotPossible hides the one shown after it.
		sticker.onStartWaiting(sticker);
		sticker.onStartWaiting(sticker);
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());
		sticker.onShow(sticker);
		assertFalse(waiting.isShowing());
		sticker.onStartWaiting(sticker);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		sticker.onShowNotPossible(sticker, 1);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
