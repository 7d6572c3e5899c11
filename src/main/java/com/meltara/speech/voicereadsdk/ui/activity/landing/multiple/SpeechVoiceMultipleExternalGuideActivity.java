package com.meltara.speech.voicereadsdk.ui.activity.landing.multiple;

import android.app.Activity;

/**
 * A page the landing code opens; its content is not part of this SDK's code yet.
 */
public class SpeechVoiceMultipleExternalGuideActivity extends Activity {
}
