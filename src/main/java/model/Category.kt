package model

import androidx.recyclerview.widget.DiffUtil

/**
 * A category of the sound API ({id, title, icon, name}) or one built from the cached sounds.
 * `type` "Ads" marks an ad placeholder in a list.
 */
data class Category(
    val id: String = "",
    val name: String? = null,
    val title: String? = null,
    val icon: String? = null,
    val type: String? = null,
) {
    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Category>() {
            override fun areItemsTheSame(oldItem: Category, newItem: Category) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Category, newItem: Category) = oldItem == newItem
        }
    }
}
