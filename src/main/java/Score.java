/**
 * Steps walked on the current map, counted toward the next encounter; reset after each map is
 * built and after each battle.
 */
public final class Score {
	public static int steps;

	public static void reset(){
		steps = 0;
	}
}
