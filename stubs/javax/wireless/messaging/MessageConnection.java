package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Stand-in for the JSR-120 (Wireless Messaging API) interface, which the host does not serve.
 * Only the members the game's SmsSender calls (close comes from Connection).
 */
public interface MessageConnection extends Connection {
	Message newMessage( String type );
	void send( Message msg ) throws IOException;
}
