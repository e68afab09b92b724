/**
 * A record store kept open for the whole run, over javax.microedition.rms.RecordStore. Records
 * are numbered from 1 as in RMS; writing record n first adds empty records up to n, and an
 * empty record reads as absent (null). Errors are swallowed: no caller catches anything.
 */
public class RecordStore {
	private javax.microedition.rms.RecordStore store;

	public RecordStore(String name) {
		try {
			store = javax.microedition.rms.RecordStore.openRecordStore(name, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The bytes of record n, or null when it does not exist or is empty. */
	public byte[] readRecord(int n) {
		try {
			byte[] data = store.getRecord(n);
			if (data != null && data.length > 0) {
				return data;
			}
		} catch (Exception e) {
		}
		return null;
	}

	/** Adds or replaces record n. */
	public void writeRecord(int n, byte[] data) {
		try {
			ensureRecord(n);
			store.setRecord(n, data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Adds empty records until record n exists. */
	public void ensureRecord(int n) {
		try {
			while (store.getNextRecordID() <= n) {
				store.addRecord(new byte[0], 0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
