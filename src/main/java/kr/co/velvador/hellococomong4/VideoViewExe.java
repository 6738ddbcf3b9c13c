/*
 * Plays the video at the "url" intent extra with a media controller and closes when playback
 * completes. onPause saves the position and pauses; onResume seeks back and restarts, or finishes
 * if Constants.DIE_CHK is empty. Back needs a second press within about two seconds: the first
 * press shows a toast and starts a Timer that counts playTime down every 100 ms on the main thread
 * through mHandler.
 */
package kr.co.velvador.hellococomong4;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.MediaController;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import kr.co.velvador.util.Constants;
import kr.co.velvador.util.MyVideoView;
import kr.co.velvador.util.Util;

public class VideoViewExe extends Activity {
	private MyVideoView video	= null;
	private String		url 	= "";
	private boolean 	finishYn= false;
	private Toast		t		= null;
	private Timer		timer	= null;
	private MyTask		myTask	= null;
	private Handler		mHandler= null;
	/**
	 * Milliseconds left in the double-back window.
	 */
	private int			playTime= 0;
	/**
	 * Playback position saved by onPause and restored by onResume.
	 */
	private int         cPos    = 0; 
	   
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vidoeview);
        
        // The launching intent must carry extras with "url", or getExtras() returns null and this
        // throws.
        url		= getIntent().getExtras().getString("url");   
        t		= Toast.makeText(this, R.string.str_2005, Toast.LENGTH_SHORT);
        video	= findViewById(R.id.video);
        MediaController mc = new MediaController(this);
        Uri uri = Uri.parse(url);
        video.setMediaController(mc);
        video.setVideoURI(uri);
        video.start();
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				finish();
			}	
        });
        mHandler	= new Handler();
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
        // Constants.DIE_CHK 값이 없으면 종료한다.
        if(Util.isNull(Constants.DIE_CHK)){
    		finish();
    	}else{
    		if(video!=null){
                // Seeks and restarts only when not already playing.
                if(!video.isPlaying()) {
                	video.seekTo(cPos);
    	            video.start();
                }
    		}
    	}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(video!=null){
			cPos = video.getCurrentPosition();
			video.pause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    /*************************************************************
	 * Key 관련 이벤트 (onKeyDown / onKeyUp)
	 *************************************************************/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean chk = false;
		switch (keyCode) {
		// 뒤로가기 버튼
		case KeyEvent.KEYCODE_BACK:
			// A second press inside the window exits and hides the pending toast.
			if(finishYn){
				finish();
				t.cancel();
			}else{
				finishYn = true; 
				t.show();
				// 2000 ms with 100 ms steps gives 20 ticks before the window closes.
				playTime	= 2000;
				timer 		= new Timer();
	    		myTask		= new MyTask();
	    		timer.schedule(myTask, 0, 100);
			}
			chk = true;
			break;
		}
		if(chk) return chk;
		else 	return super.onKeyDown(keyCode, event);
	}	
	
	class MyTask extends TimerTask {  
		public MyTask() {}		
		@Override 
		public void run() {
			// Posted to the main thread, so playTime and finishYn are changed on the same thread
			// as onKeyDown.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					playTime-=100;
					if(playTime<=0){
						// Closes the window so the next back press starts over, then stops the
						// timer and this task.
						finishYn = false;
						if(timer != null)
			    			timer.cancel();
					    MyTask.this.cancel();
					}	
				}
			});
		}
	}
}
