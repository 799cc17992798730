/*
 * Bottom sheet dialog with camera, album and exit entries, built through the nested Builder. The
 * Builder collects one click listener for each entry. create() inflates
 * R.layout.ymdialog_take_photo into a dialog styled with R.style.dialog and wires each entry to
 * dismiss the dialog and then call its listener. It then pins the window to the bottom at full
 * display width and shows it before returning it.
 */
package com.fenvatia.rope.logic.weigth;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvatia.rope.R;

public class TakePhotoDialog extends Dialog {

	public TakePhotoDialog(Context context) {
		super(context);
		
	}
	public TakePhotoDialog(Context context, int theme) {
		super(context, theme);
		
	}



	public static class Builder{
		private Context context;
		private View.OnClickListener exitListener;
		private View.OnClickListener cameraListener;

		private View.OnClickListener albumListener;
		public Builder(Context context){
			this.context=context;
		}
		
		
		public Builder setExitListener(View.OnClickListener listener){
			this.exitListener=listener;
			return this;
		}

		public Builder setCameraListener(View.OnClickListener listener){
			this.cameraListener=listener;
			return this;
		}

		public Builder setAlbumListener(View.OnClickListener listener){
			this.albumListener=listener;
			return this;
		}

		/**
		 * Set all three listeners before calling create(), because each click calls its listener
		 * directly.
		 */
		public TakePhotoDialog create(){
			final LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final TakePhotoDialog dialog = new TakePhotoDialog(context, 
					R.style.dialog);
			
			View layout=inflater.inflate(R.layout.ymdialog_take_photo, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT));
			
			TextView cameraTv=(TextView)layout.findViewById(R.id.txCamera);
			TextView albumTv=(TextView)layout.findViewById(R.id.txAlbum);
			TextView exitTv=(TextView)layout.findViewById(R.id.txtExit);
			
			// The dialog is dismissed before the listener runs, so the sheet is already closing
			// when the caller's code starts.
			cameraTv.setOnClickListener(view -> {
				dialog.dismiss();
				cameraListener.onClick(view);
			});
			albumTv.setOnClickListener(view -> {
				dialog.dismiss();
				albumListener.onClick(view);
			});
			
			exitTv.setOnClickListener(view -> {
				dialog.dismiss();
				exitListener.onClick(view);
			});
			
			dialog.setContentView(layout);
			
			WindowManager windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

			lp.y = 0;
			lp.x = 0;
			// WRAP_CONTENT height with Gravity.BOTTOM keeps the sheet only as tall as its rows and
			// flush with the bottom edge. The width is the default display's width in pixels.
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			int width = windowManager.getDefaultDisplay().getWidth();
			lp.width = width;

			lp.gravity = Gravity.BOTTOM;
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.getWindow().setAttributes(lp);

			// Touching outside the sheet cancels it without calling any of the listeners.
			dialog.setCanceledOnTouchOutside(true);
			
			// Callers get back a dialog that is already on screen.
			dialog.show();
			return dialog;
		}
	}
}
