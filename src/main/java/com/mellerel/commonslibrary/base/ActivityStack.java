/*
 * Tracks open activities in a static Stack. BaseActivity pushes each one in onCreate and removes
 * it in onDestroy. finishActivity finishes every tracked activity of a given class. getInstance
 * creates the stack, so it must run before the static finishActivity.
 */
package com.mellerel.commonslibrary.base;

import android.app.Activity;

import java.util.Stack;

/**
 * Des:activity管理容器
 */
public class ActivityStack {

    private static ActivityStack         instance;
    private static Stack<Activity>activityStack;
    public boolean startingUp;

    private ActivityStack(){

    }

    public static synchronized ActivityStack getInstance(){
        if(instance == null){
            instance = new ActivityStack();
            activityStack = new Stack<Activity>();
        }
        return instance;
    }

    /**
     * 添加activity到栈
     * @param activity
     */
    public void push(Activity activity) {

        if (startingUp) {
            startingUp = false;
        }

        if (activity != null) {
            // Pushing an activity that is already present moves it to the top instead of adding a
            // second entry.
            if (activityStack.indexOf(activity) != -1) {
                activityStack.remove(activity);
            }
            activityStack.push(activity);
        }
    }

    public void remove(Activity activity) {
        activityStack.remove(activity);
    }
    /**
     * @param cls The activity class that is to be finished.
     *
     * @see Activity#finish
     */
    public static void finishActivity(Class cls) {
        for (Activity activity : activityStack) {
            // Matches the exact class only, so subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
