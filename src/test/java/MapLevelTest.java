import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** A map from its resource: objects, the player at the entrance, collision with solid tiles. */
public class MapLevelTest {
	Level level;

	@Before
	public void setUp(){
		MidpHost.start();
		if( GameScreen2.imageLoader == null ){
			GameScreen2.imageLoader = new ImageBank();
		}
		GameScreen2.continueGame = false;
		GameScreen.marker = 0;
		level = new Level();
		level.load( "map5" );
	}
	@Test
	public void loadsItsObjectsWithThePlayerAtTheEntrance(){
		// map5: the exit to map 8 (kind 10), the player at entrance 0, chest 200; entrance 8 is skipped.
		assertEquals( 3, level.objectCount );
		assertEquals( 320, level.mapWidth );
		ButtonView p = level.objects[ level.playerIndex ];
		assertEquals( 0, p.type );
		assertEquals( 168, p.posX );
		assertEquals( 128, p.posY );
		boolean chest = false, exit = false;
		for( int i = 0; i < level.objectCount; i++ ){
			chest |= level.objects[ i ].type == 200 && level.objects[ i ].posX == 120;
			exit |= level.objects[ i ].kind == 10 && level.objects[ i ].stats.attack == 8 && level.objects[ i ].stats.range == 9;
		}
		assertTrue( chest && exit );
		for( int s = 0; s <= level.spawnTurn; s++ ){
			level.advance( s );
		}
		assertEquals( -1, level.objects[ level.objectCount + 9 ].type );
	}
	@Test
	public void walkingStopsAtASolidTile(){
		// The player's box {160, 112, 16, 16}: the top wall ends at y 16; the block covers x 48 to
		// 96, y 48 to 80.
		int[] box = { 160, 112, 16, 16 };
		assertEquals( 96, level.clipMove( box, 0, 200 ) );
		assertEquals( 4, level.clipMove( box, 0, 4 ) );
		int[] nextToBlock = { 60, 80, 16, 16 };
		assertEquals( 0, level.clipMove( nextToBlock, 0, 4 ) );
		assertEquals( 1, level.getTile( 0, 0 ) );
		assertEquals( 1, level.getTile( -5, 40 ) );
	}
}
