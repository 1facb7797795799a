/*
 * Converts a sound resource into a category resource, emitted once in the same Loading, Success or
 * Error state as the input.
 */
package app.repository

import model.Category
import model.Sound
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

class CategoryListBuilder(val collector: Resource<List<Sound>>?) {
        suspend operator fun invoke(flowCollector: FlowCollector<Resource<List<Category>>?>) {
          var sounds  =  collector?.data
            var soundCats: List<Category>? = null
            // distinctBy keeps the first sound seen for each category id, and all sounds with a
            // null idCategory merge into one category.
            if (sounds != null) {
                // An ad placeholder goes before every fourth category
                soundCats = sounds.map{Category(it.idCategory.orEmpty(),it.category,it.category,it.iconCategory)}.distinctBy { it.id }.flatMapIndexed { index, category ->
                    if(index != 0 && index % 4 == 0){
                        // With nine categories, placeholders go before indices 4 and 8, which
                        // gives 11 entries. Each placeholder gets a fresh random id on every call.
                        listOf(Category(type = "Ads",id = UUID.randomUUID().toString()), category)
                    }else{
                        listOf(category)
                    }
                }


            }
            // Success with no sounds yields an empty list, and Error applies !! to the input's
            // error.
            flowCollector.emit(when(collector){
                is Resource.Error -> Resource.Error(soundCats, collector.error!!)
                is Resource.Success -> Resource.Success(soundCats ?: ArrayList())
                is Resource.Loading -> Resource.Loading(soundCats)
                null -> null
            })


        }

    }
