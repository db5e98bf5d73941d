/*
 * Base for the Robolectric tests. Before each test it snapshots every public non-final static of
 * TsouConfig, StaticConstant and AppShareData, and points SERVER_URL at a local service that is
 * started once per JVM. After each test it writes the snapshot back, so one test's settings do not
 * leak into the next. Helpers launch the tab host, read the tab bar and the current screen, and
 * pump the main looper while worker threads finish.
 */
package tsou.lib.activity;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.stub.StubServer;

/**
 * Runs the app under Robolectric against the stand-in service (a few cities, one user) and puts
 * the app's static settings back after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Static so the service is started once and shared by every test in the run.
	 */
	private static String serverUrl;
	protected MainTabhostActivity host;
	private final Map<Field, Object> saved = new HashMap<>();

	@Before
	public void save() throws Exception {
		for (Class<?> c : new Class<?>[] { TsouConfig.class, StaticConstant.class, AppShareData.class }) {
			for (Field f : c.getFields()) {
				// Final fields are constants and cannot be set back through reflection, so only
				// mutable ones are saved.
				if (!Modifier.isFinal(f.getModifiers())) {
					saved.put(f, f.get(null));
				}
			}
		}
		if (serverUrl == null) {
			// Cities map to a temperature and weather words; one user maps to a password and the
			// user id that sign-in returns.
			serverUrl = StubServer.start(Map.of("北京", new String[] { "25℃", "晴" }, "上海", new String[] { "18℃", "多云" },
					"广州", new String[] { "22℃", "小雨" }), Map.of("tsou", new String[] { "123456", "1001" }));
		}
		// Set again before every test because restore() puts back the value saved before this
		// line.
		TsouConfig.SERVER_URL = serverUrl;
	}

	@After
	public void restore() throws Exception {
		for (Map.Entry<Field, Object> e : saved.entrySet()) {
			e.getKey().set(null, e.getValue());
		}
	}

	/** Starts the app, and waits for its weather to come in (a city the service knows). */
	protected MainTabhostActivity launch() throws InterruptedException {
		host = Robolectric.buildActivity(MainTabhostActivity.class).setup().get();
		// Waits only for a SPECIAL app with home weather; a city the service does not know leaves
		// the text empty, so launch returns only after the 5 s limit.
		if (TsouConfig.APP_CATEGORY == TsouConfig.Category.SPECIAL && TsouConfig.HOME_HAS_WEATHER) {
			waitFor(() -> weather().length() > 0);
		}
		return host;
	}

	protected String weather() {
		return ((TextView) host.findViewById(R.id.main_weather_text)).getText().toString();
	}

	/** The screen shown in the content area. */
	protected Activity screen() {
		return host.getLocalActivityManager().getCurrentActivity();
	}

	protected RadioButton tab(int i) {
		return (RadioButton) ((RadioGroup) host.findViewById(R.id.buttom_radioGroup)).getChildAt(i);
	}

	/** Taps the i-th item of the tab bar and answers the screen it shows. */
	protected Activity tap(int i) {
		tab(i).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return screen();
	}

	protected static TextView title(Activity screen) {
		// Relies on BaseActivity adding the title TextView as the first child of mLayout.
		return (TextView) ((BaseActivity) screen).mLayout.getChildAt(0);
	}

	/** Runs the main looper until done holds, or 5 s pass (network and location work on threads). */
	protected static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of 10 ms, about 5 s; the condition is checked once more after the loop so the
		// caller can assert on it.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return done.getAsBoolean();
	}
}
