/*
 * Keeps a shared list of class ids and sends each id to that class's static setup or teardown. A
 * class registers itself with regClass from its static initializer, as UnitTable does with 1.
 * cinitclones(id) then calls that class's cinitclone, and clears(id) calls its clears. Ids outside
 * 0 to 14 do nothing.
 */
import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {
	/**
	 * One vector serves every instance, and regClass adds to it even before any instance exists.
	 */
	private static Vector staticvector = new Vector();
	
	public Static(){
		// Every Static hands the same shared vector to the lib.Stack constructor.
		super( staticvector );
	}
	public final void cinitclones( int id ){
		switch( id ){
			case 0:
				GameScreen.cinitclone();
				break;
			case 1:
				UnitTable.cinitclone();
				break;
			case 2:
				ItemRenderer.cinitclone();
				break;
			case 3:
				Strings.cinitclone();
				break;
			case 4:
				ShopMenu.cinitclone();
				break;
			case 5:
				GameScreen2.cinitclone();
				break;
			case 6:
				BattleScreen.cinitclone();
				break;
			case 7:
				Config.cinitclone();
				break;
			case 8:
				ItemTable.cinitclone();
				break;
			case 9:
				GameState.cinitclone();
				break;
			case 10:
				ScoreCanvas.cinitclone();
				break;
			case 11:
				InfoLoader.cinitclone();
				break;
			case 12:
				Effects.cinitclone();
				break;
			case 13:
				ImageBank.cinitclone();
				break;
			case 14:
				ExitHandler.cinitclone();
				break;
		}
	}
	public final void clears( int id ){
		switch( id ){
			case 0:
				GameScreen.clears();
				break;
			case 1:
				UnitTable.clears();
				break;
			case 2:
				ItemRenderer.clears();
				break;
			case 3:
				Strings.clears();
				break;
			case 4:
				ShopMenu.clears();
				break;
			case 5:
				GameScreen2.clears();
				break;
			case 6:
				BattleScreen.clears();
				break;
			case 7:
				Config.clears();
				break;
			case 8:
				ItemTable.clears();
				break;
			case 9:
				GameState.clears();
				break;
			case 10:
				ScoreCanvas.clears();
				break;
			case 11:
				InfoLoader.clears();
				break;
			case 12:
				Effects.clears();
				break;
			case 13:
				ImageBank.clears();
				break;
			case 14:
				ExitHandler.clears();
				break;
		}
	}
	public static void regClass( int id ){
		staticvector.addElement( new Integer( id ) );
	}
}
