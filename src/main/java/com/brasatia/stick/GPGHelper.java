/*
 * Declares an empty public class with no fields or methods.
 */
package com.brasatia.stick;

public class GPGHelper {
}
