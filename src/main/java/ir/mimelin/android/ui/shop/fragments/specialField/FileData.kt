/*
 * Immutable holder of a File with its name and type; @Keep stops shrinkers removing or renaming
 * it.
 */
package ir.mimelin.android.ui.shop.fragments.specialField

import androidx.annotation.Keep
import java.io.File

@Keep
class FileData(
    val fileName: String,
    val file: File,
    val fileType: String,
)
