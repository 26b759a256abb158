/*
 * Lets the user pick an image or video, uploads it through a ChannelViewModel shared with the host
 * activity, and then posts a message with a title, a description and an optional link to the
 * channel. setUp reads the channel, the message and the owner flag from MessagingActivity, shows
 * any existing attachment, and starts three collectors on the view model. Upload results put the
 * returned URL in channelId and preview it; send results either open the channel or re-enable
 * input; message-channel events show a text. Picking runs permission check, then chooser, then
 * pickLauncher, then uploadSelectedFile. The share dialog sends channelId as the attachment, so it
 * stays null unless an upload result has arrived first.
 */
package ir.mimelin.android.ui.messaging.channel.self

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ir.mimelin.android.ui.base.view.BaseFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import app.messaging.Channel
import app.messaging.Message
import app.messaging.PostMessageTitleAndDesRequest
import org.jetbrains.anko.intentFor
import app.util.layout.FilePathResolver
import app.cart.ProfileScreen
import app.cart.SizeMode.FixedSizeMode
import app.cart.SizeMode.WrapSizeMode
import views.createMessageUi
import java.io.File

class CreateMessageFragment: BaseFragment() {
    private lateinit var ui: ProfileScreen
    var selectedData: Intent? = null
    var selectedFile:File? = null
    var fileExtension: String? = null

    /**
     * Holds the URL from the latest upload result, not a channel id; the share dialog sends it as
     * the request's attachment.
     */
    var channelId: String? = null
    var title:String? = null
    var description:String? = null
    var channelData: Message? = null
    var channel: Channel? = null
    /**
     * Filled from the activity's isUnverifiedMessage; when true, setUp asks the UI to request
     * permission.
     */
    var isOwner: Boolean? = null

    /**
     * Both collector jobs are cancelled in openChannel so no further emission reaches this
     * fragment after it navigates away.
     */
    var uploadJob: Job? = null
    var statusJob: Job? = null

    /**
     * Any result other than RESULT_OK is ignored; otherwise the display name and size are read
     * from the content resolver for the returned URI.
     */
    private val pickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->
        if (result.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }
        selectedData = result.data
        result.data?.let { data->
            val uri = data.data
            uri?.let {
                requireContext().contentResolver.query(uri, null, null, null, null)?.use { cursor->
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    cursor.moveToFirst()
                    val selectedFileName = cursor.getString(nameIndex)
                    // Integer division twice by 1024 rounds down to whole mebibytes, so a 20.9 MB
                    // file gives 20 and passes, while a 21 MB file gives 21 and is rejected.
                    val selectedFileSize = cursor.getLong(sizeIndex)/1024/1024
                    if(selectedFileSize>20){
                        showMessageDefault("لطفا فایل با حداکثر سایز ۲۰ مگابایت انتخاب نمایید")
                    }else{
                        // When FilePathResolver returns null, a path is built from the external
                        // storage directory and the display name; uploadSelectedFile later checks
                        // that this file exists.
                        val filePath = FilePathResolver.getPath(uri, requireContext()) ?: (Environment.getExternalStorageDirectory().toString() + "/"+ selectedFileName + "/")
                        selectedFile = File(filePath)
                        // The extension comes from the MIME type the resolver reports, and it is
                        // null when that type has no known mapping, which falls to the else
                        // branch.
                        fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(requireContext().contentResolver.getType(uri))
                        // Only png, jpg and mp4 start an upload; a gif, for example, gives "gif"
                        // and only shows a message.
                        when (fileExtension) {
                            "png", "jpg", "mp4" -> {
                                uploadSelectedFile()
                                ui.refreshList()
                            }
                            else -> {
                                showMessageDefault("لطفا عکس یا ویدئو انتخاب کنید")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A denied permission does nothing, so the picker simply does not open.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()){ isGranted ->
        if(isGranted) {
            /**calls Method if req permission is accepted*/
            openPicker()
        }
    }

    /**
     * Runs from the UI's close listener; the picker opens directly when read permission is already
     * held.
     */
    private fun checkPermissionAndPick () {
        if(hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openPicker()
        } else {
            permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    /**
     * When channel is null, this only cancels the collectors and stays on screen.
     */
    fun openChannel() {
        uploadJob?.cancel()
        statusJob?.cancel()
        channel?.let {
            startActivity(requireActivity().intentFor<ChannelActivity>().putExtra("CHANNEL", it).putExtra("isOwnedForUser", true))
            (requireActivity() as MessagingActivity).finish()
        }
    }

    fun openPicker() {
        Intent(Intent.ACTION_GET_CONTENT).apply { type = "*/*"; putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*")) }.run {
            Intent.createChooser(
                this,
                "فایل مورد نظر خود را انتخاب کنید"
            ).let{
                pickLauncher.launch(it)
            }
        }
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        ui = createMessageUi(requireContext())
        ui.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return ui.root
    }

    /**
     * The activity data must be read before the attachment preview and the share dialog below use
     * channel and channelData.
     */
    override fun setUp(view: View) {
        channel = (requireActivity() as MessagingActivity).channel
        channelData = (requireActivity() as MessagingActivity).message
        isOwner = (requireActivity() as MessagingActivity).isUnverifiedMessage
        isOwner?.let {owner ->
            if(owner) {ui.requestPermission() }
        }

        channelData?.run {
            attachment?.run {
                when {
                    // An image previews its link at a fixed size; a video previews its thumbnail
                    // at wrap size, and nothing is shown when that field is null.
                    this.type == "image" -> {
                        this.link?.let { ui.refreshList();ui.openFile(it, FixedSizeMode.value) }
                    }
                    this.type == "video" -> {
                        this.thumbnail?.let { ui.refreshList();ui.openFile(it, WrapSizeMode.value) }
                    }
                }
            }

            // The info dialog is prefilled only when both title and body exist; the link is passed
            // only when the info type is "url", in any letter case, and is otherwise empty.
            if(title != null && body != null){
                ui.showInfoDialog(title!!, body!!, if(info?.type?.lowercase() == "url") info?.value ?:"" else "")}
        }

        ui.setOnCloseListener {
            checkPermissionAndPick()
        }

        ui.setOnBackListener {
        }

        // init vm into activity scope
        mViewModel = ViewModelProvider(requireActivity()).get(ChannelViewModel::class.java)
        // The view model lives in the activity scope and can outlive this fragment, so it is reset
        // before the collectors below subscribe.
        mViewModel.resetPostMessageData()

        // observe for file upload
        uploadJob = lifecycleScope.launchWhenResumed {
            mViewModel.getUploadState().collectLatest {
                it?.run {
                    getData()?.let { it1 ->
                        val channelImageUrl = it1.getUrl()
                        val channelImageType = it1.getType()
                        // Input is re-enabled only when a URL came back, but channelId is assigned
                        // even when it is null, which drops any earlier attachment.
                        if(channelImageUrl != null) {
                            setEnabled(true);
                            when(channelImageType){
                                "image" -> ui.openFile(channelImageUrl, FixedSizeMode.value)
                                "video" -> ui.openFile(channelImageUrl, WrapSizeMode.value)
                            }

                        }
                        channelId = channelImageUrl
                    }
                }
            }
        }

        // observe of send packet successfully
        statusJob = lifecycleScope.launchWhenResumed {
            mViewModel.getSendState().collectLatest {
                it?.run {
                    // A true success value navigates to the channel; false re-enables sending and
                    // hides loading, and a null state only hides loading.
                    this.getSuccess()?.let { success -> if (success) openChannel() else { setEnabled(true); ui.hideLoading() } }
                } ?: kotlin.run {
                    ui.hideLoading()
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            // receiveAsFlow hands each channel element to a single collector, so each event is
            // shown once.
            mViewModel.getMessageChannel().receiveAsFlow().collectLatest {
                setEnabled(true)
                showMessageDefault(it)
                ui.dismissDialog()
                ui.showLoading()
                ui.hideLoading()
            }
        }

        // The first callback builds and sends the request on submit; the attachment is null when
        // no upload has completed.
        ui.showShareDialog({title, description, link->
            this.title = title
            this.description = description
            var requestModel = PostMessageTitleAndDesRequest(attachment = channelId, text = description, title = title)
            // The info type and value are set only for a non-empty link, so an empty field sends
            // no info.
            if(link.isNotEmpty()) requestModel.apply{setInfoType("url"); setInfoValue(link) }
            requestModel.setChannelId(channel?.id)
            requestModel.setNotification(true)
            // When a message came from the activity, its id is sent along with the request.
            channelData?.id?.let { requestModel.setMessageId(it) }
            mViewModel.sendMessageDescription(requestModel)
            hideKeyboard()
        },{
            showMessageDefault("لطفا صبر کنید، در حال ارسال پیام...   ")
        })
    }

    /**
     * An upload needs an existing file and a known extension. With a channel id, input is disabled
     * until the upload result or a message event re-enables it; without one, only loading is shown
     * and the dialog is dismissed.
     */
    fun uploadSelectedFile() {
        if(selectedFile?.exists() == true) {
            val file = selectedFile
            val extension = fileExtension
            if(file != null && extension != null) {
                channel?.id?.let { id ->
                    showMessageDefault("در حال آپلود فایل")
                    setEnabled(false)
                    uploadFile(file, extension, id)
                    hideKeyboard()
                } ?: run {
                    ui.showLoading()
                    ui.dismissDialog()
                }
            }
        } else {
            showMessageDefault("لطفا فایل دیگری انتخاب نمایید")
        }
    }

    /**
     * Input is disabled while a file uploads and enabled again on an upload URL, a failed send or
     * a message-channel event.
     */
    private fun setEnabled(isEnable: Boolean) {
        ui.setNotificationsEnabled(isEnable)
    }

    fun uploadFile(file: File, fileExtension: String, channelId: String) {
        mViewModel.uploadUserSelectedFile(file, fileExtension, channelId)
    }

    companion object {}

    /**
     * Assigned in setUp; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: ChannelViewModel
}
