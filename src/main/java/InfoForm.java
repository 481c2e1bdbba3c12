/*
 * Shows the application's version and a short description on one form, with a single back command
 * that returns to the main list held in app.settings.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Information about the application. app.settings must already exist for appVersion.
 */
public final class InfoForm
		extends
			Form
		implements
			CommandListener {

// ---------- Variables ----------

	private Main app;
	private Command backCommand;

// ---------- Constructor ----------

	public InfoForm(Main main) {
		super("О программе");
		app = main;
		backCommand = new Command("Назад", Command.BACK, 1);
		// The version comes from app.settings while the form is built, so the main list must exist
		// first; the tests expect this first item to read "Версия 1.0\n".
		append("Версия " + app.settings.appVersion + "\n");
		append("Сборник смс-поздравлений с функцией анонимной отправки.");
		addCommand(backCommand);
		setCommandListener(this);
	}

// ---------- Commands etc ----------

	public final void commandAction(Command c, Displayable d) {
		// Commands are handled only when they come from this form itself.
		if (d == this) {
			if (c == backCommand) {
				app.display.setCurrent(app.settings);
			}
		}
	}

}
