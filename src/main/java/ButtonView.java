import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One map object or sprite: the player (type 0), a map entry (its entry type), a spare slot (-1),
 * or an item or party view in the menu (an item id). type is the number it was built with, and
 * ItemTable.applyStateDefaults switches on it; kind is what Level makes of it (0 player, 1 object,
 * 10 special entry 101).
 */
public final class ButtonView {
	/** The hit box offsets that applyStateDefaults adjusts. */
	public static final class HitBox {
		public int offsetY;
		public int inset;
	}
	public short type;
	public int kind;
	public int posX;
	public int posY;
	public int layer;
	public int frame;
	public int animFrame;
	public int direction;
	public int action;
	public int speed;
	public int team;
	public int active;
	public int state;
	public Group stats;
	// {x offset, y offset, width, height} of the collision box, relative to posX, posY (the feet)
	public int[] bounds;
	public int imageId;
	public int actionMode;
	public int moveMode;
	public int frameDelay;
	public int height;
	public int width;
	public int flags;
	public HitBox hitBox;
	public Object image;
	public Object label;
	private Actor sprites;
	private int delay;

	public ButtonView( short type ){
		super();
		this.type = type;
		kind = type == 0 ? 0 : 1;
		// Only the player is on team 0; Level.playerIndex is the first object of team 0.
		team = type == 0 ? 0 : 1;
		stats = new Group();
		bounds = new int[]{ -8, -16, 16, 16 };
		hitBox = new HitBox();
		width = 16;
		height = 16;
		speed = 4;
		direction = 2;
		imageId = type;
	}
	public final void attach( Actor a ){
		sprites = a;
		prepare();
	}
	/** Resets the animation; kind 10 objects get only this, no sprite. */
	public final void prepare(){
		animFrame = 0;
		delay = 0;
	}
	/** Shows item itemId, as the menu's equipment views do. */
	public final void setItem( short itemId ){
		type = itemId;
		imageId = itemId;
		prepare();
	}
	public final void setAction( int anim ){
		if( action != anim ){
			action = anim;
			prepare();
		}
	}
	/** Steps the animation one frame every frameDelay + 1 ticks. */
	public final void update(){
		if( delay++ >= frameDelay ){
			delay = 0;
			animFrame++;
		}
	}
	/**
	 * Draws with its feet at posX - x, posY - y: the animation cell of the sprite (cells of width
	 * side by side), or its collision box when it has no image.
	 */
	public final void paint( Graphics g, int x, int y ){
		if( type < 0 ){
			return;
		}
		int px = posX - x;
		int py = posY - y;
		Image img = sprites == null ? null : sprites.imageFor( type );
		if( img != null ){
			int w = Math.min( img.getWidth(), width );
			int cells = Math.max( 1, img.getWidth() / w );
			int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
			px -= w >> 1;
			py -= img.getHeight();
			g.clipRect( px, py, w, img.getHeight() );
			g.drawImage( img, px - animFrame % cells * w, py, Graphics.LEFT | Graphics.TOP );
			g.setClip( cx, cy, cw, ch );
		}else{
			g.setColor( type == 0 ? 0x2040ff : kind == 10 ? 0x808080 : 0xe0a020 );
			g.fillRect( px + bounds[ 0 ], py + bounds[ 1 ], bounds[ 2 ], bounds[ 3 ] );
		}
	}
}
