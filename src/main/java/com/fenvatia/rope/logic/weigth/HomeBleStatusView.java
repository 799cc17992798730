/*
 * Status banner that inflates its own layout and switches between three connection states by
 * toggling a progress bar and a pull icon and setting the status text and its colour. Each show
 * method sets all four of these, so the states can be called in any order.
 */
package com.fenvatia.rope.logic.weigth;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvatia.rope.R;

public class HomeBleStatusView extends FrameLayout {

	private Context context;

	private ProgressBar progressBar;
	private TextView statusText;
	private ImageView pullIcon;

	public HomeBleStatusView(Context context) {
		this(context, null);
	}

	public HomeBleStatusView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HomeBleStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	/**
	 * Inflates into this frame itself, so the child lookups that follow find views only after the
	 * inflate call.
	 */
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_home_ble_status, this);
		statusText = this.findViewById(R.id.tv_status);
		pullIcon = this.findViewById(R.id.img_pull);
		progressBar = this.findViewById(R.id.progress_bar);
	}

	/**
	 * Only the text stays visible here, because the spinner and the pull icon are both hidden.
	 */
	public void showConnected(){
		progressBar.setVisibility(GONE);
		pullIcon.setVisibility(GONE);
		statusText.setText(context.getResources().getString(R.string.already_connect));
		statusText.setTextColor(context.getResources().getColor(R.color.appTextColor_dark));
	}

	public void showPullToConnect(){
		progressBar.setVisibility(GONE);
		pullIcon.setVisibility(VISIBLE);
		statusText.setText(context.getResources().getString(R.string.pull_connect));
		statusText.setTextColor(context.getResources().getColor(R.color.appTheme_Color));
	}

	/**
	 * The spinner takes the pull icon's place while data is syncing.
	 */
	public void showSyncing(){
		progressBar.setVisibility(VISIBLE);
		pullIcon.setVisibility(GONE);
		statusText.setText(context.getResources().getString(R.string.sysc_rope_data));
		statusText.setTextColor(context.getResources().getColor(R.color.appTextColor_dark));
	}
}
