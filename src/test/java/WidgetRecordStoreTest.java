/*
 * Exercises the game's RecordStore class over the MIDP store of the same name, starting from a
 * deleted store so record numbers begin afresh.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class WidgetRecordStoreTest {
	@Test
	public void writesReadsAndReplacesARecord(){
		MidpHost.start();
		try{
			javax.microedition.rms.RecordStore.deleteRecordStore( "WidgetTest" );
		}catch( Exception e ){
		}
		RecordStore store = new RecordStore( "WidgetTest" );
		assertNull( store.readRecord( 2 ) );
		store.writeRecord( 2, new byte[]{ 1, 2, 3 } );
		assertArrayEquals( new byte[]{ 1, 2, 3 }, store.readRecord( 2 ) );
		// Record 1 was added empty on the way to record 2, and reads as absent.
		assertNull( store.readRecord( 1 ) );
		store.writeRecord( 2, new byte[]{ 9 } );
		// A new wrapper on the same name reads the replaced bytes, so the write reached the store
		// itself.
		assertArrayEquals( new byte[]{ 9 }, new RecordStore( "WidgetTest" ).readRecord( 2 ) );
	}
}
