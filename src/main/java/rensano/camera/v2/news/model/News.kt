package rensano.camera.v2.news.model

/**
 * One news item, as the news API sends it.
 */
data class News(
    val title: String? = null,
    val url: String? = null,
    val thumbnail_pic_s: String? = null,
    val thumbnail_pic_s02: String? = null,
    val thumbnail_pic_s03: String? = null
)
