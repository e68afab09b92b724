import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The map in the running game: a town's shop keeper, a chest, an exit to the linked map. */
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class MapGameTest {
	static GameScreen g;

	@BeforeClass
	public static void newGame() throws Exception {
		StartGameTest.boot();
		StartGameTest.choose( 1 );
		StartGameTest.waitFor( -7 );
		StartGameTest.waitWalking();
		g = StartGameTest.game();
	}
	static ButtonView player(){
		return g.level.objects[ g.level.playerIndex ];
	}
	/** Loads map at entrance marker, as an exit does, and waits until the player walks there. */
	static void goTo( int map, int marker ) throws Exception {
		Level old = g.level;
		GameScreen.currentMap = ( byte )map;
		GameScreen.marker = marker;
		g.nextState = 40;
		for( int i = 0; i < 400 && ( g.level == old || g.state != 41 ); i++ ){
			Thread.sleep( 50 );
		}
		assertEquals( 41, g.state );
	}
	static void face( int x, int y, int dir ) throws Exception {
		ButtonView p = player();
		p.posX = x;
		p.posY = y;
		p.direction = dir;
		StartGameTest.key( StartGameTest.FIRE );
	}
	static int held( int id ){
		int n = 0;
		for( int i = 0; i < GameState.itemKinds; i++ ){
			if( GameState.items[ i ].id == id ){
				n += GameState.items[ i ].count;
			}
		}
		return n;
	}

	@Test
	public void a_chestGivesItsItemOnce() throws Exception {
		goTo( 5, 0 );
		int before = held( 0 );
		// map5's chest 200 stands at (120, 192); the player stands above it, facing down.
		face( 120, 176, 2 );
		assertEquals( before + 3, held( 0 ) );
		face( 120, 176, 2 );
		assertEquals( before + 3, held( 0 ) );
	}
	@Test
	public void b_exitLoadsTheLinkedMapAtItsEntrance() throws Exception {
		goTo( 5, 0 );
		Level old = g.level;
		player().posX = 296;
		player().posY = 128;
		StartGameTest.canvas.keyPressed( StartGameTest.RIGHT );
		for( int i = 0; i < 400 && GameScreen.currentMap != 8; i++ ){
			Thread.sleep( 10 );
		}
		StartGameTest.canvas.keyReleased( StartGameTest.RIGHT );
		for( int i = 0; i < 400 && ( g.level == old || g.state != 41 ); i++ ){
			Thread.sleep( 50 );
		}
		assertEquals( 8, GameScreen.currentMap );
		assertEquals( 9, GameScreen.marker );
		// map8's entrance 9 lies beside its exit back to map 5.
		assertEquals( 40, player().posX );
		assertEquals( 128, player().posY );
	}
	@Test
	public void c_shopKeeperOpensHisTownsStock() throws Exception {
		goTo( 10, 0 );
		// Quests 88 and 89 taken: the seller has none to offer.
		UnitTable.units[ 88 ].status = 2;
		UnitTable.units[ 89 ].status = 2;
		// Town 10's item seller (40) stands at (184, 80); the player below him, facing up.
		face( 184, 96, 0 );
		for( int i = 0; i < 100 && g.state != 50; i++ ){
			Thread.sleep( 50 );
		}
		assertEquals( 50, g.state );
		assertEquals( ItemTable.shopIndex( 10, 40 ), GameScreen.currentShop );
		assertEquals( 9, get( "page" ) );
		Item[] shown = ( Item[] )get( "filtered" );
		assertNotNull( shown );
		for( int i = 0; i < shown.length; i++ ){
			boolean found = false;
			for( int k = 0; k < ItemTable.shopStock[ GameScreen.currentShop ].length; k++ ){
				found |= ItemTable.shopStock[ GameScreen.currentShop ][ k ] == shown[ i ];
			}
			assertTrue( found );
		}
	}
	@Test
	public void d_shopKeeperOffersHisQuestBeforeTheShop() throws Exception {
		goTo( 10, 0 );
		// As in a new game: quests 88 and 89 are open.
		UnitTable.populate();
		face( 184, 96, 0 );
		for( int i = 0; i < 100 && g.state != 50; i++ ){
			Thread.sleep( 50 );
		}
		assertEquals( 12, get( "page" ) );
		assertEquals( 88, g.menu.itemId );
	}
	static Object get( String name ) throws Exception {
		Field f = ShopMenu.class.getDeclaredField( name );
		f.setAccessible( true );
		return f.get( g.menu );
	}
}
