/*
 * A BaseActivity with only its title bar and no content of its own.
 */
package tsou.lib.activity;

public class MainSearchActivity extends BaseActivity {
}
