/*
 * Checks a remote version descriptor and, when it differs from the installed version, downloads
 * and installs the new APK. onCreate shows a loading dialog whose onLoad starts CheckVersionTask
 * on a background thread. That thread parses UpdataInfo and posts code 1 (same version), 2
 * (different) or 3 (error) to handler, which updates the button on the UI thread. Clicking the
 * button sets newFile and starts DownLoadFile, which writes the APK, checks it against this app's
 * own signature and posts 1 or 0 to downLoadHandler, which then either launches the installer or
 * re-enables the button.
 */
package com.calletor;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbDialogFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.calletor.util.Contents;
import com.calletor.util.UpdataInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * @ClassName: UpdateActivity 
 * @Description: 检查更新
 *
 */
public class UpdateActivity extends AbActivity {
	/**
	 * Set by CheckVersionTask; handler case 2 and the download thread read it, which is why the
	 * button is enabled only after it has been filled.
	 */
	UpdataInfo info;
	Handler handler;
	Handler downLoadHandler;
	TextView tvTarget;
	TextView tvVersion;
	Button btn;
	ProgressBar progressBar;
	String localVersion;
	AbLoadDialogFragment dialogFragment;
	String newFile="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_update);
		Contents.initTitle(this, "检查更新");
		tvTarget = (TextView) findViewById(R.id.tv_update_target);
		tvVersion = (TextView) findViewById(R.id.tv_update_version);	
		btn = (Button) findViewById(R.id.btn_update);
		progressBar=(ProgressBar) findViewById(R.id.progressbar_update);
		progressBar.setVisibility(View.GONE);
		btn.setText("立即更新");
		// Stays disabled until handler receives code 2, so a download cannot start before info
		// exists.
		btn.setEnabled(false);
		tvTarget.setText("");
		localVersion = getVersion();
		tvVersion.setText("目前版本  v"+ localVersion);
		dialogFragment = AbDialogUtil.showLoadDialog(this, R.drawable.ic_load, "正在检查版本");
		dialogFragment.setAbDialogOnLoadListener(new AbDialogFragment.AbDialogOnLoadListener() {
		            @Override
		            public void onLoad() {
		            	new Thread(new CheckVersionTask()).start();
		            }
		    });
		 // Created on the UI thread in onCreate, so messages posted to it from worker threads are
		 // handled there and may touch views.
		 handler = new Handler(){
			  public void handleMessage(android.os.Message msg) {
				  dialogFragment.loadFinish();
					switch (msg.what) {
					case 1:
						 btn.setText("已是最新版本");
						break;
					// Any mismatch counts as an update, not only a newer version: local "1.2" and
					// remote "1.1" still land here.
					case 2:
						tvTarget.setText("最新版本:"+ info.getVersion());
						btn.setText("立即更新");
						btn.setEnabled(true);
						break;
					default:
						AbToastUtil.showToast(UpdateActivity.this, "检查版本异常,请稍后再试");
						btn.setEnabled(false);						
						break;

					}
				}
		 };
   	 downLoadHandler = new Handler(){
   		public void handleMessage(android.os.Message msg) {	
				if (msg.what == 1) {
					btn.setText("正在安装");
					btn.setEnabled(false);
					installApk(newFile);
				} else {
					btn.setText("立即下载");
					btn.setEnabled(true);
					AbToastUtil.showToast(UpdateActivity.this, "下载异常请重试");
				} 
   		}};
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn.setText("正在下载...");
				btn.setEnabled(false);
				AbToastUtil.showToast(UpdateActivity.this, "请不要关闭本页，下载完成后 将会自动安装");
				// The file name embeds the remote version; version "2.0" gives "<external
				// storage>/dxapp2.0.apk". DownLoadFile and installApk both read this field.
				newFile = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/dxapp"
						+ info.getVersion() + ".apk";
				new DownLoadFile().start();
							
			}
		});
	}
	
	// 检查更新的线程
	public class CheckVersionTask implements Runnable {
		InputStream is;

		public void run() {
			try {
				String path = getResources().getString(R.string.update_url);
				URL url = new URL(path);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					is = conn.getInputStream();
				}
				info = Contents.getUpdataInfo(is);
				// Plain string equality; a null remote version throws here and is reported as code
				// 3 through the catch.
				if (info.getVersion().equals(localVersion)) {
					Log.i("Version", "版本号相同");
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					// 更新UI
					// 更新UI线程
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
				// showToastInThread is used because this code runs off the UI thread.
				AbToastUtil.showToastInThread(UpdateActivity.this, "版本检查失败");
			}
		}
	}
	
	  class DownLoadFile  extends Thread{
		@Override
		public void run() {	
			try {
				HttpGet httpGet = new HttpGet(info.getUrl());
				HttpResponse httpResponse = new DefaultHttpClient()
						.execute(httpGet);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					InputStream is = httpResponse.getEntity().getContent();
					FileOutputStream fos = new FileOutputStream(newFile);
					// Copies the body in 8 KB chunks until read returns -1 at end of stream.
					byte buffer[] = new byte[1024 * 8];
					for (;;) {
						int count = is.read(buffer);
						if (count == -1)
							break;
						fos.write(buffer, 0, count);
					}
					fos.close();
					is.close();
				}
				// Only an archive that passes hasOwnSignature produces message 1 and reaches
				// installApk; every other outcome posts 0.
				downLoadHandler.sendEmptyMessage(hasOwnSignature(newFile) ? 1 : 0);
			} catch (Exception e) {
				AbToastUtil.showToastInThread(UpdateActivity.this, "网络异常");
				// lets the user retry the download
				downLoadHandler.sendEmptyMessage(0);
			}		
		}
	}
	
	
	/**
	 * Returns true only when the archive at filename parses, is signed, has this app's package
	 * name, and carries a signature array equal, element by element and in order, to the installed
	 * app's. Missing data or any exception yields false.
	 */
	private boolean hasOwnSignature(String filename) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(filename, PackageManager.GET_SIGNATURES);
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| own.signatures == null) {
				return false;
			}
			return getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, own.signatures);
		} catch (Exception e) {
			return false;
		}
	}

	// 安装APK的操作
	private void installApk(String filename) {
		File file = new File(filename);
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		// ACTION_VIEW with the package-archive MIME type hands the file to the system installer;
		// FLAG_ACTIVITY_NEW_TASK lets it start as a new task.
		intent.setDataAndType(Uri.fromFile(file), type);
		startActivity(intent);
	}
	



	public String getVersion() {
		// Returned unchanged when the package lookup fails, so the version label and the
		// comparison in CheckVersionTask see this text instead of a version name.
		String version = "无法获取版本号";
		try {
			PackageManager pm = this.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (Exception ex) {
		}
		return version;
	}
	
}
