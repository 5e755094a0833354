/*
 * Adapts either a no-argument lambda or an SslErrorHandler into a dialog click listener; each
 * public constructor fixes the type tag, so the cast in onClick matches what was stored.
 */
package app.core

import android.content.DialogInterface
import android.webkit.SslErrorHandler

class ActionClickListener private constructor(
    @JvmField val action: Any,
    @JvmField val type: Int,

) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // type 0 runs the stored action, type 1 proceeds past the SSL error
        when (type) {
            0 -> (action as (() -> Unit)).invoke()
            1 -> (action as SslErrorHandler).proceed()
        }
    }

    constructor(action: () -> Unit) : this(action, 0)

    constructor(handler: SslErrorHandler) : this(handler, 1)
}
