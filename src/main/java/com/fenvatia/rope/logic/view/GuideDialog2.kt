/*
 * Shows a second full-window guide overlay from dialog_guide2. Its window is set up the same way
 * as GuideDialog's, and tapping anywhere on the root frame closes it.
 */
package com.fenvatia.rope.logic.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import com.fenvatia.rope.R

class GuideDialog2  : BaseDialogFragment() {
    lateinit var mFl: FrameLayout
    lateinit var mCloseTv: TextView

    /**
     * The no-title feature is requested before super attaches the content. Doing it after that
     * point is not allowed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        val window = dialog.window
        window.requestFeature(Window.FEATURE_NO_TITLE)
        super.onActivityCreated(savedInstanceState)
        window.setBackgroundDrawableResource(R.color.guide_bg)
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.setCanceledOnTouchOutside(true)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        var mView = inflater.inflate(R.layout.dialog_guide2, container, true)
        initView(mView)

        return mView
    }

    fun initView(mView: View) {



        mCloseTv = mView.findViewById<TextView>(R.id.tv_close)
        mFl = mView.findViewById<FrameLayout>(R.id.fl)


        // Closes through BaseDialogFragment.dismiss, so nothing happens while there is no live top
        // activity.
        mFl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                dismiss()
            }
        })


    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

}
