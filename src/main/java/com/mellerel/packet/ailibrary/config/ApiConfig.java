package com.mellerel.packet.ailibrary.config;

/**
 * The AI assistant's two URLs: FIRST_KEY takes a posted question, SECOND_KEY lists earlier
 * feedback ("page=..&size=.." is appended). System property czd.server (a scheme and host)
 * replaces the written host, keeping the paths.
 */
public class ApiConfig {
    private static final String HOST = System.getProperty("czd.server", "https://api.learning.example");
    public static final String FIRST_KEY = HOST + "/api/ai/v1/question";
    public static final String SECOND_KEY = HOST + "/api/ai/v1/feedback/list?";
}
