/*
 * Only shows the terms layout. It keeps no state and returns no result.
 */
package kr.co.velvador.hellococomong4;

import android.app.Activity;
import android.os.Bundle;

/** Shows the terms of service; Mypage opens it. */
public class Agree extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agree);
	}
}
