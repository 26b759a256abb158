/*
 * Shows a full-screen camera scanner and returns a decoded barcode to the caller. handleResult
 * puts the text and the format name into the result intent under the companion keys, sets
 * RESULT_OK and finishes. The camera runs only between onResume and onPause, and the result
 * handler is attached again on each resume.
 */
package ir.mimelin.android.ui.vitrin.bill.services

import ir.mimelin.android.ui.base.view.BaseActivity

class BarcodeScanActivity : BaseActivity(), me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler {
    companion object {
        /**
         * BillServiceFragment reads both keys back in its onActivityResult.
         */
        var resultKey = "result"
        var formatKey = "barcode_format"
    }

    var scannerView: me.dm7.barcodescanner.zxing.ZXingScannerView? = null
    override fun handleResult(rawResult: com.google.zxing.Result) {
        val resultIntent = android.content.Intent()
        resultIntent.putExtra(resultKey, rawResult.text)
        resultIntent.putExtra(formatKey, rawResult.barcodeFormat.toString())
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        scannerView = me.dm7.barcodescanner.zxing.ZXingScannerView(this)
        setContentView(scannerView)
    }

    override fun onPause() {
        super.onPause()
        scannerView?.stopCamera()
    }

    override fun onResume() {
        super.onResume()
        scannerView?.setResultHandler(this)
        scannerView?.startCamera()
    }

}
