/*
 * Saves bitmaps as JPEG files and builds video file paths under folders of external storage. The
 * folder fields are static and set by the capture methods: captureAccess sets both the image and
 * video folders, and captureOnePicture sets only the image folder. recordAccess reads the video
 * folder, so it returns null until captureAccess has run at least once. All three return null when
 * storage is not mounted.
 */
package com.melsatra.viewsdk;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SDOperation {
	/**
	 * 图片保存目录
	 */
	private static String DIRECTORY_CAPTURE;
	/**
	 * 录像保存目录
	 */
	private static String DIRECTORY_RECORD;
	/**
	 * 根目录
	 */
	private static final String ROOT_PATH = Environment
			.getExternalStorageDirectory().getPath();

	/**
	 * 功能描述:将一张图片（位图）保存到SD卡上，文件命名如下： 图片名称+"_"+"yyyyMMddHHmmss"+.jpg
	 * <p>
	 * 
	 * @param dir
	 *            目录名称
	 * @param fileName
	 *            图片名称
	 * @param bmp
	 *            位图
	 * @throws IOException
	 * @return 文件名称
	 */
	public static String captureAccess(String dir, String fileName, Bitmap bmp)
			throws IOException {
		// 先动态生成文件路径
		DIRECTORY_CAPTURE = ROOT_PATH + "/" + dir + "/image/";
		// Both folders are overwritten on each call, so the dir of the latest call decides where
		// recordAccess puts videos.
		DIRECTORY_RECORD = ROOT_PATH + "/" + dir + "/video/";
		// 判断SD卡是否可用
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			// A null name or bitmap returns null before any folder is created.
			if (fileName == null || bmp == null) {
				return null;
			}
			File fileDir = new File(DIRECTORY_CAPTURE);
			if (!fileDir.exists()) {
				boolean result = fileDir.mkdirs();
				if (!result) {
					// 未创建
					return null;
				}
			}
			// For name "cam" the stored file is "cam_" plus 14 digits of device-local time and
			// ".jpg". Two calls within one second with the same name produce the same file, and
			// the later write replaces the earlier. Only the file name, not the full path, is
			// returned.
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss",
					Locale.getDefault()).format(new Date());
			fileName = fileName + "_" + timeStamp + ".jpg";
			String fullName = DIRECTORY_CAPTURE + fileName;
			FileOutputStream fout = null;
			try {
				fout = new FileOutputStream(fullName);
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, fout);
				fout.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} finally {
				if (fout != null) {
					fout.close();
				}
			}
			return fileName;
		} else {
			return null;
		}
	}

	/**
	 * 功能描述:将一张图片（位图）保存到SD卡上 <p>
	 * 
	 * @param dir 目录名称
	 * @param fileName 图片名称
	 * @param bmp 位图
	 * @throws IOException
	 * @return 文件名称
	 */
	public static String captureOnePicture(String dir, String fileName, Bitmap bmp)
			throws IOException {
		// 先动态生成文件路径
		DIRECTORY_CAPTURE = ROOT_PATH + "/" + dir + "/image/";
		// 判断SD卡是否可用
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			if (fileName == null || bmp == null) {
				return null;
			}
			File fileDir = new File(DIRECTORY_CAPTURE);
			if (!fileDir.exists()) {
				boolean result = fileDir.mkdirs();
				if (!result) {
					// 未创建
					return null;
				}
			}
			// There is no timestamp here, so saving twice with the same name replaces the earlier
			// picture.
			fileName = fileName + ".jpg";
			String fullName = DIRECTORY_CAPTURE + fileName;
			FileOutputStream fout = null;
			try {
				fout = new FileOutputStream(fullName);
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, fout);
				fout.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} finally {
				if (fout != null) {
					fout.close();
				}
			}
			return fileName;
		} else {
			return null;
		}
	}

	/**
	 * 功能描述: 返回录像在SD卡上的全路径 <p>
	 * 
	 * @param filename 文件名前缀
	 * @return 文件在SD卡上的路径
	 */
	public static String recordAccess(String filename) {
		// 判断SD卡是否存在并可用
		String storageState = Environment.getExternalStorageState();
		if (!storageState.equals(Environment.MEDIA_MOUNTED)) {

			return null;
		}

		if (filename == null || DIRECTORY_RECORD == null) {

			return null;
		}

		File file = new File(DIRECTORY_RECORD);
		if (!file.exists()) {
			boolean result = file.mkdirs();
			if (!result) {
				// 未创建
				return null;
			}
		}
		// Unlike the capture methods, this returns the full path and creates only the folder, not
		// the file.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault()).format(new Date());
		filename = filename + "_" + timeStamp + ".avi";
		return DIRECTORY_RECORD + filename;
	}
}
