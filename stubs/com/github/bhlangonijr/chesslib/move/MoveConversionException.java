// Stand-in for the outside chess library chesslib's checked exception for move text that cannot be
// read (com.github.bhlangonijr.chesslib.move.MoveConversionException).
package com.github.bhlangonijr.chesslib.move;

public class MoveConversionException extends Exception {
    public MoveConversionException(String message) {
        super(message);
    }
}
