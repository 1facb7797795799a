package app.model

import model.Category

/** Body of `category` (categories) and of `category/meme` (pages). */
data class CategoryList(
    val categories: List<Category>? = null,
    val pages: List<Category>? = null,
)
