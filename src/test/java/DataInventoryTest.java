/*
 * Exercises GameState.addItem and consumeItem from an empty inventory, reading the result back as
 * space-separated "id x count" pairs. consumeItem returns true only when a stack is used up and
 * removed, including when it asks for more than the stack holds. It returns false for an item that
 * is not held.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** The inventory of GameState: adding keeps one stack per id in id order, consuming removes. */
public class DataInventoryTest {
	@Before
	public void setUp(){
		MidpHost.start();
		GameScreen2.settingsData = new byte[ 201 ];
		GameScreen2.recordStore = new RecordStore( "DataTest" );
		// A null array with zero kinds is the empty inventory, the same state that consuming the
		// last stack leaves behind.
		GameState.items = null;
		GameState.itemKinds = 0;
	}
	private static String ids(){
		StringBuffer s = new StringBuffer();
		for( int i = 0; i < GameState.itemKinds; i++ ){
			s.append( GameState.items[ i ].id ).append( 'x' ).append( GameState.items[ i ].count ).append( ' ' );
		}
		return s.toString().trim();
	}
	@Test
	public void addingMergesStacksInIdOrderAndCapsAt99(){
		GameState.addItem( new Item( ( short )26, ( byte )1 ) );
		GameState.addItem( new Item( ( short )14, ( byte )3 ) );
		GameState.addItem( new Item( ( short )209, ( byte )1 ) );
		GameState.addItem( new Item( ( short )0, ( byte )10 ) );
		GameState.addItem( new Item( ( short )14, ( byte )2 ) );
		GameState.addItem( new Item( ( short )0, ( byte )95 ) );
		// Worked example: item 0 gets 10 + 95 = 105, capped at 99, and item 14 gets 3 + 2 = 5.
		assertEquals( "0x99 14x5 26x1 209x1", ids() );
		// A weapon marks its collection flag, 4 + id - 26.
		assertEquals( 1, GameScreen2.settingsData[ 4 ] );
		// After sorting, index 2 holds id 26 and index 3 holds id 209.
		assertEquals( 2, GameState.items[ 2 ].type );
		assertEquals( 5, GameState.items[ 3 ].type );
	}
	@Test
	public void consumingTakesFromTheStackAndDropsItWhenEmpty(){
		GameState.addItem( new Item( ( short )3, ( byte )5 ) );
		GameState.addItem( new Item( ( short )14, ( byte )3 ) );
		assertFalse( GameState.consumeItem( new Item( ( short )14, ( byte )1 ), 1 ) );
		assertEquals( "3x5 14x2", ids() );
		assertTrue( GameState.consumeItem( new Item( ( short )14, ( byte )1 ), 2 ) );
		assertEquals( "3x5", ids() );
		assertFalse( GameState.consumeItem( new Item( ( short )209, ( byte )1 ), 1 ) );
		// Asking for 9 from a stack of 5 still removes the whole stack.
		assertTrue( GameState.consumeItem( new Item( ( short )3, ( byte )1 ), 9 ) );
		assertNull( GameState.items );
		assertEquals( 0, GameState.itemKinds );
	}
}
