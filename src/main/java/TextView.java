import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text box that wraps its text to a width and draws it line by line. Markup in setText:
 * %n% starts a new line, %cN% switches to palette colour N, %c% goes back to the text colour.
 * Colours carry across wrapped lines. contentHeight() is the pixel height of all the lines.
 */
public class TextView {
	public int viewHeight;
	private int width;
	private Font font;
	private int color;
	private int[] palette;
	private String text;
	/** Wrapped lines: the text pieces of each line and their colour index (-1 = text colour). */
	private String[][] pieces;
	private int[][] colors;
	private int[] lineWidths;
	private int lineCount;

	public TextView() {
		font = Font.getDefaultFont();
	}

	public void setFont(Font f) {
		font = f;
		wrap();
	}

	public void setPalette(int[] colors) {
		palette = colors;
	}

	public void setColor(int rgb) {
		color = rgb;
	}

	/** Sets the wrap width and the view height, and wraps the current text again. */
	public void setSize(int w, int h) {
		width = w;
		viewHeight = h;
		wrap();
	}

	public void setText(String s) {
		text = s;
		wrap();
	}

	public void clear() {
		text = null;
		lineCount = 0;
	}

	public int contentHeight() {
		return lineCount * font.getHeight();
	}

	/** Draws every line from (x, y), left aligned. */
	public void paint(Graphics g, int x, int y) {
		paint(g, x, y, Graphics.TOP | Graphics.LEFT, 0, true);
	}

	/**
	 * Draws every line from y, placed in the box [x, x + width) by the horizontal bits of anchor,
	 * with leading extra pixels between the lines; marked false draws the palette pieces in the
	 * text colour too.
	 */
	public void paint(Graphics g, int x, int y, int anchor, int leading, boolean marked) {
		int h = font.getHeight() + leading;
		int clipTop = g.getClipY();
		int clipBottom = clipTop + g.getClipHeight();
		g.setFont(font);
		for (int i = 0; i < lineCount; i++, y += h) {
			if (y + h <= clipTop || y >= clipBottom) {
				continue;
			}
			int lx = x;
			if ((anchor & Graphics.HCENTER) != 0) {
				lx = x + ((width - lineWidths[i]) >> 1);
			} else if ((anchor & Graphics.RIGHT) != 0) {
				lx = x + width - lineWidths[i];
			}
			for (int j = 0; j < pieces[i].length; j++) {
				int c = colors[i][j];
				g.setColor(!marked || c < 0 || palette == null || c >= palette.length ? color : palette[c]);
				g.drawString(pieces[i][j], lx, y, Graphics.TOP | Graphics.LEFT);
				lx += font.stringWidth(pieces[i][j]);
			}
		}
	}

	/** Splits the text into lines no wider than width, following the markup. */
	private void wrap() {
		lineCount = 0;
		if (text == null) {
			return;
		}
		Vector lines = new Vector();
		Vector linePieces = new Vector();
		Vector lineColors = new Vector();
		StringBuffer word = new StringBuffer();
		int colorIndex = -1;
		int x = 0;
		int n = text.length();
		for (int i = 0; i <= n; i++) {
			char ch = i < n ? text.charAt(i) : '\n';
			int markEnd = -1;
			if (ch == '%' && i + 2 < n) {
				markEnd = text.indexOf('%', i + 1);
				String mark = markEnd < 0 ? "" : text.substring(i + 1, markEnd);
				if (!mark.equals("n") && !(mark.startsWith("c") && isNumber(mark.substring(1)))) {
					markEnd = -1;
				}
			}
			boolean breakHere = ch == '\n' || markEnd >= 0;
			if (!breakHere) {
				word.append(ch);
				if (ch != ' ') {
					continue;
				}
			}
			// A word (with its trailing space) is complete, or a mark or the end is reached.
			if (word.length() > 0) {
				String w = word.toString();
				word.setLength(0);
				int ww = font.stringWidth(w.trim());
				if (width > 0 && x > 0 && x + ww > width) {
					lines.addElement(new Object[] { linePieces, lineColors });
					linePieces = new Vector();
					lineColors = new Vector();
					x = 0;
				}
				// A word wider than the whole line is cut where it no longer fits.
				while (width > 0 && font.stringWidth(w.trim()) > width && w.length() > 1) {
					int cut = 1;
					while (cut < w.length() && font.stringWidth(w.substring(0, cut + 1)) <= width) {
						cut++;
					}
					addPiece(linePieces, lineColors, w.substring(0, cut), colorIndex);
					lines.addElement(new Object[] { linePieces, lineColors });
					linePieces = new Vector();
					lineColors = new Vector();
					w = w.substring(cut);
				}
				addPiece(linePieces, lineColors, w, colorIndex);
				x += font.stringWidth(w);
			}
			if (markEnd >= 0) {
				if (text.charAt(i + 1) == 'n') {
					lines.addElement(new Object[] { linePieces, lineColors });
					linePieces = new Vector();
					lineColors = new Vector();
					x = 0;
				} else {
					colorIndex = markEnd == i + 2 ? -1 : Integer.parseInt(text.substring(i + 2, markEnd));
				}
				i = markEnd;
			} else if (ch == '\n' && (i < n || linePieces.size() > 0)) {
				lines.addElement(new Object[] { linePieces, lineColors });
				linePieces = new Vector();
				lineColors = new Vector();
				x = 0;
			}
		}
		lineCount = lines.size();
		pieces = new String[lineCount][];
		colors = new int[lineCount][];
		lineWidths = new int[lineCount];
		for (int i = 0; i < lineCount; i++) {
			Object[] line = (Object[]) lines.elementAt(i);
			Vector p = (Vector) line[0];
			Vector c = (Vector) line[1];
			pieces[i] = new String[p.size()];
			colors[i] = new int[p.size()];
			for (int j = 0; j < pieces[i].length; j++) {
				pieces[i][j] = (String) p.elementAt(j);
				colors[i][j] = ((Integer) c.elementAt(j)).intValue();
			}
			// The line width leaves out the space that ends the last word.
			for (int j = 0; j < pieces[i].length; j++) {
				lineWidths[i] += font.stringWidth(pieces[i][j]);
			}
			String last = pieces[i].length > 0 ? pieces[i][pieces[i].length - 1] : "";
			int end = last.length();
			while (end > 0 && last.charAt(end - 1) == ' ') {
				end--;
			}
			lineWidths[i] -= font.stringWidth(last.substring(end));
		}
	}

	/** Adds a piece to a line, joined to the previous piece when both have the same colour. */
	private static void addPiece(Vector p, Vector c, String s, int colorIndex) {
		int last = p.size() - 1;
		if (last >= 0 && ((Integer) c.elementAt(last)).intValue() == colorIndex) {
			p.setElementAt(p.elementAt(last) + s, last);
		} else {
			p.addElement(s);
			c.addElement(new Integer(colorIndex));
		}
	}

	private static boolean isNumber(String s) {
		for (int i = s.length() - 1; i >= 0; i--) {
			if (s.charAt(i) < '0' || s.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}
}
