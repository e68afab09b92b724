/**
 * One entry of UnitTable.units: a story step, an NPC or a quest (ids 56 and up). status runs 0
 * closed, 1 open (not taken yet), 2 in progress, 3 ready to hand in, 4 done. A unit with a parent waits until
 * the parent is done; unit 0 starts done, so the default parent 0 holds nothing back.
 */
public final class UnitData {
	/** Starts at 1: the rules read 1 as a step not taken yet, and abandoning a quest returns it to 1. */
	public byte status = 1;
	public int parent;
	/** The gold paid on completion. */
	public int price;
	public Item[] requiredItems;
	/** Nonzero when every required item must be held, else one of them is enough. */
	public byte requireAll;
	public Item[] rewards;
	public int groupId;
}
