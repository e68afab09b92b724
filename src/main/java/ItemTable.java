/**
 * Holds three static tables that are built when the class is first initialised. itemGrid and
 * indexTable are public and non-final, so any caller can replace them or write into their rows,
 * and every later reader sees the change.
 */
public final class ItemTable {

  /**
   * Rows 0 to 77, each holding one or two triples. The middle value of every triple is 1, and the
   * last value lies between 5 and 100.
   */
  private static short[][][] cache;
  /**
   * Thirteen rows of different lengths, from 5 to 21 entries. Every Item is built with a byte of
   * 1.
   */
  public static Item[][] itemGrid;
  /**
   * Has 448 rows and every slot is assigned, so no row is null, but many rows have length zero and
   * no element 0. Each inner entry is a pair of ints, so a row index must stay below 448 and a
   * row's length must be checked before reading a pair.
   */
  public static int[][][] indexTable;

  static {
    // Runs before the tables are filled, so during this call cache, itemGrid and indexTable still
    // hold null. Anything reached from here that reads them gets null.
    Static.regClass(8);
    // The JVM runs this static block once, on first use of the class. Because cinitclone is
    // public, it can also be called again later.
    cinitclone();
  }

  // Fills the static lookup tables.
  public static void cinitclone() {
    // Each call builds new arrays and new Item objects and stores them in the fields. References
    // taken before the call keep pointing at the old arrays. The length 78 matches the highest
    // index assigned below, 77, so a new row needs a larger length here too.
    cache = new short[ 78 ][][];

    // Rows 0 to 2 and rows 63 to 77 use 100 as the last value of every triple. Rows 3 to 62 use
    // smaller values, from 5 to 30.
    cache[0] = new short[][] { { 210, 1, 100 } };
    cache[1] = new short[][] { { 211, 1, 100 } };
    cache[2] = new short[][] { { 131, 1, 100 } };
    // A row ends only where its array ends. Nothing in a triple marks an end, and 0 appears here
    // and in row 27 as an ordinary first value.
    cache[3] = new short[][] { { 196, 1, 20 }, { 0, 1, 10 } };
    // Some first values appear in more than one row: 128 here and in row 18, 194 in rows 39, 50
    // and 55, 187 in rows 30, 61 and 70. A lookup by that value can therefore match several rows.
    cache[4] = new short[][] { { 27, 1, 10 }, { 128, 1, 25 } };
    cache[5] = new short[][] { { 140, 1, 20 } };
    cache[6] = new short[][] { { 132, 1, 25 }, { 130, 1, 20 } };
    cache[7] = new short[][] { { 3, 1, 15 } };
    cache[8] = new short[][] { { 159, 1, 30 }, { 175, 1, 15 } };
    cache[9] = new short[][] { { 163, 1, 20 }, { 134, 1, 25 } };
    cache[10] = new short[][] { { 167, 1, 20 } };
    cache[11] = new short[][] { { 182, 1, 20 }, { 161, 1, 15 } };
    cache[12] = new short[][] { { 169, 1, 20 }, { 148, 1, 10 } };
    cache[13] = new short[][] { { 165, 1, 25 } };
    cache[14] = new short[][] { { 146, 1, 15 }, { 141, 1, 15 } };
    cache[15] = new short[][] { { 155, 1, 20 } };
    cache[16] = new short[][] { { 173, 1, 15 }, { 129, 1, 20 } };
    cache[17] = new short[][] { { 164, 1, 20 } };
    cache[18] = new short[][] { { 128, 1, 25 }, { 144, 1, 15 } };
    cache[19] = new short[][] { { 28, 1, 10 } };
    cache[20] = new short[][] { { 150, 1, 15 } };
    cache[21] = new short[][] { { 132, 1, 30 }, { 147, 1, 15 } };
    cache[22] = new short[][] { { 154, 1, 10 }, { 137, 1, 20 } };
    cache[23] = new short[][] { { 159, 1, 25 }, { 160, 1, 15 } };
    cache[24] = new short[][] { { 164, 1, 20 }, { 170, 1, 10 } };
    cache[25] = new short[][] { { 167, 1, 15 }, { 135, 1, 20 } };
    cache[26] = new short[][] { { 161, 1, 20 }, { 156, 1, 15 } };
    cache[27] = new short[][] { { 151, 1, 10 }, { 0, 1, 10 } };
    cache[28] = new short[][] { { 171, 1, 20 } };
    cache[29] = new short[][] { { 142, 1, 10 } };
    cache[30] = new short[][] { { 187, 1, 15 } };
    cache[31] = new short[][] { { 197, 1, 10 }, { 168, 1, 15 } };
    cache[32] = new short[][] { { 6, 1, 10 } };
    cache[33] = new short[][] { { 137, 1, 20 } };
    cache[34] = new short[][] { { 7, 1, 15 } };
    cache[35] = new short[][] { { 166, 1, 15 } };
    cache[36] = new short[][] { { 162, 1, 20 }, { 133, 1, 8 } };
    cache[37] = new short[][] { { 179, 1, 15 }, { 147, 1, 10 } };
    cache[38] = new short[][] { { 184, 1, 10 } };
    cache[39] = new short[][] { { 194, 1, 10 } };
    cache[40] = new short[][] { { 176, 1, 10 } };
    cache[41] = new short[][] { { 149, 1, 10 }, { 183, 1, 8 } };
    cache[42] = new short[][] { { 148, 1, 10 } };
    cache[43] = new short[][] { { 174, 1, 10 } };
    cache[44] = new short[][] { { 172, 1, 15 }, { 143, 1, 10 } };
    cache[45] = new short[][] { { 181, 1, 15 } };
    cache[46] = new short[][] { { 176, 1, 10 }, { 180, 1, 15 } };
    cache[47] = new short[][] { { 152, 1, 8 } };
    cache[48] = new short[][] { { 188, 1, 30 }, { 199, 1, 8 } };
    cache[49] = new short[][] { { 177, 1, 10 } };
    cache[50] = new short[][] { { 153, 1, 10 }, { 194, 1, 8 } };
    cache[51] = new short[][] { { 131, 1, 10 }, { 190, 1, 15 } };
    cache[52] = new short[][] { { 158, 1, 5 } };
    cache[53] = new short[][] { { 178, 1, 5 } };
    cache[54] = new short[][] { { 10, 1, 8 } };
    cache[55] = new short[][] { { 194, 1, 10 } };
    cache[56] = new short[][] { { 191, 1, 10 }, { 198, 1, 5 } };
    cache[57] = new short[][] { { 195, 1, 8 }, { 139, 1, 8 } };
    cache[58] = new short[][] { { 157, 1, 5 } };
    cache[59] = new short[][] { { 145, 1, 10 }, { 146, 1, 15 } };
    cache[60] = new short[][] { { 189, 1, 15 } };
    cache[61] = new short[][] { { 138, 1, 15 }, { 187, 1, 20 } };
    cache[62] = new short[][] { { 201, 1, 5 } };
    cache[63] = new short[][] { { 14, 1, 100 } };
    cache[64] = new short[][] { { 142, 1, 100 } };
    cache[65] = new short[][] { { 4, 1, 100 }, { 119, 1, 100 } };
    cache[66] = new short[][] { { 2, 1, 100 }, { 177, 1, 100 } };
    cache[67] = new short[][] { { 205, 1, 100 } };
    cache[68] = new short[][] { { 203, 1, 100 } };
    cache[69] = new short[][] { { 206, 1, 100 } };
    cache[70] = new short[][] { { 207, 1, 100 }, { 187, 1, 100 } };
    cache[71] = new short[][] { { 204, 1, 100 }, { 11, 1, 100 } };
    cache[72] = new short[][] { { 158, 1, 100 }, { 208, 1, 100 } };
    cache[73] = new short[][] { { 185, 1, 100 } };
    cache[74] = new short[][] { { 186, 1, 100 } };
    cache[75] = new short[][] { { 200, 1, 100 } };
    cache[76] = new short[][] { { 193, 1, 100 } };
    // This is the last slot. The array was created with length 78, so writing to index 78 here
    // would throw ArrayIndexOutOfBoundsException.
    cache[77] = new short[][] { { 192, 1, 100 } };

    // The even rows 0, 2, 4 … 12 all contain 0, 3, 6, 7, 8 and 9. The odd rows hold values between
    // 27 and 98. Rows are not sorted (row 6 lists 25 before 15, row 8 lists 10 after 17), so a
    // search over a row has to scan it rather than bisect. Every entry is a separate new Item, so
    // rows that list the same short value do not share an object.
    itemGrid = new Item[][] {
        {
          new Item( (short) 0, (byte) 1),
          new Item( (short) 3, (byte) 1),
          new Item( (short) 6, (byte) 1),
          new Item( (short) 7, (byte) 1),
          new Item( (short) 8, (byte) 1),
          new Item( (short) 9, (byte) 1),
          new Item( (short) 25, (byte) 1),
          new Item( (short) 209, (byte) 1),
        },

        {
          new Item( (short) 27, (byte) 1),
          new Item( (short) 28, (byte) 1),
          new Item( (short) 41, (byte) 1),
          new Item( (short) 54, (byte) 1),
          new Item( (short) 78, (byte) 1),
          new Item( (short) 81, (byte) 1),
        },

        {
          new Item( (short) 0, (byte) 1),
          new Item( (short) 3, (byte) 1),
          new Item( (short) 6, (byte) 1),
          new Item( (short) 7, (byte) 1),
          new Item( (short) 8, (byte) 1),
          new Item( (short) 9, (byte) 1),
          new Item( (short) 14, (byte) 1),
          new Item( (short) 25, (byte) 1),
        },

        {
          new Item( (short) 28, (byte) 1),
          new Item( (short) 42, (byte) 1),
          new Item( (short) 55, (byte) 1),
          new Item( (short) 56, (byte) 1),
          new Item( (short) 79, (byte) 1),
          new Item( (short) 80, (byte) 1),
          new Item( (short) 82, (byte) 1),
        },

        {
          new Item( (short) 0, (byte) 1),
          new Item( (short) 1, (byte) 1),
          new Item( (short) 3, (byte) 1),
          new Item( (short) 4, (byte) 1),
          new Item( (short) 6, (byte) 1),
          new Item( (short) 7, (byte) 1),
          new Item( (short) 8, (byte) 1),
          new Item( (short) 9, (byte) 1),
          new Item( (short) 14, (byte) 1),
          new Item( (short) 25, (byte) 1),
        },

        {
          new Item( (short) 29, (byte) 1),
          new Item( (short) 45, (byte) 1),
          new Item( (short) 57, (byte) 1),
          new Item( (short) 83, (byte) 1),
          new Item( (short) 84, (byte) 1),
          new Item( (short) 85, (byte) 1),
        },

        {
          new Item( (short) 0, (byte) 1),
          new Item( (short) 1, (byte) 1),
          new Item( (short) 3, (byte) 1),
          new Item( (short) 4, (byte) 1),
          new Item( (short) 6, (byte) 1),
          new Item( (short) 7, (byte) 1),
          new Item( (short) 8, (byte) 1),
          new Item( (short) 9, (byte) 1),
          new Item( (short) 14, (byte) 1),
          new Item( (short) 25, (byte) 1),
          new Item( (short) 15, (byte) 1),
          new Item( (short) 16, (byte) 1),
          new Item( (short) 17, (byte) 1),
          new Item( (short) 221, (byte) 1),
          new Item( (short) 222, (byte) 1),
          new Item( (short) 132, (byte) 1),
          new Item( (short) 136, (byte) 1),
          new Item( (short) 137, (byte) 1),
          new Item( (short) 140, (byte) 1),
          new Item( (short) 159, (byte) 1),
          new Item( (short) 162, (byte) 1),
        },

        {
          new Item( (short) 36, (byte) 1),
          new Item( (short) 46, (byte) 1),
          new Item( (short) 59, (byte) 1),
          new Item( (short) 87, (byte) 1),
          new Item( (short) 88, (byte) 1),
        },

        {
          new Item( (short) 0, (byte) 1),
          new Item( (short) 1, (byte) 1),
          new Item( (short) 3, (byte) 1),
          new Item( (short) 4, (byte) 1),
          new Item( (short) 6, (byte) 1),
          new Item( (short) 7, (byte) 1),
          new Item( (short) 8, (byte) 1),
          new Item( (short) 9, (byte) 1),
          new Item( (short) 14, (byte) 1),
          new Item( (short) 15, (byte) 1),
          new Item( (short) 16, (byte) 1),
          new Item( (short) 17, (byte) 1),
          new Item( (short) 10, (byte) 1),
          new Item( (short) 11, (byte) 1),
          new Item( (short) 25, (byte) 1),
        },

        {
          new Item( (short) 48, (byte) 1),
          new Item( (short) 60, (byte) 1),
          new Item( (short) 90, (byte) 1),
          new Item( (short) 91, (byte) 1),
          new Item( (short) 93, (byte) 1),
        },

        {
          new Item( (short) 0, (byte) 1),
          new Item( (short) 1, (byte) 1),
          new Item( (short) 2, (byte) 1),
          new Item( (short) 3, (byte) 1),
          new Item( (short) 4, (byte) 1),
          new Item( (short) 5, (byte) 1),
          new Item( (short) 6, (byte) 1),
          new Item( (short) 7, (byte) 1),
          new Item( (short) 8, (byte) 1),
          new Item( (short) 9, (byte) 1),
          new Item( (short) 14, (byte) 1),
          new Item( (short) 15, (byte) 1),
          new Item( (short) 16, (byte) 1),
          new Item( (short) 17, (byte) 1),
          new Item( (short) 10, (byte) 1),
          new Item( (short) 11, (byte) 1),
          new Item( (short) 12, (byte) 1),
          new Item( (short) 13, (byte) 1),
          new Item( (short) 25, (byte) 1),
        },

        {
          new Item( (short) 38, (byte) 1),
          new Item( (short) 49, (byte) 1),
          new Item( (short) 62, (byte) 1),
          new Item( (short) 95, (byte) 1),
          new Item( (short) 96, (byte) 1),
          new Item( (short) 97, (byte) 1),
          new Item( (short) 98, (byte) 1),
        },

        {
          new Item( (short) 0, (byte) 1),
          new Item( (short) 1, (byte) 1),
          new Item( (short) 2, (byte) 1),
          new Item( (short) 3, (byte) 1),
          new Item( (short) 4, (byte) 1),
          new Item( (short) 5, (byte) 1),
          new Item( (short) 6, (byte) 1),
          new Item( (short) 7, (byte) 1),
          new Item( (short) 8, (byte) 1),
          new Item( (short) 9, (byte) 1),
          new Item( (short) 14, (byte) 1),
          new Item( (short) 15, (byte) 1),
          new Item( (short) 16, (byte) 1),
          new Item( (short) 17, (byte) 1),
          new Item( (short) 10, (byte) 1),
          new Item( (short) 11, (byte) 1),
          new Item( (short) 12, (byte) 1),
          new Item( (short) 13, (byte) 1),
        }

    };
    // Has a fixed length of 448. Every index from 0 to 447 is assigned below, either with pairs or
    // with a zero-length array.
    indexTable = new int[ 448 ][][];
    // In rows 0 to 139, the second value of each pair mostly rises from row to row, and the first
    // value comes from a small set. For example, row 0 holds second values 0 to 3 and row 1
    // continues with 4.
    indexTable[ 0 ] = new int[][] { {2, 0}, {2, 1}, {2, 2}, {2, 3} };
    indexTable[ 1 ] = new int[][] { {2, 4} };
    indexTable[ 2 ] = new int[][] { {2, 5} };
    indexTable[ 3 ] = new int[][] { {2, 6} };
    indexTable[ 4 ] = new int[][] { {0, 7} };
    indexTable[ 5 ] = new int[][] { {22, 8}, {0, 9}, {22, 10} };
    indexTable[ 6 ] = new int[][] { {0, 11}, {24, 12} };
    indexTable[ 7 ] = new int[][] { {2, 13}, {0, 14}, {2, 15}, {0, 16}, {2, 17}, {0, 18}, {2, 19} };
    indexTable[ 8 ] = new int[][] { {24, 20} };
    indexTable[ 9 ] = new int[][] { {0, 21}, {24, 22}, {22, 23} };
    indexTable[ 10 ] = new int[][] { {0, 24}, {22, 25}, {24, 26}, {22, 27} };
    indexTable[ 11 ] = new int[][] { {24, 28} };
    // The last two pairs carry 433 and 438, well above the second values around them, and row 13
    // does the same with 439. Code that assumes second values rise with the row number would not
    // hold here.
    indexTable[ 12 ] = new int[][] {
        {0, 29}, {22, 30}, {24, 31}, {0, 32}, {22, 33}, {0, 34}, {22, 35}, {0, 433}, {24, 438}
    };
    indexTable[ 13 ] = new int[][] { {0, 36}, {24, 439} };
    indexTable[ 14 ] = new int[][] { {24, 46} };
    indexTable[ 15 ] = new int[][] {
        {0, 47}, {2, 48}, {0, 49}, {1, 50}, {0, 51}, {2, 52}, {0, 53}, {1, 54}, {2, 55}, {1, 56}, {0, 57}, {1, 58}
    };
    indexTable[ 16 ] = new int[][] { {24, 59} };
    indexTable[ 17 ] = new int[][] { {0, 60} };
    indexTable[ 18 ] = new int[][] { {0, 61} };
    indexTable[ 19 ] = new int[][] { {0, 62} };
    indexTable[ 20 ] = new int[][] { {0, 63} };
    indexTable[ 21 ] = new int[][] { {22, 64} };
    indexTable[ 22 ] = new int[][] { {0, 65} };
    indexTable[ 23 ] = new int[][] { {2, 89} };
    indexTable[ 24 ] = new int[][] { {0, 90} };
    indexTable[ 25 ] = new int[][] { {2, 91}, {0, 92} };
    indexTable[ 26 ] = new int[][] { {1, 93} };
    indexTable[ 27 ] = new int[][] { {2, 94} };
    indexTable[ 28 ] = new int[][] { {0, 95} };
    indexTable[ 29 ] = new int[][] { {2, 96}, {4, 97}, {0, 98}, {4, 99}, {2, 100} };
    indexTable[ 30 ] = new int[][] { {2, 101}, {1, 102} };
    indexTable[ 31 ] = new int[][] { {2, 103} };
    indexTable[ 32 ] = new int[][] { {24, 104} };
    indexTable[ 33 ] = new int[][] {
        {2, 105}, {4, 106}, {0, 107}, {4, 108}, {1, 109}, {4, 110}, {0, 111}, {2, 112}
    };
    indexTable[ 34 ] = new int[][] { {0, 113}, {4, 114} };
    indexTable[ 35 ] = new int[][] { {0, 115}, {4, 116} };
    indexTable[ 36 ] = new int[][] { {0, 117}, {4, 118}, {0, 119} };
    indexTable[ 37 ] = new int[][] { {4, 120} };
    indexTable[ 38 ] = new int[][] { {30, 121}, {1, 122} };
    indexTable[ 39 ] = new int[][] { {4, 123}, {30, 124} };
    indexTable[ 40 ] = new int[][] { {2, 125} };
    indexTable[ 41 ] = new int[][] { {30, 126}, {4, 127} };
    indexTable[ 42 ] = new int[][] { {0, 128}, {2, 129}, {4, 130}, {2, 131}, {4, 132} };
    indexTable[ 43 ] = new int[][] { {2, 133}, {1, 134} };
    indexTable[ 44 ] = new int[][] { {0, 135} };
    indexTable[ 45 ] = new int[][] { {2, 136} };
    indexTable[ 46 ] = new int[][] { {0, 137} };
    indexTable[ 47 ] = new int[][] { {2, 138}, {0, 139} };
    indexTable[ 48 ] = new int[][] { {1, 140}, {0, 141} };
    indexTable[ 49 ] = new int[][] { {22, 142}, {1, 143}, {22, 144}, {0, 145}, {2, 146} };
    indexTable[ 50 ] = new int[][] { {5, 147} };
    indexTable[ 51 ] = new int[][] { {33, 148}, {5, 149}, {33, 150}, {1, 151} };
    indexTable[ 52 ] = new int[][] { {33, 152}, {0, 153}, {33, 154} };
    indexTable[ 53 ] = new int[][] { {2, 155}, {0, 156}, {5, 157} };
    indexTable[ 54 ] = new int[][] { {2, 158}, {1, 159} };
    indexTable[ 55 ] = new int[][] { {24, 160} };
    indexTable[ 56 ] = new int[][] { {0, 161}, {5, 162}, {2, 163}, {5, 164}, {2, 165}, {5, 166} };
    indexTable[ 57 ] = new int[][] { {0, 167}, {2, 168} };
    indexTable[ 58 ] = new int[][] { {0, 169}, {1, 170} };
    indexTable[ 59 ] = new int[][] { {2, 171} };
    indexTable[ 60 ] = new int[][] { {0, 172}, {2, 173}, {1, 174} };
    indexTable[ 61 ] = new int[][] { {24, 175} };
    indexTable[ 62 ] = new int[][] { {0, 176}, {6, 177}, {1, 178}, {6, 179}, {0, 180}, {6, 181} };
    indexTable[ 63 ] = new int[][] { {6, 182}, {0, 183}, {1, 184} };
    indexTable[ 64 ] = new int[][] { {24, 185} };
    indexTable[ 65 ] = new int[][] {
        {2, 186}, {0, 187}, {1, 188}, {6, 189}, {2, 190}, {6, 191}, {2, 192}, {6, 193}
    };
    indexTable[ 66 ] = new int[][] { {1, 194}, {0, 195} };
    indexTable[ 67 ] = new int[][] { {0, 196}, {11, 197} };
    indexTable[ 68 ] = new int[][] { {12, 198}, {2, 199}, {12, 200} };
    indexTable[ 69 ] = new int[][] { {1, 201}, {2, 202} };
    indexTable[ 70 ] = new int[][] { {10, 203}, {0, 204}, {10, 205}, {2, 206}, {10, 207} };
    indexTable[ 71 ] = new int[][] { {0, 208}, {14, 209}, {0, 210}, {14, 211} };
    indexTable[ 72 ] = new int[][] { {0, 212} };
    indexTable[ 73 ] = new int[][] { {10, 213}, {2, 214}, {10, 215} };
    indexTable[ 74 ] = new int[][] { {2, 216} };
    indexTable[ 75 ] = new int[][] { {0, 217} };
    indexTable[ 76 ] = new int[][] { {1, 218} };
    indexTable[ 77 ] = new int[][] { {2, 219}, {24, 220} };
    indexTable[ 78 ] = new int[][] { {0, 221} };
    indexTable[ 79 ] = new int[][] { {24, 222} };
    indexTable[ 80 ] = new int[][] { {0, 223} };
    indexTable[ 81 ] = new int[][] { {2, 224}, {0, 225}, {2, 226}, {0, 227} };
    indexTable[ 82 ] = new int[][] { {0, 228}, {0, 229}, {1, 230}, {0, 231}, {2, 232} };
    indexTable[ 83 ] = new int[][] { {24, 233} };
    indexTable[ 84 ] = new int[][] { {0, 234}, {1, 235} };
    indexTable[ 85 ] = new int[][] { {0, 236}, {1, 237}, {2, 238} };
    indexTable[ 86 ] = new int[][] { {13, 239}, {0, 240}, {14, 241}, {0, 242}, {22, 243} };
    indexTable[ 87 ] = new int[][] {
        {0, 244}, {9, 245}, {0, 246}, {13, 247}, {9, 248}, {9, 249}, {0, 250}, {9, 251}, {2, 252}, {9, 253},
        {2, 254}, {9, 255}, {0, 256}, {1, 257}, {9, 258}, {13, 259}
    };
    indexTable[ 88 ] = new int[][] { {9, 260}, {0, 261}, {9, 262}, {2, 263}, {9, 264} };
    indexTable[ 89 ] = new int[][] { {0, 265}, {13, 266}, {2, 267}, {13, 268} };
    indexTable[ 90 ] = new int[][] { {22, 269}, {0, 270}, {22, 271}, {0, 272} };
    indexTable[ 91 ] = new int[][] { {24, 273} };
    indexTable[ 92 ] = new int[][] {
        {8, 274}, {1, 275}, {8, 276}, {2, 277}, {0, 278}, {8, 279}, {2, 280}, {8, 281}, {8, 282}, {2, 283},
        {0, 284}, {8, 285}, {0, 286}
    };
    indexTable[ 93 ] = new int[][] { {22, 287} };
    indexTable[ 94 ] = new int[][] { {2, 288}, {0, 289}, {1, 290}, {0, 291} };
    indexTable[ 95 ] = new int[][] { {24, 292}, {2, 293} };
    indexTable[ 96 ] = new int[][] { {24, 294} };
    indexTable[ 97 ] = new int[][] { {2, 295}, {0, 296}, {2, 297}, {0, 298} };
    indexTable[ 98 ] = new int[][] { {0, 299}, {2, 300} };
    indexTable[ 99 ] = new int[][] { {0, 301}, {2, 302} };
    indexTable[ 100 ] = new int[][] { {0, 303}, {22, 304}, {2, 305} };
    indexTable[ 101 ] = new int[][] { {24, 306} };
    indexTable[ 102 ] = new int[][] {
        {22, 307}, {2, 308}, {22, 309}, {0, 310}, {22, 311}, {0, 312}, {3, 313}, {2, 314}, {0, 315}
    };
    indexTable[ 103 ] = new int[][] { {3, 316}, {0, 317} };
    indexTable[ 104 ] = new int[][] {
        {0, 318}, {2, 319}, {0, 320}, {3, 321}, {0, 322}, {2, 323}, {3, 324}, {24, 325}, {0, 326}, {2, 327},
        {22, 328}
    };
    indexTable[ 105 ] = new int[][] { {0, 329}, {22, 330}, {0, 331}, {7, 332}, {2, 333}, {7, 334}, {0, 335} };
    indexTable[ 106 ] = new int[][] { {7, 336}, {2, 337}, {0, 338}, {7, 339} };
    indexTable[ 107 ] = new int[][] { {0, 340}, {2, 341} };
    indexTable[ 108 ] = new int[][] { {7, 342}, {34, 343} };
    indexTable[ 109 ] = new int[][] { {7, 344} };
    indexTable[ 110 ] = new int[][] { {0, 345}, {7, 346}, {3, 347}, {2, 348}, {7, 349}, {0, 350} };
    indexTable[ 111 ] = new int[][] { {0, 351}, {2, 352}, {3, 353}, {0, 354}, {3, 355} };
    indexTable[ 112 ] = new int[][] { {0, 356}, {3, 357} };
    indexTable[ 113 ] = new int[][] { {35, 358}, {2, 359}, {3, 360}, {35, 361}, {2, 362}, {35, 363} };
    indexTable[ 114 ] = new int[][] { {0, 364}, {2, 365} };
    indexTable[ 115 ] = new int[][] { {2, 366} };
    indexTable[ 116 ] = new int[][] { {24, 367} };
    indexTable[ 117 ] = new int[][] { {0, 368}, {1, 369}, {0, 370} };
    indexTable[ 118 ] = new int[][] {
        {1, 371}, {0, 372}, {3, 373}, {1, 374}, {0, 375}, {1, 376}, {1, 377}, {3, 378}
    };
    indexTable[ 119 ] = new int[][] { {0, 379}, {2, 380} };
    indexTable[ 120 ] = new int[][] { {11, 381} };
    indexTable[ 121 ] = new int[][] { {1, 382} };
    indexTable[ 122 ] = new int[][] {
        {11, 383}, {0, 384}, {11, 385}, {0, 386}, {11, 387}, {11, 388}, {3, 389}, {11, 390}
    };
    indexTable[ 123 ] = new int[][] { {10, 391}, {0, 392}, {10, 393} };
    indexTable[ 124 ] = new int[][] { {0, 394}, {1, 395}, {0, 396}, {1, 397} };
    indexTable[ 125 ] = new int[][] { {0, 398} };
    indexTable[ 126 ] = new int[][] { {1, 399} };
    indexTable[ 127 ] = new int[][] { {2, 400} };
    indexTable[ 128 ] = new int[][] { {0, 401}, {2, 402}, {0, 403}, {24, 404} };
    indexTable[ 129 ] = new int[][] { {37, 405} };
    indexTable[ 130 ] = new int[][] { {0, 406}, {1, 407}, {3, 408} };
    indexTable[ 131 ] = new int[][] { {0, 409}, {37, 410}, {1, 411}, {37, 412}, {1, 413}, {0, 414} };
    indexTable[ 132 ] = new int[][] { {37, 415}, {3, 416}, {37, 417}, {2, 418}, {37, 419} };
    indexTable[ 133 ] = new int[][] { {1, 420}, {0, 421} };
    indexTable[ 134 ] = new int[][] { {24, 422} };
    indexTable[ 135 ] = new int[][] { {2, 423}, {45, 424} };
    indexTable[ 136 ] = new int[][] { {0, 425}, {2, 426}, {0, 427} };
    indexTable[ 137 ] = new int[][] { {1, 428} };
    indexTable[ 138 ] = new int[][] { {2, 429}, {4, 430}, {2, 431} };
    indexTable[ 139 ] = new int[][] { {24, 432} };
    // Rows 140 to 182 and rows 405 to 412 use 1 as the second value in almost every pair. Only
    // rows 145 and 149 also carry larger second values, from 480 to 513.
    indexTable[ 140 ] = new int[][] { {2, 1}, {0, 1}, {3, 1} };
    indexTable[ 141 ] = new int[][] { {0, 1}, {0, 1}, {2, 1}, {0, 1}, {2, 1}, {3, 1} };
    indexTable[ 142 ] = new int[][] { {0, 1}, {2, 1} };
    indexTable[ 143 ] = new int[][] { {24, 1} };
    indexTable[ 144 ] = new int[][] { {0, 1}, {1, 1}, {0, 1}, {22, 1} };
    // At 31 pairs, this is the longest row in the table.
    indexTable[ 145 ] = new int[][] {
        {10, 1}, {0, 1}, {10, 1}, {2, 1}, {10, 1}, {0, 1}, {10, 1}, {0, 1}, {10, 480}, {0, 1}, {10, 1}, {3, 1},
        {10, 1}, {2, 485}, {10, 1}, {10, 1}, {3, 1}, {10, 1}, {0, 490}, {10, 1}, {10, 1}, {2, 1}, {10, 1},
        {0, 495}, {10, 1}, {0, 1}, {10, 1}, {0, 1}, {1, 1}, {1, 1}, {2, 1}
    };
    indexTable[ 146 ] = new int[][] { {0, 1}, {2, 1} };
    indexTable[ 147 ] = new int[][] { {11, 1} };
    indexTable[ 148 ] = new int[][] { {10, 1} };
    indexTable[ 149 ] = new int[][] { {11, 1}, {0, 1}, {11, 1}, {0, 1}, {11, 1}, {0, 512}, {11, 513}, {0, 1} };
    indexTable[ 150 ] = new int[][] { {24, 1} };
    indexTable[ 151 ] = new int[][] { {24, 1} };
    // Rows 152, 154, 156 and 157 use only 16 and 23 as first values.
    indexTable[ 152 ] = new int[][] { {16, 1}, {23, 1}, {16, 1} };
    indexTable[ 153 ] = new int[][] { {24, 1} };
    indexTable[ 154 ] = new int[][] {
        {16, 1}, {23, 1}, {16, 1}, {23, 1}, {16, 1}, {23, 1}, {16, 1}, {23, 1}, {16, 1}, {16, 1},
        {23, 1}, {16, 1}, {23, 1}, {16, 1}, {23, 1}, {16, 1}, {23, 1}, {16, 1}, {23, 1}, {16, 1}, {23, 1},
        {16, 1}, {23, 1}
    };
    indexTable[ 155 ] = new int[][] { {24, 1} };
    indexTable[ 156 ] = new int[][] { {16, 1}, {23, 1}, {16, 1}, {23, 1}, {16, 1}, {23, 1}, {16, 1}, {23, 1} };
    indexTable[ 157 ] = new int[][] { {16, 1} };
    indexTable[ 158 ] = new int[][] { {24, 1} };
    indexTable[ 159 ] = new int[][] { {3, 1}, {11, 1}, {0, 1}, {11, 1}, {0, 1}, {11, 1}, {0, 1} };
    indexTable[ 160 ] = new int[][] { {11, 1}, {0, 1} };
    indexTable[ 161 ] = new int[][] { {3, 1} };
    indexTable[ 162 ] = new int[][] { {0, 1} };
    indexTable[ 163 ] = new int[][] { {0, 1}, {10, 1}, {0, 1}, {10, 1}, {0, 1}, {10, 1} };
    indexTable[ 164 ] = new int[][] {
        {10, 1}, {0, 1}, {10, 1}, {0, 1}, {10, 1}, {0, 1}, {10, 1}, {0, 1}, {10, 1}, {0, 1}, {10, 1}, {0, 1},
        {10, 1}, {3, 1}, {10, 1}
    };
    indexTable[ 165 ] = new int[][] { {10, 1}, {0, 1}, {10, 1} };
    indexTable[ 166 ] = new int[][] { {0, 1}, {36, 1}, {0, 1} };
    indexTable[ 167 ] = new int[][] { {36, 1}, {0, 1}, {36, 1} };
    indexTable[ 168 ] = new int[][] { {0, 1}, {1, 1}, {0, 1}, {1, 1} };
    indexTable[ 169 ] = new int[][] { {0, 1} };
    indexTable[ 170 ] = new int[][] { {1, 1}, {22, 1} };
    indexTable[ 171 ] = new int[][] { {0, 1}, {2, 1} };
    indexTable[ 172 ] = new int[][] { {0, 1}, {24, 1}, {37, 1} };
    indexTable[ 173 ] = new int[][] { {0, 1}, {1, 1}, {2, 1} };
    indexTable[ 174 ] = new int[][] { {0, 1}, {2, 1}, {3, 1}, {0, 1} };
    indexTable[ 175 ] = new int[][] { {0, 1}, {37, 1}, {0, 1}, {1, 1}, {37, 1}, {1, 1}, {0, 1} };
    indexTable[ 176 ] = new int[][] { {37, 1}, {0, 1}, {37, 1}, {2, 1}, {37, 1} };
    indexTable[ 177 ] = new int[][] { {0, 1} };
    indexTable[ 178 ] = new int[][] { {1, 1}, {0, 1} };
    indexTable[ 179 ] = new int[][] { {2, 1} };
    indexTable[ 180 ] = new int[][] { {3, 1}, {0, 1} };
    indexTable[ 181 ] = new int[][] { {24, 1} };
    indexTable[ 182 ] = new int[][] { {24, 1} };
    // Rows 183 to 208 each hold one pair, with second values 635 to 660, one per row. Rows 196 and
    // 197 take 649 and 648 in that order, so row number and second value do not rise together
    // there.
    indexTable[ 183 ] = new int[][] { {17, 635} };
    indexTable[ 184 ] = new int[][] { {20, 636} };
    indexTable[ 185 ] = new int[][] { {25, 637} };
    indexTable[ 186 ] = new int[][] { {26, 638} };
    indexTable[ 187 ] = new int[][] { {27, 639} };
    indexTable[ 188 ] = new int[][] { {20, 640} };
    indexTable[ 189 ] = new int[][] { {19, 641} };
    indexTable[ 190 ] = new int[][] { {17, 642} };
    indexTable[ 191 ] = new int[][] { {5, 643} };
    indexTable[ 192 ] = new int[][] { {11, 644} };
    indexTable[ 193 ] = new int[][] { {11, 645} };
    indexTable[ 194 ] = new int[][] { {12, 646} };
    indexTable[ 195 ] = new int[][] { {12, 647} };
    indexTable[ 196 ] = new int[][] { {13, 649} };
    indexTable[ 197 ] = new int[][] { {13, 648} };
    indexTable[ 198 ] = new int[][] { {13, 650} };
    indexTable[ 199 ] = new int[][] { {14, 651} };
    indexTable[ 200 ] = new int[][] { {14, 652} };
    indexTable[ 201 ] = new int[][] { {14, 653} };
    indexTable[ 202 ] = new int[][] { {15, 654} };
    indexTable[ 203 ] = new int[][] { {15, 655} };
    indexTable[ 204 ] = new int[][] { {15, 656} };
    indexTable[ 205 ] = new int[][] { {20, 657} };
    indexTable[ 206 ] = new int[][] { {19, 658} };
    indexTable[ 207 ] = new int[][] { {17, 659} };
    indexTable[ 208 ] = new int[][] { {10, 660} };
    // The same five pairs are repeated in rows 210, 220 to 224 and 238 to 249. Each row is its own
    // array, so editing one row leaves the others unchanged.
    indexTable[ 209 ] = new int[][] { {22, 381}, {2, 382}, {22, 383}, {0, 384}, {22, 385} };
    indexTable[ 210 ] = new int[][] { {22, 381}, {2, 382}, {22, 383}, {0, 384}, {22, 385} };
    indexTable[ 211 ] = new int[][] { {24, 661} };
    // Rows 212 to 237, apart from the repeated five-pair rows, each hold a single pair. Their
    // second values run from 945 to 952 and from 963 to 975.
    indexTable[ 212 ] = new int[][] { {24, 945} };
    indexTable[ 213 ] = new int[][] { {24, 946} };
    indexTable[ 214 ] = new int[][] { {24, 947} };
    indexTable[ 215 ] = new int[][] { {24, 948} };
    indexTable[ 216 ] = new int[][] { {24, 949} };
    indexTable[ 217 ] = new int[][] { {24, 950} };
    indexTable[ 218 ] = new int[][] { {24, 951} };
    indexTable[ 219 ] = new int[][] { {0, 952} };
    indexTable[ 220 ] = new int[][] { {22, 381}, {2, 382}, {22, 383}, {0, 384}, {22, 385} };
    indexTable[ 221 ] = new int[][] { {22, 381}, {2, 382}, {22, 383}, {0, 384}, {22, 385} };
    indexTable[ 222 ] = new int[][] { {22, 381}, {2, 382}, {22, 383}, {0, 384}, {22, 385} };
    indexTable[ 223 ] = new int[][] { {22, 381}, {2, 382}, {22, 383}, {0, 384}, {22, 385} };
    indexTable[ 224 ] = new int[][] { {22, 381}, {2, 382}, {22, 383}, {0, 384}, {22, 385} };
    indexTable[ 225 ] = new int[][] { {24, 963} };
    indexTable[ 226 ] = new int[][] { {24, 964} };
    indexTable[ 227 ] = new int[][] { {24, 965} };
    indexTable[ 228 ] = new int[][] { {24, 966} };
    indexTable[ 229 ] = new int[][] { {24, 967} };
    indexTable[ 230 ] = new int[][] { {24, 968} };
    indexTable[ 231 ] = new int[][] { {24, 969} };
    indexTable[ 232 ] = new int[][] { {24, 970} };
    indexTable[ 233 ] = new int[][] { {24, 971} };
    indexTable[ 234 ] = new int[][] { {0, 972} };
    indexTable[ 235 ] = new int[][] { {24, 973} };
    indexTable[ 236 ] = new int[][] { {24, 974} };
    indexTable[ 237 ] = new int[][] { {24, 975} };
    indexTable[ 238 ] = new int[][] { {22, 381}, {2, 382}, {22, 383}, {0, 384}, {22, 385} };
    indexTable[ 239 ] = new int[][] { {22, 381}, {2, 382}, {22, 383}, {0, 384}, {22, 385} };
    indexTable[ 240 ] = new int[][] { {22, 381}, {2, 382}, {22, 383}, {0, 384}, {22, 385} };
    indexTable[ 241 ] = new int[][] { {22, 381}, {2, 382}, {22, 383}, {0, 384}, {22, 385} };
    indexTable[ 242 ] = new int[][] { {22, 381}, {2, 382}, {22, 383}, {0, 384}, {22, 385} };
    indexTable[ 243 ] = new int[][] { {22, 381}, {2, 382}, {22, 383}, {0, 384}, {22, 385} };
    indexTable[ 244 ] = new int[][] { {22, 381}, {2, 382}, {22, 383}, {0, 384}, {22, 385} };
    indexTable[ 245 ] = new int[][] { {22, 381}, {2, 382}, {22, 383}, {0, 384}, {22, 385} };
    indexTable[ 246 ] = new int[][] { {22, 381}, {2, 382}, {22, 383}, {0, 384}, {22, 385} };
    indexTable[ 247 ] = new int[][] { {22, 381}, {2, 382}, {22, 383}, {0, 384}, {22, 385} };
    indexTable[ 248 ] = new int[][] { {22, 381}, {2, 382}, {22, 383}, {0, 384}, {22, 385} };
    indexTable[ 249 ] = new int[][] { {22, 381}, {2, 382}, {22, 383}, {0, 384}, {22, 385} };
    // Rows 250 to 260 each hold a single pair, with second values 663 to 673. The first values
    // range from 6 to 38.
    indexTable[ 250 ] = new int[][] { {18, 663} };
    indexTable[ 251 ] = new int[][] { {19, 664} };
    indexTable[ 252 ] = new int[][] { {19, 665} };
    indexTable[ 253 ] = new int[][] { {17, 666} };
    indexTable[ 254 ] = new int[][] { {18, 667} };
    indexTable[ 255 ] = new int[][] { {20, 668} };
    indexTable[ 256 ] = new int[][] { {18, 669} };
    indexTable[ 257 ] = new int[][] { {18, 670} };
    indexTable[ 258 ] = new int[][] { {21, 671} };
    indexTable[ 259 ] = new int[][] { {38, 672} };
    indexTable[ 260 ] = new int[][] { {6, 673} };
    // Rows 261 to 299 have length zero, and so do rows 393, 394 and 413 to 447. A loop over such a
    // row does nothing, but reading element 0 throws ArrayIndexOutOfBoundsException.
    indexTable[ 261 ] = new int[0][];
    indexTable[ 262 ] = new int[0][];
    indexTable[ 263 ] = new int[0][];
    indexTable[ 264 ] = new int[0][];
    indexTable[ 265 ] = new int[0][];
    indexTable[ 266 ] = new int[0][];
    indexTable[ 267 ] = new int[0][];
    indexTable[ 268 ] = new int[0][];
    indexTable[ 269 ] = new int[0][];
    indexTable[ 270 ] = new int[0][];
    indexTable[ 271 ] = new int[0][];
    indexTable[ 272 ] = new int[0][];
    indexTable[ 273 ] = new int[0][];
    indexTable[ 274 ] = new int[0][];
    indexTable[ 275 ] = new int[0][];
    indexTable[ 276 ] = new int[0][];
    indexTable[ 277 ] = new int[0][];
    indexTable[ 278 ] = new int[0][];
    indexTable[ 279 ] = new int[0][];
    indexTable[ 280 ] = new int[0][];
    indexTable[ 281 ] = new int[0][];
    indexTable[ 282 ] = new int[0][];
    indexTable[ 283 ] = new int[0][];
    indexTable[ 284 ] = new int[0][];
    indexTable[ 285 ] = new int[0][];
    indexTable[ 286 ] = new int[0][];
    indexTable[ 287 ] = new int[0][];
    indexTable[ 288 ] = new int[0][];
    indexTable[ 289 ] = new int[0][];
    indexTable[ 290 ] = new int[0][];
    indexTable[ 291 ] = new int[0][];
    indexTable[ 292 ] = new int[0][];
    indexTable[ 293 ] = new int[0][];
    indexTable[ 294 ] = new int[0][];
    indexTable[ 295 ] = new int[0][];
    indexTable[ 296 ] = new int[0][];
    indexTable[ 297 ] = new int[0][];
    indexTable[ 298 ] = new int[0][];
    indexTable[ 299 ] = new int[0][];
    // From here the second values start again at 700 and reach 944 by row 391.
    indexTable[ 300 ] = new int[][] {
        {4, 700}, {0, 701}, {2, 702}, {0, 703}, {4, 704}, {2, 705}, {4, 706}, {2, 707}, {0, 708}
    };
    indexTable[ 301 ] = new int[][] { {4, 709} };
    indexTable[ 302 ] = new int[][] { {4, 710} };
    indexTable[ 303 ] = new int[][] {
        {32, 711}, {2, 712}, {32, 713}, {2, 714}, {32, 715}, {2, 716}, {32, 717}, {2, 718}, {0, 719}
    };
    indexTable[ 304 ] = new int[][] { {32, 720} };
    indexTable[ 305 ] = new int[][] { {32, 721} };
    indexTable[ 306 ] = new int[][] {
        {2, 722}, {32, 723}, {2, 724}, {32, 725}, {2, 726}, {0, 727}, {2, 728}, {1, 729}, {0, 730}
    };
    indexTable[ 307 ] = new int[][] { {32, 731} };
    indexTable[ 308 ] = new int[][] { {2, 732}, {32, 733}, {2, 734}, {0, 735} };
    indexTable[ 309 ] = new int[][] { {32, 736} };
    indexTable[ 310 ] = new int[][] { {2, 737}, {32, 738}, {2, 739}, {32, 740}, {0, 741} };
    indexTable[ 311 ] = new int[][] { {5, 742}, {0, 743}, {1, 744}, {2, 745}, {5, 746}, {0, 747} };
    indexTable[ 312 ] = new int[][] { {5, 748} };
    indexTable[ 313 ] = new int[][] { {24, 749} };
    indexTable[ 314 ] = new int[][] { {2, 750}, {0, 751}, {1, 752}, {2, 753} };
    indexTable[ 315 ] = new int[][] { {24, 754} };
    indexTable[ 316 ] = new int[][] { {0, 755}, {5, 756}, {2, 757}, {5, 758} };
    indexTable[ 317 ] = new int[][] { {24, 759} };
    indexTable[ 318 ] = new int[][] { {2, 760} };
    indexTable[ 319 ] = new int[][] { {38, 761}, {0, 762}, {38, 763} };
    indexTable[ 320 ] = new int[][] { {38, 764} };
    indexTable[ 321 ] = new int[][] {
        {2, 765}, {39, 766}, {0, 767}, {2, 768}, {39, 769}, {2, 770}, {0, 771}, {39, 772}
    };
    indexTable[ 322 ] = new int[][] { {39, 773}, {2, 774}, {39, 775}, {2, 776}, {39, 777} };
    indexTable[ 323 ] = new int[][] { {11, 778}, {0, 779}, {11, 780}, {2, 781}, {11, 782} };
    indexTable[ 324 ] = new int[][] { {2, 783}, {0, 784} };
    indexTable[ 325 ] = new int[][] { {11, 785} };
    indexTable[ 326 ] = new int[][] { {2, 786}, {11, 787} };
    indexTable[ 327 ] = new int[][] { {24, 788} };
    indexTable[ 328 ] = new int[][] { {11, 789}, {0, 790}, {2, 791} };
    indexTable[ 329 ] = new int[][] { {2, 792}, {0, 793}, {11, 794}, {1, 795} };
    indexTable[ 330 ] = new int[][] {
        {2, 802}, {0, 803}, {1, 804}, {27, 805}, {2, 806}, {0, 807}, {27, 808}, {2, 809}, {1, 810}, {0, 811}
    };
    indexTable[ 331 ] = new int[][] { {24, 812} };
    indexTable[ 332 ] = new int[][] { {2, 813}, {0, 814}, {1, 815}, {27, 816} };
    indexTable[ 333 ] = new int[][] { {2, 817}, {0, 818} };
    indexTable[ 334 ] = new int[][] {
        {2, 819}, {0, 820}, {1, 821}, {0, 822}, {27, 823}, {2, 824}, {27, 825}, {0, 826}, {27, 827}, {0, 828},
        {27, 829}
    };
    indexTable[ 335 ] = new int[][] { {2, 830} };
    indexTable[ 336 ] = new int[][] { {27, 831} };
    indexTable[ 337 ] = new int[][] { {2, 832}, {0, 833} };
    indexTable[ 338 ] = new int[][] { {0, 834} };
    indexTable[ 339 ] = new int[][] { {2, 835} };
    indexTable[ 340 ] = new int[][] { {0, 836}, {40, 837}, {2, 838}, {41, 839} };
    indexTable[ 341 ] = new int[][] { {13, 840} };
    indexTable[ 342 ] = new int[][] { {13, 841} };
    indexTable[ 343 ] = new int[][] { {42, 842}, {2, 843}, {42, 844}, {0, 845}, {42, 846} };
    indexTable[ 344 ] = new int[][] { {42, 847}, {2, 848}, {0, 849}, {1, 850} };
    indexTable[ 345 ] = new int[][] { {2, 851}, {0, 852}, {2, 853}, {0, 854}, {3, 855} };
    indexTable[ 346 ] = new int[][] {
        {2, 856}, {0, 857}, {3, 858}, {43, 859}, {0, 860}, {3, 861}, {43, 862}, {3, 863}, {0, 864}, {2, 865},
        {0, 866}, {2, 867}
    };
    indexTable[ 347 ] = new int[][] { {43, 868}, {3, 869}, {0, 870} };
    indexTable[ 348 ] = new int[][] {
        {2, 871}, {0, 872}, {2, 873}, {3, 874}, {2, 875}, {3, 876}, {0, 877}, {3, 878}
    };
    indexTable[ 349 ] = new int[][] { {3, 879}, {2, 880}, {3, 881}, {2, 882} };
    indexTable[ 350 ] = new int[][] { {3, 883} };
    indexTable[ 351 ] = new int[][] { {18, 884} };
    indexTable[ 352 ] = new int[][] { {18, 885} };
    indexTable[ 353 ] = new int[][] { {2, 886}, {0, 887}, {44, 888}, {2, 889}, {44, 890} };
    indexTable[ 354 ] = new int[][] {
        {44, 891}, {0, 892}, {44, 893}, {2, 894}, {0, 895}, {2, 896}, {2, 897}, {0, 898}
    };
    indexTable[ 355 ] = new int[][] { {11, 899} };
    // Pairs repeat across rows in this stretch. {0, 900} and {0, 902} appear here and in row 375,
    // and {0, 917} appears in rows 369, 371, 373, 387, 389 and 391.
    indexTable[ 356 ] = new int[][] { {0, 900}, {11, 901}, {0, 902} };
    indexTable[ 357 ] = new int[][] { {11, 903} };
    indexTable[ 358 ] = new int[][] { {12, 904} };
    indexTable[ 359 ] = new int[][] { {13, 905} };
    indexTable[ 360 ] = new int[][] { {14, 906} };
    indexTable[ 361 ] = new int[][] { {15, 907} };
    // Rows 362 to 365 share the second value 908 and differ only in the first value, 12 to 15.
    // Rows 381 to 384 follow the same pattern with 933.
    indexTable[ 362 ] = new int[][] { {12, 908} };
    indexTable[ 363 ] = new int[][] { {13, 908} };
    indexTable[ 364 ] = new int[][] { {14, 908} };
    indexTable[ 365 ] = new int[][] { {15, 908} };
    indexTable[ 366 ] = new int[][] { {0, 909}, {11, 910}, {0, 911}, {11, 912} };
    indexTable[ 367 ] = new int[][] { {0, 913} };
    indexTable[ 368 ] = new int[][] { {11, 914} };
    indexTable[ 369 ] = new int[][] { {0, 915}, {11, 916}, {0, 917}, {11, 918} };
    indexTable[ 370 ] = new int[][] { {11, 919} };
    indexTable[ 371 ] = new int[][] { {0, 920}, {11, 921}, {0, 917}, {11, 922} };
    indexTable[ 372 ] = new int[][] { {11, 923} };
    indexTable[ 373 ] = new int[][] { {0, 924}, {11, 925}, {0, 917}, {11, 926} };
    indexTable[ 374 ] = new int[][] { {11, 927} };
    indexTable[ 375 ] = new int[][] { {0, 900}, {11, 928}, {0, 902} };
    indexTable[ 376 ] = new int[][] { {11, 928} };
    indexTable[ 377 ] = new int[][] { {12, 929} };
    indexTable[ 378 ] = new int[][] { {13, 930} };
    indexTable[ 379 ] = new int[][] { {14, 931} };
    indexTable[ 380 ] = new int[][] { {15, 932} };
    indexTable[ 381 ] = new int[][] { {12, 933} };
    indexTable[ 382 ] = new int[][] { {13, 933} };
    indexTable[ 383 ] = new int[][] { {14, 933} };
    indexTable[ 384 ] = new int[][] { {15, 933} };
    indexTable[ 385 ] = new int[][] { {0, 934}, {11, 910}, {0, 911}, {11, 935}, {11, 936} };
    indexTable[ 386 ] = new int[][] { {11, 937} };
    indexTable[ 387 ] = new int[][] { {0, 938}, {11, 916}, {0, 917}, {11, 939} };
    indexTable[ 388 ] = new int[][] { {11, 940} };
    indexTable[ 389 ] = new int[][] { {0, 941}, {11, 916}, {0, 917}, {11, 942} };
    indexTable[ 390 ] = new int[][] { {11, 943} };
    indexTable[ 391 ] = new int[][] { {0, 944}, {11, 925}, {0, 917}, {11, 926} };
    // Holds the same single pair as the first pair of row 319.
    indexTable[ 392 ] = new int[][] { {38, 761} };
    indexTable[ 393 ] = new int[0][];
    indexTable[ 394 ] = new int[0][];
    // Rows 395 to 404 take second values from 66 to 78 and from 434 to 437, below those in the
    // rows just before. The value 77 appears both here and in row 403.
    indexTable[ 395 ] = new int[][] { {0, 77} };
    indexTable[ 396 ] = new int[][] { {22, 66}, {47, 435}, {46, 436}, {22, 437} };
    indexTable[ 397 ] = new int[][] { {0, 67} };
    indexTable[ 398 ] = new int[][] { {0, 68}, {22, 69} };
    indexTable[ 399 ] = new int[][] { {0, 70} };
    indexTable[ 400 ] = new int[][] { {46, 71}, {47, 72} };
    indexTable[ 401 ] = new int[][] { {22, 73} };
    indexTable[ 402 ] = new int[][] { {10, 74}, {11, 75} };
    indexTable[ 403 ] = new int[][] { {24, 76}, {10, 77}, {11, 78} };
    indexTable[ 404 ] = new int[][] { {0, 434} };
    // Rows 405 to 412 return to 1 as the second value of every pair, as in rows 140 to 182.
    indexTable[ 405 ] = new int[][] { {0, 1} };
    indexTable[ 406 ] = new int[][] { {2, 1} };
    indexTable[ 407 ] = new int[][] { {2, 1}, {1, 1} };
    indexTable[ 408 ] = new int[][] { {2, 1} };
    indexTable[ 409 ] = new int[][] { {24, 1} };
    indexTable[ 410 ] = new int[][] { {22, 1} };
    indexTable[ 411 ] = new int[][] { {23, 1}, {23, 1}, {23, 1} };
    indexTable[ 412 ] = new int[][] { {23, 1}, {23, 1}, {22, 1}, {23, 1}, {23, 1} };
    indexTable[ 413 ] = new int[0][];
    indexTable[ 414 ] = new int[0][];
    indexTable[ 415 ] = new int[0][];
    indexTable[ 416 ] = new int[0][];
    indexTable[ 417 ] = new int[0][];
    indexTable[ 418 ] = new int[0][];
    indexTable[ 419 ] = new int[0][];
    indexTable[ 420 ] = new int[0][];
    indexTable[ 421 ] = new int[0][];
    indexTable[ 422 ] = new int[0][];
    indexTable[ 423 ] = new int[0][];
    indexTable[ 424 ] = new int[0][];
    indexTable[ 425 ] = new int[0][];
    indexTable[ 426 ] = new int[0][];
    indexTable[ 427 ] = new int[0][];
    indexTable[ 428 ] = new int[0][];
    indexTable[ 429 ] = new int[0][];
    indexTable[ 430 ] = new int[0][];
    indexTable[ 431 ] = new int[0][];
    indexTable[ 432 ] = new int[0][];
    indexTable[ 433 ] = new int[0][];
    indexTable[ 434 ] = new int[0][];
    indexTable[ 435 ] = new int[0][];
    indexTable[ 436 ] = new int[0][];
    indexTable[ 437 ] = new int[0][];
    indexTable[ 438 ] = new int[0][];
    indexTable[ 439 ] = new int[0][];
    indexTable[ 440 ] = new int[0][];
    indexTable[ 441 ] = new int[0][];
    indexTable[ 442 ] = new int[0][];
    indexTable[ 443 ] = new int[0][];
    indexTable[ 444 ] = new int[0][];
    indexTable[ 445 ] = new int[0][];
    indexTable[ 446 ] = new int[0][];
    indexTable[ 447 ] = new int[0][];
  }
}
