/**
 * One entry of UnitTable.units: a story step, an NPC or a quest (ids 56 and up). status runs 0
 * hidden, 1 offered, 2 in progress, 3 ready to hand in, 4 done. A unit with a parent waits until
 * the parent is done; unit 0 starts done, so the default parent 0 holds nothing back.
 */
public final class UnitData {
	public byte status;
	public int parent;
	/** The gold paid on completion. */
	public int price;
	public Item[] requiredItems;
	/** Nonzero when every required item must be held, else one of them is enough. */
	public byte requireAll;
	public Item[] rewards;
	public int groupId;
}
