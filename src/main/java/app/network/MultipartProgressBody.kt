package app.network

import androidx.compose.runtime.internal.StabilityInferred
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import app.analytics.Logger

/**
 * A custom class that override the normal multipart body to keep track of the upload progress.
 */
@StabilityInferred(parameters = 0)
open class MultipartProgressBody(
    private val multipartBody: MultipartBody,
    var onUploadProgress: ((progress: Int) -> Unit)?
) :
    RequestBody() {
    private var countingSink: CountingSink? = null

    // Write to the MultipartBody to our countingSink
    override fun writeTo(sink: BufferedSink) {
        // A fresh sink per write resets the byte count and start time when the body is written
        // again.
        countingSink = CountingSink(sink)
        val bufferedSink = countingSink?.buffer()
        multipartBody.writeTo(bufferedSink!!)
        // Flushing pushes the last buffered bytes through CountingSink so progress reaches 100.
        bufferedSink.flush()
    }

    // Wrap the contentLength method
    override fun contentLength() = multipartBody.contentLength()

    // Wrap the contentType method
    override fun contentType() = multipartBody.contentType()

    /**
     * We need to ovveride the [ForwardingSink] so we can override the write method and then
     * return the current byte write count to the [RequestBody]
     */
    inner class CountingSink(delegate: Sink) :
        ForwardingSink(delegate) {
        private var bytesWritten: Long = 0
        private val startTime = System.currentTimeMillis()
        override fun write(source: Buffer, byteCount: Long) {
            bytesWritten += byteCount
            // Elapsed milliseconds divided by 10, e.g. 2500 ms gives 250.
            val speed = (System.currentTimeMillis() - startTime) / 10
            Logger.log("byteCount ==> $byteCount ${(bytesWritten * 100F / contentLength()).toInt()} $speed")
            // Percentage truncated to an integer, e.g. 512 of 2048 bytes gives 25.
            onUploadProgress?.invoke((bytesWritten * 100F / contentLength()).toInt())
            super.write(source, byteCount)
            delegate.flush()
        }
    }
}
