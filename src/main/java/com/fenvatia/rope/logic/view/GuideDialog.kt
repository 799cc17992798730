/*
 * Shows a full-window guide overlay that points the user to the exercise-count screen. The overlay
 * is placed by the "showY" argument and sized for full-screen or regular displays. Tapping the
 * entry row or the rope image runs mClickListener, dismisses the dialog and opens
 * ExerciseNumActivity. Tapping "later" runs the listener and only dismisses.
 */
package com.fenvatia.rope.logic.view

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatImageView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import com.fenvatia.rope.R
import com.fenvatia.rope.activity.exercise.num.ExerciseNumActivity
import com.fenvatia.rope.common.RopeCommonUtils
import com.fenvatia.scale.lib.util.StatusBarUtil

class GuideDialog  : BaseDialogFragment() {
    lateinit var mExerciseNumLl: ConstraintLayout
    lateinit var mExerciseNumIv: AppCompatImageView
    lateinit var mLaterLl: LinearLayout
    /**
     * Runs on every tap, before the dialog closes. As a lateinit property, it must be assigned
     * before the user taps.
     */
    lateinit var mClickListener: View.OnClickListener

    lateinit var mNumBg: ImageView
    lateinit var mRopeBg: ImageView

    /**
     * requestFeature must run before super.onActivityCreated, because super attaches the content
     * view to the dialog and window features cannot be requested after that. The window is then
     * stretched to match the parent and tinted with guide_bg.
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

        var mView = inflater.inflate(R.layout.dialog_guide, container, true)
        initView(mView)

        return mView
    }

    fun initView(mView: View) {

        // The vertical offset comes from the fragment arguments. It falls back to 0 when there are
        // no arguments or no "showY" key.
        var showY = arguments?.getInt("showY") ?: 0


        mExerciseNumLl = mView.findViewById<ConstraintLayout>(R.id.ll_exercise_num)
        mLaterLl = mView.findViewById<LinearLayout>(R.id.ll_later)
        mExerciseNumIv = mView.findViewById<AppCompatImageView>(R.id.iv_exercise_num)

        mNumBg = mView.findViewById<ImageView>(R.id.iv_num_bg)
        mRopeBg = mView.findViewById<ImageView>(R.id.iv_rope)
        // The tap dismisses through BaseDialogFragment.dismiss, which does nothing unless a top
        // activity exists and is not finishing. ExerciseNumActivity is opened in either case.
        mExerciseNumLl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if(mClickListener!=null){
                    mClickListener.onClick(v)
                }
                dismiss()
                ExerciseNumActivity.to(activity)
            }
        })

        // Gives the rope image the same behaviour as the entry row, so either one leads to the
        // exercise-count screen.
        mRopeBg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if(mClickListener!=null){
                    mClickListener.onClick(v)
                }
                dismiss()
                ExerciseNumActivity.to(activity)
            }
        })


        // Only closes the overlay and does not navigate anywhere.
        mLaterLl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if(mClickListener!=null){
                    mClickListener.onClick(v)
                }
                dismiss()
            }
        })

        // The status bar height is subtracted from showY. For example, showY 300 with a 60 px
        // status bar gives a top margin of 240 px.
        var lp = mExerciseNumLl.layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin = showY - StatusBarUtil.getStatusBarHeight(context)
        mExerciseNumLl.layoutParams = lp

        fullScreenLayout()
    }

    /**
     * Full-screen displays get larger sizes (100/45/173) than regular ones (75/40/130). Each case
     * sets the row height, makes the icon a square and sizes the background.
     */
    private fun fullScreenLayout() {
        if(RopeCommonUtils.isFullScreen(context)){
            var mExerciseNumLlHeight = resources.getDimensionPixelSize(R.dimen.qb_px_100)
            var mExerciseNumIvWidth = resources.getDimensionPixelSize(R.dimen.qb_px_45)
            var mNumBgHeight = resources.getDimensionPixelSize(R.dimen.qb_px_173)
            changeLayoutHeight(mExerciseNumLl,mExerciseNumLlHeight,0)
            changeLayoutHeight(mExerciseNumIv,mExerciseNumIvWidth,mExerciseNumIvWidth)
            // The background takes the row's height as its height, and the third dimension becomes
            // its width.
            changeLayoutHeight(mNumBg,mExerciseNumLlHeight,mNumBgHeight)
        }else{
            var mExerciseNumLlHeight = resources.getDimensionPixelSize(R.dimen.qb_px_75)
            var mExerciseNumIvWidth = resources.getDimensionPixelSize(R.dimen.qb_px_40)
            var mNumBgHeight = resources.getDimensionPixelSize(R.dimen.qb_px_130)
            changeLayoutHeight(mExerciseNumLl,mExerciseNumLlHeight,0)
            changeLayoutHeight(mExerciseNumIv,mExerciseNumIvWidth,mExerciseNumIvWidth)
            changeLayoutHeight(mNumBg,mExerciseNumLlHeight,mNumBgHeight)
        }
    }


    /**
     * A width of 0 leaves the view's current width unchanged, so only the height is set. The
     * changed params are assigned back so the view applies them.
     */
    fun changeLayoutHeight(view: View,height:Int,width:Int){
        val lp = view.getLayoutParams()
        lp.height = height
        if (width!=0){
            lp.width = width
        }
        view.setLayoutParams(lp)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
