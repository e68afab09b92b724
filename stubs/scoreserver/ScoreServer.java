package scoreserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's score server, not the real one: a plain HTTP server on loopback that
 * keeps, in memory, the scores sent to it and answers every GET with the top ten in the document
 * the game's ApiClient reads: "name=value" lines, status (0 = success), message, then one
 * mobile_number and endless_mode pair per rank, first rank first. A GET with the query parameters
 * mobile_number (9 to 11 digits) and endless_mode (an integer) stores that score first; any other
 * value in them is refused with status 1 and a message.
 * Run: java -cp target/classes scoreserver.ScoreServer [port]  (default 8765); stubs/local.jad
 * points the game at it (MicroEmulator: ... Main --propertiesjad stubs/local.jad).
 */
public final class ScoreServer {
	private final HttpServer server;
	private final List<String[]> scores = new ArrayList<String[]>();

	private ScoreServer( int port ) throws IOException {
		server = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress(), port ), 0 );
		server.createContext( "/", this::handle );
		server.start();
	}

	/** Starts a server on the loopback port given (0 takes a free one). */
	public static ScoreServer start( int port ) throws IOException {
		return new ScoreServer( port );
	}

	public int port(){
		return server.getAddress().getPort();
	}

	public void stop(){
		server.stop( 0 );
	}

	/** Stores a score; a later equal score ranks below the earlier one. */
	public synchronized void add( String mobile, int score ){
		int i = 0;
		while( i < scores.size() && Integer.parseInt( scores.get( i )[ 1 ] ) >= score ){
			i++;
		}
		scores.add( i, new String[]{ mobile, String.valueOf( score ) } );
	}

	/** The scores held, best first, as {mobile_number, endless_mode}. */
	public synchronized List<String[]> scores(){
		return new ArrayList<String[]>( scores );
	}

	private void handle( HttpExchange ex ) throws IOException {
		String mobile = null, score = null;
		String query = ex.getRequestURI().getRawQuery();
		if( query != null ){
			for( String pair : query.split( "&" ) ){
				int eq = pair.indexOf( '=' );
				String name = eq < 0 ? pair : pair.substring( 0, eq );
				String value = eq < 0 ? "" : URLDecoder.decode( pair.substring( eq + 1 ), "UTF-8" );
				if( name.equals( "mobile_number" ) ){
					mobile = value;
				}else if( name.equals( "endless_mode" ) ){
					score = value;
				}
			}
		}
		StringBuilder doc = new StringBuilder();
		if( mobile != null || score != null ){
			if( mobile == null || !mobile.matches( "[0-9]{9,11}" ) || score == null || !score.matches( "-?[0-9]{1,9}" ) ){
				doc.append( "status=1\nmessage=Invalid score submission\n" );
			}else{
				add( mobile, Integer.parseInt( score ) );
			}
		}
		if( doc.length() == 0 ){
			doc.append( "status=0\nmessage=\n" );
			List<String[]> all = scores();
			for( int i = 0; i < all.size() && i < 10; i++ ){
				doc.append( "mobile_number=" ).append( all.get( i )[ 0 ] ).append( '\n' );
				doc.append( "endless_mode=" ).append( all.get( i )[ 1 ] ).append( '\n' );
			}
		}
		byte[] body = doc.toString().getBytes( StandardCharsets.UTF_8 );
		ex.getResponseHeaders().set( "Content-Type", "text/plain; charset=utf-8" );
		ex.sendResponseHeaders( 200, body.length );
		OutputStream out = ex.getResponseBody();
		out.write( body );
		out.close();
	}

	public static void main( String[] args ) throws IOException {
		ScoreServer s = start( args.length > 0 ? Integer.parseInt( args[ 0 ] ) : 8765 );
		System.out.println( "Score server stand-in on http://127.0.0.1:" + s.port() + "/" );
	}
}
