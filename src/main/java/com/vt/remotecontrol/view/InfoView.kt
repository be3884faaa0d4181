/*
 * A form field with a title, an optional title hint and a required marker. Its value is either
 * typed into an EditText (style 0) or picked from a popup list (style 1). The init block reads the
 * XML attributes once, sets the orientation of the title hint and shows one of the two inputs.
 * Callers supply the options and the current value through setData. In select style, tapping the
 * container opens a PopupWindow that is built on first use and reused after that. A pick updates
 * mCurStr, the shown text and the listener, and curStr reads the value back.
 */
package com.vt.remotecontrol.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vt.remotecontrol.R
import com.vt.remotecontrol.adapter.PopAdapter
import com.vt.remotecontrol.databinding.InfoViewBinding

class InfoView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), View.OnClickListener {

    companion object {
        private const val TAG = "InfoView"
    }

    /**
     * Style values read from the style attribute: 0 shows the editable field and 1 shows the
     * tap-to-select container.
     */
    private val INFO_VIEW_EDIT = 0
    private val INFO_VIEW_SELECT = 1
    private var mStyle = INFO_VIEW_EDIT

    private var popupWindow: PopupWindow? = null

    private var mPopDataList: MutableList<String> = ArrayList()
    private var mCurStr = ""
    private var mOnSelectedChangedListener: OnSelectedChangedListener? = null
    private val mViewBinding: InfoViewBinding
    private var mPopAdapter: PopAdapter? = null

    private var mIsNecessary = false
    private var mTitleHintOrientation = 0


    init {
        mViewBinding = InfoViewBinding.bind(ConstraintLayout.inflate(context, R.layout.info_view, this))
        // With this setting the layout takes focus only when none of its descendants wants it, so
        // the inner EditText can get focus first.
        this.descendantFocusability = FOCUS_AFTER_DESCENDANTS
        val array = context.obtainStyledAttributes(attrs, R.styleable.InfoView)
        mIsNecessary = array.getBoolean(R.styleable.InfoView_isNecessary, false)
        mStyle = array.getInt(R.styleable.InfoView_style, INFO_VIEW_EDIT)
        // The default of -1 means no limit. Any value of 0 or below adds no filter, while 20, for
        // example, caps both the text view and the edit field at 20 characters.
        val maxLength = array.getInteger(R.styleable.InfoView_maxLength, -1)
        if (maxLength > 0) {
            mViewBinding.tvMessage.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            mViewBinding.etMessage.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        }
        val inputTitle = array.getString(R.styleable.InfoView_title)
        val titleHint = array.getString(R.styleable.InfoView_titleHint)
        val editHint = array.getString(R.styleable.InfoView_edtHint)
        mTitleHintOrientation = array.getInt(R.styleable.InfoView_titleHintOrientation, LinearLayout.HORIZONTAL)
        array.recycle()
        initView(inputTitle, titleHint, editHint)
        if (mTitleHintOrientation == LinearLayout.VERTICAL) { //垂直的时候，titleHint距离startbarrier的距离设置为0
            mViewBinding.llTitleHintContainer.orientation = LinearLayout.VERTICAL
            (mViewBinding.titleHint.layoutParams as LinearLayout.LayoutParams).marginStart = 0
        } else {
            // In horizontal mode the hint sits beside the title, with an x8 dimension gap at its
            // start.
            mViewBinding.llTitleHintContainer.orientation = LinearLayout.HORIZONTAL
            (mViewBinding.titleHint.layoutParams as LinearLayout.LayoutParams).marginStart = resources.getDimensionPixelSize(R.dimen.x8)
        }
        // On gaining focus the cursor moves to the end of the existing text, so typing appends
        // rather than inserts at the tap point.
        mViewBinding.etMessage.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mViewBinding.etMessage.setSelection(mViewBinding.etMessage.text.length)
            }
        }
    }

    /**
     * Visibility is set only for style 0 or 1; any other style value leaves both inputs as the
     * layout declares them. An empty edit hint keeps the hint from the layout.
     */
    private fun initView(title: String?, titleHint: String?, edt: String?) {
        toggleNecessary()
        if (mStyle == INFO_VIEW_SELECT) {
            mViewBinding.clSecectContainer.visibility = VISIBLE
            mViewBinding.clSecectContainer.setOnClickListener(this)
            mViewBinding.etMessage.visibility = GONE
        } else if (mStyle == INFO_VIEW_EDIT) {
            mViewBinding.clSecectContainer.visibility = GONE
            mViewBinding.etMessage.visibility = VISIBLE
            if (!TextUtils.isEmpty(edt)) {
                mViewBinding.etMessage.hint = edt
            }
        }

        mViewBinding.tvInputTitle.text = title
        mViewBinding.titleHint.text = titleHint

    }


    private fun toggleNecessary() {
        mViewBinding.tvMustInput.visibility = if (this.mIsNecessary) View.VISIBLE else View.GONE
    }

    @SuppressLint("InflateParams")
    private fun showSelectPop() {
        // With no options the popup is never built or shown, so setData with a list has to come
        // before the first tap.
        if (mPopDataList.isEmpty()) {
            Log.e(TAG, "showSelectPop: the data is empty")
            return
        }
        // isRightHand is true under a right-to-left layout direction; it picks the horizontal
        // offset used below.
        val isRightHand = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val mPopView = LayoutInflater.from(context).inflate(R.layout.popup_view, null)
        // The content view is measured unconstrained to get its natural width. In left-to-right
        // layouts the popup is shifted left by that width, and under right-to-left it is shown
        // with no offset.
        mPopView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val contentWidth = mPopView.measuredWidth
        // Later taps reuse the popup and adapter already built, with the current options and
        // selection pushed into the adapter.
        if (popupWindow != null) {
            // The list is set again here because setData may have replaced mPopDataList since the
            // popup was first built.
            mPopAdapter?.setNewInstance(mPopDataList)
            mPopAdapter?.setCurStr(mCurStr)
            val context = context
            if (context == null) return
            popupWindow?.setBackgroundDrawable(AppCompatResources.getDrawable(context, R.drawable.shape_popup_bg))
            if (isRightHand) {
                popupWindow?.showAsDropDown(this, 0, 0, Gravity.END)
            } else {
                popupWindow?.showAsDropDown(this, -contentWidth, 0, Gravity.END)
            }
            return
        }
        // First tap only: this builds the popup, its list and its adapter, which later taps reuse.
        popupWindow = PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val mListView = mPopView.findViewById<RecyclerView>(R.id.rvPop)
        mListView.layoutManager = LinearLayoutManager(context)
        // The adapter starts with mCurStr so the current value is marked as soon as the list
        // appears.
        mPopAdapter = PopAdapter(mCurStr)
        mListView.adapter = mPopAdapter
        mPopAdapter?.setNewInstance(mPopDataList)
        // The position indexes the mPopDataList field as it is at click time, which matches the
        // adapter because every show pushes that same list into it.
        mPopAdapter?.setOnItemClickListener { _, _, position ->
            mCurStr = mPopDataList[position]
            if (mOnSelectedChangedListener != null) {
                mOnSelectedChangedListener?.onSelectedChanged(this@InfoView, position, mCurStr)
            }
            Log.d(TAG, "onPopItemclick mCurStr = $mCurStr")
            // The pick is written to tvMessage in every style, but only select style makes that
            // view's container visible.
            mViewBinding.tvMessage.setText(mCurStr, TextView.BufferType.NORMAL)
            mPopAdapter?.setCurStr(mCurStr)
            popupWindow!!.dismiss()
        }
        popupWindow?.apply {
            contentView = mPopView
            // Being outside-touchable and focusable, the popup takes key input, and a tap outside
            // it dismisses it.
            isOutsideTouchable = true
            isFocusable = true
            val context = context
            if (context == null) return
            setBackgroundDrawable(AppCompatResources.getDrawable(context, R.drawable.shape_popup_bg))
            if (isRightHand) {
                popupWindow?.showAsDropDown(this@InfoView, 0, 0, Gravity.END)
            } else {
                popupWindow?.showAsDropDown(this@InfoView, -contentWidth, 0, Gravity.END)
            }
        }
    }

    fun interface OnSelectedChangedListener {
        fun onSelectedChanged(v: View?, position: Int, curString: String)
    }

    /**
     * Only the select container triggers the popup, and it gets this listener only in select
     * style.
     */
    override fun onClick(v: View?) {
        if (v === mViewBinding.clSecectContainer) {
            showSelectPop()
        }
    }

    /**
     * A blank value is ignored, so this overload cannot clear the field. For example, "  " leaves
     * the previous value shown.
     */
    fun setData(curString: String) {
        if (curString.isBlank()) return
        mCurStr = curString
        setText()
    }

    /**
     * The caller's list object is kept as it is. A blank value falls back to the first option, so
     * ["A","B"] with "" selects "A", while an empty list with a blank value stays blank.
     */
    fun setData(popDataList: MutableList<String>, curString: String) {
        mPopDataList = popDataList
        mCurStr = curString
        if (curString.isBlank() && mPopDataList.size > 0) {
            mCurStr = mPopDataList[0]
        }
        setText()
    }

    /**
     * Whenever an option list is set, mCurStr is returned even in edit style, so typed text is not
     * read. Without options, the text of the input that matches the style is returned.
     */
    val curStr: String get() {
        return if (mPopDataList.isNotEmpty()) {
            mCurStr
        } else {
            if (mStyle == INFO_VIEW_SELECT) {
                mViewBinding.tvMessage.text.toString()
            } else if (mStyle == INFO_VIEW_EDIT) {
                mViewBinding.etMessage.text.toString()
            } else {
                ""
            }
        }
    }

    /**
     * In edit style the text is posted to the EditText's queue, so it is applied later on the UI
     * thread, and a curStr read right after setData can still return the old text.
     */
    private fun setText() {
        if (mStyle == INFO_VIEW_SELECT) {
            mViewBinding.tvMessage.setText(mCurStr)
        } else {
            mViewBinding.etMessage.post {
                mViewBinding.etMessage.setText(mCurStr, TextView.BufferType.NORMAL)
            }
        }
    }

    /**
     * Enabling a ViewGroup does not reach its children, so each inner input is switched on or off
     * here explicitly.
     */
    fun setEnable(isEnable: Boolean) {
        super.setEnabled(isEnable)
        mViewBinding.tvMessage.isEnabled = isEnable
        mViewBinding.clSecectContainer.isEnabled = isEnable
        mViewBinding.etMessage.isEnabled = isEnable
    }

    fun setNecessary(necessary: Boolean) {
        mIsNecessary = necessary
        toggleNecessary()
    }

    fun setOnSelectedChangedListener(onSelectedChangedListener: OnSelectedChangedListener) {
        mOnSelectedChangedListener = onSelectedChangedListener
    }

    // show plaintext
    fun setPassWordType(isShow: Boolean) {
        // true shows the characters and false masks them as a password.
        mViewBinding.etMessage.transformationMethod = if (isShow) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
    }

    /**
     * Gives callers direct access to the inner field, for example to add listeners or read the raw
     * text.
     */
    val editText: EditText get() {
        return mViewBinding.etMessage
    }

    /**
     * 非空的时候显示
     */
    fun setTitleHint(titleHint: String?) {
        mViewBinding.titleHint.text = titleHint
        mViewBinding.titleHint.visibility = if (titleHint.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
