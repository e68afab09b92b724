import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.HttpConnection;

/**
 * The top-ten scoreboard over HTTP. setData gives the server address (data[0], the MIDlet's
 * application property) and the page titles (data[1] on). Each request is one FetchThread GET with
 * its parameters in the query. The answer is a document of "name=value" lines: status (0 is
 * success), message, then up to ten mobile_number / endless_mode pairs, first rank first. The
 * slots of a page run from index 9 (rank 1) down to index 0 (rank 10).
 */
public final class ApiClient {
    private String address;
    private String[] titles;
    private String url;
    private HttpConnection connection;
    private InputStream stream;
    private String status;
    private String document;
    private int cursor;
    private String[][] mobiles;
    private int[][] endless;
    private String sentPhone;
    private int sentScore;

    // One set of fields for the request thread and the dialog: fetching while a request runs,
    // success once an answer with status 0 was read, error for the text shown on failure and
    // message for the server's own text.
    boolean fetching;
    boolean success;
    String error;
    String message;

    public ApiClient() {
    }

    public final void setData(String[] data) {
        address = data[0];
        titles = new String[data.length - 1];
        System.arraycopy(data, 1, titles, 0, titles.length);
        mobiles = new String[Math.max(1, titles.length)][10];
        endless = new int[Math.max(1, titles.length)][10];
    }

    /**
     * Null when the page does not exist or no server address is set.
     */
    public final String getTitle(int page) {
        if (address == null || titles == null || page < 0 || page >= titles.length) {
            return null;
        }
        return titles[page];
    }

    public final int getPageCount() {
        return titles == null ? 0 : titles.length;
    }

    /**
     * True while the page has a free slot or the score beats rank 10.
     */
    public final boolean isTopScore(int page, int score) {
        return mobiles[page][0] == null || score > endless[page][0];
    }

    /**
     * Starts the upload and returns the 0-based rank the score takes in page 0. The table gets
     * the score from the server's answer, which lists the whole top ten again.
     */
    public final int addScore(String phone, int score) {
        int rank = 0;
        while (rank < 10 && mobiles[0][9 - rank] != null && endless[0][9 - rank] >= score) {
            rank++;
        }
        sentPhone = phone;
        sentScore = score;
        start(address + (address.indexOf('?') < 0 ? "?" : "&") + "mobile_number=" + encode(phone) + "&endless_mode=" + score);
        return rank;
    }

    /**
     * The row of the last uploaded score in page 0 as the server's answer lists it (a later equal
     * score ranks below the earlier ones), or -1.
     */
    public final int uploadedRow() {
        int row = -1;
        for (int i = 0; i < 10; i++) {
            if (sentPhone != null && sentPhone.equals(mobiles[0][9 - i]) && endless[0][9 - i] == sentScore) {
                row = i;
            }
        }
        return row;
    }

    public final void requestScores() {
        start(address);
    }

    private void start(String requestUrl) {
        url = requestUrl;
        error = null;
        message = null;
        success = false;
        fetching = true;
        new FetchThread(this).start();
    }

    /**
     * Page 0 as pairs: rows[2i] the score text (null for an empty slot), rows[2i+1] the name.
     */
    public final String[] getRows() {
        String[] rows = new String[20];
        for (int i = 0; i < 10; i++) {
            if (mobiles[0][i] != null) {
                rows[i << 1] = String.valueOf(endless[0][i]);
                rows[(i << 1) + 1] = mobiles[0][i];
            }
        }
        return rows;
    }

    private static String encode(String text) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                sb.append(c);
            } else {
                sb.append('%').append(Integer.toHexString(0x100 | (c & 0xFF)).substring(1));
            }
        }
        return sb.toString();
    }

    /**
     * Opens the answer, reads it whole into the document (null when it cannot be read) and
     * returns the stream.
     */
    private InputStream readDocument() {
        document = null;
        cursor = 0;
        try {
            stream = connection.openInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[512];
            int n;
            while ((n = stream.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            document = "\n" + new String(out.toByteArray(), "UTF-8");
            // A successful answer holds the whole table, so page 0 is emptied before it is filled.
            if ("0".equals(getField(this, document, "status"))) {
                for (int i = 0; i < 10; i++) {
                    mobiles[0][i] = null;
                    endless[0][i] = 0;
                }
            }
        } catch (Exception e) {
        }
        return stream;
    }

    /**
     * The value of the line "name=..." found at or after from, or null. The cursor moves past it.
     */
    private String valueOf(String doc, String name, int from) {
        int start = doc.indexOf("\n" + name + "=", from);
        if (start < 0) {
            return null;
        }
        start += name.length() + 2;
        int end = doc.indexOf("\n", start);
        if (end < 0) {
            end = doc.length();
        }
        cursor = end;
        return doc.substring(start, end).trim();
    }

    public static void setStatus(ApiClient c, String s) {
        c.status = s;
    }

    public static String getStatus(ApiClient c) {
        return c.status;
    }

    public static void setConnection(ApiClient c, HttpConnection hc) {
        if (c.connection != null && c.connection != hc) {
            try {
                c.connection.close();
            } catch (Exception e) {
            }
        }
        c.connection = hc;
    }

    public static HttpConnection getConnection(ApiClient c) {
        return c.connection;
    }

    public static String getUrl(ApiClient c) {
        return c.url;
    }

    public static InputStream getStream(ApiClient c) {
        return c.readDocument();
    }

    public static void setStream(ApiClient c, InputStream in) {
        if (c.stream != null && c.stream != in) {
            try {
                c.stream.close();
            } catch (Exception e) {
            }
        }
        c.stream = in;
    }

    public static String getDocument(ApiClient c) {
        return c.document;
    }

    /**
     * The first value of the name; the cursor of findField does not move.
     */
    public static String getField(ApiClient c, String doc, String name) {
        int keep = c.cursor;
        String value = c.valueOf(doc, name, 0);
        c.cursor = keep;
        return value;
    }

    /**
     * The next value of the name after the one found last.
     */
    public static String findField(ApiClient c, String doc, String name) {
        return c.valueOf(doc, name, c.cursor);
    }

    public static String[][] getMobiles(ApiClient c) {
        return c.mobiles;
    }

    public static int[][] getEndless(ApiClient c) {
        return c.endless;
    }
}
