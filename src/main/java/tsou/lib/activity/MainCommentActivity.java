/*
 * Adds nothing to BaseActivity: a title bar over an empty layout.
 */
package tsou.lib.activity;

public class MainCommentActivity extends BaseActivity {
}
