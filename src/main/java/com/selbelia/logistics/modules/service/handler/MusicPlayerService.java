/*
 * Foreground service that loops a raw audio clip and shows a lasting notification which opens
 * NavigationActivity. The static startService and stopService helpers set the stopped flag before
 * sending their intents. onDestroy reads that flag: if stopService did not set it, the service
 * starts itself again. Each start command plays the clip on a new thread, and START_STICKY asks
 * the system to recreate the service after it is killed.
 */
package com.selbelia.logistics.modules.service.handler;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import com.selbelia.logistics.AppSingleton;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.navigation.NavigationActivity;

/**
 * 前台服务，循环播放音频以保持应用运行
 */
public class MusicPlayerService extends Service {

	/**
	 * The same id is used in startForeground and in the cancel call in onDestroy.
	 */
	public static final int NOTICE_ID = 100;

	/**
	 * Set by stopService, so that onDestroy does not start the service again.
	 */
	private static boolean stopped;

	/**
	 * Starts service. If the service is already running, it is left alone.
	 */
	public static void startService(Context context) {
		// Reset before starting, so a later destroy that stopService did not cause restarts the
		// service again.
		stopped = false;
		context.startService(new Intent(context, MusicPlayerService.class));
	}

	/**
	 * Stops service.
	 */
	public static void stopService(Context context) {
		stopped = true;
		context.stopService(new Intent(context, MusicPlayerService.class));
	}

	/**
	 * 这个是实际播放音乐的对象
	 */
	private MediaPlayer mMediaPlayer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		//设置播放器音频资源
		mMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no_kill);
		//设置单曲循环
		mMediaPlayer.setLooping(true);

		// From Android O onward a notification needs a channel, so the builder is made with the
		// channel id there and without one below.
		Notification.Builder builder = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = "sanylocation";
			NotificationChannel channel = new NotificationChannel(channelId, "sanylocation", NotificationManager.IMPORTANCE_DEFAULT);
			channel.setDescription("notification_channel_description");
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// The channel is created only when it does not exist yet, so repeated onCreate calls
			// reuse it.
			if (notificationManager.getNotificationChannel(channelId) == null) {
				notificationManager.createNotificationChannel(channel);
			}
			builder = new Notification.Builder(this, channelId);
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(R.mipmap.ic_launcher);
		builder.setContentTitle("三一物流正在运行");
		builder.setContentText("三一物流正在运行，请不要关闭");
		Intent intent = new Intent(this, NavigationActivity.class);
		intent.putExtra("NavigationActivity:IS_NOTIFICATION", true);
		PendingIntent pendingIntent;
		// Android S and later require a mutability flag on a PendingIntent, so FLAG_IMMUTABLE is
		// used there.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
			pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		}
		builder.setContentIntent(pendingIntent);
		Notification notification = builder.build();
		// This must follow a startForegroundService start on Android O and later, which is how
		// onDestroy restarts the service.
		startForeground(NOTICE_ID, notification);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(this::startPlaySong).start();
		return START_STICKY;
	}

	//开始播放音乐
	private void startPlaySong() {
		// startPlaySong recreates the player after stopPlaySong has released it and set it to
		// null.
		if (mMediaPlayer == null) {
			mMediaPlayer = MediaPlayer.create(AppSingleton.getInstance().getAppContext(), R.raw.no_kill);
		}
		mMediaPlayer.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopPlaySong();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancel(NOTICE_ID);
		}
		// Unless stopService stopped it, the service starts itself again while being destroyed.
		if (stopped) {
			return;
		}
		// On O and later a background start must use startForegroundService, which onCreate
		// answers with startForeground.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForegroundService(new Intent(getApplicationContext(), MusicPlayerService.class));
		} else {
			startService(new Intent(getApplicationContext(), MusicPlayerService.class));
		}
	}

	//停止播放音乐
	private void stopPlaySong() {
		// The null check and the reset to null make repeated calls harmless and let startPlaySong
		// build a new player.
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
}
