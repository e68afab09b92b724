import javax.microedition.lcdui.Graphics;

/**
 * Shop menu with a buy page and a sell page. The left column picks a category and the right table
 * lists items. state moves from browsing (0) to choosing a quantity (1) or showing a message (2)
 * on the confirm key, and back on the back key or after confirming.
 */
public final class ShopMenu {
    private GameScreen host;

    // === Panel frame ===
    private int panelWidth;
    private int height;
    private int left;
    private int originY;

    // === Column/Row layout ===
    public int[] columnX;
    public int[] rowY;
    public int[] widths;
    private int[] heights;
    public int cursor;
    private int savedScroll;
    private int savedCursor;
    private byte pendingState;
    public byte kind;
    public short itemId;
    public int baseY;
    private int cachedValue;
    private int listHeight;
    private Overlay overlay;
    private ButtonView[] buttons;
    private byte[] equipmentButtonIndex;
    private int countWidth;
    public int areaHeight;

    // === Category column ===
    private byte[] groupIds;
    private int selectedIndex;
    // true while the category column has the focus, false while the item list has it
    private boolean inList;
    private byte direction;
    public int subIndex;
    private int[] columnWidths;
    private int visibleEnd;
    private int selectedItemIndex;
    private int[] itemIds2;

    // === Item list ===
    private int listX;
    private int bodyY;
    private int listWidth;
    public int bodyHeight2;
    private int cooldown;

    // 0 = browsing, 1 = choosing a quantity, 2 = showing a message
    private int state;
    public int cursor2;
    private int blink;
    private byte[] cursorIndexes;
    private int countB;
    private String message;
    public byte alignment;
    private Item[] filtered;
    private Item currentItem;
    /**
     * Quantity being chosen, kept between 1 and itemY.
     */
    private int amount;
    /**
     * Upper limit for amount in the quantity dialog.
     */
    private int itemY;
    /**
     * Unit price of the item in the dialog.
     */
    private int itemW;
    /**
     * Always amount * itemW after each change.
     */
    private int total;
    private byte categoryIndex;
    private int firstVisible;
    private byte equipSlot;
    public boolean dirty;

    private void handleBuyKey(final int key) {
        direction = 0;
        switch (key) {
            case 2: {
                if (state == 0) {
                    if (inList) {
                        if (selectedIndex > 0) {
                            --selectedIndex;
                            // Scrolls back one row only when the selection reaches the first shown
                            // category and earlier ones exist.
                            if (firstVisible > 0 && selectedIndex == firstVisible) {
                                --firstVisible;
                            }
                            Ui.saveTable.clear();
                            filtered = null;
                            final String[] cells = new String[1];
                            if (ItemTable.shopStock[GameScreen.currentShop] != null) {
                                // The shop stock is collected into filtered and then sorted, and
                                // rows are set in that sorted order. Row j therefore always shows
                                // filtered[j], which the confirm key relies on when it reads
                                // filtered[Ui.saveTable.selected].
                                for (int i = ItemTable.shopStock[GameScreen.currentShop].length - 1; i >= 0; --i) {
                                    if (ItemTable.shopStock[GameScreen.currentShop][i].type == ItemTable.typeOfCategory(this.groupIds[selectedIndex])) {
                                        this.filtered = RandomUtil.append(this.filtered, ItemTable.shopStock[GameScreen.currentShop][i]);
                                    }
                                }
                            }
                            if (this.filtered != null) {
                                RandomUtil.sort(this.filtered);
                                for (int j = 0; j < this.filtered.length; ++j) {
                                    cells[0] = Strings.itemNames[this.filtered[j].id];
                                    Ui.saveTable.setRow(j, cells);
                                }
                            }
                            Ui.textPanel.setText(Strings.categoryHints[this.groupIds[this.selectedIndex]]);
                            Ui.layoutText();
                        }
                        break;
                    }
                    // While the item list has focus, this key only records the step in direction
                    // and resets Ui.frameTick; the selection itself is not moved here. direction
                    // is cleared at the start of every key, so the step lasts for one key press.
                    direction = -1;
                    Ui.frameTick = 0;
                    break;
                } else {
                    if (state == 1) {
                        // Steps of 10 are clamped, never wrapped. Example: 7 - 10 = -3 becomes 1.
                        // The smallest amount is always 1.
                        this.amount -= 10;
                        if (this.amount < 2) {
                            this.amount = 1;
                        }
                        // total is recomputed after every change of amount so that the confirm
                        // step charges or pays exactly amount * unit price.
                        this.total = this.amount * this.itemW;
                        break;
                    }
                    break;
                }
            }
            case 4: {
                if (state == 0) {
                    if (!this.inList) {
                        this.inList = true;
                        Ui.textPanel.setText(Strings.categoryHints[this.groupIds[this.selectedIndex]]);
                        Ui.layoutText();
                        break;
                    }
                    break;
                } else {
                    if (state == 1 && this.amount > 1) {
                        --this.amount;
                        this.total = this.amount * this.itemW;
                        break;
                    }
                    break;
                }
            }
            case 8: {
                if (state == 0) {
                    if (this.inList) {
                        if (this.selectedIndex < this.groupIds.length - 1) {
                            ++this.selectedIndex;
                            // Scrolls forward one row when the selection reaches the last shown
                            // category and more exist below it.
                            if (this.firstVisible + Ui.saveTable.visibleRows < this.groupIds.length && this.selectedIndex == this.firstVisible + Ui.saveTable.visibleRows - 1) {
                                ++this.firstVisible;
                            }
                            Ui.saveTable.clear();
                            filtered = null;
                            final String[] cells = new String[1];
                            if (ItemTable.shopStock[GameScreen.currentShop] != null) {
                                for (int k = ItemTable.shopStock[GameScreen.currentShop].length - 1; k >= 0; --k) {
                                    if (ItemTable.shopStock[GameScreen.currentShop][k].type == ItemTable.typeOfCategory(this.groupIds[selectedIndex])) {
                                        this.filtered = RandomUtil.append(this.filtered, ItemTable.shopStock[GameScreen.currentShop][k]);
                                    }
                                }
                            }
                            if (this.filtered != null) {
                                RandomUtil.sort(this.filtered);
                                for (int l = 0; l < this.filtered.length; ++l) {
                                    cells[0] = Strings.itemNames[this.filtered[l].id];
                                    Ui.saveTable.setRow(l, cells);
                                }
                            }
                            Ui.textPanel.setText(Strings.categoryHints[this.groupIds[this.selectedIndex]]);
                            Ui.layoutText();
                        }
                        break;
                    }
                    direction = 1;
                    Ui.frameTick = 0;
                    break;
                } else {
                    if (state == 1) {
                        // Example: with a limit of 25, 20 + 10 = 30 is cut back to 25.
                        this.amount += 10;
                        if (this.amount > this.itemY) {
                            this.amount = this.itemY;
                        }
                        this.total = this.amount * this.itemW;
                        break;
                    }
                    break;
                }
            }
            case 6: {
                if (state == 0) {
                    // Focus moves to the item list only when it has at least one row, so
                    // filtered[selected] and the row lookups further on always find an entry.
                    if (this.inList && Ui.saveTable.count > 0) {
                        this.inList = false;
                        if (this.filtered != null) {
                            Ui.textPanel.setText(ItemTable.describe(this.filtered[Ui.saveTable.selected]));
                            Ui.layoutText();
                        }
                        break;
                    }
                    break;
                } else {
                    if (state == 1 && this.amount < this.itemY) {
                        ++this.amount;
                        this.total = this.amount * this.itemW;
                        break;
                    }
                    break;
                }
            }
            case 11: {
                // In the quantity dialog, this key cancels without buying and returns to browsing.
                if (state == 1) {
                    state = 0;
                    break;
                }
                if (state == 0) {
                    // When opened from a quest, the shop hands back to screen 42 with the quest
                    // menu in mode 2 and is not unloaded. Otherwise, item flags are refreshed, the
                    // screen becomes 41 and the menu is unloaded.
                    if (!GameScreen.fromQuest) {
                        GameScreen.refreshItemFlags();
                        host.screenId = 41;
                        this.dirty = false;
                        this.unloadMenu();
                        break;
                    }
                    host.screenId = 42;
                    this.host.questMenu.mode = 2;
                    this.dirty = false;
                    break;
                } else {
                    break;
                }
            }
            case 5:
            case 10: {
                if (state == 0) {
                    if (!this.inList && Ui.saveTable.count > 0) {
                        openDialog(130, Ui.lineHeight * 6, (byte) 0);
                        this.itemY = 99;
                        this.currentItem = this.filtered[Ui.saveTable.selected];
                        this.itemW = ItemTable.buyPrice(this.currentItem);
                        if (this.itemW <= GameState.money) {
                            if (GameState.inventory != null && this.currentItem != null) {
                                // A stack holds at most 99. If the item is already held, only the
                                // remaining room can be bought, and a full stack (room 0) gives
                                // the "no space" message instead of the quantity dialog.
                                for (int n2 = GameState.inventory.length - 1; n2 >= 0; --n2) {
                                    if (Item.compare(GameState.inventory[n2], this.currentItem) == 0) {
                                        this.itemY = 99 - GameState.inventory[n2].count;
                                        break;
                                    }
                                }
                            }
                            if (this.itemY == 0) {
                                this.message = "Không đủ không gian";
                                state = 2;
                                break;
                            }
                            state = 1;
                            this.amount = 1;
                            this.total = this.itemW;
                            // The quantity limit is the smaller of the free stack room and what
                            // the money covers. Example: 95 already held gives room 4; money 250
                            // at price 40 covers 6; the limit is 4. Because the price is at most
                            // the money here, the quotient is at least 1.
                            this.itemY = Math.min(this.itemY, GameState.money / this.itemW);
                            this.message = "Mua";
                        }
                        else {
                            state = 2;
                            this.message = "Không đủ tiền";
                        }
                        break;
                    }
                    break;
                } else {
                    if (state == 1) {
                        state = 0;
                        // amount never exceeds itemY, which is at most 99, so the byte cast keeps
                        // the value.
                        GameState.addItem(new Item(this.currentItem.id, (byte)(this.amount)));
                        GameState.money -= this.total;
                        break;
                    }
                    if (state == 2) {
                        state = 0;
                        // This branch is chosen by comparing the message text, so the string here
                        // must stay identical to the one set when the price is higher than
                        // GameState.money.
                        if (this.message.equals("Không đủ tiền")) {
                            host.requestCode = 2;
                            System.out.println("5555555");
                            host.player.handler.handle(host.requestCode, host.player);
                            break;
                        }
                        break;
                    }
                    else {
                        break;
                    }
                }
            }
            case 1:
            case 3:
            case 7:
            case 9: {
                break;
            }
        }
    }

    private void setupBuyPage() {
        // Nothing is laid out while Ui.currentState is -10; every field keeps its earlier value.
        if (Ui.currentState == -10) {
            return;
        }
        columnX[0] = left + Ui.spacing * 3;
        heights[0] = Ui.lineHeight;
        int available = this.areaHeight - (Ui.lineHeight << 1);
        listX = columnX[0] + 20 + (Ui.spacing << 2);
        // The shift binds looser than the minus, so (columnX[0] - left) << 1 is both side margins.
        // Also subtracted are the 20-pixel icon column with its padding and the 8-pixel scroll bar
        // with its padding.
        listWidth = this.panelWidth - (columnX[0] - left << 1) - (20 + (Ui.spacing << 1)) - (8 + (Ui.spacing << 1));
        columnWidths = new int[2];
        // The count column is sized for "x 888", so counts up to three digits fit. The name column
        // takes the rest.
        columnWidths[1] = Ui.smallFont.stringWidth("x 888");
        columnWidths[0] = this.listWidth - (Ui.spacing << 1) - columnWidths[1];
        // At most 4 rows, each with a 2-pixel gap. Example: row height 16 and 100 pixels available
        // give 100 / 18 = 5, cut to 4, so listHeight is 72.
        listHeight = (heights[0] + 2) * Math.min(4, available / (heights[0] + 2));
        Ui.saveTable.configure(this.listWidth, this.listHeight, Ui.smallFont, this.listWidth - (Ui.spacing << 1), heights[0], 2, columnWidths);
        // Centres the list vertically in the available height; the shift halves the whole
        // difference.
        rowY[0] = this.baseY + (available - this.listHeight >> 1);
        this.groupIds = new byte[] { 0, 1, 4, 5 };
        this.selectedIndex = 0;
        inList = true;
        direction = 0;
        filtered = null;
        final String[] cells = new String[2];
        if (GameState.inventory != null) {
            int idx = 0;
            while (idx < GameState.itemCount) {
                // Null slots and items with status 3 are left out. Each row is keyed by its
                // inventory slot idx, which the sell handler reads back as rows[...].index.
                if (GameState.inventory[idx] != null && GameState.inventory[idx].type == ItemTable.typeOfCategory(this.groupIds[this.selectedIndex]) && GameState.inventory[idx].status != 3) {
                    this.filtered = RandomUtil.append(this.filtered, GameState.inventory[idx]);
                    cells[0] = Strings.itemNames[GameState.inventory[idx].id];
                    cells[1] = new StringBuffer("x ").append(GameState.inventory[idx].count).toString();
                    Ui.saveTable.setRow(idx, cells);
                }
                ++idx;
            }
        }
        Ui.textPanel.setSize(this.panelWidth - (columnX[0] - left << 1) - (Ui.spacing << 1), Ui.lineHeight << 1);
        Ui.textPanel.setColor(16777215);
        Ui.textPanel.setText(Strings.categoryHints[this.groupIds[this.selectedIndex]]);
        Ui.layoutText();
        state = 0;
        this.firstVisible = 0;
    }

    private void drawPanel2(Graphics graphics) {
        // The panel and its title are drawn with the whole 320x240 screen as clip; everything
        // after them is clipped to the panel.
        graphics.setClip(0, 0, 320, 240);
        RandomUtil.drawPanel(graphics, left, this.originY, this.panelWidth, this.height);
        RandomUtil.drawTitle(graphics, left + (this.panelWidth - 27 >> 1), this.originY + 6, (byte) 12);
        graphics.setClip(left, this.originY, this.panelWidth, this.height);
        RandomUtil.drawFrame(graphics, columnX[0], rowY[0], 20 + (Ui.spacing << 1), this.listHeight-1 + 5, 1, 2);

        // Draws at most 4 category icons, and never more than there are categories or visible
        // table rows. Icons step by rowHeight + 1, while item rows step by rowHeight + 2.
        for (int i = this.firstVisible; i <  this.firstVisible +
            Math.min(this.groupIds.length,
                Math.min(4, Ui.saveTable.visibleRows));
            ++i) {
            if (i == this.selectedIndex) {

                graphics.setClip(left, this.originY, this.panelWidth, this.height);

                RandomUtil.fillBox(graphics, columnX[0] + Ui.spacing, rowY[0] + Ui.spacing + (heights[0]+1) * (i - this.firstVisible), 20, 20, 15981980, 15981980, 0, 2);
            }
            RandomUtil.drawCategoryIcon(graphics, columnX[0] + Ui.spacing, rowY[0] + Ui.spacing + (heights[0]+1) * (i - this.firstVisible), this.groupIds[i]);
        }
        // The index one past the last item row that is on screen.
        visibleEnd = Math.min(Ui.saveTable.count, Ui.saveTable.top + Ui.saveTable.visibleRows);

        graphics.setClip(left, this.originY, this.panelWidth, this.height);

        for (int i = Ui.saveTable.visibleRows - 1; i >= 0; --i) {
            RandomUtil.drawFrame(graphics, this.listX, rowY[0] + i * (heights[0] + 2), this.listWidth, heights[0], 1, 2);
            // The row highlight is drawn only while the item list has focus.
            if (Ui.saveTable.count > 0 && !this.inList && Ui.saveTable.selected == Ui.saveTable.top + i) {
                RandomUtil.fillBox(graphics, this.listX + 2, rowY[0] + i * (heights[0] + 2) + 2, this.listWidth - 4, heights[0] - 4, 14443264, 14443264, 2, 2);
            }
        }


        graphics.setColor(16777215);
        for (int j = this.visibleEnd - 1; j >= Ui.saveTable.top; --j) {
            boolean selected;
            if (j == Ui.saveTable.selected) {
                selected = true;
            }
            else {
                selected = false;
            }
            // Text is centred vertically in each row: (rowHeight - fontHeight) >> 1. Names are
            // drawn at the left of their column and counts at its right.
            ItemRenderer.drawText(graphics, Ui.saveTable.rows[j].cells[0], this.listX + Ui.spacing, rowY[0] + (j - Ui.saveTable.top) * (heights[0] + 2) + (heights[0] - Ui.smallFont.getHeight() >> 1), columnWidths[0], heights[0], 20, selected);
            ItemRenderer.drawText(graphics, Ui.saveTable.rows[j].cells[1], this.listX + this.listWidth - Ui.spacing - columnWidths[1], rowY[0] + (j - Ui.saveTable.top) * (heights[0] + 2) + (heights[0] - Ui.smallFont.getHeight() >> 1), columnWidths[1], heights[0], 24, selected);
        }

        graphics.setClip(left, this.originY, this.panelWidth, this.height);

        // The scroll bar appears only when there are more rows than fit.
        if (Ui.saveTable.count > Ui.saveTable.visibleRows) {
            RandomUtil.drawScrollBar(graphics, this.listX + this.listWidth + Ui.spacing, rowY[0] + (Ui.spacing << 2), 8, this.listHeight - (Ui.spacing << 3), Ui.saveTable.top, Ui.saveTable.count, Ui.saveTable.visibleRows);
        }
        RandomUtil.drawFrame(graphics, columnX[0], rowY[0] + this.listHeight, this.panelWidth - (columnX[0] - left << 1), Ui.lineHeight + Ui.spacing << 1, 1, 2);

        // Shows the category hint while the category column has focus, or the item text while the
        // item list has at least one row. The panel is clipped to its own height and shifted by
        // Ui.scrollOffset.
        if (this.inList || (!this.inList && Ui.saveTable.count > 0)) {
            graphics.setClip(columnX[0] + Ui.spacing, rowY[0] + this.listHeight + Ui.spacing, this.panelWidth - (Ui.spacing << 1), Ui.textPanel.height);
            Ui.textPanel.draw(graphics, columnX[0] + Ui.spacing, rowY[0] + this.listHeight + Ui.spacing - Ui.scrollOffset);
        }
        this.drawConfirmButton(graphics);
        graphics.setClip(left, this.originY, this.panelWidth, this.height);

        // The quantity dialog is drawn only in state 1. Anchor 17 is TOP | HCENTER, so the number
        // and the total are centred on the panel.
        if (state == 1) {
            this.drawTip(graphics, true, true);
            graphics.setClip(left, this.originY, this.panelWidth, this.height);
            graphics.setColor(16777215);
            graphics.drawString(new StringBuffer(String.valueOf(this.amount)).toString(), left + (this.panelWidth >> 1), this.countB + (Ui.lineHeight << 1) + Ui.textOffsetY, 17);
            int w = left + (this.panelWidth - 8 >> 1);
            int h = this.countB + (Ui.lineHeight << 1);
            RandomUtil.drawArrow(graphics, w, h - 2, 8, 2, 0, 15981980, 15981980);
            RandomUtil.drawArrow(graphics, w, h - 4 - 1, 8, 2, 0, 15981980, 15981980);
            RandomUtil.drawArrow(graphics, w, h + Ui.lineHeight, 8, 2, 2, 15981980, 15981980);
            RandomUtil.drawArrow(graphics, w, h + Ui.lineHeight + 2 + 1, 8, 2, 2, 15981980, 15981980);
            RandomUtil.drawArrow(graphics, w - 16, h + (Ui.lineHeight - 8 >> 1), 4, 8, 3, 15981980, 15981980);
            RandomUtil.drawArrow(graphics, w + 16, h + (Ui.lineHeight - 8 >> 1), 4, 8, 1, 15981980, 15981980);
            graphics.setColor(16777215);
            graphics.drawString(new StringBuffer("Tổng:").append(this.total).toString(), left + (this.panelWidth >> 1), h + (Ui.lineHeight << 1) + Ui.textOffsetY, 17);
        }
        Ui.drawSoftKey(graphics, left + Ui.spacing, left + this.panelWidth - Ui.spacing, this.originY + this.height - Ui.spacing, (byte) 2);
        // The second soft key is shown only while the item list has focus, the only time the
        // confirm key acts.
        if (!this.inList) {
            Ui.drawSoftKey(graphics, left + Ui.spacing, left + this.panelWidth - Ui.spacing, this.originY + this.height - Ui.spacing, (byte) 1);
        }
    }

    private void handleSellKey(final int key) {
        direction = 0;
        switch (key) {
            case 2: {
                if (state == 0) {
                    if (this.inList) {
                        if (this.selectedIndex > 0) {
                            --this.selectedIndex;
                            if (this.firstVisible > 0 && this.selectedIndex == this.firstVisible) {
                                --this.firstVisible;
                            }
                            Ui.saveTable.clear();
                            filtered = null;
                            final String[] cells = new String[2];
                            if (GameState.itemCount > 0) {
                                for (int i = 0; i < GameState.itemCount; ++i) {
                                    if (GameState.inventory[i] != null && GameState.inventory[i].type == ItemTable.typeOfCategory(this.groupIds[this.selectedIndex]) && GameState.inventory[i].status != 3) {
                                        RandomUtil.append(this.filtered, GameState.inventory[i]);
                                        cells[0] = Strings.itemNames[GameState.inventory[i].id];
                                        cells[1] = new StringBuffer("x ").append(GameState.inventory[i].count).toString();
                                        Ui.saveTable.setRow(i, cells);
                                    }
                                }
                            }
                            Ui.textPanel.setText(Strings.categoryHints[this.groupIds[this.selectedIndex]]);
                            Ui.layoutText();
                        }
                        break;
                    }
                    direction = -1;
                    Ui.frameTick = 0;
                    break;
                } else {
                    if (state == 1) {
                        this.amount -= 10;
                        if (this.amount < 2) {
                            this.amount = 1;
                        }
                        this.total = this.amount * this.itemW;
                        break;
                    }
                    break;
                }
            }
            case 4: {
                if (state == 0) {
                    if (!this.inList) {
                        this.inList = true;
                        Ui.textPanel.setText(Strings.categoryHints[this.groupIds[this.selectedIndex]]);
                        Ui.layoutText();
                        break;
                    }
                    break;
                } else if (state == 1 && this.amount > 1) {
                    --this.amount;
                    this.total = this.amount * this.itemW;
                    break;
                } else {
                    break;
                }
            }
            case 8: {
                if (state == 0) {
                    if (this.inList) {
                        if (this.selectedIndex < this.groupIds.length - 1) {
                            ++this.selectedIndex;
                            if (this.firstVisible + Ui.saveTable.visibleRows < this.groupIds.length && this.selectedIndex == this.firstVisible + Ui.saveTable.visibleRows - 1) {
                                ++this.firstVisible;
                            }
                            Ui.saveTable.clear();
                            filtered = null;
                            final String[] cells = new String[2];
                            if (GameState.itemCount > 0) {
                                for (int k = 0; k < GameState.itemCount; ++k) {
                                    if (GameState.inventory[k] != null && GameState.inventory[k].type == ItemTable.typeOfCategory(this.groupIds[this.selectedIndex]) && GameState.inventory[k].status != 3) {
                                        RandomUtil.append(this.filtered, GameState.inventory[k]);
                                        cells[0] = Strings.itemNames[GameState.inventory[k].id];
                                        cells[1] = new StringBuffer("x ").append(GameState.inventory[k].count).toString();
                                        Ui.saveTable.setRow(k, cells);
                                    }
                                }
                            }
                            Ui.textPanel.setText(Strings.categoryHints[this.groupIds[this.selectedIndex]]);
                            Ui.layoutText();
                        }
                        break;
                    }
                    direction = 1;
                    Ui.frameTick = 0;
                    break;
                } else if (state == 1) {
                    this.amount += 10;
                    if (this.amount > this.itemY) {
                        this.amount = this.itemY;
                    }
                    this.total = this.amount * this.itemW;
                    break;
                } else {
                    break;
                }
            }
            case 6: {
                if (state == 0) {
                    if (this.inList && Ui.saveTable.count > 0) {
                        this.inList = false;
                        // The row's index is the inventory slot, so the description is read from
                        // the inventory, not from filtered.
                        selectedItemIndex = Ui.saveTable.rows[Ui.saveTable.selected].index;
                        Ui.textPanel.setText(ItemTable.describe(GameState.inventory[selectedItemIndex]));
                        Ui.layoutText();
                        break;
                    }
                    break;
                } else if (state == 1 && this.amount < this.itemY) {
                    ++this.amount;
                    this.total = this.amount * this.itemW;
                    break;
                } else {
                    break;
                }
            }
            // In the quantity dialog this cancels; otherwise it leaves to screen 41 and unloads
            // the menu.
            case 11: {
                if (state == 1) {
                    state = 0;
                    break;
                }
                if (state == 0) {
                    host.screenId = 41;
                    this.unloadMenu();
                    break;
                }
                break;
            }
            case 5:
            case 10: {
                if (state == 0) {
                    if (!this.inList && Ui.saveTable.count > 0) {
                        openDialog(130, Ui.lineHeight * 6, (byte) 0);
                        // The most that can be sold is the whole count in that inventory slot.
                        this.itemY = GameState.inventory[Ui.saveTable.rows[Ui.saveTable.selected].index].count;
                        this.itemW = ItemTable.sellPrice(GameState.inventory[Ui.saveTable.rows[Ui.saveTable.selected].index]);
                        // Items with a sell price of 0 or less open no quantity dialog; the key
                        // press has no further effect.
                        if (this.itemW > 0) {
                            this.message = "Bán";
                            this.amount = 1;
                            this.total = this.amount * this.itemW;
                            state = 1;
                            break;
                        }
                        break;
                    }
                    break;
                } else if (state == 1) {
                    if (GameState.removeItem(GameState.inventory[Ui.saveTable.rows[Ui.saveTable.selected].index], this.amount)) {
                        GameState.money += this.total;
                        // Money is capped at 999999 after every sale.
                        GameState.money = Math.min(999999, GameState.money);
                        // When removeItem returns true the slot is gone and every later inventory
                        // slot moves down by one. Rows pointing past the removed slot are
                        // decremented to match, before removeRow, because the selected row's index
                        // is the reference. Example: selling slot 3 turns rows at slots 5 and 7
                        // into 4 and 6.
                        for (int n = Ui.saveTable.count - 1; n >= 0; --n) {
                            if (Ui.saveTable.rows[n].index > Ui.saveTable.rows[Ui.saveTable.selected].index) {
                                final ListEntry listEntry = Ui.saveTable.rows[n];
                                --listEntry.index;
                            }
                        }
                        Ui.saveTable.removeRow(Ui.saveTable.selected);
                        if (Ui.saveTable.count > 0) {
                            selectedItemIndex = Ui.saveTable.rows[Ui.saveTable.selected].index;
                            Ui.textPanel.setText(Strings.itemNames[GameState.inventory[selectedItemIndex].id]);
                            Ui.layoutText();
                        }
                        else {
                            this.inList = true;
                            Ui.textPanel.setText(Strings.categoryHints[this.groupIds[this.selectedIndex]]);
                            Ui.layoutText();
                        }
                    } else {
                        GameState.money += this.total;
                        GameState.money = Math.min(999999, GameState.money);
                        this.savedCursor = Ui.saveTable.selected;
                        this.savedScroll = Ui.saveTable.top;
                        Ui.saveTable.clear();
                        this.filtered = null;
                        final String[] cells = new String[2];
                        if (GameState.itemCount > 0) {
                            int l = 0;
                            while (l < GameState.itemCount) {
                                if (GameState.inventory[l] != null && GameState.inventory[l].type == ItemTable.typeOfCategory(this.groupIds[this.selectedIndex]) && GameState.inventory[l].status != 3) {
                                    RandomUtil.append(this.filtered, GameState.inventory[l]);
                                    cells[0] = Strings.itemNames[GameState.inventory[l].id];
                                    cells[1] = new StringBuffer("x ").append(GameState.inventory[l].count).toString();
                                    Ui.saveTable.setRow(l, cells);
                                }
                                ++l;
                            }
                        }
                        Ui.saveTable.selected = this.savedCursor;
                        Ui.saveTable.top = this.savedScroll;
                        selectedItemIndex = Ui.saveTable.rows[Ui.saveTable.selected].index;
                        Ui.textPanel.setText(Strings.itemNames[GameState.inventory[selectedItemIndex].id]);
                        Ui.layoutText();
                    }
                    state = 0;
                    break;
                } else {
                    break;
                }
            }
            case 1:
            case 3:
            case 7:
            case 9: {
                break;
            }
        }
    }

    private void setupSellPage() {
        if (Ui.currentState == -10) {
            return;
        }
        // The table's cursor and scroll are saved before configure() and setRow() rebuild the
        // table.
        this.savedCursor = Ui.saveTable.selected;
        this.savedScroll = Ui.saveTable.top;
        listWidth = 77 + (Ui.spacing << 1);
        listX = left + this.panelWidth - (Ui.spacing << 2) - this.listWidth;
        // In this page the field holds the row height, lineHeight plus spacing.
        cooldown = Ui.lineHeight + Ui.spacing;
        int available = this.areaHeight - (cooldown << 1);
        bodyHeight2 = (cooldown + 2) * Math.min(4, available / (cooldown + 2));
        bodyY = this.baseY + (available - this.bodyHeight2 >> 1);
        widths[0] = 58;
        rowY[0] = this.bodyY;
        // Centres the 58-pixel column in the space left of the list. Example: left 0, panelWidth
        // 200, spacing 2 give listWidth 81, listX 111 and columnX (200 - 111 - 8 - 58) >> 1 = 11.
        columnX[0] = left + (this.panelWidth - (this.listX - left) - (Ui.spacing << 2) - widths[0] >> 1);
        // "99 " is three characters, so this reserves room for a two-digit count and a space after
        // a 27-pixel lead.
        this.countWidth = 27 + Glyphs.widths[0] * (new StringBuffer("99").append(' ').toString().length());
        this.buttons[this.equipmentButtonIndex[this.equipSlot]].frame = 0;
        // The button action is 18 while hp of this category is 0, and 4 otherwise.
        if (GameState.hp[this.categoryIndex] == 0) {
            buttons[this.equipmentButtonIndex[this.equipSlot]].setAction(18);
        } else {
            buttons[this.equipmentButtonIndex[this.equipSlot]].setAction(4);
        }
        buttons[this.equipmentButtonIndex[this.equipSlot]].x = columnX[0] + 29;
        buttons[this.equipmentButtonIndex[this.equipSlot]].y = rowY[0] + 62 - 10;
        buttons[this.equipmentButtonIndex[this.equipSlot]].facing = 2;
        columnWidths = new int[1];
        columnWidths[0] = this.listWidth - Ui.spacing;
        Ui.saveTable.configure(this.listWidth, this.bodyHeight2, Ui.smallFont, this.listWidth - (Ui.spacing << 1), cooldown, 2, columnWidths);
        final String[] cells = new String[1];
        if (GameState.skillLevels[this.categoryIndex] != null) {
            for (int i = 0; i < GameState.skillLevels[this.categoryIndex].length; ++i) {
                if (GameState.skillLevels[this.categoryIndex][i] != -1) {
                    cells[0] = Strings.itemNames[GameState.skillLevels[this.categoryIndex][i]];
                }
                else {
                    cells[0] = "Trống";
                }
                Ui.saveTable.setRow(i, cells);
            }
        }
        columnX[1] = left + (Ui.spacing << 1);
        widths[1] = this.panelWidth - (columnX[1] - left << 1);
        rowY[1] = rowY[0] + this.bodyHeight2;
        Ui.textPanel.setSize(widths[1] - (Ui.spacing << 1), Ui.lineHeight << 1);
        Ui.textPanel.setColor(16777215);
        state = 0;
        cursorIndexes = null;
        // rows that fit the chosen item's type
        switch (currentItem.type) {
            case 2: {
                (cursorIndexes = new byte[1])[0] = 0;
                break;
            }
            case 3: {
                (cursorIndexes = new byte[1])[0] = 1;
                break;
            }
            case 4: {
                cursorIndexes = new byte[] { 2, 3 };
                break;
            }
        }
        if (cursorIndexes != null) {
            blink = 0;
            Ui.saveTable.selected = cursorIndexes[blink];
            // Scrolls one row when the preselected row is the last visible one and more rows
            // follow.
            if (Ui.saveTable.top + Ui.saveTable.visibleRows < Ui.saveTable.count && Ui.saveTable.selected == Ui.saveTable.top + Ui.saveTable.visibleRows - 1) {
                ++Ui.saveTable.top;
            }
        }
        // skillLevels[categoryIndex] must exist here; it is indexed without the null check used
        // above. The entry -1 stands for an empty row.
        if (GameState.skillLevels[this.categoryIndex][Ui.saveTable.selected] != -1) {
            Ui.textPanel.setText(ItemTable.describe(new Item(GameState.skillLevels[this.categoryIndex][Ui.saveTable.selected], (byte)1)));
        } else {
            Ui.textPanel.setText("Trống");
        }
        Ui.layoutText();
    }
}
