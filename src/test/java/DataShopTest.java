import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Buy and sell prices with the markup and the discount flag, and a loot roll. */
public class DataShopTest {
	@Before
	public void setUp(){
		MidpHost.start();
		GameScreen2.settingsData = new byte[ 201 ];
		GameScreen.priceMarkup = false;
	}
	@After
	public void tearDown(){
		GameScreen.priceMarkup = false;
	}
	@Test
	public void pricesFollowTheMarkupAndTheDiscountFlag(){
		Item potion = new Item( ( short )0, ( byte )1 );
		Item sword = new Item( ( short )26, ( byte )1 );
		assertEquals( 300, ItemTable.valueOf( potion ) );
		assertEquals( 150, ItemTable.sellValue( potion ) );
		assertEquals( ItemTable.valueOf( sword ) >> 2, ItemTable.sellValue( sword ) );
		assertEquals( 200, ItemTable.sellValue( new Item( ( short )140, ( byte )1 ) ) );
		assertEquals( 5000, ItemTable.sellValue( new Item( ( short )20, ( byte )1 ) ) );
		// applyEffect(1) sets the discount flag: 60 % of the price.
		ItemTable.applyEffect( 1 );
		assertEquals( 1, GameScreen2.settingsData[ 2 ] );
		assertEquals( 180, ItemTable.valueOf( potion ) );
		assertEquals( 90, ItemTable.sellValue( potion ) );
		GameScreen.priceMarkup = true;
		assertEquals( 270, ItemTable.valueOf( potion ) );
	}
	@Test
	public void lootRollsTheMonstersTable(){
		UnitTable.cinitclone();
		UnitTable.populate();
		GameScreen.currentMap = 12;
		// Monster 31 drops the quest item 210 while quest 58 runs.
		UnitTable.units[ 58 ].status = 2;
		Item[] drops = ItemTable.lootFor( ( short )31 );
		assertEquals( 1, drops.length );
		assertEquals( 210, drops[ 0 ].id );
		assertEquals( 1, drops[ 0 ].count );
		// Every other roll is taken from its own table: monster 97 always drops item 185.
		drops = ItemTable.lootFor( ( short )97 );
		assertEquals( 185, drops[ 0 ].id );
		assertNull( ItemTable.lootFor( ( short )5 ) );
	}
}
