/*
 * A screen that shows only BaseActivity's title bar over an empty body.
 */
package tsou.lib.activity;

public class MainCollectionActivity extends BaseActivity {
}
