/*
 * Downloads a support voice message into the cache directory and plays it with a MediaPlayer kept
 * on the activity, updating the button and status text as it goes. The button stays disabled until
 * playback starts or a failure is shown. Completion and playback errors both go through
 * stopSupportAudio.
 */
package com.elrevex.onlineresults.support

import android.media.MediaPlayer
import android.widget.ImageButton
import android.widget.TextView
import com.gtmatkanew.android.AppKeyHolderClass
import com.elrevex.onlineresults.session.MySession

suspend fun playSupportAudio(playButton: ImageButton, durationText: TextView, activity: SupportChatActivity, messageId: Long) {
    playButton.isEnabled = false
    durationText.text = "Loading audio..."

    try {
        val session = MySession(activity)
        val audioFile = SupportMediaLoader.loadAudio(
            messageId,
            AppKeyHolderClass().getAppKey(),
            "Prod",
            session.session_userid,
            activity.cacheDir
        )

        // A null or missing file stops here with the button enabled again, so the user can retry.
        if (audioFile == null || !audioFile.exists()) {
            durationText.text = "Unable to load audio"
            playButton.isEnabled = true
            return
        }

        activity.audioPlayer = MediaPlayer()
        activity.currentlyPlayingAudioId = messageId
        activity.audioPlayer?.apply {
            setDataSource(audioFile.absolutePath)
            // Playback starts only here, once prepareAsync below has finished.
            setOnPreparedListener {
                start()
                playButton.setImageResource(android.R.drawable.ic_media_pause)
                durationText.text = "Playing audio..."
                playButton.isEnabled = true
            }
            setOnCompletionListener { activity.stopSupportAudio() }
            setOnErrorListener { _, _, _ ->
                activity.stopSupportAudio()
                durationText.text = "Unable to play audio"
                // Returning true marks the error handled, so the completion listener is not called
                // as well.
                true
            }
        }
        activity.audioPlayer?.prepareAsync()
    } catch (e: Exception) {
        e.printStackTrace()
        activity.stopSupportAudio()
        durationText.text = "Unable to play audio"
        playButton.isEnabled = true
    }
}
