import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A list of rows with a cursor and a window of visible rows, plus the drawing of one cell.
 * selected is the row under the cursor, top the first visible row, visibleRows the rows that
 * fit in the window and count the number of rows. Each row holds its cell texts, cut to their
 * column widths by encode, and the id its caller gave it (index).
 */
public class ItemRenderer {
	public int selected;
	public int top;
	public int visibleRows;
	public int count;
	public ListEntry[] rows;
	private int[] columnWidths;
	private int rowWidth;
	/** Font that encode measures with: the font of the last configured list. */
	static Font font;

	static {
		Static.regClass( 2 );
		cinitclone();
	}

	public static void cinitclone() {
		font = null;
	}

	public static void clears() {
		font = null;
	}

	/**
	 * Sets the geometry: the window height, the row height and the gap between rows decide
	 * visibleRows. The list is emptied.
	 */
	public void configure(int width, int height, Font f, int rowWidth, int rowHeight, int rowGap, int[] columnWidths) {
		font = f;
		this.rowWidth = rowWidth;
		this.columnWidths = columnWidths;
		visibleRows = (height + rowGap) / (rowHeight + rowGap);
		clear();
	}

	/** Empties the list and puts the cursor and the window back on the first row. */
	public void clear() {
		count = 0;
		selected = 0;
		top = 0;
	}

	/** Appends a row whose id is index, with texts cut to the column widths. */
	public void setRow(int index, String[] texts) {
		if (rows == null) {
			rows = new ListEntry[8];
		} else if (count == rows.length) {
			ListEntry[] grown = new ListEntry[count << 1];
			System.arraycopy(rows, 0, grown, 0, count);
			rows = grown;
		}
		ListEntry row = new ListEntry();
		row.index = index;
		row.cells = new String[texts.length];
		for (int i = 0; i < texts.length; i++) {
			row.cells[i] = encode(texts[i], columnWidths != null && i < columnWidths.length ? columnWidths[i] : rowWidth);
		}
		rows[count++] = row;
	}

	/** Removes a row; the cursor and the window stay on rows that exist. */
	public void removeRow(int row) {
		System.arraycopy(rows, row + 1, rows, row, count - row - 1);
		rows[--count] = null;
		if (selected >= count && selected > 0) {
			selected = count - 1;
		}
		if (top > 0 && top + visibleRows > count) {
			top = Math.max(0, count - visibleRows);
		}
	}

	/** Key 2 moves the cursor up and 8 down, scrolling the window to keep it visible. */
	public void moveCursor(int key) {
		if (key == 2 && selected > 0) {
			selected--;
			if (selected < top) {
				top = selected;
			}
		} else if (key == 8 && selected < count - 1) {
			selected++;
			if (selected >= top + visibleRows) {
				top = selected - visibleRows + 1;
			}
		}
	}

	/** The text as a cell of the given width: cut, with "..", when it is wider. */
	public static String encode(String text, int width) {
		if (text == null) {
			return "";
		}
		Font f = font != null ? font : Font.getDefaultFont();
		if (f.stringWidth(text) <= width) {
			return text;
		}
		int n = text.length();
		while (n > 0 && f.stringWidth(text.substring(0, n)) + f.stringWidth("..") > width) {
			n--;
		}
		return text.substring(0, n) + "..";
	}

	/**
	 * Draws a cell in the box (x, y, w, h) with the current font and colour, placed by the
	 * horizontal bits of anchor (LEFT, HCENTER or RIGHT). A selected cell is drawn bold.
	 */
	public static void draw(Graphics g, String cell, int x, int y, int w, int h, int anchor, boolean selected) {
		int cx = g.getClipX();
		int cy = g.getClipY();
		int cw = g.getClipWidth();
		int ch = g.getClipHeight();
		g.clipRect(x, y, w, h);
		int tx = x;
		if ((anchor & Graphics.RIGHT) != 0) {
			tx = x + w;
		} else if ((anchor & Graphics.HCENTER) != 0) {
			tx = x + (w >> 1);
		}
		g.drawString(cell, tx, y, anchor);
		if (selected) {
			g.drawString(cell, tx + 1, y, anchor);
		}
		g.setClip(cx, cy, cw, ch);
	}
}

/** One row of an ItemRenderer: its cell texts and the id its caller gave it. */
class ListEntry {
	public int index;
	public String[] cells;
}
