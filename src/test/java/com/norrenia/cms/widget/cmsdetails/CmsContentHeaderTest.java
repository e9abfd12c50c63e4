/*
 * Drives the news header's listen-to-text control under Robolectric. Each test puts a header
 * inside a bare activity and feeds it a content entry. It then completes the text-to-speech
 * engine's init by hand and clicks the label or the voice picker. The label's text and whether its
 * left drawable is an AnimationDrawable show the playback state. The shadow engine's spoken list
 * and its stop and shutdown flags show what reached the engine. Because the header observes the
 * activity lifecycle, pausing and destroying the controller reach it too.
 */
package com.norrenia.cms.widget.cmsdetails;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.speech.tts.*;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.google.gson.Gson;
import com.norrenia.cms.R;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class CmsContentHeaderTest {
    private ActivityController<ComponentActivity> controller;
    private CmsContentHeader header;
    private TextView label;
    private TextView voicer;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume before the header is built
        // on it.
        controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        header = new CmsContentHeader(controller.get());
        controller.get().setContentView(header);
        // The isStopped and isShutdown assertions in voicerAndLifecycle depend on this
        // registration, since they are driven only through controller.pause() and destroy().
        controller.get().getLifecycle().addObserver(header);
        label = header.findViewById(R.id.news_heart_tv);
        voicer = header.findViewById(R.id.news_heart_voicer_tv);
    }

    /**
     * Setting the entry is what creates the engine, and the engine's init is then answered with
     * the given status. Returns null when the entry created no engine. Gson's fromJson reads
     * leniently, so the single-quoted, unquoted-key JSON parses.
     */
    private ShadowTextToSpeech listen(String entry, int initStatus) {
        header.setContentEntry(new Gson().fromJson(entry, ContentCmsInfoEntry.class));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts == null) return null;
        shadowOf(tts).getOnInitListener().onInit(initStatus);
        return shadowOf(tts);
    }

    /**
     * The tests see an AnimationDrawable here after a start or a resume, and not after a pause or
     * after playback ends.
     */
    private boolean animating() {
        return label.getCompoundDrawables()[0] instanceof AnimationDrawable;
    }

    @Test
    public void tapsStartPauseResumeAndItEnds() {
        // A news entry with audio_service 1.0 and a successful init shows the listen row.
        ShadowTextToSpeech tts = listen("{type:'news',fields:{audio_service:1.0}}", TextToSpeech.SUCCESS);
        assertEquals(View.VISIBLE, header.findViewById(R.id.news_heart_ll).getVisibility());
        // Clicks with no body set, and then with the two-character body ab, must leave the spoken
        // list empty.
        label.performClick();
        header.setBodyString("ab");
        label.performClick();
        assertTrue("no body, or one too short to trim, is not spoken", tts.getSpokenTextList().isEmpty());
        // The Java escape puts a literal backslash-n in the body. The assertion below shows it
        // splits the text into two utterances, and that neither the leading quote nor the trailing
        // quote and x is spoken.
        header.setBodyString("\"第一句。\\n第二句。\"x");

        label.performClick();
        assertEquals(Arrays.asList("第一句。", "第二句。"), tts.getSpokenTextList());
        assertEquals("正在播放", label.getText().toString());
        assertTrue(animating());
        // A click while playing stops the engine and offers 继续播放 rather than going back to the
        // idle label.
        label.performClick();
        assertTrue(tts.isStopped());
        assertEquals("继续播放", label.getText().toString());
        assertFalse(animating());
        // Resuming speaks again from the first sentence, so the third entry of the spoken list is
        // 第一句。.
        label.performClick();
        assertEquals("第一句。", tts.getSpokenTextList().get(2));
        assertEquals("正在播放", label.getText().toString());

        // Once the queued main-looper work runs, playback counts as finished: the label and
        // drawable return to the idle state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("听新闻", label.getText().toString());
        assertFalse(animating());
    }

    @Test
    public void offeredOnlyWhenAllowed() {
        // A video entry, or a news entry with audio_service 0.0, creates no engine, so listen
        // returns null.
        assertNull(listen("{type:'video',fields:{audio_service:1.0}}", TextToSpeech.SUCCESS));
        assertNull(listen("{type:'news',fields:{audio_service:0.0}}", TextToSpeech.SUCCESS));
        // An engine that reports ERROR on init leaves the listen row GONE.
        listen("{type:'news',fields:{audio_service:1.0}}", TextToSpeech.ERROR);
        assertEquals(View.GONE, header.findViewById(R.id.news_heart_ll).getVisibility());
    }

    @Test
    public void voicerAndLifecycle() {
        Voice voice = new Voice("zh-cn-a", Locale.CHINA, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, null);
        // The voice is registered with the shadow before the engine starts, so the picker dialog
        // lists it as item 0.
        ShadowTextToSpeech.addVoice(voice);
        ShadowTextToSpeech tts = listen("{type:'news',fields:{audio_service:1.0}}", TextToSpeech.SUCCESS);
        // Choosing item 0 shows the voice's name on the voicer label and makes it the engine's
        // current voice.
        voicer.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("zh-cn-a", voicer.getText().toString());
        assertEquals(voice, tts.getCurrentVoice());

        header.setBodyString("\"一。\"");
        label.performClick();
        // Pausing the activity stops speech and resets the label to 听新闻, unlike a click pause,
        // which shows 继续播放.
        controller.pause();
        assertTrue(tts.isStopped());
        assertEquals("听新闻", label.getText().toString());
        controller.resume();
        // After resume, a click starts playback again from the idle state.
        label.performClick();
        assertEquals("正在播放", label.getText().toString());
        // Destroying the activity shuts the engine down.
        controller.pause().destroy();
        assertTrue(tts.isShutdown());
    }
}
