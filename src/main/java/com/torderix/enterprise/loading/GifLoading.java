/*
 * Declares an empty public class with no fields or methods.
 */
package com.torderix.enterprise.loading;

public class GifLoading {
}
