/*
 * Holds the views of one single-image news row, looked up once from the item layout so
 * NewsListAdapter can set the title, image and click listener on each bind.
 */
package rensano.camera.v2.news

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import rensano.camera.R

class VHOne(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var item1: ConstraintLayout = itemView.findViewById(R.id.news_item_1)
    var title: TextView = itemView.findViewById(R.id.news_item_title)
    var img: ImageView = itemView.findViewById(R.id.news_item_iv)
}
