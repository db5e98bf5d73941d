/*
 * Interactive driver for the app under Robolectric. It launches the tab host through AppTest, then
 * loops over lines from standard input: it runs each line as a command, lets worker threads and
 * the main looper settle, and prints and saves the resulting screen. Commands reach views by id
 * name or by clickable text, and an open dialog is searched before the main window. The last toast
 * seen is remembered so that each toast is printed only once.
 */
package tsou.lib;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.activity.AppTest;
import tsou.lib.stub.ShadowCityGeocoder;

/**
 * The app's start (run by JUnitCore, see the README): launches MainTabhostActivity and reads
 * commands from standard input, one a line: tab N (the N-th item of the tab bar, from 1), tap
 * ID|TEXT, type ID TEXT, back, locate CITY. After each it prints the screen and saves it as
 * target/screens/N.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {
	/**
	 * The last toast already printed, compared by identity to spot a new one.
	 */
	private Toast toast;

	@Test
	public void run() throws Exception {
		launch();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		// The first pass runs the no-op "start" command, so the launched screen is shown as step
		// 0; the loop ends when readLine returns null at the end of input.
		String line = "start";
		for (int n = 0; line != null; n++, line = in.readLine()) {
			// The limit of 3 keeps the text of "type ID TEXT" whole: "type login_name a b" gives
			// w[2] = "a b".
			String[] w = line.trim().split(" ", 3);
			try {
				command(w);
			} catch (RuntimeException e) { // a view that is not there, a tab number out of range
				System.out.println("cannot: " + line + " (" + e + ")");
			}
			for (int i = 0; i < 40; i++) { // lets the app's threads answer
				Thread.sleep(10);
				// Each round runs main-looper tasks posted by the app's threads; 40 rounds of 10
				// ms give them about 0.4 s.
				shadowOf(Looper.getMainLooper()).idle();
			}
			show(n, line);
		}
	}

	private void command(String[] w) {
		switch (w[0]) {
		case "start":
			break;
		// N counts from 1, so "tab 1" clicks child 0 of the radio group; an N out of range throws
		// and is printed as "cannot".
		case "tab":
			((RadioGroup) host.findViewById(R.id.buttom_radioGroup)).getChildAt(Integer.parseInt(w[1]) - 1).performClick();
			break;
		case "tap":
			find(w[1]).performClick();
			break;
		case "type":
			((TextView) find(w[1])).setText(w[2]);
			break;
		case "back":
			host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			break;
		case "locate":
			// The locality is set before the fix is simulated, so it is in place when
			// TsouApplication's worker thread geocodes that fix.
			ShadowCityGeocoder.locality = w[1];
			shadowOf((LocationManager) host.getSystemService(Context.LOCATION_SERVICE))
					.simulateLocation(new Location(LocationManager.GPS_PROVIDER));
			break;
		default:
			// A blank line also lands here, because splitting "" gives a single empty word.
			System.out.println("commands: tab N, tap ID|TEXT, type ID TEXT, back, locate CITY");
		}
	}

	private Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// A dialog dismissed earlier is still the latest one, so only a dialog that is showing
		// counts.
		return d != null && d.isShowing() ? d : null;
	}

	/** A view of the open dialog, else of the screen, by its id name or its text. */
	private View find(String key) {
		// The dialog is searched first because it sits above the screen; the main window is
		// searched when the dialog has no match.
		Dialog dialog = dialog();
		View v = dialog == null ? null : find(dialog.getWindow().getDecorView(), key);
		return v != null ? v : find(host.getWindow().getDecorView(), key);
	}

	private View find(View v, String key) {
		// Depth-first search where the first match wins; children of a hidden view are not shown
		// either, so they never match.
		if (v.isShown() && (key.equals(name(v)) || v.isClickable() && v instanceof TextView && key.equals(((TextView) v).getText().toString()))) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), key);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private String name(View v) {
		return name(v.getId());
	}

	/** The name of one of the app's resources, else null. */
	private String name(int id) {
		// In Android resource ids a top byte of 0x7f marks the app's own package, so framework ids
		// and View.NO_ID (-1 gives 0xff) give null.
		return id >>> 24 == 0x7f ? host.getResources().getResourceEntryName(id) : null;
	}

	private void show(int n, String command) throws Exception {
		Dialog dialog = dialog();
		View decor = host.getWindow().getDecorView();
		System.out.println("== " + n + ": " + command + "\nscreen: "
				+ screen().getClass().getSimpleName()
				+ (host.isFinishing() ? " (finished)" : ""));
		print(decor);
		if (dialog != null) {
			System.out.println("dialog:");
			print(dialog.getWindow().getDecorView());
		}
		// Prints the toast text only when a new toast has appeared since the last step.
		if (ShadowToast.getLatestToast() != toast) {
			toast = ShadowToast.getLatestToast();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		// The screen is drawn first and the dialog's separate window is drawn over it, centred.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		if (dialog != null) {
			View d = dialog.getWindow().getDecorView();
			// For example, a 720x1280 screen and a 600x400 dialog place the dialog at (60, 440).
			canvas.translate((decor.getWidth() - d.getWidth()) / 2, (decor.getHeight() - d.getHeight()) / 2);
			d.draw(canvas);
		}
		// mkdirs creates the folder on first use, and each step overwrites the N.png left by an
		// earlier run.
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + n + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Each shown view that has an id, a text, a tab type or an image: id or class, size and state. */
	private void print(View v) {
		// A hidden view is skipped together with its whole subtree.
		if (!v.isShown()) {
			return;
		}
		// An ImageView's own drawable wins; otherwise the background is used, so tab buttons
		// report their background resource.
		Drawable image = v instanceof ImageView && ((ImageView) v).getDrawable() != null ? ((ImageView) v).getDrawable() : v.getBackground();
		// Uses the resource id the shadow recorded when the drawable was created; drawables not
		// from the app's resources give null.
		String res = image == null ? null : name(shadowOf(image).getCreatedFromResId());
		CharSequence text = v instanceof TextView ? ((TextView) v).getText() : "";
		// Only views that carry an id, text, tag or image are printed, but every child is still
		// visited.
		if (name(v) != null || text.length() > 0 || v.getTag() != null || res != null) {
			// The line holds the id name or class, WxH, the tag, [checked] or [ ] for compound
			// buttons, @resource, and the quoted text with newlines written as \n, so "25℃\n北京"
			// stays on one line.
			System.out.println("  " + (name(v) != null ? name(v) : v.getClass().getSimpleName()) + " " + v.getWidth() + "x" + v.getHeight()
					+ (v.getTag() != null ? " " + v.getTag() : "")
					+ (v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? " [checked]" : " [ ]") : "")
					+ (res != null ? " @" + res : "")
					+ (text.length() > 0 ? " \"" + text.toString().replace("\n", "\\n") + "\"" : ""));
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			print(((ViewGroup) v).getChildAt(i));
		}
	}
}
