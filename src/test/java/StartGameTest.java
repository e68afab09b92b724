import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The game's Main in the headless host, driven by key codes: the title and main menu, a new game,
 * the volume screen, save and continue, and quitting (last, as it ends the MIDlet).
 */
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class StartGameTest {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6, SOFT2 = -7;
	static MIDlet midlet;
	static GameScreen2 canvas;

	@BeforeClass
	public static void boot() throws Exception {
		midlet = MidpHost.startGame();
		for( int i = 0; i < 100 && !( Display.getDisplay( midlet ).getCurrent() instanceof GameScreen2 ); i++ ){
			Thread.sleep( 50 );
		}
		canvas = ( GameScreen2 )Display.getDisplay( midlet ).getCurrent();
	}
	static Object get( Object o, String name ) throws Exception {
		Field f = GameScreen2.class.getDeclaredField( name );
		f.setAccessible( true );
		return f.get( o );
	}
	static void key( int k ) throws Exception {
		canvas.keyPressed( k );
		canvas.keyReleased( k );
		Thread.sleep( 200 );
	}
	static void waitFor( int state ) throws Exception {
		for( int i = 0; i < 200 && GameScreen2.currentState != state; i++ ){
			Thread.sleep( 50 );
		}
		assertEquals( state, GameScreen2.currentState );
	}
	static GameScreen game() throws Exception {
		return ( GameScreen )get( null, "gameScreen" );
	}
	static void waitWalking() throws Exception {
		for( int i = 0; i < 400 && game().state != 41; i++ ){
			Thread.sleep( 50 );
		}
		assertEquals( 41, game().state );
	}
	/** From wherever the game is, on to the main menu with its slide finished. */
	static void toMainMenu() throws Exception {
		for( int i = 0; i < 200; i++ ){
			int s = GameScreen2.currentState;
			if( s == -6 && GameScreen2.slideFinished != 0 ){
				return;
			}
			if( s == -7 ){
				// what the exit button of the system page does
				GameScreen2.nextState = -8;
				Thread.sleep( 200 );
			}else if( s == -8 ){
				key( ( ( Boolean )get( null, "inGame" ) ).booleanValue() ? FIRE : SOFT2 );
			}else if( s == -3 || s == 57 || s == -9 || s == 2 || s == 3 ){
				key( FIRE );
			}else if( s == -11 ){
				key( SOFT2 );
			}else if( s == -10 ){
				key( SOFT1 );
			}else{
				Thread.sleep( 100 );
			}
		}
		fail( "no main menu" );
	}
	/** Picks the main menu item with this id (0 continue, 1 new game, 2 volume, 5 exit). */
	static void choose( int item ) throws Exception {
		toMainMenu();
		int[] items = ( int[] )get( canvas, "menuItems" );
		for( int i = 0; i < items.length && items[ ( ( Byte )get( canvas, "menuIndex" ) ).intValue() ] != item; i++ ){
			key( RIGHT );
		}
		key( FIRE );
	}
	/** In the slot list: opens the options of slot 0 and confirms its first action. */
	static void confirmSlot0() throws Exception {
		key( UP );
		key( UP );
		key( FIRE );
		key( UP );
		key( UP );
		key( FIRE );
		if( game().menu.confirmChoice != 0 ){
			key( UP );
		}
		key( FIRE );
	}

	@Test
	public void a_newGameWalks() throws Exception {
		choose( 1 );
		waitFor( -7 );
		waitWalking();
		GameScreen g = game();
		ButtonView p = g.level.objects[ g.level.playerIndex ];
		int x = p.posX, y = p.posY;
		for( int k = 0; k < 4 && p.posX == x && p.posY == y; k++ ){
			int code = new int[]{ RIGHT, LEFT, DOWN, UP }[ k ];
			canvas.keyPressed( code );
			Thread.sleep( 400 );
			canvas.keyReleased( code );
			Thread.sleep( 100 );
		}
		assertTrue( "the player walks", p.posX != x || p.posY != y );
		assertEquals( p.posX, GameScreen.spawnX );
		// the exit box (-8) and the 58 message are drawn after paintHud, so it must leave the whole screen
		Graphics gr = Image.createImage( 320, 240 ).getGraphics();
		g.paintHud( gr );
		assertEquals( 320, gr.getClipWidth() );
	}

	@Test
	public void a2_minimiseAndRestoreGoesOn() throws Exception {
		choose( 1 );
		waitFor( -7 );
		waitWalking();
		// what the host does when its window is minimised and restored
		MIDletBridge.getMIDletAccess( midlet ).pauseApp();
		MIDletBridge.getMIDletAccess( midlet ).startApp();
		Thread.sleep( 300 );
		key( SOFT1 );
		assertEquals( 50, game().state );
	}

	@Test
	public void b_volumeIsKept() throws Exception {
		choose( 2 );
		waitFor( 2 );
		for( int i = 0; i < 10; i++ ){
			key( LEFT );
		}
		key( RIGHT );
		key( RIGHT );
		key( RIGHT );
		key( FIRE );
		waitFor( -6 );
		RecordStore rs = RecordStore.openRecordStore( "SMS_E62", false );
		assertEquals( 3, rs.getRecord( 1 )[ 0 ] );
	}

	@Test
	public void c_saveAndContinue() throws Exception {
		choose( 1 );
		waitFor( -7 );
		waitWalking();
		GameScreen g = game();
		GameState.gold = 4321;
		g.level.objects[ g.level.playerIndex ].posY += 3;
		Thread.sleep( 200 );
		int x = GameScreen.spawnX, y = GameScreen.spawnY;
		byte map = GameScreen.currentMap;
		key( SOFT1 );
		assertEquals( 50, g.state );
		// what the save button of the system page does
		canvas.selectedMode = 0;
		GameScreen2.nextState = -11;
		waitFor( -11 );
		confirmSlot0();
		RecordStore rs = RecordStore.openRecordStore( "SMS_E62", false );
		assertTrue( rs.getRecord( 2 )[ 0 ] != -1 );
		key( SOFT2 );
		waitFor( -7 );
		GameState.gold = 0;
		choose( 0 );
		waitFor( -11 );
		confirmSlot0();
		waitFor( -7 );
		waitWalking();
		g = game();
		assertEquals( 4321, GameState.gold );
		assertEquals( map, GameScreen.currentMap );
		assertEquals( x, g.level.objects[ g.level.playerIndex ].posX );
		assertEquals( y, g.level.objects[ g.level.playerIndex ].posY );
	}

	@Test
	public void c2_emptyInventoryLoads() throws Exception {
		toMainMenu();
		game().init();
		while( GameState.items != null ){
			GameState.consumeItem( GameState.items[ 0 ], 99 );
		}
		GameScreen.saveGame( 5 );
		GameScreen.loadGame( 5 );
		GameState.addItem( new Item( ( short )0, ( byte )1 ) );
		assertEquals( 1, GameState.itemKinds );
	}

	@Test
	public void d_exitQuits() throws Exception {
		choose( 5 );
		waitFor( -8 );
		key( FIRE );
		waitFor( -9 );
		key( SOFT1 );
		for( int i = 0; i < 40 && ( ( Boolean )get( canvas, "running" ) ).booleanValue(); i++ ){
			Thread.sleep( 50 );
		}
		assertFalse( ( ( Boolean )get( canvas, "running" ) ).booleanValue() );
		// The host is left running its launcher; the next startGame starts the game again.
		Field f = MidpHost.class.getDeclaredField( "current" );
		f.setAccessible( true );
		f.set( null, null );
	}
}
