package com.elvenor.advlib.__remote__.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the ad SDK's JSON-to-bean mapper (the SDK can't be had here): only the field
 * annotation its config beans carry.
 */
public class JSONBeanFrm {
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface JBeanAttr {
        String fieldname();
    }
}
