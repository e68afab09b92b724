import java.io.InputStream;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The background music, over javax.microedition.media. Track N of kind 0 is the MIDI resource
 * "/music" + N + ".mid"; any other kind reads "/music" + N + ".wav". When a track cannot be
 * loaded, load returns false and every other call does nothing, so the game goes on silent.
 */
public class SoundPlayer {
	private Player player;
	/** Volume 0..10, kept so that a newly loaded track gets it. */
	private int volume = 10;

	/** Replaces the current track by the given one; false when it cannot be played. */
	public boolean load(int track, int kind) {
		close();
		try {
			InputStream in = getClass().getResourceAsStream("/music" + track + (kind == 0 ? ".mid" : ".wav"));
			if (in == null) {
				return false;
			}
			player = Manager.createPlayer(in, kind == 0 ? "audio/midi" : "audio/x-wav");
			// MicroEmulator returns a closed player when the file or the sound device fails.
			if (player == null || player.getState() == Player.CLOSED) {
				player = null;
				return false;
			}
			player.realize();
			player.prefetch();
			setVolume(volume);
			return true;
		} catch (Exception e) {
			close();
			return false;
		}
	}

	private void close() {
		if (player != null) {
			try {
				player.close();
			} catch (Exception e) {
			}
			player = null;
		}
	}

	/** Plays the track once from time t (microseconds). */
	public void play(long t) {
		if (player == null) {
			return;
		}
		try {
			player.setMediaTime(t);
			player.start();
		} catch (Exception e) {
		}
	}

	/** Plays the track count times, -1 for ever. */
	public void loop(int count) {
		if (player == null) {
			return;
		}
		try {
			player.stop();
			player.setLoopCount(count);
			player.start();
		} catch (Exception e) {
		}
	}

	public void stop() {
		if (player == null) {
			return;
		}
		try {
			player.stop();
		} catch (Exception e) {
		}
	}

	/** Volume 0..10. */
	public void setVolume(int level) {
		volume = level;
		if (player == null) {
			return;
		}
		VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
		if (control != null) {
			control.setLevel(level * 10);
		}
	}
}
