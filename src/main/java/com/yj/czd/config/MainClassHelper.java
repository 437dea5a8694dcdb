/*
 * Saves a class's getName() value as the main class through AppConfigManager.
 */
package com.yj.czd.config;

public class MainClassHelper {

    public static void saveMainClass(Class<?> className) {
        String mainClassName = className.getName();
        AppConfigManager.getInstance().setMainClass(mainClassName);

    }


}
