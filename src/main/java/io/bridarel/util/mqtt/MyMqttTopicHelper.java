/*
 * Declares an empty class with no fields or methods.
 */
package io.bridarel.util.mqtt;

public class MyMqttTopicHelper {
}
