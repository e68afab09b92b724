/**
 * Static lookup tables for items: loot rolls, fixed rewards per group and slot, buy and sell
 * prices, and skill costs. All state is static and shared.
 */
public final class ItemTable {

	/**
	 * Loot tables indexed as described in lootFor. Each row is {item id, kind, chance in percent}.
	 */
	private static short[][][] cache;

	public static Item[][] itemGrid;

	public static int[][][] indexTable;

	/**
	 * Folds codes 5 to 60 into slots 0 to 23, in runs of one to five codes each. Codes 5, 8 and 9
	 * share slot 0. Code 11 and anything outside 5 to 60 gives -1, which callers must handle
	 * before using the result as an index.
	 */
	public static byte mapSlot(final byte code) {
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
			return -1;
		} else {
			return 0;
		}
	}

	/**
	 * Builds the drops for id s by rolling each row of its loot table on its own, so one call can
	 * drop several items or none. It returns null when nothing drops or when s has no table.
	 */
	public static Item[] lootFor(final short s) {
		short[][] table = null;
		Item[] drops = null;
		// Ids 26 to 95 map to cache[s + 3 - 26], so 26 reads cache[3] and 95 reads cache[72].
		// Entries 0 to 2 are kept for the special tables below, and 97, 25, 22, 23 and 24 use 73
		// to 77, so cache needs at least 78 entries.
		if (s >= 26 && s <= 95) {
			// Map 29 always uses cache[2]. Map 30 uses it only when units 24 and 62 are in states
			// 4 and 2 and unit 55 is not in state 4. In every other case the per-id table is used.
			if (GameScreen.currentMap != 29
					&& (GameScreen.currentMap != 30 || UnitTable.units[24].state != 4
							|| UnitTable.units[55].state == 4 || UnitTable.units[62].state != 2)) {
				// For ids 31 and 46, unit 58 is checked before unit 59, so if both are in state 2,
				// cache[0] wins.
				if (s == 31 || s == 46) {
					if (UnitTable.units[58].state == 2) {
						table = cache[0];
					} else if (UnitTable.units[59].state == 2) {
						table = cache[1];
					} else {
						table = cache[s + 3 - 26];
					}
				} else {
					table = cache[s + 3 - 26];
				}
			} else {
				table = cache[2];
			}
		} else {
			switch (s) {
			case 97:
				table = cache[73];
				break;
			case 25:
				table = cache[74];
				break;
			case 22:
				table = cache[75];
				break;
			case 23:
				table = cache[76];
				break;
			case 24:
				table = cache[77];
				break;
			default:
				break;
			}
		}
		if (table != null) {
			// Each row holds the item id, its kind and the drop chance in percent.
			for (int index = 0; index < table.length; index++) {
				final short[] row = table[index];
				// A row drops when the roll is below its chance, so a chance of 0 never drops.
				// Each row gets a fresh roll.
				final int roll = RandomUtil.nextInt(100);
				Item drop = null;
				if (roll < row[2]) {
					drop = new Item(row[0], (byte) row[1]);
				}
				final Item dropped = drop;
				if (dropped != null) {
					// drops starts as null and grows one item per hit, so a table where nothing
					// drops leaves the result null, not an empty array.
					drops = RandomUtil.append(drops, dropped);
				}
			}
		}
		return drops;
	}

	/**
	 * Returns a new Item for the given group and slot each time, or null when the pair is not
	 * listed. Unlisted groups return null straight away.
	 */
	public static Item itemFor(final int group, final int slot) {
		switch (group) {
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
		default:
			return null;
		}
		// Only group 18 gets a result here. Group 15 reaches this point only for slots other than
		// 200 to 202, and this switch handles just 200 and 201.
		switch (slot) {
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
	 * Groups 10, 17, 25, 31, 41 and 44, in that order, get index pairs: key 40 gives 2n and key 39
	 * gives 2n + 1. For example, group 25 with key 39 gives 5.
	 */
	public static final int groupIndex(final int group, final int key) {
		switch (group) {
		case 10:
			switch (key) {
			case 40:
				return 0;
			case 39:
				return 1;
			default:
				break;
			}
			break;
		case 17:
			switch (key) {
			case 40:
				return 2;
			case 39:
				return 3;
			default:
				break;
			}
			break;
		case 25:
			switch (key) {
			case 40:
				return 4;
			case 39:
				return 5;
			default:
				break;
			}
			break;
		case 31:
			switch (key) {
			case 40:
				return 6;
			case 39:
				return 7;
			default:
				break;
			}
			break;
		case 41:
			switch (key) {
			case 40:
				return 8;
			case 39:
				return 9;
			default:
				break;
			}
			break;
		case 44:
			switch (key) {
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
		// Any other group or key also returns 1, which is the same value as group 10 with key 39.
		return 1;
	}

	/**
	 * Unlisted ids are worth 0, and the markup and discount keep them at 0. The result depends on
	 * two global settings, so the same item can be priced differently at different times.
	 */
	public static int valueOf(final Item item) {
		int value = 0;
		switch (item.id) {
		case (short) 0:
			value = 300;
			break;
		case (short) 1:
			value = 600;
			break;
		case (short) 2:
			value = 1000;
			break;
		case (short) 3:
			value = 300;
			break;
		case (short) 4:
			value = 600;
			break;
		case (short) 5:
			value = 1000;
			break;
		case (short) 6:
			value = 150;
			break;
		case (short) 7:
			value = 150;
			break;
		case (short) 8:
			value = 150;
			break;
		case (short) 9:
			value = 150;
			break;
		case (short) 10:
			value = 500;
			break;
		case (short) 11:
			value = 800;
			break;
		case (short) 12:
			value = 2000;
			break;
		case (short) 13:
			value = 1500;
			break;
		case (short) 14:
			value = 1000;
			break;
		case (short) 15:
			value = 500;
			break;
		case (short) 16:
			value = 500;
			break;
		case (short) 17:
			value = 500;
			break;
		case (short) 25:
			value = 8000;
			break;
		case (short) 26:
			value = 200;
			break;
		case (short) 27:
			value = 2000;
			break;
		case (short) 28:
			value = 5000;
			break;
		case (short) 29:
			value = 10000;
			break;
		case (short) 30:
			value = 3400;
			break;
		case (short) 31:
			value = 4800;
			break;
		case (short) 32:
			value = 4800;
			break;
		case (short) 33:
			value = 4800;
			break;
		case (short) 34:
			value = 8000;
			break;
		case (short) 35:
			value = 10000;
			break;
		case (short) 36:
			value = 20000;
			break;
		case (short) 37:
			value = -255;
			break;
		case (short) 38:
			value = 40000;
			break;
		case (short) 39:
			value = 12000;
			break;
		case (short) 40:
			value = 200;
			break;
		case (short) 41:
			value = 3000;
			break;
		case (short) 42:
			value = 5000;
			break;
		case (short) 43:
			value = 4000;
			break;
		case (short) 44:
			value = 3400;
			break;
		case (short) 45:
			value = 9000;
			break;
		case (short) 46:
			value = 18000;
			break;
		case (short) 47:
			value = 4800;
			break;
		case (short) 48:
			value = 25000;
			break;
		case (short) 49:
			value = 38000;
			break;
		case (short) 50:
			value = 7200;
			break;
		case (short) 51:
			value = 9600;
			break;
		case (short) 52:
			value = 12000;
			break;
		case (short) 53:
			value = 200;
			break;
		case (short) 54:
			value = 4000;
			break;
		case (short) 55:
			value = 6000;
			break;
		case (short) 56:
			value = 10000;
			break;
		case (short) 57:
			value = 15000;
			break;
		case (short) 58:
			value = 3400;
			break;
		case (short) 59:
			value = 20000;
			break;
		case (short) 60:
			value = 25000;
			break;
		case (short) 61:
			value = 4800;
			break;
		case (short) 62:
			value = 42000;
			break;
		case (short) 63:
			value = 7200;
			break;
		case (short) 64:
			value = 9200;
			break;
		case (short) 65:
			value = 11200;
			break;
		case (short) 66:
			value = 2000;
			break;
		case (short) 67:
			value = 3200;
			break;
		case (short) 68:
			value = 3400;
			break;
		case (short) 69:
			value = 4000;
			break;
		case (short) 70:
			value = 4800;
			break;
		case (short) 71:
			value = 5600;
			break;
		case (short) 72:
			value = 6000;
			break;
		case (short) 73:
			value = 5800;
			break;
		case (short) 74:
			value = 6400;
			break;
		case (short) 75:
			value = 7200;
			break;
		case (short) 76:
			value = 8000;
			break;
		case (short) 77:
			value = 320;
			break;
		case (short) 78:
			value = 2500;
			break;
		case (short) 79:
			value = 5000;
			break;
		case (short) 80:
			value = 7000;
			break;
		case (short) 81:
			value = 3500;
			break;
		case (short) 82:
			value = 8000;
			break;
		case (short) 83:
			value = 10000;
			break;
		case (short) 84:
			value = 11000;
			break;
		case (short) 85:
			value = 15000;
			break;
		case (short) 86:
			value = 8000;
			break;
		case (short) 87:
			value = 20000;
			break;
		case (short) 88:
			value = 25000;
			break;
		case (short) 89:
			value = 8000;
			break;
		case (short) 90:
			value = 30000;
			break;
		case (short) 91:
			value = 40000;
			break;
		case (short) 92:
			value = 8000;
			break;
		case (short) 93:
			value = 50000;
			break;
		case (short) 94:
			value = 8000;
			break;
		case (short) 95:
			value = 100000;
			break;
		case (short) 96:
			value = 100000;
			break;
		case (short) 97:
			value = 100000;
			break;
		case (short) 98:
			value = 100000;
			break;
		case (short) 99:
			value = 12000;
			break;
		case (short) 100:
			value = 12000;
			break;
		case (short) 101:
			value = 12000;
			break;
		case (short) 102:
			value = 12000;
			break;
		case (short) 103:
			value = 2000;
			break;
		case (short) 104:
			value = 200;
			break;
		case (short) 105:
			value = 1000;
			break;
		case (short) 106:
			value = 2000;
			break;
		case (short) 107:
			value = 2400;
			break;
		case (short) 108:
			value = 3000;
			break;
		case (short) 109:
			value = 3000;
			break;
		case (short) 110:
			value = 3000;
			break;
		case (short) 111:
			value = 3000;
			break;
		case (short) 112:
			value = 3000;
			break;
		case (short) 113:
			value = 4000;
			break;
		case (short) 114:
			value = 5000;
			break;
		case (short) 115:
			value = 6000;
			break;
		case (short) 116:
			value = 10000;
			break;
		case (short) 117:
			value = 10000;
			break;
		case (short) 118:
			value = 3000;
			break;
		case (short) 119:
			value = 3000;
			break;
		case (short) 120:
			value = 3000;
			break;
		case (short) 121:
			value = 3000;
			break;
		case (short) 122:
			value = 1600;
			break;
		case (short) 123:
			value = 1600;
			break;
		case (short) 124:
			value = 1600;
			break;
		case (short) 125:
			value = 1600;
			break;
		case (short) 126:
			value = 4000;
			break;
		case (short) 127:
			value = 2000;
			break;
		case (short) 132:
		case (short) 136:
		case (short) 137:
		case (short) 140:
		case (short) 159:
		case (short) 162:
		case (short) 209:
		case (short) 221:
		case (short) 222:
			value = 100;
			break;
		default:
			break;
		}
		// The markup is applied before the discount, and both use integer division. For example,
		// 300 becomes 300 + 150 = 450, then 450 * 60 / 100 = 270.
		if (GameScreen.priceMarkup) {
			value += value / 2;
		}
		if (GameScreen2.settings[2] != 0) {
			value = value * 60 / 100;
		}
		return value;
	}

	/**
	 * Sell prices are based on valueOf, so the markup and discount settings also change what items
	 * sell for. Kinds other than 0 to 4 sell for 0.
	 */
	public static int sellValue(final Item item) {
		int price = 0;
		if (item.kind == 0 || item.kind == 4) {
			// Grade 2 items of kind 0 or 4 ignore valueOf and use fixed prices: 10000 for id 25
			// and 5000 for any other id.
			if (item.grade == 2) {
				if (item.id == 25) {
					price = 10000;
				} else {
					price = 5000;
				}
			} else {
				// Half of the value, rounded down. Id 2 at 1000 sells for 500.
				price = valueOf(item) >> 1;
			}
		} else if (item.kind == 2 || item.kind == 3) {
			// A quarter of the value, rounded down. Id 6 at 150 sells for 37.
			price = valueOf(item) >> 2;
		} else if (item.kind == 1) {
			price = 200;
		}
		return price;
	}

	/**
	 * A null item and any id not listed cost 0, so callers cannot tell them apart from a real cost
	 * of 0.
	 */
	private static short costOf(final Item item) {
		if (item == null) {
			return (short) 0;
		}
		switch (item.id) {
		case (short) 49:
			return (short) 14;
		case (short) 26:
			return (short) 2;
		case (short) 27:
			return (short) 4;
		case (short) 28:
			return (short) 5;
		case (short) 29:
			return (short) 7;
		case (short) 30:
			return (short) 5;
		case (short) 31:
			return (short) 9;
		case (short) 32:
			return (short) 9;
		case (short) 33:
			return (short) 9;
		case (short) 34:
			return (short) 10;
		case (short) 35:
			return (short) 13;
		case (short) 36:
			return (short) 14;
		case (short) 37:
			return (short) 15;
		case (short) 38:
			return (short) 18;
		case (short) 39:
			return (short) 20;
		case (short) 40:
			return (short) 2;
		case (short) 41:
			return (short) 5;
		case (short) 42:
			return (short) 6;
		case (short) 43:
			return (short) 7;
		case (short) 44:
			return (short) 8;
		case (short) 45:
			return (short) 9;
		case (short) 46:
			return (short) 11;
		case (short) 47:
			return (short) 12;
		case (short) 48:
			return (short) 13;
		case (short) 66:
			return (short) 6;
		case (short) 67:
			return (short) 7;
		case (short) 68:
			return (short) 8;
		case (short) 69:
			return (short) 9;
		case (short) 71:
			return (short) 12;
		case (short) 72:
			return (short) 13;
		case (short) 76:
			return (short) 18;
		case (short) 75:
			return (short) 16;
		case (short) 70:
			return (short) 10;
		case (short) 50:
			return (short) 15;
		case (short) 51:
			return (short) 16;
		case (short) 52:
			return (short) 17;
		case (short) 53:
			return (short) 2;
		case (short) 54:
			return (short) 3;
		case (short) 55:
			return (short) 4;
		case (short) 56:
			return (short) 5;
		case (short) 57:
			return (short) 6;
		case (short) 58:
			return (short) 7;
		case (short) 59:
			return (short) 8;
		case (short) 60:
			return (short) 9;
		case (short) 61:
			return (short) 10;
		case (short) 62:
			return (short) 11;
		case (short) 63:
			return (short) 12;
		case (short) 64:
			return (short) 13;
		case (short) 65:
			return (short) 14;
		case (short) 73:
			return (short) 14;
		case (short) 74:
			return (short) 15;
		}
		return (short) 0;
	}

	/**
	 * A skill whose first level entry is -1 costs 0. Otherwise the item is built only so its id
	 * can be looked up, and its kind 1 has no effect on the cost.
	 */
	public static short baseCost(final byte skill) {
		return SkillTable.skillLevels[skill][0] != -1 ? costOf(new Item(
				SkillTable.skillLevels[skill][0], (byte) 1)) : (short) 0;
	}

	/**
	 * Only ids 122 and 126 carry a bonus, and every other id gives 0. Unlike costOf, this method
	 * reads item.id without a null check, so item must not be null.
	 */
	private static short bonusOf(final Item item) {
		switch (item.id) {
		case (short) 122:
			return (short) 10;
		case (short) 126:
			return (short) 3;
		default:
			return (short) 0;
		}
	}
}
