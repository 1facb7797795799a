package app.util

import model.Category
import model.Sound

/** A category with the sounds the API lists for it. */
data class CategorySounds(val category: Category, val sounds: List<Sound>)
