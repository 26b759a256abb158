package app.util.layout

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

/**
 * Turns a picked content Uri into a readable file path: the file's own path when the media store
 * gives one and it can be read, else a copy of its content in the app's cache. Null when the
 * content cannot be read.
 */
object FilePathResolver {
    fun getPath(uri: Uri, context: Context): String? {
        if (uri.scheme == "file") return uri.path
        val resolver = context.contentResolver
        val dataPath = try {
            resolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
            }
        } catch (e: Exception) {
            null
        }
        if (dataPath != null && File(dataPath).canRead()) return dataPath

        val name = resolver.query(uri, null, null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
        } ?: "picked_file"
        return try {
            val target = File(context.cacheDir, File(name).name.takeUnless { it.isEmpty() || it == "." || it == ".." } ?: "picked_file")
            resolver.openInputStream(uri)?.use { input ->
                target.outputStream().use { output -> input.copyTo(output) }
            } ?: return null
            target.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
