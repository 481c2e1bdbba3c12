/*
 * Shows a promotional screen with a logo and text. Download asks the platform to open an address
 * carrying the main list's trial flag, and Back returns to the recommendation list.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

public final class LoveBoxForm
		extends
			Form
		implements
			CommandListener {

// ---------- Variables ----------

	private Main app;
	private Image logo;
	private Command backCommand, downloadCommand;

// ---------- Constructor ----------

	public LoveBoxForm(Main main) {
		super("Love-BOX");
		app = main;
		logo = Main.loadImage("/lbox2.png");
		backCommand = new Command("Назад", Command.BACK, 1);
		downloadCommand = new Command("Скачать", Command.OK, 1);
		append("Признайся в любви...\n");
		// loadImage yields null when the image resource cannot be read, and the form then shows
		// only the text.
		if (logo != null) {
			append(logo);
		}
		append("\nLove-BOX - это уникальный сборник любовных смс-сообщений с функцией анонимной отправки.");
		addCommand(downloadCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d) {

		if (d == this) {
			if (c == downloadCommand) {
				String link = "http://lbox.shop.example/jad.php?id=" + app.settings.trialFlag;
				// The extra query parameter is added only when extraParam is empty and the trial
				// flag is anything other than "1".
				if(app.settings.extraParam.length() == 0 && !app.settings.trialFlag.equals("1"))
					link += "&a=1";
				// Exceptions from platformRequest are swallowed, so a refused request leaves this
				// form on screen.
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
