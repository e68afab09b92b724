import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts MicroEmulator's headless host once per test JVM (320x240, record stores in
 * memory), so that images, fonts, canvases and record stores work in tests. start() runs an idle
 * MIDlet; startGame() runs the game's own Main and returns it.
 */
public final class MidpHost {
	private static MIDlet current;

	public static class Idle extends MIDlet {
		protected void startApp(){
		}
		protected void pauseApp(){
		}
		protected void destroyApp( boolean unconditional ){
		}
	}

	public static synchronized MIDlet start(){
		return run( "MidpHost$Idle" );
	}
	public static synchronized MIDlet startGame(){
		return run( "Main" );
	}
	private static MIDlet run( String name ){
		if( current == null || !current.getClass().getName().equals( name ) ){
			Headless.main( new String[]{ "--appclassloader", "system", "--resizableDevice", "320", "240", name } );
			current = MIDletBridge.getCurrentMIDlet();
		}
		return current;
	}
}
