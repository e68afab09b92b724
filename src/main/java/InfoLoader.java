/*
 * Keeps per-entry flags in a record store named after the MIDlet and builds strings from
 * comma-separated text entries looked up by index. The constructor counts the entries and loads or
 * rebuilds the flag record. fetchField then formats an entry's second field between two fixed
 * parts. startFetch splits an entry into title and detail and starts an SmsSender built with this
 * loader. The static accessors expose the private state to code that holds a loader. The static
 * error holds the last failure text, and startFetch does nothing while it is set.
 */
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import javax.microedition.midlet.MIDlet;

public final class InfoLoader {
    private static String[] parts;
    private MIDlet midlet;
    public static boolean busy;
    private RecordStore store;
    private String appName;
    private byte[] flags;
    private String detail;
    private String title;
    private SmsSender fetcher;
    private int requestId;
    public static String error;

    static {
        Static.regClass(11);
        cinitclone();
    }

    public static void cinitclone() {
        // parts[0] and parts[1] wrap the text that fetchField returns.
        parts = new String[]{" www.gameportal.example ", "\u0110"};
        error = null;
    }

    public InfoLoader(MIDlet initialMidlet) {
        midlet = initialMidlet;
        openStore();
    }

    /**
     * Needs at least two commas with text between them. For "A, B ,C" it returns parts[0] + "B" +
     * parts[1].
     */
    public final String fetchField(int itemIndex) {
        int commaPos = 0;
        int commaPos2 = 0;
        Object unusedRef = null;
        Object unusedRef2 = null;
        String raw = ScoreCanvas.lookupText("计费点_信息_" + itemIndex);
        // An empty lookup gives Error 405. A missing, trailing or adjacent comma gives Error 406.
        if (raw == "") {
            error = null;
            error = "Error 405";
            return "Error 405";
        } else {
            commaPos = raw.indexOf(",");
            if (commaPos != -1 && commaPos != raw.length() - 1) {
                commaPos2 = raw.indexOf(",", commaPos + 1);
                if (commaPos2 != -1 && commaPos + 1 != commaPos2) {
                    String moreInfo = raw.substring(commaPos + 1, commaPos2).trim();
                    // Raises the entry's flag to 1 if it is zero or below.
                    if (flags[itemIndex] <= 0) {
                        flags[itemIndex] = 1;
                    }

                    return parts[0] + moreInfo + parts[1];
                } else {
                    error = null;
                    error = "Error 406";
                    return "Error 406";
                }
            } else {
                error = null;
                error = "Error 406";
                return "Error 406";
            }
        }
    }

    /**
     * The title is the text before the first comma. The detail is everything after the second
     * comma, trimmed.
     */
    public final void startFetch(int itemIndex) {
        int commaPos = 0;
        int commaPos2 = 0;
        Object unusedRef = null;
        if (error == null) {
            String raw = ScoreCanvas.lookupText("计费点_信息_" + itemIndex);
            commaPos = raw.indexOf(",");
            title = raw.substring(0, commaPos).trim();
            commaPos2 = raw.indexOf(",", commaPos + 1);
            // Sets Error 406 when there is no second comma or it ends the string.
            if (commaPos2 == -1 || commaPos2 >= raw.length() - 1) {
                error = null;
                error = "Error 406";
            }

            detail = raw.substring(commaPos2 + 1, raw.length()).trim();
            busy = false;
            requestId = itemIndex;
            fetcher = null;
            // The sender gets this loader and reads requestId, title and detail from it, so they
            // must be set before start.
            fetcher = new SmsSender(this);
            fetcher.start();
        }
    }

    public final byte getFlag(int index) {
        return flags[index];
    }

    public final boolean isFetching() {
        // False when no sender has been started or after cancelFetch.
        return fetcher == null ? false : fetcher.isAlive();
    }

    public final void cancelFetch() {
        // Only drops the reference, and a running sender thread keeps going.
        fetcher = null;
    }

    private void openStore() {
        Object unusedRef = null;
        int totalItems = 0;

        try {
            // The store name is the MIDlet name after a newline.
            appName = "\n" + midlet.getAppProperty("MIDlet-Name");
        } catch (Exception e) {
        }

        // Names longer than 8 characters are cut to 7 and end in a newline. A nine-letter name
        // becomes a newline, its first six letters and a newline.
        if (appName.length() > 8) {
            appName = appName.substring(0, 7) + "\n";
        }

        String fieldName;
        // The count includes the empty lookup that ends the loop, so entries 0..2 followed by an
        // empty 3 give totalItems 4.
        do {
            fieldName = ScoreCanvas.lookupText("计费点_信息_" + totalItems);
            totalItems++;
        } while (fieldName != "");

        try {
            store = null;
            store = javax.microedition.rms.RecordStore.openRecordStore(appName, true);
        } catch (RecordStoreException e) {
        }

        if (store != null) {
            try {
                flags = null;
                flags = store.getRecord(1);
            } catch (RecordStoreException e) {
            }

            // A missing record, or one whose length differs from totalItems, is replaced by all 1s
            // and written as record 1.
            if (flags == null || flags.length != totalItems) {
                flags = new byte[totalItems];

                for (int i = 0; i < totalItems; i++) {
                    flags[i] = 1;
                }

                try {
                    if (store.getNumRecords() > 0) {
                        store.setRecord(1, flags, 0, flags.length);
                    } else {
                        store.addRecord(flags, 0, flags.length);
                    }
                } catch (RecordStoreException e) {
                }
            }

            try {
                if (store == null) {
                    return;
                }

                // The store is closed once the flags are loaded.
                store.closeRecordStore();
            } catch (RecordStoreException e) {
            }

        }
    }

    public static String getTitle(InfoLoader loader) {
        return loader.title;
    }

    public static String getDetail(InfoLoader loader) {
        return loader.detail;
    }

    public static byte[] getData(InfoLoader loader) {
        return loader.flags;
    }

    public static int getRequestId(InfoLoader loader) {
        return loader.requestId;
    }

    public static void setStore(InfoLoader loader, RecordStore rs) {
        loader.store = rs;
    }

    public static String getAppName(InfoLoader loader) {
        return loader.appName;
    }

    public static RecordStore getStore(InfoLoader loader) {
        return loader.store;
    }

    public static void clears() {
        parts = null;
        busy = false;
        error = null;
    }
}
