/*
 * Follows the exit path: the main list's exit shows the related-apps list, each of its three
 * entries opens its own form, and that form's download must pass the expected link to the host.
 * After that, the list's own exit must end the MIDlet. A second test checks the version line on
 * the info form and its way back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class RelatedAppsTest {

	@Test
	public void eachRelatedAppHandsOnItsLinkAndExitEndsTheMidlet() throws Exception {
		// The host hands each platform request to Message.info from a thread of its own.
		final StringBuffer messages = new StringBuffer();
		// The listener is added before the start, so each link the host reports is collected in
		// messages.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				messages.append(text).append('\n');
			}
		});
		Main app = Phone.startOnMainList(true);
		Phone.command("Выход");
		Phone.await(RecommendList.class, "Рекомендуем");
		Object[][] entries = {{"Joke-BOX", JokeForm.class, "jbox"}, {"Love-BOX", LoveBoxForm.class, "lbox"},
				{"Sex-BOX", SexBoxForm.class, "sbox"}};
		for (int i = 0; i < entries.length; i++) {
			Phone.choose((String) entries[i][0]);
			Phone.await((Class<?>) entries[i][1], (String) entries[i][0]);
			Phone.command("Скачать");
			String link = ": http://" + entries[i][2] + ".shop.example/jad.php?id=0&a=1\n";
			// The link arrives on another thread, so this polls for up to 500 rounds of 10 ms.
			for (int k = 0; k < 500 && messages.indexOf(link) < 0; k++) {
				Thread.sleep(10);
			}
			assertTrue(messages.toString(), messages.indexOf(link) >= 0);
			Phone.command("Назад");
			Phone.await(RecommendList.class, "Рекомендуем");
		}
		Phone.command("Выход");
		// The MIDlet counts as ended once MIDletBridge reports a different current MIDlet.
		for (int i = 0; i < 500 && MIDletBridge.getCurrentMIDlet() == app; i++) {
			Thread.sleep(10);
		}
		assertNotSame(app, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void infoShowsVersionAndReturnsToMainList() throws Exception {
		Phone.startOnMainList(true);
		Phone.choose("О программе");
		InfoForm info = Phone.await(InfoForm.class, "О программе");
		assertEquals("Версия 1.0\n", ((StringItem) info.get(0)).getText());
		Phone.command("Назад");
		Phone.await(MainList.class, "Меню");
	}

}
