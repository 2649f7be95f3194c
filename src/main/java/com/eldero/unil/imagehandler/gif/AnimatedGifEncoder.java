package com.eldero.unil.imagehandler.gif;

/**
 * gif编码器: the encoding is done by the served com.madgag.gif.fmsware.AnimatedGifEncoder.
 */
public class AnimatedGifEncoder extends com.madgag.gif.fmsware.AnimatedGifEncoder {
}
