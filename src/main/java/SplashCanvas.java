/*
 * Splash screen that paints a centred logo on a pale background and moves on at any key press or
 * OK. It also holds the string decode that Main.loadText applies to most text resources. When no
 * region was saved, the next screen is the operator settings form, set to return to the main list
 * afterwards; otherwise the main list is shown directly.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashCanvas
		extends
			Canvas
		implements
			CommandListener {

// ---------- Variables ----------

	private Main app;
	private int width, height;
	private Image logo;
	private Command okCommand;

// ---------- Constructor ----------

	SplashCanvas(Main main) {

		app = main;
		okCommand = new Command("OK", Command.OK, 1);
		addCommand(okCommand);
		setCommandListener(this);

		try {
			logo = Image.createImage("/logo.png");
		} catch (Exception e) {
			logo = null;
		}

		// Width and height are read once here, so paint always uses the size the canvas had at
		// construction.
		width = getWidth();
		height = getHeight();
	}

	public final void paint(Graphics g) {

		g.setColor(0xFFFFCC);
		g.fillRect(0, 0, width, height);

		if (logo != null) {
			g.drawImage(logo,
					(width - logo.getWidth()) / 2,
					(height - logo.getHeight()) / 2,
					0);
		}
	}

	/**
	 * Swaps the two halves, recursing up to maxLevel levels, and stops on pieces shorter than 4
	 * chars. For "abcd", the halves "ab" and "cd" stay as they are and the result is "cdab".
	 */
	public final String decode(String text, int maxLevel, int level) {

		int len = text.length();
		int center = len / 2;

		// Both halves get the same incremented depth. With an odd length the right half is longer,
		// so "abcde" gives "cde" + "ab" = "cdeab", and "abcdefgh" gives "ghef" + "cdab".
		if (level < maxLevel && center > 1 && len - center > 1) {
			level++;
			String lstr = decode(text.substring(0, center), maxLevel, level);
			String rstr = decode(text.substring(center, len), maxLevel, level);
			text = rstr + lstr;
		}
		return text;
	}

	private void goToNext() {

		if (app.defaultRegion) {
			app.operatorForm.returnScreen = app.settings;
			app.display.setCurrent(app.operatorForm);
		} else {
			app.display.setCurrent(app.settings);
		}
	}

	protected final void keyPressed(int keyCode) {
		goToNext();
	}

	public final void commandAction(Command c, Displayable d) {
		if (d == this) {
			if (c == okCommand) {
				goToNext();
			}
		}
	}

}
