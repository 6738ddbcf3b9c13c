/*
 * Runs a 15-stage sticker-matching screen where each stage loads four item bitmaps on a worker
 * thread and the player drags each item onto its target spot on a board. setSticker starts the
 * load, and the handler field applies it to the views on the main thread. mTouchListner records
 * the drag in shared fields, and the MyView overlay redraws from those fields every 10 ms. Each
 * correct drop calls checkResult, which flashes a star; once all four items are placed it times
 * the stage, shows a rating stamp and starts MyTask, which after about three seconds loads the
 * next stage or, on the last one, asks to leave. It also hosts an icon ad strip and implements the
 * imported ad listener to show a spinner while ads load.
 */
package kr.co.velvador.hellococomong4;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.directtap.DirectTap;
import com.directtap.DirectTapIcon;
import com.directtap.DirectTapListener;

import java.util.Timer;
import java.util.TimerTask;

import kr.co.velvador.entity.StickerImgInfo;
import kr.co.velvador.util.BgSoundUtil;
import kr.co.velvador.util.Constants;
import kr.co.velvador.util.EffectSoundUtil;
import kr.co.velvador.util.GameUtil;
import kr.co.velvador.util.Util;
import kr.co.velvador.util.ViewUtil;

public class Sticker extends Activity implements DirectTapListener{
	private Button prevBtn;
	private Button nextBtn;
	private Button backBtn;
	private ImageView boardImg;
	private ImageView item1BgImg;
	private ImageView item2BgImg;
	private ImageView item3BgImg;
	private ImageView item4BgImg;
	private ImageView item1Img;
	private ImageView item2Img;
	private ImageView item3Img;
	private ImageView item4Img;
	private FrameLayout rootlayout;
	/**
	 * Stages run from 1 to stageCnt. The prev button stops at 1; the next button and the
	 * auto-advance show the leave dialog at stageCnt instead of going further.
	 */
	private int stageCnt = 15;
	private int stage = 1;
	private ImageView pageImg = null;
	private ImageView stampImg = null;
	private ImageView resultImg = null;
    private ImageView starImg = null;
    
    private Bitmap item1BgBmp = null;
    private Bitmap item2BgBmp = null;
    private Bitmap item3BgBmp = null;
    private Bitmap item4BgBmp = null;
    private Bitmap item1OrgBmp = null;
    private Bitmap item2OrgBmp = null;
    private Bitmap item3OrgBmp = null;
    private Bitmap item4OrgBmp = null;

    private ProgressDialog progressDialog = null;
    private StickerImgInfo info = null;
    private MyView mView = null;
    private Timer timer = null;
    private MyTask myTask = null;
    private Handler mHandler = null;
    /**
     * Countdown in ms before the auto-advance. It is reset to 3000 for each stage and cut by 100
     * on each MyTask tick. Because the first tick runs at once, it reaches 0 on the 30th tick,
     * about 2.9 s after the timer starts.
     */
    private int playTime = 0;
    
    /**
     * Set once an item has been dropped in place; MyView then draws that item at its target, and
     * the item's touch listener is removed.
     */
    private boolean item1RightYn = false;
    private boolean item2RightYn = false;
    private boolean item3RightYn = false;
    private boolean item4RightYn = false;
    /**
     * Which item is being dragged. ACTION_DOWN sets at most one of these true, so MyView draws
     * only that item under the finger.
     */
    private boolean item1DrawYn = false;
    private boolean item2DrawYn = false;
    private boolean item3DrawYn = false;
    private boolean item4DrawYn = false;
    
    /**
     * Last touch point relative to the touched item view. It is updated on every event, including
     * moves, before the action switch.
     */
    private int itemX = 0;
    private int itemY = 0;
    private int starX = 0;
    private int starY = 0;
    
 	/**
 	 * Item views' left/top in their parent. These are added to itemX/itemY to turn view-relative
 	 * touches into board coordinates.
 	 */
 	private int item1Left = 0;
 	private int item2Left = 0;
 	private int item3Left = 0;
 	private int item4Left = 0;
 	private int item1Top = 0;
 	private int item2Top = 0;
 	private int item3Top = 0;
 	private int item4Top = 0;
    
    /**
     * Half of each bitmap's width and height, used to center a dragged item on the finger and to
     * locate a target's center.
     */
    private int item1CenterX = 0;
    private int item2CenterX = 0;
    private int item3CenterX = 0;
    private int item4CenterX = 0;
    private int item1CenterY = 0;
    private int item2CenterY = 0;
    private int item3CenterY = 0;
    private int item4CenterY = 0;
    
    /**
     * Top-left of each item's target, scaled from the stage info's coordinates.
     */
    private int item1OrgX = 0;
    private int item2OrgX = 0;
    private int item3OrgX = 0;
    private int item4OrgX = 0;
    private int item1OrgY = 0;
    private int item2OrgY = 0;
    private int item3OrgY = 0;
    private int item4OrgY = 0;
    
    /**
     * endTime holds the time the stage finished loading; resultTime is the elapsed ms from then to
     * the fourth correct drop.
     */
    private long endTime = 0;
    private long resultTime = 0;
    
    private int starMargin = 0;
    private int itemMargin = 0;
    
	public FrameLayout rootLayout = null; 
	private AnimationDrawable pageEffectAni = null;
	private Handler pageAnimationHandler = new Handler();
	private AnimationDrawable stampEffectAni = null;
	private Handler stampAnimationHandler = new Handler();
	private AnimationDrawable starEffectAni = null;
	private Handler starAnimationHandler = new Handler();
	
	private FrameLayout adLayout;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sticker);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		new ViewUtil(this);
		
 		prevBtn = (Button) ViewUtil.resizeView(this, R.id.btn_prev);
 		prevBtn.setOnClickListener(mClickListener);
 		
 		nextBtn = (Button) ViewUtil.resizeView(this, R.id.btn_next);
 		nextBtn.setOnClickListener(mClickListener);
 		
 		backBtn = (Button) ViewUtil.resizeView(this, R.id.btn_back);
 		backBtn.setOnClickListener(mClickListener);
 		
 		boardImg = (ImageView) ViewUtil.resizeView(this, R.id.img_board);
 		item1BgImg = (ImageView) ViewUtil.resizeView(this, R.id.img_item1_bg);
 		item2BgImg = (ImageView) ViewUtil.resizeView(this, R.id.img_item2_bg);
 		item3BgImg = (ImageView) ViewUtil.resizeView(this, R.id.img_item3_bg);
 		item4BgImg = (ImageView) ViewUtil.resizeView(this, R.id.img_item4_bg);
 		item1Img = (ImageView) ViewUtil.resizeView(this, R.id.img_item1);
 		item2Img = (ImageView) ViewUtil.resizeView(this, R.id.img_item2);
 		item3Img = (ImageView) ViewUtil.resizeView(this, R.id.img_item3);
 		item4Img = (ImageView) ViewUtil.resizeView(this, R.id.img_item4);

 		pageImg = (ImageView) ViewUtil.resizeView(this, R.id.img_page);
 		pageEffectAni = (AnimationDrawable) pageImg.getBackground();

 		stampImg = (ImageView) ViewUtil.resizeView(this, R.id.img_stamp);
 		stampEffectAni = (AnimationDrawable) stampImg.getBackground();
 		
 		starImg = (ImageView) ViewUtil.resizeView(this, R.id.img_star);
 		starEffectAni = (AnimationDrawable) starImg.getBackground();
 			
 		resultImg = (ImageView) ViewUtil.resizeView(this, R.id.img_result);
 		
 		rootlayout = (FrameLayout) ViewUtil.resizeView(this, R.id.layout_root);
 		
 		// Appended after the layout's existing children, so the overlay is drawn above them and a
 		// dragged bitmap appears over the board.
 		mView = new MyView(this);
 		rootlayout.addView(mView);
 		
 		mHandler = new Handler();
 		
 		// Scaled pixel values: 150 offsets the star from a target center, and 20 is the drop
 		// tolerance passed to GameUtil.rightYn.
 		starMargin = ViewUtil.getResize(150);
 		itemMargin = ViewUtil.getResize(20);
 		
 		adLayout = (FrameLayout) ViewUtil.resizeView(this, R.id.layout_ad);//광고를 넣을 layout

 		//SDK을 시작한다.
 		new DirectTap.Starter(this, "YOUR_DIRECTTAP_API_KEY")
 			.start();

 		//DirectTap Icon(홍보하는 이미지)를 생성한다.
 		DirectTapIcon icon = new DirectTap.Icon(this)//Context가 필요하므로 Activity의 인스턴스를 넘긴다.
 			.setIconSize(50)//아이콘의 사이즈를 조정한다.
 			.setIconNumber(7)//아이콘의 개수를 조정한다.
 			.setIconOrientation(0)//아이콘의 방향을 지정한다.
 			.build();
 		//생성한 아이콘을 광고 layout에 넣는다.
 		adLayout.addView(icon);
 		
 		// Loads stage 1, the initial value of stage.
 		setSticker();
 	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// When Util.isNull holds for Constants.DIE_CHK, the activity closes instead of starting
		// background music.
		if(Util.isNull(Constants.DIE_CHK)){
			finish();
		}else{
			BgSoundUtil.getInstance().play(this, 1, true);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Music stops whenever the screen leaves the foreground and restarts in onResume.
		BgSoundUtil.getInstance().stop();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The screen can close (DIE_CHK empty) before the first stage's bitmaps are decoded;
		// item4OrgBmp is the last one the loader sets.
		if(item4OrgBmp != null){
			item1BgBmp.recycle();
			item2BgBmp.recycle();
			item3BgBmp.recycle();
			item4BgBmp.recycle();
			item1OrgBmp.recycle();
			item2OrgBmp.recycle();
			item3OrgBmp.recycle();
			item4OrgBmp.recycle();
		}
		// Stops MyView's redraw loop and a countdown that is still running.
		mView.mHandler.removeMessages(0);
		if(timer != null){
			timer.cancel();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Cancels any pending auto-advance, then blocks input with a non-cancelable dialog while a
	 * worker thread loads the current stage. The views are updated later in handler, on the main
	 * thread.
	 */
	public void setSticker(){
		if(timer != null){
			timer.cancel();
		}
		
		if(myTask != null){
			myTask.cancel();
		}
		
		final ProgressDialog progDialog = new ProgressDialog(Sticker.this);
		progDialog.setMessage("Loading...");
		progDialog.setCancelable(false);
		progDialog.show();
		
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Flags are cleared first so that MyView stops drawing the previous stage's
					// placed items.
					item1RightYn = false;
					item2RightYn = false;
					item3RightYn = false;
					item4RightYn = false;
					item1DrawYn = false;
					item2DrawYn = false;
					item3DrawYn = false;
					item4DrawYn = false;
					
					info = new StickerImgInfo(stage);
					Thread.sleep(500);
					item1BgBmp = ViewUtil.getResizeBmp(getResources(), info.getItem1BgImg());
					item2BgBmp = ViewUtil.getResizeBmp(getResources(), info.getItem2BgImg());
					item3BgBmp = ViewUtil.getResizeBmp(getResources(), info.getItem3BgImg());
					item4BgBmp = ViewUtil.getResizeBmp(getResources(), info.getItem4BgImg());
					item1OrgBmp = ViewUtil.getResizeBmp(getResources(), info.getItem1Img());
					item2OrgBmp = ViewUtil.getResizeBmp(getResources(), info.getItem2Img());
					item3OrgBmp = ViewUtil.getResizeBmp(getResources(), info.getItem3Img());
					item4OrgBmp = ViewUtil.getResizeBmp(getResources(), info.getItem4Img());
					
					// Example: a 120×80 bitmap gives a center of (60, 40).
					item1CenterX = item1OrgBmp.getWidth() / 2;
					item2CenterX = item2OrgBmp.getWidth() / 2;
					item3CenterX = item3OrgBmp.getWidth() / 2;
					item4CenterX = item4OrgBmp.getWidth() / 2;
					item1CenterY = item1OrgBmp.getHeight() / 2;
					item2CenterY = item2OrgBmp.getHeight() / 2;
					item3CenterY = item3OrgBmp.getHeight() / 2;
					item4CenterY = item4OrgBmp.getHeight() / 2;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Sent even if the sleep was interrupted, so the screen still gets its update.
				handler.sendEmptyMessage(0);
				progDialog.dismiss();
			}
		});
		thread.start();
	}
	
	/**
	 * Created as a field initializer on the main thread, so its messages are handled on the main
	 * looper, where views may be changed.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			resultImg.setVisibility(View.INVISIBLE);

			// Re-attaches the listeners that correct drops removed during the previous stage.
			item1Img.setOnTouchListener(mTouchListner);
			item2Img.setOnTouchListener(mTouchListner);
			item3Img.setOnTouchListener(mTouchListner);
			item4Img.setOnTouchListener(mTouchListner);
			
			boardImg.setBackgroundResource(info.getBoardImg());
			
			item1BgImg.setImageBitmap(item1BgBmp);
			item2BgImg.setImageBitmap(item2BgBmp);
			item3BgImg.setImageBitmap(item3BgBmp);
			item4BgImg.setImageBitmap(item4BgBmp);
			item1Img.setImageBitmap(item1OrgBmp);
			item2Img.setImageBitmap(item2OrgBmp);
			item3Img.setImageBitmap(item3OrgBmp);
			item4Img.setImageBitmap(item4OrgBmp);

			item1OrgX = ViewUtil.getWidthResize(info.getItem1Xy()[0]);
			item2OrgX = ViewUtil.getWidthResize(info.getItem2Xy()[0]);
			item3OrgX = ViewUtil.getWidthResize(info.getItem3Xy()[0]);
			item4OrgX = ViewUtil.getWidthResize(info.getItem4Xy()[0]);
			item1OrgY = ViewUtil.getHeightResize(info.getItem1Xy()[1]);
			item2OrgY = ViewUtil.getHeightResize(info.getItem2Xy()[1]);
			item3OrgY = ViewUtil.getHeightResize(info.getItem3Xy()[1]);
			item4OrgY = ViewUtil.getHeightResize(info.getItem4Xy()[1]);
			
			// Read from the current layout; these values are 0 until the views have been laid out.
			item1Left = item1Img.getLeft();
			item2Left = item2Img.getLeft();
			item3Left = item3Img.getLeft();
			item4Left = item4Img.getLeft();
			item1Top = item1Img.getTop();
			item2Top = item2Img.getTop();
			item3Top = item3Img.getTop();
			item4Top = item4Img.getTop();

			// Starts the stage clock and refills the countdown, which only runs after all four
			// items are placed.
			playTime = 3000;
			endTime = System.currentTimeMillis();

			pageImg.setVisibility(View.VISIBLE);
			pageEffectAni.start();
			// Hides the page-turn effect after 600 ms.
			pageAnimationHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					pageImg.setVisibility(View.INVISIBLE);
				}
			}, 600);
		};
	};
	
	/** 버튼 이벤트 */
	View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.btn_prev:
				if(stage != 1){
					stage--;
					setSticker();
				}
				break;
			case R.id.btn_next:
				if(stage == stageCnt){
					alertMsg();
				}else{
					stage++;
					setSticker();
				}
				break;
			case R.id.btn_back:
				alertMsg2();
				break;
			}
		}
	};

	/** 터치 이벤트 */
	View.OnTouchListener mTouchListner = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			itemX = (int)event.getX();
			itemY = (int)event.getY();

			switch (event.getAction()) {
			// Pressing an unplaced item blanks its view with the space drawable and marks it as
			// dragged, so only MyView's copy follows the finger. Presses on placed items are
			// ignored.
			case MotionEvent.ACTION_DOWN:
				switch(v.getId()){
					case R.id.img_item1:
						if(!item1RightYn){
							item1DrawYn = true;
							item2DrawYn = false;
							item3DrawYn = false;
							item4DrawYn = false;
							item1Img.setImageResource(R.drawable.space);
						}
						break;
					case R.id.img_item2:
						if(!item2RightYn){
							item1DrawYn = false;
							item2DrawYn = true;
							item3DrawYn = false;
							item4DrawYn = false;
							item2Img.setImageResource(R.drawable.space);
							}
						break;
					case R.id.img_item3:
						if(!item3RightYn){
							item1DrawYn = false;
							item2DrawYn = false;
							item3DrawYn = true;
							item4DrawYn = false;
							item3Img.setImageResource(R.drawable.space);
						}
						break;
					case R.id.img_item4:
						if(!item4RightYn){
							item1DrawYn = false;
							item2DrawYn = false;
							item3DrawYn = false;
							item4DrawYn = true;
							item4Img.setImageResource(R.drawable.space);
						}
						break;
				}
				break;
			// On release, the drop point in board coordinates is checked against the target center
			// with itemMargin as the tolerance.
			case MotionEvent.ACTION_UP:
				switch (v.getId()) {
					case R.id.img_item1:
						// Example: a touch at (40,30) on a view whose left/top is (100,200) gives
						// the drop point (140,230).
						if(GameUtil.rightYn(item1OrgX + item1CenterX, item1OrgY + item1CenterY, itemX + item1Left, itemY + item1Top, itemMargin)){
							EffectSoundUtil.getInstance().play(2, false);
							item1RightYn = true;

							// Places the star's top-left starMargin up and left of the target
							// center.
							starX = item1OrgX + item1CenterX - starMargin;
							starY = item1OrgY + item1CenterY - starMargin;
							checkResult();
							item1Img.setOnTouchListener(null);
						}else{
							// On a miss, a different sound plays and the item returns to its tray
							// slot with its bitmap restored.
							EffectSoundUtil.getInstance().play(1, false);
							item1DrawYn = false;
							item1Img.setImageBitmap(item1OrgBmp);
						}
						break;
					case R.id.img_item2:
						if(GameUtil.rightYn(item2OrgX + item2CenterX, item2OrgY + item2CenterY, itemX + item2Left, itemY + item2Top, itemMargin)){
							EffectSoundUtil.getInstance().play(2, false);
							item2RightYn = true;

							starX = item2OrgX + item2CenterX - starMargin;
							starY = item2OrgY + item2CenterY - starMargin;
							checkResult();
							item2Img.setOnTouchListener(null);
						}else{
							EffectSoundUtil.getInstance().play(1, false);
							item2DrawYn = false;
							item2Img.setImageBitmap(item2OrgBmp);
						}
						break;
					case R.id.img_item3:
						if(GameUtil.rightYn(item3OrgX + item3CenterX, item3OrgY + item3CenterY, itemX + item3Left, itemY + item3Top, itemMargin)){
							EffectSoundUtil.getInstance().play(2, false);
							item3RightYn = true;

							starX = item3OrgX + item3CenterX - starMargin;
							starY = item3OrgY + item3CenterY - starMargin;
							checkResult();
							item3Img.setOnTouchListener(null);
						}else{
							EffectSoundUtil.getInstance().play(1, false);
							item3DrawYn = false;
							item3Img.setImageBitmap(item3OrgBmp);
						}
						break;
					case R.id.img_item4:
						if(GameUtil.rightYn(item4OrgX + item4CenterX, item4OrgY + item4CenterY, itemX + item4Left, itemY + item4Top, itemMargin)){
							EffectSoundUtil.getInstance().play(2, false);
							item4RightYn = true;

							starX = item4OrgX + item4CenterX - starMargin;
							starY = item4OrgY + item4CenterY - starMargin;
							checkResult();
							item4Img.setOnTouchListener(null);
						}else{
							EffectSoundUtil.getInstance().play(1, false);
							item4DrawYn = false;
							item4Img.setImageBitmap(item4OrgBmp);
						}
						break;
				}
				break;
			}
			// Returning true keeps move and up events coming to this listener.
			return true;
		}
	};
	
	/**
	 * Runs on the Timer's thread every 100 ms and posts its work to the activity's main-thread
	 * mHandler, so playTime and stage change on the UI thread.
	 */
	class MyTask extends TimerTask {
		public MyTask() {
		}
		@Override
		public void run() {
			mHandler.post(new Runnable() {
				public void run() {
					playTime = playTime - 100;

					if (playTime <= 0) {
						if(stage == stageCnt){
							alertMsg();
						}else{
							stage++;
							setSticker();
						}
					}
				}
			});
		}
	}
	
	class MyView extends View {
		/**
		 * This field shadows the activity's mHandler. It re-posts itself every 10 ms, forcing a
		 * redraw about 100 times a second until onDestroy removes its message.
		 */
		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {    			
				invalidate();

				mHandler.sendEmptyMessageDelayed(0, 10);
			};
		};
		
		public MyView(Context context) {
			super(context);

			mHandler.sendEmptyMessageDelayed(0, 10); 
		}
		 
		/**
		 * Placed items are drawn at their targets; a dragged item is drawn with its center under
		 * the finger. For example, a touch at (40,30) on a view at (100,200) with center (60,40)
		 * draws the bitmap's top-left at (80,190).
		 */
		public void onDraw(Canvas canvas) {
			if(item1RightYn){
				canvas.drawBitmap(item1OrgBmp, item1OrgX, item1OrgY, null);
			}else{
				if(item1DrawYn){
					canvas.drawBitmap(item1OrgBmp, itemX + item1Left - item1CenterX, itemY + item1Top - item1CenterY, null);
				}
			}
			if(item2RightYn){
				canvas.drawBitmap(item2OrgBmp, item2OrgX, item2OrgY, null);
			}else{
				if(item2DrawYn){
					canvas.drawBitmap(item2OrgBmp, itemX + item2Left - item2CenterX, itemY + item2Top - item2CenterY, null);
				}
			}
			if(item3RightYn){
				canvas.drawBitmap(item3OrgBmp, item3OrgX, item3OrgY, null);
			}else{
				if(item3DrawYn){
					canvas.drawBitmap(item3OrgBmp, itemX + item3Left - item3CenterX, itemY + item3Top - item3CenterY, null);
				}		
			}
			if(item4RightYn){
				canvas.drawBitmap(item4OrgBmp, item4OrgX, item4OrgY, null);
			}else{
				if(item4DrawYn){
					canvas.drawBitmap(item4OrgBmp, itemX + item4Left - item4CenterX, itemY + item4Top - item4CenterY, null);
				}		
			}
		}
	}
	
	/**
	 * Stops the auto-advance before asking to leave. The positive button finishes the activity;
	 * the negative one only closes the dialog, and the countdown stays stopped.
	 */
	public void alertMsg() {
		if(timer != null){
			timer.cancel();
		}
		
		if(myTask != null){
			myTask.cancel();
		}
		
		new AlertDialog.Builder(this).setTitle(R.string.app_name).setIcon(R.drawable.icon).setMessage(R.string.str_1004)
		.setCancelable(false).setPositiveButton(R.string.str_1001, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				}).setNegativeButton(R.string.str_1002, null).show();
	}
	
	/**
	 * Same flow as alertMsg with a different title and message; the back button and the back key
	 * both use it.
	 */
	public void alertMsg2() {
		if(timer != null){
			timer.cancel();
		}
		
		if(myTask != null){
			myTask.cancel();
		}
		
		new AlertDialog.Builder(this).setTitle(R.string.str_2001).setIcon(R.drawable.icon).setMessage(R.string.str_1003)
		.setCancelable(false).setPositiveButton(R.string.str_1001, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				}).setNegativeButton(R.string.str_1002, null).show();
	}
	
	public void checkResult(){
		// Moves the star to starX/starY through its FrameLayout margins, then flashes it for 800
		// ms.
		FrameLayout.LayoutParams viewParams = (FrameLayout.LayoutParams) starImg.getLayoutParams(); 
		viewParams.leftMargin = starX;
		viewParams.topMargin = starY;
		starImg.setLayoutParams(viewParams); 
		
		starImg.setVisibility(View.VISIBLE);
		starEffectAni.start();
		starAnimationHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				starImg.setVisibility(View.INVISIBLE);
			}
		}, 800);
		
		// Only the fourth correct drop reaches this, since each placed item loses its touch
		// listener.
		if(item1RightYn && item2RightYn && item3RightYn && item4RightYn){
			resultTime = System.currentTimeMillis() - endTime;
			
			//타이머 작동
			timer = new Timer();
			myTask = new MyTask();
			// The first tick runs at once; see playTime for the resulting timing.
			timer.schedule(myTask, 0, 100);
			
			Handler stampDelayHandler = new Handler();
			// The stamp shows 1 s after the last drop and the rating 1.5 s later, about 2.5 s in,
			// shortly before the countdown loads the next stage and handler hides the rating
			// again.
			stampDelayHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					stampImg.setVisibility(View.VISIBLE);
					stampEffectAni.start();
					stampAnimationHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							stampImg.setVisibility(View.INVISIBLE);
							resultImg.setVisibility(View.VISIBLE);
							// Up to 10,000 ms gives stamp_ex, up to 15,000 ms gives stamp_good,
							// and anything longer gives stamp_not. For example, 12,500 ms gives
							// stamp_good.
							if(resultTime < 10001){
								resultImg.setBackgroundResource(R.drawable.stamp_ex);
							}else if(resultTime < 15001){
								resultImg.setBackgroundResource(R.drawable.stamp_good);
							}else{
								resultImg.setBackgroundResource(R.drawable.stamp_not);
							}
						}
					},1500);
				}
			}, 1000);
		}
	}

	@Override
  	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
  			// Consumes the back key so the activity only closes through the confirm dialog.
  			case KeyEvent.KEYCODE_BACK:
  				alertMsg2();
  				return true;
		}
  		return super.onKeyDown(keyCode, event);
  	}

	@Override
	public void onDismiss(Activity activity, int cause) {
		// Ignores the cause of every dismissal.
		switch(cause){
		default:
			break;
		}
	}

	@Override
	public void onShow(Activity activity) {
		// Closes the spinner that onStartWaiting opened once the ad is shown.
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	public boolean onShowNotPossible(Activity activity, int cause) {
		// Closes the spinner and returns false for every cause.
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		
		switch (cause) {
		case 0:
		case 1:
		case 2:
		case 3:
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onStartWaiting(Activity activity) {
		// Creates a new spinner only when none is showing, so repeated waits don't stack dialogs.
		if(progressDialog == null || !progressDialog.isShowing()){
			progressDialog = new ProgressDialog(activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
}
