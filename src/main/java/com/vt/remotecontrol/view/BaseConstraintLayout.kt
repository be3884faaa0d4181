/*
 * Inflates a layout chosen by the subclass into this ConstraintLayout while it is being
 * constructed, passes the attribute set to the subclass, and calls the subclass's teardown hook
 * when the view is detached from its window. Because initView runs from this base init block, the
 * subclass overrides run before the subclass's own property initializers and init block.
 */
package com.vt.remotecontrol.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

abstract class BaseConstraintLayout(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr) {
    var mRootView: View? = null
    private var mContext: Context? = null

    init {
        this.initView(context, attr)
    }

    abstract fun getLayoutResId(): Int
    abstract fun onCreateView(attrs: AttributeSet)
    abstract fun onDestroyView()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

    }

    private fun initView(context: Context, attrs: AttributeSet) {
        mContext = context
        if (mRootView == null) {
            // When the root is given and attachToRoot is true, inflate returns the root, so
            // mRootView ends up as this layout.
            mRootView = LayoutInflater.from(context).inflate(getLayoutResId(), this, true)
        }
        onCreateView(attrs)

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDestroyView()
    }

}
