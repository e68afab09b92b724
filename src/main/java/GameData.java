public final class GameData {
	private static short[][][] shortTables;
	public static Item[][] itemTables;
	public static int[][][] intTables;

	// Builds the mission text; "%n%" marks a line break.
	public static String describeMission(int id) {
		// The id must be at least 56, because the intro text is looked up at id - 56.
		String s = "Giới thiệu về nhiệm vụ:%n%" + Texts.missionIntros[id - 56];
		if (Mission.missions[id].requiredItems != null) {
			s = s + "%n%Cần:";
			// Required items are listed from the last entry to the first, one per line, each shown
			// as "have/need".
			for (int i = Mission.missions[id].requiredItems.length - 1; i >= 0; i--) {
				s = s + "%n%" + Texts.itemNames[Mission.missions[id].requiredItems[i].id] + "  ";
				int count = 0;
				if (Player.inventory != null) {
					// Only the first inventory slot that matches counts. Stacks of the same item
					// spread over several slots are not added together.
					for (int j = Player.inventory.length - 1; j >= 0; j--) {
						if (Item.compare(Player.inventory[j], Mission.missions[id].requiredItems[i]) == 0) {
							// The shown count is capped at the required count. For example, 7 held
							// against 5 needed shows "5/5".
							count = Math.min(Player.inventory[j].count, Mission.missions[id].requiredItems[i].count);
							break;
						}
					}
				}
				s += count + "/" + Mission.missions[id].requiredItems[i].count;
			}
		}
		// A gold reward gets a blank line before its own line. Missions without one end right
		// after the item list.
		if (Mission.missions[id].goldReward > 0) {
			s = s + "%n%";
		}
		if (Mission.missions[id].goldReward > 0) {
			s = s + "%n%Thưởng vàng:    " + Mission.missions[id].goldReward;
		}
		return s;
	}

	/**
	 * Only the fields named in a case are set; every other field keeps its earlier value. Kinds
	 * with no case, for example 4 or 100, change nothing.
	 */
	public static void applyStateDefaults(Entity stateParam) {
		switch (stateParam.kind) {
		case 0:
			stateParam.imageId = 0;
			stateParam.actionMode = 0;
			stateParam.drawLayer = 2;
			stateParam.moveMode = 2;
			stateParam.frameDelay = 7;
			stateParam.height = 38;
			break;

		case 1:
			stateParam.imageId = 1;
			stateParam.drawLayer = 2;
			stateParam.moveMode = 2;
			stateParam.frameDelay = 7;
			stateParam.height = 38;
			break;

		case 2:
			stateParam.imageId = 2;
			stateParam.drawLayer = 2;
			stateParam.moveMode = 2;
			stateParam.frameDelay = 7;
			stateParam.height = 38;
			break;

		case 3:
			stateParam.imageId = 3;
			stateParam.drawLayer = 2;
			stateParam.moveMode = 2;
			stateParam.frameDelay = 7;
			stateParam.height = 38;
			break;

		case 101:
			stateParam.drawLayer = 1;
			break;

		// This group keeps its imageId as it was and sets no height.
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		case 128:
		case 129:
		case 130:
		case 131:
		case 132:
		case 133:
		case 134:
		case 135:
		case 136:
		case 137:
		case 138:
		case 139:
		case 140:
		case 141:
		case 142:
		case 143:
		case 144:
		case 146:
		case 147:
		case 148:
		case 149:
		case 170:
		case 171:
		case 172:
		case 174:
		case 176:
		case 177:
		case 178:
		case 189:
			stateParam.drawLayer = 1;
			stateParam.moveMode = 2;
			stateParam.frameDelay = 0;
			break;

		case 145:
			stateParam.drawLayer = 2;
			stateParam.moveMode = 2;
			stateParam.width = 48;
			stateParam.frameDelay = 3;
			stateParam.actionMode = 1;
			break;

		case 150:
			stateParam.drawLayer = 1;
			stateParam.moveMode = 2;
			stateParam.frameDelay = 0;
			break;

		case 151:
			stateParam.drawLayer = 1;
			stateParam.moveMode = 2;
			stateParam.frameDelay = 0;
			break;

		case 152:
			stateParam.imageId = 4;
			stateParam.actionMode = 3;
			stateParam.drawLayer = 2;
			// The hit box changes are relative settings on the entity's existing hitBox object, so
			// hitBox must not be null for these kinds.
			stateParam.hitBox.offsetY = -18;
			stateParam.hitBox.inset = 5;
			stateParam.moveMode = 2;
			stateParam.frameDelay = 12;
			stateParam.height = 38;
			break;

		case 153:
			stateParam.imageId = 4;
			stateParam.actionMode = 3;
			stateParam.drawLayer = 2;
			stateParam.hitBox.offsetY = -18;
			stateParam.hitBox.inset = 5;
			stateParam.moveMode = 2;
			stateParam.frameDelay = 6;
			stateParam.height = 38;
			break;

		case 154:
			stateParam.imageId = 4;
			stateParam.actionMode = 3;
			stateParam.drawLayer = 2;
			stateParam.hitBox.offsetY = -18;
			stateParam.hitBox.inset = 5;
			stateParam.moveMode = 2;
			stateParam.frameDelay = 7;
			stateParam.height = 38;
			break;

		case 155:
			stateParam.imageId = 4;
			stateParam.actionMode = 3;
			stateParam.drawLayer = 2;
			stateParam.hitBox.offsetY = -18;
			stateParam.hitBox.inset = 5;
			stateParam.moveMode = 2;
			stateParam.frameDelay = 7;
			stateParam.height = 38;
			break;

		case 156:
			stateParam.imageId = 4;
			stateParam.actionMode = 3;
			stateParam.drawLayer = 2;
			stateParam.hitBox.offsetY = -18;
			stateParam.hitBox.inset = 5;
			stateParam.moveMode = 2;
			stateParam.frameDelay = 7;
			stateParam.height = 38;
			break;

		case 157:
			stateParam.imageId = 4;
			stateParam.actionMode = 3;
			stateParam.drawLayer = 2;
			stateParam.hitBox.offsetY = -18;
			stateParam.hitBox.inset = 5;
			stateParam.moveMode = 2;
			stateParam.frameDelay = 7;
			stateParam.height = 38;
			break;

		case 158:
		case 159:
		case 160:
		case 161:
		case 162:
		case 163:
		case 164:
		case 165:
		case 166:
		case 167:
		case 168:
		case 169:
		case 182:
		case 184:
		case 185:
		case 186:
		case 187:
		case 188:
		case 191:
		case 197:
		case 198:
		case 199:
		case 200:
			stateParam.actionMode = 3;
			stateParam.drawLayer = 1;
			stateParam.hitBox.offsetY = -18;
			stateParam.hitBox.inset = 5;
			stateParam.moveMode = 2;
			stateParam.frameDelay = 0;
			stateParam.height = 38;
			break;

		case 173:
			stateParam.imageId = 173;
			stateParam.drawLayer = 2;
			stateParam.moveMode = 2;
			stateParam.frameDelay = 7;
			stateParam.height = 38;
			break;

		case 175:
			stateParam.imageId = 175;
			stateParam.actionMode = 3;
			stateParam.drawLayer = 0;
			stateParam.moveMode = 0;
			stateParam.frameDelay = 0;
			stateParam.height = 38;
			break;

		case 179:
			stateParam.imageId = 4;
			stateParam.actionMode = 3;
			stateParam.drawLayer = 2;
			stateParam.hitBox.offsetY = -18;
			stateParam.hitBox.inset = 5;
			stateParam.moveMode = 2;
			stateParam.frameDelay = 6;
			stateParam.height = 38;
			break;

		case 180:
			stateParam.imageId = 180;
			stateParam.drawLayer = 0;
			stateParam.moveMode = 0;
			stateParam.frameDelay = 0;
			stateParam.height = 38;
			break;

		// Kind 190 draws with imageId 176, not its own number.
		case 190:
			stateParam.imageId = 176;
			stateParam.drawLayer = 0;
			stateParam.actionMode = 3;
			stateParam.moveMode = 0;
			stateParam.frameDelay = 0;
			stateParam.height = 38;
			break;

		case 192:
			stateParam.actionMode = 3;
			stateParam.drawLayer = 1;
			stateParam.hitBox.offsetY = -18;
			stateParam.hitBox.inset = 5;
			stateParam.moveMode = 2;
			stateParam.frameDelay = 0;
			stateParam.height = 38;
			stateParam.flags = 2;
			break;

		// Kind 193 also sets team to 0 and leaves drawLayer and moveMode unchanged.
		case 193:
			stateParam.actionMode = 5;
			stateParam.team = 0;
			stateParam.frameDelay = 0;
			break;

		case 194:
		case 195:
		case 196:
			stateParam.drawLayer = 1;
			stateParam.moveMode = 2;
			stateParam.flags = 2;
			stateParam.frameDelay = 0;
			break;

		default:
			break;
		}
	}

	/**
	 * Negative numbers and anything from 100 up, such as 1000, all report width 3.
	 */
	public static int digitWidth(int n) {
		if (0 <= n && n < 10) {
			return 1;
		}
		if (10 <= n && n < 100) {
			return 2;
		}
		return 3;
	}

	/**
	 * The ranges follow one another with no gaps. Each end equals the next start: 0–15, 15–34,
	 * 34–42, 42–51.
	 */
	public static int[] rangeFor(byte levelCode) {
		int[] res = new int[2];
		switch (levelCode) {
		case 0:
			res[0] = 0;
			res[1] = 15;
			break;
		case 1:
			res[0] = 15;
			res[1] = 34;
			break;
		// Codes 2, 3 and any other unlisted value return null, so callers must check for it. Every
		// case breaks, so having default in the middle changes nothing.
		default:
			res = null;
			break;
		case 4:
			res[0] = 34;
			res[1] = 42;
			break;
		case 5:
			res[0] = 42;
			res[1] = 51;
			break;
		}
		return res;
	}

	/**
	 * A null item gives an empty string.
	 */
	public static String describeRequirement(Item item) {
		if (item == null)
			return "";
		String s = "";
		short v;
		if (item.type == 2) {
			// Zero values are left out. Otherwise the sign is written explicitly, for example -3
			// gives " -3".
			if ((v = costOf(item)) != 0) {
				s = s + Texts.statLabels[2];
				if (v > 0)
					s = s + " +" + Math.abs(v);
				else if (v < 0)
					s = s + " -" + Math.abs(v);
			}
		} else if (item.type == 3) {
			if ((v = getPairValues(item)[0]) != 0) {
				s = s + Texts.statLabels[4];
				if (v > 0)
					s = s + " +" + Math.abs(v);
				else if (v < 0)
					s = s + " -" + Math.abs(v);
			}
			// The second value is joined to the first with a full-width comma only if the first
			// was written.
			if ((v = getPairValues(item)[1]) != 0) {
				// This compares references. s is still the literal "" object only when nothing was
				// appended, because each concatenation here produces a new string.
				if (s != "")
					s = s + "，";
				s = s + Texts.statLabels[5];
				if (v > 0)
					s = s + " +" + Math.abs(v);
				else if (v < 0)
					s = s + " -" + Math.abs(v);
			}
		}
		if (s != "")
			s = s + "%n%";
		// Type 3 gets no description text. Every type 1 item shares description 128.
		if (item.type != 3) {
			if (item.type == 1)
				s = s + Texts.itemDescriptions[128];
			else
				s = s + Texts.itemDescriptions[item.id];
		}
		return s;
	}

	/**
	 * Maps 0..5 onto 0..5 with each output used once, so 0→0, 1↔2, 3→5, 4→3, 5→4. Anything else
	 * returns -1.
	 */
	public static byte remapCode(byte code) {
		switch (code) {
		case 0:
			return 0;
		case 1:
			return 2;
		case 2:
			return 1;
		case 3:
			return 5;
		case 4:
			return 3;
		case 5:
			return 4;
		}
		return -1;
	}

	/**
	 * If nextInt(10) yields 0–9, tier 1 has a 2 in 10 chance, tier 2 a 5 in 10 chance, and tier 3
	 * a 3 in 10 chance.
	 */
	public static byte rollTier() {
		byte r;
		if ((r = (byte) Rng.nextInt(10)) <= 1)
			return 1;
		if (r >= 2 && r <= 6)
			return 2;
		return 3;
	}

	// Fills three slots with ids picked at random for the given kind.
	public static short[] rollSlots(byte kind) {
		int in = 0;
		short[] out = new short[3];
		int r;
		switch (kind) {
		case 45:
		case 46:
		case 47:
			// The table switches once mission 47 reaches status 4.
			if (Mission.missions[47].status == 4)
				for (in = 0; in < out.length; in++) {
					// With nextInt(12), the bands ≤3, 4–7 and the rest each cover 4 of the 12
					// values. Bands ≤2, 3–5, 6–8 and the rest each cover 3, and "< 6" is a half.
					if ((r = Rng.nextInt(12)) <= 3)
						out[in] = 73;
					else if (r >= 4 && r <= 7)
						out[in] = 78;
					else
						out[in] = 79;
				}
			else
				for (in = 0; in < out.length; in++) {
					if ((r = Rng.nextInt(12)) <= 3)
						out[in] = 56;
					else if (r >= 4 && r <= 7)
						out[in] = 62;
					else
						out[in] = 63;
				}
			break;
		case 56:
		case 57:
		case 58:
		case 59:
		case 60:
			for (in = 0; in < out.length; in++) {
				if ((r = Rng.nextInt(12)) <= 2)
					out[in] = 75;
				else if (r >= 3 && r <= 5)
					out[in] = 83;
				else if (r >= 6 && r <= 8)
					out[in] = 84;
				else
					out[in] = 85;
			}
			break;
		case 35:
			if (Mission.missions[29].status == 4)
				for (in = 0; in < out.length; in++) {
					if ((r = Rng.nextInt(12)) < 6)
						out[in] = 44;
					else
						out[in] = 49;
				}
			else
				for (in = 0; in < out.length; in++) {
					if ((r = Rng.nextInt(12)) < 6)
						out[in] = 48;
					else
						out[in] = 51;
				}
			break;
		case 38:
		case 39:
		case 40:
			if (Mission.missions[32].status == 4)
				for (in = 0; in < out.length; in++) {
					if ((r = Rng.nextInt(12)) <= 3)
						out[in] = 54;
					else if (r >= 4 && r <= 7)
						out[in] = 55;
					else
						out[in] = 62;
				}
			else
				for (in = 0; in < out.length; in++) {
					if ((r = Rng.nextInt(12)) <= 3)
						out[in] = 43;
					else if (r >= 4 && r <= 7)
						out[in] = 48;
					else
						out[in] = 50;
				}
			break;
		case 36:
		case 37:
			if (Mission.missions[29].status == 4)
				for (in = 0; in < out.length; in++) {
					if ((r = Rng.nextInt(12)) < 6)
						out[in] = 44;
					else
						out[in] = 49;
				}
			else
				for (in = 0; in < out.length; in++) {
					if ((r = Rng.nextInt(12)) < 6)
						out[in] = 47;
					else
						out[in] = 51;
				}
			break;
		case 18:
		case 19:
		case 20:
			for (in = 0; in < out.length; in++) {
				if ((r = Rng.nextInt(12)) <= 3)
					out[in] = 27;
				else if (r >= 4 && r <= 7)
					out[in] = 28;
				else
					out[in] = 29;
			}
			break;
		case 12:
		case 13:
		case 14:
			for (in = 0; in < out.length; in++) {
				if ((r = Rng.nextInt(12)) < 6)
					out[in] = 36;
				else
					out[in] = 26;
			}
			break;
		case 15:
		case 16:
			for (in = 0; in < out.length; in++) {
				if ((r = Rng.nextInt(12)) < 6)
					out[in] = 27;
				else
					out[in] = 36;
			}
			break;
		case 6:
		case 7:
		case 8:
		case 9:
			for (in = 0; in < out.length; in++) {
				if ((r = Rng.nextInt(12)) < 6)
					out[in] = 31;
				else
					out[in] = 32;
			}
			break;
		case 42:
		case 43:
			for (in = 0; in < out.length; in++) {
				if ((r = Rng.nextInt(12)) <= 3)
					out[in] = 61;
				else if (r >= 4 && r <= 7)
					out[in] = 62;
				else
					out[in] = 70;
			}
			break;
		case 23:
		case 24:
			for (in = 0; in < out.length; in++) {
				if ((r = Rng.nextInt(12)) <= 3)
					out[in] = 38;
				else if (r >= 4 && r <= 7)
					out[in] = 35;
				else
					out[in] = 30;
			}
			break;
		case 26:
		case 27:
		case 28:
			if (Mission.missions[32].status == 4)
				for (in = 0; in < out.length; in++) {
					if ((r = Rng.nextInt(12)) < 6)
						out[in] = 55;
					else
						out[in] = 52;
				}
			else
				for (in = 0; in < out.length; in++) {
					if ((r = Rng.nextInt(12)) <= 3)
						out[in] = 39;
					else if (r >= 4 && r <= 7)
						out[in] = 40;
					else
						out[in] = 37;
				}
			break;
		case 21:
		case 22:
			for (in = 0; in < out.length; in++) {
				if ((r = Rng.nextInt(12)) <= 3)
					out[in] = 34;
				else if (r >= 4 && r <= 7)
					out[in] = 33;
				else
					out[in] = 29;
			}
			break;
		case 29:
		case 30:
			for (in = 0; in < out.length; in++) {
				if ((r = Rng.nextInt(12)) <= 3)
					out[in] = 38;
				else if (r >= 4 && r <= 7)
					out[in] = 35;
				else
					out[in] = 30;
			}
			break;
		case 34:
			// Mission 50 is only checked at status 1 or 4. Any other status, or mission 32 not at
			// 4, falls through to the last table.
			if (Mission.missions[32].status == 4 && Mission.missions[50].status == 1)
				for (in = 0; in < out.length; in++) {
					if ((r = Rng.nextInt(12)) <= 3)
						out[in] = 45;
					else if (r >= 4 && r <= 7)
						out[in] = 53;
					else
						out[in] = 55;
				}
			else if (Mission.missions[32].status == 4 && Mission.missions[50].status == 4)
				for (in = 0; in < out.length; in++) {
					if ((r = Rng.nextInt(12)) <= 3)
						out[in] = 75;
					else if (r >= 4 && r <= 7)
						out[in] = 80;
					else
						out[in] = 82;
				}
			else
				for (in = 0; in < out.length; in++) {
					if ((r = Rng.nextInt(12)) < 6)
						out[in] = 46;
					else
						out[in] = 47;
				}
			break;
		case 32:
		case 33:
			if (Mission.missions[32].status == 4 && Mission.missions[50].status == 1)
				for (in = 0; in < out.length; in++) {
					if ((r = Rng.nextInt(12)) <= 3)
						out[in] = 45;
					else if (r >= 4 && r <= 7)
						out[in] = 53;
					else
						out[in] = 55;
				}
			else if (Mission.missions[32].status == 4 && Mission.missions[50].status == 4)
				for (in = 0; in < out.length; in++) {
					// This branch always gives 75 in all three slots and draws no random number.
					out[in] = 75;
				}
			else
				for (in = 0; in < out.length; in++) {
					if ((r = Rng.nextInt(12)) < 6)
						out[in] = 41;
					else
						out[in] = 42;
				}
			break;
		case 49:
		case 50:
			if (Mission.missions[47].status == 4)
				for (in = 0; in < out.length; in++) {
					if ((r = Rng.nextInt(12)) <= 2)
						out[in] = 71;
					else if (r >= 3 && r <= 5)
						out[in] = 72;
					else if (r >= 6 && r <= 8)
						out[in] = 74;
					else
						out[in] = 78;
				}
			else
				for (in = 0; in < out.length; in++) {
					if ((r = Rng.nextInt(12)) <= 3)
						out[in] = 57;
					else if (r >= 4 && r <= 7)
						out[in] = 58;
					else
						out[in] = 59;
				}
			break;
		case 52:
			for (in = 0; in < out.length; in++) {
				if ((r = Rng.nextInt(12)) <= 3)
					out[in] = 57;
				else if (r >= 4 && r <= 7)
					out[in] = 68;
				else
					out[in] = 66;
			}
			break;
		case 53:
			for (in = 0; in < out.length; in++) {
				if ((r = Rng.nextInt(12)) <= 3)
					out[in] = 57;
				else if (r >= 4 && r <= 7)
					out[in] = 68;
				else
					out[in] = 65;
			}
			break;
		case 54:
			for (in = 0; in < out.length; in++) {
				if ((r = Rng.nextInt(12)) < 6)
					out[in] = 67;
				else
					out[in] = 69;
			}
			break;
		case 55:
			for (in = 0; in < out.length; in++) {
				if ((r = Rng.nextInt(12)) < 6)
					out[in] = 60;
				else
					out[in] = 68;
			}
			break;
		case 48:
			if (Mission.missions[47].status == 4)
				for (in = 0; in < out.length; in++) {
					if ((r = Rng.nextInt(12)) <= 3)
						out[in] = 76;
					else if (r >= 4 && r <= 7)
						out[in] = 73;
					else
						out[in] = 81;
				}
			else
				for (in = 0; in < out.length; in++) {
					if ((r = Rng.nextInt(12)) <= 3)
						out[in] = 57;
					else if (r >= 4 && r <= 7)
						out[in] = 58;
					else
						out[in] = 59;
				}
			break;
		}
		return out;
	}
}
