package com.meltara.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

/**
 * What the server answers for a plan that cannot be read; kept on the plan for the pages it opens.
 */
public class GetCantReadData implements Serializable {
}
