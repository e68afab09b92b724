/*
 * Checks that ImageBank.load hands back an index even for an image it cannot find, with a null
 * slot there, and loads an existing 175 by 14 strip.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class WidgetImageBankTest {
	@Test
	public void givesAHandleForMissingAndPresentImages(){
		MidpHost.start();
		int missing = ImageBank.load( "no_such_image" );
		assertTrue( missing >= 0 );
		assertNull( ImageBank.images[ missing ] );
		int strip = ImageBank.load( "menu_3" );
		assertNotNull( ImageBank.images[ strip ] );
		assertEquals( 175, ImageBank.images[ strip ].getWidth() );
		assertEquals( 14, ImageBank.images[ strip ].getHeight() );
	}
}
