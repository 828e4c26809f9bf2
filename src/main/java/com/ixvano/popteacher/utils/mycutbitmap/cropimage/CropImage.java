/*
 * onCreate decodes and rotates the picture once into the bitmap field. save then crops that field
 * and always finishes, so each launch gives the caller exactly one result.
 */
package com.ixvano.popteacher.utils.mycutbitmap.cropimage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixvano.popteacher.Popteacher;
import com.ixvano.popteacher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像裁剪：按 "cropimage_gress" 的角度旋转图片，保存时取中间的正方形，
 * 写到 Popteacher.getImgDir() + "head_cammer" + "/9999.png"
 */
public class CropImage extends Activity implements View.OnClickListener {

	private ImageView iv_cropimage;
	private Button btn_cropimage_save;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimage);
		iv_cropimage = (ImageView) findViewById(R.id.iv_cropimage);
		btn_cropimage_save = (Button) findViewById(R.id.btn_cropimage_save);

		Uri uri = getIntent().getParcelableExtra("bitmap");
		// Only the Uri's path is used, so it must point at a file; a missing extra or an
		// undecodable file cancels and closes at once.
		Bitmap source = uri == null ? null : BitmapFactory.decodeFile(uri
				.getPath());
		if (source == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		String gress = getIntent().getStringExtra("cropimage_gress");
		// The extra must be integer text, for example "90"; any other text throws.
		int degree = gress == null ? 0 : Integer.parseInt(gress);
		// Multiples of 360, such as 0 or -360, skip the copy; other angles make a new bitmap sized
		// to the turned image, so 800x600 at 90 becomes 600x800.
		if (degree % 360 != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
					source.getHeight(), matrix, true);
		} else {
			bitmap = source;
		}
		iv_cropimage.setImageBitmap(bitmap);
		btn_cropimage_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cropimage_save:
			save();
			break;
		}
	}

	private void save() {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int side = Math.min(w, h);
		// Example 800x600: side 600, left edge 100, top 0, giving the middle 600x600.
		Bitmap square = Bitmap.createBitmap(bitmap, (w - side) / 2,
				(h - side) / 2, side, side);
		File dir = new File(Popteacher.getImgDir() + "head_cammer");
		// Creates any missing folders on the way; a folder that already exists is fine.
		dir.mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(dir + "/9999.png");
			square.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			// RESULT_OK is set only when opening, compressing and flushing all succeed; the path
			// is fixed, so each save overwrites the last one.
			setResult(RESULT_OK);
		} catch (IOException e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Finishes whether or not the write worked.
		finish();
	}
}
