import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Billing points through the game's dialog: the SMS gateway stand-in answers unpaid unless a test
 * sets it paid.
 */
public class OnlineSmsTest {
	private static GameScreen2 game;
	private static ScoreCanvas dialog;

	@BeforeClass
	public static void startGame() throws Exception {
		game = ( GameScreen2 )get( MidpHost.startGame(), "game" );
		dialog = game.dialog;
	}
	@After
	public void unpaid(){
		org.microemu.cldc.sms.Connection.paid = false;
	}

	@Test
	public void descriptionShowsPriceAndMissingPointItsError() throws Exception {
		dialog.showDetail( 2, game );
		assertTrue( shown( dialog ), shown( dialog ).contains( "15000" ) );
		leave();
		dialog.showDetail( 7, game );
		assertTrue( shown( dialog ), shown( dialog ).contains( "Error 401" ) );
		leave();
	}

	@Test
	public void unpaidSendFailsAndPaidSendGrantsGold() throws Exception {
		int gold = GameState.gold;

		send( 2 );
		assertTrue( shown( dialog ), shown( dialog ).contains( "Ki\u1ec3m tra l\u1ea1i" ) );
		assertFalse( dialog.isSendSuccessful( 2 ) );
		leave();
		Thread.sleep( 300 );
		assertEquals( gold, GameState.gold );

		// The in-game controller's current item is the point applyChoice grants. It is set after the
		// dialog has been shown once: a game still at its sound prompt leaves it then and builds its
		// own controller.
		if( GameScreen2.recordStore == null ){
			GameScreen2.recordStore = new RecordStore( "SMS_E62" );
			GameScreen2.settingsData = new byte[ 201 ];
		}
		Field f = GameScreen2.class.getDeclaredField( "gameScreen" );
		f.setAccessible( true );
		if( f.get( null ) == null ){
			f.set( null, new GameScreen( game ) );
		}
		( ( GameScreen )f.get( null ) ).currentItem = 2;
		org.microemu.cldc.sms.Connection.paid = true;
		send( 2 );
		assertTrue( dialog.isSendSuccessful( 2 ) );
		leave();
		for( int i = 0; i < 100 && GameState.gold == gold; i++ ){
			Thread.sleep( 50 );
		}
		assertEquals( gold + 10000, GameState.gold );
	}

	private static void send( int point ) throws Exception {
		dialog.showDetail( point, game );
		dialog.keyPressed( -6 );
		waitState( dialog, 3 );
	}
	private static void leave() throws Exception {
		dialog.keyPressed( -7 );
		waitState( dialog, 0 );
	}

	static Object get( Object o, String name ) throws Exception {
		Field f = o.getClass().getDeclaredField( name );
		f.setAccessible( true );
		return f.get( o );
	}
	static String shown( ScoreCanvas c ) throws Exception {
		return ( String )get( get( c, "textView" ), "text" );
	}
	static void waitState( ScoreCanvas c, int state ) throws Exception {
		for( int i = 0; i < 200 && ScoreCanvas.getState( c ) != state; i++ ){
			Thread.sleep( 50 );
		}
		assertEquals( shown( c ), state, ScoreCanvas.getState( c ) );
	}
}
