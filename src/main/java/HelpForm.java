/*
 * Builds a read-only help screen as one text item: fixed description lines, the stored text of the
 * /ops resource, and the send cost from the main list settings. Back returns to that main list.
 * The version and cost are read once, in the constructor, so later changes to them do not show on
 * an already built form.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Help text. app.settings must already exist for appVersion and smsCost.
 */
public final class HelpForm
		extends
			Form
		implements
			CommandListener {

// ---------- Variables ----------

	private Main app;
	private Command backCommand;

// ---------- Constructor ----------

	public HelpForm(Main main) {
		super("Помощь");
		app = main;
		backCommand = new Command("Назад", Command.BACK, 1);
		String welcome = "Happy-BOX " + app.settings.appVersion + " - это уникальный сборник смс-поздравлений с функцией анонимной отправки.\n";
		welcome += "В приложении имеется 6 основных разделов с шаблонами: Новогодние-1, Новогодние-2, День рождения, 8 марта, 23 февраля, Разное.\n";
		welcome += "Вам достаточно выбрать нужный шаблон в соответствующем разделе, выбрать отправителя и ввести номер получателя в международном формате (можно использовать записную книгу телефона), после чего нажать кнопку \"Отправить\".\n";
		String text = welcome + "\n";
		// /ops is one of loadText's undecoded paths, so its stored text is appended exactly as
		// read.
		text += app.loadText("/ops");
		text += "\n\n";
		text += "Стоимость отправки смс: " + app.settings.smsCost + " у.е.";
		append(text);
		addCommand(backCommand);
		setCommandListener(this);
	}

// ---------- Commands etc ----------

	public final void commandAction(Command c, Displayable d) {
		if (d == this) {
			if (c == backCommand) {
				app.display.setCurrent(app.settings);
			}
		}
	}

}
