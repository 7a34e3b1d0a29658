/*
 * Feeds a RecyclerView of news items from an internal list, choosing a single-image or a
 * three-image row for each item. setData fills the list, either replacing it or appending a
 * further page. onBindViewHolder fills each row with the title and with thumbnails loaded through
 * Glide. Tapping a row opens NewsActivity with the item's address, or shows a short toast when the
 * item has none.
 */
package rensano.camera.v2.news

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import rensano.camera.R
import rensano.camera.v2.news.model.News

class NewsListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_ONE = 1
        private const val TYPE_THREE = 2
    }

    /**
     * The list is changed only through setData, so getItemCount and the position lookups always
     * read the same list.
     */
    private val dataList: MutableList<News> = ArrayList()

    override fun getItemViewType(position: Int): Int {
        return getViewType(position)
    }

    // Items without a second thumbnail use the single-image layout
    private fun getViewType(position: Int): Int {
        // An empty list has no item to inspect, so the single-image type is returned by default.
        return if (dataList.isNullOrEmpty()) {
            TYPE_ONE
        } else {
            if (dataList[position].thumbnail_pic_s02.isNullOrEmpty()) {
                TYPE_ONE
            } else {
                TYPE_THREE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any value other than TYPE_ONE falls through to the three-image row.
        return if (viewType == TYPE_ONE) {
            VHOne(LayoutInflater.from(parent.context).inflate(R.layout.item_news_one, parent, false))
        } else {
            VHThree(LayoutInflater.from(parent.context).inflate(R.layout.item_news_three, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val news = dataList[position]
        if (holder is VHOne) {
            holder.title.text = news.title
            Glide.with(holder.img).load(news.thumbnail_pic_s).into(holder.img)
            // The listener captures this item's news object, so a recycled row gets the new item's
            // address each time it is bound.
            holder.item1.setOnClickListener {
                if (!news.url.isNullOrEmpty()) {
                    startNewsActivity(context, news.url!!)
                } else {
                    Toast.makeText(context, "未能获取到新闻地址", Toast.LENGTH_SHORT).show()
                }
            }
        }
        if (holder is VHThree) {
            holder.title.text = news.title
            Glide.with(holder.img1).load(news.thumbnail_pic_s).into(holder.img1)
            // The row type was decided by the second thumbnail alone, so the third thumbnail may
            // still be missing here.
            Glide.with(holder.img2).load(news.thumbnail_pic_s02).into(holder.img2)
            Glide.with(holder.img3).load(news.thumbnail_pic_s03).into(holder.img3)
            holder.item3.setOnClickListener {
                if (!news.url.isNullOrEmpty()) {
                    startNewsActivity(context, news.url!!)
                } else {
                    Toast.makeText(context, "未能获取到新闻地址", Toast.LENGTH_SHORT).show()
                }
            }
            // Only every third position keeps its ad container
            if (holder.layoutPosition % 3 != 0) {
                holder.ad.removeAllViews()
            }
        }
    }

    private fun startNewsActivity(context: Context, url: String) {
        val intent = Intent(context, NewsActivity::class.java)
        intent.putExtra(NewsActivity.NEWS_URL, url)
        context.startActivity(intent)
    }

    /**
     * A null list leaves the data untouched. With more set, the items are appended after the
     * current ones, as for a next page; otherwise the list is replaced. For example, 30 items
     * followed by setData(20 items, true) gives 50 rows.
     */
    fun setData(list: List<News>?, more: Boolean = false) {
        list?.let {
            if (more) {
                val last = dataList.size
                val add = list.size
                dataList.addAll(list)
                notifyItemRangeChanged(last, add)
            } else {
                dataList.clear()
                dataList.addAll(list)
            }
            notifyDataSetChanged()
        }
    }
}
