import static org.junit.Assert.*;

import java.util.List;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import scoreserver.ScoreServer;

/**
 * The top-ten table and the score upload against the score server stand-in on a free loopback
 * port.
 */
public class OnlineScoreTest {
	private static ScoreServer server;
	private static ScoreCanvas dialog;

	@BeforeClass
	public static void start() throws Exception {
		server = ScoreServer.start( 0 );
		server.add( "0900000001", 500 );
		server.add( "0900000003", 100 );
		server.add( "0900000002", 300 );
		dialog = ( ( GameScreen2 )OnlineSmsTest.get( MidpHost.startGame(), "game" ) ).dialog;
		dialog.loadScores( new String[]{ "http://127.0.0.1:" + server.port() + "/scores", "Top 10" } );
	}
	@AfterClass
	public static void stop(){
		server.stop();
	}

	@Test
	public void tableListsTheServersScoresFirstRankFirst() throws Exception {
		String[] rows = showTable();
		// The rows' clip, below the title and the column header, ends above the soft-key band.
		int line = ( ( Number )OnlineSmsTest.get( dialog, "lineHeight" ) ).intValue();
		int bottom = 4 + 3 * line + ( ( Number )OnlineSmsTest.get( dialog, "viewportHeight" ) ).intValue();
		assertTrue( bottom <= ( ( Number )OnlineSmsTest.get( dialog, "height" ) ).intValue() - line );
		List<String[]> held = server.scores();
		assertEquals( "500", rows[ 18 ] );
		// Index 9 is rank 1: pair i of the server's list sits at index 9 - i.
		for( int i = 0; i < 10; i++ ){
			assertEquals( i < held.size() ? held.get( i )[ 0 ] : null, rows[ 19 - 2 * i ] );
			assertEquals( i < held.size() ? held.get( i )[ 1 ] : null, rows[ 18 - 2 * i ] );
		}
		leave();
	}

	@Test
	public void rankingScoreIsStoredAndListedHighlighted() throws Exception {
		// As at the game's start: the table was never loaded, so the row comes from the answer.
		dialog.loadScores( new String[]{ "http://127.0.0.1:" + server.port() + "/scores", "Top 10" } );
		submit( "0912345678", 400 );
		OnlineSmsTest.waitState( dialog, 8 );
		List<String[]> held = server.scores();
		assertEquals( "0912345678", held.get( 1 )[ 0 ] );
		dialog.keyPressed( -6 );
		OnlineSmsTest.waitState( dialog, 9 );
		assertEquals( 1, OnlineSmsTest.get( dialog, "highlightRow" ) );
		assertEquals( "0912345678", ( ( String[] )OnlineSmsTest.get( dialog, "rows" ) )[ 17 ] );
		leave();
	}

	@Test
	public void shortNumberIsNotSentAndRefusalShowsItsMessage() throws Exception {
		int count = server.scores().size();
		TextField field = submit( "12345678", 900 );
		assertEquals( 7, ScoreCanvas.getState( dialog ) );
		assertEquals( count, server.scores().size() );
		// The stand-in refuses a number that is not all digits with a non-zero status.
		field.setString( "12345678*" );
		dialog.commandAction( ( Command )OnlineSmsTest.get( dialog, "okCommand" ), null );
		OnlineSmsTest.waitState( dialog, 3 );
		assertTrue( OnlineSmsTest.shown( dialog ).contains( "Invalid score submission" ) );
		assertEquals( count, server.scores().size() );
		leave();
	}

	private static String[] showTable() throws Exception {
		dialog.showScoreboard();
		for( int i = 0; i < 200 && !( ( Boolean )OnlineSmsTest.get( dialog, "initialized" ) ).booleanValue(); i++ ){
			Thread.sleep( 50 );
		}
		OnlineSmsTest.waitState( dialog, 9 );
		return ( String[] )OnlineSmsTest.get( dialog, "rows" );
	}
	private static TextField submit( String phone, int score ) throws Exception {
		dialog.checkRank( 0, score );
		TextField field = ( TextField )OnlineSmsTest.get( dialog, "phoneField" );
		field.setString( phone );
		dialog.commandAction( ( Command )OnlineSmsTest.get( dialog, "okCommand" ), null );
		return field;
	}
	private static void leave() throws Exception {
		dialog.keyPressed( -7 );
		OnlineSmsTest.waitState( dialog, 0 );
	}
}
