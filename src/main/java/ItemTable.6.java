public final class ItemTable
{

	private static short[][][] layouts;
	public static Item[][] itemSets;
	public static int[][][] tables;

	/**
	 * Maps an index to a display name. Indices 0 to 31 read itemNames row by row, eight to a row,
	 * so index 13 is row 1, column 5. From 32 on they read extraNames. Index 55, negatives and
	 * anything above 71 return the empty string.
	 */
	public static String getName(byte index)
	{

		String name = "";

		switch (index)
		{

			case 0 :
				name = Texts.itemNames[0][0];
				break;
			case 1 :
				name = Texts.itemNames[0][1];
				break;
			case 2 :
				name = Texts.itemNames[0][2];
				break;
			case 3 :
				name = Texts.itemNames[0][3];
				break;
			case 4 :
				name = Texts.itemNames[0][4];
				break;
			case 5 :
				name = Texts.itemNames[0][5];
				break;
			case 6 :
				name = Texts.itemNames[0][6];
				break;
			case 7 :
				name = Texts.itemNames[0][7];
				break;
			case 8 :
				name = Texts.itemNames[1][0];
				break;
			case 9 :
				name = Texts.itemNames[1][1];
				break;
			case 10 :
				name = Texts.itemNames[1][2];
				break;
			case 11 :
				name = Texts.itemNames[1][3];
				break;
			case 12 :
				name = Texts.itemNames[1][4];
				break;
			case 13 :
				name = Texts.itemNames[1][5];
				break;
			case 14 :
				name = Texts.itemNames[1][6];
				break;
			case 15 :
				name = Texts.itemNames[1][7];
				break;
			case 16 :
				name = Texts.itemNames[2][0];
				break;
			case 17 :
				name = Texts.itemNames[2][1];
				break;
			case 18 :
				name = Texts.itemNames[2][2];
				break;
			case 19 :
				name = Texts.itemNames[2][3];
				break;
			case 20 :
				name = Texts.itemNames[2][4];
				break;
			case 21 :
				name = Texts.itemNames[2][5];
				break;
			case 22 :
				name = Texts.itemNames[2][6];
				break;
			case 23 :
				name = Texts.itemNames[2][7];
				break;
			case 24 :
				name = Texts.itemNames[3][0];
				break;
			case 25 :
				name = Texts.itemNames[3][1];
				break;
			case 26 :
				name = Texts.itemNames[3][2];
				break;
			case 27 :
				name = Texts.itemNames[3][3];
				break;
			case 28 :
				name = Texts.itemNames[3][4];
				break;
			case 29 :
				name = Texts.itemNames[3][5];
				break;
			case 30 :
				name = Texts.itemNames[3][6];
				break;
			case 31 :
				name = Texts.itemNames[3][7];
				break;

			case 32 :
				name = Texts.extraNames[0];
				break;
			case 33 :
				name = Texts.extraNames[1];
				break;
			case 34 :
				name = Texts.extraNames[2];
				break;
			case 35 :
				name = Texts.extraNames[3];
				break;
			case 36 :
				name = Texts.extraNames[4];
				break;
			case 37 :
				name = Texts.extraNames[5];
				break;
			case 38 :
				name = Texts.extraNames[6];
				break;
			case 39 :
				name = Texts.extraNames[7];
				break;
			case 40 :
				name = Texts.extraNames[8];
				break;

			case 41 :
				name = Texts.extraNames[9];
				break;
			case 42 :
				name = Texts.extraNames[10];
				break;
			case 43 :
				name = Texts.extraNames[11];
				break;
			case 44 :
				name = Texts.extraNames[12];
				break;
			case 45 :
				name = Texts.extraNames[13];
				break;
			case 46 :
				name = Texts.extraNames[14];
				break;
			case 47 :
				name = Texts.extraNames[15];
				break;
			case 48 :
				name = Texts.extraNames[16];
				break;
			case 49 :
				name = Texts.extraNames[17];
				break;
			case 50 :
				name = Texts.extraNames[18];
				break;
			case 51 :
				name = Texts.extraNames[19];
				break;
			case 52 :
				name = Texts.extraNames[20];
				break;
			case 53 :
				name = Texts.extraNames[21];
				break;
			case 54 :
				name = Texts.extraNames[22];
				break;

			// Index 55 has no case, so from here on the offset is 33 instead of 32. For example,
			// index 60 reads extraNames[27].
			case 56 :
				name = Texts.extraNames[23];
				break;
			case 57 :
				name = Texts.extraNames[24];
				break;
			case 58 :
				name = Texts.extraNames[25];
				break;
			case 59 :
				name = Texts.extraNames[26];
				break;
			case 60 :
				name = Texts.extraNames[27];
				break;
			case 61 :
				name = Texts.extraNames[28];
				break;
			case 62 :
				name = Texts.extraNames[29];
				break;
			case 63 :
				name = Texts.extraNames[30];
				break;

			case 64 :
				name = Texts.extraNames[31];
				break;
			case 65 :
				name = Texts.extraNames[32];
				break;
			case 66 :
				name = Texts.extraNames[33];
				break;
			case 67 :
				name = Texts.extraNames[34];
				break;
			case 68 :
				name = Texts.extraNames[35];
				break;
			case 69 :
				name = Texts.extraNames[36];
				break;
			case 70 :
				name = Texts.extraNames[37];
				break;
			case 71 :
				name = Texts.extraNames[38];
				break;

			default :
				break;

		}
		return name;
	}


	/**
	 * Gives the cost for indices 0 to 31. Index 27 and every other unlisted value return 0. All
	 * listed costs fit in a short, so the cast keeps them unchanged.
	 */
	public static short getCost(short index)
	{

		int cost = 00;

		switch (index)
		{

			case 0 :
				cost = 10;
				break;
			case 1 :
				cost = 20;
				break;
			case 2 :
				cost = 40;
				break;
			case 3 :
				cost = 50;
				break;
			case 4 :
				cost = 70;
				break;
			case 5 :
				cost = 100;
				break;
			case 6 :
				cost = 80;
				break;
			case 7 :
				cost = 100;
				break;
			case 8 :
				cost = 25;
				break;
			case 9 :
				cost = 20;
				break;
			case 10 :
				cost = 50;
				break;
			case 11 :
				cost = 70;
				break;
			case 12 :
				cost = 50;
				break;
			case 13 :
				cost = 100;
				break;
			case 14 :
				cost = 80;
				break;
			case 15 :
				cost = 100;
				break;
			case 16 :
				cost = 15;
				break;
			case 17 :
				cost = 35;
				break;
			case 18 :
				cost = 55;
				break;
			case 19 :
				cost = 80;
				break;
			case 20 :
				cost = 100;
				break;
			case 21 :
				cost = 50;
				break;
			case 22 :
				cost = 125;
				break;
			case 23 :
				cost = 100;
				break;
			case 24 :
				cost = 70;
				break;
			case 25 :
				cost = 50;
				break;
			case 26 :
				cost = 80;
				break;

			case 28 :
				cost = 80;
				break;
			case 29 :
				cost = 120;
				break;
			case 30 :
				cost = 100;
				break;
			case 31 :
				cost = 100;
				break;

			default :
				break;

		}
		return (short) cost;

	}


	/**
	 * Indexes the descriptions array directly, so a negative byte or one past the array's end
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static String getDescription(byte index)
	{

		String description = null;

		description = Texts.descriptions[index];

		return description;
	}


	/**
	 * Only indices 10, 17, 25, 31, 41 and 44 carry a price, and all others return 0.
	 */
	public static short getPrice(byte index)
	{
		int price = 00;

		switch (index)
		{

			case 10 :
				price = 500;
				break;
			case 17 :
				price = 700;
				break;
			case 25 :
				price = 1000;
				break;
			case 31 :
				price = 1200;
				break;
			case 41 :
				price = 1500;
				break;
			case 44 :
				price = 2000;
				break;

			default :
				break;

		}
		return (short) price;

	}


	// Marks the slot reached by ID and the neighbour slot whose link entry matches (ID, state), if that neighbour is open.
	public static boolean[] propagateFlags(boolean[] flags, int ID, int state)
	{

		// The result is a fresh array, and the caller's flags array is never written. Its length
		// follows Config.links, and indices up to 22 are read from flags and written here, so both
		// need at least 23 entries.
		boolean[] newFlags = new boolean[Config.links.length];

		for (int i = Config.links.length - 1; i >= 0; i--)
		{
			newFlags[i] = false;
		}

		// The slot comes from mapSlot. An ID whose slot is closed in flags yields an all-false
		// result.
		byte flag = mapSlot((byte) ID);

		// If the reached slot is closed, nothing is marked, not even the slot itself, and the
		// result is all false.
		if (flags[flag])
		{

			switch (flag)
			{

				case 0 :
					if (flags[1])
					{
						newFlags[1] = true;
					}

					break;

				// Link rows hold (ID, state) pairs in order, and the first pair that matches wins,
				// so later pairs are not checked. A slot tested against two pairs needs at least
				// four entries in its Config.links row, and one tested against three pairs needs
				// six.
				case 1 :
					if (ID == Config.links[flag][0] && state == Config.links[flag][1])
					{
						if (flags[0])
						{
							newFlags[0] = true;
						}
					}
					else if (ID == Config.links[flag][2] && state == Config.links[flag][3])
					{
						if (flags[2])
						{
							newFlags[2] = true;
						}
					}

					break;

				// When neither pair matches, the final else still opens slot 4 if it is open.
				// Slots 7, 9, 11 and 12 fall back to their own neighbour the same way, while the
				// other slots mark no neighbour on a miss.
				case 2 :
					if (ID == Config.links[flag][0] && state == Config.links[flag][1])
					{
						if (flags[1])
						{
							newFlags[1] = true;
						}
					}
					else if (ID == Config.links[flag][2] && state == Config.links[flag][3])
					{
						if (flags[3])
						{
							newFlags[3] = true;
						}
					}
					else
					{
						if (flags[4])
						{
							newFlags[4] = true;
						}
					}

					break;

				case 3 :
					if (flags[2])
					{
						newFlags[2] = true;
					}

					break;

				case 4 :
					if (ID == Config.links[flag][0] && state == Config.links[flag][1])
					{
						if (flags[2])
						{
							newFlags[2] = true;
						}
					}
					else if (ID == Config.links[flag][2] && state == Config.links[flag][3])
					{
						if (flags[5])
						{
							newFlags[5] = true;
						}
					}

					break;

				case 5 :
					if (ID == Config.links[flag][0] && state == Config.links[flag][1])
					{
						if (flags[4])
						{
							newFlags[4] = true;
						}
					}
					else if (ID == Config.links[flag][2] && state == Config.links[flag][3])
					{
						if (flags[7])
						{
							newFlags[7] = true;
						}
					}
					else if (ID == Config.links[flag][4] && state == Config.links[flag][5])
					{
						if (flags[6])
						{
							newFlags[6] = true;
						}
					}

					break;

				case 6 :
					if (flags[5])
					{
						newFlags[5] = true;
					}

					break;

				case 7 :
					if (ID == Config.links[flag][0] && state == Config.links[flag][1])
					{
						if (flags[5])
						{
							newFlags[5] = true;
						}
					}
					else
					{
						if (flags[8])
						{
							newFlags[8] = true;
						}
					}

					break;

				case 8 :
					if (ID == Config.links[flag][0] && state == Config.links[flag][1])
					{
						if (flags[7])
						{
							newFlags[7] = true;
						}
					}
					else if (ID == Config.links[flag][2] && state == Config.links[flag][3])
					{
						if (flags[9])
						{
							newFlags[9] = true;
						}
					}

					break;

				case 9 :
					if (ID == Config.links[flag][0] && state == Config.links[flag][1])
					{
						if (flags[8])
						{
							newFlags[8] = true;
						}
					}
					else if (ID == Config.links[flag][2] && state == Config.links[flag][3])
					{
						if (flags[11])
						{
							newFlags[11] = true;
						}
					}
					else
					{
						if (flags[10])
						{
							newFlags[10] = true;
						}
					}

					break;

				case 10 :
					if (flags[9])
					{
						newFlags[9] = true;
					}

					break;

				case 11 :
					if (ID == Config.links[flag][0] && state == Config.links[flag][1])
					{
						if (flags[9])
						{
							newFlags[9] = true;
						}
					}
					else
					{
						if (flags[12])
						{
							newFlags[12] = true;
						}
					}

					break;

				case 12 :
					if (ID == Config.links[flag][0] && state == Config.links[flag][1])
					{
						if (flags[11])
						{
							newFlags[11] = true;
						}
					}
					else if (ID == Config.links[flag][2] && state == Config.links[flag][3])
					{
						if (flags[14])
						{
							newFlags[14] = true;
						}
					}
					else
					{
						if (flags[13])
						{
							newFlags[13] = true;
						}
					}

					break;

				case 13 :
					if (flags[12])
					{
						newFlags[12] = true;
					}

					break;

				case 14 :
					if (ID == Config.links[flag][0] && state == Config.links[flag][1])
					{
						if (flags[12])
						{
							newFlags[12] = true;
						}
					}
					else if (ID == Config.links[flag][2] && state == Config.links[flag][3])
					{
						if (flags[15])
						{
							newFlags[15] = true;
						}
					}
					else if (ID == Config.links[flag][4] && state == Config.links[flag][5])
					{
						if (flags[16])
						{
							newFlags[16] = true;
						}
					}

					break;

				case 15 :
					if (flags[14])
					{
						newFlags[14] = true;
					}

					break;

				case 16 :
					if (ID == Config.links[flag][0] && state == Config.links[flag][1])
					{
						if (flags[14])
						{
							newFlags[14] = true;
						}
					}
					else if (ID == Config.links[flag][2] && state == Config.links[flag][3])
					{
						if (flags[17])
						{
							newFlags[17] = true;
						}
					}

					break;

				case 17 :
					if (ID == Config.links[flag][0] && state == Config.links[flag][1])
					{
						if (flags[16])
						{
							newFlags[16] = true;
						}
					}
					else if (ID == Config.links[flag][2] && state == Config.links[flag][3])
					{
						if (flags[18])
						{
							newFlags[18] = true;
						}
					}

					break;

				case 18 :
					if (ID == Config.links[flag][0] && state == Config.links[flag][1])
					{
						if (flags[17])
						{
							newFlags[17] = true;
						}
					}
					else if (ID == Config.links[flag][2] && state == Config.links[flag][3])
					{
						if (flags[19])
						{
							newFlags[19] = true;
						}
					}

					break;

				case 19 :

					if (ID == Config.links[flag][0] && state == Config.links[flag][1])
					{
						if (flags[18])
						{
							newFlags[18] = true;
						}
					}
					else if (ID == Config.links[flag][2] && state == Config.links[flag][3])
					{
						if (flags[20])
						{
							newFlags[20] = true;
						}
					}

					break;

				case 20 :

					if (ID == Config.links[flag][0] && state == Config.links[flag][1])
					{
						if (flags[19])
						{
							newFlags[19] = true;
						}
					}
					else if (ID == Config.links[flag][2] && state == Config.links[flag][3])
					{
						if (flags[21])
						{
							newFlags[21] = true;
						}
					}

					break;

				case 21 :

					if (ID == Config.links[flag][0] && state == Config.links[flag][1])
					{
						if (flags[20])
						{
							newFlags[20] = true;
						}
					}
					else if (ID == Config.links[flag][2] && state == Config.links[flag][3])
					{
						if (flags[22])
						{
							newFlags[22] = true;
						}
					}

					break;

				case 22 :

					if (flags[21])
					{
						newFlags[21] = true;
					}

					break;

			}

			// This is set after the switch, so the reached slot is marked whether or not a
			// neighbour was. At most two entries end up true.
			newFlags[flag] = true;

		}

		return newFlags;
	}


	// Slot 0 is always open; the others open once the matching unit has reached state 4.
	public static boolean[] buildUnlockFlags()
	{

		// Entries up to index 22 are written below, so Config.links must have at least 23 rows.
		boolean[] flags = new boolean[Config.links.length];

		for (int i = Config.links.length - 1; i >= 0; i--)
		{

			if (i == 0)
			{
				flags[i] = true;
			}
			else
			{
				flags[i] = false;
			}

		}

		if (UnitTable.units[6].state == 4)
		{
			flags[1] = true;
			flags[2] = true;
		}

		if (UnitTable.units[10].state == 4)
		{
			flags[3] = true;
		}

		if (UnitTable.units[11].state == 4)
		{
			flags[4] = true;
			flags[5] = true;
			flags[6] = true;
		}

		if (UnitTable.units[15].state == 4)
		{
			flags[7] = true;
			flags[8] = true;
		}

		if (UnitTable.units[17].state == 4)
		{
			flags[9] = true;
		}

		if (UnitTable.units[18].state == 4)
		{
			flags[10] = true;
		}

		if (UnitTable.units[19].state == 4)
		{
			flags[11] = true;
			flags[12] = true;
		}

		if (UnitTable.units[23].state == 4)
		{
			flags[13] = true;
		}

		if (UnitTable.units[25].state == 4)
		{
			flags[14] = true;
			flags[16] = true;
		}

		if (UnitTable.units[25].state == 4)
		{
			flags[15] = true;
		}

		if (UnitTable.units[36].state == 4)
		{
			flags[17] = true;
			flags[18] = true;
		}

		if (UnitTable.units[39].state == 4)
		{
			flags[19] = true;
			flags[20] = true;
			flags[21] = true;
			flags[22] = true;
		}

		return flags;
	}


	/**
	 * Effect codes run from 0 to 6, and any other value does nothing. Effects 0, 1 and 4 set a
	 * settings entry to 1, so repeating them changes nothing further. Gold is added with no cap.
	 */
	public static void applyEffect(int effect)
	{

		switch (effect)
		{

			case 0 :
				Settings.settingsData[1] = 1;
				break;
			case 1 :
				Settings.settingsData[2] = 1;
				break;
			case 2 :
				Party.gold += 10000;
				break;

			case 3 :
				for (int i = 0; i < Party.activeSlots; i++)
				{
					// The inner loop never uses j, so each equipped member gains 1000 three times,
					// 3000 in all. levelUp runs after each gain, so a member can rise more than
					// one level here.
					for (int j = 0; j < 3; j++)
					{
						// A value of -1 marks an empty slot, and only filled slots gain exp.
						if (Party.equipped[i] != -1)
						{
							Party.exp[Party.equipped[i]] += 1000;
							Party.levelUp(Party.equipped[i]);
						}

					}

				}

				break;

			case 4 :
				Settings.settingsData[3] = 1;
				break;

			case 5 :
				Party.gold += 1000;
				break;

			case 6 :
				Party.addItem(new Item((short) 2, (byte) 2));
				Party.addItem(new Item((short) 5, (byte) 2));
				break;

		}

	}

	/**
	 * Drops the three static tables. Anything that reads them afterwards sees null until they are
	 * assigned again.
	 */
	public static void clears()
	{
		layouts = null;
		itemSets = null;
		tables = null;
	}

}
