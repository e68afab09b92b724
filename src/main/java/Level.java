/*
 * Builds a playable level from a MapData file and answers tile queries for movement. load turns
 * each map entry into a Group, a spawn record handed to Effects, or a ButtonView object, with
 * applyProperty writing entry properties into whichever one is being built. It then registers the
 * distinct types with the Actor renderer, sorts the objects and finds the player. The caller then
 * steps advance: steps up to ImageBank.lastImage load images, and step spawnTurn attaches the
 * objects to the renderer and adds ten spare ones. clipMove shortens a move against solid tiles,
 * using the same shift-based pixel-to-tile mapping as getTile.
 */
import javax.microedition.lcdui.Graphics;

public final class Level {
	private MapData map;
	private Actor renderer;
	private int tileTypeCount;
	private short[] tileTypes;
	private int clipLeft;
	private int clipRight;
	private int clipTop;
	private int clipBottom;
	private int clipDistance;
	private int tileValue;
	public int mapWidth;
	public int mapHeight;
	public int offsetX;
	public int offsetY;
	/**
	 * A shift of 4 makes each tile 16 pixels (1 << 4) on that axis, so pixel 35 falls in tile 2
	 * (35 >> 4).
	 */
	public int tileShiftX =  4;
	public int tileShiftY =  4;
	private int layerCount;
	public Scroller camera;
	public int spawnTurn;
	private Group currentSpawn;
	public int objectCount;
	public ButtonView[] objects;
	/**
	 * load writes only index 0, which ends one above the highest layer of the player and the other
	 * objects that are not kind 10, so layers 0 and 2 give 3.
	 */
	public int[] columnHeights;
	public int playerIndex;
	public int groupCount;
	public Group[] groups;
	
	public Level(){
		super();
		map = new MapData( 320, 240 );
		renderer = new Actor();
		if( camera == null ){
			camera = new Scroller( this );
		}
	}
	// Records a tile type once, skipping ones already listed
	private void addTileType( short id ){
		int i = 0;
		// With nothing listed, the loop below would compare against unfilled slots before checking
		// the count, so the first id is stored directly.
		if( tileTypeCount == 0 ){
			tileTypes[ tileTypeCount ] = id;
			tileTypeCount++;
			return;
		}
		// i reaches tileTypeCount only when id is not among the listed ids. The array is sized in
		// load to Config.typeNames.length, so at most that many distinct ids fit.
		while( id != tileTypes[ i ] ){
			i++;
			if( i == tileTypeCount ){
				break;
			}
		}
		if( i == tileTypeCount ){
			tileTypes[ tileTypeCount ] = id;
			tileTypeCount++;
		}
	}
	/**
	 * map is dereferenced without a check by load, update and the other delegates, so none of them
	 * may run after this.
	 */
	public final void dispose(){
		objects = null;
		if( map != null ){
			map.dispose();
			map = null;
		}
		if( renderer != null ){
			renderer.dispose();
			renderer = null;
		}
	}
	public final void load( String src ){
		playerIndex = -1;
		map.load( src );
		mapWidth = map.width;
		mapHeight = map.height;
		offsetX = map.offsetX;
		offsetY = map.offsetY;
		layerCount = map.layerCount;
		tileTypeCount = 0;
		tileTypes = new short[ Config.typeNames.length ];
		objectCount = 0;
		// Ten slots past the entries stay empty for the spare objects advance creates at
		// spawnTurn.
		objects = new ButtonView[ map.entryCount + 10 ];
		groupCount = 0;
		groups = new Group[ map.entryCount ];
		columnHeights = new int[ layerCount ];
		// When continuing, the player object is placed first at the saved spawn point and counted
		// before any entry.
		if( GameScreen2.continueGame ){
			objects[ objectCount ] = new ButtonView( ( short )0 );
			objects[ objectCount ].kind = 0;
			ItemTable.applyStateDefaults( objects[ objectCount ] );
			objects[ objectCount ].posX = GameScreen.spawnX;
			objects[ objectCount ].posY = GameScreen.spawnY;
			if( objects[ objectCount ].layer >= columnHeights[ 0 ] ){
				columnHeights[ 0 ] = objects[ objectCount ].layer + 1;
			}
			addTileType( ( short )0 );
			objectCount++;
		}
		// Entries of type 100 or 103, and type-102 entries whose first int property differs from
		// GameScreen.marker, skip the objectCount++ at the bottom, while every other entry takes
		// one object slot. applyProperty runs before that increment because it writes to
		// objects[objectCount] and groups[groupCount].
		for( int i = 0; i < map.entryCount; i++ ){
			if( map.entryTypes[ i ] == 100 ){
				groups[ groupCount ] = new Group();
				groups[ groupCount ].x = map.entryX[ i ];
				groups[ groupCount ].y = map.entryY[ i ];
				for( int k = 0; k < map.propCounts[ i ]; k++ ){
					applyProperty( i, k );
				}
				groupCount++;
				continue;
			}else if( map.entryTypes[ i ] == 102 ){
				// Property 0 is read directly, so a type-102 entry must carry at least one
				// property.
				if( map.propIntValues[ i ][ 0 ] != GameScreen.marker ){
					continue;
				}
				objects[ objectCount ] = new ButtonView( ( short )0 );
				objects[ objectCount ].kind = 0;
				ItemTable.applyStateDefaults( objects[ objectCount ] );
				if( GameScreen2.continueGame ){
					objects[ objectCount ].posX = GameScreen.spawnX;
					objects[ objectCount ].posY = GameScreen.spawnY;
				}else{
					objects[ objectCount ].posX = map.entryX[ i ];
					objects[ objectCount ].posY = map.entryY[ i ];
				}
				if( objects[ objectCount ].layer >= columnHeights[ 0 ] ){
					columnHeights[ 0 ] = objects[ objectCount ].layer + 1;
				}
				addTileType( ( short )0 );
			}else if( map.entryTypes[ i ] == 103 ){
				// currentSpawn is the target applyProperty writes to for this entry, and it is
				// cleared once Effects holds it.
				currentSpawn = new Group();
				for( int k = 0; k < map.propCounts[ i ]; k++ ){
					applyProperty( i, k );
				}
				Effects.addSpawn( currentSpawn );
				currentSpawn = null;
				continue;
			}else if( kindOf( map.entryTypes[ i ] ) == 10 ){
				objects[ objectCount ] = new ButtonView(  map.entryTypes[ i ] );
				objects[ objectCount ].kind = 10;
				objects[ objectCount ].posX = map.entryX[ i ];
				objects[ objectCount ].posY = map.entryY[ i ];
				objects[ objectCount ].animFrame = 0;
				for( int k = 0; k < map.propCounts[ i ]; k++ ){
					applyProperty( i, k );
				}
			}else{
				objects[ objectCount ] = new ButtonView(  map.entryTypes[ i ] );
				objects[ objectCount ].kind = kindOf( map.entryTypes[ i ] );
				objects[ objectCount ].posX = map.entryX[ i ];
				objects[ objectCount ].posY = map.entryY[ i ];
				addTileType(  map.entryTypes[ i ] );
				ItemTable.applyStateDefaults( objects[ objectCount ] );
				for( int k = 0; k < map.propCounts[ i ]; k++ ){
					applyProperty( i, k );
				}
				if( objects[ objectCount ].layer >= columnHeights[ 0 ] ){
					columnHeights[ 0 ] = objects[ objectCount ].layer + 1;
				}
			}
			objectCount++;
		}
		Score.reset();
		// applyProperty reads these arrays, so every entry must be processed before they are
		// released here.
		map.entryTypes = null;
		map.entryX = null;
		map.entryY = null;
		map.propCounts = null;
		map.entryFlags = null;
		map.propKeys = null;
		map.propByteValues = null;
		map.propIntValues = null;
		map.propShortValues = null;
		map.propTexts = null;
		renderer.loadTiles( tileTypeCount, tileTypes );
		// Objects are ordered by position along the longer map axis, using x when the map is at
		// least as wide as it is high. The pairwise swap is quadratic and does not keep equal
		// positions in their original order.
		if( mapWidth >= mapHeight ){
			for( int i = 0; i < objectCount - 1; i++ ){
				for( int k = i + 1; k < objectCount; k++ ){
					if( objects[ i ].posX > objects[ k ].posX ){
						ButtonView b = objects[ i ];
						objects[ i ] = objects[ k ];
						objects[ k ] = b;
					}
				}
			}
		}else{
			for( int i = 0; i < objectCount - 1; i++ ){
				for( int k = i + 1; k < objectCount; k++ ){
					if( objects[ i ].posY > objects[ k ].posY ){
						ButtonView b = objects[ i ];
						objects[ i ] = objects[ k ];
						objects[ k ] = b;
					}
				}
			}
		}
		// Walking down leaves playerIndex at the lowest index whose team is 0, which is the first such
		// object in sorted order. At least one must exist, or playerIndex stays -1 for the line below.
		for( int i = objectCount - 1; i >= 0; i-- ){
			if( objects[ i ].team == 0 ){
				playerIndex = i;
				objects[ i ].kind = 0;
			}
		}
		objects[ playerIndex ].direction = 0;
		// Makes the step after the last image step the one that attaches objects in advance; for
		// example, lastImage 5 gives spawnTurn 6.
		spawnTurn = ImageBank.lastImage + 1;
	}
	public final void update(){
		map.update();
		renderer.update();
		GameScreen2.imageLoader.update();
	}
	public final void refresh(){
		map.refresh();
		renderer.refresh();
		ImageBank.refresh();
	}
	public final void advance( int step ){
		if( step < 0 ){
			return;
		}
		if( step <= ImageBank.lastImage ){
			GameScreen2.imageLoader.loadAt( step );
			return;
		}
		// Kind-10 objects are prepared rather than attached. The ten spares fill the slots load
		// reserved past objectCount, each with type -1, layer 1 and active 1.
		if( step == spawnTurn ){
			for( int i = objectCount - 1; i >= 0; i-- ){
				if( objects[ i ].kind != 10 ){
					objects[ i ].attach( renderer );
				}else{
					objects[ i ].prepare();
				}
			}
			for( int i = objectCount; i < objectCount + 10; i++ ){
				objects[ i ] = new ButtonView( ( short )-1 );
				objects[ i ].frame = 0;
				objects[ i ].attach( renderer );
				objects[ i ].active = 1;
				objects[ i ].state = 0;
				objects[ i ].layer = 1;
			}
		}
	}
	public final void paint( Graphics g, int sx, int sy, int tick ){
		map.paint( g, sx, sy, tick );
	}
	public final void setVisible( int id, boolean b ){
		map.setVisible( id, b );
	}
	public final void setLayer( int layer ){
		map.setLayer( true, layer );
	}
	/**
	 * Takes pixel coordinates; for example, (40, 17) reads tile (2, 1).
	 */
	public final int getTile( int x, int y ){
		return map.getTile( x >> tileShiftX, y >> tileShiftY );
	}
	/**
	 * Returns how far the box {x, y, width, height} may move, at most amount. Direction 0
	 * moves toward smaller y, 1 toward larger x, 2 toward larger y and 3 toward smaller x. The
	 * strip the box would sweep is tested, and each tile of value 1 in it shortens the move to
	 * that tile's edge. A null box or an unknown direction returns amount unchanged.
	 */
	public final int clipMove( int[] box, int direction, int amount ){
		if( box == null ){
			return amount;
		}
		clipDistance = amount;
		// Each case builds the strip just outside the edge the box moves across, amount pixels
		// deep.
		switch( direction ){
		case 0:
			clipLeft = box[ 0 ];
			clipRight = box[ 0 ] + box[ 2 ];
			clipTop = box[ 1 ] - amount;
			clipBottom = box[ 1 ];
			break;
		case 1:
			clipLeft = box[ 0 ] + box[ 2 ];
			clipRight = box[ 0 ] + box[ 2 ] + amount;
			clipTop = box[ 1 ];
			clipBottom = box[ 1 ] + box[ 3 ];
			break;
		case 2:
			clipLeft = box[ 0 ];
			clipRight = box[ 0 ] + box[ 2 ];
			clipTop = box[ 1 ] + box[ 3 ];
			clipBottom = box[ 1 ] + box[ 3 ] + amount;
			break;
		case 3:
			clipLeft = box[ 0 ] - amount;
			clipRight = box[ 0 ];
			clipTop = box[ 1 ];
			clipBottom = box[ 1 ] + box[ 3 ];
			break;
		default:
			return amount;
		}
		// Minus binds tighter than the shift, so the last tile tested holds pixel clipRight - 1: a
		// strip ending at 32 stops at tile 1, not tile 2.
		for( int x = clipLeft >> tileShiftX; x <= clipRight - 1 >> tileShiftX; x++ ){
			for( int y = clipTop >> tileShiftY; y <= clipBottom - 1 >> tileShiftY; y++ ){
				tileValue = map.getTile( x, y );
				if( tileValue == 1 ){
					// For direction 1 with box {10, 0, 16, 16} and amount 20, the strip spans x 26
					// to 46. A solid tile at x 2 starts at 32, so the move becomes 20 - (46 - 32)
					// = 6, which brings the right edge to 32.
					switch( direction ){
					case 0:
						clipDistance = Math.min( clipDistance, amount - ( ( y + 1 << tileShiftY ) - clipTop ) );
						break;
					case 1:
						clipDistance = Math.min( clipDistance, amount - ( clipRight - ( x << tileShiftX ) ) );
						break;
					case 2:
						clipDistance = Math.min( clipDistance, amount - ( clipBottom - ( y << tileShiftY ) ) );
						break;
					case 3:
						clipDistance = Math.min( clipDistance, amount - ( ( x + 1 << tileShiftX ) - clipLeft ) );
						break;
					}
				}
			}
		}
		return clipDistance;
	}
	private static byte kindOf( short type ){
		return ( byte )( type == 101 ? 10 : 1 );
	}
	// Applies property j of map entry i to the group, spawn or object being built
	private void applyProperty( int i, int j ){
		// The key picks both the field and the value array read: byte, short or int. For keys
		// shared by groups, spawns and objects, entryTypes[i] picks the target: 100 writes
		// groups[groupCount], 103 writes currentSpawn, and anything else writes
		// objects[objectCount]. Keys that write only objects must appear only on object entries,
		// because that slot holds no object while a group or spawn is read.
		switch( map.propKeys[ i ][ j ] ){
		case -2070:
		break;
		case 7898:
			objects[ objectCount ].frame = map.propByteValues[ i ][ j ];
		break;
		case -22203:
			if( map.entryTypes[ i ] == 100 ){
				groups[ groupCount ].health = map.propByteValues[ i ][ j ];
			}else if( map.entryTypes[ i ] == 103 ){
				currentSpawn.health = map.propByteValues[ i ][ j ];
			}else{
				objects[ objectCount ].stats.health = map.propByteValues[ i ][ j ];
			}
		break;
		case 14335:
			objects[ objectCount ].bounds[ 3 ] = map.propShortValues[ i ][ j ];
		break;
		case -15897:
			objects[ objectCount ].bounds[ 2 ] = map.propShortValues[ i ][ j ];
		break;
		case 30893:
			if( map.entryTypes[ i ] == 100 ){
				groups[ groupCount ].range = map.propShortValues[ i ][ j ];
			}else if( map.entryTypes[ i ] == 103 ){
				currentSpawn.range = map.propShortValues[ i ][ j ];
			}else{
				objects[ objectCount ].stats.range = map.propShortValues[ i ][ j ];
			}
		break;
		case 9121:
			if( map.entryTypes[ i ] == 100 ){
				groups[ groupCount ].defense = map.propShortValues[ i ][ j ];
			}else if( map.entryTypes[ i ] == 103 ){
				currentSpawn.defense = map.propShortValues[ i ][ j ];
			}else{
				objects[ objectCount ].stats.defense = map.propShortValues[ i ][ j ];
			}
		break;
		case 9781:
			if( map.entryTypes[ i ] == 100 ){
				groups[ groupCount ].direction = map.propIntValues[ i ][ j ];
			}else if( map.entryTypes[ i ] == 103 ){
				currentSpawn.direction = map.propIntValues[ i ][ j ];
			}else{
				objects[ objectCount ].direction = map.propIntValues[ i ][ j ];
			}
		break;
		case -21064:
			if( map.entryTypes[ i ] == 100 ){
				groups[ groupCount ].action = map.propIntValues[ i ][ j ];
			}else if( map.entryTypes[ i ] == 103 ){
				currentSpawn.action = map.propIntValues[ i ][ j ];
			}else if( map.entryTypes[ i ] == 101 ){
				// Type-101 entries ignore this key.
				break;
			}else{
				objects[ objectCount ].action = map.propIntValues[ i ][ j ];
			}
		break;
		case -2006:
			if( map.entryTypes[ i ] == 100 ){
				groups[ groupCount ].attack = map.propIntValues[ i ][ j ];
			}else if( map.entryTypes[ i ] == 103 ){
				currentSpawn.attack = map.propIntValues[ i ][ j ];
			}else{
				objects[ objectCount ].stats.attack = map.propIntValues[ i ][ j ];
			}
		break;
		case -24039:
			objects[ objectCount ].speed = map.propByteValues[ i ][ j ];
		break;
		}
	}
}
