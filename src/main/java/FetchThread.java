/*
 * Runs one HTTP GET for an ApiClient on its own thread and writes the outcome back into that
 * client. It opens the connection, then checks the parsed document and its "status" field. A
 * status of "0" loads up to ten mobile numbers, each with its endless-mode value, and sets
 * success. Any other status copies the server message into error. The client reaches this thread
 * through its error, fetching, success and message fields and through ApiClient's static
 * accessors. Each of the three exits sets fetching back to false.
 */
import javax.microedition.io.HttpConnection;

import javax.microedition.io.Connector;

public final class FetchThread extends Thread {
    private ApiClient owner;

    public FetchThread(ApiClient c) {
        owner = c;
    }

    /**
     * Clears the status first so the value seen during the fetch never comes from an earlier run.
     */
    public final void run() {
        ApiClient.setStatus(owner, null);

        try {
            ApiClient.setConnection(owner, null);
            // Mode 3 is Connector.READ_WRITE, and true asks for timeout exceptions. Any failure
            // while opening or setting the method goes to the catch below.
            ApiClient.setConnection(owner, (HttpConnection) Connector.open(ApiClient.getUrl(owner), 3, true));
            ApiClient.getConnection(owner).setRequestMethod("GET");
        } catch (Exception e) {
            // An error that is already set is kept, so the first cause is the one reported.
            if (owner.error == null) {
                owner.error = "H\u1ee7y k\u1ebft n\u1ed1i";
            }

            owner.fetching = false;
            ApiClient.setConnection(owner, null);
            return;
        }

        ApiClient.setStream(owner, ApiClient.getStream(owner));
        // With no parsed document, the fixed failure text is used unless an error is already
        // present.
        if (ApiClient.getDocument(owner) == null) {
            if (owner.error == null) {
                owner.error = "K\u1ebft n\u1ed1i kh\u00f4ng th\u00e0nh c\u00f4ng";
            }

            owner.fetching = false;
            ApiClient.setConnection(owner, null);
            return;
        }

        ApiClient.setStatus(owner, ApiClient.getField(owner, ApiClient.getDocument(owner), "status"));
        // Only the exact string "0" counts as success.
        if (ApiClient.getStatus(owner).equals("0")) {
            int serverCount = 0;
            // Calls findField again for each next number and stops at null or after ten.
            String mobileNumber = ApiClient.findField(owner, ApiClient.getDocument(owner), "mobile_number");

            while (mobileNumber != null) {
                // Fills row 0 from index 9 downward, so three numbers land at 9, 8 and 7.
                ApiClient.getMobiles(owner)[0][10 - serverCount - 1] = mobileNumber;

                String value;
                try {
                    // A missing or non-numeric endless_mode value stores 0 at the same index as
                    // its number.
                    if ((value = ApiClient.findField(owner, ApiClient.getDocument(owner), "endless_mode")) != null) {
                        ApiClient.getEndless(owner)[0][10 - serverCount - 1] = Integer.parseInt(value);
                    } else {
                        ApiClient.getEndless(owner)[0][10 - serverCount - 1] = 0;
                    }
                } catch (NumberFormatException e) {
                    ApiClient.getEndless(owner)[0][10 - serverCount - 1] = 0;
                }

                serverCount++;
                mobileNumber = null;
                // Caps the loop at ten so the index never goes below 0.
                if (serverCount < 10) {
                    mobileNumber = ApiClient.findField(owner, ApiClient.getDocument(owner), "mobile_number");
                }
            }

            owner.success = true;
        } else {
            owner.message = ApiClient.getField(owner, ApiClient.getDocument(owner), "message");
            owner.error = owner.message;
        }

        // Drops the connection, stream and status before fetching goes false, so a caller that
        // waits on fetching finds them already reset.
        ApiClient.setConnection(owner, null);
        ApiClient.setStream(owner, null);
        ApiClient.setStatus(owner, null);
        owner.fetching = false;
    }
}
