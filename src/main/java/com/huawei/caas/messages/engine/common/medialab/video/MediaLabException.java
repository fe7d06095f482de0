package com.huawei.caas.messages.engine.common.medialab.video;

/**
 * A failure of the media converter (extractor, codec or muxer), with its description.
 */
public class MediaLabException extends Exception {
    private static final long serialVersionUID = 1L;

    public MediaLabException(String message) {
        super(message);
    }
}
