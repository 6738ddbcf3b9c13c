/*
 * Mutable static strings shared across activities. They last as long as the process, so a fresh
 * process sees these defaults until Main runs again.
 */
package kr.co.velvador.util;

/**
 * Values the screens share. Main sets DIE_CHK and loads the saved profile at start; Mypage
 * changes the profile after a save.
 */
public class Constants {
	// Empty until Main has started; Sticker and VideoViewExe close while it is empty.
	public static String DIE_CHK	= "";
	// "0" while no user is registered.
	public static String USER_NO	= "0";
	public static String EMAIL		= "";
	public static String TEL		= "";
	public static String SEX		= "";
	public static String AGREE14	= "";
	public static String BIRTHDAY	= "";
	public static String DEVICE_NO	= "";
	// The user server that UserConnect posts to.
	public static String USER_SERVER_URL = "http://127.0.0.1:8080/";
}
