/*
 * Supplies five rows of the message layout to a list, with no data behind them. getView inflates a
 * row when none is recycled, caches its image and text views in a ViewHolder stored in the row's
 * tag, and returns the row. It sets no content, so each row shows only what the layout defines.
 */
package com.ixvano.popteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvano.popteacher.R;

public class Adapter_Message_Fragment extends BaseAdapter {

	private Context context;

	public Adapter_Message_Fragment(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A constant count, so the list shows five rows regardless of any messages.
		return 5;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertview, ViewGroup arg2) {
		ViewHolder viewholder = null;
		if (convertview == null) {
			convertview = LayoutInflater.from(context).inflate(
					R.layout.adapter_message_fragment, null);
			viewholder = new ViewHolder();
			viewholder.iv_adapter_message_fragment_single_talk_head = (ImageView) convertview
					.findViewById(R.id.iv_adapter_message_fragment_single_talk_head);
			viewholder.tv_adapter_message_fragment_single_talk_name = (TextView) convertview
					.findViewById(R.id.tv_adapter_message_fragment_single_talk_message);
			viewholder.tv_adapter_message_fragment_single_talk_time = (TextView) convertview
					.findViewById(R.id.tv_adapter_message_fragment_single_talk_time);
			viewholder.tv_adapter_message_fragment_single_talk_message = (TextView) convertview
					.findViewById(R.id.tv_adapter_message_fragment_single_talk_message);

			// The tag keeps the looked-up views with the row, so a recycled row reuses them
			// instead of calling findViewById again.
			convertview.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertview.getTag();
		}

		return convertview;
	}

	private class ViewHolder {
		ImageView iv_adapter_message_fragment_single_talk_head;
		TextView tv_adapter_message_fragment_single_talk_name,
				tv_adapter_message_fragment_single_talk_time,
				tv_adapter_message_fragment_single_talk_message;
	}
}
