import org.junit.Test;

/**
 * Without the stand-in, MicroEmulator's own sms connection is null. A JVM of its own, as the
 * stand-in stays registered once loaded.
 */
public class NoSmsServiceTest {

	@Test
	public void sendWithoutSmsServiceFails() throws Exception {
		// false leaves SmsStandIn out, so sending fails.
		Phone.startOnMainList(false);
		SendTest.send(SendTest.openTemplate(), "1234567890");
		Phone.awaitAlert("Сообщение не отправлено.");
	}

}
