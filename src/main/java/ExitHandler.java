import javax.microedition.midlet.MIDlet;

/**
 * The dialog's "connect" link: platformRequest opens the address given by the MIDlet's
 * application property Exit-URL (none when it is not set).
 */
public final class ExitHandler {
    private static String key;
    private MIDlet midlet;

    static {
        Static.regClass(14);
        cinitclone();
    }

    public static void cinitclone() {
        key = "Exit-URL";
    }

    public ExitHandler(MIDlet initialMidlet) {
        midlet = initialMidlet;
    }

    public final void connect() {
        try {
            String url = midlet.getAppProperty(key);
            if (url != null) {
                midlet.platformRequest(url);
            }
        } catch (Exception e) {
        }
    }

    public static void clears() {
        key = null;
    }
}
