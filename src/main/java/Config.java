/**
 * Fixed game configuration: the world-map links, the menu images, the digit font metrics and
 * the crafting recipes. cinitclone builds the tables and clears drops them.
 */
public final class Config {
	/**
	 * One row per world-map slot 0 to 23 (ItemTable.mapSlot). A row holds (map id, exit) pairs
	 * in the order ItemTable.propagateFlags tests them: the pair that leads to the lower
	 * neighbour uses the slot's first map, the others its last map; the exit is the pair's
	 * place in the row.
	 */
	public static int[][] links;
	/** Names of the map object types 0 to 200; Level sizes its per-map type list by it. */
	public static String[] typeNames;
	/** Images loaded into GameScreen2.menuImages. */
	public static String[] imageNames;
	/** Glyph height and width of the two bitmap digit fonts 0 and 1. */
	public static int[] lineHeights;
	public static int[] charWidths;
	/**
	 * Recipes 0 to 50 in the groups of ItemTable.rangeFor: 0 to 14 consumables, 15 to 33
	 * weapons, 34 to 41 armour, 42 to 50 accessories. Recipe i takes one material, id 128 + i.
	 */
	public static short[] craftResultIds;
	public static short[][] craftIngredients;
	public static int[][] craftAmounts;

	static{
		Static.regClass( 7 );
		cinitclone();
	}
	public static void cinitclone(){
		links = new int[][]{
			{},
			{ 6, 0, 7, 1 },
			{ 10, 0, 10, 1 },
			{},
			{ 15, 0, 16, 1 },
			{ 17, 0, 17, 1, 17, 2 },
			{},
			{ 21, 0 },
			{ 23, 0, 24, 1 },
			{ 25, 0, 25, 1 },
			{},
			{ 29, 0 },
			{ 31, 0, 31, 1 },
			{},
			{ 35, 0, 37, 1, 37, 2 },
			{},
			{ 41, 0, 41, 1 },
			{ 42, 0, 43, 1 },
			{ 44, 0, 44, 1 },
			{ 45, 0, 47, 1 },
			{ 48, 0, 50, 1 },
			{ 51, 0, 51, 1 },
			{},
			{}
		};
		typeNames = new String[ 201 ];
		for( int i = 0; i < typeNames.length; i++ ){
			typeNames[ i ] = "Loại " + i;
		}
		imageNames = new String[]{ "menu_0", "menu_8" };
		lineHeights = new int[]{ 9, 8 };
		charWidths = new int[]{ 7, 6 };
		craftResultIds = new short[ 51 ];
		craftIngredients = new short[ 51 ][];
		craftAmounts = new int[ 51 ][];
		for( int i = 0; i < 51; i++ ){
			if( i < 15 ){
				craftResultIds[ i ] = ( short )i;
			}else if( i < 34 ){
				craftResultIds[ i ] = ( short )( 26 + i - 15 );
			}else if( i < 42 ){
				craftResultIds[ i ] = ( short )( 77 + i - 34 );
			}else{
				craftResultIds[ i ] = ( short )( 104 + i - 42 );
			}
			craftIngredients[ i ] = new short[]{ ( short )( 128 + i ) };
			craftAmounts[ i ] = new int[]{ 1 };
		}
	}
	public static void clears(){
		links = null;
		typeNames = null;
		imageNames = null;
		lineHeights = null;
		charWidths = null;
		craftResultIds = null;
		craftIngredients = null;
		craftAmounts = null;
	}
}
