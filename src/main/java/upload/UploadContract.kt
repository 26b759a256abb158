package upload

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import wishlist.ProductFileResponse

/**
 * A file upload for a product's special field: its progress and the uploaded file.
 */
interface UploadContract {
    fun uploadedFile(): StateFlow<ProductFileResponse.Data?>

    fun uploadProgress(): MutableStateFlow<Int?>

    fun refreshFileStateFlow()
}
