/*
 * Passes the row layout and list straight to SimpleRecyclerAdapter; subclasses still supply bind.
 */
package com.meltara.speech.voicereadsdk.adapter;

import java.util.List;

/**
 * The same adapter under its other name.
 */
public abstract class CommonAdapter<T> extends SimpleRecyclerAdapter<T> {

    public CommonAdapter(int layoutId, List<T> data) {
        super(layoutId, data);
    }
}
