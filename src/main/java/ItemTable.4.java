/**
 * Static lookup tables keyed by small numeric codes. None of the methods here read or write the
 * three static arrays declared below.
 */
public final class ItemTable {
  private static short[][][] cache;
  public static Item[][] roomItems;
  public static int[][][] itemCounts;

  /**
   * A hit needs the roll to be strictly below the code's threshold, so a larger threshold means a
   * likelier hit. Codes outside 20 to 99 never hit.
   */
  public static boolean rollEncounter(short code) {
    boolean hit=false;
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
      // This threshold and the one for code 98 admit one more roll value than the 100 used for
      // codes 55 and 70.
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
    byte roll=(byte)RandomUtil.nextInt(100);
    // Roll bands are inclusive at both ends. For code 24, rolls 0 to 39 give 66, 40 to 70 give 67,
    // and 71 and up give 68.
    switch (code) {
      case 20: return (byte)(roll < 50 ? 53 : 54);
      // Four bands of 30, 30, 20 and 20 roll values; a roll of 60 gives 58 and a roll of 80 gives
      // 59.
      case 21: return (byte)(roll >= 0 && roll <= 29 ? 56 : (roll >= 30 && roll <= 59 ? 57 : (roll >= 60 && roll <= 79 ? 58 : 59)));
      case 22: return (byte)(roll >= 0 && roll <= 34 ? 60 : (roll >= 35 && roll <= 69 ? 61 : 62));
      case 23: return (byte)(roll >= 0 && roll <= 44 ? 63 : (roll >= 45 && roll <= 69 ? 64 : 65));
      case 24: return (byte)(roll >= 0 && roll <= 39 ? 66 : (roll >= 40 && roll <= 70 ? 67 : 68));
      case 25: return (byte)(roll >= 0 && roll <= 44 ? 69 : (roll >= 45 && roll <= 75 ? 70 : 71));
      case 26:
      case 41:
      case 56: return (byte)42;
      case 27:
      case 36:
      case 42:
      case 47:
      case 51:
      case 57:
      case 61:
      case 72:
      case 81: return (byte)43;
      case 28:
      case 31:
      case 32:
      case 50:
      case 62:
      case 66:
      case 71:
      case 73:
      case 77: return (byte)41;
      case 29:
      case 44:
      case 59: return (byte)44;
      case 30: return (byte)32;
      case 33:
      case 48:
      case 63:
      case 78: return (byte)48;
      case 34:
      case 49:
      case 64:
      case 79: return (byte)45;
      case 35:
      case 46:
      case 65:
      case 76: return (byte)49;
      case 37:
      case 43:
      case 52:
      case 58:
      case 82: return (byte)50;
      case 38: return (byte)34;
      case 39:
      case 54: return (byte)33;
      case 40:
      case 55:
      case 70:
      case 85: return (byte)51;
      case 45: return (byte)32;
      case 53: return (byte)35;
      case 60:
      case 75: return (byte)39;
      case 67: return (byte)46;
      case 68: return (byte)36;
      case 69: return (byte)52;
      case 74: return (byte)37;
      case 83:
      case 80: return (byte)38;
      case 84: return (byte)40;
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
      case 99: return (byte)43;
      case 97: return (byte)(roll >= 0 && roll <= 59 ? 41 : 49);
      default: return (byte)-1;
    }
  }

  /**
   * The tests are disjoint, so reordering them does not change the result. Types 32 to 52 all map
   * to 7, and any type not listed, negative ones included, gives 10.
   */
  public static byte classifyTerrain(byte type) {
    if (type == 8 || type == 9 || type == 10 || type == 11 || type == 14 || type == 16 || type == 17 || type == 18 || type == 54 || type == 57 || type == 61 || type == 63 || type == 66 || type == 67 || type == 69) {
      return (byte)7;
    } else if (type >= 32 && type <= 52) {
      return (byte)7;
    } else if (type == 0 || type == 1 || type == 5 || type == 13 || type == 19 || type == 20 || type == 22 || type == 23 || type == 24 || type == 29 || type == 58 || type == 60 || type == 64 || type == 68 || type == 70) {
      return (byte)8;
    } else if (type == 12 || type == 21 || type == 53 || type == 62 || type == 65 || type == 71) {
      return (byte)9;
    } else if (type == 6 || type == 25 || type == 56) {
      return (byte)21;
    } else if (type == 27) {
      return (byte)18;
    } else if (type == 26 || type == 28 || type == 30) {
      return (byte)19;
    } else if (type == 3 || type == 4 || type == 7) {
      return (byte)22;
    } else if (type == 2) {
      return (byte)25;
    } else {
      return (byte)10;
    }
  }

  /**
   * Only the listed codes block. Every other code, negative ones included, does not.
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
   * For kind 2 the id band fixes the one allowed variant: below 40 needs 0, 40 to 52 needs 1, 53
   * to 65 needs 2, and 66 and up needs 3, so id 53 requires 2. For kind 3, id 94 needs variant 1
   * and id 99 accepts any variant but 1. Every other item passes. A null item throws
   * NullPointerException on the field read.
   */
  public static boolean matchesRequirement(Item item, byte variant) {
    boolean ok=true;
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
   * Types 0 to 3 keep their value. Types 4 to 8 map into 152 to 157 out of order: 7 gives 157 and
   * 8 gives 155. Any other type gives -1.
   */
  public static short toItemId(byte type) {
    switch (type) {
      case 0: return (short)0;
      case 1: return (short)1;
      case 2: return (short)2;
      case 3: return (short)3;
      case 4: return (short)152;
      case 5: return (short)153;
      case 6: return (short)154;
      case 7: return (short)157;
      case 8: return (short)155;
      default: return (short)-1;
    }
  }

  /**
   * Scenes 35 to 37 are tested first and give "shandi". Scenes 48 to 50 give "zaoze", and any
   * scene matched by no list falls back to "gongdian".
   */
  public static String terrainName() {
    if (GameScreen.sceneIndex != 35 && GameScreen.sceneIndex != 36 && GameScreen.sceneIndex != 37) {
      if (GameScreen.sceneIndex == 6 || GameScreen.sceneIndex == 7 || GameScreen.sceneIndex == 8 || GameScreen.sceneIndex == 9 || GameScreen.sceneIndex == 15 || GameScreen.sceneIndex == 16 || GameScreen.sceneIndex == 21 || GameScreen.sceneIndex == 22 || GameScreen.sceneIndex == 31 || GameScreen.sceneIndex == 42 || GameScreen.sceneIndex == 43) return "ui0";
      else if (GameScreen.sceneIndex == 45 || GameScreen.sceneIndex == 46 || GameScreen.sceneIndex == 47) return "shamo";
      else if (GameScreen.sceneIndex == 12 || GameScreen.sceneIndex == 13 || GameScreen.sceneIndex == 14 || GameScreen.sceneIndex == 26 || GameScreen.sceneIndex == 27 || GameScreen.sceneIndex == 28 || GameScreen.sceneIndex == 32 || GameScreen.sceneIndex == 33 || GameScreen.sceneIndex == 34 || GameScreen.sceneIndex == 38 || GameScreen.sceneIndex == 39 || GameScreen.sceneIndex == 40) return "shandong";
      else if (GameScreen.sceneIndex == 23 || GameScreen.sceneIndex == 24 || GameScreen.sceneIndex == 29 || GameScreen.sceneIndex == 30) return "xuedi";
      else if (GameScreen.sceneIndex != 48 && GameScreen.sceneIndex != 49 && GameScreen.sceneIndex != 50) return "gongdian";
      else return "zaoze";
    } else {
      return "shandi";
    }
  }

  /**
   * Unlisted codes, and 299 and 301, return 0 rather than the power passed in. Code 285 with power
   * 50 gives 70, and code 287 with power 50 gives 150.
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
   * Unlike adjustPlus, this can lower power and can go negative: code 293 with power 50 gives -35.
   * Code 280 raises power by 10, and code 275 and every unlisted code return 0 rather than the
   * power passed in.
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
  // The array is rebuilt on each call. Its indexes 0 to 14 line up with the heights table, so type
  // 10 is 225 wide and 290 high.
  int[] widths = {200, 85, 145, 160, 125, 175, 150, 200, 100, 155, 225, 115, 140, 90, 195};
  return type >= 0 && type < widths.length ? widths[type] : 0;
}

public static final int heightForType(int type) {
  int[] heights = {260, 100, 120, 200, 160, 275, 130, 155, 100, 130, 290, 100, 90, 155, 200};
  return type >= 0 && type < heights.length ? heights[type] : 0;
}

}
