import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;

/**
 * The in-game controller that GameScreen2 hands its state -7 to. Its own states: 40 loads the map
 * one step a frame, 41 walks it, 42 is the battle (battleScreen), 50 the menu panel (menu, a
 * ShopMenu) and 58 the message after a purchase.
 */
public final class GameScreen {
	// The map id, the entrance the player appears at, and the player position a save keeps.
	public static byte currentMap;
	public static int spawnX;
	public static int spawnY;
	public static int marker;
	// The shop row of ItemTable.shopStock the open shop sells from.
	public static int currentShop;
	public static boolean premium;
	public static boolean priceMarkup;
	// Set while the menu is opened from the battle; the menu then returns to 42.
	public static boolean inBattle;
	// Cleared on a pause; the map is refreshed before it is drawn again.
	public static boolean sceneReady;
	// Set when the markers of the people on the map have to be worked out again.
	private static boolean marksDirty;
	
	public GameScreen2 player;
	public ShopMenu menu;
	public BattleScreen battleScreen;
	public Level level;
	public int state;
	public int nextState;
	public int currentItem;
	public byte actionMode;
	// The direction keys held down, the last pressed first; -1 is a free place.
	public int[] heldKeys;
	private int loadStep;
	private int camX;
	private int camY;
	// checkCondition of each map object, the marker drawn over the people: 1 !, 0 ?
	private byte[] marks;
	
	static{
		Static.regClass( 0 );
		cinitclone();
	}
	public static void cinitclone(){
		currentMap = 5;
		spawnX = 0;
		spawnY = 0;
		marker = 0;
		currentShop = 0;
		premium = false;
		priceMarkup = false;
		inBattle = false;
		sceneReady = false;
		marksDirty = true;
	}
	public static void clears(){
		currentMap = 0;
		spawnX = 0;
		spawnY = 0;
		marker = 0;
		currentShop = 0;
		premium = false;
		priceMarkup = false;
		inBattle = false;
		sceneReady = false;
		marksDirty = false;
	}
	/**
	 * Only builds the menu panel: the save list reads its layout before any game has started, and
	 * an instance may be dropped without release.
	 */
	public GameScreen( GameScreen2 player ){
		this.player = player;
		menu = new ShopMenu( this );
		heldKeys = new int[]{ -1, -1, -1, -1 };
		state = -1;
		nextState = 40;
	}
	/**
	 * Starts a new game on the first map. A continued game loads its record over this afterwards.
	 */
	public final void init(){
		GameState.resetState();
		UnitTable.populate();
		GameState.startNewGame();
		currentMap = 5;
		marker = 0;
		spawnX = 0;
		spawnY = 0;
		currentShop = 0;
		premium = GameScreen2.settingsData != null && GameScreen2.settingsData[ 1 ] != 0;
		inBattle = false;
		sceneReady = false;
		marksDirty = true;
		for( int i = 0; i < heldKeys.length; i++ ){
			heldKeys[ i ] = -1;
		}
		if( level != null ){
			level.dispose();
			level = null;
		}
		battleScreen = null;
		state = -1;
		nextState = 40;
	}
	public final void release(){
		if( menu != null ){
			menu.unloadMenu();
		}
		if( level != null ){
			level.dispose();
			level = null;
		}
		battleScreen = null;
	}
	/**
	 * Runs every frame in -7: does nothing unless a new state was asked for.
	 */
	public final void onStateChanged(){
		if( nextState == state ){
			return;
		}
		int old = state;
		state = nextState;
		switch( state ){
			case 40:
				if( level != null ){
					level.dispose();
				}
				level = new Level();
				// The spawns of the map before are dropped; the new map adds its own.
				Effects.cinitclone();
				level.load( "map" + currentMap );
				loadStep = 0;
				break;
			case 41:
				if( old == 40 ){
					GameScreen2.continueGame = false;
					marksDirty = true;
				}
				if( old == 50 || old == 58 ){
					menu.unloadMenu();
				}
				inBattle = false;
				sceneReady = false;
				break;
			case 42:
				inBattle = false;
				break;
			case 58:
				premium = GameScreen2.settingsData[ 1 ] != 0;
				break;
		}
	}
	public final void update(){
		GameScreen2.controlMusic( ( byte )1 );
		switch( state ){
			case 40:
				level.advance( loadStep );
				loadStep++;
				if( loadStep > level.spawnTurn ){
					nextState = 41;
				}
				break;
			case 41:
				level.update();
				if( !sceneReady ){
					level.refresh();
					sceneReady = true;
				}
				walk();
				if( marksDirty ){
					markPeople();
				}
				for( int i = level.objectCount - 1; i >= 0; i-- ){
					level.objects[ i ].update();
				}
				break;
			case 42:
				battleScreen.update();
				break;
			case 50:
				menu.update();
				break;
		}
	}
	/**
	 * Moves the player one step toward the last held direction key and keeps the camera on him.
	 */
	private void walk(){
		if( level.playerIndex < 0 ){
			return;
		}
		ButtonView p = level.objects[ level.playerIndex ];
		int dir = -1;
		switch( heldKeys[ 0 ] ){
			case 2:
				dir = 0;
				break;
			case 6:
				dir = 1;
				break;
			case 8:
				dir = 2;
				break;
			case 4:
				dir = 3;
				break;
		}
		if( dir > -1 ){
			int[] box = { p.posX + p.bounds[ 0 ], p.posY + p.bounds[ 1 ], p.bounds[ 2 ], p.bounds[ 3 ] };
			int step = level.clipMove( box, dir, p.speed );
			int oldX = p.posX;
			int oldY = p.posY;
			if( dir == 0 ){
				p.posY -= step;
			}else if( dir == 1 ){
				p.posX += step;
			}else if( dir == 2 ){
				p.posY += step;
			}else{
				p.posX -= step;
			}
			p.direction = dir;
			ButtonView exit = touching( p, p.posX, p.posY - 8, true );
			if( exit != null && !travel( exit ) ){
				// A closed way: the player stays where he was.
				p.posX = oldX;
				p.posY = oldY;
				step = 0;
			}
			Score.steps += step;
			if( Effects.spawns != null && Effects.spawns.size() > 0 && nextState == 41
					&& Score.steps >= ( ( Group )Effects.spawns.elementAt( 0 ) ).range ){
				Score.reset();
				startBattle();
			}
		}
		spawnX = p.posX;
		spawnY = p.posY;
		level.camera.follow( p.posX, p.posY );
		camX = level.camera.x;
		camY = level.camera.y;
	}
	/**
	 * The map object other than the player whose box holds pixel (x, y): an exit (kind 10 with a
	 * target map) when exits is set, else a person, a chest or a spot to talk to.
	 */
	private ButtonView touching( ButtonView p, int x, int y, boolean exits ){
		for( int i = 0; i < level.objectCount; i++ ){
			ButtonView o = level.objects[ i ];
			if( o == p || exits != ( o.kind == 10 && o.stats.attack > 0 ) ){
				continue;
			}
			int left = o.posX + o.bounds[ 0 ];
			int top = o.posY + o.bounds[ 1 ];
			if( x >= left && x < left + o.bounds[ 2 ] && y >= top && y < top + o.bounds[ 3 ] ){
				return o;
			}
		}
		return null;
	}
	/**
	 * Takes exit: when Config.links opens the way (propagateFlags marks the slot of the map it
	 * leads to) the linked map is loaded at the exit's entrance marker.
	 */
	private boolean travel( ButtonView exit ){
		boolean[] open = ItemTable.propagateFlags( ItemTable.buildUnlockFlags(), currentMap, exit.direction );
		byte slot = ItemTable.mapSlot( ( byte )exit.stats.attack );
		if( slot < 0 || slot >= open.length || !open[ slot ] ){
			return false;
		}
		currentMap = ( byte )exit.stats.attack;
		marker = exit.stats.range;
		nextState = 40;
		return true;
	}
	/**
	 * Key 5 (or 11 before a shop keeper) on the map: acts on what the player faces. A person
	 * with a quest opens the quest dialog (page 12); a shop keeper (39, 40) opens his town's shop,
	 * buying (9) or with 11 selling (10); a chest (200 and up) gives its item once; anyone else
	 * answers with his command code.
	 */
	private void act( int key ){
		ButtonView p = level.objects[ level.playerIndex ];
		int x = p.posX + ( p.direction == 1 ? 16 : p.direction == 3 ? -16 : 0 );
		int y = p.posY - 8 + ( p.direction == 2 ? 16 : p.direction == 0 ? -16 : 0 );
		int who = -1;
		ButtonView o = touching( p, x, y, false );
		if( o != null ){
			who = o.type;
		}else{
			for( int i = 0; i < level.groupCount; i++ ){
				if( Math.abs( level.groups[ i ].x - x ) < 8 && Math.abs( level.groups[ i ].y - 8 - y ) < 8 ){
					who = 100;
				}
			}
		}
		if( who < 0 ){
			return;
		}
		if( who >= 200 ){
			int bit = 1 << who - 200;
			if( ( UnitTable.flags[ currentMap ] & bit ) == 0 ){
				Item item = ItemTable.itemFor( currentMap, who );
				if( item != null ){
					GameState.addItem( item );
				}
				UnitTable.flags[ currentMap ] |= bit;
			}
			o.frame = 1;
			return;
		}
		int[] quests = ItemTable.offeredQuests( currentMap, who );
		if( quests[ 0 ] > 1 ){
			menu.kind = 0;
			menu.itemId = ( short )quests[ 1 ];
			openMenu( 12 );
			return;
		}
		if( who == 39 || who == 40 ){
			currentShop = ItemTable.shopIndex( currentMap, who );
			openMenu( key == 11 ? 10 : 9 );
			return;
		}
		ItemTable.getCommandCode( currentMap, who );
	}
	/** Works out the marker of every person on the map again. */
	private void markPeople(){
		marks = new byte[ level.objectCount ];
		for( int i = 0; i < level.objectCount; i++ ){
			marks[ i ] = level.objects[ i ].kind == 0 ? -1 : ItemTable.checkCondition( currentMap, level.objects[ i ].type );
		}
		marksDirty = false;
	}
	/**
	 * Opens the menu panel on the given page.
	 */
	public final void openMenu( int page ){
		menu.loadMenu();
		menu.onCommand( page );
		nextState = 50;
	}
	public final void startBattle(){
		battleScreen = new BattleScreen( this );
		battleScreen.start();
		nextState = 42;
	}
	public final void paint( Graphics g ){
		switch( state ){
			case 40:
				g.setClip( 0, 0, 320, 240 );
				g.setColor( 0 );
				g.fillRect( 0, 0, 320, 240 );
				RandomUtil.drawLoading( g, loadStep, Math.max( loadStep, level.spawnTurn + 1 ) );
				break;
			case 41:
				paintHud( g );
				break;
			case 42:
				battleScreen.paint( g );
				break;
			case 50:
				menu.paint( g );
				break;
			case 58:
				paintHud( g );
				g.setFont( GameScreen2.smallFont );
				RandomUtil.drawDialog( g, 72, 70, 176, GameScreen2.lineHeight << 2 );
				g.setColor( 0 );
				GameScreen2.textPanel.paint( g, 72 + GameScreen2.spacing, 70 + GameScreen2.spacing, 17, 0, true );
				GameScreen2.drawSoftKey( g, 2, 318, 238, ( byte )1 );
				break;
		}
	}
	/**
	 * The map with the soft-key label over it.
	 */
	public final void paintHud( Graphics g ){
		paintWorld( g );
		GameScreen2.drawSoftKey( g, 2, 318, 238, ( byte )1 );
		// drawSoftKey leaves the clip on the key; the exit box and the 58 message draw after this.
		g.setClip( 0, 0, 320, 240 );
	}
	/**
	 * The map alone; black while none is loaded, since the menus draw it behind them at any time.
	 */
	public final void paintWorld( Graphics g ){
		g.setClip( 0, 0, 320, 240 );
		g.setColor( 0 );
		g.fillRect( 0, 0, 320, 240 );
		if( level != null && level.objects != null && state != 40 ){
			level.paint( g, camX, camY, GameScreen2.frameTick );
			for( int i = 0; i < level.objectCount; i++ ){
				ButtonView o = level.objects[ i ];
				if( o.kind == 10 ){
					continue;
				}
				o.paint( g, camX, camY );
				if( marks != null && i < marks.length && marks[ i ] >= 0 ){
					g.setColor( 0xffff00 );
					g.drawString( marks[ i ] == 1 ? "!" : "?", o.posX - camX, o.posY + o.bounds[ 1 ] - camY - 2, Graphics.BOTTOM | Graphics.HCENTER );
				}
			}
		}
	}
	public final void onKeyPressed( int key ){
		switch( state ){
			case 41:
				if( key == 2 || key == 4 || key == 6 || key == 8 ){
					onKeyReleased( key );
					for( int i = heldKeys.length - 1; i > 0; i-- ){
						heldKeys[ i ] = heldKeys[ i - 1 ];
					}
					heldKeys[ 0 ] = key;
				}else if( key == 10 ){
					openMenu( 0 );
				}else if( key == 5 || key == 11 ){
					act( key );
				}
				break;
			case 42:
				battleScreen.onKeyPressed( key );
				break;
			case 50:
				menu.handleKey( key );
				break;
			case 58:
				if( key == 5 || key == 10 ){
					if( actionMode == 1 ){
						nextState = 50;
					}else{
						nextState = 41;
					}
				}
				break;
		}
	}
	public final void onKeyReleased( int key ){
		for( int i = 0; i < heldKeys.length; i++ ){
			if( heldKeys[ i ] == key ){
				for( int j = i; j < heldKeys.length - 1; j++ ){
					heldKeys[ j ] = heldKeys[ j + 1 ];
				}
				heldKeys[ heldKeys.length - 1 ] = -1;
				break;
			}
		}
		if( state == 42 ){
			battleScreen.onKeyReleased( key );
		}else if( state == 50 ){
			menu.onKeyReleased( key );
		}
	}
	/**
	 * The message shown in 58 after a purchase: the billing point's own text.
	 */
	public final void setMenuText( int point ){
		GameScreen2.textPanel.setSize( 176 - ( GameScreen2.spacing << 1 ), ( GameScreen2.lineHeight << 2 ) - ( GameScreen2.spacing << 1 ) );
		GameScreen2.textPanel.setText( ScoreCanvas.lookupText( "\u8ba1\u8d39\u70b9_\u63cf\u8ff0_" + point ) );
		GameScreen2.textPanel.setColor( 0 );
	}
	/**
	 * A consumable used from the menu on a member (variant 0) restores 100 HP. The caller takes
	 * the item away.
	 */
	public final void useConsumable( int member, Item item ){
		if( item.variant == 0 ){
			GameState.hp[ member ] = ( short )Math.min( GameState.hp[ member ] + 100, GameState.maxHp[ member ] );
		}
	}
	/**
	 * A healing skill used from the menu: 10 restores every member, 8 heals and 11 revives the
	 * target by 60% of its HP.
	 */
	public final void useSkill( int caster, int skill, int target ){
		GameState.mp[ caster ] -= ItemTable.getCost( ( short )skill );
		if( skill == 10 ){
			for( int i = 0; i < GameState.hp.length; i++ ){
				if( GameState.hp[ i ] > 0 ){
					GameState.hp[ i ] = GameState.maxHp[ i ];
				}
			}
		}else if( target > -1 ){
			GameState.hp[ target ] = ( short )Math.min( GameState.hp[ target ] + GameState.maxHp[ target ] * 60 / 100, GameState.maxHp[ target ] );
		}
	}
	/**
	 * Accepts quest id: it goes into the quest log.
	 */
	public final void acceptQuest( int id ){
		UnitTable.units[ id ].status = 2;
		GameState.questLog[ GameState.questCount++ ] = id;
		marksDirty = true;
	}
	/**
	 * Completes quest id: takes the items it asked for, gives its gold and its reward (the chosen
	 * one where it offers two) and takes it off the log.
	 */
	public final void completeQuest( int id, int choice ){
		UnitData u = UnitTable.units[ id ];
		if( u.status != 3 && u.requiredItems != null ){
			for( int i = 0; i < u.requiredItems.length; i++ ){
				GameState.consumeItem( u.requiredItems[ i ], u.requiredItems[ i ].count );
			}
		}
		GameState.gold += u.price;
		if( u.rewards != null ){
			if( u.rewards.length > 1 ){
				GameState.addItem( new Item( u.rewards[ choice ].id, u.rewards[ choice ].count ) );
			}else{
				GameState.addItem( new Item( u.rewards[ 0 ].id, u.rewards[ 0 ].count ) );
			}
		}
		u.status = 4;
		removeQuest( id );
		GameState.unlockSkill( ( byte )id );
	}
	/**
	 * Gives up quest id: it can be taken again.
	 */
	public final void abandonQuest( int id ){
		UnitTable.units[ id ].status = 1;
		removeQuest( id );
	}
	private void removeQuest( int id ){
		for( int i = 0; i < GameState.questCount; i++ ){
			if( GameState.questLog[ i ] == id ){
				for( int j = i; j < GameState.questCount - 1; j++ ){
					GameState.questLog[ j ] = GameState.questLog[ j + 1 ];
				}
				GameState.questCount--;
				break;
			}
		}
		marksDirty = true;
	}
	/**
	 * Leaving a shop: the people's markers depend on the items held.
	 */
	public static void refreshItemFlags(){
		marksDirty = true;
	}
	/**
	 * Writes everything a resumed game needs into record (3 to 5).
	 */
	public static void saveGame( int record ){
		try{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream( bytes );
			out.writeByte( 1 );
			out.writeByte( currentMap );
			out.writeInt( spawnX );
			out.writeInt( spawnY );
			out.writeByte( GameState.activeSlots );
			out.writeInt( GameState.gold );
			out.writeShort( GameState.itemKinds );
			for( int i = 0; i < GameState.itemKinds; i++ ){
				out.writeShort( GameState.items[ i ].id );
				out.writeByte( GameState.items[ i ].count );
			}
			out.writeInt( GameState.questCount );
			writeInts( out, GameState.questLog );
			writeBytes( out, GameState.partySlots );
			writeBytes( out, GameState.levels );
			writeInts( out, GameState.exp );
			writeShorts( out, GameState.hp );
			writeShorts( out, GameState.maxHp );
			writeShorts( out, GameState.mp );
			writeShorts( out, GameState.maxMp );
			writeShorts( out, GameState.baseAttack );
			writeShorts( out, GameState.baseDefense );
			writeShorts( out, GameState.baseAgility );
			writeShorts( out, GameState.baseLuck );
			writeShorts( out, GameState.baseAccuracy );
			out.writeByte( GameState.skillSlots.length );
			for( int i = 0; i < GameState.skillSlots.length; i++ ){
				writeBytes( out, GameState.skillSlots[ i ] );
				writeShorts( out, GameState.equipment[ i ] );
			}
			out.writeByte( UnitTable.units.length );
			for( int i = 0; i < UnitTable.units.length; i++ ){
				out.writeByte( UnitTable.units[ i ].status );
				out.writeByte( UnitTable.units[ i ].groupId );
			}
			writeBytes( out, UnitTable.flags );
			out.flush();
			GameScreen2.recordStore.writeRecord( record, bytes.toByteArray() );
		}catch( Exception e ){
		}
	}
	/**
	 * Reads record back over the new game init has set up. A record never saved (the blank copy
	 * made on the first run) is left alone.
	 */
	public static void loadGame( int record ){
		byte[] data = GameScreen2.recordStore.readRecord( record );
		if( data == null || data.length < 2 || data[ 0 ] != 1 ){
			return;
		}
		try{
			DataInputStream in = new DataInputStream( new ByteArrayInputStream( data ) );
			in.readByte();
			currentMap = in.readByte();
			spawnX = in.readInt();
			spawnY = in.readInt();
			// The player is placed at spawnX/spawnY; no entrance may add a second one.
			marker = -1;
			GameState.activeSlots = in.readByte();
			GameState.gold = in.readInt();
			GameState.itemKinds = in.readShort();
			// An empty inventory is null, as consumeItem leaves it; addItem fails on an empty array.
			GameState.items = GameState.itemKinds > 0 ? new Item[ GameState.itemKinds ] : null;
			for( int i = 0; i < GameState.itemKinds; i++ ){
				GameState.items[ i ] = new Item( in.readShort(), in.readByte() );
			}
			GameState.questCount = in.readInt();
			readInts( in, GameState.questLog );
			readBytes( in, GameState.partySlots );
			readBytes( in, GameState.levels );
			readInts( in, GameState.exp );
			readShorts( in, GameState.hp );
			readShorts( in, GameState.maxHp );
			readShorts( in, GameState.mp );
			readShorts( in, GameState.maxMp );
			readShorts( in, GameState.baseAttack );
			readShorts( in, GameState.baseDefense );
			readShorts( in, GameState.baseAgility );
			readShorts( in, GameState.baseLuck );
			readShorts( in, GameState.baseAccuracy );
			int n = in.readByte();
			for( int i = 0; i < n; i++ ){
				readBytes( in, GameState.skillSlots[ i ] );
				readShorts( in, GameState.equipment[ i ] );
			}
			n = in.readByte() & 0xFF;
			for( int i = 0; i < n; i++ ){
				UnitTable.units[ i ].status = in.readByte();
				UnitTable.units[ i ].groupId = in.readByte();
			}
			readBytes( in, UnitTable.flags );
		}catch( Exception e ){
		}
		marksDirty = true;
	}
	private static void writeBytes( DataOutputStream out, byte[] a ) throws java.io.IOException{
		out.writeShort( a.length );
		out.write( a );
	}
	private static void writeShorts( DataOutputStream out, short[] a ) throws java.io.IOException{
		out.writeShort( a.length );
		for( int i = 0; i < a.length; i++ ){
			out.writeShort( a[ i ] );
		}
	}
	private static void writeInts( DataOutputStream out, int[] a ) throws java.io.IOException{
		out.writeShort( a.length );
		for( int i = 0; i < a.length; i++ ){
			out.writeInt( a[ i ] );
		}
	}
	private static void readBytes( DataInputStream in, byte[] a ) throws java.io.IOException{
		int n = in.readShort();
		for( int i = 0; i < n; i++ ){
			a[ i ] = in.readByte();
		}
	}
	private static void readShorts( DataInputStream in, short[] a ) throws java.io.IOException{
		int n = in.readShort();
		for( int i = 0; i < n; i++ ){
			a[ i ] = in.readShort();
		}
	}
	private static void readInts( DataInputStream in, int[] a ) throws java.io.IOException{
		int n = in.readShort();
		for( int i = 0; i < n; i++ ){
			a[ i ] = in.readInt();
		}
	}
}
