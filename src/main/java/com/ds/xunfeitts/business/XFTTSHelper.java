/*
 * Reads text aloud through the platform speech engine. The constructor starts the engine and
 * reports whether it is ready. startSpeaking splits the text and queues every sentence, using its
 * index as the utterance id. Progress callbacks are posted to the main thread, where they update
 * current and playState. Pause stops the engine and resume requeues from current; stop, failure
 * and the last sentence finishing all return to STATE_IDLE. Callers should wait for onSuccessed
 * before speaking and call destory when done, which shuts the engine down.
 */
package com.ds.xunfeitts.business;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads text aloud with the host's speech engine (android.speech.tts.TextToSpeech). The engine
 * cannot pause, so the text is spoken in sentences: a pause stops it and a resume speaks again
 * from the sentence that was playing.
 */
public class XFTTSHelper {
    public static final String STATE_IDLE = "XFSPEAKSTATE_IDLE";
    public static final String STATE_PLAYING = "XFSPEAKSTATE_PLAYING";
    public static final String STATE_PAUSE = "XFSPEAKSTATE_PAUSE";

    public interface XFInitListener {
        void onSuccessed();

        void onFailed();

        void onDefaultVoicer(String name);
    }

    public interface XFSpeackListener {
        void onSpeakBegin();

        void onSpeakPaused();

        void onSpeakResumed();

        void onCompleted();

        void onSpeackFailed();
    }

    public interface XFVoicerListener {
        void onChangeSussced(String name);
    }

    private final Context context;
    private final TextToSpeech tts;
    private final Handler main = new Handler(Looper.getMainLooper());
    private XFSpeackListener speakListener;
    /**
     * Holds one of the three STATE_ constants; the engine callbacks change it only through the
     * main-thread handler.
     */
    private String playState = STATE_IDLE;
    private List<String> sentences = new ArrayList<>();
    /**
     * Index of the sentence the engine last started; resume restarts from it.
     */
    private int current;

    public XFTTSHelper(Context context, XFInitListener initListener) {
        this.context = context;
        // Initialisation is asynchronous; speak calls made before SUCCESS arrives return an error,
        // which speakFrom turns into onSpeackFailed.
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                initListener.onSuccessed();
                initListener.onDefaultVoicer(getCurrentVoicerName());
            } else {
                initListener.onFailed();
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                // The id is the sentence index set in speakFrom, so "3" marks the fourth sentence.
                main.post(() -> current = Integer.parseInt(utteranceId));
            }

            @Override
            public void onDone(String utteranceId) {
                main.post(() -> {
                    // Completion is reported only while playing and only for the last index, so a
                    // sentence that ends after a pause or stop reports nothing.
                    if (STATE_PLAYING.equals(playState) && Integer.parseInt(utteranceId) == sentences.size() - 1) {
                        playState = STATE_IDLE;
                        if (speakListener != null) speakListener.onCompleted();
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
                // An error in any sentence ends the whole reading.
                main.post(() -> fail());
            }
        });
    }

    public void setXfSpeackListener(XFSpeackListener listener) {
        speakListener = listener;
    }

    public String getPlayState() {
        return playState;
    }

    public void startSpeaking(String text) {
        // Replaces the previous sentence list; speakFrom flushes whatever the engine still had
        // queued.
        sentences = split(text);
        // Empty or whitespace-only text gives no sentences, so nothing is spoken and onSpeakBegin
        // is not called.
        if (speakFrom(0) && speakListener != null) {
            speakListener.onSpeakBegin();
        }
    }

    public void pauseSpeaking() {
        playState = STATE_PAUSE;
        // Stopping clears the engine queue; the position survives in current.
        tts.stop();
        if (speakListener != null) speakListener.onSpeakPaused();
    }

    public void resumeSpeaking() {
        // Requeues from the sentence that was playing, so that sentence is heard again from its
        // start.
        if (speakFrom(current) && speakListener != null) {
            speakListener.onSpeakResumed();
        }
    }

    /** Stops reading and reports the end as a finished reading does. */
    public void stopSpeaking() {
        playState = STATE_IDLE;
        tts.stop();
        if (speakListener != null) speakListener.onCompleted();
    }

    public void destory() {
        stopSpeaking();
        // After shutdown this helper cannot speak again.
        tts.shutdown();
    }

    public String getCurrentVoicerName() {
        Voice voice = tts.getVoice();
        return voice == null ? "" : voice.getName();
    }

    /** Lists the engine's voices; a choice becomes the voice of the next sentences. */
    public void showVoicerListDialog(XFVoicerListener listener) {
        // Copying the voice set into a list fixes an order, so names[which] and voices.get(which)
        // refer to the same voice.
        List<Voice> voices = tts.getVoices() == null ? new ArrayList<>() : new ArrayList<>(tts.getVoices());
        String[] names = new String[voices.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = voices.get(i).getName();
        }
        new AlertDialog.Builder(context).setItems(names, (dialog, which) -> {
            // When setVoice fails, the voice stays as it was and the listener is not told.
            if (tts.setVoice(voices.get(which)) == TextToSpeech.SUCCESS) {
                listener.onChangeSussced(names[which]);
            }
        }).show();
    }

    private boolean speakFrom(int index) {
        current = index;
        for (int i = index; i < sentences.size(); i++) {
            // The first sentence flushes whatever was queued; the rest are appended behind it.
            int mode = i == index ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD;
            // Utterance ids are the sentence indices, which the progress listener parses back into
            // numbers.
            if (tts.speak(sentences.get(i), mode, null, String.valueOf(i)) != TextToSpeech.SUCCESS) {
                fail();
                return false;
            }
        }
        // An index at or past the end, such as 0 with no sentences, leaves the helper idle and
        // returns false.
        playState = sentences.size() > index ? STATE_PLAYING : STATE_IDLE;
        return playState.equals(STATE_PLAYING);
    }

    private void fail() {
        playState = STATE_IDLE;
        tts.stop();
        if (speakListener != null) speakListener.onSpeackFailed();
    }

    /** Sentences no longer than the engine takes at once. */
    private static List<String> split(String text) {
        List<String> list = new ArrayList<>();
        int max = TextToSpeech.getMaxSpeechInputLength();
        // The lookbehind splits after each sentence mark or newline and keeps the mark with its
        // sentence: "A。B！C" gives "A。", "B！" and "C".
        for (String s : text.split("(?<=[。！？!?；;\\n])")) {
            // Longer sentences are cut into max-length pieces; trimming then drops any piece that
            // is only whitespace.
            for (int i = 0; i < s.length(); i += max) {
                String part = s.substring(i, Math.min(s.length(), i + max)).trim();
                if (!part.isEmpty()) list.add(part);
            }
        }
        return list;
    }
}
