// Stand-in for the dhaval2404 image picker (com.github.dhaval2404.imagepicker, not served by any
// registry): the picker screen. It asks the system for an image (ACTION_GET_CONTENT, image/*) and
// returns the picked image's Uri as the result data, or RESULT_CANCELED when nothing was picked.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

open class ImagePickerActivity : AppCompatActivity() {

    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            setResult(Activity.RESULT_OK, Intent().setData(uri))
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) pickImage.launch("image/*")
    }
}
