import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Random numbers over one shared Random, the array helpers (each append returns a new array one
 * element longer; a null array counts as empty), and the drawing helpers of the menus, drawn
 * with plain Graphics calls in the menu colours.
 */
public class RandomUtil {
	static final Random random = new Random();
	/** Menu colours: light frame, dark panel, panel fill, highlight. */
	static final int LIGHT = 0xF3DD9C;
	static final int DARK = 0x59221A;
	static final int FILL = 0x63462E;
	static final int HIGHLIGHT = 0xDC6300;
	static final int[] ICONS = { 0x3C8C3C, 0x8C8C8C, 0x3C5CB4, 0xB43C3C, 0xB48C3C, 0x8C3CB4 };

	/** A number from 0 to n - 1. */
	public static int nextInt(int n) {
		return random.nextInt(n);
	}

	public static Item[] append(Item[] a, Item x) {
		int n = a == null ? 0 : a.length;
		Item[] b = new Item[n + 1];
		if (n > 0) {
			System.arraycopy(a, 0, b, 0, n);
		}
		b[n] = x;
		return b;
	}

	public static byte[] append(byte[] a, byte x) {
		int n = a == null ? 0 : a.length;
		byte[] b = new byte[n + 1];
		if (n > 0) {
			System.arraycopy(a, 0, b, 0, n);
		}
		b[n] = x;
		return b;
	}

	public static int[] append(int[] a, int x) {
		int n = a == null ? 0 : a.length;
		int[] b = new int[n + 1];
		if (n > 0) {
			System.arraycopy(a, 0, b, 0, n);
		}
		b[n] = x;
		return b;
	}

	/** Sorts the items by id, lowest first. */
	public static void sort(Item[] a) {
		for (int i = 1; i < a.length; i++) {
			Item x = a[i];
			int j = i - 1;
			while (j >= 0 && a[j].id > x.id) {
				a[j + 1] = a[j];
				j--;
			}
			a[j + 1] = x;
		}
	}

	/** The big menu panel: a dark fill inside a double light border. */
	public static void drawPanel(Graphics g, int x, int y, int w, int h) {
		g.setColor(FILL);
		g.fillRect(x, y, w, h);
		g.setColor(DARK);
		g.drawRect(x, y, w - 1, h - 1);
		g.setColor(LIGHT);
		g.drawRect(x + 2, y + 2, w - 5, h - 5);
	}

	/** The caption banner of a panel: 72 px wide, 27 for the short captions 11 and 12. */
	public static void drawTitle(Graphics g, int x, int y, byte id) {
		int w = id >= 11 ? 27 : 72;
		fillBox(g, x, y, w, 16, DARK, LIGHT, 2, 2);
		g.setColor(LIGHT);
		g.drawLine(x + 4, y + 8, x + w - 5, y + 8);
	}

	/** The frame around a portrait. */
	public static void drawPortraitFrame(Graphics g, int x, int y, int w, int h) {
		g.setColor(0);
		g.fillRect(x, y, w, h);
		drawFrame(g, x, y, w, h, 1, 2);
	}

	/**
	 * A bordered box: a dark outer line and a light inner border of the given thickness; style 1
	 * rounds the corners.
	 */
	public static void drawFrame(Graphics g, int x, int y, int w, int h, int style, int thickness) {
		int arc = style == 1 ? 4 : 0;
		g.setColor(DARK);
		g.drawRoundRect(x, y, w - 1, h - 1, arc, arc);
		g.setColor(LIGHT);
		for (int i = 1; i <= thickness; i++) {
			g.drawRoundRect(x + i, y + i, w - 1 - (i << 1), h - 1 - (i << 1), arc, arc);
		}
	}

	/**
	 * A filled box: fill colour inside, then a border line in the border colour when outline is
	 * not 0; corner rounds the corners by that many pixels.
	 */
	public static void fillBox(Graphics g, int x, int y, int w, int h, int fill, int border, int corner, int outline) {
		int arc = corner << 1;
		g.setColor(fill);
		g.fillRoundRect(x, y, w, h, arc, arc);
		if (outline != 0) {
			g.setColor(border);
			g.drawRoundRect(x, y, w - 1, h - 1, arc, arc);
		}
	}

	/** A popup dialog box. */
	public static void drawDialog(Graphics g, int x, int y, int w, int h) {
		fillBox(g, x, y, w, h, FILL, DARK, 2, 1);
		drawFrame(g, x, y, w, h, 1, 2);
	}

	/** A triangle in the box (x, y, w, h) pointing up (0), right (1), down (2) or left (3). */
	public static void drawTriangle(Graphics g, int x, int y, int w, int h, int dir, int fill, int outline) {
		int x1, y1, x2, y2, x3, y3;
		if (dir == 0) {
			x1 = x + (w >> 1); y1 = y; x2 = x; y2 = y + h; x3 = x + w; y3 = y + h;
		} else if (dir == 2) {
			x1 = x; y1 = y; x2 = x + w; y2 = y; x3 = x + (w >> 1); y3 = y + h;
		} else if (dir == 3) {
			x1 = x + w; y1 = y; x2 = x + w; y2 = y + h; x3 = x; y3 = y + (h >> 1);
		} else {
			x1 = x; y1 = y; x2 = x; y2 = y + h; x3 = x + w; y3 = y + (h >> 1);
		}
		g.setColor(fill);
		g.fillTriangle(x1, y1, x2, y2, x3, y3);
		g.setColor(outline);
		g.drawLine(x1, y1, x2, y2);
		g.drawLine(x2, y2, x3, y3);
		g.drawLine(x3, y3, x1, y1);
	}

	/** The 14x16 arrow beside a portrait, pointing right (1) or left (3). */
	public static void drawArrow(Graphics g, int x, int y, byte dir) {
		drawTriangle(g, x + 2, y, 10, 16, dir, LIGHT, DARK);
	}

	/** A 20x20 category icon, one colour per id. */
	public static void drawIcon(Graphics g, int x, int y, byte id) {
		fillBox(g, x + 2, y + 2, 16, 16, ICONS[id % ICONS.length], LIGHT, 2, 1);
	}

	/** A 13x13 stat icon: 0 experience, 1 hit points, 2 magic points. */
	public static void drawStatIcon(Graphics g, int x, int y, byte id) {
		g.setColor(gaugeColor(id));
		g.fillArc(x, y, 13, 13, 0, 360);
		g.setColor(LIGHT);
		g.drawArc(x, y, 12, 12, 0, 360);
	}

	private static int gaugeColor(int kind) {
		return kind == 0 ? 0xE8C020 : kind == 1 ? 0xD02020 : 0x2060D0;
	}

	/** A 50x4 bar filled to value/max: 0 experience, 1 hit points, 2 magic points. */
	public static void drawGauge(Graphics g, int x, int y, int value, int max, byte kind) {
		g.setColor(0);
		g.fillRect(x, y, 50, 4);
		if (max > 0) {
			g.setColor(gaugeColor(kind));
			g.fillRect(x, y, Math.min(50, Math.max(0, value) * 50 / max), 4);
		}
		g.setColor(DARK);
		g.drawRect(x - 1, y - 1, 51, 5);
	}

	/** A scroll bar for a window of visible of total rows starting at top. */
	public static void drawScrollBar(Graphics g, int x, int y, int w, int h, int top, int total, int visible) {
		g.setColor(DARK);
		g.fillRect(x, y, w, h);
		if (total <= 0) {
			return;
		}
		int barH = Math.max(4, Math.min(h, h * visible / total));
		int barY = y + Math.min(h - barH, h * top / total);
		g.setColor(LIGHT);
		g.fillRect(x + 1, barY, w - 2, barH);
	}

	/**
	 * A number in the current colour, placed at (x, y) by anchor and clipped to the columns
	 * clipX..clipX + clipW and to h rows from y; font 0 is plain, 1 bold.
	 */
	public static void drawText(Graphics g, String s, int x, int y, int clipX, int clipW, int h, int anchor, byte font) {
		int cx = g.getClipX();
		int cy = g.getClipY();
		int cw = g.getClipWidth();
		int ch = g.getClipHeight();
		g.setClip(clipX, y, clipW, h);
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, font == 1 ? Font.STYLE_BOLD : Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString(s, x, y, anchor);
		g.setClip(cx, cy, cw, ch);
	}

	/** Text in colour rgb with a one-pixel outline in colour outline. */
	public static void drawText(Graphics g, String s, int x, int y, int anchor, int rgb, int outline) {
		g.setColor(outline);
		g.drawString(s, x - 1, y, anchor);
		g.drawString(s, x + 1, y, anchor);
		g.drawString(s, x, y - 1, anchor);
		g.drawString(s, x, y + 1, anchor);
		g.setColor(rgb);
		g.drawString(s, x, y, anchor);
	}

	/**
	 * The backdrop of a full screen: h rows from y, shaded in bands over a backdrop ref rows
	 * tall whose bottom sits at y + h.
	 */
	public static void drawBackground(Graphics g, int x, int y, int w, int h, int ref) {
		int top = y + h - ref;
		g.setColor(DARK);
		g.fillRect(x, y, w, h);
		for (int band = 0; band < ref; band += 16) {
			if (top + band + 16 <= y) {
				continue;
			}
			int shade = band * 0x30 / ref;
			g.setColor(DARK + (shade << 16) + (shade << 8));
			g.fillRect(x, Math.max(y, top + band), w, 16);
		}
	}

	/** A loading bar in the middle of the black 320x240 screen. */
	public static void drawLoading(Graphics g, int done, int total) {
		g.setClip(0, 0, 320, 240);
		g.setColor(0);
		g.fillRect(0, 0, 320, 240);
		g.setColor(LIGHT);
		g.drawRect(59, 115, 201, 9);
		if (total > 0) {
			g.setColor(HIGHLIGHT);
			g.fillRect(61, 117, done * 198 / total, 6);
		}
	}
}
