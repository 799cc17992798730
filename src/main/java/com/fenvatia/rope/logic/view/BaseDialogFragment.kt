package com.fenvatia.rope.logic.view

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import com.fenvatia.scale.ui.UiController

open class BaseDialogFragment : DialogFragment() {


    override fun show(manager: FragmentManager, tag: String) {
        // Clears the mDismissed flag and sets the mShownByMe flag on this DialogFragment by reflection
        try {
            val c = Class.forName("android.support.v4.app.DialogFragment")
            val dismissed = this
            val mDismissed = c.getDeclaredField("mDismissed")
            mDismissed.isAccessible = true
            mDismissed.set(dismissed, false)
            val mShownByMe = c.getDeclaredField("mShownByMe")
            mShownByMe.isAccessible = true
            mShownByMe.set(dismissed, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Uses commitAllowingStateLoss so showing after onSaveInstanceState does not throw; the
        // added fragment may be lost if the state is restored.
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    // Only dismisses while the current top activity exists and is not finishing
    override fun dismiss() {
        if (UiController.getInstance().topActivity != null && !UiController.getInstance().topActivity!!.isFinishing) {
            // Uses the state-loss variant so a dismiss after the state is saved does not throw;
            // when the check fails the dialog stays shown.
            super.dismissAllowingStateLoss()
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }
}
