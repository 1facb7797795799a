package audio

import androidx.lifecycle.MutableLiveData

/**
 * The recording state of a screen: state 1 while recording, 0 when stopped. The session that
 * records reports its amplitude here, and start, stop and amplitude go on to the listener.
 */
class Recorder {

    interface Listener {
        fun onRecordStart()
        fun onRecordStop()
        fun onAmplitude(amplitude: Float)
    }

    var listener: Listener? = null

    val state: MutableLiveData<Int> = object : MutableLiveData<Int>() {
        override fun setValue(value: Int?) {
            val changed = value != getValue()
            super.setValue(value)
            if (changed) {
                if (value == 1) listener?.onRecordStart() else listener?.onRecordStop()
            }
        }
    }

    var session: RecordingSession? = null

    var duration: Long = 0L

    var path: String = ""
}
