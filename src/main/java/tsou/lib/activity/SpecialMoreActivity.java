/*
 * Only the inherited title bar; no views are added below it.
 */
package tsou.lib.activity;

public class SpecialMoreActivity extends BaseActivity {
}
