/*
 * Shows one recommended course with its images and comments, and lets the teacher add photos
 * before pushing the course to a class. Server images are fetched by pushClassId into attachImg.
 * Local images come from the camera or a picture picker into addImg, and every change rebuilds the
 * list through showImgList. Pushing sends the ids plus each local file, then opens
 * ClassInfoActivity with type "1".
 */
package com.ixvano.popteacher.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvano.popteacher.Popteacher;
import com.ixvano.popteacher.R;
import com.ixvano.popteacher.adapter.Adapter_Notice_deteail;
import com.ixvano.popteacher.adapter.ClassListCommentsAdapter;
import com.ixvano.popteacher.adapter.MyViewPagerAdapter;
import com.ixvano.popteacher.entity.Data;
import com.ixvano.popteacher.fragment.view.PopImgWindow;
import com.ixvano.popteacher.selpic.checkimage.CheckImgAdapter;
import com.ixvano.popteacher.selpic.checkimage.CheckImgBean;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐课程详情：图片、评论，可添加图片后推送到所选班级
 */
public class Notice_deteail_Activity extends BaseActivity {
	/**
	 * Request code that links the camera result in onActivityResult back to cameraMethod.
	 */
	private static final int RESULT_CAPTURE_IMAGE = 1;
	/**
	 * cameraPath keeps the file the camera was told to write, because onActivityResult reads the
	 * path from this field, not from the returned intent.
	 */
	private String userId, classCode, pushClassId, cameraPath;
	private ListView lv_notice_deteail_img;
	private Adapter_Notice_deteail adapter;
	/** 服务器上的图片地址 */
	private List<String> attachImg = new ArrayList<String>();
	/** 本地添加、推送时上传的图片 */
	private List<String> addImg = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.tv_notice_deteail_name)).setText(intent.getStringExtra("notice_detaail_classname"));
		((TextView) findViewById(R.id.tv_notice_deteail_time)).setText(intent.getStringExtra("notice_detaail_time"));
		((TextView) findViewById(R.id.tv_notice_deteail_address)).setText(intent.getStringExtra("notice_detaail_address"));
		((TextView) findViewById(R.id.tv_notice_deteail_desc)).setText(intent.getStringExtra("notice_detaail_desc"));
		userId = intent.getStringExtra("notice_detaail_useid");
		classCode = intent.getStringExtra("notice_detaail_classcode");
		pushClassId = intent.getStringExtra("notice_detaail_pushclassid");

		lv_notice_deteail_img = (ListView) findViewById(R.id.lv_notice_deteail_img);
		adapter = new Adapter_Notice_deteail(this, this);
		lv_notice_deteail_img.setAdapter(adapter);
		lv_notice_deteail_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showImages(position);
			}
		});
		findViewById(R.id.btn_notice_deteail_push).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pushClass();
			}
		});

		Ion.with(this).load(Popteacher.getTeacherPushedClassDetail)
				.setBodyParameter("pushClassId", pushClassId)
				.asString().setCallback(new FutureCallback<String>() {

					@Override
					public void onCompleted(Exception e, String result) {
						if (refused(e, result)) {
							return;
						}
						Data data = new Gson().fromJson(result, Data.class);
						// attachImg may be absent from the reply. The images then start from local
						// additions only, and the list is still drawn.
						if (data.attachImg != null) {
							attachImg.addAll(data.attachImg);
						}
						showImgList();
						((ListView) findViewById(R.id.lv_notice_deteail_comments)).setAdapter(
								new ClassListCommentsAdapter(Notice_deteail_Activity.this, data.comments));
					}
				});
	}

	/** 服务器图片在前，本地添加的在后 */
	private List<String> imgPaths() {
		// A new list is built on each call, so callers may edit it without touching attachImg or
		// addImg. With 2 server images and 1 local image, it holds those 3 paths in that order.
		List<String> paths = new ArrayList<String>(attachImg);
		paths.addAll(addImg);
		return paths;
	}

	private void showImgList() {
		List<String> paths = imgPaths();
		List<Data> rows = new ArrayList<Data>();
		// At least one row is always made, so the list is never empty: 0 images give 1 row, and 3
		// images give 3 rows.
		for (int i = 0; i < Math.max(1, paths.size()); i++) {
			rows.add(new Data());
		}
		for (int i = attachImg.size(); i < paths.size(); i++) {
			paths.set(i, "file://" + paths.get(i));
		}
		adapter.addrest(rows, paths);
	}

	/**
	 * 大图浏览，从点中的那张开始
	 */
	private void showImages(int position) {
		List<String> paths = imgPaths();
		Dialog dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_notice_activity_viewpager);
		ViewPager vp = (ViewPager) dialog.findViewById(R.id.vp_dialog_notice_activity_photo);
		// One page view is made per image, with its holder stored as the tag, so the pager adapter
		// can find each page's ImageView.
		View[] views = new View[paths.size()];
		for (int i = 0; i < views.length; i++) {
			views[i] = LayoutInflater.from(this).inflate(R.layout.activity_notice_showdialog_imageview, null);
			MyViewPagerAdapter.ViewHolder viewholder = new MyViewPagerAdapter().new ViewHolder();
			viewholder.iv_notice_showdialog_imageview = (ImageView) views[i].findViewById(R.id.iv_notice_showdialog_imageview);
			views[i].setTag(viewholder);
		}
		vp.setAdapter(new MyViewPagerAdapter(this, views, paths));
		// The pager opens on the tapped row, which lines up with the image index because imgPaths
		// keeps the same order as the list.
		vp.setCurrentItem(position);
		dialog.show();
	}

	/**
	 * 添加图片：拍照或从相册选择
	 */
	public void DialogShow() {
		PopImgWindow.showTimeLinePopWindows(lv_notice_deteail_img, this, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// The popup reports the user's choice through the message's what code: gallery
				// opens checkImg, and camera opens cameraMethod. The callback always reports the
				// message as handled.
				if (msg.what == PopImgWindow.POP_TIMELINE_IMAGE) {
					checkImg();
				} else if (msg.what == PopImgWindow.POP_TIMELINE_CAMERA) {
					cameraMethod();
				}
				return true;
			}
		});
	}

	private void cameraMethod() {
		// A timestamp file name under the app's image folder gives each capture its own file.
		cameraPath = new File(Popteacher.getImgDir(), System.currentTimeMillis() + ".jpg").getPath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
		startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful capture adds the path; a cancelled one leaves addImg and the list
		// unchanged.
		if (requestCode == RESULT_CAPTURE_IMAGE && resultCode == RESULT_OK) {
			addImg.add(cameraPath);
			showImgList();
		}
	}

	/**
	 * 从相册（图片目录）选取，最多 9 张
	 */
	private void checkImg() {
		// The selection holder is shared, so it is cleared and its count reset before each picker
		// opens. Otherwise earlier choices would be added again.
		CheckImgBean.getImgBean().getListImg().clear();
		CheckImgBean.getImgBean().mCount = 0;
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.activity_check_img);
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		List<String> names = new ArrayList<String>();
		// list returns null when the folder is missing or unreadable, which leaves names empty.
		// Names are matched after lowercasing, so IMG.JPG counts.
		String[] files = dir.list();
		if (files != null) {
			for (String name : files) {
				if (name.toLowerCase().matches(".*\\.(jpg|jpeg|png)")) {
					names.add(name);
				}
			}
		}
		TextView complete = (TextView) dialog.findViewById(R.id.tv_check_img_complete);
		TextView preview = (TextView) dialog.findViewById(R.id.tv_check_img_preview);
		((GridView) dialog.findViewById(R.id.gv_check_img)).setAdapter(new CheckImgAdapter(this, names,
				R.layout.check_img_grid_item, dir.getPath(), complete, preview));
		complete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Selected paths are appended to addImg, so a second pick adds to the earlier ones
				// rather than replacing them.
				addImg.addAll(CheckImgBean.getImgBean().getListImg());
				showImgList();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 推送到所选班级，带上添加的图片，然后查看已推送课程
	 */
	private void pushClass() {
		Builders.Any.M body = Ion.with(this).load(Popteacher.teacherPushClass)
				.setMultipartParameter("userId", userId)
				.setMultipartParameter("pushClassId", pushClassId)
				.setMultipartParameter("classCode", classCode);
		for (String path : addImg) {
			// Each local image becomes its own part under the same name "file". With no local
			// images, only the three text parts are sent.
			body.setMultipartFile("file", new File(path));
		}
		body.asString().setCallback(new FutureCallback<String>() {

			@Override
			public void onCompleted(Exception e, String result) {
				if (refused(e, result)) {
					return;
				}
				Intent intent = new Intent(Notice_deteail_Activity.this, ClassInfoActivity.class);
				intent.putExtra("type", "1");
				startActivity(intent);
			}
		});
	}
}
