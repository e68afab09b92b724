public final class ShopMenu {

    private static int points;

    public int cursor;
    public int cursor2;
    private int panelWidth, left, originY;
    private int state2;
    public int columnX[], rowY[], widths[];
    private int heights[];

    private int blink;
    private int state, frame;
    private int index;
    private byte cursorIndexes[];
    private byte direction;
    private GameScreen host;

    private byte level;

    private int savedCursor, savedScroll;
    private byte subMode, subStep;
    public byte kind;
    public short itemId;
    public int score;
    public int result;
    private byte groupIds[];
    private int selectedIndex;
    private boolean inList;
    public byte actionSequence[];
    private int timer;
    public int subIndex;
    private int counter;
    private int itemIds2[];
    private String message;
    private byte mode;
    private Item currentItem;
    private int amount;
    private byte activeIndex;
    private int itemType;
    private int firstVisible;
    private byte equipIndices[];
    private byte equipSlot;
    private int baseValues[];
    private byte dialogCursor;

    /**
     * Routes a key code to the screen selected by state2. Inside the item screen (state2 1), state
     * is the sub-step: 0 browses groups and items, 1 picks an action from actionSequence, 2 picks
     * a member, 3 sets an amount, and 4 shows a message until cancel.
     */
    public final void handleKey(int code) {
        switch (state2) {
            case 0:
                switch (code) {
                    case 4:
                        blink--;
                        if (blink < 0) {
                            // Moving left from the first entry wraps to the last; with 5 entries,
                            // 0 becomes 4.
                            blink = cursorIndexes.length - 1;
                        }
                        break;
                    case 6:
                        blink++;
                        if (blink > cursorIndexes.length - 1) {
                            blink = 0;
                        }
                        break;
                    case 5:
                    case 10:
                        // -1 marks an entry with no mapping, and onCommand runs only for mapped
                        // entries.
                        state2 = -1;
                        // cursor2 keeps the main menu row that was confirmed.
                        cursor2 = blink;

                        switch (cursorIndexes[blink]) {
                            case 0:
                                state2 = 4;
                                break;
                            case 1:
                                state2 = 2;
                                break;
                            case 2:
                                state2 = 1;
                                mode = 0;
                                break;
                            case 3:
                                state2 = 3;
                                break;
                            case 4:
                                state2 = 6;
                                break;
                            case 5:
                                state2 = 5;
                                break;
                            case 6:
                                state2 = 11;
                                break;
                            case 7:
                                state2 = 8;
                                break;
                        }

                        if (state2 != -1) {
                            onCommand(state2);
                        }
                        break;
                    case 11:
                        host.nextState = 41;
                        break;
                }
                break;
            case 1:
                // direction is cleared on every key, so only up or down in the item table sets it.
                // onKeyReleased clears it again.
                direction = 0;

                switch (code) {
                    case 2:
                        if (state == 0) {
                            if (inList) {
                                if (selectedIndex > 0) {
                                    selectedIndex--;

                                    // The window moves up one only when the new selection lands on
                                    // the top visible row and rows exist above it. For example,
                                    // firstVisible 3 with selectedIndex going from 4 to 3 gives
                                    // firstVisible 2.
                                    if (firstVisible > 0 && selectedIndex == firstVisible) {
                                        firstVisible--;
                                    }

                                    // Changing group refills the table. itemIds2 maps table row i
                                    // to an index in GameState.items, and it is null when the
                                    // group has no items, which leaves the table empty.
                                    GameScreen2.saveTable.clear();
                                    itemIds2 = null;
                                    itemIds2 = findIndexesByType(groupIds[selectedIndex]);

                                    String menu[] = new String[2];

                                    if (itemIds2 != null) {
                                        for (int i = 0; i < itemIds2.length; ++i) {
                                            menu[0] = Strings.itemNames[GameState.items[itemIds2[i]].type];
                                            menu[1] = "x " + GameState.items[itemIds2[i]].quantity;

                                            GameScreen2.saveTable.setRow(i, menu);
                                        }
                                    }

                                    GameScreen2.textPanel.setText(Strings.groupTexts[groupIds[selectedIndex]]);
                                    GameScreen2.refresh();
                                }
                            } else {
                                // With the item table focused, up and down set a slide direction
                                // and restart slideStep instead of moving the group selection.
                                direction = -1;
                                GameScreen2.slideStep = 0;
                            }
                        } else {
                            if (state == 1 || state == 2) {
                                if (subIndex > 0) {
                                    subIndex--;
                                }
                            } else if (state == 3) {
                                // The amount steps down by 10 but never goes below 1. For example,
                                // 12 gives 2, and 7 gives 1.
                                amount -= 10;

                                if (amount < 2) {
                                    amount = 1;
                                }
                            }
                        }
                        break;
                    case 8:
                        if (state == 0) {
                            if (inList) {
                                if (selectedIndex < groupIds.length - 1) {
                                    selectedIndex++;

                                    // This mirrors the upward case. With visibleRows 5 and
                                    // firstVisible 0, moving to index 4 shifts firstVisible to 1,
                                    // but only if there are more than 5 groups.
                                    if (firstVisible + GameScreen2.saveTable.visibleRows < groupIds.length && selectedIndex == firstVisible + GameScreen2.saveTable.visibleRows - 1) {
                                        firstVisible++;
                                    }

                                    GameScreen2.saveTable.clear();
                                    itemIds2 = null;
                                    itemIds2 = findIndexesByType(groupIds[selectedIndex]);

                                    String menu[] = new String[2];

                                    if (itemIds2 != null) {
                                        for (int i = 0; i < itemIds2.length; ++i) {
                                            menu[0] = Strings.itemNames[GameState.items[itemIds2[i]].type];
                                            menu[1] = "x " + GameState.items[itemIds2[i]].quantity;

                                            GameScreen2.saveTable.setRow(i, menu);
                                        }
                                    }

                                    GameScreen2.textPanel.setText(Strings.groupTexts[groupIds[selectedIndex]]);
                                    GameScreen2.refresh();
                                }
                            } else {
                                direction = 1;
                                GameScreen2.slideStep = 0;
                            }
                        } else {
                            if ((state == 1 || state == 2) && actionSequence != null) {
                                if (subIndex < actionSequence.length - 1) {
                                    subIndex++;
                                }
                            } else if (state == 3) {
                                // The amount is capped at the selected item's quantity. For
                                // example, with quantity 25, amount 21 becomes 25 rather than 31.
                                amount += 10;

                                if (amount > GameState.items[itemIds2[GameScreen2.saveTable.selected]].quantity) {
                                    amount = GameState.items[itemIds2[GameScreen2.saveTable.selected]].quantity;
                                }
                            }
                        }
                        break;
                    case 6:
                        // Left and right do nothing while GameScreen.isLocked is set.
                        if (!GameScreen.isLocked) {
                            if (state == 0) {
                                // Focus moves to the item table only when it has rows, so itemIds2
                                // is non-null for the later lookups.
                                if (inList && GameScreen2.saveTable.rowCount > 0) {
                                    inList = false;
                                    GameScreen2.textPanel.setText(ItemTable.describeRequirement(GameState.items[itemIds2[GameScreen2.saveTable.selected]]));
                                    GameScreen2.refresh();
                                }
                            } else if (state == 3) {
                                if (amount < GameState.items[itemIds2[GameScreen2.saveTable.selected]].quantity) {
                                    amount++;
                                }
                            }
                        }
                        break;
                    case 4:
                        if (!GameScreen.isLocked) {
                            if (state == 0) {
                                if (!inList) {
                                    inList = true;
                                    GameScreen2.textPanel.setText(Strings.groupTexts[groupIds[selectedIndex]]);
                                    GameScreen2.refresh();
                                }
                            } else if (state == 3) {
                                if (amount > 1) {
                                    amount--;
                                }
                            }
                        }
                        break;
                    case 10:
                    case 5:
                        if (state == 0) {
                            if (GameState.items != null) {
                                if (!GameScreen.isLocked) {
                                    // Confirm acts only when the item table has focus and holds at
                                    // least one row; otherwise nothing changes.
                                    if (inList || GameScreen2.saveTable.rowCount <= 0) {
                                        return;
                                    }

                                    state = 1;
                                    subIndex = 0;

                                    // Groups 1, 4 and 5 get actions {7, 2, 1}, group 2 gets {2,
                                    // 1}, group 3 gets {1}, and every other group gets {0, 2, 1}.
                                    // In state 1, action 0 applies the item to a member, 7 equips
                                    // it, 2 opens the amount entry, and 1 returns to state 0.
                                    if (groupIds[selectedIndex] != 1 && groupIds[selectedIndex] != 4 && groupIds[selectedIndex] != 5) {
                                        if (groupIds[selectedIndex] == 2) {
                                            actionSequence = new byte[]{2, 1};
                                        } else if (groupIds[selectedIndex] == 3) {
                                            actionSequence = new byte[]{1};
                                        } else {
                                            actionSequence = new byte[]{0, 2, 1};
                                        }
                                    } else {
                                        actionSequence = new byte[]{7, 2, 1};
                                    }

                                    layoutOptions();
                                } else { /** Store item state **/
                                    // In locked mode, confirm assigns the selected item to the
                                    // current quest entry instead of opening the action list.
                                    // slotKind is 1 for types up to 14 or from 18 to 25, and 0
                                    // otherwise.
                                    host.questMenu.entries[host.questMenu.current].item = GameState.items[itemIds2[GameScreen2.saveTable.selected]];

                                    if (GameState.items[itemIds2[GameScreen2.saveTable.selected]].type <= 14) {
                                        host.questMenu.entries[host.questMenu.current].slotKind = 1;
                                    } else if (GameState.items[itemIds2[GameScreen2.saveTable.selected]].type >= 18 && GameState.items[itemIds2[GameScreen2.saveTable.selected]].type <= 25) {
                                        host.questMenu.entries[host.questMenu.current].slotKind = 1;
                                    } else {
                                        host.questMenu.entries[host.questMenu.current].slotKind = 0;
                                    }

                                    host.nextState = 42;
                                    host.questMenu.mode = 3;
                                }
                            }
                        } else if (state == 1) {
                            switch (actionSequence[subIndex]) {
                                case 0:
                                    switch (GameState.items[itemIds2[GameScreen2.saveTable.selected]].category) {
                                        case 0:
                                            switch (GameState.items[itemIds2[GameScreen2.saveTable.selected]].effect) {
                                                case 0:
                                                case 2:
                                                    actionSequence = null;

                                                    // Gathers the values of equipped slots 0 to 3 that
                                                    // are not -1 and are below 4. The values, not the
                                                    // slot numbers, go into actionSequence, so in state
                                                    // 2 actionSequence[subIndex] is a member index. If
                                                    // nothing qualifies, the method returns and the
                                                    // screen stays in state 1.
                                                    for (int i = 0; i < 4; ++i) {
                                                        if (GameState.equipped[i] != -1 && GameState.equipped[i] < 4) {
                                                            actionSequence = RandomUtil.append(actionSequence, GameState.equipped[i]);
                                                        }
                                                    }

                                                    if (actionSequence == null) {
                                                        return;
                                                    }

                                                    layoutOptions();
                                                    state = 2;
                                                    break;
                                            }
                                            break;
                                    }
                                    break;
                                case 1:
                                    state = 0;
                                    break;
                                case 2:
                                    state = 3;
                                    amount = 1;

                                    // 110 + 20 gives x 130, and lineHeight << 2 is four line
                                    // heights.
                                    setTipPosition(110 + 20, GameScreen2.lineHeight << 2, (byte) 0);

                                    message = "Số tiền:";
                                    break;
                                case 7:
                                    switch (GameState.items[itemIds2[GameScreen2.saveTable.selected]].category) {
                                        case 2:
                                        case 3:
                                        case 4:

                                            actionSequence = null;
                                            equipIndices = null;

                                            // equipIndices is built in step with actionSequence
                                            // and holds the slot number i, so state 2 can read
                                            // both at the same subIndex. When no member matches, a
                                            // message is shown and state 4 is entered, which only
                                            // cancel leaves.
                                            for (int i = 0; i < 4; ++i) {
                                                if (GameState.equipped[i] != -1 && GameState.equipped[i] < 4
                                                        && ItemTable.matchesRequirement(GameState.items[itemIds2[GameScreen2.saveTable.selected]], GameState.equipped[i])) {
                                                    actionSequence = RandomUtil.append(actionSequence, GameState.equipped[i]);
                                                    equipIndices = RandomUtil.append(equipIndices, (byte) i);
                                                }
                                            }

                                            if (actionSequence != null) {
                                                state = 2;
                                                layoutOptions();
                                            } else {
                                                setTipPosition(panelWidth - 20, GameScreen2.lineHeight << 2, (byte) 0);

                                                message = "Không ai có thể trang bị";
                                                state = 4;
                                            }
                                    }
                                    break;
                            }
                        } else if (state == 2) {
                            switch (GameState.items[itemIds2[GameScreen2.saveTable.selected]].category) {
                                case 0:
                                    switch (GameState.items[itemIds2[GameScreen2.saveTable.selected]].effect) {
                                        case 0:
                                        case 2:
                                            // These stats are read before host.equip and
                                            // consumeItem run, so they hold the member's values
                                            // from before the item.
                                            baseValues[0] = GameState.hp[actionSequence[subIndex]];
                                            baseValues[1] = GameState.mp[actionSequence[subIndex]];
                                            baseValues[2] = GameState.attack[actionSequence[subIndex]];
                                            baseValues[3] = GameState.agility[actionSequence[subIndex]];
                                            baseValues[4] = GameState.defense[actionSequence[subIndex]];
                                            baseValues[5] = GameState.luck[actionSequence[subIndex]];
                                            baseValues[6] = GameState.accuracy[actionSequence[subIndex]];

                                            // The table position is saved before switching
                                            // screens.
                                            savedCursor = GameScreen2.saveTable.selected;
                                            savedScroll = GameScreen2.saveTable.scrollTop;
                                            activeIndex = actionSequence[subIndex];

                                            host.equip(actionSequence[subIndex], GameState.items[itemIds2[GameScreen2.saveTable.selected]]);
                                            GameState.consumeItem(GameState.items[itemIds2[GameScreen2.saveTable.selected]], 1);
                                            state2 = 4;
                                            onCommand(state2);
                                            break;
                                    }
                                    break;
                                case 2:
                                case 3:
                                case 4:
                                    currentItem = GameState.items[itemIds2[GameScreen2.saveTable.selected]];
                                    itemType = GameState.items[itemIds2[GameScreen2.saveTable.selected]].type;
                                    activeIndex = actionSequence[subIndex];
                                    equipSlot = equipIndices[subIndex];
                                    state2 = 13;
                                    onCommand(state2);
                                    break;
                            }

                            // This runs after either branch, even when state2 has just been
                            // switched, so the item screen always reopens in state 0.
                            state = 0;
                        } else if (state == 3) {
                            // The whole chosen amount is consumed in one call, and then the table
                            // is rebuilt for the same group.
                            savedCursor = GameScreen2.saveTable.selected;
                            savedScroll = GameScreen2.saveTable.scrollTop;

                            GameState.consumeItem(GameState.items[itemIds2[GameScreen2.saveTable.selected]], amount);

                            GameScreen2.saveTable.clear();
                            itemIds2 = null;
                            itemIds2 = findIndexesByType(groupIds[selectedIndex]);

                            String menu[] = new String[2];

                            if (itemIds2 != null) {
                                for (int i = 0; i < itemIds2.length; ++i) {
                                    menu[0] = Strings.itemNames[GameState.items[itemIds2[i]].type];
                                    menu[1] = "x " + GameState.items[itemIds2[i]].quantity;

                                    GameScreen2.saveTable.setRow(i, menu);
                                }
                            }

                            if (itemIds2 != null) {
                                // The table is rebuilt after consuming, and the old row may be
                                // gone. When the saved row lies within visibleRows of the end,
                                // both selection and scroll step back one. For example, with 6
                                // rows, 5 visible and savedCursor 2, 2 + 5 >= 6, so selected
                                // becomes 1.
                                if (savedCursor + GameScreen2.saveTable.visibleRows >= GameScreen2.saveTable.rowCount) {
                                    GameScreen2.saveTable.selected = Math.max(0, savedCursor - 1);
                                    GameScreen2.saveTable.scrollTop = Math.max(0, savedScroll - 1);
                                } else {
                                    GameScreen2.saveTable.selected = savedCursor;
                                    GameScreen2.saveTable.scrollTop = savedScroll;
                                }

                                GameScreen2.textPanel.setText(Strings.itemNames[GameState.items[itemIds2[GameScreen2.saveTable.selected]].type]);
                                GameScreen2.refresh();
                            } else {
                                inList = true;
                                GameScreen2.textPanel.setText(Strings.groupTexts[groupIds[selectedIndex]]);
                                GameScreen2.refresh();
                            }

                            state = 0;
                        }
                        break;
                    // In locked mode, cancel returns to the quest menu in mode 2 and deactivates
                    // the current entry. Otherwise it steps back one sub-state, and from state 0
                    // it goes back to the main menu.
                    case 11:
                        if (GameScreen.isLocked) {
                            host.nextState = 42;
                            host.questMenu.mode = 2;
                            host.questMenu.entries[host.questMenu.current].active = false;
                        } else if (state == 1) {
                            state = 0;
                        } else if (state == 0) {
                            state2 = 0;
                            onCommand(state2);
                        } else if (state == 2
                                || state == 3
                                || state == 4) {
                            state = 0;
                        }
                        break;
                }
                break;
            case 2:
                handleKey2(code);
                break;
            case 3:
                handleKey4(code);
                break;
            case 4:
                handleKey3(code);
                break;
            case 5:
                handleAction(code);
                break;
            case 9:
                handleBuyKey(code);
                break;
            case 10:
                handleSellKey(code);
                break;
            case 6:
                handleKeyPress(code);
                break;
            case 12:
                handleKeyPress2(code);
                break;
            case 8:
                switch (code) {
                    case 2:
                        if (state == 0) {
                            // The row wraps at both ends, and only in state 0.
                            frame--;
                            if (frame < 0) {
                                frame = cursorIndexes.length - 1;
                            }
                        }
                        break;
                    case 8:
                        if (state == 0) {
                            frame++;
                            if (frame > cursorIndexes.length - 1) {
                                frame = 0;
                            }
                        }
                        break;
                    case 4:

                        break;
                    case 6:

                        break;
                    case 5:
                    case 10:
                        switch (cursorIndexes[frame]) {
                            case 0:
                                host.nextState = 41;
                                // The menu is unloaded and the method returns at once, so no code
                                // after the switch runs.
                                unloadMenu();
                                return;
                            case 1:
                                host.player.choice = 0;
                                // 3 - 14 evaluates to -11, and the same value is stored for both
                                // choice 0 and choice 1.
                                GameScreen2.pendingAction = 3 - 14;
                                break;
                            case 2:
                                host.player.choice = 1;
                                GameScreen2.pendingAction = 3 - 14;
                                break;
                            case 3:
                                GameScreen2.pendingAction = 2;
                                break;
                            case 4:
                                // 3 - 11 evaluates to -8.
                                GameScreen2.pendingAction = 3 - 11;
                                break;
                            case 5:
                                state2 = 14;
                                onCommand(state2);
                                break;
                        }
                        break;
                    case 11:
                        state2 = 0;
                        onCommand(state2);
                        break;
                }
                break;
            case 11:
                switch (code) {
                    case 5:
                    case 10:
                        if (state == 0) {
                            // The table position is saved before leaving for screen 12.
                            savedCursor = GameScreen2.saveTable.selected;
                            savedScroll = GameScreen2.saveTable.scrollTop;

                            kind = 1;
                            // The item id is taken from slotIds at the selected table row, with
                            // kind 1, before screen 12 opens.
                            itemId = (short) GameState.slotIds[GameScreen2.saveTable.selected];

                            state2 = 12;
                            onCommand(state2);
                        }
                        break;
                    case 8:
                        if (state == 0) {
                            GameScreen2.saveTable.scroll(code);
                        }
                        break;
                    case 2:
                        if (state == 0) {
                            GameScreen2.saveTable.scroll(code);
                        }
                        break;
                    case 11:
                        state2 = 0;
                        onCommand(state2);
                        break;
                }
                break;
            case 13:
                handleSoftKey(code);
                break;
            case 14:
                switch (code) {
                    case 2:
                        // dialogCursor stays between 0 and 2, but the table is scrolled on every
                        // press, even at the ends.
                        if (dialogCursor != 0) {
                            dialogCursor--;
                        }

                        GameScreen2.saveTable.scroll(2);
                        break;
                    case 8:
                        if (dialogCursor != 2) {
                            dialogCursor++;
                        }

                        GameScreen2.saveTable.scroll(8);
                        break;
                    case 11:
                        state2 = 8;
                        onCommand(state2);
                        break;
                    case 10:
                        // Only rows 0 and 1 act on confirm; row 2 does nothing here.
                        if (dialogCursor == 0) {
                            host.player.leaderboard.open();
                        } else if (dialogCursor == 1) {
                            state2 = 16;
                            onCommand(state2);
                        }
                        break;
                }
                break;
            case 16:
                switch (code) {
                    case 10:
                        // Submitting takes two confirms. Level 0 shows the prompt with the score,
                        // and level 1 submits points * 100 and resets to level 0. For example, 37
                        // points is shown and sent as 3700.
                        if (level == 0) {
                            level = 1;

                            GameScreen2.textPanel.setText("Điểm của bạn đã được ghi lại để" + (points * 100) + "Điểm, Bạn có muốn ghi lại ở bảng xếp hạng để giành giải thưởng?");
                            GameScreen2.hintPanel.setText("Gửi điểm (không mất phí liên lạc)");
                        } else if (level == 1) {
                            level = 0;

                            host.player.leaderboard.submit(0, points * 100);
                        }
                        break;
                    case 11:
                        // At level 0, cancel leaves to screen 14; at level 1, it only withdraws
                        // the prompt.
                        if (level == 0) {
                            state2 = 14;
                            onCommand(state2);
                        } else if (level == 1) {
                            level = 0;
                        }
                        break;
                }
                break;
        }
    }

    public final void onKeyReleased(int code) {
        // reset direction
        switch (state2) {
            // Only these screens clear direction on release; the others keep its value.
            case 1:
            case 3:
            case 6:
            case 9:
                direction = 0;
                break;
            case 10:
                direction = 0;
                break;
        }
    }
}
