/*
 * Checks StickerImgInfo's lookup by stage number for the first, seventh and last stage, and for
 * one past the end. Each stage gives a board drawable, a slot and a sticker drawable for each of
 * the four stickers, and each sticker's x, y position on the base screen. Stage 16 has no entry,
 * so it gives 0 for every drawable and 0, 0 for every position instead of throwing.
 */
package kr.co.velvador.hellococomong4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import kr.co.velvador.entity.StickerImgInfo;
import org.junit.Test;

public class StickerImgInfoTest {
	@Test
	public void eachSetGivesItsOwnArtAndOtherStagesNone() {
		StickerImgInfo first = new StickerImgInfo(1);
		assertEquals(R.drawable.s1_lv1, first.getBoardImg());
		assertEquals(R.drawable.s1_lv1_1_s, first.getItem1BgImg());
		assertEquals(R.drawable.s1_lv1_4, first.getItem4Img());
		assertArrayEquals(new int[] { 886, 403 }, first.getItem4Xy());

		StickerImgInfo seventh = new StickerImgInfo(7);
		// Stage 7 maps to the s2_lv2 art and stage 15 to s3_lv5.
		assertEquals(R.drawable.s2_lv2, seventh.getBoardImg());
		assertEquals(R.drawable.s2_lv2_3_s, seventh.getItem3BgImg());
		assertEquals(R.drawable.s2_lv2_2, seventh.getItem2Img());
		assertArrayEquals(new int[] { 10, 160 }, seventh.getItem1Xy());

		StickerImgInfo last = new StickerImgInfo(15);
		assertEquals(R.drawable.s3_lv5, last.getBoardImg());
		assertEquals(R.drawable.s3_lv5_2_s, last.getItem2BgImg());
		assertEquals(R.drawable.s3_lv5_3, last.getItem3Img());
		assertArrayEquals(new int[] { 330, 261 }, last.getItem3Xy());

		StickerImgInfo outside = new StickerImgInfo(16);
		assertEquals(0, outside.getBoardImg());
		assertEquals(0, outside.getItem1Img());
		assertArrayEquals(new int[] { 0, 0 }, outside.getItem2Xy());
	}
}
