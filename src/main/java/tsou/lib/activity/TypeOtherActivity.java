/*
 * Channel list screen that shows only the title bar BaseActivity builds.
 */
package tsou.lib.activity;

public class TypeOtherActivity extends BaseActivity {
}
