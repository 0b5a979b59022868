/*
 * Declares an empty public class with no fields or methods.
 */
package io.bridarel.util;

public class Templates {}
