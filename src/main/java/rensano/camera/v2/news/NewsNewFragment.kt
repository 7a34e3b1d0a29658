/*
 * Builds the news screen from a top bar, a tab strip and a view pager holding one NewsListFragment
 * per category. initTabsAndPages creates a page for each entry of pageTitles and passes the slug
 * as TAB_TITLE. It then hands the pages and the display names in tabTitles to NewsPageAdapter and
 * links the tabs to the pager.
 */
package rensano.camera.v2.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.material.tabs.TabLayout
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.QMUIViewPager

import rensano.camera.R
import rensano.camera.v2.base.BaseFragment

class NewsNewFragment : BaseFragment() {

    companion object {
        const val TAB_TITLE = "TAB_TITLE"

        var fragment: NewsNewFragment? = null

        /**
         * Creates the fragment on the first call and returns that same instance on every later
         * call.
         */
        fun getInstance(): NewsNewFragment {
            if (fragment == null) {
                fragment = NewsNewFragment()
            }
            return fragment!!
        }
    }

    @BindView(R.id.news_toolbar)
    lateinit var topBarLayout: QMUITopBarLayout

    @BindView(R.id.news_tab_layout)
    lateinit var tabLayout: TabLayout

    @BindView(R.id.news_view_page)
    lateinit var viewPager: QMUIViewPager

    var fragmentList = mutableListOf<NewsListFragment>()

    /**
     * Paired by index with tabTitles; each slug becomes the category in the request path of its
     * page's list.
     */
    val pageTitles = mutableListOf("top", "shehui", "guonei", "guoji", "yule", "tiyu", "junshi", "keji", "caijing", "shishang")

    val tabTitles = mutableListOf("头条", "社会", "国内", "国际", "娱乐", "体育", "军事", "科技", "财经", "时尚")

    var newsPageAdapter: NewsPageAdapter? = null

    override fun onCreateView(): View? {
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_news_new, null)
        // Binding must come before initTabsAndPages, which reads the lateinit tabLayout and
        // viewPager.
        ButterKnife.bind(this, view)
        topBarLayout.setTitle(getString(R.string.tab_news))
        initTabsAndPages()
        return view
    }

    private fun initTabsAndPages() {
        for (title in pageTitles) {
            val tab = tabLayout.newTab().setText(title)
            tabLayout.addTab(tab)
            val fragment = NewsListFragment()
            val bundle = Bundle()
            bundle.putString(TAB_TITLE, title)
            fragment.arguments = bundle
            fragmentList.add(fragment)
        }
        // The child fragment manager holds the pages, since they live inside this fragment.
        newsPageAdapter = NewsPageAdapter(childFragmentManager, tabTitles, fragmentList)
        viewPager.adapter = newsPageAdapter
        tabLayout.setupWithViewPager(viewPager)
    }
}
