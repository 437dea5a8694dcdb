/*
 * Opens a video player layout and, as soon as it is created, posts a CourseEvents.ValueEvent
 * carrying "success" on the shared RxBus instance for any subscribers of that event type.
 */
package com.yj.czd.moudle.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.yj.czd.R;
import com.yj.czd.course.CourseEvents;
import com.mellerel.apilibrary.rx.RxBus;

public class TestActivity extends AppCompatActivity {

    private String videoId = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_vids_videoplayer);
        CourseEvents.ValueEvent event = new CourseEvents.ValueEvent("success");
        RxBus.getInstance().post(event);
    }
}
