/*
 * Shows a full-screen popup offering camera, album and cancel choices, and reports the tapped
 * choice to the caller through a Handler.Callback. showTimeLinePopWindows inflates the layout,
 * scales it by Popteacher.screenWidthScale, wires the click listeners and keeps the popup in a
 * static field. Each listener first sends a Message whose what is one of the POP_ constants, then
 * dismisses through removePop. Because the field is static, a second show replaces the reference,
 * and removePop can then only dismiss the newest popup.
 */
package com.ixvano.popteacher.fragment.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvano.library.RelayoutViewTool;
import com.ixvano.popteacher.Popteacher;
import com.ixvano.popteacher.R;

public class PopImgWindow {
	
	private static PopupWindow mPopupWindow;
	
	/**
	 * Message.what values sent to the callback: close, camera and album.
	 */
	public static final int POP_CLOSE_WINDOWS = 10000;
	public static final int POP_TIMELINE_CAMERA = 10001;
	public static final int POP_TIMELINE_IMAGE = 10002;
	
    public static void showTimeLinePopWindows(View v, Context context, final Handler.Callback callback){
           View contentView = View.inflate(context, R.layout.pop_timeline, null);
           RelayoutViewTool.relayoutViewWithScale(contentView, Popteacher.screenWidthScale);
           LinearLayout closeLayout = (LinearLayout) contentView.findViewById(R.id.pop_timeline_top_layout);
           TextView photo = (TextView) contentView.findViewById(R.id.txt_photo_di);
           TextView album = (TextView) contentView.findViewById(R.id.txt_album_di);
           TextView cancel = (TextView) contentView.findViewById(R.id.txt_cancel_di);
           // The top layout and 取消 both close the popup.
           View.OnClickListener close = new View.OnClickListener(){
		
		@Override
		public void onClick(View v) {
			   // The callback runs before dismissal, so the handler sees the popup still on
			   // screen.
			   callback.handleMessage(Message.obtain(null, POP_CLOSE_WINDOWS));
		       removePop();
		}};
           closeLayout.setOnClickListener(close);
           photo.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			callback.handleMessage(Message.obtain(null, POP_TIMELINE_CAMERA));
		       removePop();
		}});
           album.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			callback.handleMessage(Message.obtain(null, POP_TIMELINE_IMAGE));
		       removePop();
		}});
           cancel.setOnClickListener(close);
           // The popup covers the screen, so its top layout works as the tap-to-close area.
           mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		   // A non-null background drawable is what lets a PopupWindow react to outside touches
		   // and the back key on older Android versions.
		   mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		   mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		   mPopupWindow.setAnimationStyle(R.style.AnimationPreview);
		   mPopupWindow.setFocusable(true);
		   mPopupWindow.setOutsideTouchable(true);
		   // update() applies the focusable and outside-touch settings, which were changed after
		   // showAtLocation.
		   mPopupWindow.update();
    }
    
	private static void removePop(){
		// The guard makes repeated calls, or calls with nothing shown, a no-op.
		if(mPopupWindow != null && mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
		}
	}
}
