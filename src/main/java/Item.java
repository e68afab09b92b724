/**
 * One stack of an item: its id and how many are held. Everything else follows from the id, in
 * the bands the item tables use: 0 to 25 consumables (type 0), 26 to 76 weapons (type 2), 77 to
 * 103 armour (type 3), 104 to 127 accessories (type 4), 128 to 201 materials (type 1), 202 and
 * up key and quest items (type 5). Id -1 is an empty equipment slot and has type -1.
 */
public final class Item {
	public short id;
	public byte count;
	/** 0 consumable, 1 material, 2 weapon, 3 armour, 4 accessory, 5 key item. */
	public byte type;
	/**
	 * For a weapon the party member that can hold it (the id bands of
	 * ItemTable.matchesRequirement); for a consumable 1 when it is thrown at an enemy (ids 15 to
	 * 17), else 0, used on a member.
	 */
	public byte variant;
	/**
	 * The sell class: 2 is a consumable found only as loot (ids 18 to 24), which sells at a
	 * fixed price; 3 cannot be sold (id 37, the one priced below 0).
	 */
	public byte grade;

	public Item( short id, byte count ){
		this.id = id;
		this.count = count;
		if( id < 0 ){
			type = -1;
		}else if( id <= 25 ){
			type = 0;
			if( id >= 15 && id <= 17 ){
				variant = 1;
			}
			if( id >= 18 && id <= 24 ){
				grade = 2;
			}
		}else if( id <= 76 ){
			type = 2;
			variant = ( byte )( id < 40 ? 0 : id < 53 ? 1 : id < 66 ? 2 : 3 );
			if( id == 37 ){
				grade = 3;
			}
		}else if( id <= 103 ){
			type = 3;
		}else if( id <= 127 ){
			type = 4;
		}else if( id <= 201 ){
			type = 1;
		}else{
			type = 5;
		}
	}
	/**
	 * 0 for the same item. Otherwise the sign puts the lower id first: GameState keeps items so
	 * that compare( items[ i ], items[ i + 1 ] ) is above 0, which is ascending ids.
	 */
	public static int compare( Item a, Item b ){
		return b.id - a.id;
	}
}
