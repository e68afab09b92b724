/**
 * Static lookups keyed by item id, plus command, slot-list and condition checks keyed by an
 * (order, index) pair. The checks read UnitTable statuses and GameScreen.premium on every call, so
 * results follow the current game state.
 */
public final class ItemTable {

	private static short[][][] cache = null;

	/**
	 * Sums bonusOf for columns 2 and 3 of the slot's GameState.skillLevels row; a -1 in a column
	 * means that column adds 0. The sum is narrowed to short, so a total above 32767 wraps
	 * negative. Example: bonuses 5 and 7 give 12; a bonus of 5 with the other column at -1 gives
	 * 5.
	 */
	public static short getTotalSlotValue(byte slotID)
	{
		short topValue = 0 , bottomValue = 0;

		if (GameState.skillLevels[slotID][2] != -1) topValue =  bonusOf( new Item(GameState.skillLevels[slotID][2],  (byte)1));

		if (GameState.skillLevels[slotID][3] != -1) bottomValue  = bonusOf( new Item(GameState.skillLevels[slotID][3],  (byte)1));

		return (short)(topValue + bottomValue);
	}

	/**
	 * Returns a fresh two-element array. A null item or an id not listed gives {0, 0}. Id 103 is
	 * the only negative entry, and ids 98 and 99 share the same pair.
	 */
	private static short[] getPairValues(Item item)
	{
		short[] values = new short[2];
		for (int i = 0; i < values.length; ++i) values[i] = 0;

		if (item == null) return values;

		switch(item.id)
		{
			case 77:
				values[0] = 2; values[1] = 2;
				break;
			case 78:
				values[0] = 3; values[1] = 3;
				break;
			case 79:
				values[0] = 4; values[1] = 4;
				break;
			case 80:
				values[0] = 5; values[1] = 3;
				break;
			case 81:
				values[0] = 6; values[1] = 2;
				break;
			case 82:
				values[0] = 8; values[1] = 3;
				break;
			case 83:
				values[0] = 5; values[1] = 6;
				break;
			case 84:
				values[0] = 6; values[1] = 8;
				break;
			case 85:
				values[0] = 7; values[1] = 7;
				break;
			case 86:
				values[0] = 10; values[1] = 15;
				break;
			case 87:
				values[0] = 11; values[1] = 8;
				break;
			case 88:
				values[0] = 10; values[1] = 10;
				break;
			case 89:
				values[0] = 11; values[1] = 15;
				break;
			case 90:
				values[0] = 12; values[1] = 17;
				break;
			case 91:
				values[0] = 16; values[1] = 12;
				break;
			case 92:
				values[0] = 12; values[1] = 12;
				break;
			case 93:
				values[0] = 17; values[1] = 12;
				break;
			case 94:
				values[0] = 20; values[1] = 18;
				break;
			case 95:
				values[0] = 15; values[1] = 22;
				break;
			case 96:
				values[0] = 28; values[1] = 12;
				break;
			case 97:
				values[0] = 18; values[1] = 18;
				break;
			case 98:
				values[0] = 22; values[1] = 15;
				break;
			case 99:
				values[0] = 22; values[1] = 15;
				break;
			case 100:
				values[0] = 25; values[1] = 12;
				break;
			case 101:
				values[0] = 12; values[1] = 23;
				break;
			case 102:
				values[0] = 25; values[1] = 25;
				break;
			case 103:
				values[0] = -5; values[1] = -5;
				break;
			case 126:
				values[0] = 10; values[1] = 10;
				break;
		};

		return values;
	}

	/**
	 * Reads column 1 of the slot's row. A -1 there yields a fresh {0, 0}; otherwise it returns the
	 * pair for that id.
	 */
	public static short[] getPairValuesAt(byte slotID)
	{
		short[] values = new short[2];

		if (GameState.skillLevels[slotID][1] != -1) return getPairValues( new Item(GameState.skillLevels[slotID][1],  (byte)1));

		return values;
	}

	/**
	 * Element-wise sum of the quad values for columns 2 and 3, each narrowed to short. Example: id
	 * 104 in column 2 and id 108 in column 3, both of type 4, give {0, 0, 10, 8}.
	 */
	public static short[] getCombinedQuadValues(byte slotID)
	{
		short[] values = new short[4], valLeft = null, valRight = null;

		valLeft = getQuadValues( new Item( GameState.skillLevels[slotID][2], (byte)1 ) );
		valRight = getQuadValues( new Item( GameState.skillLevels[slotID][3], (byte)1 ) );

		for (int i = 0; i < valRight.length; ++i)
		  values[i] = (short) (valLeft[i] + valRight[i]);

		return values;
	}

	/**
	 * Only items of type 4 contribute; any other type, or an unlisted id, gives all zeros. The
	 * item must not be null, since its type is read before anything else.
	 */
	private static short[] getQuadValues(Item item)
	{
		short[] values = new short[4];

		for (int i = values.length-1; i >= 0; --i) values[0] = 0;

		// Id 127 is the only entry with negative values, and it is the only one that sets elements
		// 0 and 1 together.
		if (item.type != 4) return values;

		switch(item.id)
		{
			case 104:
				values[2] = 2;
				break;
			case 105:
				values[2] = 3;
				break;
			case 106:
				values[2] = 5;
				break;
			case 107:
				values[3] = 10;
				break;
			case 108:
				values[2] = 8;
				values[3] = 8;
				break;
			case 109:
				values[0] = 10;
				break;
			case 118:
				values[3] = 15;
				break;
			case 121:
				values[3] = 20;
				break;
			case 127:
				values[0] = -5; values[1] = -5;
				break;
		};

		return values;
	}


	// Returns -1 when no command applies to the given order and index.
	public static final int getCommandCode(int order, int index)
	{
		// Inside each case the checks run top to bottom and the first match wins, so premium-gated
		// codes take priority over the plain status == 2 codes below them. This is not a pure
		// query: several paths call Effects.play and one resets a unit status, so call it only
		// when the command is actually carried out.
		switch (order)
		  {
			  case 10:
				  switch (index)
				  {
					  case 33:
						  // Without premium, 300 is never returned and the status check below
						  // picks 301 or 302.
						  if (GameScreen.premium && UnitTable.isBuildable(56))
							return 300;
						  if (UnitTable.units[56].status == 2)
							return 301; 
						  return 302; 
					  case 48:
						  if (GameScreen.premium && UnitTable.units[56].status == 4 && UnitTable.isBuildable(57))
							return 303;
						  if (UnitTable.units[57].status == 2)
							return 304; 
						  if (GameScreen.premium && UnitTable.isBuildable(58)) 
							return 306;
						  if (UnitTable.units[58].status == 2) 
							return 307;
						  if (GameScreen.premium && UnitTable.isBuildable(59)) 
							return 308;
						  if (UnitTable.units[59].status == 2) 
							return 309;
						  // This branch sets unit 59 status to 0 before returning 310, so a
						  // repeated call no longer matches it.
						  if (GameScreen.premium && UnitTable.units[59].status == 4)
						  {
							  UnitTable.units[59].status = 0;
							  return 310;
						  }
						  return 305;
					  case 39:
						  return 185;

					  case 40:
						  return 186;

					  case 41:
						  return 187;

					  case 45:
						return 183;

					  case 46:
						  return 184;

					  case 47:
						return 250;
				  }
				  break;
			  case 17:
				  switch (index)
				  {
					case 34:
						if (UnitTable.isBuildable(60))
						  return 311;
						else
						  if (UnitTable.units[60].status == 2)
							return 312;
						return 191;
					case 39:
						return 185;

					case 40:
						return 186;

					case 41:
						return 187;

					case 45:
						return 189;

					case 46:
						return 188;
	
					case 47:
						return 190;

					case 48:
						return 251;

					case 49:
						return 252;
				}
				break;
			case 25:
				  switch (index)
				  {
					case 39:
						return 185;

					case 40:
						return 186;

					case 41:
						return 187;

					case 35:
						return 260;

					case 46:
						if (UnitTable.units[19].status == 1)
						  return 256;
						return 257;
	
					case 47:
						return 258;

					case 45:
						if (GameScreen.premium && UnitTable.isBuildable(61)) 
						{ 
							Effects.play(100);
							return 319;
						}

						if (UnitTable.units[61].status == 2)
						  return 320;
						return 259;
				}

			break;
			case 31:
				  switch (index)
				  {
					case 39:
						return 185;

					case 40:
						return 186;

					case 41:
						if (GameScreen.premium && UnitTable.isBuildable(63))
						{
							Effects.play(110);
							return 330;
						}
						if (GameScreen.premium && UnitTable.isBuildable(64))
						{
							Effects.play(114);
							return 334;
						}
						if (UnitTable.units[64].status == 2)
						  return 336;
						return 187;

					case 45:

						if (UnitTable.units[50].status != 4)
						{
							if (GameScreen.premium && UnitTable.isBuildable(62)) 
							{
								Effects.play(150);
								return 323;
							}
							if (GameScreen.premium && UnitTable.isAvailable(62)) 
							{
								Effects.play(152);
								return 326;
							}
							if (UnitTable.units[62].status == 2)
							  return 325;
						}
						else
						{
							if (UnitTable.units[78].status == 4)
							{
								if (GameScreen.premium && UnitTable.isBuildable(79)) 
								{
									Effects.play(180);
									return 374;
								}
								if (UnitTable.units[79].status == 2)
								  return 376;
								if (GameScreen.premium && UnitTable.isBuildable(84)) 
								{
									Effects.play(190);
									return 385;
								}
								if (GameScreen.premium && UnitTable.isBuildable(85)) 
								{
									Effects.play(191);
									return 387;
								}
								if (GameScreen.premium && UnitTable.isBuildable(86)) 
								{
									Effects.play(192);
									return 389;
								}
								if (GameScreen.premium && UnitTable.isAvailable(86)) 
								{
									Effects.play(193);
									return 391;
								}
								if (UnitTable.units[84].status == 2)
								  return 386;
								if (UnitTable.units[85].status == 2)
								  return 388;
								if (UnitTable.units[86].status == 2)
								  return 390;
							}
							else
							{
								if (GameScreen.premium && UnitTable.isBuildable(71)) 
								{
									Effects.play(160);
									return 355;
								}
								if (UnitTable.units[71].status == 2)
								  return 357;
								if (GameScreen.premium && UnitTable.isBuildable(76)) 
								{
									Effects.play(170);
									return 366;
								}

								if (GameScreen.premium && UnitTable.isBuildable(77)) 
								{
									Effects.play(171);
									return 369;
								}

								if (GameScreen.premium && UnitTable.isBuildable(78)) 
								{
									Effects.play(172);
									return 371;
								}

								if (GameScreen.premium && UnitTable.isAvailable(78)) 
								{
									Effects.play(173);
									return 373;
								}
								if (UnitTable.units[76].status == 2)
								  return 368;
								if (UnitTable.units[77].status == 2)
								  return 370;
								if (UnitTable.units[78].status == 2)
								  return 372;
							}
						}


						// Reached when no branch above returned, from either side of the unit 50
						// test. If neither fallback holds, the break leads to -1.
						if (UnitTable.units[50].status == 4)
						  return 193;

						if (UnitTable.units[22].status == 4 && UnitTable.units[50].status == 1)
						  return 192;
						break;

					case 46:

						if (UnitTable.units[21].status == 4 && UnitTable.units[22].status == 1)
						  return 194;

						if (UnitTable.units[23].status == 4 && UnitTable.units[50].status == 1)
						  return 194;

						if (UnitTable.units[50].status == 4)
						{
							if (UnitTable.units[79].status == 2 && UnitTable.units[80].status == 1)
							{
								Effects.play(182);
								return 377;
							}

							if (UnitTable.units[71].status == 2 && UnitTable.units[72].status == 1)
							{
								if (GameScreen.premium)
								{
									Effects.play(162);
									return 358;
								}
							}

							// 358 needs premium; without it the same state still returns 195.
							return 195;
						}
						break;

					case 47:
						if (UnitTable.units[25].status == 4 && UnitTable.units[50].status == 1)
						  return 208;
						break;

					case 48:
						return 253;

					case 49:
						return 254;
				}
			break;
			case 41:
				  switch (index)
				  {
					case 39:
						return 185;

					case 40:
						return 186;

					case 41:
						return 187;

					case 45:

						// When unit 50 status is 4 this branch always returns, 198 by default, so
						// the checks after it apply only otherwise.
						if (UnitTable.units[50].status == 4)
						{
							if (UnitTable.units[78].status == 4)
							{
								if (UnitTable.units[79].status == 2 && UnitTable.units[81].status == 1)
								{
									Effects.play(100);
									return 378;
								}
							}

							if (UnitTable.units[71].status == 2 && UnitTable.units[73].status == 1)
							{
								Effects.play(100);
								return 359;
							}

							return 198;
						}

						// No premium test here, unlike the similar buildable checks under other
						// orders.
						if (UnitTable.isBuildable(65))
						{
							Effects.play(250);
							return 341;
						}

						if (UnitTable.units[65].status == 2)
						  return 342;

						if (UnitTable.units[36].status == 4)
						  return 197;

						if (UnitTable.units[32].status == 4 && (UnitTable.units[33].status == 1 || UnitTable.units[34].status == 1 || UnitTable.units[35].status == 1))
						  return 196;
						break;

					case 46:

						if (UnitTable.units[31].status == 4 && UnitTable.units[36].status == 1)
						  return 199;

						if (UnitTable.units[36].status == 4&& UnitTable.units[50].status == 1)
						  return 200;

						if (UnitTable.units[50].status == 4)
						{
							if (UnitTable.units[78].status == 4)
							{
								if (UnitTable.units[79].status == 2 && UnitTable.units[83].status == 1)
								{
									Effects.play(106);
									return 380;
								}
							}

							if (UnitTable.units[71].status == 2 && UnitTable.units[74].status == 1)
							{
								Effects.play(103);
								return 360;
							}
							
							return 201;
						}
						break;

					case 47:

						if (UnitTable.units[30].status == 4 && UnitTable.units[36].status == 1)
						  return 202;

						if (UnitTable.units[36].status == 4 && UnitTable.units[50].status == 1)
						  return 203;

						if (UnitTable.units[50].status == 4)
						{
							if (UnitTable.units[78].status == 4)
							{
								if (UnitTable.units[79].status == 2 && UnitTable.units[82].status == 1)
								{
									Effects.play(103);
									return 379;
								}
							}

							if (UnitTable.units[71].status == 2 && UnitTable.units[75].status == 1)
							{
								Effects.play(106);
								return 361;
							}

							return 204;
						}
						break;

					case 48:
						return 255;
				}

			break;
			case 44:
				  switch (index)
				  {
					case 39:
						return 185;

					case 40:
						return 186;

					case 41:
						return 187;

					case 46:
						return 206;

					case 47:
						return 207;

					case 48:
						return 205;
				}
			break;
			case 48:
				  switch (index)
				  {
					case 45:
					if (UnitTable.isBuildable(70))
					{
						Effects.play(100);
						return 351;
					}
					  if (UnitTable.units[70].status == 2)
						return 352;
					break;
				}
			break;
		}

	  return -1;
	}

	/**
	 * Returns a seven-element array. Element 0 holds the filled length, counting itself and the
	 * closing 90, and entries start at element 1. Example: order 10, index 39 with units 88 and 89
	 * buildable gives {4, 88, 89, 90, 0, 0, 0}. With nothing added it is {1, 0, 0, 0, 0, 0, 0},
	 * with no 90. No branch adds more than four entries; five still fit, but a sixth would write
	 * past the end.
	 */
	public static final int[] getRequiredSlots(int order, int index)
	{
		int[] SELECTS = new int[7];
		int L = 1;

		switch (order)
		{
			case 10:
				switch (index)
				{
					case 33:
						// Unlike getCommandCode, no premium test is made anywhere in this method.
						if (UnitTable.isBuildable(56))
						{
							SELECTS[L] = 56;
							++L;
						}
						break;
					case 48:
						// The else-if chain adds 57 at most once, whichever condition holds first.
						if (UnitTable.isBuildable(57))
						{
							SELECTS[L] = 57;
							++L;
						}
						else
						  if (UnitTable.isAvailable(57))
						  {
							SELECTS[L] = 57;
							++L;
						}
						else
						  if (UnitTable.units[56].status == 2)
						{
							SELECTS[L] = 57;
							++L;
						}
						if (UnitTable.isBuildable(58))
						{
							SELECTS[L] = 58;
							++L;
						}
						else
						  if (UnitTable.isAvailable(58))
						  {
							SELECTS[L] = 58;
							++L;
						}
						if (UnitTable.isBuildable(59))
						{
							SELECTS[L] = 59;
							++L;
						}
						else
						  if (UnitTable.isAvailable(59))
						  {
							SELECTS[L] = 59;
							++L;
						}
						break;
					case 39:
					case 40:
						if (UnitTable.isBuildable(88))
						{
							SELECTS[L] = 88;
							++L;
						}
						if (UnitTable.isBuildable(89))
						{
							SELECTS[L] = 89;
							++L;
						}
						break;
					case 41:
						if (UnitTable.isBuildable(87))
						{
							SELECTS[L] = 87;
							++L;
						}
						break;
				}
			break;
			case 17:
				switch (index)
				{
					case 34:
						if (UnitTable.isBuildable(60))
						{
							SELECTS[L] = 60;
							++L;
						}
						else
						  if (UnitTable.isAvailable(60))
						  {
							SELECTS[L] = 60;
							++L;
						}
						break;
					case 39:
					case 40:
						if (UnitTable.isBuildable(88))
						{
							SELECTS[L] = 88;
							++L;
						}
						if (UnitTable.isBuildable(89))
						{
							SELECTS[L] = 89;
							++L;
						}
						break;
					case 41:
						if (UnitTable.isBuildable(87))
						{
							SELECTS[L] = 87;
							++L;
						}
						break;
				}
			break;
			case 25:
				switch (index)
				{
					case 39:
					case 40:
						if (UnitTable.isBuildable(88))
						{
							SELECTS[L] = 88;
							++L;
						}
						if (UnitTable.isBuildable(89))
						{
							SELECTS[L] = 89;
							++L;
						}
						break;
					case 41:
						if (UnitTable.isBuildable(87))
						{
							SELECTS[L] = 87;
							++L;
						}
						break;
					case 45:
						if (UnitTable.isBuildable(61))
						{
							SELECTS[L] = 61;
							++L;
						}
						break;
				}

			break;
			case 31:
				switch (index)
				{
					case 39:
					case 40:
						if (UnitTable.isBuildable(88))
						{
							SELECTS[L] = 88;
							++L;
						}
						if (UnitTable.isBuildable(89))
						{
							SELECTS[L] = 89;
							++L;
						}
						break;
					case 41:
						if (UnitTable.isBuildable(63))
						{
							SELECTS[L] = 63;
							++L;
						}
						else
							if (UnitTable.isBuildable(64))
							{
								SELECTS[L] = 64;
								++L;
							}
						if (UnitTable.isBuildable(87))
						{
							SELECTS[L] = 87;
							++L;
						}
						break;
					case 45:
						if (UnitTable.units[50].status != 4)
						{
							if (UnitTable.isBuildable(62))
							{
								SELECTS[L] = 62;
								++L;
							}
							else
							if (UnitTable.isAvailable(62))
							{
								SELECTS[L] = 62;
								++L;
							}
							// This break leaves the index switch, so units 71 to 78 are never
							// listed while unit 50 status is not 4.
							break;
						}
						else
						{
							if (UnitTable.units[78].status == 4)
							{
								if (UnitTable.isBuildable(79))
								{
									SELECTS[L] = 79;
									++L;
								}
								else
								if (UnitTable.isAvailable(79))
								{
									SELECTS[L] = 79;
									++L;
								}

								if (UnitTable.isBuildable(84))
								{
									SELECTS[L] = 84;
									++L;
								}
								else
								if (UnitTable.isAvailable(84))
								{
									SELECTS[L] = 84;
									++L;
								}

								if (UnitTable.isBuildable(85))
								{
									SELECTS[L] = 85;
									++L;
								}
								else
								if (UnitTable.isAvailable(85))
								{
									SELECTS[L] = 85;
									++L;
								}


								if (UnitTable.isBuildable(86))
								{
									SELECTS[L] = 86;
									++L;
								}
								else
								if (UnitTable.isAvailable(86))
								{
									SELECTS[L] = 86;
									++L;
								}

								// Likewise, when unit 78 status is 4 only 79 and 84 to 86 are
								// listed, never 71 to 78.
								break;
							}

								if (UnitTable.isBuildable(71))
								{
									SELECTS[L] = 71;
									++L;
								}
								else
								if (UnitTable.isAvailable(71))
								{
									SELECTS[L] = 71;
									++L;
								}

								if (UnitTable.isBuildable(76))
								{
									SELECTS[L] = 76;
									++L;
								}
								else
								if (UnitTable.isAvailable(76))
								{
									SELECTS[L] = 76;
									++L;
								}

								if (UnitTable.isBuildable(77))
								{
									SELECTS[L] = 77;
									++L;
								}
								else
								if (UnitTable.isAvailable(77))
								{
									SELECTS[L] = 77;
									++L;
								}


								if (UnitTable.isBuildable(78))
								{
									SELECTS[L] = 78;
									++L;
								}
								else
								if (UnitTable.isAvailable(78))
								{
									SELECTS[L] = 78;
									++L;
								}
						}
						break;

					case 46:
						if (UnitTable.units[71].status == 2
						&&  UnitTable.units[72].status == 1
							)
						{
							SELECTS[L] = 72;
							++L;
						}
						break;
				}
			break;
			case 41:
				switch (index)
				{
					case 39:
					case 40:
						if (UnitTable.isBuildable(88))
						{
							SELECTS[L] = 88;
							++L;
						}
						if (UnitTable.isBuildable(89))
						{
							SELECTS[L] = 89;
							++L;
						}
						break;
					case 41:
						if (UnitTable.isBuildable(87))
						{
							SELECTS[L] = 87;
							++L;
						}
						break;
				}
			break;
			case 44:
				switch (index)
				{
					case 39:
					case 40:
						if (UnitTable.isBuildable(88))
						{
							SELECTS[L] = 88;
							++L;
						}
						if (UnitTable.isBuildable(89))
						{
							SELECTS[L] = 89;
							++L;
						}
						break;
					case 41:
						if (UnitTable.isBuildable(87))
						{
							SELECTS[L] = 87;
							++L;
						}
						break;
				}
			break;
		}

		// a non-empty list is closed with 90
		if (L > 1 )
		{
			SELECTS[L] = 90;
			++L;
		}

		// element 0 holds the filled length
		SELECTS[0] = L;
		return SELECTS;
	}

	/**
	 * Returns 1, 0 or -1. It gives -1 whenever no listed condition holds, including any order or
	 * index not handled. It only reads state and plays no effects.
	 */
	public static byte checkCondition(int order, int index)
	{
		switch (order)
		{
			case 10:
				if (index == 33)
				{
					if (UnitTable.isBuildable(56)) return 1;
				}
				else
				  if (index == 48)
				{
					// If any of 57, 58 or 59 is available, this returns 0 at once. Otherwise 1
					// needs unit 56 or 58 at status 2, else -1.
					if (!(UnitTable.isAvailable(57) || UnitTable.isAvailable(58) || UnitTable.isAvailable(59)))
					{
						if (UnitTable.units[56].status == 2 || UnitTable.units[58].status == 2) return 1;
					}
					else
					  return 0;
				}
				break;
			case 17:
				if (index == 34)
				{
					if (UnitTable.isBuildable(60)) return 1;
				}
				break;
			case 15:
				if (index == 5)
				{
					if (UnitTable.units[60].status == 2) return 1;
				}
				break;
			case 21:
			if (index == 45)
			  if (UnitTable.units[68].status == 4 && UnitTable.units[69].status == 1) return 1;
			break;
			case 25:
				if (index == 45)
				  if (UnitTable.isBuildable(61)) return 1;
				break;
			case 28:
				if (index == 50)
				  if (UnitTable.units[61].status == 2) return 1;
				break;
			case 31:
				if (index == 41)
				{
					if (UnitTable.units[25].status == 4)
					{
						if (UnitTable.units[63].status == 1) return 1;

						if (UnitTable.units[63].status == 4 && UnitTable.units[64].status == 1)
						  return 1;
					}
				}
				else
				  if (index == 45)
				{
					if (UnitTable.units[25].status == 4 && UnitTable.units[50].status != 4)
					{
						if (UnitTable.units[62].status == 1)
						  return 1;

						if (UnitTable.isAvailable(62))
						  return 0;
					}
					else
					  if (UnitTable.units[50].status == 4)
					{
						if (UnitTable.units[71].status == 1)
						  return 1;

						if (UnitTable.units[71].status == 2)
						{
							// Returns 0 only when all four units 72 to 75 have status 4; a partial
							// set falls through to -1.
							if (UnitTable.units[72].status == 4
							&&  UnitTable.units[73].status == 4
							&&  UnitTable.units[74].status == 4
							&&  UnitTable.units[75].status == 4
							)
							  return 0;
						}
						else
						{
							// Reached when unit 71 status is neither 1 nor 2.
							if (UnitTable.units[71].status == 4 && UnitTable.isAvailable(76))  
							  return 0;
							if (UnitTable.units[71].status == 4 && UnitTable.isAvailable(77))  
							  return 0;
							if (UnitTable.units[71].status == 4 && UnitTable.isAvailable(78))  
							  return 0;

							if (UnitTable.units[78].status == 4)
							{
								if (UnitTable.units[79].status == 1)
								  return 1;

								if (UnitTable.units[79].status == 2)
								{
									if (UnitTable.units[80].status == 4
									&&  UnitTable.units[81].status == 4
									&&  UnitTable.units[82].status == 4
									&&  UnitTable.units[83].status == 4
									)
									  return 0;
								}
								else
								{

									// Same pattern one level deeper: each test needs unit 79
									// status 4 plus one of 84 to 86 available.
									if (UnitTable.units[79].status == 4 && UnitTable.isAvailable(84))
									  return 0;
									if (UnitTable.units[79].status == 4 && UnitTable.isAvailable(85))
									  return 0;
									if (UnitTable.units[79].status == 4 && UnitTable.isAvailable(86))
									  return 0;
								}
							}
						}
					}
				}
				else
				  if (index == 46)
				  {
					  if (UnitTable.units[79].status == 2 &&
							  UnitTable.units[80].status == 1)
						return 1;

					if (UnitTable.units[71].status == 2 && UnitTable.units[72].status == 1) return 1;

				  }
				break;
			case 41:
				if (index == 45)
				{
					// Unit 50 status decides which chain applies; both give -1 when nothing
					// matches.
					if (UnitTable.units[50].status == 4)
					{
						if (UnitTable.units[78].status == 4)
						{
							if (UnitTable.units[79].status == 2 &&
							    UnitTable.units[81].status == 1)
							  return 1;
						}

						if (UnitTable.units[71].status == 2 && UnitTable.units[73].status == 1) return 1;
					}
					else
					{
						if (UnitTable.units[36].status == 4 && UnitTable.units[65].status == 1)
						  return 1;
					}
				}
				else
				  if (index == 46)
				{
					if (UnitTable.units[50].status == 4) 
					{
						if (UnitTable.units[78].status == 4)
						{
							if (UnitTable.units[79].status == 2 &&
							    UnitTable.units[83].status == 1)
							  return 1;
						}

						if (UnitTable.units[71].status == 2 && UnitTable.units[74].status == 1) return 1;
					}
				}
				else
				  if (index == 47)
				{
					if (UnitTable.units[50].status == 4) 
					{
						if (UnitTable.units[78].status == 4)
						{
							if (UnitTable.units[79].status == 2 &&
							    UnitTable.units[82].status == 1) return 1;
						}

						if (UnitTable.units[71].status == 2 && UnitTable.units[75].status == 1) return 1;
					}
				}
				break;
			case 46:
			if (index == 50)
			  if (UnitTable.units[47].status == 4 && UnitTable.units[70].status == 2) return 1;
			break;
			case 48:
				if (index == 45)
				  if (UnitTable.units[47].status == 4 && UnitTable.units[70].status == 1) return 1;
				break;
			case 51:
				if (index == 100)
				{
					if (UnitTable.units[45].status == 4 && UnitTable.units[66].status == 1) return 1;
				}
				else
				  if (index == 101)
				{
					if (UnitTable.units[45].status == 4 && UnitTable.units[68].status == 1) return 1;
				}
				break;
		}

		return -1;
	}
}
