import javax.microedition.lcdui.Graphics;

/**
 * Menu panel that serves several screens: a six-button grid (initLayout, paintRows), a recipe list
 * with a confirm flow (initScreen, paintList, handleKeyPress), an area item list
 * (setupFilteredItems, paintSummary) and a two-choice dialog (handleSoftKey). All of them share
 * state, columnX[0], rowY[0], widths[0] and heights[0], so each init method rewrites these before
 * its paint method reads them.
 */
public final class ShopMenu {

    /**
     * Dialog state machine for states 0 to 4. Codes 2 and 8 act as up and down, 5 confirms, 10
     * confirms only in states 0 and 1, and 11 backs out. Codes 4 and 6 are swallowed so they never
     * reach the break.
     */
    private void handleSoftKey(int keyCode) {
        switch (keyCode) {
            case 2:
                if (this.state <= 2) {
                    // In states 0 to 2, up and down scroll the text panel, but only when its text
                    // is taller than the visible area; otherwise the key does nothing.
                    if (MainCanvas.textPanel.lineCount() > MainCanvas.textPanel.visibleHeight) {
                        MainCanvas.accelerateScroll(true, 2);
                        return;
                    }
                    break;
                }
                // Pre-decrement, then wrap to the last label. With two labels, 0 becomes -1 and
                // then 1.
                if (this.state == 3 && --MainCanvas.choiceIndex < 0) {
                    MainCanvas.choiceIndex = this.labels.length - 1;
                    return;
                }
                break;
            case 4:
                return;
            case 5:
                if (this.state == 1) {
                    // State 1 opens the two-choice dialog with the second label preselected.
                    // Choice 0 is the confirming one (see state 3 below).
                    this.labels = new String[2];
                    this.labels[0] = Strings.menuLabels[0];
                    this.labels[1] = Strings.menuLabels[1];
                    MainCanvas.choiceIndex = 1;
                    this.state = 3;
                    this.heights[0] = MainCanvas.lineHeight * 3;
                    // Shift binds looser than minus, so the next two lines centre the box:
                    // (panelWidth - width) >> 1. With panelWidth 200 and width 120, the box starts
                    // 40 px right of left.
                    this.widths[0] = this.baseY + (MainCanvas.lineHeight << 1);
                    this.columnX[0] = this.left + (this.panelWidth - this.widths[0] >> 1);
                    this.rowY[0] = this.originY + (this.height - this.heights[0] >> 1);
                    setTipPosition(this.widths[0], this.heights[0], (byte) 0);
                    this.message = "";
                    return;
                }
                if (this.state == 2) {
                    this.host.useItem(this.itemId, MainCanvas.choiceIndex);
                    this.host.nextState = 41;
                    return;
                }
                if (this.state == 3) {
                    // Only choice 0 moves on to state 4 and its message. Any other choice drops
                    // back to state 1 without side effects.
                    if (MainCanvas.choiceIndex == 0) {
                        this.state = 4;
                        setTipPosition(this.widths[0], this.heights[0], (byte) 0);
                        this.message = Strings.menuLabels[5];
                        return;
                    }
                    this.state = 1;
                    return;
                }
                if (this.state == 4) {
                    // Confirming state 4 crafts, then runs the same command 11 that back does from
                    // state 1, so both paths leave the menu the same way.
                    this.host.craftItem(this.itemId);
                    this.commandId = 11;
                    onCommand(this.commandId);
                    return;
                }
                if (this.state == 0) {
                    if (UnitTable.isBuildable(this.itemId)) {
                        // Item 61 skips buildItem but still sets nextState 41, so the screen
                        // changes either way.
                        if (this.itemId != 61) {
                            this.host.buildItem(this.itemId);
                        }
                        this.host.nextState = 41;
                        return;
                    }
                    // Only reached when the item is not buildable. If it is neither buildable nor
                    // available, the key falls through to the break and nothing happens.
                    if (UnitTable.isAvailable(this.itemId)) {
                        this.host.useItem(this.itemId, MainCanvas.choiceIndex);
                        this.host.nextState = 41;
                        return;
                    }
                }
                break;
            case 6:
                return;
            case 8:
                if (this.state <= 2) {
                    if (MainCanvas.textPanel.lineCount() > MainCanvas.textPanel.visibleHeight) {
                        MainCanvas.accelerateScroll(false, 2);
                        return;
                    }
                    break;
                }
                // Pre-increment, then wrap past the last label back to 0.
                if (this.state == 3 && ++MainCanvas.choiceIndex > this.labels.length - 1) {
                    MainCanvas.choiceIndex = 0;
                    return;
                }
                break;
            case 10:
                if (this.state != 0 && this.state != 1) {
                    break;
                }
                // Re-dispatch as the confirm key. In states 2 to 4, code 10 is ignored.
                handleSoftKey(5);
                return;
            case 11:
                if (this.state == 0) {
                    // In state 0, back leaves for every item except 61, where it does nothing.
                    if (this.itemId != 61) {
                        this.host.nextState = 41;
                        return;
                    }
                    break;
                }
                if (this.state == 1) {
                    this.commandId = 11;
                    onCommand(this.commandId);
                    return;
                }
                // Back from states 3 and 4 returns to state 1. State 2 ignores it.
                if (this.state != 3 && this.state != 4) {
                    break;
                }
                this.state = 1;
                break;
            default:
                break;
        }
    }

    private GameScreen host;
    private int panelWidth;
    private int height;
    private int left;
    private int originY;
    public int[] columnX;
    public int[] rowY;
    public int[] widths;
    private int[] heights;
    private int commandId;
    private int savedTop;
    private int savedCursor;
    public byte kind;
    public short itemId;
    public int baseY;
    private int listHeight;
    public int areaHeight;
    private byte[] typeList;
    private int selectedIndex;
    private boolean inList;
    private byte direction;
    public byte[] actionSequence;
    private int dialogPad;
    public int subIndex;
    private int[] columnWidths;
    private int visibleEnd;
    private int[] tempI;
    private int listX;
    private int listWidth;
    public int bodyHeight;
    private int textAreaHeight;
    private int state;
    private int cursor2;
    public int selection;
    private byte[] cursorIndexes;
    private boolean[] craftableFlags;
    private int countB;
    private String message;
    public byte alignment;
    private Item[] filtered;
    private int amount;
    private int itemW;
    private int total;
    private int firstVisible;
    private String[] labels;
    public boolean dirty;

    /**
     * Lays out the six-button grid. Returns before touching any field when currentState is -10.
     */
    public final void initLayout() {
        if (MainCanvas.currentState == -10) {
            return;
        }
        // Frame index for each row, top to bottom. The last two rows swap frames 4 and 5. The
        // array length also sets the button count used by the centring below.
        byte[] options = new byte[6];
        options[1] = 1;
        options[2] = 2;
        options[3] = 3;
        options[4] = 5;
        options[5] = 4;
        this.cursorIndexes = options;
        // Each button wraps a 53x13 image frame with padding: 4*spacing on each side horizontally
        // and spacing above and below. With spacing 2 a button is 69x17.
        this.widths[0] = (MainCanvas.spacing << 3) + 53;
        this.heights[0] = (MainCanvas.spacing << 1) + 13;
        this.textAreaHeight = MainCanvas.spacing;
        this.columnX[0] = this.left + (this.panelWidth - this.widths[0] >> 1);
        // Centres the stack of six rows (button plus gap each), one px higher. With spacing 2 and
        // areaHeight 180: (17+2)*6 = 114, (180-114) >> 1 = 33, so rowY = baseY + 32.
        this.rowY[0] = this.baseY + (this.areaHeight - (this.heights[0] + this.textAreaHeight) * this.cursorIndexes.length >> 1) - 1;
        this.state = 0;
        this.cursor2 = 0;
    }

    /**
     * Draws the panel and, in state 0 only, the button grid with the cursor2 row highlighted.
     */
    private void paintRows(Graphics g) {
        g.setClip(0, 0, 320, 240);
        RandomUtil.drawPanel(g, this.left, this.originY, this.panelWidth, this.height);
        RandomUtil.drawTitle(g, this.left + (this.panelWidth - 72 >> 1), this.originY + 6, (byte) 7);
        if (this.state == 0) {
            byte cursor;
            for (int i = this.cursorIndexes.length - 1; i >= 0; i--) {
                g.setClip(this.left, this.originY, this.panelWidth, this.height);
                RandomUtil.drawFrame(g, this.columnX[0], this.rowY[0] + (this.heights[0] + this.textAreaHeight) * i, this.widths[0], this.heights[0], 1, 2);
                if (i == this.cursor2) {
                    RandomUtil.drawHighlight(g, this.columnX[0] + 2, this.rowY[0] + (this.heights[0] + this.textAreaHeight) * i + 2, this.widths[0] - 4, this.heights[0] - 4, 14443264, 14443264, 2, 2);
                }
                int drawX = this.columnX[0] + (this.widths[0] - 53 >> 1);
                int drawY = this.rowY[0] + (this.heights[0] + this.textAreaHeight) * i + (this.heights[0] - 13 >> 1);
                cursor = this.cursorIndexes[i];
                int drawY2 = drawY;
                int drawX2 = drawX;
                Graphics gfx = g;
                // The image holds the frames stacked vertically, 13 px apart. Clipping to one
                // 53x13 cell and drawing the image cursor*13 px higher shows only that frame.
                // Anchor 20 is TOP|LEFT.
                g.setClip(drawX2, drawY2, 53, 13);
                gfx.drawImage(ImageBank.images[MainCanvas.spareImageO], drawX2, drawY2 - cursor * 13, 20);
            }
        }
        paintCommon(g);
        MainCanvas.drawSoftKey(g, this.left + MainCanvas.spacing, (this.left + this.panelWidth) - MainCanvas.spacing, (this.originY + this.height) - MainCanvas.spacing, (byte) 2);
        MainCanvas.drawSoftKey(g, this.left + MainCanvas.spacing, (this.left + this.panelWidth) - MainCanvas.spacing, (this.originY + this.height) - MainCanvas.spacing, (byte) 1);
    }

    /**
     * Lays out the recipe screen: an icon column for groups on the left, an item list with a
     * scrollbar on the right and a two-line text box below.
     */
    private void initScreen() {
        if (MainCanvas.currentState == -10) {
            return;
        }
        this.columnX[0] = this.left + (MainCanvas.spacing * 3);
        this.heights[0] = MainCanvas.lineHeight + MainCanvas.spacing;
        int availableHeight = this.areaHeight - ((MainCanvas.lineHeight + MainCanvas.spacing) << 1);
        // Icon column width (20 + 2*spacing) plus a 2*spacing gap.
        this.listX = this.columnX[0] + 20 + (MainCanvas.spacing << 2);
        // Panel width minus both side margins, the icon column, and the scrollbar strip (8 +
        // 2*spacing).
        this.listWidth = (this.panelWidth - ((this.columnX[0] - this.left) << 1)) - (20 + (MainCanvas.spacing << 1)) - (8 + (MainCanvas.spacing << 1));
        this.columnWidths = new int[1];
        this.columnWidths[0] = this.listWidth - MainCanvas.spacing;
        // Whole rows only, at most four. With lineHeight 14 and spacing 2 the row pitch is 18.
        // With areaHeight 150, availableHeight is 118, 118/18 = 6, capped to 4, so listHeight is
        // 72.
        this.listHeight = (this.heights[0] + 2) * Math.min(4, availableHeight / (this.heights[0] + 2));
        MainCanvas.saveTable.configure(this.listWidth, this.listHeight, MainCanvas.smallFont, this.listWidth - (MainCanvas.spacing << 1), this.heights[0], 2, this.columnWidths);
        this.rowY[0] = this.baseY + (availableHeight - this.listHeight >> 1);
        byte[] typeList1 = new byte[4];
        typeList1[1] = 1;
        typeList1[2] = 4;
        typeList1[3] = 5;
        this.typeList = typeList1;
        this.selectedIndex = 0;
        this.inList = true;
        this.direction = 0;
        loadRecipeGroup();
        // Every gate flag is cleared first because the scan below only ever sets flags true. A
        // gate item removed from the inventory therefore closes its gate on the next init.
        GameState.loaded = false;
        GameState.saving = false;
        GameState.started = false;
        GameState.loading = false;
        GameState.finished = false;
        GameState.paused = false;
        GameState.dirty = false;
        if (GameState.itemKinds > 0) {
            for (int i = GameState.itemKinds - 1; i >= 0; i--) {
                // Inventory items of type 5 with ids 202 to 208 each open one gate that
                // handleKeyPress checks before crafting.
                if (GameState.items[i].type == 5) {
                    if (GameState.items[i].id == 202) {
                        GameState.loaded = true;
                    }
                    if (GameState.items[i].id == 203) {
                        GameState.saving = true;
                    }
                    if (GameState.items[i].id == 204) {
                        GameState.loading = true;
                    }
                    if (GameState.items[i].id == 205) {
                        GameState.started = true;
                    }
                    if (GameState.items[i].id == 206) {
                        GameState.finished = true;
                    }
                    if (GameState.items[i].id == 207) {
                        GameState.paused = true;
                    }
                    if (GameState.items[i].id == 208) {
                        GameState.dirty = true;
                    }
                }
            }
        }
        MainCanvas.textPanel.setSize((this.panelWidth - ((this.columnX[0] - this.left) << 1)) - (MainCanvas.spacing << 1), MainCanvas.lineHeight << 1);
        MainCanvas.textPanel.setColor(16777215);
        MainCanvas.textPanel.setText(Strings.groupLabels[this.typeList[this.selectedIndex]]);
        MainCanvas.resetScroll();
        // Option list shown in state 1: entry 0 runs action 3 (resource check), entry 1 runs
        // action 1 (back to state 0).
        this.actionSequence = new byte[]{3, 1};
        layoutOptions();
        this.state = 0;
        this.firstVisible = 0;
    }

    /**
     * Draws the recipe screen. Tip overlays depend on state: 1 shows the options, 2 to 4 one tip
     * style, 5 the other.
     */
    private void paintList(Graphics g) {
        g.setClip(0, 0, 320, 240);
        RandomUtil.drawPanel(g, this.left, this.originY, this.panelWidth, this.height);
        RandomUtil.drawTitle(g, this.left + (this.panelWidth - 72 >> 1), this.originY + 6, (byte) 4);
        g.setClip(this.left, this.originY, this.panelWidth, this.height);
        RandomUtil.drawFrame(g, this.columnX[0], this.rowY[0], 20 + (MainCanvas.spacing << 1), this.listHeight - 1, 1, 2);
        // Shows at most min(groups, 4, visible rows) group icons from firstVisible. Icon pitch is
        // heights+1, while list rows use heights+2.
        for (int i = this.firstVisible; i < this.firstVisible + Math.min(this.typeList.length, Math.min(4, MainCanvas.saveTable.visibleCount)); i++) {
            if (i == this.selectedIndex) {
                g.setClip(this.left, this.originY, this.panelWidth, this.height);
                RandomUtil.drawHighlight(g, this.columnX[0] + MainCanvas.spacing, this.rowY[0] + MainCanvas.spacing + ((this.heights[0] + 1) * (i - this.firstVisible)), 20, 20, 15981980, 15981980, 0, 2);
            }
            RandomUtil.drawIcon(g, this.columnX[0] + MainCanvas.spacing, this.rowY[0] + MainCanvas.spacing + ((this.heights[0] + 1) * (i - this.firstVisible)), this.typeList[i]);
        }
        // Clamping to totalCount keeps the item loop below inside the table when the last page is
        // partly empty.
        this.visibleEnd = Math.min(MainCanvas.saveTable.totalCount, MainCanvas.saveTable.topIndex + MainCanvas.saveTable.visibleCount);
        g.setClip(this.left, this.originY, this.panelWidth, this.height);
        for (int i2 = MainCanvas.saveTable.visibleCount - 1; i2 >= 0; i2--) {
            RandomUtil.drawFrame(g, this.listX, this.rowY[0] + (i2 * (this.heights[0] + 2)), this.listWidth, this.heights[0], 1, 2);
            // The row highlight appears only while focus is in the item list (inList false).
            if (MainCanvas.saveTable.totalCount > 0 && !this.inList && MainCanvas.saveTable.cursorIndex == MainCanvas.saveTable.topIndex + i2) {
                RandomUtil.drawHighlight(g, this.listX + 2, this.rowY[0] + (i2 * (this.heights[0] + 2)) + 2, this.listWidth - 4, this.heights[0] - 4, 14443264, 14443264, 2, 2);
            }
        }
        for (int i3 = this.visibleEnd - 1; i3 >= MainCanvas.saveTable.topIndex; i3--) {
            // craftableFlags is indexed by the absolute table row, the same way cursorIndex is
            // read in handleKeyPress.
            if (this.craftableFlags[i3]) {
                g.setColor(16777215);
            } else {
                g.setColor(4473924);
            }
            ItemRenderer.drawItem(g, MainCanvas.saveTable.entries[i3].values[0], this.listX, this.rowY[0] + ((i3 - MainCanvas.saveTable.topIndex) * (this.heights[0] + 2)) + ((this.heights[0] - MainCanvas.smallFont.getHeight()) >> 1) + MainCanvas.listTextOffset, this.listWidth, this.heights[0], 17, false);
        }
        g.setClip(this.left, this.originY, this.panelWidth, this.height);
        if (MainCanvas.saveTable.totalCount > MainCanvas.saveTable.visibleCount) {
            RandomUtil.drawScrollbar(g, this.listX + this.listWidth + MainCanvas.spacing, this.rowY[0] + (MainCanvas.spacing << 2), 8, this.listHeight - (MainCanvas.spacing << 3), MainCanvas.saveTable.topIndex, MainCanvas.saveTable.totalCount, MainCanvas.saveTable.visibleCount);
        }
        RandomUtil.drawFrame(g, this.columnX[0], this.rowY[0] + this.listHeight, (this.panelWidth - ((this.columnX[0] - this.left) << 1)), (MainCanvas.lineHeight + MainCanvas.spacing) << 1, 1, 2);
        // The text box is skipped when the current group has no recipes.
        if (MainCanvas.saveTable.totalCount > 0) {
            g.setClip(this.columnX[0] + MainCanvas.spacing, this.rowY[0] + this.listHeight + MainCanvas.spacing, this.panelWidth - (MainCanvas.spacing << 1), MainCanvas.textPanel.visibleHeight - MainCanvas.spacing);
            MainCanvas.textPanel.paint(g, this.columnX[0] + MainCanvas.spacing, ((this.rowY[0] + this.listHeight) + MainCanvas.spacing) - MainCanvas.scrollOffset);
        }
        paintCommon(g);
        g.setClip(this.left, this.originY, this.panelWidth, this.height);
        if (this.state == 1) {
            drawOptions(g, (byte) 0);
        } else if (this.state == 2 || this.state == 3 || this.state == 4) {
            drawTip(g, true, false);
        } else if (this.state == 5) {
            drawTip(g, false, true);
        }
        MainCanvas.drawSoftKey(g, this.left + MainCanvas.spacing, (this.left + this.panelWidth) - MainCanvas.spacing, (this.originY + this.height) - MainCanvas.spacing, (byte) 2);
        // The second soft key is drawn only while focus is in the item list.
        if (!this.inList) {
            MainCanvas.drawSoftKey(g, this.left + MainCanvas.spacing, (this.left + this.panelWidth) - MainCanvas.spacing, (this.originY + this.height) - MainCanvas.spacing, (byte) 1);
        }
    }

    /**
     * Recipe screen keys. With inList true, up and down change the group. With inList false they
     * only set direction and reset frameTick, and the saveTable cursor is not moved here.
     */
    private void handleKeyPress(int keyCode) {
        switch (keyCode) {
            case 2:
                if (this.state == 0) {
                    if (this.inList) {
                        if (this.selectedIndex > 0) {
                            this.selectedIndex--;
                            // When the selection reaches the top visible icon and more groups lie
                            // above, the window scrolls so one group above stays in view.
                            if (this.firstVisible > 0 && this.selectedIndex == this.firstVisible) {
                                this.firstVisible--;
                            }
                            this.savedCursor = MainCanvas.saveTable.cursorIndex;
                            this.savedTop = MainCanvas.saveTable.topIndex;
                            MainCanvas.saveTable.reset();
                            loadRecipeGroup();
                            MainCanvas.textPanel.setText(Strings.groupLabels[this.typeList[this.selectedIndex]]);
                            MainCanvas.resetScroll();
                            return;
                        }
                        return;
                    }
                    this.direction = -1;
                    MainCanvas.frameTick = 0;
                    return;
                }
                if (this.state == 1) {
                    if (this.subIndex > 0) {
                        this.subIndex--;
                        return;
                    }
                    return;
                }
                // alignment toggles between 0 and 1. 0 means confirm when state 2 is accepted.
                if (this.state == 2) {
                    this.alignment = (byte) (this.alignment - 1);
                    if (this.alignment < 0) {
                        this.alignment = 1;
                        return;
                    }
                }
                return;
            case 4:
                // Left hands focus back to the group column and restores the group's label text.
                if (this.state == 0 && !this.inList) {
                    this.inList = true;
                    MainCanvas.textPanel.setText(Strings.groupLabels[this.typeList[this.selectedIndex]]);
                    MainCanvas.resetScroll();
                    return;
                }
                return;
            case 5:
            case 10:
                // Confirm in state 0 works only with focus on a non-empty item list. The result
                // item is checked against the gates filled in initScreen: type 0 needs loaded,
                // type 2 variants 0 to 3 need saving, started, loading and finished, type 3 needs
                // paused, and type 4 needs dirty. Any other type or variant has no gate.
                if (this.state == 0) {
                    if (!this.inList && MainCanvas.saveTable.totalCount > 0) {
                        Item item = new Item(Config.craftResultIds[this.tempI[MainCanvas.saveTable.cursorIndex]], (byte) 1);
                        boolean canCraft = true;
                        if (item.type == 0 && !GameState.loaded) {
                            canCraft = false;
                        } else if (item.type == 2) {
                            if (item.variant == 0 && !GameState.saving) {
                                canCraft = false;
                            } else if (item.variant == 1 && !GameState.started) {
                                canCraft = false;
                            } else if (item.variant == 2 && !GameState.loading) {
                                canCraft = false;
                            } else if (item.variant == 3 && !GameState.finished) {
                                canCraft = false;
                            }
                        } else if (item.type == 3 && !GameState.paused) {
                            canCraft = false;
                        } else if (item.type == 4 && !GameState.dirty) {
                            canCraft = false;
                        }
                        if (canCraft) {
                            this.state = 1;
                            this.subIndex = 0;
                            return;
                        }
                        this.state = 5;
                        // The tip width is measured from the same literal assigned to message on
                        // the next line. Change both together or the box will not fit the text.
                        setTipPosition(MainCanvas.smallFont.stringWidth("Khôi phục lại HP") + (MainCanvas.spacing << 1), MainCanvas.lineHeight * 3, (byte) 0);
                        this.message = "Khôi phục lại HP";
                        return;
                    }
                    return;
                }
                if (this.state == 1) {
                    switch (this.actionSequence[this.subIndex]) {
                        case 1:
                            this.state = 0;
                            return;
                        case 3:
                            // A recipe short of ingredients goes to the message-only state 3
                            // instead of the confirm prompt.
                            if (this.craftableFlags[MainCanvas.saveTable.cursorIndex]) {
                                this.state = 2;
                                setTipPosition(130, MainCanvas.lineHeight * 3, (byte) 1);
                                this.message = "Xác nhận sự dàn xếp?";
                                return;
                            }
                            this.state = 3;
                            setTipPosition(130, MainCanvas.lineHeight * 3, (byte) 0);
                            this.message = "Không đủ nguồn lực";
                            return;
                        default:
                            return;
                    }
                }
                if (this.state == 2) {
                    if (this.alignment == 0) {
                        this.state = 4;
                        setTipPosition(130, MainCanvas.lineHeight * 3, (byte) 0);
                        this.message = Strings.prefixes[0] + Strings.itemNames[Config.craftResultIds[this.tempI[MainCanvas.saveTable.cursorIndex]]];
                        return;
                    }
                    this.state = 0;
                    return;
                }
                if (this.state != 3) {
                    // Accepting state 4 performs the craft. It removes each ingredient's amount,
                    // adds one result item, then rebuilds the list and restores the cursor.
                    if (this.state == 4) {
                        this.state = 0;
                        for (int i = 0; i < Config.craftIngredients[this.tempI[MainCanvas.saveTable.cursorIndex]].length; i++) {
                            GameState.consumeItem(new Item(Config.craftIngredients[this.tempI[MainCanvas.saveTable.cursorIndex]][i], (byte) 1), Config.craftAmounts[this.tempI[MainCanvas.saveTable.cursorIndex]][i]);
                        }
                        GameState.addItem(new Item(Config.craftResultIds[this.tempI[MainCanvas.saveTable.cursorIndex]], (byte) 1));
                        this.savedCursor = MainCanvas.saveTable.cursorIndex;
                        this.savedTop = MainCanvas.saveTable.topIndex;
                        MainCanvas.saveTable.reset();
                        loadRecipeGroup();
                        // If the old page would now run past the end of the list, cursor and top
                        // each step back one, clamped at 0. With top 3, visible 4 and a new total
                        // of 6: cursor 5 becomes 4 and top becomes 2.
                        if (this.savedTop + MainCanvas.saveTable.visibleCount > MainCanvas.saveTable.totalCount) {
                            MainCanvas.saveTable.cursorIndex = Math.max(0, this.savedCursor - 1);
                            MainCanvas.saveTable.topIndex = Math.max(0, this.savedTop - 1);
                        } else {
                            MainCanvas.saveTable.cursorIndex = this.savedCursor;
                            MainCanvas.saveTable.topIndex = this.savedTop;
                        }
                        MainCanvas.textPanel.setText(buildRequirementText(this.tempI[MainCanvas.saveTable.cursorIndex]));
                        MainCanvas.resetScroll();
                        return;
                    }
                    return;
                }
                // State 3 falls through to the state = 0 at the end, so confirming dismisses its
                // message.
                break;
            case 6:
                // Right moves focus into the item list only when the group has recipes. The
                // requirement text replaces the group label.
                if (this.state == 0 && this.inList && MainCanvas.saveTable.totalCount > 0) {
                    this.inList = false;
                    if (this.tempI != null) {
                        MainCanvas.textPanel.setText(buildRequirementText(this.tempI[MainCanvas.saveTable.cursorIndex]));
                        MainCanvas.resetScroll();
                        return;
                    }
                }
                return;
            case 8:
                if (this.state == 0) {
                    if (this.inList) {
                        if (this.selectedIndex < this.typeList.length - 1) {
                            this.selectedIndex++;
                            // Scrolls the icon window down when the selection reaches its last
                            // slot and groups remain below.
                            if (this.firstVisible + MainCanvas.saveTable.visibleCount < this.typeList.length && this.selectedIndex == (this.firstVisible + MainCanvas.saveTable.visibleCount) - 1) {
                                this.firstVisible++;
                            }
                            this.savedCursor = MainCanvas.saveTable.cursorIndex;
                            this.savedTop = MainCanvas.saveTable.topIndex;
                            MainCanvas.saveTable.reset();
                            loadRecipeGroup();
                            MainCanvas.textPanel.setText(Strings.groupLabels[this.typeList[this.selectedIndex]]);
                            MainCanvas.resetScroll();
                            return;
                        }
                        return;
                    }
                    this.direction = 1;
                    MainCanvas.frameTick = 0;
                    return;
                }
                if (this.state == 1) {
                    if (this.actionSequence != null && this.subIndex < this.actionSequence.length - 1) {
                        this.subIndex++;
                        return;
                    }
                    return;
                }
                if (this.state == 2) {
                    this.alignment = (byte) (this.alignment + 1);
                    if (this.alignment > 1) {
                        this.alignment = 0;
                        return;
                    }
                }
                return;
            case 11:
                if (this.state == 0) {
                    this.commandId = 0;
                    onCommand(this.commandId);
                    return;
                }
                // Back closes the option list (state 1) and the gate message (state 5). In states
                // 2 to 4 it does nothing.
                if (this.state != 1 && this.state != 5) {
                    return;
                }
                break;
            default:
                return;
        }
        // Reached only from confirm in state 3 and from back in states 1 and 5.
        this.state = 0;
    }

    /**
     * Lays out the area item list with the same geometry as initScreen, picks group types from the
     * area and unlock states, then lists the first group's items.
     */
    private void setupFilteredItems() {
        if (MainCanvas.currentState == -10) {
            return;
        }
        this.columnX[0] = this.left + (MainCanvas.spacing * 3);
        this.heights[0] = MainCanvas.lineHeight + MainCanvas.spacing;
        int availableHeight = this.areaHeight - ((MainCanvas.lineHeight + MainCanvas.spacing) << 1);
        this.listX = this.columnX[0] + 20 + (MainCanvas.spacing << 2);
        this.listWidth = (this.panelWidth - ((this.columnX[0] - this.left) << 1)) - (20 + (MainCanvas.spacing << 1)) - (8 + (MainCanvas.spacing << 1));
        this.columnWidths = new int[1];
        this.columnWidths[0] = this.listWidth - MainCanvas.spacing;
        this.listHeight = (this.heights[0] + 2) * Math.min(4, availableHeight / (this.heights[0] + 2));
        MainCanvas.saveTable.configure(this.listWidth, this.listHeight, MainCanvas.smallFont, this.listWidth - (MainCanvas.spacing << 1), this.heights[0], 2, this.columnWidths);
        this.rowY[0] = this.baseY + (availableHeight - this.listHeight >> 1);
        // Odd areas always get groups 1 and 4. Area 0 gets 0 and 3 once unit 57 has unlockState 2.
        // Otherwise groups 0, 2 and 3 appear when area 6 has unit 76 at state 2 or any of units
        // 77, 78, 84, 85 or 86 is at state 2. Failing all of these, only group 0.
        if (GameScreen.areaIndex % 2 == 0) {
            if (GameScreen.areaIndex == 0 && UnitTable.units[57].unlockState == 2) {
                byte[] typeList1 = new byte[2];
                typeList1[1] = 3;
                this.typeList = typeList1;
            } else if ((GameScreen.areaIndex != 6 || UnitTable.units[76].unlockState != 2) && UnitTable.units[77].unlockState != 2 && UnitTable.units[78].unlockState != 2 && UnitTable.units[84].unlockState != 2 && UnitTable.units[85].unlockState != 2 && UnitTable.units[86].unlockState != 2) {
                this.typeList = new byte[1];
            } else {
                byte[] typeList2 = new byte[3];
                typeList2[1] = 2;
                typeList2[2] = 3;
                this.typeList = typeList2;
            }
        } else {
            byte[] typeList3 = new byte[2];
            typeList3[0] = 1;
            typeList3[1] = 4;
            this.typeList = typeList3;
        }
        this.selectedIndex = 0;
        this.inList = true;
        this.direction = 0;
        // filtered stays null when the area has no grid or no item matches. The label loop is then
        // skipped and the table keeps its prior contents.
        this.filtered = null;
        String[] temp = new String[1];
        if (ItemTable.itemGrid[GameScreen.areaIndex] != null) {
            for (int i = ItemTable.itemGrid[GameScreen.areaIndex].length - 1; i >= 0; i--) {
                if (ItemTable.itemGrid[GameScreen.areaIndex][i].type == ItemTable.remapCode(this.typeList[this.selectedIndex])) {
                    this.filtered = RandomUtil.appendItem(this.filtered, ItemTable.itemGrid[GameScreen.areaIndex][i]);
                }
            }
        }
        if (this.filtered != null) {
            // Sorting after the backward scan makes the sort, not the scan direction, decide the
            // row order.
            RandomUtil.sortItems(this.filtered);
            for (int i2 = 0; i2 < this.filtered.length; i2++) {
                temp[0] = Strings.itemNames[this.filtered[i2].id];
                MainCanvas.saveTable.setLabel(i2, temp);
            }
        }
        MainCanvas.textPanel.setSize((this.panelWidth - ((this.columnX[0] - this.left) << 1)) - (MainCanvas.spacing << 1), MainCanvas.lineHeight << 1);
        MainCanvas.textPanel.setColor(16777215);
        MainCanvas.textPanel.setText(Strings.groupLabels[this.typeList[this.selectedIndex]]);
        MainCanvas.resetScroll();
        this.firstVisible = 0;
        this.dirty = true;
        this.state = 0;
    }

    /**
     * Draws the area list. State 1 adds an amount picker with the total; state 2 adds a price
     * line.
     */
    private void paintSummary(Graphics g) {
        g.setClip(0, 0, 320, 240);
        RandomUtil.drawPanel(g, this.left, this.originY, this.panelWidth, this.height);
        RandomUtil.drawTitle(g, this.left + (this.panelWidth - 27 >> 1), this.originY + 6, (byte) 11);
        g.setClip(this.left, this.originY, this.panelWidth, this.height);
        RandomUtil.drawFrame(g, this.columnX[0], this.rowY[0], 20 + (MainCanvas.spacing << 1), this.listHeight - 1, 1, 2);
        for (int i = this.firstVisible; i < this.firstVisible + Math.min(this.typeList.length, Math.min(4, MainCanvas.saveTable.visibleCount)); i++) {
            if (i == this.selectedIndex) {
                g.setClip(this.left, this.originY, this.panelWidth, this.height);
                RandomUtil.drawHighlight(g, this.columnX[0] + MainCanvas.spacing, this.rowY[0] + MainCanvas.spacing + ((this.heights[0] + 1) * (i - this.firstVisible)), 20, 20, 15981980, 15981980, 0, 2);
            }
            RandomUtil.drawIcon(g, this.columnX[0] + MainCanvas.spacing, this.rowY[0] + MainCanvas.spacing + ((this.heights[0] + 1) * (i - this.firstVisible)), this.typeList[i]);
        }
        this.visibleEnd = Math.min(MainCanvas.saveTable.totalCount, MainCanvas.saveTable.topIndex + MainCanvas.saveTable.visibleCount);
        g.setClip(this.left, this.originY, this.panelWidth, this.height);
        for (int i2 = MainCanvas.saveTable.visibleCount - 1; i2 >= 0; i2--) {
            RandomUtil.drawFrame(g, this.listX, this.rowY[0] + (i2 * (this.heights[0] + 2)), this.listWidth, this.heights[0], 1, 2);
            if (MainCanvas.saveTable.totalCount > 0 && !this.inList && MainCanvas.saveTable.cursorIndex == MainCanvas.saveTable.topIndex + i2) {
                RandomUtil.drawHighlight(g, this.listX + 2, this.rowY[0] + (i2 * (this.heights[0] + 2)) + 2, this.listWidth - 4, this.heights[0] - 4, 14443264, 14443264, 2, 2);
            }
        }
        g.setColor(16777215);
        for (int i3 = this.visibleEnd - 1; i3 >= MainCanvas.saveTable.topIndex; i3--) {
            // Unlike paintList, rows are left-aligned (anchor 20) and inset by spacing, in one
            // colour.
            ItemRenderer.drawItem(g, MainCanvas.saveTable.entries[i3].values[0], this.listX + MainCanvas.spacing, this.rowY[0] + ((i3 - MainCanvas.saveTable.topIndex) * (this.heights[0] + 2)) + ((this.heights[0] - MainCanvas.smallFont.getHeight()) >> 1), this.listWidth, this.heights[0], 20, false);
        }
        g.setClip(this.left, this.originY, this.panelWidth, this.height);
        if (MainCanvas.saveTable.totalCount > MainCanvas.saveTable.visibleCount) {
            RandomUtil.drawScrollbar(g, this.listX + this.listWidth + MainCanvas.spacing, this.rowY[0] + (MainCanvas.spacing << 2), 8, this.listHeight - (MainCanvas.spacing << 3), MainCanvas.saveTable.topIndex, MainCanvas.saveTable.totalCount, MainCanvas.saveTable.visibleCount);
        }
        RandomUtil.drawFrame(g, this.columnX[0], this.rowY[0] + this.listHeight, (this.panelWidth - ((this.columnX[0] - this.left) << 1)), (MainCanvas.lineHeight + MainCanvas.spacing) << 1, 1, 2);
        // The text box shows the group label while focus is in the group column, and the item text
        // only when the list is non-empty.
        if (this.inList || !this.inList && MainCanvas.saveTable.totalCount > 0) {
            g.setClip(this.columnX[0] + MainCanvas.spacing, this.rowY[0] + this.listHeight + MainCanvas.spacing, this.panelWidth - (MainCanvas.spacing << 1), MainCanvas.textPanel.visibleHeight);
            MainCanvas.textPanel.paint(g, this.columnX[0] + MainCanvas.spacing, ((this.rowY[0] + this.listHeight) + MainCanvas.spacing) - MainCanvas.scrollOffset);
        }
        paintCommon(g);
        g.setClip(this.left, this.originY, this.panelWidth, this.height);
        if (this.state == 1) {
            drawTip(g, false, true);
            g.setClip(this.left, this.originY, this.panelWidth, this.height);
            g.setColor(16777215);
            g.drawString(new StringBuffer().append(this.amount).toString(), this.left + (this.panelWidth >> 1), this.countB + (MainCanvas.lineHeight << 1) + MainCanvas.textOffsetY, 17);
            // Two stacked arrows sit above the amount and two below it, with side arrows 16 px to
            // the left and right.
            int arrowX = this.left + (this.panelWidth - 8 >> 1);
            int arrowY = this.countB + (MainCanvas.lineHeight << 1);
            RandomUtil.drawArrow(g, arrowX, arrowY - 2, 8, 2, 0, 15981980, 15981980);
            RandomUtil.drawArrow(g, arrowX, (arrowY - 4) - 1, 8, 2, 0, 15981980, 15981980);
            RandomUtil.drawArrow(g, arrowX, arrowY + MainCanvas.lineHeight, 8, 2, 2, 15981980, 15981980);
            RandomUtil.drawArrow(g, arrowX, arrowY + MainCanvas.lineHeight + 2 + 1, 8, 2, 2, 15981980, 15981980);
            RandomUtil.drawArrow(g, arrowX - 16, arrowY + (MainCanvas.lineHeight - 8 >> 1), 4, 8, 3, 15981980, 15981980);
            RandomUtil.drawArrow(g, arrowX + 16, arrowY + (MainCanvas.lineHeight - 8 >> 1), 4, 8, 1, 15981980, 15981980);
            g.setColor(16777215);
            g.drawString(new StringBuffer().append("Tổng:").append(this.total).toString(), this.left + (this.panelWidth >> 1), arrowY + (MainCanvas.lineHeight << 1) + MainCanvas.textOffsetY, 17);
        } else if (this.state == 2) {
            drawTip(g, true, false);
            g.setClip(this.left, this.originY, this.panelWidth, this.height);
            g.setColor(16777215);
            g.drawString(new StringBuffer().append("Giá：").append(this.itemW).toString(), this.left + (this.panelWidth >> 1), this.countB + (MainCanvas.lineHeight << 1) + MainCanvas.textOffsetY, 17);
        }
        MainCanvas.drawSoftKey(g, this.left + MainCanvas.spacing, (this.left + this.panelWidth) - MainCanvas.spacing, (this.originY + this.height) - MainCanvas.spacing, (byte) 2);
        if (!this.inList) {
            MainCanvas.drawSoftKey(g, this.left + MainCanvas.spacing, (this.left + this.panelWidth) - MainCanvas.spacing, (this.originY + this.height) - MainCanvas.spacing, (byte) 1);
        }
    }
}
