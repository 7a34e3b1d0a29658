package rensano.camera.v2.news.model

/**
 * The news API's answer.
 */
data class Resp(val data: List<News>? = null)
