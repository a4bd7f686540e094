/*
 * Gson factory that hands out a ClassTypeAdapter only when the requested raw type is Class, and
 * declines every other type.
 */
package com.ph.arch.lib.common.business.utils.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class ClassTypeAdapterFactory implements TypeAdapterFactory {


    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {

        // Returning null tells Gson this factory does not handle the type, so Gson tries the next
        // registered factory.
        if(!Class.class.isAssignableFrom(typeToken.getRawType())) {
            return null;
        }else {
            // The cast is unchecked, but T can only be Class here because of the check above.
            TypeAdapter<T> typeAdapter = (TypeAdapter<T>) new ClassTypeAdapter();
            return typeAdapter;
        }
    }
}
