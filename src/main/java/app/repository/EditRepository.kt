package app.repository

import android.app.Application
import android.net.Uri
import android.provider.OpenableColumns
import app.db.SoundDao
import model.Sound
import app.util.AppDirs
import model.AudioInfo
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class EditRepository(
    val soundDao: SoundDao
) {
    /** Name, duration and path of the audio file at path. */
    fun getAudioInfo(path: String): Flow<AudioInfo> = flow(GetAudioInfoLambda(path))

    /**
     * True when the first value is non-null; an empty flow counts as not existing.
     */
    suspend fun checkSoundExist(soundKey: String): Boolean {
        return soundDao.getSoundsByName(soundKey).firstOrNull() != null
    }

    /**
     * Lưu âm thanh vào cơ sở dữ liệu
     * @param application: Đối tượng Application để truy cập các tài nguyên ứng dụng
     * @param audioUri: URI của file âm thanh (nếu có), được sao chép vào thư mục "Photo"
     * @param soundName: Tên của âm thanh
     */
    suspend fun saveSound(
        application: Application,
        soundName: String,
        audioUri: Uri?,
        path: String
    ) {
        // var because a copied file path replaces the path below.
        var sound=Sound(
            name = soundName,
            source = path,
            isCustom = true
        )

        if (audioUri != null) {
            // Only the copy runs on IO; the insert stays on the caller's context.
            withContext(Dispatchers.IO) {
                val audioDir = AppDirs.getDir(application, "Photo")
                // Receives an empty string if the copy fails, and that empty string is stored as
                // the path.
                val targetPath = copyUriToFile(application, audioUri, audioDir)
                sound = sound.copy(image=targetPath)
            }
        }
        soundDao.insertSound(sound)
    }


    /**
     * Sao chép file từ URI vào thư mục đích
     */
    fun copyUriToFile(
        context: Application,
        uri: Uri,
        targetDir: File
    ): String {
        var outputStream: FileOutputStream? = null
        var inputStream: java.io.InputStream? = null
        var cursor: android.database.Cursor? = null

        // Any failure returns an empty string instead of throwing.
        return try {
            var fileName = ""
            cursor = context.contentResolver.query(uri, null, null, null, null)
            cursor?.moveToFirst()

            val nameIndex = cursor?.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
            // A null cursor leaves the name empty, so the file is named just ".mp3".
            fileName = cursor?.getString(nameIndex!!) ?: ""
            cursor?.close()

            // Chỉ giữ tên file, bỏ các thành phần đường dẫn
            fileName = File(fileName).name

            // Every copy gets .mp3 whatever its format, e.g. "clip.wav" becomes "clip.wav.mp3".
            if (!fileName.endsWith(".mp3", ignoreCase = true)) {
                fileName += ".mp3"
            }

            // An existing file with the same name in targetDir is overwritten.
            val targetFile = File(targetDir, fileName)
            inputStream = context.contentResolver.openInputStream(uri)
            outputStream = FileOutputStream(targetFile)

            val buffer = ByteArray(4096)
            // A null input stream reads as zero bytes and leaves an empty file.
            var bytesRead = inputStream?.read(buffer) ?: 0
            while (bytesRead > 0) {
                outputStream.write(buffer, 0, bytesRead)
                bytesRead = inputStream?.read(buffer) ?: 0
            }
            outputStream.flush()

            targetFile.absolutePath
        } catch (e: Exception) {
            ""
        } finally {
            // Each stream is closed separately, so a failing close does not skip the other.
            try {
                outputStream?.close()
            } catch (e: Exception) {
                // Ignore
            }
            try {
                inputStream?.close()
            } catch (e: Exception) {
                // Ignore
            }
            // A cursor left open by a failed read is closed here.
            cursor?.close()
        }
    }

}
