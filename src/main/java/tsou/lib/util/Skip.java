/*
 * Builds intents that open TypeOtherActivity as a channel list, carrying its type, type id,
 * channel id and title as extras.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import tsou.lib.activity.TypeOtherActivity;

/**
 * 页面跳转
 */
public class Skip {
	private Context mContext;

	public Skip(Context context) {
		mContext = context;
	}

	/** 栏目列表 */
	public Intent getListIntent(String type, String typeid, String chid, String title) {
		Intent intent = new Intent(mContext, TypeOtherActivity.class);
		intent.putExtra("ExtraType", type);
		intent.putExtra("ExtraTypeid", typeid);
		intent.putExtra("ExtraChid", chid);
		// A null title leaves "ExtraTitle" null, so BaseActivity falls back to the activity's own
		// title.
		intent.putExtra("ExtraTitle", title);
		return intent;
	}
}
