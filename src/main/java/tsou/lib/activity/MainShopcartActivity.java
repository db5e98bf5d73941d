/*
 * Inherits everything from BaseActivity: a title bar and an empty body.
 */
package tsou.lib.activity;

public class MainShopcartActivity extends BaseActivity {
}
