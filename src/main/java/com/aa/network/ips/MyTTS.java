/*
 * Keeps one app-wide TextToSpeech and speaks one string at a time on it. Until onInit reports
 * success, ready is false: setLocale only stores the locale, and speak keeps its text in pending
 * for onInit to speak. setEngine replaces the TextToSpeech, which starts that wait again.
 */
package com.aa.network.ips;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * One TextToSpeech for the app: getInstance(context).setEngine(..).setLocale(..).speak(text);
 * Stopspeak() cuts off what is being spoken. Text asked for before the engine is ready is spoken once it is.
 */
public class MyTTS implements TextToSpeech.OnInitListener {

    private static MyTTS instance;
    private final Context context;
    private TextToSpeech tts;
    private String engine;
    private Locale locale = Locale.getDefault();
    private boolean ready = false;
    private String pending;

    private MyTTS(Context context) {
        this.context = context.getApplicationContext();
        tts = new TextToSpeech(this.context, this);
    }

    public static synchronized MyTTS getInstance(Context context) {
        if (instance == null) instance = new MyTTS(context);
        return instance;
    }

    public MyTTS setEngine(String engineName) {
        if (engineName != null && !engineName.equals(engine)) {
            engine = engineName;
            // Clearing ready before the swap makes speak hold text until the new engine's onInit
            // runs, and text already held survives the swap.
            ready = false;
            tts.shutdown();
            tts = new TextToSpeech(context, this, engineName);
        }
        return this;
    }

    public MyTTS setLocale(Locale locale) {
        this.locale = locale;
        if (ready) tts.setLanguage(locale);
        return this;
    }

    public void speak(String text) {
        if (!ready) {
            // Only the latest text is held, so a second call before init replaces the first.
            pending = text;
            return;
        }
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "MyTTS");
    }

    public void Stopspeak() {
        pending = null;
        if (ready) tts.stop();
    }

    @Override
    public void onInit(int status) {
        // On a failed init, ready stays false and later text only keeps replacing pending.
        if (status != TextToSpeech.SUCCESS) return;
        ready = true;
        tts.setLanguage(locale);
        if (pending != null) {
            String text = pending;
            pending = null;
            speak(text);
        }
    }
}
