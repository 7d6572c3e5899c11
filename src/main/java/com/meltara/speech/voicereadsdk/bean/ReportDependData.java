package com.meltara.speech.voicereadsdk.bean;

import java.io.Serializable;

/**
 * What the host's reports depend on; handed on with a download notification's tap.
 */
public class ReportDependData implements Serializable {
}
