/*
 * Adapts BdWriteFile for download tasks, filling its inherited fields right after super(url, null)
 * either from explicit resume data or from one file path.
 */
package com.sylevo.student.down.task;

import java.io.File;

import com.sylevo.student.down.writefile.BdWriteFile;
import com.sylevo.student.down.writefile.IWriteFileObserver;

/**
 * 下载项目中的写文件操作。
 * 
 */
public class DLWriteFile extends BdWriteFile {
	/**
	 * 写文件构造函数
	 * @param key
	 * @param url
	 * @param fileDir
	 * @param filename
	 * @param totalLength 文件总长度
	 * @param currentLength 已经写入的文件长度
	 * @param observer
	 */
	public DLWriteFile(String key, String url, String fileDir, String filename,
			long totalLength, long currentLength, IWriteFileObserver observer) {
		super(url, null);
		this.mKey = key;
		this.mUrl = url;
		this.mFileDir = fileDir;
		this.mFilename = filename;
		this.mTotalLength = totalLength;
		this.mCurrentLength = currentLength;
		this.mObserver = observer;
		this.mIsReplace = false;
	}

	public DLWriteFile(String url, String filePath) {
		super(url, null);
		File file = new File(filePath);
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		this.mFileDir = file.getParent();
		// Splits at the last dot, keeping it in the extension: "/sd/a.tar.gz" gives dir "/sd",
		// name "a.tar", extension ".gz"; ".nomedia" has dot 0, so it stays whole with a null
		// extension.
		this.mFilename = dot > 0 ? name.substring(0, dot) : name;
		this.mExtendName = dot > 0 ? name.substring(dot) : null;
	}

}
