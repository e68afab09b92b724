import javax.microedition.lcdui.Image;

/**
 * The image cache. An image called NAME is the PNG resource "/" + NAME + ".png" at the root of
 * the jar (src/main/resources/NAME.png). load(name) gives a handle into images[]; a missing or
 * unreadable file still gives a valid handle whose image is null, never -1. Handles are counted
 * by retain and release: a slot is freed when its count drops to zero, and compact trims the
 * freed slots at the top so lastImage is again the highest handle in use.
 */
public class ImageBank {
	public static Image[] images;
	static String[] names;
	static int[] refs;
	/** Highest handle in use (inclusive), -1 when the bank is empty. */
	public static int lastImage;

	static {
		Static.regClass( 13 );
		cinitclone();
	}

	public static void cinitclone() {
		images = new Image[16];
		names = new String[16];
		refs = new int[16];
		lastImage = -1;
	}

	public static void clears() {
		images = null;
		names = null;
		refs = null;
		lastImage = 0;
	}

	/** Decodes "/" + name + ".png"; null when the file is missing or broken. */
	static Image decode(String name) {
		try {
			return Image.createImage("/" + name + ".png");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns the handle of the slot holding name, decoding the file into a free slot when the
	 * name is not held yet.
	 */
	public static int load(String name) {
		int free = -1;
		for (int i = 0; i <= lastImage; i++) {
			if (names[i] == null) {
				if (free < 0) {
					free = i;
				}
			} else if (names[i].equals(name)) {
				return i;
			}
		}
		if (free < 0) {
			free = lastImage + 1;
			if (free >= names.length) {
				Image[] im = new Image[names.length << 1];
				String[] nm = new String[names.length << 1];
				int[] rf = new int[names.length << 1];
				System.arraycopy(images, 0, im, 0, names.length);
				System.arraycopy(names, 0, nm, 0, names.length);
				System.arraycopy(refs, 0, rf, 0, names.length);
				images = im;
				names = nm;
				refs = rf;
			}
			lastImage = free;
		}
		names[free] = name;
		refs[free] = 0;
		images[free] = decode(name);
		return free;
	}

	/** Counts one more holder of handle h. */
	public void retain(int h) {
		if (h >= 0 && h <= lastImage) {
			refs[h]++;
		}
	}

	/** Drops one holder of handle h; the slot is freed when nobody holds it any more. */
	public static void release(int h) {
		if (h < 0 || h > lastImage) {
			return;
		}
		if (--refs[h] <= 0) {
			refs[h] = 0;
			names[h] = null;
			images[h] = null;
		}
	}

	/** Trims the freed slots at the top of the bank. */
	public static void compact() {
		while (lastImage >= 0 && names[lastImage] == null) {
			lastImage--;
		}
	}

	/** Frees every slot. */
	public static void releaseAll() {
		for (int i = names.length - 1; i >= 0; i--) {
			names[i] = null;
			images[i] = null;
			refs[i] = 0;
		}
		lastImage = -1;
	}

	/** Decodes slot i if it holds a name but no image yet (one loading step). */
	public void loadAt(int i) {
		if (i >= 0 && i <= lastImage && names[i] != null && images[i] == null) {
			images[i] = decode(names[i]);
		}
	}

	/** Decodes every slot that holds a name but no image yet. */
	public void flush() {
		for (int i = 0; i <= lastImage; i++) {
			loadAt(i);
		}
	}

	/** Per-frame housekeeping: gives back the slots freed since the last frame. */
	public void update() {
		compact();
	}

	/** Reads every held image again from its file (after the images were dropped or changed). */
	public static void refresh() {
		for (int i = 0; i <= lastImage; i++) {
			if (names[i] != null) {
				images[i] = decode(names[i]);
			}
		}
	}
}
