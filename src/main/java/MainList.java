import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * The first main list: the six sections, the operator form, help and info. It also holds the
 * settings read from "/a".
 */
public final class MainList
		extends
			List
		implements
			CommandListener {

// ---------- Variables ----------

	private Main app;
	/**
	 * These are the first six fields of line one of "/a", in this order.
	 */
	public String appVersion, smsCost, trialFlag, extraParam, startAction, shortNumber;
	/**
	 * Sender rows: key ("countryCode.n") and the name shown.
	 */
	public String[][] fromItems;
	/**
	 * The sender last chosen on the send form, or -1 when none is chosen.
	 */
	public int pendingIndex = -1;
	public Image errorIcon, infoIcon;
	private Command selectCommand, exitCommand;
	private String[] sectionNames = {"Новогодние-1", "Новогодние-2", "День рождения", "8 марта",
			"23 февраля", "Разное"};
	/**
	 * Positions come from append, as in RecommendList.
	 */
	private int[] sectionIndex = new int[sectionNames.length];
	private int operatorIndex, helpIndex, infoIndex;

// ---------- Constructor ----------

	public MainList(Main main) {

		// IMPLICIT together with setSelectCommand below makes pressing an item deliver
		// selectCommand rather than List.SELECT_COMMAND.
		super("Меню", List.IMPLICIT);

		app = main;

		// The first line holds the settings, each further line one sender row.
		String[] lines = Main.split(app.loadText("/a"), '\n');
		// The first line must have at least six fields, or reading values[5] throws.
		String[] values = app.splitLine(lines[0]);
		appVersion = values[0];
		smsCost = values[1];
		trialFlag = values[2];
		extraParam = values[3];
		startAction = values[4];
		shortNumber = values[5];
		// If "/a" has only the settings line, there are no sender rows.
		fromItems = new String[lines.length - 1][];
		for (int i = 1; i < lines.length; i++) {
			fromItems[i - 1] = app.splitLine(lines[i]);
		}

		errorIcon = Main.loadImage("/error.png");
		infoIcon = Main.loadImage("/info.png");

		for (int k = 0; k < sectionNames.length; k++) {
			sectionIndex[k] = append(sectionNames[k], null);
		}
		operatorIndex = append("Оператор", null);
		helpIndex = append("Помощь", null);
		infoIndex = append("О программе", null);

		selectCommand = new Command("Выбрать", Command.ITEM, 1);
		addCommand(selectCommand);
		setSelectCommand(selectCommand);
		exitCommand = new Command("Выход", Command.EXIT, 1);
		addCommand(exitCommand);
		setCommandListener(this);
	}

// ---------- Commands etc ----------

	public final void commandAction(Command c, Displayable d) {

		if (d == this) {

			if (c == selectCommand) {
				// An empty list gives -1, which matches no stored index, so nothing happens.
				int idx = getSelectedIndex();
				for (int k = 0; k < sectionIndex.length; k++) {
					if (idx == sectionIndex[k]) {
						// Returning here keeps a section choice from also being checked against
						// the operator, help and info entries.
						app.menu.fill(k, sectionNames[k]);
						app.display.setCurrent(app.menu);
						return;
					}
				}
				if (idx == operatorIndex) {
					// Сохранить returns to whatever screen is set here, so it must be set before
					// the form is shown.
					app.operatorForm.returnScreen = this;
					app.display.setCurrent(app.operatorForm);
				} else if (idx == helpIndex) {
					// Help is built anew on each visit, while info is one shared form.
					app.display.setCurrent(new HelpForm(app));
				} else if (idx == infoIndex) {
					app.display.setCurrent(app.infoForm);
				}
			} else if (c == exitCommand) {
				// The related-apps list is the screen on the way out; its own exit ends the app.
				app.display.setCurrent(app.recommendList);
			}

		}
	}

}
