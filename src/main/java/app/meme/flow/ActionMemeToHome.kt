/*
 * Navigation action to the home screen that carries a category string. Each read of arguments
 * builds a new Bundle with the category under the "category" key, and equality and hashing depend
 * only on category.
 */
package app.meme.flow

import android.os.Bundle
import androidx.navigation.NavDirections

class ActionMemeToHome(val category: String) : NavDirections {
    override val actionId: Int = com.zensarex.memeairhorn.R.id.action_memeFragment_to_homeFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("category", this.category)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || (this::class != other::class)) return false

        other as app.meme.flow.ActionMemeToHome

        if (category != other.category) return false

        return true
    }

    override fun hashCode(): Int {
        var result = category.hashCode()
        return result
    }

    override fun toString(): String {
        // The text names the fragment-to-fragment action, not this class.
        return "ActionMemeFragmentToHomeFragment(category=$category)"
    }
}
