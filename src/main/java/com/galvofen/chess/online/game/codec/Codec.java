/*
 * Contract for turning a value of type T into a JSON string and back.
 */
package com.galvofen.chess.online.game.codec;

public interface Codec<T> {
    String encode(T t);
    T decode(String json);
}
