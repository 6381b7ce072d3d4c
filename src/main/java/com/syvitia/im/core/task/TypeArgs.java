package com.syvitia.im.core.task;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the type arguments a task class gives its generic superclass, so a task can tell which
 * delegates it is meant for.
 */
final class TypeArgs {

    private TypeArgs() {
    }

    /**
     * Returns the class of the index-th type argument of the object's direct superclass, or null
     * when the superclass is raw or the argument is not a class (e.g. a type variable).
     */
    static Class typeArgument(Object object, int index) {
        Type type = object.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
        if (index < 0 || index >= arguments.length) {
            return null;
        }
        Type argument = arguments[index];
        if (argument instanceof Class) {
            return (Class) argument;
        }
        if (argument instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) argument).getRawType();
        }
        return null;
    }
}
