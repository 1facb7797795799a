/*
 * Declares Retrofit suspend calls that GET the category list, one category by id, and the meme and
 * hot-com category sets.
 */
package app.api

import app.model.CategoryList
import app.model.CategoryResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface CategoryApi {

    @GET("category")
    suspend fun getCategories(): CategoryList

    @GET("category/{id}")
    suspend fun getCategory(@Path("id") id: String): CategoryResponse

    @GET("category/meme")
    suspend fun getMemeCategories(): CategoryList

    @GET("category/hot-com")
    suspend fun getHotCategories(): CategoryResponse

}
