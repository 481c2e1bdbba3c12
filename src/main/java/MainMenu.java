import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The templates of one section. Choosing one opens the send form.
 */
public final class MainMenu
		extends
			List
		implements
			CommandListener {

// ---------- Variables ----------

	private Main app;
	private Command selectCommand, backCommand;
	/**
	 * One row a template, in list order: id, title and text.
	 */
	private String[][] templates;

// ---------- Constructor ----------

	public MainMenu(Main main) {

		// The title is empty until fill sets it to the chosen section's name.
		super("", List.IMPLICIT);

		app = main;

		selectCommand = new Command("Выбрать", Command.ITEM, 1);
		addCommand(selectCommand);
		setSelectCommand(selectCommand);
		backCommand = new Command("Назад", Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);
	}

	/**
	 * Fills the list with section k (0 to 5), read from "/1" to "/6".
	 */
	public final void fill(int k, String name) {
		setTitle(name);
		// The same list is reused for every section, so the old templates must be cleared first.
		deleteAll();
		// Sections are numbered from one: k = 0 reads "/1" and k = 5 reads "/6".
		String[] lines = Main.split(app.loadText("/" + (k + 1)), '\n');
		templates = new String[lines.length][];
		for (int i = 0; i < lines.length; i++) {
			templates[i] = app.splitLine(lines[i]);
			// Each line needs at least two fields; the title is the second one.
			append(templates[i][1], null);
		}
	}

// ---------- Commands etc ----------

	public final void commandAction(Command c, Displayable d) {

		if (d == this) {
			if (c == selectCommand) {
				int idx = getSelectedIndex();
				// -1 means the list is empty.
				if (idx >= 0) {
					app.display.setCurrent(new SendSmsForm(app, templates[idx]));
				}
			} else if (c == backCommand) {
				// app.settings is the main list.
				app.display.setCurrent(app.settings);
			}
		}
	}

}
