import java.util.Date;
import java.util.Map;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

/**
 * Stand-in for the phone's SMS sending, which MicroEmulator does not have. It is not part of the
 * MIDlet suite: the tests and the start command load it with "--impl SmsStandIn". It serves the
 * "sms" scheme, and each sent message is printed on standard output as "SMS " + address + " " +
 * payload text. Only what SendSmsForm calls does anything.
 */
public class SmsStandIn
		extends
			ConnectorAdapter
		implements
			ImplementationInitialization {

	public void registerImplementation(Map parameters) {
		ImplFactory.registerGCF("sms", this);
	}

	public void notifyMIDletStart() {
	}

	public void notifyMIDletDestroyed() {
	}

	public Connection open(String name, int mode, boolean timeouts) {
		return new SmsConnection(name);
	}

	static final class SmsConnection implements MessageConnection {

		private String url;

		SmsConnection(String url) {
			this.url = url;
		}

		public Message newMessage(String type) {
			return newMessage(type, url);
		}

		/**
		 * Every type gives a text message here, unlike the JSR 120 connection, which gives a
		 * BinaryMessage for "binary".
		 */
		public Message newMessage(String type, String address) {
			SmsMessage message = new SmsMessage();
			message.setAddress(address);
			return message;
		}

		public void send(Message message) {
			System.out.println("SMS " + message.getAddress() + " " + ((TextMessage) message).getPayloadText());
		}

		public int numberOfSegments(Message message) {
			return 0;
		}

		public Message receive() {
			return null;
		}

		public void setMessageListener(MessageListener listener) {
		}

		public void close() {
		}
	}

	static final class SmsMessage implements TextMessage {

		private String address, payload;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Date getTimestamp() {
			return null;
		}

		public String getPayloadText() {
			return payload;
		}

		public void setPayloadText(String payload) {
			this.payload = payload;
		}
	}

}
