/**
 * The camera of a Level: the map pixel shown at the top left of the 320 x 240 view, kept inside
 * the map.
 */
public final class Scroller {
	private Level level;
	public int x;
	public int y;

	public Scroller( Level level ){
		super();
		this.level = level;
	}
	/** Centres the view on map pixel (px, py). */
	public final void follow( int px, int py ){
		x = Math.max( 0, Math.min( px - 160, level.mapWidth - 320 ) );
		y = Math.max( 0, Math.min( py - 120, level.mapHeight - 240 ) );
	}
}
