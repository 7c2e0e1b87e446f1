/*
 * Records microphone audio into the directory named by SessionPref.audio, and passes place updates
 * to the DAO. startRecording builds a new MediaRecorder and names its file by how many files the
 * directory already holds. stopRecording ends the recording, frees the recorder and returns that
 * file's path.
 */
package ru.evritia.agitator.data.repositories

import android.media.MediaRecorder
import java.io.File
import java.io.IOException
import ru.evritia.agitator.data.local.dao.AppDao
import ru.evritia.agitator.data.local.entities.PlaceEntity
import ru.evritia.agitator.data.preferences.SessionPref
import timber.log.Timber

class SurveyRepository(private val local: AppDao) {
    private var mediaRecorder: MediaRecorder? = null
    private var output: String? = null
    private var audio = File(SessionPref.audio)

    /**
     * Creating the directory up front lets listFiles count its contents when recordings are named.
     */
    init {
        try {
            File(SessionPref.audio).mkdirs()
        } catch (e: IOException) {
            e.printStackTrace()
            Timber.e("Error create dir %s", Unit)
        }
        Timber.d("INIT RECORDER")
    }

    fun startRecording() {
        // A recorder left by a start that failed is released before a new one takes its place.
        mediaRecorder?.release()
        try {
            mediaRecorder = MediaRecorder()
            mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            mediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            // The path is built by joining strings, so SessionPref.audio must end with a
            // separator. With two files already present the new file is recording2.mp3, and a
            // missing directory counts as zero.
            output = (SessionPref.audio
                    + "recording" + (audio.listFiles()?.size ?: 0) + ".mp3")
            mediaRecorder!!.setOutputFile(output)
            mediaRecorder!!.prepare()
            mediaRecorder!!.start()
            // Set only after start succeeds, so a failed prepare or start leaves the flag
            // unchanged.
            isRecording = true
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    var isRecording = false

    fun stopRecording(): String {
        isRecording = false
        try {
            mediaRecorder?.stop()
        } catch (e: RuntimeException) {
            // stop() throws for a recorder that never started or got no audio yet
            e.printStackTrace()
        }
        mediaRecorder?.reset()
        mediaRecorder?.release()
        mediaRecorder = null
        // Returns the last path assigned in startRecording, or an empty string if none was ever
        // set.
        return output ?: ""
    }

    fun updatePlace(entity: PlaceEntity) {
        local.updatePlace(entity)
    }
}
