import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/**
 * The in-game menu panel (GameScreen.menu) driven with the game key codes GameScreen hands it in
 * state 50 (2 up, 8 down, 4 left, 6 right, 5 fire, 11 back), read back from GameState.
 */
public class MenuPagesTest {
	static final int UP = 2, DOWN = 8, RIGHT = 6, FIRE = 5;
	GameScreen game;
	ShopMenu menu;

	@Before
	public void setUp(){
		MidpHost.start();
		GameScreen2.settingsData = new byte[ 201 ];
		GameScreen2.recordStore = new RecordStore( "MenuTest" );
		game = new GameScreen( new GameScreen2( null, null ) );
		game.init();
		menu = game.menu;
		menu.loadMenu();
	}
	void keys( int[] k ){
		for( int i = 0; i < k.length; i++ ){
			menu.handleKey( k[ i ] );
			menu.onKeyReleased( k[ i ] );
		}
	}
	static int count( int id ){
		for( int i = 0; i < GameState.itemKinds; i++ ){
			if( GameState.items[ i ].id == id ){
				return GameState.items[ i ].count;
			}
		}
		return 0;
	}
	@Test
	public void buyingTakesTheGoldAndGivesTheItem(){
		GameScreen.currentShop = 0;
		Item[] stock = ItemTable.shopStock[ 0 ];
		int[] held = new int[ stock.length ];
		for( int i = 0; i < stock.length; i++ ){
			held[ i ] = count( stock[ i ].id );
		}
		int gold = GameState.gold;
		menu.onCommand( 9 );
		// Into the list, the quantity dialog, one more, buy.
		keys( new int[]{ RIGHT, FIRE, RIGHT, FIRE } );
		int bought = -1;
		for( int i = 0; i < stock.length; i++ ){
			if( count( stock[ i ].id ) == held[ i ] + 2 ){
				bought = i;
			}
		}
		assertTrue( bought >= 0 );
		assertEquals( gold - 2 * ItemTable.valueOf( stock[ bought ] ), GameState.gold );
	}
	@Test
	public void sellingGivesTheGoldAndTakesTheItem(){
		menu.onCommand( 10 );
		// The sell page lists the consumables first; the lowest id is item 0 (ten potions).
		int gold = GameState.gold;
		keys( new int[]{ RIGHT, FIRE, FIRE } );
		assertEquals( 9, count( 0 ) );
		assertEquals( gold + ItemTable.sellValue( new Item( ( short )0, ( byte )1 ) ), GameState.gold );
	}
	@Test
	public void aPotionFromTheItemsPageHeals(){
		GameState.hp[ 0 ] = 10;
		menu.onCommand( 1 );
		// Into the list, use, on the first member.
		keys( new int[]{ RIGHT, FIRE, FIRE, FIRE } );
		assertTrue( GameState.hp[ 0 ] > 10 );
		assertEquals( 9, count( 0 ) );
	}
	@Test
	public void equippingChangesTheStatsAndPage2TakesItOff(){
		// The second member joins; sword 40 is of the band only that member can hold.
		GameState.equip( ( byte )1 );
		GameState.consumeItem( new Item( ( short )26, ( byte )1 ), 1 );
		GameState.addItem( new Item( ( short )40, ( byte )1 ) );
		GameState.updateStats( ( byte )1 );
		int attack = GameState.attack[ 1 ];
		menu.loadMenu();
		menu.onCommand( 1 );
		// Weapons are the second group: equip, on that member, into the weapon slot.
		keys( new int[]{ DOWN, RIGHT, FIRE, FIRE, FIRE, FIRE } );
		assertEquals( 40, GameState.equipment[ 1 ][ 0 ] );
		assertEquals( -1, GameState.equipment[ 0 ][ 0 ] );
		assertEquals( 0, count( 40 ) );
		assertTrue( GameState.attack[ 1 ] > attack );
		menu.onCommand( 2 );
		// The second member, remove, confirm, yes.
		keys( new int[]{ RIGHT, FIRE, FIRE, FIRE } );
		assertEquals( -1, GameState.equipment[ 1 ][ 0 ] );
		assertEquals( 1, count( 40 ) );
		assertEquals( attack, GameState.attack[ 1 ] );
	}
	@Test
	public void afterEquippingTheCursorStillReachesTheOtherAccessorySlot(){
		GameState.addItem( new Item( ( short )104, ( byte )2 ) );
		menu.onCommand( 1 );
		// Accessories are the last group: equip, on the first member, into the second slot (3).
		keys( new int[]{ DOWN, DOWN, DOWN, DOWN, DOWN, RIGHT, FIRE, FIRE, FIRE, DOWN, FIRE } );
		assertEquals( 104, GameState.equipment[ 0 ][ 3 ] );
		// The cursor is back on slot 2; down reaches slot 3 again.
		assertEquals( 2, GameScreen2.listTable.selected );
		keys( new int[]{ DOWN } );
		assertEquals( 3, GameScreen2.listTable.selected );
	}
	@Test
	public void aScrolledQuestLogLightsTheChosenRowInsideItsBox(){
		for( int i = 0; i < 10; i++ ){
			GameState.questLog[ i ] = 56 + i;
		}
		GameState.questCount = 10;
		menu.onCommand( 11 );
		for( int i = 0; i < 9; i++ ){
			keys( new int[]{ DOWN } );
		}
		assertTrue( GameScreen2.listTable.top > 0 );
		javax.microedition.lcdui.Image shot = javax.microedition.lcdui.Image.createImage( 320, 240 );
		menu.paint( shot.getGraphics() );
		// The list box is visibleRows lines below baseY; the cursor's row is lit in it.
		int[] px = new int[ 1 ];
		int lit = -1;
		for( int y = 0; y < 240 && lit < 0; y++ ){
			for( int x = 0; x < 320 && lit < 0; x++ ){
				shot.getRGB( px, 0, 1, x, y, 1, 1 );
				lit = ( px[ 0 ] & 0xFFFFFF ) == 14443264 ? y : -1;
			}
		}
		assertTrue( lit >= menu.baseY );
		assertTrue( lit < menu.baseY + GameScreen2.lineHeight * ( GameScreen2.listTable.visibleRows + 1 ) );
	}
	@Test
	public void theStatusPageFromPage0GoesBackToPage0(){
		// As the main menu's slide leaves it.
		GameScreen2.slideFinished = 1;
		menu.onCommand( 0 );
		// Status (the first entry), back to page 0, back to the map.
		keys( new int[]{ FIRE, 11, 11 } );
		assertEquals( 41, game.nextState );
	}
	@Test
	public void craftingUsesTheMaterialsAndGivesTheResult(){
		// Recipe 0 makes item 0 from one item 128; consumables need the key item 202.
		GameState.addItem( new Item( ( short )202, ( byte )1 ) );
		GameState.addItem( new Item( ( short )128, ( byte )2 ) );
		menu.onCommand( 6 );
		keys( new int[]{ RIGHT, FIRE, FIRE, FIRE, FIRE } );
		assertEquals( 1, count( 128 ) );
		assertEquals( 11, count( 0 ) );
	}
	@Test
	public void aQuestIsAcceptedThenCompletedAndPays(){
		UnitTable.units[ 56 ].status = 4;
		UnitTable.units[ 57 ].status = 1;
		menu.kind = 0;
		menu.itemId = 57;
		menu.onCommand( 12 );
		keys( new int[]{ FIRE } );
		assertEquals( 2, UnitTable.units[ 57 ].status );
		assertEquals( 57, GameState.questLog[ 0 ] );
		assertEquals( 41, game.nextState );
		// The quest log lists it under its quest title.
		menu.onCommand( 11 );
		assertEquals( Strings.questNames[ 1 ], GameScreen2.listTable.rows[ 0 ].cells[ 0 ] );
		GameState.addItem( new Item( ( short )209, ( byte )1 ) );
		int gold = GameState.gold;
		menu.onCommand( 12 );
		keys( new int[]{ FIRE } );
		assertEquals( 4, UnitTable.units[ 57 ].status );
		assertEquals( gold + 500, GameState.gold );
		assertEquals( 0, count( 209 ) );
	}
}
