/*
 * Keeps a device configuration file named list.xml in a DeviceList folder on external storage,
 * reading it whole as a string and overwriting it from a byte array. The constructor calls native
 * initialisation. The two init and finish methods only log.
 */
package com.melsatra.jnisdk;

import android.os.Environment;

import com.gViewerX.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class LibUIInterface {

	/**
	 * Computed per instance from the external storage root. The trailing slash lets xmlPath plus
	 * xmlName form the full file path.
	 */
	private final String xmlPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DeviceList/";
	private final String xmlName = "list.xml";
	
	public LibUIInterface() {
		nativeInitUIInterface();
	}

	public boolean javaUIInterfaceInit() {
		LogUtils.i("LibUIInterface.clazz--->>>javaUIInterfaceInit");
		return false;
	}
	
	public void javaUIInterfaceFinish() {
		LogUtils.i("LibUIInterface.clazz--->>>javaUIInterfaceFinish");
	}
	
	/**
	 * Reads the file in 2048-byte chunks into memory and decodes it with the platform default
	 * charset. A missing file or read error is printed and leaves the result as an empty string.
	 */
	public String javaUIGetConfigureXml() {
		String result = "";
		try {
			FileInputStream fis = new FileInputStream(xmlPath + xmlName);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(2048);
			byte[] buffer = new byte[2048];
			int len = 0;
			while (-1 != (len = fis.read(buffer))) {
				bos.write(buffer, 0, len);
			}
			fis.close();
			result = new String(bos.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogUtils.i("LibUIInterface.clazz--->>>javaUIGetConfigureXml result:"+result);
		return result;
	}

	/**
	 * Writes all of buf; len is only used in the log. mkdir creates just the final DeviceList
	 * folder. Any exception yields false, otherwise true.
	 */
	public boolean javaUISetConfigureXml(byte[] buf, int len) {
		LogUtils.i("LibUIInterface.clazz--->>>javaUISetConfigureXml len:"+len+",srt3:"+new String(buf));
		BufferedOutputStream bos = null;
		try {
			File dir = new File(xmlPath);
			File file = new File(xmlPath + xmlName);
			if (!dir.exists()) {
				dir.mkdir();
			}
			// The result only affects logging. An existing file is still overwritten, because
			// FileOutputStream truncates it.
			boolean success = file.createNewFile();
			if (success) {
				LogUtils.i("LibUIInterface.clazz--->>>javaUISetConfigureXml createNewFile success");
			}
			bos = new BufferedOutputStream(new FileOutputStream(file));
			bos.write(buf);
			bos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally{
			if(bos != null){
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}


	public native void nativeInitUIInterface();
}
