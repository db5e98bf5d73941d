/*
 * Process-wide singleton that runs tab screens inside an ActivityGroup and swaps the started
 * activity's window into the content FrameLayout. setTabHost, setContent and initTabSpac must be
 * called before setTabSpac and startTabActivity; initTabSpac also drops any earlier specs.
 */
package tsou.lib.util;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

/**
 * 底部 tab 管理：每个 tab 的 intent 在宿主的 LocalActivityManager 中启动，窗口显示在内容区
 */
public class TabManager {
	private static TabManager instance;
	private ActivityGroup mTabHost;
	private FrameLayout mContent;
	private TabSpac[] mSpacs;
	/**
	 * Position of the last started tab; it is 0 before the first start.
	 */
	private int mCurPosition;

	public class TabSpac {
		private String tag;
		private Intent intent;

		public TabSpac(String tag, Intent intent) {
			this.tag = tag;
			this.intent = intent;
		}
	}

	public static TabManager instance() {
		if (instance == null) {
			instance = new TabManager();
		}
		return instance;
	}

	public void setTabHost(ActivityGroup tabHost) {
		mTabHost = tabHost;
	}

	public void setContent(FrameLayout content) {
		mContent = content;
	}

	public void initTabSpac(int size) {
		mSpacs = new TabSpac[size];
	}

	public void setTabSpac(int position, TabSpac spac) {
		mSpacs[position] = spac;
	}

	public int getCurPosition() {
		return mCurPosition;
	}

	/** 每次都重新启动：所有 tab 的 tag 相同，MAP 与首页也是同一个类 */
	public void startTabActivity(int position) {
		TabSpac spac = mSpacs[position];
		LocalActivityManager manager = mTabHost.getLocalActivityManager();
		mContent.removeAllViews();
		// Destroying by the shared tag before starting forces a new instance, even when the intent
		// names the class already shown.
		manager.destroyActivity(spac.tag, true);
		mContent.addView(manager.startActivity(spac.tag, spac.intent).getDecorView(),
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mCurPosition = position;
	}
}
