/*
 * Shows a list of strings, marking the row equal to the current string with a selected icon and a
 * selected background; setCurStr swaps that string and redraws every row.
 */
package com.vt.remotecontrol.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vt.remotecontrol.R

class PopAdapter(private var mCurStr:String)  :
    BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_pop){
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvContent,item)
            .setVisible(R.id.ivSelected, item == mCurStr)
        // Matching uses string equality, so every duplicate of the current string is marked.
        holder.getView<ConstraintLayout>(R.id.clPopParent).isSelected = item == mCurStr
    }
    fun setCurStr(curStr:String){
        mCurStr = curStr
        notifyDataSetChanged()
    }
}
