/*
 * Declares an empty class with no fields or methods.
 */
package com.example.tripggroup.loading;

public class GifLoading {
}
