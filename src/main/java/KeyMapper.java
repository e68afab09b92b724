import javax.microedition.lcdui.Canvas;

/**
 * Turns the device key codes (MIDP and MicroEmulator defaults) into the game's keys: the arrows
 * and the digits 2, 4, 6, 8 give 2, 4, 6, 8; select and 5 give 5; the left soft key (-6) gives
 * 10 and the right one (-7) gives 11; the other digits give themselves; anything else gives -1.
 */
public class KeyMapper {
	public static int map(int keyCode) {
		switch (keyCode) {
		case -1:
			return 2;
		case -2:
			return 8;
		case -3:
			return 4;
		case -4:
			return 6;
		case -5:
			return 5;
		case -6:
			return 10;
		case -7:
			return 11;
		}
		if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
			return keyCode - Canvas.KEY_NUM0;
		}
		return -1;
	}
}
