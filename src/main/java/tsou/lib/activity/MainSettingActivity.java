/*
 * Shows BaseActivity's title bar and nothing else in its layout.
 */
package tsou.lib.activity;

public class MainSettingActivity extends BaseActivity {
}
