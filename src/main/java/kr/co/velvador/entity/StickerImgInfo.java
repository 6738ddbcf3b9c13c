/*
 * Maps a stage number to the drawable resource ids and coordinates for a sticker board with four
 * items, and sets them all once in the constructor. Each recognised stage supplies one board
 * image, then a background image, a sticker image and a coordinate pair for each of the four
 * items. After construction the values are read through the getters, and the setters can overwrite
 * any of them independently; no call order is required.
 */
package kr.co.velvador.entity;

import kr.co.velvador.hellococomong4.R;

public class StickerImgInfo {
	/**
	 * Android drawable resource id of the board. Like every other int field, it stays at Java's
	 * default of 0 when the constructor receives a stage outside 1-15.
	 */
	private int boardImg;
    /**
     * item1BgImg to item4BgImg always receive the ids ending in _s. item1Img to item4Img below
     * receive the same names without that suffix, so the constructor takes item N's background and
     * sticker from the same stage and index.
     */
    private int item1BgImg;
    private int item2BgImg;
    private int item3BgImg;
    private int item4BgImg;
    private int item1Img;
    private int item2Img;
    private int item3Img;
    private int item4Img;
    /**
     * Each coordinate array is allocated per instance with two slots, and the constructor writes
     * [0] and [1] for every item. For an unmatched stage both slots stay 0. Two instances share an
     * array only if a setter hands the same array to both.
     */
    private int[] item1Xy = new int[2];
    private int[] item2Xy = new int[2];
    private int[] item3Xy = new int[2];
    private int[] item4Xy = new int[2];

    // Stages 1-15 pick the board, the four sticker slot images, the sticker images
    // and the sticker positions; other stage values leave everything at defaults.
    public StickerImgInfo(int stage) {
        // Stage numbers map to resource names in blocks of five: set = (stage - 1) / 5 + 1 and
        // level = (stage - 1) % 5 + 1. For stage 7 that gives 6 / 5 + 1 = 2 and 6 % 5 + 1 = 2, so
        // the branch loads s2_lv2. The names are written out in each branch rather than computed,
        // so a new stage needs its own branch.
        if (stage == 1) {
            boardImg = R.drawable.s1_lv1;
            item1BgImg = R.drawable.s1_lv1_1_s;
            item2BgImg = R.drawable.s1_lv1_2_s;
            item3BgImg = R.drawable.s1_lv1_3_s;
            item4BgImg = R.drawable.s1_lv1_4_s;
            item1Img = R.drawable.s1_lv1_1;
            item2Img = R.drawable.s1_lv1_2;
            item3Img = R.drawable.s1_lv1_3;
            item4Img = R.drawable.s1_lv1_4;
            // Coordinates are stored exactly as written, with no scaling or range check. For stage
            // 1, item 4 ends up at (886, 403) and item 1 at (300, 38).
            item1Xy[0] = 300;
            item1Xy[1] = 38;
            item2Xy[0] = 513;
            item2Xy[1] = 74;
            item3Xy[0] = 385;
            item3Xy[1] = 265;
            item4Xy[0] = 886;
            item4Xy[1] = 403;
            
        }
        else if (stage == 2) {
            boardImg = R.drawable.s1_lv2;
            item1BgImg = R.drawable.s1_lv2_1_s;
            item2BgImg = R.drawable.s1_lv2_2_s;
            item3BgImg = R.drawable.s1_lv2_3_s;
            item4BgImg = R.drawable.s1_lv2_4_s;
            item1Img = R.drawable.s1_lv2_1;
            item2Img = R.drawable.s1_lv2_2;
            item3Img = R.drawable.s1_lv2_3;
            item4Img = R.drawable.s1_lv2_4;
            item1Xy[0] = 471;
            item1Xy[1] = 83;
            item2Xy[0] = 762;
            item2Xy[1] = 89;
            item3Xy[0] = 198;
            item3Xy[1] = 463;
            item4Xy[0] = 730;
            item4Xy[1] = 469;
        }
        else if (stage == 3) {
            boardImg = R.drawable.s1_lv3;
            item1BgImg = R.drawable.s1_lv3_1_s;
            item2BgImg = R.drawable.s1_lv3_2_s;
            item3BgImg = R.drawable.s1_lv3_3_s;
            item4BgImg = R.drawable.s1_lv3_4_s;
            item1Img = R.drawable.s1_lv3_1;
            item2Img = R.drawable.s1_lv3_2;
            item3Img = R.drawable.s1_lv3_3;
            item4Img = R.drawable.s1_lv3_4;
            item1Xy[0] = 314;
            item1Xy[1] = 36;
            item2Xy[0] = 483;
            item2Xy[1] = 344;
            item3Xy[0] = 308;
            item3Xy[1] = 453;
            item4Xy[0] = 926;
            item4Xy[1] = 259;
        }
        else if (stage == 4) {
            boardImg = R.drawable.s1_lv4;
            item1BgImg = R.drawable.s1_lv4_1_s;
            item2BgImg = R.drawable.s1_lv4_2_s;
            item3BgImg = R.drawable.s1_lv4_3_s;
            item4BgImg = R.drawable.s1_lv4_4_s;
            item1Img = R.drawable.s1_lv4_1;
            item2Img = R.drawable.s1_lv4_2;
            item3Img = R.drawable.s1_lv4_3;
            item4Img = R.drawable.s1_lv4_4;
            item1Xy[0] = 716;
            item1Xy[1] = 49;
            item2Xy[0] = 10;
            item2Xy[1] = 202;
            item3Xy[0] = 163;
            item3Xy[1] = 155;
            item4Xy[0] = 828;
            item4Xy[1] = 328;
        }
        else if (stage == 5) {
            boardImg = R.drawable.s1_lv5;
            item1BgImg = R.drawable.s1_lv5_1_s;
            item2BgImg = R.drawable.s1_lv5_2_s;
            item3BgImg = R.drawable.s1_lv5_3_s;
            item4BgImg = R.drawable.s1_lv5_4_s;
            item1Img = R.drawable.s1_lv5_1;
            item2Img = R.drawable.s1_lv5_2;
            item3Img = R.drawable.s1_lv5_3;
            item4Img = R.drawable.s1_lv5_4;
            item1Xy[0] = 407;
            item1Xy[1] = 10;
            item2Xy[0] = 135;
            item2Xy[1] = 214;
            item3Xy[0] = 591;
            item3Xy[1] = 405;
            item4Xy[0] = 797;
            item4Xy[1] = 479;
        }
        else if (stage == 6) {
            // Stages 6-10 switch to the s2 set, and the level restarts at 1: stage 6 gives 5 / 5 +
            // 1 = 2 and 5 % 5 + 1 = 1, hence s2_lv1.
            boardImg = R.drawable.s2_lv1;
            item1BgImg = R.drawable.s2_lv1_1_s;
            item2BgImg = R.drawable.s2_lv1_2_s;
            item3BgImg = R.drawable.s2_lv1_3_s;
            item4BgImg = R.drawable.s2_lv1_4_s;
            item1Img = R.drawable.s2_lv1_1;
            item2Img = R.drawable.s2_lv1_2;
            item3Img = R.drawable.s2_lv1_3;
            item4Img = R.drawable.s2_lv1_4;
            item1Xy[0] = 73;
            item1Xy[1] = 131;
            item2Xy[0] = 119;
            item2Xy[1] = 301;
            item3Xy[0] = 462;
            item3Xy[1] = 313;
            item4Xy[0] = 697;
            item4Xy[1] = 136;
        }
        else if (stage == 7) {
            boardImg = R.drawable.s2_lv2;
            item1BgImg = R.drawable.s2_lv2_1_s;
            item2BgImg = R.drawable.s2_lv2_2_s;
            item3BgImg = R.drawable.s2_lv2_3_s;
            item4BgImg = R.drawable.s2_lv2_4_s;
            item1Img = R.drawable.s2_lv2_1;
            item2Img = R.drawable.s2_lv2_2;
            item3Img = R.drawable.s2_lv2_3;
            item4Img = R.drawable.s2_lv2_4;
            item1Xy[0] = 10;
            item1Xy[1] = 160;
            item2Xy[0] = 95;
            item2Xy[1] = 407;
            item3Xy[0] = 358;
            item3Xy[1] = 288;
            item4Xy[0] = 657;
            item4Xy[1] = 67;
        }
        else if (stage == 8) {
            boardImg = R.drawable.s2_lv3;
            item1BgImg = R.drawable.s2_lv3_1_s;
            item2BgImg = R.drawable.s2_lv3_2_s;
            item3BgImg = R.drawable.s2_lv3_3_s;
            item4BgImg = R.drawable.s2_lv3_4_s;
            item1Img = R.drawable.s2_lv3_1;
            item2Img = R.drawable.s2_lv3_2;
            item3Img = R.drawable.s2_lv3_3;
            item4Img = R.drawable.s2_lv3_4;
            item1Xy[0] = 67;
            item1Xy[1] = 110;
            item2Xy[0] = 206;
            item2Xy[1] = 292;
            item3Xy[0] = 807;
            item3Xy[1] = 279;
            item4Xy[0] = 637;
            item4Xy[1] = 426;
        }
        else if (stage == 9) {
            boardImg = R.drawable.s2_lv4;
            item1BgImg = R.drawable.s2_lv4_1_s;
            item2BgImg = R.drawable.s2_lv4_2_s;
            item3BgImg = R.drawable.s2_lv4_3_s;
            item4BgImg = R.drawable.s2_lv4_4_s;
            item1Img = R.drawable.s2_lv4_1;
            item2Img = R.drawable.s2_lv4_2;
            item3Img = R.drawable.s2_lv4_3;
            item4Img = R.drawable.s2_lv4_4;
            item1Xy[0] = 71;
            item1Xy[1] = 40;
            item2Xy[0] = 245;
            item2Xy[1] = 208;
            item3Xy[0] = 466;
            item3Xy[1] = 44;
            item4Xy[0] = 769;
            item4Xy[1] = 101;
        }
        else if (stage == 10) {
            boardImg = R.drawable.s2_lv5;
            item1BgImg = R.drawable.s2_lv5_1_s;
            item2BgImg = R.drawable.s2_lv5_2_s;
            item3BgImg = R.drawable.s2_lv5_3_s;
            item4BgImg = R.drawable.s2_lv5_4_s;
            item1Img = R.drawable.s2_lv5_1;
            item2Img = R.drawable.s2_lv5_2;
            item3Img = R.drawable.s2_lv5_3;
            item4Img = R.drawable.s2_lv5_4;
            item1Xy[0] = 227;
            item1Xy[1] = 267;
            item2Xy[0] = 575;
            item2Xy[1] = 227;
            item3Xy[0] = 760;
            item3Xy[1] = 335;
            item4Xy[0] = 492;
            item4Xy[1] = 425;
        }
        else if (stage == 11) {
            // Stages 11-15 use the s3 set. Stage 15 is the last branch, so 0, 16 or a negative
            // stage matches nothing and leaves every field at its default.
            boardImg = R.drawable.s3_lv1;
            item1BgImg = R.drawable.s3_lv1_1_s;
            item2BgImg = R.drawable.s3_lv1_2_s;
            item3BgImg = R.drawable.s3_lv1_3_s;
            item4BgImg = R.drawable.s3_lv1_4_s;
            item1Img = R.drawable.s3_lv1_1;
            item2Img = R.drawable.s3_lv1_2;
            item3Img = R.drawable.s3_lv1_3;
            item4Img = R.drawable.s3_lv1_4;
            item1Xy[0] = 48;
            item1Xy[1] = 195;
            item2Xy[0] = 114;
            item2Xy[1] = 369;
            item3Xy[0] = 739;
            item3Xy[1] = 38;
            item4Xy[0] = 599;
            item4Xy[1] = 453;
        }
        else if (stage == 12) {
            boardImg = R.drawable.s3_lv2;
            item1BgImg = R.drawable.s3_lv2_1_s;
            item2BgImg = R.drawable.s3_lv2_2_s;
            item3BgImg = R.drawable.s3_lv2_3_s;
            item4BgImg = R.drawable.s3_lv2_4_s;
            item1Img = R.drawable.s3_lv2_1;
            item2Img = R.drawable.s3_lv2_2;
            item3Img = R.drawable.s3_lv2_3;
            item4Img = R.drawable.s3_lv2_4;
            item1Xy[0] = 241;
            item1Xy[1] = 58;
            item2Xy[0] = 649;
            item2Xy[1] = 92;
            item3Xy[0] = 502;
            item3Xy[1] = 219;
            item4Xy[0] = 940;
            item4Xy[1] = 357;
        }
        else if (stage == 13) {
            boardImg = R.drawable.s3_lv3;
            item1BgImg = R.drawable.s3_lv3_1_s;
            item2BgImg = R.drawable.s3_lv3_2_s;
            item3BgImg = R.drawable.s3_lv3_3_s;
            item4BgImg = R.drawable.s3_lv3_4_s;
            item1Img = R.drawable.s3_lv3_1;
            item2Img = R.drawable.s3_lv3_2;
            item3Img = R.drawable.s3_lv3_3;
            item4Img = R.drawable.s3_lv3_4;
            item1Xy[0] = 131;
            item1Xy[1] = 517;
            item2Xy[0] = 507;
            item2Xy[1] = 290;
            item3Xy[0] = 564;
            item3Xy[1] = 406;
            item4Xy[0] = 782;
            item4Xy[1] = 172;
        }
        else if (stage == 14) {
            boardImg = R.drawable.s3_lv4;
            item1BgImg = R.drawable.s3_lv4_1_s;
            item2BgImg = R.drawable.s3_lv4_2_s;
            item3BgImg = R.drawable.s3_lv4_3_s;
            item4BgImg = R.drawable.s3_lv4_4_s;
            item1Img = R.drawable.s3_lv4_1;
            item2Img = R.drawable.s3_lv4_2;
            item3Img = R.drawable.s3_lv4_3;
            item4Img = R.drawable.s3_lv4_4;
            item1Xy[0] = 10;
            item1Xy[1] = 85;
            item2Xy[0] = 106;
            item2Xy[1] = 306;
            item3Xy[0] = 451;
            item3Xy[1] = 286;
            item4Xy[0] = 880;
            item4Xy[1] = 429;
        }
        else if (stage == 15) {
            // The final mapping is stage 15, which gives 14 / 5 + 1 = 3 and 14 % 5 + 1 = 5, hence
            // s3_lv5.
            boardImg = R.drawable.s3_lv5;
            item1BgImg = R.drawable.s3_lv5_1_s;
            item2BgImg = R.drawable.s3_lv5_2_s;
            item3BgImg = R.drawable.s3_lv5_3_s;
            item4BgImg = R.drawable.s3_lv5_4_s;
            item1Img = R.drawable.s3_lv5_1;
            item2Img = R.drawable.s3_lv5_2;
            item3Img = R.drawable.s3_lv5_3;
            item4Img = R.drawable.s3_lv5_4;
            item1Xy[0] = 176;
            item1Xy[1] = 307;
            item2Xy[0] = 190;
            item2Xy[1] = 412;
            item3Xy[0] = 330;
            item3Xy[1] = 261;
            item4Xy[0] = 537;
            item4Xy[1] = 256;
        }
    }

	/**
	 * Returns the stored id directly. For a stage outside 1-15 this is 0, which Android never
	 * assigns to a real resource, so a 0 here is the only sign that the stage was not recognised.
	 */
	public int getBoardImg() {
		return boardImg;
	}

	/**
	 * Each setter overwrites one field with no check that the new id belongs to the same stage as
	 * the others. After construction, a board from one stage can be paired with item images from
	 * another.
	 */
	public void setBoardImg(int boardImg) {
		this.boardImg = boardImg;
	}

	/**
	 * Item getters return the ids exactly as the constructor or a later setter left them. There is
	 * no fallback to another stage's image when the value is 0.
	 */
	public int getItem1BgImg() {
		return item1BgImg;
	}

	public void setItem1BgImg(int item1BgImg) {
		this.item1BgImg = item1BgImg;
	}

	public int getItem2BgImg() {
		return item2BgImg;
	}

	public void setItem2BgImg(int item2BgImg) {
		this.item2BgImg = item2BgImg;
	}

	public int getItem3BgImg() {
		return item3BgImg;
	}

	public void setItem3BgImg(int item3BgImg) {
		this.item3BgImg = item3BgImg;
	}

	public int getItem4BgImg() {
		return item4BgImg;
	}

	public void setItem4BgImg(int item4BgImg) {
		this.item4BgImg = item4BgImg;
	}

	/**
	 * Returns the sticker image id for item 1, which is the unsuffixed partner of getItem1BgImg
	 * for the same stage.
	 */
	public int getItem1Img() {
		return item1Img;
	}

	public void setItem1Img(int item1Img) {
		this.item1Img = item1Img;
	}

	public int getItem2Img() {
		return item2Img;
	}

	public void setItem2Img(int item2Img) {
		this.item2Img = item2Img;
	}

	public int getItem3Img() {
		return item3Img;
	}

	public void setItem3Img(int item3Img) {
		this.item3Img = item3Img;
	}

	public int getItem4Img() {
		return item4Img;
	}

	public void setItem4Img(int item4Img) {
		this.item4Img = item4Img;
	}

	/**
	 * Returns the internal array itself rather than a copy. Writing getItem1Xy()[0] = 50 changes
	 * item 1's stored position for every holder of this object, and the getters for items 2 to 4
	 * behave the same way.
	 */
	public int[] getItem1Xy() {
		return item1Xy;
	}

	/**
	 * Stores the given reference without copying it or checking its length. A null or one-element
	 * array is kept as is, and any later read of index 0 or 1 on it would throw. The caller also
	 * keeps the reference, so its later edits to that array show up here.
	 */
	public void setItem1Xy(int[] item1Xy) {
		this.item1Xy = item1Xy;
	}

	/**
	 * Same sharing rule as getItem1Xy: the caller receives the live array for item 2.
	 */
	public int[] getItem2Xy() {
		return item2Xy;
	}

	/**
	 * Replaces item 2's array by reference. The original two-slot array allocated at construction
	 * is no longer held by this object afterwards.
	 */
	public void setItem2Xy(int[] item2Xy) {
		this.item2Xy = item2Xy;
	}

	/**
	 * Returns item 3's live array; the values are the constructor's literals unless a caller has
	 * changed them.
	 */
	public int[] getItem3Xy() {
		return item3Xy;
	}

	/**
	 * Like the other coordinate setters, this accepts any array, including one shared with another
	 * item or another instance.
	 */
	public void setItem3Xy(int[] item3Xy) {
		this.item3Xy = item3Xy;
	}

	/**
	 * Returns item 4's live array under the same sharing rule as the other coordinate getters.
	 */
	public int[] getItem4Xy() {
		return item4Xy;
	}

	/**
	 * Replaces item 4's array by reference, with no copy or length check, just as for items 1 to
	 * 3.
	 */
	public void setItem4Xy(int[] item4Xy) {
		this.item4Xy = item4Xy;
	}
    
}
