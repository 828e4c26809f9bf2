/*
 * A settings screen that shows the user's phone number and routes taps to the password,
 * phone-number and about screens, or to a logout confirmation that clears the stored login. It
 * also holds a head-image pipeline: cameraMethod or photoSd starts a pick, onActivityResult
 * rescales the chosen picture into a PNG, hands it to CropImage with its EXIF rotation, and
 * uploads the cropped file when the crop returns. The steps share state through fields: fileName1
 * for the camera target, list for the file to crop, gred for the rotation, and width and height
 * for dialog sizing.
 */
package com.ixvano.popteacher.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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

@SuppressLint("NewApi")
public class SetActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout ll_my_set_change_phone_password;
	private RelativeLayout ll_my_set_change_phone_number;
	private Button btn_my_set_exit_account_number;
	private RelativeLayout rl_my_set_about;
	/**
	 * Read from the launch extras, forwarded to the password and phone screens, and appended to
	 * the head upload URL.
	 */
	private String userId;
	private String phone;
	public static final String CLASS_USERID = "userid";
	private TextView tv_my_set_phone_number;
	public static final String RESULT_HEAD_URL = "result_head_url";
	public static final String RESULT_PHONE = "phone";
	private String result_head_url;
	/**
	 * Start as the "width" and "height" extras (0 when absent); DialogShow1 overwrites them with
	 * the real display size.
	 */
	private int width, height;
	/**
	 * Request codes 1 and 2 start a pick from the camera or gallery; 3 and 4 mark the return from
	 * CropImage for each source.
	 */
	private static final int RESULT_CAPTURE_IMAGE = 1;
	private static final int RESULT_PHOTO_IMAGE = 2;
	private static final int RESULT_CAPTURE_IMAGE_URL = 3;
	private static final int RESULT_PHOTO_IMAGE_URL = 4;
	private Dialog mydialog;
	private int type = 1;
	/**
	 * Holds exactly one path, the rescaled PNG, which goCropImageFromCamera reads at index 0.
	 */
	private List<String> list = new ArrayList<String>();
	/**
	 * The single-element list of files handed to the upload call.
	 */
	private List<String> listall = new ArrayList<String>();
	/**
	 * Set by cameraMethod before the capture starts; the RESULT_CAPTURE_IMAGE branch builds its
	 * Uri from it, so a capture result is only usable after cameraMethod ran in this instance.
	 */
	private String fileName1;
	/**
	 * Rotation in degrees (0, 90, 180 or 270) from readPictureDegree, sent to the cropper as text.
	 */
	private int gred;
	private Button btn_logineerrordialog_canle5, btn_loginerrordialog_makesure5;
	private Dialog mydialog1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		listall.clear();
		list.clear();
		// The launching Intent must carry extras, since the bundle is used without a null check.
		Bundle bundle = getIntent().getExtras();
		width = bundle.getInt("width");
		height = bundle.getInt("height");
		userId = bundle.getString(CLASS_USERID);
		phone = bundle.getString(RESULT_PHONE);
		result_head_url = bundle.getString(RESULT_HEAD_URL);
		System.out.println("result_head_url========" + result_head_url
				+ "=userId=" + userId);
		rl_my_set_about = (RelativeLayout) findViewById(R.id.rl_my_set_about);
		tv_my_set_phone_number = (TextView) findViewById(R.id.tv_my_set_phone_number);
		// The shared app Data takes priority over the phone extra; without it the stored
		// "popPhone" value is used, or an empty string when none was saved.
		Data data = Popteacher.getInstance().getData();
		if (data != null) {
			phone = data.phone;
		} else {
			SharedPreferences sp = getSharedPreferences("popUsers",
					MODE_PRIVATE);
			phone = sp.getString("popPhone", "");
		}
		tv_my_set_phone_number.setText("" + phone);
		ll_my_set_change_phone_password = (RelativeLayout) findViewById(R.id.ll_my_set_change_phone_password);
		ll_my_set_change_phone_number = (RelativeLayout) findViewById(R.id.ll_my_set_change_phone_number);
		btn_my_set_exit_account_number = (Button) findViewById(R.id.btn_my_set_exit_account_number);
		ll_my_set_change_phone_password.setOnClickListener(this);
		ll_my_set_change_phone_number.setOnClickListener(this);
		btn_my_set_exit_account_number.setOnClickListener(this);
		rl_my_set_about.setOnClickListener(this);
		// Read before the branch so the else path can load the cached head path.
		String photo_and_cammer = PreferencesUtil.get(
				"photo_and_cammer_file_myfragment", "");
		// One-shot flag: it is cleared right after the load starts, before the callback runs, so
		// later creations take the else branch. The callback caches the URL only when a bitmap was
		// actually decoded.
		if (PreferencesUtil.get("my_fragment_image_url", false)) {
			Ion.with(this).load(result_head_url).asBitmap()
					.setCallback(new FutureCallback<Bitmap>() {
						@Override
						public void onCompleted(Exception e, Bitmap result) {
							if (result != null) {
								PreferencesUtil
										.put("photo_and_cammer_file_myfragment",
												result_head_url);

							}
						}
					});
			PreferencesUtil.put("my_fragment_image_url", false);
		} else {
			System.out.println("photo_and_cammer=======" + photo_and_cammer);
			// The result here is ignored; the load only fetches the cached head.
			Ion.with(this).load(photo_and_cammer).asBitmap()
					.setCallback(new FutureCallback<Bitmap>() {
						@Override
						public void onCompleted(Exception e, Bitmap result) {
						}
					});
		}

	}

	protected void init() {

	}

	protected void setListner() {

	}

	/**
	 * Returns false and shows a long toast when no network is usable; it does not retry or wait.
	 */
	protected boolean checkNetOK() {
		if (!NetWorkUtil.networkCanUse(this)) {
			Toast.makeText(this, "请确保您处于联网状态!", Toast.LENGTH_LONG).show();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Also handles the two buttons of the logout dialog, because DialogShow1 registers this
	 * activity as their listener.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_my_set_change_phone_password:
			Intent intent = new Intent(this, ChangePasswordActivity.class);
			intent.putExtra(CLASS_USERID, userId);
			startActivity(intent);
			break;
		case R.id.ll_my_set_change_phone_number:
			Intent intent1 = new Intent(this, ChangePhoneNumber.class);
			intent1.putExtra(CLASS_USERID, userId);
			intent1.putExtra(RESULT_PHONE, phone);
			startActivity(intent1);
			break;
		case R.id.rl_my_set_about:
			Intent intent2 = new Intent(this, About_Poppop_Activity.class);
			startActivity(intent2);
			break;
		case R.id.btn_my_set_exit_account_number:
			DialogShow1();
			break;
		case R.id.btn_logineerrordialog_canle8:
			// mydialog1 is assigned only in DialogShow1, so this relies on that dialog having been
			// built.
			mydialog1.dismiss();
			break;
		case R.id.btn_loginerrordialog_makesure8:
			exitLogin();
			break;
		}
	}

	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * CODE tells onActivityResult which source the crop came from. The rotation goes as a string,
	 * e.g. gred 90 becomes "90".
	 */
	public void goCropImageFromCamera(int CODE) {
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("bitmap", Uri.fromFile(new File(list.get(0))));
		intent.putExtra("cropimage_type", "2");
		intent.putExtra("cropimage_gress", gred + "");
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CODE);
	}

	/**
	 * Maps only the three pure rotations; a missing tag, flips and any other orientation give 0,
	 * and an unreadable file also returns 0 after logging.
	 */
	public int readPictureDegree(String path) {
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
			System.out.println("e====" + e);
			e.printStackTrace();
		}
		return degree;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Built on every result but used only by the two crop-return branches.
		String url = "http://app.example/popschool/pop?action=modifyHead&userId="
				+ userId;
		switch (requestCode) {
		case RESULT_CAPTURE_IMAGE:
			// Recorded before the result code is checked, so a cancelled capture still marks the
			// camera as the last source.
			PreferencesUtil.put("photo_and_cammer", 1);
			Uri uri = Uri.fromFile(new File(fileName1));
			if (resultCode == Activity.RESULT_OK) {
				gred = readPictureDegree(uri.getPath());
				Bitmap upload_photo = ImageUtil.convertBitmap(uri.getPath(),
						640.0f);
				FileOutputStream out = null;
				File file = new File(Popteacher.getImgDir() + "head_cammer");
				file.mkdirs();
				String inputPath = file + "/999.png";
				// Removes the previous rescaled file so the stream below writes a fresh one.
				if (new File(inputPath).exists()) {
					new File(inputPath).delete();
				}
				try {
					out = new FileOutputStream(inputPath);
					upload_photo.compress(Bitmap.CompressFormat.PNG, 100, out);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// Leaves the switch without cropping, since nothing was written.
					break; // no file to crop
				}
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// A new list guarantees the crop reads this path at index 0.
				list = new ArrayList<String>();
				list.add(inputPath);
				goCropImageFromCamera(RESULT_CAPTURE_IMAGE_URL);
			}
			break;
		case RESULT_PHOTO_IMAGE:
			// Like the camera branch, the source is stored even when the pick is cancelled.
			PreferencesUtil.put("photo_and_cammer", 2);
			if (resultCode == Activity.RESULT_OK) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				// A provider may give no cursor, no row or no path column: then there is no file to read.
				if (cursor == null) {
					break;
				}
				boolean found = cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = found && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
				cursor.close();
				if (picturePath == null) {
					break;
				}
				// The rotation is read from the gallery original, not from the rescaled copy.
				gred = readPictureDegree(picturePath);
				Bitmap upload_photo = ImageUtil.convertBitmap(picturePath,
						640.0f);
				FileOutputStream out = null;
				// Gallery picks use their own folder, so they do not overwrite a camera capture's
				// 999.png.
				File file = new File(Popteacher.getImgDir() + "head_photo");
				file.mkdirs();
				String inputPath = file + "/999.png";
				if (new File(inputPath).exists()) {
					new File(inputPath).delete();
				}
				try {
					out = new FileOutputStream(inputPath);
					upload_photo.compress(Bitmap.CompressFormat.PNG, 100, out);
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
				list.add(inputPath);
				goCropImageFromCamera(RESULT_PHOTO_IMAGE_URL);
			}
			break;
		case RESULT_CAPTURE_IMAGE_URL:
			if (resultCode == Activity.RESULT_OK) {
				// Uploads the file head_cammer/9999.png as a one-item list; the other upload
				// arguments are passed as null or 0.
				File file = new File(Popteacher.getImgDir() + "head_cammer");
				file.mkdirs();
				String inputPath = file + "/9999.png";
				listall = new ArrayList<String>();
				listall.add(inputPath);
				TestTeacherSendMessageAction.testTeacherSendMessageAction3(url,
						userId, null, null, 0, 0, null, listall);
				// The returned bitmap is discarded.
				ImageUtil.convertBitmap(Uri.fromFile(
						new File(inputPath)).getPath(), 640.0f);
			}
			break;
		case RESULT_PHOTO_IMAGE_URL:
			if (resultCode == Activity.RESULT_OK) {
				// Same upload as the camera crop, also reading from the head_cammer folder.
				File file = new File(Popteacher.getImgDir() + "head_cammer");
				file.mkdirs();
				String inputPath = file + "/9999.png";
				listall = new ArrayList<String>();
				listall.add(inputPath);
				TestTeacherSendMessageAction.testTeacherSendMessageAction3(url,
						userId, null, null, 0, 0, null, listall);
				ImageUtil.convertBitmap(Uri.fromFile(
						new File(inputPath)).getPath(), 640.0f);
			}
			break;
		}
	}

	/**
	 * Creates or reuses bitmap bitName.png under a fixed folder. A stream that cannot be opened is
	 * rethrown, while flush and close failures are only printed.
	 */
	public void saveMyBitmap(String bitName, Bitmap mBitmap) throws IOException {
		File f = new File("/sdcard/Note/" + bitName + ".png");
		f.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		}
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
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

	/**
	 * Opens any content picker for images; the chosen Uri arrives in onActivityResult under
	 * RESULT_PHOTO_IMAGE.
	 */
	public void photoSd() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, RESULT_PHOTO_IMAGE);
	}

	/**
	 * Deletes the old target first and passes it as EXTRA_OUTPUT, so the camera writes the full
	 * image to fileName1 instead of returning a thumbnail.
	 */
	private void cameraMethod() {

		File file = new File(Popteacher.getImgDir() + "head_cammer");
		file.mkdirs();
		fileName1 = file + "/999.png";
		if (new File(fileName1).exists()) {
			new File(fileName1).delete();
		}
		Intent imageCaptureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(fileName1)));
		startActivityForResult(imageCaptureIntent, RESULT_CAPTURE_IMAGE);
	}

	/**
	 * Builds a bottom sheet whose three buttons are each one twelfth of the screen height and the
	 * full width.
	 */
	public void DialogShow() {
		mydialog = new Dialog(this, R.style.MyDialog);
		mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mydialog.setCanceledOnTouchOutside(true);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_my_fragment, null);
		Button btn_myfragment_dialog_locality_head = (Button) view
				.findViewById(R.id.btn_myfragment_dialog_locality_head);
		Button btn_myfragment_dialog_camera_head = (Button) view
				.findViewById(R.id.btn_myfragment_dialog_camera_head);
		Button btn_myfragment_dialog_cancel_head = (Button) view
				.findViewById(R.id.btn_myfragment_dialog_cancel_head);
		LinearLayout ll_myfragment_dialog_locality_head = (LinearLayout) view
				.findViewById(R.id.ll_myfragment_dialog_locality_head);
		LinearLayout.LayoutParams btn_params = (LinearLayout.LayoutParams) btn_myfragment_dialog_locality_head
				.getLayoutParams();
		btn_params.width = width;
		btn_params.height = height / 12;
		btn_myfragment_dialog_locality_head.setLayoutParams(btn_params);
		LinearLayout.LayoutParams btn_params1 = (LinearLayout.LayoutParams) btn_myfragment_dialog_cancel_head
				.getLayoutParams();
		btn_params1.width = width;
		btn_params1.height = height / 12;
		btn_myfragment_dialog_cancel_head.setLayoutParams(btn_params1);
		LinearLayout.LayoutParams btn_params2 = (LinearLayout.LayoutParams) btn_myfragment_dialog_camera_head
				.getLayoutParams();
		btn_params2.width = width;
		btn_params2.height = height / 12;
		btn_myfragment_dialog_camera_head.setLayoutParams(btn_params2);
		LinearLayout.LayoutParams ll_params = (LinearLayout.LayoutParams) ll_myfragment_dialog_locality_head
				.getLayoutParams();
		ll_params.width = width;
		// Room for three buttons plus a fixed 21 pixels; with height 1920, integer division gives
		// 1920 / 12 * 3 + 21 = 501.
		ll_params.height = height / 12 * 3 + 21;
		ll_myfragment_dialog_locality_head.setLayoutParams(ll_params);
		btn_myfragment_dialog_locality_head.setOnClickListener(this);
		btn_myfragment_dialog_camera_head.setOnClickListener(this);
		btn_myfragment_dialog_cancel_head.setOnClickListener(this);
		Window window = mydialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// Pins the sheet to the bottom-left corner with no offset and stretches it to the stored
		// width.
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		wl.x = 0;
		wl.y = 0;
		wl.width = width;
		window.setAttributes(wl);
		mydialog.setContentView(view);
		mydialog.show();
	}

	/**
	 * Sizes the logout confirmation from live display metrics. For a 1080 x 1920 screen, the
	 * content is 1080 / 4 * 3 = 810 by 1920 / 4 = 480 pixels.
	 */
	public void DialogShow1() {
		try {
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			width = metric.widthPixels;
			height = metric.heightPixels;
			mydialog1 = new Dialog(this);
			mydialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.loginerrordialog4, null);
			// Scales the inflated layout by the app-wide width factor before it is measured.
			RelayoutViewTool.relayoutViewWithScale(view,
					Popteacher.screenWidthScale);
			btn_logineerrordialog_canle5 = (Button) view
					.findViewById(R.id.btn_logineerrordialog_canle8);
			btn_loginerrordialog_makesure5 = (Button) view
					.findViewById(R.id.btn_loginerrordialog_makesure8);
			btn_logineerrordialog_canle5.setOnClickListener(this);
			btn_loginerrordialog_makesure5.setOnClickListener(this);
			mydialog1.setContentView(view, new ViewGroup.LayoutParams(width / 4 * 3,
					height / 4));
			mydialog1.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Clears the login flag, signs out through MainActivity, stops the user manager's timer, then
	 * blanks the saved name and password.
	 */
	private void exitLogin() {
		PreferencesUtil.put("index_activity_logn", 0);
		MainActivity.getInstence().exitFromServer(0);
		try {
			// Cancelling is wrapped because the manager may have no timer to cancel; the failure
			// is ignored so the credentials are still cleared.
			PPUserManager.getInstance().getTimer().cancel();
		} catch (Exception e) {
		}
		SharedPreferences spe = getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = spe.edit();
		ed.putString("userName", "");
		ed.putString("userPwd", "");
		// commit writes synchronously, so the blank credentials are stored before this method
		// returns.
		ed.commit();

	}
	/**
	 * Closes the screen and returns to the previous activity.
	 */
	public void back(View view){
		finish();
	}
}
