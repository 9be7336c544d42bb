package com.here.sdk.mapviewlite;

/**
 * Errors that can occur during scene operations.
 **/
@SuppressWarnings("unused")
public enum SceneError {

    /**
     * scene operation failed because of operation in progress
     **/
    OPERATION_IN_PROGRESS(1),

    /**
     * layer with provided name already exists
     **/
    DUPLICATE_LAYER(2),

    /**
     * scene cannot be parsed
     **/
    INVALID_SCENE(3),

    /**
     * content cannot be parsed
     **/
    INVALID_CONTENT(4),

    /**
     * layer with provided name cannot be found
     **/
    UNKNOWN_LAYER(5),

    /**
     * unknown error
     **/
    UNKNOWN(6);

    /**
     * Codes start at 1, so value is ordinal() + 1. Reordering the constants changes their ordinals
     * but not their values.
     */
    public final int value;

    SceneError(int value) {
        this.value = value;
    }
}
