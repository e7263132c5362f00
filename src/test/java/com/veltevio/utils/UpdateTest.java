/*
 * Runs the in-game update flow against a local HTTP server that serves a 3000-byte file.
 * UserSystemManager.update shows a confirm dialog; confirming downloads the file to external
 * storage off the main thread and then starts an install intent. UpdateHelper removes the old game
 * folder, except on the kUserSystemJodo channel. The tests also check the dialog texts per channel
 * and the package-added receiver, which deletes the downloaded file once its own package is
 * installed.
 */
package com.veltevio.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.veltevio.BaseActivity;
import com.veltevio.NativeSide;
import com.veltevio.jni.usersystem.UserSystemConfig.UserSystemType;
import com.veltevio.jni.usersystem.UserSystemManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.veltevio", shadows = { NativeSide.Callbacks.class, NativeSide.Manager.class, NativeSide.Notifications.class })
public class UpdateTest {

	// Zero bytes are enough, because only the length and equality with the downloaded file are
	// checked.
	private static final byte[] APK = new byte[3000];

	private BaseActivity activity;
	private HttpServer server;
	private String address;

	@Before
	public void startAndServe() throws Exception {
		// Marks external storage as mounted before the activity starts, so code that checks its
		// state finds it available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		// Port 0 picks a free port, which is read back into address after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			exchange.sendResponseHeaders(200, APK.length);
			exchange.getResponseBody().write(APK);
			exchange.close();
		});
		server.start();
		address = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	// Polls up to 200 times, 50 ms apart, or about 10 seconds. Each round drains the main looper,
	// because the download finishes on another thread and posts back. The first non-null value
	// ends the wait.
	private static <T> T await(Supplier<T> condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = condition.get();
			if (value != null) {
				return value;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	private AlertDialog confirmDialog(String url) {
		UserSystemManager.update(url);
		// update posts the dialog, so the looper is drained before the latest dialog is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void confirmedUpdateDownloadsInstallsAndRemovesOldFolder() throws Exception {
		File oldFolder = new File(Environment.getExternalStorageDirectory(), "xgame_xlws");
		oldFolder.mkdirs();
		// A file inside makes the folder non-empty, so removing it needs the recursive delete in
		// UtilsHelper.removeDirectory.
		new FileOutputStream(new File(oldFolder, "MODS")).close();

		AlertDialog dialog = confirmDialog(address + "/game.apk");
		assertEquals("修罗武神", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		Intent install = await(() -> shadowOf(activity).getNextStartedActivity());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The file is expected at the root of external storage, named after the last segment of
		// the URL.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "game.apk").getAbsolutePath(), apk.getAbsolutePath());
		assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
		// The folder is removed after the install intent starts, so its removal is awaited
		// separately; the lambda returns null while the folder exists.
		await(() -> oldFolder.exists() ? null : true);
	}

	@Test
	public void failedDownloadShowsToast() throws Exception {
		// No server context matches /missing.apk, so the server answers 404 and the download
		// fails.
		confirmDialog(address + "/missing.apk").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("更新出现错误,请检查网络环境和SD卡容量!", await(ShadowToast::getTextOfLatestToast));
	}

	@Test
	public void koreaChannelsGetKoreanTexts() {
		// Setting the static channel type directly switches the dialog to its Korean title and
		// button text.
		UserSystemManager.mUserSystemType = UserSystemType.kUserSystemKoreag;
		AlertDialog dialog = confirmDialog(address + "/game.apk");
		assertEquals("도룡쟁패", shadowOf(dialog).getTitle());
		assertEquals("확인", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void jodoKeepsOldFolder() {
		File oldFolder = new File(Environment.getExternalStorageDirectory(), "xgame_xlws");
		oldFolder.mkdirs();
		UserSystemManager.mUserSystemType = UserSystemType.kUserSystemJodo;
		// checkOldFiles is called directly; for kUserSystemJodo the folder must stay.
		UpdateHelper.checkOldFiles();
		assertTrue(oldFolder.exists());
	}

	/**
	 * Robolectric registers the manifest's receiver without its data scheme, so it never matches a
	 * broadcast with a package Uri: the receiver that the manifest resolves gets the intent here.
	 */
	private void deliverPackageAdded(String packageName) throws Exception {
		// Carries the package name in a package: Uri, as package-added broadcasts do.
		Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
		List<ResolveInfo> receivers = activity.getPackageManager().queryBroadcastReceivers(intent, 0);
		// Exactly one receiver in the manifest must handle package-added; the test creates it by
		// class name and calls it directly.
		assertEquals(1, receivers.size());
		BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance();
		receiver.onReceive(activity, intent);
	}

	@Test
	public void receiverDeletesDownloadedApkOnlyForOwnPackage() throws Exception {
		File apk = new File(Environment.getExternalStorageDirectory(), "game.apk");
		apk.getParentFile().mkdirs();
		new FileOutputStream(apk).close();
		// The receiver finds the file to delete by the path stored under UPDATED_APK_NAME in
		// FLAMINGO_GAME.
		SharedPreferences preferences = activity.getSharedPreferences("FLAMINGO_GAME", Context.MODE_PRIVATE);
		preferences.edit().putString("UPDATED_APK_NAME", apk.getPath()).commit();

		// Another package's install must leave both the file and the stored path alone.
		deliverPackageAdded("com.other");
		assertTrue(apk.exists());
		assertEquals(apk.getPath(), preferences.getString("UPDATED_APK_NAME", null));

		deliverPackageAdded(activity.getPackageName());
		assertFalse(apk.exists());
		// After the delete, the stored path is reset to empty rather than removed.
		assertEquals("", preferences.getString("UPDATED_APK_NAME", null));
	}
}
