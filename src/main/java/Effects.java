import java.util.Vector;

/**
 * Script effects and the spawns of the current map. play records the effect id (100..250, from
 * ItemTable.getCommandCode) for the screen to show; spawns (map entries 103) give a field map
 * its encounters.
 */
public final class Effects {
	public static int current;
	public static int timer;
	public static Vector spawns;

	static {
		Static.regClass( 12 );
		cinitclone();
	}
	static void cinitclone(){
		current = -1;
		timer = 0;
		spawns = new Vector();
	}
	static void clears(){
		current = 0;
		timer = 0;
		spawns = null;
	}
	public static void play( int id ){
		current = id;
		timer = 30;
	}
	public static void addSpawn( Group spawn ){
		if( spawns == null ){
			spawns = new Vector();
		}
		spawns.addElement( spawn );
	}
	/** Counts down the effect shown; -1 when none is left. */
	public static void update(){
		if( timer > 0 && --timer == 0 ){
			current = -1;
		}
	}
}
