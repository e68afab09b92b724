package javax.wireless.messaging;

/**
 * Stand-in for the JSR-120 (Wireless Messaging API) interface, which the host does not serve.
 * Only the member the game's SmsSender calls.
 */
public interface TextMessage extends Message {
	void setPayloadText( String data );
}
