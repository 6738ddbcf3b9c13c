/*
 * String checks used when validating form input.
 */
package kr.co.velvador.util;

import android.util.Patterns;

public class Util {
	/** True for null or a blank string. */
	public static boolean isNull(String str) {
		// Whitespace counts as empty, so "  " gives true.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotNull(String str) {
		return !isNull(str);
	}

	public static boolean isVaildEmail(String email) {
		// Passing null makes the matcher throw, so callers check isNull first.
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
