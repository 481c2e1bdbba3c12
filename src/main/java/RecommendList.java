/*
 * Lists three recommended items with icons. Choosing one builds and shows a new matching info form
 * each time, and Exit ends the MIDlet through destroyApp.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class RecommendList
		extends
			List
		implements
			CommandListener {

// ---------- Variables ----------

	private Main app;
	private Image loveIcon, jokeIcon, sexIcon;
	private Command selectCommand, exitCommand;
	private int loveIndex, jokeIndex, sexIndex;

// ---------- Constructor ----------

	public RecommendList(Main main) {

		super("Рекомендуем", List.IMPLICIT);

		app = main;

		loveIcon = Main.loadImage("/lbox.png");
		jokeIcon = Main.loadImage("/jbox.png");
		sexIcon = Main.loadImage("/sbox.png");

		// The indexes returned by append are stored and compared in commandAction, so reordering
		// these calls keeps the dispatch correct.
		jokeIndex = append("Joke-BOX", jokeIcon);
		loveIndex = append("Love-BOX", loveIcon);
		sexIndex = append("Sex-BOX", sexIcon);

		selectCommand = new Command("Выбрать", Command.ITEM, 1);
		addCommand(selectCommand);
		// setSelectCommand makes a selection in the implicit list fire selectCommand, which
		// commandAction tests for, instead of the default select command.
		setSelectCommand(selectCommand);
		exitCommand = new Command("Выход", Command.EXIT, 1);
		addCommand(exitCommand);
		setCommandListener(this);
	}

// ---------- Commands etc ----------

	public final void commandAction(Command c, Displayable d) {

		if (d == this) {

			if (c == selectCommand) {
				int idx = getSelectedIndex();
				// getSelectedIndex returns -1 on an empty list. An index that matches none of the
				// three does nothing.
				if (idx >= 0) {
					if (idx == loveIndex) {
						app.display.setCurrent(new LoveBoxForm(app));
						return;
					}
					if (idx == jokeIndex) {
						app.display.setCurrent(new JokeForm(app));
						return;
					}
					if (idx == sexIndex) {
						app.display.setCurrent(new SexBoxForm(app));
						return;
					}
				}
			} else if (c == exitCommand){
				app.destroyApp(false);
			}

		}
	}

}
