/*
 * A screen made of BaseActivity's title bar over an empty layout.
 */
package tsou.lib.activity;

public class PersonalCenterActivity extends BaseActivity {
}
