/*
 * Reflection helper that binds a target class and an optional caller instance, then reads a
 * selected field or invokes a held method on that caller. The helper keeps its state in public
 * fields, so the order of calls matters: pick the type with of or forObject, optionally bind a
 * caller, select a member, then read or invoke. Every reflection failure comes back as the checked
 * ReflectedException.
 */
package com.norvarel.framework.http.napi.ok;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectHelper {

    public Class<?> type;
    public Object caller;
    public Field field;
    public Constructor constructor;
    public Method method;

    public static ReflectHelper of(Class<?> type) {
        ReflectHelper helper = new ReflectHelper();
        helper.type = type;
        return helper;
    }

    /**
     * The caller must be non-null, since its runtime class becomes the bound type.
     */
    public static ReflectHelper forObject(Object caller) throws ReflectedException {
        return of(caller.getClass()).withCaller(caller);
    }


    public ReflectHelper withCaller(Object caller) throws ReflectedException {
        this.caller = checkCaller(caller);
        return this;
    }

    /**
     * An InvocationTargetException is unwrapped, so the cause is the exception the target method
     * itself threw. Access or argument errors are wrapped as they are.
     */
    public <R> R invokeMethod(Object caller, Object... params) throws ReflectedException {
        checkMember(caller, method, "Method");
        try {
            return (R) method.invoke(caller, params);
        } catch (InvocationTargetException e) {
            throw new ReflectedException("Oops!", e.getTargetException());
        } catch (Throwable ex) {
            throw new ReflectedException("Oops!", ex);
        }
    }

    /**
     * A null caller is accepted only for static members. A non-null caller must be an instance of
     * the bound type.
     */
    public void checkMember(Object caller, Member member, String tag) throws ReflectedException {
        if (member == null) {
            throw new ReflectedException(tag + " was null!");
        }
        if (caller == null && !Modifier.isStatic(member.getModifiers())) {
            throw new ReflectedException("Need a caller!");
        }
        checkCaller(caller);
    }


    public <R> R call(Object... params) throws ReflectedException {
        return invokeMethod(caller, params);
    }

    /**
     * Null passes this check, so static access can go without a caller.
     */
    public Object checkCaller(Object caller) throws ReflectedException {
        if (caller != null && !type.isInstance(caller)) {
            throw new ReflectedException("Caller [" + caller + "]" + " is not a instance of type [" + type + "]!");
        }
        return caller;
    }

    /**
     * The method and constructor are cleared so that only the chosen field stays selected. A
     * missing field is also wrapped in ReflectedException.
     */
    public ReflectHelper selectField(String name) throws ReflectedException {
        try {
            field = findField(name);
            field.setAccessible(true);
            method = null;
            constructor = null;
            return this;
        } catch (Throwable e) {
            throw new ReflectedException("Oops!", e);
        }
    }

    /**
     * getField finds public fields, inherited ones included. The fallback walks getDeclaredField
     * from the type up its superclass chain, so a private field declared in a parent is found on a
     * later pass. If nothing matches, the first exception is rethrown.
     */
    public Field findField(String name) throws NoSuchFieldException {
        try {
            return type.getField(name);
        } catch (NoSuchFieldException e) {
            for (Class<?> clazz = type; clazz != null; clazz = clazz.getSuperclass()) {
                try {
                    return clazz.getDeclaredField(name);
                } catch (NoSuchFieldException ignored) {
                }
            }
            throw e;
        }
    }

    public <R> R getFieldValue() throws ReflectedException {
        return readField(caller);
    }

    public <R> R readField(Object caller) throws ReflectedException {
        checkMember(caller, field, "Field");
        try {
            return (R) field.get(caller);
        } catch (Throwable e) {
            throw new ReflectedException("Oops!", e);
        }
    }

    public static class ReflectedException extends Exception{

        public ReflectedException(String msg) {
            super(msg);
        }

        public ReflectedException(String msg, Throwable ex) {
            super(msg, ex);
        }
    }
}
