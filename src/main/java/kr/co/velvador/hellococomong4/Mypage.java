/*
 * Shows a profile form (email, phone, sex, birthday and an over-14 agreement toggle) prefilled
 * from the static fields in Constants, and saves it to the server. The OK button runs
 * validationCheck, then a confirmation dialog, and PositiveListener then starts either the insert
 * or the update worker thread, chosen by whether Constants.USER_NO is "0". Each worker stores its
 * result in userInfo and msgCode, then posts what=0 (insert) or what=1 (update) to serverHandler.
 * On success the handler copies the form into Constants and SharedPreferences and finishes with
 * result -99; on failure it shows an alert and leaves the form open.
 */
package kr.co.velvador.hellococomong4;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.net.ConnectException;
import java.util.Calendar;

import kr.co.velvador.connect.UserConnect;
import kr.co.velvador.entity.UserEntity;
import kr.co.velvador.util.Constants;
import kr.co.velvador.util.Util;
import kr.co.velvador.util.ViewUtil;

public class Mypage extends Activity {
	private Context			ctx				= null;
	private SharedPreferences prefs				= null;
	private EditText       	emailEdit 		= null;
	private EditText		phoneEdit 		= null;
	private TextView		birthdayTxt 	= null;
	private RadioGroup		sexRg			= null;
	private Button			checkboxBtn		= null;
	private TextView		serviceTxt 		= null;
	private TelephonyManager tm				= null;
	private UserEntity 		userInfo 		= null;
	private UserConnect		uConn 			= null;
	/**
	 * Result code written by the worker thread and read by serverHandler: the server's code on a
	 * normal reply, "9998" after a ConnectException, "9999" after any other exception.
	 */
	private String			msgCode			= "";
	/**
	 * State of the over-14 agreement toggle. The checkbox background is switched together with it,
	 * so the two must be changed together.
	 */
	private boolean			checkYn			= false;
	/**
	 * Birthday as an 8-digit yyyyMMdd string, or empty if none was ever set. It is sent to the
	 * server as is and compared as an integer in validationCheck.
	 */
	private String			birthday		= "";
	
    // Date Picker
    private int mYear;
    /**
     * Zero-based month, as Calendar and DatePickerDialog expect, so January is 0.
     */
    private int mMonth;
    private int mDay;    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypage);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        new ViewUtil(this);
        ctx = this;    	
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        uConn = new UserConnect();        
        
        // Get Resource
        ViewUtil.resizeView(this,R.id.txt_title);   
        ViewUtil.resizeView(this,R.id.txt_subTitle);
        ViewUtil.resizeView(this,R.id.txt_email_title);
        ViewUtil.resizeView(this,R.id.txt_phone_title);
        ViewUtil.resizeView(this,R.id.txt_sex_title);
        ViewUtil.resizeView(this,R.id.txt_birthday_title);
        ViewUtil.resizeView(this,R.id.img_bottom);
        
        emailEdit 	= (EditText)ViewUtil.resizeView(this,R.id.edit_email);   
        phoneEdit	= (EditText)ViewUtil.resizeView(this,R.id.edit_phone);
        birthdayTxt	= (TextView)ViewUtil.resizeView(this,R.id.txt_birthday);
        birthdayTxt.setOnClickListener(mClickListener);
        sexRg		= (RadioGroup)ViewUtil.resizeView(this,R.id.radiogroup);
        RadioButton wRadio = (RadioButton)ViewUtil.resizeView(this,R.id.radio_w);
        RadioButton mRadio = (RadioButton)ViewUtil.resizeView(this,R.id.radio_m);
        Button okBtn =(Button)ViewUtil.resizeView(this,R.id.btn_ok); 
        okBtn.setOnClickListener(mClickListener);
        Button cancelBtn =(Button)ViewUtil.resizeView(this,R.id.btn_cancel); 
        cancelBtn.setOnClickListener(mClickListener);  
        checkboxBtn		= (Button)ViewUtil.resizeView(this,R.id.btn_checkbox);
        checkboxBtn.setOnClickListener(mClickListener);
        serviceTxt 		= (TextView)ViewUtil.resizeView(this,R.id.txt_service);
        serviceTxt.setOnClickListener(mClickListener);
        tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        TextView agree14Text = (TextView)ViewUtil.resizeView(this,R.id.txt_agree14);
        agree14Text.setSelected(true);
 
        // 전화번호 표시 
        if(Util.isNotNull(tm.getLine1Number())){
        	phoneEdit.setText(tm.getLine1Number());
        	phoneEdit.setEnabled(false);
        }else{
        	phoneEdit.setText(Constants.TEL);
        }
        // 이메일 표시
        emailEdit.setText(Constants.EMAIL);
        // 성별
        if(Constants.SEX.equals("1")){
        	mRadio.setChecked(true);
        }else{
        	wRadio.setChecked(true);
        }
        // 만14세 이상 여부
        if(Constants.AGREE14.equals("Y")){
        	checkYn = true;
            checkboxBtn.setBackgroundResource(R.drawable.check_box_on);
        }else{
        	checkYn = false;
            checkboxBtn.setBackgroundResource(R.drawable.check_blank);
        }
        // 생일 
        if(Util.isNotNull(Constants.BIRTHDAY)){
        	String yyyy = Constants.BIRTHDAY.substring(0,4);
        	String mm	= Constants.BIRTHDAY.substring(4,6);
        	String dd	= Constants.BIRTHDAY.substring(6,8);
        	birthday  = yyyy+mm+dd;
        	birthdayTxt.setText(yyyy+" / "+mm+" / "+dd);
        	mYear 	= Integer.parseInt(yyyy);
            // Minus one converts the 1-based stored month to the 0-based month the picker uses.
            mMonth	= Integer.parseInt(mm)-1;
            mDay	= Integer.parseInt(dd);
        }else{
        	// 날짜 선택 기본값: 오늘
            Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
        }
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
	}
	
	@Override
	protected void onPause() {
		super.onPause();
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
	 * 상태기계 ( Handler ) 	
	 *************************************************************/
	Handler serverHandler = new Handler() {
	    // The no-argument Handler is created with the activity, so it runs on the main thread and
	    // can touch views. msg.what 0 is the insert result and 1 is the update result. Both
	    // branches read msgCode, which the worker set before sending the message.
	    public void handleMessage(Message msg) {
	        switch (msg.what) {
	        case 0: 
	        	if (msgCode.equals("0000")) {
	        		// Only the insert path takes the user number assigned by the server. Later
	        		// saves then see a USER_NO other than "0" and go through the update path.
	        		Constants.USER_NO = userInfo.getUserNo();
	        		// Constants is refilled from the widgets with the same mappings the worker
	        		// used for the request, so memory matches what was sent.
	        		Constants.EMAIL = emailEdit.getText().toString();
	        		Constants.TEL   = phoneEdit.getText().toString();
	        		if(sexRg.getCheckedRadioButtonId()==R.id.radio_m){
	        			Constants.SEX = "1";
	        		}else{
	        			Constants.SEX = "2";
	        		}
	        		if(checkYn){
	        			Constants.AGREE14 = "Y";
	        		}else{
	        			Constants.AGREE14 = "N";
	        		}
	        		Constants.BIRTHDAY = birthday;        		
	        		
	        		// 유저 정보 저장
	                SharedPreferences.Editor editor = prefs.edit();
	                // These keys mirror the Constants fields, so the saved profile survives
	                // process restarts.
	                editor.putString("PREF_USER_NO", Constants.USER_NO);
	                editor.putString("PREF_EMAIL", Constants.EMAIL);
	                editor.putString("PREF_TEL", Constants.TEL);
	                editor.putString("PREF_SEX", Constants.SEX);
	                editor.putString("PREF_BIRTHDAY", Constants.BIRTHDAY);
	                editor.putString("PREF_AGREE14", Constants.AGREE14);
	                // commit writes synchronously before the activity finishes.
	                editor.commit();
	                
	        		Toast.makeText(Mypage.this, R.string.str_9005, Toast.LENGTH_LONG).show();
	        		// -99 is the result code that tells the caller the profile was saved; cancel
	        		// and back finish without it.
	        		setResult(-99);
	        		finish();
	        	} else if (msgCode.equals("9998")) { 
	        		// "9998" is set only when the worker caught a ConnectException, so it gets its
	        		// own message.
	        		alertMsg(getResources().getString(R.string.str_9998));
	        	} else {
	        		alertMsg(getResources().getString(R.string.str_9999));	        		
	        	}	 
	            break;
	        // Same as case 0, except that USER_NO and PREF_USER_NO are left untouched because the
	        // record already exists.
	        case 1: 
	        	if (msgCode.equals("0000")) {
	        		Constants.EMAIL = emailEdit.getText().toString();
	        		Constants.TEL   = phoneEdit.getText().toString();
	        		if(sexRg.getCheckedRadioButtonId()==R.id.radio_m){
	        			Constants.SEX = "1";
	        		}else{
	        			Constants.SEX = "2";
	        		}
	        		if(checkYn){
	        			Constants.AGREE14 = "Y";
	        		}else{
	        			Constants.AGREE14 = "N";
	        		}
	        		Constants.BIRTHDAY = birthday;        		
	        		
	        		// 유저 정보 저장
	                SharedPreferences.Editor editor = prefs.edit();
	                editor.putString("PREF_EMAIL", Constants.EMAIL);
	                editor.putString("PREF_TEL", Constants.TEL);
	                editor.putString("PREF_SEX", Constants.SEX);
	                editor.putString("PREF_BIRTHDAY", Constants.BIRTHDAY);
	                editor.putString("PREF_AGREE14", Constants.AGREE14);
	                editor.commit();
	                
	        		Toast.makeText(Mypage.this, R.string.str_9005, Toast.LENGTH_LONG).show();
	        		setResult(-99);
	        		finish();
	        	} else if (msgCode.equals("9998")) { 
	        		alertMsg(getResources().getString(R.string.str_9998));
	        	} else {
	        		alertMsg(getResources().getString(R.string.str_9999));	        		
	        	}	 
	            break;
	        }
	    }
	};	
	
	/*************************************************************
	 * 서버 진입 관련 쓰레드 부분
	 *************************************************************/	
	// 유저 정보 저장 서버작업
	void serverInsertUserProc() {
    	// The progress dialog is not cancelable, so the form is blocked until the worker dismisses
    	// it.
    	final ProgressDialog progress = new ProgressDialog(this);
    	progress.setMessage(getString(R.string.str_9004));  
    	progress.setCancelable(false);
    	
    	Thread thread = new Thread(new Runnable() {
        	public void run() {
        		try {
        			// Builds the request from the current form values, mapping the male radio to
        			// "1" and the others to "2", and checkYn to "Y"/"N".
        			UserEntity user = new UserEntity(); 
        			user.setEmail(emailEdit.getText().toString());
        			user.setTel(phoneEdit.getText().toString());
        			user.setBirthday(birthday);
        			if(sexRg.getCheckedRadioButtonId()==R.id.radio_m){
        				user.setSex("1");
        			}else{
        				user.setSex("2");
        			}
        			if(checkYn){
        				user.setAgree14("Y");
        			}else{
        				user.setAgree14("N");
        			}
        			// Device number, OS code "1", model and app number are sent only on insert;
        			// the update request omits them.
        			user.setDeviceNo(Constants.DEVICE_NO);
        			user.setDeviceOs("1");
        			user.setDeviceType(Build.MODEL);
        			user.setAppNo("10009");
    				// If insertUser returns null, the next line throws NullPointerException, which
    				// the generic catch turns into "9999".
    				userInfo = uConn.insertUser(user);
        			msgCode  = userInfo.getMsgCode();
        		} catch (ConnectException ce){
        			msgCode  = "9998";
        		} catch (Exception e){
        			msgCode  = "9999";
        		}	        		
        		progress.dismiss();
        		// msgCode is assigned before this send, so the handler always reads this attempt's
        		// result. what=0 selects the insert branch.
        		serverHandler.sendEmptyMessage(0);	
        	}
        });
        // The dialog is shown before the thread starts, so the worker's dismiss always follows a
        // show.
        progress.show();
        thread.start();	
	    	
	}
	
	// 유저 정보 수정 서버작업
	void serverUpdateUserProc() {
    	// Mirrors serverInsertUserProc, but it sends the existing USER_NO, no device fields, calls
    	// updateUser and reports with what=1.
    	final ProgressDialog progress = new ProgressDialog(this);
    	progress.setMessage(getString(R.string.str_9004));  
    	progress.setCancelable(false);
    	
    	Thread thread = new Thread(new Runnable() {
        	public void run() {
        		try {
        			UserEntity user = new UserEntity(); 
        			user.setUserNo(Constants.USER_NO);
        			user.setEmail(emailEdit.getText().toString());
        			user.setTel(phoneEdit.getText().toString());
        			user.setBirthday(birthday);
        			if(sexRg.getCheckedRadioButtonId()==R.id.radio_m){
        				user.setSex("1");
        			}else{
        				user.setSex("2");
        			}
        			if(checkYn){
        				user.setAgree14("Y");
        			}else{
        				user.setAgree14("N");
        			}
    				userInfo = uConn.updateUser(user);
        			msgCode  = userInfo.getMsgCode();
        		} catch (ConnectException ce){
        			msgCode  = "9998";
        		} catch (Exception e){
        			msgCode  = "9999";
        		}	        		
        		progress.dismiss();
        		serverHandler.sendEmptyMessage(1);	
        	}
        });
        progress.show();
        thread.start();	
	    	
	}	
	
	/*************************************************************
	 * 이벤트 관련부분 (Onclick)
	 *************************************************************/	
    View.OnClickListener mClickListener = new View.OnClickListener() {    	
        // Dispatches by view id; each listener registered in onCreate reaches one case.
        public void onClick(View v) {
        	switch(v.getId()) {
        	case R.id.btn_ok:
        		// 사용자 데이터 validation 체크
        		validationCheck();
        		break;
        	case R.id.txt_birthday:
        		dialogDatePicker();
                break;
        	case R.id.btn_checkbox:
        		// Flips checkYn and its checkbox image together.
        		if (checkYn) {
        			checkYn = false;
                	checkboxBtn.setBackgroundResource(R.drawable.check_blank);
        		} else {
        			checkYn = true;
                	checkboxBtn.setBackgroundResource(R.drawable.check_box_on);
        		}
                break;  
        	case R.id.txt_service:
	        	Intent agreeIntent = new Intent(ctx, Agree.class);
	        	startActivity(agreeIntent);
	        	break;
        	case R.id.btn_cancel:
        		// Finishes without setResult, so the caller gets the default result.
        		finish();
        		break;
        	}
        }
    };

    /*************************************************************
	 * UI 관련부분
	 *************************************************************/
    // 사용자 데이터 Validation 체크
    void validationCheck() {
    	// 유효성 체크
    	String email = emailEdit.getText().toString();
    	// An empty email is allowed. Only a non-empty one must pass Util.isVaildEmail.
    	if( Util.isNotNull(email) && !Util.isVaildEmail(email) ) {
    		alertMsg(getResources().getString(R.string.mypage_1012));
    		return;
    	}
    	
    	// 생일 체크
    	if( Util.isNotNull(birthday) && !checkYn ) {
            // Runs only when a birthday is set and the over-14 box is unchecked. The cutoff is
            // today minus 14 years as yyyyMMdd; for example, month index 2 and day 5 give
            // (year-14)+"0305". A later birthday is rejected.
            Calendar c = Calendar.getInstance();
    		int year 		= c.get(Calendar.YEAR);    // 년
    		int month		= c.get(Calendar.MONTH);  // 월
    		int day 		= c.get(Calendar.DATE);   // 일
    		String yyyy = String.valueOf(year - 14);
    		String mm="";
    		// Calendar.MONTH is zero-based, so one is added. Month and day are zero-padded to keep
    		// an 8-digit string.
    		if( month+1 < 10)
    			mm = "0"+String.valueOf(month+1);
    		else
    			mm = String.valueOf(month+1);
    		String dd="";
    		if( day < 10)
    			dd = "0"+String.valueOf(day);
    		else
    			dd = String.valueOf(day);    
    		
    		// With fixed 8-digit yyyyMMdd values, integer order equals date order. Greater means
    		// born after the cutoff, so younger than 14.
    		if(Integer.parseInt(birthday) > Integer.parseInt(yyyy+mm+dd)){
    			alertMsg(getResources().getString(R.string.mypage_1011));
    			return;
    		}
    	}    		
    	
		// Only the positive button continues, through PositiveListener. The negative button just
		// closes the dialog.
		new AlertDialog.Builder(Mypage.this)
		.setTitle( R.string.str_2001 )
		.setMessage( R.string.str_9003 )
		.setCancelable( false )
		.setIcon( R.drawable.icon )
		.setPositiveButton(R.string.str_1001,  new PositiveListener() )
		.setNegativeButton(R.string.str_1002, null )
		.show();
    }
    
    /*
     * 확인 버튼 클릭 이벤트 (유저 정보 저장 / 수정)
     */
    class PositiveListener implements DialogInterface.OnClickListener {
        /**
         * USER_NO "0" means no server record yet, so the profile is inserted. Any other value
         * updates it.
         */
        public void onClick(DialogInterface dialog, int whichButton) {
        	if(Constants.USER_NO.equals("0")){
        		// 유저 정보 저장
        		serverInsertUserProc();
        	}else{
        		serverUpdateUserProc();
        	}
        }
    }

    // AlertMsg
    void alertMsg(String msg) {
    	// Alert with a single OK button that has no action; the user stays on the form.
    	new AlertDialog.Builder(Mypage.this)
		.setTitle( R.string.str_2001 )
		.setMessage( msg )
		.setCancelable( false )
		.setIcon( R.drawable.icon )
		.setPositiveButton(R.string.str_1001,  null )
		.show();	
    }    
        
    /*
     * Date Picker
     */
    void dialogDatePicker() {
        // The listener stores the chosen date in mYear, mMonth and mDay, so the next picker opens
        // on it. It also rebuilds birthday as yyyyMMdd and the display text.
        DatePickerDialog.OnDateSetListener mDateSetListener =
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year,
                            int monthOfYear, int dayOfMonth) {
                        mYear 	= year;
                        mMonth  = monthOfYear;
                        mDay	= dayOfMonth;
                		String yyyy = String.valueOf(year);
                		String mm="";
                		// Converts the 0-based month to 1-based and zero-pads it. For example,
                		// monthOfYear 2 with day 7 gives "03" and "07".
                		if( monthOfYear+1 < 10)
                			mm = "0"+String.valueOf(monthOfYear+1);
                		else
                			mm = String.valueOf(monthOfYear+1);
                		String dd="";
                		if( dayOfMonth < 10)
                			dd = "0"+String.valueOf(dayOfMonth);
                		else
                			dd = String.valueOf(dayOfMonth);
    
                		birthday  = yyyy+mm+dd;
                		birthdayTxt.setText(yyyy + " / "+ mm +" / "+dd);
                    }
                };

        // Opens on the last picked date, the stored birthday or today, whichever onCreate or
        // onDateSet set last.
        DatePickerDialog alert = new DatePickerDialog(this,
                mDateSetListener, mYear, mMonth, mDay);
        alert.show();
    }    

	
	/*************************************************************
	 * Key 관련 이벤트 (onKeyDown / onKeyUp)
	 *************************************************************/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Default key handling, so the back key finishes without a result.
		return super.onKeyDown(keyCode, event);
	}	
	
}
