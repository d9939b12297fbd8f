package com.zendenor.koreazone.exception;

/**
 * Thrown when Utils is used before Utils.init.
 */
public class InitNotSetException extends RuntimeException {

    /**
     * It is unchecked, so callers of Utils need not declare it.
     */
    public InitNotSetException() {
        super("Utils.init(context) has not been called");
    }
}
