/*
 * Drives the sending path through Phone. Each test opens the first template of the first section,
 * types a number into each text field and presses Отправить. The line that SmsStandIn prints to
 * standard output is then matched. The tests cover a normal send, the checks on the number, and
 * the help screen followed by the exit to the related-apps list.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class SendTest {

	/**
	 * From the main list, opens the first template of the first section.
	 */
	static SendSmsForm openTemplate() throws Exception {
		Phone.choose("Новогодние-1");
		List templates = Phone.await(MainMenu.class, "Новогодние-1");
		String title = templates.getString(0);
		// The section must list more than one template, and the chosen title must be non-empty and
		// free of tabs.
		assertTrue(templates.size() > 1 && title.length() > 0 && title.indexOf('\t') < 0);
		Phone.choose(title);
		return Phone.await(SendSmsForm.class, "Сообщение");
	}

	static void send(Form form, String number) throws Exception {
		// Every TextField is filled, so the same helper serves both SendSmsForm and the separate
		// number form that an empty number leads to.
		for (int i = 0; i < form.size(); i++) {
			if (form.get(i) instanceof TextField) {
				((TextField) form.get(i)).setString(number);
			}
		}
		Phone.command("Отправить");
	}

	@Test
	public void templateIsSentAsSms() throws Exception {
		Phone.startOnMainList(true);
		SendSmsForm form = openTemplate();
		String text = ((StringItem) form.get(0)).getText();
		assertTrue(text.length() > 0 && text.indexOf('\t') < 0 && text.indexOf('\n') < 0);
		send(form, "1234567890");
		Phone.awaitAlert("Сообщение отправлено.");
		String out = Phone.sent.toString("UTF-8");
		// Matches the printed line for the default region, with any digits in the third field and
		// the typed number last.
		assertTrue(out, out.matches("(?s).*SMS sms://1151 pz1\\.0,0,\\d+,7\\.1,1234567890\n.*"));
		// Exactly one SMS is printed, because the first and last positions of the marker coincide.
		assertEquals(out.indexOf("SMS sms:"), out.lastIndexOf("SMS sms:"));
	}

	@Test
	public void numberIsCheckedBeforeSending() throws Exception {
		Phone.startOnMainList(true);
		SendSmsForm form = openTemplate();
		// An empty number opens a further form titled Сообщение instead of an alert; leaving that
		// one empty too gives the alert.
		send(form, "");
		Form numberForm = Phone.await(Form.class, "Сообщение");
		send(numberForm, "");
		Phone.awaitAlert("Не введен номер получателя. \n");
		Phone.command("OK");
		Phone.await(Form.class, "Сообщение");
		Phone.command("Назад");
		Phone.await(SendSmsForm.class, "Сообщение");
		send(form, "12345");
		Phone.awaitAlert("Неправильно введен номер получателя. \n");
		Phone.command("OK");
		Phone.await(SendSmsForm.class, "Сообщение");
		send(form, "");
		// The "+123456789" typed here is sent as "123456789", as the pattern below shows.
		send(Phone.await(Form.class, "Сообщение"), "+123456789");
		Phone.awaitAlert("Сообщение отправлено.");
		assertTrue(Phone.sent.toString("UTF-8"), Phone.sent.toString("UTF-8").matches("(?s).*SMS sms://1151 pz1\\.0,0,\\d+,7\\.1,123456789\n.*"));
	}

	@Test
	public void helpShowsVersionOperatorsAndPriceAndExitShowsRelatedApps() throws Exception {
		Phone.startOnMainList(true);
		Phone.choose("Помощь");
		Form help = Phone.await(HelpForm.class, "Помощь");
		String text = ((StringItem) help.get(0)).getText();
		assertTrue(text, text.contains(" 1.0 - ") && text.contains("\n\nСервис работает в России")
				&& text.endsWith("Стоимость отправки смс: 3 у.е."));
		Phone.command("Назад");
		Phone.await(MainList.class, "Меню");
		Phone.command("Выход");
		Phone.await(RecommendList.class, "Рекомендуем");
	}

}
