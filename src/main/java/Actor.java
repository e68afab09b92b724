import javax.microedition.lcdui.Image;

/**
 * The sprite bank shared by a set of views: one image per object type, named "spr" + type (for
 * example spr0 for the player). Images go through ImageBank, so Level.advance loads them step by
 * step; a missing image leaves the type without one and its views draw a box.
 */
public final class Actor {
	private short[] ids;
	private int[] handles;
	private int count;
	public int tick;

	public Actor(){
		super();
	}
	public final void loadTiles( int count, short[] typeIds ){
		dispose();
		this.count = count;
		ids = new short[ count ];
		handles = new int[ count ];
		for( int i = 0; i < count; i++ ){
			ids[ i ] = typeIds[ i ];
			handles[ i ] = ImageBank.load( "spr" + typeIds[ i ] );
			GameScreen2.imageLoader.retain( handles[ i ] );
		}
	}
	public final Image imageFor( short type ){
		for( int i = 0; i < count; i++ ){
			if( ids[ i ] == type ){
				return handles[ i ] < 0 || ImageBank.images == null || handles[ i ] >= ImageBank.images.length ? null : ImageBank.images[ handles[ i ] ];
			}
		}
		return null;
	}
	public final void update(){
		tick++;
	}
	public final void refresh(){
		tick = 0;
	}
	public final void dispose(){
		for( int i = 0; i < count; i++ ){
			if( handles[ i ] > -1 ){
				ImageBank.release( handles[ i ] );
			}
		}
		count = 0;
		ids = null;
		handles = null;
	}
}
