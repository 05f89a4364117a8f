/*
 * Checks that a God subclass sent as a Serializable Intent extra through a real Parcel comes back
 * as a different object, and that its toJson output still holds every field in the order the
 * fields are declared.
 */
package com.tellenix.bean;

import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

/**
 * Beans travel between pages as Serializable Intent extras and are stored as their JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class GodTest {

    static class Sample extends God {
        String name = "第1章";
        int count = 12;
        List<Integer> ids = Arrays.asList(3, 5, 8);
    }

    @Test
    public void beanSurvivesAnIntentAndKeepsItsJson() {
        Sample sample = new Sample();
        Intent intent = new Intent().putExtra("bean", sample);

        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read position must be rewound to the start, or createFromParcel would begin reading
        // past the data just written.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        Object copy = received.getSerializableExtra("bean");
        // assertNotSame shows the extra was rebuilt from the parcel bytes and not handed back by
        // reference.
        assertNotSame(sample, copy);
        assertEquals("{\"name\":\"第1章\",\"count\":12,\"ids\":[3,5,8]}", ((God) copy).toJson());
    }
}
