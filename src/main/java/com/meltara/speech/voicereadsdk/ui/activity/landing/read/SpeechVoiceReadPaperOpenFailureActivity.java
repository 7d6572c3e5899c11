package com.meltara.speech.voicereadsdk.ui.activity.landing.read;

import android.app.Activity;

/**
 * A page the landing code opens; its content is not part of this SDK's code yet.
 */
public class SpeechVoiceReadPaperOpenFailureActivity extends Activity {
}
