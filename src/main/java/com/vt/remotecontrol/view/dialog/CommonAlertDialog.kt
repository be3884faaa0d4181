/*
 * Shows a centred alert with a message and two buttons that respond to D-pad key events. The
 * message given to the constructor is kept until onCreate, which binds the views, sets the text
 * and attaches key listeners. Cancel only dismisses the dialog, while confirm starts an activity
 * and then dismisses it.
 */
package com.vt.remotecontrol.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.vt.remotecontrol.R

/**
 * A dialog to show common alert information.
 * message the message to show in dialog's Content view.
 */
class CommonAlertDialog(private val mContext: Context, message: String) : Dialog(mContext, R.style.CustomDialog),
    View.OnClickListener {
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    private var tvContent: TextView? = null
    /**
     * Kept from construction because the content TextView is only looked up in onCreate.
     */
    private var mMessage: String

    init {
        setContentView(R.layout.dialog_common_alert)
        mMessage = message
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        // The window may be null, so the attributes are read, changed and written back through
        // safe calls; CENTER gravity places the dialog in the middle of the screen.
        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER
        window?.attributes = lp
        setContentView(R.layout.dialog_common_alert)
        tvContent = findViewById(R.id.tv_content)
        tvCancel = findViewById(R.id.tv_cancel)
        tvConfirm = findViewById(R.id.tv_confirm)
        tvContent?.text = mMessage
        // This handles only key events, not touch: key-down of DPAD_CENTER dismisses.
        // Other keys return false so default handling continues.
        tvCancel?.setOnKeyListener { _, _, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                dismiss()
                return@setOnKeyListener true
            }
            false
        }
        tvConfirm?.setOnKeyListener { _, _, event ->
            // Confirm opens the TV settings screen
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                val intent = Intent("com.hisense.settings.action.TV_SETTINGS")
                // NEW_TASK lets the start succeed even when the dialog's context is not an
                // Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("id", 205)
                context.startActivity(intent)
                // Runs only after startActivity returns, so if no activity handles the action and
                // an exception is thrown, the dialog stays open.
                dismiss()
                return@setOnKeyListener true
            }
            false
        }
        // Both the back key and touches outside the dialog close it.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }

    companion object {
        private const val TAG = "CommonAlertDialog"
    }
}
