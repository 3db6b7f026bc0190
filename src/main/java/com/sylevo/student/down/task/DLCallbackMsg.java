/*
 * Carries one download's state and progress to whoever listens for download callbacks. All fields
 * are public and mutable, so a message is either filled field by field after the no-argument
 * constructor or built through one of three constructors that fill growing subsets of fields.
 * Fields a constructor does not touch keep Java defaults (null or 0).
 */
package com.sylevo.student.down.task;

public class DLCallbackMsg {

	public String mKey;
	public State mState; // 下载状态 枚举类型 start,pause,cancel,success,fail,receive,refresh
	public long mDownloadedbytes; // 已经下载了多少字节
	public long mTotalbytes; // 文件总字节数
	public String mSavepath; // 文件保存路径
	public String mFilename; // 文件名称
	public String mErrorStr; // 出错信息
	public long mSpeed; // 下载速度
	public String mType; // down load type 类型
	public String mAppIconName; // 软件下载的图标名称
	public int mDownloadType; // 下载类型
	public int mAppType; // 软件类型
	public String mPackName; // 软件包名
	/**
	 * Among the constructors only the widest one sets this; otherwise it stays 0 unless assigned
	 * directly.
	 */
	public long mPosition;

	public enum State {
		START(), PAUSE(), CANCEL(), SUCCESS(), FAIL(), RECEIVE(), REFRESH()
	}

	/**
	 * Leaves every field at its default, so the caller must assign the public fields itself.
	 */
	public DLCallbackMsg() {
		super();
	}

	/**
	 * The String type argument goes into mType, not into the int mDownloadType; package, app type,
	 * icon and position stay unset.
	 */
	public DLCallbackMsg(State mState, String mKey, String mFileMd5,
			long mDownloadedbytes, long mTotalbytes, String mSavepath,
			String mFilename, String mErrorStr, long mSpeed, String mDownloadType) {
		super();
		this.mKey = mKey;
		this.mState = mState;
		this.mDownloadedbytes = mDownloadedbytes;
		this.mTotalbytes = mTotalbytes;
		this.mSavepath = mSavepath;
		this.mFilename = mFilename;
		this.mErrorStr = mErrorStr;
		this.mSpeed = mSpeed;
		this.mType = mDownloadType;
	}

	/**
	 * Package-private variant: same assignments as the public ten-argument form plus the icon
	 * name.
	 */
	DLCallbackMsg(State mState, String mKey, String mFileMd5,
			long mDownloadedbytes, long mTotalbytes, String mSavepath,
			String mFilename, String mErrorStr, long mSpeed, String mDownloadType,
			String mAppIconName) {
		super();
		this.mKey = mKey;
		this.mState = mState;
		this.mDownloadedbytes = mDownloadedbytes;
		this.mTotalbytes = mTotalbytes;
		this.mSavepath = mSavepath;
		this.mFilename = mFilename;
		this.mErrorStr = mErrorStr;
		this.mSpeed = mSpeed;
		this.mType = mDownloadType;
		this.mAppIconName = mAppIconName;
	}

	/**
	 * Widest form: the String type fills mType while the int downloadType fills mDownloadType, so
	 * both type fields come from separate arguments.
	 */
	public DLCallbackMsg(State mState, String mKey, String mFileMd5,
			long mDownloadedbytes, long mTotalbytes, String mSavepath,
			String mFilename, String mErrorStr, long mSpeed,
			String mDownloadType, String packName, int appType,
			int downloadType, long position) {
		super();
		this.mKey = mKey;
		this.mState = mState;
		this.mDownloadedbytes = mDownloadedbytes;
		this.mTotalbytes = mTotalbytes;
		this.mSavepath = mSavepath;
		this.mFilename = mFilename;
		this.mErrorStr = mErrorStr;
		this.mSpeed = mSpeed;
		this.mType = mDownloadType;
		this.mPackName = packName;
		this.mAppType = appType;
		this.mDownloadType = downloadType;
		this.mPosition = position;
	}



}
