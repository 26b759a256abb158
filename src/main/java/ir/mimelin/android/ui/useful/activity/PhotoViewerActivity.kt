package ir.mimelin.android.ui.useful.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import coil.load

/**
 * Shows the image at the "param_url" extra across the whole screen; a tap closes it. Without a
 * URL the screen closes.
 */
class PhotoViewerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("param_url")
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        val image = ImageView(this).apply {
            setBackgroundColor(Color.BLACK)
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnClickListener { finish() }
        }
        setContentView(image)
        image.load(url)
    }
}
