/*
 * Main screen of five tabs. It inflates fragment_home, binds the tab bar and the pager, then
 * builds the tabs and after them the pager. The pager's adapter creates one page per tab index and
 * cannot be swiped, so pages change only through the tab bar. The link is made once both parts
 * exist.
 */
package rensano.camera.v2.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentPagerAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import rensano.camera.R;
import rensano.camera.v2.base.BaseFragment;
import rensano.camera.v2.news.NewsNewFragment;

public class HomeFragment extends BaseFragment {


    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;

    @BindView(R.id.pager)
    QMUIViewPager mViewPager;

    @Override
    protected View onCreateView() {
        // A null parent means the inflated root gets no layout params from a container.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, frameLayout);
        initTabs();
        initPagers();
        return frameLayout;
    }

    /**
     * Turns off QMUI's drag-to-go-back gesture for this screen.
     */
    @Override
    protected boolean canDragBack() {
        return false;
    }

    private void initTabs() {
        Context context = getContext();
        // With no context, no tabs are added, but initPagers still sets up the pager.
        if (context == null) return;
        int normalColor = ContextCompat.getColor(context, R.color.home_tab_normal_color);
        int selectColor = ContextCompat.getColor(context, R.color.home_tab_selected_color);
        mTabSegment.setDefaultNormalColor(normalColor);
        mTabSegment.setDefaultSelectedColor(selectColor);
        // Each icon is drawn as a 20 dp square. At a density of 3.0, for example, that is 60 px.
        int iconSize = QMUIDisplayHelper.dp2px(getContext(), 20);
        QMUITabSegment.Tab home = new QMUITabSegment.Tab(
                getIconDrawable(context, R.drawable.ic_tabbar_home, iconSize),
                getIconDrawable(context, R.drawable.ic_tabbar_home_selected, iconSize),
                getResources().getString(R.string.tab_home),
                true,
                false
        );
        QMUITabSegment.Tab fav = new QMUITabSegment.Tab(
                getIconDrawable(context, R.drawable.ic_tabbar_fav, iconSize),
                getIconDrawable(context, R.drawable.ic_tabbar_fav_selected, iconSize),
                getResources().getString(R.string.tab_fav),
                true,
                false
        );
        QMUITabSegment.Tab mine = new QMUITabSegment.Tab(
                getIconDrawable(context, R.drawable.ic_tabbar_mine, iconSize),
                getIconDrawable(context, R.drawable.ic_tabbar_mine_selected, iconSize),
                getResources().getString(R.string.tab_mine),
                true,
                false
        );

        QMUITabSegment.Tab shop = new QMUITabSegment.Tab(
                getIconDrawable(context, R.drawable.ic_tabbar_shop, iconSize),
                getIconDrawable(context, R.drawable.ic_tabbar_shop_selected, iconSize),
                getResources().getString(R.string.tab_shop),
                true,
                false
        );
        QMUITabSegment.Tab news = new QMUITabSegment.Tab(
                getIconDrawable(context, R.drawable.ic_tabbar_news, iconSize),
                getIconDrawable(context, R.drawable.ic_tabbar_news_selected, iconSize),
                getResources().getString(R.string.tab_news),
                true,
                false
        );

        // Tab order is home, fav, shop, mine, news. It must stay in step with createFragment
        // positions 0 to 4, since tabs link to pages by index.
        mTabSegment.addTab(home).addTab(fav).addTab(shop).addTab(mine).addTab(news);
    }

    private void initPagers() {

        QMUIFragmentPagerAdapter qmuiFragmentPagerAdapter = new QMUIFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public QMUIFragment createFragment(int position) {
                // Tab 0 ("home") falls through to the default case and gets PhotoFragment. Any
                // index outside 1 to 4 does the same.
                switch (position) {
                    case 1:
                        return new FavFragment();
                    case 2:
                        return new ShopFragment();
                    case 3:
                        return new MineFragment();
                    case 4:
                        return new NewsNewFragment();
                    default:
                        return new PhotoFragment();
                }
            }

            @Override
            public int getCount() {
                // Must equal the five tabs added in initTabs.
                return 5;
            }
        };
        mViewPager.setSwipeable(false);
        mViewPager.setAdapter(qmuiFragmentPagerAdapter);
        // The false argument keeps the tabs built in initTabs instead of taking the titles from
        // the adapter.
        mTabSegment.setupWithViewPager(mViewPager, false);
    }

    private Drawable getIconDrawable(Context context, @DrawableRes int resId, int size) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // A resource that does not resolve gives null, and the tab is built with that null icon.
        if (drawable != null)
            drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
