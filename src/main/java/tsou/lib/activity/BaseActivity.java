/*
 * Base for the app's screens: it builds a vertical LinearLayout whose first child is a title bar
 * and makes that layout the content view, so subclasses add their own views below the bar through
 * mLayout. The title text comes from getTitleText, which subclasses may override.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 各页面的基类：页面自带标题栏（标题取 "ExtraTitle"，否则取页面名称），"ExtraTitleBarAble" 为 false 时隐藏
 */
public class BaseActivity extends Activity {
	protected LinearLayout mLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLayout = new LinearLayout(this);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(getTitleText());
		title.setTextSize(20);
		title.setTextColor(Color.WHITE);
		title.setBackgroundColor(0xFF1565C0);
		title.setGravity(Gravity.CENTER);
		title.setPadding(0, 12, 0, 12);
		// A missing extra defaults to true, so only an explicit false hides the bar, and GONE also
		// takes back the bar's space.
		title.setVisibility(getIntent().getBooleanExtra("ExtraTitleBarAble", true) ? View.VISIBLE : View.GONE);
		mLayout.addView(title);
		setContentView(mLayout);
	}

	protected CharSequence getTitleText() {
		String title = getIntent().getStringExtra("ExtraTitle");
		return title == null ? getTitle() : title;
	}
}
