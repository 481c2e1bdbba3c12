/*
 * Shows a promo screen for a related app: a heading, a logo when it loads and a description. The
 * download command hands a link to the platform, and the back command returns to the related-apps
 * list.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

/**
 * Promo screen for Joke-BOX, with the same rules as LoveBoxForm.
 */
public final class JokeForm
		extends
			Form
		implements
			CommandListener {

// ---------- Variables ----------

	private Main app;
	private Image logo;
	private Command backCommand, downloadCommand;

// ---------- Constructor ----------

	public JokeForm(Main main) {
		super("Joke-BOX");
		app = main;
		logo = Main.loadImage("/jbox2.png");
		backCommand = new Command("Назад", Command.BACK, 1);
		downloadCommand = new Command("Скачать", Command.OK, 1);
		append("Улыбнись!\n");
		// When loadImage yields null, the image is left out and only the text is shown.
		if (logo != null) {
			append(logo);
		}
		append("\nJoke-BOX - это уникальный сборник смс-анекдотов с функцией анонимной отправки.");
		addCommand(downloadCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d) {

		if (d == this) {
			if (c == downloadCommand) {
				// The id is trialFlag, and "&a=1" is added only when extraParam is empty and
				// trialFlag is not "1"; with trialFlag "0" and an empty extraParam the link ends
				// in "id=0&a=1", as RelatedAppsTest expects.
				String link = "http://jbox.shop.example/jad.php?id=" + app.settings.trialFlag;
				if(app.settings.extraParam.length() == 0 && !app.settings.trialFlag.equals("1"))
					link += "&a=1";
				// Any failure of the platform request is ignored, so the form stays shown.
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
