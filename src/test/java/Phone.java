import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Runs the MIDlet in MicroEmulator's headless mode and uses it as a person does: keys, commands
 * and list items. What the SMS stand-in prints since the start lands in sent.
 */
final class Phone {

	/**
	 * One buffer for the whole JVM. start clears it.
	 */
	static final ByteArrayOutputStream sent = new ByteArrayOutputStream();

	/**
	 * Starts Main, with the SMS stand-in unless standIn is false, and waits for its first screen.
	 */
	static Main start(boolean standIn, String rms) throws Exception {
		sent.reset();
		// SmsStandIn prints to System.out. UTF-8 matches the decoding in the tests.
		System.setOut(new PrintStream(sent, true, "UTF-8"));
		// With the system class loader the MIDlet's classes are the test's own, so casting to Main
		// and to screen classes works.
		Headless.main(standIn
				? new String[] {"--usesystemclassloader", "--rms", rms, "--impl", "SmsStandIn", "Main"}
				: new String[] {"--usesystemclassloader", "--rms", rms, "Main"});
		await(SplashCanvas.class, null);
		return (Main) MIDletBridge.getCurrentMIDlet();
	}

	/**
	 * A first start goes from the splash to the operator form, whose Сохранить keeps "ru" and
	 * shows the main list.
	 */
	static Main startOnMainList(boolean standIn) throws Exception {
		Main app = start(standIn, "memory");
		display().keyPressed('5');
		await(SettingsForm.class, "Оператор");
		command("Сохранить");
		await(MainList.class, "Меню");
		return app;
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current() {
		return display().getCurrent();
	}

	static void command(String label) {
		Displayable screen = current();
		// Only commands of the shown screen are searched. The label must match exactly.
		Vector commands = display().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command c = ((CommandUI) commands.elementAt(i)).getCommand();
			if (c.getLabel().equals(label)) {
				display().commandAction(c, screen);
				return;
			}
		}
		fail("no command " + label + " on " + screen.getTitle());
	}

	/**
	 * Selects the item of the current list and presses its select command.
	 */
	static void choose(String item) {
		List list = (List) current();
		for (int i = 0; i < list.size(); i++) {
			if (list.getString(i).equals(item)) {
				list.setSelectedIndex(i, true);
				command("Выбрать");
				return;
			}
		}
		fail("no item " + item + " on " + list.getTitle());
	}

	/**
	 * Waits until a screen of exactly that class is shown, with the title unless that is null.
	 */
	static <T> T await(Class<T> type, String title) throws InterruptedException {
		// Polls every 10 ms, giving up after about five seconds.
		for (int i = 0; i < 500; i++) {
			Displayable screen = current();
			// The class must match exactly, so a plain Form titled "Сообщение" is told apart from
			// SendSmsForm.
			if (screen != null && screen.getClass() == type && (title == null || title.equals(screen.getTitle()))) {
				return type.cast(screen);
			}
			Thread.sleep(10);
		}
		// fail throws, so the return below is never reached.
		fail("waited for " + title + ", shown: " + (current() == null ? null : current().getTitle()));
		return null;
	}

	static void awaitAlert(String text) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			// The text must match exactly, including any trailing " \n".
			if (current() instanceof Alert && text.equals(((Alert) current()).getString())) {
				return;
			}
			Thread.sleep(10);
		}
		fail("no alert " + text);
	}

}
