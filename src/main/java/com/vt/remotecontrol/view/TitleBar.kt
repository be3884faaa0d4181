/*
 * Inflates the title_bar layout into this RelativeLayout and exposes its title text and back icon.
 * Clicks on the icon are forwarded to whichever callback was set most recently.
 */
package com.vt.remotecontrol.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.vt.remotecontrol.R

class TitleBar(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    private val mTvTitle: TextView
    private val mIvBack: ImageView
    /**
     * Stays null until setOnBackClickListener is called, so an earlier click does nothing because
     * of the safe call in the click listener.
     */
    private var mOnBackClick: (() -> Unit)? = null
    val backIcon: ImageView
        get() = mIvBack

    fun setTitle(title: String?) {
        mTvTitle.text = title
    }

    fun setOnBackClickListener(onBackClick: () -> Unit) {
        mOnBackClick = onBackClick
    }

    init {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.title_bar, this)
        mTvTitle = rootView.findViewById(R.id.tvTitle)
        mIvBack = findViewById(R.id.ivBack)
        // Made focusable so a D-pad can select and activate the back icon.
        mIvBack.isFocusable = true
        mIvBack.setOnClickListener { mOnBackClick?.invoke() }
    }
}
