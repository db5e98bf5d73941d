/*
 * Builds the app's main screen: a bottom bar of radio buttons over a content frame, where
 * TabManager hosts one child activity per tab. onCreate sets the layout and, for the SPECIAL
 * category, a logo and weather header. initView then sizes the content area and tab cells from
 * TsouConfig, and creates one RadioButton and one TabSpec intent for each entry of
 * TsouConfig.TAB_BOTTOM_TYPE at the same index. Checking a button runs onCheckedChanged. The inner
 * receiver is registered only between onResume and onPause; it rewrites the spec at the shared
 * static position and starts it. Back presses return to the home tab or ask to quit.
 */
package tsou.lib.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouApplication;
import tsou.lib.base.TsouApplication.NotifyLocation;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouConfig.BottomType;
import tsou.lib.config.TsouConfig.Category;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.TabManager;
import tsou.lib.util.WeatherUtil;

public class MainTabhostActivity extends ActivityGroup implements OnCheckedChangeListener {
	private FrameLayout mContent;
	/**
	 * Index of the last checked tab, read from the button's keyed tag. It is static, so every
	 * instance shares it, and both onCheckedChanged and the receiver use it to pick the spec they
	 * replace and start.
	 */
	private static int position;
	private RadioGroup mRadioGroup;
	public static String cityName;
	private Context mContext;
	private LinearLayout homeTitleLayout;
	private ImageView mWeatherImageView, mLogoView;
	/**
	 * mWeatherDrawable and mWeatherTemp1 are written by the worker thread in loadWeatherInfo and
	 * read on the main thread by its Handler after message 0 arrives.
	 */
	private Drawable mWeatherDrawable;
	private AnimationSet inAnimation;
	private AnimationSet outAnimation;
	private RelativeLayout mHomeWeatherLayout;
	private TextView mWeatherTextView;
	private String mWeatherTemp1;
	
	private MyBroadcastreceiver receiver;
	/**
	 * Filter string for the receiver registered in onResume; broadcasts on it carry an int "tag"
	 * extra.
	 */
	public static final String action="Map";
	private RelativeLayout layout_maintab;
	/**我的模板中的背景线*/
	private ImageView mLineView;
	/**
	 * layout_bar is the container the content frame sits above, except in the "1061" layout, where
	 * bottom_bar1 and bottom_bar2 show and hide it.
	 */
	private LinearLayout layout_bar;
	/**
	 * State of the extra collapse button: true while the tab buttons after it are visible.
	 */
	private boolean isShow = true;
	private ImageView bottom_bar1, bottom_bar2;
	
	/**
	 * Index in TAB_BOTTOM_TYPE of the HOME tab, used by the back key; it stays 0 when no HOME
	 * entry exists.
	 */
	private int mHomePosition;
	/**
	 * isInit stays true until the HOME tab has been started once through onCheckedChanged.
	 */
	private boolean isPersonalInit = false, isInit=true;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		mContext = this;
		setContentView(R.layout.main_tabhost);
		// Only the SPECIAL category shows the logo and weather header; other categories leave it
		// as the layout defines it.
		if (TsouConfig.APP_CATEGORY == Category.SPECIAL) {
			homeTitleLayout = (LinearLayout) findViewById(R.id.in_home_title_layout);
			homeTitleLayout.setVisibility(View.VISIBLE);
			initSpecial1View();
		}

		initView();
	}

	/**
	 * Fills the header logo and, when HOME_HAS_WEATHER is set, shows the weather block and loads
	 * it. Otherwise the block is hidden.
	 */
	private void initSpecial1View() {
		mLogoView = (ImageView) findViewById(R.id.home_logo);
		mLogoView.setImageResource(R.drawable.logo);
		mHomeWeatherLayout = (RelativeLayout) findViewById(R.id.homeWeatherLayout);
		mWeatherImageView = (ImageView) findViewById(R.id.main_weather_img);
		mWeatherTextView = (TextView) findViewById(R.id.main_weather_text);
		if (TsouConfig.HOME_HAS_WEATHER) {
			mHomeWeatherLayout.setVisibility(View.VISIBLE);
			loadWeatherInfo();
			// With a fixed weather city, a NotifyLocation is registered on the application so that
			// knowLocation loads the weather again with the then current StaticConstant.city.
			if (TsouConfig.HOME_IS_WEATHER_FIXED) {
				((TsouApplication) getApplication())
						.setNotifyLocation(new NotifyLocation() {
							@Override
							public void knowLocation() {
								loadWeatherInfo();
							}
						});
			}
		} else {
			mHomeWeatherLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches weather off the main thread and shows its icon plus "temp\ncity" text. A cached
	 * AppShareData.weatherBean with a non-empty temp1 is reused without a fetch.
	 */
	private void loadWeatherInfo() {
		// A Handler built with no looper binds to the calling thread's looper, here the main
		// thread, so handleMessage can touch the views.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				mWeatherImageView.setBackgroundDrawable(mWeatherDrawable);
				mWeatherTextView.setText(mWeatherTemp1 + "\n"
						+ AppShareData.weatherBean.getCityName());
				super.handleMessage(msg);
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Fetches only when there is no cached bean or its temp1 is null or empty. A fixed
				// setup uses StaticConstant.city, otherwise the resource city; an empty fixed city
				// falls back to the resource city.
				if (AppShareData.weatherBean == null
						|| AppShareData.weatherBean.getTemp1() == null
						|| "".equals(AppShareData.weatherBean.getTemp1())) {
					String city = "";
					if (TsouConfig.HOME_IS_WEATHER_FIXED)
						city = StaticConstant.city;
					else
						city = getString(R.string.tsou_city_tianqi);
					AppShareData.weatherBean = WeatherUtil
							.getWeatherJosn(
									HelpClass.isEmpty(city) ? getString(R.string.tsou_city_tianqi)
											: city, mContext);
				}
				try {
					// Checked again because the fetch may return null or a bean without
					// temperature; the UI message is sent only with usable data. "".equals(null)
					// is false, so this order does not throw on a null temp1.
					if (AppShareData.weatherBean != null
							&& !"".equals(AppShareData.weatherBean.getTemp1())
							&& AppShareData.weatherBean.getTemp1() != null) {
						mWeatherDrawable = WeatherUtil.getWeatherDrawable(
								AppShareData.weatherBean.getWeather(), mContext);
						mWeatherTemp1 = AppShareData.weatherBean.getTemp1();
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
				}

			}
		}).start();
	}

	/**
	 * Loads the bar slide animations. The out animation hides layout_bar and bottom_bar2 when it
	 * ends, and the in animation shows them when it starts. Both listeners use bottom_bar1 and
	 * bottom_bar2, which are only assigned under APP_CID "1061", the only place this is called.
	 */
	private void initAnim() {
		outAnimation = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_out);
		// fillAfter keeps the views at the animation's final position instead of snapping back.
		outAnimation.setFillAfter(true);
		outAnimation.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				bottom_bar1.setVisibility(View.VISIBLE);
				layout_bar.setVisibility(View.GONE);
				bottom_bar2.setVisibility(View.GONE);
			}
		});
		inAnimation = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in);
		inAnimation.setFillAfter(true);
		inAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				bottom_bar1.setVisibility(View.GONE);
				bottom_bar2.setVisibility(View.VISIBLE);
				layout_bar.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {}
		});
	}
	
	/**
	 * 初始化View
	 */
	private void initView() {
		layout_maintab = (RelativeLayout) findViewById(R.id.layout_maintab);
		mContent = (FrameLayout) findViewById(R.id.layout_content);
		layout_bar = (LinearLayout) findViewById(R.id.layout_bar);
		// In the "1061" layout two handle images toggle the bar: bottom_bar1 reveals layout_bar
		// and swaps itself for bottom_bar2, and bottom_bar2 does the reverse.
		if(TsouConfig.APP_CID.equals("1061")){
			bottom_bar1 = (ImageView) findViewById(R.id.bottom_bar1);
			bottom_bar2 = (ImageView) findViewById(R.id.bottom_bar2);
			bottom_bar1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					bottom_bar1.setVisibility(View.GONE);
					bottom_bar2.setVisibility(View.VISIBLE);
					layout_bar.setVisibility(View.VISIBLE);
				}
			});
			bottom_bar2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					bottom_bar1.setVisibility(View.VISIBLE);
					bottom_bar2.setVisibility(View.GONE);
					layout_bar.setVisibility(View.GONE);
				}
			});
		}
		// The content fills its parent below layout_maintab. Outside "1061" it is also kept above
		// layout_bar. In "1061" it is not anchored above the bar, which starts hidden, so it
		// reaches the parent's bottom.
		LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		if(TsouConfig.APP_CID.equals("1061")){
			bottom_bar1.setVisibility(View.VISIBLE);
			bottom_bar2.setVisibility(View.GONE);
			layout_bar.setVisibility(View.GONE);
			initAnim();
			params1.addRule(RelativeLayout.BELOW, layout_maintab.getId());
			mContent.setLayoutParams(params1);
		}else if(TsouConfig.APP_CID.equals("1114")){
			params1.addRule(RelativeLayout.BELOW, (layout_maintab.getId()));
			params1.addRule(RelativeLayout.ABOVE, layout_bar.getId());
			mContent.setLayoutParams(params1);
		}else{
			params1.addRule(RelativeLayout.BELOW, (layout_maintab.getId()));
			params1.addRule(RelativeLayout.ABOVE, layout_bar.getId());
			mContent.setLayoutParams(params1);
		}
		mLineView = (ImageView) findViewById(R.id.user_defined_line);
		
		if (TsouConfig.TAB_HAS_TOP) {
			// Line height is 10 px on a 640 px wide design scaled to the screen, e.g. sWidth 1080
			// gives 1080 / 640 * 10 = 16.875, cast to 16.
			mLineView.getLayoutParams().height = (int) (StaticConstant.sWidth / 640.0F * 10.0F);
			mLineView.setVisibility(View.VISIBLE);
		}

		DisplayMetrics metric = new DisplayMetrics();
		if (TsouConfig.BOTTOM_BAR_BG) {
			layout_maintab.setBackgroundColor(Color.TRANSPARENT);
		} else {
			layout_maintab.setBackgroundResource(R.drawable.bg_body);
		}
		// sWidth here is the current display width and drives the cell widths; the TAB_HIGH_WIDTH
		// sizes below use StaticConstant.sWidth instead.
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int sWidth = metric.widthPixels;

		// The content params set above are RelativeLayout.LayoutParams, a MarginLayoutParams
		// subclass, so the bottom margin from R.dimen.tsou_bottomMargin is applied in every
		// branch.
		ViewGroup.LayoutParams p = mContent.getLayoutParams();
		if (p instanceof MarginLayoutParams) {
			((MarginLayoutParams) p).setMargins(0, 0, 0,
					getResources().getDimensionPixelSize(R.dimen.tsou_bottomMargin));
		}
		// The singleton TabManager gets this group and the content frame, and reserves one spec
		// slot per tab type; the loop below fills slot i for button i.
		TabManager tm = TabManager.instance();
		tm.setTabHost(this);
		tm.setContent(mContent);
		tm.initTabSpac(TsouConfig.TAB_BOTTOM_TYPE.length);

		mRadioGroup = (RadioGroup) findViewById(R.id.buttom_radioGroup);

		// size includes the extra button so every cell gets an equal share, e.g. 720 px with 4
		// tabs plus the button gives 720 / 5 = 144 px each.
		int size = TsouConfig.TAB_HAS_SHOW_EXTRA_ITEM ? TsouConfig.TAB_BOTTOM_TYPE.length + 1
				: TsouConfig.TAB_BOTTOM_TYPE.length;
		// The extra button is added before the tabs, so it is child 0 and tab i becomes child i +
		// 1. That is why the toggle loops skip index 0 and the back key adds 1 to mHomePosition.
		if (TsouConfig.TAB_HAS_SHOW_EXTRA_ITEM) {
			final Button btn = new Button(mContext);
			LinearLayout.LayoutParams extraParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			extraParams.weight = 1;
			btn.setBackgroundResource(R.drawable.bt_show);
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int count = mRadioGroup.getChildCount();
					if (isShow) {
						btn.setBackgroundResource(R.drawable.bt_show2);
						isShow = false;
						// Hides every child except the button itself; INVISIBLE keeps their space,
						// so the button does not move.
						for (int i = count - 1; i > 0; i--) {
							mRadioGroup.getChildAt(i).setVisibility(View.INVISIBLE);
						}
					} else {
						btn.setBackgroundResource(R.drawable.bt_show);
						isShow = true;
						for (int i = 1; i < count; i++) {
							mRadioGroup.getChildAt(i).setVisibility(View.VISIBLE);
						}
					}
				}
			});
			// Height follows the TAB_HEIGHT : TAB_WIDTH ratio in integer math, e.g. width 144 with
			// a 100 : 160 ratio gives 144 * 100 / 160 = 90.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(sWidth / size, 0);
			params.height = params.width * TsouConfig.TAB_HEIGHT / TsouConfig.TAB_WIDTH;
			mRadioGroup.addView(btn, params);
		}

		// Overwrites the config arrays with fixed sizes for five slots, scaled from a 640 px
		// design. With sWidth 720, every height is 720 * 176 / 640 = 198 and the widths are 144,
		// 133, 164, 133, 144. The loop indexes these arrays by tab, so this mode needs at most
		// five tabs.
		if (TsouConfig.TAB_HIGH_WIDTH) {
			TsouConfig.TAB_HIGHS = new int[]{
					((StaticConstant.sWidth * 176) / 640),		// 0
					((StaticConstant.sWidth * 176) / 640),		// 1
					((StaticConstant.sWidth * 176) / 640),		// 2
					((StaticConstant.sWidth * 176) / 640),		// 3
					((StaticConstant.sWidth * 176) / 640) };	// 4
			TsouConfig.TAB_WIDTHS = new int[]{
					((StaticConstant.sWidth * 128) / 640),		// 0
					((StaticConstant.sWidth * 119) / 640),		// 1
					((StaticConstant.sWidth * 146) / 640),		// 2
					((StaticConstant.sWidth * 119) / 640),		// 3
					((StaticConstant.sWidth * 128) / 640) };	// 4
		}

		for (int i = 0; i < TsouConfig.TAB_BOTTOM_TYPE.length; i++) {
			RadioButton rb = (RadioButton) View.inflate(this,
					R.layout.main_tabhost_radio, null);
			rb.setBackgroundResource(getBottomImgId(TsouConfig.TAB_BOTTOM_TYPE[i]));
			rb.setOnCheckedChangeListener(this);
			// The plain tag holds the BottomType and the keyed tag holds the index;
			// onCheckedChanged reads both.
			rb.setTag(TsouConfig.TAB_BOTTOM_TYPE[i]);
			rb.setTag(R.id.buttom_radioGroup, i);//记录选中的项
			
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(sWidth / size, 0);
			if (TsouConfig.TAB_HIGH_WIDTH) {
				params.width = TsouConfig.TAB_WIDTHS[i];
				params.height = TsouConfig.TAB_HIGHS[i];
			} else {
				params.height = params.width * TsouConfig.TAB_HEIGHT / TsouConfig.TAB_WIDTH;
			}
			
			mRadioGroup.addView(rb, params);

			// Besides picking the class, getClassByType sets layout_maintab's background. Each
			// pass overrides the one before, so the last tab type that sets a background decides
			// it.
			Intent intent = new Intent(this, getClassByType(TsouConfig.TAB_BOTTOM_TYPE[i]));
			// The home page is started without the extra title bar.
			if (TsouConfig.TAB_BOTTOM_TYPE[i] == BottomType.HOME) { // 首页
				intent.putExtra("ExtraTitleBarAble", false);
			} 
			
			else {
				if (TsouConfig.TAB_BOTTOM_TYPE[i] == BottomType.COMMENT) { // 我的评论
					
				} else if (TsouConfig.TAB_BOTTOM_TYPE[i] == BottomType.SHARE) { // 我分享的
					// The SHARE tab replaces the class-based intent with a list intent for the
					// user's shares.
					Skip skip = new Skip(this);
					intent = skip.getListIntent(TypeConstant.SHARE, TypeConstant.ID_0, "", this.getString(R.string.my_share));
				} else if (TsouConfig.TAB_BOTTOM_TYPE[i] == BottomType.SHOPPING) { // 购物车
					
				} else {
					if (TsouConfig.TAB_BOTTOM_TYPE[i] == BottomType.SPECIAL0) {
						// For APP_CID "85" the first two special tabs open fixed news and menu
						// lists; otherwise they open the channel chosen by SPECIAL_POS_ARRAY.
						if (HelpClass.isEqual(TsouConfig.APP_CID, "85")) {
							Skip skip = new Skip(mContext);
							intent = skip.getListIntent(TypeConstant.NEWS, TypeConstant.ID_0, "", "折扣");
						} else {
							intent = getSpcialIntent(TsouConfig.SPECIAL_POS_ARRAY[0]);
						}
					} else if (TsouConfig.TAB_BOTTOM_TYPE[i] == BottomType.SPECIAL1) {
						if (HelpClass.isEqual(TsouConfig.APP_CID, "85")) {
							Skip skip = new Skip(mContext);
							intent = skip.getListIntent(TypeConstant.MENU, TypeConstant.ID_1, "", "便民");
						} else {
							intent = getSpcialIntent(TsouConfig.SPECIAL_POS_ARRAY[1]);
						}
					} else if (TsouConfig.TAB_BOTTOM_TYPE[i] == BottomType.SPECIAL2) {
						intent = getSpcialIntent(TsouConfig.SPECIAL_POS_ARRAY[2]);
					}
				}
			}
			// Set on whichever intent was chosen above, including those built by Skip or
			// getSpcialIntent.
			intent.putExtra("ExtraHasBack", false);
			// Spec slot i matches the button's keyed tag i, so onCheckedChanged can start the
			// right spec by index.
			tm.setTabSpac(i, tm.new TabSpac("item", intent));

			// The listener and the spec are both in place before this point. Checking the default
			// button fires onCheckedChanged right away, which starts or signals that tab.
			if (TsouConfig.TAB_BOTTOM_TYPE[i] == TsouConfig.TAB_DEFAULT_CHECKED) {
				rb.setChecked(true);
			}

			// The home index is kept here for the back key and also published in AppShareData.
			if (TsouConfig.TAB_BOTTOM_TYPE[i] == BottomType.HOME) {
				mHomePosition = i;
				AppShareData.mHomePosition = i;
			}
		}
	}

	/**
	 * 获取特殊 item 的 intent
	 * @param i 栏目位置（取自 SPECIAL_POS_ARRAY），-1 表示最后一个栏目
	 */
	private Intent getSpcialIntent(int i) {
		Intent intent = null;
		if (TsouConfig.IS_PRODUCT_BY_SELECT) {
			Skip skip = new Skip(mContext);
			intent = skip.getListIntent(TypeConstant.MENU, TypeConstant.ID_1, "", "分类");
		} else {
			int index;
			// -1 selects the last channel, e.g. a list of 5 gives index 4; any other value is used
			// as it is, so it must be a valid index.
			if (i == -1) {
				index = AppShareData.channelList.size() - 1;
			} else {
				index = i;
			}
			ChannelBean bean = AppShareData.channelList.get(index);
			Skip skip = new Skip(mContext);
			intent = skip.getListIntent(bean.getType(), bean.getTypeid(),
					bean.getChid(), bean.getTitle());
			// SPECIAL_INSIDE hides the child's title bar; otherwise the child shows its own.
			if (TsouConfig.SPECIAL_INSIDE) {
				intent.putExtra("ExtraTitleBarAble", false);
			} else {
				intent.putExtra("ExtraTitleBarAble", true);
			}
		}
		return intent;
	}

	/**
	 * Maps a tab type to its button background drawable; a type with no case here keeps 0.
	 */
	private int getBottomImgId(BottomType bottomType) {
		int back = 0;
		switch (bottomType) {
		case HOME:				// 首页
			back = R.drawable.bottom_home;
			break;
		case PERSEONAL:			// 个人中心
			back = R.drawable.bottom_personal;
			break;
		case COLLECTION:		// 我的收藏
			back = R.drawable.bottom_collection;
			break;
		case MAP:				// 地图
			back = R.drawable.bottom_map;
			break;
		case SET:				// 所有设置
			back = R.drawable.bottom_set;
			break;
		case MORE:				// 更多
			back = R.drawable.bottom_more;
			break;
		case SEARCH:			// 搜索
			back = R.drawable.bottom_search;
			break;
		case COMMENT:			// 我的评论
			back = R.drawable.bottom_comment;
			break;
		case SHARE:				// 我分享的
			back = R.drawable.bottom_share;
			break;
		case SHOPPING:			// 购物车
			back = R.drawable.bottom_shopping;
			break;
		case OTHER:				// 用户自定
			back = R.drawable.bottom_other;
			break;
		case SPECIAL0:			// 特殊类型
			back = R.drawable.bottom_special0;
			break;
		case SPECIAL1:			// 特殊类型
			back = R.drawable.bottom_special1;
			break;
		}
		return back;
	}

	/**
	 * Returns the activity class for a tab type and also sets layout_maintab's background. With
	 * BOTTOM_BAR_BG, HOME and MAP get a transparent background and the other cases get white;
	 * without it, every case that sets one uses bg_body. SHOPPING and OTHER leave the background
	 * as it was.
	 */
	private Class<?> getClassByType(BottomType bottomType) {
		Class<?> cls = null;
		switch (bottomType) {
		case HOME:
			if (TsouConfig.BOTTOM_BAR_BG) {
				layout_maintab.setBackgroundColor(Color.TRANSPARENT);
			} else {
				layout_maintab.setBackgroundResource(R.drawable.bg_body);
			}
			cls = MainHomeActivity.class;
			break;
		case PERSEONAL:
			if (TsouConfig.BOTTOM_BAR_BG) {
				layout_maintab.setBackgroundColor(Color.WHITE);
			} else {
				layout_maintab.setBackgroundResource(R.drawable.bg_body);
			}
			cls = PersonalCenterActivity.class;
			break;
		case COLLECTION:
			if (TsouConfig.BOTTOM_BAR_BG) {
				layout_maintab.setBackgroundColor(Color.WHITE);
			} else {
				layout_maintab.setBackgroundResource(R.drawable.bg_body);
			}
			cls = MainCollectionActivity.class;
			break;
		case MAP:
			if (TsouConfig.BOTTOM_BAR_BG) {
				layout_maintab.setBackgroundColor(Color.TRANSPARENT);
			} else {
				layout_maintab.setBackgroundResource(R.drawable.bg_body);
			}
			// MAP shares MainHomeActivity; the receiver later tells the two apart with the "Extra"
			// value "map".
			cls = MainHomeActivity.class;
			break;
		case SET:
			if (TsouConfig.BOTTOM_BAR_BG) {
				layout_maintab.setBackgroundColor(Color.WHITE);
			} else {
				layout_maintab.setBackgroundResource(R.drawable.bg_body);
			}
			cls = MainSettingActivity.class;
			break;
		case MORE:
			if (TsouConfig.BOTTOM_BAR_BG) {
				layout_maintab.setBackgroundColor(Color.WHITE);
			} else {
				layout_maintab.setBackgroundResource(R.drawable.bg_body);
			}
			// MORE opens SpecialMoreActivity only in the SPECIAL category, otherwise the settings
			// screen.
			if (TsouConfig.APP_CATEGORY == Category.SPECIAL) {
				cls = SpecialMoreActivity.class;
			} else {
				cls = MainSettingActivity.class;
			}
			break;
		case SEARCH:
			if (TsouConfig.BOTTOM_BAR_BG) {
				layout_maintab.setBackgroundColor(Color.WHITE);
			} else {
				layout_maintab.setBackgroundResource(R.drawable.bg_body);
			}
			
			cls = MainSearchActivity.class;
			break;
		case COMMENT:
			if (TsouConfig.BOTTOM_BAR_BG) {
				layout_maintab.setBackgroundColor(Color.WHITE);
			} else {
				layout_maintab.setBackgroundResource(R.drawable.bg_body);
			}
			cls = MainCommentActivity.class;
			break;
		case SHARE:
			if (TsouConfig.BOTTOM_BAR_BG) {
				layout_maintab.setBackgroundColor(Color.WHITE);
			} else {
				layout_maintab.setBackgroundResource(R.drawable.bg_body);
			}
			cls = TypeOtherActivity.class;
			break;
		case SHOPPING:
			cls = MainShopcartActivity.class;
			break;
		case OTHER:
			// OTHER opens whatever class the config supplies.
			cls = TsouConfig.TAB_OTHER_CLASS;
			break;
		default:
			if (TsouConfig.BOTTOM_BAR_BG) {
				layout_maintab.setBackgroundColor(Color.WHITE);
			} else {
				layout_maintab.setBackgroundResource(R.drawable.bg_body);
			}
			cls = PersonalCenterActivity.class;
			break;
		}
		return cls;
	}
	
	
	
	/**
	 * 是否登录
	 */
	public boolean isLogin(){    
		// An empty userId means logged out; userId must not be null here.
		return !AppShareData.userId.equals("");
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A new receiver is created and registered on each resume and unregistered on each pause,
		// so broadcasts reach it only while this screen is in the foreground.
		IntentFilter filter = new IntentFilter(action);
		receiver = new MyBroadcastreceiver();
		mContext.registerReceiver(receiver, filter);
	}
	@Override
	protected void onPause() {
		super.onPause();
		mContext.unregisterReceiver(receiver);
	}
	
	/**
	 * Only the newly checked button acts. Its two tags give the BottomType and the index. HOME
	 * starts directly the first time and sends message 8 afterwards. The special types start their
	 * stored spec. The other types send a code to MainHomeActivity.handler; the receiver below
	 * handles codes 0 to 6 and 8.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		TabManager tm = TabManager.instance();
		// The button that becomes unchecked also fires this listener; it is ignored.
		if (isChecked) {
			BottomType type = (BottomType) buttonView.getTag();
			position = Integer.parseInt(buttonView.getTag(R.id.buttom_radioGroup).toString());

			switch (type) {
			case HOME:
				// The first HOME check replaces the spec with one carrying Extra "home" before
				// starting it. Later checks only send message 8.
				if(isInit){
					Intent intenthome = new Intent(this, MainHomeActivity.class);
					intenthome.putExtra("Extra", "home");
					tm.setTabSpac(position, tm.new TabSpac("item",intenthome));
					tm.startTabActivity(position);
					isInit = false;
				}else{
					MainHomeActivity.handler.sendEmptyMessage(8);
				}
				break;
			case PERSEONAL:
				MainHomeActivity.handler.sendEmptyMessage(0);
				break;
			case COLLECTION:
				MainHomeActivity.handler.sendEmptyMessage(1);
				break;
			case MAP:
				MainHomeActivity.handler.sendEmptyMessage(6);
				break;
			case SET:
				MainHomeActivity.handler.sendEmptyMessage(7);
				break;
			case MORE:
				MainHomeActivity.handler.sendEmptyMessage(9);
				break;
			case SEARCH:
				// A bottom-bar search clears the channel and type filters and searches all content
				// before sending 10.
				TsouConfig.IS_MENU_SEARCH_ALL = true;
				StaticConstant.searchChid = "";
				StaticConstant.searchType = "";
				MainHomeActivity.handler.sendEmptyMessage(10);
				break;
			case COMMENT:
				MainHomeActivity.handler.sendEmptyMessage(2);
				break;
			case SHARE:
				MainHomeActivity.handler.sendEmptyMessage(4);
				break;
			case SHOPPING:
				MainHomeActivity.handler.sendEmptyMessage(3);
				break;
			case OTHER:
				MainHomeActivity.handler.sendEmptyMessage(5);
				break;
			case SPECIAL0:
			case SPECIAL1:
			case SPECIAL2:
				tm.startTabActivity(position);
				break;

			}
		}
	}

	/**
	 * Consumes back ACTION_DOWN: from any other tab it returns to the home tab, and on the home
	 * tab it asks whether to quit. Other keys and actions go to the default dispatch.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK  && event.getAction() == KeyEvent.ACTION_DOWN ){//屏蔽返回键
            TabManager tm = TabManager.instance();
            // TabManager's current position is compared with the home index recorded in initView.
            if (tm.getCurPosition() != mHomePosition) {	// 不在首页
                tm.startTabActivity(mHomePosition);
                // With the extra button first in the group, the home button sits one child later.
                // Checking it also fires onCheckedChanged if it was not already checked.
                if (TsouConfig.TAB_HAS_SHOW_EXTRA_ITEM) {
                    ((RadioButton) mRadioGroup.getChildAt(mHomePosition + 1)).setChecked(true);
                } else {
                    ((RadioButton) mRadioGroup.getChildAt(mHomePosition)).setChecked(true);
                }
            } else {	// 在首页
                // "Yes" finishes this activity and with it the hosted tabs; "no" only closes the
                // dialog.
                AlertDialog.Builder b = new AlertDialog.Builder(this)
                        .setTitle(MainTabhostActivity.this.getString(R.string.quit))
                        .setMessage(MainTabhostActivity.this.getString(R.string.isQuit));

                b.setPositiveButton(MainTabhostActivity.this.getString(R.string.yes), new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                }).setNeutralButton(MainTabhostActivity.this.getString(R.string.no), new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                }).show();
            }
			// Returning true stops the event here, so child activities never see a back press.
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
	
	
	//接受广播，根据不同参数启动不同activity
	 public class MyBroadcastreceiver extends BroadcastReceiver
	    {
			@Override
			public void onReceive(Context context, Intent intent) {
				TabManager tm = TabManager.instance();
				// A broadcast without "tag" is treated as 8, the home case.
				int type = intent.getIntExtra("tag", 8);

				switch (type) {
				case 8:
					Intent intenthome = new Intent(MainTabhostActivity.this, MainHomeActivity.class);
					intenthome.putExtra("Extra", "home");
					tm.setTabSpac(position, tm.new TabSpac("item",intenthome));
					break;
				// Logged-out users get LoadOrRegister instead, with the target class in "DATA" so
				// the login flow can switch to it afterwards.
				case 0:
					if(isLogin()){
						tm.setTabSpac(position,tm.new TabSpac("item",new Intent(MainTabhostActivity.this, PersonalCenterActivity.class)));
						isPersonalInit = true;
					}else{
						Intent intentPERSEONAL = new Intent(MainTabhostActivity.this, LoadOrRegister.class);
						intentPERSEONAL.putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS);
						intentPERSEONAL.putExtra("DATA", PersonalCenterActivity.class);
						tm.setTabSpac(position, tm.new TabSpac("item",intentPERSEONAL));
						isPersonalInit = false;
						
					}
					break;
				case 1:
					if(isLogin()){
						Intent intentCOLLECTION = new Intent(MainTabhostActivity.this, MainCollectionActivity.class);
						intentCOLLECTION.putExtra("ExtraTitle", MainTabhostActivity.this.getString(R.string.collection_title));
						tm.setTabSpac(position,tm.new TabSpac("item",intentCOLLECTION));
					}else{
						Intent intentCOLLECTION = new Intent(MainTabhostActivity.this, LoadOrRegister.class);
						intentCOLLECTION.putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS);
						intentCOLLECTION.putExtra("DATA", MainCollectionActivity.class);
						tm.setTabSpac(position, tm.new TabSpac("item",intentCOLLECTION));
						
					}
					break;
				case 2:
					if(isLogin()){
						Intent intentCOMMENT = new Intent(MainTabhostActivity.this, MainCommentActivity.class);
						intentCOMMENT.putExtra("ExtraTitle", "我的评论");
						tm.setTabSpac(position,tm.new TabSpac("item",intentCOMMENT));
					}else{
						Intent intentCOMMENT = new Intent(MainTabhostActivity.this, LoadOrRegister.class);
						intentCOMMENT.putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS);
						
						intentCOMMENT.putExtra("DATA", MainCommentActivity.class);
						tm.setTabSpac(position, tm.new TabSpac("item",intentCOMMENT));
					}
					break;
				case 3:
					if(isLogin()){
						Intent intentSHOPPING = new Intent(MainTabhostActivity.this, MainShopcartActivity.class);
						intentSHOPPING.putExtra("ExtraTitle", "购物车");
						tm.setTabSpac(position,tm.new TabSpac("item",intentSHOPPING));
					}else{
						Intent intentSHOPPING = new Intent(MainTabhostActivity.this, LoadOrRegister.class);
						intentSHOPPING.putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS);
						intentSHOPPING.putExtra("DATA", MainShopcartActivity.class);
						tm.setTabSpac(position, tm.new TabSpac("item",intentSHOPPING));
					}
					break;
				// Logged out, the SHARE case also sets IS_MENU_SEARCH_ALL and passes the type
				// instead of a class, using TASK_CHANGE_MAIN_BY_TYPE.
				case 4:
					if(isLogin()){
						Skip skip = new Skip(MainTabhostActivity.this);
						Intent intentSHARE = skip.getListIntent(TypeConstant.SHARE, TypeConstant.ID_0, "",MainTabhostActivity.this.getString(R.string.my_share));
						tm.setTabSpac(position,tm.new TabSpac("item",intentSHARE));
					}else{
						TsouConfig.IS_MENU_SEARCH_ALL = true;
						Intent intentSHARE = new Intent(MainTabhostActivity.this, LoadOrRegister.class);
						intentSHARE.putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_BY_TYPE);
						intentSHARE.putExtra("ExtraType", TypeConstant.SHARE);
						tm.setTabSpac(position, tm.new TabSpac("item",intentSHARE));
					}
					break;
				case 5:
					if(isLogin()){
						Intent intentOTHER = new Intent(MainTabhostActivity.this, TsouConfig.TAB_OTHER_CLASS);
						tm.setTabSpac(position,tm.new TabSpac("item",intentOTHER));
					}else{
						Intent intentOTHER = new Intent(MainTabhostActivity.this, LoadOrRegister.class);
						intentOTHER.putExtra("Extra", LoadOrRegister.TASK_OTHER);
						intentOTHER.putExtra("ExtraType", TypeConstant.TXT);
						tm.setTabSpac(position, tm.new TabSpac("item",intentOTHER));
						
					}
					break;
				// Map reuses MainHomeActivity with Extra "map"; no login is required.
				case 6:
					Intent intentMAP = new Intent(MainTabhostActivity.this, MainHomeActivity.class);
					intentMAP.putExtra("Extra", "map");
					tm.setTabSpac(position,tm.new TabSpac("item",intentMAP));
					break;
				}

				// Runs for every code, including codes with no case such as 7, 9 or 10; for those
				// the spec at position is unchanged and simply started again.
				tm.startTabActivity(position);
			}   
	    	
	    }
}
