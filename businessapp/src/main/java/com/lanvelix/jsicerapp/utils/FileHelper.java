/*
 * Wraps reads and writes of files in a "module" folder on external storage, and reports the app's
 * internal files path and whether external storage is mounted. The constructor captures the
 * storage state and both root paths once, and each file method builds its path from the captured
 * external root plus "module" and the given name. createSDFile creates the folder and the file,
 * and writeSDFile calls it before writing text. writeSDImg, the readers and deleteSDFile expect
 * the folder or file to exist already. None of the file methods checks hasSD before touching
 * storage.
 */
package com.lanvelix.jsicerapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

/**
 * Android平台内置存储器和SD卡文件读写操作的工具类。
 * 
 */
public class FileHelper {

	private Context context;
	private String SDPATH;
	private String FILESPATH;
	private boolean hasSD = false; // 是否有SD卡

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public FileHelper(Context context) {
		this.context = context;
		// Captured once here; if storage is mounted or removed later, hasSD() still reports the
		// state seen at construction.
		hasSD = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		SDPATH = Environment.getExternalStorageDirectory().getPath();
		FILESPATH = this.context.getFilesDir().getPath();
	}

	/**
	 * 在SD卡上创建文件
	 * 
	 * @throws IOException
	 */
	public File createSDFile(String fileName) throws IOException {
		File file = new File(SDPATH + File.separator + "module" + File.separator + fileName);
		if (!file.exists()){
		    // Any missing folders on the way are created; a file that already exists is returned
		    // as is, without being emptied.
		    file.getParentFile().mkdirs();
		    file.createNewFile();
		}
		return file;
	}
	
	/**
	 * 判断SD卡上的文件是否存在
	 */
	public boolean existsFile(String fileName) {
		// File collapses the doubled slashes, so this names the same file that createSDFile builds
		// with File.separator.
		File file = new File(SDPATH + "//module//" + fileName);
		return file.exists();
	}

	/**
	 * 删除SD卡上的文件
	 * 
	 * @param fileName
	 */
	public boolean deleteSDFile(String fileName) {
		File file = new File(SDPATH + "//module//" + fileName);
		if (file == null || !file.exists() || file.isDirectory())
			return false;
		return file.delete();
	}
	
	/**
	 * 向SD卡文件写入字符串
	 * 
	 * @param write_str
	 */
	public void writeSDFile(String write_str, String fileName) {
		try {
			createSDFile(fileName);
			// createSDFile above ensures the folder and file exist; the writer then replaces any
			// earlier content rather than appending to it.
			FileWriter fileWriter = new FileWriter(SDPATH + "//module//" + fileName);
			try {
				fileWriter.write(write_str);
				fileWriter.flush();
			} finally {
				fileWriter.close();
			}

		} catch (Exception e) {
			// Failures are only logged, so callers cannot tell that the write did not happen.
			e.printStackTrace();
			Log.e("writeSDFile", ">>>>writeSDFile: " + e.getMessage());
		}
	}
	
	/**
	 * 向SD卡写入二进制文件
	 * 
	 * @param inputStream
	 * @param fileName
	 */
	public void writeSDImg(InputStream inputStream, String fileName) throws IOException {
		try {
			// The module folder is not created here, so it must already exist. An I/O error ends
			// the copy and goes on to the caller.
			File file = new File(SDPATH + "//module//" + fileName);
			FileOutputStream outputStream = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[2048];
				int length;
				while ((length = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, length);
				}
			} finally {
				try {
					// The nested finally closes the output file even if closing the caller's input
					// stream throws; this method takes ownership of inputStream and closes it.
					inputStream.close();
				} finally {
					outputStream.close();
				}
			}

		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 读取SD卡中文件的内容
	 * 
	 * @param fileName
	 */
	public String[] readSDFile(String fileName) {
		BufferedReader reader = null;
		File file = new File(SDPATH + "//module//" + fileName);
		// Holds at most five values; slots stay null for lines that were never read, and all five
		// are null when the file cannot be opened.
		String[] readContent = new String[5];
		try {
			reader = new BufferedReader(new FileReader(file));
			int count = 0;
			while (reader.ready()) {
				// Keeps the text between the first and second "="; e.g. "name=abc" stores "abc". A
				// line without "=" or with nothing after it, or a sixth line, throws, and the
				// catch stops reading.
				readContent[count++] = reader.readLine().split("=")[1];
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return readContent;
	}
	
	public String readZZ(String fileName) {
		BufferedReader reader = null;
		File file = new File(SDPATH + "//module//" + fileName);
		String ZZcode = "";
		try {
			reader = new BufferedReader(new FileReader(file));
			while (reader.ready()) {
				// Each line overwrites the previous one, so the result is the file's last line, or
				// "" when the file is missing or empty.
				ZZcode = reader.readLine();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ZZcode;
	}
	
	public Bitmap readPDF(String fileName) {
		Bitmap bitmap = null;
		File file = new File(SDPATH + "//module//" + fileName);
		if (file.exists()) {
			System.out.println("11111111111111");
			// decodeFile returns null when the content is not a decodable image, so the result is
			// null both then and when the file is absent.
			bitmap = BitmapFactory.decodeFile(SDPATH + "//module//" + fileName);
		}
		return bitmap;
	}

	/**
	 * 取得应用程序文件开发路径 /data/data/package-name/files
	 */
	public String getFILESPATH() {
		return this.FILESPATH;
	}

	/**
	 * 取得SD卡的路径
	 */
	public String getSDPATH() {
		return this.SDPATH;
	}

	/**
	 * 判断是否有SD卡
	 */
	public boolean hasSD() {
		return this.hasSD;
	}
}
