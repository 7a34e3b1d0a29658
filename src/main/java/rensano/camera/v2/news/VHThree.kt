/*
 * Looks up the views of one news row once, when the holder is made, so binding can reuse them: a
 * ConstraintLayout, a title, three ImageViews and the ViewGroup ad.
 */
package rensano.camera.v2.news

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import rensano.camera.R

/**
 * Each property is non-null, so a layout missing any of these ids makes the constructor throw.
 */
class VHThree(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var item3: ConstraintLayout = itemView.findViewById(R.id.news_item_3)
    var title: TextView = itemView.findViewById(R.id.news_item_title)
    var img1: ImageView = itemView.findViewById(R.id.news_item_iv1)
    var img2: ImageView = itemView.findViewById(R.id.news_item_iv2)
    var img3: ImageView = itemView.findViewById(R.id.news_item_iv3)
    var ad: ViewGroup = itemView.findViewById(R.id.news_item_ad)
}
