import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

/**
 * Operator choice. The chosen region is stored as the only record of "sbox", which
 * Main.loadRegion reads at the next start.
 */
public final class SettingsForm
		extends
			Form
		implements
			CommandListener {

// ---------- Variables ----------

	private Main app;
	public Displayable returnScreen;
	private ChoiceGroup regionChoice;
	/**
	 * Rows of "/costs" in choice order: region, country code and the name shown.
	 */
	private String[][] regions;
	private Command saveCommand;

// ---------- Constructor ----------

	public SettingsForm(Main main) {

		super("Оператор");

		app = main;

		// In a non-empty EXCLUSIVE group one item is always selected, the first by default. So if
		// no region matches, the first is chosen and countryCode is left unchanged.
		regionChoice = new ChoiceGroup("Ваш регион: ", ChoiceGroup.EXCLUSIVE);
		String[] lines = Main.split(app.loadText("/costs"), '\n');
		regions = new String[lines.length][];
		for (int i = 0; i < lines.length; i++) {
			regions[i] = app.splitLine(lines[i]);
			regionChoice.append(regions[i][2], null);
			// The current region is preselected and gives the country code for the senders.
			if (regions[i][0].equals(app.region)) {
				regionChoice.setSelectedIndex(i, true);
				app.countryCode = regions[i][1];
			}
		}
		append(regionChoice);

		saveCommand = new Command("Сохранить", Command.OK, 1);
		addCommand(saveCommand);
		setCommandListener(this);
	}

// ---------- Commands etc ----------

	public final void commandAction(Command c, Displayable d) {
		if (d == this) {
			if (c == saveCommand) {
				// "/costs" must have at least one row, or the index is -1 and this throws.
				String[] row = regions[regionChoice.getSelectedIndex()];
				app.region = row[0];
				app.countryCode = row[1];
				// The sender list changes with the country, so no sender is chosen any more.
				app.settings.pendingIndex = -1;
				// The region changes in memory first, so it holds for this run even if storing it
				// fails.
				saveRegion(row[0]);
				app.display.setCurrent(returnScreen);
			}
		}
	}

	private static void saveRegion(String region) {
		try {
			// Deleting the store first keeps the region as its only record. If the store is
			// absent, the failure is ignored.
			RecordStore.deleteRecordStore("sbox");
		} catch (Exception e) {}
		try {
			RecordStore rs = RecordStore.openRecordStore("sbox", true);
			// The bytes are UTF-8, so the reader must decode them the same way.
			byte[] raw = region.getBytes("UTF-8");
			rs.addRecord(raw, 0, raw.length);
			rs.closeRecordStore();
		} catch (Exception e) {}
	}

}
