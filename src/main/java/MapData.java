import java.io.InputStream;
import javax.microedition.lcdui.Graphics;

/**
 * One map, read by load(name) from the text resource /maps/NAME.txt (UTF-8, one item a line,
 * words split by spaces; a line starting with # is a comment):
 *
 *   size W H          the map in 16 x 16 tiles (width and height below are in pixels)
 *   offset X Y        drawing offset of the map (optional, default 0 0)
 *   layers N          draw layers (optional, default 3)
 *   row CHARS         one line of tiles from the top, W characters: '#' is solid (value 1),
 *                     '.' is floor (0), a digit is that value
 *   e TYPE X Y PROP*  one entry at pixel (X, Y). TYPE 100 is a group, 102 an entrance, 103 a
 *                     spawn, 101 an exit zone, any other an object (NPC id or chest 200..203).
 *                     A PROP is a type letter, a key and a value: bKEY=V (byte), sKEY=V (short),
 *                     iKEY=V (int), tKEY=V (text), e.g. i-2070=1 (an entrance's marker, always
 *                     its first property), s-15897=32 (width), i9781=1 (direction).
 *
 * Positions are an object's feet; its box is ButtonView.bounds around them. Maps are named by id
 * (map5 ... map55). An exit (101) holds i9781 = its exit number for Config.links, i-2006 = the map
 * it leads to and s30893 = the entrance marker there; a 101 without a target is a spot to talk to.
 * A chest is entry type 200 + n, an NPC its id; their tiles are solid. A spawn's s30893 is the
 * pixels walked between encounters.
 */
public final class MapData {
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public int layerCount;
	public int entryCount;
	public short[] entryTypes;
	public int[] entryX;
	public int[] entryY;
	public int[] propCounts;
	public byte[] entryFlags;
	public short[][] propKeys;
	public byte[][] propByteValues;
	public short[][] propShortValues;
	public int[][] propIntValues;
	public String[][] propTexts;
	private int viewW;
	private int viewH;
	private int cols;
	private int rows;
	private byte[] tiles;
	private int layer;
	private boolean visible = true;
	private int tick;

	public MapData( int viewW, int viewH ){
		super();
		this.viewW = viewW;
		this.viewH = viewH;
	}
	public final void load( String src ){
		String text = "";
		try{
			InputStream in = getClass().getResourceAsStream( "/maps/" + src + ".txt" );
			if( in != null ){
				byte[] buf = new byte[ 1024 ];
				java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
				for( int n = in.read( buf ); n > 0; n = in.read( buf ) ){
					out.write( buf, 0, n );
				}
				in.close();
				text = new String( out.toByteArray(), "UTF-8" );
			}
		}catch( Exception e ){
			System.out.println( "map " + src + ": " + e );
		}
		cols = 1;
		rows = 1;
		offsetX = 0;
		offsetY = 0;
		layerCount = 3;
		tiles = null;
		java.util.Vector entries = new java.util.Vector();
		int row = 0;
		int start = 0;
		while( start < text.length() ){
			int end = text.indexOf( '\n', start );
			if( end < 0 ){
				end = text.length();
			}
			String[] w = words( text.substring( start, end ) );
			start = end + 1;
			if( w.length == 0 || w[ 0 ].startsWith( "#" ) ){
				continue;
			}
			if( w[ 0 ].equals( "size" ) ){
				cols = Integer.parseInt( w[ 1 ] );
				rows = Integer.parseInt( w[ 2 ] );
				tiles = new byte[ cols * rows ];
			}else if( w[ 0 ].equals( "offset" ) ){
				offsetX = Integer.parseInt( w[ 1 ] );
				offsetY = Integer.parseInt( w[ 2 ] );
			}else if( w[ 0 ].equals( "layers" ) ){
				layerCount = Integer.parseInt( w[ 1 ] );
			}else if( w[ 0 ].equals( "row" ) && tiles != null && row < rows ){
				for( int x = 0; x < cols && x < w[ 1 ].length(); x++ ){
					char c = w[ 1 ].charAt( x );
					tiles[ row * cols + x ] = ( byte )( c == '#' ? 1 : c >= '0' && c <= '9' ? c - '0' : 0 );
				}
				row++;
			}else if( w[ 0 ].equals( "e" ) ){
				entries.addElement( w );
			}
		}
		if( tiles == null ){
			tiles = new byte[ 1 ];
		}
		width = cols << 4;
		height = rows << 4;
		entryCount = entries.size();
		entryTypes = new short[ entryCount ];
		entryX = new int[ entryCount ];
		entryY = new int[ entryCount ];
		propCounts = new int[ entryCount ];
		entryFlags = new byte[ entryCount ];
		propKeys = new short[ entryCount ][];
		propByteValues = new byte[ entryCount ][];
		propShortValues = new short[ entryCount ][];
		propIntValues = new int[ entryCount ][];
		propTexts = new String[ entryCount ][];
		for( int i = 0; i < entryCount; i++ ){
			String[] w = ( String[] )entries.elementAt( i );
			entryTypes[ i ] = ( short )Integer.parseInt( w[ 1 ] );
			entryX[ i ] = Integer.parseInt( w[ 2 ] );
			entryY[ i ] = Integer.parseInt( w[ 3 ] );
			int n = w.length - 4;
			propCounts[ i ] = n;
			propKeys[ i ] = new short[ n ];
			propByteValues[ i ] = new byte[ n ];
			propShortValues[ i ] = new short[ n ];
			propIntValues[ i ] = new int[ n ];
			propTexts[ i ] = new String[ n ];
			for( int k = 0; k < n; k++ ){
				String p = w[ k + 4 ];
				int eq = p.indexOf( '=' );
				propKeys[ i ][ k ] = ( short )Integer.parseInt( p.substring( 1, eq ) );
				String v = p.substring( eq + 1 );
				switch( p.charAt( 0 ) ){
				case 'b':
					propByteValues[ i ][ k ] = ( byte )Integer.parseInt( v );
					break;
				case 's':
					propShortValues[ i ][ k ] = ( short )Integer.parseInt( v );
					break;
				case 'i':
					propIntValues[ i ][ k ] = Integer.parseInt( v );
					break;
				default:
					propTexts[ i ][ k ] = v;
					break;
				}
			}
		}
	}
	private static String[] words( String line ){
		java.util.Vector v = new java.util.Vector();
		int i = 0;
		while( i < line.length() ){
			while( i < line.length() && line.charAt( i ) <= ' ' ){
				i++;
			}
			int s = i;
			while( i < line.length() && line.charAt( i ) > ' ' ){
				i++;
			}
			if( i > s ){
				v.addElement( line.substring( s, i ) );
			}
		}
		String[] w = new String[ v.size() ];
		v.copyInto( w );
		return w;
	}
	/** The value of tile (tx, ty); outside the map every tile is solid (1). */
	public final int getTile( int tx, int ty ){
		if( tiles == null || tx < 0 || ty < 0 || tx >= cols || ty >= rows ){
			return 1;
		}
		return tiles[ ty * cols + tx ];
	}
	/** Draws the tiles seen from pixel (x, y) of the map into the view. */
	public final void paint( Graphics g, int x, int y, int tick ){
		if( !visible || tiles == null ){
			return;
		}
		for( int ty = Math.max( 0, y >> 4 ); ty < rows && ( ty << 4 ) - y < viewH; ty++ ){
			for( int tx = Math.max( 0, x >> 4 ); tx < cols && ( tx << 4 ) - x < viewW; tx++ ){
				int t = tiles[ ty * cols + tx ];
				g.setColor( t == 1 ? 0x5a4632 : t == 0 ? 0x3c8c3c : 0x3c6c9c );
				g.fillRect( offsetX + ( tx << 4 ) - x, offsetY + ( ty << 4 ) - y, 16, 16 );
			}
		}
	}
	public final void update(){
		tick++;
	}
	public final void refresh(){
		tick = 0;
	}
	public final void setVisible( int id, boolean on ){
		visible = on;
	}
	public final void setLayer( boolean on, int layer ){
		this.layer = on ? layer : 0;
	}
	public final void dispose(){
		tiles = null;
		entryTypes = null;
		entryX = null;
		entryY = null;
		propCounts = null;
		entryFlags = null;
		propKeys = null;
		propByteValues = null;
		propShortValues = null;
		propIntValues = null;
		propTexts = null;
	}
}
