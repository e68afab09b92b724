/**
 * Holds three static tables that are built when the class is first initialised. shopStock and
 * indexTable are public and non-final, so any caller can replace them or write into their rows,
 * and every later reader sees the change.
 */
public final class ItemTable {

  /**
   * Indexed by table number, 0 to 77 once cinitclone has run, and each table is an array of rows
   * of three shorts. Only lootFor reads it. Because it is private, it changes in just two ways:
   * cinitclone rebuilds it, and clears sets it to null. After clears, lootFor throws
   * NullPointerException for every monster id it maps to a table.
   */
  private static short[][][] lootTables;
  /**
   * Thirteen rows of shop items, each Item built with 1 as its second argument. shopIndex returns
   * row numbers 0 to 11, one per map and person pair, with even rows for person 40 and odd rows
   * for person 39. Rows differ in length, from 5 to 21 items, so readers must use each row's own
   * length rather than a fixed count.
   */
  public static Item[][] shopStock;
  /**
   * Holds 448 entries, each an array of two-int pairs. Entries with nothing in them are set to
   * zero-length arrays rather than left null, so once cinitclone has run, every index from 0 to
   * 447 has a length that can be read. Entries with the same contents, such as 209, 210 and 220 to
   * 224, are still separate arrays, so writing into one leaves the others unchanged.
   */
  public static int[][][] indexTable;

  static {
    // Runs before the tables are filled, so during this call lootTables, shopStock and indexTable
    // still hold null. Anything reached from here that reads them gets null.
    Static.regClass(8);
    // cinitclone assigns new arrays to all three fields each time it runs. A later call therefore
    // rebuilds the tables after clears has set them to null, or after a caller has written into
    // shopStock or indexTable. Any reference a caller kept to the old arrays still sees the old
    // contents.
    cinitclone();
  }

  // Fills the static lookup tables.
  public static void cinitclone() {
    // Each row is {item id, value passed as the Item's second argument, chance}. lootFor tests
    // roll < chance, so a chance of 5 passes only for rolls 0 to 4, and a chance of 100 passes for
    // every roll below 100. Each table holds one or two rows, so one call to lootFor returns at
    // most two items.
    lootTables = new short[ 78 ][][];

    // Tables 0 to 2 are not tied to one monster id. lootFor picks table 0 or 1 for ids 31 and 46
    // by the state of units 58 and 59. It picks table 2 for every id from 26 to 95 on map 29, and
    // on map 30 in the unit states it lists. Each of these three tables holds one row with chance
    // 100.
    lootTables[0] = new short[][] { { 210, 1, 100 } };
    lootTables[1] = new short[][] { { 211, 1, 100 } };
    lootTables[2] = new short[][] { { 131, 1, 100 } };
    // From this entry on, the table number is monster - 23. Example: monster 26 reads this entry.
    // Its two rows roll on their own, so item 196 drops when its roll is below 20 and item 0 when
    // its separate roll is below 10, and both can drop in the same call.
    lootTables[3] = new short[][] { { 196, 1, 20 }, { 0, 1, 10 } };
    lootTables[4] = new short[][] { { 27, 1, 10 }, { 128, 1, 25 } };
    lootTables[5] = new short[][] { { 140, 1, 20 } };
    lootTables[6] = new short[][] { { 132, 1, 25 }, { 130, 1, 20 } };
    lootTables[7] = new short[][] { { 3, 1, 15 } };
    // Monster 31 reads this table only when neither unit 58 nor unit 59 is in state 2; otherwise
    // table 0 or 1 takes its place. Monster 46 follows the same rule, and its own table is entry
    // 23.
    lootTables[8] = new short[][] { { 159, 1, 30 }, { 175, 1, 15 } };
    lootTables[9] = new short[][] { { 163, 1, 20 }, { 134, 1, 25 } };
    lootTables[10] = new short[][] { { 167, 1, 20 } };
    lootTables[11] = new short[][] { { 182, 1, 20 }, { 161, 1, 15 } };
    lootTables[12] = new short[][] { { 169, 1, 20 }, { 148, 1, 10 } };
    lootTables[13] = new short[][] { { 165, 1, 25 } };
    lootTables[14] = new short[][] { { 146, 1, 15 }, { 141, 1, 15 } };
    lootTables[15] = new short[][] { { 155, 1, 20 } };
    lootTables[16] = new short[][] { { 173, 1, 15 }, { 129, 1, 20 } };
    lootTables[17] = new short[][] { { 164, 1, 20 } };
    lootTables[18] = new short[][] { { 128, 1, 25 }, { 144, 1, 15 } };
    lootTables[19] = new short[][] { { 28, 1, 10 } };
    lootTables[20] = new short[][] { { 150, 1, 15 } };
    lootTables[21] = new short[][] { { 132, 1, 30 }, { 147, 1, 15 } };
    lootTables[22] = new short[][] { { 154, 1, 10 }, { 137, 1, 20 } };
    lootTables[23] = new short[][] { { 159, 1, 25 }, { 160, 1, 15 } };
    lootTables[24] = new short[][] { { 164, 1, 20 }, { 170, 1, 10 } };
    lootTables[25] = new short[][] { { 167, 1, 15 }, { 135, 1, 20 } };
    lootTables[26] = new short[][] { { 161, 1, 20 }, { 156, 1, 15 } };
    lootTables[27] = new short[][] { { 151, 1, 10 }, { 0, 1, 10 } };
    lootTables[28] = new short[][] { { 171, 1, 20 } };
    lootTables[29] = new short[][] { { 142, 1, 10 } };
    lootTables[30] = new short[][] { { 187, 1, 15 } };
    lootTables[31] = new short[][] { { 197, 1, 10 }, { 168, 1, 15 } };
    lootTables[32] = new short[][] { { 6, 1, 10 } };
    lootTables[33] = new short[][] { { 137, 1, 20 } };
    lootTables[34] = new short[][] { { 7, 1, 15 } };
    lootTables[35] = new short[][] { { 166, 1, 15 } };
    lootTables[36] = new short[][] { { 162, 1, 20 }, { 133, 1, 8 } };
    lootTables[37] = new short[][] { { 179, 1, 15 }, { 147, 1, 10 } };
    lootTables[38] = new short[][] { { 184, 1, 10 } };
    lootTables[39] = new short[][] { { 194, 1, 10 } };
    lootTables[40] = new short[][] { { 176, 1, 10 } };
    lootTables[41] = new short[][] { { 149, 1, 10 }, { 183, 1, 8 } };
    lootTables[42] = new short[][] { { 148, 1, 10 } };
    lootTables[43] = new short[][] { { 174, 1, 10 } };
    lootTables[44] = new short[][] { { 172, 1, 15 }, { 143, 1, 10 } };
    lootTables[45] = new short[][] { { 181, 1, 15 } };
    lootTables[46] = new short[][] { { 176, 1, 10 }, { 180, 1, 15 } };
    lootTables[47] = new short[][] { { 152, 1, 8 } };
    lootTables[48] = new short[][] { { 188, 1, 30 }, { 199, 1, 8 } };
    lootTables[49] = new short[][] { { 177, 1, 10 } };
    lootTables[50] = new short[][] { { 153, 1, 10 }, { 194, 1, 8 } };
    lootTables[51] = new short[][] { { 131, 1, 10 }, { 190, 1, 15 } };
    // Chance 5 is the lowest in all the tables. Entries 52, 53, 56 (second row), 58 and 62 use it,
    // so their items drop only on rolls 0 to 4.
    lootTables[52] = new short[][] { { 158, 1, 5 } };
    lootTables[53] = new short[][] { { 178, 1, 5 } };
    lootTables[54] = new short[][] { { 10, 1, 8 } };
    lootTables[55] = new short[][] { { 194, 1, 10 } };
    lootTables[56] = new short[][] { { 191, 1, 10 }, { 198, 1, 5 } };
    lootTables[57] = new short[][] { { 195, 1, 8 }, { 139, 1, 8 } };
    lootTables[58] = new short[][] { { 157, 1, 5 } };
    lootTables[59] = new short[][] { { 145, 1, 10 }, { 146, 1, 15 } };
    lootTables[60] = new short[][] { { 189, 1, 15 } };
    lootTables[61] = new short[][] { { 138, 1, 15 }, { 187, 1, 20 } };
    lootTables[62] = new short[][] { { 201, 1, 5 } };
    // From entry 63 to entry 77, every row has chance 100. That covers monsters 86 to 95 and the
    // five ids handled by the switch in lootFor, so they drop every listed item whenever the roll
    // is below 100. Entries 65, 66 and 70 to 72 list two items each, so those monsters drop two
    // items at once.
    lootTables[63] = new short[][] { { 14, 1, 100 } };
    lootTables[64] = new short[][] { { 142, 1, 100 } };
    lootTables[65] = new short[][] { { 4, 1, 100 }, { 119, 1, 100 } };
    lootTables[66] = new short[][] { { 2, 1, 100 }, { 177, 1, 100 } };
    lootTables[67] = new short[][] { { 205, 1, 100 } };
    lootTables[68] = new short[][] { { 203, 1, 100 } };
    lootTables[69] = new short[][] { { 206, 1, 100 } };
    lootTables[70] = new short[][] { { 207, 1, 100 }, { 187, 1, 100 } };
    lootTables[71] = new short[][] { { 204, 1, 100 }, { 11, 1, 100 } };
    lootTables[72] = new short[][] { { 158, 1, 100 }, { 208, 1, 100 } };
    // Entries 73 to 77 are reached only through the switch in lootFor, not through the monster -
    // 23 formula: 73 for id 97, 74 for 25, 75 for 22, 76 for 23 and 77 for 24.
    lootTables[73] = new short[][] { { 185, 1, 100 } };
    lootTables[74] = new short[][] { { 186, 1, 100 } };
    lootTables[75] = new short[][] { { 200, 1, 100 } };
    lootTables[76] = new short[][] { { 193, 1, 100 } };
    lootTables[77] = new short[][] { { 192, 1, 100 } };

    // Each inner array is one shop's list, kept in the order shown. Rows at even index all start
    // with item 0, and odd rows hold ids from 27 to 98. Every id listed here has a case in
    // valueOf, so no shop item gets the base price of 0 there.
    shopStock = new Item[][] {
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
    indexTable = new int[ 448 ][][];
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
    // In entries 140 to 182 the second number is 1 in almost every pair. The exceptions are a few
    // larger values, such as 480, 485, 490 and 495 in entry 145, and 512 and 513 in entry 149.
    indexTable[ 140 ] = new int[][] { {2, 1}, {0, 1}, {3, 1} };
    indexTable[ 141 ] = new int[][] { {0, 1}, {0, 1}, {2, 1}, {0, 1}, {2, 1}, {3, 1} };
    indexTable[ 142 ] = new int[][] { {0, 1}, {2, 1} };
    indexTable[ 143 ] = new int[][] { {24, 1} };
    indexTable[ 144 ] = new int[][] { {0, 1}, {1, 1}, {0, 1}, {22, 1} };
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
    // Entries 183 to 208 each hold one pair, and their second numbers run from 635 to 660. Entries
    // 196 and 197 hold 649 and 648, the reverse of the rising order around them.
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
    // Entries 209, 210, 220 to 224 and 238 to 249 have identical contents. Each line still builds
    // its own array, so editing one leaves the rest as they are.
    indexTable[ 209 ] = new int[][] { {22, 381}, {2, 382}, {22, 383}, {0, 384}, {22, 385} };
    indexTable[ 210 ] = new int[][] { {22, 381}, {2, 382}, {22, 383}, {0, 384}, {22, 385} };
    indexTable[ 211 ] = new int[][] { {24, 661} };
    // Entries 212 to 218 and 225 to 237 hold one pair each, with second numbers 945 to 951 and 963
    // to 975. Of these, only entries 219 and 234 use 0 as the first number instead of 24.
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
    // Entries 261 to 299 are zero-length arrays. A loop over one of them runs no times, and
    // reading its element 0 throws ArrayIndexOutOfBoundsException.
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
    // Second numbers restart at 700 here and rise through entry 391. Some repeat across entries,
    // such as 917 in entries 369, 371, 373, 387, 389 and 391, and 910 and 911 in entries 366 and
    // 385.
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
    indexTable[ 356 ] = new int[][] { {0, 900}, {11, 901}, {0, 902} };
    indexTable[ 357 ] = new int[][] { {11, 903} };
    indexTable[ 358 ] = new int[][] { {12, 904} };
    indexTable[ 359 ] = new int[][] { {13, 905} };
    indexTable[ 360 ] = new int[][] { {14, 906} };
    indexTable[ 361 ] = new int[][] { {15, 907} };
    // Entries 362 to 365 all use 908 as the second number, with first numbers 12 to 15 in turn.
    // Entries 381 to 384 repeat the same pattern with 933.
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
    // Holds the same pair as the first pair of entry 319, but in an array of its own.
    indexTable[ 392 ] = new int[][] { {38, 761} };
    indexTable[ 393 ] = new int[0][];
    indexTable[ 394 ] = new int[0][];
    // Entries 395 to 403 use second numbers 66 to 78, the run that lies between entry 21's 64 and
    // 65 and entry 23's 89. Value 77 appears in both entry 395 and entry 403.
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
    indexTable[ 405 ] = new int[][] { {0, 1} };
    indexTable[ 406 ] = new int[][] { {2, 1} };
    indexTable[ 407 ] = new int[][] { {2, 1}, {1, 1} };
    indexTable[ 408 ] = new int[][] { {2, 1} };
    indexTable[ 409 ] = new int[][] { {24, 1} };
    indexTable[ 410 ] = new int[][] { {22, 1} };
    indexTable[ 411 ] = new int[][] { {23, 1}, {23, 1}, {23, 1} };
    indexTable[ 412 ] = new int[][] { {23, 1}, {23, 1}, {22, 1}, {23, 1}, {23, 1} };
    // Entries 413 to 447 are zero-length, like 261 to 299 and 393 to 394, so the last 35 indices
    // hold no pairs.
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
	/**
	 * Groups a map code into one of slots 0 to 23 by fixed lists and ranges; propagateFlags uses
	 * the result as an index into its flag arrays. Codes 5, 8 and 9 give 0, and 6 and 7 give 1.
	 * From 10 upward, each listed code or short run gives the next slot number in turn. Example:
	 * code 33 falls in the run 32 to 34 and gives 13; code 60 gives 23.
	 */
	public static byte mapSlot(final byte code) {
		// Tested first, so codes 8 and 9 give slot 0 even though they sit between codes 6 and 7,
		// which give slot 1, and code 10, which gives slot 2.
		if (code != 5 && code != 8 && code != 9) {
			if (code == 6 || code == 7) {
				return 1;
			} else if (code == 10) {
				return 2;
			} else if (code == 12 || code == 13 || code == 14) {
				return 3;
			} else if (code == 15 || code == 16) {
				return 4;
			} else if (code == 17) {
				return 5;
			} else if (code == 18 || code == 19 || code == 20) {
				return 6;
			} else if (code == 21 || code == 22) {
				return 7;
			} else if (code == 23 || code == 24) {
				return 8;
			} else if (code == 25) {
				return 9;
			} else if (code == 26 || code == 27 || code == 28) {
				return 10;
			} else if (code == 29 || code == 30) {
				return 11;
			} else if (code == 31) {
				return 12;
			} else if (code == 32 || code == 33 || code == 34) {
				return 13;
			} else if (code == 35 || code == 36 || code == 37) {
				return 14;
			} else if (code == 38 || code == 39 || code == 40) {
				return 15;
			} else if (code == 41) {
				return 16;
			} else if (code == 42 || code == 43) {
				return 17;
			} else if (code == 44) {
				return 18;
			} else if (code == 45 || code == 46 || code == 47) {
				return 19;
			} else if (code == 48 || code == 49 || code == 50) {
				return 20;
			} else if (code == 51) {
				return 21;
			} else if (code == 52 || code == 53 || code == 54 || code == 55) {
				return 22;
			} else if (code == 56 || code == 57 || code == 58 || code == 59
					|| code == 60) {
				return 23;
			}
			// Reached for any code not named above, such as 0 to 4, 11, 61 and up, or any negative
			// byte. A caller that indexes an array with the result, as propagateFlags does, throws
			// ArrayIndexOutOfBoundsException on -1.
			return -1;
		} else {
			return 0;
		}
	}

	/**
	 * Builds the monster's drops by rolling each row of its loot table on its own, so one call can
	 * drop several items or none. It returns null when nothing drops or when the monster has no table.
	 */
	public static Item[] lootFor(final short monster) {
		// Stays null when the monster id is outside 22 to 95 and is not 97. In that case the
		// method returns null without drawing a single roll.
		short[][] table = null;
		// Stays null until the first row passes, so an empty result is null rather than a
		// zero-length array. RandomUtil.append receives null on the first drop.
		Item[] drops = null;
		// Ids 26 to 95 map to lootTables[monster + 3 - 26], so 26 reads lootTables[3] and 95 reads
		// lootTables[72]. Entries 0 to 2 are kept for the special tables below, and 97, 25, 22, 23
		// and 24 use 73 to 77, so lootTables needs at least 78 entries.
		if (monster >= 26 && monster <= 95) {
			// Map 29 always uses lootTables[2]. Map 30 uses it only when units 24 and 62 are in states
			// 4 and 2 and unit 55 is not in state 4. In every other case the per-id table is used.
			if (GameScreen.currentMap != 29
					&& (GameScreen.currentMap != 30 || UnitTable.units[24].status != 4
							|| UnitTable.units[55].status == 4 || UnitTable.units[62].status != 2)) {
				// For ids 31 and 46, unit 58 is checked before unit 59, so if both are in state 2,
				// lootTables[0] wins.
				if (monster == 31 || monster == 46) {
					if (UnitTable.units[58].status == 2) {
						table = lootTables[0];
					} else if (UnitTable.units[59].status == 2) {
						table = lootTables[1];
					} else {
						// Example: monster 46, with neither unit in state 2, reads lootTables[23].
						// Its rows are item 159 at chance 25 and item 160 at chance 15.
						table = lootTables[monster + 3 - 26];
					}
				} else {
					table = lootTables[monster + 3 - 26];
				}
			} else {
				// This one table replaces every per-id table and the special rule for ids 31 and
				// 46. So on map 29, each monster from 26 to 95 can drop only item 131, at chance
				// 100.
				table = lootTables[2];
			}
		} else {
			// Only ids 22, 23, 24, 25 and 97 get a table here. Every other id below 26 or above 95
			// leaves table null.
			switch (monster) {
			case 97:
				table = lootTables[73];
				break;
			case 25:
				table = lootTables[74];
				break;
			case 22:
				table = lootTables[75];
				break;
			case 23:
				table = lootTables[76];
				break;
			case 24:
				table = lootTables[77];
				break;
			default:
				break;
			}
		}
		if (table != null) {
			// Each row holds the item id, its kind and the drop chance in percent.
			for (int index = 0; index < table.length; index++) {
				final short[] row = table[index];
				// Each row draws its own roll, so the rows are independent. With rows at chances
				// 25 and 20, both items drop when both rolls pass, and only one drops when only
				// one roll passes.
				final int roll = RandomUtil.nextInt(100);
				Item drop = null;
				// The test is strict less-than, so a roll equal to the chance misses. Example:
				// chance 10 drops on rolls 0 to 9 and misses on 10.
				if (roll < row[2]) {
					// row[1] is narrowed to byte, so a value above 127 would wrap. Every table
					// here stores 1 in that position.
					drop = new Item(row[0], (byte) row[1]);
				}
				if (drop != null) {
					// Items are added in row order, so the result lists them in the table's order,
					// with the rows that missed left out.
					drops = RandomUtil.append(drops, drop);
				}
			}
		}
		return drops;
	}

	/**
	 * Returns a new Item for the given map and slot each time, or null when the pair is not
	 * listed. Unlisted maps return null straight away.
	 */
	public static Item itemFor(final int map, final int slot) {
		// Most maps list slots 200 and 201, a few also list 202 or 203, and map 58 runs from 200
		// to 208. Maps 15 and 18 are the only cases that break instead of returning, so they are
		// the only ones that reach the switch after this one.
		switch (map) {
		case 5:
			switch (slot) {
			case 200:
				return new Item((short) 0, (byte) 3);
			default:
				return null;
			}
		case 6:
			switch (slot) {
			case 201:
				return new Item((short) 3, (byte) 2);
			case 202:
				return new Item((short) 18, (byte) 3);
			case 200:
				return new Item((short) 27, (byte) 1);
			default:
				return null;
			}
		case 7:
			switch (slot) {
			case 201:
				return new Item((short) 14, (byte) 1);
			case 200:
				return new Item((short) 20, (byte) 3);
			default:
				return null;
			}
		case 8:
			switch (slot) {
			case 201:
				return new Item((short) 15, (byte) 1);
			case 200:
				return new Item((short) 6, (byte) 3);
			default:
				return null;
			}
		case 9:
			switch (slot) {
			case 201:
				return new Item((short) 23, (byte) 2);
			case 200:
				return new Item((short) 54, (byte) 1);
			default:
				return null;
			}
		case 12:
			switch (slot) {
			case 201:
				return new Item((short) 7, (byte) 2);
			case 200:
				return new Item((short) 13, (byte) 1);
			default:
				return null;
			}
		case 13:
			switch (slot) {
			case 200:
				return new Item((short) 42, (byte) 1);
			default:
				return null;
			}
		// Unlike the other maps, the default here breaks instead of returning. So slot 203, or any
		// other unlisted slot on map 15, carries on to the switch below rather than returning null
		// at once.
		case 15:
			switch (slot) {
			case 201:
				return new Item((short) 55, (byte) 1);
			case 200:
				return new Item((short) 4, (byte) 1);
			case 202:
				return new Item((short) 14, (byte) 1);
			default:
				break;
			}
			break;
		// Map 18 has no slot switch of its own and depends fully on the switch at the end: slot
		// 200 gives item 29 with second argument 1, and slot 201 gives item 0 with second argument
		// 3.
		case 18:
			break;
		case 19:
			switch (slot) {
			case 201:
				return new Item((short) 104, (byte) 1);
			case 202:
				return new Item((short) 21, (byte) 2);
			case 200:
				return new Item((short) 9, (byte) 3);
			default:
				return null;
			}
		case 20:
			switch (slot) {
			case 201:
				return new Item((short) 105, (byte) 1);
			case 200:
				return new Item((short) 42, (byte) 1);
			default:
				return null;
			}
		case 21:
			switch (slot) {
			case 201:
				return new Item((short) 1, (byte) 1);
			case 202:
				return new Item((short) 107, (byte) 1);
			case 200:
				return new Item((short) 105, (byte) 1);
			default:
				return null;
			}
		case 22:
			switch (slot) {
			case 201:
				return new Item((short) 81, (byte) 1);
			case 200:
				return new Item((short) 8, (byte) 3);
			default:
				return null;
			}
		case 23:
			switch (slot) {
			case 201:
				return new Item((short) 22, (byte) 1);
			case 200:
				return new Item((short) 7, (byte) 3);
			default:
				return null;
			}
		case 24:
			switch (slot) {
			case 201:
				return new Item((short) 4, (byte) 1);
			case 200:
				return new Item((short) 30, (byte) 1);
			default:
				return null;
			}
		case 26:
			switch (slot) {
			case 201:
				return new Item((short) 56, (byte) 1);
			case 200:
				return new Item((short) 15, (byte) 2);
			default:
				return null;
			}
		case 27:
			switch (slot) {
			case 201:
				return new Item((short) 16, (byte) 1);
			case 202:
				return new Item((short) 111, (byte) 1);
			case 200:
				return new Item((short) 110, (byte) 1);
			default:
				return null;
			}
		case 29:
			switch (slot) {
			case 201:
				return new Item((short) 14, (byte) 1);
			case 200:
				return new Item((short) 24, (byte) 3);
			default:
				return null;
			}
		case 30:
			switch (slot) {
			case 201:
				return new Item((short) 4, (byte) 2);
			case 200:
				return new Item((short) 16, (byte) 3);
			default:
				return null;
			}
		case 32:
			switch (slot) {
			case 201:
				return new Item((short) 57, (byte) 1);
			case 202:
				return new Item((short) 23, (byte) 3);
			case 200:
				return new Item((short) 1, (byte) 2);
			default:
				return null;
			}
		case 33:
			switch (slot) {
			case 201:
				return new Item((short) 126, (byte) 1);
			case 200:
				return new Item((short) 3, (byte) 3);
			default:
				return null;
			}
		case 35:
			switch (slot) {
			case 201:
				return new Item((short) 45, (byte) 1);
			case 200:
				return new Item((short) 23, (byte) 3);
			default:
				return null;
			}
		case 36:
			switch (slot) {
			case 201:
				return new Item((short) 10, (byte) 1);
			case 200:
				return new Item((short) 2, (byte) 1);
			default:
				return null;
			}
		case 37:
			switch (slot) {
			case 200:
				return new Item((short) 58, (byte) 1);
			default:
				return null;
			}
		case 38:
			switch (slot) {
			case 201:
				return new Item((short) 127, (byte) 1);
			case 202:
				return new Item((short) 44, (byte) 1);
			case 200:
				return new Item((short) 113, (byte) 1);
			default:
				return null;
			}
		case 39:
			switch (slot) {
			case 201:
				return new Item((short) 17, (byte) 1);
			case 200:
				return new Item((short) 22, (byte) 1);
			default:
				return null;
			}
		case 40:
			switch (slot) {
			case 201:
				return new Item((short) 114, (byte) 1);
			case 202:
				return new Item((short) 13, (byte) 1);
			case 200:
				return new Item((short) 11, (byte) 2);
			default:
				return null;
			}
		case 42:
			switch (slot) {
			case 201:
				return new Item((short) 10, (byte) 2);
			case 202:
				return new Item((short) 109, (byte) 1);
			case 200:
				return new Item((short) 2, (byte) 2);
			default:
				return null;
			}
		case 43:
			switch (slot) {
			case 201:
				return new Item((short) 20, (byte) 3);
			case 200:
				return new Item((short) 5, (byte) 2);
			default:
				return null;
			}
		case 45:
			switch (slot) {
			case 200:
				return new Item((short) 66, (byte) 1);
			default:
				return null;
			}
		case 46:
			switch (slot) {
			case 201:
				return new Item((short) 6, (byte) 4);
			case 200:
				return new Item((short) 46, (byte) 1);
			default:
				return null;
			}
		case 47:
			switch (slot) {
			case 201:
				return new Item((short) 16, (byte) 2);
			case 202:
				return new Item((short) 4, (byte) 1);
			case 200:
				return new Item((short) 67, (byte) 1);
			default:
				return null;
			}
		case 48:
			switch (slot) {
			case 201:
				return new Item((short) 112, (byte) 1);
			case 200:
				return new Item((short) 14, (byte) 1);
			default:
				return null;
			}
		case 49:
			switch (slot) {
			case 201:
				return new Item((short) 21, (byte) 3);
			case 202:
				return new Item((short) 9, (byte) 1);
			case 200:
				return new Item((short) 68, (byte) 1);
			default:
				return null;
			}
		case 50:
			switch (slot) {
			case 201:
				return new Item((short) 48, (byte) 1);
			case 200:
				return new Item((short) 20, (byte) 2);
			default:
				return null;
			}
		case 52:
			switch (slot) {
			case 201:
				return new Item((short) 2, (byte) 2);
			case 200:
				return new Item((short) 69, (byte) 1);
			default:
				return null;
			}
		// Map 53 and map 58 are the only maps with a slot 203 entry. Here it gives item 18 with
		// second argument 2.
		case 53:
			switch (slot) {
			case 201:
				return new Item((short) 5, (byte) 2);
			case 202:
				return new Item((short) 36, (byte) 1);
			case 203:
				return new Item((short) 18, (byte) 2);
			case 200:
				return new Item((short) 106, (byte) 1);
			default:
				return null;
			}
		case 54:
			switch (slot) {
			case 201:
				return new Item((short) 115, (byte) 1);
			case 200:
				return new Item((short) 72, (byte) 1);
			default:
				return null;
			}
		case 56:
			switch (slot) {
			case 201:
				return new Item((short) 49, (byte) 1);
			case 200:
				return new Item((short) 73, (byte) 1);
			default:
				return null;
			}
		case 57:
			switch (slot) {
			case 201:
				return new Item((short) 60, (byte) 1);
			case 200:
				return new Item((short) 13, (byte) 2);
			default:
				return null;
			}
		// Map 58 lists nine slots, from 200 to 208, the most of any map. Each slot is its own
		// label, so the order of the cases does not change any result.
		case 58:
			switch (slot) {
			case 201:
				return new Item((short) 23, (byte) 3);
			case 202:
				return new Item((short) 2, (byte) 3);
			case 203:
				return new Item((short) 5, (byte) 3);
			case 204:
				return new Item((short) 22, (byte) 2);
			case 205:
				return new Item((short) 62, (byte) 1);
			case 206:
				return new Item((short) 116, (byte) 1);
			case 207:
				return new Item((short) 12, (byte) 2);
			case 200:
				return new Item((short) 38, (byte) 1);
			case 208:
				return new Item((short) 117, (byte) 1);
			default:
				return null;
			}
		case 59:
			switch (slot) {
			case 200:
				return new Item((short) 25, (byte) 1);
			case 201:
				return new Item((short) 39, (byte) 1);
			default:
				return null;
			}
		// Maps without a case, such as 10, 11 or 14, return null here without looking at slot.
		default:
			return null;
		}
		// Only map 18 gets a result here. Map 15 reaches this point only for slots other than
		// 200 to 202, and this switch handles just 200 and 201.
		switch (slot) {
		// Example: map 18 with slot 200 returns a new Item (29, 1). Map 15 with slot 200 never
		// gets here, because its own switch has already returned item 4.
		case 200:
			return new Item((short) 29, (byte) 1);
		case 201:
			return new Item((short) 0, (byte) 3);
		default:
			break;
		}
		return null;
	}

	/**
	 * Maps 10, 17, 25, 31, 41 and 44, in that order, get index pairs: person 40 gives 2n and
	 * person 39 gives 2n + 1. For example, map 25 with person 39 gives 5.
	 */
	public static final int shopIndex(final int map, final int person) {
		// The six maps handled here, 10, 17, 25, 31, 41 and 44, are the same numbers getPrice
		// prices. They are also the maps where getCommandCode answers persons 39, 40 and 41 with
		// 185, 186 and 187. Each map case breaks out when the person is neither 40 nor 39.
		switch (map) {
		case 10:
			switch (person) {
			case 40:
				return 0;
			case 39:
				return 1;
			default:
				break;
			}
			break;
		case 17:
			switch (person) {
			case 40:
				return 2;
			case 39:
				return 3;
			default:
				break;
			}
			break;
		case 25:
			switch (person) {
			case 40:
				return 4;
			case 39:
				return 5;
			default:
				break;
			}
			break;
		case 31:
			switch (person) {
			case 40:
				return 6;
			case 39:
				return 7;
			default:
				break;
			}
			break;
		case 41:
			switch (person) {
			case 40:
				return 8;
			case 39:
				return 9;
			default:
				break;
			}
			break;
		case 44:
			switch (person) {
			case 40:
				return 10;
			case 39:
				return 11;
			default:
				break;
			}
			break;
		default:
			break;
		}
		// Any other map or person also returns 1, which is the same value as map 10 with person 39.
		return 1;
	}

	/**
	 * Works in three steps: a base price chosen by item.id, then a 50% markup when
	 * GameScreen.priceMarkup is set, then a cut to 60% when GameScreen2.settingsData[2] is
	 * nonzero, which applyEffect(1) sets. Both adjustments use int division, so results are
	 * truncated. Example: id 10 has base 500, rises to 750 with the markup, and drops to 450 after
	 * the cut.
	 */
	public static int valueOf(final Item item) {
		// Stays 0 for ids with no case, such as 18 to 24 and 128 to 131, and 0 stays 0 through
		// both adjustments.
		int value = 0;
		switch (item.id) {
		case 0:
			value = 300;
			break;
		case 1:
			value = 600;
			break;
		case 2:
			value = 1000;
			break;
		case 3:
			value = 300;
			break;
		case 4:
			value = 600;
			break;
		case 5:
			value = 1000;
			break;
		case 6:
			value = 150;
			break;
		case 7:
			value = 150;
			break;
		case 8:
			value = 150;
			break;
		case 9:
			value = 150;
			break;
		case 10:
			value = 500;
			break;
		case 11:
			value = 800;
			break;
		case 12:
			value = 2000;
			break;
		case 13:
			value = 1500;
			break;
		case 14:
			value = 1000;
			break;
		case 15:
			value = 500;
			break;
		case 16:
			value = 500;
			break;
		case 17:
			value = 500;
			break;
		// sellValue does not use this base for id 25 when the item's grade is 2. In that case it
		// pays a fixed 10000 instead of half of what valueOf returns.
		case 25:
			value = 8000;
			break;
		case 26:
			value = 200;
			break;
		case 27:
			value = 2000;
			break;
		case 28:
			value = 5000;
			break;
		case 29:
			value = 10000;
			break;
		case 30:
			value = 3400;
			break;
		case 31:
			value = 4800;
			break;
		case 32:
			value = 4800;
			break;
		case 33:
			value = 4800;
			break;
		case 34:
			value = 8000;
			break;
		case 35:
			value = 10000;
			break;
		case 36:
			value = 20000;
			break;
		case 37:
			// The only negative base. Integer division truncates toward zero, so with both
			// adjustments -255 becomes -255 + (-127) = -382, and then -382 * 60 / 100 = -229.
			value = -255;
			break;
		case 38:
			value = 40000;
			break;
		case 39:
			value = 12000;
			break;
		case 40:
			value = 200;
			break;
		case 41:
			value = 3000;
			break;
		case 42:
			value = 5000;
			break;
		case 43:
			value = 4000;
			break;
		case 44:
			value = 3400;
			break;
		case 45:
			value = 9000;
			break;
		case 46:
			value = 18000;
			break;
		case 47:
			value = 4800;
			break;
		case 48:
			value = 25000;
			break;
		case 49:
			value = 38000;
			break;
		case 50:
			value = 7200;
			break;
		case 51:
			value = 9600;
			break;
		case 52:
			value = 12000;
			break;
		case 53:
			value = 200;
			break;
		case 54:
			value = 4000;
			break;
		case 55:
			value = 6000;
			break;
		case 56:
			value = 10000;
			break;
		case 57:
			value = 15000;
			break;
		case 58:
			value = 3400;
			break;
		case 59:
			value = 20000;
			break;
		case 60:
			value = 25000;
			break;
		case 61:
			value = 4800;
			break;
		case 62:
			value = 42000;
			break;
		case 63:
			value = 7200;
			break;
		case 64:
			value = 9200;
			break;
		case 65:
			value = 11200;
			break;
		case 66:
			value = 2000;
			break;
		case 67:
			value = 3200;
			break;
		case 68:
			value = 3400;
			break;
		case 69:
			value = 4000;
			break;
		case 70:
			value = 4800;
			break;
		case 71:
			value = 5600;
			break;
		case 72:
			value = 6000;
			break;
		case 73:
			value = 5800;
			break;
		case 74:
			value = 6400;
			break;
		case 75:
			value = 7200;
			break;
		case 76:
			value = 8000;
			break;
		case 77:
			value = 320;
			break;
		case 78:
			value = 2500;
			break;
		case 79:
			value = 5000;
			break;
		case 80:
			value = 7000;
			break;
		case 81:
			value = 3500;
			break;
		case 82:
			value = 8000;
			break;
		case 83:
			value = 10000;
			break;
		case 84:
			value = 11000;
			break;
		case 85:
			value = 15000;
			break;
		case 86:
			value = 8000;
			break;
		case 87:
			value = 20000;
			break;
		case 88:
			value = 25000;
			break;
		case 89:
			value = 8000;
			break;
		case 90:
			value = 30000;
			break;
		case 91:
			value = 40000;
			break;
		case 92:
			value = 8000;
			break;
		case 93:
			value = 50000;
			break;
		case 94:
			value = 8000;
			break;
		case 95:
			value = 100000;
			break;
		case 96:
			value = 100000;
			break;
		case 97:
			value = 100000;
			break;
		case 98:
			value = 100000;
			break;
		case 99:
			value = 12000;
			break;
		case 100:
			value = 12000;
			break;
		case 101:
			value = 12000;
			break;
		case 102:
			value = 12000;
			break;
		case 103:
			value = 2000;
			break;
		case 104:
			value = 200;
			break;
		case 105:
			value = 1000;
			break;
		case 106:
			value = 2000;
			break;
		case 107:
			value = 2400;
			break;
		case 108:
			value = 3000;
			break;
		case 109:
			value = 3000;
			break;
		case 110:
			value = 3000;
			break;
		case 111:
			value = 3000;
			break;
		case 112:
			value = 3000;
			break;
		case 113:
			value = 4000;
			break;
		case 114:
			value = 5000;
			break;
		case 115:
			value = 6000;
			break;
		case 116:
			value = 10000;
			break;
		case 117:
			value = 10000;
			break;
		case 118:
			value = 3000;
			break;
		case 119:
			value = 3000;
			break;
		case 120:
			value = 3000;
			break;
		case 121:
			value = 3000;
			break;
		case 122:
			value = 1600;
			break;
		case 123:
			value = 1600;
			break;
		case 124:
			value = 1600;
			break;
		case 125:
			value = 1600;
			break;
		case 126:
			value = 4000;
			break;
		case 127:
			value = 2000;
			break;
		// These nine ids are exactly the shopStock entries above 127. Together with the cases
		// above, every id in shopStock has a base price here.
		case 132:
		case 136:
		case 137:
		case 140:
		case 159:
		case 162:
		case 209:
		case 221:
		case 222:
			value = 100;
			break;
		default:
			break;
		}
		// value / 2 is truncated before it is added. Every positive base in this table is even, so
		// for them the markup is exact; for example, 150 becomes 225.
		if (GameScreen.priceMarkup) {
			value += value / 2;
		}
		if (GameScreen2.settingsData[2] != 0) {
			// Multiplying before dividing keeps precision. The largest case, 100000 marked up to
			// 150000, reaches 9000000 before the division, well inside the int range. Example: 150
			// becomes 90, or 225 becomes 135 when the markup applied first.
			value = value * 60 / 100;
		}
		return value;
	}

	/**
	 * The price depends on item.type. Types 0 and 4 sell for half of valueOf, unless grade is 2.
	 * Types 2 and 3 sell for a quarter, type 1 sells for a flat 200, and any other type gives 0.
	 * Because valueOf already includes the markup and the 60% cut, those settings change sell
	 * prices too, except for the fixed amounts.
	 */
	public static int sellValue(final Item item) {
		int price = 0;
		if (item.type == 0 || item.type == 4) {
			// Grade 2 skips valueOf entirely, so neither the markup nor the 60% cut touches these
			// two fixed prices of 10000 and 5000.
			if (item.grade == 2) {
				if (item.id == 25) {
					price = 10000;
				} else {
					price = 5000;
				}
			} else {
				// This is an arithmetic shift, not division. Positive values halve with the
				// remainder dropped, as 150 >> 1 = 75, and negative values round down, as -255 >>
				// 1 = -128.
				price = valueOf(item) >> 1;
			}
		} else if (item.type == 2 || item.type == 3) {
			// A quarter of the price, with the same rounding: 5000 >> 2 = 1250, 150 >> 2 = 37, and
			// -255 >> 2 = -64.
			price = valueOf(item) >> 2;
		} else if (item.type == 1) {
			price = 200;
		}
		return price;
	}

	/**
	 * A null item and any id not listed give 0, so callers cannot tell them apart from a real attack
	 * of 0.
	 */
	private static short attackOf(final Item item) {
		if (item == null) {
			return 0;
		}
		// Every id from 26 to 76 has a nonzero case here, and ids outside that span give 0.
		// item.type is not checked, so any Item with an id in that span gets a value, whatever its
		// type. Example: id 38 gives 18.
		switch (item.id) {
		case 49:
			return 14;
		case 26:
			return 2;
		case 27:
			return 4;
		case 28:
			return 5;
		case 29:
			return 7;
		case 30:
			return 5;
		case 31:
			return 9;
		case 32:
			return 9;
		case 33:
			return 9;
		case 34:
			return 10;
		case 35:
			return 13;
		case 36:
			return 14;
		case 37:
			return 15;
		case 38:
			return 18;
		case 39:
			return 20;
		case 40:
			return 2;
		case 41:
			return 5;
		case 42:
			return 6;
		case 43:
			return 7;
		case 44:
			return 8;
		case 45:
			return 9;
		case 46:
			return 11;
		case 47:
			return 12;
		case 48:
			return 13;
		case 66:
			return 6;
		case 67:
			return 7;
		case 68:
			return 8;
		case 69:
			return 9;
		case 71:
			return 12;
		case 72:
			return 13;
		case 76:
			return 18;
		case 75:
			return 16;
		case 70:
			return 10;
		case 50:
			return 15;
		case 51:
			return 16;
		case 52:
			return 17;
		case 53:
			return 2;
		case 54:
			return 3;
		case 55:
			return 4;
		case 56:
			return 5;
		case 57:
			return 6;
		case 58:
			return 7;
		case 59:
			return 8;
		case 60:
			return 9;
		case 61:
			return 10;
		case 62:
			return 11;
		case 63:
			return 12;
		case 64:
			return 13;
		case 65:
			return 14;
		case 73:
			return 14;
		case 74:
			return 15;
		}
		return 0;
	}

	/**
	 * A slot whose weapon entry is -1 gives 0. Otherwise the item is built only so its id
	 * can be looked up, and its kind 1 has no effect on the attack.
	 */
	public static short weaponAttack(final byte slot) {
		// GameState.equipment[slot] must exist, and column 0 holds the weapon id. armourValues
		// reads column 1 of the same row, and the accessory methods read columns 2 and 3. Example:
		// column 0 holding 38 gives 18.
		return GameState.equipment[slot][0] != -1 ? attackOf(new Item(
				GameState.equipment[slot][0], (byte) 1)) : 0;
	}

	/**
	 * Only ids 122 and 126 carry a bonus, and every other id gives 0. Unlike attackOf, this method
	 * reads item.id without a null check, so item must not be null.
	 */
	private static short accuracyOf(final Item item) {
		// Id 126 also has a case in armourOf, where it gives {10, 10}. So the same id counts 3
		// here when read from an accessory column, and 10 and 10 when armourValues reads it from
		// column 1.
		switch (item.id) {
		case 122:
			return 10;
		case 126:
			return 3;
		default:
			return 0;
		}
	}
	/**
	 * Sums accuracyOf for columns 2 and 3 of the slot's GameState.equipment row; a -1 in a column
	 * means that column adds 0. The sum is narrowed to short, so a total above 32767 wraps
	 * negative. Example: bonuses 5 and 7 give 12; a bonus of 5 with the other column at -1 gives
	 * 5.
	 */
	public static short accessoryAccuracy(byte slot)
	{
		short topValue = 0 , bottomValue = 0;

		// Column 2 is read first and column 3 second. Only ids 122 and 126 add anything, so the
		// largest possible sum is 20, with id 122 in both columns.
		if (GameState.equipment[slot][2] != -1) topValue =  accuracyOf( new Item(GameState.equipment[slot][2],  (byte)1));

		if (GameState.equipment[slot][3] != -1) bottomValue  = accuracyOf( new Item(GameState.equipment[slot][3],  (byte)1));

		return (short)(topValue + bottomValue);
	}

	/**
	 * Returns a new two-element array for ids 77 to 103 and 126; a null item and every other id
	 * give {0, 0}. describeRequirement shows element 0 with statLabels[4] and element 1 with
	 * statLabels[5]. Example: id 86 gives {10, 15}.
	 */
	private static short[] armourOf(Item item)
	{
		short[] values = new short[2];
		for (int i = 0; i < values.length; ++i) values[i] = 0;

		// Checked before the switch, so a null item gives zeros rather than a
		// NullPointerException. accessoryOf, by contrast, reads item.type with no null check.
		if (item == null) return values;

		switch(item.id)
		{
			case 77:
				values[0] = 2; values[1] = 2;
				break;
			case 78:
				values[0] = 3; values[1] = 3;
				break;
			case 79:
				values[0] = 4; values[1] = 4;
				break;
			case 80:
				values[0] = 5; values[1] = 3;
				break;
			case 81:
				values[0] = 6; values[1] = 2;
				break;
			case 82:
				values[0] = 8; values[1] = 3;
				break;
			case 83:
				values[0] = 5; values[1] = 6;
				break;
			case 84:
				values[0] = 6; values[1] = 8;
				break;
			case 85:
				values[0] = 7; values[1] = 7;
				break;
			case 86:
				values[0] = 10; values[1] = 15;
				break;
			case 87:
				values[0] = 11; values[1] = 8;
				break;
			case 88:
				values[0] = 10; values[1] = 10;
				break;
			case 89:
				values[0] = 11; values[1] = 15;
				break;
			case 90:
				values[0] = 12; values[1] = 17;
				break;
			case 91:
				values[0] = 16; values[1] = 12;
				break;
			case 92:
				values[0] = 12; values[1] = 12;
				break;
			case 93:
				values[0] = 17; values[1] = 12;
				break;
			case 94:
				values[0] = 20; values[1] = 18;
				break;
			case 95:
				values[0] = 15; values[1] = 22;
				break;
			case 96:
				values[0] = 28; values[1] = 12;
				break;
			case 97:
				values[0] = 18; values[1] = 18;
				break;
			case 98:
				values[0] = 22; values[1] = 15;
				break;
			case 99:
				values[0] = 22; values[1] = 15;
				break;
			case 100:
				values[0] = 25; values[1] = 12;
				break;
			case 101:
				values[0] = 12; values[1] = 23;
				break;
			case 102:
				values[0] = 25; values[1] = 25;
				break;
			case 103:
				// The only negative entry: id 103 lowers both values by 5, and describeRequirement
				// shows each as " -5".
				values[0] = -5; values[1] = -5;
				break;
			case 126:
				values[0] = 10; values[1] = 10;
				break;
		};

		return values;
	}

	public static short[] armourValues(byte slot)
	{
		short[] values = new short[2];

		// Column 1 holds the armour id. Both paths return a fresh array, so a caller can change
		// the result without touching any shared data.
		if (GameState.equipment[slot][1] != -1) return armourOf( new Item(GameState.equipment[slot][1],  (byte)1));

		return values;
	}

	/**
	 * Element-wise sum of the accessory values for columns 2 and 3, each narrowed to short.
	 * Example: id 104 in column 2 and id 108 in column 3, both of type 4, give {0, 0, 10, 8}.
	 */
	public static short[] accessoryValues(byte slot)
	{
		short[] values = new short[4], valLeft = null, valRight = null;

		// Unlike accessoryAccuracy, no -1 test is made here. The id in each column goes straight
		// into a new Item, and the type and id checks in accessoryOf decide the values. An id of
		// -1 has no case there, so a -1 column adds zeros either way.
		valLeft = accessoryOf( new Item( GameState.equipment[slot][2], (byte)1 ) );
		valRight = accessoryOf( new Item( GameState.equipment[slot][3], (byte)1 ) );

		// valRight always has four elements, because accessoryOf returns a new short[4] on every
		// path, so this loop visits each index once.
		for (int i = 0; i < valRight.length; ++i)
		  values[i] = (short) (valLeft[i] + valRight[i]);

		return values;
	}

	/**
	 * Fills a four-element array only for items whose type is 4. Ids 104 to 106 add to element 2,
	 * ids 107, 118 and 121 add to element 3, id 108 adds to both, id 109 adds to element 0, and id
	 * 127 takes 5 off elements 0 and 1. Any other id or type gives all zeros.
	 */
	private static short[] accessoryOf(Item item)
	{
		short[] values = new short[4];

		for (int i = values.length-1; i >= 0; --i) values[0] = 0;

		// item.type is read before anything else, so item must not be null.
		if (item.type != 4) return values;

		switch(item.id)
		{
			case 104:
				values[2] = 2;
				break;
			case 105:
				values[2] = 3;
				break;
			case 106:
				values[2] = 5;
				break;
			case 107:
				values[3] = 10;
				break;
			case 108:
				values[2] = 8;
				values[3] = 8;
				break;
			case 109:
				values[0] = 10;
				break;
			case 118:
				values[3] = 15;
				break;
			case 121:
				values[3] = 20;
				break;
			case 127:
				values[0] = -5; values[1] = -5;
				break;
		};

		return values;
	}


	// Returns -1 when no command applies to the given map and person.
	public static final int getCommandCode(int map, int person)
	{
		// For each map and person pair, the checks run top to bottom and the first code whose test
		// passes is returned, so the order of the if statements sets the priority. Many tests also
		// need GameScreen.premium. Several branches call Effects.play before returning, and one
		// branch writes to UnitTable, so a call can have side effects as well as give a code.
		switch (map)
		  {
			  case 10:
				  switch (person)
				  {
					  // Example: with premium set and unit 56 buildable, this gives 300.
					  // Otherwise, unit 56 in state 2 gives 301, and every other case gives 302.
					  case 33:
						  if (GameScreen.premium && UnitTable.isBuildable(56))
							return 300;
						  if (UnitTable.units[56].status == 2)
							return 301; 
						  return 302; 
					  // Units 57, 58 and 59 are tried in turn, each first for buildable and then
					  // for state 2, with 305 as the fallback. Only the 303 test also needs unit
					  // 56 in state 4.
					  case 48:
						  if (GameScreen.premium && UnitTable.units[56].status == 4 && UnitTable.isBuildable(57))
							return 303;
						  if (UnitTable.units[57].status == 2)
							return 304; 
						  if (GameScreen.premium && UnitTable.isBuildable(58)) 
							return 306;
						  if (UnitTable.units[58].status == 2) 
							return 307;
						  if (GameScreen.premium && UnitTable.isBuildable(59)) 
							return 308;
						  if (UnitTable.units[59].status == 2) 
							return 309;
						  if (GameScreen.premium && UnitTable.units[59].status == 4)
						  {
							  // This write happens during the lookup, so 310 is returned only
							  // once. A later call sees status 0 and skips this branch, unless
							  // other code sets the status back to 4.
							  UnitTable.units[59].status = 0;
							  return 310;
						  }
						  return 305;
					  // Persons 39, 40 and 41 give 185, 186 and 187 on every map here that lists
					  // them. The one exception is person 41 on map 31, which first tries units 63
					  // and 64.
					  case 39:
						  return 185;

					  case 40:
						  return 186;

					  case 41:
						  return 187;

					  case 45:
						return 183;

					  case 46:
						  return 184;

					  case 47:
						return 250;
				  }
				  break;
			  case 17:
				  switch (person)
				  {
					case 34:
						// Buildable is tested here without premium, unlike the map 10 branches.
						// 311 comes before 312, and 191 is the fallback.
						if (UnitTable.isBuildable(60))
						  return 311;
						else
						  if (UnitTable.units[60].status == 2)
							return 312;
						return 191;
					case 39:
						return 185;

					case 40:
						return 186;

					case 41:
						return 187;

					case 45:
						return 189;

					case 46:
						return 188;
	
					case 47:
						return 190;

					case 48:
						return 251;

					case 49:
						return 252;
				}
				break;
			case 25:
				  switch (person)
				  {
					case 39:
						return 185;

					case 40:
						return 186;

					case 41:
						return 187;

					case 35:
						return 260;

					case 46:
						// Example: unit 19 in state 1 gives 256; any other state gives 257.
						if (UnitTable.units[19].status == 1)
						  return 256;
						return 257;
	
					case 47:
						return 258;

					case 45:
						if (GameScreen.premium && UnitTable.isBuildable(61)) 
						{ 
							// The sound plays before the return, so even a caller that wants only
							// the code still causes the call to Effects.play.
							Effects.play(100);
							return 319;
						}

						if (UnitTable.units[61].status == 2)
						  return 320;
						return 259;
				}

			break;
			case 31:
				  switch (person)
				  {
					case 39:
						return 185;

					case 40:
						return 186;

					case 41:
						if (GameScreen.premium && UnitTable.isBuildable(63))
						{
							Effects.play(110);
							return 330;
						}
						if (GameScreen.premium && UnitTable.isBuildable(64))
						{
							Effects.play(114);
							return 334;
						}
						if (UnitTable.units[64].status == 2)
						  return 336;
						return 187;

					case 45:

						// Unit 50 in state 4 switches this person to a second set of tests. Either
						// way, if nothing inside returns, control falls through to the two tests
						// after this block.
						if (UnitTable.units[50].status != 4)
						{
							if (GameScreen.premium && UnitTable.isBuildable(62)) 
							{
								Effects.play(150);
								return 323;
							}
							// isAvailable is tried only after isBuildable has failed, and both
							// need premium. The 325 result for unit 62 in state 2 does not need
							// premium.
							if (GameScreen.premium && UnitTable.isAvailable(62)) 
							{
								Effects.play(152);
								return 326;
							}
							if (UnitTable.units[62].status == 2)
							  return 325;
						}
						else
						{
							// Unit 78 in state 4 selects the group for units 79 and 84 to 86.
							// Otherwise the group for units 71 and 76 to 78 is tried.
							if (UnitTable.units[78].status == 4)
							{
								if (GameScreen.premium && UnitTable.isBuildable(79)) 
								{
									Effects.play(180);
									return 374;
								}
								if (UnitTable.units[79].status == 2)
								  return 376;
								if (GameScreen.premium && UnitTable.isBuildable(84)) 
								{
									Effects.play(190);
									return 385;
								}
								if (GameScreen.premium && UnitTable.isBuildable(85)) 
								{
									Effects.play(191);
									return 387;
								}
								if (GameScreen.premium && UnitTable.isBuildable(86)) 
								{
									Effects.play(192);
									return 389;
								}
								if (GameScreen.premium && UnitTable.isAvailable(86)) 
								{
									Effects.play(193);
									return 391;
								}
								if (UnitTable.units[84].status == 2)
								  return 386;
								if (UnitTable.units[85].status == 2)
								  return 388;
								if (UnitTable.units[86].status == 2)
								  return 390;
							}
							else
							{
								// The order here is: unit 71 buildable, unit 71 in state 2, units
								// 76, 77 and 78 buildable, unit 78 available, then units 76, 77
								// and 78 in state 2. The first test that passes returns.
								if (GameScreen.premium && UnitTable.isBuildable(71)) 
								{
									Effects.play(160);
									return 355;
								}
								if (UnitTable.units[71].status == 2)
								  return 357;
								if (GameScreen.premium && UnitTable.isBuildable(76)) 
								{
									Effects.play(170);
									return 366;
								}

								if (GameScreen.premium && UnitTable.isBuildable(77)) 
								{
									Effects.play(171);
									return 369;
								}

								if (GameScreen.premium && UnitTable.isBuildable(78)) 
								{
									Effects.play(172);
									return 371;
								}

								if (GameScreen.premium && UnitTable.isAvailable(78)) 
								{
									Effects.play(173);
									return 373;
								}
								if (UnitTable.units[76].status == 2)
								  return 368;
								if (UnitTable.units[77].status == 2)
								  return 370;
								if (UnitTable.units[78].status == 2)
								  return 372;
							}
						}


						// Reached when no inner test returned. Example: unit 50 in state 4 with
						// nothing else matching gives 193. Unit 50 in state 1 with unit 22 in
						// state 4 gives 192. Otherwise the break leads to -1.
						if (UnitTable.units[50].status == 4)
						  return 193;

						if (UnitTable.units[22].status == 4 && UnitTable.units[50].status == 1)
						  return 192;
						break;

					case 46:

						// Two separate conditions give the same code, 194. Either unit 21 in state
						// 4 with unit 22 in state 1, or unit 23 in state 4 with unit 50 in state
						// 1, is enough.
						if (UnitTable.units[21].status == 4 && UnitTable.units[22].status == 1)
						  return 194;

						if (UnitTable.units[23].status == 4 && UnitTable.units[50].status == 1)
						  return 194;

						if (UnitTable.units[50].status == 4)
						{
							// 377 is tested before 358, so when both unit pairs qualify, the unit
							// 79 result wins. 358 also needs premium; without premium this falls
							// to 195.
							if (UnitTable.units[79].status == 2 && UnitTable.units[80].status == 1)
							{
								Effects.play(182);
								return 377;
							}

							if (UnitTable.units[71].status == 2 && UnitTable.units[72].status == 1)
							{
								if (GameScreen.premium)
								{
									Effects.play(162);
									return 358;
								}
							}

							return 195;
						}
						break;

					case 47:
						if (UnitTable.units[25].status == 4 && UnitTable.units[50].status == 1)
						  return 208;
						break;

					case 48:
						return 253;

					case 49:
						return 254;
				}
			break;
			case 41:
				  switch (person)
				  {
					case 39:
						return 185;

					case 40:
						return 186;

					case 41:
						return 187;

					case 45:

						// With unit 50 in state 4, this branch always returns, giving 198 when
						// nothing else matches. So the unit 65 tests below run only while unit 50
						// is in some other state.
						if (UnitTable.units[50].status == 4)
						{
							if (UnitTable.units[78].status == 4)
							{
								if (UnitTable.units[79].status == 2 && UnitTable.units[81].status == 1)
								{
									Effects.play(100);
									return 378;
								}
							}

							// Tested after the unit 78 group, so 378 takes priority when both the
							// unit 79 pair and the unit 71 pair qualify. Otherwise this gives 359,
							// or falls to 198.
							if (UnitTable.units[71].status == 2 && UnitTable.units[73].status == 1)
							{
								Effects.play(100);
								return 359;
							}

							return 198;
						}

						// No premium test here, unlike the similar buildable checks under other
						// maps.
						if (UnitTable.isBuildable(65))
						{
							Effects.play(250);
							return 341;
						}

						if (UnitTable.units[65].status == 2)
						  return 342;

						if (UnitTable.units[36].status == 4)
						  return 197;

						// Unit 32 in state 4 together with any one of units 33, 34 or 35 in state
						// 1 is enough to give 196.
						if (UnitTable.units[32].status == 4 && (UnitTable.units[33].status == 1 || UnitTable.units[34].status == 1 || UnitTable.units[35].status == 1))
						  return 196;
						break;

					case 46:

						// Tested before the unit 50 block, so 199 and 200 take priority over 380,
						// 360 and 201. Person 47 below follows the same pattern with units 30, 82
						// and 75.
						if (UnitTable.units[31].status == 4 && UnitTable.units[36].status == 1)
						  return 199;

						if (UnitTable.units[36].status == 4&& UnitTable.units[50].status == 1)
						  return 200;

						if (UnitTable.units[50].status == 4)
						{
							if (UnitTable.units[78].status == 4)
							{
								if (UnitTable.units[79].status == 2 && UnitTable.units[83].status == 1)
								{
									Effects.play(106);
									return 380;
								}
							}

							if (UnitTable.units[71].status == 2 && UnitTable.units[74].status == 1)
							{
								Effects.play(103);
								return 360;
							}
							
							return 201;
						}
						break;

					case 47:

						if (UnitTable.units[30].status == 4 && UnitTable.units[36].status == 1)
						  return 202;

						if (UnitTable.units[36].status == 4 && UnitTable.units[50].status == 1)
						  return 203;

						if (UnitTable.units[50].status == 4)
						{
							if (UnitTable.units[78].status == 4)
							{
								if (UnitTable.units[79].status == 2 && UnitTable.units[82].status == 1)
								{
									Effects.play(103);
									return 379;
								}
							}

							if (UnitTable.units[71].status == 2 && UnitTable.units[75].status == 1)
							{
								Effects.play(106);
								return 361;
							}

							return 204;
						}
						break;

					case 48:
						return 255;
				}

			break;
			case 44:
				  switch (person)
				  {
					case 39:
						return 185;

					case 40:
						return 186;

					case 41:
						return 187;

					case 46:
						return 206;

					case 47:
						return 207;

					case 48:
						return 205;
				}
			break;
			case 48:
				  switch (person)
				  {
					case 45:
					// Map 48 handles only this person. Any other person, or both tests failing,
					// leaves the switch and returns -1.
					if (UnitTable.isBuildable(70))
					{
						Effects.play(100);
						return 351;
					}
					  if (UnitTable.units[70].status == 2)
						return 352;
					break;
				}
			break;
		}

	  // Reached for maps and persons with no case, and for persons whose tests all failed and
	  // broke out.
	  return -1;
	}

	/**
	 * Returns a seven-element array. Element 0 holds the filled length, counting itself and the
	 * closing 90, and entries start at element 1. Example: map 10, person 39 with units 88 and 89
	 * buildable gives {4, 88, 89, 90, 0, 0, 0}. With nothing added it is {1, 0, 0, 0, 0, 0, 0},
	 * with no 90. No branch adds more than four entries; five still fit, but a sixth would write
	 * past the end.
	 */
	public static final int[] offeredQuests(int map, int person)
	{
		int[] quests = new int[7];
		// Starts at 1 because element 0 is written last, with the final count. After each
		// addition, length is the index of the next free element.
		int length = 1;

		switch (map)
		{
			case 10:
				switch (person)
				{
					case 33:
						if (UnitTable.isBuildable(56))
						{
							quests[length] = 56;
							++length;
						}
						break;
					// Unit 57 is added at most once. The else-if chain adds it when it is
					// buildable, else when it is available, else when unit 56 is in state 2. Units
					// 58 and 59 each get their own buildable-or-available test, so this person can
					// list three ids, giving {5, 57, 58, 59, 90, 0, 0}.
					case 48:
						if (UnitTable.isBuildable(57))
						{
							quests[length] = 57;
							++length;
						}
						else
						  if (UnitTable.isAvailable(57))
						  {
							quests[length] = 57;
							++length;
						}
						else
						  if (UnitTable.units[56].status == 2)
						{
							quests[length] = 57;
							++length;
						}
						if (UnitTable.isBuildable(58))
						{
							quests[length] = 58;
							++length;
						}
						else
						  if (UnitTable.isAvailable(58))
						  {
							quests[length] = 58;
							++length;
						}
						if (UnitTable.isBuildable(59))
						{
							quests[length] = 59;
							++length;
						}
						else
						  if (UnitTable.isAvailable(59))
						  {
							quests[length] = 59;
							++length;
						}
						break;
					// Persons 39 and 40 share this branch, and each can list 88 and 89. The same
					// block repeats for maps 17, 25, 31, 41 and 44.
					case 39:
					case 40:
						if (UnitTable.isBuildable(88))
						{
							quests[length] = 88;
							++length;
						}
						if (UnitTable.isBuildable(89))
						{
							quests[length] = 89;
							++length;
						}
						break;
					case 41:
						if (UnitTable.isBuildable(87))
						{
							quests[length] = 87;
							++length;
						}
						break;
				}
			break;
			case 17:
				switch (person)
				{
					case 34:
						if (UnitTable.isBuildable(60))
						{
							quests[length] = 60;
							++length;
						}
						else
						  if (UnitTable.isAvailable(60))
						  {
							quests[length] = 60;
							++length;
						}
						break;
					case 39:
					case 40:
						if (UnitTable.isBuildable(88))
						{
							quests[length] = 88;
							++length;
						}
						if (UnitTable.isBuildable(89))
						{
							quests[length] = 89;
							++length;
						}
						break;
					case 41:
						if (UnitTable.isBuildable(87))
						{
							quests[length] = 87;
							++length;
						}
						break;
				}
			break;
			case 25:
				switch (person)
				{
					case 39:
					case 40:
						if (UnitTable.isBuildable(88))
						{
							quests[length] = 88;
							++length;
						}
						if (UnitTable.isBuildable(89))
						{
							quests[length] = 89;
							++length;
						}
						break;
					case 41:
						if (UnitTable.isBuildable(87))
						{
							quests[length] = 87;
							++length;
						}
						break;
					case 45:
						if (UnitTable.isBuildable(61))
						{
							quests[length] = 61;
							++length;
						}
						break;
				}

			break;
			case 31:
				switch (person)
				{
					case 39:
					case 40:
						if (UnitTable.isBuildable(88))
						{
							quests[length] = 88;
							++length;
						}
						if (UnitTable.isBuildable(89))
						{
							quests[length] = 89;
							++length;
						}
						break;
					// 63 and 64 exclude each other: 64 is listed only when 63 is not buildable. 87
					// is tested on its own, so this person lists at most two ids.
					case 41:
						if (UnitTable.isBuildable(63))
						{
							quests[length] = 63;
							++length;
						}
						else
							if (UnitTable.isBuildable(64))
							{
								quests[length] = 64;
								++length;
							}
						if (UnitTable.isBuildable(87))
						{
							quests[length] = 87;
							++length;
						}
						break;
					case 45:
						if (UnitTable.units[50].status != 4)
						{
							if (UnitTable.isBuildable(62))
							{
								quests[length] = 62;
								++length;
							}
							else
							if (UnitTable.isAvailable(62))
							{
								quests[length] = 62;
								++length;
							}
							// This break leaves the person switch, so units 71 to 78 are never
							// listed while unit 50 status is not 4.
							break;
						}
						else
						{
							// With unit 78 in state 4, only units 79 and 84 to 86 are considered,
							// and the break below skips the group for 71 to 78. These two groups
							// are the only places that can list four ids.
							if (UnitTable.units[78].status == 4)
							{
								if (UnitTable.isBuildable(79))
								{
									quests[length] = 79;
									++length;
								}
								else
								if (UnitTable.isAvailable(79))
								{
									quests[length] = 79;
									++length;
								}

								if (UnitTable.isBuildable(84))
								{
									quests[length] = 84;
									++length;
								}
								else
								if (UnitTable.isAvailable(84))
								{
									quests[length] = 84;
									++length;
								}

								if (UnitTable.isBuildable(85))
								{
									quests[length] = 85;
									++length;
								}
								else
								if (UnitTable.isAvailable(85))
								{
									quests[length] = 85;
									++length;
								}


								if (UnitTable.isBuildable(86))
								{
									quests[length] = 86;
									++length;
								}
								else
								if (UnitTable.isAvailable(86))
								{
									quests[length] = 86;
									++length;
								}

								break;
							}

								// Reached when unit 50 is in state 4 and unit 78 is not. Each of
								// 71, 76, 77 and 78 is listed when it is buildable, or else when
								// it is available.
								if (UnitTable.isBuildable(71))
								{
									quests[length] = 71;
									++length;
								}
								else
								if (UnitTable.isAvailable(71))
								{
									quests[length] = 71;
									++length;
								}

								if (UnitTable.isBuildable(76))
								{
									quests[length] = 76;
									++length;
								}
								else
								if (UnitTable.isAvailable(76))
								{
									quests[length] = 76;
									++length;
								}

								if (UnitTable.isBuildable(77))
								{
									quests[length] = 77;
									++length;
								}
								else
								if (UnitTable.isAvailable(77))
								{
									quests[length] = 77;
									++length;
								}


								if (UnitTable.isBuildable(78))
								{
									quests[length] = 78;
									++length;
								}
								else
								if (UnitTable.isAvailable(78))
								{
									quests[length] = 78;
									++length;
								}
						}
						break;

					// Needs unit 71 in state 2 and unit 72 in state 1, and lists only 72.
					case 46:
						if (UnitTable.units[71].status == 2
						&&  UnitTable.units[72].status == 1
							)
						{
							quests[length] = 72;
							++length;
						}
						break;
				}
			break;
			case 41:
				switch (person)
				{
					case 39:
					case 40:
						if (UnitTable.isBuildable(88))
						{
							quests[length] = 88;
							++length;
						}
						if (UnitTable.isBuildable(89))
						{
							quests[length] = 89;
							++length;
						}
						break;
					case 41:
						if (UnitTable.isBuildable(87))
						{
							quests[length] = 87;
							++length;
						}
						break;
				}
			break;
			case 44:
				switch (person)
				{
					case 39:
					case 40:
						if (UnitTable.isBuildable(88))
						{
							quests[length] = 88;
							++length;
						}
						if (UnitTable.isBuildable(89))
						{
							quests[length] = 89;
							++length;
						}
						break;
					case 41:
						if (UnitTable.isBuildable(87))
						{
							quests[length] = 87;
							++length;
						}
						break;
				}
			break;
		}

		// a non-empty list is closed with 90
		if (length > 1 )
		{
			// Placed right after the last id, so element length - 1 holds the 90 once length has
			// been incremented. Example: a single id 87 gives {3, 87, 90, 0, 0, 0, 0}.
			quests[length] = 90;
			++length;
		}

		// element 0 holds the filled length
		quests[0] = length;
		return quests;
	}

	/**
	 * Returns 1, 0 or -1. It gives -1 whenever no listed condition holds, including any map or
	 * person not handled. It only reads state and plays no effects.
	 */
	public static byte checkCondition(int map, int person)
	{
		// Each handled map tests one person at a time and returns 1 or 0 at the first check that
		// passes. A failed check breaks to the final -1 rather than trying the other persons.
		switch (map)
		{
			case 10:
				if (person == 33)
				{
					if (UnitTable.isBuildable(56)) return 1;
				}
				else
				  if (person == 48)
				{
					// When any of units 57, 58 or 59 is available, this returns 0 at once.
					// Otherwise it returns 1 if unit 56 or unit 58 is in state 2, and -1 if
					// neither is.
					if (!(UnitTable.isAvailable(57) || UnitTable.isAvailable(58) || UnitTable.isAvailable(59)))
					{
						if (UnitTable.units[56].status == 2 || UnitTable.units[58].status == 2) return 1;
					}
					else
					  return 0;
				}
				break;
			case 17:
				if (person == 34)
				{
					if (UnitTable.isBuildable(60)) return 1;
				}
				break;
			case 15:
				if (person == 5)
				{
					// Reads the same unit 60 that map 17 with person 34 tests for buildable. Here,
					// state 2 gives 1.
					if (UnitTable.units[60].status == 2) return 1;
				}
				break;
			case 21:
			if (person == 45)
			  if (UnitTable.units[68].status == 4 && UnitTable.units[69].status == 1) return 1;
			break;
			case 25:
				if (person == 45)
				  if (UnitTable.isBuildable(61)) return 1;
				break;
			case 28:
				if (person == 50)
				  if (UnitTable.units[61].status == 2) return 1;
				break;
			case 31:
				if (person == 41)
				{
					// Both results need unit 25 in state 4. Unit 63 in state 1 gives 1, and so
					// does unit 63 in state 4 with unit 64 in state 1.
					if (UnitTable.units[25].status == 4)
					{
						if (UnitTable.units[63].status == 1) return 1;

						if (UnitTable.units[63].status == 4 && UnitTable.units[64].status == 1)
						  return 1;
					}
				}
				else
				  if (person == 45)
				{
					// While unit 25 is in state 4 and unit 50 is not, unit 62 in state 1 gives 1,
					// and unit 62 available gives 0. When neither unit 25 nor unit 50 is in state
					// 4, neither branch runs and the result is -1.
					if (UnitTable.units[25].status == 4 && UnitTable.units[50].status != 4)
					{
						if (UnitTable.units[62].status == 1)
						  return 1;

						if (UnitTable.isAvailable(62))
						  return 0;
					}
					else
					  if (UnitTable.units[50].status == 4)
					{
						if (UnitTable.units[71].status == 1)
						  return 1;

						// With unit 71 in state 2, the result is 0 only when all four of units 72
						// to 75 are in state 4; otherwise it falls through to -1.
						if (UnitTable.units[71].status == 2)
						{
							if (UnitTable.units[72].status == 4
							&&  UnitTable.units[73].status == 4
							&&  UnitTable.units[74].status == 4
							&&  UnitTable.units[75].status == 4
							)
							  return 0;
						}
						else
						{
							// Reached when unit 71 is in neither state 1 nor state 2. Unit 71 in
							// state 4 with any of units 76, 77 or 78 available gives 0.
							if (UnitTable.units[71].status == 4 && UnitTable.isAvailable(76))  
							  return 0;
							if (UnitTable.units[71].status == 4 && UnitTable.isAvailable(77))  
							  return 0;
							if (UnitTable.units[71].status == 4 && UnitTable.isAvailable(78))  
							  return 0;

							// The unit 79 tests mirror the unit 71 ones above. State 1 gives 1.
							// State 2 with units 80 to 83 all in state 4 gives 0. State 4 with any
							// of units 84 to 86 available gives 0.
							if (UnitTable.units[78].status == 4)
							{
								if (UnitTable.units[79].status == 1)
								  return 1;

								if (UnitTable.units[79].status == 2)
								{
									if (UnitTable.units[80].status == 4
									&&  UnitTable.units[81].status == 4
									&&  UnitTable.units[82].status == 4
									&&  UnitTable.units[83].status == 4
									)
									  return 0;
								}
								else
								{

									if (UnitTable.units[79].status == 4 && UnitTable.isAvailable(84))
									  return 0;
									if (UnitTable.units[79].status == 4 && UnitTable.isAvailable(85))
									  return 0;
									if (UnitTable.units[79].status == 4 && UnitTable.isAvailable(86))
									  return 0;
								}
							}
						}
					}
				}
				else
				  if (person == 46)
				  {
					  // Tried in order. Either unit 79 in state 2 with unit 80 in state 1, or unit
					  // 71 in state 2 with unit 72 in state 1, gives 1.
					  if (UnitTable.units[79].status == 2 &&
							  UnitTable.units[80].status == 1)
						return 1;

					if (UnitTable.units[71].status == 2 && UnitTable.units[72].status == 1) return 1;

				  }
				break;
			case 41:
				if (person == 45)
				{
					// Persons 45, 46 and 47 follow one pattern with different units: 81, 83 and 82
					// for the unit 79 pair, and 73, 74 and 75 for the unit 71 pair. Person 45 also
					// gives 1 when unit 50 is not in state 4, unit 36 is in state 4 and unit 65 is
					// in state 1.
					if (UnitTable.units[50].status == 4)
					{
						if (UnitTable.units[78].status == 4)
						{
							if (UnitTable.units[79].status == 2 &&
							    UnitTable.units[81].status == 1)
							  return 1;
						}

						if (UnitTable.units[71].status == 2 && UnitTable.units[73].status == 1) return 1;
					}
					else
					{
						if (UnitTable.units[36].status == 4 && UnitTable.units[65].status == 1)
						  return 1;
					}
				}
				else
				  if (person == 46)
				{
					if (UnitTable.units[50].status == 4) 
					{
						if (UnitTable.units[78].status == 4)
						{
							if (UnitTable.units[79].status == 2 &&
							    UnitTable.units[83].status == 1)
							  return 1;
						}

						if (UnitTable.units[71].status == 2 && UnitTable.units[74].status == 1) return 1;
					}
				}
				else
				  if (person == 47)
				{
					if (UnitTable.units[50].status == 4) 
					{
						if (UnitTable.units[78].status == 4)
						{
							if (UnitTable.units[79].status == 2 &&
							    UnitTable.units[82].status == 1) return 1;
						}

						if (UnitTable.units[71].status == 2 && UnitTable.units[75].status == 1) return 1;
					}
				}
				break;
			case 46:
			if (person == 50)
			  if (UnitTable.units[47].status == 4 && UnitTable.units[70].status == 2) return 1;
			break;
			case 48:
				// Map 48 with person 45 and map 46 with person 50 both need unit 47 in state 4.
				// They differ only in unit 70, which must be in state 1 here and in state 2 there.
				if (person == 45)
				  if (UnitTable.units[47].status == 4 && UnitTable.units[70].status == 1) return 1;
				break;
			case 51:
				// Persons 100 and 101 both need unit 45 in state 4, then unit 66 or unit 68,
				// respectively, in state 1.
				if (person == 100)
				{
					if (UnitTable.units[45].status == 4 && UnitTable.units[66].status == 1) return 1;
				}
				else
				  if (person == 101)
				{
					if (UnitTable.units[45].status == 4 && UnitTable.units[68].status == 1) return 1;
				}
				break;
		}

		return -1;
	}
  /**
   * Looks up a percent threshold for codes 20 to 99 and reports a hit when the single roll is
   * below it. Codes outside that span never hit. Example: code 26 has threshold 80, so a roll of
   * 79 hits and a roll of 80 misses.
   */
  public static boolean rollEncounter(short code) {
    boolean hit=false;
    // Drawn once, before the switch, so RandomUtil.nextInt is called once per call whatever the
    // code, even for codes that can never hit.
    int roll=RandomUtil.nextInt(100);
    switch (code) {
      case 20: if (roll < 30) hit = true; break;
      case 21: if (roll < 20) hit = true; break;
      case 22: if (roll < 20) hit = true; break;
      case 23: if (roll < 30) hit = true; break;
      case 24: if (roll < 20) hit = true; break;
      case 25: if (roll < 35) hit = true; break;
      case 26: if (roll < 80) hit = true; break;
      case 27: if (roll < 70) hit = true; break;
      case 28: if (roll < 80) hit = true; break;
      case 29: if (roll < 70) hit = true; break;
      case 30: if (roll < 30) hit = true; break;
      case 31: if (roll < 60) hit = true; break;
      case 32: if (roll < 80) hit = true; break;
      case 33: if (roll < 70) hit = true; break;
      case 34: if (roll < 40) hit = true; break;
      case 35: if (roll < 80) hit = true; break;
      case 36: if (roll < 80) hit = true; break;
      case 37: if (roll < 70) hit = true; break;
      case 38: if (roll < 80) hit = true; break;
      case 39: if (roll < 50) hit = true; break;
      case 40: if (roll < 30) hit = true; break;
      case 41: if (roll < 75) hit = true; break;
      case 42: if (roll < 60) hit = true; break;
      case 43: if (roll < 80) hit = true; break;
      case 44: if (roll < 65) hit = true; break;
      case 45: if (roll < 30) hit = true; break;
      case 46: if (roll < 60) hit = true; break;
      case 47: if (roll < 70) hit = true; break;
      case 48: if (roll < 65) hit = true; break;
      case 49: if (roll < 40) hit = true; break;
      case 50: if (roll < 70) hit = true; break;
      case 51: if (roll < 80) hit = true; break;
      case 52: if (roll < 50) hit = true; break;
      case 53: if (roll < 80) hit = true; break;
      case 54: if (roll < 50) hit = true; break;
      // The threshold here and for code 70 is 100, and for codes 96 and 98 it is 101, so these
      // four codes hit on every roll below 100.
      case 55: if (roll < 100) hit = true; break;
      case 56: if (roll < 65) hit = true; break;
      case 57: if (roll < 70) hit = true; break;
      case 58: if (roll < 80) hit = true; break;
      case 59: if (roll < 70) hit = true; break;
      case 60: if (roll < 30) hit = true; break;
      case 61: if (roll < 60) hit = true; break;
      case 62: if (roll < 80) hit = true; break;
      case 63: if (roll < 70) hit = true; break;
      case 64: if (roll < 40) hit = true; break;
      case 65: if (roll < 80) hit = true; break;
      case 66: if (roll < 80) hit = true; break;
      case 67: if (roll < 70) hit = true; break;
      case 68: if (roll < 80) hit = true; break;
      case 69: if (roll < 50) hit = true; break;
      case 70: if (roll < 100) hit = true; break;
      case 71: if (roll < 80) hit = true; break;
      case 72: if (roll < 70) hit = true; break;
      case 73: if (roll < 80) hit = true; break;
      case 74: if (roll < 70) hit = true; break;
      case 75: if (roll < 30) hit = true; break;
      case 76: if (roll < 60) hit = true; break;
      case 77: if (roll < 80) hit = true; break;
      case 78: if (roll < 70) hit = true; break;
      case 79: if (roll < 40) hit = true; break;
      case 80: if (roll < 80) hit = true; break;
      case 81: if (roll < 80) hit = true; break;
      case 82: if (roll < 40) hit = true; break;
      case 83: if (roll < 80) hit = true; break;
      case 84: if (roll < 50) hit = true; break;
      case 85: if (roll < 20) hit = true; break;
      case 86: if (roll < 65) hit = true; break;
      case 87: if (roll < 60) hit = true; break;
      case 88: if (roll < 70) hit = true; break;
      case 89: if (roll < 70) hit = true; break;
      case 90: if (roll < 60) hit = true; break;
      case 91: if (roll < 70) hit = true; break;
      case 92: if (roll < 80) hit = true; break;
      case 93: if (roll < 60) hit = true; break;
      case 94: if (roll < 50) hit = true; break;
      case 95: if (roll < 40) hit = true; break;
      case 96: if (roll < 101) hit = true; break;
      case 97: if (roll < 70) hit = true; break;
      case 98: if (roll < 101) hit = true; break;
      case 99: if (roll < 80) hit = true; break;
      default: break;
    }
    return hit;
  }

  // Returns -1 for codes without a variant table.
  public static byte pickVariant(short code) {
    // Cast to byte before use; rolls below 100 fit without change. The same single roll serves
    // every branch, and codes with a fixed result still draw it.
    byte roll=(byte)RandomUtil.nextInt(100);
    switch (code) {
      // Example: a roll of 49 gives 53, and a roll of 50 gives 54.
      case 20: return (byte)(roll < 50 ? 53 : 54);
      // Four bands: rolls 0 to 29 give 56, 30 to 59 give 57, 60 to 79 give 58, and anything else
      // gives 59.
      case 21: return (byte)(roll >= 0 && roll <= 29 ? 56 : (roll >= 30 && roll <= 59 ? 57 : (roll >= 60 && roll <= 79 ? 58 : 59)));
      case 22: return (byte)(roll >= 0 && roll <= 34 ? 60 : (roll >= 35 && roll <= 69 ? 61 : 62));
      case 23: return (byte)(roll >= 0 && roll <= 44 ? 63 : (roll >= 45 && roll <= 69 ? 64 : 65));
      // The middle band here is 40 to 70, which is 31 values, so 68 takes rolls from 71 upward.
      case 24: return (byte)(roll >= 0 && roll <= 39 ? 66 : (roll >= 40 && roll <= 70 ? 67 : 68));
      case 25: return (byte)(roll >= 0 && roll <= 44 ? 69 : (roll >= 45 && roll <= 75 ? 70 : 71));
      // Codes 26 to 85 give fixed values, with several codes sharing one value; for example, 26,
      // 41 and 56 all give 42.
      case 26:
      case 41:
      case 56: return 42;
      case 27:
      case 36:
      case 42:
      case 47:
      case 51:
      case 57:
      case 61:
      case 72:
      case 81: return 43;
      case 28:
      case 31:
      case 32:
      case 50:
      case 62:
      case 66:
      case 71:
      case 73:
      case 77: return 41;
      case 29:
      case 44:
      case 59: return 44;
      case 30: return 32;
      case 33:
      case 48:
      case 63:
      case 78: return 48;
      case 34:
      case 49:
      case 64:
      case 79: return 45;
      case 35:
      case 46:
      case 65:
      case 76: return 49;
      case 37:
      case 43:
      case 52:
      case 58:
      case 82: return 50;
      case 38: return 34;
      case 39:
      case 54: return 33;
      case 40:
      case 55:
      case 70:
      case 85: return 51;
      case 45: return 32;
      case 53: return 35;
      case 60:
      case 75: return 39;
      case 67: return 46;
      case 68: return 36;
      case 69: return 52;
      case 74: return 37;
      case 83:
      case 80: return 38;
      case 84: return 40;
      // Codes 86 to 95 and 97 split the roll between two values. Example: code 91 gives 32 for
      // rolls 0 to 84 and 37 for anything above.
      case 86: return (byte)(roll >= 0 && roll <= 59 ? 43 : 41);
      case 87: return (byte)(roll >= 0 && roll <= 49 ? 43 : 32);
      case 88: return (byte)(roll >= 0 && roll <= 79 ? 33 : 52);
      case 89: return (byte)(roll >= 0 && roll <= 29 ? 35 : 34);
      case 90: return (byte)(roll >= 0 && roll <= 59 ? 45 : 35);
      case 91: return (byte)(roll >= 0 && roll <= 84 ? 32 : 37);
      case 92: return (byte)(roll >= 0 && roll <= 59 ? 38 : 50);
      case 93: return (byte)(roll >= 0 && roll <= 59 ? 33 : 36);
      case 94: return (byte)(roll >= 0 && roll <= 59 ? 40 : 37);
      case 95: return (byte)(roll >= 0 && roll <= 39 ? 38 : 34);
      case 96:
      case 99: return 43;
      case 97: return (byte)(roll >= 0 && roll <= 59 ? 41 : 49);
      // Reached by code 98, which rollEncounter handles but this switch does not, and by every
      // code below 20 or above 99.
      default: return -1;
    }
  }

  /**
   * The tests run in order and the first match wins. Types not listed anywhere, such as 15, 31,
   * 55, 59, anything from 72 upward, or a negative byte, give 10. Example: type 40 falls in 32 to
   * 52 and gives 7; type 27 gives 18.
   */
  public static byte classifyTerrain(byte type) {
    if (type == 8 || type == 9 || type == 10 || type == 11 || type == 14 || type == 16 || type == 17 || type == 18 || type == 54 || type == 57 || type == 61 || type == 63 || type == 66 || type == 67 || type == 69) {
      return 7;
    } else if (type >= 32 && type <= 52) {
      return 7;
    } else if (type == 0 || type == 1 || type == 5 || type == 13 || type == 19 || type == 20 || type == 22 || type == 23 || type == 24 || type == 29 || type == 58 || type == 60 || type == 64 || type == 68 || type == 70) {
      return 8;
    } else if (type == 12 || type == 21 || type == 53 || type == 62 || type == 65 || type == 71) {
      return 9;
    } else if (type == 6 || type == 25 || type == 56) {
      return 21;
    } else if (type == 27) {
      return 18;
    } else if (type == 26 || type == 28 || type == 30) {
      return 19;
    } else if (type == 3 || type == 4 || type == 7) {
      return 22;
    } else if (type == 2) {
      return 25;
    } else {
      return 10;
    }
  }

  /**
   * Returns true only for the 24 codes listed; every other code, negatives included, gives false.
   */
  public static boolean isBlockingTile(short code) {
    switch (code) {
      case 13:
      case 16:
      case 17:
      case 18:
      case 19:
      case 20:
      case 22:
      case 23:
      case 32:
      case 33:
      case 34:
      case 38:
      case 39:
      case 40:
      case 45:
      case 47:
      case 57:
      case 60:
      case 62:
      case 66:
      case 67:
      case 68:
      case 69:
      case 70: return true;
      default: return false;
    }
  }

  /**
   * The result starts true, and only items of type 2 or 3 can fail. For type 2, the id range picks
   * the one variant allowed: ids below 40 need 0, 40 to 52 need 1, 53 to 65 need 2, and 66 upward
   * need 3. Example: id 45 gives true with variant 1 and false with variant 0.
   */
  public static boolean matchesRequirement(Item item, byte variant) {
    boolean ok=true;
    // item.type is read at once, so item must not be null.
    byte kind=item.type;
    short id=item.id;
    switch (kind) {
      case 2:
        if (id < 40) {
          if (variant != 0) ok = false;
        } else if (id < 53) {
          if (variant != 1) ok = false;
        } else if (id < 66) {
          if (variant != 2) ok = false;
        } else if (variant != 3) ok = false;
        break;
      // For type 3, only two ids are restricted: id 94 needs variant 1, and id 99 accepts any
      // variant except 1. Every other type 3 id passes.
      case 3:
        if (id == 94) {
          if (variant != 1) ok = false;
        } else if (id == 99) {
          if (variant == 1) ok = false;
        }
        break;
      default: break;
    }
    return ok;
  }

  /**
   * Members 0 to 3 keep their value. Members 4 to 8 map into 152 to 157 out of order: 7 gives 157
   * and 8 gives 155. Any other member gives -1.
   */
  public static short viewType(byte member) {
    switch (member) {
      case 0: return 0;
      case 1: return 1;
      case 2: return 2;
      case 3: return 3;
      case 4: return 152;
      case 5: return 153;
      case 6: return 154;
      case 7: return 157;
      case 8: return 155;
      default: return -1;
    }
  }

  /**
   * Chooses one of six fixed strings by GameScreen.currentMap. Maps 35 to 37 are tested first,
   * then four lists of maps in order, then maps 48 to 50. Any map in none of them, such as 10, 17
   * or 41, gets "gongdian".
   */
  public static String terrainName() {
    if (GameScreen.currentMap != 35 && GameScreen.currentMap != 36 && GameScreen.currentMap != 37) {
      if (GameScreen.currentMap == 6 || GameScreen.currentMap == 7 || GameScreen.currentMap == 8 || GameScreen.currentMap == 9 || GameScreen.currentMap == 15 || GameScreen.currentMap == 16 || GameScreen.currentMap == 21 || GameScreen.currentMap == 22 || GameScreen.currentMap == 31 || GameScreen.currentMap == 42 || GameScreen.currentMap == 43) return "ui0";
      else if (GameScreen.currentMap == 45 || GameScreen.currentMap == 46 || GameScreen.currentMap == 47) return "shamo";
      else if (GameScreen.currentMap == 12 || GameScreen.currentMap == 13 || GameScreen.currentMap == 14 || GameScreen.currentMap == 26 || GameScreen.currentMap == 27 || GameScreen.currentMap == 28 || GameScreen.currentMap == 32 || GameScreen.currentMap == 33 || GameScreen.currentMap == 34 || GameScreen.currentMap == 38 || GameScreen.currentMap == 39 || GameScreen.currentMap == 40) return "shandong";
      else if (GameScreen.currentMap == 23 || GameScreen.currentMap == 24 || GameScreen.currentMap == 29 || GameScreen.currentMap == 30) return "xuedi";
      else if (GameScreen.currentMap != 48 && GameScreen.currentMap != 49 && GameScreen.currentMap != 50) return "gongdian";
      else return "zaoze";
    } else {
      return "shandi";
    }
  }

  /**
   * Most listed codes return power unchanged, and three add 20, 100 or 70. Codes 299 and 301, and
   * any code not listed, give 0, so an unlisted code replaces the value with 0 rather than keeping
   * it. Example: code 287 with power 30 gives 130.
   */
  public static int adjustPlus(short code, int power) {
    switch (code) {
      case 270:
      case 273:
      case 274:
      case 277:
      case 278:
      case 279:
      case 281:
      case 282:
      case 284:
      case 286:
      case 288:
      case 289:
      case 290:
      case 291:
      case 293:
      case 294:
      case 295:
      case 296:
      case 297:
      case 298:
      case 300:
      case 302:
      case 303:
      case 304:
      case 305:
      case 350: return power;
      case 280:
      case 283: return power;
      case 285: return power + 20;
      case 287: return power + 100;
      case 292: return power + 70;
      case 299: return 0;
      case 301: return 0;
      default: return 0;
    }
  }

  /**
   * Nothing clamps the result, so it can go below zero: code 293 with power 50 gives -35. Code 275
   * and any unlisted code give 0, and code 280 is the one case that adds, giving power + 10.
   */
  public static int adjustMinus(short code, int power) {
    switch (code) {
      case 270:
      case 277:
      case 278:
      case 279:
      case 281:
      case 283:
      case 284:
      case 285:
      case 286:
      case 289:
      case 290:
      case 291:
      case 292:
      case 294:
      case 295:
      case 296:
      case 298:
      case 299:
      case 301:
      case 302:
      case 303: return power;
      case 273:
      case 274:
      case 287:
      case 288:
      case 297:
      case 300: return power - 20;
      case 275: return 0;
      case 280: return power + 10;
      case 282: return power - 25;
      case 293: return power - 85;
      case 304:
      case 305:
      case 350: return power - 15;
      default: return 0;
    }
  }
  // Unknown types map to 0.
  public static final int widthForType(int type) {
  // Fifteen widths for types 0 to 14. The array is local and rebuilt on each call, so no caller
  // can change it. Example: type 4 gives 125.
  int[] widths = {200, 85, 145, 160, 125, 175, 150, 200, 100, 155, 225, 115, 140, 90, 195};
  return type >= 0 && type < widths.length ? widths[type] : 0;
}

public static final int heightForType(int type) {
  // Covers the same index range as widthForType, so a type has both a width and a height or
  // neither. Example: type 4 gives 160, and type 15 gives 0.
  int[] heights = {260, 100, 120, 200, 160, 275, 130, 155, 100, 130, 290, 100, 90, 155, 200};
  return type >= 0 && type < heights.length ? heights[type] : 0;
}

    // A table of eight values per index; indices outside the table get the default values.
    public static short[] loadStats(short monster) {
        // Ids 20 to 99 each have their own row, the same span rollEncounter handles. Each call
        // builds a fresh array, so a caller may change the result freely.
        short[] stats;
        switch (monster) {
            case 20:
                stats = new short[]{
                    90, 12000, 999, 85, 85, 85, 85, 70
                };
                break;
            case 21:
                stats = new short[]{
                    99, 18000, 999, 90, 99, 90, 99, 80
                };
                break;
            case 22:
                stats = new short[]{
                    90, 12000, 999, 74, 88, 58, 60, 60
                };
                break;
            case 23:
                stats = new short[]{
                    90, 12000, 999, 78, 85, 30, 75, 60
                };
                break;
            case 24:
                stats = new short[]{
                    90, 12000, 999, 70, 90, 75, 90, 60
                };
                break;
            case 25:
                stats = new short[]{
                    90, 12000, 999, 76, 95, 70, 85, 55
                };
                break;

            case 26:
                stats = new short[]{
                    9, 100, 15, 18, 26, 18, 15, 13
                };
                break;
            case 27:
                stats = new short[]{
                    12, 140, 38, 24, 36, 19, 18, 15
                };
                break;
            case 28:
                stats = new short[]{
                    14, 170, 50, 21, 38, 18, 18, 12
                };
                break;
            case 29:
                stats = new short[]{
                    16, 130, 35, 20, 28, 17, 21, 10
                };
                break;
            case 30:
                stats = new short[]{
                    19, 165, 150, 29, 38, 22, 40, 9
                };
                break;

            case 31:
                stats = new short[]{
                    4, 65, 20, 6, 20, 10, 13, 17
                };
                break;
            case 32:
                stats = new short[]{
                    7, 80, 25, 8, 25, 15, 14, 15
                };
                break;
            case 33:
                stats = new short[]{
                    16, 140, 70, 28, 28, 18, 19, 14
                };
                break;
            case 34:
                stats = new short[]{
                    18, 180, 60, 32, 35, 23, 10, 17
                };
                break;
            case 35:
                stats = new short[]{
                    17, 170, 50, 31, 42, 16, 15, 8
                };
                break;
            case 36:
                stats = new short[]{
                    11, 110, 60, 19, 25, 17, 15, 9
                };
                break;
            case 37:
                stats = new short[]{
                    21, 235, 25, 31, 48, 10, 10, 7
                };
                break;
            case 38:
                stats = new short[]{
                    20, 150, 50, 15, 35, 25, 45, 15
                };
                break;
            case 39:
                stats = new short[]{
                    22, 200, 100, 33, 45, 30, 30, 17
                };
                break;
            case 40:
                stats = new short[]{
                    20, 150, 60, 27, 41, 15, 20, 18
                };
                break;
            case 41:
                stats = new short[]{
                    24, 200, 50, 33, 45, 15, 22, 17
                };
                break;
            case 42:
                stats = new short[]{
                    26, 250, 60, 36, 48, 20, 23, 18
                };
                break;
            case 43:
                stats = new short[]{
                    30, 285, 40, 42, 50, 18, 26, 15
                };
                break;
            case 44:
                stats = new short[]{
                    32, 270, 75, 43, 46, 24, 27, 12
                };
                break;
            case 45:
                stats = new short[]{
                    40, 345, 230, 42, 45, 52, 54, 16
                };
                break;

            case 46:
                stats = new short[]{
                    23, 190, 55, 34, 39, 18, 21, 19
                };
                break;
            case 47:
                stats = new short[]{
                    25, 210, 70, 36, 42, 20, 40, 12
                };
                break;
            case 48:
                stats = new short[]{
                    27, 240, 50, 37, 46, 25, 41, 16
                };
                break;
            case 49:
                stats = new short[]{
                    34, 340, 85, 45, 49, 30, 25, 19
                };
                break;
            case 50:
                stats = new short[]{
                    31, 300, 65, 44, 47, 23, 21, 15
                };
                break;
            case 51:
                stats = new short[]{
                    32, 280, 70, 39, 48, 19, 25, 18
                };
                break;
            case 52:
                stats = new short[]{
                    35, 400, 45, 43, 52, 26, 28, 12
                };
                break;
            case 53:
                stats = new short[]{
                    36, 325, 120, 40, 47, 54, 55, 18
                };
                break;
            case 54:
                stats = new short[]{
                    37, 350, 130, 47, 48, 40, 45, 21
                };
                break;
            case 55:
                stats = new short[]{
                    38, 380, 90, 46, 50, 25, 48, 20
                };
                break;
            case 56:
                stats = new short[]{
                    45, 390, 120, 56, 59, 24, 30, 20
                };
                break;
            case 57:
                stats = new short[]{
                    49, 460, 150, 65, 68, 34, 46, 21
                };
                break;
            case 58:
                stats = new short[]{
                    50, 480, 140, 62, 70, 39, 44, 19
                };
                break;
            case 59:
                stats = new short[]{
                    48, 435, 260, 60, 62, 35, 48, 17
                };
                break;
            case 60:
                stats = new short[]{
                    60, 550, 400, 66, 73, 58, 70, 16
                };
                break;

            case 61:
                stats = new short[]{
                    43, 345, 100, 49, 49, 26, 32, 23
                };
                break;
            case 62:
                stats = new short[]{
                    35, 330, 130, 46, 49, 30, 40, 17
                };
                break;
            case 63:
                stats = new short[]{
                    46, 430, 140, 59, 63, 27, 41, 20
                };
                break;
            case 64:
                stats = new short[]{
                    50, 580, 200, 61, 64, 40, 38, 25
                };
                break;
            case 65:
                stats = new short[]{
                    52, 550, 90, 65, 71, 30, 35, 20
                };
                break;
            case 66:
                stats = new short[]{
                    52, 530, 130, 64, 67, 28, 50, 21
                };
                break;
            case 67:
                stats = new short[]{
                    57, 600, 100, 62, 75, 30, 29, 16
                };
                break;
            case 68:
                stats = new short[]{
                    51, 500, 240, 58, 69, 60, 65, 20
                };
                break;
            case 69:
                stats = new short[]{
                    58, 535, 250, 69, 68, 41, 51, 21
                };
                break;
            case 70:
                stats = new short[]{
                    48, 420, 180, 53, 60, 32, 55, 20
                };
                break;
            case 71:
                stats = new short[]{
                    60, 520, 180, 70, 68, 34, 48, 22
                };
                break;
            case 72:
                stats = new short[]{
                    65, 580, 200, 76, 73, 40, 58, 23
                };
                break;
            case 73:
                stats = new short[]{
                    68, 600, 170, 74, 76, 38, 65, 21
                };
                break;
            case 74:
                stats = new short[]{
                    56, 520, 250, 67, 64, 42, 55, 20
                };
                break;
            case 75:
                stats = new short[]{
                    75, 655, 800, 76, 77, 65, 78, 19
                };
                break;

            case 76:
                stats = new short[]{
                    61, 500, 150, 68, 65, 38, 40, 25
                };
                break;
            case 77:
                stats = new short[]{
                    67, 530, 190, 75, 71, 39, 50, 24
                };
                break;
            case 78:
                stats = new short[]{
                    64, 575, 220, 74, 74, 46, 60, 22
                };
                break;
            case 79:
                stats = new short[]{
                    69, 680, 275, 77, 68, 75, 62, 30
                };
                break;
            case 80:
                stats = new short[]{
                    72, 670, 210, 79, 80, 59, 60, 27
                };
                break;
            case 81:
                stats = new short[]{
                    67, 635, 260, 75, 75, 37, 54, 23
                };
                break;
            case 82:
                stats = new short[]{
                    73, 750, 120, 73, 80, 35, 43, 18
                };
                break;
            case 83:
                stats = new short[]{
                    74, 640, 300, 75, 74, 68, 80, 23
                };
                break;
            case 84:
                stats = new short[]{
                    79, 720, 380, 80, 80, 56, 80, 26
                };
                break;
            case 85:
                stats = new short[]{
                    76, 690, 250, 72, 79, 38, 79, 27
                };
                break;

            case 86:
                stats = new short[]{
                    30, 1200, 999, 28, 31, 12, 28, 40
                };
                break;
            case 87:
                stats = new short[]{
                    36, 1800, 999, 34, 42, 32, 25, 42
                };
                break;
            case 88:
                stats = new short[]{
                    50, 2300, 999, 40, 51, 39, 54, 44
                };
                break;
            case 89:
                stats = new short[]{
                    60, 3000, 999, 48, 51, 50, 59, 48
                };
                break;
            case 90:
                stats = new short[]{
                    65, 4500, 999, 55, 59, 50, 52, 55
                };
                break;
            case 91:
                stats = new short[]{
                    70, 5600, 999, 58, 63, 65, 70, 50
                };
                break;
            case 92:
                stats = new short[]{
                    72, 7000, 999, 61, 70, 22, 50, 45
                };
                break;
            case 93:
                stats = new short[]{
                    73, 6300, 999, 63, 64, 55, 57, 58
                };
                break;
            case 94:
                stats = new short[]{
                    80, 8000, 999, 76, 80, 73, 82, 77
                };
                break;
            case 95:
                stats = new short[]{
                    99, 8000, 999, 50, 66, 75, 70, 55
                };
                break;

            case 96:
                stats = new short[]{
                    3, 500, 15, 5, 10, 5, 5, 1
                };
                break;
            case 97:
                stats = new short[]{
                    67, 6000, 999, 50, 63, 52, 60, 60
                };
                break;
            case 98:
                stats = new short[]{
                    1, 10000, 1, 1, 1, 1, 1, 0
                };
                break;
            case 99:
                stats = new short[]{
                    80, 7500, 999, 45, 64, 30, 60, 55
                };
                break;

            // Ids below 20 or above 99 land here.
            default:
                /*Default values*/
                stats = new short[]{1, 10, 100, 0, 0, 0, 0, 10};
                break;

        }

        return stats;
    }

    /**
     * Maps a map id to a level; some results depend on the
     * state of entries of {@code UnitTable.units}.
     *
     * @param map the map id.
     * @return the level, or -1 when there is no mapping.
     */
    public static byte mapLevel(final int map) {
        // Starts at -1 and keeps that value for maps with no case, such as 10, 17, 25, 31, 41, 43,
        // 44 or 51. Every value set here is at most 79, so the byte cast never wraps. Maps with
        // two levels take the higher one once the named unit reaches state 4, and rollSlots tests
        // the same units for the same maps.
        int level = -1;

        switch (map) {
            case 26:
            case 27:
            case 28:
                level = (UnitTable.units[32].status == 4) ? 35 : 22;
                break;

            case 29:
            case 30:
                level = 22;
                break;

            case 32:
            case 33:

                // Three outcomes: unit 32 in state 4 with unit 50 in state 1 gives 40, both units
                // in state 4 gives 75, and anything else gives 26, including unit 32 in state 4
                // with unit 50 in some third state. Map 34 follows the same rule with 25 as the
                // fallback.
                if (UnitTable.units[32].status == 4 && UnitTable.units[50].status == 1) {
                    level = 40;
                } else if (UnitTable.units[32].status == 4 && UnitTable.units[50].status == 4) {
                    level = 75;
                } else {
                    level = 26;
                }
                break;

            case 34:
                if (UnitTable.units[32].status == 4 && UnitTable.units[50].status == 1) {
                    level = 40;
                } else if (UnitTable.units[32].status == 4 && UnitTable.units[50].status == 4) {
                    level = 75;
                } else {
                    level = 25;
                }

                break;

            case 35:
            case 36:
            case 37:
                level = (UnitTable.units[29].status == 4) ? 34 : 28;
                break;

            case 42:
                level = 43;
                break;

            case 38:
            case 39:
            case 40:
                level = (UnitTable.units[32].status == 4) ? 37 : 31;
                break;

            case 18:
            case 19:
            case 20:
                level = 14;
                break;

            case 45:
            case 46:
            case 47:
                level = (UnitTable.units[47].status == 4) ? 69 : 45;
                break;

            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
                level = 79;
                break;

            case 48:
            case 49:
            case 50:
                level = (UnitTable.units[47].status == 4) ? 65 : 50;
                break;

            case 52:
                level = 51;
                break;

            case 53:
                level = 52;
                break;

            case 54:
                level = 58;
                break;

            case 55:
                level = 58;
                break;

            case 6:
            case 7:
            case 8:
            case 9:
                level = 10;
                break;

            case 21:
            case 22:
                level = 18;
                break;

            case 23:
            case 24:
                level = 20;
                break;

            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                level = 12;

                break;
        }

        return (byte) level;
    }

    //Normalizes the stored type by the code, keeping only valid types
    public static final byte normalizeCode(final int code) {
        // Accepts only 0 to 3 and 10 to 16. Codes 0 to 3 and 10 keep their value, 11 becomes 9,
        // and 12 to 16 become 4 to 8, so the results cover 0 to 10 once each. Codes 4 to 9, and
        // anything else, give -1.
        switch (code) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 10:
                return 10;
            case 11:
                return 9;
            case 12:
                return 4;
            case 13:
                return 5;
            case 14:
                return 6;
            case 15:
                return 7;
            case 16:
                return 8;
        }
        return -1;
    }



	public static String getName(byte index)
	{

		String name = "";

		// Indices 0 to 31 read Strings.skillNames at row index / 8 and column index % 8, so 13
		// reads skillNames[1][5]. Indices 32 to 54 read extraNames[index - 32]. Index 55 has no
		// case, so 56 to 71 read extraNames[index - 33]; for example, 60 reads extraNames[27].
		// Index 55, negatives and 72 upward return the empty string.
		switch (index)
		{

			case 0 :
				name = Strings.skillNames[0][0];
				break;
			case 1 :
				name = Strings.skillNames[0][1];
				break;
			case 2 :
				name = Strings.skillNames[0][2];
				break;
			case 3 :
				name = Strings.skillNames[0][3];
				break;
			case 4 :
				name = Strings.skillNames[0][4];
				break;
			case 5 :
				name = Strings.skillNames[0][5];
				break;
			case 6 :
				name = Strings.skillNames[0][6];
				break;
			case 7 :
				name = Strings.skillNames[0][7];
				break;
			case 8 :
				name = Strings.skillNames[1][0];
				break;
			case 9 :
				name = Strings.skillNames[1][1];
				break;
			case 10 :
				name = Strings.skillNames[1][2];
				break;
			case 11 :
				name = Strings.skillNames[1][3];
				break;
			case 12 :
				name = Strings.skillNames[1][4];
				break;
			case 13 :
				name = Strings.skillNames[1][5];
				break;
			case 14 :
				name = Strings.skillNames[1][6];
				break;
			case 15 :
				name = Strings.skillNames[1][7];
				break;
			case 16 :
				name = Strings.skillNames[2][0];
				break;
			case 17 :
				name = Strings.skillNames[2][1];
				break;
			case 18 :
				name = Strings.skillNames[2][2];
				break;
			case 19 :
				name = Strings.skillNames[2][3];
				break;
			case 20 :
				name = Strings.skillNames[2][4];
				break;
			case 21 :
				name = Strings.skillNames[2][5];
				break;
			case 22 :
				name = Strings.skillNames[2][6];
				break;
			case 23 :
				name = Strings.skillNames[2][7];
				break;
			case 24 :
				name = Strings.skillNames[3][0];
				break;
			case 25 :
				name = Strings.skillNames[3][1];
				break;
			case 26 :
				name = Strings.skillNames[3][2];
				break;
			case 27 :
				name = Strings.skillNames[3][3];
				break;
			case 28 :
				name = Strings.skillNames[3][4];
				break;
			case 29 :
				name = Strings.skillNames[3][5];
				break;
			case 30 :
				name = Strings.skillNames[3][6];
				break;
			case 31 :
				name = Strings.skillNames[3][7];
				break;

			case 32 :
				name = Strings.extraNames[0];
				break;
			case 33 :
				name = Strings.extraNames[1];
				break;
			case 34 :
				name = Strings.extraNames[2];
				break;
			case 35 :
				name = Strings.extraNames[3];
				break;
			case 36 :
				name = Strings.extraNames[4];
				break;
			case 37 :
				name = Strings.extraNames[5];
				break;
			case 38 :
				name = Strings.extraNames[6];
				break;
			case 39 :
				name = Strings.extraNames[7];
				break;
			case 40 :
				name = Strings.extraNames[8];
				break;

			case 41 :
				name = Strings.extraNames[9];
				break;
			case 42 :
				name = Strings.extraNames[10];
				break;
			case 43 :
				name = Strings.extraNames[11];
				break;
			case 44 :
				name = Strings.extraNames[12];
				break;
			case 45 :
				name = Strings.extraNames[13];
				break;
			case 46 :
				name = Strings.extraNames[14];
				break;
			case 47 :
				name = Strings.extraNames[15];
				break;
			case 48 :
				name = Strings.extraNames[16];
				break;
			case 49 :
				name = Strings.extraNames[17];
				break;
			case 50 :
				name = Strings.extraNames[18];
				break;
			case 51 :
				name = Strings.extraNames[19];
				break;
			case 52 :
				name = Strings.extraNames[20];
				break;
			case 53 :
				name = Strings.extraNames[21];
				break;
			case 54 :
				name = Strings.extraNames[22];
				break;

			case 56 :
				name = Strings.extraNames[23];
				break;
			case 57 :
				name = Strings.extraNames[24];
				break;
			case 58 :
				name = Strings.extraNames[25];
				break;
			case 59 :
				name = Strings.extraNames[26];
				break;
			case 60 :
				name = Strings.extraNames[27];
				break;
			case 61 :
				name = Strings.extraNames[28];
				break;
			case 62 :
				name = Strings.extraNames[29];
				break;
			case 63 :
				name = Strings.extraNames[30];
				break;

			case 64 :
				name = Strings.extraNames[31];
				break;
			case 65 :
				name = Strings.extraNames[32];
				break;
			case 66 :
				name = Strings.extraNames[33];
				break;
			case 67 :
				name = Strings.extraNames[34];
				break;
			case 68 :
				name = Strings.extraNames[35];
				break;
			case 69 :
				name = Strings.extraNames[36];
				break;
			case 70 :
				name = Strings.extraNames[37];
				break;
			case 71 :
				name = Strings.extraNames[38];
				break;

			default :
				break;

		}
		return name;
	}


	public static short getCost(short index)
	{

		int cost = 0;

		// Every index from 0 to 31 has a cost except 27. Index 27, like any index outside 0 to 31,
		// gives 0, so a cost of 0 can come from either.
		switch (index)
		{

			case 0 :
				cost = 10;
				break;
			case 1 :
				cost = 20;
				break;
			case 2 :
				cost = 40;
				break;
			case 3 :
				cost = 50;
				break;
			case 4 :
				cost = 70;
				break;
			case 5 :
				cost = 100;
				break;
			case 6 :
				cost = 80;
				break;
			case 7 :
				cost = 100;
				break;
			case 8 :
				cost = 25;
				break;
			case 9 :
				cost = 20;
				break;
			case 10 :
				cost = 50;
				break;
			case 11 :
				cost = 70;
				break;
			case 12 :
				cost = 50;
				break;
			case 13 :
				cost = 100;
				break;
			case 14 :
				cost = 80;
				break;
			case 15 :
				cost = 100;
				break;
			case 16 :
				cost = 15;
				break;
			case 17 :
				cost = 35;
				break;
			case 18 :
				cost = 55;
				break;
			case 19 :
				cost = 80;
				break;
			case 20 :
				cost = 100;
				break;
			case 21 :
				cost = 50;
				break;
			case 22 :
				cost = 125;
				break;
			case 23 :
				cost = 100;
				break;
			case 24 :
				cost = 70;
				break;
			case 25 :
				cost = 50;
				break;
			case 26 :
				cost = 80;
				break;

			case 28 :
				cost = 80;
				break;
			case 29 :
				cost = 120;
				break;
			case 30 :
				cost = 100;
				break;
			case 31 :
				cost = 100;
				break;

			default :
				break;

		}
		return (short) cost;

	}


	public static String getDescription(byte index)
	{

		// No range check is made, so a negative index, or one past the end of
		// Strings.descriptions, throws ArrayIndexOutOfBoundsException.
		return Strings.descriptions[index];
	}


	public static short getPrice(byte index)
	{
		int price = 0;

		// The six priced indices are 10, 17, 25, 31, 41 and 44, the same numbers as the six maps
		// shopIndex handles; every other index gives 0. Example: index 25 gives 1000.
		switch (index)
		{

			case 10 :
				price = 500;
				break;
			case 17 :
				price = 700;
				break;
			case 25 :
				price = 1000;
				break;
			case 31 :
				price = 1200;
				break;
			case 41 :
				price = 1500;
				break;
			case 44 :
				price = 2000;
				break;

			default :
				break;

		}
		return (short) price;

	}


	// Marks the slot reached by map and the neighbour slot whose link entry matches (map, exit), if that neighbour is open.
	public static boolean[] propagateFlags(boolean[] flags, int map, int exit)
	{

		// Sized from Config.links.length. flags is read at the same indices, so it must be at
		// least that long for every slot touched. Every element starts false, and only the slot
		// itself and at most one neighbour become true.
		boolean[] newFlags = new boolean[Config.links.length];

		for (int i = Config.links.length - 1; i >= 0; i--)
		{
			newFlags[i] = false;
		}

		// The slot comes from mapSlot. A map whose slot is closed in flags yields an all-false
		// result.
		byte slot = mapSlot((byte) map);

		// With slot -1, for a map that mapSlot does not list, flags[slot] throws
		// ArrayIndexOutOfBoundsException before any flag is set.
		if (flags[slot])
		{

			// Slots 0, 3, 6, 10, 13, 15 and 22 have a single neighbour and check it without
			// reading Config.links. The other slots compare (map, exit) with their links row to
			// choose which neighbour to check.
			switch (slot)
			{

				case 0 :
					if (flags[1])
					{
						newFlags[1] = true;
					}

					break;

				// Link rows hold (map, exit) pairs in order, and the first pair that matches wins,
				// so later pairs are not checked. A slot tested against two pairs needs at least
				// four entries in its Config.links row, and one tested against three pairs needs
				// six.
				case 1 :
					if (map == Config.links[slot][0] && exit == Config.links[slot][1])
					{
						if (flags[0])
						{
							newFlags[0] = true;
						}
					}
					else if (map == Config.links[slot][2] && exit == Config.links[slot][3])
					{
						if (flags[2])
						{
							newFlags[2] = true;
						}
					}

					break;

				// Slot 2 has a fallback: when neither pair matches, neighbour 4 is still checked.
				// Slots 7, 9, 11 and 12 work the same way. Slots with pairs but no else, such as 1
				// or 4, add no neighbour when nothing matches.
				case 2 :
					if (map == Config.links[slot][0] && exit == Config.links[slot][1])
					{
						if (flags[1])
						{
							newFlags[1] = true;
						}
					}
					else if (map == Config.links[slot][2] && exit == Config.links[slot][3])
					{
						if (flags[3])
						{
							newFlags[3] = true;
						}
					}
					else
					{
						if (flags[4])
						{
							newFlags[4] = true;
						}
					}

					break;

				case 3 :
					if (flags[2])
					{
						newFlags[2] = true;
					}

					break;

				case 4 :
					if (map == Config.links[slot][0] && exit == Config.links[slot][1])
					{
						if (flags[2])
						{
							newFlags[2] = true;
						}
					}
					else if (map == Config.links[slot][2] && exit == Config.links[slot][3])
					{
						if (flags[5])
						{
							newFlags[5] = true;
						}
					}

					break;

				case 5 :
					if (map == Config.links[slot][0] && exit == Config.links[slot][1])
					{
						if (flags[4])
						{
							newFlags[4] = true;
						}
					}
					else if (map == Config.links[slot][2] && exit == Config.links[slot][3])
					{
						if (flags[7])
						{
							newFlags[7] = true;
						}
					}
					else if (map == Config.links[slot][4] && exit == Config.links[slot][5])
					{
						if (flags[6])
						{
							newFlags[6] = true;
						}
					}

					break;

				case 6 :
					if (flags[5])
					{
						newFlags[5] = true;
					}

					break;

				case 7 :
					if (map == Config.links[slot][0] && exit == Config.links[slot][1])
					{
						if (flags[5])
						{
							newFlags[5] = true;
						}
					}
					else
					{
						if (flags[8])
						{
							newFlags[8] = true;
						}
					}

					break;

				case 8 :
					if (map == Config.links[slot][0] && exit == Config.links[slot][1])
					{
						if (flags[7])
						{
							newFlags[7] = true;
						}
					}
					else if (map == Config.links[slot][2] && exit == Config.links[slot][3])
					{
						if (flags[9])
						{
							newFlags[9] = true;
						}
					}

					break;

				case 9 :
					if (map == Config.links[slot][0] && exit == Config.links[slot][1])
					{
						if (flags[8])
						{
							newFlags[8] = true;
						}
					}
					else if (map == Config.links[slot][2] && exit == Config.links[slot][3])
					{
						if (flags[11])
						{
							newFlags[11] = true;
						}
					}
					else
					{
						if (flags[10])
						{
							newFlags[10] = true;
						}
					}

					break;

				case 10 :
					if (flags[9])
					{
						newFlags[9] = true;
					}

					break;

				case 11 :
					if (map == Config.links[slot][0] && exit == Config.links[slot][1])
					{
						if (flags[9])
						{
							newFlags[9] = true;
						}
					}
					else
					{
						if (flags[12])
						{
							newFlags[12] = true;
						}
					}

					break;

				case 12 :
					if (map == Config.links[slot][0] && exit == Config.links[slot][1])
					{
						if (flags[11])
						{
							newFlags[11] = true;
						}
					}
					else if (map == Config.links[slot][2] && exit == Config.links[slot][3])
					{
						if (flags[14])
						{
							newFlags[14] = true;
						}
					}
					else
					{
						if (flags[13])
						{
							newFlags[13] = true;
						}
					}

					break;

				case 13 :
					if (flags[12])
					{
						newFlags[12] = true;
					}

					break;

				case 14 :
					if (map == Config.links[slot][0] && exit == Config.links[slot][1])
					{
						if (flags[12])
						{
							newFlags[12] = true;
						}
					}
					else if (map == Config.links[slot][2] && exit == Config.links[slot][3])
					{
						if (flags[15])
						{
							newFlags[15] = true;
						}
					}
					else if (map == Config.links[slot][4] && exit == Config.links[slot][5])
					{
						if (flags[16])
						{
							newFlags[16] = true;
						}
					}

					break;

				case 15 :
					if (flags[14])
					{
						newFlags[14] = true;
					}

					break;

				case 16 :
					if (map == Config.links[slot][0] && exit == Config.links[slot][1])
					{
						if (flags[14])
						{
							newFlags[14] = true;
						}
					}
					else if (map == Config.links[slot][2] && exit == Config.links[slot][3])
					{
						if (flags[17])
						{
							newFlags[17] = true;
						}
					}

					break;

				case 17 :
					if (map == Config.links[slot][0] && exit == Config.links[slot][1])
					{
						if (flags[16])
						{
							newFlags[16] = true;
						}
					}
					else if (map == Config.links[slot][2] && exit == Config.links[slot][3])
					{
						if (flags[18])
						{
							newFlags[18] = true;
						}
					}

					break;

				case 18 :
					if (map == Config.links[slot][0] && exit == Config.links[slot][1])
					{
						if (flags[17])
						{
							newFlags[17] = true;
						}
					}
					else if (map == Config.links[slot][2] && exit == Config.links[slot][3])
					{
						if (flags[19])
						{
							newFlags[19] = true;
						}
					}

					break;

				case 19 :

					if (map == Config.links[slot][0] && exit == Config.links[slot][1])
					{
						if (flags[18])
						{
							newFlags[18] = true;
						}
					}
					else if (map == Config.links[slot][2] && exit == Config.links[slot][3])
					{
						if (flags[20])
						{
							newFlags[20] = true;
						}
					}

					break;

				case 20 :

					if (map == Config.links[slot][0] && exit == Config.links[slot][1])
					{
						if (flags[19])
						{
							newFlags[19] = true;
						}
					}
					else if (map == Config.links[slot][2] && exit == Config.links[slot][3])
					{
						if (flags[21])
						{
							newFlags[21] = true;
						}
					}

					break;

				case 21 :

					if (map == Config.links[slot][0] && exit == Config.links[slot][1])
					{
						if (flags[20])
						{
							newFlags[20] = true;
						}
					}
					else if (map == Config.links[slot][2] && exit == Config.links[slot][3])
					{
						if (flags[22])
						{
							newFlags[22] = true;
						}
					}

					break;

				case 22 :

					if (flags[21])
					{
						newFlags[21] = true;
					}

					break;

			}

			// Set after the switch, so the current slot is marked even when no neighbour is.
			// Example: slot 3 with flags[2] and flags[3] true gives a result with only elements 2
			// and 3 true. Slot 23 has no case, so it marks only itself.
			newFlags[slot] = true;

		}

		return newFlags;
	}


	// Slot 0 is always open; the others open once the matching unit has reached state 4.
	public static boolean[] buildUnlockFlags()
	{

		// Sized from Config.links.length. The assignments below reach index 22, so that length
		// must be at least 23.
		boolean[] flags = new boolean[Config.links.length];

		for (int i = Config.links.length - 1; i >= 0; i--)
		{

			if (i == 0)
			{
				flags[i] = true;
			}
			else
			{
				flags[i] = false;
			}

		}

		// Each block opens a fixed group of slots when one unit is in state 4. The blocks are
		// independent, so any mix of units can count. Example: with only unit 6 in state 4, slots
		// 0, 1 and 2 are open.
		if (UnitTable.units[6].status == 4)
		{
			flags[1] = true;
			flags[2] = true;
		}

		if (UnitTable.units[10].status == 4)
		{
			flags[3] = true;
		}

		if (UnitTable.units[11].status == 4)
		{
			flags[4] = true;
			flags[5] = true;
			flags[6] = true;
		}

		if (UnitTable.units[15].status == 4)
		{
			flags[7] = true;
			flags[8] = true;
		}

		if (UnitTable.units[17].status == 4)
		{
			flags[9] = true;
		}

		if (UnitTable.units[18].status == 4)
		{
			flags[10] = true;
		}

		if (UnitTable.units[19].status == 4)
		{
			flags[11] = true;
			flags[12] = true;
		}

		if (UnitTable.units[23].status == 4)
		{
			flags[13] = true;
		}

		// Unit 25 is tested here and again in the next block; together the two blocks open slots
		// 14, 15 and 16.
		if (UnitTable.units[25].status == 4)
		{
			flags[14] = true;
			flags[16] = true;
		}

		if (UnitTable.units[25].status == 4)
		{
			flags[15] = true;
		}

		if (UnitTable.units[36].status == 4)
		{
			flags[17] = true;
			flags[18] = true;
		}

		// Unit 39 opens the four highest slots, 19 to 22, all at once.
		if (UnitTable.units[39].status == 4)
		{
			flags[19] = true;
			flags[20] = true;
			flags[21] = true;
			flags[22] = true;
		}

		return flags;
	}


	public static void applyEffect(int effect)
	{

		// Effects 0 to 6 each change shared state, and any other value does nothing. Calling the
		// gold, experience or item effects again repeats them, while the settings effects just
		// write 1 again.
		switch (effect)
		{

			case 0 :
				GameScreen2.settingsData[1] = 1;
				break;
			// valueOf reads this element, so after this call every price from valueOf, and every
			// sellValue price built on it, is cut to 60%.
			case 1 :
				GameScreen2.settingsData[2] = 1;
				break;
			case 2 :
				GameState.gold += 10000;
				break;

			case 3 :
				for (int i = 0; i < GameState.activeSlots; i++)
				{
					// The inner loop never uses j, so each party member gains 1000 three times,
					// 3000 in all. levelUp runs after each gain, so a member can rise more than
					// one level here.
					for (int j = 0; j < 3; j++)
					{
						// Slots holding -1 are skipped, so an empty party slot gains nothing,
						// though the inner loop still runs three times for it.
						if (GameState.partySlots[i] != -1)
						{
							GameState.exp[GameState.partySlots[i]] += 1000;
							GameState.levelUp(GameState.partySlots[i]);
						}

					}

				}

				break;

			case 4 :
				GameScreen2.settingsData[3] = 1;
				break;

			case 5 :
				GameState.gold += 1000;
				break;

			case 6 :
				// Adds two items, ids 2 and 5, each built with 2 as the second argument. What
				// happens when they cannot be added is up to GameState.addItem.
				GameState.addItem(new Item((short) 2, (byte) 2));
				GameState.addItem(new Item((short) 5, (byte) 2));
				break;

		}

	}

	public static void clears()
	{
		// After this, lootFor throws NullPointerException for any id it maps to a table, and
		// readers of shopStock and indexTable get null. cinitclone must run again before any of
		// them are used.
		lootTables = null;
		shopStock = null;
		indexTable = null;
	}


	// Builds the mission text; "%n%" marks a line break.
	public static String describeMission(int id) {
		// Strings.missionIntros is indexed by id - 56, so id 56 reads element 0, and any id below
		// 56 throws ArrayIndexOutOfBoundsException. offeredQuests lists only ids from 56 upward.
		String s = "Giới thiệu về nhiệm vụ:%n%" + Strings.missionIntros[id - 56];
		if (UnitTable.units[id].requiredItems != null) {
			s = s + "%n%Cần:";
			// Walks requiredItems from the last element to the first, so the item lines appear in
			// the reverse of the array's order.
			for (int i = UnitTable.units[id].requiredItems.length - 1; i >= 0; i--) {
				s = s + "%n%" + Strings.itemNames[UnitTable.units[id].requiredItems[i].id] + "  ";
				int count = 0;
				if (GameState.items != null) {
					// Scans the inventory from its end and stops at the first entry that
					// Item.compare reports equal, so with duplicate entries the count comes from
					// the last one in the array.
					for (int j = GameState.items.length - 1; j >= 0; j--) {
						if (Item.compare(GameState.items[j], UnitTable.units[id].requiredItems[i]) == 0) {
							// Capped at the amount needed. Example: holding 5 of an item that
							// needs 3 shows 3/3, holding 1 shows 1/3, and holding none leaves
							// count at 0 and shows 0/3.
							count = Math.min(GameState.items[j].count, UnitTable.units[id].requiredItems[i].count);
							break;
						}
					}
				}
				s += count + "/" + UnitTable.units[id].requiredItems[i].count;
			}
		}
		// The two tests share one condition, so a positive price adds an empty line followed by
		// the gold line. A price of 0 or less adds neither.
		if (UnitTable.units[id].price > 0) {
			s = s + "%n%";
		}
		if (UnitTable.units[id].price > 0) {
			s = s + "%n%Thưởng vàng:    " + UnitTable.units[id].price;
		}
		return s;
	}

	/**
	 * Writes only the fields named for entity.type and leaves every other field as it was, so a
	 * field not named for that type keeps whatever value it had. Types without a case are left
	 * untouched.
	 */
	public static void applyStateDefaults(ButtonView entity) {
		switch (entity.type) {
		case 0:
			entity.imageId = 0;
			entity.actionMode = 0;
			entity.layer = 2;
			entity.moveMode = 2;
			entity.frameDelay = 7;
			entity.height = 38;
			break;

		// Types 1 to 3 match type 0 except that actionMode is not set, and each uses its own type
		// number as imageId.
		case 1:
			entity.imageId = 1;
			entity.layer = 2;
			entity.moveMode = 2;
			entity.frameDelay = 7;
			entity.height = 38;
			break;

		case 2:
			entity.imageId = 2;
			entity.layer = 2;
			entity.moveMode = 2;
			entity.frameDelay = 7;
			entity.height = 38;
			break;

		case 3:
			entity.imageId = 3;
			entity.layer = 2;
			entity.moveMode = 2;
			entity.frameDelay = 7;
			entity.height = 38;
			break;

		case 101:
			entity.layer = 1;
			break;

		// Forty-seven types share this setup: layer 1, moveMode 2 and frameDelay 0. Type 145 is
		// missing from the run because it has its own case below.
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		case 128:
		case 129:
		case 130:
		case 131:
		case 132:
		case 133:
		case 134:
		case 135:
		case 136:
		case 137:
		case 138:
		case 139:
		case 140:
		case 141:
		case 142:
		case 143:
		case 144:
		case 146:
		case 147:
		case 148:
		case 149:
		case 170:
		case 171:
		case 172:
		case 174:
		case 176:
		case 177:
		case 178:
		case 189:
			entity.layer = 1;
			entity.moveMode = 2;
			entity.frameDelay = 0;
			break;

		case 145:
			entity.layer = 2;
			entity.moveMode = 2;
			entity.width = 48;
			entity.frameDelay = 3;
			entity.actionMode = 1;
			break;

		// Types 150 and 151 set the same three fields, to the same values, as the shared group
		// above.
		case 150:
			entity.layer = 1;
			entity.moveMode = 2;
			entity.frameDelay = 0;
			break;

		case 151:
			entity.layer = 1;
			entity.moveMode = 2;
			entity.frameDelay = 0;
			break;

		// Types 152 to 157 and 179 share this setup and differ only in frameDelay: 12 for 152, 6
		// for 153 and 179, and 7 for the rest.
		case 152:
			entity.imageId = 4;
			entity.actionMode = 3;
			entity.layer = 2;
			// hitBox is used here without a null check, so it must be set for these types before
			// this method runs.
			entity.hitBox.offsetY = -18;
			entity.hitBox.inset = 5;
			entity.moveMode = 2;
			entity.frameDelay = 12;
			entity.height = 38;
			break;

		case 153:
			entity.imageId = 4;
			entity.actionMode = 3;
			entity.layer = 2;
			entity.hitBox.offsetY = -18;
			entity.hitBox.inset = 5;
			entity.moveMode = 2;
			entity.frameDelay = 6;
			entity.height = 38;
			break;

		case 154:
			entity.imageId = 4;
			entity.actionMode = 3;
			entity.layer = 2;
			entity.hitBox.offsetY = -18;
			entity.hitBox.inset = 5;
			entity.moveMode = 2;
			entity.frameDelay = 7;
			entity.height = 38;
			break;

		case 155:
			entity.imageId = 4;
			entity.actionMode = 3;
			entity.layer = 2;
			entity.hitBox.offsetY = -18;
			entity.hitBox.inset = 5;
			entity.moveMode = 2;
			entity.frameDelay = 7;
			entity.height = 38;
			break;

		case 156:
			entity.imageId = 4;
			entity.actionMode = 3;
			entity.layer = 2;
			entity.hitBox.offsetY = -18;
			entity.hitBox.inset = 5;
			entity.moveMode = 2;
			entity.frameDelay = 7;
			entity.height = 38;
			break;

		case 157:
			entity.imageId = 4;
			entity.actionMode = 3;
			entity.layer = 2;
			entity.hitBox.offsetY = -18;
			entity.hitBox.inset = 5;
			entity.moveMode = 2;
			entity.frameDelay = 7;
			entity.height = 38;
			break;

		// Twenty-three types share this setup. It matches the 152 group except that imageId is not
		// set, layer is 1 and frameDelay is 0.
		case 158:
		case 159:
		case 160:
		case 161:
		case 162:
		case 163:
		case 164:
		case 165:
		case 166:
		case 167:
		case 168:
		case 169:
		case 182:
		case 184:
		case 185:
		case 186:
		case 187:
		case 188:
		case 191:
		case 197:
		case 198:
		case 199:
		case 200:
			entity.actionMode = 3;
			entity.layer = 1;
			entity.hitBox.offsetY = -18;
			entity.hitBox.inset = 5;
			entity.moveMode = 2;
			entity.frameDelay = 0;
			entity.height = 38;
			break;

		case 173:
			entity.imageId = 173;
			entity.layer = 2;
			entity.moveMode = 2;
			entity.frameDelay = 7;
			entity.height = 38;
			break;

		case 175:
			entity.imageId = 175;
			entity.actionMode = 3;
			entity.layer = 0;
			entity.moveMode = 0;
			entity.frameDelay = 0;
			entity.height = 38;
			break;

		case 179:
			entity.imageId = 4;
			entity.actionMode = 3;
			entity.layer = 2;
			entity.hitBox.offsetY = -18;
			entity.hitBox.inset = 5;
			entity.moveMode = 2;
			entity.frameDelay = 6;
			entity.height = 38;
			break;

		case 180:
			entity.imageId = 180;
			entity.layer = 0;
			entity.moveMode = 0;
			entity.frameDelay = 0;
			entity.height = 38;
			break;

		// Type 190 takes imageId 176, while types 173, 175 and 180 each use their own type number.
		case 190:
			entity.imageId = 176;
			entity.layer = 0;
			entity.actionMode = 3;
			entity.moveMode = 0;
			entity.frameDelay = 0;
			entity.height = 38;
			break;

		// The same as the shared group above, plus flags = 2.
		case 192:
			entity.actionMode = 3;
			entity.layer = 1;
			entity.hitBox.offsetY = -18;
			entity.hitBox.inset = 5;
			entity.moveMode = 2;
			entity.frameDelay = 0;
			entity.height = 38;
			entity.flags = 2;
			break;

		// Sets team to 0 and leaves layer, moveMode and height as they were.
		case 193:
			entity.actionMode = 5;
			entity.team = 0;
			entity.frameDelay = 0;
			break;

		case 194:
		case 195:
		case 196:
			entity.layer = 1;
			entity.moveMode = 2;
			entity.flags = 2;
			entity.frameDelay = 0;
			break;

		default:
			break;
		}
	}

	/**
	 * Counts decimal digits for 0 to 99 and gives 3 for everything else, so 1234 and -5 both give
	 * 3.
	 */
	public static int digitWidth(int n) {
		if (0 <= n && n < 10) {
			return 1;
		}
		if (10 <= n && n < 100) {
			return 2;
		}
		return 3;
	}

	public static int[] rangeFor(byte category) {
		// Categories 0, 1, 4 and 5 get a pair whose second value equals the next pair's first: 0
		// to 15, 15 to 34, 34 to 42 and 42 to 51. Categories 2, 3 and all others give null.
		int[] res = new int[2];
		switch (category) {
		case 0:
			res[0] = 0;
			res[1] = 15;
			break;
		case 1:
			res[0] = 15;
			res[1] = 34;
			break;
		// Placing default before case 4 does not change matching, since Java picks a label by its
		// value; only unlisted categories land here.
		default:
			res = null;
			break;
		case 4:
			res[0] = 34;
			res[1] = 42;
			break;
		case 5:
			res[0] = 42;
			res[1] = 51;
			break;
		}
		return res;
	}

	/**
	 * Builds a stat line for type 2 items from attackOf and for type 3 items from both armourOf
	 * values, then adds description text for any type but 3. Example: a type 3 Item with id 86
	 * gives statLabels[4] + " +10", a separator, statLabels[5] + " +15", then "%n%", with no
	 * description.
	 */
	public static String describeRequirement(Item item) {
		if (item == null)
			return "";
		String s = "";
		short v;
		if (item.type == 2) {
			// A zero attack adds nothing, so type 2 ids outside 26 to 76 show no stat line.
			if ((v = attackOf(item)) != 0) {
				s = s + Strings.statLabels[2];
				if (v > 0)
					s = s + " +" + Math.abs(v);
				else if (v < 0)
					s = s + " -" + Math.abs(v);
			}
		} else if (item.type == 3) {
			// armourOf runs twice, once for each element. Both calls build fresh arrays from the
			// same id, so their values agree.
			if ((v = armourOf(item)[0]) != 0) {
				s = s + Strings.statLabels[4];
				if (v > 0)
					s = s + " +" + Math.abs(v);
				else if (v < 0)
					s = s + " -" + Math.abs(v);
			}
			if ((v = armourOf(item)[1]) != 0) {
				if (s != "")
					s = s + "，";
				s = s + Strings.statLabels[5];
				if (v > 0)
					s = s + " +" + Math.abs(v);
				else if (v < 0)
					s = s + " -" + Math.abs(v);
			}
		}
		if (s != "")
			s = s + "%n%";
		// Type 3 gets no description text, and type 1 always uses entry 128. All other types index
		// itemDescriptions by item.id, so that array must be longer than the largest id used.
		if (item.type != 3) {
			if (item.type == 1)
				s = s + Strings.itemDescriptions[128];
			else
				s = s + Strings.itemDescriptions[item.id];
		}
		return s;
	}

	public static byte typeOfCategory(byte category) {
		// A fixed reordering of 0 to 5: 1 and 2 swap places, and 3, 4 and 5 map to 5, 3 and 4.
		// Anything else gives -1.
		switch (category) {
		case 0:
			return 0;
		case 1:
			return 2;
		case 2:
			return 1;
		case 3:
			return 5;
		case 4:
			return 3;
		case 5:
			return 4;
		}
		return -1;
	}

	public static byte rollTier() {
		byte r;
		// Three bands of the roll: 0 and 1 give 1, 2 to 6 give 2, and the rest give 3. If
		// nextInt(10) spreads evenly over 0 to 9, that is 20%, 50% and 30%.
		if ((r = (byte) RandomUtil.nextInt(10)) <= 1)
			return 1;
		if (r >= 2 && r <= 6)
			return 2;
		return 3;
	}

	// Fills three slots with ids picked at random for the given map.
	public static short[] rollSlots(byte map) {
		// The three entries are drawn one at a time, so they can differ or repeat. A map with no
		// case leaves all three at 0. Every id placed here lies in 26 to 85, and each of those has
		// a row in loadStats and a table of its own in lootFor.
		int i = 0;
		short[] ids = new short[3];
		int r;
		switch (map) {
		case 45:
		case 46:
		case 47:
			// Unit 47 in state 4 switches maps 45 to 47 to ids 73, 78 and 79; otherwise the ids
			// are 56, 62 and 63, with the same bands.
			if (UnitTable.units[47].status == 4)
				for (i = 0; i < ids.length; i++) {
					// For rolls of 0 to 11, the bands split into thirds: 0 to 3 give the first id,
					// 4 to 7 the second, and 8 upward the third.
					if ((r = RandomUtil.nextInt(12)) <= 3)
						ids[i] = 73;
					else if (r >= 4 && r <= 7)
						ids[i] = 78;
					else
						ids[i] = 79;
				}
			else
				for (i = 0; i < ids.length; i++) {
					if ((r = RandomUtil.nextInt(12)) <= 3)
						ids[i] = 56;
					else if (r >= 4 && r <= 7)
						ids[i] = 62;
					else
						ids[i] = 63;
				}
			break;
		case 56:
		case 57:
		case 58:
		case 59:
		case 60:
			for (i = 0; i < ids.length; i++) {
				// Four bands of three values each for rolls 0 to 11: 0 to 2, 3 to 5, 6 to 8, and 9
				// upward.
				if ((r = RandomUtil.nextInt(12)) <= 2)
					ids[i] = 75;
				else if (r >= 3 && r <= 5)
					ids[i] = 83;
				else if (r >= 6 && r <= 8)
					ids[i] = 84;
				else
					ids[i] = 85;
			}
			break;
		case 35:
			if (UnitTable.units[29].status == 4)
				for (i = 0; i < ids.length; i++) {
					// Two bands split at 6: rolls below 6 give the first id, and all others give
					// the second.
					if ((r = RandomUtil.nextInt(12)) < 6)
						ids[i] = 44;
					else
						ids[i] = 49;
				}
			else
				for (i = 0; i < ids.length; i++) {
					if ((r = RandomUtil.nextInt(12)) < 6)
						ids[i] = 48;
					else
						ids[i] = 51;
				}
			break;
		case 38:
		case 39:
		case 40:
			if (UnitTable.units[32].status == 4)
				for (i = 0; i < ids.length; i++) {
					if ((r = RandomUtil.nextInt(12)) <= 3)
						ids[i] = 54;
					else if (r >= 4 && r <= 7)
						ids[i] = 55;
					else
						ids[i] = 62;
				}
			else
				for (i = 0; i < ids.length; i++) {
					if ((r = RandomUtil.nextInt(12)) <= 3)
						ids[i] = 43;
					else if (r >= 4 && r <= 7)
						ids[i] = 48;
					else
						ids[i] = 50;
				}
			break;
		case 36:
		case 37:
			// Uses the same unit 29 test as map 35. Only the else branch differs, giving 47 where
			// map 35 gives 48.
			if (UnitTable.units[29].status == 4)
				for (i = 0; i < ids.length; i++) {
					if ((r = RandomUtil.nextInt(12)) < 6)
						ids[i] = 44;
					else
						ids[i] = 49;
				}
			else
				for (i = 0; i < ids.length; i++) {
					if ((r = RandomUtil.nextInt(12)) < 6)
						ids[i] = 47;
					else
						ids[i] = 51;
				}
			break;
		case 18:
		case 19:
		case 20:
			for (i = 0; i < ids.length; i++) {
				if ((r = RandomUtil.nextInt(12)) <= 3)
					ids[i] = 27;
				else if (r >= 4 && r <= 7)
					ids[i] = 28;
				else
					ids[i] = 29;
			}
			break;
		case 12:
		case 13:
		case 14:
			for (i = 0; i < ids.length; i++) {
				if ((r = RandomUtil.nextInt(12)) < 6)
					ids[i] = 36;
				else
					ids[i] = 26;
			}
			break;
		case 15:
		case 16:
			for (i = 0; i < ids.length; i++) {
				if ((r = RandomUtil.nextInt(12)) < 6)
					ids[i] = 27;
				else
					ids[i] = 36;
			}
			break;
		case 6:
		case 7:
		case 8:
		case 9:
			for (i = 0; i < ids.length; i++) {
				if ((r = RandomUtil.nextInt(12)) < 6)
					ids[i] = 31;
				else
					ids[i] = 32;
			}
			break;
		case 42:
		case 43:
			for (i = 0; i < ids.length; i++) {
				if ((r = RandomUtil.nextInt(12)) <= 3)
					ids[i] = 61;
				else if (r >= 4 && r <= 7)
					ids[i] = 62;
				else
					ids[i] = 70;
			}
			break;
		case 23:
		case 24:
			for (i = 0; i < ids.length; i++) {
				if ((r = RandomUtil.nextInt(12)) <= 3)
					ids[i] = 38;
				else if (r >= 4 && r <= 7)
					ids[i] = 35;
				else
					ids[i] = 30;
			}
			break;
		case 26:
		case 27:
		case 28:
			if (UnitTable.units[32].status == 4)
				for (i = 0; i < ids.length; i++) {
					if ((r = RandomUtil.nextInt(12)) < 6)
						ids[i] = 55;
					else
						ids[i] = 52;
				}
			else
				for (i = 0; i < ids.length; i++) {
					if ((r = RandomUtil.nextInt(12)) <= 3)
						ids[i] = 39;
					else if (r >= 4 && r <= 7)
						ids[i] = 40;
					else
						ids[i] = 37;
				}
			break;
		case 21:
		case 22:
			for (i = 0; i < ids.length; i++) {
				if ((r = RandomUtil.nextInt(12)) <= 3)
					ids[i] = 34;
				else if (r >= 4 && r <= 7)
					ids[i] = 33;
				else
					ids[i] = 29;
			}
			break;
		case 29:
		case 30:
			for (i = 0; i < ids.length; i++) {
				if ((r = RandomUtil.nextInt(12)) <= 3)
					ids[i] = 38;
				else if (r >= 4 && r <= 7)
					ids[i] = 35;
				else
					ids[i] = 30;
			}
			break;
		case 34:
			// Uses the same unit tests as mapLevel does for map 34. Unit 32 in state 4 with unit
			// 50 in any state other than 1 or 4 falls to the last branch.
			if (UnitTable.units[32].status == 4 && UnitTable.units[50].status == 1)
				for (i = 0; i < ids.length; i++) {
					if ((r = RandomUtil.nextInt(12)) <= 3)
						ids[i] = 45;
					else if (r >= 4 && r <= 7)
						ids[i] = 53;
					else
						ids[i] = 55;
				}
			else if (UnitTable.units[32].status == 4 && UnitTable.units[50].status == 4)
				for (i = 0; i < ids.length; i++) {
					if ((r = RandomUtil.nextInt(12)) <= 3)
						ids[i] = 75;
					else if (r >= 4 && r <= 7)
						ids[i] = 80;
					else
						ids[i] = 82;
				}
			else
				for (i = 0; i < ids.length; i++) {
					if ((r = RandomUtil.nextInt(12)) < 6)
						ids[i] = 46;
					else
						ids[i] = 47;
				}
			break;
		case 32:
		case 33:
			if (UnitTable.units[32].status == 4 && UnitTable.units[50].status == 1)
				for (i = 0; i < ids.length; i++) {
					if ((r = RandomUtil.nextInt(12)) <= 3)
						ids[i] = 45;
					else if (r >= 4 && r <= 7)
						ids[i] = 53;
					else
						ids[i] = 55;
				}
			else if (UnitTable.units[32].status == 4 && UnitTable.units[50].status == 4)
				for (i = 0; i < ids.length; i++) {
					// No roll here: all three slots get 75. Map 34, in the same unit states, rolls
					// among 75, 80 and 82 instead.
					ids[i] = 75;
				}
			else
				for (i = 0; i < ids.length; i++) {
					if ((r = RandomUtil.nextInt(12)) < 6)
						ids[i] = 41;
					else
						ids[i] = 42;
				}
			break;
		case 49:
		case 50:
			if (UnitTable.units[47].status == 4)
				for (i = 0; i < ids.length; i++) {
					if ((r = RandomUtil.nextInt(12)) <= 2)
						ids[i] = 71;
					else if (r >= 3 && r <= 5)
						ids[i] = 72;
					else if (r >= 6 && r <= 8)
						ids[i] = 74;
					else
						ids[i] = 78;
				}
			else
				for (i = 0; i < ids.length; i++) {
					if ((r = RandomUtil.nextInt(12)) <= 3)
						ids[i] = 57;
					else if (r >= 4 && r <= 7)
						ids[i] = 58;
					else
						ids[i] = 59;
				}
			break;
		case 52:
			for (i = 0; i < ids.length; i++) {
				if ((r = RandomUtil.nextInt(12)) <= 3)
					ids[i] = 57;
				else if (r >= 4 && r <= 7)
					ids[i] = 68;
				else
					ids[i] = 66;
			}
			break;
		case 53:
			for (i = 0; i < ids.length; i++) {
				if ((r = RandomUtil.nextInt(12)) <= 3)
					ids[i] = 57;
				else if (r >= 4 && r <= 7)
					ids[i] = 68;
				else
					ids[i] = 65;
			}
			break;
		case 54:
			for (i = 0; i < ids.length; i++) {
				if ((r = RandomUtil.nextInt(12)) < 6)
					ids[i] = 67;
				else
					ids[i] = 69;
			}
			break;
		case 55:
			for (i = 0; i < ids.length; i++) {
				if ((r = RandomUtil.nextInt(12)) < 6)
					ids[i] = 60;
				else
					ids[i] = 68;
			}
			break;
		case 48:
			if (UnitTable.units[47].status == 4)
				for (i = 0; i < ids.length; i++) {
					if ((r = RandomUtil.nextInt(12)) <= 3)
						ids[i] = 76;
					else if (r >= 4 && r <= 7)
						ids[i] = 73;
					else
						ids[i] = 81;
				}
			else
				for (i = 0; i < ids.length; i++) {
					if ((r = RandomUtil.nextInt(12)) <= 3)
						ids[i] = 57;
					else if (r >= 4 && r <= 7)
						ids[i] = 58;
					else
						ids[i] = 59;
				}
			break;
		}
		return ids;
	}
}
