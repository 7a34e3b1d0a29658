/*
 * Shows one news category as a pull-to-refresh list that asks a news service for 30 items per
 * page. The category slug comes from the TAB_TITLE argument and is placed in the request path,
 * while offset counts the items received so far. reqData is the only loader. The first load, a
 * pull to refresh and a load-more all go through it and differ only in the refresh and next flags.
 */
package rensano.camera.v2.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.QMUILoadingView
import com.rxjava.rxlife.lifeOnMain
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader

import rensano.camera.R
import rensano.camera.v2.news.model.Resp

import rxhttp.RxHttp

class NewsListFragment : Fragment() {

    private var adapter: NewsListAdapter? = null

    private var offset = 0

    private var tabTitle = "top"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires a TAB_TITLE argument, which NewsNewFragment supplies for each page; without it
        // the !! throws.
        tabTitle = arguments?.getString(NewsNewFragment.TAB_TITLE)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_news_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.news_list).apply {
            layoutManager = LinearLayoutManager(this.context)
            // Inside apply, the receiver's own adapter property wins, so this sets the
            // RecyclerView's adapter, not the fragment field.
            adapter = NewsListAdapter(requireActivity())
        }
        requireView().findViewById<RecyclerView>(R.id.news_list).adapter.apply {
            // Here the receiver is the adapter itself, which has no adapter property. This
            // therefore assigns the fragment's field, giving reqData a reference to the same
            // adapter.
            adapter = this as NewsListAdapter
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.news_list_refresh_layout)
            .setRefreshHeader(ClassicsHeader(requireActivity()))

        requireView().findViewById<SmartRefreshLayout>(R.id.news_list_refresh_layout)
            .setRefreshFooter(ClassicsFooter(requireActivity()))

        requireView().findViewById<SmartRefreshLayout>(R.id.news_list_refresh_layout)
            .setOnRefreshListener {
                // A pull to refresh restarts from the first page without showing the progress bar.
                reqData(refresh=false, next=false)
            }

        requireView().findViewById<SmartRefreshLayout>(R.id.news_list_refresh_layout)
            .setOnLoadMoreListener {
                reqData(refresh=false, next=true)
            }

        // The first load is the only call with refresh set, so only it shows the progress bar.
        reqData(refresh=true, next=false)
    }

    private fun reqData(refresh: Boolean, next: Boolean) {
        // Only loading more continues from the offset; any other request starts at the first page.
        if (!next) {
            offset = 0
        }
        if (refresh) {
            requireView().findViewById<QMUILoadingView>(R.id.news_list_progress_bar)?.visibility = View.VISIBLE
        }
        // lifeOnMain delivers the result on the main thread and ties the subscription to this
        // fragment's lifecycle.
        RxHttp.get("")
            .setUrl("http://api.example:8085/news/list/$tabTitle?limit=30&offset=$offset")
            .asClass(Resp::class.java)
            .lifeOnMain(this)
            .subscribe({
                it?.let {
                    it.data?.let {
                        // The offset advances by what actually arrived. After a first page of 30
                        // it is 30, so the next load-more asks for offset=30. A null data field
                        // leaves both the offset and the list unchanged.
                        offset += it.size
                        adapter?.setData(it, next)
                    }
                }
                // Whichever indicator started this request is stopped here, and likewise in the
                // error handler, so neither spinner keeps running after a failure.
                if (next) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.news_list_refresh_layout)?.finishLoadMore()
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.news_list_refresh_layout)?.finishRefresh()
                }
                if (refresh) {
                    requireView().findViewById<QMUILoadingView>(R.id.news_list_progress_bar)?.visibility = View.GONE
                }
            },{
                if (refresh) {
                    requireView().findViewById<QMUILoadingView>(R.id.news_list_progress_bar)?.visibility = View.GONE
                }
                if (next) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.news_list_refresh_layout)?.finishLoadMore()
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.news_list_refresh_layout)?.finishRefresh()
                }
            })
    }
}
