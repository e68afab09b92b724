import javax.microedition.lcdui.Graphics;

/**
 * All views share the layout fields left, originY, panelWidth and height. cachedValue and countY
 * are scratch positions reused within each paint.
 */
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
    private int savedScroll;
    private int savedCursor;
    private byte activeIndex;
    private byte pendingState;
    public byte kind;
    public short itemId;
    public int baseY;
    private int cachedValue;
    private int countY;
    private int barX;
    private int listHeight;
    private int boxX;
    private int boxY;
    private int bottomPad;
    private ButtonView[] buttons;
    private byte[] buttonIndex;
    private int countWidth;
    public int areaHeight;
    public byte[] actionSequence;
    private int extraHeight;
    private int dialogY;
    private int dialogW;
    private int dialogPad;
    public int subIndex;
    private int[] columnWidths;
    private int visibleEnd;
    private int arrowSize;
    private int listX;
    private int bodyY;
    private int listWidth;
    private int cooldown;
    private int bodyHeight;
    private int state;
    private int frame;
    public int cursor2;
    private byte[] cursorIndexes;
    private int countA;
    private int countB;
    private int countC;
    private int hoverIndex;
    private int[] baseValues;

    private boolean flash = false;

    private boolean[] enabled;

    private String[] labels;

    /**
     * Stats page for the member in slot activeIndex: portrait, level, exp, hp, mp and the five
     * attributes attack, agility, defense, luck and accuracy.
     */
    private void paintStats(Graphics g) {
	// A full-screen clip lets the panel background draw, then the clip is narrowed to the panel.
	g.setClip(0, 0, 320, 240);
	RandomUtil.draw(g, left, originY, panelWidth, height);
	RandomUtil.drawFrame(g, left + ((panelWidth - 72) >> 1), originY + 6,
		(byte) 0);
	g.setClip(left, originY, panelWidth, height);
	// Centres the 58-wide portrait box within barX after a left margin of 1.5 spacing. Example:
	// spacing 4 and barX 100 give left + 6 + 21.
	cachedValue = left + ((GameScreen2.spacing * 3) >> 1) + ((barX - 58) >> 1);
	RandomUtil.drawBox(g, cachedValue, rowY[0], 58, 62);
	buttons[buttonIndex[activeIndex]].draw(g, 0, 0);
	g.setClip(left, originY, panelWidth, height);
	RandomUtil.drawStyledBox(g, cachedValue - 10, rowY[0] + 62 - GameScreen2.spacing - 2, 78,
		11 + (GameScreen2.spacing << 1), 1, 2);
	// The clip is 11 px high. The sheet is shifted up 11 px per member id, so only that member's
	// strip shows.
	g.setClip(cachedValue + 9, rowY[0] + 62 - 2, 40, 11);
	g.drawImage(ImageBank.images[GameScreen2.spareImageY], cachedValue + 9, rowY[0] + 62 - 2
		- (11 * GameState.equipped[activeIndex]), 20);
	RandomUtil.drawArrow(g, cachedValue - 14 + GameScreen2.spacing, rowY[0] + 23, (byte) 3);
	RandomUtil.drawArrow(g, cachedValue + 58 - GameScreen2.spacing, rowY[0] + 23, (byte) 1);
	g.setClip(left, originY, panelWidth, height);
	// Centres the count image and number (countWidth) inside the 58-wide box.
	cachedValue += (58 - countWidth) >> 1;
	countY = rowY[0] + 62 - GameScreen2.spacing + 11 + (GameScreen2.spacing << 1);
	g.drawImage(ImageBank.images[GameScreen2.spareImageE], cachedValue, countY, 20);
	RandomUtil.drawText(g,
		new StringBuffer(String.valueOf(GameState.levels[GameState.equipped[activeIndex]]))
			.toString(),
		cachedValue + countWidth, countY - 1, columnX[0], panelWidth, GameScreen2.lineHeight,
		24, (byte) 0);
	countY = countY + 7 + GameScreen2.spacing;
	RandomUtil.drawStatIcon(g, columnX[0], countY + ((heights[0] - 13) >> 1), (byte) 0);
	// The exp gauge is drawn against a fixed maximum of 1000.
	RandomUtil.drawGauge(g, columnX[0] + 25, countY + Config.lineHeights[0] - 2,
		GameState.exp[GameState.equipped[activeIndex]], 1000, (byte) 0);
	RandomUtil.drawText(g,
		new StringBuffer(String.valueOf(GameState.exp[GameState.equipped[activeIndex]]))
			.toString(),
		columnX[0] + 25 + 25, countY, columnX[0], panelWidth, GameScreen2.lineHeight, 17,
		(byte) 0);
	countY += heights[0];
	RandomUtil.drawStatIcon(g, columnX[0], countY + ((heights[0] - 13) >> 1), (byte) 1);
	int value;
	// slideFinished 4 shows the stored base values, 3 animates from them to the current stats, and
	// any other value shows the current stats. baseValues holds hp, mp, attack, agility, defense,
	// luck and accuracy at indexes 0 to 6.
	if (GameScreen2.slideFinished == 4) {
	    value = baseValues[0];
	} else if (GameScreen2.slideFinished == 3) {
	    // This is a linear step from the base value toward the current value. Example: base 100,
	    // hp 160, slideLength 10 and slideStart 4 give 100 + 6*60/10 = 136. Integer division
	    // truncates toward zero, and slideLength must be non-zero while slideFinished is 3.
	    value = baseValues[0]
		    + ((GameScreen2.slideLength - GameScreen2.slideStart) * (GameState.hp[GameState.equipped[activeIndex]] - baseValues[0]) / GameScreen2.slideLength);
	} else {
	    value = GameState.hp[GameState.equipped[activeIndex]];
	}
	RandomUtil.drawGauge(g, columnX[0] + 25, countY + Config.lineHeights[0] - 2, value,
		GameState.maxHp[GameState.equipped[activeIndex]], (byte) 1);
	RandomUtil.drawText(g,
		new StringBuffer(String.valueOf(value)).append("/")
			.append(GameState.maxHp[GameState.equipped[activeIndex]]).toString(),
		columnX[0] + 25 + 25, countY, columnX[0], panelWidth, GameScreen2.lineHeight, 17,
		(byte) 0);
	countY += heights[0];
	RandomUtil.drawStatIcon(g, columnX[0], countY + ((heights[0] - 13) >> 1), (byte) 2);
	int value2;
	if (GameScreen2.slideFinished == 4) {
	    value2 = baseValues[1];
	} else if (GameScreen2.slideFinished == 3) {
	    value2 = baseValues[1]
		    + ((GameScreen2.slideLength - GameScreen2.slideStart) * (GameState.mp[GameState.equipped[activeIndex]] - baseValues[1]) / GameScreen2.slideLength);
	} else {
	    value2 = GameState.mp[GameState.equipped[activeIndex]];
	}
	RandomUtil.drawGauge(g, columnX[0] + 25, countY + Config.lineHeights[0] - 2, value2,
		GameState.maxMp[GameState.equipped[activeIndex]], (byte) 2);
	RandomUtil.drawText(g,
		new StringBuffer(String.valueOf(value2)).append("/")
			.append(GameState.maxMp[GameState.equipped[activeIndex]]).toString(),
		columnX[0] + 25 + 25, countY, columnX[0], panelWidth, GameScreen2.lineHeight, 17,
		(byte) 0);
	g.setClip(left, originY, panelWidth, height);
	cachedValue = left + panelWidth - ((GameScreen2.spacing * 3) >> 1) - widths[0];
	countY = rowY[0] + GameScreen2.spacing + (GameScreen2.spacing >> 1);
	// background of the attribute panel with rounded corners
	int frameX = cachedValue;
	int frameY = rowY[0];
	int frameW = widths[0];
	// Five attribute rows, each heights[1] plus spacing tall.
	int frameH = 5 * (heights[1] + GameScreen2.spacing);
	g.setColor(15981980);
	g.fillRect(frameX + 1, frameY + 1, frameW - 2, frameH - 3);
	g.setColor(14443264);
	// The fill stops a pixel short of each edge; these edge lines and the single corner pixels
	// below form the rounded outline.
	g.fillRect(frameX, frameY + 1, 1, frameH - 3);
	g.fillRect(frameX + frameW - 1, frameY + 1, 1, frameH - 3);
	g.fillRect(frameX + 3, frameY + frameH - 1, frameW - 6, 1);
	g.setColor(15045694);
	g.fillRect(frameX + 1, frameY, frameW - 2, 1);
	g.fillRect(frameX + 2, frameY + frameH - 2, frameW - 4, 1);
	g.setColor(14443264);
	g.fillRect(frameX + 1, frameY, 1, 1);
	g.fillRect(frameX + frameW - 2, frameY, 1, 1);
	g.fillRect(frameX + 1, frameY + frameH - 2, 1, 1);
	g.fillRect(frameX + frameW - 2, frameY + frameH - 2, 1, 1);
	g.setColor(15045694);
	g.fillRect(frameX + 1, frameY + 1, 1, 1);
	g.fillRect(frameX + frameW - 2, frameY + 1, 1, 1);
	g.fillRect(frameX + 1, frameY + frameH - 3, 1, 1);
	g.fillRect(frameX + frameW - 2, frameY + frameH - 3, 1, 1);
	cachedValue += (widths[0] - 77) >> 1;
	for (int i = 0; i < 5; i++) {
	    if (GameScreen2.spareImageD != -1) {
		g.setClip(cachedValue + 1, countY + ((heights[1] + GameScreen2.spacing) * i), 77, 16);
		g.drawImage(ImageBank.images[GameScreen2.spareImageD], cachedValue + 1, countY
			+ ((heights[1] + GameScreen2.spacing) * i), 20);
	    }
	    if (GameScreen2.spareImageA != -1) {
		g.setClip(cachedValue + (GameScreen2.spacing << 1), countY
			+ ((heights[1] + GameScreen2.spacing) * i) + 1 - 1, 29, 14);
		// Shifting the sheet up 14 px per row under a 14-px clip shows strip i for attribute row
		// i.
		g.drawImage(ImageBank.images[GameScreen2.spareImageA], cachedValue
			+ (GameScreen2.spacing << 1), countY + ((heights[1] + GameScreen2.spacing) * i) + 1 - 1
			- (i * 14), 20);
	    }
	    if (i == 0) {
		int value3;
		if (GameScreen2.slideFinished == 4) {
		    value3 = baseValues[2];
		} else if (GameScreen2.slideFinished == 3) {
		    value3 = baseValues[2]
			    + ((GameScreen2.slideLength - GameScreen2.slideStart) * (GameState.attack[GameState.equipped[activeIndex]] - baseValues[2]) / GameScreen2.slideLength);
		} else {
		    value3 = GameState.attack[GameState.equipped[activeIndex]];
		}
		// While flash is set, a value that has not yet reached the current stat is not drawn. A
		// value equal to the current stat is drawn either way.
		if (!flash || value3 == GameState.attack[GameState.equipped[activeIndex]]) {
		    RandomUtil.drawText(g, new StringBuffer(String.valueOf(value3)).toString(),
			    cachedValue + 77 - (GameScreen2.spacing * 3), countY
				    + ((heights[1] + GameScreen2.spacing) * i)
				    + ((16 - Config.lineHeights[1]) >> 1), cachedValue, widths[0],
			    heights[1], 24, (byte) 1);
		}
	    } else if (i == 1) {
		int value4;
		if (GameScreen2.slideFinished == 4) {
		    value4 = baseValues[3];
		} else if (GameScreen2.slideFinished == 3) {
		    value4 = baseValues[3]
			    + ((GameScreen2.slideLength - GameScreen2.slideStart) * (GameState.agility[GameState.equipped[activeIndex]] - baseValues[3]) / GameScreen2.slideLength);
		} else {
		    value4 = GameState.agility[GameState.equipped[activeIndex]];
		}
		if (!flash || value4 == GameState.agility[GameState.equipped[activeIndex]]) {
		    RandomUtil.drawText(g, new StringBuffer(String.valueOf(value4)).toString(),
			    cachedValue + 77 - (GameScreen2.spacing * 3), countY
				    + ((heights[1] + GameScreen2.spacing) * i)
				    + ((16 - Config.lineHeights[1]) >> 1), cachedValue, widths[0],
			    heights[1], 24, (byte) 1);
		}
	    } else if (i == 2) {
		int value5;
		if (GameScreen2.slideFinished == 4) {
		    value5 = baseValues[4];
		} else if (GameScreen2.slideFinished == 3) {
		    value5 = baseValues[4]
			    + ((GameScreen2.slideLength - GameScreen2.slideStart) * (GameState.defense[GameState.equipped[activeIndex]] - baseValues[4]) / GameScreen2.slideLength);
		} else {
		    value5 = GameState.defense[GameState.equipped[activeIndex]];
		}
		if (!flash || value5 == GameState.defense[GameState.equipped[activeIndex]]) {
		    RandomUtil.drawText(g, new StringBuffer(String.valueOf(value5)).toString(),
			    cachedValue + 77 - (GameScreen2.spacing * 3), countY
				    + ((heights[1] + GameScreen2.spacing) * i)
				    + ((16 - Config.lineHeights[1]) >> 1), cachedValue, widths[0],
			    heights[1], 24, (byte) 1);
		}
	    } else if (i == 3) {
		int value6;
		if (GameScreen2.slideFinished == 4) {
		    value6 = baseValues[5];
		} else if (GameScreen2.slideFinished == 3) {
		    value6 = baseValues[5]
			    + ((GameScreen2.slideLength - GameScreen2.slideStart) * (GameState.luck[GameState.equipped[activeIndex]] - baseValues[5]) / GameScreen2.slideLength);
		} else {
		    value6 = GameState.luck[GameState.equipped[activeIndex]];
		}
		if (!flash || value6 == GameState.luck[GameState.equipped[activeIndex]]) {
		    RandomUtil.drawText(g, new StringBuffer(String.valueOf(value6)).toString(),
			    cachedValue + 77 - (GameScreen2.spacing * 3), countY
				    + ((heights[1] + GameScreen2.spacing) * i)
				    + ((16 - Config.lineHeights[1]) >> 1), cachedValue, widths[0],
			    heights[1], 24, (byte) 1);
		}
	    } else if (i == 4) {
		int value7;
		if (GameScreen2.slideFinished == 4) {
		    value7 = baseValues[6];
		} else if (GameScreen2.slideFinished == 3) {
		    value7 = baseValues[6]
			    + ((GameScreen2.slideLength - GameScreen2.slideStart) * (GameState.accuracy[GameState.equipped[activeIndex]] - baseValues[6]) / GameScreen2.slideLength);
		} else {
		    value7 = GameState.accuracy[GameState.equipped[activeIndex]];
		}
		if (!flash || value7 == GameState.accuracy[GameState.equipped[activeIndex]]) {
		    RandomUtil.drawText(g, new StringBuffer(String.valueOf(value7)).toString(),
			    cachedValue + 77 - (GameScreen2.spacing * 3), countY
				    + ((heights[1] + GameScreen2.spacing) * i)
				    + ((16 - Config.lineHeights[1]) >> 1), cachedValue, widths[0],
			    heights[1], 24, (byte) 1);
		}
	    }
	}
	drawConfirmButton(g);
	GameScreen2.drawSoftKey(g, left + GameScreen2.spacing,
		(left + panelWidth) - GameScreen2.spacing, originY + height - GameScreen2.spacing,
		(byte) 2);
    }

    /**
     * Left and right (4 and 6) change the member only while slideFinished is 0.
     */
    private void handleKey3(int action) {
	switch (action) {
	    case 4:
		if (GameScreen2.slideFinished == 0) {
		    // This steps back with wrap from 0 to 3, skipping empty slots (-1) and slots holding
		    // an id above 3. At least one slot must hold an id from 0 to 3, or this loop never
		    // ends.
		    do {
			activeIndex--;
			if (activeIndex < 0) {
			    activeIndex = 3;
			}
		    } while (GameState.equipped[activeIndex] == -1
			    || GameState.equipped[activeIndex] > 3);
		    return;
		}
		break;
	    case 11:
		// slideFinished 1 leaves with command 1 and 0 leaves with command 0. Other slide states
		// ignore the key, and slideStart is reset before leaving.
		if (GameScreen2.slideFinished == 1) {
		    GameScreen2.slideStart = 0;
		    state2 = 1;
		    onCommand(1);
		    return;
		} else if (GameScreen2.slideFinished == 0) {
		    GameScreen2.slideStart = 0;
		    state2 = 0;
		    onCommand(state2);
		    return;
		}
		break;
	    case 6:
		if (GameScreen2.slideFinished == 0) {
		    // This is the same walk forward, wrapping from 3 to 0.
		    do {
			activeIndex++;
			if (activeIndex > 3) {
			    activeIndex = 0;
			}
		    } while (GameState.equipped[activeIndex] == -1
			    || GameState.equipped[activeIndex] > 3);
		    return;
		}
		break;
	}
    }

    private void initLayout2() {
	columnX[1] = 20;
	widths[1] = panelWidth - (columnX[1] << 1);
	heights[1] = GameScreen2.lineHeight << 1;
	rowY[1] = (originY + height) - bottomPad - heights[1] - (GameScreen2.spacing << 1);
	listWidth = (panelWidth << 1) / 3;
	listX = left + ((panelWidth - listWidth) >> 1);
	cooldown = GameScreen2.lineHeight + GameScreen2.spacing;
	heights[0] = GameScreen2.lineHeight;
	bodyHeight = 0;
	// heights[0] and heights[1] must be set before this. With bodyHeight 0 it centres one
	// heights[1] box and two heights[0] rows within areaHeight.
	bodyY = baseY + ((areaHeight - heights[1] - ((heights[0] + bodyHeight) << 1)) >> 1);
	actionSequence = null;
	// With four active slots the choices are the slots' ids from 0 to 3, otherwise ids 4 and
	// above. actionSequence stays null when no slot qualifies, and handleAction then stays in
	// state 0.
	if (GameState.activeSlots == 4) {
	    for (int i = 0; i < 4; i++) {
		if (GameState.equipped[i] > -1 && GameState.equipped[i] < 4) {
		    actionSequence = RandomUtil.appendByte(actionSequence,
			    GameState.equipped[i]);
		}
	    }
	} else {
	    for (int i = 0; i < 4; i++) {
		if (GameState.equipped[i] >= 4) {
		    actionSequence = RandomUtil.appendByte(actionSequence,
			    GameState.equipped[i]);
		}
	    }
	}
	layoutOptions();
	// Slot 3 is the one being replaced. The text panel shows its occupant's name, or the
	// placeholder when it is empty.
	frame = 3;
	state = 0;
	GameScreen2.textPanel.setSize(widths[1] - (GameScreen2.spacing << 1), heights[1]);
	GameScreen2.textPanel.setColor(16777215);
	if (GameState.equipped[3] != -1) {
	    GameScreen2.textPanel.setText(Strings.partyNames[GameState.equipped[3]]);
	} else {
	    GameScreen2.textPanel.setText("Trống");
	}
	GameScreen2.resetScroll();
    }

    /**
     * State 0 is the slot view; state 1 picks from actionSequence at subIndex.
     */
    private void handleAction(int action) {
	switch (action) {
	    case 11:
		if (state == 0) {
		    state2 = 0;
		    onCommand(state2);
		} else if (state == 1) {
		    state = 0;
		}
		break;
	    case 5:
	    case 10:
		if (state == 0) {
		    if (actionSequence != null) {
			state = 1;
			subIndex = 0;
		    }
		} else if (state == 1) {
		    // The chosen id goes into slot frame. If it already sits in another slot j, that slot
		    // takes frame's old id and the two buttonIndex entries trade places, so buttonIndex[k]
		    // keeps following equipped[k].
		    byte tempState = GameState.equipped[frame];
		    int j = 0;
		    byte newState = buttonIndex[frame];
		    do {
			if (j >= 4) {
			    break;
			}
			if (GameState.equipped[j] == actionSequence[subIndex]) {
			    GameState.equipped[j] = tempState;
			    // Slot j's button must be read before the next line overwrites it. Swapping these
			    // two lines would lose it.
			    newState = buttonIndex[j];
			    buttonIndex[j] = buttonIndex[frame];
			    break;
			}
			j++;
		    } while (true);
		    // If no slot held the chosen id, newState is still buttonIndex[frame], so slot frame
		    // keeps its button and no other slot changes.
		    GameState.equipped[frame] = actionSequence[subIndex];
		    buttonIndex[frame] = newState;
		    state = 0;
		    if (GameState.equipped[3] != -1) {
			GameScreen2.textPanel.setText(Strings.partyNames[GameState.equipped[3]]);
		    } else {
			GameScreen2.textPanel.setText("Trống");
		    }
		    GameScreen2.resetScroll();
		}
		break;
	    case 2:
		if (state != 0) {
		    if (state == 1) {
			// These moves keep subIndex within 0 to actionSequence.length - 1.
			if (subIndex > 0) {
			    subIndex--;
			}
		    }

		}
		break;
	    case 8:
		if (state != 0) {
		    if (state == 1) {
			if (actionSequence != null) {
			    if (subIndex < actionSequence.length - 1) {
				subIndex++;
			    }
			}
		    }

		}
		break;
	}
    }

    private void buildItemList() {
	String[] item = new String[1];
	columnWidths = new int[1];
	// Indexed by slot position, not list position, so skipped slots leave their entries false.
	enabled = new boolean[GameState.turn];
	int validCount = 0;
	columnWidths[0] = panelWidth - (GameScreen2.spacing << 3);
	GameScreen2.saveTable.layout(panelWidth - (GameScreen2.spacing << 2), height
		- GameScreen2.lineHeight - (GameScreen2.spacing << 2), GameScreen2.smallFont,
		panelWidth - (GameScreen2.spacing << 2), GameScreen2.lineHeight, 0,
		columnWidths);
	for (int i = 0; i < GameState.turn; i++) {
	    // Ids below 56 are not listed. itemNames starts at id 56, so id 56 is entry 0.
	    if (GameState.slotIds[i] < 56) {
		continue;
	    }
	    item[0] = Strings.itemNames[GameState.slotIds[i] - 56];
	    // An entry is enabled only for unit category 2 or 3 that UnitTable also reports as
	    // available.
	    if ((UnitTable.units[GameState.slotIds[i]].category != 2 && UnitTable.units[GameState.slotIds[i]].category != 3)
			|| !UnitTable.isAvailable(GameState.slotIds[i])) {
		    enabled[i] = false;
		} else {
		    enabled[i] = true;
		} 
	    GameScreen2.saveTable.setItem(validCount, item);
	    validCount++;
	}
	// Restores the saved cursor and scroll. If the list shrank, each is moved back by at most one.
	if (hoverIndex == 12) {
	    GameScreen2.saveTable.cursor = savedCursor;
	    GameScreen2.saveTable.top = savedScroll;
	    if (savedCursor + 1 > GameScreen2.saveTable.count) {
		GameScreen2.saveTable.cursor--;
	    }
	    if (savedScroll + savedCursor > GameScreen2.saveTable.count) {
		GameScreen2.saveTable.top--;
	    }
	}
	state = 0;
	// With nothing listed, state 1 shows a message in the text panel instead of the table.
	if (GameScreen2.saveTable.count == 0) {
	    state = 1;
	    GameScreen2.textPanel.clear();
	    GameScreen2.textPanel.setColor(16777215);
	    GameScreen2.textPanel.setSize(panelWidth - (GameScreen2.spacing << 2), height
		    - (GameScreen2.spacing << 2));
	    GameScreen2.textPanel.setText(Strings.menuLabels[3]);
	}
    }

    private void paintItemList(Graphics g) {
	g.setClip(0, 0, 320, 240);
	RandomUtil.draw(g, left, originY, panelWidth, height);
	RandomUtil.drawFrame(g, left + ((panelWidth - 72) >> 1), originY + 6,
		(byte) 6);
	g.setClip(left, originY, panelWidth, height);
	g.setFont(GameScreen2.smallFont);
	if (state == 0) {
	    // This is an exclusive end index, capped by count so no rows are drawn past the last item.
	    visibleEnd = Math.min(GameScreen2.saveTable.count, GameScreen2.saveTable.top
		    + GameScreen2.saveTable.visibleRows);
	    barX = 16;
	    g.setColor(15981980);
	    for (int i = GameScreen2.saveTable.visibleRows - 1; i > 0; i--) {
		g.fillRect(left + (GameScreen2.spacing << 1), baseY + (GameScreen2.lineHeight * i),
			panelWidth - (GameScreen2.spacing << 2), 1);
	    }
	    g.setColor(4796180);
	    g.drawRect(left + (GameScreen2.spacing << 1), baseY,
		    panelWidth - (GameScreen2.spacing << 2) - 1,
		    GameScreen2.saveTable.visibleRows * GameScreen2.lineHeight - 1);
	    cachedValue = left + (GameScreen2.spacing << 2);
	    countY = baseY + ((GameScreen2.lineHeight - barX) >> 1);
	    g.setColor(16777215);
	    g.drawRect(cachedValue, countY, barX, barX);
	    g.drawRect(cachedValue + 2, countY + 2, barX - 4, barX - 4);
	    g.drawRect(cachedValue + 4, countY + 4, barX - 8, barX - 8);
	    g.drawRect(cachedValue + 5, countY + 5, barX - 10, barX - 10);
	    g.setColor(16777215);
	    g.drawString(Strings.menuLabels[4], cachedValue + barX + GameScreen2.spacing, baseY
		    + GameScreen2.textOffsetY, 20);
	    cachedValue = left + (GameScreen2.spacing * 3);
	    for (int i = visibleEnd - 1; i >= GameScreen2.saveTable.top; i--) {
		// Row i sits one line below its index because the first table line holds the header label.
		countY = baseY + (GameScreen2.lineHeight * (i + 1))
			+ ((GameScreen2.lineHeight - barX) >> 1);
		g.setClip(left, originY, panelWidth, height);
		boolean isCursor = false;
		if (i == GameScreen2.saveTable.cursor) {
		    isCursor = true;
		    g.setColor(14443264);
		    g.fillRect(left + barX + (GameScreen2.spacing << 2), countY - 3, panelWidth
			    - (GameScreen2.spacing * 6) - barX - 2, GameScreen2.lineHeight - 1);
		}
		g.setColor(16777215);
		g.drawRect(cachedValue, countY + 1, barX - 2, barX - 2);
		g.fillRect(cachedValue + 4, countY + 4, barX - 10, barX - 10);
		g.setColor(5841434);
		// Enabled entries get one spacing less text width than disabled ones. Both pass isCursor
		// for the highlight.
		if (enabled[GameScreen2.saveTable.items[i].unitIndex]) {
		    ItemRenderer.draw(g,
			    GameScreen2.saveTable.items[i].iconIds[0], left + barX
				    + (GameScreen2.spacing * 5),
			    baseY + (GameScreen2.lineHeight * (i + 1))
				    + GameScreen2.textOffsetY, panelWidth - (GameScreen2.spacing * 9),
			    GameScreen2.lineHeight, 20, isCursor);
		} else {
		    ItemRenderer.draw(g,
			    GameScreen2.saveTable.items[i].iconIds[0], left + barX
				    + (GameScreen2.spacing * 5),
			    baseY + (GameScreen2.lineHeight * (i + 1))
				    + GameScreen2.textOffsetY, panelWidth - (GameScreen2.spacing << 3),
			    GameScreen2.lineHeight, 20, isCursor);
		}
	    }
	    GameScreen2.drawSoftKey(g, left + GameScreen2.spacing, (left + panelWidth)
		    - GameScreen2.spacing, originY + height - GameScreen2.spacing,
		    (byte) 1);
	} else if (state == 1) {
	    GameScreen2.textPanel.drawAnchored(g, left + (GameScreen2.spacing << 1), originY
		    + GameScreen2.spacing, 17, 0, true);
	}
	GameScreen2.drawSoftKey(g, left + GameScreen2.spacing, (left + panelWidth)
		- GameScreen2.spacing, originY + height - GameScreen2.spacing,
		(byte) 2);
    }

    private void paintScreen(Graphics g) {
	g.setClip(0, 0, 320, 240);
	RandomUtil.draw(g, left, originY, panelWidth, height);
	if (state == 0 || state == 1) {
	    // Only views 0 and 1 scroll the text automatically.
	    GameScreen2.stepScrollBottom();
	}
	// State 2 moves the text down two lines to make room for the selector row.
	if (state != 2) {
	    g.setClip(left + GameScreen2.spacing, baseY + GameScreen2.spacing, panelWidth
		    - (GameScreen2.spacing << 1), height - (GameScreen2.spacing * 5)
		    - (GameScreen2.lineHeight << 1));
	    GameScreen2.textPanel.draw(g, left + GameScreen2.spacing, baseY + GameScreen2.spacing
		    - GameScreen2.scrollOffset);
	} else {

	    g.setClip(left + GameScreen2.spacing, baseY + GameScreen2.spacing
		    + (GameScreen2.lineHeight << 1), panelWidth - (GameScreen2.spacing << 1), height
		    - (GameScreen2.spacing * 5) - (GameScreen2.lineHeight << 1));
	    GameScreen2.textPanel.draw(g, left + GameScreen2.spacing, baseY + (GameScreen2.lineHeight << 1)
		    + GameScreen2.spacing - GameScreen2.scrollOffset);
	}

	// The scroll bar is drawn only when the text overflows. The position and view arguments are
	// capped at the content height.
	if (GameScreen2.textPanel.contentHeight() > GameScreen2.textPanel.viewHeight) {
	    g.setClip(left, originY, panelWidth, height);
	    RandomUtil.drawScrollBar(g, left + panelWidth - (GameScreen2.spacing << 2), baseY
		    + (GameScreen2.spacing << 2), 8, listHeight - (GameScreen2.spacing << 3),
		    Math.min(GameScreen2.textPanel.contentHeight(), GameScreen2.scrollOffset),
		    GameScreen2.textPanel.contentHeight(),
		    Math.min(GameScreen2.textPanel.contentHeight(), GameScreen2.textPanel.viewHeight));
	}

	// display for items select
	if (state == 2) {
	    // When the label leaves room for an arrow inside the column, the arrows sit beside the
	    // label; otherwise they sit at the panel edges.
	    if (widths[0] < (columnWidths[0] - GameScreen2.halfLineHeight - GameScreen2.spacing)) {
		g.setClip(left, originY, panelWidth, height);
		// An arrow appears only when there is a choice further left or right. choiceIndex ranges
		// over cursorIndexes.
		if (GameScreen2.choiceIndex > 0) {
		    RandomUtil.drawTriangle(g, columnX[0], baseY + GameScreen2.lineHeight
			    + ((GameScreen2.lineHeight - GameScreen2.halfLineHeight) >> 1),
			    GameScreen2.halfLineHeight, GameScreen2.halfLineHeight, 3, 16776960, 16777215);
		}
		if (GameScreen2.choiceIndex < cursorIndexes.length - 1) {
		    RandomUtil.drawTriangle(g, (columnX[0] + (GameScreen2.spacing * 3)) + widths[0]
			    + GameScreen2.halfLineHeight, baseY + GameScreen2.lineHeight
			    + ((GameScreen2.lineHeight - GameScreen2.halfLineHeight) >> 1),
			    GameScreen2.halfLineHeight, GameScreen2.halfLineHeight, 1, 16776960, 16777215);
		}
		g.setColor(0);
		ItemRenderer.draw(g,
			GameScreen2.saveTable.items[0].iconIds[0], (columnX[0] + (GameScreen2.spacing << 1))
				+ GameScreen2.halfLineHeight, baseY + GameScreen2.lineHeight
				+ GameScreen2.textOffsetY, columnWidths[0], GameScreen2.lineHeight,
			20, true);
	    } else {
		g.setClip(left, originY, panelWidth, height);
		if (GameScreen2.choiceIndex > 0) {
		    RandomUtil.drawTriangle(g, left + GameScreen2.spacing, baseY + GameScreen2.lineHeight
			    + ((GameScreen2.lineHeight - GameScreen2.halfLineHeight) >> 1),
			    GameScreen2.halfLineHeight, GameScreen2.halfLineHeight, 3, 16776960, 16777215);
		}
		if (GameScreen2.choiceIndex < cursorIndexes.length - 1) {
		    RandomUtil.drawTriangle(g, (left + panelWidth) - GameScreen2.spacing
			    - GameScreen2.halfLineHeight, baseY + GameScreen2.lineHeight
			    + ((GameScreen2.lineHeight - GameScreen2.halfLineHeight) >> 1),
			    GameScreen2.halfLineHeight, GameScreen2.halfLineHeight, 1, 16776960, 16777215);
		}
		g.setColor(0);
		ItemRenderer.draw(g,
			GameScreen2.saveTable.items[0].iconIds[0], (left + (GameScreen2.spacing * 3))
				+ GameScreen2.halfLineHeight, baseY + GameScreen2.lineHeight
				+ GameScreen2.textOffsetY, columnWidths[0], GameScreen2.lineHeight,
			20, true);
	    }
	    g.setClip(left, originY, panelWidth, height);
	    g.drawString(Strings.menuLabels[3], left + (panelWidth >> 1), baseY
		    + GameScreen2.textOffsetY, 17);
	} else if (state == 3) {
	    g.setClip(left, originY, panelWidth, height);
	    drawTip(g, false, false);
	    g.setClip(left, originY, panelWidth, height);
	    if (labels != null) {
		for (int i = labels.length - 1; i >= 0; i--) {
		    // This highlights the chosen label. Labels are centred in width countC starting at
		    // countA.
		    if (GameScreen2.choiceIndex == i) {
			g.setColor(14443264);
			g.fillRect(countA + 3, countB - GameScreen2.spacing
				+ (GameScreen2.lineHeight >> 1) + (GameScreen2.lineHeight * i)
				+ GameScreen2.spacing, countC - 6, GameScreen2.lineHeight);
		    }
		    g.setColor(16777215);
		    g.drawString(labels[i],
			    countA + (countC >> 1),
			    countB - GameScreen2.spacing + (GameScreen2.lineHeight >> 1)
				    + (GameScreen2.lineHeight * i) + GameScreen2.spacing
				    + GameScreen2.textOffsetY, 17);
		}
	    }
	} else if (state == 4) {
	    g.setClip(left, originY, panelWidth, height);
	    drawTip(g, false, false);
	}
	// In state 0 the first soft key is 4 for buildable items and 1 otherwise. Other states always
	// use 1.
	if (state == 0) {
	    if (UnitTable.isBuildable(itemId)) {
		GameScreen2.drawSoftKey(g, left + GameScreen2.spacing, (left + panelWidth)
			- GameScreen2.spacing, originY + height - GameScreen2.spacing,
			(byte) 4);
	    } else if (!UnitTable.isAvailable(itemId)) {
		GameScreen2.drawSoftKey(g, left + GameScreen2.spacing, (left + panelWidth)
			- GameScreen2.spacing, originY + height - GameScreen2.spacing,
			(byte) 1);
	    } else {
		GameScreen2.drawSoftKey(g, left + GameScreen2.spacing, (left + panelWidth)
			- GameScreen2.spacing, originY + height - GameScreen2.spacing,
			(byte) 1);
	    }
	} else {
	    GameScreen2.drawSoftKey(g, left + GameScreen2.spacing, (left + panelWidth)
		    - GameScreen2.spacing, originY + height - GameScreen2.spacing,
		    (byte) 1);
	}
	// the second soft key is hidden only on the main view of item 61
	if (state != 0 || itemId != 61) {
	    GameScreen2.drawSoftKey(g, left + GameScreen2.spacing, (left + panelWidth)
		    - GameScreen2.spacing, originY + height - GameScreen2.spacing,
		    (byte) 2);
	}
    }
}
