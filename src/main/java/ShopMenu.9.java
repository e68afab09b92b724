import javax.microedition.lcdui.Graphics;

public final class ShopMenu {
    private int left;
    private int originY;
    private int panelWidth;
    private int height;
    public int baseY;
    public int areaHeight;
    public boolean dirty;
    private byte mode;
    private int state2;
    private int flagW;
    private Actor itemModel;
    public int[] widths;
    public int[] columnX;
    public int[] rowY;
    private int[] heights;
    private int[] columnWidths;
    private byte dialogCursor;
    private String message;
    private int selectedIndex;
    private int[] itemIds2;
    public byte[] actionSequence;
    private byte[] groupIds;
    private byte styleA;
    public byte alignment;
    private int boxX;
    private int boxY;
    private int boxWidth;
    private int bottomPad;
    private int countA;
    private int countB;
    private int countC;
    private int countD;
    private int cntRange1;
    private int cntRange2;
    private int cntRange3;
    private int cntRange4;
    private int cntRange5;
    private byte[] buttonIndex;
    private int countWidth;
    private int countY;
    private byte categoryIndex;
    private int cachedValue;
    private int listX;
    private int bodyY;
    private int listWidth;
    private int listHeight;
    public int bodyHeight2;
    private int cooldown;
    public int listIndex;
    private int itemType;
    private Item currentItem;
    private ButtonView[] buttons;
    private byte equipSlot;
    private boolean[] craftableFlags;
    private int[] lineSizes;
    private byte level;
    private static int points;
    private int dialogH;
    private int dialogW;
    private int dialogX;
    private int dialogY;
    private int dialogPad;
    public int subIndex;
    private int visibleEnd;
    public byte mode2;
    private byte[] cursorIndexes;
    private int blink;

    private void paintPanel3(Graphics graphics) {
        // The clip is first widened to the whole 320x240 screen for the panel and title, then
        // narrowed to the panel before drawing its contents.
        graphics.setClip(0, 0, 320, 240);
        RandomUtil.drawPanel(graphics, this.left, this.originY, this.panelWidth, this.height);
        RandomUtil.drawTitle(graphics, this.left + ((this.panelWidth - 72) >> 1), this.originY + 6, (byte)1);
        graphics.setClip(this.left, this.originY, this.panelWidth, this.height);
        RandomUtil.drawFrame(graphics, this.columnX[0], this.rowY[0], 58, 62);
        this.buttons[this.buttonIndex[this.equipSlot]].paint(graphics, 0, 0);
        graphics.setClip(this.left, this.originY, this.panelWidth, this.height);
        RandomUtil.drawBox(graphics, this.columnX[0], this.rowY[0] + 62 - GameScreen2.spacing - 2, 58, 11 + (GameScreen2.spacing << 1), 1, 2);
        graphics.setClip(this.columnX[0] + 9, this.rowY[0] + 62 - 2, 40, 11);
        // The image is a strip of 11-pixel labels; shifting it up by 11 * categoryIndex lets the
        // 11-pixel clip show just one label.
        graphics.drawImage(ImageBank.images[GameScreen2.spareImageY], this.columnX[0] + 9, this.rowY[0] + 62 - 2 - 11 * this.categoryIndex, 20);
        // cachedValue centres the count icon plus its number within the 58-pixel frame.
        this.cachedValue = this.columnX[0] + ((58 - this.countWidth) >> 1);
        this.countY = this.rowY[0] + 62 - 2 + 11 + GameScreen2.spacing;
        graphics.setClip(this.left, this.originY, this.panelWidth, this.height);
        graphics.drawImage(ImageBank.images[GameScreen2.spareImageE], this.cachedValue, this.countY, 20);
        RandomUtil.drawText(graphics, new StringBuffer().append(GameState.levels[this.categoryIndex]).toString(), this.cachedValue + this.countWidth, this.countY - 1, this.left, this.panelWidth, GameScreen2.lineHeight, 24, (byte)0);
        graphics.setClip(this.left, this.originY, this.panelWidth, this.height);
        // The boxes are drawn for every visible position, even empty ones; the highlight compares
        // against the absolute row, firstRow + i.
        for (int i = GameScreen2.saveTable.visibleRows - 1; i >= 0; i--) {
            RandomUtil.drawBox(graphics, this.listX, this.bodyY + i * (this.cooldown + 2), this.listWidth, this.cooldown, 1, 2);
            if (GameScreen2.saveTable.selectedRow == GameScreen2.saveTable.firstRow + i) {
                RandomUtil.fillBox(graphics, this.listX + 2, this.bodyY + i * (this.cooldown + 2) + 2, this.listWidth - 4, this.cooldown - 4, 14443264, 14443264, 2, 2);
            }
        }
        // Clamping to rowCount keeps the text loop inside rows when fewer rows exist than fit on
        // screen.
        this.visibleEnd = Math.min(GameScreen2.saveTable.rowCount, GameScreen2.saveTable.firstRow + GameScreen2.saveTable.visibleRows);
        graphics.setColor(16777215);
        for (int i = this.visibleEnd - 1; i >= GameScreen2.saveTable.firstRow; i--) {
            // The text is centred vertically in a row of height cooldown; rows are spaced cooldown
            // + 2 apart.
            ItemRenderer.drawItemText(graphics, GameScreen2.saveTable.rows[i].texts[0], this.listX, this.bodyY + (i - GameScreen2.saveTable.firstRow) * (this.cooldown + 2) + ((this.cooldown - GameScreen2.smallFont.getHeight()) >> 1), this.listWidth, this.cooldown, 17, false);
        }
        graphics.setClip(this.left, this.originY, this.panelWidth, this.height);
        // The scroll bar only appears when there are more rows than fit on screen.
        if (GameScreen2.saveTable.rowCount > GameScreen2.saveTable.visibleRows) {
            RandomUtil.drawScrollBar(graphics, this.listX + this.listWidth + 1, this.bodyY + (GameScreen2.spacing << 2), 8, this.bodyHeight2 - (GameScreen2.spacing << 3), GameScreen2.saveTable.firstRow, GameScreen2.saveTable.rowCount, GameScreen2.saveTable.visibleRows);
        }
        drawConfirmButton(graphics);
        graphics.setClip(this.left, this.originY, this.panelWidth, this.height);
        // Shift binds looser than addition, so the height is (lineHeight + spacing) * 2; with
        // lineHeight 12 and spacing 2 that is 28, not 16.
        RandomUtil.drawBox(graphics, this.columnX[1], this.rowY[1], this.widths[1], GameScreen2.lineHeight + GameScreen2.spacing << 1, 1, 2);
        graphics.setClip(this.columnX[1] + GameScreen2.spacing, this.rowY[1] + GameScreen2.spacing, this.widths[1] - (GameScreen2.spacing << 1), GameScreen2.textPanel.height);
        GameScreen2.textPanel.paint(graphics, this.columnX[1] + GameScreen2.spacing, this.rowY[1] + GameScreen2.spacing - GameScreen2.textScrollY);
        GameScreen2.drawSoftKey(graphics, this.left + GameScreen2.spacing, this.left + this.panelWidth - GameScreen2.spacing, this.originY + this.height - GameScreen2.spacing, (byte)2);
        // The confirm soft key is offered only while an item is waiting to be equipped.
        if (this.currentItem != null) {
            GameScreen2.drawSoftKey(graphics, this.left + GameScreen2.spacing, this.left + this.panelWidth - GameScreen2.spacing, this.originY + this.height - GameScreen2.spacing, (byte)1);
        }
    }

    private void handleKeyPress2(int i) {
        switch (i) {
            case 2: {
                // blink is the position within cursorIndexes, and the selected row is looked up
                // through it, so only listed rows can be selected.
                if (this.blink > 0) {
                    this.blink--;
                    GameScreen2.saveTable.selectedRow = this.cursorIndexes[this.blink];
                    // The list scrolls up once the selection reaches the top visible row, unless
                    // it is already at row 0.
                    if (GameScreen2.saveTable.firstRow > 0 && GameScreen2.saveTable.selectedRow == GameScreen2.saveTable.firstRow) {
                        GameScreen2.saveTable.firstRow--;
                    }
                    // A slot value of -1 marks an empty slot, which has no item to describe.
                    if (GameState.skillLevels[this.categoryIndex][GameScreen2.saveTable.selectedRow] != -1) {
                        GameScreen2.textPanel.setText(ItemTable.describeRequirement(new Item(GameState.skillLevels[this.categoryIndex][GameScreen2.saveTable.selectedRow], (byte)1)));
                    } else {
                        GameScreen2.textPanel.setText("Trống");
                    }
                    GameScreen2.resetScroll();
                    break;
                }
                break;
            }
            case 10:
            case 5: {
                if (this.currentItem != null) {
                    // the item previously in the slot goes back to the inventory
                    if (GameState.skillLevels[this.categoryIndex][GameScreen2.saveTable.selectedRow] != -1) {
                        GameState.addItem(new Item(GameState.skillLevels[this.categoryIndex][GameScreen2.saveTable.selectedRow], (byte)1));
                    }
                    // The order matters: the old item is returned first, then the slot is
                    // overwritten, then one of the new type is taken from the inventory, so
                    // neither item is lost or duplicated.
                    GameState.skillLevels[this.categoryIndex][GameScreen2.saveTable.selectedRow] = (short)this.itemType;
                    // This reads the slot value just written, so it consumes the item type being
                    // equipped.
                    GameState.consumeItem(new Item(GameState.skillLevels[this.categoryIndex][GameScreen2.saveTable.selectedRow], (byte)1), 1);
                    GameScreen2.textPanel.setText(ItemTable.describeRequirement(this.currentItem));
                    GameScreen2.resetScroll();
                    GameScreen2.saveTable.clear();
                    // Every row is rebuilt from the slot array, with -1 shown as an empty slot.
                    if (GameState.skillLevels[this.categoryIndex] != null) {
                        String[] label = new String[1];
                        for (int i2 = 0; i2 < GameState.skillLevels[this.categoryIndex].length; i2++) {
                            if (GameState.skillLevels[this.categoryIndex][i2] != -1) {
                                label[0] = Strings.itemNames[GameState.skillLevels[this.categoryIndex][i2]];
                            } else {
                                label[0] = "Trống";
                            }
                            GameScreen2.saveTable.setRow(i2, label);
                        }
                    }
                    // After the table is rebuilt, the selection returns to the first entry of
                    // cursorIndexes.
                    GameScreen2.saveTable.selectedRow = this.cursorIndexes[0];
                    if (GameScreen2.saveTable.firstRow + GameScreen2.saveTable.visibleRows < GameScreen2.saveTable.rowCount && GameScreen2.saveTable.selectedRow == GameScreen2.saveTable.firstRow + GameScreen2.saveTable.visibleRows - 1) {
                        GameScreen2.saveTable.firstRow++;
                    }
                    // Stats are recomputed only after the slot array holds its final value.
                    GameState.updateStats(this.categoryIndex);
                    // Clearing the pending item stops a second confirm from equipping it again and
                    // hides the confirm soft key.
                    this.currentItem = null;
                    break;
                }
                break;
            }
            case 8: {
                if (this.blink < this.cursorIndexes.length - 1) {
                    this.blink++;
                    GameScreen2.saveTable.selectedRow = this.cursorIndexes[this.blink];
                    // The list scrolls down once the selection reaches the last visible row, but
                    // only while more rows remain below.
                    if (GameScreen2.saveTable.firstRow + GameScreen2.saveTable.visibleRows < GameScreen2.saveTable.rowCount && GameScreen2.saveTable.selectedRow == GameScreen2.saveTable.firstRow + GameScreen2.saveTable.visibleRows - 1) {
                        GameScreen2.saveTable.firstRow++;
                    }
                    if (GameState.skillLevels[this.categoryIndex][GameScreen2.saveTable.selectedRow] != -1) {
                        GameScreen2.textPanel.setText(ItemTable.describeRequirement(new Item(GameState.skillLevels[this.categoryIndex][GameScreen2.saveTable.selectedRow], (byte)1)));
                    } else {
                        GameScreen2.textPanel.setText("Trống");
                    }
                    GameScreen2.resetScroll();
                    break;
                }
                break;
            }
            case 11: {
                this.state2 = 1;
                this.onCommand(this.state2);
                break;
            }
        }
    }

    public final void drawConfirmButton(Graphics graphics) {
        graphics.setClip(this.left, this.originY, this.panelWidth, this.height);
        RandomUtil.fillBox(graphics, this.boxX, this.boxY, this.boxWidth, this.bottomPad, 0, 15981980, 1, 2);
        RandomUtil.fillBox(graphics, this.boxX + 2, this.boxY + 2, this.boxWidth - 4, this.bottomPad - 4, 6506030, 15981980, 1, 2);
        // This centres a 15-pixel icon; shift binds looser than subtraction, so it is (bottomPad -
        // 15) / 2.
        graphics.drawImage(ImageBank.images[GameScreen2.moneyImage], this.boxX + GameScreen2.spacing + 2, this.boxY + (this.bottomPad - 15 >> 1), 20);
        // Anchor 24 is TOP|RIGHT, so the gold amount is right-aligned against the box's inner
        // edge.
        RandomUtil.drawText(graphics, new StringBuffer().append(GameState.gold).toString(), this.boxX + this.boxWidth - GameScreen2.spacing - 2, this.boxY + (this.bottomPad - Config.fontHeights[1] >> 1), this.boxX, this.boxWidth, this.bottomPad, 24, (byte)1);
    }

    /**
     * Returns indexes into GameState.items whose kind matches the selector, or null when the
     * inventory is empty or nothing matches. The selector is not the kind itself: 0 maps to 0, 1
     * to 2, 2 to 1, 3 to 5, 4 to 3 and 5 to 4.
     */
    private static int[] findIndexesByType(byte kind) {
        int n;
        if (GameState.itemKinds < 1) {
            return null;
        }
        int[] indexes = null;
        int count = 0;
        for (n = 0; n < GameState.itemKinds; n++) {
            boolean matches = false;
            // Empty inventory slots are skipped and never matched.
            if (GameState.items[n] == null) continue;
            switch (kind) {
                case 0: {
                    if (GameState.items[n].kind != 0) break;
                    matches = true;
                    break;
                }
                case 1: {
                    if (GameState.items[n].kind != 2) break;
                    matches = true;
                    break;
                }
                case 2: {
                    if (GameState.items[n].kind != 1) break;
                    matches = true;
                    break;
                }
                case 3: {
                    if (GameState.items[n].kind != 5) break;
                    matches = true;
                    break;
                }
                case 4: {
                    if (GameState.items[n].kind != 3) break;
                    matches = true;
                    break;
                }
                case 5: {
                    if (GameState.items[n].kind != 4) break;
                    matches = true;
                    break;
                }
            }
            if (!matches) continue;
            indexes = RandomUtil.append(indexes, n);
        }
        return indexes;
    }

    public final void layoutOptions() {
        if (this.actionSequence == null) {
            return;
        }
        // The height is one dialogPad per entry plus a flagW border at top and bottom; with 3
        // entries, pad 16 and flagW 4 that is 56.
        this.dialogH = this.actionSequence.length * this.dialogPad + (this.flagW << 1);
        // The dialog is centred vertically in the area, and the selection is reset to the first
        // entry.
        this.dialogY = this.baseY + (this.areaHeight - this.dialogH >> 1);
        this.subIndex = 0;
    }

    public final void drawOptions(Graphics graphics, byte b) {
        if (this.actionSequence == null) {
            return;
        }
        int x = this.dialogX;
        int y = this.dialogY;
        int w = this.dialogW;
        int h = this.dialogH;
        // Four nested fills, inset by 0, 1, 2 and 4 pixels, build the layered border.
        graphics.setColor(8769876);
        graphics.fillRect(x, y, w, h);
        graphics.setColor(1064207);
        graphics.fillRect(x + 1, y + 1, w - 2, h - 2);
        graphics.setColor(8363597);
        graphics.fillRect(x + 2, y + 2, w - 4, h - 4);
        graphics.setColor(13032585);
        graphics.fillRect(x + 4, y + 4, w - 8, h - 8);
        for (int i = 0; i < this.actionSequence.length; i++) {
            int itemY = 0;
            // Mode 0 uses 12-pixel icon rows 25 pixels wide; the other mode uses 11-pixel labels
            // 40 pixels wide. Each is centred within its row.
            if (b == 0) {
                itemY = this.dialogY + this.flagW + this.dialogPad * i + (this.dialogPad - 12 >> 1);
            } else {
                itemY = this.dialogY + this.flagW + this.dialogPad * i + (this.dialogPad - 11 >> 1);
            }
            // The clip is restored every iteration because the previous icon narrowed it.
            graphics.setClip(this.left, this.originY, this.panelWidth, this.height);
            if (this.subIndex == i) {
                // The row highlight is 14 pixels tall and starts one pixel above the icon.
                RandomUtil.fillBox(graphics, this.dialogX + this.flagW, itemY - 1, this.dialogW - (this.flagW << 1), 14, 3436543, 3436543, 0, 2);
            } else {
                RandomUtil.fillBox(graphics, this.dialogX + this.flagW, itemY - 1, this.dialogW - (this.flagW << 1), 14, 9090648, 9090648, 0, 2);
            }
            if (b == 0) {
                int iconX = this.dialogX + (this.dialogW - 25 >> 1);
                byte frame = this.actionSequence[i];
                Graphics graphics2 = graphics;
                // An image index of -1 means no image, so nothing is drawn for the icon.
                if (GameScreen2.menuWord5Image != -1) {
                    graphics2.setClip(iconX, itemY, 25, 12);
                    graphics2.drawImage(ImageBank.images[GameScreen2.menuWord5Image], iconX, itemY - frame * 12, 20);
                }
                continue;
            }
            graphics.setClip(this.dialogX + (this.dialogW - 40 >> 1), itemY, 40, 11);
            graphics.drawImage(ImageBank.images[GameScreen2.spareImageY], this.dialogX + (this.dialogW - 40 >> 1), itemY - this.actionSequence[i] * 11, 20);
        }
    }

    private void loadRecipeGroup() {
        String[] label = new String[1];
        this.lineSizes = ItemTable.rangeFor(this.groupIds[this.selectedIndex]);
        this.itemIds2 = null;
        if (this.lineSizes != null) {
            // lineSizes is a start and end range, end exclusive, of recipe indexes; both arrays
            // hold one entry per recipe in that range.
            this.craftableFlags = new boolean[this.lineSizes[1] - this.lineSizes[0]];
            this.itemIds2 = new int[this.lineSizes[1] - this.lineSizes[0]];
            int[] craftable = null;
            int[] locked = null;
            int n = 0;
            for (int i = this.lineSizes[0]; i < this.lineSizes[1]; i++) {
                // allFound starts at 1 and is ANDed with every material flag, so a recipe with no
                // materials is always craftable.
                byte allFound = 1;
                byte[] found = new byte[Config.materialIds[i].length];
                // With an empty inventory the flags stay 0, so every recipe that needs materials
                // ends up locked.
                if (GameState.itemKinds > 0) {
                    for (int j = Config.materialIds[i].length - 1; j >= 0; j--) {
                        found[j] = 0;
                        for (int k = 0; k < GameState.itemKinds; k++) {
                            // A material counts as found only if a single inventory slot holds at
                            // least the required count; counts spread over several slots are not
                            // added together.
                            if (GameState.items[k] == null || GameState.items[k].id != Config.materialIds[i][j] || GameState.items[k].count < Config.materialCounts[i][j]) continue;
                            found[j] = 1;
                            break;
                        }
                    }
                }
                for (int l = found.length - 1; l >= 0; l--) {
                    allFound = (byte)(allFound & found[l]);
                }
                if (allFound == 1) {
                    craftable = RandomUtil.append(craftable, i);
                    continue;
                }
                locked = RandomUtil.append(locked, i);
            }
            int n2 = 0;
            int n3 = 0;
            if (craftable != null) {
                n2 = craftable.length;
            }
            if (locked != null) {
                n3 = locked.length;
            }
            // craftable recipes are listed before the ones still missing materials
            if (n2 != 0) {
                // itemIds2 holds recipe indexes into Config, not item ids; craftableFlags runs
                // parallel to it, and each group keeps ascending recipe order.
                System.arraycopy(craftable, 0, this.itemIds2, 0, n2);
                for (int j = 0; j < n2; j++) {
                    this.craftableFlags[j] = true;
                }
            }
            if (n3 != 0) {
                System.arraycopy(locked, 0, this.itemIds2, n2, n3);
                for (int j = n2; j < this.itemIds2.length; j++) {
                    this.craftableFlags[j] = false;
                }
            }
            for (int j = 0; j < this.itemIds2.length; j++) {
                // Row labels are looked up through recipeItems, because itemIds2 holds recipe
                // indexes.
                label[0] = Strings.itemNames[Config.recipeItems[this.itemIds2[j]]];
                GameScreen2.saveTable.setRow(j, label);
            }
        }
    }

    public final void setTipPosition(int tipWidth, int tipHeight, byte tipStyle) {
        // countA, countB, countC and countD hold x, y, width and height: centred horizontally in
        // the panel and vertically in the area.
        this.countA = this.left + (this.panelWidth - tipWidth >> 1);
        this.countC = tipWidth;
        this.countB = this.baseY + (this.areaHeight - tipHeight >> 1);
        this.countD = tipHeight;
        this.styleA = tipStyle;
    }

    public final void setTipText(String text) {
        this.message = text;
    }

    public final void drawTip(Graphics graphics, boolean showTop, boolean showBottom) {
        // The dialog reaches one spacing above and below the stored box.
        RandomUtil.drawDialog(graphics, this.countA, this.countB - GameScreen2.spacing, this.countC, this.countD + (GameScreen2.spacing << 1));
        graphics.setFont(GameScreen2.smallFont);
        if (this.styleA == 1) {
            // Style 1 is a yes/no prompt: row 0 holds the message, so the highlight sits on row
            // alignment + 1.
            RandomUtil.fillBox(graphics, this.countA + 2, this.countB + GameScreen2.lineHeight * (this.alignment + 1), this.countC - 4, GameScreen2.lineHeight, 14443264, 14443264, 0, 0);
        }
        graphics.setColor(16777215);
        if (this.message != null) {
            graphics.drawString(this.message, this.left + (this.panelWidth >> 1), this.countB + GameScreen2.textOffsetY, 17);
        }
        if (this.styleA == 1) {
            graphics.drawString("Có", this.left + (this.panelWidth >> 1), this.countB + GameScreen2.lineHeight + GameScreen2.textOffsetY, 17);
            graphics.drawString("Không", this.left + (this.panelWidth >> 1), this.countB + (GameScreen2.lineHeight << 1) + GameScreen2.textOffsetY, 17);
        } else if (this.styleA == 0) {
            if (showTop) {
                GameScreen2.drawSoftKey(graphics, this.countA + GameScreen2.spacing, this.countA + this.countC - GameScreen2.spacing, this.countB + this.countD, (byte)1);
            }
            if (showBottom) {
                GameScreen2.drawSoftKey(graphics, this.countA + GameScreen2.spacing, this.countA + this.countC - GameScreen2.spacing, this.countB + this.countD, (byte)2);
            }
        }
    }

    private static String buildRequirementText(int index) {
        String string = "Cần:%n%";
        for (int j = 0; j < Config.materialIds[index].length; j++) {
            // With more than one material, "Và" goes before the last one and "，" between the
            // earlier ones, so three materials read A，B Và C; a single material gets no separator.
            if (Config.materialIds[index].length > 1) {
                if (j == Config.materialIds[index].length - 1) {
                    string = new StringBuffer().append(string).append("Và").toString();
                } else if (j != 0) {
                    string = new StringBuffer().append(string).append("，").toString();
                }
            }
            string = new StringBuffer().append(string).append(Config.materialCounts[index][j]).append("phần").append(Strings.itemNames[Config.materialIds[index][j]]).toString();
        }
        return string;
    }

    private void initLayout3() {
        String[] label = new String[1];
        // The list takes three quarters of the panel and is centred in it; with a panel 240 wide
        // it is 180 wide at left + 30.
        this.listWidth = this.panelWidth - (this.panelWidth >> 2);
        // The body height leaves room for three text lines, 15 and 26 pixels and one spacing.
        this.bodyHeight2 = this.height - GameScreen2.lineHeight * 3 - 15 - 26 - GameScreen2.spacing;
        this.listX = (this.panelWidth - this.listWidth >> 1) + this.left;
        this.columnWidths = new int[1];
        // The single column is as wide as the first menu entry.
        this.columnWidths[0] = GameScreen2.smallFont.stringWidth(Strings.menuItems[0]);
        this.widths[0] = this.panelWidth - (GameScreen2.spacing << 2);
        GameScreen2.saveTable.layout(this.widths[0], this.bodyHeight2, GameScreen2.smallFont, this.listWidth, GameScreen2.lineHeight, 2, this.columnWidths);
        for (int i = 0; i < Strings.menuItems.length; i++) {
            label[0] = Strings.menuItems[i];
            GameScreen2.saveTable.setRow(i, label);
        }
        this.dialogCursor = 0;
    }

    private void drawSelectionList(Graphics graphics) {
        int x = 0;
        int width = this.listWidth;
        int rowHeight = GameScreen2.lineHeight + GameScreen2.spacing;
        // The list is centred on the 320-pixel screen width, not on the panel.
        x = 160 - width / 2 + 2;
        int top = this.originY + 40;
        graphics.setColor(0);
        graphics.setClip(0, 0, 320, 240);
        RandomUtil.drawPanel(graphics, this.left, this.originY, this.panelWidth, this.height);
        RandomUtil.drawTitle(graphics, this.left + ((this.panelWidth - 72) >> 1), this.originY + 6, (byte)9);
        graphics.setClip(0, 0, 320, 240);
        for (int i = GameScreen2.saveTable.visibleRows - 1; i >= 0; i--) {
            // Rows are one line plus spacing tall, with two spacings between rows.
            RandomUtil.drawBox(graphics, x, top + i * (rowHeight + (GameScreen2.spacing << 1)), width, rowHeight, 1, 2);
            // The highlight is skipped when the table is empty.
            if (GameScreen2.saveTable.rowCount <= 0 || GameScreen2.saveTable.selectedRow != GameScreen2.saveTable.firstRow + i) continue;
            RandomUtil.fillBox(graphics, x + 2, top + i * (rowHeight + (GameScreen2.spacing << 1)) + 2, width - 4, rowHeight - 4, 14443264, 14443264, 2, 2);
        }
        graphics.setColor(16777215);
        this.visibleEnd = Math.min(GameScreen2.saveTable.rowCount, GameScreen2.saveTable.firstRow + GameScreen2.saveTable.visibleRows);
        for (int i = this.visibleEnd - 1; i >= GameScreen2.saveTable.firstRow; i--) {
            boolean selected = false;
            selected = i == GameScreen2.saveTable.selectedRow ? true : false;
            ItemRenderer.drawItemText(graphics, GameScreen2.saveTable.rows[i].texts[0], this.listX + GameScreen2.spacing + width / 4 - 20, top + (i - GameScreen2.saveTable.firstRow) * (rowHeight + (GameScreen2.spacing << 1)) + GameScreen2.spacing / 2 + GameScreen2.inset, this.columnWidths[0], GameScreen2.lineHeight, 20, selected);
        }
        GameScreen2.drawSoftKey(graphics, this.left + GameScreen2.spacing, this.left + this.panelWidth - GameScreen2.spacing, this.originY + this.height - GameScreen2.spacing, (byte)2);
        GameScreen2.drawSoftKey(graphics, this.left + GameScreen2.spacing, this.left + this.panelWidth - GameScreen2.spacing, this.originY + this.height - GameScreen2.spacing, (byte)1);
    }

    private void drawProgressScreen(Graphics graphics) {
        int i = this.originY + 5;
        int i2 = i * (Strings.progressLabels.length - 1) + 65;
        int i3 = this.height - 4;
        int i4 = 320 - (GameScreen2.lineHeight << 1);
        int i5 = 240 - GameScreen2.lineHeight;
        int i6 = GameScreen2.lineHeight << 3;
        graphics.setClip(0, 0, 320, 240);
        Graphics graphics2 = graphics;
        // Both corner icons sit on the last 15-pixel band of the 238-pixel background, which ends
        // at i3 + 40.
        int frameY = 40 + (i3 - 238);
        RandomUtil.drawBackground(graphics2, 0, 40, 320, i3, 238);
        if (GameScreen2.menu4Image > -1) {
            graphics2.setClip(2, frameY, 15, 15);
            graphics2.drawImage(ImageBank.images[GameScreen2.menu4Image], 2, frameY + 2, 20);
            graphics2.setClip(304, frameY, 15, 15);
            graphics2.drawImage(ImageBank.images[GameScreen2.menu4Image], 289, frameY + 2, 20);
        }
        if (GameScreen2.menu2Image > -1) {
            graphics2.setClip(0, 0, 320, i3);
            graphics2.drawImage(ImageBank.images[GameScreen2.menu2Image], 110, 0, 20);
        }
        RandomUtil.drawTitle(graphics, this.left + ((this.panelWidth - 72) >> 1), 6, (byte)10);
        graphics.setColor(16777215);
        graphics.setFont(GameScreen2.smallFont);
        graphics.setClip(0, 0, 320, 240);
        for (int j = 0; j < Strings.progressLabels.length - 1; j++) {
            graphics.drawString(Strings.progressLabels[j], 25, i + (GameScreen2.lineHeight + 4) * j, 20);
        }
        graphics.drawString(Strings.progressLabels[Strings.progressLabels.length - 1], 25 + GameScreen2.lineHeight, i2, 20);
        // Each counter is shown times 100 against a fixed total.
        graphics.drawString(new StringBuffer().append(this.cntRange1 * 100).append("/").append(5100).toString(), 255, i, 24);
        graphics.drawString(new StringBuffer().append(this.cntRange2 * 100).append("/").append(2700).toString(), 255, i + (GameScreen2.lineHeight + 4), 24);
        graphics.drawString(new StringBuffer().append(this.cntRange3 * 100).append("/").append(2400).toString(), 255, i + (GameScreen2.lineHeight + 4 << 1), 24);
        graphics.drawString(new StringBuffer().append(this.cntRange4 * 100).append("/").append(5500).toString(), 255, i + (GameScreen2.lineHeight + 4) * 3, 24);
        graphics.drawString(new StringBuffer().append(this.cntRange5 * 100).append("/").append(3100).toString(), 255, i + (GameScreen2.lineHeight + 4 << 2), 24);
        graphics.drawString(new StringBuffer().append(GameScreen2.settingsData[191] * 100).append("/").append(9900).toString(), 255, i + (GameScreen2.lineHeight + 4) * 5, 24);
        graphics.drawString(new StringBuffer().append(points * 100).toString(), 255, i2, 24);
        graphics.setColor(16711680);
        graphics.drawString(Strings.softKeys[0], 10, i5 + GameScreen2.inset, 20);
        graphics.drawString(Strings.softKeys[1], i4, i5 + GameScreen2.inset, 20);
        graphics.setClip(0, 0, 320, 240);
        // Level 1 overlays a dialog eight lines tall, centred on the 240-pixel screen height.
        if (this.level == 1) {
            RandomUtil.drawDialog(graphics, 20, 120 - i6 / 2, 280, i6);
            GameScreen2.textPanel.paintLines(graphics, 20, 120 - i6 / 2 + (GameScreen2.lineHeight << 1), 17, -1, true);
            GameScreen2.hintPanel.paintLines(graphics, 20, 120 - i6 / 2 + GameScreen2.lineHeight + (GameScreen2.lineHeight << 2), 17, -1, true);
        }
    }

    public static void cinitclone() {
    }

    /**
     * points is static, so it is shared by every instance and only reset here.
     */
    public static void clears() {
        points = 0;
    }
}
