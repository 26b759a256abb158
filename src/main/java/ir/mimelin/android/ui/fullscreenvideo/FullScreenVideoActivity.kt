/*
 * Reads the URL from the launching intent, builds the VideoView in code on top of the bound
 * layout, and keeps it in videoView so onPause and onDestroy can pause and stop playback.
 */
package ir.mimelin.android.ui.fullscreenvideo

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import ad.ActivityFullScreenVideoBinding

/**
 * Plays the video at the "VIDEO_URL" extra across the whole screen, with the platform's media
 * controls. Without a URL the screen closes.
 */
class FullScreenVideoActivity : AppCompatActivity() {
    private var videoView: VideoView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityFullScreenVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val url = intent.getStringExtra("VIDEO_URL")
        // getStringExtra gives null when the extra is absent. Null and "" both close the screen
        // before any view is built, so videoView stays null and the later ?. calls do nothing.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        val video = VideoView(this)
        (binding.root as ViewGroup).addView(
            video,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
        val controller = MediaController(this)
        // Anchoring the controller to the video places its control bar over the video.
        controller.setAnchorView(video)
        video.setMediaController(controller)
        video.setVideoURI(Uri.parse(url))
        // Playback begins from the prepared callback, once the URI has loaded, with no tap needed.
        video.setOnPreparedListener { video.start() }
        videoView = video
    }

    override fun onPause() {
        videoView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        videoView?.stopPlayback()
        super.onDestroy()
    }
}
