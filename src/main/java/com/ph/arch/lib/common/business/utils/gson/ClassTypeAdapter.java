/*
 * Converts Class objects to and from JSON as their binary class names so that Gson can carry type
 * references; JSON null maps to null both ways.
 */
package com.ph.arch.lib.common.business.utils.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ClassTypeAdapter extends TypeAdapter<Class<?>> {
    @Override
    public Class<?> read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        } else {
            try {
                // Reads the name that write produced, for example "java.lang.String", and resolves
                // it through Class.forName with the caller's class loader.
                return Class.forName(jsonReader.nextString());
            } catch (ClassNotFoundException e) {
                // A name that cannot be resolved is wrapped in an IOException, so Gson reports it
                // as a read failure.
                throw new IOException(e);
            }
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, Class<?> aClass) throws IOException {
        if (aClass == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(aClass.getName());
        }
    }
}
