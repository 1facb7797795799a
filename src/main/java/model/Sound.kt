package model

import androidx.recyclerview.widget.DiffUtil
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * A sound: one row of table `sounds` (columns in the order of SoundInserter, `name` the key) and
 * one item of the sound API, which sends the image as "label", the audio as "path" or "url" and
 * the premium flag as "active". `type` is not stored: "Ads" marks an ad placeholder in a list.
 */
@Entity(tableName = "sounds")
data class Sound @JvmOverloads constructor(
    @SerializedName(value = "image", alternate = ["label"]) val image: String? = null,
    @SerializedName(value = "source", alternate = ["path", "url"]) val source: String = "",
    @SerializedName(value = "isPremium", alternate = ["active"]) val isPremium: Boolean = false,
    @PrimaryKey @JvmField val name: String = "",
    @JvmField val idCategory: String? = null,
    @JvmField val category: String? = null,
    @JvmField val iconCategory: String? = null,
    @JvmField var isFavorite: Boolean = false,
    @JvmField val isCustom: Boolean = false,
    @JvmField val dateCreated: Long = System.currentTimeMillis(),
    @Ignore val type: String? = null,
) {
    /** The "detail_sound" argument of the player: this sound as JSON. */
    fun toDetailSound(): String = Gson().toJson(this)

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Sound>() {
            override fun areItemsTheSame(oldItem: Sound, newItem: Sound) = oldItem.name == newItem.name

            override fun areContentsTheSame(oldItem: Sound, newItem: Sound) = oldItem == newItem
        }
    }
}
