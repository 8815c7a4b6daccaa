package com.app.prodeo.pinterestdownloader.broadcasts;

/**
 * Held by PinterestApp's keepAlive field; it has no behaviour of its own.
 */
public class KeepAlive {
}
