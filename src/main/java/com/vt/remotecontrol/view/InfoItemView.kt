/*
 * Shows one label-and-value row. The label comes once from the infoName XML attribute, and callers
 * fill in the value later through setContent.
 */
package com.vt.remotecontrol.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.vt.remotecontrol.R
import com.vt.remotecontrol.databinding.InfoItemViewBinding

class InfoItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val mViewBinding: InfoItemViewBinding
    private var mInfoName: String? = null
    private var mInfoContent: String? = null

    init {
        // Because inflate uses this as the root, the layout is attached here and this layout is
        // returned, and the binding is made against it.
        mViewBinding = InfoItemViewBinding.bind(LinearLayout.inflate(context, R.layout.info_item_view, this))
        val array = context.obtainStyledAttributes(attrs, R.styleable.InfoItemView)
        // Only the infoName attribute is read; the content text is set later through setContent.
        mInfoName = array.getString(R.styleable.InfoItemView_infoName)
        // Recycling happens before initView, which is safe because the name has already been
        // copied into mInfoName.
        array.recycle()
        initView()
    }

    private fun initView() {
        mViewBinding.infoName.text = mInfoName
    }

    fun setContent(content: String){
        mViewBinding.infoContent.text = content
    }
}
