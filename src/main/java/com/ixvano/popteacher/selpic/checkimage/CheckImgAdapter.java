/*
 * Binds each image file name in one folder to a grid cell and lets the user toggle selection, up
 * to 9 images. The selection lives in the CheckImgBean singleton as a list of full paths (dirPath
 * + "/" + name) plus mCount, and the two change together. Because views are recycled, convert
 * first resets the cell to the unselected placeholder. It then loads the image and reapplies the
 * selected look when the path is in the list. Clicks update the list, the count, and the Complete
 * and Preview labels that the screen passes in.
 */
package com.ixvano.popteacher.selpic.checkimage;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvano.popteacher.R;

import java.util.List;

public class CheckImgAdapter extends CommonAdapter<String>
{
	/**
	 * 文件夹路径
	 */
	private String mDirPath;
	private Context context;
	private TextView Complete,Preview;
	
	/**
	 * Complete and Preview belong to the hosting screen; the adapter rewrites their text and
	 * enabled state on every toggle.
	 */
	public CheckImgAdapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath,TextView Complete,TextView Preview)
	{
		super(context, mDatas, itemLayoutId);
		this.mDirPath = dirPath;
		this.context = context;
		this.Complete = Complete;
		this.Preview = Preview;
	}

	@Override
	public void convert(final ViewHolder helper, final String item)
	{
		//设置no_pic
		helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
		//设置no_selected
		helper.setImageResource(R.id.id_item_select,
				R.drawable.picture_unselected);
		//设置图片
		helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);
		
		final ImageView mImageView = helper.getView(R.id.id_item_image);
		final ImageView mSelect = helper.getView(R.id.id_item_select);
		
		// A recycled view may still carry the dimming of an earlier selected item.
		mImageView.setColorFilter(null);
		//设置ImageView的点击事件
		mImageView.setOnClickListener(new View.OnClickListener()
		{
			//选择，则将图片变暗，反之则反之
			@Override
			public void onClick(View v)
			{	
				// 已经选择过该图片
				if (CheckImgBean.getImgBean().getListImg().contains(mDirPath + "/" + item))
				{
					// Deselect: removing one path takes the count from 3 to 2, and the labels then
					// read "完成(2/9)" and "预览(2)".
					CheckImgBean.getImgBean().getListImg().remove(mDirPath + "/" + item);
					mSelect.setImageResource(R.drawable.picture_unselected);
					mImageView.setColorFilter(null);
					CheckImgBean.getImgBean().mCount--;
					Complete.setText("完成("+CheckImgBean.getImgBean().mCount+"/9)");
					Preview.setText("预览("+CheckImgBean.getImgBean().mCount+")");
					// When the count falls to 0, both buttons are disabled so that an empty
					// selection cannot be submitted.
					if(CheckImgBean.getImgBean().mCount<=0){
						Complete.setEnabled(false);
						Preview.setEnabled(false);
					}
					
				} else
				// 未选择该图片
				{
					// A path is added only while fewer than 9 are chosen; at 9 a toast appears and
					// nothing changes.
					if(CheckImgBean.getImgBean().mCount<9){
						CheckImgBean.getImgBean().getListImg().add(mDirPath + "/" + item);
						mSelect.setImageResource(R.drawable.pictures_selected);
						// The color parses as black with alpha 0x77, which dims the image so it
						// reads as selected.
						mImageView.setColorFilter(Color.parseColor("#77000000"));
						CheckImgBean.getImgBean().mCount++;
						Complete.setText("完成("+CheckImgBean.getImgBean().mCount+"/9)");
						Preview.setText("预览("+CheckImgBean.getImgBean().mCount+")");
						if(CheckImgBean.getImgBean().mCount>0){
							Complete.setTextColor(context.getResources().getColor(R.color.text_color_blue_middle));
							Complete.setEnabled(true);
							Preview.setEnabled(true);
						}
						
					}else{
						ShowCustomToast.getShowToast().show(context,"最多选取9张图片");
						}
					}
				}
			}
		);

		/**
		 * 已经选择过的图片，显示出选择过的效果
		 */
		if (CheckImgBean.getImgBean().getListImg().contains(mDirPath + "/" + item))
		{
			mSelect.setImageResource(R.drawable.pictures_selected);
			mImageView.setColorFilter(Color.parseColor("#77000000"));
		}

	}
}
