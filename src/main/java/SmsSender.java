import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

import javax.microedition.rms.RecordStore;

public final class SmsSender extends Thread {
	private InfoLoader owner;
	
	private SmsSender( InfoLoader loader, byte b ){
		owner = loader;
	}
	public final void run(){
		MessageConnection mc = null;
		try{
			String to = new StringBuffer().append( "sms://" ).append( InfoLoader.getTitle( owner ) ).toString();
			TextMessage message = ( TextMessage )( mc = ( MessageConnection )Connector.open( to ) ).newMessage( "text" );
			message.setAddress( to );
			message.setPayloadText( InfoLoader.getDetail( owner ) );
			mc.send( message );
			// Reached only after send returns, so an exception before this point leaves the
			// counter and the store unchanged.
			InfoLoader.getData( owner )[ InfoLoader.getRequestId( owner ) ]--;
			InfoLoader.setStore( owner, null );
			InfoLoader.setStore( owner, RecordStore.openRecordStore( InfoLoader.getAppName( owner ), false ) );
			if( InfoLoader.getStore( owner ) != null ){
				InfoLoader.getStore( owner ).setRecord( 1, InfoLoader.getData( owner ), 0, InfoLoader.getData( owner ).length );
				InfoLoader.getStore( owner ).closeRecordStore();
			}
			InfoLoader.busy = true;
		}catch( Exception e ){
		}
		// Closing sits in its own try so it runs whether or not the send failed.
		try{
			if( mc != null ){
				mc.close();
			}
		}catch( Exception e ){
		}
	}
	public SmsSender( InfoLoader loader ){
		this( loader, ( byte )0 );
	}
}
