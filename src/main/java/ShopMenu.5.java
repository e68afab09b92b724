import javax.microedition.lcdui.Graphics;

// Skill screen of the party menu: painting, key handling, list scrolling and layout.
public final class ShopMenu {

	private GameScreen screen;
	private int boxWidth;
	private int boxHeight;
	private int boxX;
	private int boxY;
	public int[] panelX;
	public int[] panelY;
	public int[] panelWidth;
	private int[] panelHeight;
	private int command;
	private byte slot;
	private byte previousSlot;
	public byte mode;
	public int contentY;
	private int iconX;
	private int iconY;
	private int sideWidth;
	private int auxX;
	private int auxY;
	private ButtonView[] characterViews;
	private byte[] slotViews;
	private int iconWidth;
	public int contentHeight;
	private byte scrollDirection;
	public byte[] options;
	private int savedLeftKey;
	private int savedRightKey;
	private int savedCenterKey;
	public int optionIndex;
	private int[] rowOffsets;
	private int lastVisible;
	private int listX;
	private int listY;
	private int listWidth;
	public int listHeight;
	private int rowHeight;
	// 0 = skill list, 1 = yes/no choice, 3 = target choice, 2/4/5/6 = message shown
	private int phase;
	public int listMode;
	private int tipX;
	private int tipY;
	private int tipWidth;
	private int tipHeight;
	private String tipText;
	public byte pendingType;
	private int openMode;
	private byte openCharacter;
	private boolean layoutDone = false;

	public final void paintMenu(Graphics graphics) {
		graphics.setClip(0, 0, 320, 240);
		DrawUtil.drawWindow(graphics, boxX, boxY, boxWidth, boxHeight);
		// Centres a 72 pixel wide title in the box.
		DrawUtil.drawTitle(graphics, boxX + (boxWidth - 72 >> 1), boxY + 6, (byte) 3);
		graphics.setClip(boxX, boxY, boxWidth, boxHeight);
		DrawUtil.drawPortraitFrame(graphics, panelX[0], panelY[0], 58, 62);
		characterViews[slotViews[slot]].paint(graphics, 0, 0);
		graphics.setClip(boxX, boxY, boxWidth, boxHeight);
		DrawUtil.drawBox(graphics, panelX[0], panelY[0] + 62 - MainCanvas.padding - 2, 58, 11 + (MainCanvas.padding << 1), 1, 2);
		// name strip: one 11 pixel row per character
		graphics.setClip(panelX[0] + 9, panelY[0] + 62 - 2, 40, 11);
		// The strip holds one 11 pixel row per character, so shifting it up by 11 times the
		// character id brings that character's name into the 11 pixel clip.
		graphics.drawImage(Images.images[MainCanvas.nameStripImage], panelX[0] + 9,
				panelY[0] + 62 - 2 - 11 * PlayerData.partySlots[slot], 20);
		iconX = panelX[0] + (58 - iconWidth >> 1);
		iconY = panelY[0] + 62 - 2 + 11 + MainCanvas.padding;
		graphics.setClip(boxX, boxY, boxWidth, boxHeight);
		graphics.drawImage(Images.images[MainCanvas.levelIconImage], iconX, iconY, 20);
		DrawUtil.drawText(graphics, new StringBuffer(String.valueOf(PlayerData.levels[PlayerData.partySlots[slot]])).toString(),
				iconX + iconWidth, iconY - 1, boxX, boxWidth, MainCanvas.lineHeight, 24, (byte) 0);
		DrawUtil.drawArrow(graphics, panelX[0] - MainCanvas.padding, panelY[0] + 23, (byte) 3);
		DrawUtil.drawArrow(graphics, panelX[0] + 58 + MainCanvas.padding - 14, panelY[0] + 23, (byte) 1);
		graphics.setClip(boxX, boxY, boxWidth, boxHeight);
		// Rows are framed bottom to top, and only the row whose absolute index equals the
		// selection gets the highlight.
		for (int row = MainCanvas.itemList.visibleRows - 1; row >= 0; row--) {
			DrawUtil.drawBox(graphics, listX, listY + row * (rowHeight + 2), listWidth, rowHeight, 1, 2);
			if (MainCanvas.itemList.selected == MainCanvas.itemList.scrollTop + row) {
				DrawUtil.drawHighlight(graphics, listX + 2, listY + row * (rowHeight + 2) + 2, listWidth - 4, rowHeight - 4,
						14443264, 14443264, 2, 2);
			}
		}
		// Clamped to count so a short list does not read entries past its end.
		lastVisible = Math.min(MainCanvas.itemList.count, MainCanvas.itemList.scrollTop + MainCanvas.itemList.visibleRows);
		graphics.setColor(16777215);
		for (int i = lastVisible - 1; i >= MainCanvas.itemList.scrollTop; i--) {
			TextUtil.drawClipped(graphics, MainCanvas.itemList.entries[i].columns[0], listX,
					MainCanvas.textOffsetY + listY + (i - MainCanvas.itemList.scrollTop) * (rowHeight + 2)
							+ (rowHeight - MainCanvas.font.getHeight() >> 1),
					listWidth, rowHeight, 17, false);
		}
		graphics.setClip(boxX, boxY, boxWidth, boxHeight);
		if (MainCanvas.itemList.count > MainCanvas.itemList.visibleRows) {
			DrawUtil.drawScrollBar(graphics, listX + listWidth + 1, listY + (MainCanvas.padding << 2), 8,
					listHeight - (MainCanvas.padding << 3), MainCanvas.itemList.scrollTop, MainCanvas.itemList.count,
					MainCanvas.itemList.visibleRows);
		}
		drawConfirmButton(graphics);
		graphics.setClip(boxX, boxY, boxWidth, boxHeight);
		// Because + binds tighter than <<, the height is (lineHeight + padding) * 2, not
		// lineHeight + padding * 2.
		DrawUtil.drawBox(graphics, panelX[1], panelY[1], panelWidth[1], MainCanvas.lineHeight + MainCanvas.padding << 1, 1, 2);
		graphics.setClip(panelX[1] + MainCanvas.padding, panelY[1] + MainCanvas.padding,
				panelWidth[1] - (MainCanvas.padding << 1), MainCanvas.descriptionBox.visibleHeight);
		MainCanvas.descriptionBox.paint(graphics, panelX[1] + MainCanvas.padding,
				panelY[1] + MainCanvas.padding - MainCanvas.descriptionScroll);
		graphics.setClip(boxX, boxY, boxWidth, boxHeight);
		// Phase 1 draws the yes/no options, phase 3 the targets, and phases 2, 4, 5 and 6 the tip;
		// only phase 5 also paints the message box.
		if (phase == 1) {
			drawOptions(graphics, (byte) 0);
		} else if (phase != 2 && phase != 4 && phase != 5 && phase != 6) {
			if (phase == 3) {
				drawOptions(graphics, (byte) 1);
			}
		} else {
			drawTip(graphics, true, false);
			if (phase == 5) {
				graphics.setClip(tipX, tipY, tipWidth, tipHeight);
				// Centres a box width minus 10 inside the 320 pixel screen.
				MainCanvas.messageBox.paint(graphics, (320 - (boxWidth - 10)) / 2, tipY + MainCanvas.padding, 17, -1, true);
			}
		}
		MainCanvas.drawSoftKey(graphics, boxX + MainCanvas.padding, boxX + boxWidth - MainCanvas.padding,
				boxY + boxHeight - MainCanvas.padding, (byte) 2);
		MainCanvas.drawSoftKey(graphics, boxX + MainCanvas.padding, boxX + boxWidth - MainCanvas.padding,
				boxY + boxHeight - MainCanvas.padding, (byte) 1);
	}

	public final void handleSkillKey(int key) {
		switch (key) {
		case 2:
			if (phase == 0) {
				scrollDirection = -1;
				MainCanvas.keyHoldTicks = 0;
				return;
			}
			if (phase != 1 && phase != 3 || optionIndex <= 0) {
				break;
			}
			optionIndex--;
			return;
		case 4:
			if (phase == 0) {
				previousSlot = slot;
				// Step left through the four party slots, wrapping from 0 to 3, and skip slots
				// that are empty (-1) or hold a character id above 3.
				do {
					slot--;
					if (slot < 0) {
						slot = 3;
					}
				} while (PlayerData.partySlots[slot] == -1 || PlayerData.partySlots[slot] > 3);
				// The skill list and description are rebuilt only when the slot actually changed,
				// so with a single usable member this key does nothing.
				if (slot != previousSlot) {
					MainCanvas.itemList.clear();
					// With no skill array for this character, the list stays cleared and the
					// description is not replaced.
					if (PlayerData.skillSlots[PlayerData.partySlots[slot]] != null) {
						String[] row = new String[1];
						for (int i = 0; i < PlayerData.skillSlots[PlayerData.partySlots[slot]].length; i++) {
							if (PlayerData.skillSlots[PlayerData.partySlots[slot]][i] != -1) {
								row[0] = Texts.skillNames[PlayerData.partySlots[slot]][PlayerData.skillSlots[PlayerData.partySlots[slot]][i]];
							} else {
								row[0] = "Tr\u1ed1ng";
							}
							MainCanvas.itemList.setRow(i, row);
						}
						if (PlayerData.skillSlots[PlayerData.partySlots[slot]][MainCanvas.itemList.selected] != -1) {
							MainCanvas.descriptionBox.setText(Texts.skillDescriptions[PlayerData.partySlots[slot]][PlayerData.skillSlots[PlayerData.partySlots[slot]][MainCanvas.itemList.selected]]);
						} else {
							MainCanvas.descriptionBox.setText("Tr\u1ed1ng");
						}
						MainCanvas.resetScroll();
						return;
					}
				}
			}
			break;
		case 5:
		case 10:
			if (phase == 0) {
				if (PlayerData.skillSlots[PlayerData.partySlots[slot]][MainCanvas.itemList.selected] != -1) {
					// Only character 1's skills 0, 2 and 3 can be used from this menu; any other
					// filled slot only shows a message in phase 2.
					if (PlayerData.partySlots[slot] == 1
							&& (PlayerData.skillSlots[PlayerData.partySlots[slot]][MainCanvas.itemList.selected] == 0
									|| PlayerData.skillSlots[PlayerData.partySlots[slot]][MainCanvas.itemList.selected] == 2
									|| PlayerData.skillSlots[PlayerData.partySlots[slot]][MainCanvas.itemList.selected] == 3)) {
						optionIndex = 0;
						if (PlayerData.skillSlots[PlayerData.partySlots[slot]][MainCanvas.itemList.selected] == 2) {
							// Skill ids are 8 per character plus the slot's skill index, e.g.
							// character 1 with skill 2 gives 10 and skill 3 gives 11.
							int skill = 8 * PlayerData.partySlots[slot] + PlayerData.skillSlots[PlayerData.partySlots[slot]][MainCanvas.itemList.selected];
							if (PlayerData.gold[PlayerData.partySlots[slot]] >= SkillData.getCost((short) (byte) skill)) {
								// Skill 2 needs no target, so -1 is passed and the result is shown
								// at once.
								screen.useSkill(PlayerData.partySlots[slot],
										(byte) (PlayerData.skillSlots[PlayerData.partySlots[slot]][MainCanvas.itemList.selected] + 8 * PlayerData.partySlots[slot]),
										(byte) -1);
								setTipPosition(boxWidth - 10, MainCanvas.lineHeight << 2, (byte) 0);
								tipText = "";
								MainCanvas.messageBox.setText("T\u1ea5t c\u1ea3 c\u00e1c HP \u0111\u01b0\u1ee3c kh\u00f4i ph\u1ee5c");
								phase = 5;
								return;
							}
							phase = 4;
							setTipPosition(boxWidth - 10, MainCanvas.lineHeight << 2, (byte) 0);
							tipText = "kh\u00f4ng \u0111\u1ee7 V\u00e0ng";
							return;
						}
						// Option 0 confirms and option 1 returns to the list, matching the switch
						// in phase 1.
						byte[] choices = new byte[2];
						choices[1] = 1;
						options = choices;
						layoutOptions();
						phase = 1;
						return;
					}
					setTipPosition(boxWidth - 10, MainCanvas.lineHeight << 2, (byte) 0);
					if (GameScreen.inBattle) {
						tipText = "kh\u00f4ng \u0111\u1ee7 V\u00e0ng";
					} else {
						tipText = "Ch\u1ec9 s\u1eed d\u1ee5ng trong tr\u1eadn chi\u1ebfn.";
					}
					phase = 2;
					return;
				}
				break;
			}
			if (phase == 1) {
				switch (options[optionIndex]) {
				case 0: {
					int skill = 8 * PlayerData.partySlots[slot] + PlayerData.skillSlots[PlayerData.partySlots[slot]][MainCanvas.itemList.selected];
					if (PlayerData.gold[PlayerData.partySlots[slot]] >= SkillData.getCost((short) (byte) skill)) {
						optionIndex = 0;
						// Options is cleared so the appends below build the target list from
						// scratch; if it is still null afterwards, no member qualifies and phase 6
						// is shown.
						options = null;
						// skill 11 revives fallen members, the others target living ones
						if (skill == 11) {
							// The first pass only checks for a fallen member; the second collects
							// every slot with hp at or below 0.
							int anyFallen = 0;
							for (int i = 0; i < 4; i++) {
								if (PlayerData.partySlots[i] > -1 && PlayerData.partySlots[i] <= 3
										&& PlayerData.hp[PlayerData.partySlots[i]] <= 0) {
									anyFallen = 1;
									break;
								}
							}
							if (anyFallen != 0) {
								for (int i = 0; i < 4; i++) {
									if (PlayerData.partySlots[i] > -1 && PlayerData.partySlots[i] <= 3
											&& PlayerData.hp[PlayerData.partySlots[i]] <= 0) {
										options = DrawUtil.append(options, PlayerData.partySlots[i]);
									}
								}
							}
						} else {
							for (int i = 0; i < 4; i++) {
								if (PlayerData.partySlots[i] > -1 && PlayerData.partySlots[i] <= 3
										&& PlayerData.hp[PlayerData.partySlots[i]] > 0) {
									options = DrawUtil.append(options, PlayerData.partySlots[i]);
								}
							}
						}
						if (options != null) {
							layoutOptions();
							phase = 3;
							return;
						}
						phase = 6;
						setTipPosition(boxWidth - 10, MainCanvas.lineHeight << 2, (byte) 0);
						tipText = "Kh\u00f4ng c\u00f3 hi\u1ec7u l\u1ef1c";
						return;
					}
					phase = 4;
					setTipPosition(boxWidth - 10, MainCanvas.lineHeight << 2, (byte) 0);
					tipText = "kh\u00f4ng \u0111\u1ee7 V\u00e0ng";
					return;
				}
				case 1:
					phase = 0;
					break;
				default:
					break;
				}
				return;
			}
			if (phase != 2 && phase != 4 && phase != 5 && phase != 6) {
				if (phase == 3) {
					int skill = PlayerData.skillSlots[PlayerData.partySlots[slot]][MainCanvas.itemList.selected] + 8 * PlayerData.partySlots[slot];
					// In phase 3 each option holds a character id, so the chosen entry is passed
					// as the target.
					screen.useSkill(PlayerData.partySlots[slot], (byte) skill, options[optionIndex]);
					phase = 5;
					setTipPosition(boxWidth - 10, MainCanvas.lineHeight << 2, (byte) 0);
					if (skill == 11) {
						tipText = "";
						MainCanvas.messageBox.setText(new StringBuffer(String.valueOf(Texts.characterNames[options[optionIndex]]))
								.append("T\u00e1i sinh").toString());
						// After a revive, each view is reset from its hp: 18 for hp 0, 4
						// otherwise, as in layout.
						for (int i = 0; i < characterViews.length; i++) {
							if (PlayerData.hp[i] == 0) {
								characterViews[i].setAction(18);
							} else {
								characterViews[i].setAction(4);
							}
						}
						return;
					}
					// Multiplying before dividing keeps integer precision: maxHp 250 gives 150,
					// plus the caster's heal bonus.
					int healed = PlayerData.maxHp[options[optionIndex]] * 60 / 100 + PlayerData.healBonus[PlayerData.partySlots[slot]];
					tipText = "";
					MainCanvas.messageBox.setText(new StringBuffer(String.valueOf(Texts.characterNames[options[optionIndex]]))
							.append("Kh\u00f4i ph\u1ee5c l\u1ea1i HP").append(healed).toString());
				}
				break;
			}
			// Any confirm key in a message phase (2, 4, 5, 6) returns to the skill list.
			phase = 0;
			return;
		case 6:
			if (phase == 0) {
				previousSlot = slot;
				do {
					slot++;
					if (slot > 3) {
						slot = 0;
					}
				} while (PlayerData.partySlots[slot] == -1 || PlayerData.partySlots[slot] > 3);
				if (slot != previousSlot) {
					MainCanvas.itemList.clear();
					if (PlayerData.skillSlots[PlayerData.partySlots[slot]] != null) {
						String[] row = new String[1];
						for (int i = 0; i < PlayerData.skillSlots[PlayerData.partySlots[slot]].length; i++) {
							if (PlayerData.skillSlots[PlayerData.partySlots[slot]][i] != -1) {
								row[0] = Texts.skillNames[PlayerData.partySlots[slot]][PlayerData.skillSlots[PlayerData.partySlots[slot]][i]];
							} else {
								row[0] = "Tr\u1ed1ng";
							}
							MainCanvas.itemList.setRow(i, row);
						}
						if (PlayerData.skillSlots[PlayerData.partySlots[slot]][MainCanvas.itemList.selected] != -1) {
							MainCanvas.descriptionBox.setText(Texts.skillDescriptions[PlayerData.partySlots[slot]][PlayerData.skillSlots[PlayerData.partySlots[slot]][MainCanvas.itemList.selected]]);
						} else {
							MainCanvas.descriptionBox.setText("Tr\u1ed1ng");
						}
						MainCanvas.resetScroll();
						return;
					}
				}
			}
			break;
		case 8:
			if (phase == 0) {
				scrollDirection = 1;
				MainCanvas.keyHoldTicks = 0;
				return;
			}
			// Down stops at the last option; the null check covers the phases where no options
			// were built.
			if (phase != 1 && phase != 3 || options == null || optionIndex >= options.length - 1) {
				break;
			}
			optionIndex++;
			return;
		case 11:
			if (phase == 0) {
				command = 0;
				onCommand(command);
				return;
			}
			// In phase 0 the key runs command 0; in a choice phase it backs out to the list; in
			// message phases it does nothing.
			if (phase != 1 && phase != 3) {
				break;
			}
			phase = 0;
			return;
		default:
			break;
		}
	}

	public final void update() {
		characterViews[slotViews[slot]].update();
		// held up/down keys move the cursor every third tick
		if (scrollDirection == -1) {
			// Pressing up or down resets keyHoldTicks to 0, so the cursor moves on ticks 1, 4, 7
			// while the key is held.
			if (MainCanvas.keyHoldTicks % 3 == 1) {
				MainCanvas.itemList.moveCursor(2);
				if (PlayerData.skillSlots[PlayerData.partySlots[slot]] != null) {
					if (PlayerData.skillSlots[PlayerData.partySlots[slot]][MainCanvas.itemList.selected] != -1) {
						MainCanvas.descriptionBox.setText(Texts.skillDescriptions[PlayerData.partySlots[slot]][PlayerData.skillSlots[PlayerData.partySlots[slot]][MainCanvas.itemList.selected]]);
					} else {
						MainCanvas.descriptionBox.setText("Tr\u1ed1ng");
					}
					MainCanvas.resetScroll();
				}
			}
		} else if (scrollDirection == 1 && MainCanvas.keyHoldTicks % 3 == 1) {
			MainCanvas.itemList.moveCursor(8);
			if (PlayerData.skillSlots[PlayerData.partySlots[slot]] != null) {
				if (PlayerData.skillSlots[PlayerData.partySlots[slot]][MainCanvas.itemList.selected] != -1) {
					MainCanvas.descriptionBox.setText(Texts.skillDescriptions[PlayerData.partySlots[slot]][PlayerData.skillSlots[PlayerData.partySlots[slot]][MainCanvas.itemList.selected]]);
				} else {
					MainCanvas.descriptionBox.setText("Tr\u1ed1ng");
				}
				MainCanvas.resetScroll();
			}
		}
		// scroll the description when it does not fit
		if (MainCanvas.descriptionBox.getContentHeight() > MainCanvas.descriptionBox.visibleHeight) {
			MainCanvas.updateScrollDelay(false, 1);
			MainCanvas.stepScroll();
			// Once the text has scrolled its full height, it restarts at minus the visible height
			// so it enters again from the bottom.
			if (MainCanvas.descriptionScroll == MainCanvas.descriptionBox.getContentHeight()) {
				MainCanvas.resetScroll();
				MainCanvas.descriptionScroll = -MainCanvas.descriptionBox.visibleHeight;
			}
		}
	}

	public final void stopScroll() {
		scrollDirection = 0;
	}

	private void layout() {
		// In screen state -10 no layout is done and all positions keep their previous values.
		if (MainCanvas.screenState == -10) {
			return;
		}
		panelHeight[1] = 16 + (MainCanvas.padding << 1);
		// This centres five rows of panelHeight[1] plus padding vertically: padding 2 gives 5 * 22
		// = 110, so a content height of 200 starts 45 below contentY.
		panelY[0] = contentY + (contentHeight - 5 * (panelHeight[1] + MainCanvas.padding) >> 1);
		panelX[0] = boxX + (MainCanvas.padding << 1);
		panelWidth[0] = 77 + (MainCanvas.padding << 1);
		panelHeight[0] = DigitFont.heights[0] + 9 + (MainCanvas.padding >> 1);
		// The shifts round padding * 3 / 2 down and then double it, e.g. padding 3 gives 9 >> 1 =
		// 4, then 8.
		sideWidth = boxWidth - panelWidth[0] - (MainCanvas.padding * 3 >> 1 << 1);
		// Room for the 27 pixel icon plus three digit widths (two digits and one spare), e.g. 27 +
		// 6 * 3 = 45.
		iconWidth = 27 + DigitFont.widths[0] * ("99".length() + 1);
		iconX = boxX + (MainCanvas.padding * 3 >> 1) + (sideWidth - 58 >> 1);
		for (int i = 0; i < characterViews.length; i++) {
			characterViews[i].frame = 0;
			if (PlayerData.hp[i] == 0) {
				characterViews[i].setAction(18);
			} else {
				characterViews[i].setAction(4);
			}
			// Offset 29 is half of the 58 pixel portrait frame, centring the character in it.
			characterViews[i].posX = iconX + 29;
			characterViews[i].posY = panelY[0] + 62 - 10;
			characterViews[i].direction = 2;
		}
		// If openCharacter is in no party slot, slot keeps its previous value.
		if (openMode == 1) {
			MainCanvas.rightSoftKey = 16;
			MainCanvas.leftSoftKey = 16;
			MainCanvas.centerSoftKey = 4;
			for (int i = 0; i < 4; i++) {
				if (openCharacter == PlayerData.partySlots[i]) {
					slot = (byte) i;
					break;
				}
			}
		} else {
			MainCanvas.centerSoftKey = 0;
			for (int i = 0; i < 4; i++) {
				if (PlayerData.partySlots[i] != -1) {
					slot = (byte) i;
					break;
				}
			}
		}
		layoutDone = false;
	}

}
