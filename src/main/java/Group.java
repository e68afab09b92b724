/**
 * The stat block of a map group (entry type 100), of a spawn (entry type 103, handed to
 * Effects.addSpawn) and of every map object (ButtonView.stats). Groups also keep their map position.
 */
public final class Group {
	public int x;
	public int y;
	public byte health;
	public short range;
	public short defense;
	public int direction;
	public int action;
	public int attack;
}
