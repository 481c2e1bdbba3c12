/*
 * MIDlet entry point that owns the display and the main screens, exposing them as public fields so
 * each screen can switch to another through it. On first start it reads a saved region, falls back
 * to "ru" and sets defaultRegion when none is stored, builds the screens and shows the splash. It
 * also provides shared helpers: reading text resources, most of them passed through the splash
 * canvas's decode; splitting strings on a character; and loading images, which come back null on
 * failure.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class Main extends MIDlet {

//////////////////////////////////
//	Variables
//////////////////////////////////

	public Display display;						// Дисплей
	public MainList settings;					// Первый основной список
	public MainMenu menu;						// Меню отправки
	public SplashCanvas splashCanvas;			// Сплэш-скрин
	public SettingsForm operatorForm;			// Форма, для выбора оператора
	public RecommendList recommendList;			// Форма с рекомендуемыми приложениями
	public InfoForm infoForm;					// Форма с информацией о приложении
	String region = null;
	public boolean defaultRegion = false;
	public String countryCode = "0";

//////////////////////////////////
//	Запуск
//////////////////////////////////

	public void startApp() {

		// Создаём экраны
		if (display == null) {
			// startApp is called again on resume after pauseApp. display is null only on the first
			// call, so the screens and their state are built once.
			display = Display.getDisplay(this);
			region = loadRegion();
			if (region == null) {
				region = "ru";
				defaultRegion = true;
			}

			// splashCanvas comes first because loadText reaches the decoder through it. Loading a
			// decoded text before it exists throws a NullPointerException.
			splashCanvas = new SplashCanvas(this);
			operatorForm = new SettingsForm(this);
			settings = new MainList(this);
			menu = new MainMenu(this);
			recommendList = new RecommendList(this);
			infoForm = new InfoForm(this);

			// Выводим на экран заставку
			display.setCurrent(splashCanvas);
		}
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

//////////////////////////////////
//	Служебные
//////////////////////////////////

	public final String loadText(String path) {

			String line = null;

		try {

			DataInputStream is;
			InputStream fis = getClass().getResourceAsStream(path);

			if (fis != null) {
				is = new DataInputStream(fis);
				// readUTF expects a two-byte length followed by modified UTF-8, so resources must
				// be written in that format. An unreadable resource falls into the catch and gives
				// null.
				line = is.readUTF();
				is.close();
			}

		} catch (IOException e) {
			line = null;
		}

		// These three paths are returned as read. Every other path goes through the half-swapping
		// decode, except that null is returned undecoded.
		if ((path.equals("/a") || path.equals("/costs") || path.equals("/ops"))) {
			return line;
		} else {
			if (line == null) {
				return null;
			}
			return splashCanvas.decode(line, 13, 0);
		}
	}

	public static String[] split(String data, char splitter) {

		Vector vector = new Vector();

		StringBuffer currBuffer = new StringBuffer();

		char currChar = 0;

		// Text after the last splitter is never added: split("a,b", ',') gives ["a"], and
		// consecutive splitters give empty strings.
		for (int i = 0; i < data.length(); i++) {
			currChar = data.charAt(i);
			if (currChar == splitter) {
				vector.addElement(currBuffer.toString());
				currBuffer.setLength(0);
			} else {
				currBuffer.append(currChar);
			}
		}

		String result[] = new String[vector.size()];
		vector.copyInto(result);

		return result;
	}

	public final String[] splitLine(String line) {
		// The appended tab closes the last field, so splitLine("a\tb") gives ["a", "b"] and
		// splitLine("") gives [""].
		return split(line + "\t", '\t');
	}

	private static String loadRegion() {
		String result = null;
		try {
			RecordStore rs = RecordStore.openRecordStore("sbox", true);
			RecordEnumeration re = rs.enumerateRecords(null, null, false);
			// Only the first record is read. Any exception, including a failure to open the store,
			// leaves the result null, and the caller then uses the default region.
			if (re.hasNextElement()) {
				byte[] raw = re.nextRecord();
				// converting the rms-byte to the original string
				if (raw != null) try {
					result = new String(raw, 0, raw.length, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					result = new String(raw, 0, raw.length);
				}
			}
			rs.closeRecordStore();
		} catch (final Exception e) {}
		return result;
	}

	protected static Image loadImage(String path) {
        Image image;
        try {
            image = Image.createImage(path);
        } catch (IOException e) {
            image = null;
        }
        return image;
    }

}
