/*
 * Home screen, which also serves as the map tab, titled by the "Extra" extra. On creation it
 * publishes a static handler that forwards message codes to MainTabhostActivity as broadcasts.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import tsou.lib.R;

/**
 * 首页，"Extra" 为 "map" 时作地图页
 */
public class MainHomeActivity extends BaseActivity {
	/** 底部 tab 的切换消息，以广播交给 MainTabhostActivity */
	public static Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// msg.what becomes the broadcast's "tag" extra, and each new home screen replaces
				// the handler.
				sendBroadcast(new Intent(MainTabhostActivity.action).putExtra("tag", msg.what));
			}
		};
	}

	@Override
	protected CharSequence getTitleText() {
		return getString("map".equals(getIntent().getStringExtra("Extra")) ? R.string.map : R.string.home);
	}
}
