/*
 * Drives the in-app update. downloadAndInstallApk shows a confirm dialog, and its button starts a
 * worker thread that downloads the APK through DownloadHelper and then opens the package
 * installer. All UI work goes through one static Handler, which turns message codes into creating,
 * sizing and advancing the progress dialog, showing the confirm dialog or showing a failure toast.
 * initFromJava must run first, since it stores the context and creates that handler.
 */
package com.veltevio.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.veltevio.jni.usersystem.UserSystemConfig;
import com.veltevio.jni.usersystem.UserSystemManager;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;

public class UpdateHelper {
	private static Context mContext;
	private static Handler sProgressHandler;
	/**
	 * 显示下载进度的ProgressDialog
	 */
	private static ProgressDialog pd;

	public static void initFromJava(Context context) {

		mContext = context;
		// A Handler built without a looper binds to the calling thread's looper, so initFromJava
		// needs a thread that has one, and every dialog change then runs on it.
		sProgressHandler = new Handler() {
			// 2.覆写这个方法，处理消息
			@Override
			public void handleMessage(Message msg) {

				// Messages are handled in the order they were sent, so create comes before set-max
				// and updates; codes 1 and 2 also arrive from DownloadHelper.
				switch (msg.what) {
				// 取到传递过来的msg

				case MSG_TYPE_SET_MAX:
					setMaxProgress(msg.arg1);
					break;
				case MSG_TYPE_CREATE_PROGRESS:

					createProgressDialog();
					break;
				case MSG_TYPE_UPDATE_VALUE:
					updateProgress(msg.arg1);
					break;
				case MSG_TYPE_SHOW_UPDATE_HINT:
					AlertDialog.Builder builder = (AlertDialog.Builder) msg.obj;
					builder.show();
					break;
				case MSG_TYPE_SHOW_TOAST_HINT:
					String content = (String) msg.obj;
					// 显示toast提示
					Toast.makeText(mContext, content, Toast.LENGTH_LONG).show();
					// 结束关闭进度条框
					pd.dismiss();
					break;
				}

			}
		};
	}

	// Create progress dialog first
	public static void createProgressDialog() {
		// 1.创建一个ProgressDialog对象
		pd = new ProgressDialog(mContext);
		// 3.设置进度风格
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// 4.设置标题

		pd.setTitle(mContext.getApplicationInfo().name);
		pd.setMessage("正在更新..(KB)");
		if (UserSystemManager.isKoreaApk()) {
			// 4.设置message
			pd.setMessage("업데이트 중입니다..(KB)");
		}

		// 5.设置触摸屏幕和返回键操作无效
		pd.setCanceledOnTouchOutside(false);

		// Neither the back key nor an outside touch can close the dialog, so it stays until it is
		// dismissed on success or failure.
		pd.setCancelable(false);
		// 6.显示
		pd.show();
	}

	// Set the maximum progress based on transmit file
	public static void setMaxProgress(int maxBytes) {
		// Creates the dialog if a size message arrives before it exists. The maximum is shown in
		// whole KB, so 2,500,000 bytes becomes 2441.
		if (pd == null) {
			createProgressDialog();
		}
		// 2.设置max
		pd.setMax(maxBytes / 1024);
	}

	// Update progress based on transmit file
	public static void updateProgress(int downloadBytes) {
		if (pd == null) {
			createProgressDialog();
		}
		// Uses the same whole-KB division as the maximum, so 1,500 bytes shows as 1.
		pd.setProgress(downloadBytes / 1024);
	}

	private static final int MSG_TYPE_SET_MAX = 1; // 设置最大值

	private static final int MSG_TYPE_UPDATE_VALUE = 2; // 更新进度

	/**
	 * MSG_TYPE_SHOW_UPDATE_HINT: try to pop up a dialog to let user make a
	 * decision CANCEL or UPDATE
	 */
	private static final int MSG_TYPE_SHOW_UPDATE_HINT = 3;

	/**
	 * MSG_TYPE_SHOW_TOAST_HINT: show update fail dialog
	 */
	private static final int MSG_TYPE_SHOW_TOAST_HINT = 4;

	/**
	 * MSG_TYPE_CREATE_PROGRESS: create the progress dialog
	 */
	private static final int MSG_TYPE_CREATE_PROGRESS = 0;

	/**
	 * The download runs on a new thread because DownloadHelper blocks. Success opens the installer
	 * and dismisses the dialog, while any exception sends a toast message whose handler also
	 * dismisses it.
	 */
	public static void startUpdate(final String URL, final String savedPath) {
		// Download file to local SDCard
		// If downloading is successed, use Intent to jump to installation page

		new Thread() {
			@Override
			public void run() {
				// 1. Create message
				Message msg = new Message();
				msg.what = MSG_TYPE_CREATE_PROGRESS;
				sProgressHandler.sendMessage(msg);

				// 2. Start download
				DownloadHelper downloader = new DownloadHelper(mContext, URL,
						savedPath, sProgressHandler);

				try {
					File outfile = downloader.startDownload(true);
					// Sleep for some time and start intent
					sleep(100);
					installApk(outfile.toString());
					// Posted to the handler so the dismiss runs on the thread the dialog was
					// created on, not on this worker.
					sProgressHandler.post(new Runnable() {
						@Override
						public void run() {
							pd.dismiss();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Message toastMsg = new Message();
					toastMsg.what = MSG_TYPE_SHOW_TOAST_HINT;
					toastMsg.obj = "更新出现错误,请检查网络环境和SD卡容量!";
					if (UserSystemManager.isKoreaApk()) {
						toastMsg.obj = "업데이트 오류발생 시, 인터넷환경이나 SD카드 용량을 확인하여 주시기 바랍니다!";
					}
					sProgressHandler.sendMessage(toastMsg);
				}
			}
		}.start();
	}

	public static void downloadAndInstallApk(final String apkURL) {
		// Download file to local SDCard
		// If downloading is successed, use Intent to jump to installation page
		String fileName = apkURL.substring(apkURL.lastIndexOf("/") + 1);

		// The file name is everything after the last slash, so a/b/game.apk gives game.apk and a
		// URL with no slash is used whole; it is appended with no separator added.
		final String savedPath = Cocos2dxHelper.getAbsolutePathOnExternalStorage() + fileName;
		Log.e("cocos2d-x debug", "savedPath = " + savedPath);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("修罗武神");
		builder.setMessage("检测到新版本客户端\n点击确定开始下载\n(建议在WIFI连接情况下进行下载)");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startUpdate(apkURL, savedPath);
			}
		});
		// For a Korea APK the title, message and positive button are set again, replacing the
		// earlier ones, and both buttons start the same update.
		if (UserSystemManager.isKoreaApk()) {
			// 设置提示信息为 韩服 代码
			builder.setTitle("도룡쟁패");
			builder.setMessage("새로운 버전이 \n확인되었습니다.클릭하여 \n다운로드 하여 주시기 바랍니다");
			builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startUpdate(apkURL, savedPath);
				}
			});
		}
		// user can't cancel
		builder.setCancelable(false);

		// The builder travels in msg.obj so that show runs on the handler's thread.
		Message msg = new Message();
		msg.what = MSG_TYPE_SHOW_UPDATE_HINT;
		msg.obj = builder;
		sProgressHandler.sendMessage(msg);
	}

	public static void installApk(String filepath) {
		File file = new File(filepath);
		// Opens the system installer with the APK MIME type when the file exists; otherwise it
		// only shows a toast.
		if (file.exists()) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			mContext.startActivity(intent);
		} else {
			if(UserSystemManager.isKoreaApk()){
			Toast.makeText(mContext, "apk파일을 찾지 못하였습니다! 설치실패",
					Toast.LENGTH_LONG).show();
			}else{
			Toast.makeText(mContext, "找不到目标apk文件!安装失败", Toast.LENGTH_LONG)
					.show();
			}
		}
		checkOldFiles();
	}

	public static void checkOldFiles() {
		// The Jodo user system type skips cleanup; for other types the directory is removed on a
		// separate thread so the caller is not blocked.
		if (UserSystemManager.mUserSystemType == UserSystemConfig.UserSystemType.kUserSystemJodo) {
			return;
		}
		
		Thread checkThread = new Thread() {
			@Override
			public void run() {
				UtilsHelper.removeDirectory("/xgame_xlws");
			}
		};
		checkThread.start();

	}

	/**
	 * delete MODS and UserDefault.xml files under the given path
	 */
	public static void removeMODS(String filePath) {
		File file = new File(filePath);
		if (file.exists()) // 判断文件是否存在
		{
			if (file.isDirectory()) // 判断是否是目录
			{
				String fileNames[] = file.list();
				// list() returns null for unreadable directories
				if (fileNames != null) {
					for (int i = 0; i < fileNames.length; i++) {
						removeMODS(filePath + "/" + fileNames[i]);
					}
				}
			} else {
				Log.d("TAG", "check file name: " + file.getName());
				// Only files named exactly MODS or UserDefault.xml are deleted; directories are
				// walked but never removed.
				if (file.getName().equals("MODS")
						|| file.getName().equals("UserDefault.xml")) {
					Log.d("TAG", "delete file: " + file.getName());
					file.delete();

				}
			}
		}
	}
}
