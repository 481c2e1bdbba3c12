/*
 * Shows a promotional screen with a logo and text. Download asks the platform to open an address
 * carrying the main list's trial flag, with one extra parameter when extraParam is empty and the
 * flag is not "1". Back returns to the recommendation list.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

public final class SexBoxForm
		extends
			Form
		implements
			CommandListener {

// ---------- Variables ----------

	private Main app;
	private Image logo;
	private Command backCommand, downloadCommand;

// ---------- Constructor ----------

	public SexBoxForm(Main main) {

		super("Sex-BOX");

		app = main;

		logo = Main.loadImage("/sbox2.png");

		backCommand = new Command("Назад", Command.BACK, 1);
		downloadCommand = new Command("Скачать", Command.OK, 1);
		append("Шутки ниже пояса ;)\n");
		// A null logo, from a missing or unreadable image, leaves a text-only form.
		if (logo != null) {
			append(logo);
		}
		append("\nSex-BOX - это уникальный сборник пошлых смс-сообщений с функцией анонимной отправки.");
		addCommand(downloadCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

// ---------- Commands etc ----------

	public final void commandAction(Command c, Displayable d) {

		if (d == this) {
			if (c == downloadCommand) {
				String link = "http://sbox.shop.example/jad.php?id=" + app.settings.trialFlag;
				if(app.settings.extraParam.length() == 0 && !app.settings.trialFlag.equals("1"))
					link += "&a=1";
				// Any exception from platformRequest is ignored, and the form stays on screen.
				try {
					app.platformRequest(link);
				} catch (Exception e) {}
			}
			if (c == backCommand) {
				app.display.setCurrent(app.recommendList);
			}
		}
	}
}
