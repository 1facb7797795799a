package app.model

import model.Sound

/** Body of `category/{id}` and of `category/hot-com`. */
data class CategoryResponse(val sounds: List<Sound>? = null)
