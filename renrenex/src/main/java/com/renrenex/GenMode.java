/*
 * Four generation modes, with ordinals 0 to 3 in declared order.
 */
package com.renrenex;

public enum GenMode{
    DEFAULT, SIMPLIFIED, LINEAR, CIRCULAR
}
