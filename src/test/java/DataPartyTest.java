import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** Equipment bonuses summed into the stats, the equip rules, and levelling up. */
public class DataPartyTest {
	@Before
	public void setUp(){
		MidpHost.start();
		GameScreen2.settingsData = new byte[ 201 ];
		GameScreen2.recordStore = new RecordStore( "DataTest" );
		GameState.resetState();
		GameState.startNewGame();
	}
	@Test
	public void equipmentAddsItsBonusesToTheStats(){
		// Member 1: base attack 14, defense 15, agility 20, luck 20, accuracy 12.
		assertTrue( ItemTable.matchesRequirement( new Item( ( short )40, ( byte )1 ), ( byte )1 ) );
		assertFalse( ItemTable.matchesRequirement( new Item( ( short )40, ( byte )1 ), ( byte )0 ) );
		assertFalse( ItemTable.matchesRequirement( new Item( ( short )94, ( byte )1 ), ( byte )2 ) );
		GameState.equipment[ 1 ] = new short[]{ 40, 94, 108, 122 };
		GameState.updateStats( ( byte )1 );
		assertEquals( 14 + 2, GameState.attack[ 1 ] );
		assertEquals( 15 + 20 + 8, GameState.defense[ 1 ] );
		assertEquals( 20, GameState.agility[ 1 ] );
		assertEquals( 20 + 18 + 8, GameState.luck[ 1 ] );
		assertEquals( 12 + 10, GameState.accuracy[ 1 ] );
		// Empty slots (-1) add nothing.
		GameState.equipment[ 1 ] = new short[]{ -1, -1, -1, -1 };
		GameState.updateStats( ( byte )1 );
		assertEquals( 14, GameState.attack[ 1 ] );
		assertEquals( 12, GameState.accuracy[ 1 ] );
	}
	@Test
	public void aMemberJoinsOnlyWhereAnEntryIsFree(){
		// Members 1 and 2 join and slot 5 takes the last entry, so member 3 finds none free.
		GameState.equip( ( byte )1 );
		GameState.equip( ( byte )2 );
		GameState.equip( ( byte )5 );
		GameState.equip( ( byte )3 );
		assertEquals( 3, GameState.activeSlots );
	}
	@Test
	public void levelUpSpendsExpGrowsAndOpensSkills(){
		GameState.levels[ 1 ] = 6;
		GameState.exp[ 1 ] = 2500;
		short maxHp = GameState.maxHp[ 1 ];
		GameState.levelUp( ( byte )1 );
		assertEquals( 8, GameState.levels[ 1 ] );
		assertEquals( 500, GameState.exp[ 1 ] );
		assertTrue( GameState.maxHp[ 1 ] >= maxHp + 8 );
		assertEquals( GameState.maxHp[ 1 ], GameState.hp[ 1 ] );
		assertTrue( GameState.upgraded[ 1 ] );
		// Member 1 opens skill 1 at level 7, skill 2 at 15.
		assertEquals( 1, GameState.skillSlots[ 1 ][ 1 ] );
		assertEquals( -1, GameState.skillSlots[ 1 ][ 2 ] );
		// Level 99 is the cap and drops the rest.
		GameState.levels[ 1 ] = 98;
		GameState.exp[ 1 ] = 5000;
		GameState.levelUp( ( byte )1 );
		assertEquals( 99, GameState.levels[ 1 ] );
		assertEquals( 0, GameState.exp[ 1 ] );
	}
}
