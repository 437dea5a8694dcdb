/*
 * Holds two public, mutable static strings that any code may set and read.
 */
package com.mellerel.packet.ailibrary.config;

public class ConfigKeys {
    public static String firstKey;
    public static String secondKey;
}
