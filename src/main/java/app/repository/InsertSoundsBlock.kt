/*
 * Inserts the given sounds through the repository's DAO when invoked.
 */
package app.repository

import model.Sound

class InsertSoundsBlock constructor(val repository: MainRepository,val sounds: List<Sound>){
    suspend operator fun invoke(){
        repository.soundDao.insertSounds(sounds)
    }

}
