/*
 * Drives a BattleScreen directly by calling update, onKeyPressed and paint in turn, then checks
 * its state and mode numbers and GameState. Each test starts from the same setup: a fresh game
 * whose lone member fights at the first command prompt (state 11, mode 2). The enemies are made
 * sturdy and harmless, and the member is made sure to hit. fight advances frames until the next
 * prompt or the end of the battle, where state 13 is a win and state 14 a loss.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class BattleScreenTest {
	private GameScreen host;
	private BattleScreen b;

	@BeforeClass
	public static void midp(){
		MidpHost.start();
	}
	/** A new game (one member, slot 0) in a battle on field map 26, at its first command. */
	@Before
	public void battle(){
		// GameState needs a settings buffer and a record store before resetState and startNewGame
		// run.
		GameScreen2.settingsData = new byte[ 201 ];
		GameScreen2.recordStore = new RecordStore( "battle" );
		GameState.resetState();
		UnitTable.populate();
		GameState.startNewGame();
		GameScreen.currentMap = 26;
		host = new GameScreen( null );
		b = new BattleScreen( host );
		host.battleScreen = b;
		b.start();
		b.update();
		// One fire press and one more frame get past the opening to the first command prompt.
		b.onKeyPressed( 5 );
		b.update();
		assertEquals( 11, b.state );
		assertEquals( 2, b.mode );
		// Index 0 is the member, so the loop touches only the enemies: 5000 hp outlasts any round,
		// and attack 0 with accuracy -100 keeps them from hurting her.
		for( int i = 1; i < b.fighters.length; i++ ){
			BattleScreen.Fighter f = b.fighters[ i ];
			f.hp = f.maxHp = 5000;
			f.attack = 0;
			f.defense = 10;
			f.agility = 10;
			f.luck = 0;
			f.accuracy = -100;
		}
		b.fighters[ 0 ].accuracy = 999;
	}
	private void fight( int frames ){
		// The frame cap keeps a stuck battle from looping forever. Stopping at state 11 with mode
		// 2 hands the next command back to the test.
		for( int i = 0; i < frames && b.state != 13 && b.state != 14; i++ ){
			b.update();
			if( b.state == 11 && b.mode == 2 ){
				break;
			}
		}
	}
	@Test
	public void attackLowersEnemyHp(){
		// The commands are a row: right reaches the skill list, back and left return to attack.
		b.onKeyPressed( 6 );
		b.onKeyPressed( 5 );
		assertEquals( 4, b.mode );
		b.onKeyPressed( 11 );
		b.onKeyPressed( 4 );
		b.onKeyPressed( 5 );
		assertEquals( 1, b.mode );
		// The fighters that follow the party's entries are the enemies, so index entries.length is
		// the first enemy targeted.
		int t = b.entries.length;
		b.onKeyPressed( 5 );
		fight( 200 );
		assertTrue( b.fighters[ t ].hp < 5000 );
	}
	@Test
	public void winGivesExpLootAndReturnsToMap() throws Exception{
		for( int i = 1; i < b.fighters.length; i++ ){
			// rollEncounter always hits for id 55, and pickVariant gives item 51.
			b.fighters[ i ].id = 55;
			b.fighters[ i ].rank = 10;
			b.fighters[ i ].hp = 1;
		}
		int gold = GameState.gold;
		// Each round confirms the attack and its target. With 1 hp per enemy, a round normally
		// ends the battle, and the five-round cap only bounds the loop.
		for( int round = 0; round < 5 && b.state == 11; round++ ){
			b.onKeyPressed( 5 );
			b.onKeyPressed( 5 );
			fight( 200 );
		}
		assertEquals( 13, b.state );
		assertTrue( GameState.exp[ 0 ] > 0 );
		assertTrue( GameState.gold > gold );
		boolean found = false;
		for( int i = 0; i < GameState.itemKinds; i++ ){
			found |= GameState.items[ i ].id == 51;
		}
		assertTrue( found );
		b.paint( Image.createImage( 320, 240 ).getGraphics() );
		b.onKeyPressed( 5 );
		assertTrue( b.finished );
		// 41 is the state in which the host returns to the map.
		assertEquals( 41, host.nextState );
	}
	@Test
	public void itemChosenInBattleIsUsedAndConsumed(){
		GameState.hp[ 0 ] = 10;
		Item potion = GameState.items[ 0 ];
		assertEquals( 0, potion.id );
		assertEquals( 10, potion.count );
		// What menu page 1 does when an item is chosen in the battle.
		b.entries[ b.current ].item = potion;
		b.entries[ b.current ].slotKind = 1;
		// Mode 3 with a chosen item moves on to targeting (mode 1) after one frame.
		b.mode = 3;
		b.update();
		assertEquals( 1, b.mode );
		b.onKeyPressed( 5 );
		fight( 200 );
		assertTrue( GameState.hp[ 0 ] > 100 );
		assertEquals( 9, potion.count );
	}
	@Test
	public void losingEveryMemberEndsTheBattle(){
		BattleScreen.Fighter e = b.fighters[ 1 ];
		e.attack = 999;
		e.accuracy = 999;
		e.agility = 999;
		GameState.hp[ 0 ] = 1;
		b.onKeyPressed( 5 );
		b.onKeyPressed( 5 );
		fight( 200 );
		assertEquals( 14, b.state );
		// The sentinel shows that closing the lost battle writes a new next state.
		GameScreen2.nextState = -7;
		b.onKeyPressed( 5 );
		assertTrue( b.finished );
		assertEquals( 57, GameScreen2.nextState );
	}
}
