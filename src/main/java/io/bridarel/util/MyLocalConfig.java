/*
 * Declares a config type that has no fields or methods.
 */
package io.bridarel.util;

public class MyLocalConfig

{

}
