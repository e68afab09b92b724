/*
 * Lays out marked-up text in a TextView, checking its line count through contentHeight, which
 * colour each line gets by reading pixels back, and the rewrap after a resize.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class WidgetTextViewTest {
	@Test
	public void wrapsColoursItsMarkupAndReportsItsHeight(){
		MidpHost.start();
		Font font = Font.getDefaultFont();
		int h = font.getHeight();
		TextView view = new TextView();
		view.setFont( font );
		view.setPalette( new int[]{ 0xFF0000 } );
		view.setColor( 0x0000FF );
		// One pixel narrower than "WWW WWW", so those two words cannot share a line.
		view.setSize( font.stringWidth( "WWW WWW" ) - 1, 3 * h );
		view.setText( "%c0%WWW%c% WWW%n%WWW" );
		// The second word does not fit beside the first, and %n% breaks once more.
		assertEquals( 3 * h, view.contentHeight() );
		Image image = Image.createImage( 200, 3 * h );
		Graphics g = image.getGraphics();
		g.setColor( 0xFFFFFF );
		g.fillRect( 0, 0, 200, 3 * h );
		view.paint( g, 0, 0 );
		// Line one is drawn in palette entry 0, red; after %c% the last two lines use the view's
		// own colour, blue.
		assertTrue( has( image, 0, h, 0xFF0000 ) );
		assertFalse( has( image, 0, h, 0x0000FF ) );
		assertTrue( has( image, h, 3 * h, 0x0000FF ) );
		assertFalse( has( image, h, 3 * h, 0xFF0000 ) );
		// A wider box wraps the same text again: only the %n% break is left.
		view.setSize( 200, 3 * h );
		assertEquals( 2 * h, view.contentHeight() );
	}

	/**
	 * Tells whether any pixel in the rows from top up to bottom, exclusive, matches rgb, ignoring
	 * alpha.
	 */
	private static boolean has( Image image, int top, int bottom, int rgb ){
		int[] pixels = new int[ image.getWidth() * ( bottom - top ) ];
		image.getRGB( pixels, 0, image.getWidth(), 0, top, image.getWidth(), bottom - top );
		for( int i = 0; i < pixels.length; i++ ){
			if( ( pixels[ i ] & 0xFFFFFF ) == rgb ){
				return true;
			}
		}
		return false;
	}
}
