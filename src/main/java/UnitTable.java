/**
 * Holds a table of 97 unit records and 130 flags, with checks on each record's status, parent and
 * required items. The static block registers the class with Static and allocates the arrays.
 * populate must then run before any check, because it creates the records and links them into
 * parent chains with prices, required items and rewards. isBuildable tests status and parent
 * alone, isAvailable also matches required items against GameState.items, and isUnlocked matches
 * them against a list the caller passes in. clears drops both arrays.
 */
public final class UnitTable {
	public static UnitData[] units;
	public static byte[] flags;
	
	static{
		Static.regClass( 1 );
		cinitclone();
	}
	public static void cinitclone(){
		// Only allocates: every slot stays null until populate, so a check run before it throws.
		units = new UnitData[ 97 ];
		flags = new byte[ 130 ];
	}
	public static void populate(){
		for( int i = 0; i < units.length; i++ ){
			units[ i ] = new UnitData();
		}
		for( int i = 0; i < 130; i++ ){
			flags[ i ] = 0;
		}
		// Sets groupId to -1 on entries 87 through 96; with i running from 9 down to 0, the
		// highest index is 87 + 9 = 96, the last slot.
		for( int i = 9; i >= 0; i-- ){
			units[ 87 + i ].groupId = -1;
		}
		// Entry 0 is the only one given a status here; the others keep the UnitData default.
		units[ 0 ].status = 4;
		// Parent links form chains such as 56, 57, 58, 59, each naming the one before it, so a
		// unit passes the parent test only once its parent has status 4.
		units[ 56 ].parent = 11;
		units[ 56 ].price = 500;
		units[ 57 ].parent = 56;
		units[ 57 ].requiredItems = new Item[ 1 ];
		units[ 57 ].requiredItems[ 0 ] = new Item( ( short )209,  ( byte )1 );
		units[ 57 ].price = 500;
		units[ 57 ].rewards = new Item[ 1 ];
		units[ 57 ].rewards[ 0 ] = new Item( ( short )0,  ( byte )2 );
		units[ 58 ].parent = 57;
		units[ 58 ].requiredItems = new Item[ 1 ];
		units[ 58 ].requiredItems[ 0 ] = new Item( ( short )210,  ( byte )2 );
		units[ 58 ].rewards = new Item[ 1 ];
		units[ 58 ].rewards[ 0 ] = new Item( ( short )3,  ( byte )2 );
		units[ 59 ].parent = 58;
		units[ 59 ].requiredItems = new Item[ 1 ];
		units[ 59 ].requiredItems[ 0 ] = new Item( ( short )211,  ( byte )2 );
		units[ 59 ].price = 1000;
		units[ 60 ].parent = 15;
		units[ 61 ].parent = 20;
		units[ 61 ].price = 1500;
		units[ 61 ].rewards = new Item[ 1 ];
		units[ 61 ].rewards[ 0 ] = new Item( ( short )14,  ( byte )1 );
		units[ 62 ].parent = 25;
		units[ 62 ].requiredItems = new Item[ 1 ];
		units[ 62 ].requiredItems[ 0 ] = new Item( ( short )131,  ( byte )1 );
		units[ 63 ].parent = 25;
		units[ 64 ].parent = 63;
		units[ 65 ].parent = 36;
		units[ 70 ].parent = 47;
		units[ 71 ].parent = 50;
		units[ 71 ].requiredItems = new Item[ 4 ];
		units[ 71 ].requiredItems[ 0 ] = new Item( ( short )213,  ( byte )1 );
		units[ 71 ].requiredItems[ 1 ] = new Item( ( short )214,  ( byte )1 );
		units[ 71 ].requiredItems[ 2 ] = new Item( ( short )215,  ( byte )1 );
		units[ 71 ].requiredItems[ 3 ] = new Item( ( short )216,  ( byte )1 );
		units[ 71 ].price = 2000;
		units[ 76 ].parent = 71;
		units[ 76 ].requiredItems = new Item[ 1 ];
		units[ 76 ].requiredItems[ 0 ] = new Item( ( short )140,  ( byte )10 );
		units[ 76 ].rewards = new Item[ 1 ];
		units[ 76 ].rewards[ 0 ] = new Item( ( short )1,  ( byte )5 );
		units[ 77 ].parent = 76;
		units[ 77 ].requiredItems = new Item[ 1 ];
		units[ 77 ].requiredItems[ 0 ] = new Item( ( short )159,  ( byte )10 );
		units[ 77 ].rewards = new Item[ 1 ];
		units[ 77 ].rewards[ 0 ] = new Item( ( short )2,  ( byte )3 );
		units[ 78 ].parent = 77;
		units[ 78 ].requiredItems = new Item[ 1 ];
		units[ 78 ].requiredItems[ 0 ] = new Item( ( short )1,  ( byte )10 );
		units[ 78 ].rewards = new Item[ 2 ];
		units[ 78 ].rewards[ 0 ] = new Item( ( short )11,  ( byte )3 );
		units[ 78 ].rewards[ 1 ] = new Item( ( short )22,  ( byte )1 );
		units[ 79 ].parent = 78;
		units[ 79 ].requiredItems = new Item[ 4 ];
		units[ 79 ].requiredItems[ 0 ] = new Item( ( short )217,  ( byte )1 );
		units[ 79 ].requiredItems[ 1 ] = new Item( ( short )218,  ( byte )1 );
		units[ 79 ].requiredItems[ 2 ] = new Item( ( short )219,  ( byte )1 );
		units[ 79 ].requiredItems[ 3 ] = new Item( ( short )220,  ( byte )1 );
		units[ 79 ].price = 2000;
		units[ 84 ].parent = 79;
		units[ 84 ].requiredItems = new Item[ 1 ];
		units[ 84 ].requiredItems[ 0 ] = new Item( ( short )137,  ( byte )5 );
		units[ 84 ].rewards = new Item[ 1 ];
		units[ 84 ].rewards[ 0 ] = new Item( ( short )4,  ( byte )5 );
		units[ 85 ].parent = 84;
		units[ 85 ].requiredItems = new Item[ 1 ];
		units[ 85 ].requiredItems[ 0 ] = new Item( ( short )221,  ( byte )10 );
		units[ 85 ].rewards = new Item[ 1 ];
		units[ 85 ].rewards[ 0 ] = new Item( ( short )5,  ( byte )2 );
		units[ 86 ].parent = 85;
		units[ 86 ].requiredItems = new Item[ 1 ];
		units[ 86 ].requiredItems[ 0 ] = new Item( ( short )222,  ( byte )10 );
		units[ 86 ].rewards = new Item[ 2 ];
		units[ 86 ].rewards[ 0 ] = new Item( ( short )12,  ( byte )2 );
		units[ 86 ].rewards[ 1 ] = new Item( ( short )25,  ( byte )1 );
	}
	/**
	 * True only for status 1 with a parent of -1 or a parent whose status is 4; required items are
	 * not consulted.
	 */
	public static boolean isBuildable( int id ){
		if( units[ id ].status != 1 ){
			return false;
		}
		if( units[ id ].status == 0 ){
			return false;
		}
		if( units[ id ].parent != -1 ){
			if( units[ units[ id ].parent ].status != 4 ){
				return false;
			}
		}
		return true;
	}
	/**
	 * Rejects status 4, status 0, and a parent whose status is not 4. Then, if the unit lists
	 * required items, a null GameState.items fails.
	 */
	public static boolean isAvailable( int id ){
		if( units[ id ].status != 4 ){
			if( units[ id ].status == 0 ){
				return false;
			}
		}else{
			return false;
		}
		if( units[ id ].parent != -1 ){
			if( units[ units[ id ].parent ].status != 4 ){
				return false;
			}
		}
		if( units[ id ].requiredItems != null ){
			if( GameState.items == null ){
				return false;
			}
			// With requireAll set, every required item needs an inventory item that Item.compare
			// finds equal, with at least its count; for example, unit 71 fails if any of its four
			// items is missing. The inner search runs from the end, so the last matching inventory
			// item decides, and a short count there returns false at once.
			if( units[ id ].requireAll != 0 ){
				for( int i = units[ id ].requiredItems.length - 1; i >= 0; i-- ){
					boolean found = false;
					for( int j = GameState.items.length - 1; j >= 0; j-- ){
						if( Item.compare( GameState.items[ j ], units[ id ].requiredItems[ i ] ) != 0 ){
							continue;
						}
						if( GameState.items[ j ].count < units[ id ].requiredItems[ i ].count ){
							return false;
						}
						found = true;
						break;
					}
					if( !found ){
						return false;
					}
				}
				return true;
			}
			// Otherwise, one required item held in enough quantity returns true. When none is
			// held, or the unit has no list, only status 3 passes.
			for( int i = units[ id ].requiredItems.length - 1; i >= 0; i-- ){
				for( int j = GameState.items.length - 1; j >= 0; j-- ){
					if( Item.compare( GameState.items[ j ], units[ id ].requiredItems[ i ] ) == 0 ){
						if( GameState.items[ j ].count >= units[ id ].requiredItems[ i ].count ){
							return true;
						}
					}
				}
			}
		}
		if( units[ id ].status == 3 ){
			return true;
		}
		return false;
	}
	/**
	 * Same rules as isAvailable, but matched against the required array given, and status 0 is not
	 * rejected here.
	 */
	public static boolean isUnlocked( int id, Item[] required ){
		if( units[ id ].status == 4 ){
			return false;
		}
		if( units[ id ].parent != -1 ){
			if( units[ units[ id ].parent ].status != 4 ){
				return false;
			}
		}
		if( units[ id ].requiredItems != null ){
			if( required == null ){
				return false;
			}
			if( units[ id ].requireAll != 0 ){
				for( int i = units[ id ].requiredItems.length - 1; i >= 0; i-- ){
					boolean found = false;
					for( int k = required.length - 1; k >= 0; k-- ){
						if( Item.compare( required[ k ], units[ id ].requiredItems[ i ] ) != 0 ){
							continue;
						}
						if( required[ k ].count < units[ id ].requiredItems[ i ].count ){
							return false;
						}
						found = true;
						break;
					}
					if( !found ){
						return false;
					}
				}
				return true;
			}
			for( int i = units[ id ].requiredItems.length - 1; i >= 0; i-- ){
				for( int k = required.length - 1; k >= 0; k-- ){
					if( Item.compare( required[ k ], units[ id ].requiredItems[ i ] ) == 0 ){
						if( required[ k ].count >= units[ id ].requiredItems[ i ].count ){
							return true;
						}
					}
				}
			}
		}
		if( units[ id ].status == 3 ){
			return true;
		}
		return false;
	}
	/**
	 * After this, cinitclone and populate must run again before any check.
	 */
	public static void clears(){
		units = null;
		flags = null;
	}
}
