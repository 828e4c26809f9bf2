/*
 * Renders comments in a ListView, with each row's text put together in a single text view. The
 * view starts with a header naming the sender, and the receiver when there is one, parsed from the
 * comment's orderName JSON. The header is built as HTML font markup and turned into styled text
 * with Html.fromHtml. The comment body, converted to a SpannableString by TextViewUtil, is then
 * appended after the header.
 */
package com.ixvano.popteacher.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvano.popteacher.R;
import com.ixvano.popteacher.entity.Comments;
import com.ixvano.popteacher.utils.TextViewUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassListCommentsAdapter extends BaseAdapter {
	/**
	 * The list is read on every call; getCount treats null as empty, but getItem and getView index
	 * into it directly.
	 */
	private final List<Comments> listComments;
	private final Context mContext;
	
	
	public ClassListCommentsAdapter(Context context, List<Comments> lsit) {
		this.listComments = lsit;
		this.mContext = context;
	}
	@Override
	public int getCount() {
		return listComments != null ? listComments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listComments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_class_lv_comments, null);
			holder = new ViewHolder();
			holder.tv_txt_from_parent = (TextView) convertView.findViewById(R.id.tv_txt_from_parent);
			holder.tv_txt_memo = (TextView) convertView.findViewById(R.id.tv_txt_memo);
			holder.tv_txt_to_parent = (TextView) convertView.findViewById(R.id.tv_txt_to_parent);
			holder.tv_txt_Comments = (TextView) convertView.findViewById(R.id.tv_txt_Comments);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		Gson gson = new Gson();
		// Each header piece starts empty, so a missing or empty orderName produces a row with the
		// body alone.
		String from = "";
		String to = "";
		String to2 = "";
		try {
			// orderName must be a JSON object. getString throws if "from" or "to" is absent. For
			// example, with "from" present and "to" absent, from is set first and the throw at the
			// "to" check is caught, which leaves the header as "from:".
			if (listComments.get(position).orderName != null && !listComments.get(position).orderName.equals("")) {
				JSONObject jsStr = new JSONObject(listComments.get(position).orderName);
				from =  "<font color=\"2131099833\">"+jsStr.getString("from") + ":"+"</font>";
				// An empty "to" gives the header "A:". A non-empty "to" of "B" gives "A", then
				// "回复" (reply), then "B:".
				if (jsStr.getString("to") == null || jsStr.getString("to").equals("")) {
					// 没有字段则只显示发送方
				} else {
					from = "<font color=\"2131099833\">"+jsStr.getString("from") +"</font>";
					to = "<font color=\"-7829368\">"+"回复"+ "</font>";
					to2 = "<font color=\"2131099833\">"+jsStr.getString("to") + ":"+"</font>";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// setText replaces the text a recycled row showed before, so the append below starts from
		// this row's header.
		holder.tv_txt_from_parent.setText(Html.fromHtml(from + to + to2));
		
		SpannableString spanString = TextViewUtil.convertNormalStringToSpannableString(listComments.get(position).commDesc, mContext);
		holder.tv_txt_from_parent.append(spanString);
		
		return convertView;
	}
	
	
	public static class ViewHolder {
		TextView tv_txt_from_parent;
		TextView tv_txt_to_parent;
		TextView tv_txt_memo;
		TextView tv_txt_Comments;
	}

	/**
	 * Appends cont to the from view, colored over its full length; SPAN_EXCLUSIVE_EXCLUSIVE keeps
	 * text added later outside the color.
	 */
	private void addForeColorSpan(ViewHolder viewHolder, String cont, int color) {
		SpannableString spStr = new SpannableString(cont);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		spStr.setSpan(colorSpan, 0, cont.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.tv_txt_from_parent.append(spStr);
	}
}
