/*
 * Immutable series record whose only reassignable field is the nullable tags list, which
 * getTagText flattens into one display string.
 */
package com.solmera.homepage.bean

data class SearchSeries(
    val cover: String,
    val episode_num: Int,
    val has_titbit: Int,
    val id: Int,
    val layout: String,
    val play_no: Int,
    val play_no_text: String,
    val snapshot: String,
    val subscribe_text: String,
    val subscribed: Int,
    var tags: List<String>? = null,
    val thumb_cover: String,
    val titbit_url: String,
    val title: String,
    val update_status: Int,
    val update_text: String
) {
    /**
     * Appends every tag followed by a middle dot, so ["a","b"] gives "a·b·", and null or empty
     * tags yield an empty string.
     */
    fun getTagText(): String {
        val builder = StringBuilder()
        tags?.forEach {
            builder.append("${it}·")
        }
        return builder.toString()
    }
}
