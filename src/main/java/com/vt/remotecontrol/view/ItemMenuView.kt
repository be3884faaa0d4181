/*
 * A settings-style menu row built on BaseConstraintLayout. The base constructor inflates
 * item_menu_layout and calls onCreateView, which binds vBinding, before this class's init reads
 * the title, icon id and arrow flag from XML. initView shows the title, hides the arrow when
 * menu_show is false, and sends clicks on clMenuLayout to clickCallBack. The callback is read on
 * each click, so it can be set or replaced at any time after construction.
 */
package com.vt.remotecontrol.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vt.remotecontrol.R
import com.vt.remotecontrol.databinding.ItemMenuLayoutBinding

class ItemMenuView(context: Context, attrs: AttributeSet) : BaseConstraintLayout(context, attrs) {

    /**
     * These initializers run after the base constructor has finished, so they must not hold
     * anything that onCreateView sets.
     */
    private var title: String? = ""
    private var drawId = 0
    private var isShowArrow = true
    private var clickCallBack: ((view: View) -> Unit)? = null
    /**
     * lateinit with no initializer keeps the binding assigned during the base constructor; an
     * initializer here would run afterwards and overwrite it.
     */
    private lateinit var vBinding: ItemMenuLayoutBinding

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ItemMenuView)
        // Attributes are read after the base class has inflated the layout and bound vBinding, so
        // initView can use the binding.
        title = array.getString(R.styleable.ItemMenuView_menu_title)
        drawId = array.getResourceId(R.styleable.ItemMenuView_menu_icon, 0)
        isShowArrow = array.getBoolean(R.styleable.ItemMenuView_menu_show, true)
        initView()
        array.recycle()
    }

    companion object {
        private const val TAG = "ItemMenuView"
    }

    override fun getLayoutResId(): Int {
        return R.layout.item_menu_layout
    }

    override fun onCreateView(attrs: AttributeSet) {
        vBinding = ItemMenuLayoutBinding.bind(mRootView!!)
    }

    private fun initView() {
        vBinding.tvItemName.text = title
        if (!isShowArrow) {
            vBinding.ivArrow.visibility = View.GONE
        }
        setListener()
    }

    /**
     * Only the title color changes; the row still accepts clicks while it is shown as disabled.
     */
    fun setItemEnable(isEnabled: Boolean) {
        val colorId = if (isEnabled) {
            R.color.white
        } else {
            R.color.c_w_tran50
        }
        vBinding.tvItemName.setTextColor(resources.getColor(colorId))
    }

    fun setItemTitle(desc: String) {
        vBinding.tvItemName.text = desc
    }

    fun getTitleView(): TextView {
        return vBinding.tvItemName
    }

    fun getRootLayout(): ConstraintLayout {
        return vBinding.clMenuLayout
    }

    fun setItemDesc(desc: String) {
        vBinding.tvItemDesc.text = desc
        // This overload always uses c_w_tran50, and the one below takes a color resource id rather
        // than a color value.
        vBinding.tvItemDesc.setTextColor(resources.getColor(R.color.c_w_tran50, null))
    }

    fun setItemDesc(desc: String, color: Int) {
        vBinding.tvItemDesc.text = desc
        vBinding.tvItemDesc.setTextColor(resources.getColor(color, null))
    }

    private fun setListener() {
        vBinding.clMenuLayout.setOnClickListener { view -> clickCallBack?.invoke(view) }
    }

    fun setOnItemCallBack(callBack: (view: View) -> Unit) {
        clickCallBack = callBack
    }

    fun getClickCallBack(): ((view: View) -> Unit)? {
        return clickCallBack
    }

    /**
     * Unlike setOnItemCallBack this accepts null, which leaves row clicks with no effect.
     */
    fun setClickCallBack(callBack: ((view: View) -> Unit)?) {
        clickCallBack = callBack
    }


    /**
     * Nothing is held that needs releasing on detach, so the hook is empty.
     */
    override fun onDestroyView() {

    }

}
