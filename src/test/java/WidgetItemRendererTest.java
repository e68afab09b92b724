/*
 * Drives a five-row ItemRenderer with 8 and 2, the codes KeyMapper gives for down and up, checking
 * where the cursor stops and how its three-row window follows.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class WidgetItemRendererTest {
	@Test
	public void movesItsCursorAndScrollsItsWindow(){
		MidpHost.start();
		ItemRenderer list = new ItemRenderer();
		// 68 px with rows of 20 and gaps of 4: three rows are visible.
		list.configure( 100, 68, null, 100, 20, 4, new int[]{ 100 } );
		for( int i = 0; i < 5; i++ ){
			list.setRow( 10 + i, new String[]{ "Row " + i } );
		}
		assertEquals( 3, list.visibleRows );
		assertEquals( 5, list.count );
		for( int i = 0; i < 3; i++ ){
			list.moveCursor( 8 );
		}
		// Three steps down from row 0 reach row 3, one past the window, so top moves to 1.
		assertEquals( 3, list.selected );
		assertEquals( 1, list.top );
		for( int i = 0; i < 3; i++ ){
			list.moveCursor( 8 );
		}
		// The cursor stops at the last row, 4.
		assertEquals( 4, list.selected );
		assertEquals( 2, list.top );
		for( int i = 0; i < 3; i++ ){
			list.moveCursor( 2 );
		}
		assertEquals( 1, list.selected );
		assertEquals( 1, list.top );
		assertEquals( 11, list.rows[ list.selected ].index );
		assertEquals( "Row 1", list.rows[ list.selected ].cells[ 0 ] );
	}
}
