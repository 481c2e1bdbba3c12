/*
 * Lets the user pick a sender and enter a recipient for a chosen template, then sends one text
 * message to the settings' short number carrying a comma-separated command. Sender entries come
 * from the settings table, filtered by the app's country code. This form and a second number-entry
 * form share one listener and are told apart by the displayable. Sending hands the URL and payload
 * to a background thread through two fields and waits until the thread has copied them; the thread
 * then sends and shows an info or error alert.
 */
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SendSmsForm
		extends
			Form
		implements
			Runnable,
			CommandListener {

// ---------- Variables ----------

	private Main app;
	private Command backCommand, sendCommand;
	private TextField numberField, recipientField;
	private ChoiceGroup senderChoice;
	private String[] messageParts;
	private String smsUrl, smsPayload;
	private Command numberBackCommand, numberSendCommand;
	private Form numberForm;
	private String[][] fromItems;

// ---------- Constructor ----------

	public SendSmsForm(Main main, String[] parts) {
		super("Сообщение");
		app = main;
		messageParts = parts;
		// parts[2] is shown as the message text and parts[0] goes into the payload, so parts needs
		// at least three entries.
		append(parts[2]);

		senderChoice = new ChoiceGroup("От кого: ", ChoiceGroup.EXCLUSIVE);
		for (int i = 0; i < app.settings.fromItems.length; i++) {
			// Every key must contain a '.'. Without one, split returns an empty array and
			// keyParts[0] throws.
			String[] keyParts = Main.split(app.settings.fromItems[i][0], '.');
			if (keyParts[0].equals(app.countryCode)) {
				senderChoice.append(app.settings.fromItems[i][1], null);
			}
		}
		// Both loops apply the same filter in the same order, so fromItems[i] is the settings row
		// behind choice i.
		fromItems = new String[senderChoice.size()][];
		int idx = 0;
		for (int i = 0; i < app.settings.fromItems.length; i++) {
			String[] keyParts = Main.split(app.settings.fromItems[i][0], '.');
			if (keyParts[0].equals(app.countryCode)) {
				fromItems[idx] = app.settings.fromItems[i];
				idx++;
			}
		}
		// pendingIndex lives in the shared settings and is stored on each send, so the last sender
		// choice is preselected on the next form. A negative value keeps the default selection.
		if (app.settings.pendingIndex >= 0) {
			senderChoice.setSelectedIndex(app.settings.pendingIndex, true);
		}
		append(senderChoice);

		recipientField = new TextField("Кому: ", "", 15, TextField.PHONENUMBER);
		numberField = new TextField("Введите номер получтеля: ", "", 15,
				TextField.PHONENUMBER);

		append(recipientField);

		sendCommand = new Command("Отправить", Command.OK, 1);
		backCommand = new Command("Назад", Command.BACK, 1);
		addCommand(sendCommand);
		addCommand(backCommand);
		setCommandListener(this);

		numberForm = new Form("Сообщение");
		numberSendCommand = new Command("Отправить", Command.OK, 1);
		numberBackCommand = new Command("Назад", Command.BACK, 1);
		numberForm.addCommand(numberSendCommand);
		numberForm.addCommand(numberBackCommand);
		numberForm.append(numberField);
		numberForm.setCommandListener(this);
	}

// ---------- Commands etc ----------

	public final void commandAction(Command c, Displayable d) {
		Alert alert;
		if (d == this) {
			if (c == sendCommand) {
				// Сохранить
				app.settings.pendingIndex = senderChoice.getSelectedIndex();
				String number = recipientField.getString();
				int numberlen = number.length();
				String errmsg = validationError(numberlen);
				if (errmsg.length() > 0) {
					// An empty number opens the separate entry form with a cleared field instead
					// of an alert. A number that is too short shows an alert that returns to this
					// form.
					if (numberlen == 0) {
						numberField.setString("");
						app.display.setCurrent(numberForm);
					} else {
						alert = new Alert("Ошибка",
								errmsg,
								app.settings.errorIcon, AlertType.ERROR);
						app.display.setCurrent(alert, this);
					}
				} else {
					sendSms(number);
				}
			}
			if (c == backCommand) {
				app.display.setCurrent(app.menu);
			}
		} else if (d == numberForm) {
			if (c == numberSendCommand) {
				String number = numberField.getString();
				int numberlen = number.length();
				String errmsg = validationError(numberlen);
				if (errmsg.length() > 0) {
					alert = new Alert("Ошибка",
							errmsg,
							app.settings.errorIcon, AlertType.ERROR);
					app.display.setCurrent(alert, numberForm);
				} else {
					sendSms(number);
				}
			} else if (c == numberBackCommand) {
				app.display.setCurrent(this);
			}
		}
	}

	/**
	 * Returns an empty string when the length is acceptable. Length 0 gives the missing-number
	 * message, lengths 1 to 9 give the wrong-number message, and lengths of 10 or more pass; the
	 * fields hold up to 15 characters.
	 */
	private static String validationError(int numberlen) {
		String errmsg = "";
		if (numberlen == 0) errmsg += "Не введен номер получателя. \n";
		if (numberlen > 0 && numberlen < 10) errmsg += "Неправильно введен номер получателя. \n";
		return errmsg;
	}

	private synchronized void sendSms(String number) {
		// charAt(0) cannot fail here, because callers reach sendSms only after validation has
		// required at least 10 characters.
		if (number.charAt(0) == '+') {
			number = number.substring(1, number.length());
		}
		String fromValue;
		int fromIdx = senderChoice.getSelectedIndex();
		// With no selection, as when no settings row matches the country code, the sender value
		// falls back to "1".
		if (fromIdx >= 0) {
			fromValue = fromItems[fromIdx][0];
		} else {
			fromValue = "1";
		}
		String startAction;
		if (app.region.equals("ru")) {
			startAction = app.settings.startAction;
		} else {
			startAction = "dx" + app.settings.startAction;
		}
		smsUrl = "sms://" + app.settings.shortNumber;
		// The payload is the start action directly followed by the app version, then the trial
		// flag, the template id from parts[0], the sender key and the number, separated by commas.
		smsPayload = startAction
				+ app.settings.appVersion
				+ "," + app.settings.trialFlag
				+ "," + messageParts[0]
				+ "," + fromValue
				+ "," + number;
		// Messaging calls block, so they run off the event thread. smsUrl and smsPayload stay
		// unchanged until run has read them and cleared smsUrl.
		new Thread(this).start();
		while (smsUrl != null) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
	}

	public final void run() {
		String url, payload;
		synchronized (this) {
			url = smsUrl;
			payload = smsPayload;
			// Clearing smsUrl under the lock and calling notify releases sendSms, which waits on
			// this object until smsUrl is null.
			smsUrl = null;
			notify();
		}
		MessageConnection smsconn = null;
		try {
			smsconn = (MessageConnection)Connector.open(url);
			TextMessage txtmsg = (TextMessage)smsconn.newMessage(MessageConnection.TEXT_MESSAGE);
			txtmsg.setPayloadText(payload);
			smsconn.send(txtmsg);
			smsconn.close();
		} catch (Exception e) {
			// The connection is closed here as well, because an exception from newMessage or send
			// skips the close above.
			if (smsconn != null) {
				try {
					smsconn.close();
				} catch (Exception ce) {
				}
			}
			Alert alert = new Alert("Ошибка",
					"Сообщение не отправлено.",
					app.settings.errorIcon, AlertType.ERROR);
			// The alert returns to whatever screen is current when sending ends, or to this form
			// when none is set.
			Displayable next = app.display.getCurrent();
			if (next == null) {
				app.display.setCurrent(alert, this);
			} else {
				app.display.setCurrent(alert, next);
			}
			return;
		}
		Alert alert = new Alert("Информация",
				"Сообщение отправлено.",
				app.settings.infoIcon, AlertType.INFO);
		Displayable next = app.display.getCurrent();
		if (next == null) {
			app.display.setCurrent(alert, this);
		} else {
			app.display.setCurrent(alert, next);
		}
	}

}
