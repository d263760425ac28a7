package com.renrenex;

/**
 * The constant order matches the integers of generation_mode.
 */
public enum GenMode {
    DEFAULT, SIMPLIFIED, LINEAR
}
