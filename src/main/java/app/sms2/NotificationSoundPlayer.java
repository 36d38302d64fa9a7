/*
 * Plays a message style's sound resource through a new MediaPlayer and does nothing for the NONE
 * style.
 */
package app.sms2;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import app.util.AppState;
import com.valvirix.mobilebank.ui.util.MessageStyle;

public class NotificationSoundPlayer {
	public static void playSound(MessageStyle style) {
		if (style.equals(MessageStyle.NONE)) {
			return;
		}

		MediaPlayer mp = MediaPlayer.create(AppState.getContext(),
				style.getResource());
		mp.start();
	}

	/**
	 * Uses the app-wide style and plays only in normal ringer mode. A missing audio service counts
	 * as silent, so nothing plays.
	 */
	public static synchronized void playIfRinging() {
		MessageStyle style = AppState.getMessageStyle();

		if (style.equals(MessageStyle.NONE)) {
			return;
		}
		AudioManager audioManager = ((AudioManager) AppState.getContext()
				.getSystemService(Context.AUDIO_SERVICE));
		int ringerMode = audioManager != null ? audioManager.getRingerMode()
				: AudioManager.RINGER_MODE_SILENT;

		if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
			MediaPlayer mp = MediaPlayer.create(AppState.getContext(),
					style.getResource());
			mp.start();
		}
	}
}
