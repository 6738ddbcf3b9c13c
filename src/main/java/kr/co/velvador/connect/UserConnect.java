/*
 * Posts a user's profile as a URL-encoded form to the user server and turns the JSON reply into a
 * new UserEntity that carries only msgCode and userNo. insertUser and updateUser differ only in
 * the path appended to Constants.USER_SERVER_URL. Both go through send, which builds the body,
 * writes it, reads the whole reply and always disconnects, even when a step throws. Each call
 * blocks on network I/O until the server answers.
 */
package kr.co.velvador.connect;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

import kr.co.velvador.entity.UserEntity;
import kr.co.velvador.util.Constants;

/**
 * Sends a user to the user server as a form POST and reads its JSON answer: msgCode ("0000" is
 * success) and, for an insert, the new userNo. A refused connection throws
 * java.net.ConnectException.
 */
public class UserConnect {
	public UserEntity insertUser(UserEntity user) throws Exception {
		return send("insertUser", user);
	}

	public UserEntity updateUser(UserEntity user) throws Exception {
		return send("updateUser", user);
	}

	private UserEntity send(String path, UserEntity user) throws Exception {
		// A null field goes out as an empty value instead of the text null, so an entity with no
		// number sends userNo= with nothing after it.
		String form = "userNo=" + encode(user.getUserNo()) + "&email=" + encode(user.getEmail())
				+ "&tel=" + encode(user.getTel()) + "&sex=" + encode(user.getSex())
				+ "&birthday=" + encode(user.getBirthday()) + "&agree14=" + encode(user.getAgree14())
				+ "&deviceNo=" + encode(user.getDeviceNo()) + "&deviceOs=" + encode(user.getDeviceOs())
				+ "&deviceType=" + encode(user.getDeviceType()) + "&appNo=" + encode(user.getAppNo());
		HttpURLConnection conn = (HttpURLConnection) new URL(Constants.USER_SERVER_URL + path).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			// The \\A delimiter makes next() return the whole stream as one token. getInputStream
			// throws an IOException for an HTTP error status, so such a reply never reaches the
			// JSON parser.
			JSONObject answer = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
			UserEntity result = new UserEntity();
			// getString throws a JSONException when msgCode is absent. userNo falls back to the
			// number that was sent, so an update reply without userNo keeps the caller's number.
			result.setMsgCode(answer.getString("msgCode"));
			result.setUserNo(answer.optString("userNo", user.getUserNo()));
			return result;
		} finally {
			conn.disconnect();
		}
	}

	private static String encode(String value) throws UnsupportedEncodingException {
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}
}
