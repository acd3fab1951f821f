/*
 * Round-trips SaveData's static preferences through reflection. Each two-argument set method that
 * has a get(Context) partner is called with a fresh value, and the getter must return that value.
 */
package com.syneno.collagemaker.background.editor.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {

    /** Every public setter's value comes back from its getter, through the one preferences file. */
    @Test
    public void everySetterIsReadBackByItsGetter() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int pairs = 0;
        for (Method setter : SaveData.class.getMethods()) {
            if (!setter.getName().startsWith("set") || setter.getParameterCount() != 2) continue;
            Method getter;
            try {
                getter = SaveData.class.getMethod("get" + setter.getName().substring(3), Context.class);
            } catch (NoSuchMethodException e) {
                continue;
            }
            Class<?>[] types = setter.getParameterTypes();
            // Setters take (Context, value) in either order. valueIndex marks the value's slot,
            // and the other slot gets the context.
            int valueIndex = types[0] == Context.class ? 1 : 0;
            Class<?> type = types[valueIndex];
            // Booleans take the negation of the getter's current answer, so the write must change
            // it. Any other type gets a string naming the setter, e.g. "v-setNextBonusTime".
            Object value = type == int.class ? 42 : type == float.class ? 4.5f
                    : type == boolean.class ? !(Boolean) getter.invoke(null, context) : "v-" + setter.getName();
            Object[] args = new Object[2];
            args[valueIndex] = value;
            args[1 - valueIndex] = context;
            setter.invoke(null, args);
            assertEquals(setter.getName(), value, getter.invoke(null, context));
            pairs++;
        }
        // Requiring more than 40 checked pairs means a lost set/get pairing cannot go unnoticed.
        assertTrue(pairs > 40);
        assertEquals("v-setNextBonusTime", context.getSharedPreferences("CollageMaker", Context.MODE_PRIVATE)
                .getString(SaveData.NextBonusTime, null));
    }
}
