/*
 * Gets one picture into the file path given by the caller. The user picks from the gallery or
 * takes a photo, and the image bytes are copied to that path before the activity finishes with the
 * result. For the camera, an empty MediaStore entry is inserted first as the capture target. On
 * return its content is copied to the path and the entry is deleted whatever the outcome. If no
 * entry could be made, or copying it fails, the thumbnail Bitmap in the returned data is saved as
 * JPEG instead. mCameraUri survives recreation through the instance state.
 */
package com.dalnonia.picture;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.selmelio.playtianjin.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择图片：从相册挑一张或用相机拍一张，写到 extra "KEY_Picture" 给出的文件路径，
 * 成功时以 RESULT_OK 返回（data 带该路径），否则 RESULT_CANCELED。
 */
public class SelectPictureActivity extends Activity implements View.OnClickListener {

	/**
	 * The same extra name carries the target path in the starting intent and the path in the
	 * result data.
	 */
	public static final String KEY_Picture = "KEY_Picture";
	private static final int REQUEST_GALLERY = 1;
	private static final int REQUEST_CAMERA = 2;
	private static final int REQUEST_PERMISSION = 3;
	/**
	 * Bundle key for mCameraUri, needed because the activity can be destroyed and recreated while
	 * the camera app is in front.
	 */
	private static final String KEY_CameraUri = "cameraUri";

	private String mPath;
	/** 相机照片先存到媒体库的这一条，回来后复制到 mPath 并删掉 */
	private Uri mCameraUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_picture);
		mPath = getIntent().getStringExtra(KEY_Picture);
		if (savedInstanceState != null) {
			// Restored before the path check, so a camera entry created before recreation can
			// still be copied and deleted in onActivityResult.
			mCameraUri = savedInstanceState.getParcelable(KEY_CameraUri);
		}
		// Without a target path there is nowhere to write, so the activity ends at once as
		// cancelled.
		if (mPath == null || mPath.length() == 0) {
			finishWith(RESULT_CANCELED);
			return;
		}
		findViewById(R.id.btnGallery).setOnClickListener(this);
		findViewById(R.id.btnCamera).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnGallery) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startForResult(intent, REQUEST_GALLERY);
		} else if (id == R.id.btnCamera) {
			// The runtime check only applies from Android 6.0 (M); below that, install-time
			// permissions apply. When the permission is missing, openCamera runs later from
			// onRequestPermissionsResult.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
					&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[] { Manifest.permission.CAMERA }, REQUEST_PERMISSION);
			} else {
				openCamera();
			}
		} else {
			finishWith(RESULT_CANCELED);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_PERMISSION) {
			// An empty grantResults array means the request was interrupted, and it is treated as
			// a denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openCamera();
			} else {
				Toast.makeText(this, "没有使用相机的权限", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			// insert can throw or return null. Both cases leave mCameraUri null, so the camera
			// result falls back to the thumbnail in data.
			mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new ContentValues());
		} catch (Exception e) {
			mCameraUri = null;
		}
		// 没有媒体库条目时相机只在返回的 data 里给一张小图
		if (mCameraUri != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
		}
		startForResult(intent, REQUEST_CAMERA);
	}

	private void startForResult(Intent intent, int requestCode) {
		try {
			// When no app handles the intent, only a toast is shown and the activity stays open
			// for another choice.
			startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "没有可用的应用", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Becomes true only when bytes actually reached mPath; it decides between RESULT_OK and
		// staying open.
		boolean saved = false;
		if (requestCode == REQUEST_GALLERY) {
			saved = resultCode == RESULT_OK && data != null && copy(data.getData());
		} else if (requestCode == REQUEST_CAMERA) {
			if (resultCode == RESULT_OK) {
				// copy returns false for a null mCameraUri, an empty entry or any exception, and
				// each of these leads to trying the thumbnail extra.
				saved = copy(mCameraUri);
				if (!saved && data != null && data.getExtras() != null
						&& data.getExtras().get("data") instanceof Bitmap) {
					saved = save((Bitmap) data.getExtras().get("data"));
				}
			}
			// The temporary MediaStore entry is removed even on cancel or failure, so it does not
			// stay behind in the gallery; a failure to delete is ignored.
			if (mCameraUri != null) {
				try {
					getContentResolver().delete(mCameraUri, null, null);
				} catch (Exception e) {
				}
				mCameraUri = null;
			}
		} else {
			// Results for other request codes leave the activity as it is.
			return;
		}
		// On cancel nothing is shown and the user can choose again. A failed save after RESULT_OK
		// shows a toast and also keeps the activity open.
		if (saved) {
			finishWith(RESULT_OK);
		} else if (resultCode == RESULT_OK) {
			Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
		}
	}

	/** 把 uri 的内容复制到 mPath */
	private boolean copy(Uri uri) {
		if (uri == null) {
			return false;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContentResolver().openInputStream(uri);
			if (in == null) {
				return false;
			}
			out = new FileOutputStream(target());
			byte[] buffer = new byte[8192];
			long total = 0;
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
				total += n;
			}
			// An empty source counts as failure, even though target() has already created or
			// truncated the file at mPath.
			return total > 0;
		} catch (Exception e) {
			return false;
		} finally {
			close(in);
			close(out);
		}
	}

	/** 相机只给小图时把它存成 JPEG */
	private boolean save(Bitmap bitmap) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(target());
			// Quality 90 on the 0 to 100 JPEG scale. compress returns false if encoding fails, and
			// the caller treats that as not saved.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			return false;
		} finally {
			close(out);
		}
	}

	/**
	 * Missing parent directories are created before the path is opened for writing. If mkdirs
	 * fails, the problem shows up as the FileOutputStream exception in the caller.
	 */
	private File target() {
		File file = new File(mPath);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		return file;
	}

	/**
	 * Closing quietly lets the finally blocks release both streams without replacing the result
	 * the method returns.
	 */
	private void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * RESULT_OK always carries mPath under KEY_Picture; a cancel carries no data.
	 */
	private void finishWith(int resultCode) {
		if (resultCode == RESULT_OK) {
			Intent data = new Intent();
			data.putExtra(KEY_Picture, mPath);
			setResult(RESULT_OK, data);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that a capture started before the activity was recreated can still be found and
		// cleaned up.
		outState.putParcelable(KEY_CameraUri, mCameraUri);
	}
}
