import javax.microedition.lcdui.Graphics;

public final class ShopMenu {

    // Display coordinates
    private GameScreen host;
    private int panelWidth;
    private int height;
    private int left;
    private int originY;

    // Menu data
    public byte kind;
    public int cursor;

    // Column positions
    public int[] columnX;

    // Row positions
    public int[] rowY;

    // Column widths
    public int[] widths;

    private int[] rowHeights;
    private int state2;
    private int savedScroll;
    private int savedCursor;
    private byte activeIndex;
    private byte previousIndex;

    public short itemId;
    public int baseY;
    private int cachedValue;
    private int countY;
    private int listHeight;
    private int boxY;
    private int bottomPad;
    private Actor itemModel;
    private ButtonView[] buttons;
    private byte[] buttonIndex;
    private int countWidth;
    public int areaHeight;
    private byte[] groupIds;
    private int selectedIndex;
    private boolean inList;
    private byte direction;
    public byte[] actionSequence;
    public int subIndex;
    private int[] columnWidths;
    private int visibleEnd;
    private int[] itemIds2;
    private int listX;
    private int bodyY;
    private int listWidth;
    public int bodyHeight2;
    private int cooldown;
    private int bodyHeight;
    private int state;
    public int cursor2;
    private int tick;
    private byte[] cursorIndexes;
    private String message;
    public byte alignment;
    private int hoverIndex;
    private int firstVisible;
    private byte level;
    public boolean dirty;

    public final void onCommand(int command) {
        switch (command) {
            case 0: {
                // Display order for the eight rows. Positions 5 and 6 map to 6 and 5, and all
                // others map to themselves.
                cursorIndexes = new byte[8];
                cursorIndexes[1] = 1;
                cursorIndexes[2] = 2;
                cursorIndexes[3] = 3;
                cursorIndexes[4] = 4;
                cursorIndexes[5] = 6;
                cursorIndexes[6] = 5;
                cursorIndexes[7] = 7;
                bodyHeight = 1;
                cooldown = 31;
                // Shift binds looser than minus, so the whole difference is halved before adding
                // originY; this centres eight rows of 32 px (cooldown 31 + gap 1), 256 px in all.
                // With height 300 and lineHeight 14 that gives (300 - 14 - 256) >> 1 = 15.
                bodyY = originY + (height - GameScreen2.lineHeight - (cursorIndexes.length * (cooldown + bodyHeight)) >> 1);
                // Centres a 135 px wide column in the panel.
                listX = left + (panelWidth - 135 >> 1);
                tick = cursor2;
                break;
            }
            case 1: {
                if (GameScreen2.screenMode != -10) {
                    columnX[0] = left + GameScreen2.spacing * 3;
                    rowHeights[0] = GameScreen2.lineHeight;
                    int available = areaHeight - (GameScreen2.lineHeight << 1);
                    listX = columnX[0] + 20 + (GameScreen2.spacing << 2);
                    // Width left after both side margins, the 20 px lead column and the 8 px
                    // scroll-bar column, each with its spacing.
                    listWidth = panelWidth - ((columnX[0] - left) << 1) - (20 + (GameScreen2.spacing << 1)) - (8 + (GameScreen2.spacing << 1));
                    columnWidths = new int[2];
                    // The count column is sized to the widest expected count text, and the name
                    // column takes the rest.
                    columnWidths[1] = GameScreen2.smallFont.stringWidth("x 888");
                    columnWidths[0] = listWidth - (GameScreen2.spacing << 1) - columnWidths[1];
                    // Rounds the list height down to whole rows of rowHeight + 2 px. With
                    // available 100 and row height 14, that is 100 / 16 = 6 rows, giving 96 px.
                    listHeight = (rowHeights[0] + 2) * (available / (rowHeights[0] + 2));
                    GameScreen2.saveTable.configure(listWidth, listHeight, GameScreen2.smallFont, listWidth - (GameScreen2.spacing << 1), rowHeights[0], 2, columnWidths);
                    // Centres the list vertically within the available height.
                    rowY[0] = baseY + (available - listHeight >> 1);
                    rowY[1] = rowY[0] - GameScreen2.spacing;
                    if (GameScreen.limitedMode) {
                        // In limited mode only one group, id 0, is offered.
                        groupIds = new byte[1];
                    } else {
                        groupIds = new byte[6];
                        groupIds[1] = 1;
                        groupIds[2] = 4;
                        groupIds[3] = 2;
                        groupIds[4] = 3;
                        groupIds[5] = 5;
                    }
                    if (hoverIndex != 13) {
                        firstVisible = 0;
                        if (hoverIndex != 4) {
                            selectedIndex = 0;
                        }
                        if (!GameScreen.limitedMode) {
                            inList = true;
                            direction = 0;
                        } else {
                            inList = false;
                        }
                    } else {
                        inList = false;
                    }
                    // Builds the item index list for the selected group. A null result means the
                    // group has no items.
                    itemIds2 = findIndexesByType(groupIds[selectedIndex]);
                    String[] texts = new String[2];
                    if (itemIds2 != null) {
                        for (int index = 0; index < itemIds2.length; index++) {
                            // Null inventory entries are skipped, leaving their rows unset.
                            if (GameState.items[itemIds2[index]] != null) {
                                texts[0] = Strings.itemNames[GameState.items[itemIds2[index]].id];
                                texts[1] = new StringBuffer("x ").append(GameState.items[itemIds2[index]].count).toString();
                                GameScreen2.saveTable.setRow(index, texts);
                            }
                        }
                    } else {
                        // An empty group forces focus onto the group column so the text panel
                        // shows a group description instead of indexing an empty item list.
                        inList = true;
                    }
                    // Restores the saved list position. If the saved page would run past the
                    // current row count, both cursor and first row step back one, clamped at zero
                    // so they never go negative.
                    if (hoverIndex == 13) {
                        if (savedScroll + GameScreen2.saveTable.visibleRows > GameScreen2.saveTable.rowCount) {
                            GameScreen2.saveTable.selectedRow = Math.max(0, savedCursor - 1);
                            GameScreen2.saveTable.firstRow = Math.max(0, savedScroll - 1);
                        } else {
                            GameScreen2.saveTable.selectedRow = savedCursor;
                            GameScreen2.saveTable.firstRow = savedScroll;
                        }
                    } else if (hoverIndex == 4) {
                        if (itemIds2 != null) {
                            if (savedScroll + GameScreen2.saveTable.visibleRows > GameScreen2.saveTable.rowCount) {
                                GameScreen2.saveTable.selectedRow = Math.max(0, savedCursor - 1);
                                GameScreen2.saveTable.firstRow = Math.max(0, savedScroll - 1);
                            } else {
                                GameScreen2.saveTable.selectedRow = savedCursor;
                                GameScreen2.saveTable.firstRow = savedScroll;
                            }
                            // Items exist, so focus returns to the item list; with no items the
                            // group column stays focused.
                            inList = false;
                        } else {
                            inList = true;
                        }
                    }
                    GameScreen2.textPanel.setSize(panelWidth - ((columnX[0] - left) << 1) - (GameScreen2.spacing << 1), GameScreen2.lineHeight - GameScreen2.spacing << 1);
                    GameScreen2.textPanel.setColor(16777215);
                    if (inList) {
                        GameScreen2.textPanel.setText(Strings.groupDescriptions[groupIds[selectedIndex]]);
                    } else if (GameScreen2.saveTable.rowCount > 0) {
                        GameScreen2.textPanel.setText(ItemTable.describeRequirement(GameState.items[itemIds2[GameScreen2.saveTable.selectedRow]]));
                    } else {
                        GameScreen2.textPanel.setText("Tr\u1ed1ng");
                    }
                    GameScreen2.resetScroll();
                    state = 0;
                }
                break;
            }
            case 2: {
                layoutRows();
                break;
            }
            case 3: {
                layoutSelection();
                break;
            }
            case 4: {
                layoutPanel();
                break;
            }
            case 5: {
                initLayout2();
                break;
            }
            case 6: {
                initScreen();
                break;
            }
            case 8: {
                initLayout();
                break;
            }
            case 9: {
                setupFilteredItems();
                break;
            }
            case 10: {
                setupBuyPage();
                break;
            }
            case 11: {
                buildItemList();
                break;
            }
            case 12: {
                GameScreen2.textPanel.setFont(GameScreen2.smallFont);
                GameScreen2.textPanel.setColor(16777215);
                GameScreen2.textPanel.setSize(panelWidth - (GameScreen2.spacing << 2), height - (GameScreen2.spacing * 5) - (GameScreen2.lineHeight << 1));
                GameScreen2.textPanel.setText(ItemTable.describeMission((int) itemId));
                GameScreen2.resetScroll();
                GameScreen2.scrollOffset = 0;
                columnWidths = new int[1];
                columnWidths[0] = listWidth - GameScreen2.spacing;
                GameScreen2.saveTable.configure(panelWidth, height - (GameScreen2.lineHeight << 1), GameScreen2.smallFont, panelWidth - 10, GameScreen2.lineHeight, 0, columnWidths);
                listHeight = GameScreen2.textPanel.height;
                // kind 0 starts in state 0; any other kind starts in state 1.
                state = kind == 0 ? 0 : 1;
                rowY[0] = baseY;
                // In state 0, viewing any of these item ids also queues state 41 on the host.
                if (state == 0 && (itemId == 61 || itemId == 62 || itemId == 63 || itemId == 64 || itemId == 71 || itemId == 72 || itemId == 76 || itemId == 77 || itemId == 78 || itemId == 79 || itemId == 84 || itemId == 85 || itemId == 86)) {
                    host.nextState = 41;
                }
                break;
            }
            case 13: {
                setupSellPage();
                break;
            }
            case 14: {
                initLayout3();
                break;
            }
            case 16: {
                level = 0;
                GameScreen2.textPanel.setSize(280, height);
                GameScreen2.textPanel.setColor(16777215);
                GameScreen2.textPanel.setText("  ");
                GameScreen2.hintPanel.setSize(280, height);
                GameScreen2.hintPanel.setColor(16777215);
                GameScreen2.hintPanel.setText("  ");
            }
        }
        state2 = command;
        // hoverIndex is only updated here, after the switch, so during a case it still holds the
        // previous command; case 1 relies on this to tell whether it was re-entered from command
        // 13 or 4.
        hoverIndex = state2;
    }

    private void layoutRows() {
        if (GameScreen2.screenMode == -10) return;
        listWidth = 77 + (GameScreen2.spacing << 1);
        listX = left + panelWidth - (GameScreen2.spacing << 2) - listWidth;
        cooldown = GameScreen2.lineHeight + GameScreen2.spacing;
        int available = areaHeight - (cooldown << 1);
        widths[0] = 58;
        // Centres the 58 px frame in the space to the left of the list column.
        columnX[0] = left + (panelWidth - (listX - left) - (GameScreen2.spacing << 2) - widths[0] >> 1);
        // Leaves room for three characters ("99" plus one) after a 27 px lead.
        countWidth = 27 + Config.charWidths[0] * ("99".length() + 1);
        columnWidths = new int[1];
        columnWidths[0] = listWidth - GameScreen2.spacing;
        // Caps the list at four rows of cooldown + 2 px. With available 80 and cooldown 16, 80 /
        // 18 = 4 rows, giving 72 px.
        bodyHeight2 = (cooldown + 2) * Math.min(4, available / (cooldown + 2));
        GameScreen2.saveTable.configure(listWidth, bodyHeight2, GameScreen2.smallFont, listWidth - (GameScreen2.spacing << 1), cooldown, 2, columnWidths);
        bodyY = baseY + (available - bodyHeight2 >> 1);
        // The frame's top aligns with the top of the list.
        rowY[0] = bodyY;
        for (int index = 0; index < buttons.length; index++) {
            buttons[index].frame = 0;
            if (GameState.hp[index] == 0) {
                buttons[index].setAnimation(18);
            } else {
                buttons[index].setAnimation(4);
            }
            // 29 is half the 58 px frame width, so the sprite sits horizontally centred and 10 px
            // above the frame's 62 px bottom edge.
            buttons[index].posX = columnX[0] + 29;
            buttons[index].posY = rowY[0] + 62 - 10;
            buttons[index].anchor = 2;
        }
        // Picks the first filled slot among the first four. If none is filled, activeIndex keeps
        // its previous value, and the lookups below index by equipped[activeIndex].
        for (int index = 0; index < 4; index++) {
            if (GameState.equipped[index] != -1) {
                activeIndex = (byte) index;
                break;
            }
        }
        if (GameState.skillLevels[GameState.equipped[activeIndex]] != null) {
            String[] texts = new String[1];
            for (int index = 0; index < GameState.skillLevels[GameState.equipped[activeIndex]].length; index++) {
                if (GameState.skillLevels[GameState.equipped[activeIndex]][index] != -1) {
                    texts[0] = Strings.itemNames[GameState.skillLevels[GameState.equipped[activeIndex]][index]];
                } else {
                    texts[0] = "Tr\u1ed1ng";
                }
                GameScreen2.saveTable.setRow(index, texts);
            }
        }
        columnX[1] = left + (GameScreen2.spacing << 1);
        widths[1] = panelWidth - (columnX[1] - left << 1);
        // The description box starts right below the list.
        rowY[1] = rowY[0] + bodyHeight2;
        GameScreen2.textPanel.setSize(widths[1] - (GameScreen2.spacing << 1), GameScreen2.lineHeight << 1);
        GameScreen2.textPanel.setColor(16777215);
        if (GameState.skillLevels[GameState.equipped[activeIndex]][0] != -1) {
            GameScreen2.textPanel.setText(ItemTable.describeRequirement(new Item(GameState.skillLevels[GameState.equipped[activeIndex]][GameScreen2.saveTable.selectedRow], (byte) 1)));
        } else {
            GameScreen2.textPanel.setText("Tr\u1ed1ng");
        }
        GameScreen2.resetScroll();
        state = 0;
    }

    private void paintPanel(Graphics graphics) {
        graphics.setClip(0, 0, 320, 240);
        RandomUtil.drawPanel(graphics, left, originY, panelWidth, height);
        RandomUtil.drawTitle(graphics, left + (panelWidth - 72 >> 1), originY + 6, (byte) 1);
        // The clip is reset after each call that may narrow it, so later drawing is not cut off.
        graphics.setClip(left, originY, panelWidth, height);
        RandomUtil.drawFrame(graphics, columnX[0], rowY[0], 58, 62);
        buttons[buttonIndex[activeIndex]].paint(graphics, 0, 0);
        graphics.setClip(left, originY, panelWidth, height);
        RandomUtil.drawBox(graphics, columnX[0], rowY[0] + 62 - GameScreen2.spacing - 2, 58, 11 + (GameScreen2.spacing << 1), 1, 2);
        graphics.setClip(columnX[0] + 9, rowY[0] + 62 - 2, 40, 11);
        // Clipped to an 11 px band, this shows one 11 px row of the image strip, chosen by the
        // equipped value. Anchor 20 is TOP | LEFT.
        graphics.drawImage(ImageBank.images[GameScreen2.spareImageY], columnX[0] + 9, rowY[0] + 62 - 2 - 11 * GameState.equipped[activeIndex], 20);
        cachedValue = columnX[0] + (58 - countWidth >> 1);
        countY = rowY[0] + 62 - 2 + 11 + GameScreen2.spacing;
        graphics.setClip(left, originY, panelWidth, height);
        graphics.drawImage(ImageBank.images[GameScreen2.spareImageE], cachedValue, countY, 20);
        RandomUtil.drawText(graphics, new StringBuffer(String.valueOf(GameState.levels[GameState.equipped[activeIndex]])).toString(), cachedValue + countWidth, countY - 1, left, panelWidth, GameScreen2.lineHeight, 24, (byte) 0);
        RandomUtil.drawArrow(graphics, columnX[0] - GameScreen2.spacing, rowY[0] + 23, (byte) 3);
        RandomUtil.drawArrow(graphics, columnX[0] + 58 + GameScreen2.spacing - 14, rowY[0] + 23, (byte) 1);
        graphics.setClip(left, originY, panelWidth, height);
        for (int row = GameScreen2.saveTable.visibleRows - 1; row >= 0; row--) {
            RandomUtil.drawBox(graphics, listX, bodyY + row * (cooldown + 2), listWidth, cooldown, 1, 2);
            // Highlights the box whose absolute row index equals the selected row.
            if (GameScreen2.saveTable.selectedRow == GameScreen2.saveTable.firstRow + row) {
                RandomUtil.fillBox(graphics, listX + 2, bodyY + row * (cooldown + 2) + 2, listWidth - 4, cooldown - 4, 14443264, 14443264, 2, 2);
            }
        }
        // Clamps to rowCount so a partly filled last page draws no empty rows.
        visibleEnd = Math.min(GameScreen2.saveTable.rowCount, GameScreen2.saveTable.firstRow + GameScreen2.saveTable.visibleRows);
        graphics.setColor(16777215);
        for (int row = visibleEnd - 1; row >= GameScreen2.saveTable.firstRow; row--) {
            ItemRenderer.drawText(graphics, GameScreen2.saveTable.rows[row].cells[0], listX, bodyY + (row - GameScreen2.saveTable.firstRow) * (cooldown + 2) + (cooldown - GameScreen2.smallFont.getHeight() >> 1), listWidth, cooldown, 17, false);
        }
        graphics.setClip(left, originY, panelWidth, height);
        // The scroll bar appears only when there are more rows than fit.
        if (GameScreen2.saveTable.rowCount > GameScreen2.saveTable.visibleRows) {
            RandomUtil.drawScrollBar(graphics, listX + listWidth + 1, bodyY + (GameScreen2.spacing << 2), 8, bodyHeight2 - (GameScreen2.spacing << 3), GameScreen2.saveTable.firstRow, GameScreen2.saveTable.rowCount, GameScreen2.saveTable.visibleRows);
        }
        drawConfirmButton(graphics);
        graphics.setClip(left, originY, panelWidth, height);
        RandomUtil.drawBox(graphics, columnX[1], rowY[1], widths[1], GameScreen2.spacing + GameScreen2.lineHeight << 1, 1, 2);
        graphics.setClip(columnX[1] + GameScreen2.spacing, rowY[1] + GameScreen2.spacing, widths[1] - (GameScreen2.spacing << 1), GameScreen2.textPanel.height);
        GameScreen2.textPanel.paint(graphics, columnX[1] + GameScreen2.spacing, rowY[1] + GameScreen2.spacing - GameScreen2.scrollOffset);
        graphics.setClip(left, originY, panelWidth, height);
        // The menu and prompt overlays are drawn after the list and text so they cover them.
        if (state == 1) {
            drawOptions(graphics, (byte) 0);
        } else if (state == 2) {
            drawTip(graphics, true, true);
        }
        // Soft keys are drawn last so no overlay hides them.
        GameScreen2.drawSoftKey(graphics, left + GameScreen2.spacing, left + panelWidth - GameScreen2.spacing, originY + height - GameScreen2.spacing, (byte) 2);
        GameScreen2.drawSoftKey(graphics, left + GameScreen2.spacing, left + panelWidth - GameScreen2.spacing, originY + height - GameScreen2.spacing, (byte) 1);
    }

    /**
     * Key handler for the slot screen. State 0 browses the list, 1 shows the options menu, and 2
     * shows the confirm prompt.
     */
    private void handleKey2(int key) {
        switch (key) {
            case 2: {
                if (state == 0) {
                    GameScreen2.saveTable.moveCursor(2);
                    if (GameState.skillLevels[GameState.equipped[activeIndex]][GameScreen2.saveTable.selectedRow] != -1) {
                        GameScreen2.textPanel.setText(ItemTable.describeRequirement(new Item(GameState.skillLevels[GameState.equipped[activeIndex]][GameScreen2.saveTable.selectedRow], (byte) 1)));
                    } else {
                        GameScreen2.textPanel.setText("Tr\u1ed1ng");
                    }
                    GameScreen2.resetScroll();
                } else if (state == 1) {
                    if (subIndex > 0) subIndex--;
                } else if (state == 2) {
                    // In the confirm prompt, up and down toggle the choice between 0 and 1 with
                    // wrap-around.
                    host.battle.alignment--;
                    if (host.battle.alignment < 0) {
                        host.battle.alignment = 1;
                    }
                }
                break;
            }
            case 4: {
                if (state == 0) {
                    previousIndex = activeIndex;
                    do {
                        activeIndex--;
                        if (activeIndex < 0) activeIndex = 3;
                    } while (GameState.equipped[activeIndex] == -1 || GameState.equipped[activeIndex] > 3);
                    // The list is rebuilt only when the slot actually changed. Clearing first
                    // stops rows from a longer previous list from staying visible.
                    if (previousIndex != activeIndex && GameState.skillLevels[GameState.equipped[activeIndex]] != null) {
                        GameScreen2.saveTable.clear();
                        String[] texts = new String[1];
                        for (int index = 0; index < GameState.skillLevels[GameState.equipped[activeIndex]].length; index++) {
                            if (GameState.skillLevels[GameState.equipped[activeIndex]][index] != -1) {
                                texts[0] = Strings.itemNames[GameState.skillLevels[GameState.equipped[activeIndex]][index]];
                            } else {
                                texts[0] = "Tr\u1ed1ng";
                            }
                            GameScreen2.saveTable.setRow(index, texts);
                        }
                        if (GameState.skillLevels[GameState.equipped[activeIndex]][GameScreen2.saveTable.selectedRow] != -1) {
                            GameScreen2.textPanel.setText(ItemTable.describeRequirement(new Item(GameState.skillLevels[GameState.equipped[activeIndex]][GameScreen2.saveTable.selectedRow], (byte) 1)));
                        } else {
                            GameScreen2.textPanel.setText("Tr\u1ed1ng");
                        }
                    }
                }
                break;
            }
            case 10:
            // Keys 10 and 5 share the same confirm handling.
            case 5: {
                if (state == 0) {
                    if (GameState.skillLevels[GameState.equipped[activeIndex]][GameScreen2.saveTable.selectedRow] != -1) {
                        // The options menu opens only on a filled slot. Entry 8 leads to the
                        // confirm prompt and entry 1 returns to the list.
                        actionSequence = new byte[]{(byte) 8, (byte) 1};
                        layoutOptions();
                        state = 1;
                    }
                } else if (state == 1) {
                    switch (actionSequence[subIndex]) {
                        case 8: {
                            setTipPosition(130, 3 * GameScreen2.lineHeight, (byte) 1);
                            message = "L\u1ea5y n\u00f3 \u0111i?";
                            state = 2;
                            break;
                        }
                        case 1: {
                            state = 0;
                            break;
                        }
                    }
                } else if (state == 2) {
                    // Only choice 0 performs the removal; any other choice just closes the prompt.
                    if (alignment == 0) {
                        // The item is read from the slot and added to the inventory before the
                        // slot is set to -1. Stats are recomputed after the removal so they no
                        // longer count it.
                        GameState.addItem(new Item(GameState.skillLevels[GameState.equipped[activeIndex]][GameScreen2.saveTable.selectedRow], (byte) 1));
                        GameState.skillLevels[GameState.equipped[activeIndex]][GameScreen2.saveTable.selectedRow] = -1;
                        GameState.updateStats(GameState.equipped[activeIndex]);
                        if (GameState.skillLevels[GameState.equipped[activeIndex]] != null) {
                            String[] texts = new String[1];
                            GameScreen2.saveTable.clear();
                            for (int index = 0; index < GameState.skillLevels[GameState.equipped[activeIndex]].length; index++) {
                                if (GameState.skillLevels[GameState.equipped[activeIndex]][index] != -1) {
                                    texts[0] = Strings.itemNames[GameState.skillLevels[GameState.equipped[activeIndex]][index]];
                                } else {
                                    texts[0] = "Tr\u1ed1ng";
                                }
                                GameScreen2.saveTable.setRow(index, texts);
                            }
                            if (GameState.skillLevels[GameState.equipped[activeIndex]][GameScreen2.saveTable.selectedRow] != -1) {
                                GameScreen2.textPanel.setText(ItemTable.describeRequirement(new Item(GameState.skillLevels[GameState.equipped[activeIndex]][GameScreen2.saveTable.selectedRow], (byte) 1)));
                            } else {
                                GameScreen2.textPanel.setText("Tr\u1ed1ng");
                            }
                        }
                    }
                    // The prompt closes whatever the choice was.
                    state = 0;
                }
                break;
            }
            case 6: {
                if (state == 0) {
                    previousIndex = activeIndex;
                    do {
                        activeIndex++;
                        if (activeIndex > 3) activeIndex = 0;
                    } while (GameState.equipped[activeIndex] == -1 || GameState.equipped[activeIndex] > 3);
                    if (previousIndex != activeIndex && GameState.skillLevels[GameState.equipped[activeIndex]] != null) {
                        String[] texts = new String[1];
                        GameScreen2.saveTable.clear();
                        for (int index = 0; index < GameState.skillLevels[GameState.equipped[activeIndex]].length; index++) {
                            if (GameState.skillLevels[GameState.equipped[activeIndex]][index] != -1) {
                                texts[0] = Strings.itemNames[GameState.skillLevels[GameState.equipped[activeIndex]][index]];
                            } else {
                                texts[0] = "Tr\u1ed1ng";
                            }
                            GameScreen2.saveTable.setRow(index, texts);
                        }
                        if (GameState.skillLevels[GameState.equipped[activeIndex]][GameScreen2.saveTable.selectedRow] != -1) {
                            GameScreen2.textPanel.setText(ItemTable.describeRequirement(new Item(GameState.skillLevels[GameState.equipped[activeIndex]][GameScreen2.saveTable.selectedRow], (byte) 1)));
                        } else {
                            GameScreen2.textPanel.setText("Tr\u1ed1ng");
                        }
                    }
                }
                break;
            }
            case 8: {
                if (state == 0) {
                    GameScreen2.saveTable.moveCursor(8);
                    if (GameState.skillLevels[GameState.equipped[activeIndex]][GameScreen2.saveTable.selectedRow] != -1) {
                        GameScreen2.textPanel.setText(ItemTable.describeRequirement(new Item(GameState.skillLevels[GameState.equipped[activeIndex]][GameScreen2.saveTable.selectedRow], (byte) 1)));
                    } else {
                        GameScreen2.textPanel.setText("Tr\u1ed1ng");
                    }
                    GameScreen2.resetScroll();
                } else if (state == 1) {
                    // Stops at the last option so subIndex never indexes past actionSequence.
                    if (actionSequence != null && subIndex < actionSequence.length - 1) subIndex++;
                } else if (state == 2) {
                    host.battle.alignment++;
                    if (host.battle.alignment > 1) {
                        host.battle.alignment = 0;
                    }
                }
                break;
            }
            case 11: {
                if (state == 0) {
                    state2 = 0;
                    // Back from the list re-runs command 0. Back from the menu or the prompt only
                    // returns to the list.
                    onCommand(state2);
                } else if (state == 1 || state == 2) {
                    state = 0;
                }
                break;
            }
        }
    }

    public final void layoutSelection() {
        if (GameScreen2.screenMode == -10) return;
        listWidth = 77 + (GameScreen2.spacing << 1);
        listX = left + panelWidth - (GameScreen2.spacing << 2) - listWidth;
        // Rows here are one line high without the extra spacing used by layoutRows.
        cooldown = GameScreen2.lineHeight;
        int available = areaHeight - (cooldown << 1);
        widths[0] = 58;
        columnX[0] = left + (panelWidth - (listX - left) - (GameScreen2.spacing << 2) - widths[0] >> 1);
        countWidth = 27 + Config.charWidths[0] * ("99".length() + 1);
        columnWidths = new int[1];
        columnWidths[0] = listWidth - GameScreen2.spacing;
        bodyHeight2 = (cooldown + 2) * Math.min(4, available / (cooldown + 2));
        GameScreen2.saveTable.configure(listWidth, bodyHeight2, GameScreen2.smallFont, listWidth - (GameScreen2.spacing << 1), cooldown, 2, columnWidths);
        bodyY = baseY + (available - bodyHeight2 >> 1);
        // Unlike layoutRows, the 62 px frame plus one line of text is centred in the available
        // height on its own rather than aligned with the list top.
        rowY[0] = baseY + (available - 62 - GameScreen2.lineHeight >> 1);
        for (int index = 0; index < buttons.length; index++) {
            buttons[index].frame = 0;
            if (GameState.hp[index] == 0) {
                buttons[index].setAnimation(18);
            } else {
                buttons[index].setAnimation(4);
            }
            buttons[index].posX = columnX[0] + 29;
            buttons[index].posY = rowY[0] + 62 - 10;
            buttons[index].anchor = 2;
        }
        // In host state 42 the first slot whose unlock level matches the selected quest's level is
        // chosen. Otherwise the first filled slot is chosen.
        if (host.state == 42) {
            for (int index = 0; index < 4; index++) {
                if (GameState.equipped[index] > -1 && GameState.unlockLevels[GameState.equipped[index]] == host.questMenu.quests[host.questMenu.selectedQuest].level) {
                    activeIndex = (byte) index;
                    break;
                }
            }
        } else {
            for (int index = 0; index < 4; index++) {
                if (GameState.equipped[index] != -1) {
                    activeIndex = (byte) index;
                    break;
                }
            }
        }
        if (GameState.skillSlots[GameState.equipped[activeIndex]] != null) {
            String[] texts = new String[1];
            for (int index = 0; index < GameState.skillSlots[GameState.equipped[activeIndex]].length; index++) {
                if (GameState.skillSlots[GameState.equipped[activeIndex]][index] != -1) {
                    // Names are looked up per equipped value, so the same slot number can name a
                    // different skill for each entry.
                    texts[0] = Strings.skillNames[GameState.equipped[activeIndex]][GameState.skillSlots[GameState.equipped[activeIndex]][index]];
                } else {
                    texts[0] = "Tr\u1ed1ng";
                }
                GameScreen2.saveTable.setRow(index, texts);
            }
        }
        columnX[1] = left + (GameScreen2.spacing << 1);
        widths[1] = panelWidth - (columnX[1] - left << 1);
        rowY[1] = bodyY + bodyHeight2;
        GameScreen2.textPanel.setSize(widths[1] - (GameScreen2.spacing << 1), GameScreen2.lineHeight << 1);
        GameScreen2.textPanel.setColor(16777215);
        if (GameState.skillSlots[GameState.equipped[activeIndex]][0] != -1) {
            // The description shown is for slot 0, not for the selected row.
            GameScreen2.textPanel.setText(Strings.skillDescriptions[GameState.equipped[activeIndex]][GameState.skillSlots[GameState.equipped[activeIndex]][0]]);
        } else {
            GameScreen2.textPanel.setText("Tr\u1ed1ng");
        }
        GameScreen2.resetScroll();
        // The hint panel is sized for four lines.
        GameScreen2.hintPanel.setSize(panelWidth - 10, GameScreen2.lineHeight << 2);
        GameScreen2.hintPanel.setColor(16777215);
        state = 0;
    }

}
