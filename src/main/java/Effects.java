import java.util.Vector;

/**
 * Script effects and the spawns of the current map. play records the effect id (100..250, from
 * ItemTable.getCommandCode); spawns (map entries 103) give a field map its encounters.
 */
public final class Effects {
	public static int current;
	public static Vector spawns;

	static {
		Static.regClass( 12 );
		cinitclone();
	}
	static void cinitclone(){
		current = -1;
		spawns = new Vector();
	}
	static void clears(){
		current = 0;
		spawns = null;
	}
	public static void play( int id ){
		current = id;
	}
	public static void addSpawn( Group spawn ){
		if( spawns == null ){
			spawns = new Vector();
		}
		spawns.addElement( spawn );
	}
}
