package app.qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter

/**
 * Draws [content] as a [format] code (a QR code for the referral link) of [size] by [size] pixels
 * in [color] on white, through ZXing.
 */
class QrCodeGenerator {

    var color: Int = Color.BLACK
    var content: String? = null
    var isValid: Boolean = false
    var size: Int = 0
    var format: BarcodeFormat = BarcodeFormat.QR_CODE

    /** The code's bitmap with a quiet zone of [margin] modules; throws when there is no content. */
    fun generate(margin: Int): Bitmap {
        check(isValid) { "Nothing to encode" }
        val matrix = MultiFormatWriter().encode(content, format, size, size, mapOf(EncodeHintType.MARGIN to margin))
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) color else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
