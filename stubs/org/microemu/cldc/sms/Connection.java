package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * Stand-in SMS gateway (a billing service), not a real one: MicroEmulator's Connector opens this
 * class for "sms://" addresses (it looks up org.microemu.cldc.<scheme>.Connection). Every SMS the
 * game sends is a purchase, and this gateway answers unpaid: send fails, so the purchase stays
 * unpaid. Only test code may set paid to true; nothing else sets it.
 */
public class Connection implements MessageConnection, ClosedConnection {
	/** Set only by tests: true makes send succeed, as if the purchase was paid. */
	public static boolean paid;
	/** The last message that went through (for tests). */
	public static String lastAddress, lastText;

	private String address;
	private String text;

	public javax.microedition.io.Connection open( String name ) throws IOException {
		return this;
	}
	public Message newMessage( String type ){
		return new TextMessage(){
			public void setAddress( String a ){
				address = a;
			}
			public void setPayloadText( String t ){
				text = t;
			}
		};
	}
	public void send( Message msg ) throws IOException {
		if( !paid ){
			throw new IOException( "unpaid: the SMS gateway stand-in does not bill" );
		}
		lastAddress = address;
		lastText = text;
	}
	public void close(){
	}
}
