/*
 * Pages and titles are matched by index across two parallel lists. The count follows fragments
 * alone, so titles needs at least as many entries, or getPageTitle throws
 * IndexOutOfBoundsException.
 */
package rensano.camera.v2.news

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * One page a news category, titled titles[i].
 */
class NewsPageAdapter(
    fm: FragmentManager,
    private val titles: List<String>,
    private val fragments: List<NewsListFragment>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
