/*
 * Sign-in screen: the form is inflated under the base title bar, and a tap on the button checks
 * both fields, then asks the service for a user id on a worker thread and hands the answer back to
 * the UI thread. On success the id goes to AppShareData.userId and the current tab in TabManager
 * is replaced by the screen that the launching intent's "Extra" code selects.
 */
package tsou.lib.activity;

import java.net.URLEncoder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.TabManager;

/**
 * 登录：成功后把当前 tab 换成 "Extra" 所指的页面
 */
public class LoadOrRegister extends BaseActivity implements OnClickListener {
	/** 换成 "DATA" 所给的页面 */
	public static final int TASK_CHANGE_MAIN_TAB_BY_CLASS = 1;
	/** 换成 "ExtraType" 类型的列表 */
	public static final int TASK_CHANGE_MAIN_BY_TYPE = 2;
	/** 换成 TsouConfig.TAB_OTHER_CLASS */
	public static final int TASK_OTHER = 3;

	private EditText mName, mPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View.inflate(this, R.layout.load_or_register, mLayout);
		mName = (EditText) findViewById(R.id.login_name);
		mPassword = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final String name = mName.getText().toString();
		final String password = mPassword.getText().toString();
		// Blank or whitespace-only fields stop here with a toast, and no request is sent.
		if (HelpClass.isEmpty(name) || HelpClass.isEmpty(password)) {
			Toast.makeText(this, R.string.login_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				String id = null;
				try {
					// Both values are URL-encoded so an & or a space cannot break the query; any
					// failure (network, JSON, or no "id" key) leaves id null and ends as the
					// failure toast.
					id = HelpClass.getJson("/login?name=" + URLEncoder.encode(name, "UTF-8")
							+ "&password=" + URLEncoder.encode(password, "UTF-8")).getString("id");
				} catch (Exception e) {
				}
				final String userId = id;
				// Toasts and the tab swap touch views, so they run back on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (userId == null) {
							Toast.makeText(LoadOrRegister.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
						} else {
							AppShareData.userId = userId;
							changeTab();
						}
					}
				});
			}
		}).start();
	}

	private void changeTab() {
		Intent intent;
		// A missing "Extra" reads as 0 and falls to the default case, the same as TASK_OTHER.
		switch (getIntent().getIntExtra("Extra", 0)) {
		case TASK_CHANGE_MAIN_TAB_BY_CLASS:
			intent = new Intent(this, (Class<?>) getIntent().getSerializableExtra("DATA"));
			break;
		case TASK_CHANGE_MAIN_BY_TYPE:
			intent = new Skip(this).getListIntent(getIntent().getStringExtra("ExtraType"), TypeConstant.ID_0, "", null);
			break;
		default:
			intent = new Intent(this, TsouConfig.TAB_OTHER_CLASS);
			break;
		}
		TabManager tm = TabManager.instance();
		// Overwrites the spec at the form's own tab position and restarts that tab, so the same
		// tab now shows the target screen.
		tm.setTabSpac(tm.getCurPosition(), tm.new TabSpac("item", intent));
		tm.startTabActivity(tm.getCurPosition());
	}
}
