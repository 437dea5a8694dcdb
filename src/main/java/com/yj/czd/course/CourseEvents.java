/*
 * Groups small event payload classes, each holding public fields that its constructor assigns
 * once: one or two strings, or a CourseInfoBean. The fields are public and non-final, so a
 * receiver can still change them.
 */
package com.yj.czd.course;

import com.yj.czd.entity.response.CourseInfoBean;

/**
 * <pre>
 *     Description:  课程事件
 * </pre>
 */
public class CourseEvents {


    public static class NamedPairEvent {
        public String first;
        public String second;

        /**
         * Stores iv as first and tv as second.
         */
        public NamedPairEvent(String iv, String tv) {
            first = iv;
            second = tv;
        }
    }


    public static class CourseInfoEvent {
        public CourseInfoBean courseInfo;

        public CourseInfoEvent(CourseInfoBean courseInfo) {
            this.courseInfo = courseInfo;
        }
    }


    public static class StringEvent {
        public String value;

        public StringEvent(String value) {
            this.value = value;
        }
    }

    public static class PairStringEvent {
        public String first;
        public String second;

        /**
         * mediaId becomes first and columnId becomes second, so receivers read them in that order.
         */
        public PairStringEvent(String mediaId, String columnId) {

            first = mediaId;
            second = columnId;
        }
    }


    public static class ValueEvent {
        public String value;


        public ValueEvent(String value) {
            this.value = value;
        }
    }


}
