import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OperatorTest {

	/**
	 * MicroEmulator's file record stores, which last from one start to the next, live under it.
	 */
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	/**
	 * The region is picked by its shown name. If no name matches, the selection stays as it was.
	 */
	static void saveRegion(String name) throws Exception {
		ChoiceGroup regions = (ChoiceGroup) Phone.await(SettingsForm.class, "Оператор").get(0);
		for (int i = 0; i < regions.size(); i++) {
			if (regions.getString(i).equals(name)) {
				regions.setSelectedIndex(i, true);
			}
		}
		Phone.command("Сохранить");
		Phone.await(MainList.class, "Меню");
	}

	/**
	 * Opens a template and sends it from the sender at index from, which must be one of
	 * senderCount; returns the SMS the stand-in got.
	 */
	static String sendFrom(int from, int senderCount) throws Exception {
		SendSmsForm form = SendTest.openTemplate();
		ChoiceGroup senders = (ChoiceGroup) form.get(1);
		assertEquals(senderCount, senders.size());
		senders.setSelectedIndex(from, true);
		// Cleared here so the result holds only this send's output.
		Phone.sent.reset();
		SendTest.send(form, "1234567890");
		Phone.awaitAlert("Сообщение отправлено.");
		// Walks back to the main list so the next call can start from Меню.
		Phone.command("OK");
		Phone.await(SendSmsForm.class, "Сообщение");
		Phone.command("Назад");
		Phone.await(MainMenu.class, "Новогодние-1");
		Phone.command("Назад");
		Phone.await(MainList.class, "Меню");
		return Phone.sent.toString("UTF-8");
	}

	@Test
	public void storedRegionChoosesSendersAndPrefixAtEveryStart() throws Exception {
		// The "file" record stores go under this folder, so the region lasts from one start to the
		// next within this test only.
		System.setProperty("user.home", home.getRoot().getPath());
		Phone.start(true, "file");
		// A key press leaves the splash.
		Phone.display().keyPressed('5');
		saveRegion("Украина");
		// Ukraine has two senders. Index 1 puts key "380.2" in the payload.
		String sms = sendFrom(1, 2);
		assertTrue(sms, sms.matches("(?s).*SMS sms://1151 dxpz1\\.0,0,\\d+,380\\.2,1234567890\n.*"));

		// The stored region skips the operator form: after the key, the main list shows.
		Main next = Phone.start(true, "file");
		Phone.display().keyPressed('5');
		Phone.await(MainList.class, "Меню");
		Phone.choose("Оператор");
		saveRegion("Россия");
		// Russia has three senders. Index 2 gives "7.3".
		sms = sendFrom(2, 3);
		assertTrue(sms, sms.matches("(?s).*SMS sms://1151 pz1\\.0,0,\\d+,7\\.3,1234567890\n.*"));

		// The sender chosen last is past the end of the new country's list.
		Phone.choose("Оператор");
		saveRegion("Украина");
		sendFrom(0, 2);
		// The region saved as Украина is "ua".
		assertEquals("ua", next.region);
	}

}
