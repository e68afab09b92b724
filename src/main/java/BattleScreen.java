import javax.microedition.lcdui.Graphics;

/**
 * The battle GameScreen runs in its state 42 (its battleScreen). Its own states: 10 the enemies
 * appear, 11 each living member picks a command (mode 2 the command list, 1 a target, 4 a skill,
 * 0 the menu panel is open, 3 the menu came back with an item), 12 the round is fought, 13 won,
 * 14 lost, 15 back from a purchase (billing point 5 ends the battle, 6 resumes it).
 */
public final class BattleScreen {
	/** A party member's command for the coming round, one per member in the battle. */
	public static final class Entry{
		// The item chosen on menu page 1, and where it goes: 1 on a member, 0 at an enemy.
		public Item item;
		public byte slotKind;
		// Set once the command is chosen; the menu clears it when the item choice is cancelled.
		public boolean active;
		// 0 attack, 1 skill, 2 item.
		public byte command;
		public byte skill;
		// Index into fighters.
		public int target;
	}
	/**
	 * One fighter. id is its battle id: 10 + member for the party (as GameState.unlockLevels),
	 * the enemy id (ItemTable.loadStats) for an enemy.
	 */
	public static final class Fighter{
		public short id;
		// The party slot, -1 for an enemy; an enemy keeps its own hp and mp here.
		public byte member;
		public short rank;
		public int hp;
		public int maxHp;
		public int mp;
		public int attack;
		public int defense;
		public int agility;
		public int luck;
		public int accuracy;
	}

	// The commands of mode 2.
	private static String[] labels;

	public Entry[] entries;
	public int current;
	// The party (in the order of entries) then the enemies.
	public Fighter[] fighters;
	public int activeFighter;
	public byte mode;
	public int state;
	public int nextState;
	public boolean finished;
	private GameScreen host;
	private int backdrop;
	private int timer;
	private int cursor;
	private boolean targetParty;
	private byte[] skills;
	private int[] order;
	private int turn;
	private String message;
	private int exp;
	private int gold;
	private Item[] loot;

	static{
		Static.regClass( 6 );
		cinitclone();
	}
	public static void cinitclone(){
		labels = new String[]{ "T\u1ea5n c\u00f4ng", "K\u1ef9 n\u0103ng", "V\u1eadt ph\u1ea9m", "Tho\u00e1t" };
	}
	public static void clears(){
		labels = null;
	}
	public BattleScreen( GameScreen host ){
		this.host = host;
		backdrop = -1;
	}
	/**
	 * Sets up a battle on GameScreen.currentMap: 1 to 3 enemies of the map (rollTier, rollSlots)
	 * against the members 0 to 3 in GameState.partySlots.
	 */
	public void start(){
		int n = 0;
		for( int i = 0; i < GameState.partySlots.length; i++ ){
			if( GameState.partySlots[ i ] > -1 && GameState.partySlots[ i ] < 4 ){
				n++;
			}
		}
		int tier = ItemTable.rollTier();
		short[] ids = ItemTable.rollSlots( GameScreen.currentMap );
		entries = new Entry[ n ];
		fighters = new Fighter[ n + tier ];
		n = 0;
		for( int i = 0; i < GameState.partySlots.length; i++ ){
			byte m = GameState.partySlots[ i ];
			if( m > -1 && m < 4 ){
				Fighter f = new Fighter();
				f.id = GameState.unlockLevels[ m ];
				f.member = m;
				f.rank = GameState.levels[ m ];
				f.attack = GameState.attack[ m ];
				f.defense = GameState.defense[ m ];
				f.agility = GameState.agility[ m ];
				f.luck = GameState.luck[ m ];
				f.accuracy = GameState.accuracy[ m ];
				entries[ n ] = new Entry();
				fighters[ n++ ] = f;
			}
		}
		for( int i = 0; i < tier; i++ ){
			// Row: level, hp, mp, attack, defense, agility, luck, accuracy.
			short[] s = ItemTable.loadStats( ids[ i ] );
			Fighter f = new Fighter();
			f.id = ids[ i ];
			f.member = -1;
			f.rank = s[ 0 ];
			f.hp = f.maxHp = s[ 1 ];
			f.mp = s[ 2 ];
			f.attack = s[ 3 ];
			f.defense = s[ 4 ];
			f.agility = s[ 5 ];
			f.luck = s[ 6 ];
			f.accuracy = s[ 7 ];
			fighters[ n + i ] = f;
		}
		backdrop = ImageBank.load( ItemTable.terrainName() );
		finished = false;
		current = 0;
		activeFighter = 0;
		mode = 2;
		message = null;
		timer = 20;
		state = -1;
		nextState = 10;
	}
	private static int hp( Fighter f ){
		return f.member > -1 ? GameState.hp[ f.member ] : f.hp;
	}
	private static void setHp( Fighter f, int v ){
		if( f.member > -1 ){
			GameState.hp[ f.member ] = ( short )v;
		}else{
			f.hp = v;
		}
	}
	/** True when a fighter of the side (party or enemies) still stands. */
	private boolean alive( boolean party ){
		for( int i = 0; i < fighters.length; i++ ){
			if( ( fighters[ i ].member > -1 ) == party && hp( fighters[ i ] ) > 0 ){
				return true;
			}
		}
		return false;
	}
	private void changeState(){
		int old = state;
		state = nextState;
		switch( state ){
			case 11:
				if( old == 10 || old == 12 ){
					for( int i = 0; i < entries.length; i++ ){
						entries[ i ].active = false;
						entries[ i ].item = null;
					}
					current = -1;
					nextMember();
				}
				break;
			case 12:
				// Everybody standing acts once, the most agile first.
				order = null;
				for( int i = 0; i < fighters.length; i++ ){
					if( hp( fighters[ i ] ) > 0 ){
						order = RandomUtil.append( order, i );
					}
				}
				for( int i = 1; i < order.length; i++ ){
					for( int j = i; j > 0 && fighters[ order[ j ] ].agility > fighters[ order[ j - 1 ] ].agility; j-- ){
						int t = order[ j ];
						order[ j ] = order[ j - 1 ];
						order[ j - 1 ] = t;
					}
				}
				turn = 0;
				timer = 0;
				break;
			case 13:
				win();
				break;
			case 14:
				message = "Th\u1ea5t b\u1ea1i";
				break;
			case 15:
				if( finished ){
					end();
				}else{
					nextState = 11;
					mode = 2;
				}
				break;
		}
	}
	public void update(){
		if( nextState != state ){
			changeState();
		}
		switch( state ){
			case 10:
				if( --timer <= 0 ){
					nextState = 11;
				}
				break;
			case 11:
				if( !alive( true ) ){
					nextState = 14;
				}else if( mode == 3 ){
					// The menu came back with an item for entries[ current ].
					Entry e = entries[ current ];
					if( e.item == null ){
						mode = 2;
					}else{
						e.command = 2;
						pickTarget( e.slotKind == 1 );
					}
				}
				break;
			case 12:
				if( timer > 0 ){
					timer--;
				}else if( !alive( false ) ){
					nextState = 13;
				}else if( !alive( true ) ){
					nextState = 14;
				}else if( turn < order.length ){
					act( order[ turn++ ] );
				}else{
					nextState = 11;
				}
				break;
		}
	}
	/** Moves to the next living member without a command, or starts the round. */
	private void nextMember(){
		for( int i = current + 1; i < entries.length; i++ ){
			if( hp( fighters[ i ] ) > 0 && !entries[ i ].active ){
				current = i;
				activeFighter = i;
				mode = 2;
				cursor = 0;
				return;
			}
		}
		nextState = 12;
	}
	private void pickTarget( boolean party ){
		targetParty = party;
		cursor = -1;
		moveTarget( 1 );
		mode = 1;
	}
	/** Steps the target cursor to the next fighter of the chosen side, living ones only for enemies. */
	private void moveTarget( int step ){
		for( int k = 0; k < fighters.length; k++ ){
			cursor = ( cursor + step + fighters.length ) % fighters.length;
			Fighter f = fighters[ cursor ];
			if( ( f.member > -1 ) == targetParty && ( targetParty || hp( f ) > 0 ) ){
				return;
			}
		}
	}
	private void choose( int command ){
		Entry e = entries[ current ];
		e.command = ( byte )command;
		switch( command ){
			case 0:
				pickTarget( false );
				break;
			case 1:
				byte m = fighters[ current ].member;
				skills = null;
				for( int i = 0; i < GameState.skillSlots[ m ].length; i++ ){
					if( GameState.skillSlots[ m ][ i ] != -1 ){
						skills = RandomUtil.append( skills, ( byte )( 8 * m + GameState.skillSlots[ m ][ i ] ) );
					}
				}
				if( skills != null ){
					cursor = 0;
					mode = 4;
				}
				break;
			case 2:
				boolean any = false;
				for( int i = 0; i < GameState.itemKinds; i++ ){
					if( GameState.items[ i ].type == 0 ){
						any = true;
					}
				}
				if( any ){
					// The item page returns to 42 with mode 3 and the item, or mode 2.
					e.item = null;
					e.active = true;
					GameScreen.inBattle = true;
					mode = 0;
					host.openMenu( 1 );
				}else{
					purchase( 6 );
				}
				break;
			case 3:
				purchase( 5 );
				break;
		}
	}
	/** Offers billing point 5 (ends the battle) or 6 (supplies); a paid one comes back in 15. */
	private void purchase( int point ){
		host.currentItem = point;
		host.player.dialog.showDetail( host.currentItem, host.player );
	}
	private void confirm( int target ){
		Entry e = entries[ current ];
		e.target = target;
		e.active = true;
		nextMember();
	}
	/** A hit of percent of a normal one: it needs accuracy against agility; luck may double it. */
	private int strike( Fighter a, Fighter d, int percent ){
		if( RandomUtil.nextInt( 100 ) >= 70 + a.accuracy - d.agility / 2 ){
			return 0;
		}
		int dmg = Math.max( 1, a.attack * 2 - d.defense ) * ( 90 + RandomUtil.nextInt( 21 ) ) / 100 * percent / 100;
		if( RandomUtil.nextInt( 100 ) < a.luck / 5 ){
			dmg <<= 1;
		}
		dmg = Math.max( 1, dmg );
		setHp( d, Math.max( 0, hp( d ) - dmg ) );
		return dmg;
	}
	/** A living fighter of the side: the given one while it stands, else the first. */
	private int standing( int t, boolean party ){
		if( t > -1 && t < fighters.length && hp( fighters[ t ] ) > 0 && ( fighters[ t ].member > -1 ) == party ){
			return t;
		}
		for( int i = 0; i < fighters.length; i++ ){
			if( hp( fighters[ i ] ) > 0 && ( fighters[ i ].member > -1 ) == party ){
				return i;
			}
		}
		return -1;
	}
	private String name( Fighter f ){
		if( f.member > -1 ){
			return Strings.characterNames[ f.member ];
		}
		return "Qu\u00e1i v\u1eadt " + f.id;
	}
	private void act( int i ){
		Fighter f = fighters[ i ];
		if( hp( f ) <= 0 ){
			return;
		}
		activeFighter = i;
		timer = 10;
		if( f.member < 0 ){
			int t = standing( RandomUtil.nextInt( fighters.length ), true );
			report( f, fighters[ t ], "", strike( f, fighters[ t ], 100 ) );
			return;
		}
		Entry e = entries[ i ];
		if( !e.active ){
			timer = 0;
			return;
		}
		switch( e.command ){
			case 0:{
				int t = standing( e.target, false );
				report( f, fighters[ t ], "", strike( f, fighters[ t ], 100 ) );
				break;
			}
			case 1:{
				int cost = ItemTable.getCost( e.skill );
				String s = ItemTable.getName( e.skill );
				if( GameState.mp[ f.member ] < cost ){
					message = s + ": kh\u00f4ng \u0111\u1ee7 MP";
				}else if( e.skill == 8 || e.skill == 10 || e.skill == 11 ){
					// The healing skills of the menu: useSkill takes the MP.
					host.useSkill( f.member, e.skill, e.skill == 10 ? -1 : fighters[ e.target ].member );
					message = name( f ) + ": " + s;
				}else{
					GameState.mp[ f.member ] -= cost;
					int t = standing( e.target, false );
					report( f, fighters[ t ], s, strike( f, fighters[ t ], 150 ) );
				}
				break;
			}
			case 2:{
				if( e.item == null || !held( e.item ) ){
					timer = 0;
					break;
				}
				String s = Strings.itemNames[ e.item.id ];
				if( e.slotKind == 1 ){
					host.useConsumable( fighters[ e.target ].member, e.item );
					message = name( f ) + ": " + s;
				}else{
					// Thrown at an enemy: twice the thrower's attack, no defence.
					int t = standing( e.target, false );
					int dmg = Math.max( 1, f.attack * 2 );
					setHp( fighters[ t ], Math.max( 0, hp( fighters[ t ] ) - dmg ) );
					report( f, fighters[ t ], s, dmg );
				}
				GameState.consumeItem( e.item, 1 );
				break;
			}
		}
	}
	private boolean held( Item item ){
		for( int i = 0; i < GameState.itemKinds; i++ ){
			if( GameState.items[ i ].id == item.id ){
				return true;
			}
		}
		return false;
	}
	private void report( Fighter a, Fighter d, String what, int dmg ){
		message = name( a ) + " " + what + " > " + name( d ) + ( dmg > 0 ? " -" + dmg : " Tr\u01b0\u1ee3t" );
	}
	/**
	 * Each enemy gives exp and gold by its level, its loot table (lootFor) and, when rollEncounter
	 * hits, the piece pickVariant names. Every standing member gets the whole exp.
	 */
	private void win(){
		exp = 0;
		gold = 0;
		loot = null;
		for( int i = entries.length; i < fighters.length; i++ ){
			Fighter f = fighters[ i ];
			exp += f.rank * 20;
			gold += f.rank * 10;
			Item[] drops = ItemTable.lootFor( f.id );
			for( int k = 0; drops != null && k < drops.length; k++ ){
				loot = RandomUtil.append( loot, drops[ k ] );
			}
			if( ItemTable.rollEncounter( f.id ) ){
				byte v = ItemTable.pickVariant( f.id );
				if( v > -1 ){
					loot = RandomUtil.append( loot, new Item( v, ( byte )1 ) );
				}
			}
		}
		for( int i = 0; i < entries.length; i++ ){
			byte m = fighters[ i ].member;
			if( GameState.hp[ m ] > 0 ){
				GameState.exp[ m ] += exp;
				GameState.levelUp( m );
			}
		}
		GameState.gold = Math.min( GameState.gold + gold, 999999 );
		for( int k = 0; loot != null && k < loot.length; k++ ){
			GameState.addItem( loot[ k ] );
		}
		message = "Chi\u1ebfn th\u1eafng";
	}
	/** Back to the map. */
	private void end(){
		if( backdrop > -1 ){
			ImageBank.release( backdrop );
			backdrop = -1;
		}
		finished = true;
		host.nextState = 41;
	}
	public void onKeyPressed( int key ){
		boolean ok = key == 5 || key == 10;
		switch( state ){
			case 10:
				if( ok ){
					nextState = 11;
				}
				break;
			case 11:
				keyCommand( key, ok );
				break;
			case 13:
				if( ok ){
					end();
				}
				break;
			case 14:
				if( ok ){
					finished = true;
					GameScreen2.nextState = 57;
				}
				break;
		}
	}
	private void keyCommand( int key, boolean ok ){
		Entry e = entries[ current ];
		switch( mode ){
			case 2:
				if( key == 2 || key == 4 ){
					cursor = ( cursor + labels.length - 1 ) % labels.length;
				}else if( key == 8 || key == 6 ){
					cursor = ( cursor + 1 ) % labels.length;
				}else if( ok ){
					choose( cursor );
				}else if( key == 11 ){
					// Back to the previous member, whose command is dropped.
					for( int i = current - 1; i >= 0; i-- ){
						if( hp( fighters[ i ] ) > 0 ){
							current = i;
							activeFighter = i;
							entries[ i ].active = false;
							entries[ i ].item = null;
							cursor = 0;
							break;
						}
					}
				}
				break;
			case 1:
				if( key == 2 || key == 4 ){
					moveTarget( -1 );
				}else if( key == 8 || key == 6 ){
					moveTarget( 1 );
				}else if( ok ){
					confirm( cursor );
				}else if( key == 11 ){
					e.active = false;
					e.item = null;
					cursor = 0;
					mode = 2;
				}
				break;
			case 4:
				if( key == 2 || key == 4 ){
					cursor = ( cursor + skills.length - 1 ) % skills.length;
				}else if( key == 8 || key == 6 ){
					cursor = ( cursor + 1 ) % skills.length;
				}else if( ok ){
					byte s = skills[ cursor ];
					if( GameState.mp[ fighters[ current ].member ] >= ItemTable.getCost( s ) ){
						e.skill = s;
						if( s == 10 ){
							confirm( -1 );
						}else if( s == 8 || s == 11 ){
							pickTarget( true );
						}else{
							pickTarget( false );
						}
					}
				}else if( key == 11 ){
					cursor = 1;
					mode = 2;
				}
				break;
		}
	}
	public void onKeyReleased( int key ){
	}
	public void paint( Graphics g ){
		g.setClip( 0, 0, 320, 240 );
		if( backdrop > -1 && ImageBank.images[ backdrop ] != null ){
			g.drawImage( ImageBank.images[ backdrop ], 0, 0, 20 );
		}else{
			g.setColor( 0x203040 );
			g.fillRect( 0, 0, 320, 240 );
		}
		if( GameScreen2.smallFont != null ){
			g.setFont( GameScreen2.smallFont );
		}
		int line = g.getFont().getHeight();
		int e = 0;
		int p = 0;
		for( int i = 0; fighters != null && i < fighters.length; i++ ){
			Fighter f = fighters[ i ];
			int x;
			int y;
			if( f.member < 0 ){
				x = 20;
				y = 10 + 50 * e++;
			}else{
				x = 200;
				y = 10 + 40 * p++;
			}
			boolean marked = state == 11 && ( mode == 1 && i == cursor || mode != 1 && i == current ) || state == 12 && i == activeFighter;
			g.setColor( marked ? 0xffff00 : 0xffffff );
			g.drawString( name( f ), x, y, 20 );
			int max = f.member > -1 ? GameState.maxHp[ f.member ] : f.maxHp;
			RandomUtil.drawGauge( g, x, y + line + 1, hp( f ), max, ( byte )1 );
			if( f.member > -1 ){
				g.setColor( 0xffffff );
				g.drawString( "HP " + hp( f ) + "/" + max + " MP " + GameState.mp[ f.member ], x, y + line + 6, 20 );
			}
		}
		RandomUtil.drawPanel( g, 4, 168, 312, 68 );
		g.setClip( 0, 0, 320, 240 );
		g.setColor( 0xffffff );
		if( state == 11 && mode == 2 ){
			for( int i = 0; i < labels.length; i++ ){
				g.setColor( i == cursor ? 0xffff00 : 0xffffff );
				g.drawString( labels[ i ], 12 + 76 * i, 176, 20 );
			}
		}else if( state == 11 && mode == 4 ){
			for( int i = 0; i < skills.length; i++ ){
				g.setColor( i == cursor ? 0xffff00 : 0xffffff );
				g.drawString( ItemTable.getName( skills[ i ] ) + " " + ItemTable.getCost( skills[ i ] ), 12 + 150 * ( i & 1 ), 172 + line * ( i >> 1 ), 20 );
			}
		}else if( state == 13 ){
			g.drawString( message, 12, 172, 20 );
			g.drawString( "Kinh nghi\u1ec7m " + exp + "  V\u00e0ng " + gold, 12, 172 + line, 20 );
			StringBuffer sb = new StringBuffer();
			for( int k = 0; loot != null && k < loot.length; k++ ){
				sb.append( Strings.itemNames[ loot[ k ].id ] ).append( ' ' );
			}
			g.drawString( sb.toString(), 12, 172 + 2 * line, 20 );
		}else if( message != null ){
			g.drawString( message, 12, 176, 20 );
		}
	}
}
