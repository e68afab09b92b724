/*
 * Checks KeyMapper.map: soft keys become 10 and 11, arrows and fire become keypad digits, digits
 * map to themselves, and other keys give -1.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class WidgetKeyMapperTest {
	@Test
	public void mapsSoftKeysArrowsAndDigits(){
		int[][] cases = {
			{ -6, 10 }, { -7, 11 }, { -1, 2 }, { -2, 8 }, { -3, 4 }, { -4, 6 }, { -5, 5 },
			{ '2', 2 }, { '5', 5 }, { '0', 0 }, { '9', 9 }, { '*', -1 }, { '#', -1 }, { -8, -1 }
		};
		for( int i = 0; i < cases.length; i++ ){
			assertEquals( "key " + cases[ i ][ 0 ], cases[ i ][ 1 ], KeyMapper.map( cases[ i ][ 0 ] ) );
		}
	}
}
