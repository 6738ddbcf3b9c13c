/*
 * Hit test used when a sticker is dropped.
 */
package kr.co.velvador.util;

public class GameUtil {
	/** True when the drop point is within margin of the target on both axes. */
	public static boolean rightYn(int targetX, int targetY, int dropX, int dropY, int margin) {
		// The test is a square, not a circle. With margin 10, offsets (10, -10) hit and (11, 0)
		// miss.
		return Math.abs(targetX - dropX) <= margin && Math.abs(targetY - dropY) <= margin;
	}
}
