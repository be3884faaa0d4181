/*
 * Lets subclasses show at most one no-IP alert at a time; showNoIpDialog builds a fresh dialog
 * only when none is showing, and hideNoIpDialog dismisses it only if it is showing.
 */
package com.vt.remotecontrol.ui

import android.content.Context
import androidx.fragment.app.Fragment
import com.vt.remotecontrol.view.dialog.CommonAlertDialog

abstract class BaseFragment : Fragment() {
    private var mNoIpDialog:CommonAlertDialog?=null
    protected fun showNoIpDialog(context: Context, message:String){
        if(mNoIpDialog!=null&& mNoIpDialog!!.isShowing) return
        mNoIpDialog = CommonAlertDialog(context, message)
        mNoIpDialog?.show()
    }

    fun hideNoIpDialog(){
        if(mNoIpDialog!=null&& mNoIpDialog!!.isShowing) mNoIpDialog?.dismiss()
    }

}
