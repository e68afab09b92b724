/*
 * Sets quest statuses on UnitTable.units by hand and checks what isBuildable, isAvailable and
 * isUnlocked report. From a fresh table and an empty inventory, it checks the mission text that
 * ItemTable.describeMission builds from the held items. Status 1 is waiting for the parent, 2
 * taken, 3 ready and 4 done, as the assertions show.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** Quest availability in UnitTable and the quest text of ItemTable.describeMission. */
public class DataQuestTest {
	@Before
	public void setUp(){
		MidpHost.start();
		GameScreen2.settingsData = new byte[ 201 ];
		GameScreen2.recordStore = new RecordStore( "DataTest" );
		// The static table is reset before being refilled, so statuses set by one test do not leak
		// into the next.
		UnitTable.cinitclone();
		UnitTable.populate();
		GameState.items = null;
		GameState.itemKinds = 0;
	}
	@Test
	public void aQuestOpensAfterItsParentAndPassesWithItsItems(){
		// Quest 58 follows 57 and needs two of item 210.
		UnitTable.units[ 58 ].status = 1;
		// Quest 58 is buildable only while it is at status 1 and its parent is done.
		assertFalse( UnitTable.isBuildable( 58 ) );
		UnitTable.units[ 57 ].status = 4;
		assertTrue( UnitTable.isBuildable( 58 ) );
		UnitTable.units[ 58 ].status = 2;
		assertFalse( UnitTable.isBuildable( 58 ) );
		assertFalse( UnitTable.isAvailable( 58 ) );
		GameState.addItem( new Item( ( short )210, ( byte )1 ) );
		assertFalse( UnitTable.isAvailable( 58 ) );
		assertFalse( UnitTable.isUnlocked( 58, GameState.items ) );
		GameState.addItem( new Item( ( short )210, ( byte )1 ) );
		assertTrue( UnitTable.isAvailable( 58 ) );
		assertTrue( UnitTable.isUnlocked( 58, GameState.items ) );
		// A null inventory never unlocks a quest that needs items.
		assertFalse( UnitTable.isUnlocked( 58, null ) );
		UnitTable.units[ 58 ].status = 4;
		assertFalse( UnitTable.isAvailable( 58 ) );
		// A quest that needs no items passes only when ready (status 3).
		UnitTable.units[ 11 ].status = 4;
		UnitTable.units[ 56 ].status = 2;
		assertFalse( UnitTable.isAvailable( 56 ) );
		UnitTable.units[ 56 ].status = 3;
		assertTrue( UnitTable.isAvailable( 56 ) );
	}
	@Test
	public void theMissionTextListsItsItemsAndGold(){
		GameState.addItem( new Item( ( short )209, ( byte )3 ) );
		// The held count is shown capped at the needed count: three of item 209 read 1/1. Quest 58
		// has no gold line, and with none of item 210 held it shows 0/2.
		assertEquals( "Giới thiệu về nhiệm vụ:%n%" + Strings.missionIntros[ 1 ] + "%n%Cần:%n%"
				+ Strings.itemNames[ 209 ] + "  1/1%n%%n%Thưởng vàng:    500", ItemTable.describeMission( 57 ) );
		assertEquals( "Giới thiệu về nhiệm vụ:%n%" + Strings.missionIntros[ 2 ] + "%n%Cần:%n%"
				+ Strings.itemNames[ 210 ] + "  0/2", ItemTable.describeMission( 58 ) );
	}
}
