/*
 * Shows the teacher's profile tab (name, avatar, links to the document library and settings) and
 * lets the user replace the avatar from the camera or the gallery. Screen size, user id, phone and
 * avatar URL arrive in the arguments bundle and are kept in fields for the dialogs and for the
 * activities started from here. A chosen picture is rewritten as a PNG named 999.png and its path
 * is put in list; goCropImageFromCamera then starts CropImage with the rotation in gred. When
 * cropping returns, onActivityResult uploads head_cammer/9999.png and shows it. cameraMethod must
 * run before the RESULT_CAPTURE_IMAGE result arrives, because that branch reads fileName1.
 */
package com.ixvano.popteacher.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixvano.library.NetWorkUtil;
import com.ixvano.library.PreferencesUtil;
import com.ixvano.library.RelayoutViewTool;
import com.ixvano.popteacher.MainActivity;
import com.ixvano.popteacher.Popteacher;
import com.ixvano.popteacher.R;
import com.ixvano.popteacher.activity.MyDocsActivity;
import com.ixvano.popteacher.activity.SetActivity;
import com.ixvano.popteacher.entity.Data;
import com.ixvano.popteacher.service.PPUserManager;
import com.ixvano.popteacher.utils.ImageUtil;
import com.ixvano.popteacher.utils.TestTeacherSendMessageAction;
import com.ixvano.popteacher.utils.mycutbitmap.cropimage.CropImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的页面
 */
@SuppressLint("NewApi") public class MyFragment extends Fragment implements View.OnClickListener{

	private View view;
	/**
	 * Bundle keys read in onCreateView; CLASS_USERID and RESULT_PHONE are also reused as keys when
	 * the settings screen is started.
	 */
	public static final String CLASS_USERID = "userid";
	public static final String RESULT_NICK = "nick";
	public static final String RESULT_PHONE = "phone";
	public static final String RESULT_HEAD_URL="result_head_url";
	private String userId,nick,phone;
	private String result_head_url;
	RelativeLayout ll_my_fragment_docs,ll_my_fragment_seting;
	private ImageView iv_my_fragment_head;
	private TextView tv_myfragment_name;
	private Dialog cnedialog;
	/**
	 * Avatar-source dialog built by DialogShow; onClick dismisses it for its three buttons, so
	 * those clicks rely on DialogShow having run first.
	 */
	private Dialog mydialog;
	/**
	 * Logout confirmation dialog built by DialogShow1 and dismissed by its cancel button.
	 */
	private Dialog mydialog1;
	private Button btn_logineerrordialog_canle5;
	private Button btn_loginerrordialog_makesure5;
	
	/**
	 * Taken from the arguments, then overwritten with display pixels by DialogShow1; DialogShow
	 * sizes its buttons from these values.
	 */
	private int width;
	private int height;
	// 拍照截图
	private static final int RESULT_CAPTURE_IMAGE = 1;
	// 从本地截图
	private static final int RESULT_PHOTO_IMAGE = 2;
	// 拍照之后修改大小
	private static final int RESULT_CAPTURE_IMAGE_URL = 3; 
	// 从本地截图之后
	private static final int RESULT_PHOTO_IMAGE_URL = 4;
	/**
	 * Camera output path set by cameraMethod; the camera writes its photo here.
	 */
	private String fileName1;
	//地址
	private List<String> list = new ArrayList<String>();
	/**
	 * Holds the single cropped-image path handed to the upload call.
	 */
	private List<String> listall = new ArrayList<String>();
	/**
	 * EXIF rotation in degrees (0, 90, 180 or 270) from readPictureDegree, passed to the crop
	 * screen as a string.
	 */
	private int gred;
	private int type = 1;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.my_fragment, null);
		
		listall.clear();
		list.clear();
		// getArguments must not be null; otherwise the first getInt throws.
		Bundle budle = getArguments();
	     width = budle.getInt("width");
		 height =  budle.getInt("height");
		userId = budle.getString(CLASS_USERID);
		nick = budle.getString(RESULT_NICK);
		System.out.println("nick==="+nick);
		phone =budle.getString(RESULT_PHONE);
		result_head_url=budle.getString(RESULT_HEAD_URL);
		System.out.println("result_head_url========"+result_head_url+"=userId="+userId);
		iv_my_fragment_head = (ImageView) view.findViewById(R.id.iv_my_fragment_head);
		tv_myfragment_name = (TextView) view.findViewById(R.id.tv_myfragment_name);
		ll_my_fragment_docs = (RelativeLayout) view.findViewById(R.id.ll_my_fragment_docs);
		ll_my_fragment_seting = (RelativeLayout) view.findViewById(R.id.ll_my_fragment_seting);
		iv_my_fragment_head.setOnClickListener(this);
		ll_my_fragment_docs.setOnClickListener(this);
		ll_my_fragment_seting.setOnClickListener(this);//设置
		// The in-memory Data name is preferred; without it the name comes from the "popNick" entry
		// of the "popUsers" preferences, defaulting to empty. Both paths add the "\t老师" suffix.
		Data data = Popteacher.getInstance().getData();
		if ( data != null ) {
			tv_myfragment_name.setText( data.name + "\t老师" );
		}else {
			SharedPreferences sp = getActivity().getSharedPreferences("popUsers", Context.MODE_PRIVATE);
			 tv_myfragment_name.setText( sp.getString("popNick", "") + "\t老师" );
		}
		// Read before the branch; it is the last avatar source remembered by an earlier successful
		// server load.
		String photo_and_cammer=PreferencesUtil.get("photo_and_cammer_file_myfragment", "");
		// While the flag is true, the avatar is loaded once from the server URL and, on success,
		// that URL becomes the remembered source. The flag is cleared right away rather than in
		// the callback, so later creations use the remembered source even if this load fails.
		if(PreferencesUtil.get("my_fragment_image_url", false)){
			Ion.with(getActivity())
			.load(result_head_url)
			.asBitmap()
			.setCallback(new FutureCallback<Bitmap>() {
					@Override
					public void onCompleted(Exception e, Bitmap bitmap) {
						if(bitmap!=null){
							iv_my_fragment_head.setImageBitmap(bitmap);
							PreferencesUtil.put("photo_and_cammer_file_myfragment", result_head_url);
						}
						
					}
			});
			PreferencesUtil.put("my_fragment_image_url", false);
		}else{
			System.out.println("photo_and_cammer======="+photo_and_cammer);
			// Loads the remembered source; a null bitmap (failure or empty source) leaves the
			// layout's default image.
			Ion.with(getActivity())
			.load(photo_and_cammer)
			.asBitmap()
			.setCallback(new FutureCallback<Bitmap>() {
					@Override
					public void onCompleted(Exception e, Bitmap bitmap) {
						if(bitmap!=null){
							iv_my_fragment_head.setImageBitmap(bitmap);
							
						}
						
					}
			});
		}
	return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible); 
		// getView is null before onCreateView, so an early call only updates the menu state;
		// afterwards the whole root view is shown or set to GONE.
		if (this.getView() != null) 
	    { 
	        this.getView().setVisibility(menuVisible? View.VISIBLE : View.GONE); 
	        
	    } 
	}
	
	
	
	/**
	 * Shows a long toast and returns false when NetWorkUtil reports no usable network.
	 */
	protected boolean checkNetOK() {
		if (!NetWorkUtil.networkCanUse(getActivity())) {
			Toast.makeText(getActivity(), "请确保您处于联网状态!", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
	
	
	
	
	 /**
	  * 点击事件
	  */
	@Override
	public void onClick(View v) {
		// One listener serves the fragment's own views and the buttons of both dialogs.
		switch(v.getId()){
		case R.id.btn_myfragment_dialog_locality_head://修改头像本地
			// Gallery choice needs the network check; the dialog is dismissed before the picker
			// starts.
			if (checkNetOK()) {
				mydialog.dismiss();
				photoSd();
			}
			break;
			
			
		case R.id.btn_myfragment_dialog_camera_head://拍照
			// Camera choice starts the camera first and dismisses the dialog afterwards.
			if (checkNetOK()) {
				cameraMethod();
				mydialog.dismiss();
				
			}
			break;
			
			
		case R.id.btn_myfragment_dialog_cancel_head://取消
			mydialog.dismiss();
			break;
		case R.id.btn_logineerrordialog_canle8:
			mydialog1.dismiss();
			break;
		// Confirm button of the DialogShow1 layout.
		case R.id.btn_loginerrordialog_makesure8:
			exitLogin();
			break;
			
			
		case R.id.iv_my_fragment_head://头像 点击弹出修改头像
			DialogShow();
			break;
		
			
		case R.id.ll_my_fragment_docs://我的资料库
			// The library screen gets the user id and the fixed title.
			Intent intent_my_docs = new Intent(getActivity(),MyDocsActivity.class);
			intent_my_docs.putExtra("select_doc_useid", userId);
			intent_my_docs.putExtra("select_doc_title", "我的资料库");
			startActivity(intent_my_docs);
			break;
			

		case R.id.ll_my_fragment_seting://设置
			// Settings gets screen size, user id and phone; the name and avatar URL are not
			// passed.
			Bundle bugle_setting = new Bundle();
			bugle_setting.putInt("width", width);
			bugle_setting.putInt("height", height);
			bugle_setting.putString(CLASS_USERID, userId);
			bugle_setting.putString(RESULT_PHONE, phone);
			Intent intent_set = new Intent(getActivity(), SetActivity.class);
			intent_set.putExtras(bugle_setting);
			startActivity(intent_set);
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}




/**
 * 拍照或选图之后的裁剪
 */
	public void goCropImageFromCamera(int id) {
		// list must already hold the image path at index 0, or get(0) throws. The "bitmap" extra
		// carries a file Uri rather than a bitmap, and id comes back as the request code in
		// onActivityResult.
		final Intent intent = new Intent(getActivity(), CropImage.class);
		intent.putExtra("bitmap", Uri.fromFile(new File(
				list.get(0))));
		intent.putExtra("cropimage_type", "2");
		// gred becomes text, e.g. 90 gives "90".
		intent.putExtra("cropimage_gress", gred + "");
		intent.putExtra("return-data", true);
		startActivityForResult(intent, id);
	}

	/**
	 * 获得照片的角度
	 * 
	 * @param path
	 */
	public int readPictureDegree(String path) {
		// Defaults to 0, so normal orientation, every other EXIF value and an unreadable file all
		// mean no rotation.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			System.out.println("e===="+e);
			e.printStackTrace();
		}
		return degree;
	}

	//onActivityResult是在拍完照返回相机的Activity时自动调用  
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnIntent);
			// Upload endpoint carrying this user's id; used only by the two crop-result branches.
			String show_imag_url_server = "http://service.example/popschool/pop?action=modifyHead&userId="+userId;
		
		switch (requestCode) {
		case RESULT_CAPTURE_IMAGE:
			// Stored before resultCode is checked, so a cancelled capture still records 1.
			PreferencesUtil.put("photo_and_cammer", 1);
			// Built before the result check, so fileName1 must be set even when the capture is
			// cancelled.
			Uri uri = Uri.fromFile(new File(fileName1));
			if (resultCode == Activity.RESULT_OK) {
				
				gred = readPictureDegree(uri.getPath());
				// The photo is decoded first. This matters because the copy below goes to
				// head_cammer/999.png, the same file cameraMethod gave the camera, so the original
				// is deleted and rewritten.
				Bitmap bitmap = ImageUtil.convertBitmap(uri.getPath(), 640.0F);
				FileOutputStream out = null;
				File dir = new File(Popteacher.getImgDir() + "head_cammer");
				dir.mkdirs();
				String s = dir + "/999.png";
				if (new File(s).exists()) {
					new File(s).delete();
				}
				try {
					out = new FileOutputStream(s);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// Without an output file there is nothing to crop, so the crop step is
					// skipped.
					break; // no file to crop
				}
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// A fresh one-element list; goCropImageFromCamera reads index 0.
				list = new ArrayList<String>();
				list.add(s);
				goCropImageFromCamera(RESULT_CAPTURE_IMAGE_URL);
			}
			break;
		case RESULT_PHOTO_IMAGE:
			// As in the camera branch, stored whatever the result.
			PreferencesUtil.put("photo_and_cammer", 2);
			if (resultCode == Activity.RESULT_OK) {
				
				//当从本地选图时，返回
				Uri selectedImage = imageReturnIntent.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = getActivity()
						.getContentResolver()
						.query(selectedImage, filePathColumn, null, null, null);
				// A provider may give no cursor, no row or no path column: then there is no file to read.
				if (cursor == null) {
					break;
				}
				boolean found = cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				// A provider may return no row or no path column; picturePath is then null and the
				// branch ends without cropping.
				String picturePath = found && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
				cursor.close();
				if (picturePath == null) {
					break;
				}
				gred = readPictureDegree(picturePath);
				
				Bitmap bitmap = ImageUtil.convertBitmap(picturePath, 640.0F);
				
				FileOutputStream out = null;
				// Gallery copies go to head_photo/999.png, so they never overwrite the camera's
				// file.
				File dir = new File(Popteacher.getImgDir() + "head_photo");
				dir.mkdirs();
				String s = dir + "/999.png";
				if (new File(s).exists()) {
					new File(s).delete();
				}
				try {
					out = new FileOutputStream(s);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					break; // no file to crop
				}
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				list = new ArrayList<String>();
				list.add(s);
			
				goCropImageFromCamera(RESULT_PHOTO_IMAGE_URL);
			}

			break;
		// Both crop results read head_cammer/9999.png, even when the source was the gallery.
		case RESULT_CAPTURE_IMAGE_URL:
			if (resultCode == Activity.RESULT_OK) {
				File dir = new File(Popteacher.getImgDir() + "head_cammer");
				dir.mkdirs();
				String s = dir + "/9999.png";
				listall = new ArrayList<String>();
				// The upload takes a list of paths; here it holds just the cropped file.
				listall.add(s);
				TestTeacherSendMessageAction.testTeacherSendMessageAction3(show_imag_url_server,
						userId, null,null, 0, 0, null, listall);
				// The avatar view is updated from the local file right after the upload call,
				// without waiting for a server reply.
				Bitmap bitmap = ImageUtil.convertBitmap(Uri.fromFile(new File(s)).getPath(), 640.0F);
				iv_my_fragment_head.setImageBitmap(bitmap);
			}
			break;

		case RESULT_PHOTO_IMAGE_URL:
			if (resultCode == Activity.RESULT_OK) {
				// Same target file and upload as the camera crop branch.
				File dir = new File(Popteacher.getImgDir() + "head_cammer");
				dir.mkdirs();
				String s = dir + "/9999.png";
				listall = new ArrayList<String>();
				listall.add(s);
				//上传到服务器
				TestTeacherSendMessageAction.testTeacherSendMessageAction3(show_imag_url_server,
					userId, null,null, 0, 0, null, listall);
				Bitmap bitmap = ImageUtil.convertBitmap(Uri.fromFile(new File(s)).getPath(), 640.0F);
				//这里修改图片本地图片
				iv_my_fragment_head.setImageBitmap(bitmap);
			
			}
			break;
		}
	}

	/**
	 * Writes <bitName>.png under /sdcard/Note. createNewFile throws an IOException when that
	 * folder is missing. An open failure is rethrown, while flush and close failures are only
	 * logged.
	 */
	public void saveMyBitmap(String bitName, Bitmap bitmap)
			throws IOException {
		File f = new File("/sdcard/Note/" + bitName + ".png");
		f.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		}
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void photoSd() {

		// Lets any app that offers images answer; the result returns as RESULT_PHOTO_IMAGE.
		Intent openAlbumIntent = new Intent();
		openAlbumIntent.setType("image/*");
		openAlbumIntent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(openAlbumIntent, RESULT_PHOTO_IMAGE);

	}

	/**
	 * 打开相机并指定照片保存位置
	 */
	private void cameraMethod() {
		File dir = new File(Popteacher.getImgDir() + "head_cammer");
		dir.mkdirs();
		fileName1 = dir + "/999.png";
		// Deletes any earlier photo so the file that comes back is the new capture.
		if (new File(fileName1).exists()) {
			new File(fileName1).delete();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera write the full image to fileName1 rather than return a
		// thumbnail in the result Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(fileName1)));
		startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
	}

	
	
	/**
	 * 这个点击是弹出图层修改头像
	 */
	public void DialogShow(){
		// Builds a new dialog on every tap and keeps it in mydialog for onClick to dismiss.
		mydialog = new Dialog(getActivity(),R.style.MyDialog);
		mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mydialog.setCanceledOnTouchOutside(true);
		View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_my_fragment, null);
		Button btn_myfragment_dialog_locality_head= (Button) dialogView.findViewById(R.id.btn_myfragment_dialog_locality_head);//本地
		Button btn_myfragment_dialog_camera_head = (Button) dialogView.findViewById(R.id.btn_myfragment_dialog_camera_head);//拍照
		Button btn_myfragment_dialog_cancel_head = (Button) dialogView.findViewById(R.id.btn_myfragment_dialog_cancel_head);//取消
		LinearLayout ll_login_dialog_make = (LinearLayout) dialogView.findViewById(R.id.ll_myfragment_dialog_locality_head);
		
		LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams)btn_myfragment_dialog_locality_head.getLayoutParams();
		// Each button spans the full width and a twelfth of the height, e.g. 1920 / 12 = 160 px.
		layoutParams.width=width;
		layoutParams.height=height/12;
		btn_myfragment_dialog_locality_head.setLayoutParams(layoutParams);
		
		LinearLayout.LayoutParams layoutParams1=(LinearLayout.LayoutParams) btn_myfragment_dialog_cancel_head.getLayoutParams();
		layoutParams1.width=width;
		layoutParams1.height=height/12;
		btn_myfragment_dialog_cancel_head.setLayoutParams(layoutParams1);
		
		LinearLayout.LayoutParams layoutParams2=(LinearLayout.LayoutParams) btn_myfragment_dialog_camera_head.getLayoutParams();
		layoutParams2.width=width;
		layoutParams2.height=height/12;
		btn_myfragment_dialog_camera_head.setLayoutParams(layoutParams2);
		
		LinearLayout.LayoutParams layoutParams3=(LinearLayout.LayoutParams) ll_login_dialog_make.getLayoutParams();
		layoutParams3.width=width;
		// Three button heights plus 21 px; with height 1920 that is 160 * 3 + 21 = 501.
		layoutParams3.height=height/12*3+21;
		ll_login_dialog_make.setLayoutParams(layoutParams3);
		
		
		
		btn_myfragment_dialog_locality_head.setOnClickListener(this);
		btn_myfragment_dialog_camera_head.setOnClickListener(this);
		btn_myfragment_dialog_cancel_head.setOnClickListener(this);
		
		Window window = mydialog.getWindow();
	    WindowManager.LayoutParams lp = window.getAttributes();
	    // Bottom-left gravity at offset 0,0 with full width anchors the sheet to the screen
	    // bottom.
	    window.setGravity(Gravity.BOTTOM|Gravity.LEFT); //设置靠齐底端
	    lp.x=0;
	    lp.y=0;
	    lp.width=width;
	    window.setAttributes(lp);
		mydialog.setContentView(dialogView);
		mydialog.show();
	}
	
	
	
	
	/**
	 * 显示对话框
	 */
	public void DialogShow1() {
		// 获得屏幕宽高
		try {
			DisplayMetrics metric = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
			// Overwrites the width and height from the arguments, so a later DialogShow also uses
			// display pixels.
			width = metric.widthPixels;
			height = metric.heightPixels;
			mydialog1 = new Dialog(getActivity());
			mydialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.loginerrordialog4, null);
			RelayoutViewTool.relayoutViewWithScale(view, Popteacher.screenWidthScale);
			btn_logineerrordialog_canle5 = (Button) view.findViewById(R.id.btn_logineerrordialog_canle8);
			btn_loginerrordialog_makesure5 = (Button) view.findViewById(R.id.btn_loginerrordialog_makesure8);
			btn_logineerrordialog_canle5.setOnClickListener(this);
			btn_loginerrordialog_makesure5.setOnClickListener(this);
			// Content is three quarters of the width by a quarter of the height, e.g. 1080x1920
			// gives 810x480.
			mydialog1.setContentView(view, new ViewGroup.LayoutParams(
					width/4*3,
					height/4));
			mydialog1.show();
	    }catch (Exception E) {
		 }	
	}
	
	
	   /**
	    * 退出登录 清空数据
	    */
		private void exitLogin() {
			
			// Logout resets the stored login flag, exits on the server side, cancels
			// PPUserManager's timer, then empties the stored credentials.
			PreferencesUtil.put("index_activity_logn", 0);
			
			MainActivity.getInstence().exitFromServer(0);
			PPUserManager.getInstance().getTimer( ).cancel( );
			
			SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	       	SharedPreferences.Editor editor = sp.edit();
			editor.putString("userName", "");
			editor.putString("userPwd", "");
			// commit writes the cleared credentials synchronously before returning.
			editor.commit();
			
		}
}
