/*
 * Checks that a first start leaves the splash, by key 5 or by OK, for the operator form, and that
 * saving there shows app.settings.
 */
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest {

	@Test
	public void firstStartLeavesSplashForOperatorFormThatReturnsToMainList() throws Exception {
		Phone.start(true, "memory");
		Phone.display().keyPressed('5');
		Phone.await(SettingsForm.class, "Оператор");

		Main app = Phone.start(true, "memory");
		Phone.command("OK");
		Phone.await(SettingsForm.class, "Оператор");
		Phone.command("Сохранить");
		assertSame(app.settings, Phone.await(MainList.class, "Меню"));
	}

}
