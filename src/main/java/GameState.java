/**
 * Holds the party's progress in static arrays indexed by character slot 0..8, plus gold, a sorted
 * item list and the party line-up. resetState allocates the arrays and startNewGame fills them
 * with starting stats, skills and items. clears empties everything. levelUp, unlockSkill, equip
 * and unequip change progress during play. Within this class only updateStats writes the derived
 * combat stats, rebuilding them from base stats plus ItemTable bonuses, so it must run after any
 * base-stat or equipment change. The level of slot 0 is copied to GameScreen2.settingsData[191]
 * and saved as record 1.
 */
public final class GameState {
    /**
     * Count of slots below 4 in the party. It is set by startNewGame, and equip and unequip keep
     * it in step with partySlots.
     */
    public static byte activeSlots;
    public static int gold;
    /**
     * Mirrors items.length, with 0 when items is null. consumeItem relies on this when it sizes
     * the shrunk array.
     */
    public static short itemKinds;
    /**
     * Kept ordered by Item.compare so addItem can binary-search it. Holds null when empty.
     */
    public static Item[] items;
    public static int questCount;
    /**
     * Ten entries, with -1 marking an empty one.
     */
    public static int[] questLog;
    /**
     * Entries 0..3 get 10..13 from resetState and the rest get -1.
     */
    public static short[] unlockLevels;
    /**
     * Four entries with -1 for empty. Slots above 3 are kept only in the last entry.
     */
    public static byte[] partySlots;
    public static boolean consumableGate;
    public static boolean weapon0Gate;
    public static boolean weapon2Gate;
    public static boolean weapon1Gate;
    public static boolean weapon3Gate;
    public static boolean armourGate;
    public static boolean accessoryGate;
    public static byte[] levels;
    public static int[] exp;
    public static short[] hp;
    public static short[] maxHp;
    public static short[] mp;
    public static short[] maxMp;
    public static short[] attack;
    public static short[] defense;
    public static short[] agility;
    public static short[] luck;
    public static short[] accuracy;
    public static short[] baseAttack;
    public static short[] baseDefense;
    public static short[] baseAgility;
    public static short[] baseLuck;
    public static short[] baseAccuracy;
    public static short[] cooldown;
    /**
     * Eight entries per slot. Entry i holds i once unlocked and -1 while locked.
     */
    public static byte[][] skillSlots;
    /**
     * Four entries per slot, with -1 for empty.
     */
    public static short[][] equipment;
    /**
     * Set true whenever levelUp grants at least one level.
     */
    public static boolean[] upgraded;
    /**
     * One row for each of slots 0..3. Entry i is the level at which levelUp opens skill entry i,
     * so slot 1 at level 15 opens entries 0, 1 and 2.
     */
    private static byte[][] thresholds;

    static {
        // Registers with Static under 9, then fills thresholds. clears nulls thresholds, and
        // cinitclone is what restores it.
        Static.regClass(9);
        cinitclone();
    }

    public static void cinitclone() {
        thresholds = new byte[][]{{1, 8, 17, 25, 32, 40, 50}, {1, 7, 15, 24, 30, 40, 50}, {1, 8, 15, 22, 30, 36, 45},
                {1, 1, 1, 45, 48, 52, 55}};
    }

    /**
     * Allocates every per-slot array for nine slots and clears the crafting gates. startNewGame
     * writes into these arrays without allocating them, so this must run first. Gold and
     * activeSlots are left as they were.
     */
    public static void resetState() {
        items = null;
        questLog = new int[10];
        unlockLevels = new short[9];
        // Slots 0..3 get levels 10..13 and slots 4..8 get -1.
        for (int i = 0; i < 9; i++) {
            if (i < 4) {
                unlockLevels[i] = (short) (i + 10);
            } else {
                unlockLevels[i] = -1;
            }
        }

        partySlots = new byte[4];
        // Only slot 0 starts in the party. The other three entries are empty.
        for (byte b = 0; b < partySlots.length; b++) {
            if (b == 0) {
                partySlots[b] = 0;
            } else {
                partySlots[b] = -1;
            }
        }

        levels = new byte[9];
        exp = new int[9];
        hp = new short[9];
        maxHp = new short[9];
        mp = new short[9];
        maxMp = new short[9];
        attack = new short[9];
        defense = new short[9];
        agility = new short[9];
        luck = new short[9];
        accuracy = new short[9];
        baseAttack = new short[9];
        baseDefense = new short[9];
        baseAgility = new short[9];
        baseLuck = new short[9];
        baseAccuracy = new short[9];
        cooldown = new short[9];
        skillSlots = new byte[9][8];
        equipment = new short[9][4];
        for (int i = 8; i >= 0; i--) {
            equipment[i] = new short[4];
        }

        upgraded = new boolean[9];
        consumableGate = false;
        weapon0Gate = false;
        weapon2Gate = false;
        weapon1Gate = false;
        weapon3Gate = false;
        armourGate = false;
        accessoryGate = false;
    }

    /**
     * Nulls only eight of the arrays. mp, the stat arrays, skillSlots, partySlots and unlockLevels
     * stay allocated.
     */
    public static void releaseArrays() {
        items = null;
        questLog = null;
        levels = null;
        exp = null;
        hp = null;
        maxHp = null;
        equipment = null;
        upgraded = null;
    }

    public static void startNewGame() {
        // activeSlots starts at 1 to match slot 0 being the only party member.
        activeSlots = 1;
        gold = 1000;
        itemKinds = 0;
        // items is null after resetState, so the first addItem creates the array and the next
        // three merge into it in compare order.
        addItem(new Item((short) 26, (byte) 1));
        addItem(new Item((short) 0, (byte) 10));
        addItem(new Item((short) 3, (byte) 5));
        addItem(new Item((short) 14, (byte) 3));
        questCount = 0;

        // -1 marks every questLog entry as empty.
        for (int i = questLog.length - 1; i >= 0; i--) {
            questLog[i] = -1;
        }

        // Runs from 8 down to 0, so slot 0 is the last slot set up.
        for (byte slot = 8; slot >= 0; slot--) {
            exp[slot] = 0;

            for (int i = 0; i < 8; i++) {
                // Slot 0 opens entries 0..6, slot 3 opens 0..4, and every other slot opens only
                // entry 0.
                if (slot != 0) {
                    if (slot == 3) {
                        if (i < 5) {
                            skillSlots[slot][i] = (byte) i;
                        } else {
                            skillSlots[slot][i] = -1;
                        }
                    } else if (i == 0) {
                        skillSlots[slot][i] = (byte) i;
                    } else {
                        skillSlots[slot][i] = -1;
                    }
                } else if (i != 7) {
                    skillSlots[slot][i] = (byte) i;
                } else {
                    skillSlots[slot][i] = -1;
                }
            }

            for (int i = 3; i >= 0; i--) {
                equipment[slot][i] = -1;
            }

            // Only slots 0..3 get starting stats. Slots 4..8 keep whatever the arrays already
            // hold, which is zero after resetState.
            if (slot == 0) {
                levels[slot] = 60;
                maxHp[slot] = 690;
                maxMp[slot] = 400;
                baseAttack[slot] = 70;
                baseDefense[slot] = 68;
                baseAgility[slot] = 32;
                baseLuck[slot] = 50;
                baseAccuracy[slot] = 24;
            } else if (slot == 1) {
                levels[slot] = 1;
                maxHp[slot] = 45;
                maxMp[slot] = 40;
                baseAttack[slot] = 14;
                baseDefense[slot] = 15;
                baseAgility[slot] = 20;
                baseLuck[slot] = 20;
                baseAccuracy[slot] = 12;
            } else if (slot == 2) {
                levels[slot] = 1;
                maxHp[slot] = 48;
                maxMp[slot] = 45;
                baseAttack[slot] = 16;
                baseDefense[slot] = 15;
                baseAgility[slot] = 22;
                baseLuck[slot] = 18;
                baseAccuracy[slot] = 10;
            } else if (slot == 3) {
                levels[slot] = 50;
                maxHp[slot] = 550;
                maxMp[slot] = 450;
                baseAttack[slot] = 55;
                baseDefense[slot] = 50;
                baseAgility[slot] = 40;
                baseLuck[slot] = 55;
                baseAccuracy[slot] = 28;
            }

            // Keeps settingsData[191] at least as high as slot 0's level and saves record 1 when
            // it is raised or equal.
            if (levels[0] >= GameScreen2.settingsData[191]) {
                GameScreen2.settingsData[191] = levels[0];
                GameScreen2.recordStore.writeRecord(1, GameScreen2.settingsData);
            }

            // Derived stats must be computed before hp and mp are filled, and maxHp and maxMp must
            // be set by then.
            updateStats(slot);
            upgraded[slot] = false;
            hp[slot] = maxHp[slot];
            mp[slot] = maxMp[slot];
        }
    }

    public static void updateStats(byte slot) {
        // Each stat is the base plus item bonuses, capped at 999. Accessory values 0..3 feed
        // attack, agility, defense and luck in that order. A base attack of 70 with a +20 weapon
        // and a +5 accessory gives 95.
        attack[slot] = (short) Math.min(baseAttack[slot] + ItemTable.weaponAttack(slot) + ItemTable.accessoryValues(slot)[0], 999);
        defense[slot] = (short) Math.min(baseDefense[slot] + ItemTable.armourValues(slot)[0]
                        + ItemTable.accessoryValues(slot)[2],
                999
        );
        agility[slot] = (short) Math.min(baseAgility[slot] + ItemTable.accessoryValues(slot)[1], 999);
        luck[slot] = (short) Math.min(baseLuck[slot] + ItemTable.armourValues(slot)[1]
                        + ItemTable.accessoryValues(slot)[3],
                999
        );
        accuracy[slot] = (short) Math.min(baseAccuracy[slot] + ItemTable.accessoryAccuracy(slot), 999);
        // Recomputing stats also resets the slot's cooldown to 0.
        cooldown[slot] = 0;
    }

    public static void levelUp(byte slot) {
        // Level 99 is the cap, and nothing happens once it is reached.
        if (levels[slot] >= 99) {
            return;
        }

        boolean leveled = false;

        // Each 1000 exp buys one level, and the remainder carries over. At level 10 with 2500 exp,
        // the loop ends at level 12 with 500 exp, yet the growth below is applied only once.
        while (exp[slot] >= 1000 && levels[slot] < 99) {
            exp[slot] -= 1000;
            levels[slot]++;
            // Reaching 99 discards the leftover exp.
            if (levels[slot] == 99) {
                exp[slot] = 0;
                break;
            }

            leveled = true;
        }

        if (leveled) {
            // Each of slots 0..3 has its own hp/mp gain range and percentage chances for each base
            // stat. Accuracy rises when the new level is a multiple of 5, or of 3 for slot 3.
            switch (slot) {
                case 0:
                    // nextInt(7) adds 0..6, so maxHp grows by 12..18.
                    maxHp[slot] += 12 + RandomUtil.nextInt(7);
                    maxMp[slot] += 5 + RandomUtil.nextInt(4);
                    hp[slot] = maxHp[slot];
                    mp[slot] = maxMp[slot];
                    if (RandomUtil.nextInt(100) < 95) {
                        baseAttack[slot]++;
                    }

                    if (RandomUtil.nextInt(100) < 95) {
                        baseDefense[slot]++;
                    }

                    if (RandomUtil.nextInt(100) < 30) {
                        baseAgility[slot]++;
                    }

                    if (RandomUtil.nextInt(100) < 45) {
                        baseLuck[slot]++;
                    }

                    if (levels[slot] % 5 == 0) {
                        baseAccuracy[slot]++;
                    }
                    break;
                case 1:
                    maxHp[slot] += 8 + RandomUtil.nextInt(6);
                    maxMp[slot] += 9 + RandomUtil.nextInt(14);
                    hp[slot] = maxHp[slot];
                    mp[slot] = maxMp[slot];
                    if (RandomUtil.nextInt(100) < 50) {
                        baseAttack[slot]++;
                    }

                    if (RandomUtil.nextInt(100) < 80) {
                        baseDefense[slot]++;
                    }

                    if (RandomUtil.nextInt(100) < 70) {
                        baseAgility[slot]++;
                    }

                    if (RandomUtil.nextInt(100) < 95) {
                        baseLuck[slot]++;
                    }

                    if (levels[slot] % 5 == 0) {
                        baseAccuracy[slot]++;
                    }
                    break;
                case 2:
                    maxHp[slot] += 9 + RandomUtil.nextInt(4);
                    maxMp[slot] += 10 + RandomUtil.nextInt(6);
                    hp[slot] = maxHp[slot];
                    mp[slot] = maxMp[slot];
                    if (RandomUtil.nextInt(100) < 40) {
                        baseAttack[slot]++;
                    }

                    if (RandomUtil.nextInt(100) < 80) {
                        baseDefense[slot]++;
                    }

                    if (RandomUtil.nextInt(100) < 80) {
                        baseAgility[slot]++;
                    }

                    if (RandomUtil.nextInt(100) < 90) {
                        baseLuck[slot]++;
                    }

                    if (levels[slot] % 5 == 0) {
                        baseAccuracy[slot]++;
                    }
                    break;
                case 3:
                    maxHp[slot] += 10 + RandomUtil.nextInt(8);
                    maxMp[slot] += 7 + RandomUtil.nextInt(4);
                    hp[slot] = maxHp[slot];
                    mp[slot] = maxMp[slot];
                    if (RandomUtil.nextInt(100) < 80) {
                        baseAttack[slot]++;
                    }

                    if (RandomUtil.nextInt(100) < 90) {
                        baseDefense[slot]++;
                    }

                    if (RandomUtil.nextInt(100) < 50) {
                        baseAgility[slot]++;
                    }

                    if (RandomUtil.nextInt(100) < 65) {
                        baseLuck[slot]++;
                    }

                    if (levels[slot] % 3 == 0) {
                        baseAccuracy[slot]++;
                    }
            }

            // Stats are rebuilt after the base changes, so the gains show up in attack and the
            // other derived values.
            updateStats(slot);
            upgraded[slot] = true;

            // Opens every skill entry whose threshold the new level has reached and that is still
            // locked. Entries already open are left as they are.
            for (int i = 0; i < thresholds[slot].length; i++) {
                if (thresholds[slot][i] != -1 && levels[slot] > thresholds[slot][i] - 1 && skillSlots[slot][i] == -1) {
                    skillSlots[slot][i] = (byte) i;
                }
            }

            // Saves slot 0's level unconditionally here, even when another slot levelled.
            GameScreen2.settingsData[191] = levels[0];
            GameScreen2.recordStore.writeRecord(1, GameScreen2.settingsData);
        }
    }

    /**
     * The argument is a finished UnitTable unit, matched against fixed ids, not a slot index. Each
     * one opens skill entry 6 or 7 of one slot if it is still locked. Any other unit does nothing.
     */
    public static void unlockSkill(byte unit) {
        if (unit == 53) {
            if (skillSlots[0][6] == -1) {
                skillSlots[0][6] = 6;
            }
        } else if (unit == 58) {
            if (skillSlots[1][6] == -1) {
                skillSlots[1][6] = 6;
            }
        } else if (unit == 61) {
            if (skillSlots[1][7] == -1) {
                skillSlots[1][7] = 7;
            }
        } else if (unit == 65) {
            if (skillSlots[2][7] == -1) {
                skillSlots[2][7] = 7;
            }
        } else if (unit == 67) {
            if (skillSlots[3][7] == -1) {
                skillSlots[3][7] = 7;
            }
        } else if (unit == 69) {
            if (skillSlots[3][6] == -1) {
                skillSlots[3][6] = 6;
            }
        } else if (unit == 70) {
            if (skillSlots[0][7] == -1) {
                skillSlots[0][7] = 7;
            }
        }
    }

    public static void addItem(Item item) {
        // Items of type 2..4 also set a flag in settingsData at an index derived from the id, and
        // the record is saved.
        if (item.type >= 2 && item.type <= 4) {
            GameScreen2.settingsData[4 + item.id - 26] = 1;
            GameScreen2.recordStore.writeRecord(1, GameScreen2.settingsData);
        }

        if (items != null) {
            int lo = 0;
            int hi = items.length - 1;
            int mid = items.length >> 1;
            int index;
            // binary search for an entry matching the item
            while (true) {
                // A negative compare means the new item belongs before mid, so the search moves to
                // the lower half.
                int cmp = Item.compare(items[mid], item);
                if (cmp != 0) {
                    index = -1;
                    if (cmp < 0) {
                        hi = mid - 1;
                        mid = ((lo + mid) >> 1);
                    } else {
                        lo = mid + 1;
                        mid = (lo + hi) >> 1;
                    }

                    if (lo <= hi) {
                        continue;
                    }
                    break;
                }

                index = mid;
                break;
            }

            if (index >= 0) {
                // A matching entry absorbs the count, capped at 99, so 95 plus 10 leaves 99.
                items[index].count = (byte) Math.min(items[index].count + item.count, 99);
            } else {
                Item[] newItems = new Item[items.length + 1];

                int i;
                // Copies entries until the first one that sorts after the new item, then places
                // the new item there.
                for (i = 0; i < items.length; i++) {
                    if (Item.compare(items[i], item) < 0) {
                        newItems[i] = new Item(item.id, item.count);
                        break;
                    }

                    newItems[i] = items[i];
                }

                // If the insertion point was found, the remaining entries shift up by one.
                // Otherwise the new item goes at the end.
                if (i < items.length) {
                    for (; i < items.length; i++) {
                        newItems[i + 1] = items[i];
                    }
                } else {
                    newItems[i] = new Item(item.id, item.count);
                }

                items = newItems;
            }
        } else {
            items = new Item[1];
            items[0] = new Item(item.id, item.count);
        }

        itemKinds = (short) items.length;
    }

    public static boolean consumeItem(Item item, int count) {
        if (items != null) {
            int i;
            // Searches linearly from the end for the first entry equal under Item.compare.
            for (i = items.length - 1; i >= 0; i--) {
                if (Item.compare(item, items[i]) == 0) {
                    break;
                }
            }

            if (i < 0) {
                return false;
            } else if (count < items[i].count) {
                items[i].count = (byte) Math.max(0, items[i].count - count);
                return false;
            } else {
                // Builds an array one shorter that skips index i. When removing the only entry,
                // items becomes null instead.
                if (itemKinds > 1) {
                    itemKinds--;
                    Item[] newItems = new Item[itemKinds];
                    int j = 0;

                    for (j = 0; j < i; j++) {
                        newItems[j] = items[j];
                    }

                    for (j = i; j < itemKinds; j++) {
                        newItems[j] = items[j + 1];
                    }

                    items = newItems;
                } else {
                    itemKinds = 0;
                    items = null;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Does nothing if the slot is already present. Slots 0..3 take the first free entry and add to
     * activeSlots; with no free entry they are neither stored nor counted. Higher slots always go
     * to the last entry, replacing whatever is there.
     */
    public static void equip(byte slot) {
        int found = 0;

        for (int i = partySlots.length - 1; i >= 0; i--) {
            if (partySlots[i] == slot) {
                found = 1;
                break;
            }
        }

        if (found == 0) {
            int i = 0;
            if (slot < 4) {
                for (i = 0; i < partySlots.length; i++) {
                    if (partySlots[i] == -1) {
                        partySlots[i] = slot;
                        break;
                    }
                }
            } else {
                partySlots[partySlots.length - 1] = slot;
            }

            if (slot < 4 && i < partySlots.length) {
                activeSlots++;
            }
        }
    }

    /**
     * Removes the slot, closes the gap and then moves any slot above 3 back to the last entry.
     * With {0,1,2,5}, unequip(1) shifts to {0,2,5,5}, clears the last entry to give {0,2,5,-1},
     * and then moves 5 to give {0,2,-1,5}.
     */
    public static void unequip(byte slot) {
        int found = 0;
        int i;

        for (i = partySlots.length - 1; i >= 0; i--) {
            if (partySlots[i] == slot) {
                found = 1;
                break;
            }
        }

        if (found != 0) {
            for (; i < partySlots.length - 1; i++) {
                partySlots[i] = partySlots[i + 1];
            }

            partySlots[partySlots.length - 1] = -1;

            for (int j = 0; j < partySlots.length - 1; j++) {
                if (partySlots[j] > 3) {
                    partySlots[partySlots.length - 1] = partySlots[j];
                    partySlots[j] = -1;
                }
            }

            // Only slots 0..3 are counted in activeSlots, matching equip.
            if (slot < 4) {
                activeSlots--;
            }
        }
    }

    public static void updateAllStats() {
        // Rebuilds derived stats for all nine slots.
        for (byte b = 8; b >= 0; b--) {
            updateStats(b);
        }
    }

    /**
     * Nulls every array, thresholds included, so resetState and cinitclone must run again before
     * this class is used.
     */
    public static void clears() {
        activeSlots = 0;
        gold = 0;
        itemKinds = 0;
        items = null;
        questCount = 0;
        questLog = null;
        unlockLevels = null;
        partySlots = null;
        consumableGate = false;
        weapon0Gate = false;
        weapon2Gate = false;
        weapon1Gate = false;
        weapon3Gate = false;
        armourGate = false;
        accessoryGate = false;
        levels = null;
        exp = null;
        hp = null;
        maxHp = null;
        mp = null;
        maxMp = null;
        attack = null;
        defense = null;
        agility = null;
        luck = null;
        accuracy = null;
        baseAttack = null;
        baseDefense = null;
        baseAgility = null;
        baseLuck = null;
        baseAccuracy = null;
        cooldown = null;
        skillSlots = null;
        equipment = null;
        upgraded = null;
        thresholds = null;
    }
}
