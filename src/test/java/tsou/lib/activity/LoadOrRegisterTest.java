/*
 * Checks sign-in on the tab at index 2 of the default bar (COLLECTION). With no user id that tab
 * opens LoadOrRegister; a valid sign-in replaces the form with the target screen and stores the
 * id, while blank or wrong credentials keep the form and show a toast. The last test covers the
 * list-by-type and TAB_OTHER_CLASS outcomes.
 */
package tsou.lib.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouConfig.BottomType;
import tsou.lib.config.TypeConstant;

public class LoadOrRegisterTest extends AppTest {
	/** Signs in on the form shown, and answers the screen shown once the answer is in. */
	private Activity signIn(String name, String password) throws Exception {
		Activity form = screen();
		((TextView) form.findViewById(R.id.login_name)).setText(name);
		((TextView) form.findViewById(R.id.login_password)).setText(password);
		// Resetting lets the wait below tell a new failure toast from an earlier one.
		ShadowToast.reset();
		form.findViewById(R.id.login_button).performClick();
		// Done when the form is replaced or a toast appears: success changes the screen, and
		// failure only shows a toast.
		waitFor(() -> screen() != form || ShadowToast.getLatestToast() != null);
		return screen();
	}

	@Test
	public void gatedTabSignsIn() throws Exception {
		launch();
		Activity form = tap(2);
		assertTrue(form instanceof LoadOrRegister);
		assertEquals(LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS, form.getIntent().getIntExtra("Extra", 0));
		assertTrue(signIn("tsou", "123456") instanceof MainCollectionActivity);
		assertEquals("1001", AppShareData.userId);
	}

	@Test
	public void signedInGoesStraightToTheScreen() throws Exception {
		AppShareData.userId = "1001";
		launch();
		Activity screen = tap(2);
		assertTrue(screen instanceof MainCollectionActivity);
		assertEquals("我的收藏", title(screen).getText());
	}

	@Test
	public void emptyFieldOrWrongPasswordStays() throws Exception {
		launch();
		Activity form = tap(2);
		// An empty password fails the check in the form, so no request is made and userId stays
		// empty.
		assertSame(form, signIn("tsou", ""));
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		assertSame(form, signIn("tsou", "654321"));
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertEquals("", AppShareData.userId);
	}

	@Test
	public void signInByTypeOrToTheOtherClass() throws Exception {
		// SHARE at index 1 signs in to a list of type SHARE; OTHER at index 2 leads to
		// TAB_OTHER_CLASS, here MainSettingActivity.
		TsouConfig.TAB_BOTTOM_TYPE = new BottomType[] { BottomType.HOME, BottomType.SHARE, BottomType.OTHER };
		TsouConfig.TAB_OTHER_CLASS = MainSettingActivity.class;
		launch();
		tap(1);
		Activity list = signIn("tsou", "123456");
		assertTrue(list instanceof TypeOtherActivity);
		assertEquals(TypeConstant.SHARE, list.getIntent().getStringExtra("ExtraType"));
		// Clearing the id signs out again, so the next gated tab shows the form.
		AppShareData.userId = "";
		assertEquals(LoadOrRegister.TASK_OTHER, tap(2).getIntent().getIntExtra("Extra", 0));
		assertTrue(signIn("tsou", "123456") instanceof MainSettingActivity);
	}
}
