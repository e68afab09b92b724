import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet {
	private Display display = Display.getDisplay( this );
	private GameScreen2 game = new GameScreen2( this , display );
	private Thread gameThread;
	
	public Main(){
		// The dialog and its intro text are set before the game thread starts, so its first run
		// finds them.
		game.dialog = new ScoreCanvas( this, display, 320, 240, -6, -7, 0 );
		game.dialog.loadScores( new String[]{ getAppProperty( "Score-URL" ), game.dialog.lookupText( Strings.intro ) } );
		gameThread = new Thread( game );
		gameThread.start();
	}
	protected void startApp(){
		// Set at the first start only: the host runs startApp again on a restore, and setting the
		// canvas already shown would hide it again after showing it, leaving it paused for good.
		if( display.getCurrent() == null ){
			display.setCurrent( game );
		}
	}
	protected void destroyApp( boolean unconditional ){
		notifyDestroyed();
	}
	protected void pauseApp(){
	}
}
