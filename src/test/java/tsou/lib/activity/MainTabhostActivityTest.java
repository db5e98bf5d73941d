package tsou.lib.activity;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabhostActivityTest {
	@Test
	public void start() {
		MainTabhostActivity a = Robolectric.buildActivity(MainTabhostActivity.class).setup().get();
		assertNotNull(a);
	}
}
