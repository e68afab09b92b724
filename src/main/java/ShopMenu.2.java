import javax.microedition.lcdui.Graphics;

// This excerpt is part of the ShopMenu class. It holds the paint method, which picks the drawing routine for the current screen and draws the panel, lists, and overlays.
// Members used here, declared in other parts of the class:
//   private void paintList(Graphics graphics)
//   public final void paintSelection(Graphics graphics)
//   private void paintStats(Graphics graphics)
//   private void paintPanel(Graphics graphics)
//   private void paintRows(Graphics graphics)
//   private void paintSummary(Graphics graphics)
//   private void paintPanel2(Graphics graphics)
//   private void paintItemList(Graphics graphics)
//   private void paintScreen(Graphics graphics)
//   private void paintPanel3(Graphics graphics)
//   private void drawSelectionList(Graphics graphics)
//   private void drawProgressScreen(Graphics graphics)
//   public final void drawConfirmButton(Graphics graphics)
//   public final void drawOptions(Graphics graphics, byte kind)
//   drawTip(Graphics graphics, boolean first, boolean second)
public final class ShopMenu {
    private GameScreen host;
    private int panelWidth;
    private int height;
    private int left;
    private int originY;
    public int[] columnX;
    public int[] rowY;
    public int[] widths;
    private int[] heights;
    private int state2;
    public byte kind;
    public short itemId;
    public int subIndex;
    private int cachedValue;
    private int countY;
    private int listHeight;
    private byte[] itemIds;
    private int confirmType;
    public int cursor2;
    private byte[] groupIds;
    private int selectedIndex;
    private boolean inList;
    public byte[] actionSequence;
    public int checkSelection;
    private int[] columnWidths;
    private int visibleEnd;
    private int listX;
    private int bodyY;
    private int listWidth;
    private int cooldown;
    private int bodyHeight;
    private int state;
    public int visibleCount;
    private int frameIndex;
    private byte[] frameSequence;
    private int countB;
    public byte alignment;
    private int amount;
    private int firstVisible;
    public boolean dirty;

    /**
     * Draws the world, or the quest menu while the HUD is hidden, as the backdrop, then the screen
     * chosen by state2. A state2 value with no case, such as 7 or 15, leaves only the backdrop.
     */
    public final void paint(Graphics g) {
        if (!GameScreen.hudHidden) {
            host.paintWorld(g);
        } else {
            host.questMenu.paint(g);
        }
        switch (state2) {
            case 0:
                {
                    g.setClip(this.left, this.originY, this.panelWidth, this.height);
                    int x = this.listX;
                    // The shift binds after the addition, so this is bodyY + (bodyHeight +
                    // cooldown) * 4. For example, bodyHeight 10 and cooldown 5 give bodyY + 60.
                    int y = this.bodyY + (this.bodyHeight + this.cooldown << 2);
                    // row of the label strip to show, 16 pixels per frame
                    byte frame = this.frameSequence[this.frameIndex];
                    g.setClip(x, y, 135, 31);
                    // The image is drawn 31 pixels above the 135x31 clip, so only its second
                    // 31-pixel row shows. Anchor 20 is Graphics.TOP | Graphics.LEFT.
                    g.drawImage(ImageBank.images[GameScreen2.bannerImage], x, y - 31, 20);
                    g.setClip(x + 29, y + 7, 76, 16);
                    g.drawImage(ImageBank.images[GameScreen2.bannerLabelImage], x + 29, y + 7 - (frame << 4), 20);
                    // Soft keys here use fixed coordinates on the 320x240 screen, not the panel
                    // bounds.
                    GameScreen2.drawSoftKey(g, 2, 318, 238, (byte) 1);
                    GameScreen2.drawSoftKey(g, 2, 318, 238, (byte) 2);
                }
                break;
            case 1:
                {
                    // Clips to the whole screen so the panel border is not cut off by the panel
                    // clip.
                    g.setClip(0, 0, 320, 240);
                    RandomUtil.drawPanel(g, this.left, this.originY, this.panelWidth, this.height);
                    // Centres the 72-pixel caption. For example, panelWidth 200 puts it at left +
                    // 64.
                    RandomUtil.drawCaption(g, this.left + (this.panelWidth - 72 >> 1), this.originY + 6, (byte) 2);
                    g.setClip(this.left, this.originY, this.panelWidth, this.height);
                    RandomUtil.drawFrame(g, this.columnX[0], this.rowY[1], 20 + (GameScreen2.spacing << 1), this.listHeight + (GameScreen2.spacing << 1), 1, 2);
                    for (int i = this.firstVisible; i < this.firstVisible + Math.min(this.groupIds.length, GameScreen2.saveTable.count); i++) {
                        if (i == this.selectedIndex) {
                            g.setClip(this.left, this.originY, this.panelWidth, this.height);
                            // The highlight is filled before the icon so the icon is drawn on top
                            // of it. Each icon row steps heights[0] + 1 pixels.
                            RandomUtil.fillBox(g, this.columnX[0] + GameScreen2.spacing, this.rowY[1] + GameScreen2.spacing + (this.heights[0] + 1) * (i - this.firstVisible), 20, 20, 15981980, 15981980, 0, 2);
                        }
                        RandomUtil.drawIcon(g, this.columnX[0] + GameScreen2.spacing, this.rowY[1] + GameScreen2.spacing + (this.heights[0] + 1) * (i - this.firstVisible), this.groupIds[i]);
                    }
                    // Clamped to total so a last page with fewer entries than slots reads no entry
                    // past the end. For example, total 7, top 4 and count 5 give 7.
                    this.visibleEnd = Math.min(GameScreen2.saveTable.total, GameScreen2.saveTable.top + GameScreen2.saveTable.count);
                    g.setClip(this.left, this.originY, this.panelWidth, this.height);
                    // Every slot gets a frame, even an empty one. The cursor fill is added only
                    // when the table has entries, inList is false and the slot holds the cursor.
                    for (int i = GameScreen2.saveTable.count - 1; i >= 0; i--) {
                        RandomUtil.drawFrame(g, this.listX, this.rowY[0] + i * (this.heights[0] + 2), this.listWidth, this.heights[0], 1, 2);
                        if (GameScreen2.saveTable.total <= 0 || this.inList || GameScreen2.saveTable.cursor != GameScreen2.saveTable.top + i) {
                            continue;
                        }

                        // Inset 2 pixels on each side, hence width - 4 and height - 4.
                        RandomUtil.fillBox(g, this.listX + 2, this.rowY[0] + i * (this.heights[0] + 2) + 2, this.listWidth - 4, this.heights[0] - 4, 14443264, 14443264, 2, 2);
                    }
                    g.setColor(16777215);
                    for (int i = this.visibleEnd - 1; i >= GameScreen2.saveTable.top; i--) {
                        boolean larger = false;
                        if (i == GameScreen2.saveTable.cursor) {
                            larger = true;
                        }

                        // Text is centred vertically in its row by (heights[0] - font height) / 2.
                        // For example, a row of 20 and a font of 14 add 3. The anchors 20 and 24
                        // equal TOP|LEFT and TOP|RIGHT.
                        ItemRenderer.draw(g, GameScreen2.saveTable.entries[i].values[0], this.listX + GameScreen2.spacing, this.rowY[0] + (i - GameScreen2.saveTable.top) * (this.heights[0] + 2) + (this.heights[0] - GameScreen2.smallFont.getHeight() >> 1) + GameScreen2.inset, this.columnWidths[0], this.heights[0], 20, larger);
                        ItemRenderer.draw(g, GameScreen2.saveTable.entries[i].values[1], this.listX + this.listWidth - GameScreen2.spacing - this.columnWidths[1], this.rowY[0] + (i - GameScreen2.saveTable.top) * (this.heights[0] + 2) + (this.heights[0] - GameScreen2.smallFont.getHeight() >> 1) + GameScreen2.inset, this.columnWidths[1], this.heights[0], 24, larger);
                    }
                    g.setClip(this.left, this.originY, this.panelWidth, this.height);
                    // The scroll bar appears only when there are more entries than visible slots.
                    if (GameScreen2.saveTable.total > GameScreen2.saveTable.count) {
                        RandomUtil.drawScrollBar(g, this.listX + this.listWidth + GameScreen2.spacing, this.rowY[0] + (GameScreen2.spacing << 2), 8, this.listHeight - (GameScreen2.spacing << 3), GameScreen2.saveTable.top, GameScreen2.saveTable.total, GameScreen2.saveTable.count);
                    }
                    RandomUtil.drawFrame(g, this.columnX[0], this.rowY[0] + this.listHeight + GameScreen2.spacing, this.panelWidth - (this.columnX[0] - this.left << 1), GameScreen2.lineHeight << 1, 1, 2);
                    // The description shows whenever inList is set, or otherwise when the table
                    // holds at least one entry.
                    if (this.inList || (!this.inList && GameScreen2.saveTable.total > 0)) {
                        // The clip height is (lineHeight - spacing) * 2 because the shift applies
                        // to the difference. The text is moved up by scrollOffset inside it.
                        g.setClip(this.columnX[0] + GameScreen2.spacing, this.rowY[0] + this.listHeight + (GameScreen2.spacing << 1), this.panelWidth - (GameScreen2.spacing << 1), GameScreen2.lineHeight - GameScreen2.spacing << 1);
                        GameScreen2.textPanel.draw(g, this.columnX[0] + GameScreen2.spacing, this.rowY[0] + this.listHeight + (GameScreen2.spacing << 1) - GameScreen2.scrollOffset);
                    }
                    drawConfirmButton(g);
                    // The clip is restored before the overlays chosen by state.
                    g.setClip(this.left, this.originY, this.panelWidth, this.height);
                    if (this.state == 1) {
                        drawOptions(g, (byte) 0);
                    } else if (this.state == 2) {
                        drawOptions(g, (byte) 1);
                    } else if (this.state == 3) {
                        drawTip(g, true, true);
                        g.setClip(this.left, this.originY, this.panelWidth, this.height);
                        g.setColor(16777215);
                        // Anchor 17 is TOP|HCENTER, which centres the amount on the panel.
                        g.drawString(String.valueOf(this.amount), this.left + (this.panelWidth >> 1), this.countB + (GameScreen2.lineHeight << 1) + GameScreen2.textOffsetY, 17);
                        // The arrows are 8 pixels wide and centred here. Two stacked arrows sit
                        // above the amount and two below, and the side arrows sit 16 pixels left
                        // and right, centred on the line.
                        int x = this.left + (this.panelWidth - 8 >> 1);
                        int y = this.countB + (GameScreen2.lineHeight << 1);
                        RandomUtil.drawArrow(g, x, y - 2, 8, 2, 0, 15981980, 15981980);
                        RandomUtil.drawArrow(g, x, y - 4 - 1, 8, 2, 0, 15981980, 15981980);
                        RandomUtil.drawArrow(g, x, y + GameScreen2.lineHeight, 8, 2, 2, 15981980, 15981980);
                        RandomUtil.drawArrow(g, x, y + GameScreen2.lineHeight + 2 + 1, 8, 2, 2, 15981980, 15981980);
                        RandomUtil.drawArrow(g, x - 16, y + (GameScreen2.lineHeight - 8 >> 1), 4, 8, 3, 15981980, 15981980);
                        RandomUtil.drawArrow(g, x + 16, y + (GameScreen2.lineHeight - 8 >> 1), 4, 8, 1, 15981980, 15981980);
                    } else if (this.state == 4) {
                        drawTip(g, false, true);
                    }
                    GameScreen2.drawSoftKey(g, this.left + GameScreen2.spacing, this.left + this.panelWidth - GameScreen2.spacing, this.originY + this.height - GameScreen2.spacing, (byte) 2);
                    // Soft key 1 is drawn only while inList is false. Soft key 2 is always drawn.
                    if (!this.inList) {
                        GameScreen2.drawSoftKey(g, this.left + GameScreen2.spacing, this.left + this.panelWidth - GameScreen2.spacing, this.originY + this.height - GameScreen2.spacing, (byte) 1);
                    }
                }
                break;
            case 2:
                paintList(g);
                break;
            case 3:
                paintSelection(g);
                break;
            case 4:
                paintStats(g);
                break;
            case 5:
                {
                    g.setFont(GameScreen2.smallFont);
                    g.setClip(0, 0, 320, 240);
                    RandomUtil.drawPanel(g, this.left, this.originY, this.panelWidth, this.height);
                    RandomUtil.drawCaption(g, this.left + (this.panelWidth - 72 >> 1), this.originY + 6, (byte) 5);
                    int imgW = 27;
                    int imgH = 14;
                    g.setClip(this.left + (this.panelWidth - imgW >> 1), this.bodyY + (this.heights[0] + this.bodyHeight - imgH >> 1), imgW, imgH);
                    // As with the banner, the image is drawn one 14-pixel row above the 27x14
                    // clip, so its second row shows.
                    g.drawImage(ImageBank.images[GameScreen2.spareImageL], this.left + (this.panelWidth - imgW >> 1), this.bodyY + (this.heights[0] + this.bodyHeight - imgH >> 1) - imgH, 20);
                    g.setClip(this.left, this.originY, this.panelWidth, this.height);
                    // This reduces to bodyY + heights[0].
                    this.countY = this.bodyY + (this.heights[0] + this.bodyHeight) - this.bodyHeight;
                    RandomUtil.drawFrame(g, this.listX, this.countY, this.listWidth, this.cooldown, 1, 2);
                    g.setColor(16777215);
                    // A value of -1 in equipped[3] means no label is drawn.
                    if (GameState.equipped[3] > -1) {
                        g.drawString(Strings.labels[GameState.equipped[3]], this.listX + (this.listWidth >> 1), this.countY + (this.cooldown - GameScreen2.smallFont.getHeight() >> 1), 17);
                    }
                    // Whole-screen clip, because columnX[1] is added to left and the frame may
                    // reach past the panel clip.
                    g.setClip(0, 0, 320, 240);
                    RandomUtil.drawFrame(g, this.left + this.columnX[1], this.rowY[1], this.widths[1], this.heights[1], 1, 2);
                    g.setClip(this.left + this.columnX[1], this.rowY[1], this.widths[1], this.heights[1]);
                    GameScreen2.textPanel.drawAligned(g, this.left + this.columnX[1], this.rowY[1], 17, 0, true);
                    drawConfirmButton(g);
                    g.setClip(this.left, this.originY, this.panelWidth, this.height);
                    // In state 0 the text advances one scroll step on each paint, not on a timer.
                    // It starts over once scrollOffset reaches lineCount.
                    if (this.state == 0) {
                        if (GameScreen2.textPanel.lineCount() > GameScreen2.textPanel.visibleLines) {
                            GameScreen2.accelerateScroll(false, 1);
                            GameScreen2.stepScrollTop();
                            if (GameScreen2.scrollOffset == GameScreen2.textPanel.lineCount()) {
                                GameScreen2.resetScroll();
                            }
                        }
                    } else if (this.state == 1) {
                        drawOptions(g, (byte) 1);
                    }
                    GameScreen2.drawSoftKey(g, this.left + GameScreen2.spacing, this.left + this.panelWidth - GameScreen2.spacing, this.originY + this.height - GameScreen2.spacing, (byte) 2);
                    if (!this.inList) {
                        GameScreen2.drawSoftKey(g, this.left + GameScreen2.spacing, this.left + this.panelWidth - GameScreen2.spacing, this.originY + this.height - GameScreen2.spacing, (byte) 1);
                    }
                }
                break;
            case 6:
                paintPanel(g);
                break;
            case 8:
                paintRows(g);
                break;
            case 9:
                paintSummary(g);
                break;
            case 10:
                paintPanel2(g);
                break;
            case 11:
                paintItemList(g);
                break;
            case 12:
                paintScreen(g);
                break;
            case 13:
                paintPanel3(g);
                break;
            case 14:
                drawSelectionList(g);
                break;
            case 16:
                drawProgressScreen(g);
                break;
        }
    }

}
